/*
 * Holds one person in a warning result list: identity fields, a list of diff strings and a
 * data_status code read through hasDiff. diffs stays null until set.
 */
package com.gartavo.fupin.Data.VO;

import java.util.List;

public class WarningPersonListVO {
    private String idnumber="";
    private String full_name="";
    private String peopleid ="";
    private List<String> diffs;
    private int data_status =0;

    public List<String> getDiffs() {
        return diffs;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getIdnumber() {
        return idnumber;
    }

    /**
     * True only when data_status is exactly 1; with its default of 0 it returns false.
     */
    public boolean hasDiff(){
        return data_status ==1 ;
    }

    public void setDiffs(List<String> diffs) {
        this.diffs = diffs;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

}
