/*
 * Read-only holder for seven person fields, including cun, schoolSituation and dateOfBirth, each
 * defaulting to "". dateOfBirth is kept as a plain String, so no date parsing or validation
 * happens here.
 */
package com.gartavo.fupin.Data.VO;

public class DataForJiaoyuVO {
	private String full_name = "";
	private String homeAddress = "";
	private String cun = "";
	private String idnumber = "";
	private String gender = "";
	private String schoolSituation = "";
	private String dateOfBirth = "";

	public String getFull_name() {
		return full_name;
	}

	public String getHomeAddress() {
		return homeAddress;
	}

	public String getCun() {
		return cun;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public String getGender() {
		return gender;
	}

	public String getSchoolSituation() {
		return schoolSituation;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}
}
