/*
 * Help summary for one village returned by VillageGiveInfoRequest. It holds identity strings for
 * the helping company and the village, a company count, and float totals for money, employment,
 * training and investment, all filled by Gson by field name.
 */
package com.gartavo.fupin.Company.VO;

public class VillageGiveInfoResultVO {

    /**
     * adds carries no label; it is filled only when the reply has a key spelled the same way.
     */
    private String adds                   ;
    private String companyCode            ; //":"统一社会信用代码或组织机构代码",
    private String companyName            ; //":"帮扶企业名称",
    /**
     * Totals are float, so large values lose precision beyond about seven significant digits:
     * 123456789 is stored as 123456792.
     */
    private float employmentSalaryCnt    ; //":"就业帮扶数",
    private float giveMoneyAmountCnt     ; //":"帮扶资金数量",
    /**
     * A missing num key leaves 0, as it does for each float total, so a zero here cannot be told
     * apart from an absent value.
     */
    private int num                      ; //":"帮扶企业数量",
    private String otherContent           ; //":"其他帮扶内容",
    private float trainMoneyCnt          ; //":"培训数",
    /**
     * Unlabelled total, reached through getInvestRecAmountTotal and setInvestRecAmountTotal near
     * the end of the class.
     */
    private float investRecAmountTotal;
    private String villageName            ; //":"贫困村名称"}

    public String getAdds() {
        return adds;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public float getEmploymentSalaryCnt() {
        return employmentSalaryCnt;
    }

    public float getGiveMoneyAmountCnt() {
        return giveMoneyAmountCnt;
    }

    public int getNum() {
        return num;
    }

    public String getOtherContent() {
        return otherContent;
    }

    public float getTrainMoneyCnt() {
        return trainMoneyCnt;

    }

    public String getVillageName() {
        return villageName;
    }

    public void setAdds(String adds) {
        this.adds = adds;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEmploymentSalaryCnt(float employmentSalaryCnt) {
        this.employmentSalaryCnt = employmentSalaryCnt;
    }

    public void setGiveMoneyAmountCnt(float giveMoneyAmountCnt) {
        this.giveMoneyAmountCnt = giveMoneyAmountCnt;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOtherContent(String otherContent) {
        this.otherContent = otherContent;
    }

    public void setTrainMoneyCnt(float trainMoneyCnt) {
        this.trainMoneyCnt = trainMoneyCnt;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }
    public float getInvestRecAmountTotal() {
        return investRecAmountTotal;
    }

    public void setInvestRecAmountTotal(float investRecAmountTotal) {
        this.investRecAmountTotal = investRecAmountTotal;
    }

    public VillageGiveInfoResultVO() {
    }
}
