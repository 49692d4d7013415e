/*
 * Holds one row of text fields, including a project, a district code, several counts and the *_tz
 * amounts, with plain getters and setters. It is the element type of ShuiliResultVO's content
 * list. Every field is a String that starts as "", so no value is parsed, checked or totalled
 * here.
 */
package com.gartavo.fupin.Data.VO;

public class ShuiliListVO {
    private String water_coverage="";
    /**
     * village_number, people_number, family_number and documented_number are text. A value such as
     * "12" stays a string, so comparing or sorting them orders by characters, putting "100" before
     * "20".
     */
    private String village_number="";
    private String issued="";
    private String people_number="";
    private String province_tz="";
    private String project="";
    private String city_tz="";
    private String central_tz="";
    /**
     * total_tz is stored on its own: it is not computed from province_tz, city_tz, central_tz or
     * county_tz, and nothing here checks that it matches their sum.
     */
    private String total_tz="";
    private String family_number="";
    private String district_code = "";
    private String documented_number="";
    private String county_tz="";
    /**
     * id and district_code are separate fields; neither is derived from or checked against the
     * other.
     */
    private String id="";

    public String getCentral_tz() {
        return central_tz;
    }

    public String getCity_tz() {
        return city_tz;
    }

    public String getCounty_tz() {
        return county_tz;
    }

    public String getDistrict_code() {
        return district_code;
    }

    public String getDocumented_number() {
        return documented_number;
    }

    public String getFamily_number() {
        return family_number;
    }

    public String getId() {
        return id;
    }

    public String getIssued() {
        return issued;
    }

    public String getPeople_number() {
        return people_number;
    }

    public String getProject() {
        return project;
    }

    public String getProvince_tz() {
        return province_tz;
    }

    public String getTotal_tz() {
        return total_tz;
    }

    public String getVillage_number() {
        return village_number;
    }

    public String getWater_coverage() {
        return water_coverage;
    }

    public void setCentral_tz(String central_tz) {
        this.central_tz = central_tz;
    }

    public void setCity_tz(String city_tz) {
        this.city_tz = city_tz;
    }

    public void setCounty_tz(String county_tz) {
        this.county_tz = county_tz;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public void setDocumented_number(String documented_number) {
        this.documented_number = documented_number;
    }

    public void setFamily_number(String family_number) {
        this.family_number = family_number;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIssued(String issued) {
        this.issued = issued;
    }

    public void setPeople_number(String people_number) {
        this.people_number = people_number;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setProvince_tz(String province_tz) {
        this.province_tz = province_tz;
    }

    public void setTotal_tz(String total_tz) {
        this.total_tz = total_tz;
    }

    public void setVillage_number(String village_number) {
        this.village_number = village_number;
    }

    public void setWater_coverage(String water_coverage) {
        this.water_coverage = water_coverage;
    }
}
