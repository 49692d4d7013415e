/*
 * A response envelope whose data is a list. status 200 means success, 401 is reported by tokenOut
 * and 403 by noRight. getMessage gives a fixed fallback text when the server sent no message.
 * TvoRequestTask relies on success to choose between onSuccess and onError.
 */
package com.gartavo.fupin.Remote;

import java.util.ArrayList;

//泛型(Generics)
public class ResultTVO<T> {
    private String message;
    private ArrayList<T> data;

    private int status;


    public ArrayList<T> getData() {
        return data;
    }

    public String getMessage() {
        return message == null ? "系统出错" : message;
    }

    public int getStatus() {
        return status;
    }


    public boolean noRight() {
        return status == 403;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Only exactly 200 counts as success; any other value, including the default 0 when the field
     * is missing, is treated as an error.
     */
    public boolean success() {
        return status == 200;
    }

    public boolean tokenOut() {
        return status == 401;
    }
}
