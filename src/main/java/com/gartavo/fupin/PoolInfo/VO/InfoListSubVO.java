/*
 * A label and value pair whose constructors turn a String, boolean or int into display text, so
 * every stored value ends up a String.
 */
package com.gartavo.fupin.PoolInfo.VO;

public class InfoListSubVO {
    private String name;
    private String value;

    public InfoListSubVO() {
    }

    /**
     * null or "" becomes "无"; any other string is kept as is.
     */
    public InfoListSubVO(String name, String value) {
        this.name = name;
        if (value != null && !value.isEmpty()) {
            this.value = value;
        } else {
            this.value = "无";
        }
    }

    public InfoListSubVO(String name, boolean value) {
        this.name = name;
        if (!value) {
            this.value = "无";
        } else {
            this.value = "有";
        }
    }

    /**
     * Only the presence of mode selects this overload and its 是/否 wording; the value of mode is
     * not read.
     */
    public InfoListSubVO(String name, boolean value, int mode) {
        this.name = name;
        if (!value) {
            this.value = "否";
        } else {
            this.value = "是";
        }
    }

    /**
     * 0 gives "无" and every other int, negative included, gives "有".
     */
    public InfoListSubVO(String name, int value) {
        this.name = name;
        if (value == 0) {
            this.value = "无";
        } else {
            this.value = "有";
        }
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
