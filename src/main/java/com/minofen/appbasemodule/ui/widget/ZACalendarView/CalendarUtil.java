/*
 * Date helpers for the calendar views, all based on the default Calendar. They give the current
 * 1-based month and year and the number of days in a month using the Gregorian leap rule. They
 * also give the weekday of a month's first day, found by parsing a "yyyy-MM-dd" string.
 */
package com.minofen.appbasemodule.ui.widget.ZACalendarView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {

    // Get current month
    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }

    // get current year
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    // Get number of days a month has
    public static int getDaysInMonth(int year, int month) {
        int days[] = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        // Leap rule examples: 2024 and 2000 are leap years, so February has 29 days; 1900 is not.
        if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
            days[1] = 29;
        }
        int result = 0;
        // A month outside 1..12 raises an index exception that is caught here, so the method
        // returns 0.
        try {
            result = days[month - 1];
        } catch (Exception e) {
            e.getStackTrace();
        }
        return result;
    }

    // Get the weekday of the first day of the month
    public static int getFirstWeekday(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getFirstDayDate(year, month));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this yields 0 for Sunday up to
        // 6 for Saturday. The calendar view then maps 0 to 7, which makes Monday 1.
        int result = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return result < 0 ? 0 : result;
    }

    public static Date getFirstDayDate(int year, int month) {
        // The month is zero-padded, e.g. year 2024, month 3 gives "2024-03-01". On a parse failure
        // the message is printed and null is returned.
        String date = year + "-" + (month > 9 ? month : ("0" + month)) + "-01";
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date parseDate = null;
        try {
            parseDate = formatter.parse(date);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return parseDate;
    }
}
