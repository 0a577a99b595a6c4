/*
 * Parses and formats dates with a new SimpleDateFormat on every call, always in the US locale.
 */
package com.mellerel.superutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SuperDateUtil {
	/** The date, or null where the text doesn't parse. */
	public static Date parseDate(String text, String pattern) {
		try {
			// The formatter is lenient, so a month of 13 rolls into the next year instead of
			// failing. parse also ignores text after a match.
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}
}
