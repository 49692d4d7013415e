/*
 * Request body for VillageGiveInfoRequest: a table plus an _id, the underscore kept so the JSON
 * key matches the field name.
 */
package com.gartavo.fupin.Company.VO;

public class VillageGiveInfoVO {
    private String table;
    private String _id;

    public String getTable() {
        return table;
    }

    public String get_id() {
        return _id;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public VillageGiveInfoVO() {
    }



}
