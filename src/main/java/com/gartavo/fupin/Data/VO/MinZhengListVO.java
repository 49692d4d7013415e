/*
 * Holds one row of per-person fields covering subsidy amounts, disability details, service length
 * and two yes/no markers, with a getter and setter for each. The two markers are stored as int
 * codes and read back as booleans. All other getters return the stored value unchanged; text
 * fields start as "" and numbers as 0.
 */
package com.gartavo.fupin.Data.VO;

public class MinZhengListVO {
    private String full_name ="";
    private int martyr =0;
    private String idnumber ="";
    private double low_security_amount =0;
    /**
     * Kept as an int and returned as set, with no range check, so a negative value passes straight
     * through.
     */
    private int service_length =0;
    private double living_subsidies =0;
    private String youfu_type ="";
    private String low_security_type ="";
    private String disability_level ="";
    private String poverty_attribute ="";
    private int is_orphan =0;
    private String nature_disability ="";

    public String getDisability_level() {
        return disability_level;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getIdnumber() {
        return idnumber;
    }

    /**
     * True only when the stored code is exactly 1; 0, 2 and -1 all read as false. JiWeListVO
     * differs here, since it treats any nonzero code as true.
     */
    public boolean getIs_orphan() {
        return is_orphan ==1;
    }

    public double getLiving_subsidies() {
        return living_subsidies;
    }

    public double getLow_security_amount() {
        return low_security_amount;
    }

    public String getLow_security_type() {
        return low_security_type;
    }

    /**
     * Follows the same exactly-1 rule as getIs_orphan. Both getters use the get prefix while
     * returning boolean, and both setters take an int.
     */
    public boolean getMartyr() {
        return martyr ==1;
    }

    public String getNature_disability() {
        return nature_disability;
    }

    public String getPoverty_attribute() {
        return poverty_attribute;
    }

    public int getService_length() {
        return service_length;
    }

    public String getYoufu_type() {
        return youfu_type;
    }

    public void setDisability_level(String disability_level) {
        this.disability_level = disability_level;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setIs_orphan(int is_orphan) {
        this.is_orphan = is_orphan;
    }

    public void setLiving_subsidies(double living_subsidies) {
        this.living_subsidies = living_subsidies;
    }

    public void setLow_security_amount(double low_security_amount) {
        this.low_security_amount = low_security_amount;
    }

    public void setLow_security_type(String low_security_type) {
        this.low_security_type = low_security_type;
    }

    public void setMartyr(int martyr) {
        this.martyr = martyr;
    }

    public void setNature_disability(String nature_disability) {
        this.nature_disability = nature_disability;
    }

    public void setPoverty_attribute(String poverty_attribute) {
        this.poverty_attribute = poverty_attribute;
    }

    public void setService_length(int service_length) {
        this.service_length = service_length;
    }

    public void setYoufu_type(String youfu_type) {
        this.youfu_type = youfu_type;
    }
}
