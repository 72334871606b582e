/*
 * Formats and parses dates with a shared dd/MM/yyyy HH:mm:ss pattern in the default time zone. It
 * also turns millisecond durations into "days, HH:mm:ss" strings and counts the calendar days or
 * months an interval touches. Every formatter except the UTC one is static and reused across
 * calls, so the methods that use them are synchronized.
 */
package art.library.utils.common;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	private static SimpleDateFormat formato1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	private static DecimalFormat formato2 = new DecimalFormat("00");

	/**
	 * A non-positive timestamp gives an empty string instead of a date.
	 */
	public static synchronized String getddMMyyyHHmmss(long timestamp) {
		if (timestamp > 0)
			return formato1.format(Long.valueOf(timestamp));
		return "";
	}

	/**
	 * Returns 0 when the text does not parse, including null input.
	 */
	public static synchronized long getTimestamp(String date) {
		try {
			return formato1.parse(date).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	public static synchronized String getTimeDifference(long timestamp) {
		// Example: a difference of 90061000 ms splits into 1 day, 1 h, 1 min and 1 s, giving "1,
		// 01:01:01". With no whole day, the day part is omitted.
		long difference = System.currentTimeMillis() - timestamp;
		int dias = (int) (difference / 86400000L);
		int horas = (int) ((difference - dias * 86400000L) / 3600000L);
		int minutos = (int) ((difference - dias * 86400000L - horas * 3600000L) / 60000L);
		int segundos = (int) ((difference - dias * 86400000L - horas * 3600000L - minutos * 60000L) / 1000L);

		String result = "";
		if (dias > 0)
			result += dias + ", ";
		result += formato2.format(horas) + ":";
		result += formato2.format(minutos) + ":";
		result += formato2.format(segundos);
		return result.trim();
	}

	public static synchronized String getTimeDifference(long starttime, long endtime) {
		// Uses the same layout as the one-argument form, measured from starttime to endtime.
		long difference = endtime - starttime;
		int dias = (int) (difference / 86400000L);
		int horas = (int) ((difference - dias * 86400000L) / 3600000L);
		int minutos = (int) ((difference - dias * 86400000L - horas * 3600000L) / 60000L);
		int segundos = (int) ((difference - dias * 86400000L - horas * 3600000L - minutos * 60000L) / 1000L);

		String result = "";
		if (dias > 0)
			result += dias + ", ";
		result += formato2.format(horas) + ":";
		result += formato2.format(minutos) + ":";
		result += formato2.format(segundos);
		return result.trim();
	}

	/**
	 * Treats the argument as a duration, not a point in time, and drops seconds, so 3720000 ms
	 * gives "01:02". A day part is followed by a comma and two spaces.
	 */
	public static synchronized String getTimeddHHMM(long timestamp) {
		long difference = timestamp;
		int dias = (int) (difference / 86400000L);
		int horas = (int) ((difference - dias * 86400000L) / 3600000L);
		int minutos = (int) ((difference - dias * 86400000L - horas * 3600000L) / 60000L);

		String result = "";
		if (dias > 0)
			result += dias + ",  ";
		result += formato2.format(horas) + ":";
		result += formato2.format(minutos);
		return result.trim();
	}

	public static synchronized String getTimeddHHMMSS(long timestamp) {
		long difference = timestamp;
		int dias = (int) (difference / 86400000L);
		int horas = (int) ((difference - dias * 86400000L) / 3600000L);
		int minutos = (int) ((difference - dias * 86400000L - horas * 3600000L) / 60000L);
		int segundos = (int) ((difference - dias * 86400000L - horas * 3600000L - minutos * 60000L) / 1000L);

		String result = "";
		if (dias > 0)
			result += dias + ", ";
		result += formato2.format(horas) + ":";
		result += formato2.format(minutos) + ":";
		result += formato2.format(segundos);
		return result.trim();
	}

	public static int getDayOfWeek(Calendar calendar) {
		// Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7. Sunday gives 0 here and is
		// moved to 7.
		int day = (calendar.get(Calendar.DAY_OF_WEEK) - 1);
		if (day == 0)
			day = 7;
		return day;
	}

	/**
	 * Counts calendar days touched, inclusive: both ends are truncated to local midnight and start
	 * steps one day at a time until it passes end. The same day gives 1, 23:00 Monday to 01:00
	 * Tuesday gives 2, and an end before start gives 0.
	 */
	public static int getNumberDifferentDays(long starttime, long endtime) {
		Calendar calendarStart = Calendar.getInstance();
		calendarStart.setTimeInMillis(starttime);
		calendarStart.set(Calendar.HOUR_OF_DAY, 0);
		calendarStart.set(Calendar.MINUTE, 0);
		calendarStart.set(Calendar.SECOND, 0);
		calendarStart.set(Calendar.MILLISECOND, 0);

		Calendar calendarEnd = Calendar.getInstance();
		calendarEnd.setTimeInMillis(endtime);
		calendarEnd.set(Calendar.HOUR_OF_DAY, 0);
		calendarEnd.set(Calendar.MINUTE, 0);
		calendarEnd.set(Calendar.SECOND, 0);
		calendarEnd.set(Calendar.MILLISECOND, 0);

		int days = 0;
		while (calendarStart.getTimeInMillis() <= calendarEnd.getTimeInMillis()) {
			calendarStart.add(Calendar.DAY_OF_MONTH, 1);
			days++;
		}
		return days;
	}

	/**
	 * Counts the same way as getNumberDifferentDays, at month granularity, so January 31 to
	 * February 1 gives 2.
	 */
	public static int getNumberDifferentMonths(long starttime, long endtime) {
		Calendar calendarStart = Calendar.getInstance();
		calendarStart.setTimeInMillis(starttime);
		calendarStart.set(Calendar.DAY_OF_MONTH, 1);
		calendarStart.set(Calendar.HOUR_OF_DAY, 0);
		calendarStart.set(Calendar.MINUTE, 0);
		calendarStart.set(Calendar.SECOND, 0);
		calendarStart.set(Calendar.MILLISECOND, 0);

		Calendar calendarEnd = Calendar.getInstance();
		calendarEnd.setTimeInMillis(endtime);
		calendarEnd.set(Calendar.DAY_OF_MONTH, 1);
		calendarEnd.set(Calendar.HOUR_OF_DAY, 0);
		calendarEnd.set(Calendar.MINUTE, 0);
		calendarEnd.set(Calendar.SECOND, 0);
		calendarEnd.set(Calendar.MILLISECOND, 0);

		int months = 0;
		while (calendarStart.getTimeInMillis() <= calendarEnd.getTimeInMillis()) {
			calendarStart.add(Calendar.MONTH, 1);
			months++;
		}
		return months;
	}

	public static String getTimestampUTC(long timestamp) {
		// Creates a new formatter on each call, fixed to UTC, with milliseconds and a literal Z
		// suffix.
		SimpleDateFormat ISO8601DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		ISO8601DATEFORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
		return ISO8601DATEFORMAT.format(new Date(timestamp));
	}

}
