/*
 * Request body for InfoAggregationRequest, made of a city, a table and an int type_.
 */
package com.gartavo.fupin.Company.VO;

public class InfoAggregationVO {
private String city;
private String table;
/**
 * Being a primitive int, type_ is 0 when never set, and that 0 is serialised rather than left out.
 */
private int type_;

    public String getCity() {
        return city;
    }

    public String getTable() {
        return table;
    }

    public int getType_() {
        return type_;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setType_(int type) {
        this.type_ = type;
    }

    public InfoAggregationVO() {
    }
}
