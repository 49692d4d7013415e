/*
 * Serializable record of one area: numeric id, display name and the id of its parent area, with a
 * field-by-field copy.
 */
package com.gartavo.fupin.Sys.VO;

import java.io.Serializable;

public class AreaAllListSubVO implements Serializable{
private long id = 0;
private String name = "";
private long parentid= 0;

public AreaAllListSubVO copy(){
	AreaAllListSubVO newObj = new AreaAllListSubVO();
	newObj.id = this.id;
	newObj.name = this.name;
	newObj.parentid = this.parentid;
	
	return newObj;
}


public long getId() {
	return id;
}

public String getName() {
	// Reports a null name as empty, while toString below returns the raw field and so can give
	// null.
	return name==null?"":name;
}


public void setId(long id) {
	this.id = id;
}

public void setName(String name) {
	this.name = name;
}

public long getParentid() {
	return parentid;
}

public void setParentid(long parentid) {
	this.parentid = parentid;
}

@Override
public String toString(){
	return this.name;
}
}
