/*
 * Holds a suggestion text and hands it out as a one-entry HashMap under the key "suggestion", a
 * fresh map on each toMap call.
 */
package com.gartavo.fupin.Sys.VO;

import java.util.HashMap;
import java.util.Map;

public class SuggestCommitVO {

	private String suggestion = "";

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("suggestion", this.suggestion);
		return map;
	}

}
