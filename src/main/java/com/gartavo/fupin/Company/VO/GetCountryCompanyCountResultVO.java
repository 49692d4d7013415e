/*
 * Pairs a county string with an int count through plain accessors, with count 0 and county null
 * until set, even though the class name says Country.
 */
package com.gartavo.fupin.Company.VO;

public class GetCountryCompanyCountResultVO {
    private String county;
    private int count;

    public int getCount() {
        return count;
    }

    public String getCounty() {
        return county;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public GetCountryCompanyCountResultVO() {
    }
}
