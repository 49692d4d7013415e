/*
 * Wraps the JingZhunAreaListSubVO rows in a list named content rather than data.
 */
package com.gartavo.fupin.Zhibiao.VO;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JingZhunAreaListResultVO {
    private List<JingZhunAreaListSubVO> content;
}
