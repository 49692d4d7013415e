/*
 * Holds an access token and a refresh token, both empty until set; ChangePasswordTask stores one
 * of these after a successful password change.
 */
package com.gartavo.fupin.User.VO;

public class LoginUserVO {
	private String token = "";
	private String retoken = "";

	public String getRetoken() {
		return retoken;
	}

	public String getToken() {
		return token;
	}

	public void setRetoken(String retoken) {
		this.retoken = retoken;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
