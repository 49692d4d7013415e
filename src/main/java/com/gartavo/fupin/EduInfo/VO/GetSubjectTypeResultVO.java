/*
 * Plain holder pairing a subject_type string with a count; with no initialisers they start as null
 * and zero.
 */
package com.gartavo.fupin.EduInfo.VO;

public class GetSubjectTypeResultVO {
	private int count;
	private String subject_type;

	public int getCount() {
		return count;
	}

	public String getSubject_type() {
		return subject_type;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSubject_type(String subject_type) {
		this.subject_type = subject_type;
	}

}
