/*
 * Binds a caller-owned list of NewsItem2 entries into card rows, each showing a thumbnail, a
 * title, an optional name line and a video marker. Every row gets the same layout, whatever view
 * type is reported. Taps go three ways: the menu icon hands the item, the view mode and the
 * position to the NewsCallback2 listener; the more layout opens the full-coverage screen and then
 * logs interest and an analytics event; the topic icon and the name line open a topic screen.
 * Values passed to setSource feed the text settings applied on each bind.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class NewsCoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Held by reference, not copied; click handlers look items up here at tap time, using the
     * position captured when the row was bound.
     */
    private ArrayList<NewsItem2> items;
    private NewsCallback2 listener;
    /**
     * Opaque to this adapter; passed unchanged to the listener on every menu-icon tap.
     */
    private int viewMode;
    /**
     * Both stay null until setSource is called and are read only when text settings are applied
     * during binding.
     */
    private String sourceType, sourceId;

    public NewsCoverAdapter(Activity activity, ArrayList<NewsItem2> items, NewsCallback2 listener, int viewMode) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.viewMode = viewMode;
    }

    /**
     * Opens the full-coverage screen with the whole item serialized into its bundle, then records
     * the visit. If opening throws, the method returns before any tracking, so a failed open is
     * not logged. The two tracking calls sit in separate try blocks so that one failing does not
     * skip the other.
     */
    private void openFullCoverage(NewsItem2 item) {
        try {
            FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
            VectorApp.getInstance().openFragmentActivity(activity, fullCoverageFragment, bundle,
                    "fullcoverage", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Record id 42, for example, is stored as "42" with the tag "addinterestlist$42".
            AnalyticsTracker.from(activity).addToInterestList("" + item.getRecordId(),
                    null, "addinterestlist$" + item.getRecordId(), AnalyticsTracker.INTEREST_LIST_TYPE);
        } catch (Exception e) {
        }

        try {

            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Coverage");
        } catch (Exception e) {

        }
    }

    /**
     * The clicked view is not used; only the position selects the item.
     */
    private void onItemClick(int position, View view) {
        listener.onArticleSelected(items.get(position), viewMode, position);
    }

    /**
     * Builds a topic bundle from the item's mob and name values, marked as a news topic. Any
     * failure is swallowed, and then no screen opens.
     */
    private void openTopic(NewsItem2 item) {
        try {

            TopicFragment topicFragment = new TopicFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
            bundle.putString("topictype", "news");
            try {
                // The language is added only when it is non-blank, so a null or whitespace-only
                // value leaves the key absent.
                if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                    bundle.putString("lang", item.getLanguage());
                }
            } catch (Exception ee) {
            }
            VectorApp.getInstance().openFragmentActivity(activity, topicFragment,
                    bundle, "topicfragment", new JSONObject());
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // Counts the whole list, with no cap.
        return items.size();
    }

    /**
     * Affects rows bound after the call; rows already on screen keep their earlier settings until
     * they are rebound.
     */
    public void setSource(String sourceType, String sourceId) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CoverViewHolder) {
            try {
                CoverViewHolder viewHolder = (CoverViewHolder) holder;
                // This listener and the ones below capture the position at bind time.
                viewHolder.menuIcon.setOnClickListener((View view) -> { onItemClick(position, view); });
                // A null or blank URL skips the loader and puts the placeholder resource straight
                // into the thumbnail.
                if (items.get(position).getImageUrl() != null && items.get(position).getImageUrl().trim().length() > 0) {
                    ImageLoader.getInstance().loadImage(viewHolder.thumbnail, items.get(position).getImageUrl(),
                            0, 0, ImageLoader.DEFAULT_MODE, 2131232743, Priority.HIGH);
                } else {
                    Glide.with(VectorApp.getInstance()).load(2131232743).into(viewHolder.thumbnail);
                }
                if (items.get(position).getTitle() != null && items.get(position).getTitle().trim().length() > 0) {
                    viewHolder.titleView.setText(items.get(position).getTitle());
                }
                try {
                    // A blank name clears the line and hides it with GONE, so it takes no space in
                    // the row.
                    if (items.get(position).getName() != null && items.get(position).getName().trim().length() > 0) {
                        viewHolder.descriptionView.setText(items.get(position).getName());
                        viewHolder.descriptionView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.descriptionView.setText("");
                        viewHolder.descriptionView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {}
                try {
                    // The match ignores case, so "Video" or "VIDEO" also shows the icon.
                    if (items.get(position).getType() != null && items.get(position).getType().toLowerCase(Locale.getDefault()).equals("video")) {
                        viewHolder.videoIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.videoIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {}
                viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFullCoverage(items.get(position));
                    }
                });
                viewHolder.topicIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTopic(items.get(position));
                    }
                });
                viewHolder.descriptionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTopic(items.get(position));
                    }
                });
                try {
                    ArrayList<TextView> list = new ArrayList<>();
                    // Sizes are reset to 14 and 12 dip on every bind, so the applied text settings
                    // start from the same base even on a recycled row.
                    viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                    viewHolder.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                    list.add(viewHolder.titleView);
                    list.add(viewHolder.descriptionView);
                    AnalyticsTracker.getInstance().applyTextSettings(list, sourceType, sourceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // An exception anywhere above leaves the row partly bound, with the later steps
                // skipped.
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is ignored: every row inflates the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_display_type_2_item, parent, false);
        return new CoverViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class CoverViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView descriptionView;
        private final ImageView topicIcon;
        private final ImageView thumbnail;
        private AppCompatImageView videoIcon;
        private LinearLayout moreLayout;
        private AppCompatImageView menuIcon;

        /**
         * Looks up the row's views once per inflated row so that binding can reuse them.
         */
        public CoverViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.image);
            topicIcon = itemView.findViewById(2131366826);
            titleView = itemView.findViewById(2131365102);
            descriptionView = itemView.findViewById(2131363072);
            CardView cardView = itemView.findViewById(2131362457);
            videoIcon = itemView.findViewById(R.id.landing_filter_friends_rating_header);
            LinearLayout container = itemView.findViewById(2131366520);
            moreLayout = itemView.findViewById(2131362459);
            RelativeLayout actionLayout = itemView.findViewById(2131364598);
            menuIcon = itemView.findViewById(2131361938);

        }
    }
}
