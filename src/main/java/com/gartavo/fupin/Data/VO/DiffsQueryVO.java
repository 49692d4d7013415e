/*
 * Holds a department type and an ID number, and toString turns them into a query-string suffix.
 */
package com.gartavo.fupin.Data.VO;

public class DiffsQueryVO {
	private WarningType type = WarningType.gongan;
	private String idnumber = "";

	public String getIdnumber() {
		return idnumber;
	}

	public WarningType getType() {
		return type;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public void setType(WarningType type) {
		this.type = type;
	}
	
	@Override
	public String toString(){
		return String.format("?department=%s&idnumber=%s",type.toString(),idnumber);
	}

}
