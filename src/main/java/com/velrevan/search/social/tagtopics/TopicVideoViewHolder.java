/*
 * Binds one topic post row: avatar, name, display tag, subtitle, title, description, source host,
 * a video thumbnail sized from the item's aspect ratio, and the save, share, more and
 * full-coverage controls. bind is the entry point. It sets views and click listeners, then calls
 * bindActions for the save icon, the superclass bind overload, and bindTags for the transaction
 * buttons. Clicks on the name, avatar or tag open a TopicFragment through VectorApp, and tapping
 * more tells the shared TopicVideoDetails to release its player. disableActions must run before
 * bind, because bind reads its flag to decide whether the coverage and more buttons show.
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
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.SearchItemAdapter;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;

import org.json.JSONObject;

public class TopicVideoViewHolder extends SocialPostViewHolder {
    private final ImageView thumbnail3;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView categoryView;
    public final AppCompatImageView playIcon;
    private final TextView linkView;
    private final RelativeLayout thumbContainer;
    private final RelativeLayout tagContainer;
    private final TextView tagTitleView;
    private final TextView dateView;
    private final ImageView coverageButton;
    public final AppCompatImageView shareIcon;
    private final ImageView moreButton;
    private final RelativeLayout adContainer;
    private final TextView adButtonView;
    private final RecyclerView tagList;
    /**
     * Set by disableActions and never cleared here, so once a holder is disabled, every later bind
     * on it hides the coverage and more buttons.
     */
    private boolean actionsDisabled = false;
    private final ImageView videoImage;
    /**
     * Shared with the adapter; besides releasing its player, a non-null value also makes the tag
     * click mark the opened topic as a video topic.
     */
    private TopicVideoDetails details;
    public TopicVideoViewHolder(View itemView, TopicVideoDetails details) {
        super(itemView);
        thumbnail3 = (ImageView) itemView.findViewById(R.id.profile_image);
        titleView = (TextView) itemView.findViewById(R.id.social_title);
        subtitleView = (TextView) itemView.findViewById(R.id.social_subtitle);
        categoryView = (TextView) itemView.findViewById(R.id.category);
        linkView = (TextView) itemView.findViewById(R.id.link_view);
        videoImage = (ImageView) itemView.findViewById(R.id.video_image);
        playIcon = (AppCompatImageView) itemView.findViewById(R.id.play_icon);

        // Assigns the inherited thumbnail field, which serves as the save button that bindActions
        // drives.
        thumbnail = (AppCompatImageView) itemView.findViewById(R.id.save_post);
        thumbContainer = (RelativeLayout) itemView.findViewById(R.id.image_container);
        tagContainer = (RelativeLayout) itemView.findViewById(R.id.hashtag_clicker);
        tagTitleView = (TextView) itemView.findViewById(R.id.hash_tag);
        dateView = (TextView) itemView.findViewById(R.id.date_view);
        coverageButton = (ImageView) itemView.findViewById(R.id.coverage);
        shareIcon = (AppCompatImageView) itemView.findViewById(R.id.share_icon);
        moreButton = (ImageView) itemView.findViewById(R.id.more);
        adContainer = (RelativeLayout) itemView.findViewById(R.id.justdial_ad_button_holder);
        adButtonView = (TextView) itemView.findViewById(R.id.justdial_ad_button);
        tagList = (RecyclerView) itemView.findViewById(R.id.tag_list);
        // Forty density-independent pixels in real pixels, for example 120 at density 3; bind
        // subtracts it from the item width before resizing the thumbnail.
        thumbWidth = (int) (40 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));

        final float scale1 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        this.details = details;
    }

    private int thumbWidth;

    /**
     * Records a share of the item with its record id through AnalyticsTracker, then releases the
     * player held by details; the view argument is not used.
     */
    private void openItem(NewsItem2 item, Activity activity, View view) {
        AnalyticsTracker.getInstance().shareNewsItem(item, activity, true, null, String.valueOf(item.getRecordId()), null);
        details.releasePlayer();
    }

    /**
     * Shows the item's own dp text in its color code when there is one, and otherwise shows a
     * relative time built from the creation timestamp.
     */
    private void bindText(NewsItem2 item, TextView textView, Activity activity) {
        try {
            if (item.getDpText() != null && item.getDpText().trim().length() > 0) {
                try {

                    textView.setVisibility(View.VISIBLE);
                    textView.setText(item.getDpText());

                    // An empty color code, or one Color.parseColor rejects, falls back to the
                    // default social color through this branch or the catch below.
                    if (item.getColorCode() != null && item.getColorCode().trim().length() > 0) {
                        textView.setTextColor(Color.parseColor(item.getColorCode()));
                    } else {
                        textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.eye_social_2));
                    }
                } catch (Exception e) {
                    textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.eye_social_2));
                }

            } else {
                textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.eye_social_2));
                SpannableStringBuilder char_date = new SpannableStringBuilder();

                try {

                    // The creation time is divided by 1000 before formatting, and the result goes
                    // through Html.fromHtml so any markup in the formatted text is rendered.
                    Spanned charged_date = FeedActionHandler.formatTimeAgo(item.getCreatedAt() / 1000L);
                    if (charged_date != null) {
                        Spannable str = new SpannableString(Html.fromHtml(charged_date.toString()));
                        // Colors the whole time string with one span from index 0 to its full
                        // length.
                        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.eye_social_1)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        char_date.append(str);
                    }

                } catch (Exception e) {
                }
                // Still reached when formatting throws or returns null, so the view then shows
                // empty text instead of keeping text from a recycled row.
                textView.setVisibility(View.VISIBLE);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(char_date, TextView.BufferType.SPANNABLE);
            }


        } catch (Exception e) {
        }
    }

    /**
     * Chooses the save or remove icon from whether the item has a non-blank saved id, then wires
     * the click that toggles that state.
     */
    private void bindActions(NewsItem2 item, Activity activity, NewsCallback actionHandler2) {

        if (item.getSavedId() != null && item.getSavedId().trim().length() > 0) {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), thumbnail, R.drawable.remove_saved_post_1);
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), thumbnail, R.drawable.social_save_post_);
        }


        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The saved id is read again when tapped, not at bind time, so the toggle follows
                // any change a previous tap made to the item. Without a user number the tap goes
                // to the callback's onItemSelected instead.
                if (HomepageHelper.hasUserNumber()) {
                    if (item.getSavedId() != null && item.getSavedId().trim().length() > 0) {
                        FeedActionHandler.getInstance().unsaveNewsPostWithIcon(activity, item, thumbnail, R.drawable.social_save_post_);
                    } else {
                        FeedActionHandler.getInstance().savePostWithIcon(activity, item, thumbnail, R.drawable.remove_saved_post_1);
                    }
                } else {
                    actionHandler2.onItemSelected(item);
                }

            }
        });
    }

    /**
     * Sets every field of the row and its listeners from one item, then hands off to bindActions,
     * the superclass bind overload and bindTags, in that order.
     */
    public void bind(final NewsItem2 item, Activity activity, final int position, NewsCallback actionHandler, ItemClickListener newsClickListener) {


        // The avatar loads only when the dp URL is non-blank; otherwise the image view keeps
        // whatever it last showed.
        if (item.getDp() != null && item.getDp().trim().length() > 0) {

            BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(VectorApp.getInstance())
                    .load(item.getDp())
                    .asBitmap();
            requestBuilder.centerCrop();
            requestBuilder.placeholder(R.drawable.eye_profile_default_5);
            requestBuilder.into(thumbnail3);
        }

        titleView.setText(item.getName());
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Opens a video topic keyed by the item's mob value and name, adding the
                    // language only when it is non-blank. The avatar listener below builds the
                    // same bundle.
                    TopicFragment tf = new TopicFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                    bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                    bundle.putString("topictype", "video");

                    try {
                        if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                            bundle.putString("lang", item.getLanguage());
                        }
                    } catch (Exception e) {
                    }

                    VectorApp.getInstance().openFragmentActivity(activity,
                            tf, bundle, "topicfragment", new JSONObject());
                } catch (Exception e) {
                }
            }
        });

        thumbnail3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    TopicFragment tf = new TopicFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                    bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                    bundle.putString("topictype", "video");

                    try {
                        if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                            bundle.putString("lang", item.getLanguage());
                        }
                    } catch (Exception e) {
                    }

                    VectorApp.getInstance().openFragmentActivity(activity,
                            tf, bundle, "topicfragment", new JSONObject());
                } catch (Exception e) {
                }
            }
        });

        try {
            if (item.getDisplayTag() != null && item.getDisplayTag().getTagName() != null && item.getDisplayTag().getTagName().trim().length() > 0) {
                tagContainer.setVisibility(View.VISIBLE);
                tagTitleView.setText(item.getDisplayTag().getTagName());

                tagContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Returns early when the activity is gone or finishing, so no fragment is
                        // opened on a closing screen.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        TopicFragment tf = new TopicFragment();
                        Bundle bundle = new Bundle();
                        // Unlike the name and avatar clicks, this keys the topic by the display
                        // tag's hash and name.
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getDisplayTag().getTagHash());
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getDisplayTag().getTagName());

                        if (details != null) {
                            bundle.putString("topictype", "video");
                        }

                        try {
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                bundle.putString("lang", item.getLanguage());
                            }
                        } catch (Exception e) {
                        }
                        VectorApp.getInstance().openFragmentActivity(activity,
                                tf, bundle, "topicfragment", new JSONObject());

                        try {
                            // Logs the tag hash after the fragment opens; a failure here is
                            // swallowed and does not undo the navigation.
                            AnalyticsTracker.getInstance().trackEvent("Social_feed", "displaytag_" + item.getDisplayTag().getTagHash());
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                tagContainer.setVisibility(View.GONE);
            }

            if (actionsDisabled) {
                coverageButton.setVisibility(View.GONE);
            } else {
                coverageButton.setVisibility(View.VISIBLE);
                coverageButton.setOnClickListener(view -> {
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    FullCoverageFragment fullCoverage = new FullCoverageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
                    VectorApp.getInstance().openFragmentActivity(activity,
                            fullCoverage, bundle, "fullcoverage", new JSONObject());
                });
            }
        } catch (Exception e) {
        }


        try {
            bindText(item, subtitleView, activity);
        } catch (Exception e) {
        }

        try {
            // A null highlight throws here and is caught, which leaves the color from the previous
            // bind of this recycled view.
            if (item.getHighlight().equals("1")) {
                categoryView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.eye_social_1));
            } else {
                categoryView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green_temp));
            }
        } catch (Exception e) {
        }

        // The title goes into the date view, and the description below into the category view;
        // each is hidden when blank.
        if (item.getTitle() != null && item.getTitle().trim().length() > 0) {
            dateView.setText(item.getTitle());
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }

        if (item.getDescription() != null && item.getDescription().trim().length() > 0) {
            categoryView.setText(item.getDescription());
            categoryView.setVisibility(View.VISIBLE);
        } else {
            categoryView.setVisibility(View.GONE);
        }

        linkView.setText(item.getHost());
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomepageHelper.openUrl(activity, item.getHost());
            }
        });

        try {
            // The offset is zero, so the image is exactly as wide as the screen in pixels.
            float pixels = 0 * VectorApp.getInstance().getResources().getDisplayMetrics().density;
            int screenWidth = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - pixels);
            RelativeLayout.LayoutParams mParam = (RelativeLayout.LayoutParams) videoImage.getLayoutParams();
            mParam.width = screenWidth;

            try {
                // Height is width divided by the ratio a/b from an "a:b" string. For example, 1080
                // wide with "4:3" gives 1080 / 1.333 = 810.
                if (item.getAspectRatio() != null && (item.getAspectRatio().contains(":"))) {
                    String[] data = item.getAspectRatio().split(":");
                    // A zero second part is turned into an exception so the catch below uses the
                    // 16:9 default instead of dividing by zero.
                    if (Float.parseFloat(data[1]) == 0) {
                        throw new NumberFormatException();
                    }
                    mParam.height = (int) (screenWidth / (Float.parseFloat(data[0]) / Float.parseFloat(data[1])));
                } else {
                    float heightPercentage = Float.parseFloat("16");
                    float widthPercentage = Float.parseFloat("9");
                    // With no ratio given, 16:9 is used, for example 1080 / 1.777 = 607.
                    mParam.height = (int) (screenWidth / (heightPercentage / widthPercentage));
                }
            } catch (Exception e) {
                // Any malformed ratio, such as a non-numeric part or a missing second part, also
                // ends here with the same 16:9 height.
                float heightPercentage = Float.parseFloat("16");
                float widthPercentage = Float.parseFloat("9");
                mParam.height = (int) (screenWidth / (heightPercentage / widthPercentage));
            }
            videoImage.setLayoutParams(mParam);
        } catch (Exception e) {
        }

        if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
            BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(VectorApp.getInstance())
                    .load(item.getImageUrl())
                    .asBitmap();
            // Caches both source and transformed bitmaps, and fitCenter keeps the whole picture
            // inside the view.
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.fitCenter();
            // Passes the item width less thumbWidth with the item height, for example 720 - 120 =
            // 600 by the item height, when both are positive.
            if (item.getWidth() - thumbWidth > 0 && item.getHeight() > 0) {
                requestBuilder.override(item.getWidth() - thumbWidth, item.getHeight());
            }
            requestBuilder.dontAnimate();
            // Both callbacks return false, so Glide still places the bitmap or error itself; the
            // success callback only decides whether the play icon shows.
            requestBuilder.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // The play icon is set only once a bitmap arrives, so a failed or skipped load
                    // leaves its visibility as it was.
                    if (item != null && item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {
                        playIcon.setVisibility(View.VISIBLE);
                    } else {
                        playIcon.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
            requestBuilder.into(videoImage);
        }

        thumbContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newsClickListener != null) {
                    // Passes videoImage along with the position so the listener has the view that
                    // was tapped.
                    newsClickListener.onItemClick(position, videoImage);
                }
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing goes through the callback's onItemChanged with the item and its
                // position.
                actionHandler.onItemChanged(item, position);
            }
        });

        if (actionsDisabled) {
            moreButton.setVisibility(View.GONE);
            // The listener is cleared as well as hidden, so a recycled row cannot still fire
            // openItem.
            moreButton.setOnClickListener(null);
        } else {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener((View button) -> {
                openItem(item, activity, button);
            });
        }

        bindActions(item, activity, actionHandler);
        // Calls the superclass overload that takes the position after the callback, with true as
        // its last argument.
        bind(item, activity, actionHandler, position, true);

        bindTags(activity, item);
    }

    public void disableActions() {
        actionsDisabled = true;
    }

    /**
     * Shows a horizontal list when there are two or more transaction buttons, a single tinted ad
     * button when there is exactly one, and hides both when there are none or binding fails.
     */
    public void bindTags(Activity activity, final NewsItem2 item) {
        try {
            if (item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() > 0) {
                if (item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() > 1) {

                    adContainer.setVisibility(View.GONE);
                    tagList.setVisibility(View.VISIBLE);
                    // Clears views, layout manager and adapter so a recycled list gets a fresh
                    // manager and an adapter for this item's buttons.
                    tagList.removeAllViews();
                    tagList.setLayoutManager(null);
                    tagList.setAdapter(null);


                    if (tagList.getLayoutManager() == null) {
                        LinearLayoutManager newLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                        tagList.setLayoutManager(newLayoutManager);
                        if (tagList.getAdapter() == null) {
                            SearchItemAdapter adapter = new SearchItemAdapter(activity, item.getTxnButtonDataList(), true);
                            tagList.setAdapter(adapter);
                        }
                    } else {
                        SearchItemAdapter adapter = new SearchItemAdapter(activity, item.getTxnButtonDataList(), true);
                        tagList.setAdapter(adapter);
                    }

                } else if (item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() == 1) {
                    tagList.setVisibility(View.GONE);
                    adContainer.setVisibility(View.VISIBLE);

                    // Only the first entry is used, for its label here and for its action on
                    // click.
                    adButtonView.setText(item.getTxnButtonDataList().get(0).getTxnBtnTxt());
                    try {
                        if (item.getColorCode() != null && item.getColorCode().trim().length() > 0) {

                            Drawable wrapDrawable = DrawableCompat.wrap(adContainer.getBackground());
                            // Tints the background with the item's color code, or a fixed default
                            // color when it has none; an unparseable code is caught and leaves the
                            // background as it was.
                            DrawableCompat.setTint(wrapDrawable, Color.parseColor(item.getColorCode()));
                            adContainer.setBackground(wrapDrawable);
                        } else {
                            Drawable wrapDrawable = DrawableCompat.wrap(adContainer.getBackground());
                            DrawableCompat.setTint(wrapDrawable, Color.parseColor("#f59f0a"));
                            adContainer.setBackground(wrapDrawable);
                        }
                    } catch (Exception e) {
                    }
                    adContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            HomepageHelper.handleHomeAction(activity, item.getTxnButtonDataList().get(0));

                            try {
                                // The ad event is logged only for items with dp text, and uses the
                                // item's title in the event name.
                                if (item.getDpText() != null && item.getDpText().trim().length() > 0) {
                                    AnalyticsTracker.getInstance().trackEvent("ad", "button_" + item.getTitle());
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    tagList.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                }
            } else {
                tagList.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while binding buttons hides both the list and the ad button, so the
            // row shows neither.
            tagList.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }
    }
}
