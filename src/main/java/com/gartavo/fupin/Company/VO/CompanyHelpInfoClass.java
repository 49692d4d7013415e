/*
 * One entry of the list held by GetCompanyListResultVO. Gson fills its fields; num is an int and
 * total a float, so a non-integer num in the reply would fail to parse.
 */
package com.gartavo.fupin.Company.VO;

public class CompanyHelpInfoClass {
    /**
     * _id keeps its leading underscore because Gson pairs it with the response key by field name.
     */
    private String _id;
    private String companyName;
    private int num;
    private float total;

    public String getCompanyName() {
        return companyName;
    }

    public int getNum() {
        return num;
    }

    public float getTotal() {
        return total;
    }

    public String get_id() {
        return _id;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public CompanyHelpInfoClass() {
    }
}
