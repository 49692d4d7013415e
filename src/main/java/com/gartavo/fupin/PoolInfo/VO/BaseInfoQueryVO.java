/*
 * Holds an id whose toString is that id alone, which the fetch requests append as the last URL
 * path segment; when unset, it is "".
 */
package com.gartavo.fupin.PoolInfo.VO;

public class BaseInfoQueryVO {
    private String id = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
