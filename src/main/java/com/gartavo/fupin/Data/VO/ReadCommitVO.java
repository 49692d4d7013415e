/*
 * Holds an id whose toString is the bare id, "" when unset.
 */
package com.gartavo.fupin.Data.VO;

public class ReadCommitVO {
	private String id = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return id;
	}
}
