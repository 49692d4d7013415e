/*
 * Holds one push flag, true by default; toString gives just "true" or "false", not a key=value
 * pair.
 */
package com.gartavo.fupin.User.VO;

public class PushCommitVO {
	private boolean push = true;

	public boolean isPush() {
		return push;
	}

	public void setPush(boolean push) {
		this.push = push;
	}

	@Override
	public String toString() {
		return String.valueOf(push);
	}
}
