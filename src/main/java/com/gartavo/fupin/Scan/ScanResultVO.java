/*
 * Holds a list of output entries and exposes the first entry's string value through getResult.
 */
package com.gartavo.fupin.Scan;

import java.util.List;

public class ScanResultVO {
    private List<ScanResultSubVO> outputs;
    /**
     * Returns "" when outputs is null or empty; otherwise it returns the first entry's dataValue,
     * and later entries are not read.
     */
    public String getResult() {
        if (outputs != null) {
            if (outputs.size() > 0) {
                return outputs.get(0).getOutputValue().getDataValue();
            }
        }
        return "";
    }

    public List<ScanResultSubVO> getOutputs() {
        return outputs;
    }

    public void setOutputs(List<ScanResultSubVO> outputs) {
        this.outputs = outputs;
    }
}
