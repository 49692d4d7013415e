/*
 * Holds one warning entry with the person it concerns, a district, status fields and a department
 * string, with getters and setters for each. getType maps the department string to a WarningType.
 * This class is the element type of WarningResultVO's content list.
 */
package com.gartavo.fupin.Data.VO;

public class WarningListSubVO {
    /**
     * portrait has no initial value and reads back as null until set. Every other text field
     * starts as "" and every number as 0.
     */
    private String portrait;
    private String department ="";
    /**
     * status and attention_type are plain ints returned as set, with no mapping to labels here.
     */
    private int status =0;
    private String _id ="";
    private String diff_id ="";
    /**
     * Kept as a raw long and returned as set; nothing here converts it to a date.
     */
    private long insert_time =0;
    private String relation_id="";
    private String idnumber="";
    private String full_name="";
    private String district_code="";
    private int attention_type =0;

    public int getAttention_type() {
        return attention_type;
    }

    public String getDepartment() {
        return department;
    }

    public String getDiff_id() {
        return diff_id;
    }

    public String getDistrict_code() {
        return district_code;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Compares department case-sensitively against nine names in turn and returns the matching
     * constant. Any other text, including the default "", falls back to gongan. The zhujian check
     * matches "zhujian", while WarningType.zhujian.toString() gives "jianshe", so a department of
     * "jianshe" also lands on gongan.
     */
    public WarningType getType(){
        return department.equals("gongan")? WarningType.gongan:
                department.equals("jiaoyu")? WarningType.jiaoyu:
                        department.equals("zhujian")? WarningType.zhujian:
                                department.equals("yimin")? WarningType.yimin:
                                        department.equals("minzheng")? WarningType.minzheng:
                                                department.equals("renshe")? WarningType.renshe:
                                                        department.equals("weiji")? WarningType.weiji:
                                                                department.equals("gongshang")? WarningType.gongshang:
                                                                        department.equals("guotu")? WarningType.guotu:
                                                                                WarningType.gongan;
    }

    public String get_id() {
        return _id;
    }

    public void setAttention_type(int attention_type) {
        this.attention_type = attention_type;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDiff_id(String diff_id) {
        this.diff_id = diff_id;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
