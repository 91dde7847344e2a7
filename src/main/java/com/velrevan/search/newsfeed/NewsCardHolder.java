/*
 * Binds one carousel news item into a card: it loads the large image and a thumbnail with Glide,
 * fills the title and name text, and wires the click handlers. The video badge is set from the
 * item's type once the large image load finishes or fails. Taps on the image, title and action
 * icon go to the NewsFeedListener passed to bindNews, while a tap on the description opens a topic
 * screen. applyTextSizes sets text sizes from the item's tag and hands the views to
 * AnalyticsTracker for styling. Every ResponseCallback and NewsFeedListener method it implements
 * is empty.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialcarousel.CarouselClickListener;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsCardHolder extends NewsBaseViewHolder implements ResponseCallback,NewsFeedListener{

    private final ImageView imageView, actionIcon,thumbnailView;
    private final TextView titleText, descriptionText;
    private AppCompatImageView videoBadge;
    /**
     * Thumbnail decode size: 318 by 216 dp converted to pixels, so a density of 2.0 gives 636 by
     * 432.
     */
    private int imageWidth,imageHeight;
    /**
     * Passed to onItemAction so the listener can work on the list that holds this card.
     */
    private RecyclerView recyclerView;
    public NewsCardHolder(View itemView, RecyclerView recyclerView) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.image);
        this.thumbnailView = itemView.findViewById(R.id.newsitemthumbnail);
        this.titleText = itemView.findViewById(R.id.title);
        CardView carouselCardView = itemView.findViewById(R.id.carousel_card);
        this.videoBadge= itemView.findViewById(R.id.news_video_playbadge_small);
        this.descriptionText = itemView.findViewById(R.id.subtext);
        this.actionIcon  = itemView.findViewById(R.id.action_icon);
        LinearLayout carousel_item_root = itemView.findViewById(R.id.carousel_item_root);
        imageWidth = (int) (318 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        imageHeight = (int) (216 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        this.recyclerView = recyclerView;

    }

    /**
     * Title and image taps both report imageView as the binding view; a null listener makes the
     * tap do nothing.
     */
    private void onTitleClicked(NewsFeedListener cl, int position,CarouselItem2 item,View v) {
        if (cl != null) cl.onItemSelected(position, imageView, item.getNews());
    }

    private void onImageClicked(NewsFeedListener cl, int position,CarouselItem2 item,View v) {
        if (cl != null) cl.onItemSelected(position, imageView, item.getNews());
    }

    /**
     * Hands over the news object and the list's RecyclerView rather than a view.
     */
    private void onActionClicked(NewsFeedListener cl, int position,CarouselItem2 item,View v) {
        if (cl != null) cl.onItemAction(position, item.getNews(),recyclerView);
    }

    /**
     * Each image loads only when its URL is non-blank. Otherwise any pending load is cleared and
     * the view is emptied, so a recycled holder does not keep its previous image.
     */
    public void bindNews(CarouselItem2 item, Activity activity, int position, String carName, String carTitle, CarouselClickListener clickListener,String type,NewsFeedListener cl) {

        // The large image is cached on disk at every stage with a grey placeholder. Each listener
        // returns false, so Glide still shows the result or the error itself.
        if (item.getLargeImageUrl()!=null && item.getLargeImageUrl().trim().length()>0) {
            DrawableRequestBuilder<String> requestBuilder = Glide.with(VectorApp.getInstance()).load(item.getLargeImageUrl());
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.placeholder(R.drawable.grey_background_shape);
            requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    try {
                    // The badge follows the item type, with "video" matched case-insensitively,
                    // even when the image fails to load; any exception is printed and ignored.
                    if (item != null && item!=null && item.getType()!=null && item.getType().equalsIgnoreCase("video")){
                        videoBadge.setVisibility(View.VISIBLE);
                    }else{
                        videoBadge.setVisibility(View.GONE);
                    }
                    }catch (Exception e1){e1.printStackTrace();}
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (item != null && item!=null && item.getType()!=null && item.getType().equalsIgnoreCase("video")) {
                        videoBadge.setVisibility(View.VISIBLE);
                    }else{
                        videoBadge.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
            requestBuilder.into(imageView);
        } else {
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
            // With no load, no listener will run, so the badge is hidden here.
            videoBadge.setVisibility(View.GONE);
        }
        if (item.getDisplayPicture()!=null && item.getDisplayPicture().trim().length() >0) {
            DrawableRequestBuilder<String> requestBuilder = Glide.with(VectorApp.getInstance()).load(item.getDisplayPicture());
            requestBuilder.placeholder(R.drawable.grey_circle_shape);
            // The thumbnail is decoded at the fixed size computed in the constructor, not at the
            // view's size.
            requestBuilder.override(imageWidth, imageHeight);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            requestBuilder.into(thumbnailView);
        } else {
            Glide.clear(thumbnailView);
            thumbnailView.setImageDrawable(null);
        }
        // The title is set when it is non-blank and cleared otherwise. The description is always
        // set from getName.
        if (item.getTitle()!=null && item.getTitle().trim().length()>0)titleText.setText(item.getTitle());
        else titleText.setText("");
        descriptionText.setText(item.getName());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (item.getType() != null && item.getType().trim().equalsIgnoreCase("video")) {
                        if (VectorApp.getInstance().getResumedActivity() != null && !VectorApp.getInstance().getResumedActivity().isFinishing()) {
                            VectorApp.getInstance().clearNewStateFlag(true);
                            try {
                                SocialNewsDataBase nsdb= new SocialNewsDataBase();
                                nsdb.setNewsrevid(String.valueOf(item.getNews()));
                                AnalyticsTracker.getInstance().markNewsSeen(VectorApp.getInstance().getResumedActivity(), nsdb);
                                item.getNews().setSeenCount(Long.valueOf("1"));
                            } catch (Exception e) {}
                            FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                            Bundle args = new Bundle();
                            args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item.getNews());
                            VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fullCoverageFragment, args, "fullcoverage", new JSONObject());
                            try {
                                AnalyticsTracker.getInterestHelper(VectorApp.getInstance().getResumedActivity()).addToInterestList(String.valueOf(item.getNews().getRecordId()), null, "addinterestlist$" + item.getNews().getRecordId(), AnalyticsTracker.INTEREST_LIST_TYPE);
                            }catch (Exception e){ }
                            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Coverage");
                        }
                    } else {
                        TopicFragment newsFragment = new TopicFragment();
                        Bundle args3 = new Bundle();
                        args3.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMobile());
                        args3.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        args3.putString("topictype","news");
                        try {
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                args3.putString("lang", item.getLanguage());
                            }
                        } catch (Exception e) {}
                        VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(),newsFragment,args3,"topicfragment",new JSONObject());
                    }
                } catch (Exception e) {}
            }
        });
        // Opens a TopicFragment in the resumed activity, using getMobile as the hash key and
        // getName as the value, with topic type "news" and the language added only when non-blank.
        // Any failure is swallowed.
        descriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TopicFragment newsFragment = new TopicFragment();
                    Bundle args3 = new Bundle();
                    args3.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMobile());
                    args3.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                    args3.putString("topictype","news");
                    try {
                        if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                            args3.putString("lang", item.getLanguage());
                        }
                    } catch (Exception e) {}
                    VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(),newsFragment,args3,"topicfragment",new JSONObject());
                } catch (Exception e) {}
            }
        });

        // These lambdas capture this bind's item and position, so a recycled holder reports the
        // item it currently shows.
        titleText.setOnClickListener(v -> onTitleClicked(cl, position,item, v));
        imageView.setOnClickListener(v -> onImageClicked(cl, position,item, v));
        actionIcon.setOnClickListener(v -> onActionClicked(cl, position,item, v));
    }


    /**
     * Empty: the network and feed callbacks do nothing in this holder.
     */
    public @Override
    void onResponseFailure(String api) { }

    public @Override
    void onResponseSuccess(JSONObject response, String api, int statusCode) throws JSONException {
    }

    public @Override
    void onListRequested(int position, View bindingView, ArrayList<NewsItem2> collectionList) { }

    public @Override
    void onItemSelected(int position, View bindingView, NewsItem2 nwsObj) { }

    public @Override
    void onItemAction(int position, NewsItem2 nwsObj, RecyclerView rv) {    }

    /**
     * Looks up the tag of the item at position, case-insensitively. Every matched tag gets 14 dip
     * title and 12 dip description text, except "slidershowwithtext", which gets a 15 dip title.
     * With a one-item list, only "Bannersliderabovetext" is checked, and position must be 0.
     * Unknown tags leave the sizes unchanged. An exception, such as a bad index or a null tag, is
     * printed and skips the styling.
     */
    public void applyTextSizes(ArrayList<CarouselItem2> carouselItems, int position, String component_label, String screen_name) {
        try {
        ArrayList<TextView> tx = new ArrayList<>();

        if (carouselItems.size() == 1) {
            if (carouselItems.get(position).getTag().equalsIgnoreCase("Bannersliderabovetext")) {
                if (titleText != null) titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                if (descriptionText != null) descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
        } else {
            if (carouselItems.get(position).getTag().equalsIgnoreCase("bannersliderabovetext")) {
                if (titleText != null) titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                if (descriptionText != null)  descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else if (carouselItems.get(position).getTag().equalsIgnoreCase("bannersliderwithtext")) {
                if (titleText != null) titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                if (descriptionText != null) descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else if (carouselItems.get(position).getTag().equalsIgnoreCase("news")) {
                if (titleText != null) titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                if (descriptionText != null) descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else if (carouselItems.get(position).getTag().equalsIgnoreCase("slidershow")) {
                if (titleText != null) titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                if (descriptionText != null) descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else if (carouselItems.get(position).getTag().equalsIgnoreCase("slidershowabovetext")) {
                if (titleText != null) titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                if (descriptionText != null) descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else if (carouselItems.get(position).getTag().equalsIgnoreCase("slidershowwithtext")) {
                if (titleText != null) titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                if (descriptionText != null) descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
        }

        if (titleText != null) tx.add(titleText);
        if (descriptionText != null) tx.add(descriptionText);
        // Only non-null text views are styled, using the given screen name and component label.
        if (tx.size() > 0) AnalyticsTracker.getInstance().applyTextStyles(tx, screen_name, component_label);
        }catch (Exception e){e.printStackTrace();}
    }
}
