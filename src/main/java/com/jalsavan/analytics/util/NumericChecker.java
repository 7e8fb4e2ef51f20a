/*
 * Returns true only for non-empty strings made entirely of ASCII digits 0-9, so 007 passes while
 * -1, 1.5 and null fail.
 */
package com.jalsavan.analytics.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class NumericChecker {

	public static boolean isNumeric(String parm){
		if (TextUtils.isEmpty(parm)) {
			return false;
		}
		Pattern pattern = Pattern.compile("[0-9]*");
	    return pattern.matcher(parm).matches();
	}
}
