/*
 * Carries an area's numeric id and name, readable only through getters; both fields start
 * non-null.
 */
package com.gartavo.fupin.Sys.VO;

import java.io.Serializable;

public class AreaListSubVO implements Serializable {

	private long id = 0;
	private String name = "";

	public long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

}
