/*
 * Wraps a list of ShuiliListVO rows in a content field, which stays null until setContent is
 * called.
 */
package com.gartavo.fupin.Data.VO;

import java.util.List;

public class ShuiliResultVO {
    private List<ShuiliListVO> content;
    public ShuiliResultVO(){
    }

    public List<ShuiliListVO> getContent() {
        return content;
    }

    public void setContent(List<ShuiliListVO> content) {
        this.content = content;
    }
}
