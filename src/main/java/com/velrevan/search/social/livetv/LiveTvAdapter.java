/*
 * Feeds a RecyclerView of live TV channels, picking a layout and view holder for each row from the
 * item's type and the click flag. Only the first row's type chooses among the redirection, stream
 * and YouTube layouts; every later row uses the generic video layout. When clicks are enabled,
 * every row is built as a LiveTvVideoViewHolder whatever its type, and each such holder is told to
 * enable clicks before it is bound. The activity and progress listener given to the constructor
 * are handed on to the holders it creates.
 */
package com.velrevan.search.social.livetv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.social.news.ProgressController;

import java.util.ArrayList;

public class LiveTvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor assigns the caller's list rather than copying it, so changes the caller
     * makes to that list appear here after a notify call.
     */
    private ArrayList<LiveTvChannel> items = new ArrayList<>();
    private Activity activity;
    /**
     * Read both when holders are created and when they are bound; enableClicks only ever sets it
     * to true, never back to false.
     */
    private boolean clicksEnabled = false;
    private ProgressController listener;

    public LiveTvAdapter(Activity activity, ArrayList<LiveTvChannel> items, boolean clicksEnabled, ProgressController listener) {
        this.activity = activity;
        this.items = items;
        this.clicksEnabled = clicksEnabled;
        this.listener = listener;
    }

    public void enableClicks() {
        clicksEnabled = true;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is classified. For example, a list whose first item is a stream gets
        // type 2 at position 0 and type 4 at every other position, and a first item with an
        // unrecognised type also gets 4.
        if (position == 0) {
            if (items.get(position).getType().equals(SocialLiveTvActivity.redirectionType)) {
                SpeechLogger.logWarning("Alex", "viewtype and position : " + position + " " + 1);
                return 1;
            } else if (items.get(position).getType().equals(SocialLiveTvActivity.streamType)) {
                SpeechLogger.logWarning("Alex", "viewtype and position : " + position + " " + 2);
                return 2;
            } else if (items.get(position).getType().equals(SocialLiveTvActivity.youtubeType)) {
                SpeechLogger.logWarning("Alex", "viewtype and position : " + position + " " + 3);
                return 3;
            } else {
                return 4;
            }

        } else {
            return 4;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holder classes are checked in a fixed order, and each is bound with the row's item, the
        // adapter's activity and the position; the click flag is pushed into a video holder before
        // bind so its overlay and tap handling see it.
        if (holder instanceof LiveTvVideoViewHolder) {
            if (clicksEnabled) {
                ((LiveTvVideoViewHolder) holder).enableClicks();
            }
            ((LiveTvVideoViewHolder) holder).bind(items.get(position), activity, position);
        } else if (holder instanceof LiveTvViewHolder2) {
            ((LiveTvViewHolder2) holder).bindChannel(items.get(position), activity, position);
            ((LiveTvViewHolder2) holder).bindItem(position, items.get(position));
        } else if (holder instanceof LiveTvViewHolder3) {
            ((LiveTvViewHolder3) holder).bind(items.get(position), activity, position);
        } else if (holder instanceof LiveTvViewHolder) {
            ((LiveTvViewHolder) holder).bind(items.get(position), activity, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With clicks enabled the view type is ignored and the stream layout is used for every
        // row.
        if (clicksEnabled) {
            // attachToRoot is false because RecyclerView attaches the returned view itself.
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.social_live_tv_stream_item, parent, false);
            // Impression tracking is attached once per inflated view, not on every rebind, because
            // recycled views do not pass through this method again.
            AnalyticsTracker.getInstance().trackImpression(view, new ArrayList<Integer>());
            return new LiveTvVideoViewHolder(view, activity);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.social_live_tv_stream_item, parent, false);
            AnalyticsTracker.getInstance().trackImpression(view, new ArrayList<Integer>());
            return new LiveTvVideoViewHolder(view, activity);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.social_live_tv_simple_item, parent, false);
            AnalyticsTracker.getInstance().trackImpression(view, new ArrayList<Integer>());
            return new LiveTvViewHolder2(view, activity,listener);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.social_live_tv_youtube_item, parent, false);
            AnalyticsTracker.getInstance().trackImpression(view, new ArrayList<Integer>());
            return new LiveTvViewHolder3(view, activity, this,listener);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.social_v_item_video, parent, false);
            AnalyticsTracker.getInstance().trackImpression(view, new ArrayList<Integer>());
            return new LiveTvViewHolder(view, activity, this,listener);
        } else {
            return null;
        }
    }
}
