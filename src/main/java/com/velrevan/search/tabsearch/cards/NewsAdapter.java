/*
 * Binds a list of news items to RecyclerView cards and routes taps on each card to other screens
 * or to callbacks. onCreateViewHolder inflates one card layout and NewsViewHolder caches its
 * subviews. onBindViewHolder then fills the card from the item at that position: a thumbnail and
 * author photo loaded through Glide, a title, the HTML-parsed name as the description, and a gray
 * relative time. A card tap opens a full-coverage screen, the topic button opens a topic screen,
 * and the image area and share button are forwarded to the listeners given to the constructor. An
 * optional call-to-action image comes from the item's single button data or else the first entry
 * of its button list, and when neither applies, a language check decides what the link button
 * does.
 */
package com.velrevan.search.tabsearch.cards;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.model.NewsImage;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Keeps the activity, the article list and the two listeners for its whole lifetime; getItemCount
 * and binding read the caller's list directly, so changes to that list appear only after the
 * caller notifies the adapter.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<NewsItem2> articles;
    /**
     * May be null; onImageClicked checks for that before forwarding.
     */
    private ItemClickListener newsListener;
    private NewsCallback actionListener;
    /**
     * Passed to Glide's override for the thumbnail, so images are decoded to this size instead of
     * the view's measured size.
     */
    private int thumbWidth;
    private int thumbHeight;

    public NewsAdapter(Activity activity, ArrayList<NewsItem2> articles, ItemClickListener newsListener, SocialCallback socialListener, NewsCallback actionListener) {
        this.activity = activity;
        this.articles = articles;
        this.newsListener = newsListener;
        this.actionListener = actionListener;

        float dpi = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        // getDimension returns pixels, which are then multiplied by the display density and
        // truncated; at density 2.0 a 140dp dimension gives 280 and then 560, and width and height
        // come out equal.
        thumbWidth = (int) (VectorApp.getInstance().getResources().getDimension(R.dimen.dimen140dp) * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        thumbHeight = (int) (VectorApp.getInstance().getResources().getDimension(R.dimen.dimen140dp) * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position gets this same layout; attachToRoot is false because RecyclerView adds
        // the row to the parent itself.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.mobile_news_feeds_original, parent, false);
        return new NewsViewHolder(view);
    }

    private void openFullCoverage(NewsItem2 item, View view) {
        // Skips the launch when there is no activity or it is finishing, so no screen is started
        // on top of a closing one.
        if (activity != null && !activity.isFinishing()) {
            FullCoverageFragment fullCoFragment = new FullCoverageFragment();
            JSONObject jsonObject = new JSONObject();
            Bundle bundle = new Bundle();
            // The whole item travels to the full-coverage screen as a Serializable under the key
            // that screen defines; the empty JSON object is passed along unchanged.
            bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
            VectorApp.getInstance().openFragmentActivity(activity, fullCoFragment, bundle, "fullcoverage", jsonObject);
        }
    }

    /**
     * Opens a topic screen only when the item's mob value is non-blank; any exception from the
     * item or the launch is swallowed, so a bad item makes the tap do nothing.
     */
    private void openTopic(NewsItem2 item, View view) {
        try {
            if (item.getMob() != null && item.getMob().trim().length() > 0) {


                TopicFragment topicFragment = new TopicFragment();
                JSONObject jsonObject = new JSONObject();
                Bundle bundle = new Bundle();
                // The mob value is the topic key and the item name its display value; topictype is
                // fixed to news and the item's language is passed with them.
                bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                bundle.putString("topictype", "news");
                bundle.putString("lang", item.getLanguage());
                VectorApp.getInstance().openFragmentActivity(activity, topicFragment, bundle, "topicfragment", jsonObject);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Hands the listener the position plus the thumbnail view itself, not the tapped area, so the
     * receiver can work with the image view.
     */
    private void onImageClicked(int position, NewsViewHolder holder, View view) {
        if (newsListener != null)
            newsListener.onItemClick(position, holder.thumbnailView);
    }

    /**
     * Reports the item and its bind-time position to the action callback for the share button.
     */
    private void onActionClicked(NewsItem2 item, int position, View view) {
        actionListener.onItemChanged(item, position);
    }

    private void setHtmlText(NewsItem2 item, TextView textView) {

            try {
                // A space is appended before parsing; if parsing or setText throws, the view keeps
                // whatever text it held before.
                Spanned text = Html.fromHtml(item.getName() + " ");
                textView.setText(text);
            } catch (Exception e) {

            }

    }

    private void setTimeText(NewsItem2 item, TextView textView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        try {
            // createdAt is divided by 1000 before formatting, so a value of 90000 is passed as 90.
            Spanned text = PrefKeys.formatRelativeTimeHtml(item.getCreatedAt() / 1000L);
            if (text != null) {
                // The formatted result is turned back into plain text and parsed as HTML again, so
                // any spans it carried are replaced by those from the second parse.
                Spannable spannablePoint = new SpannableString(Html.fromHtml(text.toString()));

                // The whole string, from index 0 to its length, is colored gray_555.
                spannablePoint
                        .setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.gray_555)),
                                0, spannablePoint.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannablePoint);
            }

        } catch (Exception e) {
        }

        // Runs even when formatting failed or returned null; the view then stays visible with the
        // empty builder as its text.
        textView.setVisibility(View.VISIBLE);
        // Lets any clickable spans in the time text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb, TextView.BufferType.SPANNABLE);

    }

    @Override
    public int getItemViewType(int position) {
        // Uses the position as the view type, so a holder is only ever reused for the same
        // position while all types inflate one layout.
        return position;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only NewsViewHolder rows are filled; any other holder is left untouched.
        if (holder instanceof NewsViewHolder) {
            try {
                final NewsViewHolder vh = (NewsViewHolder) holder;
                final NewsItem2 item = articles.get(position);

                // Hidden up front; it is shown again only after the thumbnail has loaded for a
                // video item, so a card whose image fails keeps it hidden.
                vh.playIcon.setVisibility(View.GONE);

                // With a blank or null image URL no request is made and the thumbnail view is not
                // reset here.
                if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
                    DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(item.getImageUrl());
                    // Caches both source and resized images on disk and shows the loading card
                    // until the image arrives.
                    drawableRequestBuilder.crossFade().fitCenter().override(thumbWidth, thumbHeight).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg_img_rectangle_loading_card);
                    drawableRequestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                            // Returning false leaves Glide's default failure handling in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            try {

                                // The type check is case-insensitive, so VIDEO and Video also show
                                // the icon.
                                if (item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {
                                    vh.playIcon.setVisibility(View.VISIBLE);
                                } else {
                                    vh.playIcon.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returning false lets Glide still place the drawable into the
                            // thumbnail with the crossfade.
                            return false;
                        }
                    });
                    drawableRequestBuilder.into(vh.thumbnailView);
                }

                vh.contentLayout.setVisibility(View.VISIBLE);
                vh.titleView.setText(item.getTitle());
                try {
                    // setHtmlText catches its own exceptions, so the fallback below runs only for
                    // errors thrown outside its try block.
                    setHtmlText(item, vh.descriptionView);

                } catch (Exception e) {
                    vh.descriptionView.setText(item.getName());
                }

                // Always called, so the time view is made visible on every bind.
                setTimeText(item, vh.timeView);

                // The author photo is shown and loaded only for a non-blank dp URL; otherwise it
                // is hidden so it takes no space.
                if (item.getDp() != null && item.getDp().trim().length() > 0) {
                    vh.photoView.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder bitmapBuilder = Glide.with(VectorApp.getInstance()).load(item.getDp()).asBitmap();
                    bitmapBuilder.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    bitmapBuilder.into(vh.photoView);
                } else {
                    vh.photoView.setVisibility(View.GONE);
                }

                // The footer is hidden on every bind.
                vh.footerLayout.setVisibility(View.GONE);

                // These lambdas capture the item and position from this bind, so taps act on the
                // item bound at that moment.
                vh.contentLayout.setOnClickListener(v -> {
                    openFullCoverage(item, v);
                });

                vh.topicButton.setOnClickListener(v -> {
                    openTopic(item, v);
                });

                vh.imageClickArea.setOnClickListener(v -> {
                    onImageClicked(position, vh, v);

                });

                vh.shareButton.setOnClickListener(v -> {
                    onActionClicked(item, position, v);
                });

                try {
                    // First choice for the call-to-action: the single button data counts when its
                    // active flag is present and not "0" and it has a non-blank image URL.
                    if (item.getTxnButtonData() != null && item.getTxnButtonData().getIsActive() != null &&
                            !item.getTxnButtonData().getIsActive().equals("0") &&
                            item.getTxnButtonData().getImgUrl() != null &&
                            item.getTxnButtonData().getImgUrl().trim().length() > 0) {
                        // When an image is present it replaces the media layout.
                        vh.mediaLayout.setVisibility(View.GONE);
                        vh.mediaImageView.setVisibility(View.VISIBLE);
                        BitmapRequestBuilder bitmapBuilder = Glide.with(VectorApp.getInstance()).load(item.getTxnButtonData().getImgUrl()).asBitmap();
                        bitmapBuilder.fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL);
                        bitmapBuilder.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                                try {
                                    // The link button's click handler is set only when the button
                                    // image has loaded; if it fails, no handler is set in this
                                    // branch.
                                    vh.linkButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            PrefKeys.handleHomeAction(activity, item.getTxnButtonData());
                                        }
                                    });
                                } catch (Exception e) {

                                }
                                return false;
                            }
                        });
                        bitmapBuilder.into(vh.mediaImageView);
                    } else {
                        // Second choice: the same active and image checks applied to the first
                        // entry of the button list; an empty or null list skips to the language
                        // fallback.
                        if (item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() > 0 && item.getTxnButtonDataList().get(0).getIsActive() != null &&
                                !item.getTxnButtonDataList().get(0).getIsActive().equals("0") &&
                                item.getTxnButtonDataList().get(0).getImgUrl() != null &&
                                item.getTxnButtonDataList().get(0).getImgUrl().trim().length() > 0) {
                            vh.mediaLayout.setVisibility(View.GONE);
                            vh.mediaImageView.setVisibility(View.VISIBLE);
                            BitmapRequestBuilder bitmapBuilder = Glide.with(VectorApp.getInstance()).load(item.getTxnButtonDataList().get(0).getImgUrl()).asBitmap();
                            bitmapBuilder.fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL);
                            bitmapBuilder.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                                    try {
                                        vh.linkButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The list entry is cast to NewsImage before being
                                                // passed to handleHomeAction.
                                                PrefKeys.handleHomeAction(activity, (NewsImage) item.getTxnButtonDataList().get(0));
                                            }
                                        });
                                    } catch (Exception e) {

                                    }
                                    return false;
                                }
                            });
                            bitmapBuilder.into(vh.mediaImageView);
                        } else {
                            // Both preferences default to en when unset, so a user who never chose
                            // a language takes this branch.
                            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en") &&
                                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en").equals("en")) {

                                vh.mediaLayout.setVisibility(View.GONE);

                                // The button stays hidden but receives a handler that opens full
                                // coverage with listen set to true.
                                vh.linkButton.setVisibility(View.GONE);
                                vh.linkButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        FullCoverageFragment fullCoFragment = new FullCoverageFragment();
                                        JSONObject jsonObject = new JSONObject();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
                                        bundle.putBoolean("listen", true);
                                        VectorApp.getInstance().openFragmentActivity(activity, fullCoFragment, bundle, "fullcoverage", jsonObject);
                                    }
                                });
                            }
                            else{
                                // For any other language the link button is hidden and its handler
                                // cleared.
                                vh.mediaLayout.setVisibility(View.GONE);
                                vh.linkButton.setVisibility(View.GONE);
                                vh.linkButton.setOnClickListener(null);
                            }
                            // Both fallback branches hide the button image.
                            vh.mediaImageView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                        // Repeats the language fallback when any step of the call-to-action setup
                        // throws, so the button ends up hidden and configured the same way as when
                        // no button data applies.
                        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en") &&
                            SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en").equals("en")) {
                        vh.mediaLayout.setVisibility(View.GONE);
                        vh.linkButton.setVisibility(View.GONE);
                            vh.linkButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    FullCoverageFragment fullCoFragment = new FullCoverageFragment();
                                    JSONObject jsonObject = new JSONObject();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);
                                    bundle.putBoolean("listen", true);
                                    VectorApp.getInstance().openFragmentActivity(activity, fullCoFragment, bundle, "fullcoverage", jsonObject);
                                }
                            });
                    }
                    else{

                        vh.mediaLayout.setVisibility(View.GONE);
                        vh.linkButton.setVisibility(View.GONE);
                        vh.linkButton.setOnClickListener(null);
                    }
                    vh.mediaImageView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // a failed bind leaves the row as it is
            }
        }

    }

    /**
     * Looks up the card's subviews by id once, when the row is inflated, so binding does not
     * search the view tree again.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView playIcon;

        private ImageView thumbnailView;
        private TextView titleView;
        private TextView descriptionView;
        private RelativeLayout imageClickArea;

        private LinearLayout footerLayout;

        private ImageView photoView;
        private LinearLayout topicButton;
        private TextView timeView;

        private AppCompatImageView contentLayout;
        private AppCompatImageView shareButton;
        private LinearLayout linkButton;
        private AppCompatImageView mediaLayout;
        private ImageView mediaImageView;

        public NewsViewHolder(View itemView) {
            super(itemView);

            playIcon = itemView.findViewById(R.id.play_icon);

            thumbnailView = itemView.findViewById(R.id.card_story_thumbnail);
            titleView = itemView.findViewById(R.id.card_story_title);
            descriptionView = itemView.findViewById(R.id.card_story_description);
            TextView clickAction = itemView.findViewById(R.id.clickaction);
            imageClickArea = itemView.findViewById(R.id.card_story_clickimage);

            footerLayout = itemView.findViewById(R.id.card_footer);

            photoView = itemView.findViewById(R.id.author_photo);
            topicButton = itemView.findViewById(R.id.card_action_topic);
            timeView = itemView.findViewById(R.id.card_story_time);

            contentLayout = itemView.findViewById(R.id.card_story_content);
            shareButton = itemView.findViewById(R.id.card_action_share);
            linkButton = itemView.findViewById(R.id.card_action_link);
            mediaLayout = itemView.findViewById(R.id.card_call_action);
            mediaImageView = itemView.findViewById(R.id.media_image);
        }
    }


}
