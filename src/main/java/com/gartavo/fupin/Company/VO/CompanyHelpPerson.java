/*
 * Carries a person's name, idnumber and pic strings through getters and setters; all three stay
 * null until set, and nothing here checks their format or length.
 */
package com.gartavo.fupin.Company.VO;

public class CompanyHelpPerson {
    private String name;
    private String idnumber;
    private String pic;

    public String getIdnumber() {
        return idnumber;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public CompanyHelpPerson() {
    }
}
