/*
 * Renders one card per show schedule, formatting its start and end time, its ticket date range and
 * its price. Every card opens the same redirect link, held by the EventInfo given to the
 * constructor. Each row's view type is its position, so RecyclerView pools holders per position
 * and creates one for every row; onCreateViewHolder ignores the type and always inflates the same
 * layout.
 */
package com.velrevan.search.movieresultpage.tabs;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.model.EventInfo;
import com.velrevan.search.movieresultpage.model.ShowSchedule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ShowtimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<ShowSchedule> items;
    private EventInfo listener;

    public ShowtimeAdapter(Activity activity, ArrayList<ShowSchedule> items, EventInfo listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ShowSchedule showSchedule = items.get(position);
        final ShowtimeHolder showtimeHolder = (ShowtimeHolder) holder;
        showtimeHolder.titleView.setText(showSchedule.getCategoryType());

        // Times arrive as 24-hour H:mm and are shown as 12-hour K:mm a, so a start of 9:30 and an
        // end of 13:05 give 9:30 AM - 1:05 PM in an English locale. K runs from 0 to 11, so 12:15
        // shows as 0:15 PM. Each side is parsed separately: a bad start leaves " - " plus the end,
        // and a bad end leaves only the start.
        String timeString = "";
        try {
            Date date = new SimpleDateFormat("H:mm").parse(showSchedule.getEarlyStartTime());
            timeString = new SimpleDateFormat("K:mm a").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Date date = new SimpleDateFormat("H:mm").parse(showSchedule.getEarlyEndTime());
            timeString = timeString + " - " + new SimpleDateFormat("K:mm a").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showtimeHolder.timeView.setText(timeString);

        // Ticket dates are '@'-separated yyyy-MM-dd values, with '|' characters removed before
        // parsing. With one part, that date is shown as dd-MMM-yyyy; otherwise the first and last
        // parts form "first TO last" and any middle parts are ignored. A part that fails to parse
        // contributes an empty string.
        String[] dateString1 = showSchedule.getTicketDate().split("@");
        String dateString2 = "";
        String dateString3 = "";
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString1[0].replace("|", ""));
            dateString2 = new SimpleDateFormat("dd-MMM-yyyy").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dateString1.length > 1) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString1[dateString1.length - 1].replace("|", ""));
                dateString3 = new SimpleDateFormat("dd-MMM-yyyy").format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            showtimeHolder.dateView.setText(dateString2 + " TO " + dateString3);
        } else {
            showtimeHolder.dateView.setText(dateString2);
        }
        // The span covers only this initial text, and EXCLUSIVE_EXCLUSIVE keeps it from growing,
        // so for a price of 250 the row reads "₹ 250 x 1=250" with only "₹ 250" in green.
        Spannable spannable = new SpannableString("₹ " + showSchedule.getClassPrice());
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(VectorApp.getInstance(), R.color.green_color)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        showtimeHolder.priceView.setText(spannable);
        showtimeHolder.priceView.append(" x 1=" + showSchedule.getClassPrice());
        // A tap does not use this row's schedule; every card opens the listener's redirect URL,
        // and only when that URL is non-blank.
        showtimeHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener.getRedirectUrl() != null && listener.getRedirectUrl().trim().length() > 0) {
                    HomepageHelper.openPaytmOrWebLink(activity, listener.getRedirectUrl());
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.movie_show_item, parent, false);
        ShowtimeHolder holder = new ShowtimeHolder(view);
        return holder;
    }

    /**
     * Holds the four text views and the clickable card of movie_show_item, looked up once when the
     * holder is created.
     */
    static class ShowtimeHolder extends RecyclerView.ViewHolder {

        public TextView titleView, dateView, priceView, timeView;
        public CardView cardView;

        public ShowtimeHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.show_type);
            dateView = (TextView) itemView.findViewById(R.id.show_date);
            priceView = (TextView) itemView.findViewById(R.id.show_price);
            timeView = (TextView) itemView.findViewById(R.id.show_time);
            cardView = (CardView) itemView.findViewById(R.id.cardview);
        }

    }

}
