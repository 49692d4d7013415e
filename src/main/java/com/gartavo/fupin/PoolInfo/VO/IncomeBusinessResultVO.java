/*
 * Holds six expenditure and payment amounts for a household and turns them into an ordered list of
 * IncomeListSubVO rows, one per amount, for display.
 */
package com.gartavo.fupin.PoolInfo.VO;

import java.util.ArrayList;
import java.util.List;

public class IncomeBusinessResultVO {
    //	生产经营性支出
    private String id = "";
    /**
     * Each amount is a plain double starting at 0, and the setters accept any value, negative
     * included, without checks.
     */
    private double productiveExpenditure = 0d;//生产经营性支出
    private double birthControlExpenditure = 0d;//计划生育金
    private double incomeSecurity = 0d;//低保金
    private double fiveIncomeSecurity = 0d;//五保金
    private double pension = 0d;//养老保险金
    /**
     * Adding a field here needs a matching add in createList, since that list is written out by
     * hand rather than built from the fields.
     */
    private double ecologicalSecurityFund = 0d;//生态保障金

    /**
     * Emits all six amounts in declaration order, each with the Chinese label written beside its
     * field, and skips id; values are read when called, so the setters must run first. A fresh
     * instance yields six rows of 0.0.
     */
    public List<IncomeListSubVO> createList(){
        List<IncomeListSubVO> list = new ArrayList<>();
        list.add(new IncomeListSubVO("生产经营性支出" ,productiveExpenditure));
        list.add(new IncomeListSubVO("计划生育金" ,birthControlExpenditure));
        list.add(new IncomeListSubVO("低保金" ,incomeSecurity));
        list.add(new IncomeListSubVO("五保金" ,fiveIncomeSecurity));
        list.add(new IncomeListSubVO("养老保险金" ,pension));
        list.add(new IncomeListSubVO("生态保障金" ,ecologicalSecurityFund));
        return list;
    }
    public double getBirthControlExpenditure() {
        return birthControlExpenditure;
    }

    public double getEcologicalSecurityFund() {
        return ecologicalSecurityFund;
    }

    public double getFiveIncomeSecurity() {
        return fiveIncomeSecurity;
    }

    public String getId() {
        return id;
    }

    public double getIncomeSecurity() {
        return incomeSecurity;
    }

    public double getPension() {
        return pension;
    }

    public double getProductiveExpenditure() {
        return productiveExpenditure;
    }

    public void setBirthControlExpenditure(double birthControlExpenditure) {
        this.birthControlExpenditure = birthControlExpenditure;
    }

    public void setEcologicalSecurityFund(double ecologicalSecurityFund) {
        this.ecologicalSecurityFund = ecologicalSecurityFund;
    }

    public void setFiveIncomeSecurity(double fiveIncomeSecurity) {
        this.fiveIncomeSecurity = fiveIncomeSecurity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncomeSecurity(double incomeSecurity) {
        this.incomeSecurity = incomeSecurity;
    }

    public void setPension(double pension) {
        this.pension = pension;
    }

    public void setProductiveExpenditure(double productiveExpenditure) {
        this.productiveExpenditure = productiveExpenditure;
    }
}
