/*
 * Response body for CompanyListRequest: the matching CompanyHelpInfoClass entries plus a total.
 */
package com.gartavo.fupin.Company.VO;

import java.util.List;

public class GetCompanyListResultVO {
   private List<CompanyHelpInfoClass> content;
   /**
    * count is a String, so callers must parse it before doing arithmetic; Gson's string reading
    * accepts either a quoted or a numeric JSON value here.
    */
   private String count;

    public List<CompanyHelpInfoClass> getContent() {
        return content;
    }

    public String getCount() {
        return count;
    }

    public void setContent(List<CompanyHelpInfoClass> content) {
        this.content = content;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public GetCompanyListResultVO() {
    }
}
