/*
 * Pairs a name with a float value, both mutable through setters; the value keeps only float
 * precision, about seven significant digits.
 */
package com.gartavo.fupin.Data.VO;

public class FenxiListSubVO {
	private String name;
	private float value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
