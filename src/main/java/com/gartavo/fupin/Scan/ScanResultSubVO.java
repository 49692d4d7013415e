/*
 * Wraps one ScanResultSubValueVO; ScanResultVO.getResult reads the first entry's value through it.
 */
package com.gartavo.fupin.Scan;

public class ScanResultSubVO {
    private ScanResultSubValueVO outputValue;

    public ScanResultSubValueVO getOutputValue() {
        return outputValue;
    }

    public void setOutputValue(ScanResultSubValueVO outputValue) {
        this.outputValue = outputValue;
    }
}
