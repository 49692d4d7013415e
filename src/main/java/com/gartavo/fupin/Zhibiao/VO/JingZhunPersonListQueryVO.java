/*
 * Paged query that adds district code and type_ to Pager's members. Unlike the other paged queries
 * here, its year defaults to "2017" rather than null.
 */
package com.gartavo.fupin.Zhibiao.VO;

import com.gartavo.fupin.util.Pager;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JingZhunPersonListQueryVO extends Pager {
    private long district_code;
    private String type_;
    private String year = "2017";
}
