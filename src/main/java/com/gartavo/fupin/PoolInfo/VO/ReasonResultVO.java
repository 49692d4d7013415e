/*
 * Holds a household's poverty classification as plain strings: an ID, the attribute, the main and
 * other causes, the identification standard and the support plan type. It has only getters and
 * setters, and each field starts as an empty string.
 */
package com.gartavo.fupin.PoolInfo.VO;

public class ReasonResultVO {
	
	/** ID */
	private String id = "";
	/** 贫困属性 */
	private String povertyAttribute = "";
	/** 主要原因 */
	private String mainCauses = "";
	/**  其他原因 */
	private String otherCauses = "";
	/**  识别标准 */
	private String identificationStandard = "";
	/**  帮扶计划类型 */
	private String supportPlanType = "";
	
	public String getId() {
		return id;
	}
	public String getIdentificationStandard() {
		return identificationStandard;
	}
	public String getMainCauses() {
		return mainCauses;
	}
	public String getOtherCauses() {
		return otherCauses;
	}
	public String getPovertyAttribute() {
		return povertyAttribute;
	}
	public String getSupportPlanType() {
		return supportPlanType;
	}
	/**
	 * Setters take any String, including null, which then replaces the empty-string default and is
	 * what the getter returns.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public void setIdentificationStandard(String identificationStandard) {
		this.identificationStandard = identificationStandard;
	}
	public void setMainCauses(String mainCauses) {
		this.mainCauses = mainCauses;
	}
	public void setOtherCauses(String otherCauses) {
		this.otherCauses = otherCauses;
	}
	public void setPovertyAttribute(String povertyAttribute) {
		this.povertyAttribute = povertyAttribute;
	}
	public void setSupportPlanType(String supportPlanType) {
		this.supportPlanType = supportPlanType;
	}
}
