/*
 * Lists one row per CinemaShowtimes entry from the movie model inside a NewDetailsPojo, each row
 * showing a heading and a FlowLayout of time chips. The constructor and updateData pull that list
 * from details.getResults().getmMovieModel(), falling back to an empty list when results or the
 * model are missing. bindShowtimes rebuilds a row's chips on every bind; whether a chip is
 * bookable depends on the model's compact and open-now flags and on the minutes left before the
 * show time. Tapping the heading or a bookable chip calls the listener's onRefresh, dismisses the
 * host bottom sheet, then opens a movie result page or creates a MovieBookingLauncher.
 */
package com.velrevan.search.detailpage;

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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.timeslots.TimeSlotListener;
import com.velrevan.search.detailpage.timeslots.ShowtimeModel;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.MovieBookingLauncher;
import com.velrevan.search.movies.MovieItem;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.utils.FlowLayout;
import com.velrevan.search.webview.SharedPrefs;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ShowtimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private NewDetailsPojo details;
    private ShowtimeModel movieModel;
    private ArrayList<CinemaShowtimes> items = new ArrayList<>();
    private BottomSheetDialogFragment dialogHost;
    private TimeSlotListener listener;
    /**
     * The only view type; getItemViewType returns it for every position, so onCreateViewHolder
     * always builds a SlotViewHolder.
     */
    private int itemViewType = 1;
    /**
     * Index into the details' date picker list; a heading tap sends the ISO date stored at this
     * index.
     */
    private int dateIndex = 0;


    public ShowtimeAdapter(Activity activity, NewDetailsPojo details, BottomSheetDialogFragment dialog, TimeSlotListener listener, int dateIndex) {
        this.activity = activity;
        // movieModel stays null when results or the model are missing; items is then empty, so no
        // row is bound and the null model is never read.
        if(details.getResults()!=null && details.getResults().getmMovieModel()!=null){
            movieModel = details.getResults().getmMovieModel();
        }
        this.details = details;
        items = movieModel != null ? movieModel.getSlots() : new ArrayList<CinemaShowtimes>();
        this.dialogHost = dialog;
        this.listener = listener;
        this.dateIndex = dateIndex;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any other view type, so adding a view type needs its own branch here.
        RecyclerView.ViewHolder viewholder = null;

        if (viewType == itemViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showtime, parent, false);
            viewholder = new SlotViewHolder(view);
        }

        return viewholder;
    }

    @Override
    public int getItemCount() {
        // The row count follows items, which is empty when no movie model was found.
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof SlotViewHolder) { //type 1
            bindShowtimes((SlotViewHolder) holder, position);
        }
    }

    /**
     * Swaps in new details, date index and host sheet but keeps the constructor's listener, and
     * does not notify the adapter; the caller has to do that before the new rows appear.
     */
    public void updateData(NewDetailsPojo details, BottomSheetDialogFragment dialog, int dateIndex) {
        this.details = details;
        movieModel = details.getResults() != null ? details.getResults().getmMovieModel() : null;
        items = movieModel != null ? movieModel.getSlots() : new ArrayList<CinemaShowtimes>();
        this.dialogHost = dialog;
        this.dateIndex = dateIndex;

    }


    /**
     * Holds the heading text and the FlowLayout that receives one chip per showtime.
     */
    public class SlotViewHolder extends RecyclerView.ViewHolder {
        private FlowLayout flow;
        private TextView text;

        public SlotViewHolder(View view) {
            super(view);
            AppCompatImageView imgStudio = view.findViewById(R.id.img_studio_icon_new);
            text = view.findViewById(R.id.txt_label_time_slot);
            flow = view.findViewById(R.id.flow_timeslot);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }


    public void bindShowtimes(SlotViewHolder holder, final int position) {
        // Any failure while binding, such as a null showtimes list, is only printed, leaving the
        // row with whatever was set before it.
        try {
            try {
                // The date label is used when non-empty, otherwise the cinema name; if the HTML
                // path throws, the catch sets the same text without the font markup.
                holder.text.setText(Html.fromHtml("<font color=#1a1b1d size=13>" + (HomepageHelper.isNotEmptyString(items.get(position).getDateLabel()) ? items.get(position).getDateLabel() : items.get(position).getName())));
            } catch (Exception e) {
                holder.text.setText(HomepageHelper.isNotEmptyString(items.get(position).getDateLabel()) ? items.get(position).getDateLabel() : items.get(position).getName());
            }

            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The refresh callback and the dismissal run before navigation, and the
                    // dismissal needs the host's dialog to exist at tap time.
                    listener.onRefresh();
                    dialogHost.getDialog().dismiss();
                    // The cinema row is read from items at tap time, so it reflects any list
                    // swapped in by updateData since binding.
                    CinemaShowtimes studio = items.get(position);
                    MovieItem item = new MovieItem();
                    item.setVid(studio.getId());
                    item.setSearch(studio.getName());
                    item.setDocId(studio.getAddress());

                    String city = SharedPrefs.getString(activity, "jd_running_city");
                    String area = SharedPrefs.getString(activity, "jd_running_area");

                    // dateIndex must be in range for the date picker list, or the lookup throws
                    // inside the click handler, outside the bind's try block.
                    HomepageHelper.openMovieResult(activity, "spcall", "category_list", city, area, details.getResults().getmDatePickerList().get(dateIndex).getIsoDate(), item);
                }
            });

            // Compact models decide per chip whether it is bookable; other models get every chip
            // greyed and not clickable in the else branch.
            if (movieModel.isCompact()) {

                SimpleDateFormat sdf;

                // Country "in", which is also the default when unset, uses 12-hour times like
                // 07.30 PM; any other country uses 24-hour times like 19.30. Both patterns use a
                // dot, hence the colon replacement below.
                if(!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country","in").equals("in")){
                    sdf = new SimpleDateFormat("HH.mm", Locale.US);
                }else{
                    sdf = new SimpleDateFormat("hh.mm aa", Locale.US);
                }

                // Taken once per bind, so every chip in the row is compared with the same moment.
                Date currentTime = new Date();

                // Cleared first because a recycled holder still carries the chips of its previous
                // row.
                holder.flow.removeAllViews();
                for (int i = 0; i < items.get(position).getShowtimes().size(); i++) {
                    TextView tv = new TextView(VectorApp.getInstance());
                    tv.setTypeface(Typeface.create("OpenSans-Regular", Typeface.NORMAL));
                    tv.setText(items.get(position).getShowtimes().get(i).getTime());
                    String selectedTime = items.get(position).getShowtimes().get(i).getTime();

                    // "07:30 PM" becomes "07.30 PM" to match the pattern.
                    if (selectedTime.contains(":")) {
                        selectedTime = selectedTime.replace(":", ".");
                    }

                    // A time that does not fit the pattern gives null here and is treated as past,
                    // so the chip is still shown.
                    Date selectedTime1 = sdf.parse(selectedTime.trim(), new ParsePosition(0));
                    // Formatting and reparsing now keeps only hours and minutes on the same base
                    // day as the parsed show time, so subtracting gives the time-of-day gap;
                    // seconds are dropped, so 19:10:45 counts as 19.10.
                    Date currentDate = sdf.parse(sdf.format(currentTime.getTime()));

                    // minutes from the current time of day until the show time
                    float difference = selectedTime1 == null ? -1 : selectedTime1.getTime() - currentDate.getTime();
                    // Dividing by a day in milliseconds and multiplying by 24*60 yields minutes: a
                    // 19.40 show checked at 19.10 gives 1,800,000 ms, about 30 minutes. An
                    // unparsed time gives -1 ms, a tiny negative value.
                    float minutes = difference / (1000 * 60 * 60 * 24) * 24 * 60;

                    // While the model is open now, only chips at least 20 minutes ahead are
                    // bookable; otherwise every chip is bookable whatever its time.
                    if (this.movieModel.isOpenNow()) {

                        // The int cast truncates toward zero, so 19.9 minutes counts as 19 and
                        // greys the chip, as does the negative value from an unparsed time.
                        if ((int) minutes >= 20) {
                            tv.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                            tv.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.btn_filter_bg_hover));
                            tv.setTextSize(14);
                            // Padding of 16 dp horizontally and 12 dp vertically, converted to
                            // pixels by screen density; at density 2.0 that is 32 and 24 px.
                            tv.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            tv.setClickable(true);

                            // A non-blank color from the slot's color info sets the text color;
                            // one that Color.parseColor rejects falls back to color_primary, as
                            // does a missing or blank one.
                            if (items.get(position).getShowtimes().get(i).getColorInfo() != null && items.get(position).getShowtimes().get(i).getColorInfo().getColor().trim().length() > 0) {
                                try {
                                    tv.setTextColor(Color.parseColor(items.get(position).getShowtimes().get(i).getColorInfo().getColor()));
                                } catch (Exception e) {
                                    tv.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));
                                }
                            } else {
                                tv.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));
                            }

                            // Final copy of the loop index for the click listener to capture.
                            final int finalI = i;
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Without a connection only a no-internet toast shows, and the
                                    // sheet stays open.
                                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                        listener.onRefresh();
                                        dialogHost.getDialog().dismiss();
                                        // The launcher is created and not stored; it receives the
                                        // cinema row, its position and the tapped showtime index.
                                        new MovieBookingLauncher(activity, items.get(position), position, finalI, items.get(position).getName(), details.getResults().getName(), movieModel.getTitle(), movieModel.getSubtitle(), details.getResults().getCity(), true);
                                    } else {
                                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.No_internet_Message));
                                    }


                                }
                            });

                        } else {

                            // Past chips get grey text, the past background and no click listener;
                            // a slot color can still replace the grey.
                            tv.setTextColor(Color.parseColor("#8C949B"));
                            tv.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.btn_filter_bg_hover_past));
                            tv.setTextSize(14);
                            if (items.get(position).getShowtimes().get(i).getColorInfo() != null && items.get(position).getShowtimes().get(i).getColorInfo().getColor().trim().length() > 0) {
                                try {
                                    tv.setTextColor(Color.parseColor(items.get(position).getShowtimes().get(i).getColorInfo().getColor()));
                                } catch (Exception e) {
                                    tv.setTextColor(Color.parseColor("#8C949B"));
                                }
                            } else {
                                tv.setTextColor(Color.parseColor("#8C949B"));
                            }
                            tv.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            tv.setClickable(false);
                        }


                    } else {
                        // Not open now: every chip is styled as bookable and gets the same
                        // connectivity-checked click as above, with no time test.
                        tv.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                        if (items.get(position).getShowtimes().get(i).getColorInfo() != null && items.get(position).getShowtimes().get(i).getColorInfo().getColor().trim().length() > 0) {
                            try {
                                tv.setTextColor(Color.parseColor(items.get(position).getShowtimes().get(i).getColorInfo().getColor()));
                            } catch (Exception e) {
                                tv.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));
                            }
                        } else {
                            tv.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));
                        }

                        tv.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.btn_filter_bg_hover));
                        tv.setTextSize(14);
                        tv.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        tv.setClickable(true);

                        final int finalI1 = i;
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                    listener.onRefresh();
                                    dialogHost.getDialog().dismiss();
                                    new MovieBookingLauncher(activity, items.get(position), position, finalI1, items.get(position).getName(), details.getResults().getName(), movieModel.getTitle(), movieModel.getSubtitle(), details.getResults().getCity(), true);
                                } else {
                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.No_internet_Message));
                                }
                            }
                        });
                    }
                    // Chips are added in showtime order, so a chip's place in the FlowLayout
                    // matches the index its listener captured.
                    holder.flow.addView(tv);
                }
                holder.flow.setVisibility(View.VISIBLE);
            } else {

                SimpleDateFormat sdf;

                if(!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country","in").equals("in")){
                    sdf = new SimpleDateFormat("HH.mm", Locale.US);
                }else{
                    sdf = new SimpleDateFormat("hh.mm aa", Locale.US);
                }

                Date currentTime = new Date();

                holder.flow.removeAllViews();
                for (int i = 0; i < items.get(position).getShowtimes().size(); i++) {
                    TextView tv = new TextView(VectorApp.getInstance());
                    tv.setTypeface(Typeface.create("OpenSans-Regular", Typeface.NORMAL));
                    tv.setText(items.get(position).getShowtimes().get(i).getTime());

                    if (items.get(position).getShowtimes().get(i).getColorInfo() != null && items.get(position).getShowtimes().get(i).getColorInfo().getColor().trim().length() > 0) {
                        try {
                            tv.setTextColor(Color.parseColor(items.get(position).getShowtimes().get(i).getColorInfo().getColor()));
                        } catch (Exception e) {
                            tv.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));
                        }
                    } else {
                        tv.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));
                    }

                    String selectedTime = items.get(position).getShowtimes().get(i).getTime();

                    if (selectedTime.contains(":")) {
                        selectedTime = selectedTime.replace(":", ".");
                    }

                    // Same pattern and colon handling as the compact branch, and a mismatch still
                    // shows the chip.
                    Date selectedTime1 = sdf.parse(selectedTime.trim(), new ParsePosition(0));
                    Date currentDate = sdf.parse(sdf.format(currentTime.getTime()));

                    double diff = selectedTime1 == null ? 0 : selectedTime1.getTime() - currentDate.getTime();

                    // every slot is shown greyed out and not clickable here
                    tv.setTextColor(Color.parseColor("#8C949B"));
                    tv.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.btn_filter_bg_hover_past));
                    tv.setTextSize(14);
                    tv.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (12 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                    tv.setClickable(false);

                    holder.flow.addView(tv);
                }
                holder.flow.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
