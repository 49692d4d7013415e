/*
 * Receives a ResultTVO request's outcome: expiry, success, or status-coded error.
 */
package com.gartavo.fupin.Remote;

public interface TvoCallback<T> {
    public void onExpired();
    public void onSuccess(ResultTVO<T> data);
    public void onError(int status, String message);
}
