/*
 * Holds one person's basic record as a mutable, serializable bean: text fields for identity and
 * address, yes/no flags, and a status with its time. Every field starts with a non-null default
 * (empty text, false, or "0" for status), so a freshly built instance can be read without null
 * checks. The setters store whatever they receive, including null, with no checks or conversions,
 * so those defaults hold only until a caller overrides them.
 */
package com.gartavo.fupin.PoolInfo.VO;

import java.io.Serializable;

public class BaseInfoVO implements Serializable{
    private boolean drinkingWaterSafe=false;
    private String ethnic = "";
    private boolean education=false;
    private String gender = "";
    private String idnumber = "";
    private boolean ncms=false;
    private String fullName = "";
    private String dateOfBirth = "";
    /**
     * Three flags share one declaration and all start false; each still has its own is-getter and
     * setter below.
     */
    private boolean house = false, clothes = false, money = false;
    private String id = "";
    private String homeAddress="";
    /**
     * Status is kept as text and starts as "0" rather than empty, so an instance whose setStatus
     * was never called reports "0"; statusTime starts empty and is set on its own.
     */
    private String status="0";
    private String statusTime="";

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEthnic() {
        return ethnic;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getId() {
        return id;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getStatus() {
        return status;
    }


    public String getStatusTime() {
        return statusTime;
    }

    /**
     * Boolean fields use the is-prefix getter form, so JavaBeans-style readers see them as
     * properties named clothes, house, money and so on.
     */
    public boolean isClothes() {
        return clothes;
    }

    public boolean isDrinkingWaterSafe() {
        return drinkingWaterSafe;
    }

    public boolean isEducation() {
        return education;
    }

    public boolean isHouse() {
        return house;
    }

    public boolean isMoney() {
        return money;
    }

    public boolean isNcms() {
        return ncms;
    }

    public void setClothes(boolean clothes) {
        this.clothes = clothes;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDrinkingWaterSafe(boolean drinkingWaterSafe) {
        this.drinkingWaterSafe = drinkingWaterSafe;
    }

    public void setEducation(boolean education) {
        this.education = education;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setHouse(boolean house) {
        this.house = house;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setMoney(boolean money) {
        this.money = money;
    }

    public void setNcms(boolean ncms) {
        this.ncms = ncms;
    }

    /**
     * Stores the value as given; nothing here checks it or touches statusTime.
     */
    public void setStatus(String status) {
        this.status = status;
    }
    public void setStatusTime(String statusTime) {
        this.statusTime = statusTime;
    }
}
