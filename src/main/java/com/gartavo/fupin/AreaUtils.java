/*
 * Selects, from a flat list of areas, those whose parent id equals a given id, adding each match's
 * copy() to a new list in source order.
 */
package com.gartavo.fupin;

import com.gartavo.fupin.Sys.VO.AreaAllListSubVO;

import java.util.ArrayList;
import java.util.List;

public class AreaUtils {

    public static ArrayList<AreaAllListSubVO> areaList;

    // Returns copies of the areas whose parent id is pid
    public static List<AreaAllListSubVO> filterChildren(List<AreaAllListSubVO> areas, long pid) {
        List<AreaAllListSubVO> cl = new ArrayList<>();
        // A null or empty input yields an empty list, never null.
        if (areas != null && areas.size() > 0) {
            for (AreaAllListSubVO a : areas) {
                if (a.getParentid() == pid) {
                    cl.add(a.copy());
                }
            }
        }
        return cl;
    }

}
