/*
 * Holds a household's full-year income broken down by source, plus a per-capita annual figure, and
 * turns the source amounts into an ordered list of IncomeListSubVO rows for display.
 */
package com.gartavo.fupin.PoolInfo.VO;

import java.util.ArrayList;
import java.util.List;

public class IncomeAllResultVO {
    //	全年收入
    private String id = "";
    /**
     * Amounts are plain doubles defaulting to 0 with no sign or range check, so negative values
     * pass straight through to the list.
     */
    private double wageIncome = 0d;//工资收入
    private double productionOperationIncome = 0d;//生产经营性收入
    private double propertyIncome = 0d;//财产性收入
    private double transterIncome = 0d;//转移性收入
    private double otherTransterIncome = 0d;//其他转移性收入
    /**
     * Stored on its own; nothing here derives it from the five source amounts, and createList
     * leaves it out.
     */
    private double annualIncome = 0d;//年人均收入


    /**
     * Builds one IncomeListSubVO per source in a fixed order, wage first and other transfer income
     * last, reading the fields at call time so the setters must run first; id is not included.
     * With all defaults, every row carries 0.0.
     */
    public List<IncomeListSubVO> createList(){
        List<IncomeListSubVO> list = new ArrayList<>();
        list.add(new IncomeListSubVO("工资收入" ,wageIncome));
        list.add(new IncomeListSubVO("生产经营性收入" ,productionOperationIncome));
        list.add(new IncomeListSubVO("财产性收入" ,propertyIncome));
        list.add(new IncomeListSubVO("转移性收入" ,transterIncome));
        list.add(new IncomeListSubVO("其他转移性收入" ,otherTransterIncome));
        return list;
    }


    public double getAnnualIncome() {
        return annualIncome;
    }

    public String getId() {
        return id;
    }

    public double getOtherTransterIncome() {
        return otherTransterIncome;
    }

    public double getProductionOperationIncome() {
        return productionOperationIncome;
    }

    public double getPropertyIncome() {
        return propertyIncome;
    }

    public double getTransterIncome() {
        return transterIncome;
    }

    public double getWageIncome() {
        return wageIncome;
    }

    public void setAnnualIncome(double annualIncome) {
        this.annualIncome = annualIncome;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOtherTransterIncome(double otherTransterIncome) {
        this.otherTransterIncome = otherTransterIncome;
    }

    public void setProductionOperationIncome(double productionOperationIncome) {
        this.productionOperationIncome = productionOperationIncome;
    }

    public void setPropertyIncome(double propertyIncome) {
        this.propertyIncome = propertyIncome;
    }

    public void setTransterIncome(double transterIncome) {
        this.transterIncome = transterIncome;
    }

    public void setWageIncome(double wageIncome) {
        this.wageIncome = wageIncome;
    }
}
