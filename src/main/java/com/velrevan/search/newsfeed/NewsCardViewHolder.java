/*
 * Binds one news carousel item into a card: it loads a display picture and a thumbnail with Glide,
 * sets the caption and title texts, and sets the click handlers. A title click on a video item
 * opens a full coverage screen after recording the news as seen, but only when a resumed activity
 * exists. A title click on any other item opens a topic screen built from the item's mobile, name
 * and language. Container and image clicks pass the item's news to the NewsFeedListener given to
 * bindNews. styleTexts is called on its own; it picks text sizes from the tag of the item at a
 * position and reports both text views to the analytics tracker.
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
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsCardViewHolder extends NewsBaseViewHolder implements NewsFeedListener {
    private final ImageView image;
    private final TextView caption, title;
    private final ImageView thumbnail;
    private AppCompatImageView videoBadge;
    private int width, height;
    private LinearLayout container;

    public NewsCardViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(com.peldelia.R.id.image);
        caption = (TextView) itemView.findViewById(R.id.caption);
        CardView card = (CardView) itemView.findViewById(R.id.overlay);

        videoBadge = (AppCompatImageView) itemView.findViewById(R.id.video_item_badge);

        title = (TextView) itemView.findViewById(R.id.title);
        thumbnail = (ImageView) itemView.findViewById(R.id.thumb_img);
        container = (LinearLayout) itemView.findViewById(R.id.card_container);
        // Converts 318 by 216 dp to pixels with the app's display density and truncates to int, so
        // density 2.0 gives 636 by 432 and density 1.5 gives 477 by 324. The thumbnail load uses
        // this size as its override.
        width = (int) (318 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        height = (int) (216 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

    }

    /**
     * item must be non-null because its getters are called before any check. Each call replaces
     * the click listeners, so the position and listener captured by the lambdas belong to the most
     * recent bind.
     */
    public void bindNews(
            final CarouselItem2 item, Activity activity, final int position, String sectionName,
            final String screenName, CarouselClickListener carouselitemclick, String adsImageUrl, final NewsFeedListener listener) {

        // A null or blank display picture skips the load, and the image and the video badge are
        // cleared, so nothing a previous bind left stays in them.
        if (item.getDisplayPicture() != null && item.getDisplayPicture().trim().length() > 0) {
            // The request is built on the application context, so its lifetime follows the
            // application and not the activity passed in. DiskCacheStrategy.ALL keeps both the
            // source data and the resized result on disk.
            DrawableRequestBuilder v = Glide.with(VectorApp.getInstance()).load(item.getDisplayPicture());
            v.diskCacheStrategy(DiskCacheStrategy.ALL);
            v.placeholder(2131232729);

            // the video badge follows the item type whether or not the picture loads
            v.listener(new RequestListener<String, GlideDrawable>() {

                @Override

                public boolean onException(Exception e, String string, Target<GlideDrawable> target, boolean isFirstResource) {

                    // An exception while setting the badge is printed and does not stop the
                    // callback from returning.
                    try {

                        if (item != null && item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {
                            videoBadge.setVisibility(View.VISIBLE);
                        } else {
                            videoBadge.setVisibility(View.GONE);
                        }

                    } catch (Exception e1) {

                        e1.printStackTrace();

                    }

                    // Returning false lets Glide carry on with its own failure handling on the
                    // target.
                    return false;

                }


                @Override

                public boolean onResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {

                    if (item != null && item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {
                        videoBadge.setVisibility(View.VISIBLE);
                    } else {
                        videoBadge.setVisibility(View.GONE);
                    }

                    // Returning false lets Glide put the loaded drawable into the image view
                    // itself.
                    return false;
                }

            });

            v.into(image);

        } else {
            // Glide.clear cancels any request still pending on this view from an earlier bind, so
            // a late result cannot refill the cleared image.
            Glide.clear(image);
            image.setImageDrawable(null);
            videoBadge.setVisibility(View.GONE);
        }

        // A null or blank image URL clears the thumbnail in the same way as the display picture
        // above.
        if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {

            DrawableRequestBuilder v = Glide.with(VectorApp.getInstance()).load(item.getImageUrl());
            v.placeholder(2131232743);
            v.override(width, height);
            v.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Both callbacks only return false, so Glide's default success and failure handling
            // applies unchanged.
            v.listener(new RequestListener<String, GlideDrawable>() {

                @Override

                public boolean onException(Exception e, String string, Target<GlideDrawable> target, boolean isFirstResource) {

                    return false;

                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }


            });

            v.into(thumbnail);
        } else {
            Glide.clear(thumbnail);
            thumbnail.setImageDrawable(null);
        }

        // A blank title clears the caption. The title below is set every time, even when getName()
        // is null.
        if (item.getTitle() != null && item.getTitle().trim().length() > 0) {
            caption.setText(item.getTitle());
        } else {
            caption.setText("");
        }
        title.setText(item.getName());


        // The type is trimmed and compared ignoring case, so " Video " counts as video. Any other
        // type, including null, takes the topic branch. An exception anywhere in the handler ends
        // the click with no further action.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (item.getType() != null && item.getType().trim().equalsIgnoreCase("video")) {
                        // When there is no resumed activity, or it is finishing, a click on a
                        // video item does nothing.
                        if (VectorApp.getInstance().getResumedActivity() != null && !VectorApp.getInstance().getResumedActivity().isFinishing()) {
                            VectorApp.getInstance().clearNewStateFlag(true);
                            try {
                                // Recording the seen news has its own try, so a failure here still
                                // lets the coverage screen open.
                                SocialNewsDataBase newsDataBase = new SocialNewsDataBase();
                                newsDataBase.setNewsrevid(String.valueOf(item.getNews().getRecordId()));
                                AnalyticsTracker.getInstance().storeNews(VectorApp.getInstance().getResumedActivity(), newsDataBase);
                                item.getNews().setSeenCount(Long.valueOf("1"));

                            } catch (Exception e) {

                            }
                            FullCoverageFragment coverageFragment = new FullCoverageFragment();
                            Bundle mBundle = new Bundle();
                            // The seen count is set before the news is put in the bundle, so the
                            // coverage screen receives a model that already carries a count of 1.
                            mBundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item.getNews());
                            VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), coverageFragment, mBundle, "fullcoverage", new JSONObject());
                            try {
                                // The label is "addinterestlist$" followed by the record id, so id
                                // 42 gives "addinterestlist$42". A failure here is caught on its
                                // own, so the trackEvent call below still runs.
                                AnalyticsTracker.getTracker(VectorApp.getInstance().getResumedActivity()).sendEvent(String.valueOf(item.getNews().getRecordId()), null, "addinterestlist$" + item.getNews().getRecordId(), AnalyticsTracker.ADD_INTEREST_TYPE);
                            } catch (Exception e) {

                            }

                            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.newsScreenName, "Coverage");
                        }
                    } else {
                        // The topic screen gets the item's mobile value under the hash key, its
                        // name under the value key, and the fixed topic type "news".
                        TopicFragment tagsFragment = new TopicFragment();
                        Bundle tagsBundle = new Bundle();
                        tagsBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMobile());
                        tagsBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        tagsBundle.putString("topictype", "news");
                        try {
                            // The language goes into the bundle only when it is non-blank, so the
                            // key is left out otherwise.
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                tagsBundle.putString("lang", item.getLanguage());
                            }
                        } catch (Exception e) {

                        }
                        VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), tagsFragment, tagsBundle, "topicfragment", new JSONObject());

                    }
                } catch (Exception ex) {

                }
            }
        });

        // The listener always receives the holder's image view and not the clicked view. The
        // position it receives is the one captured at bind time.
        container.setOnClickListener(v -> {
            notifyItemClicked(listener, position, item, v);
        });

        image.setOnClickListener(view -> {
            notifyImageClicked(listener, position, item, view);
        });
    }

    /**
     * Does nothing when bindNews got a null listener.
     */
    private void notifyItemClicked(NewsFeedListener listener, int position, CarouselItem2 item, View v) {
        if (listener != null) {
            listener.onItemSelected(position, image, item.getNews());
        }
    }

    /**
     * Forwards exactly as notifyItemClicked does, so an image click and a container click reach
     * the listener the same way.
     */
    private void notifyImageClicked(NewsFeedListener listener, int position, CarouselItem2 item, View v) {
        if (listener != null) {
            listener.onItemSelected(position, image, item.getNews());
        }
    }

    /**
     * Sizes depend on the list size and on the tag of the item at position, compared ignoring
     * case. A null tag or an out-of-range position throws inside the try, and the stack trace is
     * printed. In that case neither the text sizes nor the tracking are applied.
     */
    public void styleTexts(ArrayList<CarouselItem2> newsItems, int position, String screenName, String sectionName) {
        try {
            ArrayList<TextView> textViews = new ArrayList<>();

            // In a one-item list only "Bannersliderabovetext" keeps the layout sizes. Every other
            // tag gets a 14 dip caption and a 12 dip title.
            if (newsItems.size() == 1) {
                if (newsItems.get(position).getTag().equalsIgnoreCase("Bannersliderwithtext")) {
                    if (caption != null) {
                        caption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                    if (title != null) {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    }
                } else if (newsItems.get(position).getTag().equalsIgnoreCase("Bannersliderabovetext")) {
                    // keeps the layout's text sizes
                } else {

                    if (caption != null) {
                        caption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                    if (title != null) {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    }

                }
            } else {
                if (newsItems.get(position).getTag().equalsIgnoreCase("bannersliderabovetext")) {
                    // keeps the layout's text sizes

                } else if (newsItems.get(position).getTag().equalsIgnoreCase("bannersliderwithtext") ||
                        newsItems.get(position).getTag().equalsIgnoreCase("news")) {
                    // keeps the layout's text sizes

                } else if (newsItems.get(position).getTag().equalsIgnoreCase("newswithtext")) {
                    if (caption != null) {
                        caption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                    if (title != null) {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    }

                } else if (newsItems.get(position).getTag().equalsIgnoreCase("slidershow") ||
                        newsItems.get(position).getTag().equalsIgnoreCase("slidershowabovetext") ||
                        newsItems.get(position).getTag().equalsIgnoreCase("slidershowwithtext") ||
                        newsItems.get(position).getTag().equalsIgnoreCase("topic") ||
                        newsItems.get(position).getTag().equalsIgnoreCase("topicimage") ||
                        newsItems.get(position).getTag().equalsIgnoreCase("text") ||
                        newsItems.get(position).getTag().equalsIgnoreCase("topicnoimage")) {
                    // keeps the layout's text sizes

                } else if (newsItems.get(position).getTag().equalsIgnoreCase("visualstory")) {
                    if (caption != null) {
                        caption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                    if (title != null) {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    }
                } else {
                    if (caption != null) {
                        caption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    }
                    if (title != null) {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    }
                }
            }
            // Null views are left out of the list, and the tracker is not called when neither view
            // exists.
            if (caption != null)
                textViews.add(caption);
            if (title != null)
                textViews.add(title);

            if (textViews.size() > 0) {
                AnalyticsTracker.getInstance().trackTextViews(textViews, sectionName, screenName);
            }
        } catch (Exception ae) {
            ae.printStackTrace();
        }
    }

    /**
     * These NewsFeedListener methods are empty. Clicks from this holder reach the listener passed
     * to bindNews, not these methods.
     */
    @Override
    public void onListRequested(int startPosition, View sender, ArrayList<NewsItem2> newsItems) {

    }

    @Override
    public void onItemSelected(int position, View v, NewsItem2 news) {

    }

    @Override
    public void onItemAction(int position, NewsItem2 news, RecyclerView list) {

    }
}
