/*
 * Each call builds new views, adds them to the cell and stores them through the cell's setters so
 * month binding can read and write them. A second call on the same cell would add another layout
 * and replace the stored views.
 */
package com.velrevan.search.calendar;

import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrevan.search.R;

/*
A DayViewAdapter that fills a cell with a vertical layout holding the holiday,
day-of-month and description text views.
 */
public class DefaultDayViewAdapter implements DayViewAdapter {
  @Override public void decorate(CalendarCellView cellView) {
    LinearLayout linearLayout = new LinearLayout(cellView.getContext());
    LinearLayout.LayoutParams linearlayoutparam = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    linearlayoutparam.gravity = Gravity.CENTER;
    linearLayout.setLayoutParams(linearlayoutparam);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setGravity(Gravity.CENTER);
    // The top view, styled as fare info, is registered as the holiday text view; the bottom one,
    // styled as holiday, becomes the description view where bindMonth writes fares.
    TextView fareinfo = new TextView(new ContextThemeWrapper(cellView.getContext(), R.style.Calendar_FareInfo));
    fareinfo.setVisibility(View.VISIBLE);
    TextView textView = new TextView(new ContextThemeWrapper(cellView.getContext(), R.style
            .CalendarCell_TextView));
    // The day number copies the cell's pressed, selected and enabled states, so state-based colors
    // in its style follow the cell.
    textView.setDuplicateParentStateEnabled(true);
    TextView holiday = new TextView(new ContextThemeWrapper(cellView.getContext(), R.style.Calendar_Holiday));
    holiday.setVisibility(View.VISIBLE);
    linearLayout.addView(fareinfo);
    linearLayout.addView(textView);
    linearLayout.addView(holiday);
    cellView.addView(linearLayout);
    cellView.setDayOfMonthLinear(linearLayout);
    cellView.setDayOfMonthHolidayTextView(fareinfo);
    cellView.setDayOfMonthTextView(textView);
    cellView.setDayOfMonthDescTextView(holiday);

  }
}
