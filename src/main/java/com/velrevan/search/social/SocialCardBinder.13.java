package com.velrevan.search.social;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.RedirectItem;
import java.util.LinkedHashMap;
import java.util.Locale;
import org.json.JSONObject;

/**
 * Binds social feed items into card view holders. It covers the topic row, sizing of the thumbnail
 * frame from the item's aspect ratio, and tap routing for "sponsored" and "jd" ad items.
 */
public class SocialCardBinder {
    private static SocialCardBinder instance;
    /**
     * ACTION_LISTENER is 5, ACTION_OPEN is 6 and ACTION_TEXT is 9. ACTION_HIDE, ACTION_SPCALL and
     * ACTION_DEFAULT all share 7, so a value of 7 matches all three.
     */
    private int ACTION_LISTENER = 5;
    public static int ACTION_HIDE = 5 + 2;
    private int ACTION_SPCALL = 6 + 1;
    private int ACTION_OPEN = 6;
    private int ACTION_DEFAULT = 7;
    private int ACTION_TEXT = 7 + 2;
    public static int TYPE_ONE = 1, TYPE_TWO = 2, TYPE_THREE = 3, TYPE_FOUR = 4;
    protected Runnable mainRunnable;
    protected Runnable uiRunnable;
    protected Runnable delayRunnable;
    /**
     * Built with the no-argument constructor, this handler posts to the Looper of the thread that
     * creates the binder, and that thread must have one.
     */
    protected final Handler mainHandler = new Handler();
    protected final Handler uiHandler;
    final Handler delayHandler;
    private String pendingText = "";


    /**
     * Shows the video root and, when the topic name is non-blank, the topic row. Only media type
     * exactly "video" with provider "jd" (any case) sizes the thumbnail container to the given
     * width and handles the sponsored text. Other media leave the container and the sponsored text
     * untouched.
     */
    public void bindVideoFeedItem(final Activity activity, TextureVideoViewHolder holder, final FeedItem item, int position,
                                  ImageLoadOptions imageOptions, SocialCallback callback, int width, final SocialPlayerListener playerListener, boolean isTablet) {

        holder.videoRoot.setVisibility(View.VISIBLE);

        try {
            if (item.getPageData() != null && item.getPageData().getTopic() != null &&
                    item.getPageData().getTopic().getName() != null && item.getPageData().getTopic().getName().trim().length() > 0) {
                holder.topicLayout.setVisibility(View.VISIBLE);
                holder.topicText.setText(item.getPageData().getTopic().getName());

                holder.topicContainer.setOnClickListener((view) -> {
                    if (activity != null && !activity.isFinishing()) {
                        TopicFragment topicFrag = new TopicFragment();
                        Bundle topicBundle = new Bundle();

                        // Topic id and name are read from the item when the row is tapped, not
                        // when it is bound.
                        topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getPageData().getTopic().getId());
                        topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getPageData().getTopic().getName());
                        topicBundle.putString("topictype", "social");

                        try {
                            // lang comes from the share info only when the trimmed owner source is
                            // exactly "SHARE" (case-sensitive) and both the share info and its
                            // language info exist. Otherwise the owner's code is used. If reading
                            // these throws, lang is left out and the fragment still opens.
                            if (item.getOwner().getSource() != null && item.getOwner().getSource().trim().length() > 0 &&
                                    item.getOwner().getSource().trim().equals("SHARE") &&
                                    item.getShareInfo() != null && item.getShareInfo().getLanguageInfo() != null) {
                                topicBundle.putString("lang", item.getShareInfo().getLanguageInfo().getCode());
                            } else {
                                topicBundle.putString("lang", item.getOwner().getCode());
                            }
                        } catch (Exception e) {
                        }

                        VectorApp.getInstance().openFragmentActivity(activity, topicFrag, topicBundle, "topicfragment", new JSONObject());
                    }
                });
            } else {
                holder.topicContainer.setOnClickListener(null);
                holder.topicLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.topicContainer.setOnClickListener(null);
            holder.topicLayout.setVisibility(View.GONE);
        }

        if (item.getPageData() != null && item.getPageData().getMediaType() != null && item.getPageData().getMediaType().equals("video")
                && item.getPageData().getProvider().equalsIgnoreCase("jd")) {
            holder.thumbnailContainer.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = holder.thumbnailContainer.getLayoutParams();
            params.width = width;
            if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                String ratio = item.getPageData().getAspectRatio();
                String[] str = ratio.split(":");
                // Here the width comes from the caller, so 1080 with "2:1" gives 540 and the 16:9
                // default gives 607. This block has no catch, so a ratio part that is not a
                // number, or a missing second part, throws out of this method.
                params.height = (int) (width / (Float.parseFloat(str[0]) / Float.parseFloat(str[1])));

            } else {
                // Default to a 16:9 frame when no aspect ratio is given
                params.height = (int) (width / (Float.parseFloat("16") / Float.parseFloat("9")));
            }

            // Sponsored text shows only for ad type "sponsored" (any case) with non-blank link
            // text. Every other case hides it and drops its listener.
            if (item.getPageData().getAdType() != null && item.getPageData().getAdType().equalsIgnoreCase("sponsored")) {
                if (item.getPageData().getLinkText() != null && item.getPageData().getLinkText().trim().length() > 0) {
                    holder.sponsoredText.setText(item.getPageData().getLinkText());
                    holder.sponsoredText.setVisibility(View.VISIBLE);
                    holder.sponsoredText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Checked again at tap time, reading the item as it is then.
                            if (item.getPageData().getLinkText() != null && item.getPageData().getLinkText().trim().length() > 0) {
                                try {

                                    // Link type "2" opens as a shareable link, and null or any
                                    // other value opens as a web URL. If either call throws, the
                                    // shareable-link route is tried instead.
                                    if (item.getPageData().getLinkType() != null && item.getPageData().getLinkType().equals("2")) {
                                        HomepageHelper.openShareableLink(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                    } else {
                                        HomepageHelper.openWebUrl(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                    }

                                } catch (Exception e) {
                                    HomepageHelper.openShareableLink(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                }
                            }

                        }
                    });
                } else {
                    holder.sponsoredText.setVisibility(View.GONE);
                    holder.sponsoredText.setOnClickListener(null);
                }

            } else {
                holder.sponsoredText.setVisibility(View.GONE);
                holder.sponsoredText.setOnClickListener(null);
            }

        }


    }


    /**
     * Binds the topic row, sizes and loads the thumbnail, and wires taps by ad type. "sponsored"
     * and "jd" (any case) get routing, while other ad types keep the no-op thumbnail listener and
     * leave the video root and sponsored text as they were.
     */
    public void bindFeedItem(final Activity activity, final VideoProgressViewHolder holder, final FeedItem item, int position,
                             ImageLoadOptions imageOptions, SocialCallback callback, int defaultHeight, final SocialPlayerListener playerListener, boolean isTablet) {

        // Any exception while reading the topic hides the row and clears its listener, so the row
        // keeps no listener from an earlier bind.
        try {
            if (item.getPageData() != null && item.getPageData().getTopic() != null &&
                    item.getPageData().getTopic().getName() != null && item.getPageData().getTopic().getName().trim().length() > 0) {
                holder.topicLayout.setVisibility(View.VISIBLE);
                holder.topicText.setText(item.getPageData().getTopic().getName());

                holder.topicContainer.setOnClickListener((view) -> {
                    if (activity != null && !activity.isFinishing()) {
                        TopicFragment topicFrag = new TopicFragment();
                        Bundle topicBundle = new Bundle();

                        topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getPageData().getTopic().getId());
                        topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getPageData().getTopic().getName());
                        topicBundle.putString("topictype", "social");

                        try {
                            if (item.getOwner().getSource() != null && item.getOwner().getSource().trim().length() > 0 &&
                                    item.getOwner().getSource().trim().equals("SHARE") &&
                                    item.getShareInfo() != null && item.getShareInfo().getLanguageInfo() != null) {
                                topicBundle.putString("lang", item.getShareInfo().getLanguageInfo().getCode());
                            } else {
                                topicBundle.putString("lang", item.getOwner().getCode());
                            }
                        } catch (Exception e) {

                        }

                        VectorApp.getInstance().openFragmentActivity(activity, topicFrag, topicBundle, "topicfragment", new JSONObject());

                        try {
                            // The event label is "displaytag_" plus the topic id, so id "42" gives
                            // "displaytag_42". It is sent after navigation, and a failure is
                            // swallowed.
                            AnalyticsTracker.getInstance().trackEvent("Social_feed", "displaytag_" + item.getPageData().getTopic().getId());
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                holder.topicContainer.setOnClickListener(null);
                holder.topicLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.topicContainer.setOnClickListener(null);
            holder.topicLayout.setVisibility(View.GONE);
        }


        // Card width is the screen width less 40 dp. At 1080 px and density 3 that is 1080 - 120 =
        // 960 px.
        final int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.thumbnailImage2.getLayoutParams();
        layoutParams.width = width;
        try {
            if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                String ratio = item.getPageData().getAspectRatio();
                String[] str = ratio.split(":");
                // The width is divided by the ratio's first part over its second, so "2:1" at 960
                // px gives 480 px. The subtracted term is always zero. A part that is not a
                // number, or a missing second part, throws, and the catch falls back to
                // defaultHeight. A zero second part gives an infinite quotient and a height of 0,
                // while a zero first part gives Integer.MAX_VALUE, both without throwing.
                layoutParams.height = (int) (width / (Float.parseFloat(str[0]) / Float.parseFloat(str[1]))) - (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            } else {
                layoutParams.height = (int) (width / (Float.parseFloat("16") / Float.parseFloat("9"))) - (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            }
        } catch (Exception ex) {
            layoutParams.height = defaultHeight;
        }

        // Setting the params requests a layout at the computed size before the image arrives.
        holder.thumbnailImage2.setLayoutParams(layoutParams);

        // The progress bar is hidden before the load starts, and the loading code hides it again
        // afterwards.
        holder.progressBar.setVisibility(View.GONE);

        BitmapRequestBuilder<Uri, Bitmap> requestBuilder =
                Glide
                        .t(activity)
                        .w(Uri.parse(item.getPageData().getImageUrl()))
                        .l0();
        requestBuilder.c0(0.1f);
        requestBuilder.J();
        requestBuilder.X(new RequestListener<Uri, Bitmap>() {
            @Override
            public boolean b(Bitmap resource, Uri model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                try {
                    // When the feed already supplied a ratio, the height chosen at bind time
                    // stands and nothing is recomputed here.
                    if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                    } else {
                        // Only a bitmap with a positive height has its size stored back on the
                        // item as the ratio. For example, a 1200x800 image stores "1200:800", and
                        // at a 960 px width that sizes the frame to 960 / 1.5 = 640 px. Once it is
                        // stored, later binds of the same item take the ratio branch at bind time
                        // and skip this path.
                        if (resource.getHeight() > 0) {
                            // Take the aspect ratio from the loaded bitmap when the feed did not provide one
                            item.getPageData().setAspectRatio(resource.getWidth() + ":" + resource.getHeight());

                            // The width repeats the bind-time rule of screen width less 40 dp, so
                            // a recomputed height matches the frame width used at bind.
                            final int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.thumbnailImage2.getLayoutParams();
                            layoutParams.width = width;
                            try {
                                if (item.getPageData().getAspectRatio() != null && item.getPageData().getAspectRatio().contains(":")) {
                                    String ratio = item.getPageData().getAspectRatio();
                                    String[] str = ratio.split(":");
                                    layoutParams.height = (int) (width / (Float.parseFloat(str[0]) / Float.parseFloat(str[1]))) - (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                } else {
                                    layoutParams.height = (int) (width / (Float.parseFloat("16") / Float.parseFloat("9"))) - (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                                }
                            } catch (Exception ex) {
                                layoutParams.height = defaultHeight;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                return false;
            }

            @Override
            public boolean a(Exception e, Uri model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }
        });
        requestBuilder.m(holder.thumbnailImage2);
        holder.thumbnailImage2.setVisibility(View.VISIBLE);
        // This no-op listener leaves the thumbnail clickable but inert. Only the non-video
        // branches below for "sponsored" and "jd" ads replace it.
        holder.thumbnailImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        if (item.getPageData().getAdType() != null && item.getPageData().getAdType().equalsIgnoreCase("sponsored")) {
            if (item.getPageData() != null && item.getPageData().getMediaType() != null && item.getPageData().getMediaType().equals("video")
                    && item.getPageData().getProvider().equalsIgnoreCase("jd")) {
                // For video from provider "jd", an empty listener still marks the root clickable,
                // so taps end here without action. YouTube video has its listener removed instead.
                holder.videoRoot.setOnClickListener((view) -> {
                });
            } else if (item.getPageData() != null && item.getPageData().getMediaType() != null && item.getPageData().getMediaType().equals("video")
                    && item.getPageData().getProvider().equalsIgnoreCase("youtube")) {
                holder.videoRoot.setOnClickListener(null);
            } else {

                holder.videoRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Tap routing order is: company detail when the company type is "COMPANY"
                        // (any case) and the company id is non-blank, else the link URL, else the
                        // link text. Only one of these runs per tap, and each calls
                        // trackSponsoredBanner before opening.
                        if (item.getPageData().getCompanyType() != null && item.getPageData().getCompanyType().equalsIgnoreCase("COMPANY") &&
                                item.getPageData().getCompanyId() != null && item.getPageData().getCompanyId().trim().length() > 0) {

                            SocialCardBinder.this.trackSponsoredBanner(item);

                            // The detail page opens from the currently resumed activity rather
                            // than the bound one. Nothing opens when no activity is resumed or it
                            // is finishing.
                            Activity sourceActivity = VectorApp.getInstance().getResumedActivity();

                            if (sourceActivity != null && !sourceActivity.isFinishing()) {
                                JSONObject jointjds = new JSONObject();

                                try {
                                    // HomeActivity.valueKey carries the display name and "id"
                                    // carries the company id. Any exception here skips the launch.
                                    jointjds.put(HomeActivity.valueKey, item.getPageData().getDisplayName());
                                    jointjds.put("id", item.getPageData().getCompanyId());

                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("header_type", "detail");

                                    HomepageHelper.launchSearchTag(jointjds, resultObj, sourceActivity);
                                } catch (Exception e) {
                                }
                            }

                        } else if (item.getPageData().getLinkUrl() != null && item.getPageData().getLinkUrl().trim().length() > 0) {
                            SocialCardBinder.this.trackSponsoredBanner(item);

                            try {

                                if (item.getPageData().getLinkType() != null && item.getPageData().getLinkType().equals("2")) {
                                    HomepageHelper.openShareableLink(activity, item.getPageData().getLinkUrl(), item, item.getShareUrl());
                                } else {
                                    HomepageHelper.openWebUrl(activity, item.getPageData().getLinkUrl(), item, item.getShareUrl());
                                }

                            } catch (Exception e) {
                                HomepageHelper.openShareableLink(activity, item.getPageData().getLinkUrl(), item, item.getShareUrl());
                            }

                            try {
                                LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
                                attributes.put("pages", "Social_Redirection");
                                VectorApp.getInstance().logAnalyticsEvent(activity, attributes, "Social_Redirection");
                            } catch (Exception e) {
                            }

                        } else if (item.getPageData().getLinkText() != null && item.getPageData().getLinkText().trim().length() > 0) {

                            SocialCardBinder.this.trackSponsoredBanner(item);
                            try {

                                if (item.getPageData().getLinkType() != null && item.getPageData().getLinkType().equals("2")) {
                                    HomepageHelper.openShareableLink(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                } else {
                                    HomepageHelper.openWebUrl(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                }

                            } catch (Exception e) {
                                HomepageHelper.openShareableLink(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                            }

                            try {
                                LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
                                attributes.put("pages", "Social_Redirection");
                                VectorApp.getInstance().logAnalyticsEvent(activity, attributes, "Social_Redirection");
                            } catch (Exception e) {
                            }

                        }

                        // The "ad" event fires on every tap that has a non-blank tracking URL,
                        // even when no branch above opened anything. It reports the tracking id,
                        // not the URL.
                        try {
                            if (item.getPageData().getTrackingUrl() != null && item.getPageData().getTrackingUrl().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", item.getPageData().getTrackingId());
                            }
                        } catch (Exception e) {
                        }
                    }
                });


                // Thumbnail taps follow the same routing as the video root above.
                holder.thumbnailImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getPageData().getCompanyType() != null && item.getPageData().getCompanyType().equalsIgnoreCase("COMPANY") &&
                                item.getPageData().getCompanyId() != null && item.getPageData().getCompanyId().trim().length() > 0) {

                            SocialCardBinder.this.trackSponsoredBanner(item);

                            Activity sourceActivity = VectorApp.getInstance().getResumedActivity();

                            if (sourceActivity != null && !sourceActivity.isFinishing()) {
                                JSONObject jointjds = new JSONObject();

                                try {
                                    jointjds.put(HomeActivity.valueKey, item.getPageData().getDisplayName());
                                    jointjds.put("id", item.getPageData().getCompanyId());

                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("header_type", "detail");

                                    HomepageHelper.launchSearchTag(jointjds, resultObj, sourceActivity);
                                } catch (Exception e) {
                                }
                            }

                        } else if (item.getPageData().getLinkUrl() != null && item.getPageData().getLinkUrl().trim().length() > 0) {
                            SocialCardBinder.this.trackSponsoredBanner(item);
                            try {

                                if (item.getPageData().getLinkType() != null && item.getPageData().getLinkType().equals("2")) {
                                    HomepageHelper.openShareableLink(activity, item.getPageData().getLinkUrl(), item, item.getShareUrl());
                                } else {
                                    HomepageHelper.openWebUrl(activity, item.getPageData().getLinkUrl(), item, item.getShareUrl());
                                }

                            } catch (Exception e) {
                                HomepageHelper.openShareableLink(activity, item.getPageData().getLinkUrl(), item, item.getShareUrl());
                            }

                            try {
                                LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
                                attributes.put("pages", "Social_Redirection");
                                VectorApp.getInstance().logAnalyticsEvent(activity, attributes, "Social_Redirection");
                            } catch (Exception e) {
                            }
                        } else if (item.getPageData().getLinkText() != null && item.getPageData().getLinkText().trim().length() > 0) {
                            SocialCardBinder.this.trackSponsoredBanner(item);
                            try {

                                if (item.getPageData().getLinkType() != null && item.getPageData().getLinkType().equals("2")) {
                                    HomepageHelper.openShareableLink(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                } else {
                                    HomepageHelper.openWebUrl(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                }

                            } catch (Exception e) {
                                HomepageHelper.openShareableLink(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                            }

                            try {
                                LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
                                attributes.put("pages", "Social_Redirection");
                                VectorApp.getInstance().logAnalyticsEvent(activity, attributes, "Social_Redirection");
                            } catch (Exception e) {
                            }

                        }

                        try {
                            if (item.getPageData().getTrackingUrl() != null && item.getPageData().getTrackingUrl().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", item.getPageData().getTrackingId());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

            // Non-blank link text is always shown and opened on tap, whatever the media type.
            if (item.getPageData().getLinkText() != null && item.getPageData().getLinkText().trim().length() > 0) {
                holder.sponsoredText.setText(item.getPageData().getLinkText());
                holder.sponsoredText.setVisibility(View.VISIBLE);
                holder.sponsoredText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getPageData().getLinkText() != null && item.getPageData().getLinkText().trim().length() > 0) {
                            SocialCardBinder.this.trackSponsoredBanner(item);
                            try {

                                if (item.getPageData().getLinkType() != null && item.getPageData().getLinkType().equals("2")) {
                                    HomepageHelper.openShareableLink(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                } else {
                                    HomepageHelper.openWebUrl(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                                }

                            } catch (Exception e) {
                                HomepageHelper.openShareableLink(activity, item.getPageData().getLinkText(), item, item.getShareUrl());
                            }

                            try {
                                LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
                                attributes.put("pages", "Social_Redirection");
                                VectorApp.getInstance().logAnalyticsEvent(activity, attributes, "Social_Redirection");
                            } catch (Exception e) {
                            }

                        }

                    }
                });
            } else {
                holder.sponsoredText.setVisibility(View.GONE);
                holder.sponsoredText.setOnClickListener(null);
            }

        } else if (item.getPageData().getAdType() != null && item.getPageData().getAdType().equalsIgnoreCase("jd")) {
            if (item.getPageData() != null && item.getPageData().getMediaType() != null && item.getPageData().getMediaType().equals("video")
                    && item.getPageData().getProvider().equalsIgnoreCase("jd")) {
                holder.videoRoot.setOnClickListener((view) -> {
                });
            } else if (item.getPageData() != null && item.getPageData().getMediaType() != null && item.getPageData().getMediaType().equals("video")
                    && item.getPageData().getProvider().equalsIgnoreCase("youtube")) {
                holder.videoRoot.setOnClickListener(null);
            } else {
                holder.videoRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getPageData().getCompanyType() != null && item.getPageData().getCompanyType().equalsIgnoreCase("COMPANY") &&
                                item.getPageData().getCompanyId() != null && item.getPageData().getCompanyId().trim().length() > 0) {

                            SocialCardBinder.this.trackSponsoredBanner(item);

                            Activity sourceActivity = VectorApp.getInstance().getResumedActivity();

                            if (sourceActivity != null && !sourceActivity.isFinishing()) {
                                JSONObject jointjds = new JSONObject();

                                try {
                                    jointjds.put(HomeActivity.valueKey, item.getPageData().getDisplayName());
                                    jointjds.put("id", item.getPageData().getCompanyId());

                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("header_type", "detail");

                                    HomepageHelper.launchSearchTag(jointjds, resultObj, sourceActivity);
                                } catch (Exception e) {
                                }
                            }

                        } else {
                            try {
                                // Without a company, the first redirect goes to handleHomeAction.
                                // A null or empty redirect list, or any other failure here, is
                                // swallowed and the tap opens nothing.
                                HomepageHelper.handleHomeAction(activity, (RedirectItem) item.getPageData().getRedirects().get(0));
                            } catch (Exception ex) {
                            }
                        }

                        try {

                            SocialCardBinder.this.trackSponsoredBanner(item);

                            if (item.getPageData().getTrackingUrl() != null && item.getPageData().getTrackingUrl().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", item.getPageData().getTrackingId());
                            }
                        } catch (Exception ex) {
                        }


                    }
                });


                // Thumbnail taps follow the same routing as the video root above.
                holder.thumbnailImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (item.getPageData().getCompanyType() != null && item.getPageData().getCompanyType().equalsIgnoreCase("COMPANY") &&
                                item.getPageData().getCompanyId() != null && item.getPageData().getCompanyId().trim().length() > 0) {

                            SocialCardBinder.this.trackSponsoredBanner(item);

                            Activity sourceActivity = VectorApp.getInstance().getResumedActivity();

                            if (sourceActivity != null && !sourceActivity.isFinishing()) {
                                JSONObject jointjds = new JSONObject();

                                try {
                                    jointjds.put(HomeActivity.valueKey, item.getPageData().getDisplayName());
                                    jointjds.put("id", item.getPageData().getCompanyId());

                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("header_type", "detail");

                                    HomepageHelper.launchSearchTag(jointjds, resultObj, sourceActivity);
                                } catch (Exception e) {
                                }
                            }

                        } else {
                            try {
                                HomepageHelper.handleHomeAction(activity, (RedirectItem) item.getPageData().getRedirects().get(0));
                            } catch (Exception ex) {
                            }
                        }

                        try {

                            SocialCardBinder.this.trackSponsoredBanner(item);

                            if (item.getPageData().getTrackingUrl() != null && item.getPageData().getTrackingUrl().trim().length() > 0) {
                                AnalyticsTracker.getInstance().trackEvent("ad", item.getPageData().getTrackingId());
                            }
                        } catch (Exception ex) {
                        }

                    }
                });
            }
            // For "jd" ads the sponsored text is always hidden.
            holder.sponsoredText.setVisibility(View.GONE);
            holder.sponsoredText.setOnClickListener(null);
        }

    }

    public void openTopicFragment(Activity activity, FeedItem item, String topicName, String topicId, int pos, View view, View view1, String msg, boolean feed) {

        // With feed true, a null activity skips opening. With feed false, the fragment is opened
        // whatever the activity is. Both paths build the same bundle.
        if (feed && activity != null) {
            TopicFragment topicFrag = new TopicFragment();
            Bundle topicBundle = new Bundle();

            // Spaces are removed from the topic id and it is lowercased with the device's default
            // locale, so "Street Food" becomes "streetfood". topicId must not be null.
            topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topicId.replace(" ", "").toLowerCase(Locale.getDefault()));
            topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topicName);
            topicBundle.putString("topictype", "social");

            try {
                if (item.getOwner().getSource() != null && item.getOwner().getSource().trim().length() > 0 &&
                        item.getOwner().getSource().trim().equals("SHARE") &&
                        item.getShareInfo() != null && item.getShareInfo().getLanguageInfo() != null) {
                    topicBundle.putString("lang", item.getShareInfo().getLanguageInfo().getCode());
                } else {
                    topicBundle.putString("lang", item.getOwner().getCode());
                }
            } catch (Exception e) {
            }

            VectorApp.getInstance().openFragmentActivity(activity, topicFrag, topicBundle, "topicfragment", new JSONObject());

        } else {

            TopicFragment topicFrag = new TopicFragment();
            Bundle topicBundle = new Bundle();

            topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topicId.replace(" ", "").toLowerCase(Locale.getDefault()));
            topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topicName);
            topicBundle.putString("topictype", "social");

            try {
                if (item.getOwner().getSource() != null && item.getOwner().getSource().trim().length() > 0 &&
                        item.getOwner().getSource().trim().equals("SHARE") &&
                        item.getShareInfo() != null && item.getShareInfo().getLanguageInfo() != null) {
                    topicBundle.putString("lang", item.getShareInfo().getLanguageInfo().getCode());
                } else {
                    topicBundle.putString("lang", item.getOwner().getCode());
                }
            } catch (Exception e) {
            }

            VectorApp.getInstance().openFragmentActivity(activity, topicFrag, topicBundle, "topicfragment", new JSONObject());

        }
    }




}
