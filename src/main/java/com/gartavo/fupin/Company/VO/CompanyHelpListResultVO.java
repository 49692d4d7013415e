/*
 * Response body for CompanyHelpListRequest: a count together with a list of CompanyHelpPerson
 * entries.
 */
package com.gartavo.fupin.Company.VO;

import java.util.List;

public class CompanyHelpListResultVO {
    /**
     * The capital C makes the expected JSON key "Count" under default Gson naming; setCount
     * assigns it from a lowercase parameter.
     */
    private int Count;
    private List<CompanyHelpPerson> content;

    public List<CompanyHelpPerson> getContent() {
        return content;
    }

    public int getCount() {
        return Count;
    }

    public void setContent(List<CompanyHelpPerson> content) {
        this.content = content;
    }

    public void setCount(int count) {
        Count = count;
    }
}
