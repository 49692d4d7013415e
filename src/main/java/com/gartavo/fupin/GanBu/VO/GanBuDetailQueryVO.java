/*
 * Adds a pid to Pager's paging fields and renders all three as a query string.
 */
package com.gartavo.fupin.GanBu.VO;

import com.gartavo.fupin.util.Pager;

public class GanBuDetailQueryVO extends Pager {
    private String pid;

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public String toString() {
        // For example, page 2, size 10 and pid "a1" give "page=2&size=10&pid=a1"; an unset pid
        // prints as "null", and nothing is encoded.
        return String.format("page=%d&size=%d&pid=%s", page, size, pid);
    }
}
