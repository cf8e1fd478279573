/*
 * Moves a Calendar to a target month or year while keeping its day of month, and returns true when
 * that day does not exist in the target.
 */
package unnamed;

import java.util.Calendar;

public class CalendarUtils
{
    public static boolean isMonthOverflow(final Calendar calendar, final int sourceMonth)
    {
        final int originalDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Day 1 exists in every month, so the set that follows cannot roll the calendar over into
        // the next month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, sourceMonth);

        final int maximumDaysInNewMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (maximumDaysInNewMonth >= originalDay) {
            calendar.set(Calendar.DAY_OF_MONTH, originalDay);
            return false;
        } else {
            // Example: day 31 moved into a 30-day month gives 30 < 31, so the method returns true
            // and the calendar stays on day 1.
            return true;
        }
    }

    public static boolean isYearOverflow(final Calendar calendar, final int sourceYear)
    {
        final int originalDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, sourceYear);

        final int maximumDaysInNewYear = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (maximumDaysInNewYear >= originalDay) {
            calendar.set(Calendar.DAY_OF_MONTH, originalDay);
            return false;
        } else {
            // The year works the same way: February 29 moved to a non-leap year gives 28 < 29, so
            // the calendar stays on day 1.
            return true;
        }
    }
}
