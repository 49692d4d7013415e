/*
 * Renders one password as the pair pwd=<value>, URL-encoded as UTF-8.
 */
package com.gartavo.fupin.User.VO;

import java.net.URLEncoder;

public class OldPwdCommitVO {
	private String pwd = "";

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	@Override
	public String toString() {
		try {
			// Encoding turns reserved characters into escapes, e.g. "a&b" becomes "a%26b"; if it
			// throws, the catch below sends the raw value.
			return "pwd=" + URLEncoder.encode(pwd, "UTF-8");
		} catch (Exception e) {
			return "pwd=" + pwd;
		}
	}
}
