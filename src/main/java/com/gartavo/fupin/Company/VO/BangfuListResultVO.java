/*
 * Plain holder for one company record as it comes back from BangfuListRequest, filled by Gson from
 * the response body. Every field is a String, so the founding time and the registered fund arrive
 * and leave as the server's text, with no parsing, range check or format check here.
 */
package com.gartavo.fupin.Company.VO;

public class BangfuListResultVO {
    private String classification; //":"分类",
/**
 * companyCode and companyCodeType carry no label, unlike their neighbours; under Gson's default
 * naming they are filled only when the response has keys spelled exactly like these field names.
 */
private String companyCode      ;
private String companyCodeType  ;
private String companyName      ; //":"公司名称",
private String contacts         ; //":"联系人",
private String foundingTime     ; //":"成立时间",
private String phoneNumber      ; //":"电话",
private String registerLocation ; //":"注册地址",
/**
 * The spelling registerdFund is what Gson matches against the JSON key by default, so renaming the
 * field would leave it null unless the mapping changes with it.
 */
private String registerdFund    ; //":"注册资金",

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyCodeType() {
        return companyCodeType;
    }

    public void setCompanyCodeType(String companyCodeType) {
        this.companyCodeType = companyCodeType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getFoundingTime() {
        return foundingTime;
    }

    public void setFoundingTime(String foundingTime) {
        this.foundingTime = foundingTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRegisterLocation() {
        return registerLocation;
    }

    public void setRegisterLocation(String registerLocation) {
        this.registerLocation = registerLocation;
    }

    public String getRegisterdFund() {
        return registerdFund;
    }

    public void setRegisterdFund(String registerdFund) {
        this.registerdFund = registerdFund;
    }
}
