/*
 * Area-list query holding a district code and a year that defaults to "2017".
 */
package com.gartavo.fupin.Zhibiao.VO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JingZhunAreaListQueryVO {
    private long district_code;
    private String year = "2017";
}
