/*
 * Feeds a RecyclerView with social search results held in a list of SocialPost4 entries, choosing
 * one of three row layouts per entry plus a loading footer. getItemViewType classifies each entry,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Row clicks
 * record the tap and open a profile, popular-post, topic or filter screen through VectorApp. The
 * header close and remove controls clear stored state and call back into whichever of the two
 * search fragments was set, preferring listener over fallbackListener. The activity, list and
 * search text come in through the constructor; the callbacks and the loadingMore flag are set
 * afterwards through setters.
 */
package com.velrevan.search.social;

import android.app.Activity;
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
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.trending.TrendingItem;
import com.velrevan.search.social.video.SearchTopicModel;
import com.velrevan.search.tabsearch.feed.PopularPostFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class SocialPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Pixel sizes derived once from screen density in the constructor and reused in every bind.
     */
    private int spacingPx;
    private int imageWidthPx;
    private int imageHeightPx;

    /**
     * The constructor replaces this default with the caller's own list reference, so changes the
     * caller makes to that list appear here once the RecyclerView is notified.
     */
    private ArrayList<SocialPost4> items = new ArrayList<>();
    private Activity activity;
    /**
     * Primary callback: it receives showEmptyState after close or remove taps and
     * scheduleDelayedRefresh after an item is opened.
     */
    private SocialSearchFragment listener;
    /**
     * Used for showEmpty only when listener is null; it never receives scheduleDelayedRefresh.
     */
    private SocialSearchFragment2 fallbackListener;
    /**
     * Passed to popular-post screens as searchtext; setSearchText changes it for later taps.
     */
    private String searchText = "";
    /**
     * When true, one footer row is appended after the last entry.
     */
    public boolean loadingMore = false;

    /**
     * Converts dp to px with the app's display density, truncating. At density 3.0 the spacing is
     * 18 px and the profile image override is 345 by 210 px; at 1.5 they are 9 px and 172 by 105
     * px.
     */
    public SocialPostAdapter(Activity activity, ArrayList<SocialPost4> items, String searchText){
        this.activity = activity;
        this.items = items;
        this.searchText = searchText;
        spacingPx = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 6.0F);
        imageWidthPx = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 115.0F);
        imageHeightPx = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 70.0F);
    }

    @Override
    public int getItemCount() {
        // With 10 entries and loadingMore true this returns 11, and position 10 becomes the
        // footer.
        return loadingMore ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the list are the footer (-1). Otherwise a video wins over a title of "1",
        // so an entry with both becomes a post row (2). A title of "1" alone gives a topic row
        // (3), and everything else a profile row (1).
        if(position >= items.size()){
            return -1;
        }else if (items.get(position).getVideo() != null) {
            return 2;
        }else if(items.get(position).getTitle() !=null && items.get(position).getTitle().equals("1")){
            return 3;
        }else {
            return 1;
        }
    }

    /**
     * Only changes the flag. The footer row appears or disappears when the RecyclerView next asks
     * for getItemCount, for example after the caller sends a notify call.
     */
    public void setLoadingMore(boolean bool) {
        loadingMore = bool;
    }

    /**
     * Dispatches on the holder's class rather than the view type, so a footer holder matches no
     * branch and is left unbound. Every show path has a matching hide path that also clears the
     * click listener. Holders are recycled, and without this a row would keep the previous row's
     * visibility and handler. Click handlers capture position at bind time and call
     * items.get(position) only when tapped, so rows must be rebound after entries move.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof ProfileViewHolder){
            // Profile rows read the trending item without a null check, so every type 1 entry is
            // expected to carry one.
            final TrendingItem trendingItem = items.get(position).getTrending();

            // The header shows only for a non-blank id. The close text beside it also needs the
            // entry to be enabled.
            if (items.get(position).getId() != null && items.get(position).getId().trim().length() > 0) {
                ((ProfileViewHolder) holder).headerText.setText(items.get(position).getId());
                ((ProfileViewHolder) holder).headerText.setVisibility(View.VISIBLE);

                if (items.get(position).isEnabled()) {
                    ((ProfileViewHolder) holder).actionText.setVisibility(View.VISIBLE);
                    ((ProfileViewHolder) holder).actionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Clears the stored preference key, then asks the active fragment
                                // to show its empty state. Any exception from either step is
                                // swallowed, and the tap then does nothing further.
                                SharedPrefs.remove2(VectorApp.getInstance(), "NEW_SOCIAL_SEARCH");
                                if (listener != null) {
                                    listener.showEmptyState();
                                } else if (fallbackListener != null) {
                                    fallbackListener.showEmpty();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    ((ProfileViewHolder) holder).actionText.setOnClickListener(null);
                    ((ProfileViewHolder) holder).actionText.setVisibility(View.GONE);
                }
            } else {
                ((ProfileViewHolder) holder).actionText.setOnClickListener(null);
                ((ProfileViewHolder) holder).actionText.setVisibility(View.GONE);
                ((ProfileViewHolder) holder).headerText.setVisibility(View.GONE);
            }


            // The remove icon depends only on isEnabled, not on the header. Its tap deletes this
            // entry through HomepageHelper and then shows the empty state.
            if (items.get(position).isEnabled()) {
                ((ProfileViewHolder) holder).actionIcon.setVisibility(View.VISIBLE);
                ((ProfileViewHolder) holder).actionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomepageHelper.removeSocialSearchEntry(items.get(position));
                        if (listener != null) {
                            listener.showEmptyState();
                        } else if (fallbackListener != null) {
                            fallbackListener.showEmpty();
                        }
                    }
                });
            } else {
                ((ProfileViewHolder) holder).actionIcon.setOnClickListener(null);
                ((ProfileViewHolder) holder).actionIcon.setVisibility(View.GONE);
            }

            // Avatar sources are tried in order: profile image, then image URL, then the bundled
            // placeholder, with blank strings counted as missing. Remote images are decoded as
            // bitmaps and resized to imageWidthPx by imageHeightPx.
            if(trendingItem.getProfileImage()!=null && trendingItem.getProfileImage().trim().length()>0){
                Glide.with(VectorApp.getInstance())
                        .load(trendingItem.getProfileImage())
                        .asBitmap()
                        .override(imageWidthPx, imageHeightPx)
                        .placeholder(R.drawable.no_images)
                        .into(((ProfileViewHolder) holder).avatarView);
            }else if(trendingItem.getImageUrl()!=null && trendingItem.getImageUrl().trim().length()>0){
                Glide.with(VectorApp.getInstance())
                        .load(trendingItem.getImageUrl())
                        .asBitmap()
                        .override(imageWidthPx, imageHeightPx)
                        .placeholder(R.drawable.no_images)
                        .into(((ProfileViewHolder) holder).avatarView);
            }else{
                Glide.with(VectorApp.getInstance())
                        .load(Integer.valueOf(R.drawable.no_images))
                        .into(((ProfileViewHolder) holder).avatarView);
            }

            ((ProfileViewHolder) holder).nameText.setText(trendingItem.getTitle());
            ((ProfileViewHolder) holder).subtitleText.setText(trendingItem.getName());
            // The check ignores case, so "Video" and "VIDEO" also show the icon; a null media type
            // hides it.
            if(trendingItem.getMediaType()!=null && trendingItem.getMediaType().equalsIgnoreCase("video")){
                ((ProfileViewHolder) holder).videoIcon.setVisibility(View.VISIBLE);
            }else{
                ((ProfileViewHolder) holder).videoIcon.setVisibility(View.GONE);
            }

            ((ProfileViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tracking and keyboard hiding run before routing, whatever the item type.
                    HomepageHelper.trackSocialPost(items.get(position));
                    HomepageHelper.hideKeyboardDelayed(activity);

                    // Only a type equal to publisher, compared lowercased in the default locale,
                    // opens the profile screen. Every other value, including null or blank, opens
                    // popular posts with the review id. Each path first saves the trending item in
                    // the session helper, keyed by the review id as a string.
                    if(trendingItem.getType()!=null && trendingItem.getType().trim().length()>0) {
                        if (trendingItem.getType().toLowerCase(Locale.getDefault()).equals("publisher")) {
                            VectorApp.getSessionHelper().saveTrendingItem(trendingItem, String.valueOf(trendingItem.getReviewId()));
                            openProfile(trendingItem, position);
                        } else if (trendingItem.getType().toLowerCase(Locale.getDefault()).equals("curatedfeed")) {
                            VectorApp.getSessionHelper().saveTrendingItem(trendingItem, String.valueOf(trendingItem.getReviewId()));
                            openPopularPosts("3", trendingItem.getReviewId(), true);
                        } else {
                            VectorApp.getSessionHelper().saveTrendingItem(trendingItem, String.valueOf(trendingItem.getReviewId()));
                            openPopularPosts("3", trendingItem.getReviewId(), true);
                        }
                    }else{
                        VectorApp.getSessionHelper().saveTrendingItem(trendingItem, String.valueOf(trendingItem.getReviewId()));
                        openPopularPosts("3", trendingItem.getReviewId(), true);
                    }
                    // Only listener is asked to refresh; the fallback fragment is not called here.
                    if(SocialPostAdapter.this.listener != null){
                        SocialPostAdapter.this.listener.scheduleDelayedRefresh();
                    }
                }
            });
        }else if(holder instanceof PostViewHolder){
            // Post rows exist only when getVideo is non-null, as getItemViewType ensures, so topic
            // is used without a null check.
            final SearchTopicModel topic = items.get(position).getVideo();

            // Same header and close-text rules as the profile row.
            if (items.get(position).getId() != null && items.get(position).getId().trim().length() > 0) {
                ((PostViewHolder) holder).headerText.setText(items.get(position).getId());
                ((PostViewHolder) holder).headerText.setVisibility(View.VISIBLE);
                if (items.get(position).isEnabled()) {
                    ((PostViewHolder) holder).closeView.setVisibility(View.VISIBLE);
                    ((PostViewHolder) holder).closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                SharedPrefs.remove2(VectorApp.getInstance(), "NEW_SOCIAL_SEARCH");
                                if (listener != null) {
                                    listener.showEmptyState();
                                } else if (fallbackListener != null) {
                                    fallbackListener.showEmpty();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    ((PostViewHolder) holder).closeView.setOnClickListener(null);
                    ((PostViewHolder) holder).closeView.setVisibility(View.GONE);
                }
            } else {
                ((PostViewHolder) holder).closeView.setOnClickListener(null);
                ((PostViewHolder) holder).closeView.setVisibility(View.GONE);
                ((PostViewHolder) holder).headerText.setVisibility(View.GONE);
            }

            // Same remove behaviour as the profile row.
            if (items.get(position).isEnabled()) {
                ((PostViewHolder) holder).actionIcon.setVisibility(View.VISIBLE);
                ((PostViewHolder) holder).actionIcon.setVisibility(View.VISIBLE);
                ((PostViewHolder) holder).actionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomepageHelper.removeSocialSearchEntry(items.get(position));
                        if (listener != null) {
                            listener.showEmptyState();
                        } else if (fallbackListener != null) {
                            fallbackListener.showEmpty();
                        }
                    }
                });
            } else {
                ((PostViewHolder) holder).actionIcon.setVisibility(View.GONE);
                ((PostViewHolder) holder).actionIcon.setOnClickListener(null);
            }

            ((PostViewHolder) (holder)).badgeImage.setVisibility(View.GONE);

            // The main image is preferred over the thumbnail. Each builder call configures the
            // same request in place before into starts the load: no fade, a circular crop using
            // spacingPx, disk caching of all variants, and a size of 83 by 62 dp (166 by 124 px at
            // density 2.0).
            if (topic.getMainImg() != null && topic.getMainImg().trim().length() > 0) {
                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(topic.getMainImg());
                drawableRequestBuilder.dontAnimate();
                drawableRequestBuilder.transform(new CircleTransform(VectorApp.getInstance(), spacingPx, 0));
                drawableRequestBuilder.override((int)(VectorApp.getInstance().getResources().getDisplayMetrics().density * 83), (int)(VectorApp.getInstance().getResources().getDisplayMetrics().density * 62));
                drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                drawableRequestBuilder.placeholder(R.drawable.no_images);
                // Both callbacks return false, which leaves Glide's default handling of the result
                // or failure in place.
                drawableRequestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        return false;
                    }
                });
                drawableRequestBuilder.into(((PostViewHolder) holder).imageView);
            } else if (topic.getThumbImg() != null && topic.getThumbImg().trim().length() > 0) {
                DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(topic.getThumbImg());
                drawableRequestBuilder.dontAnimate();
                drawableRequestBuilder.transform(new CircleTransform(VectorApp.getInstance(), spacingPx, 0));
                drawableRequestBuilder.override((int)(VectorApp.getInstance().getResources().getDisplayMetrics().density * 83), (int)(VectorApp.getInstance().getResources().getDisplayMetrics().density * 62));
                drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                drawableRequestBuilder.placeholder(R.drawable.no_images);
                drawableRequestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        return false;
                    }
                });
                drawableRequestBuilder.into(((PostViewHolder) holder).imageView);
            } else {
                ((PostViewHolder) holder).badgeImage.setVisibility(View.GONE);
                // With no usable URL, the placeholder drawable is loaded straight into the image,
                // without crop or resize.
                Glide.with(VectorApp.getInstance())
                        .load(Integer.valueOf(R.drawable.no_images))
                        .into(((PostViewHolder) holder).imageView);
            }

            // A blank topic hides the title view rather than showing empty text.
            if (topic.getTopic() != null && topic.getTopic().trim().length() > 0) {
                ((PostViewHolder) holder).titleText.setText(topic.getTopic());
                ((PostViewHolder) holder).titleText.setVisibility(View.VISIBLE);
            } else {
                ((PostViewHolder) holder).titleText.setVisibility(View.GONE);
            }

            ((PostViewHolder) holder).container.setOnClickListener(
                    (view) -> openTopic(position, topic, view));

        }else if(holder instanceof TopicViewHolder){
            TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
            // Any exception while binding a topic row is caught, and the row stays as far as
            // binding got.
            try {
                if (items.get(position).getId() != null && items.get(position).getId().trim().length() > 0) {
                    topicViewHolder.headerView.setText(items.get(position).getId());
                    topicViewHolder.headerView.setVisibility(View.VISIBLE);

                    if (items.get(position).isEnabled()) {
                        topicViewHolder.badgeView.setVisibility(View.VISIBLE);
                        topicViewHolder.badgeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    SharedPrefs.remove2(VectorApp.getInstance(), "NEW_SOCIAL_SEARCH");
                                    if (listener != null) {
                                        listener.showEmptyState();
                                    } else if (fallbackListener != null) {
                                        fallbackListener.showEmpty();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else {
                        topicViewHolder.badgeView.setOnClickListener(null);
                        topicViewHolder.badgeView.setVisibility(View.GONE);
                    }
                } else {
                    topicViewHolder.badgeView.setOnClickListener(null);
                    topicViewHolder.badgeView.setVisibility(View.GONE);
                    topicViewHolder.headerView.setVisibility(View.GONE);
                }

                if (items.get(position).isEnabled()) {
                    topicViewHolder.iconView.setVisibility(View.VISIBLE);
                    topicViewHolder.iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HomepageHelper.removeSocialSearchEntry(items.get(position));
                            if (listener != null) {
                                listener.showEmptyState();
                            } else if (fallbackListener != null) {
                                fallbackListener.showEmpty();
                            }
                        }
                    });
                } else {
                    topicViewHolder.iconView.setVisibility(View.GONE);
                    topicViewHolder.iconView.setOnClickListener(null);
                }
                // Topic rows show the entry's description, and a tap sends it on as a filter
                // through openSocialItem.
                topicViewHolder.titleView.setText(items.get(position).getDescription());
                topicViewHolder.container.setOnClickListener(
                        (view) -> openSocialItem(position, view));
            } catch (Exception e) {

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Maps view types to layouts: -1 footer, 1 trending profile, 2 default post, 3 topic. Any
        // other value returns null, and getItemViewType never produces one.
        if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_footer_view, parent, false);
            return new FooterViewHolder(view);
        }else if (viewType == 1){
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_search_item_trending, parent, false);
            return new ProfileViewHolder(view);
        }else if(viewType == 2){
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_search_item_default, parent, false);
            return new PostViewHolder(view);
        }else if(viewType == 3){
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_search_item_topic, parent, false);
            return new TopicViewHolder(view);
        }
        return null;
    }

    /**
     * Footer row for the loading-more state; onBindViewHolder never fills it.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
            TextView textView = (TextView) itemView.findViewById(R.id.txtLoadMore);
            RelativeLayout layout1 = (RelativeLayout) itemView.findViewById(R.id.loadMoreLayout);
            RelativeLayout layoutLoadMore = (RelativeLayout) itemView.findViewById(R.id.loadLayout);
        }
    }

    /**
     * Holds a trending profile row. The same id names guideHeader, title, textLayout, heading and
     * icon also appear in the post and topic layouts, each cast to the type of the field it is
     * assigned to.
     */
    static class ProfileViewHolder extends RecyclerView.ViewHolder {

        private TextView headerText;
        private TextView nameText;
        private TextView subtitleText;
        private ImageView avatarView;
        private AppCompatImageView videoIcon;
        private LinearLayout container;
        /**
         * The heading view serves as the close control shown beside the header.
         */
        private TextView actionText;
        private AppCompatImageView actionIcon;

        public ProfileViewHolder(View view) {
            super(view);
            headerText = view.findViewById(R.id.guideHeader);
            nameText = view.findViewById(R.id.title);
            subtitleText = view.findViewById(R.id.subtitle);
            avatarView = view.findViewById(R.id.image);
            videoIcon = view.findViewById(R.id.templateImage);
            container = view.findViewById(R.id.textLayout);
            actionText = view.findViewById(R.id.heading);
            actionIcon = view.findViewById(R.id.icon);
        }
    }

    /**
     * Holds a post row; binding always hides badgeImage.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder {

        private TextView headerText;
        private TextView titleText;
        private ImageView imageView;
        private AppCompatImageView badgeImage;
        private LinearLayout container;
        private TextView closeView;
        private AppCompatImageView actionIcon;

        public PostViewHolder(View view) {
            super(view);

            headerText = view.findViewById(R.id.guideHeader);
            titleText = view.findViewById(R.id.title);
            imageView = view.findViewById(R.id.image);
            badgeImage = view.findViewById(R.id.templateImage);
            container = view.findViewById(R.id.textLayout);
            closeView = view.findViewById(R.id.heading);
            actionIcon = view.findViewById(R.id.icon);
        }
    }

    /**
     * Holds a topic row, which has no image view.
     */
    static class TopicViewHolder extends RecyclerView.ViewHolder{

        private TextView headerView;
        private TextView titleView;
        private LinearLayout container;
        private TextView badgeView;
        private AppCompatImageView iconView;


        public TopicViewHolder(View view) {
            super(view);
            headerView = (TextView) view.findViewById(R.id.guideHeader);
            titleView = (TextView) view.findViewById(R.id.title);
            container = (LinearLayout) view.findViewById(R.id.textLayout);
            badgeView = (TextView) view.findViewById(R.id.heading);
            iconView = (AppCompatImageView) view.findViewById(R.id.icon);
        }
    }

    /**
     * Bundles the review id, the current search text, and the stored city and area. City and area
     * default to empty strings when they are unset. The bundle then opens PopularPostFragment
     * tagged socialpopularpost.
     */
    public void openPopularPosts(String source, String revid, Boolean from) {
        PopularPostFragment fragment = new PopularPostFragment();
        Bundle args = new Bundle();
        args.putString("revid", revid);
        args.putString("searchtext", searchText);
        String city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
        String area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
        args.putString("CITY", city);
        args.putString("AREA", area);
        VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "socialpopularpost", new JSONObject());
    }

    /**
     * Records the tap, then sends the entry's description to the Social filter tab only while the
     * activity is alive. The refresh request runs even when the activity is finishing.
     */
    private void openSocialItem(int position, View view) {
        HomepageHelper.trackSocialPost(items.get(position));
        if(this.activity!=null && !this.activity.isFinishing()){
            VectorApp.getInstance().sendFilterTab(activity, "Social", items.get(position).getDescription());
        }
        if(SocialPostAdapter.this.listener != null){
            SocialPostAdapter.this.listener.scheduleDelayedRefresh();
        }
    }

    private void openTopic(int position, SearchTopicModel topic, View view) {
        // Unlike openSocialItem, this skips tracking, keyboard hiding and the refresh request
        // entirely when the activity is null or finishing.
        if (this.activity != null && !this.activity.isFinishing()) {
            HomepageHelper.trackSocialPost(items.get(position));
            HomepageHelper.hideKeyboardDelayed(activity);

            // Open TopicFragment
            TopicFragment fragment = new TopicFragment();
            Bundle args = new Bundle();
            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topic.getHash());
            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topic.getTopic());
            args.putString("topictype", "social");
            try{
                // lang is added only when non-blank, so the topic screen gets no key at all rather
                // than an empty value.
                if(topic.getLang()!=null && topic.getLang().trim().length()>0){
                    args.putString("lang", topic.getLang());
                }
            }catch (Exception e){

            }

            VectorApp.getInstance().openFragmentActivity(this.activity, fragment, args, "topicfragment", new JSONObject());

            if (listener != null) {
                listener.scheduleDelayedRefresh();
            }
        }
    }

    /**
     * Opens the social profile screen with the item's name, image URL and adapter position, and
     * with empty ratings and friend counts.
     */
    private void openProfile(final TrendingItem item, int position) {
        final SocialProfileFragment socialProfileFragment = new SocialProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean("profile", true);
        args.putString("numRatings", "");
        args.putString("numFriends", "");
        args.putString("socialprofilename", item.getName());
        args.putString("socialprofileimage", item.getImageUrl());
        args.putInt("socialprofileimagepos", position);
        // Without a phone number, the key falls back to the lowercased name with spaces removed;
        // for example, "Green Tea House" becomes "greenteahouse".
        if(item.getPhoneNumber()!=null && item.getPhoneNumber().trim().length()>0){
            args.putString("phoneNumber", item.getPhoneNumber());
        }else{
            args.putString("phoneNumber", item.getName().toLowerCase(Locale.getDefault()).replace(" ", ""));
        }
        VectorApp.getInstance().openFragmentActivity(this.activity, socialProfileFragment, args, "socialprofile", new JSONObject());
    }

    /**
     * Affects only later openPopularPosts calls; rows already bound keep their click handlers,
     * which read this field when tapped.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
    /**
     * Used only when listener is null, and only for the empty-state callback.
     */
    public void setFallbackListener(SocialSearchFragment2 fallbackListener) {
        this.fallbackListener = fallbackListener;
    }

    /**
     * Takes priority over fallbackListener and is the only target of scheduleDelayedRefresh.
     */
    public void setListener(SocialSearchFragment listener) {
        this.listener = listener;
    }
}
