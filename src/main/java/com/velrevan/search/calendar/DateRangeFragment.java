/*
 * Shows a range-selection calendar for the check-in and check-out dates passed in its arguments
 * and returns the picked pair to the host activity as a result. onCreateView reads the arguments,
 * loads the fare and holiday maps for its tab, initialises the picker and installs a listener.
 * That listener either finishes the activity with the dates or asks the activity to show the
 * partial range. The departure tab finishes once two dates are selected, while the return tab
 * first checks the picked date against the original check-in date. The host activity is cast to
 * CalenderActivity, so it must be one.
 */
package com.velrevan.search.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.flights.FareCalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DateRangeFragment extends Fragment {
    private View rootView;
    private CalendarPickerView calendarView;
    /**
     * Only the first invalid return pick, while this is 1, shows the message and resets the
     * selection to check-in.
     */
    private int selectionStep = 1;
    Calendar startCalendar, endCalendar;
    /**
     * The check-in date as parsed, kept apart because startCalendar is moved onto the check-out
     * day during setup.
     */
    Date checkInDate;
    private HashMap<String, FareCalendarDay> prices = new HashMap<>();
    private HashMap<String, FareCalendarDay> holidays = new HashMap<>();


    /**
     * Whole days between the two local times, sign dropped and any part day cut off by integer
     * division; for example a span of 47 hours gives 1.
     */
    public static long daysBetween(Calendar startDate, Calendar endDate) {
        long end = endDate.getTimeInMillis() + endDate.getTimeZone().getOffset(endDate.getTimeInMillis());
        long start = startDate.getTimeInMillis() + startDate.getTimeZone().getOffset(startDate.getTimeInMillis());
        return Math.abs((end - start) / (1000 * 60 * 60 * 24));
    }

    /**
     * Acts only when at least two dates are selected, returning the first and last; with one or
     * none it does nothing.
     */
    public void finishWithDates() {
        List<Date> selectedDates = calendarView.getSelectedDates();
        if(selectedDates.size() > 1) {
            int nights = selectedDates.size();
            Intent resultIntent = new Intent();
            resultIntent.putExtra("checkIndate", selectedDates.get(0));
            resultIntent.putExtra("checkOutdate", selectedDates.get(selectedDates.size() - 1));
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            getActivity().finish();
        }

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.date_picker_fragment, null,false);
        final CalendarPickerView dialogView = (CalendarPickerView) rootView.findViewById(R.id.calendar_view);
        calendarView = dialogView;
        calendarView.setCustomDayView(new DefaultDayViewAdapter());
        final Calendar nextYear = Calendar.getInstance();

        // For jdpayfilter this becomes the earliest allowed date, one year back on the first of
        // that month; otherwise it is one year ahead and serves as the latest. vtype is read
        // outside the try, so it must be present.
        if(getArguments().getString("vtype").equalsIgnoreCase("jdpayfilter")) {
            nextYear.add(Calendar.YEAR, -1);
            nextYear.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            nextYear.add(Calendar.YEAR, 1);
        }
        try {
            // checkin and checkout must be yyyy-MM-dd text; a missing or unparsable value throws
            // into the catch at the end, and the view is returned with the picker uninitialised.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            startCalendar = Calendar.getInstance();
            Date startDate = formatter.parse(getArguments().getString("checkin").trim());
            startCalendar.setTime(startDate);

            endCalendar = Calendar.getInstance();
            Date endDate = formatter.parse(getArguments().getString("checkout").trim());
            endCalendar.setTime(endDate);



            // Each tab gets its own fare and holiday maps from the arguments; the holiday map
            // reaches the picker through setReturnPricelist.
            if (getArguments().getString("type").equalsIgnoreCase("departure")) {
                prices = (HashMap<String, FareCalendarDay>) getArguments().getSerializable("price_departcal");
                holidays = (HashMap<String, FareCalendarDay>) getArguments().getSerializable("hashMapholi");
            } else {
                prices = (HashMap<String, FareCalendarDay>) getArguments().getSerializable("price_returncal");
                holidays = (HashMap<String, FareCalendarDay>) getArguments().getSerializable("hashMapholire");
            }
            CalendarPickerView.OnInvalidDateListener invalidDateListener = new CalendarPickerView.OnInvalidDateListener() {
                @Override
                public void onInvalidDateSelected(Date date) {
                    if(getArguments().getString("vtype").equalsIgnoreCase("hotels")) {
                        Toast.makeText(getContext(), "Check out date should be  after Check in date", Toast.LENGTH_LONG).show();
                    } else if(getArguments().getString("vtype").equalsIgnoreCase("jdpayfilter")) {
                        Toast.makeText(getContext(), VectorApp.getInstance().getResources().getString(R.string.invalid_date_range), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(), "Return date should be on or after depature date", Toast.LENGTH_LONG).show();
                    }
                }
            };

            calendarView.setPricelist(prices);
            calendarView.setReturnPricelist(holidays);

            checkInDate = startCalendar.getTime();

            final ArrayList<Date> dates = new ArrayList<>();
            // Adding zero days leaves startCalendar as it is; adding daysBetween then moves it
            // onto the check-out day, so dates holds the check-in and check-out dates, e.g. two
            // entries three days apart.
            startCalendar.add(Calendar.DATE, 0);
            dates.add(startCalendar.getTime());
            startCalendar.add(Calendar.DATE, (int) daysBetween(startCalendar, endCalendar));
            dates.add(startCalendar.getTime());

            calendarView.setDecorators(Collections.<CalendarDecorator>emptyList());

            // For jdpayfilter the allowed span runs from the date computed above up to tomorrow,
            // with past selection enabled; otherwise from now to one year ahead.
            if(getArguments().getString("vtype").equalsIgnoreCase("jdpayfilter")){
                Calendar today = Calendar.getInstance();
                today.add(Calendar.DATE, 1);
                CalendarPickerView.FluentInitializer initializer = calendarView.init(nextYear.getTime(), today.getTime());
                initializer.inMode(CalendarPickerView.SelectionMode.RANGE);
                initializer.withSelectedDates(dates);
                initializer.withDayBackground(R.drawable.background_no_past);
                initializer.withPastSelection(true);
            }else{
                CalendarPickerView.FluentInitializer initializer = calendarView.init(new Date(), nextYear.getTime());
                initializer.inMode(CalendarPickerView.SelectionMode.RANGE);
                initializer.withSelectedDates(dates);
            }

            final String tempdat = "here date " +calendarView.getSelectedDates().size() + " " +
                    daysBetween(startCalendar, endCalendar) + " " +dates.size();

            ((CalenderActivity) getActivity()).updateNightsLabel(calendarView.getSelectedDates().size() - 1);

            calendarView.setOnDateSelectedListener(new CalendarPickerView.DateSelectListener() {
                @Override
                public void onDateSelected(Date date) {

                    List<Date> selectedDates = calendarView.getSelectedDates();
                    // On the departure tab a second selected date finishes with the first
                    // and last selected dates; a single date only updates the
                    // activity's range display.
                    if (getArguments().getString("type").equalsIgnoreCase("departure")) {

                        if(selectedDates.size() > 1) {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("checkIndate", selectedDates.get(0));
                            resultIntent.putExtra("checkOutdate", selectedDates.get(selectedDates.size() - 1));
                            getActivity().setResult(Activity.RESULT_OK, resultIntent);
                            getActivity().finish();
                        } else {
                            ((CalenderActivity) getActivity()).showSelectedRange(selectedDates.get(0), selectedDates.size(), "depart");
                        }
                    } else {
                        if (getArguments().getString("vtype").equalsIgnoreCase("hotels")) {
                            // Hotels require a date strictly after check-in, while other types
                            // below also accept the same day.
                            if (checkInDate.compareTo(date) < 0) {
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("checkIndate", checkInDate);
                                resultIntent.putExtra("checkOutdate", selectedDates.get(selectedDates.size() - 1));
                                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                                getActivity().finish();
                            } else {
                                // The first invalid pick shows a message, clears the selection and
                                // reselects check-in; after selectionStep advances, later invalid
                                // hotel picks only update the range display.
                                if (selectionStep == 1) {
                                    invalidDateListener.onInvalidDateSelected(date);
                                    calendarView.clearSelectedDates();
                                    calendarView.selectDate(checkInDate);
                                    selectionStep++;
                                } else {
                                    ((CalenderActivity) getActivity()).showSelectedRange(selectedDates.get(0), selectedDates.size(), "return");
                                }
                            }
                        } else {
                            if (checkInDate.compareTo(date) <= 0) {
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("checkIndate", checkInDate);
                                resultIntent.putExtra("checkOutdate", selectedDates.get(selectedDates.size() - 1));
                                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                                getActivity().finish();
                            } else {
                                // After the first reset, later invalid non-hotel picks are left
                                // selected with no further action.
                                if (selectionStep == 1) {
                                    invalidDateListener.onInvalidDateSelected(date);
                                    calendarView.clearSelectedDates();
                                    calendarView.selectDate(checkInDate);
                                    selectionStep++;
                                }
                            }
                        }
                    }

                }

                @Override
                public void onDateUnselected(Date date) {
                }
            });


        } catch (Exception e) {
            // Any setup failure is printed and swallowed, so the fragment still shows its root
            // view.
            e.printStackTrace();
        }


        return rootView;
    }
}
