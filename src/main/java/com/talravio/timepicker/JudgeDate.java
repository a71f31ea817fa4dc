/*
 * Checks text against a SimpleDateFormat pattern with lenient parsing turned off. Impossible dates
 * such as 30 February therefore fail, and the parse must use up the whole text, so trailing
 * characters also fail.
 */
package com.talravio.timepicker;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * 判断字符串是否为给定格式的日期
 */
public class JudgeDate {

	/**
	 * Whether the whole text is a date in the pattern, read strictly (no rolled-over fields).
	 */
	public static boolean isDate(String text, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		return format.parse(text, position) != null && position.getIndex() == text.length();
	}
}
