/*
 * Wraps a single table string with a getter and setter; it stays null until assigned.
 */
package com.gartavo.fupin.Company.VO;

public class GetCityCompanyCountVO {
    private String table;

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public GetCityCompanyCountVO() {
    }
}
