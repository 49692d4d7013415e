/*
 * Request body for CountryCompanyCountRequest, holding a city and a table string that are sent as
 * JSON keys with the same names.
 */
package com.gartavo.fupin.Company.VO;

public class GetCountryCompanyCountVO {
   private String city;
   private String table;

    public String getCity() {
        return city;
    }

    public String getTable() {
        return table;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public GetCountryCompanyCountVO() {
    }
}
