/*
 * Holds one family member as a serializable list entry: the same identity, schooling, health and
 * work text fields as FamilyDetailVO, with five yes/no items kept as booleans and an extra fid.
 * FamilyListVO uses this type both for its single huzhu entry and for each element of members, so
 * one type describes every person in a household listing. All text fields except headurl start as
 * "", all booleans start false, and setters store values as given without checks.
 */
package com.gartavo.fupin.PoolInfo.VO;

import java.io.Serializable;

/**
 * Serializable lets an instance travel through Java serialization; every field here is a String or
 * boolean, both of which serialize.
 */
public class FamilyListSubVO implements Serializable {
    private String id = "";
    private String fullName = "";
    private String idnumber = "";
    private String ethnic = "";
    private String gender = "";
    private String dateOfBirth = "";
    private String homeAddress = "";
    private String relationship = "";
    private String educationLevel = "";
    private String schoolSituation = "";
    private String health = "";
    private String laborAbility = "";
    private String workSituation = "";
    private String workTime = "";
    private boolean ncms = false;
    /**
     * residentPension, transferEmployment and activeSoldier are boolean here while FamilyDetailVO
     * keeps them as text, so copying between the two needs a conversion from text to true or
     * false, and this class defines no rule for it.
     */
    private boolean residentPension = false;
    private String joinReason = "";
    private boolean transferEmployment = false;
    private String politicalStatus = "";
    private boolean medicalSecurity = false;
    private boolean activeSoldier = false;
    private String currentSchoolName = "";
    private String citizenshipId = "";
    /**
     * No initializer, so headurl is null until set, while every other text field reads as "" on a
     * new instance.
     */
    private String headurl;
    /**
     * fid is separate from id and starts empty; no code here relates the two, so callers must set
     * each.
     */
    private String fid="";

    public String getCitizenshipId() {
        return citizenshipId;
    }

    public String getCurrentSchoolName() {
        return currentSchoolName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEducationLevel() {
        return educationLevel;
    }

    public String getEthnic() {
        return ethnic;
    }

    public String getFid() {
        return fid;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getHealth() {
        return health;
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

    public String getJoinReason() {
        return joinReason;
    }

    public String getLaborAbility() {
        return laborAbility;
    }

    public String getPoliticalStatus() {
        return politicalStatus;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getSchoolSituation() {
        return schoolSituation;
    }

    public String getWorkSituation() {
        return workSituation;
    }

    public String getWorkTime() {
        return workTime;
    }

    /**
     * Boolean fields use is-prefix getters, matching BaseInfoVO but not FamilyDetailVO, which uses
     * the get prefix for ncms and medicalSecurity.
     */
    public boolean isActiveSoldier() {
        return activeSoldier;
    }

    public boolean isMedicalSecurity() {
        return medicalSecurity;
    }

    public boolean isNcms() {
        return ncms;
    }

    public boolean isResidentPension() {
        return residentPension;
    }

    public boolean isTransferEmployment() {
        return transferEmployment;
    }

    public void setActiveSoldier(boolean activeSoldier) {
        this.activeSoldier = activeSoldier;
    }

    public void setCitizenshipId(String citizenshipId) {
        this.citizenshipId = citizenshipId;
    }

    public void setCurrentSchoolName(String currentSchoolName) {
        this.currentSchoolName = currentSchoolName;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEducationLevel(String educationLevel) {
        this.educationLevel = educationLevel;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    /**
     * Replaces fid only; id is left as it was.
     */
    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setJoinReason(String joinReason) {
        this.joinReason = joinReason;
    }

    public void setLaborAbility(String laborAbility) {
        this.laborAbility = laborAbility;
    }

    public void setMedicalSecurity(boolean medicalSecurity) {
        this.medicalSecurity = medicalSecurity;
    }

    public void setNcms(boolean ncms) {
        this.ncms = ncms;
    }

    public void setPoliticalStatus(String politicalStatus) {
        this.politicalStatus = politicalStatus;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setResidentPension(boolean residentPension) {
        this.residentPension = residentPension;
    }

    public void setSchoolSituation(String schoolSituation) {
        this.schoolSituation = schoolSituation;
    }

    public void setTransferEmployment(boolean transferEmployment) {
        this.transferEmployment = transferEmployment;
    }

    public void setWorkSituation(String workSituation) {
        this.workSituation = workSituation;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }
}
