/*
 * Wrapper that Gson fills from a detail-list response; content holds the GanBuDetailListSubVO rows
 * and stays null when the JSON lacks that key.
 */
package com.gartavo.fupin.GanBu.VO;

import java.util.List;

public class GanbuDetailListResultVO {
    private List<GanBuDetailListSubVO> content;

    public List<GanBuDetailListSubVO> getContent() {
        return content;
    }

    public void setContent(List<GanBuDetailListSubVO> content) {
        this.content = content;
    }
}
