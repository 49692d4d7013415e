/*
 * Immutable pair of a name and a double value, set once in the constructor and exposed only
 * through getters.
 */
package com.gartavo.fupin.PoolInfo.VO;

public class IncomeListSubVO {
    private String name;
    private double value;

    public IncomeListSubVO(String name, double value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }
}
