/*
 * Read-only holder for six person fields: full_name, homeAddress, idnumber, gender, ethnic and
 * relationship. Each starts as "", so a getter returns an empty string rather than null until
 * something assigns the field.
 */
package com.gartavo.fupin.Data.VO;

public class DataForGonganVO {
	private String full_name = "";
	private String homeAddress = "";
	private String idnumber = "";
	private String gender = "";
	private String ethnic = "";
	private String relationship = "";

	public String getFull_name() {
		return full_name;
	}

	public String getHomeAddress() {
		return homeAddress;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public String getGender() {
		return gender;
	}

	public String getEthnic() {
		return ethnic;
	}

	public String getRelationship() {
		return relationship;
	}
}
