/*
 * Holds one row of per-person school enrolment details as mutable fields with getters and setters.
 * Two getters translate stored codes into display text: gender from an int, and school_situation
 * from a string code. Every other getter returns the stored value as set.
 */
package com.gartavo.fupin.Data.VO;

public class JiaoYuListVO {
    private String full_name = "";
    private String district_code ="";
    private String idnumber="";
    private int gender=0;
    private String school_situation="";
    /**
     * Unlike the other text fields, this one has no initial value, so it reads back as null until
     * its setter is called.
     */
    private String isLocalProvince;
    private String rollID = "";
    private String grade ="";
    private String category="";
    private String fupin_total ="";
    private String school="";

    public String getCategory() {
        return category;
    }

    public String getDistrict_code() {
        return district_code;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getFupin_total() {
        return fupin_total;
    }

    /**
     * 1 gives "男", 2 gives "女", and anything else, including the default 0, gives "未知".
     */
    public String getGender() {
        if (gender==1){
            return "男";
        } else if(gender==2){
            return "女";
        } else {
            return "未知";
        }
    }

    public String getGrade() {
        return grade;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getIsLocalProvince() {
        return isLocalProvince;
    }

    public String getRollID() {
        return rollID;
    }

    public String getSchool() {
        return school;
    }

    /**
     * Translates the stored code: null gives "", "01" gives "非在读", "99" gives "在读", and any other
     * value is returned unchanged, for example "02" or the default "". The null check comes first
     * so that equals is never called on null.
     */
    public String getSchool_situation() {
        if (school_situation==null){
            return "";
        } else if(school_situation.equals("01")){
            return "非在读";
        } else if (school_situation.equals("99")){
            return "在读";
        } else {
            return school_situation;
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setFupin_total(String fupin_total) {
        this.fupin_total = fupin_total;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setIsLocalProvince(String isLocalProvince) {
        this.isLocalProvince = isLocalProvince;
    }

    public void setRollID(String rollID) {
        this.rollID = rollID;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSchool_situation(String school_situation) {
        this.school_situation = school_situation;
    }
}
