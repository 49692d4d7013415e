/*
 * Holds the full detail of one support-plan project: descriptive Strings such as type, year, name,
 * content, unit and quantity, plus a planned total and seven capital amounts by funding source. It
 * only stores and returns values; no sums or checks are made, and every field has a non-null
 * default.
 */
package com.gartavo.fupin.PoolInfo.VO;

public class PlanDetailVO {
    /**
     * id defaults to "" here rather than null, unlike the list-row classes, so getId returns null
     * only if null is set.
     */
    private String id = "";
    private String projectType = "";
    /**
     * year and quantity are Strings, so callers get them back as given with no parsing or numeric
     * checks.
     */
    private String year = "";
    private String projectName = "";
    private String projectContent = "";
    private String measurementUnit = "";
    private String quantity = "";
    /**
     * Planned total as set by the caller; nothing here checks that it equals the sum of the seven
     * source amounts below.
     */
    private double planTotalCapital = 0d;
    /**
     * Each source amount is a double starting at 0; a plan with only financeCapital set to 5000
     * returns 0.0 from the other six source getters.
     */
    private double financeCapital = 0d;
    private double industrySectorCapital = 0d;
    private double supportDepartmentCapital = 0d;
    private double socialAssistanceCapital = 0d;
    private double creditCapital = 0d;
    private double peopleRaisedCapital = 0d;
    private double otherCapital = 0d;

    public double getCreditCapital() {
        return creditCapital;
    }

    public double getFinanceCapital() {
        return financeCapital;
    }

    public String getId() {
        return id;
    }

    public double getIndustrySectorCapital() {
        return industrySectorCapital;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public double getOtherCapital() {
        return otherCapital;
    }

    public double getPeopleRaisedCapital() {
        return peopleRaisedCapital;
    }

    public double getPlanTotalCapital() {
        return planTotalCapital;
    }

    public String getProjectContent() {
        return projectContent;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getQuantity() {
        return quantity;
    }

    public double getSocialAssistanceCapital() {
        return socialAssistanceCapital;
    }

    public double getSupportDepartmentCapital() {
        return supportDepartmentCapital;
    }

    public String getYear() {
        return year;
    }

    public void setCreditCapital(double creditCapital) {
        this.creditCapital = creditCapital;
    }

    public void setFinanceCapital(double financeCapital) {
        this.financeCapital = financeCapital;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndustrySectorCapital(double industrySectorCapital) {
        this.industrySectorCapital = industrySectorCapital;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public void setOtherCapital(double otherCapital) {
        this.otherCapital = otherCapital;
    }

    public void setPeopleRaisedCapital(double peopleRaisedCapital) {
        this.peopleRaisedCapital = peopleRaisedCapital;
    }

    public void setPlanTotalCapital(double planTotalCapital) {
        this.planTotalCapital = planTotalCapital;
    }

    public void setProjectContent(String projectContent) {
        this.projectContent = projectContent;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSocialAssistanceCapital(double socialAssistanceCapital) {
        this.socialAssistanceCapital = socialAssistanceCapital;
    }

    public void setSupportDepartmentCapital(double supportDepartmentCapital) {
        this.supportDepartmentCapital = supportDepartmentCapital;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
