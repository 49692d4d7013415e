/*
 * Wraps WarningListSubVO entries in a content field, which is null until setContent is called.
 */
package com.gartavo.fupin.Data.VO;

import java.util.List;

//返回预警列表
public class WarningResultVO {

    private List<WarningListSubVO> content;
    public WarningResultVO(){
    }

    public List<WarningListSubVO> getContent() {
        return content;
    }

    public void setContent(List<WarningListSubVO> content) {
        this.content = content;
    }
}
