/*
 * Holds the contact details of one person responsible for a household's support as seven String
 * fields, filled through setters and read back through getters with no logic between them.
 */
package com.gartavo.fupin.PoolInfo.VO;

public class HelpChargeResultVO {
    //	帮扶负责人信息
    private String id = "";//帮扶责任人表ID
    /**
     * Kept as a plain String, and nothing here checks its length or format.
     */
    private String idnumber = "";//身份证号码
    private String fullname = "";//姓名
    private String supportDepartment = "";//帮扶部门
    private String unitAffiliation = "";//单位所属行业
    private String linkPhone = "";//联系电话
    private String post = "";//职务

    public String getFullname() {
        return fullname;
    }

    public String getId() {
        return id;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getPost() {
        return post;
    }

    public String getSupportDepartment() {
        return supportDepartment;
    }

    public String getUnitAffiliation() {
        return unitAffiliation;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setSupportDepartment(String supportDepartment) {
        this.supportDepartment = supportDepartment;
    }

    public void setUnitAffiliation(String unitAffiliation) {
        this.unitAffiliation = unitAffiliation;
    }
}
