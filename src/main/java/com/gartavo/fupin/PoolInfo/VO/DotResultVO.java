/*
 * Holds ten text values, one per named field, and derives two flags for each: whether a value is
 * present at all (the _data methods) and whether it counts as a mark (the _dot methods). Every
 * field starts as null, which here means no data, unlike the empty-string defaults of the other
 * records in this package. The flags are recomputed from the current field on each call, so a
 * setter needs no follow-up step.
 */
package com.gartavo.fupin.PoolInfo.VO;

public class DotResultVO {
    /**
     * null is the only no-data state; setting a field back to null clears both of its flags.
     */
    private String student=null;
    private String jiaoyu=null;
    private String jianshe=null;
    private String gongshang=null;
    private String minzheng=null;
    private String yimin=null;
    private String gongan=null;
    private String guotu=null;
    private String renshe=null;
    private String weiji=null;
    public String getGongan() {
        return gongan;
    }

    public String getGongshang() {
        return gongshang;
    }

    public String getGuotu() {
        return guotu;
    }

    public String getJianshe() {
        return jianshe;
    }

    public String getJiaoyu() {
        return jiaoyu;
    }

    public String getMinzheng() {
        return minzheng;
    }

    public String getRenshe() {
        return renshe;
    }

    public String getStudent() {
        return student;
    }

    public String getWeiji() {
        return weiji;
    }

    public String getYimin() {
        return yimin;
    }

    /**
     * True for any non-null value, including "" and "0", so data can be present while the matching
     * _dot check is false.
     */
    public boolean isGongan_data() {
        return gongan != null;
    }

    /**
     * True only for a non-null, non-empty value that is not exactly "0". The null test runs first,
     * so isEmpty and equals are never called on null. Traced: null gives false, "" and "0" give
     * false, "5" gives true; the comparison is exact, so " 0" or "00" also give true.
     */
    public boolean isGongan_dot()
    {
        return gongan!=null && !gongan.isEmpty() && !gongan.equals("0");
    }

    public boolean isGongshang_data() {
        return gongshang != null;
    }
    /**
     * Applies the same three-state rule as isGongan_dot to gongshang; each remaining _dot method
     * repeats it for its own field.
     */
    public boolean isGongshang_dot()
    {
        return gongshang!=null && !gongshang.isEmpty() && !gongshang.equals("0");
    }

    public boolean isGuotu_data() {
        return guotu != null;
    }
    public boolean isGuotu_dot()
    {
        return guotu!=null && !guotu.isEmpty() && !guotu.equals("0");
    }

    public boolean isJianshe_data() {
        return jianshe != null;
    }
    public boolean isJianshe_dot()
    {
        return jianshe!=null && !jianshe.isEmpty() && !jianshe.equals("0");
    }

    public boolean isJiaoyu_data() {
        return jiaoyu != null;
    }
    public boolean isJiaoyu_dot()
    {
        return jiaoyu!=null && !jiaoyu.isEmpty() && !jiaoyu.equals("0");
    }

    public boolean isMinzheng_data() {
        return minzheng != null;
    }
    public boolean isMinzheng_dot()
    {
        return minzheng!=null && !minzheng.isEmpty() && !minzheng.equals("0");
    }

    public boolean isRenshe_data() {
        return renshe != null;
    }
    public boolean isRenshe_dot()
    {
        return renshe!=null && !renshe.isEmpty() && !renshe.equals("0");
    }

    public boolean isStudent_data() {
        return student != null;
    }
    public boolean isStudent_dot()
    {
        return student!=null && !student.isEmpty() && !student.equals("0");
    }

    public boolean isWeiji_data() {
        return weiji != null;
    }
    public boolean isWeiji_dot()
    {
        return weiji!=null && !weiji.isEmpty() && !weiji.equals("0");
    }

    public boolean isYimin_data() {
        return yimin != null;
    }
    public boolean isYimin_dot()
    {
        return yimin!=null && !yimin.isEmpty() && !yimin.equals("0");
    }
    public void setGongan(String gongan) {
        this.gongan = gongan;
    }

    public void setGongshang(String gongshang) {
        this.gongshang = gongshang;
    }

    public void setGuotu(String guotu) {
        this.guotu = guotu;
    }

    public void setJianshe(String jianshe) {
        this.jianshe = jianshe;
    }

    public void setJiaoyu(String jiaoyu) {
        this.jiaoyu = jiaoyu;
    }

    public void setMinzheng(String minzheng) {
        this.minzheng = minzheng;
    }

    public void setRenshe(String renshe) {
        this.renshe = renshe;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public void setWeiji(String weiji) {
        this.weiji = weiji;
    }

    public void setYimin(String yimin) {
        this.yimin = yimin;
    }
}
