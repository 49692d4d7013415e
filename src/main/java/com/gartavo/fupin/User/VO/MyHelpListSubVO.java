package com.gartavo.fupin.User.VO;

/**
 * One entry of the helped-people list. Absent string fields default to empty, except headurl,
 * which has no initializer.
 */
public class MyHelpListSubVO {

	private String fid = "";
	/**
	 * Stays null when absent, so callers must handle null here, unlike the other strings.
	 */
	private String headurl;

	private String idnumber = "";

	private String fullName = "";

	private String id = "";
	private String shortName = "";

	/**
	 * @return the fid
	 */
	public String getFid() {
		return fid;
	}

	/**
	 * @return the fullName
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * @return the headurl
	 */
	public String getHeadurl() {
		return headurl;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the idnumber
	 */
	public String getIdnumber() {
		return idnumber;
	}

	/**
	 * @return the shortName
	 */
	public String getShortName() {
		return shortName;
	}

	/**
	 * @param fid the fid to set
	 */
	public void setFid(String fid) {
		this.fid = fid;
	}

	/**
	 * @param fullName the fullName to set
	 */
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/**
	 * @param headurl the headurl to set
	 */
	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param idnumber the idnumber to set
	 */
	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	/**
	 * @param shortName the shortName to set
	 */
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

}
