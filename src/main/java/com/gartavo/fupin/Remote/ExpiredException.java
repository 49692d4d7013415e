package com.gartavo.fupin.Remote;

/**
 * Carries no message; extends Throwable, so catch (Exception) misses it.
 */
public class ExpiredException extends Throwable {
}
