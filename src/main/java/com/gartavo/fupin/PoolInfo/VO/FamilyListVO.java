/*
 * Groups one household listing: a single huzhu entry plus a members list, both of FamilyListSubVO
 * and both null until set.
 */
package com.gartavo.fupin.PoolInfo.VO;

import java.util.List;

public class FamilyListVO {
    private FamilyListSubVO huzhu;
    private List<FamilyListSubVO> members;

    public FamilyListSubVO getHuzhu() {
        return huzhu;
    }

    public List<FamilyListSubVO> getMembers() {
        return members;
    }

    public void setHuzhu(FamilyListSubVO huzhu) {
        this.huzhu = huzhu;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it show through getMembers.
     */
    public void setMembers(List<FamilyListSubVO> members) {
        this.members = members;
    }
}
