/*
 * Request body for EducationLevelRequest: a district code plus a years string that starts empty
 * rather than null.
 */
package com.gartavo.fupin.EduInfo.VO;

public class EduQueryVO {
	private long districtCode;
	private String years = "";

	public long getDistrictCode() {
		return districtCode;
	}

	public String getYears() {
		return years;
	}

	public void setDistrictCode(long districtCode) {
		this.districtCode = districtCode;
	}

	public void setYears(String years) {
		this.years = years;
	}

}
