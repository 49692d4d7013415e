/*
 * A checked signal that doRequest may throw; the request tasks handle it like an expired token and
 * call onExpired.
 */
package com.gartavo.fupin.Remote;

public class RetryException extends Throwable {
}
