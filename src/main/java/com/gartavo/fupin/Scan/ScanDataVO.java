/*
 * Mutable bean describing one scan outcome: a success flag, an error message and a config string,
 * plus num, name and address text fields. It has plain getters and setters with no validation, so
 * success stays false and every string stays null until set.
 */
package com.gartavo.fupin.Scan;

public class ScanDataVO {
    private boolean success;
    private String error_msg;
    private String config_str;
    private String num;
    private String name;
    private String address;

    public String getAddress() {
        return address;
    }

    public String getConfig_str() {
        return config_str;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setConfig_str(String config_str) {
        this.config_str = config_str;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
