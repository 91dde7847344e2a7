/*
 * Abstract RecyclerView holder for one news card. The constructor finds the views, and bind()
 * sizes the image area, loads the picture, fills the title, description and publisher line, and
 * wires every click handler. Items of type "ads" get an aspect-ratio-sized image and hidden share
 * and bookmark buttons. Their publisher and footer taps open the ad URL, as a deep link when the
 * ad link type is "2" and otherwise as a web page. Other items open a publisher topic screen or
 * report the tap to NewsListener. Nearly every step is wrapped in try/catch, so a failure leaves
 * part of the card unbound instead of crashing. updateGifVisibility shows the GIF button only on
 * the first card, until a stored preference is set.
 */
package com.velrevan.search.discovery;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.ShareData2;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.news.NewsDetailFragment2;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.NewsItemListener;
import com.velrevan.search.social.news.NewsListener;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment;
import com.velrevan.search.webview.PrefUtil;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.AnimateGifMode;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageButton;

public abstract class NewsViewHolder extends RecyclerView.ViewHolder{
    public ImageView thumbnail;
    public TextView title;
    public TextView subtitle;
    public LinearLayout footer;
    public ImageView publisherLogo;
    public TextView publisherName;
    public AppCompatImageView  fullCoverageButton;
    public AppCompatImageView  interestButton;
    public AppCompatImageView  shareButton;
    public TextView hintText;
    public GifImageButton gifButton;
    public RelativeLayout imageContainer;

    public NewsViewHolder(@NonNull View view) {
        super(view);
        thumbnail = view.findViewById(R.id.newsThumbnail);
        title = view.findViewById(R.id.news_title);
        subtitle = view.findViewById(R.id.news_subtitle);
        footer = view.findViewById(R.id.news_footer);
        ImageView moreButton = view.findViewById(R.id.btn_more);
        publisherLogo = view.findViewById(R.id.iv_publisher);
        publisherName = view.findViewById(R.id.iv_tv);
        fullCoverageButton = view.findViewById(R.id.sdk_button_end);
        interestButton = view.findViewById(R.id.bookmark_button);
        shareButton = view.findViewById(R.id.btn_share);
        ImageView closeButton = view.findViewById(R.id.btn_close);
        RelativeLayout parentView = view.findViewById(R.id.newsParentView);
        hintText = view.findViewById(R.id.damn_txt);
        gifButton = view.findViewById(R.id.gif_button);
        imageContainer = view.findViewById(R.id.newsImageContainer);

    }

    /**
     * Builds "publisher • timeLabel", e.g. publisher "Daily" with label "2h" gives "Daily • 2h".
     * Text is added only when formatTimeAgo on the timestamp divided by 1000 returns non-null. On
     * null or an exception the builder stays empty, but the view is still made visible.
     */
    private void bindDescription(NewsItem2 newsItem, TextView subtitle) {
        SpannableStringBuilder descText = new SpannableStringBuilder();
        try {

            if (HomepageUtils.formatTimeAgo(newsItem.getTimestamp() / 1000) != null) {
                descText.append(newsItem.getPublisherName());
                if (HomepageUtils.formatTimeAgo(newsItem.getTimestamp() / 1000) != null) {
                    descText.append(" • " + HomepageUtils.formatTimeAgo(newsItem.getTimestamp() / 1000));
                }
            }
        } catch (Exception e) {
        }

        subtitle.setVisibility(View.VISIBLE);
        // LinkMovementMethod makes any clickable spans in the text respond to taps.
        subtitle.setMovementMethod(LinkMovementMethod.getInstance());
        subtitle.setText(descText, TextView.BufferType.SPANNABLE);
    }
    /**
     * pos is the adapter position. It is captured by the footer and bookmark handlers and decides
     * GIF visibility, so a stale position reaches the listeners if items move without a rebind.
     */
    public void bind(NewsItem2 newsItem, Activity act, int pos, final NewsItemListener bookMarkListener, final NewsListener listener, SocialActionListener socialActionListener, RecyclerView rv) {
        try{

            String posLabel = "pos " + pos;
            if (newsItem.getType() != null && "ads".equals(newsItem.getType())) {
                shareButton.setVisibility(View.GONE);
                interestButton.setVisibility(View.GONE);
                thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                try {
                    // Card width is the screen width minus 40dp in pixels; for example 1080px at
                    // density 3 gives 1080 − 120 = 960.
                    int widthInPx = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int)(40.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    float ratioDiv = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                    try {
                        // An aspect ratio written "W:H" sets height = width / (W/H); for example
                        // 960 with "16:9" gives 960 / 1.777 ≈ 540. A missing ratio, one without a
                        // colon, or one that fails to parse uses 216dp instead, which is 648px at
                        // density 3.
                        if (newsItem.getAspectRatio() != null && newsItem.getAspectRatio().trim().length() > 0 && newsItem.getAspectRatio().contains(":")) {
                            String[] ratioLis = newsItem.getAspectRatio().split(":");
                            ratioDiv = widthInPx / (Float.parseFloat(ratioLis[0]) / Float.parseFloat(ratioLis[1]));
                        } else {
                            ratioDiv = 216.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density;
                        }
                    } catch (Exception e) {
                        ratioDiv = 216.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density;
                    }

                    // The casts need the thumbnail inside a FrameLayout and the container inside a
                    // LinearLayout. Any other parent throws, and the outer catch falls back to the
                    // rounded, centre-cropped load.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.thumbnail.getLayoutParams();
                    layoutParams.width = widthInPx;
                    layoutParams.height = (int) ratioDiv;
                    this.thumbnail.setLayoutParams(layoutParams);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.imageContainer.getLayoutParams();
                    lp.width = widthInPx;
                    lp.height = (int) ratioDiv;
                    this.imageContainer.setLayoutParams(lp);


                    // GIF URLs, judged by file extension, go through Ion with animation on.
                    // Everything else goes through ImageLoader unscaled, with white_drawable as
                    // placeholder.
                    if(newsItem.getImageUrl() != null && ImageLoader.getExtension(newsItem.getImageUrl()) != null && ImageLoader.getExtension(newsItem.getImageUrl()).equals("gif")){
                        Ion.with(thumbnail)
                                .error(0)
                                .animateGif(AnimateGifMode.ANIMATE)
                                .load(newsItem.getImageUrl()).withBitmapInfo();
                    } else {
                        ImageLoader.getInstance().loadImageWithDefaultListener(this.thumbnail, newsItem.getImageUrl() ,0,0, ImageLoader.SCALE_NONE, R.drawable.white_drawable, Priority.NORMAL);
                    }
                } catch (Exception e) {
                    this.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().loadImageWithDefaultListener(this.thumbnail,newsItem.getImageUrl() , 0, 0, ImageLoader.SCALE_ROUNDED, R.drawable.error_66_52, Priority.HIGH);
                }
            } else {
                // Buttons are shown again explicitly because a recycled holder may have hidden
                // them for an earlier ad.
                shareButton.setVisibility(View.VISIBLE);
                interestButton.setVisibility(View.VISIBLE);
                try {
                    int widthInPx = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int)(40.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    // Non-ad cards always use the fixed 216dp height, whatever aspect ratio the
                    // item has.
                    float ratioDiv = 216.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density;

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.thumbnail.getLayoutParams();
                    layoutParams.width = widthInPx;
                    layoutParams.height = (int) ratioDiv;
                    this.thumbnail.setLayoutParams(layoutParams);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.imageContainer.getLayoutParams();
                    lp.width = widthInPx;
                    lp.height = (int) ratioDiv;
                    this.imageContainer.setLayoutParams(lp);
                } catch (Exception e2) {
                }
                // Runs after the sizing try, so the image still loads even if sizing failed.
                this.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().loadImageWithDefaultListener(this.thumbnail,newsItem.getImageUrl() , 0, 0, ImageLoader.SCALE_ROUNDED, R.drawable.error_66_52, Priority.HIGH);
            }
            // Acts only while the activity is alive. It hides the news toast, saves the item ID to
            // history, opens NewsDetailFragment2 with the whole item serialized under
            // NEWS_MODEL_KEY, then records an interest and two analytics events. Each side step
            // has its own try, so a failure there does not stop the screen from opening.
            fullCoverageButton.setOnClickListener((View view) -> {
                if (act != null && !act.isFinishing()) {
                    VectorApp.getInstance().hideNewsToast(true);
                    try {
                        SocialNewsDataBase newSData = new SocialNewsDataBase();
                        newSData.setNewsrevid(String.valueOf(newsItem.getId()));
                        AnalyticsTracker.getInstance().saveNewsHistory(act, newSData);
                    } catch (Exception e) {}

                    NewsDetailFragment2 newDetails = new NewsDetailFragment2();
                    Bundle args = new Bundle();
                    args.putSerializable(NewsDetailFragment2.NEWS_MODEL_KEY, newsItem);
                    VectorApp.getInstance().openFragmentScreen(act, newDetails, args, "fullcoverage", new JSONObject());
                    try {
                        AnalyticsTracker.forActivity(act).addInterest(String.valueOf(newsItem.getId()), null, "addinterestlist$" + newsItem.getId(), AnalyticsTracker.INTEREST_ACTION);
                    }catch (Exception e){}
                    try
                    {
                        AnalyticsTracker.getInstance().trackEvent("News","Full coverage");
                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.COVERAGE_EVENT_CATEGORY,"Coverage");
                    } catch (Exception e)
                    {}
                }
            });

            // Colours are reset on every bind so that recycled holders do not keep styling from an
            // earlier item.
            subtitle.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey_txt));
            title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.socila_news_header_text_color));
            title.setText(newsItem.getTitle());
            subtitle.setText(newsItem.getDescription());
            // The publisher-and-time line goes into publisherName; subtitle keeps the description
            // set just above.
            bindDescription(newsItem, publisherName);
            // The logo and name handlers are identical. Ads open their URL. Other items log a
            // click and open TopicFragment with the publisher ID and name, topictype "news", and
            // "lang" only when the language is non-blank.
            publisherLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(newsItem.getType() != null && "ads".equals(newsItem.getType())){
                        if(newsItem.getAdLinkType() != null && "2".equals(newsItem.getAdLinkType())){
                            AnalyticsTracker.getInstance().openDeepLink(act,newsItem.getAdUrl(), null, HomepageUtils.AD_SOURCE);
                        }else{
                            HomepageUtils.openWebPage(act, newsItem.getAdUrl(), "Acme Search");
                        }
                    } else{
                        try {
                            AnalyticsTracker.getInstance().trackEvent("news", "newspublisher " + newsItem.getPublisherName() + " click");
                        } catch (Exception e) {
                        }
                        try {
                            TopicFragment eFragment = new TopicFragment();
                            Bundle args = new Bundle();
                            args.putSerializable(TopicFragment.ARG_TOPIC_ID,newsItem.getPublisherId());
                            args.putSerializable(TopicFragment.ARG_TOPIC_NAME,newsItem.getPublisherName());
                            args.putString("topictype","news");
                            try{
                                if(newsItem.getLanguage() != null && newsItem.getLanguage().trim().length() > 0){
                                    args.putString("lang",newsItem.getLanguage());
                                }
                            }catch (Exception e){}
                            VectorApp.getInstance().openFragmentScreen(act, eFragment,args, "topicfragment", new JSONObject());
                        } catch (Exception e) {
                        }
                    }
                }
            });
            publisherName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(newsItem.getType() != null && "ads".equals(newsItem.getType())){
                        if(newsItem.getAdLinkType() != null && "2".equals(newsItem.getAdLinkType())){
                            AnalyticsTracker.getInstance().openDeepLink(act,newsItem.getAdUrl(), null, HomepageUtils.AD_SOURCE);
                        }else{
                            HomepageUtils.openWebPage(act, newsItem.getAdUrl(), "Acme Search");
                        }
                    } else{
                        try {
                            AnalyticsTracker.getInstance().trackEvent("news", "newspublisher " + newsItem.getPublisherName() + " click");
                        } catch (Exception e) {
                        }
                        try {
                            TopicFragment eFragment = new TopicFragment();
                            Bundle args = new Bundle();
                            args.putSerializable(TopicFragment.ARG_TOPIC_ID,newsItem.getPublisherId());
                            args.putSerializable(TopicFragment.ARG_TOPIC_NAME,newsItem.getPublisherName());
                            args.putString("topictype","news");
                            try{
                                if(newsItem.getLanguage() != null && newsItem.getLanguage().trim().length() > 0){
                                    args.putString("lang",newsItem.getLanguage());
                                }
                            }catch (Exception e){}
                            VectorApp.getInstance().openFragmentScreen(act, eFragment,args, "topicfragment", new JSONObject());
                        } catch (Exception e) {
                        }
                    }
                }
            });
            // A footer tap on an ad opens the ad URL. For any other item it reports the captured
            // position and the thumbnail view to NewsListener, and does nothing when no listener
            // was given.
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(newsItem.getType() != null && "ads".equals(newsItem.getType())){
                        if(newsItem.getAdLinkType() != null && "2".equals(newsItem.getAdLinkType())){
                            AnalyticsTracker.getInstance().openDeepLink(act,newsItem.getAdUrl(), null, HomepageUtils.AD_SOURCE);
                        }else{
                            HomepageUtils.openWebPage(act, newsItem.getAdUrl(), "Acme Search");
                        }
                    } else{
                        if(listener!=null)
                        {
                            listener.onNewsClicked(pos,thumbnail);
                        }
                    }
                }
            });

            // Passes the item and the position captured at bind time.
            interestButton.setOnClickListener((view) -> {
                bookMarkListener.onBookmarkClicked(newsItem, pos);
            });

            // Copies the article fields into ShareData2 and shares from VectorApp's foreground
            // activity, not from act. It passes the share count as an int and logs a header-share
            // event.
            shareButton.setOnClickListener((View view) -> {
                ShareData2 shareData = new ShareData2();
                shareData.setId(String.valueOf(newsItem.getId()));
                shareData.setPublisherName(newsItem.getPublisherName());
                shareData.setTitle(newsItem.getTitle());
                shareData.setArticleUrl(newsItem.getArticleUrl());
                shareData.setDescription(newsItem.getDescription());
                shareData.setImageUrl(newsItem.getImageUrl());
                shareData.setSourceUrl(newsItem.getSourceUrl());
                ShareManager.getInstance().share(VectorApp.getInstance().getForegroundActivity(), newsItem.getShareTitle(),
                        newsItem.getShareText(), String.valueOf(newsItem.getId()), "news",
                        socialActionListener, newsItem.getShareCount().intValue(), shareData);
                try {
                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment.SHARE_EVENT_CATEGORY, "HeaderShare");
                } catch (Exception e) {}
            });
            // Runs last, so GIF state is set only if every step above completed without throwing.
            updateGifVisibility(pos);
        }catch (Exception e){}
    }
    /**
     * Only position 0 can show the GIF button, and only while briefFirstOpenedTimeKey reads false;
     * it reads false when the key is absent. Every other position hides it, which clears recycled
     * holders.
     */
    public void updateGifVisibility(int pos){
        String t = "called" + pos;
        if(pos == 0)
        {
            if(PrefUtil.getBooleanDefault(VectorApp.getInstance(), PrefUtil.briefFirstOpenedTimeKey, false))
            {
                gifButton.setVisibility(View.GONE);
            }else{

                gifButton.setVisibility(View.VISIBLE);
            }
        }else
        {
            gifButton.setVisibility(View.GONE);
        }
    }
}
