/*
 * Holds a password and its repeated entry as two write-only fields, each set through its own
 * setter.
 */
package com.gartavo.fupin.User.VO;

public class ChangePwdCommitVO {
	private String password = "";
	private String repassword = "";

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRepassword(String repassword) {
		this.repassword = repassword;
	}
}
