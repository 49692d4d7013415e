/*
 * Holds three int counts, appliances, transport vehicles and house area, each 0 until set, with
 * plain getters and setters.
 */
package com.gartavo.fupin.PoolInfo.VO;

public class LifeCountResultVO {
    private int numappliances = 0;//拥有家用电器 具体数字
    private int numtransportation = 0;//拥有交通运输工具 具体数字
    /**
     * Unlike HouseResultVO's double area, this one is an int, so a fractional area cannot be kept.
     */
    private int houseArea = 0;

    public int getHouseArea() {
        return houseArea;
    }

    public int getNumappliances() {
        return numappliances;
    }

    public int getNumtransportation() {
        return numtransportation;
    }

    public void setHouseArea(int houseArea) {
        this.houseArea = houseArea;
    }

    public void setNumappliances(int numappliances) {
        this.numappliances = numappliances;
    }

    public void setNumtransportation(int numtransportation) {
        this.numtransportation = numtransportation;
    }
}
