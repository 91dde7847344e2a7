/*
 * Binds a list of news items, with an optional footer row after the last item that shows either a
 * progress indicator or a retry control. Each news row loads a thumbnail and a topic image with
 * Glide, colours its title by the item's new flag and shows the relative posting time. Taps go to
 * the listeners passed to the constructor, or open full-coverage and topic screens through
 * VectorApp. The hasFooter and loading flags are set from outside, and getItemCount,
 * getItemViewType and the footer bind all read them.
 */
package com.velrevan.search.movieresultpage.tabs;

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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept by reference, so items the caller adds or removes show up at the
     * next layout.
     */
    private ArrayList<NewsItem2> items;
    /**
     * When true, one extra row after the last news item is the footer.
     */
    private boolean hasFooter=false;
    /**
     * Decides how the footer looks: true shows the progress layout, false shows the retry layout.
     */
    private boolean loading = true;
    /**
     * View-type codes: 0 for news rows and 1 for the footer.
     */
    private int footerViewType = 1;
    private int newsViewType = 0;
    /**
     * Used to open the full-coverage and topic screens, as the context for colours, and by the
     * share flow.
     */
    private Activity activity;
    /**
     * The footer's retry tap calls refreshList on this fragment when it is non-null.
     */
    private MovieTopStoriesFragment header;
    /**
     * Receives taps on a row's content area, together with the position and the thumbnail view.
     */
    private ItemClickListener clickListener;
    /**
     * Told about bookmark taps through onItemChanged.
     */
    private NewsCallback actionListener;
    /**
     * Passed on to the share flow when a row is shared.
     */
    private SocialCallback shareListener;
    private int cornerRadius;

    public NewsAdapter(ArrayList<NewsItem2> items, FragmentActivity activity, ItemClickListener clickListener,
                       NewsCallback actionListener,SocialCallback shareListener){
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
        this.actionListener = actionListener;
        this.shareListener = shareListener;
        // Corner radius in pixels for the thumbnail transform: 10 dp scaled by screen density, so
        // a density of 2.5 gives 25.
        cornerRadius = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 10);
    }

    /**
     * Inner class that looks up the footer's status text, retry layout and progress layout once.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView statusText;
        private RelativeLayout retryLayout;
        private RelativeLayout progressLayout;
        public FooterViewHolder(View itemView) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(R.id.status);
            retryLayout = (RelativeLayout) itemView.findViewById(R.id.retry_layout);
            progressLayout = (RelativeLayout) itemView.findViewById(R.id.progress_layout);
        }
    }

    /**
     * Looks up each view of a news row once, so a rebind of a recycled holder reuses them.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView thumbnailImage;
        private LinearLayout shareContainer;
        private RelativeLayout contentLayout;
        private AppCompatImageView videoIcon;
        private LinearLayout listenContainer;
        private AppCompatImageView detailButton;
        private ImageView topicImage;
        private AppCompatImageView bookmarkButton;
        private TextView descriptionText;
        private TextView timeText;

        public NewsViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.ln_title_text);
            TextView extractText = (TextView) itemView.findViewById(R.id.snc_text_one);
            thumbnailImage = (ImageView) itemView.findViewById(R.id.ln_thumbnail_image);
            shareContainer = (LinearLayout) itemView.findViewById(R.id.share_container);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.snc_layout_one);
            videoIcon = (AppCompatImageView) itemView.findViewById(R.id.ln_video_icon);
            listenContainer = (LinearLayout) itemView.findViewById(R.id.listen_container);
            detailButton = (AppCompatImageView) itemView.findViewById(R.id.detail_button);
            topicImage = (ImageView) itemView.findViewById(R.id.topic_img);
            bookmarkButton = (AppCompatImageView) itemView.findViewById(R.id.bookmark_button);
            descriptionText = (TextView) itemView.findViewById(R.id.ln_descreption);
            timeText = (TextView) itemView.findViewById(R.id.ln_time_text);
        }
    }

    /**
     * Does nothing while the activity is null or finishing. Otherwise it opens full coverage for
     * the item at position, passing the item as a serializable model.
     */
    private void openFullCoverage(int position, View v){
        if(activity!=null && !(activity.isFinishing())){
            FullCoverageFragment fragment = new FullCoverageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, items.get(position));

            VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "fullcoverage", new JSONObject());
        }
    }
    /**
     * Passes the bookmarked item and its position to the action listener.
     */
    private void onActionClick(int position, View v) {
        actionListener.onItemChanged(items.get(position), position);
    }



    /**
     * Divides createdAt by 1000 before formatting, so 90000 becomes 90.
     */
    private void bindTimeAgo(NewsItem2 item, TextView timeTextView) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        try {
            Spanned text = HomepageHelper.formatRelativeTimeHtml(item.getCreatedAt() / 1000L);
            if (text != null) {
                // The formatted text is turned back into a string and parsed as HTML again, then
                // coloured black_87 over its full length.
                Spannable spanableText = new SpannableString(Html.fromHtml(text.toString()));
                spanableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,
                        R.color.black_87)), 0, spanableText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spanBuilder.append(spanableText);
            }
        }catch (Exception ignored){}

        // The time view is always made visible, even when its text is empty.
        timeTextView.setVisibility(View.VISIBLE);
        // LinkMovementMethod lets any link spans in the time text respond to taps.
        timeTextView.setMovementMethod(LinkMovementMethod.getInstance());
        timeTextView.setText(spanBuilder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public int getItemCount() {
        // The footer adds one row only while hasFooter is true, so 10 items give 11 rows.
        if(hasFooter)
            return items.size()+1;
        else
            return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Any position at or past the item count is the footer; with 10 items, position 10 is
            // the footer.
            if (hasFooter && position >= items.size()) {
                return footerViewType;
            } else{
                return newsViewType;
            }
        }catch (Exception npe){}
        // Reached only when the check throws; -1 matches neither view type.
        return -1;
    }
    /**
     * Neither setter notifies the RecyclerView, so the new value takes effect at the next count
     * query or bind.
     */
    public void setHasFooter(boolean flag){
        hasFooter = flag;
    }
    public void setLoading(boolean state){
        loading = state;
    }

    /**
     * The position passed here is captured by the click listeners below, and they read items at
     * that index when tapped.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsViewHolder){
            final NewsViewHolder newsHolder = (NewsViewHolder) holder;
            // The first non-blank source wins, in this order: thumbnail, imgUrl, thumb, imageUrl.
            // If all are blank, the image view is cleared so a recycled holder drops the old
            // image.
            if(items.get(position).getThumbnail()!=null && items.get(position).getThumbnail().trim().length()>0){
                // Sources from this branch and the next two are cropped, show a placeholder while
                // loading, and are rounded by CircleTransform with cornerRadius.
                DrawableRequestBuilder<String> imgs = Glide.with(VectorApp.getInstance())
                        .load(items.get(position).getThumbnail());
                imgs.centerCrop();
                imgs.placeholder(R.drawable.ic_profile_default);
                imgs.transform(new CircleTransform(this.activity, cornerRadius, 0));
                // Both callbacks return false, so Glide still handles failures and sets the loaded
                // image itself.
                imgs.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                imgs.into(newsHolder.thumbnailImage);
            }
            else if(items.get(position).getImgUrl()!=null && items.get(position).getImgUrl().trim().length()>0){
                DrawableRequestBuilder<String> imgs = Glide.with(VectorApp.getInstance())
                        .load(items.get(position).getImgUrl());
                imgs.centerCrop();
                imgs.placeholder(R.drawable.ic_profile_default);
                imgs.transform(new CircleTransform(this.activity, cornerRadius, 0));
                imgs.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                imgs.into(newsHolder.thumbnailImage);
            }
            else if(items.get(position).getThumb()!=null && items.get(position).getThumb().trim().length()>0){
                DrawableRequestBuilder<String> imgs = Glide.with(VectorApp.getInstance())
                        .load(items.get(position).getThumb());
                imgs.centerCrop();
                imgs.placeholder(R.drawable.ic_profile_default);
                imgs.transform(new CircleTransform(this.activity, cornerRadius, 0));
                imgs.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                imgs.into(newsHolder.thumbnailImage);
            }
            else if(items.get(position).getImageUrl()!=null && items.get(position).getImageUrl().trim().length()>0){
                // The last fallback, imageUrl, is cropped and given a placeholder but not passed
                // through CircleTransform.
                DrawableRequestBuilder<String> imgs = Glide.with(VectorApp.getInstance())
                        .load(items.get(position).getImageUrl());
                imgs.centerCrop();
                imgs.placeholder(R.drawable.ic_profile_default);
                imgs.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                imgs.into(newsHolder.thumbnailImage);
            }
            else{
                // Cancels any pending load for this view, so an earlier request cannot fill it
                // later.
                Glide.clear(newsHolder.thumbnailImage);
                newsHolder.thumbnailImage.setImageDrawable(null);
            }
            // A null or blank type becomes empty, so the video checks below never see null.
            String type="";
            if(items.get(position).getType()!=null && items.get(position).getType().trim().length()>0)
                type = items.get(position).getType();
            // The video icon is shown for video items and hidden for all others.
            if(type.equalsIgnoreCase("video"))
                newsHolder.videoIcon.setVisibility(View.VISIBLE);
            else
                newsHolder.videoIcon.setVisibility(View.GONE);

                // The title is set first; its colour follows from the new flag.
                newsHolder.titleText.setText(items.get(position).getTitle());
            // An item whose new flag is "1" gets a brand-blue title, and every other item gets
            // black_38.
            if(items.get(position).getNewFlag().equals("1")){
                newsHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.brand_blue_alt));
            }else{
                newsHolder.titleText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_38));
            }

            // A tap anywhere in the content area goes to clickListener only when one was given.
            newsHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null)
                        clickListener.onItemClick(position, newsHolder.thumbnailImage);
                }
            });

            // The share row is hidden, but its listener is still set. The listener shares only
            // when the item has a non-blank share URL.
            newsHolder.shareContainer.setVisibility(View.GONE);
            newsHolder.shareContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(items.get(position).getShareUrl()!=null && items.get(position).getShareUrl().trim().length()>0){
                        // Item fields are packed into a CommentModel through its setters: the
                        // record id as author name, the name as text, the description as title,
                        // the type as location, the title as date, imageUrl as author image and dp
                        // as status.
                        CommentModel commentModel = new CommentModel();
                        commentModel.setAuthorName(String.valueOf(items.get(position).getRecordId()));
                        commentModel.setText(items.get(position).getName());
                        commentModel.setTitle(items.get(position).getDescription());
                        commentModel.setLocation(items.get(position).getType());
                        commentModel.setDate(items.get(position).getTitle());
                        commentModel.setAuthorImage(items.get(position).getImageUrl());
                        commentModel.setStatus(items.get(position).getDp());
                        SocialCardBinder.getInstance().shareWithDefaultAppOrder(activity, items.get(position).getShareUrl(), items.get(position).getShareText(),String.valueOf(items.get(position).getRecordId()),"news",shareListener,items.get(position).getSharedByMe().intValue(),commentModel);
                    }
                }
            });
            // The detail button opens full coverage for this row's item.
            newsHolder.detailButton.setOnClickListener(v-> openFullCoverage(position, v));
            // A non-blank dp shows the topic image and loads it as a bitmap; otherwise the view is
            // hidden.
            if(items.get(position).getDp()!=null && items.get(position).getDp().trim().length()>0) {
                newsHolder.topicImage.setVisibility(View.VISIBLE);
                BitmapRequestBuilder<String, Bitmap> baseItemImage = Glide.with(VectorApp.getInstance())
                        .load(items.get(position).getDp()).asBitmap();
                // Returning false from both callbacks leaves failure handling and setting the
                // image to Glide.
                baseItemImage.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                baseItemImage.into(newsHolder.topicImage);
            }else{
                newsHolder.topicImage.setVisibility(View.GONE);
            }

            // The listener is set even when the topic image is hidden.
            newsHolder.topicImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception while the topic screen is being opened is swallowed, so the
                    // tap then does nothing.
                    try{
                        TopicFragment fragment = new TopicFragment();
                        Bundle bundle = new Bundle();
                        // The topic screen gets the item's mob value under the hash key and its
                        // name under the value key, with the topic type "news" and the item's
                        // language.
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, items.get(position).getMob());
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, items.get(position).getName());
                        bundle.putString("topictype", "news");
                        bundle.putString("lang", items.get(position).getLanguage());

                        VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "topicfragment", new JSONObject());
                    } catch(Exception e) {

                    }
                }
            });

            // A trailing space is appended before the name is parsed as HTML, and a parsing
            // failure is only logged.
            try{ newsHolder.descriptionText.setText(Html.fromHtml(items.get(position).getName() + " ")); } catch(Exception e) { e.printStackTrace(); }

            // Every bind rewrites the time view, so a recycled row never keeps another item's
            // time.
            bindTimeAgo(items.get(position), newsHolder.timeText);


            // The bookmark button reports this position through onActionClick.
            newsHolder.bookmarkButton.setOnClickListener(v-> onActionClick(position, v));

            // Both the user language and the social news language must be "en"; each one counts as
            // "en" when unset.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en") &&
                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en").equals("en")) {
                // Either branch hides the listen container.
                if(type.equalsIgnoreCase("video"))
                    newsHolder.listenContainer.setVisibility(View.GONE);
                else
                    newsHolder.listenContainer.setVisibility(View.GONE);

                // A tap opens full coverage for this item with the listen flag set to true.
                newsHolder.listenContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FullCoverageFragment fragment = new FullCoverageFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, items.get(position));
                        bundle.putBoolean("listen", true);

                        VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "fullcoverage", new JSONObject());
                    }
                });
            } else {
                // Outside English the container is hidden and its listener removed, so a recycled
                // row keeps no earlier handler.
                newsHolder.listenContainer.setVisibility(View.GONE);
                newsHolder.listenContainer.setOnClickListener(null);
            }
        }else if(holder instanceof FooterViewHolder){
            FooterViewHolder footer = (FooterViewHolder) holder;
            // While loading, the progress layout shows and the status text ignores taps. Otherwise
            // the retry layout shows, and a tap on the status text asks the header fragment to
            // refresh.
            if(loading){
                footer.progressLayout.setVisibility(View.VISIBLE);
                footer.retryLayout.setVisibility(View.GONE);
                footer.statusText.setOnClickListener(null);
            }
            else{
                footer.progressLayout.setVisibility(View.GONE);
                footer.retryLayout.setVisibility(View.VISIBLE);
                footer.statusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(header!=null)
                            header.refreshList();
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // News rows inflate social_news and the footer inflates footer, both with the application
        // context.
        if(viewType == newsViewType){
            View v1 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.social_news,parent , false);
            return new NewsViewHolder(v1);
        }else if(viewType == footerViewType){
            View v1 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.footer,parent , false);
            return new FooterViewHolder(v1);
        }
        return null;
    }
}
