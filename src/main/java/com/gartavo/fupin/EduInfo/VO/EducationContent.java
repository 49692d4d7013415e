/*
 * Reply payload that EducationLevelRequest fills through Gson: a category string and count, then
 * three int fields and one double. The class keeps its implicit no-argument constructor, so Gson
 * runs the field initialisers. Any key missing from the JSON therefore leaves category empty and
 * count at zero instead of null.
 */
package com.gartavo.fupin.EduInfo.VO;

public class EducationContent {
	private String category = "";
	private int count = 0;
	private int is_poor;
	private int is_subsidy;
	private int not_poor;
	private double zz;

	public String getCategory() {
		return category;
	}

	public int getCount() {
		return count;
	}

	public int getIs_poor() {
		return is_poor;
	}

	public int getIs_subsidy() {
		return is_subsidy;
	}

	public int getNot_poor() {
		return not_poor;
	}

	public double getZz() {
		return zz;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIs_poor(int is_poor) {
		this.is_poor = is_poor;
	}

	public void setIs_subsidy(int is_subsidy) {
		this.is_subsidy = is_subsidy;
	}

	public void setNot_poor(int not_poor) {
		this.not_poor = not_poor;
	}

	public void setZz(double zz) {
		this.zz = zz;
	}

}
