package com.gartavo.fupin.Remote;

/**
 * Carries no message; unchecked, because HttpClientUtil rethrows it undeclared.
 */
public class ExpiredException extends RuntimeException {
}
