/*
 * Fills a RecyclerView with at most two cinema rows from the movie model inside a NewDetailsPojo.
 * Each row shows the cinema name and a FlowLayout of showtime chips built in code. The constructor
 * and updateData both load details, model, slots and the date-picker index. bindSlot reads those
 * fields at bind time and again inside click listeners when tapped. Whether chips are active
 * depends on the model's compact and open-now flags and, when open, on how far each show time is
 * from the current clock time.
 */
package com.velrevan.search.detailpage.timeslots;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.CinemaShowtimes;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.MovieBookingLauncher;
import com.velrevan.search.movies.MovieItem;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.utils.FlowLayout;
import com.velrevan.search.webview.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TimeSlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CinemaShowtimes> slots = new ArrayList<>();

    /**
     * The only view type: getItemViewType always returns it, so onCreateViewHolder always takes
     * its inflate branch.
     */
    private int viewType = 1;
    private Activity activity;
    /**
     * Index into the details' date picker list; tapping a cinema name sends that entry's ISO date
     * to the movie result screen.
     */
    private int datePickerIndex = 0;
    private NewDetailsPojo details;
    private ShowtimeModel model;

    public TimeSlotAdapter(Activity activity, NewDetailsPojo details,int datePickerIndex) {
        String countryCode =  (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"));

        this.activity = activity;
        // Requires details.getResults() and its movie model to be non-null; slots becomes the
        // model's own list rather than a copy, so changes to that list show up here.
        this.model = details.getResults().getmMovieModel();
        this.details = details;
        this.slots = this.model.getSlots();
        this.datePickerIndex = datePickerIndex;
    }

    @Override
    public int getItemCount() {
        // Caps the list at two rows: five cinemas give 2, one gives 1, an empty list gives 0; a
        // null slot list from the model throws here.
        if (slots.size() > 2)
            return 2;
        else return slots.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == this.viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.movie_slot_item, parent, false);
            return new SlotViewHolder(view);
        } else return null;
    }


    /**
     * Swaps in new details the same way the constructor does; nothing here tells the RecyclerView,
     * so the caller must notify the adapter for visible rows to redraw.
     */
    public void updateData(NewDetailsPojo details,int datePickerIndex){
        this.details = details;
        this.model = details.getResults().getmMovieModel();
        this.slots = model.getSlots();
        this.datePickerIndex = datePickerIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Every holder created by this adapter is a SlotViewHolder, so this check only guards the
        // cast.
        if (holder instanceof SlotViewHolder) {
            bindSlot((SlotViewHolder) holder, position);
        }
    }

    /**
     * Binds one cinema row: the header text, a tap on it that opens movie results, then one chip
     * per showtime rebuilt from scratch. Exceptions are caught and printed rather than thrown, so
     * a failing row can end up partly drawn.
     */
    public void bindSlot(final SlotViewHolder holder, final int position) {

        try {
            // Shows the date label when it is non-empty, otherwise the cinema name, wrapped in a
            // font tag for dark text.
            holder.timeText.setText(Html.fromHtml("<font color=" + "#1a1b1d" + " size=" + 13 + ">" + (HomepageHelper.isNotEmptyString(slots.get(position).getDateLabel()) ? slots.get(position).getDateLabel() : slots.get(position).getName())));
        } catch (Exception e) {
            // If the HTML path throws, the same text is set plain; if that also fails the method
            // returns before touching the chips, so a recycled holder keeps the previous row's
            // chips.
            try {
                holder.timeText.setText((HomepageHelper.isNotEmptyString(slots.get(position).getDateLabel()) ? slots.get(position).getDateLabel() : slots.get(position).getName()));
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }

        try {
            holder.timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position was captured at bind time, but slots and details are read at tap
                    // time, so after updateData a tap uses the new lists at that index.
                    CinemaShowtimes tempShowTimes = slots.get(position);
                    MovieItem movieModel = new MovieItem();
                    movieModel.setDocId(tempShowTimes.getId());
                    movieModel.setName(tempShowTimes.getName());
                    movieModel.setArea(tempShowTimes.getAddress());
                    String selectedCity = SharedPrefs.getString2(activity, "jd_running_city");
                    String areaToSearch = SharedPrefs.getString2(activity, "jd_running_area");
                    // datePickerIndex must lie inside the details' date picker list when the name
                    // is tapped.
                    HomepageHelper.openMovieResult(activity, "spcall", "category_list", selectedCity, areaToSearch, details.getResults().getmDatePickerList().get(datePickerIndex).getIsoDate(), movieModel);
                }
            });
            // Compact mode compares each chip's time with the current time to decide whether it is
            // active.
            if (model.isCompact()) {
                SimpleDateFormat timeFormatter;
                // Running country "in" (also the default) parses 12-hour times with AM/PM, other
                // countries 24-hour times; both patterns use a dot separator, hence the colon swap
                // below.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                     timeFormatter = new SimpleDateFormat("hh.mm aa", Locale.US);
                } else {
                     timeFormatter = new SimpleDateFormat("HH.mm", Locale.US);
                }
                Date currDate = new Date();
                // Clearing first keeps a recycled holder from stacking chips from earlier binds.
                holder.slotsLayout.removeAllViews();
                for (int j = 0; j < slots.get(position).getShowtimes().size(); j++) {
                    TextView textView = new TextView(VectorApp.getInstance());
                    textView.setTypeface(Typeface.create("OpenSans-Regular",Typeface.NORMAL));
                    textView.setText(slots.get(position).getShowtimes().get(j).getTime());
                    String booktime = slots.get(position).getShowtimes().get(j).getTime();
                    // A time such as "07:30 PM" becomes "07.30 PM" to match the dotted pattern.
                    if (booktime.contains(":"))
                        booktime = booktime.replace(":", ".");
                    // A time that fails to parse throws out to the outer catch, which ends the
                    // loop with only the chips added so far and leaves the layout's visibility
                    // unchanged.
                    Date showdate = timeFormatter.parse(booktime.trim());
                    // Formatting now and parsing it back drops the date and seconds, so both
                    // values sit on the same base day and only time of day is compared; a show at
                    // 00.30 AM seen at 11.00 PM comes out negative.
                    Date formattedCurr = timeFormatter.parse(timeFormatter.format(currDate.getTime()));
                    long diff = showdate.getTime() - formattedCurr.getTime();
                    // Turns the millisecond gap into minutes, truncated toward zero: a show at
                    // 07.30 PM checked at 07.00 PM gives 1,800,000 ms, about 0.0208 days, 0.5
                    // hours and about 30 minutes.
                    float daysDiff = ((float) diff / (1000 * 60 * 60 * 24));
                    float hours = daysDiff * 24;
                    int min = (int) (hours * 60);
                    // When the cinema is open now, only shows at least 20 minutes away stay
                    // bookable; a show 15 minutes out, or one already started, gets the greyed
                    // style.
                    if (model.isOpenNow()) {
                        if (min >= 20) {
                            // This white is replaced just below, either by the showtime's colour
                            // or by light grey.
                            textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.text_white));
                            textView.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.movie_date_bg));
                            textView.setTextSize(14);
                            // A showtime's own colour code is used when present and non-blank; a
                            // value Color.parseColor rejects falls back to light grey.
                            if (slots.get(position).getShowtimes().get(j).getColorInfo() != null && slots.get(position).getShowtimes().get((j)).getColorInfo().getColorCode().trim().length() > 0) {
                                try {
                                    textView.setTextColor(Color.parseColor(slots.get(position).getShowtimes().get((j)).getColorInfo().getColorCode()));
                                } catch (Exception e) {
                                    textView.setTextColor(ContextCompat.getColor(activity, R.color.light_grey));
                                }
                            } else {
                                textView.setTextColor(ContextCompat.getColor(activity, R.color.light_grey));
                            }

                            // Applies 16dp on the sides and 12dp on top and bottom, converted to
                            // pixels; at density 2.0 that is 32 and 24 px.
                            textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                    (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                    (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                    (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            textView.setClickable(true);
                            // A final copy of j for the listener; it tells the launcher which
                            // showtime of this cinema was tapped.
                            final int j1 = j;
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Booking starts only when online, passing the cinema, its row
                                    // and chip indices, the model's title and subtitle, and the
                                    // result's name and city; when offline, a No_Internet toast is
                                    // shown instead.
                                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()))
                                        new MovieBookingLauncher(activity, slots.get(position), position, j1, slots.get(position).getName(), model.getTitle(), model.getSubtitle(), details.getResults().getName(), details.getResults().getCity());
                                    else
                                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.No_Internet));
                                }
                            });
                        }
                        else { // grey out 
                            // Greyed chips use a fixed grey unless the showtime carries its own
                            // colour that parses.
                            textView.setTextColor(Color.parseColor("#8C949B"));
                            textView.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.movie_date_disabled_bg));
                            textView.setTextSize(14);
                            if (slots.get(position).getShowtimes().get(j).getColorInfo() != null && slots.get(position).getShowtimes().get((j)).getColorInfo().getColorCode().trim().length() > 0) {
                                try {
                                    textView.setTextColor(Color.parseColor(slots.get(position).getShowtimes().get((j)).getColorInfo().getColorCode()));
                                } catch (Exception e) {
                                    textView.setTextColor(Color.parseColor("#8C949B"));
                                }
                            } else {
                                textView.setTextColor(Color.parseColor("#8C949B"));
                            }
                            textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                    (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                    (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                    (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            // Gets no listener and is not clickable, so tapping a greyed chip does
                            // nothing.
                            textView.setClickable(false);
                        }
                    } else {
                        // Not open now: every chip is active and bookable whatever its time,
                        // though the time was still parsed above, so an unparsable time still ends
                        // the loop.
                        textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.text_white));
                        if (slots.get(position).getShowtimes().get(j).getColorInfo() != null && slots.get(position).getShowtimes().get((j)).getColorInfo().getColorCode().trim().length() > 0) {
                            try {
                                textView.setTextColor(Color.parseColor(slots.get(position).getShowtimes().get((j)).getColorInfo().getColorCode()));
                            } catch (Exception e) {
                                textView.setTextColor(ContextCompat.getColor(activity, R.color.light_grey));
                            }
                        } else {
                            textView.setTextColor(ContextCompat.getColor(activity, R.color.light_grey));
                        }
                        textView.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.movie_date_bg));
                        textView.setTextSize(14);
                        textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        textView.setClickable(true);
                        final int j1 = j;
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()))
                                    new MovieBookingLauncher(activity, slots.get(position), position, j1, slots.get(position).getName(), model.getTitle(), model.getSubtitle(), details.getResults().getName(), details.getResults().getCity());
                                else
                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.No_Internet));
                            }
                        });
                    }
                    holder.slotsLayout.addView(textView);
                }

                // Reached only when every chip's time parsed.
                holder.slotsLayout.setVisibility(View.VISIBLE);
                return;
            } else {

                // Non-compact mode: every chip is drawn greyed and cannot be clicked. The time is
                // still parsed, but an unparsable time is ignored and its chip is still drawn.
                SimpleDateFormat timeFormatter;
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                    timeFormatter = new SimpleDateFormat("hh.mm aa", Locale.US);
                } else {
                    timeFormatter = new SimpleDateFormat("HH.mm", Locale.US);
                }
                Date currDate = new Date();
                holder.slotsLayout.removeAllViews();
                for (int j = 0; j < slots.get(position).getShowtimes().size(); j++) {
                    TextView textView = new TextView(VectorApp.getInstance());
                    textView.setTypeface(Typeface.create("OpenSans-Regular",Typeface.NORMAL));

                    textView.setText(slots.get(position).getShowtimes().get(j).getTime());
                    // The colour set here is overwritten by the fixed grey set after the try
                    // block, whatever the showtime's colour code.
                    if (slots.get(position).getShowtimes().get(j).getColorInfo() != null && slots.get(position).getShowtimes().get((j)).getColorInfo().getColorCode().trim().length() > 0) {
                        try {
                            textView.setTextColor(Color.parseColor(slots.get(position).getShowtimes().get((j)).getColorInfo().getColorCode()));
                        } catch (Exception e) {
                            textView.setTextColor(ContextCompat.getColor(activity, R.color.light_grey));
                        }
                    } else {
                        textView.setTextColor(ContextCompat.getColor(activity, R.color.light_grey));
                    }
                    try {
                        String booktime = slots.get(position).getShowtimes().get(j).getTime();
                        if (booktime.contains(":"))
                            booktime = booktime.replace(":", ".");
                        Date showdate = timeFormatter.parse(booktime.trim());

                        Date formattedCurr = timeFormatter.parse(timeFormatter.format(currDate.getTime()));
                        long diff = showdate.getTime() - formattedCurr.getTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    textView.setTextColor(Color.parseColor("#8C949B"));
                    textView.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.movie_date_disabled_bg));
                    textView.setTextSize(14);
                    textView.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                            (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                            (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                            (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                     textView.setClickable(false);

                    holder.slotsLayout.addView(textView);
                }
                holder.slotsLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any other failure, such as a null showtime list, is printed and leaves the row as
            // built so far.
            e.printStackTrace();
        }
    }

    /**
     * Holds the row's header text and the FlowLayout that receives the chips.
     */
    public class SlotViewHolder extends RecyclerView.ViewHolder {

        private JdCustomTextView timeText;
        private FlowLayout slotsLayout;

        public SlotViewHolder(View itemView) {
            super(itemView);
            AppCompatImageView imageview = itemView.findViewById(R.id.CentreImage);
            // These casts require movie_slot_item to declare these ids with these exact view
            // types; otherwise construction throws ClassCastException.
            timeText = (JdCustomTextView) itemView.findViewById(R.id.time_txt);
            slotsLayout = (FlowLayout) itemView.findViewById(R.id.slots_layout);

        }
    }
}
