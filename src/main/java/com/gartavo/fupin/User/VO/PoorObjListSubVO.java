package com.gartavo.fupin.User.VO;

/**
 * One entry of the attention list. Absent strings default to empty and attention defaults to
 * false.
 */
public class PoorObjListSubVO {
	/**
	 * The only field without an initializer, so it is null whenever the response omits it.
	 */
	private String headurl;
	private String fullName = "";
	private String id = "";
	private String idnumber = "";
	private String shortName = "";
	private boolean attention = false;
	private String fid = "";

	public String getFid() {
		return fid;
	}

	public String getFullName() {
		return fullName;
	}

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
	 * @return the attention
	 */
	public boolean isAttention() {
		return attention;
	}

	/**
	 * @param attention
	 *            the attention to set
	 */
	public void setAttention(boolean attention) {
		this.attention = attention;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param idnumber
	 *            the idnumber to set
	 */
	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	/**
	 * @param shortName
	 *            the shortName to set
	 */
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

}
