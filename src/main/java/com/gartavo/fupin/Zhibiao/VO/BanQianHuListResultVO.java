/*
 * Wraps the BanQianHuListSubVO rows in a single list named data.
 */
package com.gartavo.fupin.Zhibiao.VO;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BanQianHuListResultVO {
    private List<BanQianHuListSubVO> data;
}
