/*
 * Holds an idnumber and renders it for appending to an existing query string.
 */
package com.gartavo.fupin.Data.VO;

public class DataForQueryVO {
	private String idnumber = "";

	public String getIdnumber() {
		return idnumber;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	@Override
	public String toString() {
		// The value is inserted raw, not URL-encoded; for example, idnumber "42" gives
		// "&idnumber=42".
		return "&idnumber=" + idnumber;
	}
}
