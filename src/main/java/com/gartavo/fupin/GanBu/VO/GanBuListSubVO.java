/*
 * Serializable record of a person's id, fullName, position, address, linkPhone and department,
 * readable only through getters. With no setters and no constructor arguments, the fields are
 * filled by means other than these methods. Being Serializable lets it be stored in a Bundle or
 * Intent extra.
 */
package com.gartavo.fupin.GanBu.VO;

import java.io.Serializable;

public class GanBuListSubVO implements Serializable {
    private String id;
    private String fullName;
    private String position;
    private String address;
    private String linkPhone;
    private String department;

    public String getAddress() {
        return address;
    }

    public String getDepartment() {
        return department;
    }

    public String getFullName() {
        return fullName;
    }

    public String getId() {
        return id;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getPosition() {
        return position;
    }
}
