/*
 * Holds an idnumber and renders it URL-encoded as UTF-8; for example, "a b" becomes "a+b".
 */
package com.gartavo.fupin.Query.VO;

import java.net.URLEncoder;

public class PoorListQueryByIdnoVO {
    private String idnumber = "";

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    @Override
    public String toString() {
        try {
            return URLEncoder.encode(idnumber, "UTF-8");
        } catch (Exception e) {
            // This branch is also reached when idnumber was set to null, because encode then
            // throws, so toString returns null.
            return idnumber;
        }
    }
}
