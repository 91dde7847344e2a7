package com.velrevan.search.tabsearch.feed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.CategoryItem;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.FooterData;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.resultpage.ResultPageListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.SocialVideoHolder;
import com.velrevan.search.social.TextureVideoViewHolder;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.YoutubeViewHolder;
import com.velrevan.search.social.SocialVideoHolder2;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.model.FeedItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import k.e.d.f;
import org.json.JSONObject;

/**
 * RecyclerView adapter for the feed cards of a search tab.
 */

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements ItemProvider, ResultPageListener, SearchCallback {

    private Container container;
    private Fragment fragment;
    private int cardWidth;
    private ArrayList<CategoryItem> items2;
    private GeneralTabModel host;
    private int visibleItemCount;
    private int itemCount;
    private int firstVisiblePosition;
    private boolean showHeader = true;
    /**
     * The constructor replaces this list with the caller's list. List index i is notified as
     * adapter position i + 1.
     */
    private ArrayList<FeedItem> items = new ArrayList<>();
    private boolean expanded = false;
    private boolean loading;
    private List<FooterData> items3;
    private int columnCount;
    private int headerPosition;
    private ArrayList<CarouselItem2> carouselItems;
    private int page;
    private boolean isLoading;
    private boolean loadingMore;
    private boolean isRefreshing;
    private int columns;
    private int lastPosition;
    private Activity activity;
    private String cityName;
    private String cityId;
    private SocialPlayerListener callbacks;
    private SocialActionListener actionHandler;
    private PlaybackOptionsListener headerView;
    private TabPageCallback actionListener;
    private int screenWidth;

    /**
     * The items list is stored as given, not copied. screenWidth is read once from the app's
     * display metrics, so it keeps the width from construction time.
     */
    public FeedAdapter(Activity activity,
                       ArrayList<FeedItem> items,
                       String cityName,
                       String cityId,
                       SocialPlayerListener callbacks,
                       SocialActionListener actionHandler,
                       PlaybackOptionsListener headerView,
                       TabPageCallback actionListener) {
        new ArrayList<>();
        this.loading = false;
        this.items3 = new ArrayList<>();
        this.columnCount = 0;
        this.headerPosition = 0;
        this.carouselItems = new ArrayList<>();
        // Paging starts at 1. isLoading and loadingMore start true until loadMustWatch receives
        // data.
        this.page = 1;
        this.isLoading = true;
        this.loadingMore = true;
        this.isRefreshing = false;
        this.columns = 1;
        this.lastPosition = 0;
        this.activity = activity;
        this.items = items;
        this.cityName = cityName;
        this.cityId = cityId;
        this.callbacks = callbacks;
        this.actionHandler = actionHandler;
        this.headerView = headerView;
        this.actionListener = actionListener;
        this.screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Does nothing for a null response. Any exception is swallowed, so a response whose "results"
     * object is missing or whose "columns" array is absent or empty leaves the slot unchanged. The
     * pos and url arguments are only passed on to insertVideoCard.
     */
    private void handleResponse(JSONObject response, int pos, String url, int isCarousel) {
        if (response != null) {
            try {
                // A config named "post", in any letter case, replaces the whole slot with one
                // video card; any other name fills the slot's carousel. The isCarousel argument is
                // an index into items, not a flag.
                if (items.get(isCarousel).getCarouselConfig().getName().equalsIgnoreCase("post")) {
                    insertVideoCard(response, pos, isCarousel, url);
                } else if (!(response.optJSONObject("results").optJSONArray("columns") == null
                        || response.optJSONObject("results").optJSONArray("columns").length() <= 0)) {
                    ArrayList<CarouselItem2> entries = new ArrayList<>();
                    HomepageHelper.parseCarouselItems(response, entries, items.get(isCarousel).getCarouselConfig().getCards().getSectionKey());
                    if (entries.size() > 0)
                        items.get(isCarousel).setCarouselEntries(entries);
                    // Adapter positions are one ahead of list indexes here, so list index 3 is
                    // redrawn at adapter position 4. This runs even when parsing gave no entries,
                    // in which case the slot keeps its old entries.
                    notifyItemChanged(isCarousel + 1);
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Parses the first element of the response into a feed item, sizes it to the window width, and
     * replaces the slot at isCarousel with it. Any failure leaves the slot unchanged.
     */
    private void insertVideoCard(JSONObject response, int pos, int isCarousel, String url) {
        try {
            List entries = new ArrayList<>();
            new LinkedHashMap<>();
            // The width comes from the activity's window here, while the bind methods use
            // screenWidth from the constructor.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // The card is the window width minus 40 dp. For example, 1080 px at density 2.75 gives
            // 1080 - 110 = 970 px.
            cardWidth = (int) (displaymetrics.widthPixels - VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0F);
            // An empty or missing "elements" array throws here. The outer catch then leaves the
            // slot unchanged, and nothing is notified.
            JSONObject vidDataObj = (JSONObject) response.optJSONArray("elements").get(0);
            if (vidDataObj != null) {

                // The parsed item gets the result extras from the full response before it is
                // sized.
                f objectMapper = new f();
                FeedItem singleItems = objectMapper.k(vidDataObj.toString(), FeedItem.class);
                HomepageHelper.populateResultExtras(singleItems, response, objectMapper);
                // A fresh card starts unlocked and not ready, whatever the parsed JSON says.
                singleItems.setLocked(false);
                singleItems.setReady(false);
                singleItems.setWidth(cardWidth);
                try {
                    if (singleItems.getPageData() != null
                            && singleItems.getPageData().getVideoSource() != null
                            && singleItems.getPageData().getMediaType() != null
                            && singleItems.getPageData().getMediaType().equalsIgnoreCase("video")
                            && singleItems.getPageData().getVideoSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                        // YouTube videos are shown at 16:9
                        float aspectRatio = Float.parseFloat("16") / Float.parseFloat("9");
                        // At 16:9 the height is width × 9 / 16. For example, 970 px wide gives 545
                        // px, because 545.625 is truncated by the int cast.
                        singleItems.setHeight((int) (cardWidth / aspectRatio));
                    }
                    else if (singleItems.getPageData() != null
                            && singleItems.getPageData().getAspectRatio() != null
                            && singleItems.getPageData().getAspectRatio().trim().length() > 0
                            && singleItems.getPageData().getAspectRatio().contains(":")) {
                        // The ratio is "width:height". For example, "4:5" gives 0.8, so a 970 px
                        // card becomes 1212 px tall.
                        String[] parts = singleItems.getPageData().getAspectRatio().split(":");
                        float aspectRatio = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
                        singleItems.setHeight((int) (cardWidth / aspectRatio));
                    } else {
                        singleItems.setHeight(cardWidth);
                    }
                }catch (Exception e){
                    // A ratio that fails to parse, such as "a:b", or one with no second part, such
                    // as "4:", falls back to a square card, the same as having no ratio.
                    singleItems.setHeight(cardWidth);
                }
                // The bind methods show the hidden placeholder whenever isSponsored() is true.
                // Clearing it here makes the inserted card render its content.
                singleItems.setSponsored(false);

                entries.add(singleItems);
                // The resolved name becomes both the display name and the contact name. The
                // hidden-card messages in the bind methods read the contact name.
                String resolvedName = HomepageHelper.resolveContactName(singleItems.getOwner().getId(), singleItems.getOwner().getContactName());
                singleItems.getOwner().setDisplayName(resolvedName);
                singleItems.getOwner().setContactName(singleItems.getOwner().getDisplayName());
                // The config must be read from the old item before items.set below replaces it;
                // reading it afterwards would return the new item's own config.
                CarouselSection carouselConfig = items.get(isCarousel).getCarouselConfig();
                singleItems.setCarouselConfig(carouselConfig);
                singleItems.setHeadline(carouselConfig.getCards().getHeadline());
                // The parsed card takes over the slot in place. The list is the caller's own list,
                // so the caller sees this change as well.
                items.set(isCarousel, singleItems);
                // Records the owner's unique id with the app each time a video card is inserted.
                VectorApp.getInstance().addSeenSearch(singleItems.getOwner().getUniqueId());
                notifyItemChanged(isCarousel + 1);
                // Redraws the replaced row and every row after it, because the new card's height
                // can differ from the slot it replaced.
                notifyItemRangeChanged(isCarousel + 1, getItemCount());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Parses "mustwatch" entries into carouselItems. A parse failure is swallowed, and the flags
     * are left unchanged if it throws before they are set.
     */
    private void loadMustWatch(JSONObject obj) {
        try {
            // headerPosition is set even for a null object. The loading flags change only when
            // there is something to parse.
            headerPosition = FeedItem.STATE_TWO;
            if (obj != null) {
                HomepageHelper.parseCarouselItems(obj, carouselItems, "mustwatch");
                isRefreshing = true;
                isLoading = false;
                loadingMore = false;
            }
        } catch (Exception var4) {
        }
    }

    /**
     * The five bind methods share one pattern. When isSponsored() is true, they show the hidden
     * placeholder with an undo action. Otherwise they show the content and run the shared binders,
     * with the ad binder always last.
     */
    private void bindTextCard(FeedItem item, TextureVideoViewHolder holder, int position, JSONObject headerview) {
        if (item.isSponsored()) {
            holder.hiddenView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            // Owner hides offer an undo for the owner, with its own text and color. Every other
            // hide type offers a post undo.
            if (item.getHideType() == SocialUtils.HIDE_TYPE_OWNER) {
                // The "SHARE" match is case-sensitive after trimming. For a share, the name in the
                // message is the shared post's owner, so getSharedPost() must not be null in that
                // case.
                if (item.getOwner().getActivityType() != null && item.getOwner().getActivityType().trim().length() > 0
                        && item.getOwner().getActivityType().trim().equals("SHARE")) {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getSharedPost().getOwner().getContactName());
                } else {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getOwner().getContactName());
                }
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(2131886824));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is fixed when the row is bound. The callback reports that
                        // value even if rows have moved since, until the row is bound again.
                        actionListener.undoHideOwner(position, false, -1);
                    }
                });
            } else {
                holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(2131887915));
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(2131887913));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.undoHidePost(position);
                    }
                });
            }
        } else {
            holder.hiddenView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            // The top bar stays hidden on every card this adapter binds.
            holder.topBar.setVisibility(View.GONE);
            holder.topBar.setVisibility(View.GONE);
            try {
                // Blank or whitespace-only text hides both the caption and its divider. This
                // resets a recycled holder that last showed a caption.
                if (item.getSemiQuery() != null && item.getSemiQuery().trim().length() > 0) {
                    holder.captionText.setText(item.getSemiQuery());
                    holder.captionText.setVisibility(View.VISIBLE);
                    holder.captionDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.captionText.setVisibility(View.GONE);
                    holder.captionDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            // bindReview alone receives this adapter as the last argument. bindAdCard receives it
            // after its two false flags.
            SocialCardBinder.getInstance().bindReview(this.activity, holder, item, position, headerView, actionHandler, headerview, callbacks, this);
            // The shared binders run in the same order in every bind method: review, standard
            // card, the variant section, then the ad card.
            SocialCardBinder.getInstance().bindStandardCard(this.activity, holder, item, position, headerView, actionHandler, callbacks, false, false,false);
            SocialCardBinder.getInstance().bindVideoFeedItem(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false);
            SocialCardBinder.getInstance().bindAdCard(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false, false,this);
        }
    }

    private void bindSimpleCard(FeedItem item, SocialVideoHolder holder, int position, JSONObject headerview) {
        if (item.isSponsored()) {
            holder.hiddenView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            if (item.getHideType() == SocialUtils.HIDE_TYPE_OWNER) {
                if (item.getOwner().getActivityType() != null && item.getOwner().getActivityType().trim().length() > 0
                        && item.getOwner().getActivityType().trim().equals("SHARE")) {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getSharedPost().getOwner().getContactName());
                } else {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getOwner().getContactName());
                }
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(2131886824));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.undoHideOwner(position, false, -1);
                    }
                });
            } else {
                holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(2131887915));
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(2131887913));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.undoHidePost(position);
                    }
                });
            }
        } else {
            holder.hiddenView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.topBar.setVisibility(View.GONE);
            holder.topBar.setVisibility(View.GONE);
            // Unlike the other bind methods, this caption check has no try block. An exception
            // here stops the shared binders below from running.
            if (item.getSemiQuery() != null && item.getSemiQuery().trim().length() > 0) {
                holder.captionText.setText(item.getSemiQuery());
                holder.captionText.setVisibility(View.VISIBLE);
                holder.captionDivider.setVisibility(View.VISIBLE);
            } else {
                holder.captionText.setVisibility(View.GONE);
                holder.captionDivider.setVisibility(View.GONE);
            }
            SocialCardBinder.getInstance().bindReview(this.activity, holder, item, position, headerView, actionHandler, headerview, callbacks, this);
            SocialCardBinder.getInstance().bindStandardCard(this.activity, holder, item, position, headerView, actionHandler, callbacks, false, false,false);
            // This is the only variant that binds topic tags instead of a video or feed item
            // section.
            SocialCardBinder.getInstance().bindTopicTags(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false);
            SocialCardBinder.getInstance().bindAdCard(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false, false,this);
        }
    }

    /**
     * The same as the other bind methods, plus a call-to-action button whose tap opens a company
     * page or a URL.
     */
    private void bindShareCard(FeedItem item, VideoProgressViewHolder holder, int position, JSONObject headerview) {
        if (item.isSponsored()) {
            holder.hiddenView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            if (item.getHideType() == SocialUtils.HIDE_TYPE_OWNER) {
                if (item.getOwner().getActivityType() != null && item.getOwner().getActivityType().trim().length() > 0
                        && item.getOwner().getActivityType().trim().equals("SHARE")) {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getSharedPost().getOwner().getContactName());
                } else {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getOwner().getContactName());
                }
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(2131886824));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.undoHideOwner(position, false, -1);
                    }
                });
            } else {
                holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(2131887915));
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(2131887913));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.undoHidePost(position);
                    }
                });
            }
        } else {
            holder.hiddenView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.topBar.setVisibility(View.GONE);
            holder.topBar.setVisibility(View.GONE);
            try {
                if (item.getSemiQuery() != null && item.getSemiQuery().trim().length() > 0) {
                    holder.captionText.setText(item.getSemiQuery());
                    holder.captionText.setVisibility(View.VISIBLE);
                    holder.captionDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.captionText.setVisibility(View.GONE);
                    holder.captionDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            SocialCardBinder.getInstance().bindReview(this.activity, holder, item, position, headerView, actionHandler, headerview, callbacks, this);
            SocialCardBinder.getInstance().bindStandardCard(this.activity, holder, item, position, headerView, actionHandler, callbacks, false, false,false);
            SocialCardBinder.getInstance().bindFeedItem(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false);
            SocialCardBinder.getInstance().bindAdCard(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false, false,this);
            try {
                // The button shows only for non-blank CTA text. An exception while reading the
                // page data skips both branches, so the button's visibility is left unchanged.
                if (item.getPageData().getCtaText() != null
                        && item.getPageData().getCtaText().trim().length() > 0) {
                    holder.ctaButton.setVisibility(View.VISIBLE);
                    holder.ctaButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // The targets are tried in a fixed order, and only the first that
                                // matches is used. A COMPANY target with a non-blank id comes
                                // first, then a redirect URL, then a web URL.
                                if (item.getPageData().getTargetType() != null
                                        && item.getPageData().getTargetType().equalsIgnoreCase("COMPANY")
                                        && item.getPageData().getTargetId() != null
                                        && item.getPageData().getTargetId().trim().length() > 0) {
                                    // The banner is tracked before the activity check, so it is
                                    // counted even when no screen is launched.
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);

                                    // This uses the currently resumed activity rather than the
                                    // adapter's activity, and it launches nothing if that activity
                                    // is missing or finishing.
                                    Activity activity = VectorApp.getInstance().getResumedActivity();
                                    if (activity != null && !activity.isFinishing()) {
                                        JSONObject obj1 = new JSONObject();

                                        try {
                                            obj1.put(HomeActivity.valueKey, item.getPageData().getTargetName());
                                            obj1.put("id", item.getPageData().getTargetId());
                                            JSONObject obj2 = new JSONObject();
                                            obj2.put("header_type", "detail");
                                            HomepageHelper.launchSearchTag(obj1, obj2, activity);
                                        } catch (Exception er) {

                                        }

                                    }
                                }
                                else if(item.getPageData().getRedirectUrl()!=null
                                        && item.getPageData().getRedirectUrl().trim().length() > 0){
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);
                                    try{
                                        // Open mode "2" opens a shareable link, and any other
                                        // value, including null, opens the web URL. If opening
                                        // throws, the shareable link is tried instead.
                                        if(item.getPageData().getOpenMode()!=null
                                                && item.getPageData().getOpenMode().equals("2")){
                                            HomepageHelper.openShareableLink(FeedAdapter.this.activity,item.getPageData().getRedirectUrl(),item,item.getShareUrl());
                                        }
                                        else
                                            HomepageHelper.openWebUrl(FeedAdapter.this.activity, item.getPageData().getRedirectUrl(),item,item.getShareUrl());
                                    }catch (Exception error){
                                        HomepageHelper.openShareableLink(FeedAdapter.this.activity,item.getPageData().getRedirectUrl(),item,item.getShareUrl());
                                    }
                                    // This is logged after the open attempt, whether or not that
                                    // attempt succeeded, and in its own try so a logging failure
                                    // cannot undo the navigation.
                                    try{
                                        LinkedHashMap<String,String> values = new LinkedHashMap<>();
                                        values.put("pages","Social_Redirection");
                                        VectorApp.getInstance().logAnalyticsEvent(FeedAdapter.this.activity,values,"Social_Redirection");
                                    }catch (Exception er){

                                    }
                                }
                                else if(item.getPageData().getWebUrl()!=null
                                        && item.getPageData().getWebUrl().trim().length() > 0){
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);
                                    try{
                                        if(item.getPageData().getOpenMode()!=null
                                                && item.getPageData().getOpenMode().equals("2")){
                                            HomepageHelper.openShareableLink(FeedAdapter.this.activity,item.getPageData().getWebUrl(),item,item.getShareUrl());
                                        }
                                        else
                                            HomepageHelper.openWebUrl(FeedAdapter.this.activity, item.getPageData().getWebUrl(),item,item.getShareUrl());
                                    }catch (Exception error){
                                        HomepageHelper.openShareableLink(FeedAdapter.this.activity,item.getPageData().getWebUrl(),item,item.getShareUrl());
                                    }
                                    try{
                                        LinkedHashMap<String,String> values = new LinkedHashMap<>();
                                        values.put("pages","Social_Redirection");
                                        VectorApp.getInstance().logAnalyticsEvent(FeedAdapter.this.activity,values,"Social_Redirection");
                                    }catch (Exception er){

                                    }
                                }
                                // This runs after whichever branch was taken, even when none
                                // matched, so an ad tag is tracked on every CTA tap.
                                if(item.getPageData().getAdTag()!=null
                                        && item.getPageData().getAdTag().trim().length() > 0){
                                    // The tracking id is sent as it is, even if it is null.
                                    AnalyticsTracker.getInstance().trackEvent("ad",item.getPageData().getAdTrackingId());
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                } else {
                    holder.ctaButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * The same as the other bind methods, except this one binds the topic and sponsored row.
     */
    private void bindImageCard(FeedItem item, YoutubeViewHolder holder, int position, JSONObject headerview) {
        if (item.isSponsored()) {
            holder.hiddenView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            if (item.getHideType() == SocialUtils.HIDE_TYPE_OWNER) {
                if (item.getOwner().getActivityType() != null && item.getOwner().getActivityType().trim().length() > 0
                        && item.getOwner().getActivityType().trim().equals("SHARE")) {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getSharedPost().getOwner().getContactName());
                } else {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getOwner().getContactName());
                }
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(2131886824));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.undoHideOwner(position, false, -1);
                    }
                });
            } else {
                holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(2131887915));
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(2131887913));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.undoHidePost(position);
                    }
                });
            }
        } else {
            holder.hiddenView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.topBar.setVisibility(View.GONE);
            holder.topBar.setVisibility(View.GONE);
            try {
                if (item.getSemiQuery() != null && item.getSemiQuery().trim().length() > 0) {
                    holder.captionText.setText(item.getSemiQuery());
                    holder.captionText.setVisibility(View.VISIBLE);
                    holder.captionDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.captionText.setVisibility(View.GONE);
                    holder.captionDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            SocialCardBinder.getInstance().bindReview(this.activity, holder, item, position, headerView, actionHandler, headerview, callbacks, this);
            SocialCardBinder.getInstance().bindStandardCard(this.activity, holder, item, position, headerView, actionHandler, callbacks, false, false,false);
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false);
            SocialCardBinder.getInstance().bindAdCard(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false, false,this);

        }
    }

    /**
     * The same as bindImageCard, but for a SocialVideoHolder2 holder.
     */
    private void bindVideoCard(FeedItem item, SocialVideoHolder2 holder, int position, JSONObject headerview) {
        if (item.isSponsored()) {
            holder.hiddenView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            if (item.getHideType() == SocialUtils.HIDE_TYPE_OWNER) {
                if (item.getOwner().getActivityType() != null && item.getOwner().getActivityType().trim().length() > 0
                        && item.getOwner().getActivityType().trim().equals("SHARE")) {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getSharedPost().getOwner().getContactName());
                } else {
                    holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(2131888087) + item.getOwner().getContactName());
                }
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(2131886824));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.undoHideOwner(position, false, -1);
                    }
                });
            } else {
                holder.hiddenMessage.setText(VectorApp.getInstance().getResources().getString(2131887915));
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(2131887913));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.undoHidePost(position);
                    }
                });
            }
        } else {
            holder.hiddenView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.topBar.setVisibility(View.GONE);
            holder.topBar.setVisibility(View.GONE);
            try {
                if (item.getSemiQuery() != null && item.getSemiQuery().trim().length() > 0) {
                    holder.captionText.setText(item.getSemiQuery());
                    holder.captionText.setVisibility(View.VISIBLE);
                    holder.captionDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.captionText.setVisibility(View.GONE);
                    holder.captionDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            SocialCardBinder.getInstance().bindReview(this.activity, holder, item, position, headerView, actionHandler, headerview, callbacks, this);
            SocialCardBinder.getInstance().bindStandardCard(this.activity, holder, item, position, headerView, actionHandler, callbacks, false, false,false);
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false);
            SocialCardBinder.getInstance().bindAdCard(this.activity, holder, item, position, headerView, actionHandler, this.screenWidth, callbacks, false, false,this);

        }
    }

}
