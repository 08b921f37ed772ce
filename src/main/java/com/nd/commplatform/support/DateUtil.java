package com.nd.commplatform.support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期解析
 */
public class DateUtil {

	/**
	 * Returns null when the text does not match the format.
	 */
	public static Date parse(String text, String format) {
		try {
			// A new formatter is created on each call, so shared state is never touched from
			// several threads.
			return new SimpleDateFormat(format).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
