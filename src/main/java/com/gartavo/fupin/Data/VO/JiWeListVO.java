/*
 * Holds one row of per-person medical cost and compensation figures as plain mutable fields,
 * filled through setters and read back through getters. Most getters return the stored value
 * unchanged. The gender getter turns a numeric code into a text label, and the three flag getters
 * turn stored int codes into booleans. Nothing is computed across fields: the total and the
 * various compensation and payment amounts are kept side by side, so any sum or balance between
 * them is left to the caller.
 */
package com.gartavo.fupin.Data.VO;

public class JiWeListVO {
    /**
     * Text fields start as "" and numeric fields as 0, so a row whose setters were never called
     * reads back as empty text and zero amounts rather than null.
     */
    private String full_name ="";
    private String idnumber ="";
    private int gender =0;
    /**
     * These three flags are stored as int codes. Their setters accept any int, and the is-getters
     * below reduce each code to a boolean.
     */
    private int ncms=0;
    private int only_child=0;
    private int double_daughter=0;
    private String poverty_attribute ="";
    private String precise_properties ="";
    private String in_hospital_diagnosis_name ="";
    private String out_hospital_diagnosis_name ="";
    /**
     * No relation between total_cost, within_costs and the other amounts is enforced; each setter
     * writes only its own field.
     */
    private double total_cost =0;
    private double within_costs =0;
    private double amount_personal_pay =0;
    private double amount_fund_compensation =0;
    private double amount_civil_compensation =0;
    private double serious_illness_compensation =0;
    /**
     * Unlike the other amounts, this one is kept as text, so it is returned exactly as set and
     * never takes part in any numeric handling here.
     */
    private String family_planning_reduction_amount ="";
    private double fiscal_out_amount =0;
    private double other_security_amount =0;
    private double medical_institutions_amount =0;
    private double single_disease_amount =0;

    public double getAmount_civil_compensation() {
        return amount_civil_compensation;
    }

    public double getAmount_fund_compensation() {
        return amount_fund_compensation;
    }

    public double getAmount_personal_pay() {
        return amount_personal_pay;
    }

    public String getFamily_planning_reduction_amount() {
        return family_planning_reduction_amount;
    }

    public double getFiscal_out_amount() {
        return fiscal_out_amount;
    }

    public String getFull_name() {
        return full_name;
    }

    /**
     * Maps the stored code to a label: 1 gives "男", 2 gives "女", and every other value, including
     * the default 0, gives "未知". The setter takes an int while this getter returns a String, so
     * the value read back differs in type from the value written.
     */
    public String getGender() {
        if (gender==1){
            return "男";
        } else if(gender==2){
            return "女";
        } else {
            return "未知";
        }
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getIn_hospital_diagnosis_name() {
        return in_hospital_diagnosis_name;
    }

    public double getMedical_institutions_amount() {
        return medical_institutions_amount;
    }

    public double getOther_security_amount() {
        return other_security_amount;
    }

    public String getOut_hospital_diagnosis_name() {
        return out_hospital_diagnosis_name;
    }

    public String getPoverty_attribute() {
        return poverty_attribute;
    }

    public String getPrecise_properties() {
        return precise_properties;
    }

    public double getSerious_illness_compensation() {
        return serious_illness_compensation;
    }

    public double getSingle_disease_amount() {
        return single_disease_amount;
    }

    public double getTotal_cost() {
        return total_cost;
    }

    public double getWithin_costs() {
        return within_costs;
    }

    /**
     * Any nonzero code counts as true, not only 1: a stored 2 or -1 also reads as true, and only 0
     * reads as false. The other two flag getters below follow the same rule.
     */
    public boolean isDouble_daughter() {
        return double_daughter !=0;
    }

    public boolean isNcms() {
        return ncms !=0;
    }

    public boolean isOnly_child() {
        return only_child !=0;
    }

    public void setAmount_civil_compensation(double amount_civil_compensation) {
        this.amount_civil_compensation = amount_civil_compensation;
    }

    public void setAmount_fund_compensation(double amount_fund_compensation) {
        this.amount_fund_compensation = amount_fund_compensation;
    }

    public void setAmount_personal_pay(double amount_personal_pay) {
        this.amount_personal_pay = amount_personal_pay;
    }

    public void setDouble_daughter(int double_daughter) {
        this.double_daughter = double_daughter;
    }

    public void setFamily_planning_reduction_amount(String family_planning_reduction_amount) {
        this.family_planning_reduction_amount = family_planning_reduction_amount;
    }

    public void setFiscal_out_amount(double fiscal_out_amount) {
        this.fiscal_out_amount = fiscal_out_amount;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setIn_hospital_diagnosis_name(String in_hospital_diagnosis_name) {
        this.in_hospital_diagnosis_name = in_hospital_diagnosis_name;
    }

    public void setMedical_institutions_amount(double medical_institutions_amount) {
        this.medical_institutions_amount = medical_institutions_amount;
    }

    public void setNcms(int ncms) {
        this.ncms = ncms;
    }

    public void setOnly_child(int only_child) {
        this.only_child = only_child;
    }

    public void setOther_security_amount(double other_security_amount) {
        this.other_security_amount = other_security_amount;
    }

    public void setOut_hospital_diagnosis_name(String out_hospital_diagnosis_name) {
        this.out_hospital_diagnosis_name = out_hospital_diagnosis_name;
    }

    public void setPoverty_attribute(String poverty_attribute) {
        this.poverty_attribute = poverty_attribute;
    }

    public void setPrecise_properties(String precise_properties) {
        this.precise_properties = precise_properties;
    }

    public void setSerious_illness_compensation(double serious_illness_compensation) {
        this.serious_illness_compensation = serious_illness_compensation;
    }

    public void setSingle_disease_amount(double single_disease_amount) {
        this.single_disease_amount = single_disease_amount;
    }

    public void setTotal_cost(double total_cost) {
        this.total_cost = total_cost;
    }

    public void setWithin_costs(double within_costs) {
        this.within_costs = within_costs;
    }
}
