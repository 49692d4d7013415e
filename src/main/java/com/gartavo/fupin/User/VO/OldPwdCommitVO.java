package com.gartavo.fupin.User.VO;

public class OldPwdCommitVO {
	private String pwd = "";

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	@Override
	public String toString() {
		return "pwd=" + pwd;
	}
}
