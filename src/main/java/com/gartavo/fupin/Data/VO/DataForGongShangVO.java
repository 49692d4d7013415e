/*
 * Exposes full_name, idnumber and a farmersCooperative flag through getters only; with no setters,
 * they stay "" and false unless something outside these methods fills them.
 */
package com.gartavo.fupin.Data.VO;

public class DataForGongShangVO {
	private String full_name = "";
	private String idnumber = "";
	private boolean farmersCooperative = false;

	public String getFull_name() {
		return full_name;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public boolean isFarmersCooperative() {
		return farmersCooperative;
	}
}
