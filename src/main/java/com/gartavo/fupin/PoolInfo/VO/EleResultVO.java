/*
 * Holds a household's counts for eight kinds of appliance and equipment, plus an id, and exposes
 * them both through getters and as a labelled list built by createList.
 */
package com.gartavo.fupin.PoolInfo.VO;

import java.util.ArrayList;
import java.util.List;

public class EleResultVO {
    private String id = "";

    /**
     * Each count starts at 0 and the setters accept any int, so a negative value passes unchanged
     * into createList.
     */
    private int washingMachine = 0;
    private int refrigerator = 0;
    private int colorTv = 0;
    private int airconditioning = 0;
    private int waterHeater = 0;
    private int fixedTelephone = 0;
    private int mobileTelephone = 0;
    private int agriculturalMachinery = 0;

    /**
     * Returns a new list on each call with exactly eight entries in fixed order (washingMachine,
     * refrigerator, colorTv, airconditioning, waterHeater, fixedTelephone, mobileTelephone,
     * agriculturalMachinery), each paired with a Chinese label. Zero counts are not skipped: with
     * refrigerator=1 and all else 0 the list holds eight entries and only the second carries 1.
     * Later changes to the fields do not reach a list already returned.
     */
    public List<InfoListSubVO> createList()
    {
        List<InfoListSubVO> infoListSubVOList=new ArrayList<InfoListSubVO>();
        infoListSubVOList.add(new InfoListSubVO("洗衣机",washingMachine));
        infoListSubVOList.add(new InfoListSubVO("电冰箱",refrigerator));
        infoListSubVOList.add(new InfoListSubVO("彩色电视机",colorTv));
        infoListSubVOList.add(new InfoListSubVO("空调",airconditioning));
        infoListSubVOList.add(new InfoListSubVO("热水器",waterHeater));
        infoListSubVOList.add(new InfoListSubVO("固定电话",fixedTelephone));
        infoListSubVOList.add(new InfoListSubVO("移动电话",mobileTelephone));
        infoListSubVOList.add(new InfoListSubVO("农用机器",agriculturalMachinery));
        return infoListSubVOList;
    }

    public int getAgriculturalMachinery() {
        return agriculturalMachinery;
    }

    public int getAirconditioning() {
        return airconditioning;
    }

    public int getColorTv() {
        return colorTv;
    }

    public int getFixedTelephone() {
        return fixedTelephone;
    }

    /**
     * id is not part of the createList output; callers that need it read it here.
     */
    public String getId() {
        return id;
    }

    public int getMobileTelephone() {
        return mobileTelephone;
    }

    public int getRefrigerator() {
        return refrigerator;
    }

    public int getWashingMachine() {
        return washingMachine;
    }

    public int getWaterHeater() {
        return waterHeater;
    }

    public void setAgriculturalMachinery(int agriculturalMachinery) {
        this.agriculturalMachinery = agriculturalMachinery;
    }

    public void setAirconditioning(int airconditioning) {
        this.airconditioning = airconditioning;
    }

    public void setColorTv(int colorTv) {
        this.colorTv = colorTv;
    }

    public void setFixedTelephone(int fixedTelephone) {
        this.fixedTelephone = fixedTelephone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobileTelephone(int mobileTelephone) {
        this.mobileTelephone = mobileTelephone;
    }

    public void setRefrigerator(int refrigerator) {
        this.refrigerator = refrigerator;
    }

    public void setWashingMachine(int washingMachine) {
        this.washingMachine = washingMachine;
    }

    public void setWaterHeater(int waterHeater) {
        this.waterHeater = waterHeater;
    }
}
