/*
 * Wraps the content list of a MyHelpListTask reply, with one MyHelpListSubVO per entry.
 */
package com.gartavo.fupin.User.VO;

import java.util.List;

public class MyHelpListResultVO {

	private List<MyHelpListSubVO> content;

	public List<MyHelpListSubVO> getContent() {
		return content;
	}

	public void setContent(List<MyHelpListSubVO> content) {
		this.content = content;
	}

}
