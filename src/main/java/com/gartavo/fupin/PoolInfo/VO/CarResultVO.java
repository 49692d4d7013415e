/*
 * Holds a household's counts for five kinds of vehicle plus an id, and turns the counts into a
 * labelled list through createList.
 */
package com.gartavo.fupin.PoolInfo.VO;

import java.util.ArrayList;
import java.util.List;

public class CarResultVO {
    private String id = "";
    private int bicycle = 0;
    private int moped = 0;
    private int motorcycle = 0;
    private int farmVehicle = 0;
    private int familyCar = 0;

    /**
     * Builds a new list on each call with exactly five entries in fixed order (bicycle, moped,
     * motorcycle, farmVehicle, familyCar), each paired with a Chinese label. Zero counts are kept:
     * with bicycle=2 and the rest 0 the list still has five entries, the first carrying 2.
     * Changing the returned list does not change this object's counts.
     */
    public List<InfoListSubVO> createList()
    {
        List<InfoListSubVO> infoListSubVOList=new ArrayList<InfoListSubVO>();
        infoListSubVOList.add(new InfoListSubVO("自行车",bicycle));
        infoListSubVOList.add(new InfoListSubVO("助力车",moped));
        infoListSubVOList.add(new InfoListSubVO("摩托",motorcycle));
        infoListSubVOList.add(new InfoListSubVO("农用车",farmVehicle));
        infoListSubVOList.add(new InfoListSubVO("家庭轿车",familyCar));
        return infoListSubVOList;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the int count despite the is prefix; the same holds for the other is-methods here.
     */
    public int isBicycle() {
        return bicycle;
    }

    public int isFamilyCar() {
        return familyCar;
    }

    public int isFarmVehicle() {
        return farmVehicle;
    }

    public int isMoped() {
        return moped;
    }

    public int isMotorcycle() {
        return motorcycle;
    }

    public void setBicycle(int bicycle) {
        this.bicycle = bicycle;
    }

    public void setFamilyCar(int familyCar) {
        this.familyCar = familyCar;
    }

    public void setFarmVehicle(int farmVehicle) {
        this.farmVehicle = farmVehicle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoped(int moped) {
        this.moped = moped;
    }

    public void setMotorcycle(int motorcycle) {
        this.motorcycle = motorcycle;
    }
}
