/*
 * Query object for the helper-list call. It inherits page and size from Pager and adds a code and
 * an optional name. Its toString builds the query string that GanBuListRequest appends to its
 * endpoint after the question mark.
 */
package com.gartavo.fupin.GanBu.VO;

import com.gartavo.fupin.util.Pager;

import java.net.URLEncoder;

public class GanBuListQueryVO extends Pager {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    // name经UTF-8编码后附加；编码失败时退回不带name的参数
    @Override
    public String toString() {
        if (name == null || name.equals("")) {
            return String.format("page=%d&size=%d&code=%s", page, size, code);
        } else {
            try {
                String string = URLEncoder.encode(name, "UTF-8");
                // Example: page 1, size 10, code c and name "a b" give
                // page=1&size=10&code=c&name=a+b, because URLEncoder turns a space into a plus
                // sign.
                return String.format("page=%d&size=%d&code=%s&name=%s",
                        page, size, code, string);
            } catch (Exception ex) {
                return String.format("page=%d&size=%d&code=%s", page, size, code);
            }
        }
    }
}
