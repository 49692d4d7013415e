/*
 * Paging query for PoorCareListTask; its toString renders page 1, size 20 as ?page=1&size=20.
 */
package com.gartavo.fupin.User.VO;

import com.gartavo.fupin.util.Pager;

public class PoorCareObjQueryVO extends Pager {

	@Override
	public String toString() {
		return String.format("?page=%d&size=%d", page, size);
	}

}
