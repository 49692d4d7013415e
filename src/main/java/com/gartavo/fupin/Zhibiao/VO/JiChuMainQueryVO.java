/*
 * Query for the main list, holding a district code and a year that defaults to "2017".
 */
package com.gartavo.fupin.Zhibiao.VO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JiChuMainQueryVO {
    private long district_code;
    private String year = "2017";
}
