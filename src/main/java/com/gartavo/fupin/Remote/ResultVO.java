/*
 * A response envelope holding one data object, a status and a leftTime that defaults to 0. success
 * and noRight test status 200 and 403. getMessage falls back to a fixed text when message is null.
 * RequestTask uses success to choose between onSuccess and onError.
 */
package com.gartavo.fupin.Remote;

//泛型(Generics)
public class ResultVO<T> {
    private String message;
    private T data;
    private int status;
    private long leftTime = 0;

    public T getData() {
        return data;
    }

    public long getLeftTime() {
        return leftTime;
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

    public void setData(T data) {
        this.data = data;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A status missing from the JSON stays 0, so the response counts as an error, not a success.
     */
    public boolean success() {
        return status == 200;
    }
}
