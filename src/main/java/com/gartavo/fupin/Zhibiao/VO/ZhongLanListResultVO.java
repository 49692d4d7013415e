/*
 * Wraps the ZhongLanListSubVO rows in a list named content.
 */
package com.gartavo.fupin.Zhibiao.VO;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ZhongLanListResultVO {
    private List<ZhongLanListSubVO> content;
}
