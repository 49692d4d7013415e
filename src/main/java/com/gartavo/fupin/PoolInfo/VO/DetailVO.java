/*
 * Carries a household's detail record as plain text fields plus an int population, with no
 * computation: each getter returns its field and each setter replaces it. All text fields start as
 * empty strings and population as 0, so an unfilled instance yields "" and 0 rather than null,
 * though the setters store null if given it. Unlike BaseInfoVO and FamilyListSubVO, this class
 * does not implement Serializable.
 */
package com.gartavo.fupin.PoolInfo.VO;

public class DetailVO {
    private String standard="";
    private String linkPhone="";
    /**
     * xiang, xian, sheng, shi and cun are independent strings; no setter keeps them consistent
     * with each other or with homeAddress.
     */
    private String xiang="";
    private String xian="";
    private String sheng="";
    private String accountNumber="";
    /**
     * Starts at 0, so a record whose population was never set cannot be told apart from one set to
     * 0.
     */
    private int population=0;
    private String huZhuName="";
    private String accountBankname="";
    private String shi="";
    private String cun="";
    private String povertyAttribute="";
    private String homeAddress="";
    private String identificationStandard="";

    public String getAccountBankname() {
        return accountBankname;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getCun() {
        return cun;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getHuZhuName() {
        return huZhuName;
    }

    public String getIdentificationStandard() {
        return identificationStandard;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public int getPopulation() {
        return population;
    }

    public String getPovertyAttribute() {
        return povertyAttribute;
    }

    public String getSheng() {
        return sheng;
    }

    public String getShi() {
        return shi;
    }

    public String getStandard() {
        return standard;
    }

    public String getXian() {
        return xian;
    }

    public String getXiang() {
        return xiang;
    }

    public void setAccountBankname(String accountBankname) {
        this.accountBankname = accountBankname;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setCun(String cun) {
        this.cun = cun;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setHuZhuName(String huZhuName) {
        this.huZhuName = huZhuName;
    }

    public void setIdentificationStandard(String identificationStandard) {
        this.identificationStandard = identificationStandard;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    /**
     * Accepts any int, including negative values, with no range check.
     */
    public void setPopulation(int population) {
        this.population = population;
    }

    public void setPovertyAttribute(String povertyAttribute) {
        this.povertyAttribute = povertyAttribute;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setXian(String xian) {
        this.xian = xian;
    }

    public void setXiang(String xiang) {
        this.xiang = xiang;
    }
}
