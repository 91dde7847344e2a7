/*
 * Binds one news item into a feed row. The constructor looks up the row's views once. bind then
 * fills them from a NewsItem2 and wires click handlers for full coverage, topic, item, interest
 * and share actions. setSpannableText builds the topic label text during bind, and
 * updateHintVisibility decides whether the animated hint shows. Click handlers capture the item,
 * position and callbacks passed to bind, so a recycled holder must be bound again before it acts
 * on its new item. Subclasses reuse the public view fields, for example to resize text.
 */
package com.velrevan.search.newsfeed;

import android.text.Spanned;
import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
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
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialconatctdatabse.SocialNewsDataBase;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageButton;

/**
 * Abstract only so that concrete row types extend it; it declares no abstract methods.
 */
public abstract class BaseNewsViewHolder extends RecyclerView.ViewHolder{
    public ImageView image;
    public TextView sourceName;
    public TextView headline;
    public ImageView topicIcon;
    public TextView topicLabel;
    public AppCompatImageView detailButton;
    public AppCompatImageView interestButton;
    public AppCompatImageView shareButton;
    public TextView dateLabel;
    public LinearLayout actionsContainer;
    public GifImageButton hintButton;
    public RelativeLayout container;

    /**
     * Looks up each view by id in the inflated row. An id absent from the layout leaves its field
     * null, and bind's calls on that field then fall into bind's catch.
     */
    public BaseNewsViewHolder(@NonNull View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.news_image);
        sourceName = (TextView) itemView.findViewById(R.id.news_source);
        headline = (TextView) itemView.findViewById(R.id.newsHeadline);
        actionsContainer = (LinearLayout) itemView.findViewById(R.id.actions_container);
        ImageView bottomImage = (ImageView) itemView.findViewById(R.id.bottom_template_image_id);
        topicIcon = (ImageView) itemView.findViewById(R.id.newsTopicIcon);
        topicLabel = (TextView) itemView.findViewById(R.id.newsTopicLabel);
        detailButton = (AppCompatImageView) itemView.findViewById(R.id.button_detail);
        interestButton = (AppCompatImageView) itemView.findViewById(R.id.button_interest);
        shareButton = (AppCompatImageView) itemView.findViewById(R.id.buttonshareview);
        ImageView trace = (ImageView) itemView.findViewById(R.id.trace);
        RelativeLayout overlay = (RelativeLayout)itemView.findViewById(R.id.listingOverlay);
        dateLabel=(TextView)itemView.findViewById(R.id.date_label);
        hintButton=(GifImageButton)itemView.findViewById(R.id.hint_gif_image);
        container=itemView.findViewById(R.id.news_container);
    }

    /**
     * Writes the item name into the label, followed by " • " and the display category when that is
     * non-null; for name Sports and category Cricket the label shows "Sports • Cricket". The
     * relative time is computed only as a gate: if it comes back null or formatting throws, the
     * builder stays empty and the label is shown blank.
     */
    private void setSpannableText(NewsItem2 newsItem,TextView textView) {

        Spanned newsTime= null;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            // createdAt is divided by 1000 before formatting, so a value of 5000 is passed as 5.
            newsTime = HomepageHelper.formatRelativeTimeHtml(newsItem.getCreatedAt()/1000L);

            if (newsTime!=null){
                builder.append(newsItem.getName());

                if (newsItem.getDispCat()!=null)
                    builder.append(" "+"\u2022"+ " " +newsItem.getDispCat());


            }

        } catch (Exception e) {


        }

         // The label is made visible and given LinkMovementMethod whatever happened above, so
         // links inside the spanned text can be tapped.
         textView.setVisibility(View.VISIBLE);
         textView.setMovementMethod(LinkMovementMethod.getInstance());
         textView.setText(builder, TextView.BufferType.SPANNABLE);
    }



     /**
      * Fills the row from newsItem and sets every click handler; position is the value at bind
      * time and is what the item, interest and hint logic use. Everything runs inside one try, so
      * an exception stops binding at that step and leaves the remaining views and handlers as an
      * earlier bind left them.
      */
     public void bind(NewsItem2 newsItem, Activity activity, int position, NewsCallback listener, ItemClickListener itemClickListener,
              SocialCallback bottomSheetDialogDismiss, RecyclerView newsRV) {
        try {
            String POS="pos "+ position;

            // Starts the image load at high priority, showing the placeholder drawable until it
            // completes.
            ImageLoader.getInstance().loadImage(image, newsItem.getImageUrl(),0,0,ImageLoader.DEFAULT_MODE,R.drawable.placeholder, Priority.HIGH);

            // Opens full coverage only while the activity is present and not finishing. Each
            // analytics step has its own try, so a failure in recording the read or posting the
            // action does not prevent navigation or the later event.
            detailButton.setOnClickListener(view -> {
                if (activity!=null && !activity.isFinishing()) {
                    VectorApp.getInstance().clearNewStateFlag(true);

                    try {
                        SocialNewsDataBase socialDataBase = new SocialNewsDataBase();
                        socialDataBase.setNewsrevid(String.valueOf(newsItem.getRecordId()));
                        AnalyticsTracker.getInstance().saveNewsRecord(activity, socialDataBase);
                    } catch (Exception e) {
                    }
                    FullCoverageFragment profileFragment = new FullCoverageFragment();
                    Bundle bundle = new Bundle();
                    // The whole item travels to FullCoverageFragment as a Serializable under its
                    // key.
                    bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsItem);
                    VectorApp.getInstance().openFragmentActivity(activity, profileFragment,
                            bundle, "fullcoverage", new JSONObject());

                    try {
                        AnalyticsTracker.with(activity).postAction(String.valueOf(newsItem.getRecordId()),
                                null, "addinterestlist$"+newsItem.getRecordId(), AnalyticsTracker.DEFAULT_ACTION);

                    } catch (Exception e) {
                    }
                    try {
                        AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.EVENT_COVERAGE, "Coverage");
                    } catch (Exception e) {
                    }
                }
            });
            headline.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.textPrimary));
            sourceName.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.accent_blue));
            sourceName.setText(newsItem.getDescription());
            headline.setText(newsItem.getTitle());

            setSpannableText(newsItem,topicLabel);

            // The icon and the label below open the same TopicFragment with the same arguments:
            // mob as the hash key, name as the value key, and topictype news.
            topicIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        TopicFragment tagFragment = new TopicFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, newsItem.getMob());
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, newsItem.getName());
                        bundle.putString("topictype", "news");

                        try
                        {
                            // lang is added only for a non-blank language, so a value of "  "
                            // trims to length 0 and the key is left out.
                            if(newsItem.getLanguage()!=null &&  newsItem.getLanguage().trim().length()>0)
                                bundle.putString("lang",  newsItem.getLanguage());
                        }
                        catch(Exception e){}


                        VectorApp.getInstance().openFragmentActivity(activity, tagFragment,
                                bundle, "topicfragment", new JSONObject());

                    } catch (Exception e) {
                    }
                }
            });




            // Same navigation as the icon, so either tap target reaches the topic page.
            topicLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        TopicFragment tagFragment = new TopicFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, newsItem.getMob());
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, newsItem.getName());
                        bundle.putString("topictype", "news");

                        try
                        {
                            if(newsItem.getLanguage()!=null && newsItem.getLanguage().trim().length()>0)
                                bundle.putString("lang", newsItem.getLanguage());
                        }
                        catch(Exception e){}

                        VectorApp.getInstance().openFragmentActivity(activity, tagFragment,
                                bundle, "topicfragment", new JSONObject());

                    } catch (Exception e) {
                    }


                }
            });



            // Tapping the actions area reports the bound position and the image view to the item
            // listener, if one was given.
            actionsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, image);
                    }
                }
            });

            // Interest toggling is delegated to the feed callback with the item and its bound
            // position.
            interestButton.setOnClickListener(view ->
                    listener.onItemChanged(newsItem, position));


            // Shares through the currently resumed activity rather than the one passed to bind.
            // The news fields are repacked into a CommentModel for the share binder: record id as
            // author name, name as text, description as title, type as location, title as date,
            // image URL as author image and dp as status.
            shareButton.setOnClickListener(view -> {
                CommentModel commentModel = new CommentModel();
                commentModel.setAuthorName(String.valueOf(newsItem.getRecordId()));
                commentModel.setText(newsItem.getName());
                commentModel.setTitle(newsItem.getDescription());
                commentModel.setLocation(newsItem.getType());
                commentModel.setDate(newsItem.getTitle());
                commentModel.setAuthorImage(newsItem.getImageUrl());
                commentModel.setStatus(newsItem.getDp());
                SocialCardBinder.getInstance().shareWithDefaultAppOrder(VectorApp.getInstance().getResumedActivity(),
                        newsItem.getShareUrl(), newsItem.getShareText(), String.valueOf(newsItem.getRecordId()),
                        "news", bottomSheetDialogDismiss, newsItem.getSharedByMe().intValue(), commentModel);
                try {
                    AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.EVENT_SHARE, "HeaderShare");
                } catch (Exception e) {}
            });
            // Hint visibility is recomputed on every bind, so a recycled row at a new position
            // shows or hides the hint to match that position.
            updateHintVisibility(position);
        } catch (Exception e) {


        }
     }

     /**
      * Shows the hint only on the first row and only until the briefFirstOpenedTimeKey preference
      * is true. With the preference unset it reads as false, so position 0 shows the hint.
      * Position 3, or position 0 after the flag is set, hides it with GONE.
      */
     public void updateHintVisibility(int pos)
     {
         String postos="called"+ pos;
         if(pos==0) {
             if(SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), SharedPrefs.briefFirstOpenedTimeKey,false))
                 hintButton.setVisibility(View.GONE);
             else
                 hintButton.setVisibility(View.VISIBLE);
         }
         else
             hintButton.setVisibility(View.GONE);
     }

}
