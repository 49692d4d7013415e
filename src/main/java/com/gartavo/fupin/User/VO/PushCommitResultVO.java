package com.gartavo.fupin.User.VO;

/**
 * Response to a sent message. When the server omits them, need defaults to false and id and
 * idnumber to empty strings.
 */
public class PushCommitResultVO {

	private String id="";
	private boolean need=false;
	private String idnumber="";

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
	 * @return the need
	 */
	public boolean isNeed() {
		return need;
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
	 * @param need the need to set
	 */
	public void setNeed(boolean need) {
		this.need = need;
	}

}
