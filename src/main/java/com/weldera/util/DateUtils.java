/*
 * Formats a Date as text, building a new SimpleDateFormat on each call.
 */
package com.weldera.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	// the date as yyyy-MM-dd
	public static String getYearMonthDay(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
