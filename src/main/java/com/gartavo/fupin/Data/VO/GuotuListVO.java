/*
 * Holds a person's name, ID number, a registered flag and a place as a mutable bean with plain
 * accessors.
 */
package com.gartavo.fupin.Data.VO;

public class GuotuListVO {

	private String full_name = "";
	private String idnumber = "";
	private int is_registered = 0; // 1 true
	private String place = "";

	public String getFull_name() {
		return full_name;
	}

	public String getIdnumber() {
		return idnumber;
	}

	/**
	 * Unlike the flag getters in BuildListVO, this returns the raw int, so any mapping to a
	 * boolean is left to the caller.
	 */
	public int getIs_registered() {
		return is_registered;
	}

	public String getPlace() {
		return place;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public void setIs_registered(int is_registered) {
		this.is_registered = is_registered;
	}

	public void setPlace(String place) {
		this.place = place;
	}

}
