/*
 * A plain data holder for one row of the detail list, with sixteen fields: fifteen Strings and one
 * boolean. Each getter returns its field and each setter overwrites it without checks. Instances
 * sit in GanbuDetailListResultVO's content list, which GanBuDetailRequest fills by parsing the
 * server's JSON with Gson through reflection, so any String field the response leaves out stays
 * null. Nothing here validates or copies values, so callers see exactly what the response carried.
 */
package com.gartavo.fupin.GanBu.VO;

public class GanBuDetailListSubVO {
    private  String id;
    private String fullName;
    private String idnumber;
    private String homeAddress;
    private String gender;
    private String status;
    private String fid;
    private String headurl;
    /**
     * Because this is a primitive, a missing or null key in the JSON leaves it false rather than
     * null. It is read through isAttention rather than a get-prefixed getter.
     */
    private boolean attention;
    private String povertyAttribute;
    private String shortName;
    /**
     * These five location strings are stored separately from homeAddress, and nothing in this
     * class combines them or checks one against another.
     */
    private String sheng;
    private String shi;
    private String xian;
    private String xiang;
    private String cun;

    public String getCun() {
        return cun;
    }

    public String getFid() {
        return fid;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getId() {
        return id;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getPovertyAttribute() {
        return povertyAttribute;
    }

    public String getSheng() {
        return sheng;
    }

    public String getShi() {
        return shi;
    }

    public String getShortName() {
        return shortName;
    }

    public String getStatus() {
        return status;
    }

    public String getXian() {
        return xian;
    }

    public String getXiang() {
        return xiang;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public void setCun(String cun) {
        this.cun = cun;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setPovertyAttribute(String povertyAttribute) {
        this.povertyAttribute = povertyAttribute;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setXian(String xian) {
        this.xian = xian;
    }

    public void setXiang(String xiang) {
        this.xiang = xiang;
    }
}
