/*
 * Holds the district code and year for an area-list query; the year defaults to "2017".
 */
package com.gartavo.fupin.Zhibiao.VO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BanQianAreaListQueryVO {
    private long district_code;
    private String year = "2017";
}
