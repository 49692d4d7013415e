/*
 * Carries one person's housing-danger data as a mutable bean with plain accessors: region, name,
 * ID number, gender, a danger flag with its grade, the poverty attribute, causes and household
 * size. Every field has an initializer, so a fresh object returns non-null Strings, false and 0
 * rather than null.
 */
package com.gartavo.fupin.Data.VO;

public class DataForBuildVO {
	private String area = ""; // 行政区划
	private String full_name = ""; // 姓名
	private String dangerType = ""; // 危房等级
	private String gender = ""; // 性别
	private String otherCauses = ""; // 其他原因
	private String idnumber = ""; // 身份证件号码
	/**
	 * This is a real boolean, unlike the int flag in BuildListVO, and isDangerous() returns it
	 * unchanged.
	 */
	private boolean dangerous = false; // 是否危房
	private String mainCauses = ""; // 主要原因
	private String povertyAttribute = ""; // 贫困属性
	/**
	 * Household size is an int, and setPopulation stores any value, including zero or negative
	 * numbers, without checks.
	 */
	private int population = 0; // 人口

	public String getArea() {
		return area;
	}

	public String getDangerType() {
		return dangerType;
	}

	public String getFull_name() {
		return full_name;
	}

	public String getGender() {
		return gender;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public String getMainCauses() {
		return mainCauses;
	}

	public String getOtherCauses() {
		return otherCauses;
	}

	public int getPopulation() {
		return population;
	}

	public String getPovertyAttribute() {
		return povertyAttribute;
	}

	public boolean isDangerous() {
		return dangerous;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setDangerType(String dangerType) {
		this.dangerType = dangerType;
	}

	public void setDangerous(boolean dangerous) {
		this.dangerous = dangerous;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public void setMainCauses(String mainCauses) {
		this.mainCauses = mainCauses;
	}

	public void setOtherCauses(String otherCauses) {
		this.otherCauses = otherCauses;
	}

	public void setPopulation(int population) {
		this.population = population;
	}

	public void setPovertyAttribute(String povertyAttribute) {
		this.povertyAttribute = povertyAttribute;
	}

}
