/*
 * Checked exception, because it extends Throwable directly, whose message is held in its own field
 * and returned by getMessage.
 */
package com.gartavo.fupin.Remote;

public class RemoteException extends Throwable {
    private String message;

    public RemoteException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
