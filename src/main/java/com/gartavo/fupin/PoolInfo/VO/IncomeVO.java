/*
 * Carries income, expenditure and net income as three independent doubles defaulting to 0;
 * netIncome is set directly and is not computed here from the other two.
 */
package com.gartavo.fupin.PoolInfo.VO;

public class IncomeVO {
    private double income = 0d;
    private double expenditure = 0d;
    private double netIncome = 0d;

    public double getExpenditure() {
        return expenditure;
    }

    public double getIncome() {
        return income;
    }

    public double getNetIncome() {
        return netIncome;
    }

    public void setExpenditure(double expenditure) {
        this.expenditure = expenditure;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public void setNetIncome(double netIncome) {
        this.netIncome = netIncome;
    }
}
