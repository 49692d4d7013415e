/*
 * Server version record; LoginActivity compares the installed versionCode against code and
 * lastcode and opens url to update.
 */
package com.gartavo.fupin.Sys.VO;

public class VersionResultVO {
private int code = 0;
private int lastcode = 0;
private String url = "";


public int getCode() {
	return code;
}

public int getLastcode() {
	return lastcode;
}

public String getUrl() {
	return url;
}

public void setCode(int code) {
	this.code = code;
}

public void setLastcode(int lastcode) {
	this.lastcode = lastcode;
}

public void setUrl(String url) {
	this.url = url;
}

}
