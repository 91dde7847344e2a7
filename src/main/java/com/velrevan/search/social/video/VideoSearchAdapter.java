/*
 * Feeds a RecyclerView of video search results and saved searches from a list of SocialVideoItem,
 * choosing one of three row layouts per item plus an optional trailing footer. getItemViewType
 * picks the type from the item's media and caption, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills text, thumbnails and click actions. Flagged items get a badge
 * and a remove icon whose taps clear a stored preference or delete the saved entry, then ask
 * actionListener, or fallbackListener when that is null, to reset the search. Tapping a row
 * records it as a recent search and opens the player screen, a topic fragment or a filtered video
 * tab, after which actionListener restores its feed.
 */
package com.velrevan.search.social.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONObject;

public class VideoSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true, getItemCount reports one row past the items, which getItemViewType maps to the
     * footer type -1. setFooterVisible only sets this flag and sends no change notification.
     */
    public boolean footerVisible = false;
    /**
     * Replaced in the constructor by the caller's list itself, so later changes the caller makes
     * to that list show up here.
     */
    private ArrayList<SocialVideoItem> items = new ArrayList<>();
    private Activity activity;
    /**
     * First choice for resetSearch, and the only listener told to restoreFeedDelayed after a row
     * opens something.
     */
    private VideoSearchFragment2 actionListener;
    /**
     * Asked to resetSearch only when actionListener is null.
     */
    private VideoSearchFragment fallbackListener;
    private int cornerRadius;
    /**
     * Sent with the player intent under "search"; read when a row is tapped, so setSearchQuery
     * affects later taps on rows already bound.
     */
    private String searchQuery;

    public VideoSearchAdapter(Activity activity, ArrayList<SocialVideoItem> items, String query) {
        this.activity = activity;
        this.items = items;
        this.searchQuery = query;
        // Corner radius for thumbnails: 6 dp in pixels, e.g. 6 x 3.0 density = 18 px.
        cornerRadius = (int) (6 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    /**
     * Row for items whose media is set (type 2, layout video_search_list_item3).
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView badgeText;
        private TextView subtitleText;
        private AppCompatImageView playIcon;
        private AppCompatImageView shareIcon;
        private ImageView thumbnail;
        private LinearLayout rowLayout;



        public VideoViewHolder(View view) {
            super(view);

            // The same view ids are looked up in each row layout, so the three bind branches
            // handle badge, remove icon and title alike.
            titleText = view.findViewById(R.id.btn_quantity);
            badgeText = view.findViewById(R.id.text_new);
            subtitleText = view.findViewById(R.id.title);
            shareIcon = view.findViewById(R.id.ivRemove);
            thumbnail = view.findViewById(R.id.image);
            playIcon = view.findViewById(R.id.play_icon);
            rowLayout = view.findViewById(R.id.rowLayout);


        }
    }

    /**
     * Row for items with caption "1" and no media (type 3, layout universalsearch); it has no
     * thumbnail.
     */
    static class TopicViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView badgeText;
        private TextView labelText;
        private AppCompatImageView actionIcon;
        private LinearLayout rowLayout;




        public TopicViewHolder(View view) {
            super(view);

            titleText = view.findViewById(R.id.btn_quantity);
            badgeText = view.findViewById(R.id.text_new);
            labelText = view.findViewById(R.id.title);
            actionIcon = view.findViewById(R.id.ivRemove);
            rowLayout = view.findViewById(R.id.rowLayout);


        }
    }

    /**
     * Default row (type 1, layout video_search_list_item2), filled from the item's owner FeedItem.
     */
    static class SearchItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView badgeText;
        private TextView subtitleText;
        private TextView countText;
        private AppCompatImageView actionIcon;
        private ImageView thumbnail;
        private AppCompatImageView videoIcon;
        private LinearLayout rowLayout;



        public SearchItemViewHolder(View view) {
            super(view);

            titleText = view.findViewById(R.id.btn_quantity);
            badgeText = view.findViewById(R.id.text_new);
            subtitleText = view.findViewById(R.id.title);
            countText = view.findViewById(R.id.followers_cnt);
            actionIcon = view.findViewById(R.id.ivRemove);
            thumbnail = view.findViewById(R.id.image);
            videoIcon = view.findViewById(R.id.play_icon);
            rowLayout = view.findViewById(R.id.rowLayout);



        }

    }

    /**
     * Footer row for position items.size(); onBindViewHolder has no branch for it, so its views
     * show what the layout sets.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {



        public TextView textViewOptionAll2;
        public RelativeLayout layoutOptionAll;
        public RelativeLayout layoutOptionAll2;


        public FooterViewHolder(View view) {
            super(view);

            textViewOptionAll2 = view.findViewById(R.id.tv_all);
            layoutOptionAll = view.findViewById(R.id.ll_all);
            layoutOptionAll2 = view.findViewById(R.id.ll_all2);
        }
    }

    /**
     * Example: 10 items with the footer on give 11 rows, and position 10 is the footer.
     */
    @Override
    public int getItemCount() {
        if(footerVisible){
            return items.size() + 1;
        }
        else{
            return items.size();
        }
    }

    /**
     * Checks run in order: a position past the list is the footer (-1); media set gives 2 even if
     * the caption is "1"; caption exactly "1" with no media gives 3; anything else, null caption
     * included, gives 1. Example: caption "1" with media set gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        if(position >= items.size()){
            return -1;
        }
        else if(items.get(position).getMedia() != null){
            return 2;
        }
        else if(items.get(position).getCaption() != null && items.get(position).getCaption().equals("1")){
            return 3;
        }
        else{
            return 1;
        }
    }

    public void setFooterVisible(boolean isVisible){
        footerVisible = isVisible;
    }

    /**
     * Dispatches on the holder class that onCreateViewHolder built. Click listeners capture the
     * bound position, so a tap acts on whatever item sits at that index in the list when it fires.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SearchItemViewHolder) {

            SearchItemViewHolder searchItemViewHolder = (SearchItemViewHolder) holder;



            SocialVideoItem searchItem = items.get(position);
            // The title shows the item's video id; the badge appears only when that id is
            // non-blank and the item is flagged. Hiding branches also clear listeners because
            // recycled holders would otherwise keep an earlier row's action.
            if(searchItem.getVideoId() != null && searchItem.getVideoId().trim().length() > 0) {
                searchItemViewHolder.titleText.setText(searchItem.getVideoId());
                searchItemViewHolder.titleText.setVisibility(View.VISIBLE);


                if(items.get(position).isFlagged()){
                    searchItemViewHolder.badgeText.setVisibility(View.VISIBLE);
                    searchItemViewHolder.badgeText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the stored NEW_VIDEO_SEARCH value, then has the listener
                            // redo the search so the list is rebuilt.
                            SharedPrefs.remove2(VectorApp.getInstance(), "NEW_VIDEO_SEARCH");
                            if (actionListener != null) {
                                actionListener.resetSearch();
                            } else if (fallbackListener != null) {
                                fallbackListener.resetSearch();
                            }
                        }
                    });
                }
                else{
                    searchItemViewHolder.badgeText.setOnClickListener(null);
                    searchItemViewHolder.badgeText.setVisibility(View.GONE);
                }
            }
            else{
                searchItemViewHolder.badgeText.setOnClickListener(null);
                searchItemViewHolder.badgeText.setVisibility(View.GONE);
                searchItemViewHolder.titleText.setVisibility(View.GONE);
            }

            // Shown only for flagged items; a tap deletes this entry from the saved video searches
            // and resets the search.
            if(items.get(position).isFlagged()){
                searchItemViewHolder.actionIcon.setVisibility(View.VISIBLE);
                searchItemViewHolder.actionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageHelper.removeVideoSearchEntry(items.get(position));
                        if (actionListener != null) {
                            actionListener.resetSearch();
                        } else if (fallbackListener != null) {
                            fallbackListener.resetSearch();
                        }
                    }
                });
            }
            else{
                searchItemViewHolder.actionIcon.setOnClickListener(null);
                searchItemViewHolder.actionIcon.setVisibility(View.GONE);
            }

            // Loads the owner's page thumbnail at 83 x 62 dp (249 x 186 px at density 3.0), with
            // rounded corners and all variants cached on disk; the play icon is decided only once
            // the load finishes.
            if(searchItem.getOwner().getPageData().getThumbnailUrl() != null && searchItem.getOwner().getPageData().getThumbnailUrl().trim().length() > 0) {
                DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(searchItem.getOwner().getPageData().getThumbnailUrl());
                thumbnailRequest.dontAnimate();
                thumbnailRequest.transform(new CircleTransform(VectorApp.getInstance(),cornerRadius,0));
                thumbnailRequest.override((int)(83 * VectorApp.getInstance().getResources().getDisplayMetrics().density),(int)(62 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest.placeholder(R.drawable.ic_video_no_img);
                thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its own failure handling after the
                        // play icon is hidden.
                        searchItemViewHolder.videoIcon.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        try {

                            // The play icon shows only when the page media type equals "video",
                            // ignoring case; any exception while checking leaves the icon as it
                            // was.
                            if (searchItem.getOwner().getPageData() != null && searchItem.getOwner().getPageData().getMediaType() != null
                                    && searchItem.getOwner().getPageData().getMediaType().equalsIgnoreCase("video")) {
                                searchItemViewHolder.videoIcon.setVisibility(View.VISIBLE);
                            }else{
                                searchItemViewHolder.videoIcon.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // False lets Glide put the loaded image into the view itself.
                        return false;
                    }


                });
                thumbnailRequest.into(searchItemViewHolder.thumbnail);
            }
            else{
                // No thumbnail URL: show the no-image drawable and hide the play icon.
                searchItemViewHolder.videoIcon.setVisibility(View.GONE);
                Glide.with(VectorApp.getInstance())
                        .load(R.drawable.ic_video_no_img)
                        .into(searchItemViewHolder.thumbnail);
            }

            if(searchItem.getOwner().getAuthor().getName() != null && searchItem.getOwner().getAuthor().getName().trim().length() > 0) {
                // The followers_cnt view is used here for the author's name.
                searchItemViewHolder.countText.setText(searchItem.getOwner().getAuthor().getName());
                searchItemViewHolder.countText.setVisibility(View.VISIBLE);
            }
            else{

                searchItemViewHolder.countText.setVisibility(View.GONE);

            }

            if(searchItem.getOwner().getPageData().getSubtitle() != null && searchItem.getOwner().getPageData().getSubtitle().trim().length() > 0) {
                searchItemViewHolder.subtitleText.setText(searchItem.getOwner().getPageData().getSubtitle());
                searchItemViewHolder.subtitleText.setVisibility(View.VISIBLE);
            }
            else{
                searchItemViewHolder.subtitleText.setVisibility(View.GONE);
            }

            // Records the item as a recent search, then opens SocialVideoActivityNew with the
            // owner FeedItem as a one-element SOCIAL_DATA list, "fromexoplayer" true, "ref"
            // "vsearch" and the current query, using a slide transition. Any exception is
            // swallowed, so a failed launch does nothing visible.
            searchItemViewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        HomepageHelper.saveRecentVideoSearch(items.get(position));
                        Intent streamIntent = new Intent(activity, SocialVideoActivityNew.class);
                        ArrayList<FeedItem> iteml = new ArrayList<>();
                        iteml.add(items.get(position).getOwner());
                        streamIntent.putParcelableArrayListExtra("SOCIAL_DATA", iteml);
                        streamIntent.putExtra("fromexoplayer", true);
                        streamIntent.putExtra("ref", "vsearch");
                        streamIntent.putExtra("search", searchQuery);
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            activity.startActivity(streamIntent);
                            activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                        } else {
                            activity.startActivity(streamIntent);
                            activity.overridePendingTransition(R.anim.slide_up,R.anim.slide_down);
                        }
                        // Only actionListener is asked to restore its feed; fallbackListener is
                        // not called here.
                        if(actionListener != null){
                            actionListener.restoreFeedDelayed();
                        }
                    }
                    catch (Exception e){

                    }


                }
            });

        }
        else if (holder instanceof VideoViewHolder) {
            try {

                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;



                // Non-null here, since this holder type is created only for items whose media is
                // set.
                SearchTopicModel itemMedia =  items.get(position).getMedia();

                if(items.get(position).getVideoId() != null && items.get(position).getVideoId().trim().length() > 0) {
                    videoViewHolder.titleText.setText(items.get(position).getVideoId());
                    videoViewHolder.titleText.setVisibility(View.VISIBLE);


                    if(items.get(position).isFlagged()){
                        videoViewHolder.badgeText.setVisibility(View.VISIBLE);
                        videoViewHolder.badgeText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SharedPrefs.remove2(VectorApp.getInstance(), "NEW_VIDEO_SEARCH");
                                if (actionListener != null) {
                                    actionListener.resetSearch();
                                } else if (fallbackListener != null) {
                                    fallbackListener.resetSearch();
                                }
                            }
                        });
                    }
                    else{
                        videoViewHolder.badgeText.setOnClickListener(null);
                        videoViewHolder.badgeText.setVisibility(View.GONE);
                    }
                }
                else{
                    videoViewHolder.badgeText.setOnClickListener(null);
                    videoViewHolder.badgeText.setVisibility(View.GONE);
                    videoViewHolder.titleText.setVisibility(View.GONE);
                }

                if(items.get(position).isFlagged()){
                    videoViewHolder.shareIcon.setVisibility(View.VISIBLE);
                    videoViewHolder.shareIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomepageHelper.removeVideoSearchEntry(items.get(position));
                            if (actionListener != null) {
                                actionListener.resetSearch();
                            } else if (fallbackListener != null) {
                                fallbackListener.resetSearch();
                            }
                        }
                    });
                }
                else{
                    videoViewHolder.shareIcon.setOnClickListener(null);
                    videoViewHolder.shareIcon.setVisibility(View.GONE);
                }


                // Media rows always hide the play icon, whichever image loads.
                videoViewHolder.playIcon.setVisibility(View.GONE);

                // Image choice: the main image if non-blank, else the thumb image, else the
                // no-image drawable. The main image uses ic_empty as its loading placeholder, the
                // thumb image ic_video_no_img; both listeners return false, so Glide handles
                // results as usual.
                if(itemMedia.getMainImg() != null && itemMedia.getMainImg().trim().length() > 0) {
                    DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(itemMedia.getMainImg());
                    thumbnailRequest.dontAnimate();
                    thumbnailRequest.transform(new CircleTransform(VectorApp.getInstance(),cornerRadius,0));
                    thumbnailRequest.override((int)(83 * VectorApp.getInstance().getResources().getDisplayMetrics().density),(int)(62 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequest.placeholder(R.drawable.ic_empty);
                    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }


                    });
                    thumbnailRequest.into(videoViewHolder.thumbnail);
                }
                else if(itemMedia.getThumbImg() != null && itemMedia.getThumbImg().trim().length() > 0){
                    DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(itemMedia.getThumbImg());
                    thumbnailRequest.dontAnimate();
                    thumbnailRequest.transform(new CircleTransform(VectorApp.getInstance(),cornerRadius,0));
                    thumbnailRequest.override((int)(83 * VectorApp.getInstance().getResources().getDisplayMetrics().density),(int)(62 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequest.placeholder(R.drawable.ic_video_no_img);
                    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }


                    });
                    thumbnailRequest.into(videoViewHolder.thumbnail);
                }
                else{
                    videoViewHolder.playIcon.setVisibility(View.GONE);
                    Glide.with(VectorApp.getInstance())
                            .load(R.drawable.ic_video_no_img)
                            .into(videoViewHolder.thumbnail);
                }

                // Subtitle shows the media topic, hidden when blank.
                if(itemMedia.getTopic() != null && itemMedia.getTopic().trim().length() > 0) {
                    videoViewHolder.subtitleText.setText(itemMedia.getTopic());
                    videoViewHolder.subtitleText.setVisibility(View.VISIBLE);
                }
                else{
                    videoViewHolder.subtitleText.setVisibility(View.GONE);
                }

                // Tap opens the topic screen for this row's media.
                videoViewHolder.rowLayout.setOnClickListener(v -> openTopic(position, itemMedia, v));
            }
            catch (Exception e){

            }

        }
        else if (holder instanceof TopicViewHolder) {
            try {

                TopicViewHolder topicViewHolder = (TopicViewHolder) holder;

                // Same remove-icon rule as the other rows: visible only for flagged items, with
                // the listener cleared otherwise.
                if(items.get(position).isFlagged()){
                    topicViewHolder.actionIcon.setVisibility(View.VISIBLE);
                    topicViewHolder.actionIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomepageHelper.removeVideoSearchEntry(items.get(position));
                            if (actionListener != null) {
                                actionListener.resetSearch();
                            } else if (fallbackListener != null) {
                                fallbackListener.resetSearch();
                            }
                        }
                    });
                }
                else{
                    topicViewHolder.actionIcon.setOnClickListener(null);
                    topicViewHolder.actionIcon.setVisibility(View.GONE);
                }

                if(items.get(position).getVideoId() != null && items.get(position).getVideoId().trim().length() > 0) {
                    topicViewHolder.titleText.setText(items.get(position).getVideoId());
                    topicViewHolder.titleText.setVisibility(View.VISIBLE);


                    if(items.get(position).isFlagged()){
                        topicViewHolder.badgeText.setVisibility(View.VISIBLE);
                        topicViewHolder.badgeText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SharedPrefs.remove2(VectorApp.getInstance(), "NEW_VIDEO_SEARCH");
                                if (actionListener != null) {
                                    actionListener.resetSearch();
                                } else if (fallbackListener != null) {
                                    fallbackListener.resetSearch();
                                }
                            }
                        });
                    }
                    else{
                        topicViewHolder.badgeText.setOnClickListener(null);
                        topicViewHolder.badgeText.setVisibility(View.GONE);
                    }
                }
                else{
                    topicViewHolder.badgeText.setOnClickListener(null);
                    topicViewHolder.badgeText.setVisibility(View.GONE);
                    topicViewHolder.titleText.setVisibility(View.GONE);
                }

                // The label shows the item's URL string, the same value openVideoCategory sends as
                // the tab filter.
                topicViewHolder.labelText.setText(items.get(position).getUrl());


                topicViewHolder.rowLayout.setOnClickListener(v -> openVideoCategory(position, v));
            }
            catch (Exception e){

            }

        }
    }

    /**
     * Maps each type from getItemViewType to its layout and holder; any other type yields null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view

        RecyclerView.ViewHolder vh;

        if(viewType == -1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_footer_layout, parent, false);
            // pass the view to View Holder
            vh = new FooterViewHolder(v);
        }
        else if(viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_search_list_item2, parent, false);
            // pass the view to View Holder
            vh = new VideoSearchAdapter.SearchItemViewHolder(v);
        }else if(viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_search_list_item3, parent, false);
            // pass the view to View Holder
            vh = new VideoSearchAdapter.VideoViewHolder(v);
        }
        else if(viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.universalsearch, parent, false);
            // pass the view to View Holder
            vh = new VideoSearchAdapter.TopicViewHolder(v);
        }

        else{
            vh = null;
        }

        return vh;
    }

    /**
     * Does nothing, not even the recent-search save, when the activity is null or finishing.
     * Otherwise opens TopicFragment in a fragment activity with the media hash and topic,
     * topictype "video", and lang only when non-blank; errors reading lang are ignored.
     */
    private void openTopic(int position, SearchTopicModel itemMedia, View v) {

        if(activity != null && !activity.isFinishing()){

            HomepageHelper.saveRecentVideoSearch(items.get(position));

            TopicFragment topicFragment = new TopicFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, itemMedia.getHash());
            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, itemMedia.getTopic());
            bundle.putString("topictype", "video");
            try {
                if(itemMedia.getLang() != null && itemMedia.getLang().trim().length() > 0){
                    bundle.putString("lang", itemMedia.getLang());
                }
            }
            catch (Exception e){

            }
            VectorApp.getInstance().openFragmentActivity(activity, topicFragment, bundle,"topicfragment", new JSONObject());
            if(actionListener != null){
                actionListener.restoreFeedDelayed();
            }
        }
    }

    /**
     * Unlike openTopic, records the recent search and calls restoreFeedDelayed even when the
     * activity is null or finishing; only the switch to the "Videos" tab, filtered by the item
     * URL, needs a live activity.
     */
    private void openVideoCategory(int position, View v) {
        HomepageHelper.saveRecentVideoSearch(items.get(position));
        if(activity != null && !activity.isFinishing()) {
            VectorApp.getInstance().sendFilterTab(activity, "Videos", items.get(position).getUrl());
        }
        if(actionListener != null){
            actionListener.restoreFeedDelayed();
        }
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * Set when actionListener is not, so the remove and badge taps still reach a listener that can
     * reset the search.
     */
    public void setFallbackListener(VideoSearchFragment fallbackListener) {
        this.fallbackListener = fallbackListener;
    }

    public void setActionListener(VideoSearchFragment2 listener) {
        this.actionListener = listener;
    }

}
