/*
 * Query holder of a category, an int district code and one year string. Unlike EduQueryVO,
 * districtCode here is an int and year has no empty default.
 */
package com.gartavo.fupin.EduInfo.VO;

public class GetSubjectTypeVO {
	private String category;
	private int districtCode;
	private String year;

	public String getCategory() {
		return category;
	}

	public int getDistrictCode() {
		return districtCode;
	}

	public String getYear() {
		return year;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDistrictCode(int districtCode) {
		this.districtCode = districtCode;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
