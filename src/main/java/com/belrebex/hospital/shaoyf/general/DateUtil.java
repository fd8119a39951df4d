/*
 * Date helpers on SimpleDateFormat: parseDate reads yyyy-MM-dd text, and both weekday methods
 * parse through it before rendering the weekday, one as the default locale's full name, the other
 * as one of seven fixed strings. formatMillis turns epoch milliseconds given as text into a
 * year-month-day string.
 */
package com.belrebex.hospital.shaoyf.general;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static Date parseDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // This overload returns null instead of throwing when the text does not match the pattern.
        return formatter.parse(date, new ParsePosition(0));
    }

    public static String getWeekdayName(String date) {
        Date newDate = parseDate(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(newDate);
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE");
        return formatter.format(cal.getTime());
    }

    public static String getChineseWeekday(String date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(parseDate(date));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so each value picks exactly one
        // branch.
        String weekDay = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(weekDay)) {
            weekDay = "\u661f\u671f\u65e5";
        } else if ("2".equals(weekDay)) {
            weekDay = "\u661f\u671f\u4e00";
        } else if ("3".equals(weekDay)) {
            weekDay = "\u661f\u671f\u4e8c";
        } else if ("4".equals(weekDay)) {
            weekDay = "\u661f\u671f\u4e09";
        } else if ("5".equals(weekDay)) {
            weekDay = "\u661f\u671f\u56db";
        } else if ("6".equals(weekDay)) {
            weekDay = "\u661f\u671f\u4e94";
        } else if ("7".equals(weekDay)) {
            weekDay = "\u661f\u671f\u516d";
        }
        return weekDay;
    }

    public String formatMillis(String millis) {
        String strTime = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5");
        // Long.valueOf throws NumberFormatException for text that is not a whole number.
        long lt = Long.valueOf(millis);
        Date date = new Date(lt);
        strTime = format.format(date);
        return strTime;
    }


}
