/*
 * Feeds a RecyclerView of topic posts from a list of NewsItem2 entries, with one extra loading
 * footer row at the end while loading is on. getItemViewType picks a numeric type for each row
 * from the item's type and spec, onCreateViewHolder maps that type to a layout and holder class,
 * and onBindViewHolder hands the item, position, activity and stored listeners to whichever holder
 * was built. The loading flag set through setLoading is read by both getItemCount and
 * getItemViewType, so the footer row only lines up when both see the same value.
 */
package com.velrevan.search.social.tagtopics;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.ProgressController;

import java.util.ArrayList;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider {
    /**
     * The constructor replaces this empty list with the caller's list, and every lookup reads that
     * list as it stands at call time.
     */
    private ArrayList<NewsItem2> items = new ArrayList<>();
    private Activity activity;
    private ItemClickListener topicListener;
    private NewsCallback actionHandler;
    /**
     * Adds one footer row past the last item while true.
     */
    private boolean loading = false;
    private ProgressController clickListener;
    private TopicVideoDetails details;


    public TopicAdapter(final Activity activity, ArrayList<NewsItem2> items, ItemClickListener newsClickListener, SocialCallback adClickListener,
                        NewsCallback newsActionListener, ProgressController clickListener, TopicVideoDetails details) {
        this.activity = activity;
        this.items = items;
        this.topicListener = newsClickListener;
        this.actionHandler = newsActionListener;
        this.clickListener = clickListener;
        this.details = details;

        final float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        final float densityDpi = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;

        float heightPercentage = Float.parseFloat("16");
        float widthPercentage = Float.parseFloat("9");


        long start = System.currentTimeMillis();

    }

    /**
     * Delegates to getTopic, so ItemProvider callers get null for positions outside the list
     * instead of an exception.
     */
    @Nullable
    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    public void setLoading(boolean par) {
        this.loading = par;
    }

    @Override
    public int getItemCount() {
        // With 10 items and loading on, this reports 11 rows, and row 10 becomes the footer.
        if (this.loading) {
            return items.size() + 1;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Any row at or past the item count is the footer while loading is on, so items.get is
        // never reached for it.
        if (loading && i >= items.size()) {
            return 2;
        }

        // A "video" item with spec "youtube" gives 7, a "video" item with any other non-null spec
        // gives 5, and anything else, including a video with a null spec, gives 4.
        if (items.get(i).getType() != null && items.get(i).getType().equalsIgnoreCase("video") && items.get(i).getSpec() != null) {
            if (items.get(i).getSpec().equalsIgnoreCase("youtube")) {
                return 7;
            }
            return 5;
        } else {
            return 4;
        }
    }

    /**
     * Any position that makes items.get throw, negative or too large, is caught and ends in null.
     */
    public NewsItem2 getTopic(int position) {
        try {
            if (position <= items.size()) {
                return items.get(position);
            }
        } catch (Exception e) {
        }

        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders match none of these branches and are left unbound.
        if (holder instanceof TopicVideoViewHolder) {
            TopicVideoViewHolder tv = (TopicVideoViewHolder) holder;
            // The flag has to be set before bind, because bind reads it to hide the coverage and
            // more buttons.
            tv.disableActions();
            tv.bind(items.get(position), activity, position, actionHandler, topicListener);
        } else if (holder instanceof TopicVideoHolder) {
            TopicVideoHolder tv = (TopicVideoHolder) holder;
            tv.enableFullCoverage();
            tv.bindTopic(items.get(position), activity, position, actionHandler, topicListener);
            tv.bindData(position, items.get(position));
        } else if (holder instanceof TopicVideoViewHolder2) {
            TopicVideoViewHolder2 tv = (TopicVideoViewHolder2) holder;
            tv.disableCover();
            tv.bind(items.get(position), activity, position, actionHandler, topicListener);
            tv.bindItem(position, items.get(position));
        }
    }

    int screenWidth;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each value returned by getItemViewType has its own branch here: 2 is the footer, 4 is a
        // post, and 5 and 7 share the video layout but use different holder classes.
        if (viewType == 2) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_footer_view, parent, false);
            return new FooterViewHolder(itemView);
        } else if (viewType == 4) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_social_post_5, parent, false);
            return new TopicVideoViewHolder(itemView, details);
        } else if (viewType == 5) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_social_video_2, parent, false);
            return new TopicVideoHolder(itemView, activity, clickListener, details);
        } else if (viewType == 7) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_social_video_2, parent, false);
            return new TopicVideoViewHolder2(itemView, activity, this, clickListener, details);
        }
        return null;
    }


    /**
     * Only looks up the footer views; the adapter never sets anything on them.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView loadingText;
        RelativeLayout layout1, layout2;

        public FooterViewHolder(View view) {
            super(view);
            loadingText = (TextView) view.findViewById(R.id.loading_text);
            layout1 = (RelativeLayout) view.findViewById(R.id.layout1);
            layout2 = (RelativeLayout) view.findViewById(R.id.layout2);
        }
    }

}
