/*
 * Wrapper that Gson fills from a helper-list response; content holds the GanBuListSubVO rows and
 * stays null when that key is absent.
 */
package com.gartavo.fupin.GanBu.VO;

import java.util.List;

public class GanbuListResultVO {
    private List<GanBuListSubVO> content;

    public List<GanBuListSubVO> getContent() {
        return content;
    }

    public void setContent(List<GanBuListSubVO> content) {
        this.content = content;
    }
}
