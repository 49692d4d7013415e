/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.gartavo.fupin.PoolInfo.VO;

public class FamilyPeopleDetailVO {
}
