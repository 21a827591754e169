/*
 * Base adapter that reports an empty list and returns null views, plus three helpers its
 * subclasses use when filling rows. The helpers give the baby's age at a record date, a relative
 * "ago" or "later" label for a comment time, and a decoding of leftover HTML entities. Subclasses
 * override the four BaseAdapter methods, and AdapterEventView calls getBabyYMD and
 * HtmlFliterReverse from its getView.
 */
package com.jalritec.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LanbaooAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Subtracts calendar fields and borrows to give the years, months and, unless YMDOnly, days
     * between BirthDate and RecordDate. A record at or before birth gets a birth or
     * days-before-birth label instead. Both dates must be non-null, and Calendar uses the default
     * time zone.
     */
    public static String getBabyYMD(Date RecordDate, Date BirthDate,
            Boolean YMDOnly) {
        Date date = RecordDate;
        // This is a gap in milliseconds. Any positive value takes the calendar branch, so a record
        // a few hours after birth on the same day shows 0岁0个月0天.
        Long days = date.getTime() - BirthDate.getTime();
        String sDays = "";
        if (days > 0) {
            Calendar aDayCalendar = Calendar.getInstance();
            aDayCalendar.setTime(date);
            Calendar birthdayCalendar = Calendar.getInstance();
            birthdayCalendar.setTime(BirthDate);
            int aDayToatalDays = aDayCalendar.get(Calendar.DAY_OF_MONTH)
                    - birthdayCalendar.get(Calendar.DAY_OF_MONTH);
            int aDayToatalMonths = aDayCalendar.get(Calendar.MONTH)
                    - birthdayCalendar.get(Calendar.MONTH);
            int aDayToatalYears = aDayCalendar.get(Calendar.YEAR)
                    - birthdayCalendar.get(Calendar.YEAR);

            // Borrow a month when the day of month has not yet been reached. For example, birth
            // day 25 and record day 10 give -15, and a 30-day previous month turns that into 15
            // days with one month fewer. A birth day past that month's end counts from its end.
            if (aDayToatalDays < 0) {
                aDayToatalMonths = aDayToatalMonths - 1;
                aDayCalendar.add(Calendar.MONTH, -1);

                int Day = aDayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);// 算日期在该月的最值

                aDayToatalDays += Math.max(Day, birthdayCalendar.get(Calendar.DAY_OF_MONTH));
            }

            // Borrow a year: a year difference of 3 and a month difference of -3 become 2 years 9
            // months. After a day borrow the month difference can reach -12, which maps to 0.
            // Birth on the 25th of December and a record on the 10th of January of the next year
            // give 0 years 0 months 16 days.
            if (aDayToatalMonths < 0) {
                aDayToatalMonths = (aDayToatalMonths + 12) % 12;
                aDayToatalYears = aDayToatalYears - 1;
            }

            if (YMDOnly) {
                sDays = aDayToatalYears + "岁" + aDayToatalMonths + "个月";
            } else {
                sDays = aDayToatalYears + "岁" + aDayToatalMonths + "个月"
                        + aDayToatalDays + "天";
            }
        } else {
            // 当天出生
            if (Math.abs(days / (1000 * 60 * 60 * 24)) == 0) {
                sDays = "宝贝出生了~";
            } else {
                sDays = "出生前" + Math.abs(Math.round(days / (86400000F))) + "天";
            }

        }
        return sDays;
    }

    /**
     * Labels how far CommentCreatedDate is from now: seconds, minutes, hours or days ago or later
     * within seven days, otherwise a formatted date. The largest threshold reached picks the unit,
     * then the count is rounded, so 90 minutes ago gives round(1.5) = 2, shown as 2小时前.
     */
    public String getCommentTimeGap(Date CommentCreatedDate) {

        Date nowDate = new Date(System.currentTimeMillis());
        Long gap = nowDate.getTime() - CommentCreatedDate.getTime();
        String gapFormat = "";
        if (gap > 0) {
            // Seven days is 604,800,000 ms, which still fits in an int.
            if (gap <= (7 * 24 * 3600 * 1000)) {
                if (gap >= (24 * 3600 * 1000)) {
                    gap = Math.abs(gap);
                    gapFormat = Math.round(gap / (86400000F)) + "天前";
                } else {
                    if (gap >= (3600 * 1000)) {
                        gap = Math.abs(gap);
                        gapFormat = Math.round(gap / (3600000F)) + "小时前";
                    } else {
                        if (gap >= (60 * 1000)) {
                            gap = Math.abs(gap);
                            gapFormat = Math.round(gap / (60000F)) + "分钟前";
                        } else {
                            gap = Math.abs(gap);
                            gapFormat = Math.round(gap / (1000F)) + "秒前";
                        }

                    }
                }

            } else {
                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                gapFormat = mSimpleDateFormat.format(CommentCreatedDate);
            }
        } else {
            // 在未来的情况。
            if (Math.abs(gap) <= (7 * 24 * 3600 * 1000)) {
                // A gap of exactly zero lands in this branch and prints 0秒后. Rounding here works
                // on negative values, so 1.5 days ahead gives round(-1.5) = -1, shown as 1天后.
                if (Math.abs(gap) >= (24 * 3600 * 1000)) {
                    gapFormat = Math.abs(Math.round(gap / (86400000F))) + "天后";
                } else {
                    if (Math.abs(gap) >= (3600 * 1000)) {
                        gapFormat = Math.abs(Math.round(gap / (3600000F))) + "小时后";
                    } else {
                        if (Math.abs(gap) >= (60 * 1000)) {
                            gapFormat = Math.abs(Math.round(gap / (60000F))) + "分钟后";
                        } else {
                            gapFormat = Math.abs(Math.round(gap / (1000F))) + "秒后";
                        }

                    }
                }

            } else {
                // Beyond seven days ahead only the date is shown, after the 在未来 prefix.
                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd");
                gapFormat = "在未来 "
                        + mSimpleDateFormat.format(CommentCreatedDate);
            }
        }
        return gapFormat;
    }

    /**
     * The order matters. Because &amp; is decoded first, text like "&amp;lt;" ends up as "<". The
     * argument must be non-null. The patterns contain no regex metacharacters, so replaceAll
     * matches them literally.
     */
    public String HtmlFliterReverse(String comment) {
        // 把已经转义过的&amp;转化成&
        comment = comment.replaceAll("&amp;", "&");
        // 把已经转义过的&lt;转化成<
        comment = comment.replaceAll("&lt;", "<");
        // 把已经转义过的&gt;转化成>
        comment = comment.replaceAll("&gt;", ">");
        // 把已经转义过的<br>转化成\n
        comment = comment.replaceAll("<br>", "\n");
        // 把已经转义过的&quot;转化成"
        comment = comment.replaceAll("&quot;", "\"");
        // 把已经转义过的&nbsp;转化成空格
        comment = comment.replaceAll("&nbsp;", " ");
        // 把已经转义过的&acute;转化成'
        comment = comment.replaceAll("&acute;", "'");
        return comment;

    }

}
