/*
 * Receives a ResultVO request's outcome: expiry, success, or status-coded error.
 */
package com.gartavo.fupin.Remote;

public interface VoCallback<T> {
    public void onExpired();
    public void onSuccess(ResultVO<T> data);
    public void onError(int status, String message);
}
