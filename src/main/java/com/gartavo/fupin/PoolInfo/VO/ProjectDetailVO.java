/*
 * Stores one support project's record. Descriptive data such as type, year, name, content, unit
 * and quantity are strings, and the planned investment and its split by funding source are
 * doubles. It holds values only through getters and setters, and no method computes, checks or
 * links one field to another.
 */
package com.gartavo.fupin.PoolInfo.VO;

public class ProjectDetailVO {
	
	/**项目ID	 */
	private String id = "";
	/** 项目类型 */
	private String projectType = "";
	/** 年度 */
	private String year = "";
	/** 项目名称 */
	private String projectName = "";
	/** 项目内容 */
	private String projectContent = "";
	/** 计量单位	 */
	private String measurementUnit = "";
	/** 数量 */
	private String quantity = "";
	/** 计划总投资 */
	private double planTotalCapital = 0;
	/** 财政资金	 */
	private double financeCapital = 0;
	/** 行业部门资金 */
	private double industrySectorCapital = 0;
	/** 扶贫部门帮扶资金 */
	private double supportDepartmentCapital = 0;
	/** 社会帮扶资金 */
	private double socialAssistanceCapital = 0;
	/** 信贷资金 */
	private double creditCapital = 0;
	/** 群众自筹资金	 */
	private double peopleRaisedCapital = 0;
	/** 其他资金 */
	private double otherCapital = 0;
	
	public double getCreditCapital() {
		return creditCapital;
	}
	public double getFinanceCapital() {
		return financeCapital;
	}
	/**
	 * All string fields start as empty strings and all amounts as 0, so a freshly built instance
	 * returns those until the setters run.
	 */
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
	/**
	 * The total is returned exactly as stored and is not derived from the seven source amounts.
	 * With finance 10 and credit 5 set but the total never set, this still returns 0.
	 */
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
	/**
	 * Quantity and year are kept as text, so no numeric parsing or validation happens here, and
	 * callers doing arithmetic must convert them themselves.
	 */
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
	/**
	 * Setting the total leaves the source amounts unchanged, and changing a source amount does not
	 * update the total, so keeping them consistent is up to the caller.
	 */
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
