/*
 * Carries the parameters of a per-person warning query and renders them as a URL query string
 * through toString.
 */
package com.gartavo.fupin.Data.VO;

public class WarningPersonQueryVO {
    private WarningType type = WarningType.gongan;
    private String id = "";
    private boolean isFamily = true;

    public String getId() {
        return id;
    }

    public WarningType getType() {
        return type;
    }

    public boolean isFamily() {
        return isFamily;
    }

    public void setFamily(boolean family) {
        isFamily = family;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(WarningType type) {
        this.type = type;
    }

    @Override
    public String toString(){
        // With isFamily true, which is the default, id goes into fid; otherwise it goes into
        // idnumber. For example, type zhujian, id "42" and isFamily false give
        // "?deptCode=jianshe&idnumber=42".
        return isFamily? String.format("?deptCode=%s&fid=%s", type.toString(), id):
                String.format("?deptCode=%s&idnumber=%s", type.toString(), id);
    }
}
