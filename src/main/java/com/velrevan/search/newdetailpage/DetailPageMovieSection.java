/*
 * Loads a cinema's movie show timings for one date from a backend endpoint and renders them as
 * rows of cinema names with tappable or greyed-out time chips inside a caller-supplied
 * LinearLayout. fetchShowTimings builds the request URL, queues it through the app's request
 * queue, and in the response callback first fills eleven index-aligned lists (one entry per
 * show-timing item), then inflates one movie_row per entry. Tapping a cinema name starts a fresh
 * movie search, while tapping an enabled time opens either an in-app web page or the booking flow.
 * showLoading puts a spinner into the same layout while a fetch is pending, and highlightTab
 * recolours the selected date tab in a horizontal scroller.
 */
package com.velrevan.search.newdetailpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.movies.CustomHorizontalScrollView;
import com.velrevan.search.movies.Movieapicall;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance keeps the parsed rows of the most recent successful response in its fields, so
 * listeners created for a row read the lists by index long after the callback returns; a later
 * response clears and refills the same lists.
 */
public class DetailPageMovieSection {
    /**
     * Created once in the constructor and handed to Movieapicall.openMovieBooking on every booking
     * tap; this class never shows or dismisses it itself.
     */
    Dialog progressDialog;
    /**
     * Used for inflation, resources, preferences and starting activities; the web-view path casts
     * it to Activity, so it must be an Activity when a time chip with a landing URL is tapped.
     */
    Context context;
    /**
     * Overwritten on every fetchShowTimings call and read by the cinema-name click listener, so a
     * tap uses the query of the latest call, not of the call that built the row.
     */
    String searchQuery;

    /**
     * Parallel lists indexed by show-timing position: entry k of every list describes the same
     * cinema, and the parsing loop adds exactly one value to each list per item (with an empty or
     * false fallback), which keeps the indices aligned.
     */
    ArrayList<String> categories, shows, bookingSources, schedules, categoryIds;
    /**
     * Both flags are derived from top-level response fields rather than from each item, so every
     * row of one response gets the same values.
     */
    ArrayList<Boolean> bookMovieFlags, fandangoFlags;
    ArrayList<String> fandangoUrls, buyTicketUrls;
    ArrayList<Boolean> buyTicketFlags;
    /**
     * An empty string here means the row has no landing page; a non-empty value can make a row
     * bookable on its own.
     */
    ArrayList<String> landingUrls;

    /**
     * JSON keys read from each item of the "showTimings" array.
     */
    private final String categoryKey = "category";
    private final String showKey = "show";
    private final String scheduleKey = "movieschedule";

    /**
     * Allocates every list empty, so the parallel-list invariant holds (all sizes zero) even
     * before the first response arrives.
     */
    public DetailPageMovieSection(Context context) {
        categories = new ArrayList<>();
        shows = new ArrayList<>();
        bookingSources = new ArrayList<>();
        schedules = new ArrayList<>();
        categoryIds = new ArrayList<>();
        bookMovieFlags = new ArrayList<>();
        fandangoFlags = new ArrayList<>();
        fandangoUrls = new ArrayList<>();
        buyTicketUrls = new ArrayList<>();
        buyTicketFlags = new ArrayList<>();
        landingUrls = new ArrayList<>();
        this.context = context;
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");
    }

    /**
     * Requests timings for one cinema (docid) on one date and rebuilds Tab_layout from the reply;
     * i only distinguishes the request tag, so a second call with the same i cancels the first one
     * still pending, and isToday turns on the 20-minute cut-off for time chips.
     */
    public final void fetchShowTimings(final LinearLayout Tab_layout, final String date, int i, final String cityname, final String moviecatid, final String docid, final String area, final boolean isToday, final String searchQuery, final String dataCity) {
        this.searchQuery = searchQuery;

        // 40000 ms initial timeout, one retry, backoff multiplier 1.0, so the retry keeps the same
        // 40-second timeout.
        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        // max is sent empty; the booking-source list is URL-encoded because its commas would
        // otherwise sit raw in the query string.
        String movieQuery = "&max=&moviedate=" + date + "&mvbksrc=" + Uri.encode("ft,pvr,cinemax,fc");
        // Docid, city and data city are encoded, while the mobile number and decrypted udid are
        // appended as returned by Prefs; commonQueryParams always comes last, with moviecatid
        // appended after it when present.
        String url = LocalList.apiPathRead + context.getResources().getString(R.string.movietiming) + "?case=cinema&docid=" + Uri.encode(docid) + "&city=" + Uri.encode(cityname) + LocalList.dataCityParam + Uri.encode(dataCity) + "&login_mobile="
                + Prefs.getStringOrDefault(context, "UserMobile", "") + "&udid="
                + Prefs.getDecryptedString(context,"Udid") + movieQuery +LocalList.commonQueryParams;
        // The category filter is added only for a non-null, non-empty moviecatid; otherwise the
        // server receives no moviecatid parameter at all.
        if (moviecatid != null) {
            try { if (!moviecatid.isEmpty()) { url += "&moviecatid=" + Uri.encode(moviecatid); } } catch (Exception e) { e.printStackTrace(); }
        }

        LocalList.logMessage("movie url " + url);

        try {
            // Runs on Volley's response delivery; the response variable is reassigned below, which
            // is allowed because lambda parameters are not effectively final constraints.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, (JSONObject response) -> {
                // Some replies wrap the payload in a "results" object; when it is an object the
                // rest of the callback reads from it, otherwise the top-level object is used as
                // is.
                if (response.has("results")) {
                    if (response.optJSONObject("results") != null) {
                        response = response.optJSONObject("results");
                    }
                }

                try {
                    // A missing, non-array or empty "showTimings" returns before anything is
                    // cleared, so the layout keeps whatever it held, for example showLoading's
                    // spinner, and the old lists stay as they were.
                    if (!response.has("showTimings")) {
                        return;
                    }
                    if (!(response.get("showTimings") instanceof JSONArray)) {
                        return;
                    }
                    if (response.getJSONArray("showTimings").length() <= 0) {
                        return;
                    }
                    // Views and every list are cleared together so that old rows and their
                    // listeners cannot point into lists that are about to be refilled at different
                    // indices.
                    Tab_layout.removeAllViewsInLayout();
                    Tab_layout.removeAllViews();
                    categories.clear();
                    shows.clear();
                    categoryIds.clear();
                    schedules.clear();
                    bookMovieFlags.clear();
                    bookingSources.clear();
                    fandangoFlags.clear();
                    fandangoUrls.clear();
                    buyTicketUrls.clear();
                    buyTicketFlags.clear();
                    landingUrls.clear();

                    if (response.has("showTimings")) {
                        if (!(response.get("showTimings") instanceof JSONArray)) {
                            return;
                        }
                        if (response.optJSONArray("showTimings").length() <= 0) {
                            return;
                        }
                        // k walks the array; each pass appends one entry to every list, and the
                        // pass where k reaches the length builds the views and returns instead.
                        int k = 0;

                        while (true) {
                            JSONObject jsonObject1;
                            try {
                                // The array is looked up again on every pass, so the bound and the
                                // item both come from the same response object.
                                if (k < response.optJSONArray("showTimings").length()) {
                                    jsonObject1 = response.optJSONArray("showTimings").optJSONObject(k);
                                } else {
                                    // Clears again just before rows are added, so only rows from
                                    // this response appear.
                                    Tab_layout.removeAllViewsInLayout();
                                    Tab_layout.removeAllViews();

                                    // Builds one row per parsed item in array order; a row is
                                    // added to Tab_layout only if its show string has non-blank
                                    // text, so items without shows produce no row.
                                    for (int i1 = 0; i1 < categories.size(); i1++) {
                                        // Any exception while building one row is caught here, so
                                        // that cinema's row is skipped but the remaining rows are
                                        // still built.
                                        try {
                                            String cinemaStr;
                                            // Captured index for the click listeners below, which
                                            // run later and read the shared lists at this
                                            // position.
                                            final int temp = i1;
                                            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            View view_tab = li.inflate(R.layout.movie_row,Tab_layout, false);
                                            TextView Tv_cinemaTime_name =  view_tab.findViewById(R.id.tv_cinema_name);
                                            ImageButton ib_cinemaName =  view_tab.findViewById(R.id.ib_cinema_name);
                                            FlowLayout Tv_Cinema_Times =  view_tab.findViewById(R.id.tv_cinema_times);
                                            // Hidden by default; only the bookable branch makes it
                                            // visible again.
                                            ib_cinemaName.setVisibility(View.GONE);

                                            try {
                                                String section1 = "<font color=#222222 size=13>";
                                                // Splits a name of the form "Name (Area)" into
                                                // "Name, " at size 13 and "Area" at size 11, e.g.
                                                // "Cinema X (Downtown)" gives "Cinema X, " plus
                                                // "Downtown".
                                                cinemaStr = section1 + categories.get(i1).substring(0, categories.get(i1).indexOf("(")) + ", </font>";
                                                cinemaStr = cinemaStr + "<font color=#222222 size=11>";
                                                cinemaStr = cinemaStr + categories.get(i1).substring(categories.get(i1).indexOf("(") + 1, categories.get(i1).indexOf(")")) + "</font>";
                                                Tv_cinemaTime_name.setText(Html.fromHtml(cinemaStr));
                                            } catch (Exception e) {
                                                // A name without "(" makes indexOf return -1,
                                                // substring throws, and the raw category text is
                                                // shown instead.
                                                Tv_cinemaTime_name.setText(categories.get(i1));
                                            }

                                            // Tapping the cinema name stores the city and the
                                            // current searchQuery in preferences and starts a new
                                            // movie search for this category and date.
                                            Tv_cinemaTime_name.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View b) {
                                                    Prefs.putString2(context, Prefs.searchCity, cityname);
                                                    Prefs.putString2(context, Prefs.mainCity, cityname);

                                                    Movieapicall ca = new Movieapicall(context);
                                                    Prefs.putString2(context, Prefs.area, DetailPageMovieSection.this.searchQuery);
                                                    // The city passed to the search is read back from
                                                    // preferences rather than taken from cityname, and
                                                    // the category id is trimmed before use.
                                                    ca.requestMovieResults(categories.get(temp), categoryIds.get(temp).trim(), date,
                                                            Prefs.getDecryptedString(context, "searchCity"), "spcall", "category_list",
                                                            false, false);
                                                }
                                            });

                                            // A row is bookable when the top-level book flag, the
                                            // fandango flag, the buy-ticket flag or a non-blank
                                            // landing URL is set; otherwise every time is shown
                                            // disabled in the else branch.
                                            if (bookMovieFlags.get(i1) || fandangoFlags.get(i1) || buyTicketFlags.get(i1) || (landingUrls.get(i1) != null && landingUrls.get(i1).trim().length() > 0)) {
                                                SimpleDateFormat timeFrmt;

                                                if (shows.get(i1) != null) {
                                                    if (shows.get(i1).length() > 0) {
                                                        if (!shows.get(i1).trim().isEmpty()) {
                                                            ib_cinemaName.setVisibility(View.VISIBLE);

                                                            // Any of the external-link flags selects the 24-hour
                                                            // "HH.mm" pattern; the plain booking flag alone
                                                            // selects the 12-hour "hh.mm aa" pattern, so the
                                                            // show strings must match whichever pattern is
                                                            // chosen.
                                                            if (fandangoFlags.get(i1) || buyTicketFlags.get(i1) || (landingUrls.get(i1) != null && landingUrls.get(i1).trim().length() > 0)) {
                                                                timeFrmt = new SimpleDateFormat("HH.mm", Locale.US);
                                                            } else {
                                                                timeFrmt = new SimpleDateFormat("hh.mm aa", Locale.US);
                                                            }

                                                            // Current time, re-parsed through the same pattern
                                                            // on each pass below so it can be compared with the
                                                            // show time.
                                                            Date date1 = new Date();
                                                            String time = shows.get(i1);
                                                            // Show times arrive as one comma-separated string,
                                                            // each piece becoming its own chip.
                                                            String[] timings = time.split(",");
                                                            Tv_Cinema_Times.removeAllViews();

                                                            for (int j = 0; j < timings.length; j++) {
                                                                final int temp1 = j;
                                                                TextView tv_times = new TextView(context);
                                                                tv_times.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                                                                // The chip shows the server text unchanged; only the
                                                                // copy used for parsing is altered.
                                                                tv_times.setText(timings[j]);

                                                                String input = timings[j];
                                                                // Colons become dots so "18:30" parses with the
                                                                // dot-separated pattern as "18.30".
                                                                if (timings[j].contains(":")) {
                                                                    input = timings[j].replace(":", ".");
                                                                }

                                                                // A piece that does not match the pattern throws
                                                                // here, which the per-row catch absorbs, so that row
                                                                // is not added.
                                                                Date date2 = timeFrmt.parse(input.trim());
                                                                // Formatting now to time only and parsing it back
                                                                // drops the date part, putting both values on the
                                                                // same base day so their difference is only the
                                                                // time-of-day gap.
                                                                String dateStr1 = timeFrmt.format(date1.getTime());
                                                                date1 = timeFrmt.parse(dateStr1);

                                                                // minutes from now until the show time
                                                                long difference = date2.getTime() - date1.getTime();
                                                                // 8.64E07 is the milliseconds in a day, so this
                                                                // converts to minutes: a show at 18.30 checked at
                                                                // 18.00 gives 1,800,000 ms, 1,800,000 / 86,400,000 =
                                                                // 0.0208, times 24 = 0.5 hours, times 60 = 30
                                                                // minutes.
                                                                int mins = (int) (difference / 8.64E07F * 24.0F * 60.0F);

                                                                // The cut-off applies only to today's date; on other
                                                                // dates every chip of a bookable row is enabled.
                                                                if (isToday) {
                                                                    // Shows 20 or more minutes away stay bookable; a
                                                                    // show 19 minutes away or already started (negative
                                                                    // mins) is greyed out and not clickable.
                                                                    if (mins >= 20) {
                                                                        tv_times.setTextColor(ContextCompat.getColor(context, R.color.asin));
                                                                        tv_times.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.movie_time));

                                                                        tv_times.setTextSize(14);
                                                                        // Padding is given in dp and converted with the
                                                                        // display density, e.g. density 2.0 gives 16 px left
                                                                        // and right and 24 px top and bottom.
                                                                        tv_times.setPadding((int)(8  * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density), (int)(8  * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density) );
                                                                        tv_times.setClickable(true);

                                                                        // The listener reads the shared lists at temp when
                                                                        // tapped, so it sees whatever those lists hold at
                                                                        // tap time.
                                                                        tv_times.setOnClickListener(new View.OnClickListener() {
                                                                            public void onClick(View b) {

                                                                                ConnectionDetector.getInstance();
                                                                                // Without a connection the tap only shows a toast
                                                                                // and nothing is started.
                                                                                if (ConnectionDetector.isConnected()) {

                                                                                    // A landing URL opens in the in-app web view only
                                                                                    // when the row has no buy-ticket URL; a non-empty
                                                                                    // buy-ticket URL sends the tap to the booking flow
                                                                                    // even if a landing URL exists.
                                                                                    if (landingUrls.get(temp) != null && landingUrls.get(temp).trim().length() > 0 && buyTicketUrls.get(temp).trim().length() == 0) {
                                                                                        Intent webIntent = new Intent(context, InAppWebView.class);
                                                                                        if(landingUrls.get(temp).toLowerCase().trim().contains("http")) {
                                                                                            webIntent.putExtra("JD_URI", landingUrls.get(temp));
                                                                                        } else {
                                                                                            webIntent.putExtra("JD_URI", "http://" + landingUrls.get(temp));
                                                                                        }

                                                                                        webIntent.putExtra("JD_URI_TITLE", categories.get(temp));
                                                                                        // NEW_TASK is set on the intent before the context
                                                                                        // starts it; the transition call right after needs
                                                                                        // the context to be an Activity.
                                                                                        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                        context.startActivity(webIntent);
                                                                                        ((Activity) context).overridePendingTransition(R.anim.play_activity_flipin, R.anim.play_activity_flipout);
                                                                                    } else {
                                                                                        Movieapicall ca = new Movieapicall(context);
                                                                                        // The theatre name is saved in preferences before
                                                                                        // the booking call so the booking flow can read it
                                                                                        // from there.
                                                                                        Prefs.putString2(context, "com_theatre_name", categories.get(temp));
                                                                                        // Passes the tapped chip's text and its position j
                                                                                        // within the row, together with the row's source,
                                                                                        // schedule JSON, ids and link flags, plus three
                                                                                        // header values read from preferences with "0" as
                                                                                        // default.
                                                                                        ca.openMovieBooking(date, bookingSources.get(temp), schedules.get(temp), tv_times.getText().toString(), temp1, context, area, docid, categories.get(temp), categoryIds.get(temp).trim(), progressDialog,
                                                                                                Prefs.getStringOrDefault(context, "com_head_verified", "0"), Prefs.getStringOrDefault(context, "com_head_star", "0"), Prefs.getStringOrDefault(context, "com_head_rat", "0"), cityname,
                                                                                                fandangoFlags.get(temp), fandangoUrls.get(temp),buyTicketFlags.get(temp),buyTicketUrls.get(temp));
                                                                                    }

                                                                                } else {
                                                                                    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                                                                                }
                                                                            }
                                                                        });

                                                                    } else {
                                                                        // Chips too close to the show time reuse the same
                                                                        // size and padding as enabled chips but with grey
                                                                        // text, the disabled background and no click
                                                                        // handling.
                                                                        tv_times.setTextColor(Color.parseColor("#a4a4a4"));
                                                                        tv_times.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.movie_time_disabled) );

                                                                        tv_times.setTextSize(14);
                                                                        tv_times.setPadding((int)(8  * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density), (int)(8  * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density) );
                                                                        tv_times.setClickable(false);
                                                                    }

                                                                } else {
                                                                    // Same enabled styling and tap behaviour as the
                                                                    // today branch above, applied without any time
                                                                    // check.
                                                                    tv_times.setTextColor(ContextCompat.getColor(context, R.color.asin));
                                                                    tv_times.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.movie_time) );

                                                                    tv_times.setTextSize(14);
                                                                    tv_times.setPadding((int)(8  * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density), (int)(8  * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density) );
                                                                    tv_times.setClickable(true);

                                                                    tv_times.setOnClickListener(new View.OnClickListener() {
                                                                        public void onClick(View b) {

                                                                            ConnectionDetector.getInstance();
                                                                            if (ConnectionDetector.isConnected()) {

                                                                                if (landingUrls.get(temp) != null && landingUrls.get(temp).trim().length() > 0 && buyTicketUrls.get(temp).trim().length() == 0) {
                                                                                    Intent webIntent = new Intent(context, InAppWebView.class);
                                                                                    if(landingUrls.get(temp).toLowerCase().trim().contains("http")) {
                                                                                        webIntent.putExtra("JD_URI", landingUrls.get(temp));
                                                                                    } else {
                                                                                        webIntent.putExtra("JD_URI", "http://" + landingUrls.get(temp));
                                                                                    }

                                                                                    webIntent.putExtra("JD_URI_TITLE", categories.get(temp));
                                                                                    webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                    context.startActivity(webIntent);
                                                                                    ((Activity) context).overridePendingTransition(R.anim.play_activity_flipin, R.anim.play_activity_flipout);
                                                                                } else {
                                                                                    Movieapicall ca = new Movieapicall(context);
                                                                                    Prefs.putString2(context, "com_theatre_name", categories.get(temp));
                                                                                    ca.openMovieBooking(date, bookingSources.get(temp), schedules.get(temp), tv_times.getText().toString(), temp1, context, area, docid, categories.get(temp), categoryIds.get(temp).trim(), progressDialog,
                                                                                            Prefs.getStringOrDefault(context, "com_head_verified", "0"), Prefs.getStringOrDefault(context, "com_head_star", "0"), Prefs.getStringOrDefault(context, "com_head_rat", "0"), cityname,
                                                                                            fandangoFlags.get(temp), fandangoUrls.get(temp),buyTicketFlags.get(temp),buyTicketUrls.get(temp));
                                                                                }

                                                                            } else {
                                                                                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                                // Each chip is added in the order of the
                                                                // comma-separated show string.
                                                                Tv_Cinema_Times.addView(tv_times);
                                                            }

                                                            // The row is added only after every chip has been
                                                            // built, so an exception midway leaves the whole row
                                                            // out.
                                                            Tv_Cinema_Times.setVisibility(View.VISIBLE);
                                                            Tab_layout.addView(view_tab);
                                                        }
                                                    }
                                                }
                                            } else {
                                                // Rows that are not bookable still list their times,
                                                // all greyed out and unclickable, and show no
                                                // cinema-name button.
                                                ib_cinemaName.setVisibility(View.GONE);

                                                if (shows.get(i1) != null) {
                                                    if (shows.get(i1).length() > 0) {
                                                        if (!shows.get(i1).trim().isEmpty()) {
                                                            // No time parsing happens here, so any text between
                                                            // commas becomes a chip.
                                                            String[] timings = shows.get(i1).split(",");
                                                            Tv_Cinema_Times.removeAllViews();

                                                            for (int j = 0; j < timings.length; j++) {
                                                                TextView tv_times = new TextView(context);
                                                                tv_times.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                                                                tv_times.setText(timings[j]);

                                                                tv_times.setTextColor(Color.parseColor("#a4a4a4"));
                                                                tv_times.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.movie_time_disabled) );
                                                                tv_times.setTextSize(14);
                                                                tv_times.setPadding((int)(8  * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density), (int)(8  * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density) );
                                                                tv_times.setClickable(false);

                                                                Tv_Cinema_Times.addView(tv_times);
                                                            }

                                                            Tv_Cinema_Times.setVisibility(View.VISIBLE);
                                                            Tab_layout.addView(view_tab);
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Ends the whole callback once all rows are built; this return
                                    // is the only normal exit from the while loop.
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }

                            try {
                                // Missing, null or blank category text is stored as "", which
                                // keeps the lists aligned; such a row then falls back to showing
                                // the empty name.
                                if (!jsonObject1.has(categoryKey) || (jsonObject1.optString(categoryKey) == null) || (jsonObject1.optString(categoryKey).length() <= 0) || (jsonObject1.optString(categoryKey).trim().isEmpty())) {
                                    categories.add("");
                                } else {
                                    categories.add(jsonObject1.optString(categoryKey));
                                }
                            } catch (Exception e) {
                                categories.add("");
                            }


                            try {
                                // The show string is the comma-separated list of times split
                                // later; a blank value stores "" and means the row will not be
                                // shown.
                                if (!jsonObject1.has(showKey) || (jsonObject1.optString(showKey) == null) || (jsonObject1.optString(showKey).length() <= 0) || (jsonObject1.optString(showKey).trim().isEmpty())) {
                                    shows.add("");
                                } else {
                                    shows.add(jsonObject1.optString(showKey));
                                }
                            } catch (Exception e) {
                                shows.add("");
                            }


                            try {
                                // The category id is used by both the cinema-name search and the
                                // booking call, each of which trims it first.
                                if (!jsonObject1.has("catid") || (jsonObject1.optString("catid") == null) || (jsonObject1.optString("catid").length() <= 0) || (jsonObject1.optString("catid").trim().isEmpty())) {
                                    categoryIds.add("");
                                } else {
                                    categoryIds.add(jsonObject1.optString("catid"));
                                }
                            } catch (Exception e) {
                                categoryIds.add("");
                            }


                            try {
                                // Only a non-empty JSON array counts as a schedule; it is kept as
                                // its JSON text and handed to openMovieBooking unchanged.
                                if (!jsonObject1.has(scheduleKey) || !(jsonObject1.get(scheduleKey) instanceof JSONArray) || (jsonObject1.optJSONArray(scheduleKey) == null) || (jsonObject1.optJSONArray(scheduleKey).length() <= 0)) {
                                    schedules.add("");
                                } else {
                                    schedules.add(jsonObject1.optJSONArray(scheduleKey).toString());
                                }
                            } catch (Exception e) {
                                schedules.add("");
                            }

                            try {
                                // Read from the top-level response: a non-blank string other than
                                // "-1" sets the fandango flag with that URL and forces the book
                                // flag to false; otherwise the book flag comes from "isbookmovie"
                                // when it is a Boolean and is false in every other case.
                                if (!response.has("fandango") || !(response.get("fandango") instanceof String) || (response.optString("fandango") == null) || (response.optString("fandango").length() <= 0) || (response.optString("fandango").trim().isEmpty()) || (response.optString("fandango").equalsIgnoreCase("-1"))) {
                                    if (!response.has("isbookmovie") || !(response.get("isbookmovie") instanceof Boolean) ) {
                                        fandangoFlags.add(false);
                                        fandangoUrls.add("");
                                        bookMovieFlags.add(false);
                                    } else {
                                        fandangoFlags.add(false);
                                        fandangoUrls.add("");
                                        bookMovieFlags.add(response.optBoolean("isbookmovie"));
                                    }
                                } else {
                                    fandangoFlags.add(true);
                                    fandangoUrls.add(response.optString("fandango"));
                                    bookMovieFlags.add(false);
                                }
                            } catch (Exception e) {
                                fandangoFlags.add(false);
                                fandangoUrls.add("");
                                bookMovieFlags.add(false);
                            }

                            try {
                                // A non-blank string buyTicketUrl on the item enables the
                                // buy-ticket flag, except when LocalList.isdCode equals "0091", in
                                // which case the flag is false and the URL empty.
                                if (!jsonObject1.has("buyTicketUrl") || !(jsonObject1.get("buyTicketUrl") instanceof String) || (jsonObject1.optString("buyTicketUrl") == null) || (jsonObject1.optString("buyTicketUrl").trim().length() <= 0) || (LocalList.isdCode.equalsIgnoreCase("0091"))) {
                                    buyTicketFlags.add(false);
                                    buyTicketUrls.add("");
                                } else {
                                    buyTicketFlags.add(true);
                                    buyTicketUrls.add(jsonObject1.optString("buyTicketUrl"));
                                }
                            } catch (Exception e) {
                                buyTicketFlags.add(false);
                                buyTicketUrls.add("");
                            }


                            try {
                                // Same rule as the buy-ticket URL: taken from the item only when
                                // it is a non-blank string and isdCode is not "0091".
                                if (!jsonObject1.has("landingurl") || !(jsonObject1.get("landingurl") instanceof String) || (jsonObject1.optString("landingurl") == null) || (jsonObject1.optString("landingurl").trim().length() <= 0) || (LocalList.isdCode.equalsIgnoreCase("0091"))) {
                                    landingUrls.add("");
                                } else {
                                    landingUrls.add(jsonObject1.optString("landingurl"));
                                }
                            } catch (Exception e) {
                                landingUrls.add("");
                            }


                            try {
                                // The booking source is a top-level value, so every row gets the
                                // same one, or "" when it is missing, not a string or blank.
                                if (!response.has("moviebookingSrc") || !(response.get("moviebookingSrc") instanceof String) || (response.optString("moviebookingSrc") == null) || (response.optString("moviebookingSrc").trim().length() <= 0)) {
                                    bookingSources.add("");
                                } else {
                                    bookingSources.add(response.optString("moviebookingSrc"));
                                }
                            } catch (Exception e) {
                                bookingSources.add("");
                            }

                            // Advances to the next item only after all eleven lists have received
                            // their entry for this one.
                            k++;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }, (VolleyError volleyError) -> {
                // On a network or parse failure the layout is emptied, which also removes
                // showLoading's spinner, and the old lists are left unchanged.
                Tab_layout.removeAllViews();
                LocalList.showToast(context, "Unable to load show timings, Please try again later.");
            });

            String tag_json_obj = "movie";
            // The tag is "movie" followed by i, e.g. "movie2", so requests with different i values
            // never cancel one another.
            tag_json_obj = tag_json_obj + String.valueOf(i);
            jsonObjectRequest.setRetryPolicy(defaultRetryPolicy);

            // Caching is turned off so each call asks the server again, and any still-pending
            // request with the same tag is cancelled before the new one is queued.
            try {jsonObjectRequest.setShouldCache(false);VectorApp.getInstance().cancelPendingRequests(tag_json_obj);} catch (Exception e1) {e1.printStackTrace();}
            // Queued only after the cancel above, so the cancel cannot remove this new request.
            VectorApp.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the layout's content with a single centred small spinner. fetchShowTimings removes
     * it when a non-empty "showTimings" arrives or the request fails.
     */
    public final void showLoading(LinearLayout layout) {
        layout.removeAllViewsInLayout();
        layout.removeAllViews();

        // Uses the platform's small indeterminate style so the spinner stays compact inside the
        // timings area.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);

        layout.addView(progressBar);
    }

    /**
     * curPos uses the same index space as the loop, so the first tab is position 3 and count tabs
     * cover positions 3 to count + 2.
     */
    public final void highlightTab (int curPos, int count, CustomHorizontalScrollView moviedateRecyclerView) {
        // Expects the scroller's first child to be a LinearLayout whose children from index 3
        // onward are RelativeLayouts with at least three TextViews each; any other layout fails on
        // these casts.
        LinearLayout listView = (LinearLayout) moviedateRecyclerView.getChildAt(0);
        RelativeLayout relaview;

        // Children 0 to 2 are never touched; e.g. count 7 recolours children 3 through 9.
        for (int i = 3; i < count + 3; i++) {
            relaview = (RelativeLayout) listView.getChildAt(i);

            // The selected tab gets white text with a red first cell and charcoal-grey other
            // cells, and every other tab is reset to black text on white, so calling this again
            // after a tap moves the highlight cleanly.
            if (i == curPos) {
                ((TextView) relaview.getChildAt(0)).setTextColor(ContextCompat.getColor(context, R.color.white) );
                ((TextView) relaview.getChildAt(1)).setTextColor(ContextCompat.getColor(context, R.color.white) );
                ((TextView) relaview.getChildAt(2)).setTextColor(ContextCompat.getColor(context, R.color.white) );

                ((TextView) relaview.getChildAt(0)).setBackgroundColor(ContextCompat.getColor(context, R.color.justred) );
                ((TextView) relaview.getChildAt(1)).setBackgroundColor(ContextCompat.getColor(context, R.color.charcoalgraycolor) );
                ((TextView) relaview.getChildAt(2)).setBackgroundColor(ContextCompat.getColor(context, R.color.charcoalgraycolor) );
            } else {
                    ((TextView) relaview.getChildAt(0)).setTextColor(ContextCompat.getColor(context, R.color.blackcolor) );
                    ((TextView) relaview.getChildAt(1)).setTextColor(ContextCompat.getColor(context, R.color.blackcolor) );
                    ((TextView) relaview.getChildAt(2)).setTextColor(ContextCompat.getColor(context, R.color.blackcolor) );

                    ((TextView) relaview.getChildAt(0)).setBackgroundColor(ContextCompat.getColor(context, R.color.white) );
                    ((TextView) relaview.getChildAt(1)).setBackgroundColor(ContextCompat.getColor(context, R.color.white) );
                    ((TextView) relaview.getChildAt(2)).setBackgroundColor(ContextCompat.getColor(context, R.color.white) );
            }
        }
    }


}
