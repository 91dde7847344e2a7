/*
 * Shows one social feed post as a RecyclerView: row 0 is a header card for the FeedItem, each
 * following row shows one SocialReply from the items list, and an optional last row shows a
 * progress footer. The header layout is chosen from the owner type, the share info, the gallery
 * and video data, and the numeric card type. Most header binding is passed to the SocialCardBinder
 * singleton. Taps are sent back through the hosting activity cast to ShareList, or through the
 * shareList, socialCallback and player listeners. Bind methods share mutable state: the phone
 * field, which they rewrite in place, and the obj field, which is reparsed on each header bind and
 * read by the reply count spans.
 */
package com.velrevan.search.social;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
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
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.FontSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SearchCallback {

    /**
     * Reply rows: adapter position n (n ≥ 1) shows items.get(n - 1). setItems replaces the
     * reference but does not notify the RecyclerView, so the caller must do that.
     */
    private ArrayList<SocialReply> items = new ArrayList<>();
    /**
     * The single post shown in the header. Nearly every bind method, click handler and span reads
     * it, so it must stay non-null for the adapter's whole life.
     */
    private FeedItem feedItem;
    private String poIds;
    private Activity activity;
    /**
     * Screen width in pixels, read once from the application's display metrics in the constructor.
     * It is not updated on rotation and is only passed through to SocialCardBinder.
     */
    private int screenWidth;
    private PlaybackOptionsListener listener;
    private SocialCallback socialCallback;
    private ShareList shareList;
    /**
     * When true, getItemCount adds one row after the replies and getItemViewType reports it as
     * type 2, the progress footer.
     */
    private boolean showFooter;
    private SocialPlayerListener socialPlayerListener;
    /**
     * Timeline JSON from the last header bind. It starts as an empty object on each bind and is
     * replaced only if the timeline text parses. bindCountLinks hands whatever it holds at that
     * moment to each ShareActionSpan, so it is null if a reply row is bound before the header ever
     * was.
     */
    JSONObject obj;

    /**
     * Feed type parsed once in the constructor. After the owner-type checks in onCreateViewHolder,
     * 1 picks the map card, 2 the call card and 3 one of the video cards.
     */
    int cardType = 0;

    /**
     * Action codes stored in the spans. ProfileActionSpan compares against profile, detail,
     * directions and promo. ShareActionSpan holds share or topic, but its onClick reacts only to
     * actionShare.
     */
    private int actionProfile = 1;
    private int actionDetail = 2;
    private int actionDirections = 3;
    private int actionPromo = 4;
    private int actionShare = 6;
    private int actionTopic = 7;

    /**
     * Integer.parseInt on the item's type runs here, so a non-numeric or null type makes the
     * adapter fail to construct rather than fail later at bind time. The items list is kept by
     * reference, not copied.
     */
    public SocialFeedAdapter(Activity activity, ArrayList<SocialReply> items,
                             FeedItem item, String poId, String phone,
                             PlaybackOptionsListener listener, SocialCallback socialCallback,
                             ShareList shareList, SocialPlayerListener socialPlayerListener) {
        this.feedItem = item;
        this.poIds = poId;
        this.phone = phone;
        this.activity = activity;
        this.listener = listener;
        this.socialCallback = socialCallback;
        this.shareList = shareList;
        this.socialPlayerListener = socialPlayerListener;
        this.items = items;
        Resources resources = VectorApp.getInstance().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // Example: a type of "3" gives cardType 3, which later routes the header to one of the
        // video holders.
        cardType = Integer.parseInt(item.getType());
    }

    /**
     * Phone number given at construction. Every header bind method may rewrite this field by
     * stripping the stored country code prefix. Because the stripped value is written back, a
     * later bind has no prefix left to remove.
     */
    String phone;

    /**
     * Row count. Example: 3 replies gives 4 rows without the footer and 5 with it. A hidden post
     * collapses to the header alone, which then shows the hidden-card message.
     */
    @Override
    public int getItemCount() {
        if (feedItem.isHidden()) {
            return 1;
        }
        if (showFooter) {
            return items.size() + 2;
        }
        return items.size() + 1;
    }

    /**
     * Row 0 is type 0 (header). Rows 1..items.size() are type 1 (reply). Any later row is type 2
     * (footer), but only while showFooter is set. Example: with 3 replies and the footer on,
     * position 4 is greater than 3, so it is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return 0;
        }
        else if(showFooter) {
            if(position > items.size()) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * Only type 0 needs a decision tree. User posts (UPOST) return early: a non-empty gallery
     * gives HeaderCardHolder, a video with non-blank thumbnail, id and url gives
     * SocialFeedViewHolder, and anything else gives HeaderCardHolder. For shared posts, the shared
     * post's owner type decides instead of the outer owner type.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                // The "SHARE" match is on the trimmed owner type and is case-sensitive, while the
                // UPOST and POST checks ignore case. A shared post also needs non-null share info,
                // because the nested owner is read without a null check.
                if(feedItem.getOwner().getType()!=null && feedItem.getOwner().getType().trim().length()>0
                        && feedItem.getOwner().getType().trim().equals("SHARE")) {
                    if (feedItem.getShareInfo().getOwner().getType().equalsIgnoreCase("UPOST")) {
                        // The gallery test needs a non-null gallery with at least one item. The
                        // video alternative needs all three of thumbnail url, video id and video
                        // url to be non-blank after trimming. If any one is missing, the post
                        // falls back to the gallery header.
                        if (feedItem.getPageData().getGallery()!=null
                        && feedItem.getPageData().getGallery().getItems()!=null
                        && feedItem.getPageData().getGallery().getItems().size()>0) {
                            return new HeaderCardHolder(inflater.
                                    inflate(R.layout.header_card, parent, false));
                        }
                        else if (feedItem.getPageData().getVideo()
                                !=null && feedItem.getPageData().getVideo().getThumbnailUrl()!=null
                        && feedItem.getPageData().getVideo().getThumbnailUrl().trim().length()>0
                        && feedItem.getPageData().getVideo().getVideoId()!=null
                        && feedItem.getPageData().getVideo().getVideoId().trim().length()>0
                        && feedItem.getPageData().getVideo().getVideoUrl()!=null
                        && feedItem.getPageData().getVideo().getVideoUrl().trim().length()>0)
                             {
                                return new SocialFeedViewHolder(inflater.
                                        inflate(R.layout.social_card_media_item, parent, false));
                            }
                        else {
                            return new HeaderCardHolder(inflater.
                                    inflate(R.layout.header_card, parent, false));
                        }
                    }
                }
                else {
                    // Writing the literal first makes a null owner type simply fail the test
                    // instead of throwing.
                    if ("UPOST".equalsIgnoreCase(feedItem.getOwner().getType())) {
                        if (feedItem.getPageData().getGallery()!=null
                                && feedItem.getPageData().getGallery().getItems()!=null
                                && feedItem.getPageData().getGallery().getItems().size()>0) {
                            return new HeaderCardHolder(inflater.
                                    inflate(R.layout.header_card, parent, false));
                        }
                        else if (feedItem.getPageData().getVideo()
                                !=null && feedItem.getPageData().getVideo().getThumbnailUrl()!=null
                                && feedItem.getPageData().getVideo().getThumbnailUrl().trim().length()>0
                                && feedItem.getPageData().getVideo().getVideoId()!=null
                                && feedItem.getPageData().getVideo().getVideoId().trim().length()>0
                                && feedItem.getPageData().getVideo().getVideoUrl()!=null
                                && feedItem.getPageData().getVideo().getVideoUrl().trim().length()>0)
                        {
                            return new SocialFeedViewHolder(inflater.
                                    inflate(R.layout.social_card_media_item, parent, false));
                        }
                        else {
                            return new HeaderCardHolder(inflater.
                                    inflate(R.layout.header_card, parent, false));
                        }
                    }
                }
                // This is reached only when the UPOST checks above did not return. For feed type
                // 0, a POST owner with a non-blank doc id gets the result card, a POST without one
                // gets the image card, and every other owner type gets the result card.
                if(feedItem.getOwner().getType()!=null && feedItem.getOwner().getType().trim().length()>0
                        && feedItem.getOwner().getType().trim().equals("SHARE")) {
                    if (Integer.parseInt(feedItem.getType()) == 0) {
                        if (feedItem.getShareInfo().getOwner().getType().equalsIgnoreCase("POST")) {

                            if(feedItem.getDocId()!=null && feedItem.getDocId().trim().length()>0) {
                                return new SocialResultViewHolder(inflater.
                                        inflate(R.layout.social_card_result_item, parent, false));
                            }
                            else {
                                return new SocialImageViewHolder(inflater.
                                        inflate(R.layout.social_card_image_item, parent, false));
                            }
                        } else {
                            return new SocialResultViewHolder(inflater.
                                    inflate(R.layout.social_card_result_item, parent, false));
                        }
                    }
                }
                else {
                    if (Integer.parseInt(feedItem.getType()) == 0) {
                        if ("POST".equalsIgnoreCase(feedItem.getOwner().getType())) {
                            if(feedItem.getDocId()!=null && feedItem.getDocId().trim().length()>0) {
                                return new SocialResultViewHolder(inflater.
                                        inflate(R.layout.social_card_result_item, parent, false));
                            }
                            else {
                                return new SocialImageViewHolder(inflater.
                                        inflate(R.layout.social_card_image_item, parent, false));
                            }
                        } else {
                            return new SocialResultViewHolder(inflater.
                                    inflate(R.layout.social_card_result_item, parent, false));
                        }
                    }
                }
                // Type 0 always returns inside the block above, so in practice this chain picks
                // the header for types 1 to 3.
                if (cardType == 0) {
                    viewHolder = new SocialResultViewHolder(inflater.inflate(R.layout.social_card_result_item, parent, false));
                } else if (cardType == 1) {
                    viewHolder = new MapCardHolder(inflater.inflate(R.layout.social_card_directions_layout, parent, false));
                } else if (cardType == 2) {
                    viewHolder = new CallCardHolder(inflater.inflate(R.layout.social_call_popup_layout, parent, false));
                } else if (cardType == 3) {
                    // For video media the provider chooses the holder: the first provider string
                    // gives SocialVideoHolder, "youtube" (ignoring case) gives SocialVideoHolder2,
                    // and any other media falls back to VideoProgressViewHolder. The provider is
                    // read without a null check once the media type is "video".
                    if (feedItem.getPageData()!= null
                            && feedItem.getPageData().getMediaType()!=null
                            && feedItem.getPageData().getMediaType().equals("video")
                            && feedItem.getPageData().getProvider().equalsIgnoreCase("jd")) {

                        viewHolder = new SocialVideoHolder(inflater.
                                inflate(R.layout.social_player_playlist_item_media, parent, false), activity);
                    } else if (feedItem.getPageData()!= null
                            && feedItem.getPageData().getMediaType()!=null
                            && feedItem.getPageData().getMediaType().equals("video")
                            && feedItem.getPageData().getProvider().equalsIgnoreCase("youtube")) {

                        // This holder gets the adapter itself as well as the activity, so it can
                        // call back into adapter methods such as bindVideoHolder.
                        viewHolder = new SocialVideoHolder2(inflater.
                                inflate(R.layout.social_player_card, parent,
                                        false), this, activity);
                    } else {
                        viewHolder = new VideoProgressViewHolder(inflater.
                                inflate(R.layout.social_player_media, parent, false));
                    }
                }
                break;
            case 1:
                viewHolder = new PostHolder(inflater.inflate(R.layout.social_feed_item, parent, false));
                break;
            // The footer only inflates the progress layout. onBindViewHolder has no case 2, so
            // nothing is bound to it.
            case 2:
                LayoutInflater inflater2 = LayoutInflater.from(parent.getContext());
                View progressView = inflater2.inflate(R.layout.t4b_progress, parent, false);
                PlaceholderHolder holder2 = new PlaceholderHolder(progressView);
                return holder2;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The switch uses the holder's own view type, not a recomputed one, so the branch matches
        // the holder that was created for this row.
        switch (viewHolder.getItemViewType()) {
            case 0:
                // The header bind resets obj, then fills it and the ids from the timeline JSON. A
                // null or unparseable timeline is caught, which leaves obj empty and the ids
                // blank.
                obj = new JSONObject();
                String docId = "";
                String cname = "";
                String payId = "";
                try {
                    if(feedItem.getTimelineData().trim().length()>0) {
                        obj = new JSONObject(feedItem.getTimelineData());
                        docId = obj.optString("catId");
                        payId = obj.optString("ncatid");
                        // After these three steps, cname holds the "ncatid" value and both payId
                        // and docId hold the "catId" value. Example: catId "12" and ncatid "34"
                        // give cname "34", docId "12" and payId "12". These values are passed to
                        // the withSource calls below.
                        cname = payId;
                        payId = docId;
                        docId = payId;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The UPOST holders are bound first and need no click listeners. Every other
                // header holder gets one of the three listeners built in the else branch.
                if(viewHolder instanceof HeaderCardHolder) {
                    HeaderCardHolder holder0 = (HeaderCardHolder) viewHolder;
                    try {
                        bindUpostHolder(holder0, position);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if(viewHolder instanceof SocialFeedViewHolder) {
                    SocialFeedViewHolder holder0 = (SocialFeedViewHolder) viewHolder;
                    try {
                        bindUpostMediaHolder(holder0, position);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Tap handler for the business row. It acts only when there is a resumed
                    // activity that is not finishing. A timeline with "b2b" equal to "1" opens
                    // CatalogueFragment with the doc id, name, image, area and ratings. Any other
                    // timeline opens the detail search tag with NewAddress as AREA. A null
                    // timeline opens detail search with blank AREA and IMAGE. Errors are
                    // swallowed.
                    View.OnClickListener CLL = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Activity act = VectorApp.getInstance().getResumedActivity();
                            if(act != null && !act.isFinishing()) {
                                JSONObject searchParams = new JSONObject();
                                try {

                                    if (feedItem.getTimelineData()!=null) {
                                        JSONObject mainJson = new JSONObject(feedItem.getTimelineData());
                                        if(mainJson.optString("b2b","0").equalsIgnoreCase("1")) {
                                            CatalogueFragment catFragment = new CatalogueFragment();
                                            catFragment.setFilterHandler(null);
                                            Bundle args = new Bundle();
                                            args.putString("docid", feedItem.getDocId());
                                            args.putString("name", feedItem.getBusinessName());
                                            args.putString("image", HomepageHelper.getCatalogueImageUrl(mainJson));
                                            args.putString("area", mainJson.optString("area",""));
                                            args.putString("rating", mainJson.optString("comprating",""));
                                            args.putString("totalRating", mainJson.optString("totalReviews",""));

                                            // The catalogue opens on the adapter's activity, while
                                            // the detail search below uses the resumed activity
                                            // found at tap time.
                                            VectorApp.getInstance().openFragmentActivity(activity, catFragment, args, "catalogue_frg", new JSONObject());
                                        }
                                        else {
                                            searchParams.put(HomeActivity.valueKey, feedItem.getBusinessName());
                                            searchParams.put("id", feedItem.getDocId());
                                            searchParams.put("AREA", mainJson.optString("NewAddress",""));
                                            searchParams.put("IMAGE", HomepageHelper.getCatalogueImageUrl(mainJson));
                                            JSONObject tabData = new JSONObject();
                                            tabData.put("header_type", "detail");
                                            HomepageHelper.launchSearchTag(searchParams, tabData, act);
                                        }
                                    }
                                    else {
                                        searchParams.put(HomeActivity.valueKey, feedItem.getBusinessName());
                                        searchParams.put("id", feedItem.getDocId());
                                        searchParams.put("AREA", "");
                                        searchParams.put("IMAGE", "");
                                        JSONObject tabData = new JSONObject();
                                        tabData.put("header_type", "detail");
                                        HomepageHelper.launchSearchTag(searchParams, tabData, act);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    };
                    // Tap handler for the product card. When the timeline text is non-blank, it
                    // builds a shopping filter payload and passes it on. The timeline "id" fills
                    // both "enid" and "id", "value" is the business name, and "areaname" is the
                    // stored running area. A blank timeline does nothing, and a null one throws
                    // inside the try and is only printed.
                    View.OnClickListener productInfoClickListener = new View.OnClickListener() {

                        // withSource returns the same listener instance, so the chained call
                        // simply yields this object.
                        public View.OnClickListener withSource(String cnameBundle) {
                            return this;
                        }

                        @Override
                        public void onClick(View view) {
                            JSONObject obj = new JSONObject();
                            try {
                                if (feedItem.getTimelineData().trim().length() > 0) {
                                    JSONObject timeline = new JSONObject(feedItem.getTimelineData());
                                    obj.put("asflg", 1);
                                    obj.put("enflg", 1);
                                    obj.put("enid", timeline.optString("id"));
                                    obj.put("id", timeline.optString("id"));
                                    obj.put("value", feedItem.getBusinessName());
                                    obj.put("areaname", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
                                    HomepageHelper.directShoppingCaseFilter(obj, "productInfo", activity);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }.withSource(cname);

                    // Tap handler for the map card's rating row. It reparses the timeline at tap
                    // time and opens the category result page with its "catId" and "nid", the
                    // business name, and the stored running city and area. A blank timeline does
                    // nothing, and failures are swallowed.
                    View.OnClickListener categoryClickListener = new View.OnClickListener() {
                        public View.OnClickListener withSource(String catid) {
                            return this;
                        }

                        @Override
                        public void onClick(View view) {
                            try {
                                if (feedItem.getTimelineData().trim().length() > 0) {
                                    JSONObject obj = new JSONObject(feedItem.getTimelineData());
                                    HomepageHelper.launchMovieResultPage(activity, "spcall", "category_list", feedItem.getBusinessName(), obj.optString("catId"), obj.optString("nid"), SharedPrefs.getString2(activity, "jd_running_city"), SharedPrefs.getString2(activity, "jd_running_area"), "");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }.withSource(docId);
                    // Each remaining header holder gets its bind method: the result card uses the
                    // business listener, the map card uses the category listener and the call card
                    // uses the product listener. The result and image binds catch every exception.
                    // The other binds catch only JSONException, so a runtime exception in them
                    // propagates out of onBindViewHolder.
                    if(viewHolder instanceof SocialResultViewHolder) {
                        SocialResultViewHolder holder0 = (SocialResultViewHolder) viewHolder;
                        try {
                            bindPostHolder(holder0, position, CLL);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else if (viewHolder instanceof SocialImageViewHolder) {
                        SocialImageViewHolder holder0 = (SocialImageViewHolder) viewHolder;
                        try {
                            bindTextPostHolder(holder0, position, CLL);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else if (viewHolder instanceof MapCardHolder) {
                        MapCardHolder holder0 = (MapCardHolder) viewHolder;
                        try {
                            bindQuestionHolder(holder0, position, categoryClickListener);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (viewHolder instanceof CallCardHolder) {
                        CallCardHolder holder = (CallCardHolder) viewHolder;
                        try {
                            bindActionHolder(holder, position, productInfoClickListener);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (viewHolder instanceof SocialVideoHolder) {
                        SocialVideoHolder holder = (SocialVideoHolder) viewHolder;
                        try {
                            bindJdVideoHolder(holder, position);
                            // setItem runs after the bind, with index 0 because the post always
                            // sits in the header row, and it hands over the player listener.
                            holder.setItem(0, feedItem, socialPlayerListener);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (viewHolder instanceof SocialVideoHolder2) {
                        SocialVideoHolder2 holder = (SocialVideoHolder2) viewHolder;
                        try {
                            bindVideoHolder(holder, position);
                            holder.setItem(0, feedItem, socialPlayerListener);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (viewHolder instanceof YoutubeViewHolder) {
                        YoutubeViewHolder holder = (YoutubeViewHolder) viewHolder;
                        try {
                            bindPlayerHolder(holder, position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (viewHolder instanceof VideoProgressViewHolder) {
                        VideoProgressViewHolder holder = (VideoProgressViewHolder) viewHolder;
                        try {
                            bindLinkHolder(holder, position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 1:
                // Reply rows are shifted by one because row 0 is the header. Every method called
                // from bindPostItem therefore gets an index into items, not an adapter position.
                bindPostItem(((PostHolder) viewHolder), position-1);
                break;
        }
    }

    /**
     * When the YouTube header scrolls back into view, the player tag is set to TYPE_TWO and the
     * banner or video is rebound into the holder's layouts. Together with the TYPE_ONE tag set on
     * detach, this tag is what updateVideoPlayback reads to choose between a full rebind and a
     * resume.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(holder instanceof YoutubeViewHolder) {
            final YoutubeViewHolder holder1 = (YoutubeViewHolder) holder;
            final int position = holder1.getAdapterPosition();
            // The checks repeat those in onCreateViewHolder, so only the header row with YouTube
            // video media reacts. Other rows that happen to be YoutubeViewHolder instances are
            // ignored.
            if (position == 0
                    && feedItem.getPageData()!= null
                    && feedItem.getPageData().getMediaType()!=null
                    && feedItem.getPageData().getMediaType().equals("video")
                    && feedItem.getPageData().getProvider().equalsIgnoreCase("youtube")) {
                holder1.youtubePlayer.setTag(SocialCardBinder.TYPE_TWO);
                SocialCardBinder.getInstance().bindBannerOrVideo(activity, holder1.playerLayout, holder1.container, feedItem, position, listener, socialCallback, screenWidth, socialPlayerListener, false);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull final RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if(holder instanceof YoutubeViewHolder) {
            final YoutubeViewHolder holder1 = (YoutubeViewHolder) holder;
            final int position = holder1.getAdapterPosition();
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) once the holder is no
            // longer bound to a row, so a detached stale holder is skipped.
            if (position >= 0) {
                if (position == 0
                        && feedItem.getPageData()!= null
                        && feedItem.getPageData().getMediaType()!=null
                        && feedItem.getPageData().getMediaType().equals("video")
                        && feedItem.getPageData().getProvider().equalsIgnoreCase("youtube")) {
                    // Marking the player TYPE_ONE makes the next visible call to
                    // updateVideoPlayback rebuild it through bindBannerOrVideo instead of seeking
                    // and resuming. The pause stops playback while the row is off screen.
                    holder1.youtubePlayer.setTag(SocialCardBinder.TYPE_ONE);
                    holder1.youtubePlayer.pause();
                }
            }
        }
    }

    /**
     * Fills the hidden-card strip of any header holder. A feed-level hide shows "post hidden" plus
     * the owner's name, taken from the shared post's owner for shares, and an Undo link. Any other
     * hide type shows the generic message and an unhide link.
     */
    private void bindHiddenCard(SocialItemViewHolder holder, final int position) {
        if (feedItem.getHiddenType() == SocialUtils.HIDE_TYPE_FEED) {
            if (feedItem.getOwner().getType() != null && feedItem.getOwner().getType().trim().length() > 0
                    && feedItem.getOwner().getType().trim().equals("SHARE")) {
                holder.hiddenLabel.setText(VectorApp.getInstance().getResources().getString(R.string.post_hidden) + feedItem.getShareInfo().getOwner().getName());
            } else {
                holder.hiddenLabel.setText(VectorApp.getInstance().getResources().getString(R.string.post_hidden) + feedItem.getOwner().getName());
            }
            holder.hiddenActionText.setText(VectorApp.getInstance().getResources().getString(R.string.undo));
            holder.hiddenActionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));
            // These click handlers cast activity to ShareList, so the hosting activity must
            // implement it or a tap throws ClassCastException. Undo passes -1 as the last argument
            // because no reply row is involved.
            holder.hiddenActionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ShareList) activity).setControlsVisible(position, false, -1);
                }
            });
        } else {
            holder.hiddenLabel.setText(VectorApp.getInstance().getResources().getString(R.string.post_has_been_hidden));
            holder.hiddenActionText.setText(VectorApp.getInstance().getResources().getString(R.string.social_unhide_post));
            holder.hiddenActionText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.bc_uncolor));
            holder.hiddenActionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ShareList) activity).onUnhideClick(position);
                }
            });
        }
    }

    /**
     * The full body is wrapped in a catch that does nothing. A malformed timeline (JSONException
     * while parsing) or any failure in the binder calls stops binding silently and leaves the card
     * partly filled.
     */
    private void bindPostHolder(SocialResultViewHolder holder, int position, View.OnClickListener clickListener) {
        try {
            if (feedItem.isHidden()) {
                holder.hiddenLayout.setVisibility(View.VISIBLE);
                holder.cardLayout.setVisibility(View.GONE);
                bindHiddenCard(holder, position);
            } else {
                try {
                    // The lookup is guarded, so a holder without extraInfoLayout does not stop the
                    // rest of the bind.
                    holder.extraInfoLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                holder.hiddenLayout.setVisibility(View.GONE);
                holder.cardLayout.setVisibility(View.VISIBLE);
                String businessName = feedItem.getBusinessName();
                FeedItem item = feedItem;
                // This is null when the item or its timeline is null. The binder calls below
                // receive that null.
                JSONObject timelineJson = item != null && item.getTimelineData() != null ? new JSONObject(item.getTimelineData()) : null;
                // Strip the country code prefix for users outside India
                try {
                    // Example: with stored code "C" and phone "C-123", the replace gives "123". A
                    // phone with a hyphen but a different prefix is left as it is. A null phone
                    // throws inside the try and is only printed.
                    if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && phone.contains("-")) {
                        phone = phone.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The doc id gets the same prefix treatment as the phone, but in a local variable,
                // so the FeedItem is not changed.
                String docId;
                if (item != null) {
                    docId = item.getDocId();
                    HomepageHelper.logDebug("CommentsAdaptertype=" + item.getType());
                } else {
                    docId = "";
                }
                try {
                    if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && docId.contains("-")) {
                        docId = docId.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The order is commenter or liker row, then the shared social header, then the
                // card body. Each call gets the adapter itself so the binder can call back into
                // it.
                SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, listener, socialCallback, timelineJson, socialPlayerListener, false, this);
                // The trailing number passed to bindSocialItem differs by card: 0 here, 11 for the
                // image card, 2 for the call card, 4 for the gallery, 10 for single media and 1
                // for the map card.
                SocialCardBinder.getInstance().bindSocialItem(activity, holder, item, position, listener, socialCallback, timelineJson, businessName, socialPlayerListener, false, false, false, 0, this);
                SocialCardBinder.getInstance().bindItemView(activity, holder, item, position, listener, socialCallback, timelineJson, businessName, docId, clickListener, socialPlayerListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same flow as bindPostHolder, for the image card. The body step is bindVideoThumbnail instead
     * of bindItemView, and it is also wrapped in a catch that does nothing.
     */
    private void bindTextPostHolder(SocialImageViewHolder holder, int position, View.OnClickListener clickListener) {
        try {
            if (feedItem.isHidden()) {
                holder.hiddenLayout.setVisibility(View.VISIBLE);
                holder.cardLayout.setVisibility(View.GONE);
                bindHiddenCard(holder, position);
            } else {
                holder.hiddenLayout.setVisibility(View.GONE);
                holder.cardLayout.setVisibility(View.VISIBLE);
                String businessName = feedItem.getBusinessName();
                FeedItem item = feedItem;
                JSONObject timelineJson = item != null && item.getTimelineData() != null ? new JSONObject(item.getTimelineData()) : null;
                try {
                    if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && phone.contains("-")) {
                        phone = phone.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String docId;
                if (item != null) {
                    docId = item.getDocId();
                    HomepageHelper.logDebug("CommentsAdaptertype=" + item.getType());
                } else {
                    docId = "";
                }
                try {
                    if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && docId.contains("-")) {
                        docId.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, listener, socialCallback, timelineJson, socialPlayerListener, false, this);
                SocialCardBinder.getInstance().bindSocialItem(activity, holder, item, position, listener, socialCallback, timelineJson, businessName, socialPlayerListener, false, false, false, 11, this);
                SocialCardBinder.getInstance().bindVideoThumbnail(activity, holder, item, position, listener, socialCallback, timelineJson, businessName, socialPlayerListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds a YouTube player header. It hides the top bar, then binds the commenter row, the
     * standard card, the topic and sponsored row and the ad card, and finally shows mediaLayout.
     * JSONException from the timeline parse is declared and is printed by onBindViewHolder.
     */
    public void bindPlayerHolder(YoutubeViewHolder holder, int position) throws JSONException {
        if (feedItem.isHidden()) {
            holder.hiddenLayout.setVisibility(View.VISIBLE);
            holder.cardLayout.setVisibility(View.GONE);
            bindHiddenCard(holder, position);
        } else {
            holder.hiddenLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.VISIBLE);
            holder.topBar.setVisibility(View.GONE);
            feedItem.getBusinessName();
            FeedItem item = feedItem;
            JSONObject timelineJson = item != null && item.getTimelineData() != null ? new JSONObject(item.getTimelineData()) : null;
            try {
                if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && phone.contains("-")) {
                    phone = phone.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String docId;
            if (item != null) {
                docId = item.getDocId();
                String type = item.getType();
                HomepageHelper.logDebug(VectorApp.TAG + "type=" + type);
            } else {
                docId = "";
            }
            try {
                if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && docId.contains("-")) {
                    docId.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, listener, socialCallback, timelineJson, socialPlayerListener, false, this);
            SocialCardBinder.getInstance().bindStandardCard(activity, holder, item, position, listener, socialCallback, socialPlayerListener, false, false, false);
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity, holder, item, position, listener, socialCallback, screenWidth, socialPlayerListener, false);
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, listener, socialCallback, screenWidth, socialPlayerListener, false, false, this);
            // The media area is shown only after every binder call has succeeded. An exception
            // part way through leaves it in its previous state.
            holder.mediaLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same sequence as bindPlayerHolder, for the YouTube card created in onCreateViewHolder. After
     * this returns, the caller passes the post and player listener to the holder through setItem.
     */
    public void bindVideoHolder(SocialVideoHolder2 holder, int position) throws JSONException {
        if (feedItem.isHidden()) {
            holder.hiddenLayout.setVisibility(View.VISIBLE);
            holder.cardLayout.setVisibility(View.GONE);
            bindHiddenCard(holder, position);
        } else {
            holder.hiddenLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.VISIBLE);
            holder.topBar.setVisibility(View.GONE);
            feedItem.getBusinessName();
            FeedItem item = feedItem;
            JSONObject timelineJson = item != null && item.getTimelineData() != null ? new JSONObject(item.getTimelineData()) : null;
            try {
                if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && phone.contains("-")) {
                    phone = phone.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String docId;
            if (item != null) {
                docId = item.getDocId();
                String type = item.getType();
                HomepageHelper.logDebug(VectorApp.TAG + "type=" + type);
            } else {
                docId = "";
            }
            try {
                if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && docId.contains("-")) {
                    docId.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, listener, socialCallback, timelineJson, socialPlayerListener, false, this);
            SocialCardBinder.getInstance().bindStandardCard(activity, holder, item, position, listener, socialCallback, socialPlayerListener, false, false, false);
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity, holder, item, position, listener, socialCallback, screenWidth, socialPlayerListener, false);
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, listener, socialCallback, screenWidth, socialPlayerListener, false, false, this);
            holder.mediaLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the call card. The call button opens the call popup with an empty number and false.
     * The body comes from bindProductCard with the product listener built in onBindViewHolder.
     */
    public void bindActionHolder(CallCardHolder holder, int position, View.OnClickListener clickListener) throws JSONException {
        if (feedItem.isHidden()) {
            holder.hiddenLayout.setVisibility(View.VISIBLE);
            holder.cardLayout.setVisibility(View.GONE);
            bindHiddenCard(holder, position);
        } else {
            holder.hiddenLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.VISIBLE);
            holder.topBar.setVisibility(View.GONE);
            String businessName = feedItem.getBusinessName();
            FeedItem item = feedItem;
            JSONObject timelineJson = item != null && item.getTimelineData() != null ? new JSONObject(item.getTimelineData()) : null;
            try {
                if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && phone.contains("-")) {
                    phone = phone.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String docId;
            if (item != null) {
                docId = item.getDocId();
                HomepageHelper.logDebug("commentsAdaptertype=" + item.getType());
            } else {
                docId = "";
            }
            try {
                if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && docId.contains("-")) {
                    docId.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup receives an empty string, not the phone field that the code above
                    // normalises.
                    AppUtils.showCallPopup(activity, "", false);
                }
            });
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, listener, socialCallback, timelineJson, socialPlayerListener, false, this);
            SocialCardBinder.getInstance().bindSocialItem(activity, holder, item, position, listener, socialCallback, timelineJson, businessName, socialPlayerListener, false, false, false, 2, this);
            SocialCardBinder.getInstance().bindProductCard(activity, holder, item, position, listener, socialCallback, timelineJson, businessName, clickListener);
        }
    }

    /**
     * Binds the user-post gallery header. Unlike the result card, the timeline parse sits inside
     * its own catch, so malformed JSON leaves timelineJson null and binding still continues. An
     * empty business name and number 4 are passed, and the photos come from bindImageGrid.
     */
    public void bindUpostHolder(HeaderCardHolder holder, int position) {
        if (feedItem.isHidden()) {
            holder.hiddenLayout.setVisibility(View.VISIBLE);
            holder.cardLayout.setVisibility(View.GONE);
            bindHiddenCard(holder, position);
        } else {
            holder.hiddenLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.VISIBLE);
            FeedItem item = feedItem;
            JSONObject timelineJson = null;
            try {
                if (item != null && item.getTimelineData() != null) {
                    timelineJson = new JSONObject(item.getTimelineData());
                }
                try {
                    if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && phone.contains("-")) {
                        phone = phone.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (item != null) {
                    item.getDocId();
                    HomepageHelper.logDebug("CommentsAdaptertype=" + item.getType());
                }
            } catch (Exception e) {
            }
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, listener, socialCallback, timelineJson, socialPlayerListener, false, this);
            // An empty business name is passed here because a user post has no business to name.
            SocialCardBinder.getInstance().bindSocialItem(activity, holder, item, position, listener, socialCallback, timelineJson, "", socialPlayerListener, false, false, false, 4, this);
            SocialCardBinder.getInstance().bindImageGrid(activity, holder, item, position, listener, socialCallback);
        }
    }

    /**
     * Binds the user-post single-media header. It follows the gallery flow with number 10, and
     * bindSingleImageCard fills the media.
     */
    public void bindUpostMediaHolder(SocialFeedViewHolder holder, int position) {
        if (feedItem.isHidden()) {
            holder.hiddenLayout.setVisibility(View.VISIBLE);
            holder.cardLayout.setVisibility(View.GONE);
            bindHiddenCard(holder, position);
        } else {
            holder.hiddenLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.VISIBLE);
            FeedItem item = feedItem;
            JSONObject timelineJson = null;
            try {
                if (item != null && item.getTimelineData() != null) {
                    timelineJson = new JSONObject(item.getTimelineData());
                }
                try {
                    if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && phone.contains("-")) {
                        phone = phone.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (item != null) {
                    item.getDocId();
                    HomepageHelper.logDebug("CommentsAdaptertype=" + item.getType());
                }
            } catch (Exception e) {
            }
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, listener, socialCallback, timelineJson, socialPlayerListener, false, this);
            SocialCardBinder.getInstance().bindSocialItem(activity, holder, item, position, listener, socialCallback, timelineJson, "", socialPlayerListener, false, false, false, 10, this);
            SocialCardBinder.getInstance().bindSingleImageCard(activity, holder, item, position, listener, socialCallback);
        }
    }

    /**
     * Binds the map card: standard social header with number 1, then a rating row whose tap runs
     * the category listener. A malformed timeline throws JSONException out to onBindViewHolder
     * before any view is filled.
     */
    public void bindQuestionHolder(MapCardHolder holder, int position, View.OnClickListener clickListener) throws JSONException {
        if (feedItem.isHidden()) {
            holder.hiddenLayout.setVisibility(View.VISIBLE);
            holder.cardLayout.setVisibility(View.GONE);
            bindHiddenCard(holder, position);
        } else {
            holder.hiddenLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.VISIBLE);
            holder.topBar.setVisibility(View.GONE);
            String businessName = feedItem.getBusinessName();
            FeedItem item = feedItem;
            JSONObject timelineJson = item != null && item.getTimelineData() != null ? new JSONObject(item.getTimelineData()) : null;
            try {
                if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && phone.contains("-")) {
                    phone = phone.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String docId;
            if (item != null) {
                docId = item.getDocId();
                HomepageHelper.logDebug("commentsAdaptertype=" + item.getType());
            } else {
                docId = "";
            }
            try {
                if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && docId.contains("-")) {
                    docId.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, listener, socialCallback, timelineJson, socialPlayerListener, false, this);
            SocialCardBinder.getInstance().bindSocialItem(activity, holder, item, position, listener, socialCallback, timelineJson, businessName, socialPlayerListener, false, false, false, 1, this);
            SocialCardBinder.getInstance().bindRatingRow(activity, holder, item, position, listener, socialCallback, timelineJson, businessName, clickListener);
        }
    }

    /**
     * Binds the header for the first video provider. It matches bindPlayerHolder except that topic
     * tags replace the topic and sponsored row, and the optional extraInfoLayout is hidden first.
     */
    public void bindJdVideoHolder(SocialVideoHolder holder, int position) throws JSONException {
        if (feedItem.isHidden()) {
            holder.hiddenLayout.setVisibility(View.VISIBLE);
            holder.cardLayout.setVisibility(View.GONE);
            bindHiddenCard(holder, position);
        } else {
            try {
                holder.extraInfoLayout.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            holder.hiddenLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.VISIBLE);
            holder.topBar.setVisibility(View.GONE);
            feedItem.getBusinessName();
            FeedItem item = feedItem;
            JSONObject timelineJson = item != null && item.getTimelineData() != null ? new JSONObject(item.getTimelineData()) : null;
            try {
                if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && phone.contains("-")) {
                    phone = phone.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String docId;
            if (item != null) {
                docId = item.getDocId();
                String type = item.getType();
                HomepageHelper.logDebug(VectorApp.TAG + "type=" + type);
            } else {
                docId = "";
            }
            try {
                if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && docId.contains("-")) {
                    docId.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, listener, socialCallback, timelineJson, socialPlayerListener, false, this);
            SocialCardBinder.getInstance().bindStandardCard(activity, holder, item, position, listener, socialCallback, socialPlayerListener, false, false, false);
            SocialCardBinder.getInstance().bindTopicTags(activity, holder, item, position, listener, socialCallback, screenWidth, socialPlayerListener, false);
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, listener, socialCallback, screenWidth, socialPlayerListener, false, false, this);
            holder.mediaLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the fallback media header and its optional link button. The button is shown only when
     * link text is non-blank. A tap tries, in this order, a company redirect, then the redirect
     * url, then the link url, and each path first records the sponsored banner.
     */
    public void bindLinkHolder(VideoProgressViewHolder holder, int position) throws JSONException {
        if (feedItem.isHidden()) {
            holder.hiddenLayout.setVisibility(View.VISIBLE);
            holder.cardLayout.setVisibility(View.GONE);
            bindHiddenCard(holder, position);
        } else {
            holder.hiddenLayout.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.VISIBLE);
            holder.topBar.setVisibility(View.GONE);
            feedItem.getBusinessName();
            FeedItem item = feedItem;
            JSONObject timelineJson = item != null && item.getTimelineData() != null ? new JSONObject(item.getTimelineData()) : null;
            try {
                if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && phone.contains("-")) {
                    phone = phone.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String docId;
            if (item != null) {
                docId = item.getDocId();
                String type = item.getType();
                HomepageHelper.logDebug(VectorApp.TAG + "type=" + type);
            } else {
                docId = "";
            }
            try {
                if (!SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo").equalsIgnoreCase("0091") && docId.contains("-")) {
                    docId.replace(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_country_code_jadoo") + "-", "").trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SocialCardBinder.getInstance().bindCommenterOrLikerItem(activity, holder, item, position, listener, socialCallback, timelineJson, socialPlayerListener, false, this);
            SocialCardBinder.getInstance().bindStandardCard(activity, holder, item, position, listener, socialCallback, socialPlayerListener, false, false, false);
            SocialCardBinder.getInstance().bindFeedItem(activity, holder, item, position, listener, socialCallback, screenWidth, socialPlayerListener, false);
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, listener, socialCallback, screenWidth, socialPlayerListener, false, false, this);
            holder.mediaLayout.setVisibility(View.VISIBLE);
            try {
                if (feedItem.getPageData().getLinkText() != null && feedItem.getPageData().getLinkText().trim().length() > 0) {
                    holder.linkButton.setVisibility(View.VISIBLE);
                    holder.linkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // A "COMPANY" redirect with a non-blank company id opens the
                                // company's detail search on the resumed activity, as long as that
                                // activity exists and is not finishing.
                                if (feedItem.getPageData().getRedirectType() != null && feedItem.getPageData().getRedirectType().equalsIgnoreCase("COMPANY")
                                        && feedItem.getPageData().getCompanyId() != null && feedItem.getPageData().getCompanyId().trim().length() > 0) {
                                    SocialCardBinder.getInstance().trackSponsoredBanner(feedItem);
                                    Activity act = VectorApp.getInstance().getResumedActivity();
                                    if (act != null && !act.isFinishing()) {
                                        JSONObject searchParams = new JSONObject();
                                        try {
                                            searchParams.put(HomeActivity.valueKey, feedItem.getPageData().getCompanyName());
                                            searchParams.put("id", feedItem.getPageData().getCompanyId());
                                            JSONObject tabData = new JSONObject();
                                            tabData.put("header_type", "detail");
                                            HomepageHelper.launchSearchTag(searchParams, tabData, act);
                                        } catch (Exception e) {
                                        }
                                    }
                                } else if (feedItem.getPageData().getRedirectUrl() != null && feedItem.getPageData().getRedirectUrl().trim().length() > 0) {
                                    SocialCardBinder.getInstance().trackSponsoredBanner(feedItem);
                                    try {
                                        // Open mode "2" opens the url externally and any other
                                        // value opens it in the app. If the in-app open throws, it
                                        // falls back to the external open. The url paths also send
                                        // a Social_Redirection analytics event.
                                        if (feedItem.getPageData().getOpenMode() != null && feedItem.getPageData().getOpenMode().equals("2")) {
                                            HomepageHelper.openExternalLink(activity, feedItem.getPageData().getRedirectUrl(), feedItem, feedItem.getExtras());
                                        } else {
                                            HomepageHelper.openInternalLink(activity, feedItem.getPageData().getRedirectUrl(), feedItem, feedItem.getExtras());
                                        }
                                    } catch (Exception e) {
                                        HomepageHelper.openExternalLink(activity, feedItem.getPageData().getRedirectUrl(), feedItem, feedItem.getExtras());
                                    }
                                    try {
                                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                        map.put("pages", "Social_Redirection");
                                        VectorApp.getInstance().sendAnalytics(activity, map, "Social_Redirection");
                                    } catch (Exception e) {
                                    }
                                } else if (feedItem.getPageData().getLinkUrl() != null && feedItem.getPageData().getLinkUrl().trim().length() > 0) {
                                    SocialCardBinder.getInstance().trackSponsoredBanner(feedItem);
                                    try {
                                        if (feedItem.getPageData().getOpenMode() != null && feedItem.getPageData().getOpenMode().equals("2")) {
                                            HomepageHelper.openExternalLink(activity, feedItem.getPageData().getLinkUrl(), feedItem, feedItem.getExtras());
                                        } else {
                                            HomepageHelper.openInternalLink(activity, feedItem.getPageData().getLinkUrl(), feedItem, feedItem.getExtras());
                                        }
                                    } catch (Exception e) {
                                        HomepageHelper.openExternalLink(activity, feedItem.getPageData().getLinkUrl(), feedItem, feedItem.getExtras());
                                    }
                                    try {
                                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                        map.put("pages", "Social_Redirection");
                                        VectorApp.getInstance().sendAnalytics(activity, map, "Social_Redirection");
                                    } catch (Exception e) {
                                    }
                                }
                                // The ad tracking event is sent whenever an ad id is present,
                                // whichever redirect branch ran, even if none ran.
                                if (feedItem.getPageData().getAdId() != null && feedItem.getPageData().getAdId().trim().length() > 0) {
                                    AnalyticsTracker.getDefault().trackEvent("ad", feedItem.getPageData().getAdTrackingId());
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    // Hiding the button also matters for recycled holders, which may still show a
                    // button from an earlier bind.
                    holder.linkButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the topic screen for a promo span. ProfileActionSpan passes its profile name as title
     * and its phoneNumber string as tag. Any failure, including a null tag, is swallowed and
     * nothing opens.
     */
    public void openTopic(Activity activity, FeedItem item, String title, String tag, int position, View view, View sharedView, String img) {
        try {
            TopicFragment fragment = new TopicFragment();
            Bundle args = new Bundle();
            // The hash key is the tag with spaces removed, lower-cased in the default locale.
            // Example: "Street Food" becomes "streetfood".
            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, (tag.replace(" ", "").toLowerCase(Locale.getDefault())));
            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, title);
            args.putString("topictype", "social");
            try {
                // For shares with full share info, the language comes from the shared post's
                // owner. Otherwise it comes from the outer owner, and a failure there only leaves
                // "lang" unset.
                if (item.getOwner().getType() != null && item.getOwner().getType().trim().length() > 0
                        && item.getOwner().getType().trim().equals("SHARE")
                        && item.getShareInfo() != null && item.getShareInfo().getOwner() != null) {
                    args.putString("lang", item.getShareInfo().getOwner().getLanguage());
                } else {
                    args.putString("lang", item.getOwner().getLanguage());
                }
            } catch (Exception e) {
            }
            VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "topicfragment", new JSONObject());
        }
        catch (Exception e) {

        }
    }

    public void setItems(ArrayList<SocialReply> items) {
        this.items = items;
    }

    /**
     * Like setItems, this does not notify the RecyclerView. The caller must refresh the rows after
     * toggling, or the count and the footer row will be out of step.
     */
    public void setShowFooter(boolean isShow) {
        this.showFooter = isShow;
    }

    /**
     * Refreshes the reaction views inside a given row view for items.get(position), so position is
     * an index into items, not an adapter position. A null view does nothing. Unlike bindPostItem,
     * the reactions bar here stays visible if any of the like, comment or share counts is
     * non-zero.
     */
    public void updateReactionViews(Activity currentActivity, final int position, View view) {
        if (view != null) {
            ImageView reactionIcon = (ImageView) view.findViewById(R.id.actionIcon);
            TextView reactionLabel = (TextView) view.findViewById(R.id.actionLabel);
            RelativeLayout reactionIconsLayout = (RelativeLayout) view.findViewById(R.id.reactionIconsLayout);
            TextView reactionCountText = (TextView) view.findViewById(R.id.question);
            RelativeLayout reactionsBar = (RelativeLayout) view.findViewById(R.id.reactionsBar);
            // The own-reaction code selects from the reaction arrays at code - 1. Example: a code
            // of 3 uses index 2. Codes above 6 show the coloured thumb and codes of 0 or less show
            // the grey thumb.
            if (items.get(position).getSelfEmo() > 0) {
                if (items.get(position).getSelfEmo() <= 6) {
                    reactionLabel.setText(VectorApp.getInstance().getResources().getString(SocialReaction.REACTION_LABELS[(int) items.get(position).getSelfEmo() - 1]));
                    reactionLabel.setTextColor(ContextCompat.getColor(activity,
                            SocialReaction.REACTION_COLORS[(int) items.get(position).getSelfEmo() - 1]));
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionIcon, SocialReaction.REACTION_ICONS[(int) items.get(position).getSelfEmo() - 1]);
                } else {
                    reactionLabel.setText(VectorApp.getInstance().getResources().getString(R.string.social_respect));
                    reactionLabel.setTextColor(ContextCompat.getColor(activity,
                            R.color.spinner_background_color));
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionIcon, R.drawable.social_thumb_colored);
                }
            } else {
                reactionLabel.setText(VectorApp.getInstance().getResources().getString(R.string.social_respect));
                reactionLabel.setTextColor(ContextCompat.getColor(activity,
                        R.color.slow_grey));
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionIcon, R.drawable.social_thumb_uncolored);
            }

            ArrayList<Integer> reactionsList = getReactionIds(items.get(position));

            if (items.get(position).getLikeCount() == 0 && items.get(position).getCommentCount() == 0
                    && items.get(position).getShareCount() == 0) {
                reactionsBar.setVisibility(View.GONE);
            } else {
                reactionsBar.setVisibility(View.VISIBLE);

                if (items.get(position).getLikeCount() > 0 && reactionsList.size() > 0) {
                    // Loops over six child slots but fills at most the first three with the top
                    // reactions and hides the rest. Example: ids [4, 1] set child 0 to small icon
                    // 3, set child 1 to small icon 0 and hide children 2 to 5. The layout must
                    // have at least six children.
                    for (int k = 0; k < 6; k++) {
                        if (k < reactionsList.size() && k < 3) {
                            ImageView reactionImage = (ImageView) reactionIconsLayout.getChildAt(k);
                            // Ids above 6 fall back to the first small icon instead of indexing
                            // past the six-entry array.
                            if (reactionsList.get(k) <= 6) {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionImage, SocialReaction.REACTION_SMALL_ICONS[reactionsList.get(k) - 1]);
                            } else {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionImage, SocialReaction.REACTION_SMALL_ICONS[0]);
                            }
                            reactionIconsLayout.getChildAt(k).setVisibility(View.VISIBLE);
                        } else {
                            reactionIconsLayout.getChildAt(k).setVisibility(View.GONE);
                        }
                    }
                    reactionCountText.setText(String.valueOf(items.get(position).getLikeCount()));
                    reactionCountText.setVisibility(View.VISIBLE);
                    reactionIconsLayout.setVisibility(View.VISIBLE);
                    // The tap opens SocialReaction with the review id, the like count and the
                    // reply's emo data, wrapped in a one-element parcelable list.
                    reactionIconsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clicked) {
                            Intent i = new Intent(activity, SocialReaction.class);
                            i.putExtra("internal_review_id", String.valueOf(items.get(position).getInternalRevId()));
                            i.putExtra("emocount", String.valueOf(items.get(position).getLikeCount()));
                            ArrayList emoList = new ArrayList<>();
                            emoList.add(items.get(position).getEmo());
                            i.putParcelableArrayListExtra("emodata", emoList);
                            activity.startActivity(i);
                        }
                    });
                } else {
                    reactionCountText.setVisibility(View.GONE);
                    reactionIconsLayout.setVisibility(View.GONE);
                    reactionIconsLayout.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Opens the social profile screen with the given counts, name, image, row index and phone
     * number. The view arguments and the SDK level are tested, but each branch makes the same
     * openFragmentActivity call.
     */
    private void openSocialProfile(int position, View profileIcon, View profileName, String numRatings, String numFriends, String profileNames, String profileImagess, String phoneNumber) {
        SocialProfileFragment fragment = new SocialProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean("profile", true);
        args.putString("numRatings", numRatings);
        args.putString("numFriends", numFriends);
        args.putString("socialprofilename", profileNames);
        args.putString("socialprofileimage", profileImagess);
        args.putInt("socialprofileimagepos", position);
        args.putString("phoneNumber", phoneNumber);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (profileIcon == null || profileName == null) {
                if (profileIcon != null) {
                    VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "socialprofile", new JSONObject());
                } else if (profileName != null) {
                    VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "socialprofile", new JSONObject());
                } else {
                    VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "socialprofile", new JSONObject());
                }
            } else {
                VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "socialprofile", new JSONObject());
            }
        } else {
            VectorApp.getInstance().openFragmentActivity(activity, fragment, args, "socialprofile", new JSONObject());
        }
    }

    /**
     * Builds the tappable count line under a reply. It hides the view when both strings are blank.
     * Otherwise it appends the first string with a share span, then the second, padded with
     * spaces, with a topic span. Example: 2 answers and 0 comments produce only the first span.
     */
    private void bindCountLinks(String likes, String comments, int color, TextView textView, int pos) {
        if (likes.trim().length() <= 0 && comments.trim().length() <= 0) {
            textView.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
            if (likes.trim().length() > 0) {
                Spannable likesSpan = new SpannableString(HtmlCompat.fromHtml(likes + " ", HtmlCompat.FROM_HTML_MODE_LEGACY));
                likesSpan.setSpan(new FontSpan(1), 0, likesSpan.length(), 0);
                // Each span carries the obj field as it is at bind time. When tapped, only the
                // actionShare span opens the comment screen.
                ShareActionSpan actionSpan = new ShareActionSpan(actionShare, pos, activity, feedItem, socialPlayerListener,socialCallback,obj);
                likesSpan.setSpan(actionSpan, 0, likesSpan.length(), 0);
                likesSpan.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(com.velrevan.search.R.color.st_color)), 0, likesSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSpannableStringBuilder.append(likesSpan);
            }
            if (comments.trim().length() > 0) {
                Spannable commentsSpan = new SpannableString(HtmlCompat.fromHtml(" " + comments + " ", HtmlCompat.FROM_HTML_MODE_LEGACY));
                commentsSpan.setSpan(new FontSpan(1), 0, commentsSpan.length(), 0);
                ShareActionSpan actionSpan = new ShareActionSpan(actionTopic, pos, activity, feedItem, socialPlayerListener,socialCallback,obj);
                commentsSpan.setSpan(actionSpan, 0, commentsSpan.length(), 0);
                commentsSpan.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(com.velrevan.search.R.color.st_color)), 0, commentsSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSpannableStringBuilder.append(commentsSpan);
            }
            textView.setVisibility(View.VISIBLE);
            // LinkMovementMethod is what delivers taps to the ClickableSpans. Without it the text
            // shows but no span's onClick runs.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(mSpannableStringBuilder, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Builds the reply header sentence from a resource template. The template is split on single
     * spaces, and each placeholder token is replaced by a span, with the first profile data set
     * used for the actor and the second for the owner. Other words are drawn in the given colour.
     * Every piece is followed by a space, so the words rejoin with single spaces.
     */
    private void bindSpannedText(String spanString, String title, int color, int pos,
                                 TextView textView, View view,String numRatings,String numFriends,String profileNames,String profileImagess,String phoneNumber,
                                 String numRatings1,String numFriends1,String profileNames1,String profileImagess1,String phoneNumber1) {
        // The status template holds placeholder tokens: #### actor, %%%% possessive, @@@@ owner
        String text = VectorApp.getInstance().getResources().getString(R.string.social_feed_top_status);

        String[] items = text.split(" ");
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
        for (String snip : items) {
            // The placeholders are matched with equalsIgnoreCase on whole tokens, so a placeholder
            // glued to punctuation in the template is shown as plain text.
            if ("####".equalsIgnoreCase(snip)) {
                // Each "+" in the actor name becomes a space. Example: "a+b" is shown as "a b".
                spanString = spanString.replace("+", " ");

                Spannable postedSpan = new SpannableString(HtmlCompat.fromHtml(spanString + " ", HtmlCompat.FROM_HTML_MODE_LEGACY));
                postedSpan.setSpan(new FontSpan(3), 0, postedSpan.length(), 0);
                ProfileActionSpan actionSpan = new ProfileActionSpan(actionProfile, pos, activity, view,numRatings,numFriends,profileNames,profileImagess,phoneNumber);
                postedSpan.setSpan(actionSpan, 0, postedSpan.length(), 0);
                postedSpan.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.bc_price_paise_color)), 0, postedSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSpannableStringBuilder.append(postedSpan);
            } else if ("%%%%".equalsIgnoreCase(snip)) {
                // The possessive suffix gets the same font and colour as the actor so the two read
                // as one unit.
                Spannable operatedSpan = new SpannableString(HtmlCompat.fromHtml("'s" + " ", HtmlCompat.FROM_HTML_MODE_LEGACY));
                operatedSpan.setSpan(new FontSpan(3), 0, operatedSpan.length(), 0);
                operatedSpan.setSpan(new ForegroundColorSpan(VectorApp.getInstance().getResources().getColor(R.color.bc_price_paise_color)), 0, operatedSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSpannableStringBuilder.append(operatedSpan);
            } else if ("@@@@".equalsIgnoreCase(snip)) {
                // The owner span drops its trailing space when the template contains the
                // possessive token. For a template such as "#### shared @@@@ %%%% post", this
                // gives "A shared B's post" instead of "B 's".
                Spannable userSpan = new SpannableString(HtmlCompat.fromHtml(title.trim()  + (text.contains("%%%%")?"":" "), HtmlCompat.FROM_HTML_MODE_LEGACY));
                userSpan.setSpan(new FontSpan(3), 0, userSpan.length(), 0);


                // A PROMO owner, checked on the shared post's owner for shares, gets the promo
                // action, which opens a topic. Any other owner gets the profile action.
                if(feedItem.getOwner().getType()!=null && feedItem.getOwner().getType().trim().length()>0
                        && feedItem.getOwner().getType().trim().equals("SHARE")) {
                    if (feedItem.getShareInfo().getOwner().getType().equalsIgnoreCase("PROMO")) {
                        ProfileActionSpan actionSpan = new ProfileActionSpan(actionPromo, pos, activity, view,numRatings1,numFriends1,profileNames1,profileImagess1,phoneNumber1);
                        userSpan.setSpan(actionSpan, 0, userSpan.length(), 0);
                    } else {
                        ProfileActionSpan actionSpan = new ProfileActionSpan(actionProfile, pos, activity, view,numRatings1,numFriends1,profileNames1,profileImagess1,phoneNumber1);
                        userSpan.setSpan(actionSpan, 0, userSpan.length(), 0);
                    }
                }
                else {
                    if (feedItem.getOwner().getType().equalsIgnoreCase("PROMO")) {
                        ProfileActionSpan actionSpan = new ProfileActionSpan(actionPromo, pos, activity, view,numRatings1,numFriends1,profileNames1,profileImagess1,phoneNumber1);
                        userSpan.setSpan(actionSpan, 0, userSpan.length(), 0);
                    } else {
                        ProfileActionSpan actionSpan = new ProfileActionSpan(actionProfile, pos, activity, view,numRatings1,numFriends1,profileNames1,profileImagess1,phoneNumber1);
                        userSpan.setSpan(actionSpan, 0, userSpan.length(), 0);
                    }
                }
                userSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, userSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSpannableStringBuilder.append(userSpan);
            } else {
                // HtmlCompat.fromHtml runs on every piece, so markup or entities in the template
                // or in names are rendered, not shown literally.
                Spannable simpleSpan = new SpannableString(HtmlCompat.fromHtml(snip + " ", HtmlCompat.FROM_HTML_MODE_LEGACY));
                simpleSpan.setSpan(new FontSpan(1), 0, simpleSpan.length(), 0);
                simpleSpan.setSpan(new ForegroundColorSpan(color), 0, simpleSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSpannableStringBuilder.append(simpleSpan);
            }
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(mSpannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * With fine location granted, it starts the map screen with the post's destination, the user's
     * last known position, its name and a driving route, using a slide-up transition. Without
     * permission it only requests it with code 4004, and the route is not opened by this call.
     */
    private void openDirections() {
        if (AndroidMPermissionSupport.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Intent mapIntent = new Intent(activity, MainActivity.class);
            // The latitude and longitude are stored as strings and parsed here. A non-numeric
            // value throws NumberFormatException to the caller.
            mapIntent.putExtra("destLat", Double.parseDouble(feedItem.getPageData().getLocation().getLatitude()));
            mapIntent.putExtra("destLon", Double.parseDouble(feedItem.getPageData().getLocation().getLongitude()));
            try {
                mapIntent.putExtra("userLat", VectorApp.getInstance().getLatitude());
                mapIntent.putExtra("userLon", VectorApp.getInstance().getLongitude());
            } catch (Exception e) {
                mapIntent.putExtra("userLat", VectorApp.getInstance().getLatitude());
                mapIntent.putExtra("userLon", VectorApp.getInstance().getLongitude());
            }
            mapIntent.putExtra("destName", feedItem.getPageData().getLocation().getName());
            String strDirectionType = "routeDrive";
            mapIntent.putExtra("routeType", strDirectionType);
            activity.startActivity(mapIntent);
            activity.overridePendingTransition(R.anim.slide_up, R.anim.fade_out_slow);
        } else {
            AndroidMPermissionSupport.requestLocationPermission(activity, 4004);
        }
    }

    /**
     * Binds one reply row; position is already the index into items. A hidden reply (hidden == 1)
     * hides the body and shows the admin bar. Otherwise it fills the header sentence, the shared
     * content, the time, the avatar, the reactions, the counts and the action buttons.
     */
    private void bindPostItem(final PostHolder holder, final int position) {
        if(items.get(position).getHidden()==1) {
            holder.rootLayout.setVisibility(View.GONE);
            holder.adminBar.setVisibility(View.VISIBLE);
            // A post-level hide offers Undo through setControlsVisible(0, true, position). Any
            // other hide type offers unhide through onBufferingChanged, with the row index passed
            // twice.
            if(items.get(position).getHiddenType()==SocialUtils.HIDE_TYPE_POST) {
                holder.headerLabel.setText(VectorApp.getInstance().getResources().getString(R.string.post_hidden)+items.get(position).getName());
                holder.adminText.setText(VectorApp.getInstance().getResources().getString(R.string.undo));
                holder.adminText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPrimary));
                holder.adminText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ShareList)activity).setControlsVisible(0,true, position);
                    }
                });
            }
            else {
                holder.headerLabel.setText(VectorApp.getInstance().getResources().getString(R.string.post_has_been_hidden));
                holder.adminText.setText(VectorApp.getInstance().getResources().getString(R.string.social_unhide_post));
                holder.adminText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.bc_uncolor));
                holder.adminText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ShareList)activity).onBufferingChanged(position,position);
                    }
                });
            }
        }
        else {
            holder.rootLayout.setVisibility(View.VISIBLE);
            holder.adminBar.setVisibility(View.GONE);

            // The actor's first letter is upper-cased. Example: "xyz" becomes "Xyz". An empty name
            // throws StringIndexOutOfBoundsException. The owner's data is read from share info, so
            // reply rows need a post with non-null share info.
            bindSpannedText((Character.toUpperCase(items.get(position).getName().charAt(0)) + items.get(position).getName().substring(1)), feedItem.getShareInfo().getOwner().getName(), Color.parseColor("#696969"), position, holder.nameView, null, "", "",items.get(position).getName(),items.get(position).getProfilePic(),items.get(position).getMobile(),
                    feedItem.getShareInfo().getOwner().getRatingCount(),feedItem.getShareInfo().getOwner().getFollowerCount(),feedItem.getShareInfo().getOwner().getName(),feedItem.getShareInfo().getOwner().getProfileImage(),feedItem.getShareInfo().getOwner().getMobile());


            // A non-blank sharedText is passed to ImageLoaderHelper along with distanceView and
            // the row index. Otherwise that view is hidden.
            if(items.get(position).getSharedText() !=null && items.get(position).getSharedText().trim().length()>0) {
                holder.distanceView.setVisibility(View.VISIBLE);
                ImageLoaderHelper.loadImage(activity, items.get(position).getSharedText(), holder.distanceView, false, false, listener, position, false, true, position, this);
            }
            else {
                holder.distanceView.setVisibility(View.GONE);
            }


            try {
                // updatedAt must parse as a long. A null or non-numeric value is caught and the
                // time label is hidden.
                Long timestamp = Long.parseLong(items.get(position).getUpdatedAt());
                if (timestamp != null) {
                    String timeStr = HomepageHelper.getTimeAgo(timestamp, true);
                    holder.ratingView.setVisibility(View.VISIBLE);
                    holder.ratingView.setText(timeStr);
                } else {
                    holder.ratingView.setVisibility(View.GONE);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                holder.ratingView.setVisibility(View.GONE);
            }

            // A missing picture means null, blank, the literal "null", "0" or the default picture
            // name. It is replaced by one of ten built-in icons picked by position % 10. Example:
            // row 13 uses icon 3.
            String profilePic = items.get(position).getProfilePic();
            if (profilePic == null || profilePic.trim().length() <= 0 || profilePic.equalsIgnoreCase("null") || profilePic.trim().equals("0") || profilePic.contains("defaultpic.jpg")) {
                BitmapRequestBuilder req2 = Glide.with(VectorApp.getInstance()).load(SocialUtils.getIconResource(activity,position%10)).asBitmap();
                req2.centerCrop();
                req2.placeholder(R.drawable.social_user_icon);
                req2.into(holder.avatarView);
            } else {
                try {
                    // When the reply is the current user's own, matched by social unique id or by
                    // social id, the Glide request is signed with the app's cache version.
                    // Changing that version then yields a new cache key, so an updated own photo
                    // is reloaded instead of served from the disk cache.
                    if (items.get(position).getMobileUid() != null && items.get(position).getMobileUid().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {
                        BitmapRequestBuilder prbl = Glide.with(VectorApp.getInstance()).load(profilePic).asBitmap();
                        prbl.centerCrop();
                        prbl.diskCacheStrategy(DiskCacheStrategy.ALL);
                        prbl.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                        prbl.placeholder(R.drawable.social_user_icon);
                        prbl.into(holder.avatarView);
                    }
                    else if (items.get(position).getMobile() != null && items.get(position).getMobile().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {
                        BitmapRequestBuilder prbl = Glide.with(VectorApp.getInstance()).load(profilePic).asBitmap();
                        prbl.centerCrop();
                        prbl.diskCacheStrategy(DiskCacheStrategy.ALL);
                        prbl.signature(new StringSignature(String.valueOf(VectorApp.getInstance().getCacheVersion())));
                        prbl.placeholder(R.drawable.social_user_icon);
                        prbl.into(holder.avatarView);
                    } else {
                        // Other users' pictures use the full disk cache with no signature, so they
                        // stay cached until Glide evicts them.
                        BitmapRequestBuilder prbl = Glide.with(VectorApp.getInstance()).load(profilePic).asBitmap();
                        prbl.centerCrop();
                        prbl.diskCacheStrategy(DiskCacheStrategy.ALL);
                        prbl.placeholder(R.drawable.social_user_icon);
                        prbl.into(holder.avatarView);
                    }

                } catch (Exception e) {
                    BitmapRequestBuilder req = Glide.with(VectorApp.getInstance()).load(profilePic).asBitmap();
                    req.centerCrop();
                    req.diskCacheStrategy(DiskCacheStrategy.ALL);
                    req.placeholder(R.drawable.social_user_icon);
                    req.into(holder.avatarView);
                }
            }

            try {
                // The avatar opens the profile with empty rating and friend counts, because the
                // reply carries only the name, picture and mobile.
                holder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            openSocialProfile(position, null, null,"","",items.get(position).getName(),items.get(position).getProfilePic(),items.get(position).getMobile());
                        }
                        catch (Exception e) {

                        }
                    }
                });
            }
            catch (Exception e) {

            }

            // Same own-reaction label mapping as updateReactionViews: codes 1 to 6 index the
            // arrays at code - 1, higher codes show the coloured thumb and 0 or less the grey one.
            if (items.get(position).getSelfEmo() > 0) {
                if (items.get(position).getSelfEmo() <= 6) {
                    holder.reactionLabel.setText(VectorApp.getInstance().getResources().getString(SocialReaction.REACTION_LABELS[(int) items.get(position).getSelfEmo() - 1]));
                    holder.reactionLabel.setTextColor(ContextCompat.getColor(activity,
                            SocialReaction.REACTION_COLORS[(int) items.get(position).getSelfEmo() - 1]));
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.reactionIcon, SocialReaction.REACTION_ICONS[(int) items.get(position).getSelfEmo() - 1]);
                } else {
                    holder.reactionLabel.setText(VectorApp.getInstance().getResources().getString(R.string.social_respect));
                    holder.reactionLabel.setTextColor(ContextCompat.getColor(activity,
                            R.color.spinner_background_color));
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.reactionIcon, R.drawable.social_thumb_colored);
                }
            } else {
                holder.reactionLabel.setText(VectorApp.getInstance().getResources().getString(R.string.social_respect));
                holder.reactionLabel.setTextColor(ContextCompat.getColor(activity,
                        R.color.slow_grey));
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder.reactionIcon, R.drawable.social_thumb_uncolored);
            }

            ArrayList<Integer> reactionsList = getReactionIds(items.get(position));

            // Here the reactions bar depends on the like count alone. Comment and share counts go
            // to the stats line further down.
            if (items.get(position).getLikeCount() == 0) {
                holder.reactionsBar.setVisibility(View.GONE);
            } else {
                holder.reactionsBar.setVisibility(View.VISIBLE);

                if (items.get(position).getLikeCount() > 0 && reactionsList.size() > 0) {
                    for (int k = 0; k < 6; k++) {
                        if (k < reactionsList.size() && k < 3) {
                            ImageView reactionImage = (ImageView) holder.reactionIconsLayout.getChildAt(k);
                            if (reactionsList.get(k) <= 6) {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionImage, SocialReaction.REACTION_SMALL_ICONS[reactionsList.get(k) - 1]);
                            } else {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionImage, SocialReaction.REACTION_SMALL_ICONS[0]);
                            }
                            holder.reactionIconsLayout.getChildAt(k).setVisibility(View.VISIBLE);
                        } else {
                            holder.reactionIconsLayout.getChildAt(k).setVisibility(View.GONE);
                        }
                    }
                    holder.reactionCountText.setText(String.valueOf(items.get(position).getLikeCount()));
                    holder.reactionCountText.setVisibility(View.VISIBLE);
                    holder.reactionIconsLayout.setVisibility(View.VISIBLE);
                    holder.reactionIconsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(activity, SocialReaction.class);
                            i.putExtra("internal_review_id", String.valueOf(items.get(position).getInternalRevId()));
                            i.putExtra("emocount", String.valueOf(items.get(position).getLikeCount()));
                            ArrayList emoList = new ArrayList<>();
                            emoList.add(items.get(position).getEmo());
                            i.putParcelableArrayListExtra("emodata", emoList);
                            activity.startActivity(i);
                        }
                    });
                } else {
                    holder.reactionCountText.setVisibility(View.GONE);
                    holder.reactionIconsLayout.setVisibility(View.GONE);
                    holder.reactionIconsLayout.setOnClickListener(null);
                }
            }

            // The stats line shows when the comment count or the share count is positive. The
            // comment count fills bindCountLinks' first slot, which gets the share-tap span, and
            // the share count fills the second slot.
            if (items.get(position).getCommentCount() == 0
                    && items.get(position).getShareCount() == 0) {
                holder.statsText.setVisibility(View.GONE);
            } else {
                holder.statsText.setVisibility(View.VISIBLE);
                // A share count of exactly 1 uses the singular string, and more than 1 uses the
                // plural. Example: 1 gives "1 " plus the singular and 4 gives "4 " plus the
                // plural. The comment count uses the same answer string either way.
                bindCountLinks((items.get(position).getCommentCount() > 0 ? items.get(position).getCommentCount() == 1 ? (items.get(position).getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.answer)) : (items.get(position).getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.answer)) : ""),
                        (items.get(position).getShareCount() > 0 ? items.get(position).getShareCount() == 1 ? (items.get(position).getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.social_comment_ten_lc)) : (items.get(position).getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.comments)) : ""),
                        Color.parseColor("#747474"), holder.statsText, position);
            }

            // A tap passes the reply, its current own-reaction code, the row index and 0 to the
            // shareList from the constructor, whereas the other buttons cast activity instead.
            holder.reactionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareList.onShareLikeClick(items.get(position), (int) items.get(position).getSelfEmo(), position, 0);
                }
            });

            holder.reactionButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The button's top-left corner in screen coordinates is passed, so the
                    // receiver can place its view relative to the button whatever the list's
                    // scroll offset is.
                    int[] pos = new int[2];
                    Point topLeft = new Point();
                    holder.reactionButton.getLocationOnScreen(pos);
                    topLeft.x = pos[0];
                    topLeft.y = pos[1];
                    shareList.updateLayout(0, topLeft, position);
                    // Returning true consumes the long press, so the tap listener does not also
                    // run on release.
                    return true;
                }
            });

            // Sharing uses the post, not the reply. The flag is true only for feed type 2, and a
            // non-numeric type is swallowed, so nothing happens.
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (Integer.parseInt(feedItem.getType()) == 2){
                            SocialCardBinder.getInstance().shareViaAppList(activity, feedItem, true, view, socialCallback);
                        }
                        else {
                            SocialCardBinder.getInstance().shareViaAppList(activity, feedItem, false, view, socialCallback);
                        }
                    }
                    catch (Exception e) {

                    }
                }
            });

            // Opens the comment screen for this reply with the post's timeline JSON, or null when
            // there is none, and true. A malformed timeline throws before the call and is
            // swallowed, so nothing opens.
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JSONObject apiStats = null;
                    try {
                        if (feedItem != null) {
                            if (feedItem.getTimelineData() != null) {
                                apiStats = new JSONObject(feedItem.getTimelineData());
                            }
                        }
                        ((ShareList) activity).openCommentActivity(position, apiStats, true);
                    } catch (Exception e) {
                    }
                }
            });

            // Shows the options for this reply: 0 and true are passed, followed by the row index.
            holder.overflowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ShareList) activity).showOptionsForPost(0, true, position);
                }
            });
        }
    }

    /**
     * Returns a LinkedHashMap whose iteration order is the entries sorted by descending value.
     * Collections.sort is stable, so entries with equal counts keep the input map's iteration
     * order.
     */
    private static Map<Integer, Long> sortByValue(Map<Integer, Long> unsortMap) {
        List<Map.Entry<Integer, Long>> list =
                new LinkedList<Map.Entry<Integer, Long>>(unsortMap.entrySet());
        // Highest count first
        Collections.sort(list, new Comparator<Map.Entry<Integer, Long>>() {
            public int compare(Map.Entry<Integer, Long> o1, Map.Entry<Integer, Long> o2) {
                return (o2.getValue()).compareTo(o1.getValue());
            }
        });

        Map<Integer, Long> sortedMap = new LinkedHashMap<Integer, Long>();
        for (Map.Entry<Integer, Long> entry : list) {
            sortedMap.put(entry.getKey(),entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Returns the reaction ids with a positive count, most frequent first. Example: counts one=2,
     * three=5, six=1 give [EMO_THREE, EMO_ONE, EMO_SIX]. A null post gives an empty list, and a
     * post with null emo data throws.
     */
    private ArrayList<Integer> getReactionIds(SocialReply post) {
        Map<Integer, Long> reactions = new HashMap<>();
        ArrayList<Integer> reactionIds = new ArrayList<>();
        if(post!=null) {
            if (post.getEmo().getEmoCountOne() > 0) {
                reactions.put(SocialReaction.EMO_ONE, post.getEmo().getEmoCountOne());
            }
            if (post.getEmo().getEmoCountTwo() > 0) {
                reactions.put(SocialReaction.EMO_TWO, post.getEmo().getEmoCountTwo());
            }
            if (post.getEmo().getEmoCountThree() > 0) {
                reactions.put(SocialReaction.EMO_THREE, post.getEmo().getEmoCountThree());
            }
            if (post.getEmo().getEmoCountFour() > 0) {
                reactions.put(SocialReaction.EMO_FOUR, post.getEmo().getEmoCountFour());
            }
            if (post.getEmo().getEmoCountFive() > 0) {
                reactions.put(SocialReaction.EMO_FIVE, post.getEmo().getEmoCountFive());
            }
            if (post.getEmo().getEmoCountSix() > 0) {
                reactions.put(SocialReaction.EMO_SIX, post.getEmo().getEmoCountSix());
            }
            // The sorted map is only used for its key order. The counts are dropped when the ids
            // are copied into the list.
            Map<Integer, Long> sortedReactionsMap = sortByValue(reactions);

            for (Map.Entry<Integer, Long> entry : sortedReactionsMap.entrySet()) {
                reactionIds.add(entry.getKey());
            }
        }

        return reactionIds;
    }

    /**
     * Drives playback of the YouTube header when its visibility changes. It acts only for row 0 of
     * a type-3 post with YouTube video. The player's tag selects a full bind, a view setup or a
     * resume, and a hidden row pauses. Every error is swallowed.
     */
    public void updateVideoPlayback(View view, boolean isVisible, int position) {
        try {
            if (position == 0
                    && Integer.parseInt(feedItem.getType())==3) {
                if (feedItem.getPageData() != null
                        && feedItem.getPageData().getMediaType() != null
                        && feedItem.getPageData().getMediaType().equals("video")
                        && feedItem.getPageData().getProvider().equalsIgnoreCase("jd")) {

                } else if (feedItem.getPageData() != null
                        && feedItem.getPageData().getMediaType() != null
                        && feedItem.getPageData().getMediaType().equals("video")
                        && feedItem.getPageData().getProvider().equalsIgnoreCase("youtube")) {
                    RelativeLayout container = (RelativeLayout) view.findViewById(R.id.containerLayout);
                    RelativeLayout player = (RelativeLayout) view.findViewById(R.id.actualThumb);
                    YoutubePlayerJustdialWithActivity youtubePlayer = (YoutubePlayerJustdialWithActivity) view.findViewById(R.id.youtube_player);
                    AppCompatImageView sound = (AppCompatImageView) view.findViewById(R.id.playerCross);
                    AppCompatImageView play = (AppCompatImageView) view.findViewById(R.id.mediaIcon);
                    // Playback starts only when the row is visible, the tracker's isEnabled check
                    // passes and the player listener reports nothing playing. Otherwise only the
                    // pause branch can run.
                    if (youtubePlayer != null && isVisible && AnalyticsTracker.getInstance(activity).isEnabled() && !socialPlayerListener.isPlaying()) {
                        // TYPE_ONE, set on detach, means the player needs a full rebuild.
                        // ACTION_NINE routes to setupYoutubeView. Any other non-null tag except
                        // ACTION_DELETE resumes the existing player, and a null tag does nothing.
                        if (youtubePlayer.getTag() != null
                                && (int) youtubePlayer.getTag() == SocialCardBinder.TYPE_ONE) {
                            SocialCardBinder.getInstance().bindBannerOrVideo(activity, container, player, feedItem, position, listener, socialCallback, screenWidth, socialPlayerListener, false);
                        }
                        else if (youtubePlayer.getTag() != null
                                && (int) youtubePlayer.getTag() == SocialCardBinder.ACTION_NINE) {
                            SocialCardBinder.getInstance().setupYoutubeView(activity, container, player, feedItem, position, listener, socialCallback, screenWidth, socialPlayerListener, false);
                        }
                        else if (youtubePlayer.getTag() != null
                                && ((int) youtubePlayer.getTag() != SocialCardBinder.ACTION_DELETE)) {
                            // ACTION_EIGHT restarts from zero. Otherwise it seeks to the value the
                            // player listener returns for this position.
                            if (youtubePlayer.getTag() != null
                                    && (int) youtubePlayer.getTag() == SocialCardBinder.ACTION_EIGHT) {
                                youtubePlayer.seekTo(0D);
                            }
                            else {
                                youtubePlayer.seekTo(socialPlayerListener.getItemCountAt(position));
                            }
                            youtubePlayer.play();
                            play.setTag(SocialCardBinder.ACTION_DELETE);
                            play.setVisibility(View.GONE);
                            // The mute preference defaults to true, so video starts muted until
                            // the user changes it. The sound icon's tag mirrors this: 1 when
                            // muted, 0 when unmuted.
                            if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true)) {
                                youtubePlayer.mute();
                                sound.setTag(1);
                                sound.setImageResource(R.drawable.ic_volume_off_white_18dp);
                            } else {
                                youtubePlayer.unmute();
                                sound.setTag(0);
                                sound.setImageResource(R.drawable.ic_volume_up_white_18dp);
                            }
                        }
                    } else {
                        // The play icon is tagged ACTION_EDIT and shown again, so a later tap or
                        // visibility call can tell the player was paused here.
                        if (youtubePlayer != null && !isVisible) {
                            youtubePlayer.pause();
                            play.setImageResource(R.drawable.ic_play_white_18dp);
                            play.setTag(SocialCardBinder.ACTION_EDIT);
                            play.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        catch (Exception e) {

        }
    }

    /**
     * SearchCallback result with an empty body: reaching it has no effect on the adapter.
     */
    @Override
    public void onSuccess() {

    }

    /**
     * Failure callback with an empty body, so a failed search leaves the adapter as it is.
     */
    @Override
    public void onFailure() {

    }

    /**
     * Views of one reply row. Some fields differ from their ids: ratingView is the time label and
     * receives the time-ago text, and distanceView is the distance label and receives the shared
     * content.
     */
    class PostHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public ImageView avatarView;
        public TextView nameView;
        public TextView ratingView;
        public TextView distanceView;
        public AppCompatImageView overflowButton;
        public RelativeLayout reactionIconsLayout;
        public TextView reactionCountText;
        public TextView statsText;
        public AppCompatImageView reactionIcon;
        public TextView reactionLabel;
        public LinearLayout reactionButton;
        public LinearLayout shareButton;
        public LinearLayout moreButton;
        public RelativeLayout reactionsBar;
        public RelativeLayout adminBar;
        public TextView adminText;
        private TextView headerLabel;

        public PostHolder(View view) {
            super(view);

            rootLayout = view.findViewById(R.id.rootLayout);
            avatarView = view.findViewById(R.id.actor_image);
            nameView = view.findViewById(R.id.actor_name);
            distanceView = view.findViewById(R.id.distanceLabel);
            ratingView = view.findViewById(R.id.timeLabel);
            overflowButton = view.findViewById(R.id.overflow);
            reactionIconsLayout = view.findViewById(R.id.reactionIconsLayout);
            reactionCountText = view.findViewById(R.id.question);
            statsText = view.findViewById(R.id.answerCountLabel);

            reactionIcon = view.findViewById(R.id.actionIcon);
            reactionLabel = view.findViewById(R.id.actionLabel);
            reactionButton = view.findViewById(R.id.actionLayout);
            shareButton = view.findViewById(R.id.sharesLayout);
            moreButton = view.findViewById(R.id.moreLayout);

            reactionsBar = view.findViewById(R.id.reactionsBar);
            adminBar = view.findViewById(R.id.adminBar);
            adminText = view.findViewById(R.id.adminText);
            headerLabel = view.findViewById(R.id.headerText);
        }
    }

    /**
     * Holder for the progress footer. It looks up its child views but keeps no reference to them,
     * and onBindViewHolder binds nothing to it.
     */
    class PlaceholderHolder extends RecyclerView.ViewHolder  {
        public PlaceholderHolder(@NonNull View itemView) {
            super(itemView);
            TextView text = (TextView) itemView.findViewById(R.id.ct);
            RelativeLayout rl = itemView.findViewById(R.id.ccc);
            RelativeLayout rl2 = itemView.findViewById(R.id.pb);
        }
    }

    /**
     * Span for the reply count line. It stores the row index, an action code and the timeline
     * JSON. Its draw state uses the hint colour with no underline.
     */
    class ShareActionSpan extends ClickableSpan {
        int position;
        int actionType;
        Activity activity;
        JSONObject apiStats;

        View view;
        public ShareActionSpan(int actionProfile, int pos, Activity activity, FeedItem feedItem, SocialPlayerListener socialPlayerListener, SocialCallback socialCallback, JSONObject obj) {
            this.view = view;
            this.position = pos;
            this.actionType = actionProfile;
            this.activity = activity;
            this.apiStats = obj;
        }

        @Override
        public void onClick(View view) {
            // Only the share action reacts. It opens the comment screen for this row with the
            // stored JSON and false, through the activity cast to ShareList.
            if(actionType == actionShare) {
                ((ShareList)activity).openCommentActivity(position, apiStats, false);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(activity.getResources().getColor(R.color.social_text_hint));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Span for names in the reply header sentence. It carries one profile's counts, name, image
     * and phone, and on tap chooses among profile, detail search, directions and topic by
     * actionType.
     */
    class ProfileActionSpan extends ClickableSpan {
        View anchor;
        int position;
        int actionType;

        String numFriends = "";
        String numRatings = "";

        String profileName = "";
        String profileImage = "";
        String phoneNumber = "";

        Context context;

        public ProfileActionSpan(int actionProfile, int pos, Context context, View anchor, String numRatings,String numFriends,String profileName,String profileImage,String phoneNumber) {
            this.anchor = anchor;
            this.position = pos;
            this.actionType = actionProfile;
            this.numFriends = numFriends;
            this.numRatings = numRatings;
            this.profileName = profileName;
            this.profileImage = profileImage;
            this.phoneNumber = phoneNumber;
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            // The profile action passes the tapped widget and the anchor, which is null for header
            // sentences built by bindPostItem, together with the stored profile strings.
            if(actionType == actionProfile) {
                openSocialProfile(position, view, anchor, numRatings, numFriends, profileName, profileImage, phoneNumber);
            }
            else if(actionType == actionDetail) {
                Activity act = VectorApp.getInstance().getResumedActivity();
                if(act != null && !act.isFinishing()) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put(HomeActivity.valueKey, feedItem.getBusinessName());
                        obj.put("id", feedItem.getDocId());
                        JSONObject tabData = new JSONObject();
                        tabData.put("header_type", "detail");
                        HomepageHelper.launchSearchTag(obj, tabData, act);
                    } catch (Exception e) {
                    }
                }
            }
            else if(actionType == actionDirections) {
                openDirections();
            }
            else if(actionType == actionPromo) {
                // The promo action opens a topic titled with the stored profile name and uses the
                // stored phoneNumber string as the topic tag.
                openTopic(activity, feedItem, profileName,phoneNumber,position,view, anchor, profileImage);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the span in the universal colour without an underline, so names look like
            // styled text rather than web links.
            ds.setColor(context.getResources().getColor(R.color.universal_color));
            ds.setUnderlineText(false);
        }
    }
}
