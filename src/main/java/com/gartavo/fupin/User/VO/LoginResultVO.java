/*
 * Carries what a login returns: the user and manager details plus an access token and a refresh
 * token. LoginTask passes the whole object to TokenStorage.saveLoginResult when the login
 * succeeds.
 */
package com.gartavo.fupin.User.VO;

import com.gartavo.fupin.Sys.VO.LoginResultUserVO;

public class LoginResultVO {

	private LoginResultUserVO user;

	private ManagerVO manager;

	/**
	 * Both tokens start as empty strings, so they read as empty rather than null until set.
	 */
	private String token = "";
	private String retoken = "";

	public ManagerVO getManager() {
		return manager;
	}

	public String getRetoken() {
		return retoken;
	}

	public String getToken() {
		return token;
	}

	public LoginResultUserVO getUser() {
		return user;
	}

	public void setManager(ManagerVO manager) {
		this.manager = manager;
	}

	public void setRetoken(String retoken) {
		this.retoken = retoken;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUser(LoginResultUserVO user) {
		this.user = user;
	}

}
