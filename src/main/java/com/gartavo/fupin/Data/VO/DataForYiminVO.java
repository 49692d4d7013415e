/*
 * Holds one household's relocation record as a mutable bean with plain accessors: name, ID number,
 * original residence, assigned settlement place, actual destination and household size.
 */
package com.gartavo.fupin.Data.VO;

public class DataForYiminVO {
	private String placeLocation = ""; // 安置地位置
	private String full_name = ""; // 姓名
	private String originalLocation = ""; // 原居住地
	private String idnumber = ""; // 身份证件号码
	/**
	 * Kept separately from placeLocation, so a record can hold a destination that differs from the
	 * assigned place. Nothing here compares the two.
	 */
	private String purposeLocation = ""; // 实际迁往地
	/**
	 * An int with no range check, so zero or negative values are kept as given.
	 */
	private int population = 0; // 人口

	public String getFull_name() {
		return full_name;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public String getOriginalLocation() {
		return originalLocation;
	}

	public String getPlaceLocation() {
		return placeLocation;
	}

	public int getPopulation() {
		return population;
	}

	public String getPurposeLocation() {
		return purposeLocation;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public void setOriginalLocation(String originalLocation) {
		this.originalLocation = originalLocation;
	}

	public void setPlaceLocation(String placeLocation) {
		this.placeLocation = placeLocation;
	}

	public void setPopulation(int population) {
		this.population = population;
	}

	public void setPurposeLocation(String purposeLocation) {
		this.purposeLocation = purposeLocation;
	}

}
