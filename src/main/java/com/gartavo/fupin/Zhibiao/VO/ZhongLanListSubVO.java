/*
 * One area row of rates and income figures for a year. It is the only VO here that implements
 * Serializable, so its rows can pass through Java serialization.
 */
package com.gartavo.fupin.Zhibiao.VO;

import java.io.Serializable;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ZhongLanListSubVO implements Serializable {
    private String area;
    private double cyfp_rate;
    private long district_code;
    private double income_normal_count;
    private double income_rate;
    private double percapita_net_income;
    private int poor_count;
    private double poor_rate;
    private String year;
}
