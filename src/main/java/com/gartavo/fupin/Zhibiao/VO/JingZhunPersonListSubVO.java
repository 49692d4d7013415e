/*
 * One row of the person list. The is_ fields are ints, not booleans, so Lombok names their getters
 * getIs_cancel, getIs_house and getIs_not_check.
 */
package com.gartavo.fupin.Zhibiao.VO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JingZhunPersonListSubVO {
    private int car_count;
    private String check_situation;
    private int company_count;
    private String full_name;
    private String idnumber;
    private int is_cancel;
    private int is_house;
    private int is_not_check;
    private String peopleid;
    private String pic;

    /**
     * Lombok generates isAttention and setAttention for this primitive flag, which starts as
     * false.
     */
    @Getter
    @Setter
    private boolean attention = false;
}
