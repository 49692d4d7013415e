/*
 * Renders Pager's page and size as a query string, for example "?page=1&size=20".
 */
package com.gartavo.fupin.Data.VO;

import com.gartavo.fupin.util.Pager;

public class WarningQueryVO extends Pager {

    @Override
    public String toString(){
        return String.format("?page=%d&size=%d", page, size);
    }

}
