/*
 * One district total returned by InfoAggregationRequest. Gson writes the float count field
 * directly, and getICount truncates it toward zero, so 12.9 reads as 12.
 */
package com.gartavo.fupin.Company.VO;

public class InfoAggregationResultVO {
    private String district;
    private float count;

    public String getDistrict() {
        return district;
    }

    public int getICount() {
        return (int)count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public InfoAggregationResultVO() {
    }
}
