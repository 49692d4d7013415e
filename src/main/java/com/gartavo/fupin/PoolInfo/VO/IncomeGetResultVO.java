/*
 * Holds the previous year's net income and per-capita net income and exposes them both through
 * getters and as a two-row IncomeListSubVO list.
 */
package com.gartavo.fupin.PoolInfo.VO;

import java.util.ArrayList;
import java.util.List;

public class IncomeGetResultVO {
    //	上年收入
    private String id = "";
    private double netIncome = 0d;//纯收入
    private double percapitaNetIncome = 0d;//人均纯收入


    /**
     * Returns exactly two rows, net income first, leaving id out; both doubles default to 0.
     */
    public List<IncomeListSubVO> createList(){
        List<IncomeListSubVO> list = new ArrayList<>();
        list.add(new IncomeListSubVO("纯收入" ,netIncome));
        list.add(new IncomeListSubVO("人均纯收入" ,percapitaNetIncome));
        return list;
    }


    public String getId() {
        return id;
    }

    public double getNetIncome() {
        return netIncome;
    }

    public double getPercapitaNetIncome() {
        return percapitaNetIncome;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNetIncome(double netIncome) {
        this.netIncome = netIncome;
    }

    public void setPercapitaNetIncome(double percapitaNetIncome) {
        this.percapitaNetIncome = percapitaNetIncome;
    }
}
