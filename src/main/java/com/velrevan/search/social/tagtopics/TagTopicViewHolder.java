/*
 * Binds one topic-feed card (a NewsItem2) to its views inside a TopicFragment list, and installs
 * every tap handler on the card. bindItem is the entry point for each bind. It sets most
 * visibilities, colors and listeners from the new item, then finishes with the bookmark, the base
 * class bind and bindAdImages. setDarkMode and hideActionButton only change flags that later binds
 * read. Click handlers capture that bind's item, activity and position. They open TopicFragment,
 * FullCoverageFragment, web links or a company search through VectorApp and HomepageHelper. Most
 * steps catch and ignore their own exceptions, so one bad field skips or hides a view rather than
 * failing the whole bind.
 */
package com.velrevan.search.social.tagtopics;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.social.SearchItemAdapter;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;

import org.json.JSONObject;

/**
 * Extends SocialPostViewHolder, using its thumbnail field as the bookmark icon and calling its
 * bind(...) after this class's own binding.
 */
public class TagTopicViewHolder extends SocialPostViewHolder {



    /**
     * Set only by hideActionButton and never cleared; while true, bindItem hides the share button
     * and removes its listener.
     */
    private boolean hideActionButton = false;

    /**
     * Chooses light or dark icons and subtitle colors. Light mode also applies the seen colors in
     * bindItem. The bookmark tap handler reads it at tap time, not at bind time.
     */
    private boolean darkMode = false;

    /**
     * Topic avatar loaded from item dp; tapping it opens the item's topic, the same as tapping the
     * title.
     */
    final private ImageView thumbnail2;
    /**
     * Resized on every bind to the box computed from the item's width, height and aspect ratio.
     */
    private final ImageView coverImage;
    private final TextView topicTitle;
    private final TextView timeText;
    private final TextView headlineText;
    private final TextView linkText;
    /**
     * Shown only once the cover bitmap has loaded and the item type is "video".
     */
    public final AppCompatImageView videoIcon;

    private final RelativeLayout cardLayout;

    private final RelativeLayout tagLayout;
    private final TextView tagText;


    private final TextView sourceText;

    private final ImageView coverageButton;
    public final AppCompatImageView moreButton;
    private final ImageView feedButton;

    //txn ad

    private final RelativeLayout adButtonLayout;
    private final TextView adButtonText;

    /**
     * Horizontal list of ad buttons, used when an item has more than one txn button.
     */
    private final RecyclerView subImagesList;
    private final RelativeLayout adImageLayout;
    /**
     * Package-private so AdImageLoadListener can attach the click handler after the image loads.
     */
    final ImageView adImage;

    /**
     * Owning fragment that supplies the current topic hash and topic type and stops video playback
     * when sharing.
     */
    private TopicFragment fc;

    /**
     * Looks up every view once per holder and keeps the owning fragment for the click handlers and
     * coverage logic.
     */
    public TagTopicViewHolder(View itemView, TopicFragment fc) {
        super(itemView);

        thumbnail2 = itemView.findViewById(R.id.thumbnail2);
        coverImage = itemView.findViewById(R.id.cover_image);
        topicTitle = itemView.findViewById(R.id.title_text);
        timeText = itemView.findViewById(R.id.time_text);
        headlineText = itemView.findViewById(R.id.headline_text);
        linkText = itemView.findViewById(R.id.link_text);
        videoIcon = itemView.findViewById(R.id.overlay_icon6);

        // bookmark icon inherited from the base holder
        thumbnail = itemView.findViewById(2131366276);
        cardLayout = itemView.findViewById(R.id.card_layout);

        tagLayout = itemView.findViewById(R.id.tag_layout);
        tagText = itemView.findViewById(R.id.tag_text);

        sourceText = itemView.findViewById(R.id.source_text);

        coverageButton = itemView.findViewById(R.id.coverage_view);
        moreButton = itemView.findViewById(R.id.more_view);
        feedButton = itemView.findViewById(R.id.feed_view);

        adButtonLayout = (RelativeLayout) itemView.findViewById(R.id.ad_button_layout);
        adButtonText = (TextView) itemView.findViewById(R.id.ad_button_text);
        subImagesList = itemView.findViewById(R.id.sub_image_list);
        adImageLayout = itemView.findViewById(R.id.ad_image_content_layout);
        adImage = itemView.findViewById(R.id.ad_image);

        int widthNeeded = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40);;
        int heightNeeded = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 54);

        this.fc = fc;
    }


    /**
     * Takes effect on the next bindItem, and on later bookmark taps because the tap handler reads
     * the field when it runs.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    /**
     * Handles a card tap for items that have a redirect type. A COMPANY redirect with a non-blank
     * doc id opens a company search. Otherwise a non-blank redirect URL is opened, and failing
     * that, the item's plain URL. inApp "2" opens the link as shareable and any other value as a
     * web URL. If the web URL open throws, the shareable link is tried instead. Afterwards an "ad"
     * banner event is logged whenever dpText is non-blank, whichever branch ran.
     */
    private void openItem(Activity activity, NewsItem2 newsModel){
        try {
            //must be company
            if(newsModel.getRedirectType() != null && newsModel.getRedirectType().equalsIgnoreCase("COMPANY") && newsModel.getDocId() !=null &&  newsModel.getDocId().trim().length() > 0){
                // Uses the app's currently resumed activity instead of the passed one. It skips
                // silently if no activity is resumed or it is finishing.
                Activity currentActivity = VectorApp.getInstance().getResumedActivity();
                if(currentActivity != null && !currentActivity.isFinishing()) {
                    //open active company
                    JSONObject searchParams = new JSONObject();
                    try {
                        // valueKey carries the business name and "id" carries the doc id;
                        // header_type "detail" goes in the second params object.
                        searchParams.put(HomeActivity.valueKey, newsModel.getBname());
                        searchParams.put("id", newsModel.getDocId());
                        JSONObject rightParams = new JSONObject();
                        rightParams.put("header_type", "detail");
                        HomepageHelper.launchSearchTag(searchParams, rightParams, currentActivity);
                    }catch (Exception ex){

                    }
                }
            }//must be url
            else if(newsModel.getRedirectUrl() != null && newsModel.getRedirectUrl().trim().length() > 0){
                try {
                    // Only the exact string "2" selects the shareable-link opener; null or any
                    // other value falls through to openWebUrl.
                    if(newsModel.getInApp() != null && newsModel.getInApp().equals("2")) {
                        HomepageHelper.openShareableLink(activity, newsModel.getRedirectUrl(), newsModel, newsModel.getShareUrl());
                    }else {
                        HomepageHelper.openWebUrl(activity, newsModel.getRedirectUrl(), newsModel, newsModel.getShareUrl());
                    }
                }catch (Exception e){
                    // Fallback used when openWebUrl throws; an exception from this call is caught
                    // by the outer try and ignored.
                    HomepageHelper.openShareableLink(activity, newsModel.getRedirectUrl(), newsModel, newsModel.getShareUrl());
                }
            }else if(newsModel.getUrl() != null && newsModel.getUrl().trim().length() > 0){
                try {
                    if(newsModel.getInApp() != null && newsModel.getInApp().equals("2")) {
                        HomepageHelper.openShareableLink(activity, newsModel.getUrl(), newsModel, newsModel.getShareUrl());
                    }else {
                        HomepageHelper.openWebUrl(activity, newsModel.getUrl(), newsModel, newsModel.getShareUrl());
                    }
                }catch (Exception e){
                    HomepageHelper.openShareableLink(activity, newsModel.getUrl(), newsModel, newsModel.getShareUrl());
                }
            }

            // Runs after the navigation attempt even when no branch matched, for example a
            // redirect type with no doc id and blank URLs.
            try {
                if(newsModel.getDpText() != null && newsModel.getDpText().trim().length() > 0) {
                    AnalyticsTracker.getInstance().trackEvent("ad", "banner_" + newsModel.getTitle());
                }
            } catch (Exception ee) {
                //do nothing
            }
        }catch (Exception e){
            //do nothing
        }
    }


    /**
     * Fills the time/subtitle line. A non-blank dpText is shown as-is, colored with the item's
     * colorCode when it parses and otherwise with the theme gray. Without dpText, the line shows a
     * relative time built from createdAt divided by 1000, drawn in colorPrimary through a single
     * span. Either way the view ends up visible.
     */
    private void bindSubtitle(NewsItem2 item, TextView textView, Activity activity){
        try {
            if(item.getDpText() != null && item.getDpText().trim().length() > 0){
                try {
                    textView.setVisibility(View.VISIBLE);

                    String message = item.getDpText();
                    textView.setText(message);
                    if(item.getColorCode() != null && item.getColorCode().trim().length() > 0){
                        // Color.parseColor throws on an unparseable value such as "#12". The catch
                        // below then applies the theme gray, and the dpText already set stays in
                        // place.
                        int colorCode = Color.parseColor(item.getColorCode());
                        textView.setTextColor(colorCode);
                    }else {
                        if(darkMode) {
                            textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_1));
                        }else {
                            textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.darker_gray));
                        }
                    }
                }catch (Exception se){
                    if(darkMode) {
                        textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_1));
                    }else {
                        textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.darker_gray));
                    }
                }

            }else {
                if(darkMode) {
                    textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_1));
                }else {
                    textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.darker_gray));
                }
                SpannableStringBuilder infoHeader = new SpannableStringBuilder();
                try {
                    Spanned simpleTime = FeedActionHandler.formatTimeAgo(item.getCreatedAt() / 1000);
                    if(simpleTime != null) {
                        // Rebuilds from the string form through Html.fromHtml, so spans from
                        // formatTimeAgo are dropped. One colorPrimary span over the whole text
                        // replaces them.
                        SpannableString saveStringTime = new SpannableString(Html.fromHtml(simpleTime.toString()));
                        ForegroundColorSpan blackColor1 = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimary));
                        saveStringTime.setSpan(blackColor1, 0, saveStringTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        infoHeader.append(saveStringTime);
                    }
                }catch (Exception te){
                }
                // If formatting throws or returns null, the line is still shown, with empty text.
                textView.setVisibility(View.VISIBLE);
                // Lets any clickable spans in the text respond to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(infoHeader, TextView.BufferType.SPANNABLE);
            }
        }catch (Exception e){
        }
    }

    /**
     * Sets the bookmark icon from the saved state (a non-blank savedId counts as saved) and the
     * theme, then installs the tap handler. With a user number, a tap unsaves or saves through
     * FeedActionHandler, passing the icon for the resulting state. Without a user number, the item
     * is handed to callback.onItemSelected and nothing is saved.
     */
    private void bindBookmark(NewsItem2 item, Activity activity, final NewsCallback callback){

        if(item.getSavedId() != null && item.getSavedId().trim().length()> 0){
            if(darkMode) {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), thumbnail, R.drawable.ic_wish_light);
            }else {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), thumbnail, R.drawable.ic_wish_new);
            }
        }else {
            if(darkMode) {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), thumbnail, R.drawable.ic_wish_dark_red);
            }else {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), thumbnail, R.drawable.ic_wish_iconn);
            }
        }
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomepageHelper.hasUserNumber()) {
                    // savedId is re-read at tap time rather than captured at bind, so a second tap
                    // follows the item's current state.
                    if(item.getSavedId() != null && item.getSavedId().trim().length() > 0){
                        if(darkMode) {
                            FeedActionHandler.getInstance().unsaveNewsPostWithIcon(activity, item, thumbnail, R.drawable.ic_wish_dark_red);
                        }else {
                            FeedActionHandler.getInstance().unsaveNewsPostWithIcon(activity, item, thumbnail, R.drawable.ic_wish_iconn);
                        }
                    }else {
                        if(darkMode) {
                            FeedActionHandler.getInstance().savePostWithIcon(activity, item, thumbnail, R.drawable.ic_wish_light);
                        }else {
                            FeedActionHandler.getInstance().savePostWithIcon(activity, item, thumbnail, R.drawable.ic_wish_new);
                        }
                    }

                }else {

                    callback.onItemSelected(item);
                }

            }
        });
    }

    /**
     * Marks the item seen through AnalyticsTracker.saveSeenNews and its seen flag, then recolors
     * the headline and source for news topics. Next it opens FullCoverageFragment with the item
     * serialized under NEWS_MODEL_KEY and logs a Coverage event. Each stage has its own guard, so
     * a failure while marking the item seen still lets the fragment open.
     */
    private void openCoverage(NewsItem2 item, Activity activity, View v){
        try {
            SocialNewsDataBase socialNewsDataBase = new SocialNewsDataBase();
            socialNewsDataBase.setNewsrevid(String.valueOf(item.getRecordId()));
            AnalyticsTracker.getInstance().saveSeenNews(activity, socialNewsDataBase);
            item.setSeen("1");
            // Only news topics are recolored immediately, in either theme; bindItem applies the
            // seen color on later binds only in light mode.
            if(fc.getTopicType().equalsIgnoreCase("news")) {
                headlineText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));
                sourceText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));
            }
        }catch (Exception ex){

        }
        // The fragment opens only for a live activity; the analytics event below is logged either
        // way.
        if(activity != null && !activity.isFinishing()){
            FullCoverageFragment fragment  = new FullCoverageFragment();
            Bundle args = new Bundle();
            args.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
            VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "fullcoverage", new JSONObject());
        }
        try {
            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.tagScreenName, "Coverage");
        }catch (Exception icc){

        }
    }

    /**
     * Shares the item through AnalyticsTracker.shareNewsItem using its record id, then asks the
     * fragment to stop video playback.
     */
    private void openFeedAction(NewsItem2 item, Activity activity, View v){
            AnalyticsTracker.getInstance().shareNewsItem(item, activity, true, null, String.valueOf(item.getRecordId()), null);
            fc.stopVideoPlayback();

    }

    /**
     * Chooses the ad presentation by number of txn buttons. None: all ad views are hidden. More
     * than one: a horizontal SearchItemAdapter list. Exactly one: a tinted text button if it has text,
     * otherwise its image. Any exception hides all three.
     */
    public void bindAdImages(Activity activity, NewsItem2 item){
        try{
            // Hidden first so an image ad from a previously bound item does not stay visible when
            // this item takes the list or text-button path.
            adImageLayout.setVisibility(View.GONE);
            if(item == null || item.getTxnButtonDataList() == null || item.getTxnButtonDataList().size() <= 0){
                subImagesList.setVisibility(View.GONE);
                adButtonLayout.setVisibility(View.GONE);
                adImageLayout.setVisibility(View.GONE);
            }else if(item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() > 1){
                adButtonLayout.setVisibility(View.GONE);
                subImagesList.setVisibility(View.VISIBLE);
                // Clearing the views, layout manager and adapter makes the list rebuild from
                // scratch with a horizontal LinearLayoutManager and a SearchItemAdapter for this
                // item's buttons.
                subImagesList.removeAllViews();
                subImagesList.setLayoutManager(null);
                subImagesList.setAdapter(null);
                if (subImagesList.getLayoutManager() == null) {
                    final LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                    subImagesList.setLayoutManager(mLayoutManager);
                    if (subImagesList.getAdapter() == null) {
                        SearchItemAdapter circleAdapter = new SearchItemAdapter(activity, item.getTxnButtonDataList(), darkMode);
                        subImagesList.setAdapter(circleAdapter);
                    }

                } else {
                    SearchItemAdapter circleAdapter = new SearchItemAdapter(activity, item.getTxnButtonDataList(), darkMode);
                    subImagesList.setAdapter(circleAdapter);

                }
            }else if(item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() == 1){
                subImagesList.setVisibility(View.GONE);
                adButtonLayout.setVisibility(View.GONE);
                // Non-blank button text selects the tinted text button; blank or null text falls
                // through to the image ad.
                if(item.getTxnButtonDataList().get(0).getTxnBtnTxt() != null && item.getTxnButtonDataList().get(0).getTxnBtnTxt().trim().length() >0){
                    adButtonLayout.setVisibility(View.VISIBLE);
                    adButtonText.setText(item.getTxnButtonDataList().get(0).getTxnBtnTxt());

                    try {
                        if (item.getColorCode() != null && item.getColorCode().trim().length() > 0) {
                            // Tints the layout's existing background with the item's colorCode, or
                            // with a fixed default when colorCode is blank. An unparseable
                            // colorCode throws here and leaves the background untinted.
                            Drawable rectShape = DrawableCompat.wrap(adButtonLayout.getBackground());
                            DrawableCompat.setTint(rectShape, Color.parseColor(item.getColorCode()));
                            adButtonLayout.setBackground(rectShape);
                        }else {
                            Drawable rectShape = DrawableCompat.wrap(adButtonLayout.getBackground());
                            DrawableCompat.setTint(rectShape, Color.parseColor("#f59f0a"));
                            adButtonLayout.setBackground(rectShape);
                        }
                    }catch (Exception es){
                    }
                    adButtonLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Captures this bind's item and activity, runs the first button's home
                            // action, and logs an ad event only for items with dpText.
                            HomepageHelper.handleHomeAction(activity, item.getTxnButtonDataList().get(0));
                            try {
                                if(item.getDpText() != null && item.getDpText().trim().length() > 0) {
                                    AnalyticsTracker.getInstance().trackEvent("ad", "button_" + item.getTitle());
                                }
                            } catch (Exception ww) {
                                //do nothing
                            }
                        }
                    });
                }else {
                    try {
                        BitmapRequestBuilder<String, Bitmap> builder = Glide.with(VectorApp.getInstance())
                                .load(item.getTxnButtonDataList().get(0).getImgUrl())
                                .asBitmap();
                        builder.fitCenter();
                        builder.diskCacheStrategy(DiskCacheStrategy.ALL);

                        // The click handler is attached only from onResourceReady, so until the
                        // bitmap loads the image ad has no click handler of its own.
                        builder.listener(new AdImageLoadListener(this, activity, item));
                        builder.into(adImage);
                        // The layout is shown right away, before the bitmap has finished loading.
                        adImageLayout.setVisibility(View.VISIBLE);
                    }catch (Exception e) {

                    }
                }

            }else {
                subImagesList.setVisibility(View.GONE);
                adButtonLayout.setVisibility(View.GONE);
                adImageLayout.setVisibility(View.GONE);
            }

        }catch (Exception ex){
            subImagesList.setVisibility(View.GONE);
            adButtonLayout.setVisibility(View.GONE);
            adImageLayout.setVisibility(View.GONE);
        }
    }



    /**
     * Entry point for each bind. item must be non-null, because it is dereferenced outside any try
     * before the first guarded section. Sections sit in separate try blocks, so a failure in one,
     * such as a bad aspect ratio, leaves the later sections running. All listeners are replaced
     * and capture this call's item, activity, position and callbacks.
     */
    public void bindItem(NewsItem2 item, final Activity activity, int position, final NewsCallback callback, final ItemClickListener itemClickListener) {


        // A blank dp cancels any pending Glide load on the avatar before showing the placeholder,
        // so a slow load from a previous item cannot land here later.
        if(item.getDp() != null && item.getDp().trim().length() > 0){
            BitmapRequestBuilder<String, Bitmap> builder = Glide.with(VectorApp.getInstance())
                    .load(item.getDp())
                    .asBitmap();
            builder.centerCrop();
            builder.placeholder(R.drawable.ic_common_image_placeholder);
            builder.into(thumbnail2);
        }else {
            Glide.clear(thumbnail2);
            thumbnail2.setImageResource(R.drawable.ic_common_image_placeholder);
        }

        topicTitle.setText(item.getName());

        topicTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tapping the title of the topic already shown does nothing. Otherwise a new
                    // TopicFragment opens with the item's mob as hash, its name as value, the
                    // fragment's topic type and the language when non-blank.
                    if (fc != null
                            && fc.getTopicHash() != null
                            && fc.getTopicHash().equals(item.getMob())){
                        // Do Nothing
                    }else {
                        TopicFragment fragment = new TopicFragment();
                        Bundle args = new Bundle();
                        args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                        args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                        args.putString("topictype", fc.getTopicType());
                        try {
                            if(item.getLanguage() != null && item.getLanguage().trim().length() > 0){
                                args.putString("lang", item.getLanguage());
                            }
                        }catch (Exception eefe){
                        }
                        VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "topicfragment", new JSONObject());
                    }
                }catch (Exception ee){
                    //do nothing
                }
            }
        });

        thumbnail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Same behavior as the title tap, applied to the avatar.
                    try {
                        if (fc != null
                                && fc.getTopicHash() != null
                                && fc.getTopicHash().equals(item.getMob())){
                            // Do Nothing
                        }else {
                            TopicFragment fragment = new TopicFragment();
                            Bundle args2 = new Bundle();
                            args2.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                            args2.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                            args2.putString("topictype", fc.getTopicType());
                            try {
                                if(item.getLanguage() != null && item.getLanguage().trim().length() > 0){
                                    args2.putString("lang", item.getLanguage());
                                }
                            }catch (Exception eefe){
                            }
                            VectorApp.getInstance().openFragmentActivity(activity, fragment, args2, "topicfragment", new JSONObject());
                        }
                    }catch (Exception ee){
                        //do nothing
                    }

            }
        });

        try {
            //Display tag
            if(item.getDisplayTag() != null && item.getDisplayTag().getName() != null
                    && item.getDisplayTag().getName().trim().length()>0) {

                tagLayout.setVisibility(View.GONE);
                tagText.setText(item.getDisplayTag().getName());
                // Opens the display tag's topic using its hash and name, only for a live activity,
                // and logs a displaytag event with the hash.
                tagLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(activity != null && !activity.isFinishing()) {
                            TopicFragment fragment = new TopicFragment();
                        Bundle args = new Bundle();
                        args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getDisplayTag().getHash());
                        args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getDisplayTag().getName());
                        if(fc!=null) {
                            args.putString("topictype", fc.getTopicType());
                            }

                        try {
                            if(item.getLanguage() != null && item.getLanguage().trim().length() > 0){
                                args.putString("lang", item.getLanguage());
                            }
                        }catch (Exception eefe){
                        }
                        VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "topicfragment", new JSONObject());
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Social_feed", "displaytag_" + item.getDisplayTag().getHash());
                            }catch (Exception ccc){
                            }
                        }

                    }
                });

            }else {
                tagLayout.setVisibility(View.GONE);
            }

            // Items with dpText hide the coverage button and drop its listener; all others show it
            // and open full coverage for this item.
            if(item.getDpText() != null && item.getDpText().trim().length()>0){
                //Hide Cover button
                coverageButton.setVisibility(View.GONE);
                coverageButton.setOnClickListener(null);
            }else {
                coverageButton.setVisibility(View.VISIBLE);
                coverageButton.setOnClickListener(c -> {
                    openCoverage(item, activity, c);
                });
            }

        }catch (Exception ooo){

        }

        try {
            // bindSubtitle already catches its own failures; this outer guard keeps the rest of
            // the bind going regardless.
            bindSubtitle(item, timeText, activity);
        }catch (Exception e){

        }

        // Seen coloring applies only in light mode: seen "1" uses colorPrimary for the headline
        // and source, anything else uses black and the header color. Dark mode leaves the colors
        // as they were. A null seen value throws and is ignored.
        try {
            if(!darkMode) {
                if(item.getSeen().equals("1")) {
                    headlineText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));
                    sourceText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));
                }else {
                    headlineText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black));
                    sourceText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.header_color));
                }
            }
        }catch (Exception aa){

        }


        // The item's title fills the source line and its description fills the headline; a blank
        // value hides the matching view.
        if(item.getTitle() != null && item.getTitle().trim().length() > 0){
            sourceText.setText(item.getTitle());
            sourceText.setVisibility(View.VISIBLE);
        }else {
            sourceText.setVisibility(View.GONE);
        }

        if(item.getDescription() != null && item.getDescription().trim().length() > 0){
            headlineText.setText(item.getDescription());
            headlineText.setVisibility(View.VISIBLE);
        }else {
            headlineText.setVisibility(View.GONE);
        }

        try {
            // Tapping the host text opens the host value itself as a web URL.
            if(item.getHost() != null && item.getHost().trim().length() > 0){
                linkText.setText(item.getHost());
                linkText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageHelper.openWebUrl(activity, item.getHost(), item, item.getShareUrl());
                    }
                });
                linkText.setVisibility(View.VISIBLE);
            }else {
                linkText.setVisibility(View.GONE);
            }
        }catch (Exception cc){

        }

        // Width is the item width minus 40dp in pixels. Height is width divided by the "w:h"
        // aspect ratio, defaulting to 16:9. Example: density 2 and item width 1000 give width 920;
        // ratio "4:3" gives height 690, and the default gives 517. If parsing throws, as with "4:"
        // or "a:b", the height stays the item height. "4:0" gives height 0.
        try {
            int widthNeeded = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40);
            int heightNeeded = item.getHeight();

            int width = item.getWidth() - widthNeeded;
            int heightTemp = heightNeeded;

            try {
                if (item.getAspectRatio() != null && item.getAspectRatio().trim().length() > 0 && item.getAspectRatio().contains(":")) {
                    String[] imageRatios = item.getAspectRatio().split(":");

                    float ratio = Float.parseFloat(imageRatios[0]) / Float.parseFloat(imageRatios[1]);

                    heightTemp = (int) ((width) / ratio);
                } else {
                    // default 16:9
                    float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                    heightTemp = (int) (width / ratio);
                }
            }catch (Exception ee){
            }
            heightNeeded = heightTemp;

            // Casts on the assumption that the cover's parent is a RelativeLayout; any other
            // parent throws and the whole image section is skipped.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = heightNeeded;
            coverImage.setLayoutParams(layoutParams);

            if(item.getImageUrl() != null && item.getImageUrl().trim().length() > 0){
                BitmapRequestBuilder<String, Bitmap> builder = Glide.with(VectorApp.getInstance())
                        .load(item.getImageUrl())
                        .asBitmap();
                // A 10%-size thumbnail shows first, and override decodes at exactly the computed
                // box so the bitmap matches the layout params.
                builder.thumbnail(0.1f);

                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                builder.fitCenter();

                builder.override(width, heightNeeded);
                builder.dontAnimate();
                builder.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Overlay visibility is decided once the bitmap is ready; returning false
                        // lets Glide still place the bitmap in the view.
                        if (item != null &&  item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {
                            videoIcon.setVisibility(View.VISIBLE);
                        } else {
                            videoIcon.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });
                builder.into(coverImage);
            }else {
                // With no image URL, any pending load is cancelled so an old bitmap cannot arrive
                // later, and the overlay is hidden.
                Glide.clear(coverImage);
                coverImage.setImageDrawable(null);
                videoIcon.setVisibility(View.GONE);
            }
        }catch (Exception ee){

        }


        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items with a redirect type open through openItem; all others go to
                // itemClickListener with this bind's position and the cover view.
                if (item.getRedirectType() != null && item.getRedirectType().trim().length() > 0){
                    openItem(activity, item);
                } else {
                    if (itemClickListener != null){
                        itemClickListener.onItemClick(position, coverImage);
                    }
                }
            }
        });


        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the item and its bind position through onItemChanged.
                callback.onItemChanged(item, position);
            }
        });

        // Because the flag is never cleared, every bind after hideActionButton hides the share
        // button.
        if(hideActionButton){
            feedButton.setVisibility(View.GONE);
            feedButton.setOnClickListener(null);
        }else {
            feedButton.setVisibility(View.VISIBLE);
            feedButton.setOnClickListener(v -> {
                openFeedAction(item, activity, v);
            });
        }


        // Bookmark first, then the base class bind, then ads; bindAdImages resets the ad views
        // that a previous item may have left shown.
        bindBookmark(item, activity, callback);
            bind(item, activity, callback, position, darkMode);
        bindAdImages(activity, item);

    }

    /**
     * Call before bindItem to take effect; nothing in this holder shows the button again
     * afterwards.
     */
    public void hideActionButton() {
        hideActionButton = true;
    }
}
