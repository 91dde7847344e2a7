/*
 * Lists topic news items in a RecyclerView, each row showing the item's name as a link to its
 * TopicFragment and its title as the summary. Every row uses the news_item_topic_news layout and a
 * TopicNewsViewHolder. onBindViewHolder fills both texts, wires the name and the more button, then
 * applies the current font sizes. setFontSizes only stores the new pair, so rows take it up when
 * next bound. The more button goes through onItemAction to the NewsFeedListener, along with the
 * adapter's RecyclerView.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.tagtopics.TopicFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class TopicNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private ArrayList<NewsItem2> items;
    private Activity activity;
    private NewsFeedListener listener;
    private String oldFontSize;
    private String newFontSize;
    private RecyclerView recyclerView;

    public TopicNewsAdapter(Activity activity, ArrayList<NewsItem2> items, PagePositionListener pagePositionListener , NewsCallback callback, NewsFeedListener listener, String oldFontSize, String newFontSize, RecyclerView recyclerView) {
        // items is kept by reference, so the caller's list is the adapter's data and changes need
        // a notify call to appear.
        this.items = items;
        this.activity = activity;
        this.listener = listener;
        this.oldFontSize = oldFontSize;
        this.newFontSize = newFontSize;
        this.recyclerView = recyclerView;
    }

    /**
     * Needs a non-null listener from the constructor; v is not forwarded, and the stored
     * recyclerView is passed instead.
     */
    private void onItemAction(int position, NewsItem2 listItem,View v){
        listener.onItemAction(position,listItem,recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Visible rows keep their old sizes until rebound, since applyFontSizes runs only from
     * onBindViewHolder.
     */
    public void setFontSizes(String oldFontSize, String newFontSize) {
        this.oldFontSize = oldFontSize;
        this.newFontSize = newFontSize;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TopicNewsViewHolder) {
            // The click listeners below keep this bind-time item and position until the row is
            // bound again.
            final NewsItem2 listItem = items.get(position);
            final TopicNewsViewHolder topicViewHolder = (TopicNewsViewHolder) holder;
            topicViewHolder.titleView.setText(listItem.getName());
            topicViewHolder.summaryView.setText(listItem.getTitle());

            topicViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TopicFragment topicFragment = new TopicFragment();
                        Bundle bundle = new Bundle();
                        // Same bundle as the news card's topic link: mob as hash key, name as
                        // value, topictype news, and lang only when non-blank.
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, listItem.getMob());
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, listItem.getName());
                        bundle.putString("topictype", "news");

                        try {
                            if (listItem.getLanguage() != null && listItem.getLanguage().trim().length() > 0) {
                                bundle.putString("lang", listItem.getLanguage());
                            }
                        } catch (Exception e) {

                        }
                        VectorApp.getInstance().openFragmentActivity(activity, topicFragment, bundle, "topicfragment", new JSONObject());
                    } catch (Exception e) {

                    }
                }
            });

            topicViewHolder.actionButton.setOnClickListener(v -> {
                onItemAction(position,listItem,v);
            });
            // Runs on every bind, so a recycled row picks up the adapter's current font sizes.
            topicViewHolder.applyFontSizes(oldFontSize,newFontSize);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.news_item_topic_news, parent, false);
        return new TopicNewsViewHolder(view);
    }
    public class TopicNewsViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private AppCompatImageView actionButton;
        private TextView summaryView;


        public TopicNewsViewHolder(View view) {
            super(view);
            // The item name goes into the txt_source view and the title into txt_auto_summary.
            titleView = view.findViewById(R.id.txt_source);
            ImageView bookmarkButton = view.findViewById(R.id.button_bookmark);
            actionButton = view.findViewById(R.id.more_button);
            summaryView = view.findViewById(R.id.txt_auto_summary);
        }

        /**
         * Resets the summary to 20sp and the name to 12sp before resizing, and prints any failure
         * instead of throwing so the bind still completes.
         */
        public void applyFontSizes(String oldFontSize, String newFontSize) {
        try{
            ArrayList<TextView> mViews = new ArrayList<TextView>();
            summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mViews.add(summaryView);
            mViews.add(titleView);
            AnalyticsTracker.getInstance().resizeTextViews(mViews, newFontSize, oldFontSize);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        }
    }
}
