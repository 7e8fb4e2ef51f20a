/*
 * Helpers that turn epoch-second timestamps, given as numbers or strings, into display text such
 * as dates, months, days and relative times, and that produce current-timestamp strings. Several
 * of them swallow parse failures and return an empty string or null.
 */
package cn.albevex.cityquan.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

	@SuppressLint("SimpleDateFormat")
	public static String formatTime(long ts, String format) {

		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// Input is in seconds, and Date needs milliseconds.
		ts = ts * 1000;
		Date date = new Date(ts);
		return sdf.format(date);
	}

	public static String formatTimeString(String timeStamp, String format) {
		String time = "";
		try {
			// Values beyond the int range fail to parse, and any failure yields an empty string.
			time = formatTime(Integer.parseInt(timeStamp), format);
		} catch (Exception e) {
		}
		return time;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatSmartTime(String dateString) {
		if (null == dateString)
			return "";
		try {

			Long lt = new Long(dateString);
			Date date = new Date(lt * 1000);

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ");
			SimpleDateFormat todayFormat = new SimpleDateFormat("MM-dd HH:mm");
			String time = formatter.format(date);
			String todayTime = todayFormat.format(date);
			String currentTime = formatter.format(new Date());
			// Dates in the current year or later show as month-day and time; earlier years keep
			// the year-month-day form, which ends with a space.
			if (Integer.valueOf(currentTime.substring(0, 4)) <= Integer
					.parseInt(time.substring(0, 4))) {
				time = todayTime;
			}
			return time;
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDate(String formatDate) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");

		String date = "";
		try {
			// Parses and reformats with the same pattern; a ParseException leaves the result
			// empty.
			Date d = simple.parse(formatDate);
			long l = d.getTime();

			Long lt = new Long(l);

			Date date2 = new Date(lt);
			date = format.format(date2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String timestampSince(int seconds) {
		Date date = new Date();
		// Epoch seconds for the moment the given number of seconds ago, returned as a string.
		return "" + (date.getTime() / 1000 - seconds);
	}

	public static String currentTimestamp(Context ctx) {
		Date date = new Date();
		long fdate = date.getTime() / 1000;
		return "" + fdate;
	}

	public static String toDashDate(String strDate) {
		// Turns the Chinese year, month and day markers into a dash-separated form, which
		// WheelDatePicker splits on dashes.
		return strDate.replace("年", "-").replace("月", "-").replace("日", "");
	}

	public static String formatRelativeTime(String timeStampString) {
		String time = null;
		if (null == timeStampString)
			return "";
		try {
			// A zero timestamp shows as empty.
			if ("0".equals(timeStampString))
				return "";
			Long timeStampLong = new Long(timeStampString);
			long currentTimeStumpLong = Calendar.getInstance()
					.getTimeInMillis() / 1000;
			long diff = currentTimeStumpLong - timeStampLong;
			// A difference of 150 seconds gives 2 minutes and one of 3725 seconds gives 1 hour; a
			// day or more falls back to formatSmartTime.
			if (diff < 60l) {
				time = diff + "秒前";
			} else if (diff >= 60 && diff < 60 * 60) {
				time = (int) diff / 60 + "分钟前";
			} else if (diff >= 60 * 60 && diff < 24 * 60 * 60) {
				time = (int) diff / (60 * 60) + "小时前";
			} else
				return formatSmartTime(timeStampString);
			// A zero or negative difference, meaning a timestamp now or in the future, shows as
			// two seconds ago; a parse failure returns null.
			if (diff > 0)
				return time;
			return time = "2秒前";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatMonth(String timeStamp) {
		if (StringUtils.isBlankOrNull(timeStamp))
			return null;
		SimpleDateFormat format = new SimpleDateFormat("M");
		Long lt = new Long(timeStamp);
		Date date = new Date(lt * 1000);
		// Month number without zero padding, followed by the month character.
		return format.format(date) + "月";
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDay(String timeStamp) {
		if (StringUtils.isBlankOrNull(timeStamp))
			return null;
		SimpleDateFormat format = new SimpleDateFormat("dd");
		Long lng = Long.valueOf(timeStamp);
		Date date = new Date(lng * 1000);
		String formatTime = format.format(date);

		int i = dayDifference(date);

		// Today and yesterday replace the two-digit day with a word and a trailing space; other
		// days, including future ones, keep the number.
		if (i == 1 || i == 0) {
			formatTime = i == 0 ? "今天 " : "昨天 ";
		}
		return formatTime;
	}

	private static int dayDifference(Date date) {

		Calendar cal1 = Calendar.getInstance();
		cal1.set(Calendar.HOUR_OF_DAY, 0);
		cal1.set(Calendar.SECOND, 0);
		cal1.set(Calendar.MINUTE, 0);
		cal1.set(Calendar.MILLISECOND, 0);
		Date today = cal1.getTime();

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date);
		cal2.set(Calendar.HOUR_OF_DAY, 0);
		cal2.set(Calendar.SECOND, 0);
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.MILLISECOND, 0);
		Date current = cal2.getTime();

		// Difference between the two local midnights in whole days, positive when date is in the
		// past.
		return (int) TimeUnit.MILLISECONDS.toDays(today.getTime()
				- current.getTime());

	}
}
