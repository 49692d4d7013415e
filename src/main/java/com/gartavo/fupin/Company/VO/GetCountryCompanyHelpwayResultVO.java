/*
 * Pairs a type string with an int count using plain getters and setters; an unset count reads as 0
 * and an unset type as null.
 */
package com.gartavo.fupin.Company.VO;

public class GetCountryCompanyHelpwayResultVO {
    private String type;
    private int count;

    public int getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GetCountryCompanyHelpwayResultVO() {
    }
}
