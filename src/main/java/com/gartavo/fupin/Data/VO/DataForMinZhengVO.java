/*
 * Holds one person's record as a mutable bean with plain, independent accessors. It covers
 * identity, a five-level region split plus a separate home address, household size, family flags,
 * relationship, poverty attribute and causes. Every field is initialized, so a fresh object
 * returns non-null Strings, false and 0. No getter derives or converts anything; each returns
 * exactly what its setter stored.
 */
package com.gartavo.fupin.Data.VO;

public class DataForMinZhengVO {
	private boolean doubleDaughter = false; // 是否双女
	private String gender = ""; // 性别
	/**
	 * The region parts sheng, shi, xian, xiang and cun are stored separately. homeAddress is not
	 * built from them, and nothing here keeps the two consistent.
	 */
	private String xian = ""; // 县
	private String cun = ""; // 行政村
	private String xiang = ""; // 乡镇
	private String idnumber = ""; // 身份证件号码
	private String otherCauses = ""; // 其他原因
	/**
	 * Kept as a String and set on its own. It is not derived from or checked against idnumber.
	 */
	private String dateOfBirth = ""; // 出生日期
	private String sheng = ""; // 省
	/**
	 * No range check: setPopulation accepts 0 or negative values as given.
	 */
	private int population = 0; // 人口数量
	private String full_name = ""; // 姓名
	private String shi = ""; // 市
	/**
	 * A String, unlike the boolean martyr flag, so it can hold any text rather than a yes/no
	 * value.
	 */
	private String activeSoldier = ""; // 荣获现役部队功
	private boolean onlyChild = false; // 是否独生子女
	/**
	 * Free text stored as given, with no fixed set of allowed values enforced here.
	 */
	private String relationship = ""; // 关系
	private String mainCauses = ""; // 主要原因
	private String povertyAttribute = ""; // 贫困属性
	private String homeAddress = ""; // 家庭住址
	private boolean martyr = false; // 是否烈士

	public String getActiveSoldier() {
		return activeSoldier;
	}

	public String getCun() {
		return cun;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public String getFull_name() {
		return full_name;
	}

	public String getGender() {
		return gender;
	}

	public String getHomeAddress() {
		return homeAddress;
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

	public String getRelationship() {
		return relationship;
	}

	public String getSheng() {
		return sheng;
	}

	public String getShi() {
		return shi;
	}

	public String getXian() {
		return xian;
	}

	public String getXiang() {
		return xiang;
	}

	public boolean isDoubleDaughter() {
		return doubleDaughter;
	}

	public boolean isMartyr() {
		return martyr;
	}

	public boolean isOnlyChild() {
		return onlyChild;
	}

	public void setActiveSoldier(String activeSoldier) {
		this.activeSoldier = activeSoldier;
	}

	public void setCun(String cun) {
		this.cun = cun;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public void setDoubleDaughter(boolean doubleDaughter) {
		this.doubleDaughter = doubleDaughter;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public void setMainCauses(String mainCauses) {
		this.mainCauses = mainCauses;
	}

	public void setMartyr(boolean martyr) {
		this.martyr = martyr;
	}

	public void setOnlyChild(boolean onlyChild) {
		this.onlyChild = onlyChild;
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

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public void setSheng(String sheng) {
		this.sheng = sheng;
	}

	public void setShi(String shi) {
		this.shi = shi;
	}

	public void setXian(String xian) {
		this.xian = xian;
	}

	public void setXiang(String xiang) {
		this.xiang = xiang;
	}

}
