/*
 * Carries one id string, and toString renders it as the pair id=<value> without URL-encoding.
 */
package com.gartavo.fupin.User.VO;

public class CareCommitVO {
	private String id = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "id=" + id;
	}
}
