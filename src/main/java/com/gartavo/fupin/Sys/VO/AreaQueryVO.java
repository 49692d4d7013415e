/*
 * Carries the parent id for AreaListTask, which appends toString's value to its request URL path.
 */
package com.gartavo.fupin.Sys.VO;

public class AreaQueryVO {

	private String parnetid = "";

	public String getParnetid() {
		return this.parnetid;
	}

	public void setParnetid(String parnetid) {
		this.parnetid = parnetid;
	}

	@Override
	public String toString() {
		return this.parnetid;
	}

}
