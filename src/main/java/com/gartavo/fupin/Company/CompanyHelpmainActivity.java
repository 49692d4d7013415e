/*
 * Declares an empty FragmentActivity subclass with no members, layout or lifecycle code of its
 * own.
 */
package com.gartavo.fupin.Company;

public class CompanyHelpmainActivity extends android.support.v4.app.FragmentActivity {


}
