/*
 * Shows events as cards in a RecyclerView, which ArtistPageAdapter lays out horizontally, with an
 * empty header row at position 0 followed by one card per event. Card size is computed once in the
 * constructor from the screen width and applied to each card on bind. The bind also loads the
 * poster with Glide and fills in the title and start date. Tapping a card opens
 * MovieResultPageFragment for that event's ID.
 */
package com.velrevan.search.movieresultpage.artist;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.movies.EventItem;
import com.velrevan.search.resultpage.CircleTransform;

import java.util.ArrayList;

import org.json.JSONObject;

public class EventCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private Activity activity;
    /**
     * Held by reference: the count and every card read it live, so it must be non-null and keep
     * its order between binds.
     */
    private ArrayList<EventItem> events = null;
    private int itemWidth;
    private int itemMargin;
    private int itemHeight;

    /**
     * Card width is the screen width less 180 px, split three ways with integer division, and
     * height is 1.64 times the width, truncated. On a 720 px wide screen: (720 − 180) / 3 = 180
     * wide and (int) 295.2 = 295 high. itemMargin is 3 dp converted to pixels, for example 6 at
     * density 2.0, and is handed to CircleTransform.
     */
    public EventCardAdapter(Activity activity, ArrayList<EventItem> events) {
        this.activity = activity;
        this.events = events;
        itemWidth = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels-(5*12)*3)/3;
        itemHeight = (int)(itemWidth*1.64);
        itemMargin = (int) (3 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    /**
     * eventPosition is already an index into events, not an adapter position. The fragment and a
     * bundle with event_id go to VectorApp to open on the resumed activity under the tag
     * eventdetails. Any exception, such as an index out of range, is printed and nothing opens.
     */
    private void openEventDetails(int eventPosition, View view) {
        try {
            MovieResultPageFragment movieResultPageFragment = new MovieResultPageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("event_id", events.get(eventPosition).getEventId());
            VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), movieResultPageFragment, bundle, "eventdetails", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One more than the event count, for the header row. With no events the list still holds the
     * header.
     */
    @Override
    public int getItemCount() {
        return events.size() + 1;
    }

    /**
     * Position 0 is always the header, and every other position is an event card.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        } else {
            return itemViewType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The header holder gets nothing bound. The card at adapter position p shows events[p −
        // 1], so position 1 shows the first event.
        if (holder instanceof EventCardHolder) {
            final EventCardHolder mainHolder = (EventCardHolder) holder;
            final int finalPosition = position - 1;
            // These casts require the poster's parent to be a FrameLayout and the card's parent a
            // LinearLayout. Both views are resized to the computed card size on every bind.
            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) mainHolder.posterImage.getLayoutParams();

            imageParams.width = itemWidth;
            imageParams.height = itemHeight;

            mainHolder.posterImage.setLayoutParams(imageParams);


            LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams)mainHolder.cardView.getLayoutParams();
            cardParams.width = itemWidth;
            cardParams.height = itemHeight;
            mainHolder.cardView.setLayoutParams(cardParams);

            // With no image URL, no request is made, and any image a recycled card showed before is
            // cleared.
            if (events.get(finalPosition).getMobileImage() != null && events.get(finalPosition).getMobileImage().trim().length() > 0) {
                // Glide loads the image at card size and applies CircleTransform with itemMargin.
                // It shows a placeholder while loading and an error drawable on failure. The
                // listeners return false, so Glide's own handling applies.
                Glide.with(VectorApp.getInstance()).load(events.get(finalPosition).getMobileImage()).placeholder(2131232786).override(itemWidth, itemHeight).transform(new CircleTransform(activity, itemMargin, 0)).error(R.drawable.edit_popup_window)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into(mainHolder.posterImage);
            } else {
                Glide.clear(mainHolder.posterImage);
                mainHolder.posterImage.setImageDrawable(null);
            }

            // Title and date follow the same rule: blank values clear the previous text.
            if (events.get(finalPosition).getEventName() != null && events.get(finalPosition).getEventName().trim().length() > 0)
            {
                mainHolder.titleText.setText(events.get(finalPosition).getEventName());
            } else {
                mainHolder.titleText.setText("");
            }
            if (events.get(finalPosition).getStartDate() != null && events.get(finalPosition).getStartDate().trim().length() > 0)
            {
                mainHolder.subtitleText.setText(events.get(finalPosition).getStartDate());
            } else {
                mainHolder.subtitleText.setText("");
            }

            // The listener captures finalPosition, the event index, at bind time. Rebinding a
            // recycled card replaces it.
            mainHolder.detailsLayout.setOnClickListener(view -> openEventDetails(finalPosition,  view));
        }
    }

    /**
     * View type values, 1 for cards and -1 for the header, compared in onCreateViewHolder.
     */
    private int itemViewType = 1;
    private int headerViewType = -1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // getItemViewType yields only these two types, so the last branch is not reached for this
        // adapter's own rows.
        if (viewType == headerViewType) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.confirmlay, viewGroup, false);
            return new HeaderHolder(view);
        }else if (viewType == itemViewType) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.movie_popup_header, viewGroup, false);
            return new EventCardHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Card views: card_view is sized on bind, details_view takes the tap, lobby_heading shows the
     * title, movie_genre the start date and movie_pic the poster.
     */
    static class EventCardHolder extends RecyclerView.ViewHolder {
        ImageView posterImage;
        TextView titleText;
        TextView subtitleText;
        private CardView cardView;
        private LinearLayout detailsLayout;

        public EventCardHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view);
            detailsLayout = view.findViewById(R.id.details_view);
            titleText = view.findViewById(R.id.lobby_heading);
            subtitleText = view.findViewById(R.id.movie_genre);
            posterImage = view.findViewById(R.id.movie_pic);
        }
    }

    /**
     * Holds the header row, which has nothing to bind.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View view) {
            super(view);
        }
    }
}
