/*
 * Wraps the content list of a PoorCareListTask reply, each entry a PoorObjListSubVO carrying an
 * attention flag.
 */
package com.gartavo.fupin.User.VO;

import java.util.List;

public class PoorObjResultVO {
	private List<PoorObjListSubVO> content;

	public List<PoorObjListSubVO> getContent() {
		return content;
	}

	public void setContent(List<PoorObjListSubVO> content) {
		this.content = content;
	}
}
