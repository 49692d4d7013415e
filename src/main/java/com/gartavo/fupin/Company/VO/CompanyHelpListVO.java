/*
 * Adds a companyName value to the paging fields inherited from Pager, so one object carries both
 * the page position and the name filter.
 */
package com.gartavo.fupin.Company.VO;

import com.gartavo.fupin.util.Pager;

public class CompanyHelpListVO extends Pager {
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public CompanyHelpListVO() {
    }
}
