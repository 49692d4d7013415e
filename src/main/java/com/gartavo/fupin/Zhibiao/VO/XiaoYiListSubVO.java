/*
 * One row that names a city, county, town and village, plus further columns. Every field is a
 * String and is null when unset.
 */
package com.gartavo.fupin.Zhibiao.VO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class XiaoYiListSubVO {
    private String city;
    private String county;
    private String ncpjg;
    private String ncplt;
    private String qtcy;
    private String town;
    private String village;
    private String yz;
    private String zz;
}
