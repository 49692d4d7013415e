/*
 * Holds one household's housing-renovation record as a mutable bean with independent getters and
 * setters, no shared state and no required call order. It covers personal details, danger and
 * status flags, plan and work dates, and funding figures. The three flags are stored as ints but
 * read back as booleans, and only the value 1 counts as true. Areas, dates and money amounts are
 * kept as Strings, so nothing here parses, converts or adds them up.
 */
package com.gartavo.fupin.Data.VO;

public class BuildListVO {
	/**
	 * Unlike most String fields here, full_name, buyer and danger_type have no initializer, so
	 * their getters return null until a setter runs.
	 */
	private String full_name;
	private String idnumber = "";
	private String ethnic = "";
	private String population = "";
	private String area = "";
	/**
	 * Starts at 0, so is_disabled_family() reads false on a fresh object.
	 */
	private int is_disabled_family = 0; // 1 true
	/**
	 * No initializer, so the int default 0 applies and is_commercial_housing() reads false until a
	 * setter stores 1.
	 */
	private int is_commercial_housing; // 商品房屋 1 true
	/**
	 * Also defaults to 0, so getDangerous() is false for a fresh object.
	 */
	private int dangerous; // 1 dangerhouse
	private String danger_type; // (D级、E级)
	private String construction_mode = "";
	private String house_area_after_transforming = "";
	private String structure_after_transforming = "";
	private String after_transforming_house_property = "";
	private String years_included_plan = "";
	private int is_accepted = 0; // 1 true
	private String date_approval = "";
	private String start_date = "";
	private String buyer;
	private String completion_date = "";
	private String assistance_fund_type = "";
	/**
	 * The three money fields are separate Strings: total_investment is not computed from
	 * government_subsidy_funds and farmers_raised_funds, and nothing checks that they match.
	 */
	private String total_investment = "";
	private String government_subsidy_funds = "";
	private String farmers_raised_funds = "";

	public String getAfter_transforming_house_property() {
		return after_transforming_house_property;
	}

	public String getArea() {
		return area;
	}

	public String getAssistance_fund_type() {
		return assistance_fund_type;
	}

	public String getBuyer() {
		return buyer;
	}

	public String getCompletion_date() {
		return completion_date;
	}

	public String getConstruction_mode() {
		return construction_mode;
	}

	public String getDanger_type() {
		return danger_type;
	}

	/**
	 * Turns the stored int into a boolean by comparing it with 1. For example, setDangerous(1)
	 * reads back as true, while 0, 2 or -1 all read back as false.
	 */
	public boolean getDangerous() {
		return dangerous == 1;
	}

	public String getDate_approval() {
		return date_approval;
	}

	public String getEthnic() {
		return ethnic;
	}

	public String getFarmers_raised_funds() {
		return farmers_raised_funds;
	}

	public String getFull_name() {
		return full_name;
	}

	public String getGovernment_subsidy_funds() {
		return government_subsidy_funds;
	}

	public String getHouse_area_after_transforming() {
		return house_area_after_transforming;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public String getPopulation() {
		return population;
	}

	public String getStart_date() {
		return start_date;
	}

	public String getStructure_after_transforming() {
		return structure_after_transforming;
	}

	public String getTotal_investment() {
		return total_investment;
	}

	public String getYears_included_plan() {
		return years_included_plan;
	}

	/**
	 * Same mapping as getDangerous: only an is_accepted value of exactly 1 gives true.
	 */
	public boolean is_accepted() {
		return is_accepted == 1;
	}

	public boolean is_commercial_housing() {
		return is_commercial_housing == 1;
	}

	public boolean is_disabled_family() {
		return is_disabled_family == 1;
	}

	public void setAfter_transforming_house_property(
			String after_transforming_house_property) {
		this.after_transforming_house_property = after_transforming_house_property;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAssistance_fund_type(String assistance_fund_type) {
		this.assistance_fund_type = assistance_fund_type;
	}

	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}

	public void setCompletion_date(String completion_date) {
		this.completion_date = completion_date;
	}

	public void setConstruction_mode(String construction_mode) {
		this.construction_mode = construction_mode;
	}

	public void setDanger_type(String danger_type) {
		this.danger_type = danger_type;
	}

	/**
	 * Takes the raw int rather than a boolean, so the setter and getter types differ. Any int is
	 * stored as given, but only 1 reads back as true.
	 */
	public void setDangerous(int dangerous) {
		this.dangerous = dangerous;
	}

	public void setDate_approval(String date_approval) {
		this.date_approval = date_approval;
	}

	public void setEthnic(String ethnic) {
		this.ethnic = ethnic;
	}

	public void setFarmers_raised_funds(String farmers_raised_funds) {
		this.farmers_raised_funds = farmers_raised_funds;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public void setGovernment_subsidy_funds(String government_subsidy_funds) {
		this.government_subsidy_funds = government_subsidy_funds;
	}

	public void setHouse_area_after_transforming(
			String house_area_after_transforming) {
		this.house_area_after_transforming = house_area_after_transforming;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	/**
	 * Stores any int unchecked; is_accepted() later reports true only for 1.
	 */
	public void setIs_accepted(int is_accepted) {
		this.is_accepted = is_accepted;
	}

	/**
	 * Stores any int unchecked; is_commercial_housing() reports true only for 1.
	 */
	public void setIs_commercial_housing(int is_commercial_housing) {
		this.is_commercial_housing = is_commercial_housing;
	}

	public void setIs_disabled_family(int is_disabled_family) {
		this.is_disabled_family = is_disabled_family;
	}

	public void setPopulation(String population) {
		this.population = population;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public void setStructure_after_transforming(
			String structure_after_transforming) {
		this.structure_after_transforming = structure_after_transforming;
	}

	public void setTotal_investment(String total_investment) {
		this.total_investment = total_investment;
	}

	public void setYears_included_plan(String years_included_plan) {
		this.years_included_plan = years_included_plan;
	}

}
