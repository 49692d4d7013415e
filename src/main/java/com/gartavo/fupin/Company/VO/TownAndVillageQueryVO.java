/*
 * Request body for TownAndVillageRequest, giving an area name and whether counts are wanted per
 * county or per town.
 */
package com.gartavo.fupin.Company.VO;

public class TownAndVillageQueryVO {
//    type：请求企业数量，所需要的请求地区类型，如果想获得县级数量，传‘county’；想获得乡镇级数量，传
//    ‘town’.

    private String name;
    /**
     * With these initialisers, a bare new instance asks with table "1" and type_ "county"; the
     * no-arg constructor lets Gson keep them for keys the JSON lacks.
     */
    private String table = "1";
    private String type_ = "county";

    public String getName() {
        return name;
    }

    public String getTable() {
        return table;
    }

    public String getType_() {
        return type_;
    }

    /**
     * True only for the exact string "county"; after setType_("town") or any other text it returns
     * false.
     */
    public boolean isXiang(){
        return "county".equals(type_);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTable(String table) {
        this.table = table;
    }

    /**
     * Maps true to "county" and false to "town"; setType_ below can still store any other string.
     */
    public void setType(boolean county) {
        if(!county){
            this.type_ ="town";
        }else{
            this.type_ = "county";
        }
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    public TownAndVillageQueryVO() {
    }



}
