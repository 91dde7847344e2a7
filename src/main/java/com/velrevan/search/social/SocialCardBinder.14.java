package com.velrevan.search.social;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.VectorApp;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.social.image.SocialImageAdapter2;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.SocialNewsViewHolder;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ImageItem;
import com.velrevan.search.model.ImageList;
import com.velrevan.search.webview.SharedPrefs;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

/**
 * View binding and sharing helpers for the social feed.
 */
public class SocialCardBinder {

    private int ACTION_SPCALL = 7;
    private int ACTION_CATEGORY_LIST = 8;
    /**
     * Holds the package names already taken while building one chooser list. Every share method
     * clears it before use, and all of them share this one list on the instance.
     */
    private ArrayList<String> pendingIds = new ArrayList<>();

    /**
     * Bind Topic and Sponsored rows
     */
    public void bindTopicAndSponsoredRow(
        final Activity activity,
        final SocialNewsViewHolder holder,
        final FeedItem item,
        final int position,
        final PlaybackOptionsListener optionListener,
        final SocialCallback socialCallback,
        final int imageRequestCode,
        final SocialPlayerListener playerListener,
        final boolean fromTopics
    ) {
        // Topic (if it exists) Bind
        try {
            // Every branch that shows no topic also clears the click listener and hides the
            // footer. This way a recycled holder never keeps the previous item's topic or click
            // action.
            if (item.getPageData() != null) {
                if (item.getPageData().getTopic() != null && item.getPageData().getTopic().getTopicName() != null && item.getPageData().getTopic().getTopicName().trim().length() > 0) {
                    holder.footerLayout.setVisibility(View.VISIBLE);
                    holder.footerText.setText(item.getPageData().getTopic().getTopicName());
                    // The listener reads the item when clicked, not when bound.
                    holder.footerContainer.setOnClickListener(v -> {
                        // Nothing opens once the activity is finishing.
                        if (activity != null && !activity.isFinishing()) {
                            TopicFragment topicFragment = new TopicFragment();
                            Bundle args = new Bundle();
                            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getPageData().getTopic().getTopicId());
                            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getPageData().getTopic().getTopicName());
                            args.putString("topictype", "social");

                            // For a SHARE post that carries a shared post, the topic opens in the
                            // shared post's language; otherwise it uses the owner's. If reading
                            // either fails, "lang" is left out of the arguments.
                            try {
                                if (item.getOwner().getAction() != null
                                    && item.getOwner().getAction().trim().length() > 0
                                    && item.getOwner().getAction().trim().equals("SHARE")
                                    && item.getShareInfo() != null
                                    && item.getShareInfo().getSharedPost() != null) {
                                    args.putString("lang", item.getShareInfo().getSharedPost().getLanguage());
                                } else {
                                    args.putString("lang", item.getOwner().getLanguage());
                                }
                            } catch (Exception ignored) {
                            }

                            VectorApp.getInstance().openFragmentActivity(activity, topicFragment, args, "topicfragment", new JSONObject());
                            try {
                                // A tracking failure doesn't affect the navigation already
                                // started.
                                AnalyticsTracker.getInstance().trackEvent("Social_feed", "displaytag_" + item.getPageData().getTopic().getTopicId());
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    holder.footerContainer.setOnClickListener(null);
                    holder.footerLayout.setVisibility(View.GONE);
                }
            } else {
                holder.footerContainer.setOnClickListener(null);
                holder.footerLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.footerContainer.setOnClickListener(null);
            holder.footerLayout.setVisibility(View.GONE);
        }

        // Sponsored (if it exists) Bind
        if (item.getPageData().getPostType() != null && item.getPageData().getPostType().equalsIgnoreCase("sponsored")) {
            holder.titleText.setText(item.getPageData().getSponsoredUrl());
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank or missing sponsored URL makes the click do nothing.
                    if (item.getPageData().getSponsoredUrl() != null && item.getPageData().getSponsoredUrl().trim().length() > 0) {
                        try {
                            // Link type "2" shares the sponsored URL; any other type opens it. If
                            // opening throws, the URL is shared instead.
                            if (item.getPageData().getLinkType() != null && item.getPageData().getLinkType().equals("2")) {
                                HomepageHelper.shareLink(activity, item.getPageData().getSponsoredUrl());
                            } else {
                                HomepageHelper.openUrl(activity, item.getPageData().getSponsoredUrl());
                            }

                        } catch (Exception e) {
                            HomepageHelper.shareLink(activity, item.getPageData().getSponsoredUrl());
                        }
                    }
                }
            });
        } else {
            holder.titleText.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled holder from reacting to the previous item's
            // sponsored link.
            holder.titleText.setOnClickListener(null);
        }
    }

    /**
     * Open video topic fragment
     */
    public void openVideoTopic(
        Activity activity,
        FeedItem item,
        String topicValue,
        String topicName,
        int imageRequestCode,
        View textView,
        View titleText,
        String layoutType,
        boolean fromTopics
    ) {
        // Both branches build the same arguments and open the same fragment. The else branch also
        // runs when activity is null.
        if (fromTopics && activity != null) {
            final TopicFragment topicFragment = new TopicFragment();
            Bundle args = new Bundle();

            // The hash key is the topic name with spaces removed, lower-cased in the default
            // locale; for example, "Street Food" becomes "streetfood". topicName must not be null.
            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topicName.replace(" ", "").toLowerCase(Locale.getDefault()));
            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topicValue);
            args.putString("topictype", "video");

            // Language follows the shared post for SHARE posts, else the owner; on failure "lang"
            // is left out.
            try {
                if (item.getOwner().getAction() != null
                    && item.getOwner().getAction().trim().length() > 0
                    && item.getOwner().getAction().trim().equals("SHARE")
                    && item.getShareInfo() != null
                    && item.getShareInfo().getSharedPost() != null) {
                    args.putString("lang", item.getShareInfo().getSharedPost().getLanguage());
                } else {
                    args.putString("lang", item.getOwner().getLanguage());
                }
            } catch (Exception ignored) {
            }

            VectorApp.getInstance().openFragmentActivity(activity, topicFragment, args, "topicfragment", new JSONObject());

        } else {
            final TopicFragment topicFragment = new TopicFragment();
            Bundle args = new Bundle();

            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topicName.replace(" ", "").toLowerCase(Locale.getDefault()));
            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topicValue);
            args.putString("topictype", "video");

            // Same language rule as the branch above.
            try {
                if (item.getOwner().getAction() != null
                    && item.getOwner().getAction().trim().length() > 0
                    && item.getOwner().getAction().trim().equals("SHARE")
                    && item.getShareInfo() != null
                    && item.getShareInfo().getSharedPost() != null) {
                    args.putString("lang", item.getShareInfo().getSharedPost().getLanguage());
                } else {
                    args.putString("lang", item.getOwner().getLanguage());
                }
            } catch (Exception ignored) {
            }

            VectorApp.getInstance().openFragmentActivity(activity, topicFragment, args, "topicfragment", new JSONObject());
        }
    }

    /**
     * Bind image grid
     */
    public void bindImageGrid(
        final Activity activity,
        final HeaderCardHolder holder,
        final FeedItem item,
        final int position,
        final PlaybackOptionsListener optionListener,
        final SocialCallback socialCallback
    ) {
        try {
            ImageList imageList = item.getPageData().getImageList();

            if (imageList != null && imageList.getImages() != null && imageList.getImages().size() > 0) {

                List<ImageItem> imageItemList = imageList.getImages();
                holder.imageGridRecyclerView.setVisibility(View.VISIBLE);

                // Views, layout manager and adapter are reset on every bind, so a recycled holder
                // never shows the previous item's images. After this reset, the null checks below
                // always pass.
                holder.imageGridRecyclerView.removeAllViews();
                holder.imageGridRecyclerView.setLayoutManager(null);
                holder.imageGridRecyclerView.setAdapter(null);
                holder.imageGridRecyclerView.setVisibility(View.VISIBLE);
                holder.imageGridSecondRecyclerView.setVisibility(View.GONE);

                if (holder.imageGridRecyclerView.getLayoutManager() == null) {
                    // One or two images fill a single row of that many columns; for example, two
                    // images get two equal columns. Three or more scroll horizontally in one row.
                    if (imageItemList.size() == 1 || imageItemList.size() == 2) {
                        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(activity, imageItemList.size());
                        gridLayoutManager1.setOrientation(GridLayoutManager.VERTICAL);
                        holder.imageGridRecyclerView.setLayoutManager(gridLayoutManager1);

                        if (holder.imageGridRecyclerView.getAdapter() == null) {
                            SocialImageAdapter2 bannerAdapter = new SocialImageAdapter2(activity, imageItemList, item);
                            holder.imageGridRecyclerView.setAdapter(bannerAdapter);
                        }
                    } else {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                        holder.imageGridRecyclerView.setLayoutManager(layoutManager);

                        if (holder.imageGridRecyclerView.getAdapter() == null) {
                            SocialImageAdapter2 bannerAdapter = new SocialImageAdapter2(activity, imageItemList, item);
                            holder.imageGridRecyclerView.setAdapter(bannerAdapter);
                        }
                    }
                }

                holder.imageGridContainer.setVisibility(View.VISIBLE);
            } else {
                // With no images the container is hidden, and any failure while binding hides it
                // too.
                holder.imageGridContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.imageGridContainer.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Open detail page images
     */
    public void openDetailPageImages(Activity activity, ArrayList<PhoneContact> imageList, ArrayList<Integer> imageloc, String bannerUrl, String d_id, String cataLog_id) {
        // The dialog receives the full display size in pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        DialogHelper.getInstance().showSortDialogWithTexts(activity, imageList, height, width, d_id, "Social_Feed", cataLog_id);
    }

    /**
     * Bind single image card
     */
    public void bindSingleImageCard(Activity activity, SocialFeedViewHolder holder, FeedItem item, int imageRequestCode, PlaybackOptionsListener optionListener, SocialCallback socialCallback) {
        // The card shows only when link, title and image URL are all non-blank. Otherwise the
        // whole thumb frame is hidden.
        if (item.getPageData().getImageCard() != null
            && item.getPageData().getImageCard().getLinkUrl() != null && item.getPageData().getImageCard().getLinkUrl().trim().length() > 0
            && item.getPageData().getImageCard().getTitle() != null && item.getPageData().getImageCard().getTitle().trim().length() > 0
            && item.getPageData().getImageCard().getImageUrl() != null && item.getPageData().getImageCard().getImageUrl().trim().length() > 0) {

            holder.bodyLayout.setVisibility(View.VISIBLE);

            try {


                // Applies a size stored by an earlier load, so a rebound card reserves its space
                // up front; sizes of zero or less are skipped. The cast assumes photoImage sits in
                // a FrameLayout, and any failure is ignored.
                if (item.getPageData().getImageCard().getWidth() > 0 && item.getPageData().getImageCard().getHeight() > 0) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.photoImage.getLayoutParams();
                    layoutParams.height = item.getPageData().getImageCard().getHeight();
                    layoutParams.width = item.getPageData().getImageCard().getWidth();
                    holder.photoImage.setLayoutParams(layoutParams);
                }


            } catch (Exception e) {

            }

            try {
                // Loading through the application instance ties the request to the application,
                // not to this activity's lifecycle.
                DrawableRequestBuilder options = Glide.with(VectorApp.getInstance()).load(item.getPageData().getImageCard().getImageUrl());
                // ALL caches both the source and the resized result on disk.
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                options.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        // Returning false leaves Glide's normal failure handling in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        try {
                            // Usable width is the screen width less 40dp. For example, a 1080px
                            // screen at density 3 gives 1080 - 120 = 960px.
                            int widthDevice = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels
                                - ((int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                            // Keeps the image's aspect at that width, in integer pixels. For
                            // example, an 800x600 image at 960px wide gives 960 * 600 / 800 = 720.
                            // A zero intrinsic width throws here, and the catch below leaves the
                            // layout unchanged.
                            int heightDevice = widthDevice * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();

                            // Ratio above 1.2 means the image is over 20% taller than wide. For
                            // example, a 300x450 image with 960px usable width passes all three
                            // tests (450 <= 960, 300 <= 480, 1.5 > 1.2). It keeps 300x450, and the
                            // card gets at least 450px plus 100dp.
                            float ratio = (float) resource.getIntrinsicHeight() / resource.getIntrinsicWidth();

                            // Small portrait images keep their own size; others are stretched to the card width
                            if (resource.getIntrinsicHeight() <= widthDevice && (resource.getIntrinsicWidth() <= widthDevice / 2) && ratio > 1.2f) {

                                // Writing the measured size back into the item lets the next bind
                                // of this card apply it before the image loads.
                                item.getPageData().getImageCard().setWidth(resource.getIntrinsicWidth());
                                item.getPageData().getImageCard().setHeight(resource.getIntrinsicHeight());
                                holder.photoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                holder.photoCard.setMinimumHeight(resource.getIntrinsicHeight() + ((int) (100 * VectorApp.getInstance().getResources().getDisplayMetrics().density)));

                            } else {
                                item.getPageData().getImageCard().setWidth(widthDevice);
                                item.getPageData().getImageCard().setHeight(heightDevice);
                                holder.photoImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                holder.photoCard.setMinimumHeight(heightDevice);
                            }

                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.photoImage.getLayoutParams();
                            layoutParams.width = item.getPageData().getImageCard().getWidth();
                            layoutParams.height = item.getPageData().getImageCard().getHeight();
                            holder.photoImage.setLayoutParams(layoutParams);


                        } catch (Exception ex) {

                        }

                        // Returning false lets Glide still set the drawable on the target after
                        // this resizing.
                        return false;
                    }
                });

                options.into(holder.photoImage);
            } catch (Exception e) {

            }


            // Title/Subtitle1/Subtitle2
            holder.primaryText.setText(item.getPageData().getImageCard().getTitle());

            if (item.getPageData().getImageCard().getSubtitle() != null && item.getPageData().getImageCard().getSubtitle().trim().length() > 0) {
                holder.secondaryText.setText(item.getPageData().getImageCard().getSubtitle());
                // The subtitle text is set, but the view stays hidden in both branches.
                holder.secondaryText.setVisibility(View.GONE);
            } else {
                holder.secondaryText.setVisibility(View.GONE);
            }

            if (item.getPageData().getImageCard().getDescription() != null && item.getPageData().getImageCard().getDescription().trim().length() > 0) {
                holder.tertiaryText.setText(item.getPageData().getImageCard().getDescription());
                holder.tertiaryText.setVisibility(View.VISIBLE);
            } else {
                holder.tertiaryText.setVisibility(View.GONE);
            }

            // The text body and the photo open the same link.
            holder.bodyLayout.setOnClickListener(v -> {
                HomepageHelper.openLink2(activity, item.getPageData().getImageCard().getLinkUrl());
            });
            holder.photoCard.setOnClickListener(v -> {
                HomepageHelper.openLink2(activity, item.getPageData().getImageCard().getLinkUrl());
            });

        } else {
            holder.thumbFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Handle comment click; does nothing inside SocialCommentActivity.
     */
    public void handleCommentClick(
        Activity activity,
        int position,
        int imageRequestCode,
        String title,
        String subtitle1,
        String subtitle2,
        FeedItem item,
        JSONObject otherProperties,
        SocialPlayerListener playerListener,
        boolean fromDetail
    ) {
        // Already on comment activity - ignore
        if (activity instanceof SocialCommentActivity)
            return;

        // playerListener must be non-null whenever the activity isn't the comment activity.
        playerListener.onTimeChanged(position, imageRequestCode, fromDetail);
    }

    /**
     * Share a feed item via the app chooser, with this app, Facebook, WhatsApp, Gmail and Google+ listed first.
     */
    public void shareViaAppList(final Activity activity, final FeedItem item, final boolean isDetail, View view, SocialCallback socialCallback) {

        try {
            // A keyboard that can't be hidden doesn't stop the share.
            HomepageHelper.hideKeyboard(activity);
        } catch (Exception e) {
        }

        pendingIds.clear();

        // Runs before the share URL and text are read below.
        item.prepareForShare();

        // The flag is stored before the chooser opens.
        SharedPrefs.putBoolean2(activity, SharedPrefs.shareJdAppKey, Boolean.TRUE);

        PackageManager pm = activity.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);

        List<ResolveInfo> fbIntent = new ArrayList<>();
        Map<Integer, ResolveInfo> map = new HashMap<Integer, ResolveInfo>();
        Map<Integer, Integer> mapIndex = new HashMap<Integer, Integer>();

        int i = 0;

        for (i = 0; i < activityList.size(); i++) {

            ResolveInfo ri = ((ResolveInfo) activityList.get(i));
            String packageName = ri.activityInfo.packageName;

            // Only the first activity of each package is kept; later activities from the same
            // package are skipped.
            if (pendingIds.contains(packageName)) continue;

            pendingIds.add(packageName);

            // Preferred packages get a rank from 0 to 4, keyed by their position in the query
            // result. This app's own package ranks first.
            if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.velrevan.search")) {
                mapIndex.put(i, 0);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.facebook.katana")) {
                mapIndex.put(i, 1);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.whatsapp")) {
                mapIndex.put(i, 2);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.contains("com.google.android.gm")) {
                mapIndex.put(i, 3);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.contains("com.google.android.apps.plus")) {
                mapIndex.put(i, 4);
                map.put(i, ri);
            }

            // Ranked packages are held out of the plain list here, so they appear only once, at
            // the front.
            if ((ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.facebook.katana"))) {
            } else if (ri.activityInfo.packageName.equals("com.google.android.apps.plus")) {
            } else if (ri.activityInfo.packageName.equals("com.google.android.gm")) {
            } else if (ri.activityInfo.packageName.equals("com.whatsapp")) {
            } else if (ri.activityInfo.packageName.equals("com.velrevan.search")) {
            } else
                fbIntent.add(ri);
        }

        // Preferred apps go to the front, in order of their rank
        Map<Integer, Integer> orderMap = sortByIntValueAsc(mapIndex);
        // Ranked entries are inserted at 0, 1, 2… in orderMap's iteration order, pushing the rest
        // back. For example, a query result of [A, rank-2 package at index 1, rank-0 package at
        // index 3] gives mapIndex {1=2, 3=0}. Sorted by rank, the final list is [rank 0, rank 2,
        // A].
        int iii = 0;

        for (Map.Entry<Integer, Integer> entry : orderMap.entrySet()) {
            ResolveInfo ri = map.get(entry.getKey());
            fbIntent.add(iii, ri);
            iii++;
        }

        String text = item.getShareUrl();
        // Starts empty, so textCs.toString() below never sees null when neither text is available.
        CharSequence textCs = "";

        // getType must hold a decimal integer; otherwise parseInt throws and no chooser appears.
        // Type 3 shares the review text; any other type shares the share text.
        if (Integer.parseInt(item.getType()) == 3) { // Review sharing
            if (item.getPageData() != null && item.getPageData().getReviewText() != null && item.getPageData().getReviewText().trim().length() > 0) {
                textCs = item.getPageData().getReviewText();
            }
        } else {
            if (item.getShareText() != null && item.getShareText().trim().length() > 0) {
                textCs = item.getShareText();
            }
        }

        // The URL argument becomes "" when the share URL is null or blank. The plain text argument
        // is passed as it is.
        DialogHelper.showShareChooserForReview(
            activity,
            fbIntent,
            text,
            (item.getShareUrl() != null && item.getShareUrl().trim().length() > 0 ? item.getShareUrl() : ""),
            textCs.toString(),
            item,
            socialCallback,
            view, true
        );

    }

    /**
     * Share with app list
     */
    public void shareWithAppList(final Activity activity, String title, String subtitle, String shareUrl, String imageUrl, SocialCallback socialCallback, final boolean isToSharePromo) {

        try {
            HomepageHelper.hideKeyboard(activity);
        } catch (Exception e) {
        }

        pendingIds.clear();

        SharedPrefs.putBoolean2(activity, SharedPrefs.shareJdAppKey, Boolean.TRUE);

        PackageManager pm = activity.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);

        List<ResolveInfo> fbIntent = new ArrayList<>();
        Map<Integer, ResolveInfo> map = new HashMap<Integer, ResolveInfo>();
        Map<Integer, Integer> mapIndex = new HashMap<Integer, Integer>();

        int i = 0;

        for (i = 0; i < activityList.size(); i++) {

            ResolveInfo ri = ((ResolveInfo) activityList.get(i));
            String packageName = ri.activityInfo.packageName;

            if (pendingIds.contains(packageName)) continue;

            pendingIds.add(packageName);

            if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.velrevan.search")) {
                mapIndex.put(i, 0);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.facebook.katana")) {
                mapIndex.put(i, 1);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.whatsapp")) {
                mapIndex.put(i, 2);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.contains("com.google.android.gm")) {
                mapIndex.put(i, 3);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.contains("com.google.android.apps.plus")) {
                mapIndex.put(i, 4);
                map.put(i, ri);
            }

            if ((ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.facebook.katana"))) {
            } else if (ri.activityInfo.packageName.equals("com.google.android.apps.plus")) {
            } else if (ri.activityInfo.packageName.equals("com.google.android.gm")) {
            } else if (ri.activityInfo.packageName.equals("com.whatsapp")) {
            } else if (ri.activityInfo.packageName.equals("com.velrevan.search")) {
            } else
                fbIntent.add(ri);
        }

        Map<Integer, Integer> orderMap = sortByIntValueAsc(mapIndex);
        int iii = 0;

        for (Map.Entry<Integer, Integer> entry : orderMap.entrySet()) {
            ResolveInfo ri = map.get(entry.getKey());
            fbIntent.add(iii, ri);
            iii++;
        }

        // The two calls differ only in the flag, which is true when a callback is given.
        if (socialCallback != null) {
            DialogHelper.showShareChooser(activity, fbIntent, title, title, subtitle, socialCallback, null, true, shareUrl, imageUrl);
        } else {
            DialogHelper.showShareChooser(activity, fbIntent, title, title, subtitle, socialCallback, null, false, shareUrl, imageUrl);
        }
    }

    /**
     * Share with default app order
     */
    public void shareWithDefaultAppOrder(final Activity activity, String title, String subtitle, String shareUrl, String imageUrl, SocialCallback socialCallback, int id, CommentModel commentModel) {

        try {
            HomepageHelper.hideKeyboard(activity);
        } catch (Exception e) {
        }

        pendingIds.clear();

        SharedPrefs.putBoolean2(activity, SharedPrefs.shareJdAppKey, Boolean.TRUE);

        PackageManager pm = activity.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);

        List<ResolveInfo> fbIntent = new ArrayList<>();
        Map<Integer, ResolveInfo> map = new HashMap<Integer, ResolveInfo>();
        Map<Integer, Integer> mapIndex = new HashMap<Integer, Integer>();

        int i = 0;

        for (i = 0; i < activityList.size(); i++) {

            ResolveInfo ri = ((ResolveInfo) activityList.get(i));
            String packageName = ri.activityInfo.packageName;

            if (pendingIds.contains(packageName)) continue;

            pendingIds.add(packageName);

            if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.velrevan.search")) {
                mapIndex.put(i, 0);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.facebook.katana")) {
                mapIndex.put(i, 1);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.whatsapp")) {
                mapIndex.put(i, 2);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.contains("com.google.android.gm")) {
                mapIndex.put(i, 3);
                map.put(i, ri);
            } else if (ri.activityInfo.packageName != null && ri.activityInfo.packageName.contains("com.google.android.apps.plus")) {
                mapIndex.put(i, 4);
                map.put(i, ri);
            }

            if ((ri.activityInfo.packageName != null && ri.activityInfo.packageName.equals("com.facebook.katana"))) {
            } else if (ri.activityInfo.packageName.equals("com.google.android.apps.plus")) {
            } else if (ri.activityInfo.packageName.equals("com.google.android.gm")) {
            } else if (ri.activityInfo.packageName.equals("com.whatsapp")) {
            } else if (ri.activityInfo.packageName.equals("com.velrevan.search")) {
            } else
                fbIntent.add(ri);
        }

        Map<Integer, Integer> orderMap = sortByIntValueAsc(mapIndex);

        int iii = 0;

        for (Map.Entry<Integer, Integer> entry : orderMap.entrySet()) {
            ResolveInfo ri = map.get(entry.getKey());
            fbIntent.add(iii, ri);
            iii++;
        }

        // When id is 1 and this app's own package leads the list, it is dropped, so the chooser
        // starts with the next preferred app. The own package can only lead when the query
        // resolved it.
        if (fbIntent.size() > 0) {

            if (fbIntent.get(0).activityInfo.packageName != null && fbIntent.get(0).activityInfo.packageName.equals("com.velrevan.search")) {
                ResolveInfo ri = fbIntent.get(0);
                if (id == 1) {
                    fbIntent.remove(0);
                }
            }
        }

        DialogHelper.showShareChooserWithFields(activity, fbIntent, title, title, subtitle, socialCallback, null, shareUrl, imageUrl, true, commentModel);
    }
}
