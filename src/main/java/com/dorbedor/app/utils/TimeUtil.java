/*
 * Turns epoch milliseconds and date strings into display text, mostly Chinese day labels (今天, 昨天,
 * 前天) followed by clock time, and parses fixed-pattern strings back into Date or millis. The
 * string converters share one shape: null or empty input gives "", DateUtils.stringToDate parses
 * the text with a given pattern, a null result gives "", and one of the static formatter fields
 * renders the rest. Relative labels are measured against the device clock and default time zone.
 * time() chooses between a minute count, converTime and getPrefix by how long ago the instant was.
 * The remaining methods format second counts, month gaps and a weekday tag.
 */
package com.dorbedor.app.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间转换工具类
 *
 */
@SuppressLint("SimpleDateFormat") public class TimeUtil {

    /**
     * Day-only pattern that dateDiff and getPrefix use to parse today's date; getPrefix also uses
     * it to print older dates.
     */
    private static String format="yyyy-MM-dd";

    /**
     * These formatters are static and reused by every caller. DAY_FORMAT reduces a Date to its
     * calendar day, so two instants can be compared as strings.
     */
    static SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat DAY_HOUR_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    static SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat NTR_FORMAT = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    /**
     * Has three spaces between date and time; coverTimesss parses with the same spacing.
     */
    public static SimpleDateFormat myOrder_FORMAT = new SimpleDateFormat("MM月dd日   HH:mm");

    /**
     * 转换时间
     *
     * @param time
     * @return
     */
    public static String converTime(long time) {
        String timeStr;
        // currentSeconds is today's local 00:00, so timeGap counts back from midnight and follows
        // calendar days. For example, 23:00 yesterday gives 3600 > 0 and shows "昨天".
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long currentSeconds = midnight.getTimeInMillis() / 1000;
        // 给定的时间为毫秒，换算成秒
        long timeGap = currentSeconds - time / 1000;
        if (timeGap > 2 * 24 * 60 * 60) {// 大于3天
            // Above 172800 seconds before today's midnight the text becomes yy-MM-dd plus HH:mm,
            // e.g. a gap of 300000.
            timeStr = getDayTime(time, "yy-MM-dd") + " " + getMinTime(time);
        } else if (timeGap > 24 * 60 * 60) {// 前天
            // A gap between 86400 and 172800 seconds before midnight lands here, e.g. 100000 gives
            // "前天 HH:mm".
            timeStr = "前天 " + getMinTime(time);
        } else if (timeGap > 0) {// 昨天
            timeStr = "昨天 " + getMinTime(time);
        } else if (timeGap > 60 * 60) {// 今天
            timeStr = "今天 " + getMinTime(time);
        } else if (timeGap > 60) {
            timeStr = "今天 " + getMinTime(time);
        } else {
            // Every instant from today's midnight onward, later times today included, ends here
            // with 今天 and its HH:mm.
            timeStr = "今天 " + getMinTime(time);
        }
        return timeStr;
    }

    /**
     * 只显示时间的时:分
     * @param time
     * @return
     */
    public static String getChatTime(long time){
        // Same output as getMinTime: HH:mm in the default zone, with no date part.
        return getMinTime(time);
    }

    /**
     * 转换时间.年月日.时分秒
     *
     * @return
     */
    public static String dateDiff(String startTime) {
        SimpleDateFormat sd = new SimpleDateFormat(format);
        String endTime = getFormatTimeStrings();
        // The fallback result is the text before the first space, so startTime must contain a
        // space; otherwise indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
        String subStr = startTime.substring(0, startTime.indexOf(" "));

        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数

        try {
            // Both strings are parsed as yyyy-MM-dd and parse ignores trailing text, so
            // "2016-01-29 12:00" becomes that day's midnight. Example: if today is two days after
            // startTime's date, diff is 172800000, day is 2 and the result is 前天.
            long diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            int day = (int) (diff / nd);// 计算差多少天

            if (day == 0) {
                subStr = "今天";
            } else if (day == 1) {
                subStr = "昨天";
            } else if (day == 2) {
                subStr = "前天";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return subStr;
    }

    /**
     * 订单时间转化：今天只显示HH:mm，昨天显示"昨天 HH:mm"，其它时间显示yyyy-MM-dd
     * @param sourceDate
     *            2016-01-29 12:00
     * @return
     */
    public static String coverTime(String sourceDate){

        if (sourceDate != null && !"".equals(sourceDate)){
            Date date = DateUtils.stringToDate(sourceDate, "yyyy-MM-dd HH:mm");

            if (date == null){
                return "";
            }

            String temp = DAY_FORMAT.format(date);
            Calendar calendar =Calendar.getInstance();
            // Steps back one day so dateNow holds yesterday's date for the 昨天 check.
            calendar.add(Calendar.DATE, -1);
            Date dateNow = calendar.getTime();
            // The check compares yyyy-MM-dd text, so it follows calendar days, not 24-hour spans.
            if(temp.equals(DAY_FORMAT.format(new Date()))){

                //今天
                return HOUR_FORMAT.format(date);
            }else if(temp.equals(DAY_FORMAT.format(dateNow))){
                return "昨天 "+HOUR_FORMAT.format(date);
            }else{
                // Any other day, future days included, shows only the date.
                return DAY_FORMAT.format(date);
            }

        }

        return "";

    }

    /**
     * 将yyyy-MM-dd格式的时间规范为yyyy-MM-dd
     * @param sourceDate 2016-01-29
     * @return
     */
    public static String coverTimeYMR(String sourceDate){

        if (sourceDate != null && !"".equals(sourceDate)){
            // The output is printed again by DAY_FORMAT; if stringToDate gives null, the result is
            // "".
            Date date = DateUtils.stringToDate(sourceDate, "yyyy-MM-dd");

            if (date == null){
                return "";
            }
            return DAY_FORMAT.format(date);
        }
        return "";

    }

    /**
     * 从yyyy-MM-dd HH:mm格式时间转为HH:mm
     * @param sourceDate 2016-01-29 12:00
     * @return
     */
    public static String coverTimemm(String sourceDate){

        if (sourceDate != null && !"".equals(sourceDate)){
            Date date = DateUtils.stringToDate(sourceDate, "yyyy-MM-dd HH:mm");

            if (date == null){
                return "";
            }
            return HOUR_FORMAT.format(date);
        }
        return "";

    }


    /**
     * 从yyyy-MM-dd HH:mm格式时间转为MM月dd日   HH:mm
     * @param sourceDate 2016-01-29 12:00
     * @return
     */
    public static String coverTimeyrsf(String sourceDate){

        if (sourceDate != null && !"".equals(sourceDate)){
            Date date = DateUtils.stringToDate(sourceDate, "yyyy-MM-dd HH:mm");

            if (date == null){
                return "";
            }
            return myOrder_FORMAT.format(date);
        }
        return "";

    }


    /**
     * 将时间转换成完整格式
     *
     * @param sourceDate
     * @return
     */
    public static String coverTimess(String sourceDate){

        if (sourceDate != null && !"".equals(sourceDate)){

            Date date = DateUtils.stringToDate(sourceDate, "yyyy-MM-dd HH:mm");
            if (date == null){
                return "";
            }
            // Input and output use the same yyyy-MM-dd HH:mm layout; the text is parsed and
            // printed again in that layout.
            return DAY_HOUR_FORMAT.format(date);
        }

        return "";

    }




    /**
     * 我的溯源时间格式为10月25日 10:20
     */
    public static String coverTimesss(String sourceDate){

        if (sourceDate != null && !"".equals(sourceDate)){

            // The pattern has three spaces, like myOrder_FORMAT, so coverTimeyrsf output parses
            // back here. The input has no year, so the current year is put in front of it.
            Date date = DateUtils.stringToDate(Calendar.getInstance().get(Calendar.YEAR) + "年" + sourceDate, "yyyy年MM月dd日   HH:mm");
            if (date == null){
                return "";
            }
            // Example: "10月25日   10:20" in the current year Y gives "Y-10-25 10:20".
            return DAY_HOUR_FORMAT.format(date);
        }

        return "";

    }




    /**
     * 转换时间为yyyy年MM月dd日 HH:mm;
     *
     * @param sourceDate
     * @return
     */
    public static String formatTime(String sourceDate){

        if (sourceDate != null && !"".equals(sourceDate)){

            Date date = DateUtils.stringToDate(sourceDate, "yyyy-MM-dd HH:mm");
            if (date == null){
                return "";
            }
            // The result reads yyyy年MM月dd日 HH:mm, with one space before the time.
            return NTR_FORMAT.format(date);
        }

        return "";

    }

    /**
     * 转换时间
     *
     * @return
     */
    public static long timeFormart(String sourceDate){
        // Returns epoch millis for yyyy-MM-dd HH:mm input in the default zone. A parse failure
        // returns 0, which callers cannot tell apart from the epoch itself.
        String format="yyyy-MM-dd HH:mm";
        SimpleDateFormat sd = new SimpleDateFormat(format);
        long diff=0;
        try {
            diff = sd.parse(sourceDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * 转化成天，时间日期
     *
     * @param
     * @return
     */
    public static String timeFormatDay(String sourceDate){
        String format="yyyy-MM-dd HH:mm";
        SimpleDateFormat sd = new SimpleDateFormat(format);
        long diff = 0;
        try {
            diff = sd.parse(sourceDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // Unlike timeFormart, a parse failure here yields "" and not 0.
            return "";
        }
        // Builds the day of month, 日, a tab and then HH:mm, e.g. "29日\t12:00"; month and year are
        // dropped.
        return getDayTime(diff) + "日" + "\t" + getMinTime(diff);
    }


    public static Date getLongTime(String sourceDate){
        // The input must include seconds. A parse failure returns null, so callers must check for
        // it.
        String format="yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sd = new SimpleDateFormat(format);
        Date diff =null;
        try {
            diff = sd.parse(sourceDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }


    @SuppressLint("SimpleDateFormat")
    public static String formatTime(long explodeTime){
        // Compact yyyyMMdd text of the given millis, with no separators.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(explodeTime);
        return formatter.format(curDate);
    }


    public static Date getTime(String sourceDate){
        // Parses day-only text to local midnight; returns null on failure.
        String format="yyyy-MM-dd";
        SimpleDateFormat sd = new SimpleDateFormat(format);
        Date diff=null;
        try {
            diff = sd.parse(sourceDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    //前,后.昨,今天
    public static String getPrefix(long sourceDate){
        SimpleDateFormat sd = new SimpleDateFormat(format);
        String endTime = getFormatTimeStrings();
        String timeStr=null;
        try {
            // endTime is today's date parsed back, so diff is measured from today's 00:00 in
            // milliseconds, and a positive value means before today, as in converTime.
            long diff = sd.parse(endTime).getTime() - sourceDate;

            // 1000*24*60*60*2 = 172800000 is int arithmetic and stays below Integer.MAX_VALUE.
            if (diff > 1000 * 24 * 60 * 60 * 2) {// 大于3天
                // More than two days before midnight gives the full yyyy-MM-dd plus HH:mm, where
                // converTime uses yy-MM-dd.
                timeStr = getDayTime(sourceDate, format) + " " + getMinTime(sourceDate);
            } else if (diff > 1000 * 24 * 60 * 60) {// 前天
                timeStr = "前天 " + getMinTime(sourceDate);
            } else if (diff > 0) {// 昨天
                timeStr = "昨天 " + getMinTime(sourceDate);
            } else {// 今天
                // Any instant at or after today's midnight.
                timeStr = "今天 " + getMinTime(sourceDate);
            }

        } catch (ParseException e) {
            // A parse failure leaves timeStr null, and null is returned.
            e.printStackTrace();
        }
        return timeStr;
    }

    //前,后.昨,今天
    public static String time(long creatTime){
        Date date = new Date();
        // The deprecated setters move date to today's 00:00:00. currTime below is taken from the
        // current clock instead.
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        long currTime = System.currentTimeMillis();
        // Seconds from creatTime up to now. An int
        // holds about 68 years of seconds.
        int diffTime = (int) (currTime / 1000 - creatTime / 1000);
        int min = diffTime / 60;    //分钟
        int hour = min / 60;    //小时
        min = min % 60;
        // 26 hours ago gives diffTime 93600, min 1560, hour 26, min 0 and data 1,
        // which goes to getPrefix.
        int data = hour / 24;   //天

        // One full day or more goes to getPrefix, which picks 昨天, 前天 or a date by calendar day
        // from midnight.
        if(data > 0){
            return getPrefix(creatTime);
        }else if(hour >= 2){
            // Two to 23 hours ago goes to converTime, which labels by calendar day, so an instant
            // before midnight shows 昨天 even when it is less than a day old.
            return converTime(creatTime);
        }else if(hour == 1){
            // Example: diffTime 4500 gives min 75, hour 1, min 15 and "1小时15分前".
            return "1小时" + min + "分前";
        }else if(hour == 0 && min == 0){
            // diffTime from 0 to 59 gives min 0.
            return "刚刚";
        }else{
            // Between 1 and 59 whole minutes, e.g. diffTime 125 gives "2分之前".
            return min + "分之前";
        }
    }


    /**
     * 时间比较（必须是yyyy-MM-dd格式）; 如第一个时间早于第二个时间返回true;
     *
     * @param start
     * @param end
     * @return
     */
    public static boolean beforTime(String start,String end){
        try {
            Date startDate = DAY_FORMAT.parse(start);
            Date endDate = DAY_FORMAT.parse(end);
            // Returns true only if start is strictly earlier; equal days or a parse failure return
            // false.
            if(startDate.before(endDate))return true;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 格式化为相对时间：今天一小时内显示秒/分钟之前，今天其它时间显示"今天 HH:mm"，其它日期显示yyyy-MM-dd HH:mm
     * @param sourceDate
     * @return
     */
    public static  String dateToRelativeTime(String sourceDate) {

        if (sourceDate != null && !"".equals(sourceDate)) {

            Date date;

            try {
                date = DAY_HOUR_FORMAT.parse(sourceDate);
            } catch (ParseException e) {
                // Unparseable input is returned as given, not as "".
                return sourceDate;
            }

            String temp = DAY_FORMAT.format(date);
            if (temp.equals(DAY_FORMAT.format(new Date()))) {// 是今天

                // sec counts from the given time up to now; e.g. 90 seconds ago gives "1分钟之前".
                long sec = (System.currentTimeMillis() - date.getTime()) / 1000;
                if (sec < 3600) {// 1小时内
                    if ((sec / 60) < 1) {// 不足1分钟
                        return sec + "秒之前";
                    } else {
                        return (sec / 60) + "分钟之前";
                    }
                } else {
                    return "今天 " + HOUR_FORMAT.format(date);
                }

            } else {
                // Any other day, past or future, keeps the full yyyy-MM-dd HH:mm.
                return DAY_HOUR_FORMAT.format(date);
            }
        }

        return "";
    }


    /**
     * 按指定格式格式化时间
     */
    public static String getDayTime(long s, String pattern){
        // Makes a new formatter each call, so any SimpleDateFormat pattern works; the output uses
        // the default time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(s));
    }

    /**
     * 获取时,分
     */
    public static String getMinTime(long s){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(s));
    }

    /**
     * 获取日
     */
    public static String getDayTime(long s){
        // Day of month only, zero-padded to two digits.
        SimpleDateFormat format = new SimpleDateFormat("dd");
        return format.format(new Date(s));
    }

    /**
     * 获取当前日期，格式为/yyyy/MM/dd
     */
    public static String getFormatTime(){
        SimpleDateFormat format = new SimpleDateFormat("/yyyy/MM/dd");
        return format.format(new Date(System.currentTimeMillis()));
    }


    /**
     * 获取时间
     */
    public static String getFormatTimeStrings(){
        // Today's date only; dateDiff and getPrefix parse it back to get today's local midnight.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(System.currentTimeMillis()));
    }


    /**
     * 获取时间
     */
    public static String getTimeStrings(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取时间
     */
    public static String getTimeStr(){
        // Fourteen digits with no separators, e.g. for a four-digit year, so text order matches
        // time order within one zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date(System.currentTimeMillis()));
    }


    /**
     *  * 获取两个日期之间相差的月数
     *  * @param date1
     *  * @param date2
     *  * @return
     *  
     */
    public static int getMonthSpace(String date1, String date2) throws ParseException{

        int result = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Calendar c1 = Calendar.getInstance();

        Calendar c2 = Calendar.getInstance();

        // Parse errors are thrown to the caller, not caught.
        c1.setTime(sdf.parse(date1));

        c2.setTime(sdf.parse(date2));

        int year1 = c1.get(Calendar.YEAR);
        int month1 = c1.get(Calendar.MONTH);
        int year2 = c2.get(Calendar.YEAR);
        int month2 = c2.get(Calendar.MONTH);


        if (year1 == year2) {

            // Counts calendar-month boundaries and ignores days, so the last day of a month to the
            // first of the next gives 1, and date2 before date1 gives a negative count.
            result = month2 - month1;

        } else {

            // Example: December (month 11) of one year to January (month 0) of the next gives 12*1
            // + 0 - 11 = 1.
            result =12 * (year2 - year1) + month2 - month1;

        }

        return result;

    }

    /**
     * 将支付秒转为时分秒格式
     *
     * @param second
     * @return 如果有小时，则return 1:2:3, 如果没有小时有分，则return 9:10，如果没小时，没分，则return 8。
     *
     */
    public static String formatSecond(Object second){
        String html="0秒";
        if(second!=null) {
            // second must be a Double, or the cast throws ClassCastException; fractions are
            // truncated by the int casts.
            Double s=(Double)second;
            Integer hours = (int)(s/3600);
            Integer minutes = (int)(s/60- (hours*60));
            // Example: 3725.0 gives hours 1, minutes 2 and seconds 5, printed as "1:2:5"; no field
            // is zero-padded.
            Integer seconds = (int)(s - (minutes*60) - (hours*60*60));

            String format;
            Object[] array;

            if(hours>0) {
                // The , flag adds grouping separators for the default locale, so very large hour
                // counts print with separators.
                format = "%1$,d:%2$,d:%3$,d";
                array = new Object[] { hours,minutes,seconds };
            } else if(minutes>0) {
                format = "%1$,d:%2$,d";
                array = new Object[] { minutes,seconds };
            } else {
                format = "%1$,d";
                array = new Object[] { seconds };
            }
            html=String.format(format, array);
        }
        return html;
    }


    /**
     *
     * @Title secToTime
     * @Description 将秒数转为字符串时刻
     * @param time 单位：秒
     * @return
     * @throws
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            // Under an hour the hour field is "00", e.g. 125 gives "00:02:05".
            if (minute < 60) {
                second = time % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // Hours above 99 return a fixed maximum string, so the output never grows past two
                // hour digits.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                // Example: 3725 gives hour 1, minute 2, second 5 and "01:02:05".
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     *
     * @Title unitFormat
     * @Description 不足两位的数字前补0
     * @param i
     * @return
     * @throws
     */
    public static String unitFormat(int i) {
        String retStr = null;
        // Only 0 to 9 get a leading zero; negatives and values of 10 or more are printed as they
        // are.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }


    public static String getTagTime(long s){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String tag = format.format(new Date(s));;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(s);
        // Each of Calendar's seven DAY_OF_WEEK values adds a space and the weekday name, giving
        // e.g. "yyyy-MM-dd HH:mm:ss 星期一".
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        switch (week) {
            case Calendar.SUNDAY:
                tag += " 星期日";
                break;
            case Calendar.MONDAY:
                tag += " 星期一";
                break;
            case Calendar.TUESDAY:
                tag += " 星期二";
                break;
            case Calendar.WEDNESDAY:
                tag += " 星期三";
                break;
            case Calendar.THURSDAY:
                tag += " 星期四";
                break;
            case Calendar.FRIDAY:
                tag += " 星期五";
                break;
            case Calendar.SATURDAY:
                tag += " 星期六";
                break;
            default:
                break;
        }
        return tag;
    }

}
