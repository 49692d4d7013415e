/*
 * Wraps a list of WarningPersonListVO entries in a content field, which stays null until
 * setContent is called.
 */
package com.gartavo.fupin.Data.VO;

import java.util.List;

public class WarningPersonResultVO {
    private List<WarningPersonListVO> content;

    public WarningPersonResultVO(){
    }

    public List<WarningPersonListVO> getContent() {
        return content;
    }

    public void setContent(List<WarningPersonListVO> content) {
        this.content = content;
    }
}
