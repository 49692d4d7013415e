/*
 * Holds one row of a search result: identifiers, names, a head image address and an attention
 * flag. Gson builds it through the implicit no-argument constructor. Every field except headurl
 * therefore keeps its initializer ("" or false) when the response omits it.
 */
package com.gartavo.fupin.Query.VO;

public class PoorListSubVO {

    /**
     * headurl has no initializer, so it stays null when the response omits it.
     */
    private String headurl;
    private String idnumber = "";
    private String fullName = "";
    private boolean attention = false;
    private String id = "";
    private String shortName = "";
    private String fid = "";

    public String getFid() {
        return fid;
    }

    public String getFullName() {
        return fullName;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getId() {
        return id;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

}
