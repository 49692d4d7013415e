/*
 * Pairs a city string with an int count through plain getters and setters, so an unset count reads
 * as 0 and an unset city as null.
 */
package com.gartavo.fupin.Company.VO;

public class CityCompanyCountResultVO {
    private String city;
    private int count;

    public int getCount() {
        return count;
    }

    public String getCity() {
        return city;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public CityCompanyCountResultVO() {
    }
}
