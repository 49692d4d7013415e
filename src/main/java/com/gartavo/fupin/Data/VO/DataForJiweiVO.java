/*
 * Holds one person's identity fields, four boolean family and insurance flags, the poverty
 * attribute and causes as a mutable bean. The getters and setters are independent, with no shared
 * state and no call order.
 */
package com.gartavo.fupin.Data.VO;

public class DataForJiweiVO {
	/**
	 * All four flags start false and use isX getters, so an unset flag cannot be told apart from
	 * an explicit false.
	 */
	private boolean martyr = false; // 是否烈士
	private boolean doubleDaughter = false; // 是否双女
	private String full_name = ""; // 姓名
	private String gender = ""; // 性别
	private String idnumber = ""; // 身份证件号码
	private boolean ncms = false; // 是否参加新农合
	private boolean onlyChild = false; // 是否独生子女
	private String povertyAttribute = ""; // 贫困属性
	private String mainCauses = ""; // 主要原因
	/**
	 * Causes are free-text Strings. Nothing here splits or validates them, and the main and other
	 * causes are stored independently of each other.
	 */
	private String otherCauses = ""; // 其他原因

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

	public String getPovertyAttribute() {
		return povertyAttribute;
	}

	public boolean isDoubleDaughter() {
		return doubleDaughter;
	}

	public boolean isMartyr() {
		return martyr;
	}

	public boolean isNcms() {
		return ncms;
	}

	public boolean isOnlyChild() {
		return onlyChild;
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

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public void setMainCauses(String mainCauses) {
		this.mainCauses = mainCauses;
	}

	public void setMartyr(boolean martyr) {
		this.martyr = martyr;
	}

	public void setNcms(boolean ncms) {
		this.ncms = ncms;
	}

	public void setOnlyChild(boolean onlyChild) {
		this.onlyChild = onlyChild;
	}

	public void setOtherCauses(String otherCauses) {
		this.otherCauses = otherCauses;
	}

	public void setPovertyAttribute(String povertyAttribute) {
		this.povertyAttribute = povertyAttribute;
	}

}
