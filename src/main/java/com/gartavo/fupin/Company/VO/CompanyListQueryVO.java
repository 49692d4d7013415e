/*
 * Query body that CompanyListRequest turns into JSON for the company list. Gson also writes fields
 * inherited from superclasses, so the paging state held by Pager goes out in the same object as
 * the filters declared here.
 */
package com.gartavo.fupin.Company.VO;

import com.gartavo.fupin.util.Pager;

public class CompanyListQueryVO extends Pager{
   private String  companyName;
    private String  districtCode;
    /**
     * order_by and sort are passed through exactly as set; nothing in this class checks them, so
     * the server decides which values it accepts.
     */
    private String  order_by;
    private String  sort;
    /**
     * table, town and village are free strings sent as they are, with no default; what happens to
     * a null one depends on the Gson set-up of the request task.
     */
    private String table;
    private String town;
    private String village;

    public String getCompanyName() {
        return companyName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getOrder_by() {
        return order_by;
    }

    public String getSort() {
        return sort;
    }

    public String getTable() {
        return table;
    }

    public String getTown() {
        return town;
    }

    public String getVillage() {
        return village;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setOrder_by(String order_by) {
        this.order_by = order_by;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public CompanyListQueryVO() {
    }
}
