/*
 * Date entry built from three spinners for month, day and year, kept in step with one Calendar
 * that holds the chosen date. Each selection writes into the calendar, and month or year changes
 * then rebuild the day list to the month's length. Selections made from code put a marker tag on
 * the spinner so that the listener only hears user choices. The year list runs from minYear up to
 * the calendar's year at the time the list is built, with the newest year selected.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.arrontech.androidnative.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatePickerView extends RelativeLayout implements AdapterView.OnItemSelectedListener {
    private Spinner monthSpinner;
    private Spinner daySpinner;
    private Spinner yearSpinner;
    private TextView titleText;
    private TextView errorText;

    private ArrayAdapter<Integer> dayAdapter;
    private ArrayAdapter<Integer> yearAdapter;

    /**
     * Starts at the current date; initViews clears its time of day.
     */
    private final Calendar calendar = Calendar.getInstance();
    private int minYear = 1900;
    private DateChangeListener listener;

    // Marks a spinner whose selection was changed from code, so the next selection event is not reported
    private static final Object PROGRAMMATIC_TAG = new Object();

    public DatePickerView(Context context, String localeTag) {
        super(context);
        this.initViews(context, localeTag);
    }

    public interface DateChangeListener {
        void onDateChanged( DatePickerView datePicker, Date date );
    }

    @Override
    public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
        // Positions map straight to values. Day position p is day p + 1, month position is the
        // Calendar month index (0 for the first month), and year position p is minYear + p.
        Spinner spinner = (Spinner)parent;

        switch (spinner.getId()) {
            case R.id.spinner_day:
                calendar.set(Calendar.DAY_OF_MONTH, position + 1);
                break;
            case R.id.spinner_month:
                CalendarUtils.isMonthOverflow(calendar, position);
                // updateDays rebuilds the list only if its size no longer matches the calendar's
                // month length, so it has an effect only when the call above changed the month.
                this.updateDays();
                break;
            case R.id.spinner_year:
                // The return value is not used; the day list is checked after every year change,
                // as February's length depends on the year.
                CalendarUtils.isYearOverflow(calendar, position + minYear);
                this.updateDays();
                break;
            default:
                throw new IllegalArgumentException("Invalid spinner");
        }

        // The calendar has already been updated above even for changes made from code; only the
        // callback is skipped. The tag is cleared on that first event, so later user choices are
        // reported again.
        if (PROGRAMMATIC_TAG.equals(spinner.getTag())) {
            spinner.setTag(null);
        } else if (listener != null) {
            listener.onDateChanged(this, calendar.getTime());
        }
    }

    @Override
    public void onNothingSelected( AdapterView<?> parent ) {
    }

    public void setTitle( String title ) {
        titleText.setText(title);
    }

    public Date getDate() {
        // Calendar.getTime builds a new Date on each call, so callers can change the result
        // without affecting the picker.
        return calendar.getTime();
    }

    public void setDate( Date date ) {
        // This copies the given date's time of day into the calendar as well, replacing the
        // midnight set in initViews. A null date throws here.
        calendar.setTimeInMillis(date.getTime());
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The day list is fitted to the new month before the day is selected, so its position
        // exists; the day is read first, as fitting the list may select another one.
        this.updateDays();
        this.selectSpinnerItem(daySpinner, day - 1);
        this.selectSpinnerItem(monthSpinner, calendar.get(Calendar.MONTH));
        // Converts the year to a list position, for example 1985 with minYear 1900 gives position
        // 85.
        this.selectSpinnerItem(yearSpinner, calendar.get(Calendar.YEAR) - minYear);
    }

    public void setMinYear( int minYear ) {
        // Rebuilds the year list from the new start and then selects its last, newest year, so any
        // year picked before is replaced.
        this.minYear = minYear;
        this.yearAdapter.clear();
        this.yearAdapter.addAll(this.getYears());
        this.updateYearSelection();
    }

    public void setOnDateChangedListener( DateChangeListener listener ) {
        this.listener = listener;
    }

    public void setError( CharSequence message ) {
        if (StringUtils.isEmpty(message)) {
            errorText.setText("");
            // INVISIBLE rather than GONE keeps the error line's space, so the spinners do not
            // shift when an error appears.
            errorText.setVisibility(View.INVISIBLE);
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(message);
        }
    }

    private void initViews( Context context, String localeTag ) {
        // Clearing the time fields makes getDate report midnight of the chosen day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        inflate(context, R.layout.view_date, this);

        int padding = (int) getResources().getDimension(R.dimen.view_date_padding);
        this.setPadding(padding, padding, padding, padding);
        this.titleText = this.findViewById(R.id.text_title);
        this.errorText = this.findViewById(R.id.text_error);
        this.monthSpinner = this.findViewById(R.id.spinner_month);
        this.daySpinner = this.findViewById(R.id.spinner_day);
        this.yearSpinner = this.findViewById(R.id.spinner_year);

        DateFormatSymbols syms;
        // With no tag, the default locale's month names are used; otherwise the parsed locale's
        // names are used.
        if (StringUtils.isEmpty(localeTag)) {
            syms = new DateFormatSymbols();
        } else {
            Locale locale = LocaleUtils.parseLocale(localeTag);
            syms = new DateFormatSymbols(locale);
        }

        ArrayAdapter<String> monthAdapter = this.createAdapter(syms.getMonths());
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(monthAdapter);
        this.selectSpinnerItem(monthSpinner, calendar.get(Calendar.MONTH));

        dayAdapter = this.createAdapter(this.getDays());
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        daySpinner.setAdapter(dayAdapter);
        // The day list is built only after the month is known, so its length matches the
        // calendar's current month.
        this.selectSpinnerItem(daySpinner, calendar.get(Calendar.DAY_OF_MONTH) - 1);

        yearAdapter = this.createAdapter(this.getYears());
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearAdapter);

        // The last position is the calendar's year, which at this point is the current year.
        this.updateYearSelection();

        this.monthSpinner.setOnItemSelectedListener(this);
        this.daySpinner.setOnItemSelectedListener(this);
        this.yearSpinner.setOnItemSelectedListener(this);

    }

    private void selectSpinnerItem( Spinner spinner, int position ) {
        // The early return matters because setSelection to the current position fires no selection
        // event. A tag set in that case would never be cleared and would hide the next user
        // choice.
        if (spinner.getSelectedItemPosition() == position) {
            return;
        }

        spinner.setTag(PROGRAMMATIC_TAG);
        spinner.setSelection(position);
    }

    private void updateYearSelection() {
        // The last position is the newest year, because getYears lists years in rising order.
        selectSpinnerItem(yearSpinner, yearSpinner.getCount() - 1);
    }

    private List<Integer> getYears() {
        // The count is the inclusive span, so minYear 1990 and calendar year 2000 give 11 entries.
        // A calendar year two or more below minYear makes the count negative, and the ArrayList
        // constructor then throws.
        int yearCount = calendar.get(Calendar.YEAR) - minYear + 1;
        List<Integer> years = new ArrayList<>(yearCount);
        for (int i = 0; i < yearCount; i ++) {
            years.add(minYear + i);
        }
        return years;
    }

    private List<Integer> getDays() {
        // getActualMaximum uses both the month and the year, so February gets 29 days in a leap
        // year and 28 otherwise.
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Integer> days = new ArrayList<>(dayCount);
        for (int i = 0; i < dayCount; i ++) {
            days.add(i + 1);
        }
        return days;
    }

    private void updateDays() {
        // The list is rebuilt only when its size differs, so moving between two 31-day months
        // leaves the list and the chosen day alone. Example: day 31 (position 30) and then a
        // 30-day month makes position 30 out of range, so day 1 is selected instead.
        if (dayAdapter.getCount() != calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            int dayPosition = daySpinner.getSelectedItemPosition();
            dayAdapter.clear();
            dayAdapter.addAll(this.getDays());
            if (dayAdapter.getCount() > dayPosition) {
                daySpinner.setSelection(dayPosition);
            } else {
                // These selections carry no tag, so any selection event they cause reaches the
                // listener like a user choice.
                daySpinner.setSelection(0);
            }
        }
    }

    private <T> ArrayAdapter<T> createAdapter( List<T> items ) {
        return new ArrayAdapter<>(this.getContext(), android.R.layout.simple_spinner_item, items);
    }

    private <T> ArrayAdapter<T> createAdapter( T[] items ) {
        return new ArrayAdapter<>(this.getContext(), android.R.layout.simple_spinner_item, items);
    }
}
