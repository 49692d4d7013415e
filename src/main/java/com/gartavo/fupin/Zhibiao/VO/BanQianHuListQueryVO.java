/*
 * Paged list query that adds district code, place location and year to the members inherited from
 * Pager. Year has no default here, so it stays null unless set.
 */
package com.gartavo.fupin.Zhibiao.VO;

import com.gartavo.fupin.util.Pager;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BanQianHuListQueryVO extends Pager {
    private long district_code;
    private String place_location;
    private String year;
}
