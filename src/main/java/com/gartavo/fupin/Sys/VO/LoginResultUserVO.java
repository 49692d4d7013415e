/*
 * Holds a user name with a getter and a setter; it starts as a non-null string.
 */
package com.gartavo.fupin.Sys.VO;

public class LoginResultUserVO {

	private String username = "";

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
