/*
 * Holds one fid string that callers can set; nothing in this class reads it back.
 */
package com.gartavo.fupin.Company.VO;

public class BangfuListVO {
    private String fid;

    public void setFid(String fid) {
        this.fid = fid;
    }
}
