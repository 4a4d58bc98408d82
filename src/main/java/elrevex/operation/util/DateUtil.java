/*
 * Converts between date text, Date and Calendar objects, and epoch-millisecond timestamps using
 * SimpleDateFormat patterns, most of which are held in the constants below. Methods that take a
 * pattern build a fresh formatter on each call; methods that take a SimpleDateFormat use the
 * caller's instance as given. Most parse failures are printed and then reported through a fallback
 * that differs by method: null, -1, 0, the current time, or an unchanged calendar. The comparison
 * and day-boundary helpers rely on str2ts and getMSecondsByDate, so they inherit those fallbacks.
 * The zone helpers turn the default zone's raw offset into signed minutes and render such minute
 * strings as GMT labels.
 */
package elrevex.operation.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    private static final boolean D = false;
    private static String TAG = "DateUtil";
    /**
     * Pattern strings for SimpleDateFormat. dateFormatYMDHMS is the fixed input format of
     * getStringByFormat(String, String), and dateFormatYMD drives the date-only helpers such as
     * compareDate, setCalendar, getDayAddByInput and getDayCount.
     */
    public static final String dateFormatYMDHM1 = "yyyy年MM月dd日 HH:mm:ss";
    public static final String dateFormatYYYYNMMYDD = "yyyy/MM/dd";
    public static final String dateFormatMMDDHHMM = "MM/dd HH:mm";
    public static final String dateFormatHMS = "HH:mm:ss";
    public static final String dateFormatYYYYNMMYDDHHMMSS = "yyyy/MM/dd HH:mm:ss";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYYYYMMDD = "yyyyMMdd";
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMDHMSSSS = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String dateFormatYMDHMSSSS_Simple = "yyyyMMddHHmmss.SSS";

    /**
     * Parses in the default locale and zone, so the result is a default Calendar set to the parsed
     * instant. A ParseException yields null, but an invalid pattern throws from the constructor
     * before the try.
     */
    public static Calendar getCalendarByFormat(String dateStr, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try {
            Calendar calendar = Calendar.getInstance();
            Date starttime = formatter.parse(dateStr);
            calendar.setTime(starttime);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The formatter is built outside the try, so an invalid pattern is thrown to the caller; only
     * failures while formatting are turned into a null result.
     */
    public static String getStringByFormat(Date date, String pattern) {
        String str = null;
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            str = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Only the output format is chosen by pattern; the input must always match dateFormatYMDHMS.
     * For example, "… 08:05:00" rendered with dateFormatHMS gives "08:05:00". Any failure,
     * including a bad pattern, returns null.
     */
    public static String getStringByFormat(String dateStr, String pattern) {
        String str = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatYMDHMS);
            Calendar calendar = new GregorianCalendar();
            Date starttime = simpleDateFormat.parse(dateStr);
            calendar.setTime(starttime);
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            str = format.format(calendar.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Long.parseLong is not guarded, so non-numeric text throws NumberFormatException to the
     * caller.
     */
    public static String getFormatDateString(String time, String pattern) {
        long l = Long.parseLong(time);
        return getFormatDateString(l, pattern);
    }

    /**
     * Has no try, unlike getStringByFormat(long, String), so a bad pattern throws instead of
     * returning null.
     */
    public static String getFormatDateString(long time, String pattern) {
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        return sf.format(new Date(time));
    }

    /**
     * Everything, including constructing the formatter, is inside the try, so any failure returns
     * null.
     */
    public static String getStringByFormat(long time, String pattern) {
        String str = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            str = format.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getCurrentDate(String pattern) {
        String str = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Calendar calendar = new GregorianCalendar();
            Date date = calendar.getTime();
            str = format.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * dataTime is seeded with the current time, so any failure returns roughly "now" rather than
     * an error value.
     */
    public static long convertToLongDateByFormat(String mTime, String pattern) {
        long dataTime = System.currentTimeMillis();
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            Date date = format.parse(mTime);
            dataTime = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataTime;
    }

    /**
     * SimpleDateFormat is lenient by default and parse(String) only needs a matching prefix, so
     * out-of-range fields such as month 13 roll over and trailing text is ignored; both still
     * count as a match. Only ParseException gives false, so null input throws.
     */
    public static boolean isStringMatchFormat(String mTime, String pattern) {
        boolean isMatch = true;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            format.parse(mTime);
        } catch (ParseException parseException) {
            isMatch = false;
        }
        return isMatch;
    }

    /**
     * Fixed to dateFormatYMDHMS. Failure is logged and returns 0, which is the same value as the
     * epoch instant itself.
     */
    public static long str2ts(String mtime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = format.parse(mtime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        } else {
            LogUtil.e(true, "time parse fail!!!!!!");
            return 0;
        }
    }

    /**
     * Unlike the single-argument overload, failure returns -1.
     */
    public static long str2ts(String mTime, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = null;
        try {
            date = format.parse(mTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        return date.getTime();
    }

    /**
     * The argument is passed to Date.setTime, so it is read as milliseconds since the epoch, and
     * the result uses the default zone; this reverses str2ts(String).
     */
    public static String ts2str(long mSeconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        date.setTime(mSeconds);
        return format.format(date);
    }

    /**
     * Uses the caller's formatter with its own zone and leniency settings; failure returns -1.
     */
    public static long getMSecondsByDate(String date, SimpleDateFormat simpleDateFormat) {
        Date date1 = null;
        try {
            date1 = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        return date1.getTime();
    }

    public static String getStrDateAndTimeByMSeconds(long milliSeconds, SimpleDateFormat simpleDateFormat) {
        Date date = new Date();
        date.setTime(milliSeconds);

        return simpleDateFormat.format(date);
    }

    /**
     * Keeps the text before the first space, so with dateFormatYMDHMS it returns the yyyy-MM-dd
     * part; if the formatted text has no space, the whole string is returned.
     */
    public static String getStrDateByMSeconds(long milliSeconds, SimpleDateFormat simpleDateFormat) {
        String date = getStrDateAndTimeByMSeconds(milliSeconds, simpleDateFormat);
        String[] dateArray = date.split(" ");
        return dateArray[0];
    }

    /**
     * The hour, minute and second getters all read the field in the default zone; for example, 0
     * ms in a UTC+8 zone gives hour 8 here.
     */
    public static int getHourByMSeconds(long milliSeconds) {
        Date date = new Date();
        date.setTime(milliSeconds);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinuteByMSeconds(long milliSeconds) {
        Date date = new Date();
        date.setTime(milliSeconds);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    public static int getSecondByMSeconds(long milliSeconds) {
        Date date = new Date();
        date.setTime(milliSeconds);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.SECOND);
    }

    /**
     * Same split rule as getStrDateByMSeconds, applied to text the caller already has.
     */
    public static String getDayByTime(String dateTime) {
        String[] dateArray = dateTime.split(" ");
        return dateArray[0];
    }

    /**
     * Unparsable inputs become -1, so they sort before every instant after the epoch, and two
     * unparsable strings compare as equal.
     */
    public static int compareTime(String time1, String time2, String pattern) {
        long t1, t2;
        t1 = str2ts(time1, pattern);
        t2 = str2ts(time2, pattern);
        if (t1 == t2) {
            return 0;
        } else if (t1 < t2) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Here unparsable inputs become 0 through str2ts, with the same equal-on-double-failure
     * effect.
     */
    public static int compareTime(String time1, String time2) {
        long t1, t2;
        t1 = str2ts(time1);
        t2 = str2ts(time2);
        if (t1 == t2) {
            return 0;
        } else if (t1 < t2) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * dateSelect is date-only, and the formatter must read date, a space, then HH:mm:ss. The
     * method compares the selected day's 00:00:00 with today's 23:59:59, which it gets by
     * formatting now and keeping the date part. It returns true only for days after today; if
     * today is day D, then D+1 gives true and D or earlier gives false. A parse failure returns
     * true.
     */
    public static boolean isMornThanToday(String dateSelect, SimpleDateFormat simpleDateFormat) {
        boolean bool;
        try {
            String dayBegin = "00:00:00";
            String selectDayTime = dateSelect + " " + dayBegin;
            long UIBeginDayTime = simpleDateFormat.parse(selectDayTime).getTime();

            String timeNow = simpleDateFormat.format(new Date());
            String todayDate = timeNow.split(" ")[0];
            String dayEnd = "23:59:59";
            String todayTime = todayDate + " " + dayEnd;
            long todayEndDayTime = simpleDateFormat.parse(todayTime).getTime();

            bool = UIBeginDayTime < todayEndDayTime ? false : true;
        } catch (ParseException e) {
            bool = true;
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * Same end-of-today bound with seconds precision, so an instant at or after today's
     * 23:59:59.000, including the final second of today, is already reported as true.
     */
    public static boolean isMornThanToday(long dateSelectMs, SimpleDateFormat simpleDateFormat) {
        boolean bool;
        try {
            String timeNow = simpleDateFormat.format(new Date());
            String todayDate = timeNow.split(" ")[0];
            String dayEnd = "23:59:59";
            String todayTime = todayDate + " " + dayEnd;
            long todayEndDayTime = simpleDateFormat.parse(todayTime).getTime();

            bool = dateSelectMs < todayEndDayTime ? false : true;
        } catch (ParseException e) {
            bool = true;
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * Calendar.add carries across month and year boundaries, so the last day of a month plus 1
     * gives the first of the next month, and a negative increase moves back. If parsing fails, the
     * calendar keeps its current time, so today's date is shifted instead.
     */
    public static String getDayAddByInput(String input, int increase) {
        String str = null;
        if (input == null) {
            return str;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateUtil.dateFormatYMD);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(input));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.DATE, increase);
        Date date = calendar.getTime();
        str = simpleDateFormat.format(date);
        return str;
    }

    /**
     * Anchoring at noon means subtracting 24 hours lands inside the previous calendar day even on
     * 23- or 25-hour DST days. The formatter must accept date plus " 12:00:00". A parse failure
     * gives -1 minus one day.
     */
    public static long getBDateByCurrentDate(String currDate, SimpleDateFormat simpleDateFormat) {
        long currDateMSeconds = getMSecondsByDate(currDate + " 12:00:00", simpleDateFormat);
        return currDateMSeconds - mOneDateMseconds;
    }

    /**
     * Mirror of getBDateByCurrentDate: noon of the next day, with the same noon anchoring and -1
     * failure propagation.
     */
    public static long getFDateByCurrentDate(String currDate, SimpleDateFormat simpleDateFormat) {
        long currDateMSeconds = getMSecondsByDate(currDate + " 12:00:00", simpleDateFormat);
        return currDateMSeconds + mOneDateMseconds;
    }

    /**
     * 86,400,000 ms, small enough that the int product is exact before it is widened to long.
     */
    private static final long mOneDateMseconds = 24 * 60 * 60 * 1000;

    /**
     * 比较大小情况：compareDate("2014-01-18","2014-03-21"); 返回值大于0 那么
     * 日期#1 大于 日期#2；返回值小于0 那么 日期#1 小于 日期#2；
     * 返回值等于0 那么 日期#1 等于 日期#2 或日期解析异常
     *
     * @param date1
     * @param date2
     * @return
     */
    public static int compareDate(String date1, String date2) {
        // Because parse reads only a matching prefix, any time after the date is ignored, so two
        // times on the same day compare as 0. Failures of any kind, including null, also give 0.
        int result = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateUtil.dateFormatYMD, Locale.getDefault());
        try {
            Date compareDate1 = simpleDateFormat.parse(date1);
            Date compareDate2 = simpleDateFormat.parse(date2);
            result = compareDate1.compareTo(compareDate2);// 是compareTo方法。不是equals方法
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets the calendar to midnight of the date in the default zone. Only ParseException is
     * caught, so on failure the calendar is left unchanged.
     */
    public static void setCalendar(Calendar calendar, String date) {
        if (calendar == null) {
            return;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateUtil.dateFormatYMD, Locale.getDefault());
        try {
            calendar.setTime(simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The formatter uses the default zone, not the calendar's own zone, to pick the date.
     */
    public static String getDateTime(Calendar calendar) {
        SimpleDateFormat dateformat = new SimpleDateFormat(DateUtil.dateFormatYMD, Locale.getDefault());
        String date = dateformat.format(calendar.getTime());
        return date;
    }

    /**
     * Same value as System.currentTimeMillis().
     */
    public static long getTime() {
        Date date = new Date();
        return date.getTime();

    }

    public static String getDateTime(Date date) {
        SimpleDateFormat dateformat = new SimpleDateFormat(DateUtil.dateFormatYMD, Locale.getDefault());
        String datestr = dateformat.format(date);
        return datestr;
    }

    /**
     * Year and month only, for example "…-03", in the default zone.
     */
    public static String getDateTime_Month(Date date) {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        String datestr = dateformat.format(date);
        return datestr;
    }

    public static String getCurrentDateTime() {
        SimpleDateFormat dateformat = new SimpleDateFormat(DateUtil.dateFormatYMD, Locale.getDefault());
        String datestr = dateformat.format(new Date());
        return datestr;
    }

    /**
     * Today's date in the compact yyyyMMdd form, without separators.
     */
    public static String getCurrentDateTimeForTempPassword() {
        SimpleDateFormat dateformat = new SimpleDateFormat(DateUtil.dateFormatYYYYMMDD, Locale.getDefault());
        String datestr = dateformat.format(new Date());
        return datestr;
    }

    // 计算两个日期之间的周数偏移
    public static int getTwoWeekOffset(String startDate, String endDate) {
        long sunday1 = getDayCount(startDate);
        long sunday2 = getDayCount(endDate);
        long ddays = sunday2 - sunday1;
        int weekOffset = (int) ddays / 7;
        return weekOffset;
    }

    /*
     * 返回自纪元起的天数减去该日期的星期序号（DAY_OF_WEEK）
     */
    public static long getDayCount(String date) {
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat dateformat = new SimpleDateFormat(DateUtil.dateFormatYMD, Locale.getDefault());
        try {
            mCalendar.setTime(dateformat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayofw = mCalendar.get(Calendar.DAY_OF_WEEK);
        long ct = mCalendar.getTimeInMillis() / (1000 * 60 * 60 * 24);
        ct -= dayofw;

        return ct;
    }

    /**
     * Uses the deprecated getYear (years since 1900) and zero-based getMonth in the default zone.
     * The +1 offsets cancel, and days are ignored; for example, November to February of the next
     * year gives 12 + (2 - 11) = 3.
     */
    public static int getTwoMonthOffset(Date date1, Date date2) {
        int year = date1.getYear();
        int month = date1.getMonth() + 1;
        int nyear = date2.getYear();
        int nmonth = date2.getMonth() + 1;
        return (nyear - year) * 12 + (nmonth - month);
    }

    /**
     * 时区转换：返回默认时区相对 UTC 的偏移分钟数，正数带 "+"
     */
    public static String zoneSwitchMinute() {
        TimeZone timeZone = TimeZone.getDefault();
        int intZone = timeZone.getRawOffset() / 60000;
        if (intZone > 0) {
            return "+" + intZone;
        }

        return String.valueOf(intZone);
    }

    /**
     * Expects zoneSwitchMinute output. "0" is handled first; otherwise the first character is
     * treated as a sign and copied verbatim, so the input needs a leading sign. For example,
     * "+480" with flag true gives "UTC/GMT+08:00", and "-330" with flag false gives "GMT-05:30".
     */
    public static String minuteSwitchZone(String minute, boolean flag) {
        if (minute == null) {
            return null;
        }
        if (minute.equals("0")) {
            if (flag) {
                return "UTC/GMT+00:00";
            } else {
                return "GMT+00:00";
            }
        }
        String indexStr = minute.substring(0, 1);
        minute = minute.substring(1);
        int h = Integer.parseInt(minute) / 60;
        int m = Integer.parseInt(minute) % 60;
        String hour = h + "";
        if (h < 10) {
            hour = "0" + h;
        }
        String ms = m + "";
        if (m < 10) {
            ms = "0" + m;
        }
        if (flag) {
            return ("UTC/GMT" + indexStr + hour + ":" + ms);
        }
        return ("GMT" + indexStr + hour + ":" + ms);
    }
}
