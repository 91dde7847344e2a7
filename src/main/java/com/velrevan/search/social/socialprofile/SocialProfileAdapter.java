/*
 * Drives a RecyclerView that shows a social feed: one leading row at adapter position 0, one row
 * per FeedItem, and an optional trailing retry row. getItemViewType reads each FeedItem's header
 * kind, user type, category id, media type and provider to pick a numeric view type.
 * onCreateViewHolder maps that number to a layout and holder class, and onBindViewHolder
 * dispatches on the holder's class to a bind method. Every bind method has the same shape: a
 * locked item shows only an overlay that reports its feed index to the TabPageCallback
 * (onTabSelected), while an unlocked item is filled in through ShareManager. Adapter positions
 * are one ahead of feed indices, so every item lookup subtracts one.
 */
package com.velrevan.search.social.socialprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.listeners.ClickListener;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity;
import com.velrevan.search.newvoice.AppLogger;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.ResultViewHolder;
import com.velrevan.search.social.HeaderCardHolder;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.social.SocialFeedViewHolder;
import com.velrevan.search.social.SocialResultViewHolder;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.SocialImageViewHolder;
import com.velrevan.search.social.VideoPlayerControls;
import com.velrevan.search.social.MapCardHolder;
import com.velrevan.search.social.SocialVideoHolder;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.social.TextureVideoViewHolder;
import com.velrevan.search.social.YoutubeViewHolder;
import com.velrevan.search.social.SocialVideoHolder2;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import com.velrevan.search.tabsearch.feed.TabPageCallback;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements ItemProvider and ClickListener, and passes itself as this to ShareManager and some
 * holders so they can look items up by index. The items list is held by reference and never
 * resized here, so whoever changes it must also notify this adapter.
 */
public class SocialProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider, ClickListener, SearchCallback {

    /**
     * Host activity. It is passed to every ShareManager call, and it starts the product detail
     * screen, the catalogue fragment and link opens. The company and detail landing-tab clicks
     * instead look up the foreground activity when the click happens.
     */
    private Activity activity;
    /**
     * Receives the feed index when a locked row's click target is tapped. Receives retry() when
     * the retry text on the offline footer is tapped.
     */
    private TabPageCallback feedCallback;
    /**
     * Feed rows in display order. Feed index i is shown at adapter position i + 1, because
     * position 0 is the leading row.
     */
    private List<FeedItem> items;
    /**
     * Holds the first FeedItem bound for each header id, kept in first-bind order.
     * onBindViewHolder only adds when the key is absent, so a later item with the same header id
     * never replaces an earlier one.
     */
    private LinkedHashMap<String,FeedItem> postsById = new LinkedHashMap<>();

    /**
     * Display width in pixels, read once here and never updated afterwards. It is passed to the
     * ShareManager calls that lay out meta, body, media, embed and details content.
     */
    private int screenWidth;

    /**
     * When true, getItemCount adds one trailing row at position items.size() + 1. getItemViewType
     * gives that row type 6, which is bound as a RetryViewHolder.
     */
    private boolean footerEnabled=false;
    /**
     * Chooses what the retry row shows: true shows the loading layout, false shows the error
     * layout with a working retry action. It is set by the constructor and isConnected(boolean).
     */
    private boolean connected = true;
    /**
     * This listener, socialActionHandler and adDisplayHandler are passed unchanged into every
     * ShareManager bind call, so all row types share the same click and action handling.
     */
    private SocialActionListener2 socialClickListener;
    private SocialActionListener socialActionHandler;
    /**
     * Also given to setupActions on text and embed holders, and to startPlayback when a YouTube
     * row attaches.
     */
    private VideoPlayerControls adDisplayHandler;

    /**
     * Stores the feed list by reference, the listeners used during binding and the feed callback,
     * then caches the screen width for later bind calls.
     */
    public SocialProfileAdapter(List<FeedItem> feed,
        LinkedHashMap<String,FeedItem> postsById, Activity activity, ResultCallback2 callback, boolean isConnected,
        SocialActionListener2 socialClickListener,
        SocialActionListener socialActionHandler,
        VideoPlayerControls adDisplayHandler,
        TabPageCallback feedCallback) {
        this.items = feed;
        this.activity = activity;

        LayoutInflater.from(activity);
        this.socialClickListener = socialClickListener;
        this.socialActionHandler = socialActionHandler;
        this.adDisplayHandler = adDisplayHandler;
        this.feedCallback = feedCallback;
        this.connected = isConnected;
        // Reads the application's resources rather than the activity's, so the width comes from
        // the app-wide display metrics.
        screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;

        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;

         long timeStart = System.currentTimeMillis();


    }

    /**
     * Binds view type 0 rows. Both branches set lockedView and contentView visibility because
     * holders are recycled: a holder last used for a locked item would otherwise keep showing its
     * overlay. position here is the feed index, not the adapter position.
     */
    private void bindPostHolder(SocialResultViewHolder holder, JSONObject data, final int position, String name, final View.OnClickListener listener, FeedItem data1, String ncatid) {

        // While locked, only the click target is wired. None of the ShareManager content calls
        // run, so the hidden content view keeps whatever an earlier item left in it.
        if(data1.isLocked())
        {
            holder.lockedView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedCallback.onTabSelected(position);
                }
            });
        }
        else
        {
            holder.lockedView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);

            // mediaView is forced visible and footerView hidden on every unlocked bind, so a
            // recycled holder does not keep another item's state.
            holder.mediaView.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.GONE);

            // Header, action bar and share button are filled in that order. The header and actions
            // calls also receive this adapter.
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity,holder, data1, position, socialClickListener, socialActionHandler, data, adDisplayHandler, false,this);
            // The integer after the false flag differs per binder (0 here, 11 for text posts, 1
            // for image posts, 2 for galleries, 4 for carousels, 10 for banners). Apart from the
            // holder and the name argument, it is the only difference between these bindActions
            // calls.
            SocialCardBinder.getInstance().bindPostView(activity,holder, data1, position, socialClickListener, socialActionHandler, data,name, adDisplayHandler, false,0,this);
            // Only this binder calls bindShareButton. It receives the detail listener and, as
            // ncatid, the item's doc id that onBindViewHolder passes in.
            SocialCardBinder.getInstance().bindItemView(activity,holder, data1, position, socialClickListener, socialActionHandler, data,name,ncatid,listener, adDisplayHandler);

        }
    }

    /**
     * Binds view type 11 rows, which getItemViewType picks for POST items in category 0 that have
     * no doc id. Apart from the actions constant, it differs from bindPostHolder by showing a call
     * button where the share button would be.
     */
    private void bindTextPostHolder(SocialImageViewHolder holder, JSONObject data, final int position, String name, final View.OnClickListener listener, FeedItem data1, String ncatid) {

        if(data1.isLocked())
        {
            holder.lockedView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedCallback.onTabSelected(position);
                }
            });
        }
        else
        {
            holder.lockedView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.GONE);

            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity,holder, data1, position, socialClickListener, socialActionHandler, data, adDisplayHandler, false,this);
          SocialCardBinder.getInstance().bindPostView(activity,holder, data1, position, socialClickListener, socialActionHandler, data,name, adDisplayHandler, false,11,this);
            // bindCallButton gets neither the listener nor ncatid, only the item, JSON and name.
            SocialCardBinder.getInstance().bindVideoThumbnail(activity,holder, data1, position, socialClickListener, socialActionHandler, data,name, adDisplayHandler);

        }
    }

    /**
     * Binds view type 1 rows. onBindViewHolder passes the post's image type as name and the item
     * name as ncatid, so bindActions and bindMediaImage both receive the item name in their ncatid
     * slot. listener is the movie-result launcher.
     */
    private void bindImagePostHolder(MapCardHolder holder, JSONObject data, final int position, String name, final String ncatid, final View.OnClickListener listener, FeedItem feedItem) {

        if(feedItem.isLocked())
        {
            holder.lockedView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedCallback.onTabSelected(position);
                }
            });
        }
        else
        {
            holder.lockedView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            // imageContainer is forced visible on every unlocked bind, so a recycled holder shows
            // its image area whatever state an earlier bind left it in.
            holder.imageContainer.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.GONE);


            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity,holder, feedItem, position, socialClickListener, socialActionHandler, data, adDisplayHandler, false,this);
            SocialCardBinder.getInstance().bindPostView(activity,holder, feedItem, position, socialClickListener, socialActionHandler, data,ncatid, adDisplayHandler, false,1,this);
            // bindMediaImage is the only call here that receives the movie-result listener.
            SocialCardBinder.getInstance().bindRatingRow(activity,holder, feedItem, position, socialClickListener, socialActionHandler, data,ncatid,listener);

        }
    }

    /**
     * Binds view type 2 rows. Like bindImagePostHolder, it gets the image type as name and the
     * item name as ncatid. Its listener opens the product detail screen.
     */
    private void bindGalleryHolder(ResultViewHolder holder, JSONObject data, final int position, String name, final String ncatid, final View.OnClickListener listener, FeedItem feedItem) {

        if(feedItem.isLocked())
        {
            holder.lockedView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedCallback.onTabSelected(position);
                }
            });
        }
        else
        {
            holder.lockedView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.actionContainer.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.GONE);

            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity,holder, feedItem, position, socialClickListener, socialActionHandler, data, adDisplayHandler, false,this);
            SocialCardBinder.getInstance().bindPostView(activity,holder, feedItem, position, socialClickListener, socialActionHandler, data,ncatid, adDisplayHandler, false,2,this);
            // bindGallery receives the product listener, so taps inside the gallery lead to
            // MPProductDetailActivity.
            SocialCardBinder.getInstance().bindProductCard(activity,holder, feedItem, position, socialClickListener, socialActionHandler, data, ncatid,listener);

        }
    }

    /**
     * The poll, text, video, YouTube and embed binders take the FeedItem first and the parsed JSON
     * last. Instead of bindActions they use content, stats, header and details calls that take
     * screenWidth.
     */
    private void bindPollHolder(FeedItem data, TextureVideoViewHolder holder, final int position, JSONObject data1) {

        if(data.isLocked())
        {
            holder.lockedView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedCallback.onTabSelected(position);
                }
            });
        }
        else
        {
            holder.lockedView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.GONE);
            SocialCardBinder.getInstance().bindVideoFeedItem(activity,holder, data, position, socialClickListener, socialActionHandler, screenWidth,adDisplayHandler, false);
            // Every binder that calls bindStats passes the same trailing flags: false, true,
            // false.
            SocialCardBinder.getInstance().bindCardWithActions(activity,holder, data, position, socialClickListener, socialActionHandler, adDisplayHandler, false,true,false);

            // footerView is hidden again after the meta and stats calls, so it ends hidden
            // whatever those calls did to it.
            holder.footerView.setVisibility(View.GONE);
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity,holder, data, position, socialClickListener, socialActionHandler, data1 ,adDisplayHandler,false,this);
            SocialCardBinder.getInstance().bindAdCard(activity,holder, data, position, socialClickListener, socialActionHandler, screenWidth,adDisplayHandler,false,false,this);
        }
    }
    /**
     * Binds view type 3 rows: category 3 video posts whose provider is "jd" use this text layout.
     * onBindViewHolder calls setupActions on the holder after this returns.
     */
    private void bindTextHolder(FeedItem data, SocialVideoHolder holder, final int position, JSONObject data1) {

        if(data.isLocked())
        {
            holder.lockedView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedCallback.onTabSelected(position);
                }
            });
        }
        else
        {
            holder.lockedView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.GONE);

            holder.footerView.setVisibility(View.GONE);
            // Body text is shown only when it contains a non-whitespace character. Null, empty or
            // blank text hides the view, so a recycled holder cannot keep showing an earlier
            // item's text. bindBody runs afterwards with the same item.
            if (data.getBodyText() != null && data.getBodyText().trim().length() > 0) {
                holder.captionText.setText(data.getBodyText());
                holder.captionText.setVisibility(View.VISIBLE);
            } else {
                holder.captionText.setVisibility(View.GONE);
            }
            SocialCardBinder.getInstance().bindTopicTags(activity,holder, data, position, socialClickListener, socialActionHandler, screenWidth, adDisplayHandler, false);
            SocialCardBinder.getInstance().bindCardWithActions(activity,holder, data, position, socialClickListener, socialActionHandler, adDisplayHandler,false,true,false);
            holder.footerView.setVisibility(View.GONE);

            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity,holder, data, position, socialClickListener, socialActionHandler, data1 ,adDisplayHandler,false,this);
            SocialCardBinder.getInstance().bindAdCard(activity,holder, data, position, socialClickListener, socialActionHandler, screenWidth,adDisplayHandler,false,false,this);
        }
    }

    /**
     * Binds view type 9 rows: category 3 posts that are not a jd or youtube video. It runs the
     * same content, stats, header and details sequence as the other media binders, then sets up an
     * optional link button.
     */
    private void bindVideoHolder(FeedItem data, VideoProgressViewHolder holder, final int position, JSONObject data1) {
        if(data.isLocked())
        {
            holder.lockedView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedCallback.onTabSelected(position);
                }
            });
        }
        else
        {
            holder.lockedView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.GONE);


            // Only the media call differs from the YouTube and embed binders: bindMedia here,
            // bindEmbed there.
            SocialCardBinder.getInstance().bindFeedItem(activity,holder, data, position, socialClickListener, socialActionHandler, screenWidth,adDisplayHandler, false);
            SocialCardBinder.getInstance().bindCardWithActions(activity,holder, data, position, socialClickListener, socialActionHandler, adDisplayHandler, false,true,false);

            holder.footerView.setVisibility(View.GONE);

            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity,holder, data, position, socialClickListener, socialActionHandler, data1 ,adDisplayHandler,false,this);
            SocialCardBinder.getInstance().bindAdCard(activity,holder, data, position, socialClickListener, socialActionHandler, screenWidth,adDisplayHandler,false,false,this);


            // The whole link-button setup sits in one try block. A null post or image URL throws,
            // the catch swallows it and hides the button.
            try{
                // The button appears only when the post has a non-blank image URL. Where the tap
                // leads is decided at click time from the post type and its links.
                if(data.getPostData().getImageUrl() != null && data.getPostData().getImageUrl().trim().length()>0)
                {
                    holder.linkButton.setVisibility(View.VISIBLE);

                    holder.linkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           try {
                               // Click targets are tried in order. A COMPANY post with a non-blank
                               // company id opens its landing tab. Otherwise a non-blank link
                               // opens, otherwise a non-blank alternate link. If none applies
                               // nothing opens, but the ad tracking below can still run.
                               if (data.getPostData().getPostType() != null && data.getPostData().getPostType().equalsIgnoreCase("COMPANY")
                                   && data.getPostData().getCompanyId() != null && data.getPostData().getCompanyId().trim().length() > 0) {

                                   ShareManager.getInstance().recordClick(data);
                                   // This local activity shadows the adapter's field. The company
                                   // landing tab opens on whatever activity is in the foreground,
                                   // while the link branches below use the adapter's activity.
                                   Activity activity = VectorApp.getInstance().getForegroundActivity();
                                   if (activity != null && !activity.isFinishing()) {
                                       // The first JSON object passes the company name under
                                       // HomeActivity.KEY_NAME and the id under "id". The second
                                       // sets header_type to "detail". A JSON error skips the
                                       // opening silently.
                                       JSONObject placeholder = new JSONObject();
                                       try {
                                           placeholder.put(HomeActivity.KEY_NAME, data.getPostData().getCompanyName());
                                           placeholder.put("id", data.getPostData().getCompanyId());

                                           JSONObject headerValue = new JSONObject();
                                           headerValue.put("header_type", "detail");
                                           HomepageUtils.openLandingTab(placeholder, headerValue, activity);

                                       } catch (Exception z) {

                                       }


                                   }
                               }else if(data.getPostData().getRedirectUrl() != null && data.getPostData().getRedirectUrl().trim().length()>0) {

                                   ShareManager.getInstance().recordClick(data);

                                   try{
                                       // A target of exactly "2" opens the link in a custom tab.
                                       // Any other value, including null, goes through openLink.
                                       // If that call throws, openInCustomTab is tried as a
                                       // fallback.
                                       if(data.getPostData().getOpenMode() !=null && data.getPostData().getOpenMode().equals("2"))
                                       HomepageUtils.openInCustomTab(activity, data.getPostData().getRedirectUrl(),data,data.getImageType());
                                       else
                                       HomepageUtils.openLink(activity, data.getPostData().getRedirectUrl(),data,data.getImageType());

                                       }catch (Exception r)
                                       {
                                           HomepageUtils.openInCustomTab(activity, data.getPostData().getRedirectUrl(),data,data.getImageType());
                                       }

                                   // The analytics event is logged after the open attempt, inside
                                   // its own try block, so a logging failure is swallowed without
                                   // affecting the click.
                                   try {
                                       LinkedHashMap<String, String> pruidmap = new LinkedHashMap<String, String>();
                                       pruidmap
                                               .put("pages",
                                                       "Social_Redirection");

                                       VectorApp
                                               .getInstance()
                                               .logAnalyticsEvent(
                                                       activity,
                                                       pruidmap,
                                                       "Social_Redirection");


                                   }catch (Exception es){


                                   }


                               }else if(data.getPostData().getAltUrl() != null && data.getPostData().getAltUrl().trim().length()>0) {

                                   // Same open-then-log sequence as the link branch, applied to
                                   // the alternate link when the main link is blank.
                                   ShareManager.getInstance().recordClick(data);

                                   try{
                                       if(data.getPostData().getOpenMode() !=null && data.getPostData().getOpenMode().equals("2"))
                                           HomepageUtils.openInCustomTab(activity, data.getPostData().getAltUrl(),data,data.getImageType());
                                       else
                                           HomepageUtils.openLink(activity, data.getPostData().getAltUrl(),data,data.getImageType());

                                   }catch (Exception r)
                                   {
                                       HomepageUtils.openInCustomTab(activity, data.getPostData().getAltUrl(),data,data.getImageType());
                                   }



                                   try {
                                       LinkedHashMap<String, String> pruidmap = new LinkedHashMap<String, String>();
                                       pruidmap
                                               .put("pages",
                                                       "Social_Redirection");

                                       VectorApp
                                               .getInstance()
                                               .logAnalyticsEvent(
                                                       activity,
                                                       pruidmap,
                                                       "Social_Redirection");


                                   }catch (Exception es){


                                   }


                               }

                               // Ad tracking runs after whichever branch ran, and also when none
                               // did, whenever the ad id is non-blank.
                               if(data.getPostData().getAdId() != null && data.getPostData().getAdId().trim().length() > 0)
                                   AnalyticsTracker.getInstance().trackEvent("ad", data.getPostData().getAdData());
                           }catch (Exception rf){

                           }


                        }
                    });
                }
                else
                {
                    // Hidden explicitly, so a recycled holder does not keep a button from an
                    // earlier item that had an image URL.
                    holder.linkButton.setVisibility(View.GONE);
                }
            }catch (Exception r){
                holder.linkButton.setVisibility(View.GONE);
            }

        }
    }
    /**
     * Binds YoutubeViewHolder rows using bindEmbed for the media area. Playback is started and
     * released in onViewAttachedToWindow and onViewDetachedFromWindow, not here.
     */
    private void bindYoutubeHolder(FeedItem data, YoutubeViewHolder holder, final int position, JSONObject data1) {
        if(data.isLocked())
        {
            holder.lockedView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedCallback.onTabSelected(position);
                }
            });
        }
        else
        {
            holder.lockedView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.GONE);


            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity,holder, data, position, socialClickListener, socialActionHandler, screenWidth,adDisplayHandler, false);
            SocialCardBinder.getInstance().bindCardWithActions(activity,holder, data, position, socialClickListener, socialActionHandler, adDisplayHandler, false,true,false);

            holder.footerView.setVisibility(View.GONE);

            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity,holder, data, position, socialClickListener, socialActionHandler, data1 ,adDisplayHandler,false,this);
            SocialCardBinder.getInstance().bindAdCard(activity,holder, data, position, socialClickListener, socialActionHandler, screenWidth,adDisplayHandler,false,false,this);

        }
    }

    /**
     * Binds view type 8 rows: category 3 video posts whose provider is "youtube". It runs the same
     * ShareManager sequence as bindYoutubeHolder, and onBindViewHolder then calls setupActions on
     * the holder.
     */
    private void bindEmbedHolder(FeedItem data, SocialVideoHolder2 holder, final int position, JSONObject data1) {
        if(data.isLocked())
        {
            holder.lockedView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedCallback.onTabSelected(position);
                }
            });
        }
        else
        {
            holder.lockedView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.GONE);


            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity,holder, data, position, socialClickListener, socialActionHandler, screenWidth,adDisplayHandler, false);
            SocialCardBinder.getInstance().bindCardWithActions(activity,holder, data, position, socialClickListener, socialActionHandler, adDisplayHandler, false,true,false);

            holder.footerView.setVisibility(View.GONE);

            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity,holder, data, position, socialClickListener, socialActionHandler, data1 ,adDisplayHandler,false,this);
            SocialCardBinder.getInstance().bindAdCard(activity,holder, data, position, socialClickListener, socialActionHandler, screenWidth,adDisplayHandler,false,false,this);

        }
    }


    /**
     * Binds view type 4 rows: UPOST items with a non-empty gallery, or without complete link data.
     * onBindViewHolder calls this before any listener is built, so these rows get no click
     * listener.
     */
    private void bindAdHolder(HeaderCardHolder holder, final JSONObject data, final int position, FeedItem data1) {

        if(data1.isLocked())
        {
            holder.lockedView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedCallback.onTabSelected(position);
                }
            });
        }
        else
        {
            holder.lockedView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.GONE);
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity,holder, data1, position, socialClickListener, socialActionHandler, data, adDisplayHandler, false,this);

            // An empty string goes where the other binders pass a name or id.
            SocialCardBinder.getInstance().bindPostView(activity,holder, data1, position, socialClickListener, socialActionHandler, data,"", adDisplayHandler, false,4,this);
            SocialCardBinder.getInstance().bindImageGrid(activity,holder, data1, position, socialClickListener, socialActionHandler);

        }
    }

    /**
     * Binds view type 10 rows: UPOST items with no gallery images whose link data has a non-blank
     * URL, image and title. As with carousels, no listener is passed.
     */
    private void bindBannerHolder(SocialFeedViewHolder holder, final JSONObject data, final int position, FeedItem data1) {

        if(data1.isLocked())
        {
            holder.lockedView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            holder.clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    feedCallback.onTabSelected(position);
                }
            });
        }
        else
        {
            holder.lockedView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.GONE);
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity,holder, data1, position, socialClickListener, socialActionHandler, data, adDisplayHandler, false,this);

            SocialCardBinder.getInstance().bindPostView(activity,holder, data1, position, socialClickListener, socialActionHandler, data,"", adDisplayHandler, false,10,this);
            SocialCardBinder.getInstance().bindSingleImageCard(activity,holder, data1, position, socialClickListener, socialActionHandler);

        }
    }


    /**
     * Counts the leading row, every feed item and the footer when enabled. Example: 5 feed items
     * give 6 rows without the footer (positions 0 to 5) and 7 with it, the footer at position 6.
     */
    @Override
    public int getItemCount() {

        if(footerEnabled)
        return items.size()+2;
        else
        return items.size()+1;
    }

    /**
     * The returned numbers are keys for the switch in onCreateViewHolder. A value with no case
     * there, such as 5 or a category id above 11, reaches its default and throws. Example: a SHARE
     * item whose user type is not UPOST and whose category id is "2" returns 2 and gets a
     * ResultViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header row; the retry footer follows the feed items.
        if(position==0)
            return 7;
        // With the footer on and 5 items, position 6 is the only position above items.size(), so
        // only that row gets type 6.
        if(footerEnabled && position>items.size())
            return 6;

        // Only a header kind equal to SHARE after trimming takes this branch. Inside it, the UPOST
        // and POST checks read the source user's type, while the else branch reads the header kind
        // itself.
        if(items.get(position-1).getHeader().getKind() != null && items.get(position-1).getHeader().getKind().trim().length() >0
                && items.get(position-1).getHeader().getKind().trim().equals("SHARE")){

            // For UPOST, a non-empty gallery wins over link data, so an item with both becomes
            // type 4. Type 10 needs the link URL, image and title all non-blank; if any one is
            // missing the item falls back to type 4.
            if(items.get(position-1).getSource().getUser().getUserType().equalsIgnoreCase("UPOST")) {
                if (items.get(position - 1).getPostData().getGallery() != null &&
                    items.get(position - 1).getPostData().getGallery().getImages() != null &&
                    items.get(position - 1).getPostData().getGallery().getImages().size() > 0) {
                    return 4;
                } else if (items.get(position - 1).getPostData().getLinkData() != null &&
                           items.get(position - 1).getPostData().getLinkData().getLinkUrl() != null &&
                           items.get(position - 1).getPostData().getLinkData().getLinkUrl().trim().length() > 0 &&
                           items.get(position - 1).getPostData().getLinkData().getLinkImage() != null &&
                           items.get(position - 1).getPostData().getLinkData().getLinkImage().trim().length() > 0 &&
                           items.get(position - 1).getPostData().getLinkData().getLinkTitle() != null &&
                           items.get(position - 1).getPostData().getLinkData().getLinkTitle().trim().length() > 0) {
                    return 10;
                }
                return 4;
            }else if(Integer.parseInt(items.get(position-1).getCategoryId()) == 3)
            {
                // In category 3, a video post from provider jd gives 3 and one from youtube gives
                // 8. Anything else in category 3, including non-video posts, gives 9. Category ids
                // are parsed with Integer.parseInt, so a non-numeric id throws
                // NumberFormatException here.
                if(items.get(position-1).getPostData() != null && items.get(position-1).getPostData().getMediaType()!= null && items.get(position-1).getPostData().getMediaType().equals("video") &&
                    items.get(position-1).getPostData().getProvider().equalsIgnoreCase("jd"))
                    return 3;
                else if(items.get(position-1).getPostData() != null && items.get(position-1).getPostData().getMediaType()!= null && items.get(position-1).getPostData().getMediaType().equals("video") &&
                        items.get(position-1).getPostData().getProvider().equalsIgnoreCase("youtube"))
                    return 8;
                else return 9;

            }else if(Integer.parseInt(items.get(position-1).getCategoryId()) == 0) {
                // In category 0, a POST user type with a non-blank doc id gives 0, and without one
                // gives 11. Any other user type gives 0.
                if (items.get(position-1).getSource().getUser().getUserType().equalsIgnoreCase("POST")) {

                    if (items.get(position-1).getDocId() != null && items.get(position-1).getDocId().trim().length() > 0) {
                        return 0;
                    } else
                        return 11;
                } else
                    return 0;
            }else
                return Integer.parseInt(items.get(position-1).getCategoryId());


        }else {

            // Outside SHARE the same decision tree runs, but it tests the header kind for UPOST
            // and POST instead of the source user's type.
            if("UPOST".equalsIgnoreCase(items.get(position-1).getHeader().getKind())) {

                if (items.get(position - 1).getPostData().getGallery() != null &&
                    items.get(position - 1).getPostData().getGallery().getImages() != null &&
                    items.get(position - 1).getPostData().getGallery().getImages().size() > 0) {
                    return 4;
                } else if (items.get(position - 1).getPostData().getLinkData() != null &&
                           items.get(position - 1).getPostData().getLinkData().getLinkUrl() != null &&
                           items.get(position - 1).getPostData().getLinkData().getLinkUrl().trim().length() > 0 &&
                           items.get(position - 1).getPostData().getLinkData().getLinkImage() != null &&
                           items.get(position - 1).getPostData().getLinkData().getLinkImage().trim().length() > 0 &&
                           items.get(position - 1).getPostData().getLinkData().getLinkTitle() != null &&
                           items.get(position - 1).getPostData().getLinkData().getLinkTitle().trim().length() > 0) {
                    return 10;
                }
                return 4;
            }else if(Integer.parseInt(items.get(position-1).getCategoryId()) == 3) {
                if (items.get(position - 1).getPostData() != null && items.get(position - 1).getPostData().getMediaType() != null && items.get(position - 1).getPostData().getMediaType().equals("video") &&
                    items.get(position - 1).getPostData().getProvider().equalsIgnoreCase("jd"))
                    return 3;
                else if (items.get(position - 1).getPostData() != null && items.get(position - 1).getPostData().getMediaType() != null && items.get(position - 1).getPostData().getMediaType().equals("video") &&
                        items.get(position - 1).getPostData().getProvider().equalsIgnoreCase("youtube"))
                    return 8;
                else return 9;

            }
            else if(Integer.parseInt(items.get(position-1).getCategoryId()) == 0) {
                // Same category 0 split as above, keyed on the header kind: POST with a doc id
                // gives 0, POST without one gives 11, and everything else gives 0.
                if ("POST".equalsIgnoreCase(items.get(position - 1).getHeader().getKind())) {

                    if (items.get(position - 1).getDocId() != null && items.get(position - 1).getDocId().trim().length() > 0) {
                        return 0;
                    } else
                        return 11;
                } else
                    return 0;
            }else
                return Integer.parseInt(items.get(position-1).getCategoryId());
        }


    }


    /**
     * Only updates the flag. The retry row reads it on its next bind, so the caller must notify
     * the footer position for the change to show.
     */
    public void isConnected(boolean isConnected) {
        connected = isConnected;
    }

    public boolean isFooterEnabled() {
        return footerEnabled;
    }

    /**
     * Delegates to getItem, so the same index rules and null results apply to callers going
     * through ItemProvider.
     */
    @Nullable
    @Override
    public Object getItemAsObject(int index) {
        return getItem(index);
    }


    public void onDataChanged() {

    }

    /**
     * Returns null for index 0 and for any index greater than items.size(). Other indices are
     * adapter positions and give items.get(index - 1), and any exception from that lookup is
     * returned as null rather than thrown.
     */
    public FeedItem getItem(int index) {

        try{
            if(index>0 && index<=items.size())
         return items.get(index - 1);
        else return null;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Dispatches on the holder's runtime class, and the first matching instanceof check wins.
     * Loading rows bind nothing, retry rows reflect connected, and every other row binds feed item
     * position - 1.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        AppLogger.logPair("Click ","here instance "+holder);


        if (holder instanceof LoadingViewHolder) {
            return;
        } else if (holder instanceof RetryViewHolder) {


            try {
                // Online: show the spinner and clear any listener left by an earlier offline bind.
                // Offline: show the error view and make the retry text call feedCallback.onRefresh2().
                // Any exception is swallowed and the row keeps its previous state.
                if (connected) {
                    ((RetryViewHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
                    ((RetryViewHolder) holder).errorLayout.setVisibility(View.GONE);
                    ((RetryViewHolder) holder).retryText.setOnClickListener(null);


                } else {
                    ((RetryViewHolder) holder).loadingLayout.setVisibility(View.GONE);
                    ((RetryViewHolder) holder).errorLayout.setVisibility(View.VISIBLE);
                    ((RetryViewHolder) holder).retryText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            feedCallback.onRefresh2();
                        }
                    });


                }
            }catch (Exception e){

            }

        } else {

            FeedItem data = null;


            // feedpos, not the adapter position, is what every binder and every locked-row click
            // receives.
            data = items.get(position-1);

            final FeedItem item = data;
            final int feedpos = position-1;


            JSONObject json = new JSONObject();
            String catId = "";
            String ncatid = "";

            // json starts as an empty object and catId and ncatid as empty strings. They are
            // replaced only when the item carries non-blank JSON that parses. optString returns ""
            // for a missing key, so valid JSON without catId still leaves an empty string.
            if (data != null) {
                try{
                    if (data.getJson() != null && data.getJson().trim().length() > 0) {
                        json = new JSONObject(data.getJson());
                        catId = json.optString("catId");
                        ncatid = json.optString("ncatid");
                    }
                  }catch (Exception e){
                    // A parse failure is only printed. json stays empty and both ids stay "", so
                    // binding continues with default values.
                    e.printStackTrace();
                    }

            }


            // Carousel and banner holders are bound before the listeners below are built, so they
            // never get a listener and are never added to postsById.
            if (holder instanceof HeaderCardHolder) {

                bindAdHolder((HeaderCardHolder) holder, json, feedpos,item);
            } else if (holder instanceof SocialFeedViewHolder) {

                bindBannerHolder((SocialFeedViewHolder) holder, json, feedpos,item);
            } else {

                final String finalCatId = catId;
                final String finalNcatId= ncatid;

                // Passed only to the post (type 0) and text-post (type 11) binders. On click it
                // opens either the catalogue fragment or the business landing tab, depending on
                // the item's JSON. Nothing happens when no activity is in the foreground or it is
                // finishing.
                final View.OnClickListener detailListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {



                        Activity activity = VectorApp.getInstance().getForegroundActivity();

                        AppLogger.logPair("Click ", "here detail click");

                        if (activity != null && !activity.isFinishing()) {
                            JSONObject placeholder = new JSONObject();
                            try {

                                // A null JSON string skips parsing and opens the landing tab with
                                // empty AREA and IMAGE. A non-null string that does not parse
                                // throws, the catch swallows it, and nothing opens.
                                if(item.getJson() != null ) {
                                    JSONObject extraDataB2b = new JSONObject(item.getJson());
                                    // b2b must equal "1", ignoring case, to open the catalogue; a
                                    // missing key defaults to "0" and goes to the landing tab.
                                    // Example: {"b2b":"1","area":"X"} opens the catalogue with
                                    // area X and empty rating and review values.
                                    if (extraDataB2b.optString("b2b", "0").equalsIgnoreCase("1")) {
                                        CatalogueFragment2 catlog = new CatalogueFragment2();
                                        catlog.setTabSearchHost(null);

                                        Bundle b = new Bundle();
                                        b.putString("docid", item.getDocId());
                                        b.putString("name", item.getName());
                                        b.putString("image",HomepageUtils.getImgUrl(extraDataB2b));
                                        b.putString("area",extraDataB2b.optString("area", ""));
                                        b.putString("rating",extraDataB2b.optString("comprating", ""));
                                        b.putString("totalRating",extraDataB2b.optString("totalReviews", ""));

                                        // The catalogue fragment opens on the adapter's activity,
                                        // while the landing-tab paths use the foreground activity
                                        // found at click time.
                                        VectorApp.getInstance().openFragmentScreen(SocialProfileAdapter.this.activity, catlog,
                                                b, DeepLinkRouter.catalogueFragment, new JSONObject());
                                    }else {

                                        placeholder.put(HomeActivity.KEY_NAME, item.getName());
                                        placeholder.put("id", item.getDocId());
                                        // AREA is read from NewAddress here, not from the area key
                                        // the catalogue path uses.
                                        placeholder.put("AREA",  extraDataB2b.optString("NewAddress", ""));
                                        placeholder.put("IMAGE",  HomepageUtils.getImgUrl(extraDataB2b));

                                        JSONObject headerValue = new JSONObject();
                                        headerValue.put("header_type", "detail");
                                        HomepageUtils.openLandingTab(placeholder, headerValue, activity);

                                    }
                                }else {

                                    placeholder.put(HomeActivity.KEY_NAME, item.getName());
                                    placeholder.put("id", item.getDocId());
                                    placeholder.put("AREA",  "");
                                    placeholder.put("IMAGE",  "");

                                    JSONObject headerValue = new JSONObject();
                                    headerValue.put("header_type", "detail");
                                    HomepageUtils.openLandingTab(placeholder, headerValue, activity);

                                }

                            } catch (Exception z) {

                            }


                        }
                    }

                };

                // Passed to gallery (type 2) rows. It builds location fields from the stored
                // jd_user_pincode preference, then starts MPProductDetailActivity for the product
                // id in the item's JSON.
                final View.OnClickListener productListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        JSONObject productJson = new JSONObject();

                        AppLogger.logPair("Click ", "here product click");

                        try {

                            // A null JSON string throws here and the catch only prints the error,
                            // so the click does nothing. A blank string also does nothing.
                            if(item.getJson().trim().length() >0) {

                                if(item.getJson().trim().length()>0){
                                    JdmartTabListData tabListData = new JdmartTabListData();


                                    // The preference holds a JSON object with pincode, city, area,
                                    // xlat, xlon and an optional address string. When the
                                    // preference is empty, every location field is set to "". LL
                                    // is "others" in both cases.
                                    String deeplinkdata = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "");

                                    if (deeplinkdata.trim().length() > 0) {


                                        try {
                                            // If the stored value is not valid JSON, the catch
                                            // leaves unset every field not yet assigned, and the
                                            // detail screen still starts with those values.
                                            JSONObject strJson = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                                            String extraPincode = strJson.optString("pincode");
                                            String extraCity = strJson.optString("city");
                                            String extraArea = strJson.optString("area");
                                            String extraLat = strJson.optString("xlat");
                                            String extraLon = strJson.optString("xlon");
                                            String status = strJson.optString("address", "");


                                            tabListData.setCity(extraCity);
                                            tabListData.setArea(extraArea);
                                            tabListData.setPincode(extraPincode);
                                            tabListData.setLat(extraLat);
                                            tabListData.setLon(extraLon);
                                            tabListData.setLL("others");

                                            if (status != null && status.trim().length() > 0) {

                                                // The address string becomes a SavedAddress through
                                                // formParams, and its id is copied into addressid.
                                                // The object is turned back into JSON with a new
                                                // Gson for the ADDRESS extra.
                                                SavedAddress deliveryAddres = VectorApp.getInstance().formParams.fromJson(status.toString(), SavedAddress.class);
                                                tabListData.setAddressdata(deliveryAddres);
                                              tabListData.setAddressid(deliveryAddres.getAddressId());
                                            }

                                        } catch (Exception e) {

                                        }
                                    }else {
                                        tabListData.setCity("");
                                        tabListData.setArea("");
                                        tabListData.setPincode("");
                                        tabListData.setLat("");
                                        tabListData.setLon("");
                                        tabListData.setLL("others");

                                    }



                                // The item's JSON is parsed again here only to read the product id
                                // for the pid extra.
                                productJson = new JSONObject(item.getJson());

                                Intent j = new Intent(activity, MPProductDetailActivity.class);
                                j.putExtra("CITY", tabListData.getCity());
                                j.putExtra("AREA", tabListData.getArea());
                                j.putExtra("PINCODE", tabListData.getPincode());
                                j.putExtra("LAT", tabListData.getLat());
                                j.putExtra("LON", tabListData.getLon());
                                j.putExtra("ADDRESSID", tabListData.getAddressid());

                                try {
                                    if (tabListData.getAddressdata() != null)
                                        j.putExtra("ADDRESS", new Gson().toJson(tabListData.getAddressdata()));

                                } catch (Exception e) {

                                }

                                // pid is the value of the id key in the item's JSON, or "" if that
                                // key is absent.
                                j.putExtra("pid", productJson.optString("id"));
                                activity.startActivity(j);
                                // The transition override is called right after startActivity so
                                // that it applies to this launch.
                                activity.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);

                                }

                            }

                        } catch (Exception z) {
                            try{
                            z.printStackTrace();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }


                    }

                    // Returns this listener unchanged.
                    public View.OnClickListener withKey(String key) {
                        return this;
                    }
                }.withKey(finalNcatId);



                // Passed to image-post (type 1) rows. It opens a movie result list using catId and
                // nid from the item's JSON plus the running city and area preferences. Blank or
                // null JSON opens nothing, and every exception is swallowed.
                final View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try
                        {

                            AppLogger.logPair("Click ", "here movie click");

                            if(item.getJson().trim().length() >0){
                                JSONObject movie=new JSONObject(item.getJson());
                            HomepageUtils.launchMovieResultFromAutoSuggest(activity, "spcall", "category_list", item.getName(),movie.optString("catId"),movie.optString("nid"),
                                    PrefUtil.getString2(activity, "jd_running_city"),PrefUtil.getString2(activity, "jd_running_area"),
                                    "");

                            }

                        }
                        catch (Exception z)
                        {
                        }

                    }

                    // Returns this listener unchanged.
                    public View.OnClickListener withKey(String key) {
                        return this;
                    }

                }.withKey(finalCatId);

                // Only holders that get past the carousel and banner checks are recorded, before
                // their bind runs. The header id must be non-null here for the bind to go on.
                if(!postsById.containsKey(item.getHeader().getHeaderId().toString())) {
                    postsById.put(item.getHeader().getHeaderId().toString(), item);
                }
                // Post and text-post binders get the item's doc id as ncatid. Image-post and
                // gallery binders get the image type and the item name in their name and ncatid
                // slots.
                if (holder instanceof SocialResultViewHolder) {
                    bindPostHolder((SocialResultViewHolder) holder, json, feedpos, item.getName(), detailListener, item,item.getDocId());
                } else if (holder instanceof SocialImageViewHolder) {
                    bindTextPostHolder((SocialImageViewHolder) holder, json, feedpos, item.getName(), detailListener, item,item.getDocId());
                }else if (holder instanceof MapCardHolder) {
                    bindImagePostHolder((MapCardHolder) holder, json, feedpos,  item.getImageType(),item.getName(), listener,item);
                }else if (holder instanceof ResultViewHolder) {
                    bindGalleryHolder((ResultViewHolder) holder, json, feedpos, item.getImageType(),item.getName(), productListener,item);
                } else if (holder instanceof SocialVideoHolder) {
                    // Text and embed holders also get setupActions with the feed index and
                    // adDisplayHandler once the bind call returns.
                    bindTextHolder(item, (SocialVideoHolder) holder, feedpos, json);

                    ((SocialVideoHolder) holder).setItem(feedpos,item,adDisplayHandler);
                } else if (holder instanceof TextureVideoViewHolder) {
                    bindPollHolder(item, (TextureVideoViewHolder) holder, feedpos, json);
                } else if (holder instanceof SocialVideoHolder2) {
                    bindEmbedHolder(item, (SocialVideoHolder2) holder, feedpos, json);
                    ((SocialVideoHolder2) holder).setItem(feedpos,item,adDisplayHandler);
                } else if (holder instanceof YoutubeViewHolder) {
                    bindYoutubeHolder(item, (YoutubeViewHolder) holder, feedpos, json);
                } else if (holder instanceof VideoProgressViewHolder) {
                    bindVideoHolder(item, (VideoProgressViewHolder) holder, feedpos, json);
                }

            }

        }
    }

    /**
     * Maps each view type to a layout and holder: 0 SocialResultViewHolder, 1 MapCardHolder, 2
     * ResultViewHolder, 3 SocialVideoHolder, 4 HeaderCardHolder, 6 RetryViewHolder, 7
     * LoadingViewHolder, 8 SocialVideoHolder2, 9 VideoProgressViewHolder, 10 SocialFeedViewHolder, 11
     * SocialImageViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0:
            {

                // Every case inflates with attachToRoot false, because RecyclerView attaches the
                // view itself once the holder is returned.
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.vector_social_feed_share, parent, false);
                return new SocialResultViewHolder(v);

            }
            case 1:
            {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.social_image_post_container, parent, false);
                return new MapCardHolder(v);

            }
            case 2:
            {

                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.vector_social_gallery_share, parent, false);
                return new ResultViewHolder(v);

            }
            case 3:
            {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.vector_social_text_feed_item, parent, false);
                // SocialVideoHolder and SocialVideoHolder2 are the only holders given the activity.
                // SocialVideoHolder2 also receives this adapter.
                return new SocialVideoHolder(v,activity);

            }
            case 4:
            {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.vector_social_videos_carousel, parent, false);
                return new HeaderCardHolder(v);

            }

            case 6: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.vector_social_error_view, parent, false);
                return new RetryViewHolder(v);

            }
            // Type 7 is returned only for adapter position 0, so this progress layout fills the
            // leading row.
            case 7: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.vector_social_paginate_progress_item, parent, false);
                return new LoadingViewHolder(v);

            }

            case 8: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.vector_social_category_feed_embed_item, parent, false);
                return new SocialVideoHolder2(v,this,activity);

            }

            case 9: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.vector_social_category_feed_video_item, parent, false);
                return new VideoProgressViewHolder(v);

            }
            case 10:
            {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.vector_social_banner_carousel, parent, false);
                return new SocialFeedViewHolder(v);

            }

            case 11:
            {

                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.vector_social_feed_share_text, parent, false);
                return new SocialImageViewHolder(v);

            }

            default:
                // Reached for any view type without a case, including category ids that
                // getItemViewType returns directly but that are not listed here.
                throw new RuntimeException();
        }
    }


    /**
     * Starts YouTube playback when a YoutubeViewHolder for a youtube video post comes into view.
     * It turns the adapter position into a feed index by subtracting one. The player is tagged as
     * attached before startPlayback is called.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if((holder instanceof YoutubeViewHolder)) {
            int position = holder.getAdapterPosition() - 1;
            final FeedItem data = items.get(position);


            if(data.getPostData() != null && data.getPostData().getMediaType() !=null && data.getPostData().getMediaType().equals("video") &&
                    data.getPostData().getProvider().equalsIgnoreCase("youtube")){
                YoutubeViewHolder youtubeViewHolder=((YoutubeViewHolder) holder);
                youtubeViewHolder.youtubePlayer.setTag(ShareManager.ATTACHED_TAG);
                SocialCardBinder.getInstance()
                        .bindBannerOrVideo(activity, ((YoutubeViewHolder) holder).playerLayout,
                                ((YoutubeViewHolder) holder).container, data, position,
                                socialClickListener, socialActionHandler, screenWidth, adDisplayHandler, false);

            }
        }



    }

    /**
     * Counterpart of attach: when a YouTube video row leaves the window, it tags the player as
     * detached and then releases it.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if((holder instanceof YoutubeViewHolder)) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a holder being removed,
            // which gives -2 here. The range check returns early for that case and for the header
            // and footer positions.
            int position = holder.getAdapterPosition() - 1;
            if(position<0||position>=items.size()){
                return;
            }
            final FeedItem data = items.get(position);



            if(data.getPostData() != null && data.getPostData().getMediaType() !=null && data.getPostData().getMediaType().equals("video") &&
                    data.getPostData().getProvider().equalsIgnoreCase("youtube")){

                ((YoutubeViewHolder) holder).youtubePlayer.setTag(ShareManager.DETACHED_TAG);
                ((YoutubeViewHolder) holder).youtubePlayer.release();

            }
        }

    }


    /**
     * Holder for the leading row. It has no bindable views, so onBindViewHolder returns at once
     * for it.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {


        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);

        }

    }

    /**
     * Holds the footer's retry text, error layout and loading layout. onBindViewHolder toggles the
     * two layouts as a pair, so exactly one of them is visible after each bind.
     */
    class RetryViewHolder extends RecyclerView.ViewHolder {


        private TextView retryText;
        private RelativeLayout errorLayout;
        private RelativeLayout loadingLayout;
        public RetryViewHolder(@NonNull View itemView) {
            super(itemView);

            retryText = (TextView) itemView.findViewById(R.id.retrylayout_social);
            errorLayout = (RelativeLayout) itemView.findViewById(R.id.errview_social);
            loadingLayout = (RelativeLayout) itemView.findViewById(R.id.loaderlayout_social);
        }
    }

    /**
     * Changes what getItemCount and getItemViewType report right away, but does not notify the
     * adapter. Callers must notify it themselves for the footer position, items.size() + 1.
     */
    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    public void setBannerData(ProfileData adresponse) {
    }

    public void clearItems() {
    }
}
