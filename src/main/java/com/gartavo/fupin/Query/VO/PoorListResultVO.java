/*
 * Wraps the list of people that both search tasks get from Gson as the data of a ResultVO.
 */
package com.gartavo.fupin.Query.VO;

import java.util.List;

public class PoorListResultVO {
    private List<PoorListSubVO> content;

    public List<PoorListSubVO> getContent() {
        return content;
    }

    public void setContent(List<PoorListSubVO> content) {
        this.content = content;
    }
}
