/*
 * Paging query whose toString renders page 2, size 10 as ?page=2&size=10 for MyHelpListTask's URL.
 */
package com.gartavo.fupin.User.VO;

import com.gartavo.fupin.util.Pager;

public class MyHelpListQueryVO extends Pager {

	@Override
	public String toString() {
		return String.format("?page=%d&size=%d", page, size);
	}

}
