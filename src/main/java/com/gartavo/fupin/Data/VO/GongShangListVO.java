/*
 * Holds one enterprise-registration row linking a holder to a person, as a mutable bean with plain
 * accessors. Every field is read back unchanged except farmers_cooperative, whose int code is
 * turned into a fixed label when read.
 */
package com.gartavo.fupin.Data.VO;

public class GongShangListVO {
	/**
	 * The holder_ fields sit beside idnumber, full_name and relationship, but this class never
	 * links or compares the two sets.
	 */
	private String holder_idnumber = "";
	private String holder_full_name = "";
	/**
	 * Coded int: 0, 1 and 2 each map to their own label in getFarmers_cooperative, and every other
	 * value falls into the last branch.
	 */
	private int farmers_cooperative = 0;
	private String clrq = "";
	private String idnumber = "";
	private String full_name = "";
	private String djjg = "";
	private String zczb = "";
	private String qymc = "";
	private String relationship = "";

	public String getClrq() {
		return clrq;
	}

	public String getDjjg() {
		return djjg;
	}

	/**
	 * Returns a label rather than the stored int, so the getter and setter types differ. For
	 * example, a stored 2 gives 未参加农民专业合作社、参加其他, while 3, 7 or -1 all give 参加农民专业合作社、参加其他.
	 */
	public String getFarmers_cooperative() {
		if(farmers_cooperative==0){
			return "未参加农民专业合作社、未参加其他";
		}else if(farmers_cooperative==1){
			return "参加农民专业合作社、未参加其他";
		}else if(farmers_cooperative==2){
			return "未参加农民专业合作社、参加其他";
		}else{
			return "参加农民专业合作社、参加其他";
		}
	}

	public String getFull_name() {
		return full_name;
	}

	public String getHolder_full_name() {
		return holder_full_name;
	}

	public String getHolder_idnumber() {
		return holder_idnumber;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public String getQymc() {
		return qymc;
	}

	public String getRelationship() {
		return relationship;
	}

	public String getZczb() {
		return zczb;
	}

	public void setClrq(String clrq) {
		this.clrq = clrq;
	}

	public void setDjjg(String djjg) {
		this.djjg = djjg;
	}

	public void setFarmers_cooperative(int farmers_cooperative) {
		this.farmers_cooperative = farmers_cooperative;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public void setHolder_full_name(String holder_full_name) {
		this.holder_full_name = holder_full_name;
	}

	public void setHolder_idnumber(String holder_idnumber) {
		this.holder_idnumber = holder_idnumber;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public void setQymc(String qymc) {
		this.qymc = qymc;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public void setZczb(String zczb) {
		this.zczb = zczb;
	}

}
