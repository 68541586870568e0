/*
 * Compound date picker built from an inflated layout of month, day and year fields, each with plus
 * and minus buttons. A Calendar holds the chosen date; the buttons and text fields report to
 * listener objects that receive this picker, and setDate, updateDisplay and the getters read or
 * replace that Calendar. Input filters on the day and year fields are rebuilt from the Calendar,
 * so the Calendar must exist before they are applied.
 */
package com.sellerel.android.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.winndixie.rx.android.R;

import java.util.Calendar;

public class DatePicker extends LinearLayout {
    private View rootView;
    private Button monthPlusButton;
    EditText monthDisplay;
    private Button monthMinusButton;
    private Button datePlusButton;
    EditText dateDisplay;
    private Button dateMinusButton;
    private Button yearPlusButton;
    EditText yearDisplay;
    private Button yearMinusButton;
    Calendar calendar;
    int minYear = 1900;
    int maxYear = 2100;
    /**
     * Indexed by Calendar.MONTH, which runs 0 to 11, so index 0 shows "Jan".
     */
    String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Field initializers run before the constructor body, so each listener already holds this
     * picker when the buttons are wired below.
     */
    OnClickListener monthPlusListener = new NextMonthListener(this);
    OnClickListener monthMinusListener = new PrevMonthListener(this);
    OnClickListener datePlusListener = new NextDayListener(this);
    OnClickListener dateMinusListener = new PrevDayListener(this);
    OnClickListener yearPlusListener = new NextYearListener(this);
    OnClickListener yearMinusListener = new PrevYearListener(this);
    OnFocusChangeListener yearFocusListener = new FocusLostListener(this);
    TextWatcher dateWatcher = new DayTextWatcher(this);
    TextWatcher yearWatcher = new YearTextWatcher(this);

    DatePickerListener callback = null;

	/*
     * Constructor
	 */

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(inflater);
        // Inflated without a parent and then added as the single child of this layout.
        rootView = li.inflate(R.layout.datepicker, null);
        addView(rootView);

        monthPlusButton = (Button) rootView.findViewById(R.id.month_plus);
        monthPlusButton.setOnClickListener(monthPlusListener);
        monthDisplay = (EditText) rootView.findViewById(R.id.month_display);
        monthMinusButton = (Button) rootView.findViewById(R.id.month_minus);
        monthMinusButton.setOnClickListener(monthMinusListener);

        datePlusButton = (Button) rootView.findViewById(R.id.date_plus);
        datePlusButton.setOnClickListener(datePlusListener);
        dateDisplay = (EditText) rootView.findViewById(R.id.date_display);
        dateDisplay.addTextChangedListener(dateWatcher);
        dateMinusButton = (Button) rootView.findViewById(R.id.date_minus);
        dateMinusButton.setOnClickListener(dateMinusListener);

        yearPlusButton = (Button) rootView.findViewById(R.id.year_plus);
        yearPlusButton.setOnClickListener(yearPlusListener);
        yearDisplay = (EditText) rootView.findViewById(R.id.year_display);
        yearDisplay.setOnFocusChangeListener(yearFocusListener);
        yearDisplay.addTextChangedListener(yearWatcher);
        yearMinusButton = (Button) rootView.findViewById(R.id.year_minus);
        yearMinusButton.setOnClickListener(yearMinusListener);

        // updateDisplay must run first: it creates the Calendar that applyFilters reads for the
        // day limit.
        updateDisplay();
        applyFilters();
    }

	/*===================================================
				INTERNAL FUNCTIONS
	====================================================*/

    private void applyFilters() {
        try {
            // The day filter is built with the month's actual last day, for example 30 for a
            // 30-day month, so it has to be rebuilt whenever the month changes; an exception here
            // is printed and leaves both fields without new filters.
            InputFilter[] dateFilter = {new RangeInputFilter(this, calendar.getActualMaximum(Calendar.DATE))};
            dateDisplay.setFilters(dateFilter);

            // Caps typed years at four characters.
            InputFilter[] yearFilter = {new InputFilter.LengthFilter(4)};
            yearDisplay.setFilters(yearFilter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Re-applies the day range filter for the current month; on failure the current day is shown again.
     */
    static void refreshDateFilter(DatePicker picker) {
        try {
            InputFilter[] dateFilter = {new RangeInputFilter(picker, picker.calendar.getActualMaximum(Calendar.DATE))};
            picker.dateDisplay.setFilters(dateFilter);
        } catch (Exception ex) {
            picker.dateDisplay.setText("" + picker.calendar.get(Calendar.DATE));
            ex.printStackTrace();
        }
    }

    static void notifyDateChanged(DatePicker picker) {
        if (picker.callback != null) {
            DatePickerListener listener = picker.callback;
            Calendar current = picker.calendar;
        }
    }

	/*===================================================
				PUBLIC METHODS
	====================================================*/

    public final int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Month is zero-based like Calendar.MONTH. The fields are set on a Calendar holding the
     * current time, and a lenient Calendar rolls overflowing values when next read, so day 31 in a
     * 30-day month shows as the 1st of the following month.
     */
    public final void setDate(int year, int month, int date) {
        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, date);

        // Filters are reapplied before the text is set so the day limit already matches the new
        // month when the day text arrives.
        applyFilters();
        monthDisplay.setText(monthNames[calendar.get(Calendar.MONTH)]);
        dateDisplay.setText(String.valueOf(calendar.get(Calendar.DATE)));
        yearDisplay.setText(String.valueOf(calendar.get(Calendar.YEAR)));
    }

    /**
     * Zero-based: 0 is January.
     */
    public final int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public final int getDay() {
        return calendar.get(Calendar.DATE);
    }

    /**
     * Replaces the Calendar with the current date and time, discarding any date given to setDate,
     * and shows it in all three fields.
     */
    public final void updateDisplay() {
        calendar = Calendar.getInstance();
        monthDisplay.setText(monthNames[calendar.get(Calendar.MONTH)]);
        dateDisplay.setText(String.valueOf(calendar.get(Calendar.DATE)));
        yearDisplay.setText(String.valueOf(calendar.get(Calendar.YEAR)));
    }
}
