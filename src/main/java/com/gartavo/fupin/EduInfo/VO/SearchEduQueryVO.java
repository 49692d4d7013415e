/*
 * Paged search filter that StudentsListRequest turns into its JSON POST body with Gson; paging
 * state and its methods are inherited from Pager.
 */
package com.gartavo.fupin.EduInfo.VO;

import com.gartavo.fupin.util.Pager;

public class SearchEduQueryVO extends Pager {
	private String category;
	private long districtCode;
	private String name;
	/**
	 * poor_status starts at 1, so a caller that never sets it still sends 1. The string filters
	 * start null and districtCode starts at zero.
	 */
	private int poor_status = 1;
	private String school;
	private String years;

	public String getCategory() {
		return category;
	}

	public long getDistrictCode() {
		return districtCode;
	}

	public String getName() {
		return name;
	}

	public int getPoor_status() {
		return poor_status;
	}

	public String getSchool() {
		return school;
	}

	public String getYears() {
		return years;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDistrictCode(long districtCode) {
		this.districtCode = districtCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoor_status(int poor_status) {
		this.poor_status = poor_status;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setYears(String years) {
		this.years = years;
	}

}
