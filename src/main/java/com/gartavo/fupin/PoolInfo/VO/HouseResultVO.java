/*
 * Stores a household's housing facts and turns them into an ordered list of label and value rows
 * for display through createList. Setters fill the fields and createList reads them at call time,
 * so it should run after the setters.
 */
package com.gartavo.fupin.PoolInfo.VO;

import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HouseResultVO {
    private String id = "";//主键ID
    private double area = 0d;//居住面积（平方米）
    private boolean dangerous = false;//主要住房是否危房
    private boolean sanitaryToilet = false;//有无卫生厕所
    private String fuelType = "";//主要燃料类型
    private String buildingTime = "";//建房时间
    private String mainBuildingStructure = "";//房屋主要结构
    private String relocationPovertyRelief = "";//易地扶贫搬迁情况
    private String houseImg = "";//家庭房屋图片

    /**
     * Builds seven InfoListSubVO rows in a fixed order; id and houseImg are left out of the list
     * and must be read through their getters. Empty strings become "无" through the String
     * constructor, so an unset fuelType shows that marker.
     */
    public List<InfoListSubVO> createList(){
        List<InfoListSubVO> list = new ArrayList<>();
        // area goes through ViewUtils.formatDecimal to make the String value, so its shown form
        // depends on that helper rather than on Double.toString.
        list.add(new InfoListSubVO("居住面积（平方米）", ViewUtils.formatDecimal(area)));
        // The extra int argument picks the 是/否 wording, while the toilet row below uses the 有/无
        // wording, so true shows "是" here and "有" there.
        list.add(new InfoListSubVO("主要住房是否危房", dangerous,1));
        list.add(new InfoListSubVO("有无卫生厕所", sanitaryToilet));
        list.add(new InfoListSubVO("主要燃料类型", fuelType));
        list.add(new InfoListSubVO("建房时间", buildingTime));
        list.add(new InfoListSubVO("房屋主要结构", mainBuildingStructure));
        list.add(new InfoListSubVO("易地扶贫搬迁情况", relocationPovertyRelief));
        return list;
    }

    public double getArea() {
        return area;
    }

    public String getBuildingTime() {
        return buildingTime;
    }

    /**
     * getDangerous and isDangerous return the same field, and the two sanitaryToilet getters do
     * the same.
     */
    public boolean getDangerous() {
        return dangerous;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getHouseImg() {
        return houseImg;
    }

    public String getId() {
        return id;
    }

    public String getMainBuildingStructure() {
        return mainBuildingStructure;
    }

    public String getRelocationPovertyRelief() {
        return relocationPovertyRelief;
    }

    public boolean getSanitaryToilet() {
        return sanitaryToilet;
    }

    public boolean isDangerous() {
        return dangerous;
    }

    public boolean isSanitaryToilet() {
        return sanitaryToilet;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public void setBuildingTime(String buildingTime) {
        this.buildingTime = buildingTime;
    }

    public void setDangerous(boolean dangerous) {
        this.dangerous = dangerous;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public void setHouseImg(String houseImg) {
        this.houseImg = houseImg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMainBuildingStructure(String mainBuildingStructure) {
        this.mainBuildingStructure = mainBuildingStructure;
    }

    public void setRelocationPovertyRelief(String relocationPovertyRelief) {
        this.relocationPovertyRelief = relocationPovertyRelief;
    }

    public void setSanitaryToilet(boolean sanitaryToilet) {
        this.sanitaryToilet = sanitaryToilet;
    }
}
