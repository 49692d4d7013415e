/*
 * One row of the BanQianHuListResultVO list. Because attention is a primitive boolean, Lombok
 * names its getter isAttention, and it reads false unless set.
 */
package com.gartavo.fupin.Zhibiao.VO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BanQianHuListSubVO {
    private boolean attention;
    private double family_income;
    private String full_name;
    private String house_number;
    private String idnumber;
    private String out_address;
    private String peopleid;
    private String pic;
    private String place_location;
    private String poor_status;
}
