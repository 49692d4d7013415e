/*
 * Holds a region and renders it as the start of a query string; for example, region "abc" gives
 * "?region=abc", with no encoding.
 */
package com.gartavo.fupin.Data.VO;

public class FenxiQueryVO {
	private String region = "";

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	@Override
	public String toString() {
		return "?region=" + region;
	}
}
