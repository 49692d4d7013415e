/*
 * Holds one household's land-use areas in mu as doubles, plus an ID string, and turns the areas
 * into caption/value rows through createList. Callers fill the fields through the setters and then
 * call createList, which reads whatever values are present at that moment. Areas that were never
 * set stay at 0 and still produce a row.
 */
package com.gartavo.fupin.PoolInfo.VO;

import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ProduceResultVO {
	/** ID */
	private String id = "";
	/** 耕地面积(亩) */
	private double cultivatedArea = 0;
	/** 有效灌溉面积（亩） */
	private double effectiveIrrigationArea = 0;
	/** 田(亩)  */
	private double fieldArea  =0;
	/** 土(亩)  */
	private double landArea  =0;
	/**  林地面积(亩) */
	private double woodlandArea  = 0;
	/** 退耕还林面积(亩)   */
	private double returnForestArea  =0;
	/** 林果面积(亩)  */
	private double orchardArea  =0;
	/** 牧草地面积(亩)  */
	private double grasslandArea  =0;
	/** 水面面积(亩)  */
	private double waterSurfaceArea  =0;
	
	/**
	 * Returns a new ArrayList on every call, so callers may change it without affecting later
	 * calls. It adds one InfoListSubVO per area field, nine rows in total, in this fixed order.
	 * Each row pairs a literal caption with the value passed through ViewUtils.formatDecimal, and
	 * the id field is not included.
	 */
	public List<InfoListSubVO> createList(){
		List<InfoListSubVO> list = new ArrayList<InfoListSubVO>();
		
		list.add(new InfoListSubVO("耕地面积(亩)", ViewUtils.formatDecimal(cultivatedArea)));
		list.add(new InfoListSubVO("有效灌溉面积(亩)", ViewUtils.formatDecimal(effectiveIrrigationArea)));
		list.add(new InfoListSubVO("田(亩)", ViewUtils.formatDecimal(fieldArea)));
		list.add(new InfoListSubVO("土(亩)", ViewUtils.formatDecimal(landArea)));
		list.add(new InfoListSubVO("林地面积(亩)", ViewUtils.formatDecimal(woodlandArea)));
		list.add(new InfoListSubVO("退耕还林面积(亩)", ViewUtils.formatDecimal(returnForestArea)));
		list.add(new InfoListSubVO("林果面积(亩)", ViewUtils.formatDecimal(orchardArea)));
		list.add(new InfoListSubVO("牧草地面积(亩)", ViewUtils.formatDecimal(grasslandArea)));
		// Rows come only from these explicit add calls, so a new area field shows up in the list
		// only if a matching line is added here.
		list.add(new InfoListSubVO("水面面积(亩)", ViewUtils.formatDecimal(waterSurfaceArea)));
		
		return list;
	}

	public double getCultivatedArea() {
		return cultivatedArea;
	}

	public double getEffectiveIrrigationArea() {
		return effectiveIrrigationArea;
	}

	public double getFieldArea() {
		return fieldArea;
	}

	public double getGrasslandArea() {
		return grasslandArea;
	}

	public String getId() {
		return id;
	}

	public double getLandArea() {
		return landArea;
	}

	public double getOrchardArea() {
		return orchardArea;
	}

	public double getReturnForestArea() {
		return returnForestArea;
	}

	public double getWaterSurfaceArea() {
		return waterSurfaceArea;
	}

	public double getWoodlandArea() {
		return woodlandArea;
	}

	/**
	 * Setters store the value unchanged, with no check for negative or non-finite numbers, and
	 * such values reach ViewUtils.formatDecimal as they are.
	 */
	public void setCultivatedArea(double cultivatedArea) {
		this.cultivatedArea = cultivatedArea;
	}

	public void setEffectiveIrrigationArea(double effectiveIrrigationArea) {
		this.effectiveIrrigationArea = effectiveIrrigationArea;
	}

	public void setFieldArea(double fieldArea) {
		this.fieldArea = fieldArea;
	}

	public void setGrasslandArea(double grasslandArea) {
		this.grasslandArea = grasslandArea;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLandArea(double landArea) {
		this.landArea = landArea;
	}

	public void setOrchardArea(double orchardArea) {
		this.orchardArea = orchardArea;
	}

	public void setReturnForestArea(double returnForestArea) {
		this.returnForestArea = returnForestArea;
	}

	public void setWaterSurfaceArea(double waterSurfaceArea) {
		this.waterSurfaceArea = waterSurfaceArea;
	}

	public void setWoodlandArea(double woodlandArea) {
		this.woodlandArea = woodlandArea;
	}
}
