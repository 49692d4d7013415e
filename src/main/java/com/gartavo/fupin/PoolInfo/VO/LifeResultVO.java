/*
 * Holds a household's living conditions, covering water, power, broadcast access, road and
 * cooperative membership, and converts them into eight display rows through createList. Flags are
 * booleans and descriptive items are Strings defaulting to "".
 */
package com.gartavo.fupin.PoolInfo.VO;

import java.util.ArrayList;
import java.util.List;

public class LifeResultVO {
    /**
     * Difficult and safe are separate flags, and nothing here keeps them consistent with each
     * other.
     */
    private boolean drinkingWaterDifficult = false;//饮水是否困难
    private boolean drinkingWaterSafe = false;//饮水是否安全
    private String drinkingSituation = "";//饮水情况
    private boolean lifeElectricity = false;//是否通生活用电
    private boolean broadcastTelevision = false;//是否通广播电视
    /**
     * Kept as a String rather than a number, so no unit conversion or rounding is applied before
     * it is shown.
     */
    private String distanceMainRoad = "";//距离村主干路（公里）
    private String homeRoadType = "";//入户路类型
    private boolean farmersCooperative = false;//是否加入农民合作社

    /**
     * Emits all eight fields in declaration order; each boolean uses the three-argument
     * InfoListSubVO form, so it shows "是" or "否" rather than "有" or "无". An untouched instance
     * therefore gives five "否" rows and three "无" rows, since the three String fields start empty.
     */
    public List<InfoListSubVO> createList() {
        List<InfoListSubVO> list = new ArrayList<>();
        list.add(new InfoListSubVO("饮水是否困难", drinkingWaterDifficult, 1));
        list.add(new InfoListSubVO("饮水是否安全", drinkingWaterSafe, 1));
        list.add(new InfoListSubVO("饮水情况", drinkingSituation));
        list.add(new InfoListSubVO("是否通生活用电", lifeElectricity, 1));
        list.add(new InfoListSubVO("是否通广播电视", broadcastTelevision, 1));
        // Appending "" leaves a String unchanged, so an empty distance still reaches the String
        // constructor as "" and becomes "无".
        list.add(new InfoListSubVO("距离村主干路（公里）", distanceMainRoad + ""));
        list.add(new InfoListSubVO("入户路类型", homeRoadType));
        list.add(new InfoListSubVO("是否加入农民合作社", farmersCooperative, 1));
        return list;
    }


    public String getDistanceMainRoad() {
        return distanceMainRoad;
    }

    public String getDrinkingSituation() {
        return drinkingSituation;
    }

    public String getHomeRoadType() {
        return homeRoadType;
    }

    public boolean isBroadcastTelevision() {
        return broadcastTelevision;
    }

    public boolean isDrinkingWaterDifficult() {
        return drinkingWaterDifficult;
    }

    public boolean isDrinkingWaterSafe() {
        return drinkingWaterSafe;
    }

    public boolean isFarmersCooperative() {
        return farmersCooperative;
    }

    public boolean isLifeElectricity() {
        return lifeElectricity;
    }

    public void setBroadcastTelevision(boolean broadcastTelevision) {
        this.broadcastTelevision = broadcastTelevision;
    }

    public void setDistanceMainRoad(String distanceMainRoad) {
        this.distanceMainRoad = distanceMainRoad;
    }

    public void setDrinkingSituation(String drinkingSituation) {
        this.drinkingSituation = drinkingSituation;
    }

    public void setDrinkingWaterDifficult(boolean drinkingWaterDifficult) {
        this.drinkingWaterDifficult = drinkingWaterDifficult;
    }

    public void setDrinkingWaterSafe(boolean drinkingWaterSafe) {
        this.drinkingWaterSafe = drinkingWaterSafe;
    }

    public void setFarmersCooperative(boolean farmersCooperative) {
        this.farmersCooperative = farmersCooperative;
    }

    public void setHomeRoadType(String homeRoadType) {
        this.homeRoadType = homeRoadType;
    }

    public void setLifeElectricity(boolean lifeElectricity) {
        this.lifeElectricity = lifeElectricity;
    }
}
