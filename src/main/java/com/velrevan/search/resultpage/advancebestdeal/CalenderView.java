/*
 * A month-grid date picker built on LinearLayout. init inflates control_calendar, reads the title
 * date pattern, binds the arrows and the grid, then draws the month held in the shared calendar
 * field. The arrow listeners move that field by one month and call updateCalendar, which builds 42
 * day cells and a fresh CalendarDayAdapter. The adapter hides cells of neighbouring months, dims
 * past days, dots days found in the event set, and on its first pass selects today and reports it.
 * Grid taps highlight a cell, report its Date to the DateSelectListener and clear the earlier
 * highlight through selectedPosition.
 */
package com.velrevan.search.resultpage.advancebestdeal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.velrevan.search.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

public class CalenderView extends LinearLayout {

    private TextView titleView;
    private ImageView nextButton;
    private ImageView prevButton;
    private String dateFormatPattern;
    /**
     * The month being shown. The arrows move it and updateCalendar reads it; because it is public,
     * outside code can change it too, and then needs a redraw.
     */
    public Calendar calendar = Calendar.getInstance();
    private GridView gridView;
    private DateSelectListener eventHandler = null;
    /**
     * Grid index of the highlighted cell, or -1 when none is highlighted. updateCalendar resets
     * it, so the adapter can claim today again after each redraw.
     */
    private int selectedPosition = -1;
    /**
     * Dates that get a green dot. The arrow listeners pass this set to updateCalendar, so the dots
     * survive a month change.
     */
    HashSet<Date> events = new HashSet<>();
    Fragment fragment;


    public CalenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void bindListeners() {

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Moving forward always leaves an earlier month to go back to, so the left arrow
                // gets its active drawable again.
                calendar.add(Calendar.MONTH, 1);
                prevButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_left_arrow));
                updateCalendar(events);
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Date date = new Date();
                // The arrow turns grey when the shown month is the one after today's month (in
                // the same year as that month), because this tap returns to the earliest reachable
                // month.
                Calendar nextMonth = Calendar.getInstance();
                nextMonth.add(Calendar.MONTH, 1);
                if (nextMonth.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                        && nextMonth.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
                    prevButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_left_arrow_grey));
                }

                try {
                    // Date.getYear() counts from 1900, so only the last two digits of the years are compared
                    if (String.valueOf(date.getYear()).substring(1).equalsIgnoreCase(String.valueOf(calendar.get(Calendar.YEAR)).substring(2))) {
                        // In the current year the grid steps back only while the shown month is
                        // later than today's, so it never goes before today's month. In any other
                        // year it steps back freely.
                        if (date.getMonth() < calendar.get(Calendar.MONTH)) {
                            calendar.add(Calendar.MONTH, -1);
                            updateCalendar(events);
                        }
                    } else {
                        calendar.add(Calendar.MONTH, -1);
                        updateCalendar(events);
                    }
                } catch (Exception e) {
                    // Any failure here is printed, and the shown month stays as it was.
                    e.printStackTrace();
                }


            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Without a listener, taps change nothing.
                if (eventHandler != null) {
                    Date curDate = new Date();
                    // When the shown month and year equal today's, the highlight is drawn only if
                    // the tapped day is not before today. The tapped Date is
                    // reported either way. Other months always highlight the tapped cell.
                    if (curDate.getMonth() == calendar.get(Calendar.MONTH) && curDate.getYear() + 1900 == calendar.get(Calendar.YEAR)) {
                        if (((Date) adapterView.getItemAtPosition(position)).getDate() >= curDate.getDate()) {
                            ((TextView) view.findViewById(R.id.date_icon)).setBackground(getResources().getDrawable(R.drawable.bg_date_selected));
                            ((TextView) view.findViewById(R.id.date_icon)).setTextColor(getResources().getColor(R.color.white));
                        }
                        eventHandler.onDateSelected((Date) adapterView.getItemAtPosition(position));

                    } else {
                        ((TextView) view.findViewById(R.id.date_icon)).setBackground(getResources().getDrawable(R.drawable.bg_date_selected));
                        ((TextView) view.findViewById(R.id.date_icon)).setTextColor(getResources().getColor(R.color.white));
                        eventHandler.onDateSelected((Date) adapterView.getItemAtPosition(position));
                    }

                    // Applies the same condition as above, then repaints the previously
                    // highlighted child white with the secondary text colour and records the new
                    // index.
                    if (curDate.getMonth() == calendar.get(Calendar.MONTH) && curDate.getYear() + 1900 == calendar.get(Calendar.YEAR)) {
                        if (((Date) adapterView.getItemAtPosition(position)).getDate() >= curDate.getDate()) {
                            //revert
                            if (selectedPosition != -1) {
                                ((TextView) gridView.getChildAt(selectedPosition).findViewById(R.id.date_icon)).setBackgroundColor(getResources().getColor(R.color.white));
                                ((TextView) gridView.getChildAt(selectedPosition).findViewById(R.id.date_icon)).setTextColor(getResources().getColor(R.color.colorTextSecondary));
                            }
                            selectedPosition = position;

                        }


                    } else {
                        //revert
                        if (selectedPosition != -1) {
                            ((TextView) gridView.getChildAt(selectedPosition).findViewById(R.id.date_icon)).setBackgroundColor(getResources().getColor(R.color.white));
                            ((TextView) gridView.getChildAt(selectedPosition).findViewById(R.id.date_icon)).setTextColor(getResources().getColor(R.color.colorTextSecondary));
                        }

                        selectedPosition = position;

                    }
                }
            }
        });
    }

    /**
     * Must run after inflation, since these lookups search the children that control_calendar just
     * added.
     */
    private void bindViews() {
        prevButton = findViewById(R.id.calendar_prev_button);
        nextButton =  findViewById(R.id.calendar_next_button);
        titleView = findViewById(R.id.calendar_date_display);
        gridView = findViewById(R.id.calendar_grid);
        gridView.setVerticalScrollBarEnabled(false);
        ViewCompat.setNestedScrollingEnabled(gridView, true);


    }

    /**
     * The order matters. Inflating first gives bindViews its views, and reading the attributes
     * first gives updateCalendar a non-null pattern for SimpleDateFormat.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_calendar, this);
        readAttributes(attrs);
        bindViews();
        bindListeners();
        refresh();
    }

    /**
     * Takes index 0 of the CalenderView styleable as the title pattern and falls back to "MMM
     * yyyy". The finally block recycles the TypedArray even if the read throws.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray attrArray = getContext().obtainStyledAttributes(attrs, R.styleable.CalenderView);
        try {
            dateFormatPattern = attrArray.getString(0);
            if (dateFormatPattern == null) dateFormatPattern = "MMM yyyy";
        }
        finally {
            attrArray.recycle();
        }
    }

    /**
     * Draws with no event set, so no dots appear until setEvents supplies one.
     */
    public void refresh() {
        updateCalendar(null);
    }

    /**
     * Works on a clone, so moving back to the grid's first Sunday and walking 42 days never
     * changes the shown month held in this.calendar.
     */
    public void updateCalendar(HashSet<Date> events) {
        ArrayList<Date> cells = new ArrayList<>();
        Calendar calendar = (Calendar)this.calendar.clone();

        // six weeks of cells, starting on the first day of the week that holds the 1st
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts Sunday as 1, so this is the number of leading days from the previous
        // month. For example, a 1st that falls on Wednesday (4) gives 3 days.
        int prevDays = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendar.add(Calendar.DAY_OF_MONTH, -prevDays);
        // Six rows of seven cells hold any month: at most 6 leading days plus 31 days is 37, which
        // is within 42.
        while (cells.size() < 42) {
            cells.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Cleared before the new adapter draws, so the today check in getView selects and reports
        // today again.
        selectedPosition = -1;
        gridView.setAdapter(new CalendarDayAdapter(getContext(),cells,events,selectedPosition));

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatPattern);
        // Formats this.calendar rather than the clone, which has already moved into the following
        // month.
        titleView.setText(sdf.format(this.calendar.getTime()));
        this.calendar.get(Calendar.MONTH);
    }

    public void setEventHandler(DateSelectListener eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * Stores the set, so later arrow taps reuse it, and redraws at once so the dots appear.
     */
    public void setEvents(HashSet<Date> events) {
        this.events = events;
        updateCalendar(events);
    }

    /**
     * Needed before any cell draws, because getView takes the screen width from this fragment's
     * activity. Without it the lookup throws inside getView's try, and the cell keeps its inflated
     * look with no day number.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Binds one Date per grid cell, styling each cell against today and the shown month in the
     * outer calendar field.
     */
    private class CalendarDayAdapter extends ArrayAdapter<Date>   {
        private LayoutInflater inflater;
        private HashSet<Date> eventDates;

        public CalendarDayAdapter(Context context, ArrayList<Date> days,HashSet<Date> eventDates,int selected) {
            super(context, R.layout.item_date_tile, days);
            this.eventDates = eventDates;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // day in question
            Date date = getItem(position);
            // The deprecated Date getters give day of month, a 0-based month and the year minus
            // 1900. All comparisons below use the same getters on curDate, so the scales match.
            int day = date.getDate();
            int month = date.getMonth();
            int year = date.getYear();
            Date curDate = new Date();
            if (view == null) {
                view = inflater.inflate(R.layout.item_date_tile, parent, false);
                // remembers the dot's inflated visibility so a reused tile can return to it
                view.setTag(view.findViewById(R.id.tv_green_dot).getVisibility());
            } else {
                // a reused tile may still be hidden, dotted or coloured for another day
                view.setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_green_dot).setVisibility((Integer) view.getTag());
                if (position == selectedPosition) {
                    ((TextView) view.findViewById(R.id.date_icon)).setBackground(getResources().getDrawable(R.drawable.bg_date_selected));
                    ((TextView) view.findViewById(R.id.date_icon)).setTextColor(getResources().getColor(R.color.white));
                } else {
                    ((TextView) view.findViewById(R.id.date_icon)).setBackgroundColor(getResources().getColor(R.color.white));
                    ((TextView) view.findViewById(R.id.date_icon)).setTextColor(getResources().getColor(R.color.colorTextSecondary));
                }
            }

            LinearLayout rel_main = view.findViewById(R.id.rel_main);

            try {
                DisplayMetrics metrics = new DisplayMetrics();
                fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int width = metrics.widthPixels;

                // Each cell takes a seventh of the full display width, so seven columns fill the
                // screen.
                rel_main.getLayoutParams().width = width/7;

                if (eventDates != null) {
                    // Scans every event for every cell. A match on day, month and year shows the
                    // green dot.
                    for (Date eventDate : eventDates) {

                        if (eventDate.getDate() == day &&
                                eventDate.getMonth() == month &&
                                eventDate.getYear() == year) {
                            // mark this day for event
                            ((TextView) view.findViewById(R.id.tv_green_dot)).setVisibility(View.VISIBLE);
                        }
                    }
                }


                ((TextView) view.findViewById(R.id.date_icon)).setText(String.valueOf(date.getDate()));

                // Leading and trailing days of neighbouring months are hidden rather than dimmed.
                if (month != calendar.get(Calendar.MONTH)) {
                    view.setVisibility(View.GONE);
                } else {

                    if (year < curDate.getYear()) {
                        ((TextView) view.findViewById(R.id.date_icon)).setTextColor(getResources().getColor(R.color.semi_transparent_black));

                    } else if (year == curDate.getYear()) {
                         if (day == curDate.getDate() && month == curDate.getMonth()) {

                            // Only the first draw of today's cell after a redraw claims the
                            // selection and calls the listener. Later redraws of that cell are
                            // skipped because selectedPosition is no longer -1. A null listener
                            // throws here and is caught below.
                            if (selectedPosition == -1) {
                                selectedPosition = position;
                                eventHandler.onDateSelected(curDate);
                                ((TextView) view.findViewById(R.id.date_icon)).setBackground(getResources().getDrawable(R.drawable.bg_date_selected));
                                ((TextView) view.findViewById(R.id.date_icon)).setTextColor(getResources().getColor(R.color.white));

                            }

                        } else if (month < curDate.getMonth()) {
                            ((TextView) view.findViewById(R.id.date_icon)).setTextColor(getResources().getColor(R.color.colorTextTertiary));
                            ((TextView) view.findViewById(R.id.date_icon)).setClickable(false);
                                   } else if (month == curDate.getMonth()) {

                            if(day < curDate.getDate()){
                                ((TextView) view.findViewById(R.id.date_icon)).setTextColor(getResources().getColor(R.color.colorTextTertiary));
                                 ((TextView) view.findViewById(R.id.date_icon)).setClickable(false);

                            }

                        }

                    }
                }
            } catch (Exception e){
                // A failure anywhere above leaves the cell partly styled; the view is still
                // returned.
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Receives the Date of a tapped cell, or today's Date when a redraw first selects it.
     */
    public interface DateSelectListener {
        void onDateSelected(Date date);
    }

}
