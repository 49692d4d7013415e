/*
 * One area row that pairs each no_ count with its matching rate, plus poor_count, district code,
 * id and year. Every numeric field is a primitive, so a value that is never set reads as 0 rather
 * than null.
 */
package com.gartavo.fupin.Zhibiao.VO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JiChuMainListSubVO {
    private String area;
    private long district_code;
    private long id;
    private int no_communication_count;
    private double no_communication_rate;
    private int no_education_count;
    private double no_education_rate;
    private int no_house_count;
    private double no_house_rate;
    private int no_medical_count;
    private double no_medical_rate;
    private int no_road_count;
    private double no_road_rate;
    private int no_water_count;
    private double no_water_rate;
    private int poor_count;
    private String year;
}
