/*
 * Holds the full detail record of one family member: identity, address, relationship, schooling,
 * health, work and coverage fields, plus headurl. Each getter returns its field and each setter
 * replaces it, with no checks. Most fields are text starting as "", two are booleans starting
 * false, and headurl alone starts null, so an unfilled instance returns null only for headurl. It
 * shares its field names with FamilyListSubVO but is not Serializable and types some of those
 * fields differently.
 */
package com.gartavo.fupin.PoolInfo.VO;

public class FamilyDetailVO {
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
    /**
     * ncms and medicalSecurity are read through get-prefix getters returning boolean, not the
     * is-prefix form BaseInfoVO and FamilyListSubVO use, so code that reads one class by getter
     * name does not carry over unchanged to the other.
     */
    private boolean ncms = false;
    /**
     * residentPension, transferEmployment and activeSoldier are text here but boolean in
     * FamilyListSubVO, so moving a record between the two needs an explicit conversion in each
     * direction; plain assignment does not compile.
     */
    private String residentPension = "";
    private String joinReason = "";
    private String transferEmployment = "";
    private String politicalStatus = "";
    private boolean medicalSecurity = false;
    private String activeSoldier = "";
    private String currentSchoolName = "";
    private String citizenshipId = "";
    /**
     * No initializer, so this stays null until setHeadurl is called, unlike every other text field
     * here.
     */
    private String headurl;

    public String getActiveSoldier() {
        return activeSoldier;
    }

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

    /**
     * idnumber and citizenshipId are separate fields; nothing here links them or checks the format
     * of either.
     */
    public String getIdnumber() {
        return idnumber;
    }

    public String getJoinReason() {
        return joinReason;
    }

    public String getLaborAbility() {
        return laborAbility;
    }

    public boolean getMedicalSecurity() {
        return medicalSecurity;
    }

    public boolean getNcms() {
        return ncms;
    }

    public String getPoliticalStatus() {
        return politicalStatus;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getResidentPension() {
        return residentPension;
    }

    public String getSchoolSituation() {
        return schoolSituation;
    }

    public String getTransferEmployment() {
        return transferEmployment;
    }

    public String getWorkSituation() {
        return workSituation;
    }

    /**
     * Plain text; no unit or format is enforced on the work time.
     */
    public String getWorkTime() {
        return workTime;
    }

    public void setActiveSoldier(String activeSoldier) {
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

    public void setResidentPension(String residentPension) {
        this.residentPension = residentPension;
    }

    public void setSchoolSituation(String schoolSituation) {
        this.schoolSituation = schoolSituation;
    }

    public void setTransferEmployment(String transferEmployment) {
        this.transferEmployment = transferEmployment;
    }

    public void setWorkSituation(String workSituation) {
        this.workSituation = workSituation;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }
}
