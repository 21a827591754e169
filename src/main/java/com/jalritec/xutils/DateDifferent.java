/*
 * Static date helpers: a clock (getDateFromNet) that uses either system time or an
 * elapsed-realtime offset, a conversion to GMT+8 wall-clock time, an age difference in years,
 * months and days, checks for today and yesterday, and format and parse helpers. mSince, mWhen and
 * mIsLocalTime are private and never reassigned in the class, so getDateFromNet always takes the
 * System.currentTimeMillis branch.
 */
package com.jalritec.xutils;

import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 计算时间日期类
 */
public final class DateDifferent {
	
	/**
	 * When mIsLocalTime is false, the current time is mWhen plus the elapsed realtime passed since
	 * mSince.
	 */
	private static long mSince = 0;
	private static long mWhen = 0;
	private static boolean mIsLocalTime = true;

	/**
	 * Returns "" for null or the epoch itself. If oldTime falls in a different year than now, the
	 * full date and time are shown; otherwise only month, day and time.
	 */
	public static String getTimeDiff(Date oldTime) {
		String timeText = "";
		if (oldTime == null || oldTime.getTime() == 0)
			return "";

		Date today = getDateFromNet();
		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		long diffDate = cal.getTime().getTime() - oldTime.getTime();
		if (oldTime.getYear() != cal.getTime().getYear()) {
			timeText = converDatetoString(oldTime, -1); //2012-04-05 10:24
		} else {
			timeText = converDatetoString(oldTime, -2);//10-06 12:30
		}
		return timeText;
	}
	
	/**
	 * 如果获取网络时间失败，则使用系统时间
	 */
	public static Date getDateFromNet() {
		return mIsLocalTime ? getDateAsGMT8(System.currentTimeMillis()) : getDateAsGMT8(SystemClock.elapsedRealtime() - mSince + mWhen);
	}
	
	/**
	 * Reads the GMT+8 wall-clock fields and rebuilds a Date from them in the device zone, so the
	 * result's local fields show GMT+8 time and milliseconds are dropped. For example, on a UTC
	 * device an input of 00:00 UTC yields a Date reading 08:00.
	 */
	public static Date getDateAsGMT8(long time) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		c.setTimeInMillis(time);
		// The deprecated Date constructor takes the year as an offset from 1900.
		Date date = new Date(c.get(Calendar.YEAR)-1900, c.get(Calendar.MONTH), c.get(Calendar.DATE), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
		return date;
	}
	
	public static long getNetTime(){
		Date date = getDateFromNet();
		return date.getTime();
	}
	
	public static boolean isLocalTime() {
		return mIsLocalTime;
	}
	/**
	 * A null birth date yields {1, 0, 0, 0}.
	 */
	public static int[] computeHowOld(Date birthDateSrc) {
		int [] result = new int[4];
		result[0] = 1;
		if (birthDateSrc != null) {
			result = computeHowOld(birthDateSrc.getTime());
		}
		return result;
	}
	/**
	 * 根据当前时间到生日计算年龄
	 * @param birthDateSrc 生日毫秒数
	 * @return {是否早于当前时间(1/0), 年, 月, 日}
	 */
	public static int[] computeHowOld(long birthDateSrc) {
		int [] result = new int[4];
		int future = 1;
		long currentDateSrc = getNetTime();
		// If the birth time is in the future, the two times are swapped so the fields stay
		// non-negative, and result[0] becomes 0 to mark the direction.
		if(currentDateSrc < birthDateSrc){
			long tSrc = currentDateSrc;
			currentDateSrc = birthDateSrc;
			birthDateSrc = tSrc;
			future = 0;
		}

		Calendar currentDate = Calendar.getInstance();
		currentDate.setTimeInMillis(currentDateSrc);
		Calendar birthDate = Calendar.getInstance();
		birthDate.setTimeInMillis(birthDateSrc);
		int diffyear = 0;
		int diffmonth = 0;
		int diffday = 0;

		int diff_yearNow = currentDate.get(Calendar.YEAR);// 当前的年份
		int diff_yearBirth = birthDate.get(Calendar.YEAR);

		int diff_monthNow = currentDate.get(Calendar.MONTH);
		int diff_monthBirth = birthDate.get(Calendar.MONTH);

		int diff_dayNow = currentDate.get(Calendar.DATE);
		int diff_dayBirth = birthDate.get(Calendar.DATE);

		diffday = diff_dayNow - diff_dayBirth;

		// Borrow a month: with 3 May now and 20 April birth, diffday -17 plus 30 (April's length) =
		// 13, month moves back by one. A birth day past the previous month's end counts from its end.
		if (diffday < 0) {
			Calendar previousMonth = (Calendar) currentDate.clone();
			previousMonth.add(Calendar.MONTH, -1);
			int maxDate = Math.max(previousMonth.getActualMaximum(Calendar.DATE), diff_dayBirth);
			diffday = diffday + maxDate;
			diff_monthNow = diff_monthNow - 1;
		}
		diffmonth = diff_monthNow - diff_monthBirth;
		// Borrowing a year: with March (2) now and October (9) at birth, -7 + 12 gives 5 months,
		// and the current year drops by one.
		if (diffmonth < 0) {
			// Calendar.MONTH is zero-based, so the month count is max + 1
			int monthsInYear = currentDate.getActualMaximum(Calendar.MONTH) + 1;
			diffmonth = diffmonth + monthsInYear;
			diff_yearNow = diff_yearNow - 1;
		}
		diffyear = diff_yearNow - diff_yearBirth;
		
		result[0] = future;
		result[1] = diffyear;
		result[2] = diffmonth;
		result[3] = diffday;
		return result;
	}
	/**
	 * True when date falls within the 24 hours before today's local midnight.
	 */
	public static boolean judgeYesterday(Date date) throws ParseException {
		boolean bflag = false;
		Date todayMidnight = new Date();
		// Local midnight is found by formatting today as a date-only string and parsing it back in
		// the default zone.
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
		String todayText = simpledateformat.format(todayMidnight);
		todayMidnight = simpledateformat.parse(todayText);
		// Both bounds are strict, so midnight itself and exactly 24 hours before it are excluded.
		if ((todayMidnight.getTime() - date.getTime() > 0)
				&& (todayMidnight.getTime() - date.getTime() < 1000 * 60 * 60 * 24))
			bflag = true;
		return bflag;
	}
	/**
	 * True when date is after local midnight and less than 24 hours later; exactly midnight
	 * is excluded.
	 */
	public static boolean judgeToday(Date date) throws ParseException {
		boolean bflag = false;
		Date todayMidnight = new Date();
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
		String todayText = simpledateformat.format(todayMidnight);
		todayMidnight = simpledateformat.parse(todayText);
		// A date exactly 24 hours after midnight is also excluded.
		if ((todayMidnight.getTime() - date.getTime() > -1000 * 60 * 60 * 24)
				&& (todayMidnight.getTime() - date.getTime() < 0))
			bflag = true;
		return bflag;
	}

	/**
	 * Any kind not listed keeps the yyyy-MM-dd default, the same output as kind 6. Kinds 0 and -1
	 * give the same pattern.
	 */
	public static String converDatetoString(Date d, int kind) {
		if (d == null)
			return "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		switch (kind) {
		case 3:// MM-dd
			sdf = new SimpleDateFormat("MM-dd");
			break;
		case 4:// yyyy
			sdf = new SimpleDateFormat("yyyy");
			break;
		case 6:// yyyy-MM-dd
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			break;
		case 12:
			sdf = new SimpleDateFormat("HH:mm"); // 24小时制
			break;
		case 13:
			sdf = new SimpleDateFormat("mm:ss");
			break;
		case -1:
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			break;
		case -2:
			sdf = new SimpleDateFormat("MM-dd HH:mm");
			break;
		case -3:
			sdf = new SimpleDateFormat("yyMMddHHmmss");
			break;
		case -5:
			sdf = new SimpleDateFormat("d");
			break;
		case -6:
			sdf = new SimpleDateFormat("y");
			break;
		case 0:
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			break;
		}
		// 统一按GMT+8时区格式化
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return sdf.format(d);
	}

	public static Date coverStringToDate(String str) {
		try {
			String strPattern = "yyyy-MM-dd";
			SimpleDateFormat sdf = new SimpleDateFormat(strPattern);
			// Parsed in the device's default zone; an unparseable or null string is caught and
			// returns null.
			return sdf.parse(str);
		} catch (Exception e) {
			return null;
		}
	}

	public static Date coverStringToDateTime(String str) {
		try {
			// The two-digit year is resolved by SimpleDateFormat to a year within 80 years before
			// or 20 years after now.
			String strPattern = "yy/MM/dd HH:mm";
			SimpleDateFormat sdf = new SimpleDateFormat(strPattern);
			return sdf.parse(str);
		} catch (Exception e) {
			return null;
		}
	}
}
