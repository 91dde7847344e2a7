/*
 * Shows a list of events as a grid of image cards in a RecyclerView, with an optional footer row
 * after the last event. The footer shows either a loading layout or a retry layout. The
 * constructor works out one cell size from the screen width and installs a span lookup on the
 * shared GridLayoutManager, so the footer spans every column. Callers switch the footer on with
 * setShowFooter and choose its mode with setRetryMode. Neither setter notifies the adapter, so a
 * change appears only once the rows are bound again. Tapping a card opens a
 * MovieResultPageFragment, passing the event's id in a Bundle.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.resultpage.CircleTransform;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * View type 1 is an event card and view type 2 is the footer; getItemViewType and
 * onCreateViewHolder must agree on these two values.
 */
public class EventGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The events page behind the grid: the footer's retry asks it for the next page. */
    public interface NextPageListener {
        void loadNextPage();
    }

    private ArrayList<EventItem> events;
    private Activity activity;
    private NextPageListener listener;
    private GridLayoutManager layoutManager;
    /**
     * Starts false, so getItemCount equals the number of events until a caller turns the footer
     * on.
     */
    private boolean showFooter = false;
    /**
     * When true the footer shows its loading layout and has no click handler; when false it shows
     * the retry layout, and tapping it calls listener.loadNextPage.
     */
    private boolean retryMode = true;
    private int itemWidth, itemHeight, spacing;
    public int fullSpan = 108;


    public EventGridAdapter(ArrayList<EventItem> events, Activity activity, GridLayoutManager layoutManager, NextPageListener listener) {
        this.events = events;
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.listener = listener;

        DisplayMetrics metrics = VectorApp.getInstance().getResources().getDisplayMetrics();
        // Integer pixel math: on a screen 1080 px wide, (1080 - 200) / 3 = 293 px wide, and 293 *
        // 1.64 = 480.52 is truncated to 480 px high. Every card and image uses these sizes.
        itemWidth = (metrics.widthPixels - 200) / 3;
        itemHeight = (int) ((double) itemWidth * 1.64);
        // 3 dp converted to pixels, for example 9 px at density 3. It is passed to CircleTransform
        // when each image loads.
        spacing = (int) (3 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        // Installed in the constructor so that the footer's full-width span already applies on the
        // first layout pass.
        applySpanLookup();
    }

    /**
     * Does not check showFooter; it relies on positions past the last event existing only when
     * getItemCount has added the footer.
     */
    private boolean isFooterPosition(int position) {
        return position >= events.size();
    }

    @Override
    public int getItemCount() {
        // With 10 events and the footer on, this returns 11, and the footer sits at position 10.
        return showFooter ? events.size() + 1 : events.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (showFooter && position >= events.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    public void setShowFooter(boolean val) {
        this.showFooter = val;
    }

    /**
     * With a span count of 3, the footer takes all 3 spans and each event takes 1, so events fill
     * three per row.
     */
    public int getSpanSizeFor(int position) {
        if (isFooterPosition(position))
            return layoutManager.getSpanCount();
        else
            return 1;

    }

    public void setRetryMode(boolean val) {
        this.retryMode = val;
    }

    /**
     * Delegates to getSpanSizeFor, so it reads the current size of events each time the layout
     * asks.
     */
    private GridLayoutManager.SpanSizeLookup spanLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return getSpanSizeFor(position);
        }
    };

    public void applySpanLookup() {
        layoutManager.setSpanSizeLookup(spanLookup);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterViewHolder) {
            // Retry mode: hide the spinner layout, show the retry layout and make the text
            // tappable.
            if (!retryMode) {
                ((FooterViewHolder) holder).loadingLayout.setVisibility(View.GONE);
                ((FooterViewHolder) holder).retryLayout.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).loadingText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.loadNextPage();
                    }
                });
            } else {
                ((FooterViewHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).retryLayout.setVisibility(View.GONE);
                ((FooterViewHolder) holder).loadingText.setOnClickListener(null);

            }
        }
        if (holder instanceof EventViewHolder) {

            // A null or blank name sets empty text. Setting it explicitly keeps a recycled holder
            // from showing the title of an earlier event.
            if (this.events.get(position).getEventName() != null && this.events.get(position).getEventName().trim().length() > 0) {
                ((EventViewHolder) holder).titleView.setText(this.events.get(position).getEventName());
            } else {
                ((EventViewHolder) holder).titleView.setText("");
            }

            // The cast requires the image view's parent to be a FrameLayout and the card view's
            // parent to be a LinearLayout; any other parent throws ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((EventViewHolder) holder).imageView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            ((EventViewHolder) holder).imageView.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) ((EventViewHolder) holder).cardView.getLayoutParams();
            params1.width = itemWidth;
            params1.height = itemHeight;
            ((EventViewHolder) holder).cardView.setLayoutParams(params1);

            if (this.events.get(position).getImageUrl() != null && this.events.get(position).getImageUrl().trim().length() > 0) {
                // Each call below configures this same Glide 3 builder, so the calls need not be
                // chained before into() starts the load.
                DrawableRequestBuilder<String> builder = Glide.with(VectorApp.getInstance()).load(this.events.get(position).getImageUrl());
                builder.placeholder(R.drawable.item_placholder);
                // Decodes the image at the cell size, 293 by 480 in the example above, not at its
                // full size.
                builder.override(itemWidth, itemHeight);
                builder.transform(new CircleTransform(activity, spacing,0));
                builder.error(R.drawable.error);
                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                // Both callbacks return false, so Glide still places the image or the error
                // drawable into the view itself.
                builder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                        return false;
                    }
                });
                builder.into(((EventViewHolder) holder).imageView);
            } else {
                // Cancels any load still pending on a recycled view, so an earlier event's image
                // cannot arrive over the placeholder.
                Glide.clear(((EventViewHolder) holder).imageView);
                ((EventViewHolder) holder).imageView.setImageResource(R.drawable.item_placholder);
            }
            if (this.events.get(position).getVenue() != null && this.events.get(position).getVenue().trim().length() > 0) {
                ((EventViewHolder) holder).venueView.setText(this.events.get(position).getVenue());
            } else {
                ((EventViewHolder) holder).venueView.setText("");
            }
            // The likes row is hidden only for null or the exact text "0". An empty string or "00"
            // still shows the row.
            if (this.events.get(position).getLikes() != null && !this.events.get(position).getLikes().equalsIgnoreCase("0")) {
                ((EventViewHolder) holder).countLayout.setVisibility(View.VISIBLE);
                ((EventViewHolder) holder).likesView.setText(this.events.get(position).getLikes());
            } else {
                ((EventViewHolder) holder).countLayout.setVisibility(View.GONE);
            }

            ((EventViewHolder) holder).clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Any exception while opening the details screen is printed and swallowed,
                        // so a tap that fails does nothing visible.
                        MovieResultPageFragment fragment = new MovieResultPageFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("event_id",events.get(position).getEventId());
                        // Opens from whichever activity is resumed at tap time, not from the
                        // activity given to the constructor, under the tag "eventdetails" with an
                        // empty JSONObject.
                        VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragment, bundle, "eventdetails", new JSONObject());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_event_item, parent, false);
            return new EventViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_recycler_footer_item, parent, false);

            return new FooterViewHolder(view);
        }

        // Reached only for view types other than 1 and 2, which getItemViewType never returns.
        return null;
    }

    /**
     * Holds the views of one event card, looked up once when the layout is inflated.
     */
    class EventViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView titleView, venueView, likesView;
        private LinearLayout clickArea, countLayout;
        private CardView cardView;

        public EventViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.titleView);
            venueView = itemView.findViewById(R.id.venue_view);
            imageView = itemView.findViewById(R.id.image_view);
            countLayout = itemView.findViewById(R.id.count_layout);
            cardView = itemView.findViewById(R.id.card_view);
            clickArea = itemView.findViewById(R.id.click_area);
            likesView = itemView.findViewById(R.id.likes_view);


        }
    }

    /**
     * Holds the footer's tappable text and its two alternative layouts, whose visibility
     * onBindViewHolder toggles.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView loadingText;
        private RelativeLayout retryLayout, loadingLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);

            loadingText = itemView.findViewById(R.id.loadingText);
            retryLayout = itemView.findViewById(R.id.retryLayout);
            loadingLayout = itemView.findViewById(R.id.loadingLayout);
        }
    }
}
