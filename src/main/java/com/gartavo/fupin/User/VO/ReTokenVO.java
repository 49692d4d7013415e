/*
 * Holds the result of a token refresh: new access and refresh tokens, both empty until set, plus
 * an expired flag that defaults to false. TokenRefresher hands it to TokenStorage.saveReToken when
 * the refresh succeeds.
 */
package com.gartavo.fupin.User.VO;

public class ReTokenVO {
	private String token = "";
	private String retoken = "";
	private boolean expired = false;

	public String getRetoken() {
		return retoken;
	}

	public String getToken() {
		return token;
	}

	public boolean isExpired() {
		return expired;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public void setRetoken(String retoken) {
		this.retoken = retoken;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
