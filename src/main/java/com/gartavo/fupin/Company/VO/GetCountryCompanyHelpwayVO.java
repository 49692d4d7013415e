/*
 * Request body for CountryCompanyHelpwayRequest; it has the same city and table fields as
 * GetCountryCompanyCountVO but is a separate type.
 */
package com.gartavo.fupin.Company.VO;

public class GetCountryCompanyHelpwayVO {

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

    public GetCountryCompanyHelpwayVO() {
    }
}
