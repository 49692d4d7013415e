/*
 * Reply payload for StudentsListRequest: a count and a list of SearchEduContent rows, null and
 * zero when absent.
 */
package com.gartavo.fupin.EduInfo.VO;

import java.util.List;

public class SearchEduResultVO {
	private List<SearchEduContent> content;
	private int count;

	public List<SearchEduContent> getContent() {
		return content;
	}

	public int getCount() {
		return count;
	}

	public void setContent(List<SearchEduContent> content) {
		this.content = content;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
