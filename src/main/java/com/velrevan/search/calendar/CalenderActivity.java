/*
 * Shows a date picker whose layout and result depend on the IntentActivity extra. Bus and one-way
 * flight callers, and the advancedbestdeal caller, get a single-date CalendarPickerView that
 * returns as soon as a date is tapped. Round-trip flights, JdPayFilter and every other caller (set
 * up as hotels) get a two-page ViewPager fed by DatePagerAdapter. Every mode parses the yyyy-MM-dd
 * "checkin" extra, and the two-page modes also parse "checkout", printing them in the header as
 * day, month name and weekday. The shared extras bundle carries those dates, a vtype and optional
 * price maps to the pager. The public showSelectedRange and updateNightsLabel refresh the header,
 * the nights label and that bundle, and results go back through setResult as Date extras named
 * checkIndate and, for ranges, checkOutdate.
 */
package com.velrevan.search.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.VectorApp;
import com.velrevan.search.flights.FareCalendarDay;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.MonthNames;
import com.velrevan.search.movies.SlidingTabLayout;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import in.juspay.hypersdk.R;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Activity for calendar Date picker
 */
public class CalenderActivity extends FragmentActivity {

    /**
     * Hosts the two-page range picker; it only gets an adapter in the two-page modes, so anything
     * reaching viewPager.getAdapter() assumes one of those modes.
     */
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private LinearLayout dateInfoLayout;

    /**
     * Tapping leftTab shows pager page 0 and rightTab page 1; rightTab is hidden in the bus and
     * one-way flight mode, where there is only one date.
     */
    private LinearLayout rightTab, leftTab;
    /**
     * Single-date picker; hidden in the two-page modes, yet the hotels done button still reads its
     * selection.
     */
    private CalendarPickerView calendarPicker;
    private TextView nightsText;
    private TextView checkInText, checkOutText;
    private TextView primaryLabel, secondaryLabel;
    private TextView titleText;

    private DatePagerAdapter pagerAdapter;
    /**
     * Preselected date in the single-date modes, parsed from the checkin extra.
     */
    Calendar selectedCalendar;
    /**
     * Bundle handed to DatePagerAdapter: checkin and checkout as strings, a vtype, and price maps
     * under price_departcal, price_returncal, hashMapholi and hashMapholire. showSelectedRange
     * later overwrites checkin and checkout.
     */
    Bundle extras = new Bundle();
    /**
     * Mode key taken from the IntentActivity extra and compared case-insensitively, both in
     * onCreate and later in listeners and showSelectedRange.
     */
    private String intentActivity = "";
    /**
     * Fares keyed by string, taken from the "hashMap" extra and given to the single-date picker.
     */
    private HashMap<String, FareCalendarDay> priceList = new HashMap<>();
    /**
     * Starts as an empty map, so the picker still receives a map when "hashMapholi" is absent.
     */
    private HashMap<String, FareCalendarDay> holidayPriceList = new HashMap<>();

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the context before super so resources looked up by this activity use the language
        // stored under user_lang, defaulting to en when none is stored.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(base, PrefUtil.getStringDefault(base, "user_lang", "en")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_calender_main);
        HomepageUtils.setLightStatusBar(CalenderActivity.this);
        // End of the selectable range, one year from now; the range starts at the current moment
        // passed to select.
        final Calendar next_year = Calendar.getInstance();
        next_year.add(Calendar.YEAR, 1);
        Calendar sCal = Calendar.getInstance();
        sCal.add(Calendar.YEAR, -1);
        titleText = (TextView) findViewById(R.id.title);
        nightsText = (TextView) findViewById(R.id.hotelsbar_days);
        viewPager = (ViewPager) findViewById(R.id.next_calendar_view);
        leftTab = (LinearLayout) findViewById(R.id.left_tab);
        rightTab = (LinearLayout) findViewById(R.id.right_tab);


        dateInfoLayout = (LinearLayout) findViewById(R.id.date_info_layout);

        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        checkInText = (TextView) findViewById(R.id.check_in);
        checkOutText = (TextView) findViewById(R.id.check_out);
        primaryLabel = (TextView) findViewById(R.id.calendar_label_primary);
        secondaryLabel = (TextView) findViewById(R.id.calendar_label_secondary);

        // Finishing without setResult hands the caller RESULT_CANCELED, Android's default result.
        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        calendarPicker = (CalendarPickerView) findViewById(R.id.calendar_view);
        calendarPicker.setCustomDayView(new DefaultDayViewAdapter());

        // Each branch below calls equalsIgnoreCase on this value, so the caller must send
        // IntentActivity, and Flights callers must also send searchType.
        intentActivity = getIntent().getStringExtra("IntentActivity");

        /*
         * Single date calendar for bus and one-way flights
         * */
        if (intentActivity.equalsIgnoreCase("BusActivity") || (intentActivity.equalsIgnoreCase("Flights") && getIntent().getStringExtra("searchType").equalsIgnoreCase("oneway"))) {

            // Single-date mode for BusActivity, or Flights with searchType oneway. Everything sits
            // in one try, so a parse failure or bad cast prints the stack trace and leaves the
            // remaining setup undone.
            try {
                getIntent().getParcelableArrayListExtra("price_list");

                // Unchecked casts: the extras must hold HashMap<String, FareCalendarDay> values
                // under these keys.
                priceList = (HashMap<String, FareCalendarDay>) getIntent().getSerializableExtra("hashMap");
                if (getIntent().getSerializableExtra("hashMapholi") != null)
                    holidayPriceList = (HashMap<String, FareCalendarDay>) getIntent().getSerializableExtra("hashMapholi");
                calendarPicker.setPricelist(priceList);
                calendarPicker.setReturnPricelist(holidayPriceList);

                titleText.setVisibility(View.GONE);
                final DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                // trim strips surrounding whitespace before parsing; a value not in yyyy-MM-dd
                // form throws ParseException into the catch below.
                selectedCalendar = Calendar.getInstance();
                selectedCalendar.setTime(format.parse(getIntent().getStringExtra("checkin").trim()));
                final Date currentDate = new Date();

                Date date = selectedCalendar.getTime();
                calendarPicker.setDecorators(Collections.emptyList());
                // Selectable dates run from now to one year ahead; the picker allows one selection
                // and starts with the check-in date selected.
                CalendarPickerView.FluentSelector fluentSelector = calendarPicker.select(new Date(), next_year.getTime());
                fluentSelector.mode(CalendarPickerView.SelectionMode.SINGLE);
                fluentSelector.date(date);

                final DateFormat checkinFormat = new SimpleDateFormat("yyyy-MM-dd");
                // The same string is parsed again; the Timestamp round trip keeps the same
                // milliseconds, so checkinDateCalendar matches the selected date.
                final java.util.Date checkIndate = checkinFormat.parse(getIntent().getStringExtra("checkin").trim());
                Timestamp timestamp = new Timestamp(checkIndate.getTime());
                final Calendar checkinDateCalendar = Calendar.getInstance();
                checkinDateCalendar.setTimeInMillis(timestamp.getTime());


                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an
                // index from 0 to 6; a Wednesday (4) reads dayNames[3]. The name is lowercased
                // before any capitalising.
                String dayOfDeparture = new MonthNames().dayNames[checkinDateCalendar.get(Calendar.DAY_OF_WEEK) - 1].toLowerCase();
                if ("en".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"))) {
                    // Only for English: subtracting 'a' and adding 'A' shifts the first char by
                    // -32, so a lowercase ASCII letter becomes its capital, e.g. "sunday" becomes
                    // "Sunday".
                    char[] dayChars = dayOfDeparture.toCharArray();
                    dayChars[0] = (char) (dayChars[0] - 'a' + 'A');
                    dayOfDeparture = new String(dayChars);
                }
                // Calendar.MONTH is zero-based, so it indexes monthNames directly (January is 0);
                // the text becomes the day number, the month name and a space, with the weekday
                // appended next.
                checkInText.setText(checkinDateCalendar.get(Calendar.DATE) + " " + new MonthNames().monthNames[checkinDateCalendar.get(Calendar.MONTH)] + " ");
                checkInText.append(dayOfDeparture);

                // The header shows only the check-in side here, since rightTab is hidden.
                dateInfoLayout.setVisibility(View.VISIBLE);
                rightTab.setVisibility(View.GONE);

                // hotelsbar_days works as a done button: it returns the picker's current date as
                // checkIndate and closes.
                findViewById(R.id.hotelsbar_days).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Date checkIndate = calendarPicker.getSelectedDate();

                        Intent intentStartActivity = new Intent();
                        intentStartActivity.putExtra("checkIndate", checkIndate);
                        setResult(RESULT_OK, intentStartActivity);
                        finish();
                    }
                });

                // A tap returns at once with the picked date; bus callers also log a Bus_Landling
                // event before the shared Dep_Cldr one.
                calendarPicker.setOnDateSelectedListener(new CalendarPickerView.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        if (intentActivity.equalsIgnoreCase("BusActivity")) {
                            AnalyticsTracker.getInstance().trackEvent("Bus_Landling", "Date_select");
                        }
                        AnalyticsTracker.getInstance().trackEvent("Dep_Cldr", "Dates");

                        final Date checkIndate = calendarPicker.getSelectedDate();

                        Intent intentStartActivity = new Intent();
                        intentStartActivity.putExtra("checkIndate", checkIndate);
                        setResult(RESULT_OK, intentStartActivity);
                        finish();
                    }

                    @Override
                    public void onDateUnselected(Date date) {

                    }
                });
                // The view with this fixed id is hidden in every mode except the hotels one.
                findViewById(2131366975).setVisibility(View.GONE);

            } catch (Exception e) {
                String val = "Calendar Activity exception : " + e.toString();
                e.printStackTrace();
            }

        } else if (intentActivity.equalsIgnoreCase("Flights") && getIntent().getStringExtra("searchType").equalsIgnoreCase("roundtrip")) {

            // Round-trip flights: the single picker is hidden and both dates are chosen on pager
            // pages. As above, any failure stops the rest of the setup.
            try {
                calendarPicker.setVisibility(View.GONE);
                final DateFormat checkinFormat = new SimpleDateFormat("yyyy-MM-dd");
                final java.util.Date checkIndate = checkinFormat.parse(getIntent().getStringExtra("checkin").trim());
                Timestamp timestamp = new Timestamp(checkIndate.getTime());
                final Calendar checkinDateCalendar = Calendar.getInstance();
                checkinDateCalendar.setTimeInMillis(timestamp.getTime());


                String dayOfDeparture = new MonthNames().dayNames[checkinDateCalendar.get(Calendar.DAY_OF_WEEK) - 1].toLowerCase();
                if ("en".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"))) {
                    char[] dayChars = dayOfDeparture.toCharArray();
                    dayChars[0] = (char) (dayChars[0] - 'a' + 'A');
                    dayOfDeparture = new String(dayChars);
                }
                checkInText.setText(checkinDateCalendar.get(Calendar.DATE) + " " + new MonthNames().monthNames[checkinDateCalendar.get(Calendar.MONTH)] + " ");
                checkInText.append(dayOfDeparture);

                // The check-out date reuses checkinDateCalendar, overwriting it, so the check-in
                // text must be built before this point.
                final DateFormat checkoutFormat = new SimpleDateFormat("yyyy-MM-dd");
                final java.util.Date checkOutdate = checkoutFormat.parse(getIntent().getStringExtra("checkout").trim());
                Timestamp timestampCheckout = new Timestamp(checkOutdate.getTime());
                checkinDateCalendar.setTimeInMillis(timestampCheckout.getTime());

                String dayOfArrival = new MonthNames().dayNames[checkinDateCalendar.get(Calendar.DAY_OF_WEEK) - 1].toLowerCase();
                if ("en".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"))) {
                    char[] dayChars = dayOfArrival.toCharArray();
                    dayChars[0] = (char) (dayChars[0] - 'a' + 'A');
                    dayOfArrival = new String(dayChars);
                }
                checkOutText.setText(checkinDateCalendar.get(Calendar.DATE) + " " + new MonthNames().monthNames[checkinDateCalendar.get(Calendar.MONTH)] + " ");
                checkOutText.append(dayOfArrival);

                dateInfoLayout.setVisibility(View.VISIBLE);

                // Intent maps are copied only when present: hashMap becomes price_departcal,
                // hashMapreturn becomes price_returncal, and the holiday maps keep their names.
                extras.putString("checkin", getIntent().getStringExtra("checkin").trim());
                extras.putString("checkout", getIntent().getStringExtra("checkout").trim());
                extras.putString("vtype", "flights");

                if (getIntent().getSerializableExtra("hashMap") != null)
                    extras.putSerializable("price_departcal", getIntent().getSerializableExtra("hashMap"));

                if (getIntent().getSerializableExtra("hashMapreturn") != null)
                    extras.putSerializable("price_returncal", getIntent().getSerializableExtra("hashMapreturn"));

                if (getIntent().getSerializableExtra("hashMapholi") != null)
                    extras.putSerializable("hashMapholi", getIntent().getSerializableExtra("hashMapholi"));
                if (getIntent().getSerializableExtra("hashMapholire") != null)
                    extras.putSerializable("hashMapholire", getIntent().getSerializableExtra("hashMapholire"));

                // The adapter is built only after the bundle is filled, since it receives the
                // bundle here.
                pagerAdapter = new DatePagerAdapter(getSupportFragmentManager(), extras);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setVisibility(View.VISIBLE);

                // dateType "departure" opens page 0 and any other value opens page 1; the extra
                // must be present because it is dereferenced.
                if (getIntent().getStringExtra("dateType").equalsIgnoreCase("departure")) {
                    viewPager.setCurrentItem(0);
                    viewPager.getAdapter().notifyDataSetChanged();
                } else {
                    viewPager.setCurrentItem(1);
                    viewPager.getAdapter().notifyDataSetChanged();
                }
                // A limit of 2 keeps both pages alive while the user switches between them.
                viewPager.setOffscreenPageLimit(2);

                tabLayout.setDistributeEvenly(true);

                // Every tab position gets the same red indicator.
                tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        return getResources().getColor(R.color.red);
                    }
                });

                // The tab strip is bound after the adapter is set and the start page chosen.
                tabLayout.setViewPager(viewPager);
                leftTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(0);
                    }
                });

                rightTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(1);
                    }
                });
                findViewById(2131366975).setVisibility(View.GONE);

            } catch (Exception ex) {
                String val = "Calendar Activity exception : " + ex.toString();
                ex.printStackTrace();
            }

        } else if (intentActivity.equalsIgnoreCase("JdPayFilter")) {

            // JdPayFilter works like round-trip flights but relabels the header today/yesterday
            // and tags the bundle with vtype jdpayfilter.
            try {
                primaryLabel.setText(VectorApp.getInstance().getResources().getString(R.string.text_today));
                secondaryLabel.setText(VectorApp.getInstance().getResources().getString(R.string.text_yesterday));

                calendarPicker.setVisibility(View.GONE);
                final DateFormat checkinFormat = new SimpleDateFormat("yyyy-MM-dd");
                final java.util.Date checkIndate = checkinFormat.parse(getIntent().getStringExtra("checkin").trim());
                Timestamp timestamp = new Timestamp(checkIndate.getTime());
                final Calendar checkinDateCalendar = Calendar.getInstance();
                checkinDateCalendar.setTimeInMillis(timestamp.getTime());


                String dayOfDeparture = new MonthNames().dayNames[checkinDateCalendar.get(Calendar.DAY_OF_WEEK) - 1].toLowerCase();
                if ("en".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"))) {
                    char[] dayChars = dayOfDeparture.toCharArray();
                    dayChars[0] = (char) (dayChars[0] - 'a' + 'A');
                    dayOfDeparture = new String(dayChars);
                }
                checkInText.setText(checkinDateCalendar.get(Calendar.DATE) + " " + new MonthNames().monthNames[checkinDateCalendar.get(Calendar.MONTH)] + " ");
                checkInText.append(dayOfDeparture);

                final DateFormat checkoutFormat = new SimpleDateFormat("yyyy-MM-dd");
                final java.util.Date checkOutdate = checkoutFormat.parse(getIntent().getStringExtra("checkout").trim());
                Timestamp timestampCheckout = new Timestamp(checkOutdate.getTime());
                checkinDateCalendar.setTimeInMillis(timestampCheckout.getTime());

                String dayOfArrival = new MonthNames().dayNames[checkinDateCalendar.get(Calendar.DAY_OF_WEEK) - 1].toLowerCase();
                if ("en".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"))) {
                    char[] dayChars = dayOfArrival.toCharArray();
                    dayChars[0] = (char) (dayChars[0] - 'a' + 'A');
                    dayOfArrival = new String(dayChars);
                }
                checkOutText.setText(checkinDateCalendar.get(Calendar.DATE) + " " + new MonthNames().monthNames[checkinDateCalendar.get(Calendar.MONTH)] + " ");
                checkOutText.append(dayOfArrival);

                dateInfoLayout.setVisibility(View.VISIBLE);

                extras.putString("checkin", getIntent().getStringExtra("checkin").trim());
                extras.putString("checkout", getIntent().getStringExtra("checkout").trim());
                extras.putString("vtype", "jdpayfilter");

                if (getIntent().getSerializableExtra("hashMap") != null)
                    extras.putSerializable("price_departcal", getIntent().getSerializableExtra("hashMap"));

                if (getIntent().getSerializableExtra("hashMapholi") != null)
                    extras.putSerializable("hashMapholi", getIntent().getSerializableExtra("hashMapholi"));
                if (getIntent().getSerializableExtra("hashMapholire") != null)
                    extras.putSerializable("hashMapholire", getIntent().getSerializableExtra("hashMapholire"));

                if (getIntent().getSerializableExtra("hashMapreturn") != null)
                    extras.putSerializable("price_returncal", getIntent().getSerializableExtra("hashMapreturn"));

                pagerAdapter = new DatePagerAdapter(getSupportFragmentManager(), extras);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setVisibility(View.VISIBLE);

                if (getIntent().getStringExtra("dateType").equalsIgnoreCase("departure")) {
                    viewPager.setCurrentItem(0);
                    viewPager.getAdapter().notifyDataSetChanged();
                } else {
                    viewPager.setCurrentItem(1);
                    viewPager.getAdapter().notifyDataSetChanged();
                }
                viewPager.setOffscreenPageLimit(2);

                tabLayout.setDistributeEvenly(true);

                tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        return getResources().getColor(R.color.red);
                    }
                });

                tabLayout.setViewPager(viewPager);
                leftTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(0);
                    }
                });

                rightTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(1);
                    }
                });
                findViewById(2131366975).setVisibility(View.GONE);

            } catch (Exception ex) {
                String val = "Calendar Activity exception : " + ex.toString();
                ex.printStackTrace();
            }

        } else if (intentActivity.equalsIgnoreCase("advancedbestdeal")) {

            // advancedbestdeal is single-date with no header. A parse failure is caught right
            // here, so selectedCalendar keeps the current time and today is preselected; the rest
            // of this branch has no try around it.
            final DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            selectedCalendar = Calendar.getInstance();
            try {

                selectedCalendar.setTime(format.parse(getIntent().getStringExtra("checkin").trim()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            final Date currentDate = new Date();

            Date date = selectedCalendar.getTime();
            dateInfoLayout.setVisibility(View.GONE);
            calendarPicker.setDecorators(Collections.emptyList());
            CalendarPickerView.FluentSelector fluentSelector = calendarPicker.select(new Date(), next_year.getTime());
            fluentSelector.mode(CalendarPickerView.SelectionMode.SINGLE);
            fluentSelector.date(date);

            // A tap returns the picked date straight away, with no analytics event.
            calendarPicker.setOnDateSelectedListener(new CalendarPickerView.DateSelectListener() {
                @Override
                public void onDateSelected(Date date) {

                    final Date checkIndate = calendarPicker.getSelectedDate();

                    Intent intentStartActivity = new Intent();
                    intentStartActivity.putExtra("checkIndate", checkIndate);
                    setResult(RESULT_OK, intentStartActivity);
                    finish();
                }

                @Override
                public void onDateUnselected(Date intentActivity) {

                }
            });
            findViewById(2131366975).setVisibility(View.GONE);

        } else {
            // Every other caller gets the hotels setup: check-in and check-out labels, vtype
            // hotels and no price maps.
            try {

                calendarPicker.getSelectedDates();
                primaryLabel.setText(VectorApp.getInstance().getResources().getString(R.string.text_check_in));
                secondaryLabel.setText(VectorApp.getInstance().getResources().getString(R.string.text_check_out));
                calendarPicker.setVisibility(View.GONE);

                /*
                 * Set labels for departure arrival text on initial view
                 * */

                final DateFormat checkinFormat = new SimpleDateFormat("yyyy-MM-dd");
                // The header is filled from the incoming checkin and checkout strings before any
                // page reports a selection.
                final java.util.Date checkIndate = checkinFormat.parse(getIntent().getStringExtra("checkin").trim());
                Timestamp timestamp = new Timestamp(checkIndate.getTime());
                final Calendar checkinDateCalendar = Calendar.getInstance();
                checkinDateCalendar.setTimeInMillis(timestamp.getTime());


                String dayOfDeparture = new MonthNames().dayNames[checkinDateCalendar.get(Calendar.DAY_OF_WEEK) - 1].toLowerCase();
                if ("en".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"))) {
                    char[] dayChars = dayOfDeparture.toCharArray();
                    dayChars[0] = (char) (dayChars[0] - 'a' + 'A');
                    dayOfDeparture = new String(dayChars);
                }
                checkInText.setText(checkinDateCalendar.get(Calendar.DATE) + " " + new MonthNames().monthNames[checkinDateCalendar.get(Calendar.MONTH)] + " ");
                checkInText.append(dayOfDeparture);

                final DateFormat checkoutFormat = new SimpleDateFormat("yyyy-MM-dd");
                final java.util.Date checkOutdate = checkoutFormat.parse(getIntent().getStringExtra("checkout").trim());
                Timestamp timestampCheckout = new Timestamp(checkOutdate.getTime());
                checkinDateCalendar.setTimeInMillis(timestampCheckout.getTime());

                String dayOfArrival = new MonthNames().dayNames[checkinDateCalendar.get(Calendar.DAY_OF_WEEK) - 1].toLowerCase();
                if ("en".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"))) {
                    char[] dayChars = dayOfArrival.toCharArray();
                    dayChars[0] = (char) (dayChars[0] - 'a' + 'A');
                    dayOfArrival = new String(dayChars);
                }
                checkOutText.setText(checkinDateCalendar.get(Calendar.DATE) + " " + new MonthNames().monthNames[checkinDateCalendar.get(Calendar.MONTH)] + " ");
                checkOutText.append(dayOfArrival);

                dateInfoLayout.setVisibility(View.VISIBLE);

                extras.putString("checkin", getIntent().getStringExtra("checkin").trim());
                extras.putString("checkout", getIntent().getStringExtra("checkout").trim());
                extras.putString("vtype", "hotels");
                pagerAdapter = new DatePagerAdapter(getSupportFragmentManager(), extras);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setVisibility(View.VISIBLE);

                // Only the hotels mode shows the view with this fixed id.
                findViewById(2131366975).setVisibility(View.VISIBLE);

                viewPager.setOffscreenPageLimit(2);

                tabLayout.setDistributeEvenly(true);

                tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        return getResources().getColor(R.color.red);
                    }
                });

                tabLayout.setViewPager(viewPager);
                leftTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(0);
                    }
                });

                rightTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(1);
                    }
                });

                // Only reached when the pager was set up without errors
                try {
                    // The optional type extra picks the start page; only 0 or 1 is used, and the
                    // default of -1 (absent) or a value like 2 leaves the page unchanged.
                    if (getIntent().getIntExtra("type", -1) >= 0 && getIntent().getIntExtra("type", -1) < 2) {
                        viewPager.setCurrentItem(getIntent().getIntExtra("type", -1));
                    }
                } catch (Exception e) {
                }
            } catch (Exception e) {
                // The done button below sits outside this try, so it is still wired when setup
                // fails.
                e.printStackTrace();
            }

            /*
             * Done button returns the selected check-in and check-out dates
             * */

            findViewById(R.id.hotelsbar_days).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {


                    // Calls finishWithDates on the page-0 fragment, cast to DateRangeFragment, and
                    // then reads the hidden picker's selection.
                    if (viewPager.getAdapter() == null) {
                        return;
                    }
                    final DateRangeFragment firstFragment = (DateRangeFragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
                    if (firstFragment != null) {
                        firstFragment.finishWithDates();
                    }

                    // With two or more dates, the first is sent as checkIndate and the last as
                    // checkOutdate; with one or none, the title shows the same-dates message and
                    // the screen stays open.
                    final List<Date> selectedDates = calendarPicker.getSelectedDates();
                    if (selectedDates.size() > 1) {
                        selectedDates.size();

                        final Date checkIndate = selectedDates.get(0);
                        final Date checkOutdate = selectedDates.get(selectedDates.size() - 1);

                        Intent intentStartActivity = new Intent();
                        intentStartActivity.putExtra("checkIndate", checkIndate);
                        intentStartActivity.putExtra("checkOutdate", checkOutdate);
                        setResult(RESULT_OK, intentStartActivity);
                        finish();
                    } else {
                        titleText.setText(VectorApp.getInstance().getResources().getString(R.string.text_same_dates));
                    }
                }
            });
        }

        // In every mode, back logs Rtrn_Cldr/Back and then runs the default back handling.
        findViewById(R.id.common_cebtral_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance().trackEvent("Rtrn_Cldr", "Back");
                onBackPressed();
            }
        });

    }

    /**
     * Rebuilds the header, nights label and bundle from one picked date, with check-out set one
     * day later except for JdPayFilter on today. It needs the pager adapter set, so it applies
     * only to the two-page modes.
     */
    public void showSelectedRange(Date date, int size, String selectedTabTitle) {
        String val = "here date size " + size;
        // Formatting and then parsing again drops the time of day, leaving local midnight; an
        // afternoon time becomes midnight of that same day.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateInString = format.format(date);

        Calendar checkIndate = Calendar.getInstance();
        Calendar checkOutdate = Calendar.getInstance();

        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            checkIndate.setTime(simpleDateFormat.parse(dateInString.trim()));
            checkOutdate.setTime(simpleDateFormat.parse(dateInString.trim()));
            // JdPayFilter keeps check-out equal to check-in when the date is today and adds a day
            // otherwise; every other mode always adds one day, so a pick of the 31st gives the 1st
            // of the next month.
            if (intentActivity.equalsIgnoreCase("JdPayFilter")) {
                if (!DateUtils.isToday(checkIndate.getTimeInMillis())) {
                    checkOutdate.add(Calendar.DATE, 1);
                }
            } else {
                checkOutdate.add(Calendar.DATE, 1);
            }

            // The weekday and capitalising steps mirror onCreate: DAY_OF_WEEK minus 1 indexes
            // dayNames, and English names get a capital first letter.
            String dayOfDeparture = new MonthNames().dayNames[checkIndate.get(Calendar.DAY_OF_WEEK) - 1].toLowerCase();
            if ("en".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"))) {
                char[] dayChars = dayOfDeparture.toCharArray();
                dayChars[0] = (char) (dayChars[0] - 'a' + 'A');
                dayOfDeparture = new String(dayChars);
            }

            checkInText.setText(checkIndate.get(Calendar.DATE) + " " + new MonthNames().monthNames[checkIndate.get(Calendar.MONTH)] + " ");
            checkInText.append(dayOfDeparture);

            String dayOfArrival = new MonthNames().dayNames[checkOutdate.get(Calendar.DAY_OF_WEEK) - 1].toLowerCase();
            if ("en".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"))) {
                char[] dayChars = dayOfArrival.toCharArray();
                dayChars[0] = (char) (dayChars[0] - 'a' + 'A');
                dayOfArrival = new String(dayChars);
            }

            checkOutText.setText(checkOutdate.get(Calendar.DATE) + " " + new MonthNames().monthNames[checkOutdate.get(Calendar.MONTH)] + " ");
            checkOutText.append(dayOfArrival);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        // size is shown as given, not taken from the two dates: 3 gives "(3 nights)", while 1 or 0
        // uses the singular word.
        if (size > 1) {
            nightsText.setText(VectorApp.getInstance().getResources().getString(R.string.text_done) + " (" + size + " nights)");
        } else {
            nightsText.setText(VectorApp.getInstance().getResources().getString(R.string.text_done) + " (" + size + " night)");
        }


        // MONTH plus 1 turns the zero-based month into its number, with no zero padding: the 5th
        // of March yields "-3-5" after the year, unlike the yyyy-MM-dd strings from the intent.
        String checkInString = String.valueOf(checkIndate.get(Calendar.YEAR))
                + "-" + String.valueOf(checkIndate.get(Calendar.MONTH) + 1) + "-"
                + String.valueOf(checkIndate.get(Calendar.DATE));

        String checkOutString = String.valueOf(checkOutdate.get(Calendar.YEAR))
                + "-" + String.valueOf(checkOutdate.get(Calendar.MONTH) + 1) + "-"
                + String.valueOf(checkOutdate.get(Calendar.DATE));

        // These overwrite the strings the pager was built with, so later page refreshes see the
        // new range.
        extras.putString("checkin", checkInString);
        extras.putString("checkout", checkOutString);

        // Asks the pager to refresh its pages after the bundle update.
        viewPager.getAdapter().notifyDataSetChanged();

        // A tab titled "return" leads to page 0 and any other title to page 1.
        if (selectedTabTitle.equalsIgnoreCase("return")) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }

    }

    /**
     * Shows the number of selected nights on the done button.
     *
     * @param count
     */
    public void updateNightsLabel(int count) {
        // Any count of 1 or less, including 0, shows the fixed single-night text; failures are
        // only logged.
        try {
            AppLogger2.logMessage("Jordan here calendar " + count);
            if (count > 1) {
                nightsText.setText(VectorApp.getInstance().getResources().getString(R.string.text_done) + " (" + count + " nights)");
            } else {
                nightsText.setText(VectorApp.getInstance().getResources().getString(R.string.text_done) + " ( 1 night)");
            }
        } catch (Exception ex) {
            AppLogger2.logMessage("Jordan here calendar1 " + ex.toString());
        }
    }

}
