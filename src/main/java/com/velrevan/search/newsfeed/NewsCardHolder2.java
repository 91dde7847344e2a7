/*
 * Binds one CarouselItem2 into a news card: it loads the item's picture with Glide at a fixed
 * size, picks the title text and wires two click paths. Tapping the image of a video item records
 * the news as seen, opens a full-coverage screen and logs an interest event. Tapping the image of
 * any other item opens a topic screen built from the item's mobile, name and language values.
 * Tapping the container hands the item's news to a NewsFeedListener instead. applyTextSizes
 * separately sets title and summary sizes from the item's tag and then passes both views to
 * AnalyticsTracker's text settings. The image's pixel size is computed once per holder in the
 * constructor and reused by every bind.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsCardHolder2  extends NewsBaseViewHolder {

    private final ImageView thumbnail;
    private final TextView title;
    private LinearLayout container;
    private final TextView summary;
    /**
     * Target size in pixels for Glide's override, derived from 318 by 216 dp in the constructor.
     */
    private int imageWidth,imageHeight;

    public NewsCardHolder2(View itemView) {
        super(itemView);
        thumbnail = (ImageView) itemView.findViewById(R.id.image);
        title = (TextView)itemView.findViewById(R.id.txtTitle);
        CardView cardView = (CardView) itemView.findViewById(R.id.card_view);
        container = (LinearLayout) itemView.findViewById(R.id.container);
        summary = (TextView)itemView.findViewById(R.id.txtSummary);
        // Converts dp to pixels with the app's display density and truncates; at density 2.0 this
        // gives 636 by 432, and at 1.5 it gives 477 by 324.
        imageWidth = (int) (318 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        imageHeight = (int) (216 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    /**
     * Reports the tap with the thumbnail view, not the tapped container, together with the item's
     * news object; with a null listener the tap does nothing.
     */
    private void onItemClick(NewsFeedListener listener, int pos,CarouselItem2 carouselItem, View v) {
        if (null != listener) {
            listener.onItemSelected(pos, thumbnail, carouselItem.getNews());
        }
    }

    /**
     * A recycled holder can be bound again; each call replaces both click listeners and starts a
     * new image load into the same thumbnail.
     */
    public void bind(final CarouselItem2 carouseItem2, Activity activity, final int pos, String sectionId, String sectionTitle, CarouselClickListener carouselClickListener, String tag, NewsFeedListener newsFeedListener) {

        //News Title and Images
        if (carouseItem2.getMainImage() != null && carouseItem2.getMainImage().trim().length() > 0) {
            // A main image counts only if it has characters other than whitespace; otherwise the
            // large image URL is loaded with the same placeholder, size and caching.
            DrawableRequestBuilder<String> thumbnailRequest = Glide
                    .with(VectorApp.getInstance())
                    .load(carouseItem2.getMainImage())
                    .placeholder(R.drawable.journal_article)
                    .override(imageWidth, imageHeight)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                        // Returning false in both callbacks lets Glide apply its normal handling,
                        // so the error or loaded drawable still reaches the thumbnail.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
            thumbnailRequest.into(thumbnail);
        } else {
            // Reached when the main image is null, empty or only whitespace, for example " "; the
            // large image URL is passed to Glide without its own check.
            DrawableRequestBuilder<String> thumbnailRequest = Glide
                    .with(VectorApp.getInstance())
                    .load(carouseItem2.getLargeImageUrl())
                    .placeholder(R.drawable.journal_article)
                    .override(imageWidth, imageHeight)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
            thumbnailRequest.into(thumbnail);
        }
        // The original value wins when it has non-whitespace text; a value of "  " falls back to
        // the plain title.
        if (carouseItem2.getOriginalValue() != null && carouseItem2.getOriginalValue().trim().length() > 0)
            title.setText(carouseItem2.getOriginalValue());
        else {
            title.setText(carouseItem2.getTitle());
        }
        // Any exception inside the handler is caught by the outer try, so a bad item leaves the
        // screen as it was instead of crashing.
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The type is trimmed and compared without case, so " Video " also takes the
                    // full-coverage path; a null type takes the topic path.
                    if (carouseItem2.getType() != null && carouseItem2.getType().trim().equalsIgnoreCase("video")) {
                        // Video taps do nothing while there is no current activity or it is
                        // finishing, because the fragment is opened through that activity.
                        if (VectorApp.getInstance().getCurrentActivity() != null
                                && !VectorApp.getInstance().getCurrentActivity().isFinishing()) {

                            VectorApp.getInstance().setVideoOpened(true);

                            // Seen tracking sits in its own try, so a failure there still lets the
                            // full-coverage fragment open.
                            try {
                                SocialNewsDataBase socialNewsmModel = new SocialNewsDataBase();
                                socialNewsmModel.setNewsrevid(String.valueOf(carouseItem2.getNews().getRecordId()));
                                AnalyticsTracker.getInstance().saveSeenNews(VectorApp.getInstance().getCurrentActivity(),socialNewsmModel);
                                // Marks the in-memory news object as seen once, matching the
                                // record just saved.
                                carouseItem2.getNews().setSeenCount(Long.valueOf("1"));
                            }catch (Exception e){}
                            FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                            Bundle bundle = new Bundle();
                            // The news object goes into the bundle as a Serializable under the
                            // fragment's own key.
                            bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, carouseItem2.getNews());
                              VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), fullCoverageFragment, bundle, "fullcoverage", new JSONObject());
                            try {
                                // Logs an interest event whose id is the record id and whose label
                                // adds the "addinterestlist$" prefix, for example
                                // addinterestlist$42 for record 42.
                                AnalyticsTracker.getTracker(VectorApp.getInstance().getCurrentActivity()).logEvent(String.valueOf(carouseItem2.getNews().getRecordId()), null, "addinterestlist$" + carouseItem2.getNews().getRecordId(), AnalyticsTracker.INTEREST_EVENT_TYPE);
                            }catch (Exception e){}
                            // Screen action tracking runs after navigation and outside the inner
                            // try blocks, so a tracker failure here is caught only by the outer
                            // handler.
                            AnalyticsTracker.getInstance().trackScreenAction(SocialFeedFragment2.newsScreenName, "Coverage");

                        }
                    } else {
                        // Non-video items open a topic screen: the item's mobile value is passed
                        // as the topic hash and its name as the topic value, with topictype fixed
                        // to news.
                        TopicFragment tagFragment = new TopicFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, carouseItem2.getMobile());
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, carouseItem2.getName());
                        bundle.putString("topictype", "news");
                        try {
                            // The language goes in only when it has non-whitespace text; otherwise
                            // the bundle has no lang key at all.
                            if (carouseItem2.getLanguage() != null && carouseItem2.getLanguage().trim().length() > 0)
                                bundle.putString("lang", carouseItem2.getLanguage());
                        } catch (Exception e) {
                        }
                          // Unlike the video path, no activity check comes first here; any
                          // exception from opening is swallowed by the outer catch.
                          VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(), tagFragment, bundle, "topicfragment", new JSONObject());

                    }
                } catch (Exception e) {
                }
            }

        });
        // The lambda captures this bind's listener, position and item, so a rebind replaces them
        // for the recycled view.
        container.setOnClickListener(v -> onItemClick(newsFeedListener, pos, carouseItem2, v));
    }


    /**
     * Tag-based sizes apply only when the list holds more than one item; with a single item the
     * layout's sizes stay, and only applyTextSettings runs.
     */
    public void applyTextSizes(ArrayList<CarouselItem2> model, int position, String secTitle, String sectionId) {
        try {
            ArrayList<TextView> textViewsList = new ArrayList<>();

            if (model.size() > 1) {
                // topic and topicimage set only the title to 11 dp; text sets the title to 15 and
                // the summary to 12; topicnoimage sets the title to 14 and the summary to 12; any
                // other tag changes nothing. A null tag or an out-of-range position throws, is
                // printed, and skips applyTextSettings.
                if (model.get(position).getTag().equalsIgnoreCase("topic")) {
                    if (title != null)
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                } else if (model.get(position).getTag().equalsIgnoreCase("topicimage")) {
                    if (title != null)
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                }
                else  if (model.get(position).getTag().equalsIgnoreCase("text")) {
                    if (title != null) {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    }
                    if(summary!=null){
                        summary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    }
                }
                else  if (model.get(position).getTag().equalsIgnoreCase("topicnoimage")) {
                    if (title != null) {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                    if(summary!=null){
                        summary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    }
                }
            }
            // Both views, when present, go to applyTextSettings after the tag sizes are set, so it
            // receives them with those sizes already in place.
            if(title!=null){
                textViewsList.add(title);
            }
            if(summary!=null){
                textViewsList.add(summary);
            }
            if(textViewsList.size()>0) {

                AnalyticsTracker.getInstance().applyTextSettings(textViewsList,sectionId,secTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
