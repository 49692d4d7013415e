/*
 * A checked signal raised for HTTP 403, which the request tasks turn into a no-permission message.
 */
package com.gartavo.fupin.Remote;

public class ForbiddenException extends Throwable {
}
