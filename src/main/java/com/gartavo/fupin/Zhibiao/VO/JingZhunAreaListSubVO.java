/*
 * One area row of int counts plus poor_rate. Because district_code is a primitive long, a row
 * built without a district code carries 0.
 */
package com.gartavo.fupin.Zhibiao.VO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JingZhunAreaListSubVO {
    private String area;
    private int cancel_count;
    private int company_count;
    private long district_code;
    private int error_count;
    private int house_count;
    private int not_check_count;
    private int poor_count;
    private double poor_rate;
    private int vehicle_count;
}
