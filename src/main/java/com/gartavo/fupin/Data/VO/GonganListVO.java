/*
 * Holds one person's public-security record as a mutable bean: identity, gender, ethnic group,
 * district code, relationship and several vehicle fields. Most getters return the stored value
 * unchanged. Two of them reformat on read: gender turns its int code into a label, and
 * first_record_date trims each comma-separated entry to the text before its first space.
 */
package com.gartavo.fupin.Data.VO;

public class GonganListVO {
	private String full_name = "";
	private String name_used = "";
	private String idnumber = "";
	private int gender = 0; // 1 男, 2 女
	private String ethnic = "";
	private String district_code = "";
	private String relationship = "";
	private String first_record_date = "";
	private String model = "";// 记录号关键字
	private String car_status = "";// 车辆状态
	private String car_type = "";// 车辆类型
	private String licensed_class = "";// 核定载人数
	private String valid_date = "";// 有效日期
	private String car_except = "";// 车辆异常

	public String getCar_except() {
		return car_except;
	}

	public String getCar_status() {
		return car_status;
	}

	public String getCar_type() {
		return car_type;
	}

	public String getDistrict_code() {
		return district_code;
	}

	public String getEthnic() {
		return ethnic;
	}

	/**
	 * Reformats on every call and leaves the stored field untouched. For example, a stored value
	 * of "a x,b y" is read back as "a,b".
	 */
	public String getFirst_record_date() {
		String rtn = first_record_date;
		// A null or empty value skips the loop and is returned as it is, so this getter can still
		// return null after setFirst_record_date(null).
		if (first_record_date != null && !first_record_date.isEmpty()) {
			String[] temp = first_record_date.split(",");
			rtn = "";
			for (String sTemp : temp) {
				// Keeps only the text before the first space of each comma-separated entry,
				// prefixing each kept piece with a comma.
				rtn += "," + sTemp.split(" ")[0];
			}
			// Removes the leading comma that the loop put in front of the first entry.
			if (rtn.length() > 1) {
				rtn = rtn.substring(1);
			}
		}
		return rtn;
	}

	public String getFull_name() {
		return full_name;
	}

	/**
	 * Returns a label rather than the stored code, so the getter and setter types differ. The
	 * default 0, and any value other than 1 or 2, gives 未知.
	 */
	public String getGender() {
		String rtn = "未知";
		if (gender == 1) {
			rtn = "男";
		} else if (gender == 2) {
			rtn = "女";
		}
		return rtn;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public String getLicensed_class() {
		return licensed_class;
	}

	public String getModel() {
		return model;
	}

	public String getName_used() {
		return name_used;
	}

	public String getRelationship() {
		return relationship;
	}

	public String getValid_date() {
		return valid_date;
	}

	public void setCar_except(String car_except) {
		this.car_except = car_except;
	}

	public void setCar_status(String car_status) {
		this.car_status = car_status;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public void setDistrict_code(String district_code) {
		this.district_code = district_code;
	}

	public void setEthnic(String ethnic) {
		this.ethnic = ethnic;
	}

	public void setFirst_record_date(String first_record_date) {
		this.first_record_date = first_record_date;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	/**
	 * Stores any int unchecked; getGender() turns values other than 1 and 2 into 未知.
	 */
	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public void setLicensed_class(String licensed_class) {
		this.licensed_class = licensed_class;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setName_used(String name_used) {
		this.name_used = name_used;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public void setValid_date(String valid_date) {
		this.valid_date = valid_date;
	}
}
