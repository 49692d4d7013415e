/*
 * Describes a manager by name, phone, a scope number and five region codes kept as strings, from
 * sheng down to cun. The getters ending in Code parse those strings into numbers. getCode and
 * getOnlyXianCode pick the most specific non-empty level first. Unparsable values fall back to
 * fixed defaults instead of throwing.
 */
package com.gartavo.fupin.User.VO;

public class ManagerVO {
	private String cun;
	private String linkPhone = "";
	private String xian;
	private String fullName="";
	private String xiang;
	private long scope;

	private String sheng;

	private String shi;

	/**
	 * Takes the first of cun, xiang, xian and shi that is neither null nor empty, otherwise sheng,
	 * and parses it. For example, cun "" with xiang "123" yields 123. If the chosen text is null
	 * or not a number, Long.parseLong throws NumberFormatException, the stack trace is printed and
	 * 520000000000 is returned.
	 */
	public long getCode() {
		String code=getCun()!=null&&!getCun().equals("")?getCun():(
				getXiang()!=null&&!getXiang().equals("")?getXiang():(
						getXian()!=null&&!getXian().equals("")?getXian():(
								getShi()!=null&&!getShi().equals("")?getShi():getSheng())));
		long temp;
		try{
			temp= Long.parseLong(code);
		} catch (NumberFormatException e){
			e.printStackTrace();
			temp=520000000000l;
		}
		return temp;
	}

	/**
	 * Works like getCode but starts at xian, so cun and xiang are ignored. It uses the same
	 * 520000000000 fallback.
	 */
	public long getOnlyXianCode() {
		String code=getXian()!=null&&!getXian().equals("")?getXian():(
				getShi()!=null&&!getShi().equals("")?getShi():(
						getSheng()!=null&&!getSheng().equals("")?getSheng():getSheng()));
		long temp;
		try{
			temp= Long.parseLong(code);
		} catch (NumberFormatException e){
			e.printStackTrace();
			temp=520000000000l;
		}
		return temp;
	}

	public String getCun() {
		return cun;
	}

	/**
	 * Returns -1 when cun is null or not a number. getShiCode, getXianCode and getXiangCode follow
	 * the same rule.
	 */
	public long getCunCode() {
		long temp = -1;
		try {
			temp = Long.parseLong(cun);
		} catch (NumberFormatException e) {
		}
		return temp;
	}

	public String getFullName() {
		return fullName;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public long getScope() {
		return scope;
	}

	public String getSheng() {
		return sheng;
	}
	/**
	 * Unlike the other single-level parsers, this one falls back to 520000000000 rather than -1.
	 */
	public long getShengCode() {
		long temp = 520000000000l;
		try {
			temp = Long.parseLong(sheng);
		} catch (NumberFormatException e) {
		}
		return temp;
	}

	public String getShi() {
		return shi;
	}

	public long getShiCode() {
		long temp = -1;
		try {
			temp = Long.parseLong(shi);
		} catch (NumberFormatException e) {
		}
		return temp;
	}

	public String getXian() {
		return xian;
	}

	public long getXianCode() {
		long temp = -1;
		try {
			temp = Long.parseLong(xian);
		} catch (NumberFormatException e) {
		}
		return temp;
	}

	public String getXiang() {
		return xiang;
	}

	public long getXiangCode() {
		long temp = -1;
		try {
			temp = Long.parseLong(xiang);
		} catch (NumberFormatException e) {
		}
		return temp;
	}

	public void setCun(String cun) {
		this.cun = cun;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public void setScope(long scope) {
		this.scope = scope;
	}

	public void setSheng(String sheng) {
		this.sheng = sheng;
	}

	public void setShi(String shi) {
		this.shi = shi;
	}

	public void setXian(String xian) {
		this.xian = xian;
	}

	public void setXiang(String xiang) {
		this.xiang = xiang;
	}
}
