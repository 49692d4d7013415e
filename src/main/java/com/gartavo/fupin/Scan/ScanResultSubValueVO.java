/*
 * Holds one output value as an int dataType code and a string dataValue; ScanResultVO.getResult
 * reads only dataValue.
 */
package com.gartavo.fupin.Scan;

public class ScanResultSubValueVO {
    private int dataType;
    private String dataValue;

    public int getDataType() {
        return dataType;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }
}
