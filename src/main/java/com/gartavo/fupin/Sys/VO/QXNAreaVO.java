/*
 * Declares an empty type with no fields or methods.
 */
package com.gartavo.fupin.Sys.VO;

public class QXNAreaVO {

}
