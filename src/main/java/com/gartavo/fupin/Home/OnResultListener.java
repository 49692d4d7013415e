/*
 * Callback with a single method that hands its implementer one boolean, named is_show.
 */
package com.gartavo.fupin.Home;

public interface OnResultListener {

	void onResult(boolean is_show);
}
