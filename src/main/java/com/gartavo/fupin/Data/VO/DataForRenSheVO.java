/*
 * Holds one person's work, labour-ability and resident-pension data as a mutable bean. Each field
 * is read back exactly as stored, except the pension flag, which is turned into a status label
 * when read.
 */
package com.gartavo.fupin.Data.VO;

public class DataForRenSheVO {
	private String gender = ""; // 性别
	private String workTime = ""; // 工作时间
	private String workSituation = ""; // 工作情况
	private String full_name = ""; // 姓名
	private String idnumber = ""; // 身份证件号码
	private String laborAbility = ""; // 劳动能力
	private String residentPensionNum = ""; // 参保号码
	/**
	 * Stored as a boolean, but getResident_pension() returns a String label. The getter and setter
	 * types therefore differ: a boolean goes in and a String comes out.
	 */
	private boolean resident_pension = false; // 城乡居民养老保险（参保状态）


	public String getFull_name() {
		return full_name;
	}

	public String getGender() {
		return gender;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public String getLaborAbility() {
		return laborAbility;
	}

	public String getResidentPensionNum() {
		return residentPensionNum;
	}

	/**
	 * Maps true to 正常参保 and false to 终止参保. Because the flag starts false, a fresh object reports
	 * 终止参保 even if no pension data was ever set.
	 */
	public String getResident_pension() {
		return resident_pension ? "正常参保" : "终止参保";
	}

	public String getWorkSituation() {
		return workSituation;
	}

	public String getWorkTime() {
		return workTime;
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

	public void setLaborAbility(String laborAbility) {
		this.laborAbility = laborAbility;
	}

	public void setResidentPensionNum(String residentPensionNum) {
		this.residentPensionNum = residentPensionNum;
	}

	public void setResident_pension(boolean resident_pension) {
		this.resident_pension = resident_pension;
	}

	public void setWorkSituation(String workSituation) {
		this.workSituation = workSituation;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

}
