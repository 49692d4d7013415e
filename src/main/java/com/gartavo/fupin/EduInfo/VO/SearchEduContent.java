/*
 * One row of the content list in SearchEduResultVO, so Gson builds it when StudentsListRequest
 * parses a reply. All seven fields are strings with no defaults, so any key absent from the JSON
 * stays null. poorStatus is text here, while SearchEduQueryVO sends poor_status as an int.
 * idnumber being a String keeps leading zeros and any non-digit characters intact.
 */
package com.gartavo.fupin.EduInfo.VO;

public class SearchEduContent {
	private String category;
	private String idnumber;
	private String institution_name;
	private String name;
	private String pic;
	private String poorStatus;
	private String profession_name;

	public String getCategory() {
		return category;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public String getInstitution_name() {
		return institution_name;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getPoorStatus() {
		return poorStatus;
	}

	public String getProfession_name() {
		return profession_name;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public void setInstitution_name(String institution_name) {
		this.institution_name = institution_name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPoorStatus(String poorStatus) {
		this.poorStatus = poorStatus;
	}

	public void setProfession_name(String profession_name) {
		this.profession_name = profession_name;
	}
}
