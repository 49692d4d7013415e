/*
 * Paged sub-list query that adds district code, type_ and year to Pager's members.
 */
package com.gartavo.fupin.Zhibiao.VO;

import com.gartavo.fupin.util.Pager;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JiChuSubListQueryVO extends Pager {
    private long district_code;

    private String type_;

    /**
     * This field has no default, so it is null unless set.
     */
    private String year;
}
