/*
 * Holds one row of per-person place and group details, namely out_place, in_place, settlement_site
 * and several number fields, as String fields with plain getters and setters. Every field starts
 * as "" and is returned exactly as set, so no value is parsed or checked here.
 */
package com.gartavo.fupin.Data.VO;

public class YiMinListVO {
    private String full_name ="";
    private String idnumber ="";
    /**
     * population, people_number, house_of_group and people_of_group are kept as text. Any
     * arithmetic on them needs parsing first, and string comparison orders "100" before "20".
     */
    private String population ="";
    private String out_place ="";
    /**
     * in_place and out_place are independent fields; nothing here checks that they differ or that
     * either is set.
     */
    private String in_place ="";
    private String settlement_site ="";
    private String people_number ="";
    private String house_of_group ="";
    private String people_of_group ="";

    public String getFull_name() {
        return full_name;
    }

    public String getHouse_of_group() {
        return house_of_group;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getIn_place() {
        return in_place;
    }

    public String getOut_place() {
        return out_place;
    }

    public String getPeople_number() {
        return people_number;
    }

    public String getPeople_of_group() {
        return people_of_group;
    }

    public String getPopulation() {
        return population;
    }

    public String getSettlement_site() {
        return settlement_site;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setHouse_of_group(String house_of_group) {
        this.house_of_group = house_of_group;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setIn_place(String in_place) {
        this.in_place = in_place;
    }

    public void setOut_place(String out_place) {
        this.out_place = out_place;
    }

    public void setPeople_number(String people_number) {
        this.people_number = people_number;
    }

    public void setPeople_of_group(String people_of_group) {
        this.people_of_group = people_of_group;
    }

    public void setPopulation(String population) {
        this.population = population;
    }

    public void setSettlement_site(String settlement_site) {
        this.settlement_site = settlement_site;
    }
}
