/*
 * Holds the year and the city, county, town and village filters of a list query. Lombok generates
 * the getters and setters, and every field starts null.
 */
package com.gartavo.fupin.Zhibiao.VO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class XiaoYiListQueryVO {
    private String year;
    private String city;
    private String county;
    private String town;
    private String village;
}
