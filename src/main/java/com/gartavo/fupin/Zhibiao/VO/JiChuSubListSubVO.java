/*
 * One row of the JiChuSubListResultVO list. Apart from the boolean attention, every field is a
 * String. Values such as family_size, investment_estimate and year therefore arrive as text and
 * stay null when absent.
 */
package com.gartavo.fupin.Zhibiao.VO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JiChuSubListSubVO {
    private boolean attention;
    private String check_situation;
    private String difficult_situation;
    private String drop_out_grade;
    private String drop_out_reason;
    private String family_size;
    private String full_name;
    private String idnumber;
    private String investment_estimate;
    private String peopleid;
    private String pic;
    private String poor_status;
    private String project_code;
    private String project_name;
    private String road_status;
    private String transform_reason;
    private String transform_way;
    private String year;
}
