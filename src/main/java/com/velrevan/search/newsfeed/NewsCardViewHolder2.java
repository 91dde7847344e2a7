/*
 * Binds one NewsItem2 to a news card. bind shows the divider only on the first row, loads the
 * item's image through Glide at a fixed size with rounded corners, fills the title and a
 * name-plus-category meta line, and wires four click targets. The coverage button records the view
 * and opens FullCoverageFragment with the item. The topic line opens TopicFragment for the item's
 * topic, and the action area and more button forward to the NewsFeedListener passed to bind.
 * Exceptions inside bind and the click handlers are caught and dropped, so a bad item leaves the
 * card partly filled rather than crashing.
 */
package com.velrevan.search.newsfeed;

import android.text.Spanned;
import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.constants.AnalyticsCategory;

import org.json.JSONObject;

public class NewsCardViewHolder2 extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView titleView;
    public TextView sourceView;
    public RelativeLayout actionLayout;
    public TextView topicLink;
    private AppCompatImageView moreButton;
    private AppCompatImageView coverageButton;
    public RelativeLayout containerLayout;
    public CardView secondCardView;
    public CardView cardView;
    public View divider;
    private int cornerRadius;

    public NewsCardViewHolder2(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_image);
        titleView = itemView.findViewById(R.id.txt_title);
        sourceView = itemView.findViewById(R.id.txt_source);
        actionLayout = itemView.findViewById(R.id.ll_action);
        ImageView actionButton = itemView.findViewById(R.id.share_button);
        ImageView bookmarkButton = itemView.findViewById(R.id.button_bookmark);
        topicLink = itemView.findViewById(R.id.link_tag_topic);
        coverageButton = itemView.findViewById(R.id.full_coverage);
        moreButton = itemView.findViewById(R.id.more_button);
        LinearLayout bottomSheetItem = itemView.findViewById(R.id.bottom_sheet_item);
        ImageView reportButton = itemView.findViewById(R.id.report_button);
        containerLayout = itemView.findViewById(R.id.rl_container);
        cardView = itemView.findViewById(R.id.basic_img_card_view);
        RelativeLayout titleLayout = itemView.findViewById(R.id.rl_title);
        divider = itemView.findViewById(R.id.viewd);
        secondCardView = itemView.findViewById(R.id.first_img_card_view);
        // Corner radius in pixels, computed once per holder as 6dp times screen density; at
        // density 3.0 that is 18, reused by every image load in bind.
        cornerRadius = (int) (6 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    /**
     * Builds the meta line as the item name, plus a bullet and the display category when one
     * exists. If the relative time comes back null, or any step throws, ssb stays empty and the
     * view still shows, blank.
     */
    private void setMetaText(NewsItem2 listItem, TextView textView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        try {
            // Scales the creation value down by 1000 before formatting, e.g. 90000 becomes 90; the
            // result only decides whether the name is appended.
            Spanned contentString = HomepageHelper.formatRelativeTimeHtml(listItem.getCreatedAt() / 1000);
            if (contentString != null) {
                ssb.append(listItem.getName());
                if (listItem.getDispCat() != null) {
                    ssb.append(" \u2022 " + listItem.getDispCat());
                }
            }

        } catch (Exception e) {

        }
        textView.setVisibility(View.VISIBLE);
        // Lets any clickable spans in the text react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /**
     * position only sets divider visibility and is captured by the listeners, so a recycled holder
     * must be bound again to report its new row. Each setOnClickListener call replaces the
     * listener left from the previous bind.
     */
    public void bind(NewsItem2 listItem, Activity activity, final int position, NewsCallback newsCallback, ItemClickListener clickListener, NewsFeedListener newsFeedListener) {
        try {
            if (position == 0) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }

            DrawableRequestBuilder<String> requestBuilder = Glide.with(VectorApp.getInstance())
                    .load(listItem.getImageUrl());
            requestBuilder.dontAnimate();
            requestBuilder.transform(new CircleTransform(VectorApp.getInstance(), cornerRadius, 0));
            // Target size is the full screen width by 216dp in pixels; on a 1080px-wide screen at
            // density 3.0 that is 1080 by 648.
            requestBuilder.override(VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels, (int) (216 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
            // Caches both the source and the resized, transformed result on disk, so rebinding the
            // same URL can skip the download and the transform.
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.placeholder(R.drawable.img_load);
            // Both callbacks return false, so Glide still shows the error state or sets the loaded
            // drawable as it would without a listener.
            requestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            // Loading into this ImageView also replaces any earlier request on it, so a recycled
            // card does not later show the previous item's image.
            requestBuilder.into(imageView);
            coverageButton.setOnClickListener(v -> {
                // Ignores taps once the activity is gone or finishing, since it would be the
                // launch point for the new screen.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // Marks the item as seen before navigating: the record id is saved through
                // AnalyticsTracker and the local seen count is set to 1. A failure here is
                // swallowed, so the coverage screen still opens.
                VectorApp.getInstance().setNewsClicked(true);
                try {
                    SocialNewsDataBase db = new SocialNewsDataBase();
                    db.setNewsrevid(String.valueOf(listItem.getRecordId()));
                    AnalyticsTracker.getInstance().saveNewsRecord(activity, db);
                    listItem.setSeenCount(Long.valueOf("1"));
                } catch (Exception ex) {
                }

                FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                Bundle bundle = new Bundle();
                // The whole item travels as a Serializable under NEWS_MODEL_KEY, so NewsItem2 has
                // to stay serializable.
                bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, listItem);
                VectorApp.getInstance().openFragmentActivity(activity, fullCoverageFragment, bundle, "fullcoverage", new JSONObject());
                try {
                    // The interest and event calls each have their own try, so a failure in one
                    // does not skip the other.
                    AnalyticsTracker.forActivity(activity).addInterest(String.valueOf(listItem.getRecordId()), null, "addinterestlist$" + listItem.getRecordId(), AnalyticsTracker.INTEREST_TYPE);
                } catch (Exception ex) {

                }
                try {
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsCategory.NEWS_FEED, "Coverage");
                } catch (Exception ex) {

                }

            });

            titleView.setText(listItem.getTitle());
            setMetaText(listItem, topicLink);

            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
            // scaled a second time.
            topicLink.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen._17sdp));
            topicLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TopicFragment topicFragment = new TopicFragment();
                        Bundle bundle = new Bundle();
                        // The topic screen receives the item's mob value under the hash key and
                        // its name under the value key, with topictype fixed to news.
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, listItem.getMob());
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, listItem.getName());
                        bundle.putString("topictype", "news");

                        try {
                            // lang is added only when the language is non-blank; otherwise the
                            // bundle carries no lang entry.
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
            // Both forwarding listeners do nothing when bind got no NewsFeedListener. The action
            // area also passes imageView, while the more button passes null as the third argument.
            actionLayout.setOnClickListener(v -> {
                if (newsFeedListener != null)
                    newsFeedListener.onItemSelected(position, imageView, listItem);
            });
            moreButton.setOnClickListener(v -> {
                if (newsFeedListener != null)
                    newsFeedListener.onItemAction(position, listItem, null);
            });
        } catch (Exception ex) {
        }
    }
}
