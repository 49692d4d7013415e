/*
 * Holds the username and password of a login with a getter and setter for each; both start
 * non-null, so a getter returns null only after a null was set.
 */
package com.gartavo.fupin.User.VO;

public class LoginCommitVO {
	private String username = "";
	private String password = "";

	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
