/*
 * Carries one area's row of counts and rates. Lombok generates a getter and setter for every
 * field, and each accessor name is built from the snake_case field name as written, such as
 * getCheck_in_rate.
 */
package com.gartavo.fupin.Zhibiao.VO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BanQianAreaListSubVO {
    private String area;
    private double check_in_rate;
    private int count;
    private int count_fid;
    private long district_code;
    private double employment_rate;
    private int family_count;
    private double family_income;
    private int location_count;
    private int move_count;
    private String place_location;
    private double place_rate;
}
