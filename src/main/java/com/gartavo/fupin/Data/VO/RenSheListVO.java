/*
 * Holds one row of per-person pension, employment and training details as mutable fields with
 * getters and setters. Two getters translate codes into display text: gender from an int, and
 * resident_pension from a string code. The rest return stored values unchanged. Dates, periods and
 * years are all kept as text, so no parsing or date arithmetic happens here.
 */
package com.gartavo.fupin.Data.VO;

public class RenSheListVO {
    private String full_name = "";
    private String idnumber = "";
    private int gender = 0;
    private String resident_pension = "";
    private String job_date = "";
    private String jiuye_source_type = "";
    private String isactive = "";
    private String jy_sy_djz = "";
    private String job_type = "";
    private String yanglao_source_type = "";
    private String yanglao_address = "";
    /**
     * yanglao_money and benefit are the only double fields; both are returned exactly as set, with
     * no rounding.
     */
    private double yanglao_money = 0;
    private String jiaofei_time = "";
    /**
     * jiaofei_years is text, not a number, so a caller must parse it before any arithmetic. String
     * comparison would order "10" before "9".
     */
    private String jiaofei_years = "";
    private String office = "";
    /**
     * These last three fields have no initial value. The two text fields read back as null and
     * benefit as 0 until set, unlike the earlier text fields, which start as "".
     */
    private String training_time;
    private String training_content;
    private double benefit;


    public double getBenefit() {
        return benefit;
    }

    public String getFull_name() {

        return full_name;
    }

    /**
     * 1 gives "男", 2 gives "女", and any other value, including the default 0, gives "未知".
     */
    public String getGender() {
        if (gender == 1) {
            return "男";
        } else if (gender == 2) {
            return "女";
        } else {
            return "未知";
        }
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getIsactive() {
        return isactive;
    }

    public String getJiaofei_time() {
        return jiaofei_time;
    }

    public String getJiaofei_years() {
        return jiaofei_years;
    }

    public String getJiuye_source_type() {
        return jiuye_source_type;
    }

    public String getJob_date() {
        return job_date;
    }

    public String getJob_type() {
        return job_type;
    }

    public String getJy_sy_djz() {
        return jy_sy_djz;
    }

    public String getOffice() {
        return office;
    }

    /**
     * Null is passed through as null, and "1" gives "正常参保". Every other value gives "终止参保",
     * including the default "" and codes such as "0" or "2". So a row whose setter was never
     * called reads as "终止参保" rather than empty.
     */
    public String getResident_pension() {
        if (resident_pension == null) {
            return null;
        } else if (resident_pension.equals("1")) {
            return "正常参保";
        } else {
            return "终止参保";
        }
    }

    public String getTraining_content() {
        return training_content;
    }

    public String getTraining_time() {
        return training_time;
    }

    public String getYanglao_address() {
        return yanglao_address;
    }

    public double getYanglao_money() {
        return yanglao_money;
    }

    public String getYanglao_source_type() {
        return yanglao_source_type;
    }

    public void setBenefit(double benefit) {
        this.benefit = benefit;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public void setJiaofei_time(String jiaofei_time) {
        this.jiaofei_time = jiaofei_time;
    }

    public void setJiaofei_years(String jiaofei_years) {
        this.jiaofei_years = jiaofei_years;
    }

    public void setJiuye_source_type(String jiuye_source_type) {
        this.jiuye_source_type = jiuye_source_type;
    }

    public void setJob_date(String job_date) {
        this.job_date = job_date;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public void setJy_sy_djz(String jy_sy_djz) {
        this.jy_sy_djz = jy_sy_djz;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public void setResident_pension(String resident_pension) {
        this.resident_pension = resident_pension;
    }

    public void setTraining_content(String training_content) {
        this.training_content = training_content;
    }

    public void setTraining_time(String training_time) {
        this.training_time = training_time;
    }

    public void setYanglao_address(String yanglao_address) {
        this.yanglao_address = yanglao_address;
    }

    public void setYanglao_money(double yanglao_money) {
        this.yanglao_money = yanglao_money;
    }

    public void setYanglao_source_type(String yanglao_source_type) {
        this.yanglao_source_type = yanglao_source_type;
    }
}
