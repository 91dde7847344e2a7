package com.velrevan.search.homepage;

import android.app.Activity;
import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.velrevan.search.social.SocialPlayerListener;
import com.google.gson.Gson;
import android.util.DisplayMetrics;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.social.CallCardHolder;
import com.velrevan.search.social.MapCardHolder;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialImageViewHolder;
import com.velrevan.search.social.SocialResultViewHolder;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.SocialVideoHolder;
import com.velrevan.search.social.TextureVideoViewHolder;
import java.util.LinkedHashMap;
import java.util.Locale;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialVideoHolder2;
import com.velrevan.search.social.YoutubeViewHolder;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import android.os.Bundle;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.justdialcarousel.CarouselBasicAdapter;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.HeaderCardHolder;
import com.velrevan.search.social.ShimmerTextViewHolder;
import com.velrevan.search.social.ShimmerViewHolder;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialFeedViewHolder;
import com.velrevan.search.social.SocialItemViewHolder;
import com.velrevan.search.social.news.NewsFragment2;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONException;

// Adapter that drives the homepage feed.
/**
 * Adapter for the home feed sections. It also acts as the item provider and response and search
 * callback handed to the social card binders.
 *
 * RecyclerView adapter for the home feed. It also implements ItemProvider, ResponseCallback and
 * SearchCallback. In the code here it fills categoryItems with the ribbon entries of the home
 * settings and sets viewMode from the same settings. If nothing usable is stored, it first builds
 * and stores a built-in default.
 *
 * Adapter for the homepage feed. Each card binder shows one of two states: a removed placeholder
 * whose single action is routed to HomeActivity, or full content filled by SocialCardBinder.
 *
 * Adapter for the home feed. Row 0 is the header, and adapter position p reads section items.get(p
 * - 1). For example, with 5 sections, positions 1 to 5 map to indices 0 to 4.
 *
 * Adapter for the home feed. Adapter position 0 is the top block, which this class binds from its
 * own fields. Every later position reads items[position - 1], so the list and the adapter
 * positions must stay offset by exactly one.
 */
public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider, ResponseCallback, SearchCallback {
    private int count;
    private BannerData feedState;
    /**
     * Section data. The section at index i is shown at adapter row i + 1, as the refresh calls in
     * applyResponse and addVideoItem assume.
     */
    /**
     * Starts empty, so reads are valid before the first updateData call. updateData then replaces
     * the whole list.
     */
    private ArrayList<HomepageSection> items = new ArrayList<>();
    private boolean loaded = true;
    private boolean enabled = true;
    private int expandedPosition = 0;
    private boolean hasMore = true;
    /**
     * Filled only by loadMenuItems, which empties it first and then appends the chosen ribbon
     * entries in their source order. The elements are the same HomeTile references the
     * settings object holds, so changing an element here changes the stored settings too. The
     * field must be non-null before loadMenuItems runs, because clear() is called outside any try.
     */
    private List<HomeTile> categoryItems = new ArrayList<>();
    List<List<HomeItem2>> itemGroups = new ArrayList<>();
    /**
     * Holds the card width in pixels last computed by addVideoItem.
     */
    private int selectedIndex = 0;
    private Activity activity;
    private String city;
    private String area;
    private com.velrevan.search.social.SocialPlayerListener actionHelper;
    private com.velrevan.search.social.SocialCallback cardHelper;
    private PlaybackOptionsListener cardHelper2;
    private SocialCallback2 headerListener;
    /**
     * Passed unchanged to the video binders in bindSpotlightCard and bindBannerCard.
     */
    private int carouselState;
    private Refreshable itemBinder;

    /**
     * Keeps the caller's lists by reference, not copies. The regrouping below therefore changes
     * the caller's itemGroups too.
     */
    public HomeFeedAdapter(Activity activity, ArrayList<HomepageSection> items, ArrayList<HomeTile> router, String city, String area, HomeActivity socialCallback,
                           com.velrevan.search.social.SocialPlayerListener actionHelper, com.velrevan.search.social.SocialCallback cardHelper, PlaybackOptionsListener cardHelper2,
                           Refreshable cardBinder, SocialCallback2 socialCallback2, List<List<HomeItem2>> itemGroups) {
        new ArrayList<>();
        this.activity = activity;
        this.items = items;
        this.itemGroups = itemGroups;
        this.city = city;
        this.area = area;
        this.actionHelper = actionHelper;
        this.cardHelper = cardHelper;
        this.cardHelper2 = cardHelper2;
        this.headerListener = socialCallback2;
        // Screen width in pixels, read once here. It is not updated if the width later changes.
        carouselState = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels);
        this.itemBinder = cardBinder;

        long startTime = System.currentTimeMillis();

        try {
            // An empty or non-JSON stored value makes the JSONObject constructor throw, and the
            // catch below then skips the whole regrouping, leaving itemGroups as passed in.
            String storedResponse = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"JD_b2b","");
            JSONObject dateObj = new JSONObject(storedResponse);
            // A missing "isb2b" key defaults to "1", so only an explicit "0" (in any case) changes
            // the groups.
            String isB2bUser = dateObj.optString("isb2b","1");
            if(isB2bUser.equalsIgnoreCase("0")){
                // Non-B2B users: drop the first item with id 311 and move the second group's first item into the first group
                boolean isFound = false;
                // Only the first item with id 311 is removed, searching group by group. Breaking
                // right after remove(j) keeps the shifted indices from being walked.
                for(int i=0;i<itemGroups.size();i++){
                    for(int j=0;j<itemGroups.get(i).size();j++){
                        if(itemGroups.get(i).get(j).getId() == 311){
                            isFound = true;
                            itemGroups.get(i).remove(j);
                            break;
                        }
                    }
                    if(isFound){
                        break;
                    }
                }
                if(isFound){
                    // These size checks stop an IndexOutOfBoundsException when there is a single
                    // group or the second group is empty.
                    if(itemGroups.size() > 1){
                        if(itemGroups.get(1).size() > 0){
                            // The item is added to the end of group 0, whichever group the removed
                            // item came from. It is taken out of group 1, so it appears only once.
                            itemGroups.get(0).add(itemGroups.get(1).remove(0));
                        }
                    }
                }

            }
        }catch (Exception e){
        }
        // Runs after the regrouping, so anything it reads from itemGroups sees the adjusted
        // groups.
        loadMenuItems();
    }


    /**
     * Binds a full card. Sponsored items show contentLayout with a header and an action button.
     * Other items show promoLayout with the description and the review, social and image-grid
     * bindings.
     */
    private void bindCardViewHolder(com.velrevan.search.social.HeaderCardHolder cardHolder, JSONObject socialJson, int position, FeedItem feedItem) {
        if (feedItem.isSponsored()) {
            cardHolder.contentLayout.setVisibility(View.VISIBLE);
            cardHolder.promoLayout.setVisibility(View.GONE);
            if (feedItem.getRank() == com.velrevan.search.social.SocialUtils.PAGE_TYPE_LIST) {
                // Only an exact, case-sensitive "SHARE" after trimming uses the sharer's name. Any
                // other action type falls back to the owner's name.
                if (feedItem.getOwner().getActionType() != null && feedItem.getOwner().getActionType().trim().length() > 0 && feedItem.getOwner().getActionType().trim().equals("SHARE")) {
                    cardHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.text_card_header) + (feedItem.getShareInfo().getSharedBy().getName()));
                } else {
                    cardHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.text_card_header) + (feedItem.getOwner().getName()));
                }
                cardHolder.actionButton.setText(VectorApp.getInstance().getResources().getString(R.string.dismiss));
                cardHolder.actionButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_1));
                // The click uses the position captured at bind time. activity must be a
                // HomeActivity, or the cast throws when the button is clicked.
                cardHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).setControlsVisible(position, false, -1);
                    }
                });
            } else {
                cardHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.text_card_header_unwrap));
                cardHolder.actionButton.setText(VectorApp.getInstance().getResources().getString(R.string.text_spammed));
                cardHolder.actionButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.pink_1));
                cardHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).reloadItem(position);
                    }
                });
            }
        } else {
            cardHolder.contentLayout.setVisibility(View.GONE);
            cardHolder.promoLayout.setVisibility(View.VISIBLE);
            cardHolder.closeButton.setVisibility(View.GONE);
            // Reads the description from items at the same position as the feed item, so both must
            // share the same index and position must be within items.
            if (items.get(position).getDescription() != null && items.get(position).getDescription().trim().length() > 0) {
                cardHolder.descriptionText.setText(items.get(position).getDescription());
                cardHolder.descriptionText.setVisibility(View.VISIBLE);
                cardHolder.descriptionDivider.setVisibility(View.VISIBLE);
            } else {
                cardHolder.descriptionText.setVisibility(View.GONE);
                cardHolder.descriptionDivider.setVisibility(View.GONE);
            }
            com.velrevan.search.social.SocialCardBinder.getInstance().bindReview(activity, cardHolder, feedItem, position, cardHelper2, cardHelper, socialJson, actionHelper, this);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindSocialItem(activity, cardHolder, feedItem, position, cardHelper2, cardHelper, socialJson, "", actionHelper, false, false, false, 4, this);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindImageGrid(activity, cardHolder, feedItem, position, cardHelper2, cardHelper);
        }
    }

    /**
     * Same flow as bindCardViewHolder. It differs only in passing 10 instead of 4 to
     * bindSocialItem and in binding a single image instead of an image grid, so changes to the
     * shared steps belong in both methods.
     */
    private void bindCompactCardViewHolder(com.velrevan.search.social.SocialFeedViewHolder cardHolder, JSONObject socialJson, int position, FeedItem feedItem) {
        if (feedItem.isSponsored()) {
            cardHolder.contentLayout.setVisibility(View.VISIBLE);
            cardHolder.promoLayout.setVisibility(View.GONE);
            if (feedItem.getRank() == com.velrevan.search.social.SocialUtils.PAGE_TYPE_LIST) {
                if (feedItem.getOwner().getActionType() != null && feedItem.getOwner().getActionType().trim().length() > 0 && feedItem.getOwner().getActionType().trim().equals("SHARE")) {
                    cardHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.text_card_header) + (feedItem.getShareInfo().getSharedBy().getName()));
                } else {
                    cardHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.text_card_header) + (feedItem.getOwner().getName()));
                }
                cardHolder.actionButton.setText(VectorApp.getInstance().getResources().getString(R.string.dismiss));
                cardHolder.actionButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.red_1));
                cardHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).setControlsVisible(position, false, -1);
                    }
                });
            } else {
                cardHolder.headerText.setText(VectorApp.getInstance().getResources().getString(R.string.text_card_header_unwrap));
                cardHolder.actionButton.setText(VectorApp.getInstance().getResources().getString(R.string.text_spammed));
                cardHolder.actionButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.pink_1));
                cardHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).reloadItem(position);
                    }
                });
            }
        } else {
            cardHolder.contentLayout.setVisibility(View.GONE);
            cardHolder.promoLayout.setVisibility(View.VISIBLE);
            cardHolder.closeButton.setVisibility(View.GONE);
            if (items.get(position).getDescription() != null && items.get(position).getDescription().trim().length() > 0) {
                cardHolder.descriptionText.setText(items.get(position).getDescription());
                cardHolder.descriptionText.setVisibility(View.VISIBLE);
                cardHolder.descriptionDivider.setVisibility(View.VISIBLE);
            } else {
                cardHolder.descriptionText.setVisibility(View.GONE);
                cardHolder.descriptionDivider.setVisibility(View.GONE);
            }
            com.velrevan.search.social.SocialCardBinder.getInstance().bindReview(activity, cardHolder, feedItem, position, cardHelper2, cardHelper, socialJson, actionHelper, this);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindSocialItem(activity, cardHolder, feedItem, position, cardHelper2, cardHelper, socialJson, "", actionHelper, false, false, false, 10, this);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindSingleImageCard(activity, cardHolder, feedItem, position, cardHelper2, cardHelper);
        }
    }


    /**
     * Holds the value of getShowRibbon() from the home config. It is assigned only as the last
     * step of each branch in loadMenuItems, so it keeps its old value when an exception skips that
     * step and escapes the method. It does not depend on the running country: both country
     * branches read the same getter.
     */
    private int viewMode;

    /**
     * Rebuilds categoryItems from the home settings. If the stored config is null or has an empty
     * footer, a built-in default is built and stored first. If anything in that first block
     * throws, the same default is built and stored again in the catch. The domestic ribbon is used
     * only when the stored country preference is exactly "in"; any other value uses the
     * international ribbon. Copy failures at the end are swallowed, so categoryItems may end up
     * empty or partly filled without any error reaching the caller.
     */
    private void loadMenuItems() {
        // Cleared before anything else, so repeated calls never accumulate duplicates. The list
        // stays empty if every later step fails, for example when the chosen ribbon list is null.
        categoryItems.clear();
        // A fresh instance per call. It is used only for the two k calls on the built-in literals,
        // in whichever branch builds the default.
        Gson jsonMapper = new Gson();
        // Points at the source ribbon list. Every path through the try or the catch either assigns
        // it or throws out of the method, which is what lets the copy loop read it. It holds the
        // settings' own list, not a copy.
        List<HomeTile> categoryItems1;
        // Covers the default check, the default build and the ribbon selection together. An
        // exception anywhere in here, including inside the default build itself, sends control to
        // the catch, which builds the default again.
        try {
            // The default is used when there is no config or its footer has no entries; only the
            // footer is checked, so a config with a footer but no ribbon skips the default.
            // Because || short-circuits, the right side runs only for a non-null config. If
            // getFooter() returns null there, size() throws and the catch supplies the default
            // instead. getInstance() and getHomeFragment() are called again on every use, so each
            // call reads the current stored value.
            if (VectorApp.getInstance().getHomeFragment() == null || (VectorApp.getInstance().getHomeFragment() != null && VectorApp.getInstance().getHomeFragment().getFooterItems().size() <= 0)) {
                // No usable home config yet: build the built-in default and store it
                String homeSettingsJson = "{\n" +
                        "\t\"footer\": [{\n" +
                        "\t\t\t\"name\": \"Home\",\n" +
                        "\t\t\t\"action_name\": \"home\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/homewbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/homeactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/homebbg\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/homeactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 0,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e','ta : \u0bb9\u0bcb\u0bae\u0bcd','mr : \u0939\u094b\u092e','gu : \u0ab9\u0acb\u0aae','bn : \u09b9\u09cb\u09ae'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Social\",\n" +
                        "\t\t\t\"action_name\": \"social\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/socialwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/socialactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/socialbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/socialactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial-landing\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 1,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0938\u094b\u0936\u0932','ta : \u0b9a\u0bcb\u0b9a\u0bbf\u0baf\u0bb2\u0bcd','mr : \u0938\u094b\u0938\u093f\u0905\u0932','gu : \u0ab8\u0acb\u0ab6\u0acd\u0aaf\u0abf\u0ab2','bn : \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2 '}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Movies\",\n" +
                        "\t\t\t\"action_name\": \"movies online\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/movieswbg.png?ver=1\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/moviesbbg.png?ver=1\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/streaming?v=3.3&rootvc=1\",\n" +
                        "\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\"id\": 7,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 311,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u092e\u0942\u0935\u0940\u091c','ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd','mr : \u092e\u0942\u0935\u0940\u0938','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Pay\",\n" +
                        "\t\t\t\"action_name\": \"jdpay\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/paywbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/payactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/paybbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/payactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 3,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : Pay','ta : Pay','mr : Pay','gu : Pay','bn : Pay'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"News\",\n" +
                        "\t\t\t\"action_name\": \"news\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/newsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/newsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/news-landing\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 4,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0938\u092e\u093e\u091a\u093e\u0930','ta : \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf','mr : \u092c\u093e\u0924\u092e\u0940','gu : \u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0','bn : \u0996\u09ac\u09b0'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"More\",\n" +
                        "\t\t\t\"action_name\": \"more\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/more1wbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/more1activewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/more1bbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/more1activebbg.png\",\n" +
                        "\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\"type\": \"\",\n" +
                        "\t\t\t\"id\": 100,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995'}\"\n" +
                        "\t\t}\n" +
                        "\t],\n" +
                        "\t\"ribbon\": [{\n" +
                        "\t\t\t\"name\": \"Videos\",\n" +
                        "\t\t\t\"action_name\": \"videos\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/videoswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/videosactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/videosbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/videosactivewbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/videos-landing\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 2,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0935\u0940\u0921\u093f\u092f\u094b','ta : \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bc7\u0bbe','mr : \u0935\u093f\u0921\u093f\u0913','gu : \u0ab5\u0abf\u0aa1\u0abf\u0a93\u0a9d','bn : \u09ad\u09bf\u09a1\u09bf\u0993'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Stocks\",\n" +
                        "\t\t\t\"action_name\": \"stock quotes\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/stockswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/stocksactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/stocksbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/stocksactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&jdlite=0&rootvc=1\",\n" +
                        "\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\"id\": 5,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 408,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd \u0b95\u0bcb\u0b9f\u0bcd\u0bb8\u0bcd','mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8','bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"AR\",\n" +
                        "\t\t\t\"action_name\": \"ar\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/arwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/aractivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/arbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/aractivebbg.png\",\n" +
                        "\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\"type\": \"10\",\n" +
                        "\t\t\t\"id\": 6,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u090f \u0906\u0930','ta : AR','mr : AR','gu : AR','bn : AR'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Live Tv\",\n" +
                        "\t\t\t\"action_name\": \"live tv\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/livetvwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/livetvactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/livetvbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/livetvactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/LiveTv\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 8,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','ta : \u0bb2\u0bc8\u0bb5\u0bcd \u0b9f\u0bbf\u0bb5\u0bbf','mr : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','gu : \u0ab2\u0abe\u0a88\u0ab5 \u0a9f\u0ac0\u0ab5\u0ac0','bn : \u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Music\",\n" +
                        "\t\t\t\"action_name\": \"music\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/musicwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/musicactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/musicbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/musicactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/music/home?hide_header=1&shv=3.7&v=1.6&rootvc=1\",\n" +
                        "\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\"id\": 9,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0938\u0902\u0917\u0940\u0924','ta : \u0b87\u0b9a\u0bc8','mr : \u0938\u0902\u0917\u0940\u0924','gu : \u0ab8\u0a82\u0a97\u0ac0\u0aa4','bn : \u09b8\u0999\u09cd\u0997\u09c0\u09a4'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Maps\",\n" +
                        "\t\t\t\"action_name\": \"maps\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/mapswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/mapsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/mapsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/mapsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/Bangalore/Maps\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 10,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aae\u0abe\u0aaf\u0aaa','bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Radio\",\n" +
                        "\t\t\t\"action_name\": \"radio\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/radiowbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/radioactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/radiobbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/radioactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"http://wap.search-portal.example/radio?rootvc=1\",\n" +
                        "\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0930\u0947\u0921\u093f\u092f\u094b','ta : \u0bb0\u0bc7\u0b9f\u0bbf\u0baf\u0bcb','mr : \u0930\u0947\u0921\u093f\u0913','gu : \u0ab0\u0ac7\u0aa1\u0abf\u0aaf\u0acb','bn : \u09b0\u09c7\u09a1\u09bf\u0993'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Cricket\",\n" +
                        "\t\t\t\"action_name\": \"cricket\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/cricketwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/cricketactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/cricketbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/cricketactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/cricket?hide_header=1&rootvc=1&ver=2.44&v=20200124\",\n" +
                        "\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\"id\": 11,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','ta : \u0b95\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd','mr : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','gu : \u0a95\u0acd\u0ab0\u0abf\u0a95\u0ac7\u0a9f','bn : \u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Hotels\",\n" +
                        "\t\t\t\"action_name\": \"hotels\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotelswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotelsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/hotelsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/hotelsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/hotel-booking?hide_header=1&ver=3.0&source=1&native=&version=444&rootvc=1\",\n" +
                        "\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\"id\": 16,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u091f\u0932','ta : \u0bb9\u0bcb\u0b9f\u0bcd\u0b9f\u0bb2\u0bcd','mr : \u0939\u0949\u091f\u0947\u0932\u094d\u0938','gu : \u0ab9\u0acb\u0a9f\u0ac7\u0ab2', ,'bn : \u09b9\u09cb\u099f\u09c7\u09b2}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Shopping\",\n" +
                        "\t\t\t\"action_name\": \"shopping\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/shoppingwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/shoppingactivebbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/shoppingbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/shoppingactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/Shop-Online\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 21,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 250,\n" +
                        "\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0936\u0949\u092a\u093f\u0902\u0917','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0ab6\u0acb\u0aaa\u0abf\u0a82\u0a97','bn : \u09b6\u09aa\u09bf\u0982'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Images\",\n" +
                        "\t\t\t\"action_name\": \"images\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/imageswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/imagesactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/imagesbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/imagesactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/image-search\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 22,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0907\u092e\u0947\u091c','ta : \u0b87\u0bae\u0bc7\u0b9c\u0bcd','mr : \u0907\u092e\u0947\u091c','gu : \u0a87\u0aae\u0ac7\u0a9c','bn : \u0987\u09ae\u09c7\u099c'}\"\n" +
                        "\t\t}\n" +
                        "\t],\n" +
                        "\t\"footerintl\": [{\n" +
                        "\t\t\t\"name\": \"Home\",\n" +
                        "\t\t\t\"action_name\": \"home\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/homewbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/homeactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/homebbg\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/homeactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 0,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e','ta : \u0bb9\u0bcb\u0bae\u0bcd','mr : \u0939\u094b\u092e','gu : \u0ab9\u0acb\u0aae','bn : \u09b9\u09cb\u09ae'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Social\",\n" +
                        "\t\t\t\"action_name\": \"social\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/socialwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/socialactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/socialbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/socialactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial-landing\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 1,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0938\u094b\u0936\u0932','ta : \u0b9a\u0bcb\u0b9a\u0bbf\u0baf\u0bb2\u0bcd','mr : \u0938\u094b\u0938\u093f\u0905\u0932','gu : \u0ab8\u0acb\u0ab6\u0acd\u0aaf\u0abf\u0ab2','bn : \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2 '}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Movies\",\n" +
                        "\t\t\t\"action_name\": \"movies online\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/streaming@2x.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/streaming-active@2x.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/movies2.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/movies2active.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/streaming?v=3.3&rootvc=1\",\n" +
                        "\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\"id\": 7,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 311,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u092e\u0942\u0935\u0940\u091c','ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd','mr : \u092e\u0942\u0935\u0940\u0938','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Videos\",\n" +
                        "\t\t\t\"action_name\": \"videos\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/videoswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/videosactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/videosbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/videosactivewbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/videos-landing\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 2,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0935\u0940\u0921\u093f\u092f\u094b','ta : \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bc7\u0bbe','mr : \u0935\u093f\u0921\u093f\u0913','gu : \u0ab5\u0abf\u0aa1\u0abf\u0a93\u0a9d','bn : \u09ad\u09bf\u09a1\u09bf\u0993'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"News\",\n" +
                        "\t\t\t\"action_name\": \"news\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/newsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/newsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/news-landing\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 4,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0938\u092e\u093e\u091a\u093e\u0930','ta : \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf','mr : \u092c\u093e\u0924\u092e\u0940','gu : \u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0','bn : \u0996\u09ac\u09b0'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"More\",\n" +
                        "\t\t\t\"action_name\": \"more\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/morewbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/moreactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/morebbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/moreactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\"type\": \"\",\n" +
                        "\t\t\t\"id\": 100,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995'}\"\n" +
                        "\t\t}\n" +
                        "\t],\n" +
                        "\t\"ribbonintl\": [{\n" +
                        "\t\t\t\"name\": \"Live Tv\",\n" +
                        "\t\t\t\"action_name\": \"live tv\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/livetvwbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/livetvactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/livetvbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/livetvactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/LiveTv\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 8,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','ta : \u0bb2\u0bc8\u0bb5\u0bcd \u0b9f\u0bbf\u0bb5\u0bbf','mr : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','gu : \u0ab2\u0abe\u0a88\u0ab5 \u0a9f\u0ac0\u0ab5\u0ac0','bn : \u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Maps\",\n" +
                        "\t\t\t\"action_name\": \"maps\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/mapswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/mapsactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/mapsbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/mapsactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://www.search-portal.example/Bangalore/Maps\",\n" +
                        "\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\"id\": 10,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 0,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aae\u0abe\u0aaf\u0aaa','bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0'}\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"name\": \"Stocks\",\n" +
                        "\t\t\t\"action_name\": \"stock quotes\",\n" +
                        "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/stockswbg.png\",\n" +
                        "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/stocksactivewbg.png\",\n" +
                        "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/stocksbbg.png\",\n" +
                        "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/stocksactivebbg.png\",\n" +
                        "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&jdlite=0&rootvc=1\",\n" +
                        "\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\"id\": 5,\n" +
                        "\t\t\t\"count\": 0,\n" +
                        "\t\t\t\"vid\": 408,\n" +
                        "\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\"pos\": -1,\n" +
                        "\t\t\t\"promo\": 0,\n" +
                        "\t\t\t\"name_ln\": \"{'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd \u0b95\u0bcb\u0b9f\u0bcd\u0bb8\u0bcd','mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8','bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af'}\"\n" +
                        "\t\t}\n" +
                        "\t],\n" +
                        "\t\"hotkeydataintl\": [\n" +
                        "\t\t[{\n" +
                        "\t\t\t\t\"name\": \"Shopping\",\n" +
                        "\t\t\t\t\"action_name\": \"Shopping\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/shopping.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/shopping.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"2\",\n" +
                        "\t\t\t\t\"id\": 250,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 250,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\",\n" +
                        "\t\t\t\t\"countryurl\": \"{uae: {'',0,173},us : {'',0,127},ca :{'',0,127}}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Restaurants\",\n" +
                        "\t\t\t\t\"action_name\": \"restaurants\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 105,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 105,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Movies\",\n" +
                        "\t\t\t\t\"action_name\": \"movies\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/movies.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/movies.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 106,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 106,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Travel\",\n" +
                        "\t\t\t\t\"action_name\": \"travel\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/travel.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/travel.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 139,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 139,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Hotels\",\n" +
                        "\t\t\t\t\"action_name\": \"hotels\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/hotels.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/hotels.png\",\n" +
                        "\t\t\t\t\"url\": \"http://wap.search-portal.example/verticals/hotel?source=1&native=&version=444&hide_header=1\",\n" +
                        "\t\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\t\"id\": 113,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 113,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Taxis\",\n" +
                        "\t\t\t\t\"action_name\": \"taxis\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/taxi.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/taxi.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"2\",\n" +
                        "\t\t\t\t\"id\": 111,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 111,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\",\n" +
                        "\t\t\t\t\"countryurl\": \"{uae: {https://uae.search-portal.example/Taxi-Uber?hide_header=1,1,111},us : {http://us.search-portal.example/mob/travel?source=3&wap=3&native=1&t=cars,1,111},ca :{https://ca.search-portal.example/Taxi-Uber?hide_header=1,1,111}}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Nightlife\",\n" +
                        "\t\t\t\t\"action_name\": \"nightlife\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 117,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 117,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Doctors\",\n" +
                        "\t\t\t\t\"action_name\": \"doctors\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/doctors.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/doctors.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 114,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 114,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Daily Needs\",\n" +
                        "\t\t\t\t\"action_name\": \"daily needs\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 278,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 278,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Fitness\",\n" +
                        "\t\t\t\t\"action_name\": \"fitness\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/fitness.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/fitness.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 170,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 170,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Spa\",\n" +
                        "\t\t\t\t\"action_name\": \"spa\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/spa.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/spa.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 122,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 122,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t}\n" +
                        "\t\t],\n" +
                        "\t\t[{\n" +
                        "\t\t\t\t\"name\": \"Home Services\",\n" +
                        "\t\t\t\t\"action_name\": \"Home Services\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 154,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 154,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Moving & Storage\",\n" +
                        "\t\t\t\t\"action_name\": \"moving & storage\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 168,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 168,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Cleaning Services\",\n" +
                        "\t\t\t\t\"action_name\": \"Cleaning Services\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 430,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 430,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Repairs\",\n" +
                        "\t\t\t\t\"action_name\": \"repairs\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/repairs.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/repairs.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 152,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 152,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Real Estate\",\n" +
                        "\t\t\t\t\"action_name\": \"real estate\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 120,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 120,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Finance\",\n" +
                        "\t\t\t\t\"action_name\": \"finance\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/finance.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/finance.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 134,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 134,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Insurance\",\n" +
                        "\t\t\t\t\"action_name\": \"Insurance\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 285,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 285,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Education\",\n" +
                        "\t\t\t\t\"action_name\": \"Education\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 157,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 157,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Books\",\n" +
                        "\t\t\t\t\"action_name\": \"Books\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/books.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/books.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\t\"id\": 160,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 160,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Party\",\n" +
                        "\t\t\t\t\"action_name\": \"Party\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 150,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 150,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Catering\",\n" +
                        "\t\t\t\t\"action_name\": \"Catering\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 174,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 174,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Wedding\",\n" +
                        "\t\t\t\t\"action_name\": \"Wedding\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 140,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 140,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"countries\": [\n" +
                        "\t\t\t\t\t\"us\",\n" +
                        "\t\t\t\t\t\"ca\",\n" +
                        "\t\t\t\t\t\"uae\"\n" +
                        "\t\t\t\t],\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                        "\t\t\t}\n" +
                        "\t\t]\n" +
                        "\t],\n" +
                        "\t\"languages\": [{\n" +
                        "\t\t\t\"ln\": \"en\",\n" +
                        "\t\t\t\"lang\": \"English\",\n" +
                        "\t\t\t\"lang_disp\": \"English\",\n" +
                        "\t\t\t\"active\": 1,\n" +
                        "\t\t\t\"beta\": 0\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"ln\": \"hi\",\n" +
                        "\t\t\t\"lang\": \"Hindi\",\n" +
                        "\t\t\t\"lang_disp\": \"\u0939\u093f\u0902\u0926\u0940\",\n" +
                        "\t\t\t\"active\": 1,\n" +
                        "\t\t\t\"beta\": 1\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"ln\": \"mr\",\n" +
                        "\t\t\t\"lang\": \"Marathi\",\n" +
                        "\t\t\t\"lang_disp\": \"\u092e\u0930\u093e\u0920\u0940\",\n" +
                        "\t\t\t\"active\": 1,\n" +
                        "\t\t\t\"beta\": 1\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"ln\": \"gu\",\n" +
                        "\t\t\t\"lang\": \"Gujarati\",\n" +
                        "\t\t\t\"lang_disp\": \" \u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0\",\n" +
                        "\t\t\t\"active\": 1,\n" +
                        "\t\t\t\"beta\": 1\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"ln\": \"bn\",\n" +
                        "\t\t\t\"lang\": \"Bengali\",\n" +
                        "\t\t\t\"lang_disp\": \" \u09ac\u09be\u0982\u09b2\u09be\",\n" +
                        "\t\t\t\"active\": 1,\n" +
                        "\t\t\t\"beta\": 1\n" +
                        "\t\t}\n" +
                        "\t],\n" +
                        "\t\"languagesintl\": [{\n" +
                        "\t\t\"ln\": \"en\",\n" +
                        "\t\t\"lang\": \"English\",\n" +
                        "\t\t\"lang_disp\": \"English\",\n" +
                        "\t\t\"active\": 1,\n" +
                        "\t\t\"beta\": 0\n" +
                        "\t}],\n" +
                        "\t\"showribbon\": 0,\n" +
                        "\t\"showsocial\": 1,\n" +
                        "\t\"hotkeyrow\": 4,\n" +
                        "\t\"rowsmalldevice\": 4,\n" +
                        "\t\"signaturekey\":1\n" +
                        "}";
                // Built-in settings. The footer has 6 entries, the ribbon 11, the international
                // footer 6 and the international ribbon 3. The international hotkey data has two
                // rows of 11 and 12 entries, and the language lists have 5 and 1 entries. It sets
                // showribbon 0 and hotkeyrow 4. This literal has no "hotkeydata" key; that list
                // comes from the second literal below. The catch block repeats this literal, so
                // any edit must be made in both copies, or the two default paths store different
                // settings.
                HomeData homeData = jsonMapper.fromJson(homeSettingsJson, HomeData.class);
                // Second literal with only a "hotkeydata" key: two rows of 12 and 9 entries. It is
                // kept apart from the main literal and combined below, so only its hotkey list is
                // used. The catch block repeats this literal too, and both copies must be kept in
                // step.
                String hotJson = "{\n" +
                        "\t\"hotkeydata\": [\n" +
                        "\t\t[{\n" +
                        "\t\t\t\t\"name\": \"B2B\",\n" +
                        "\t\t\t\t\"action_name\": \"b2b\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/B2B.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/B2B.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 311,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 311,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : B2B','ta : B2B','mr : B2B','bn : B2B','gu : B2B','kn : B2B','te : B2B'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Doctors\",\n" +
                        "\t\t\t\t\"action_name\": \"doctors\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 57,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 57,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0921\u0949\u0915\u094d\u091f\u0930','ta : \u0b9f\u0bbe\u0b95\u0bcd\u0b9f\u0bb0\u0bcd','mr : \u0921\u0949\u0915\u094d\u091f\u0930\u094d\u0938','gu : \u0aa1\u0ac9\u0a95\u0acd\u0a9f\u0ab0','bn : \u09a1\u09be\u0995\u09cd\u09a4\u09be\u09b0','te : \u0c35\u0c46\u0c56\u0c26\u0c4d\u0c2f\u0c41\u0c32\u0c41','kn : \u0cb5\u0cc8\u0ca6\u0ccd\u0caf\u0cb0\u0cc1'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Travel\",\n" +
                        "\t\t\t\t\"action_name\": \"travel\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 95,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 95,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u091f\u094d\u0930\u0947\u0935\u0932\u0938','ta : \u0b9f\u0bbf\u0bb0\u0bbe\u0bb5\u0bb2\u0bcd','mr : \u091f\u094d\u0930\u0945\u0935\u094d\u0939\u0932','gu : \u0a9f\u0acd\u0ab0\u0abe\u0ab5\u0ac7\u0ab2','bn : \u099f\u09cd\u09b0\u09be\u09ad\u09c7\u09b2','te : \u0c30\u0c1f\u0c4d\u0c30\u0c3e\u0c35\u0c46\u0c32\u0c4d','kn : \u0caa\u0ccd\u0cb0\u0caf\u0cbe\u0ca3'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Beauty\",\n" +
                        "\t\t\t\t\"action_name\": \"beauty\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/beauty.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/beauty.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 264,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 264,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u092c\u094d\u092f\u0942\u091f\u0940','ta : \u0b85\u0bb4\u0b95\u0bc1','mr : \u092c\u094d\u092f\u0941\u091f\u0940','gu : \u0aac\u0acd\u0aaf\u0ac2\u0a9f\u0ac0','bn : \u09cc\u09a8\u09cd\u09a6\u09b0\u09cd\u09af','te : \u0c42\u0c1f\u0c40 ','kn : \u0c82\u0ca6\u0cb0\u0ccd\u0caf'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Education\",\n" +
                        "\t\t\t\t\"action_name\": \"education & training\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/education.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/education.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 58,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 58,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u090f\u091c\u0941\u0915\u0947\u0936\u0928','ta : \u0b95\u0bb2\u0bcd\u0bb5\u0bbf','mr : \u090f\u0921\u0941\u0915\u0947\u0936\u0928','gu : \u0ab6\u0abf\u0a95\u0acd\u0ab7\u0aa3','bn : \u09b6\u09bf\u0995\u09cd\u09b7\u09be','te : \u0c1a\u0c26\u0c41\u0c35\u0c41','kn : \u0cb6\u0cbf\u0c95\u0ccd\u0cb7\u0ca3'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Consultants\",\n" +
                        "\t\t\t\t\"action_name\": \"consultants\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 550,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 550,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0915\u0902\u0938\u0932\u091f\u0947\u0902\u091f','ta : \u0b95\u0ba9\u0bcd\u0b9a\u0bb2\u0bcd\u0b9f\u0ba3\u0bcd\u0b9f\u0bcd','mr : \u0915\u0928\u094d\u0938\u0932\u091f\u0902\u091f','gu : \u0a95\u0aa8\u0acd\u0ab8\u0ab2\u0a9f\u0aa8\u0acd\u0a9f','bn : \u0995\u09a8\u09b8\u09be\u09b2\u099f\u09c7\u09a8\u09cd\u099f','te : \u0c15\u0c3e\u0c28\u0c4d\u0c38\u0c32\u0c4d\u0c1f\u0c4d\u0c30\u0c28\u0c4d\u0c1f\u0c4d','kn :  \u0cb8\u0cb2\u0cb9\u0cc6\u0c97\u0cbe\u0cb0\u0cb0\u0cc1'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Rent & Hire\",\n" +
                        "\t\t\t\t\"action_name\": \"rent & hire\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/renthire.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/renthire.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 279,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 279,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u0947\u0902\u091f \u0914\u0930 \u0939\u093e\u092f\u0930','ta : \u0bb0\u0bc6\u0ba3\u0bcd\u0b9f\u0bcd & \u0bb5\u0bbe\u0b9f\u0b95\u0bc8\u0b95\u0bcd\u0b95\u0bc1','mr : \u0930\u0947\u0902\u091f \u0914\u0930 \u0939\u093e\u092f\u0930','gu : \u0ab0\u0ac7\u0aa8\u0acd\u0a9f \u0a93\u0ab0 \u0ab9\u0abe\u0aaf\u0ab0','bn : \u09b0\u09c7\u09a8\u09cd\u099f \u0993\u09b0 \u09b9\u09be\u09df\u09be\u09b0','te : \u0c30\u0c46\u0c02\u0c1f\u0c4d & \u0c39\u0c48\u0c30\u0c4d','kn : \u0cac\u0cbe\u0ca1\u0cbf\u0c97\u0cc6 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cac\u0cbe\u0ca1\u0cbf\u0c97\u0cc6\u0c97\u0cc6'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Wedding Requisites\",\n" +
                        "\t\t\t\t\"action_name\": \"wedding\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 307,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 307,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0936\u093e\u0926\u0940 \u0915\u0940 \u0906\u0935\u0936\u094d\u092f\u0915\u0924\u093e','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0ab2\u0a97\u0acd\u0aa8 \u0a9c\u0ab0\u0ac2\u0ab0\u0abf\u0aaf\u0abe\u0aa4','bn : \u09ac\u09bf\u09ac\u09be\u09b9\u09c7\u09b0 \u09aa\u09cd\u09b0\u09af\u09bc\u09cb\u099c\u09a8','te : \u0cb5\u0cbf\u0cb5\u0cbe\u0cb9\u0ca6 \u0c85\u0cb5\u0cb6\u0ccd\u0caf\u0c95\u0ca4\u0cc6\u0c97\u0cb3\u0cc1','kn : \u0cb5\u0cbf\u0cb5\u0cbe\u0cb9\u0ca6 \u0c85\u0cb5\u0cb6\u0ccd\u0caf\u0c95\u0ca4\u0cc6\u0c97\u0cb3\u0cc1'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Interiors Designers\",\n" +
                        "\t\t\t\t\"action_name\": \"interior designers\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 284,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 284,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938','ta : \u0b87\u0ba3\u0bcd\u0b9f\u0bc0\u0bb0\u0bbf\u0baf\u0bb0\u0bcd \u0b9f\u0bbf\u0b9a\u0bc8\u0ba9\u0bb0\u0bcd\u0bb8\u0bcd','mr : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938','gu : \u0a88\u0a82\u0a9f\u0ac7\u0ab0\u0ac0\u0a85\u0ab0 \u0aa1\u0ac7\u0ab8\u0abf\u0aa8\u0ac7\u0ab0','bn : \u0987\u09a8\u09cd\u099f\u09c7\u09b0\u09bf\u09df\u09b0 \u09a1\u09bf\u09a8\u09c7\u09b0\u09b8','te : \u0c07\u0c02\u0c1f\u0c40\u0c30\u0c3f\u0c2f\u0c30\u0c4d \u0c21\u0c3f\u0c1c\u0c48\u0c28\u0c30\u0c4d\u0c32\u0c41','kn : \u0c87\u0c82\u0c9f\u0cc0\u0cb0\u0cbf\u0caf\u0cb0\u0ccd \u0ca1\u0cbf\u0cb8\u0cc8\u0ca8\u0cb0\u0ccd\u0cb8\u0ccd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Home Services\",\n" +
                        "\t\t\t\t\"action_name\": \"home services\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 308,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 308,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e \u0938\u0930\u094d\u0935\u093f\u0938','ta : \u0bb9\u0bcb\u0bae\u0bcd \u0b9a\u0bc7\u0bb0\u0bcd\u0bb5\u0bbf\u0bb8\u0bcd','mr : \u0939\u094b\u092e \u0938\u0930\u094d\u0935\u093f\u0938','gu : \u0ab9\u0acb\u0aae \u0ab8\u0ab0\u0acd\u0ab5\u0abf\u0ab8','bn : \u09b9\u09cb\u09ae \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8','te : \u0c17\u0c43\u0c39 \u0c38\u0c47\u0c35\u0c32\u0c41','kn : \u0cae\u0ca8\u0cc6 \u0cb8\u0cc7\u0cb5\u0cc6\u0c97\u0cb3\u0cc1'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Repairs & Services\",\n" +
                        "\t\t\t\t\"action_name\": \"repairs\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 59,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 59,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u093f\u092a\u0947\u092f\u0930\u094d\u0938 & \u0938\u0930\u094d\u0935\u093f\u0938\u0947\u091c','ta : \u0bb0\u0bbf\u0baa\u0bcd\u0baa\u0bc7\u0bb0\u0bcd\u0bb8\u0bcd & \u0b9a\u0bb0\u0bcd\u0bb5\u0bbf\u0b9a\u0bb8\u0bcd','mr : \u0930\u093f\u092a\u0947\u0905\u0930\u094d\u0938 & \u0938\u0930\u094d\u0935\u093f\u0938\u0947\u0938','gu : \u0ab0\u0abf\u0aaa\u0ac7\u0ab0 &\u0ab8\u0ab0\u0acd\u0ab5\u0abf\u0ab8','bn : \u09b0\u09c7\u09aa\u09be\u0987\u09b0\u09b8 & \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8','te : \u0c30\u0c3f\u0c2a\u0c48\u0c30\u0c4d\u0c38\u0c4d','kn : \u0cb0\u0cbf\u0caa\u0cc8\u0cb0\u0ccd\u0cb8\u0ccd & \u0cb8\u0cb0\u0ccd\u0cb5\u0cbf\u0cb8\u0ccd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Contractors\",\n" +
                        "\t\t\t\t\"action_name\": \"contractors\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 467,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 467,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0915\u0949\u0928\u094d\u091f\u094d\u0930\u0948\u0915\u094d\u091f\u0930\u094d\u0938','ta : \u0b95\u0bbe\u0ba3\u0bcd\u0b9f\u0bcd\u0bb0\u0bbe\u0b95\u0bcd\u0b9f\u0bb0\u0bcd','mr : \u0915\u093e\u0901\u091f\u094d\u0930\u0945\u0915\u094d\u091f\u0930\u094d\u0938','gu : \u0a95\u0acb\u0aa8\u0acd\u0a9f\u0acd\u0ab0\u0abe\u0a95\u0acd\u0a9f\u0ab0\u0acd\u0ab8','bn : \u0995\u09a8\u09cd\u099f\u09cd\u09b0\u09be\u0995\u09cd\u099f\u09b0\u09b8','te : \u0c15\u0c3e\u0c02\u0c1f\u0c4d\u0c30\u0c3e\u0c15\u0c4d\u0c1f\u0c30\u0c4d\u0c38\u0c4d','kn : \u0c97\u0cc1\u0ca4\u0ccd\u0ca4\u0cbf\u0c97\u0cc6\u0ca6\u0cbe\u0cb0\u0cb0\u0cc1'}\"\n" +
                        "\t\t\t}\n" +
                        "\t\t],\n" +
                        "\t\t[{\n" +
                        "\t\t\t\t\"name\": \"Real Estate\",\n" +
                        "\t\t\t\t\"action_name\": \"real estate\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 88,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 88,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u093f\u092f\u0932 \u090f\u0938\u094d\u091f\u0947\u091f','ta : \u0bb0\u0bbf\u0baf\u0bb2\u0bcd \u0b8e\u0bb8\u0bcd\u0b9f\u0bc7\u0b9f\u0bcd','mr : \u0930\u093f\u0905\u0932 \u0907\u0938\u094d\u091f\u0947\u091f','gu : \u0ab0\u0ac0\u0aaf\u0ab2 \u0a8f\u0ab8\u0acd\u0a9f\u0ac7\u0a9f','bn : \u09b0\u09bf\u09df\u09c7\u09b2 \u098f\u09b8\u09cd\u099f\u09c7\u099f','te : \u0c30\u0c3f\u0c2f\u0c32\u0c4d \u0c0e\u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c4d','kn : \u0cb0\u0cbf\u0caf\u0cb2\u0ccd \u0c8e\u0cb8\u0ccd\u0c9f\u0cc6\u0cd5\u0c9f\u0ccd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Loans\",\n" +
                        "\t\t\t\t\"action_name\": \"loans\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 280,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 280,\n" +
                        "\t\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0932\u094b\u0928\u094d\u0938','ta : \u0bb2\u0bcb\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0932\u094b\u0928\u094d\u0938','gu : \u0ab2\u0acb\u0aa3\u0ab8','bn : \u09b2\u09cb\u09a8','te : \u0c30\u0c41\u0c23\u0c3e\u0c32\u0c41','kn : \u0cb8\u0cbe\u0cb2'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Jobs\",\n" +
                        "\t\t\t\t\"action_name\": \"jobs\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 330,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 330,\n" +
                        "\t\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u091c\u0949\u092c\u094d\u0938','ta : \u0b9c\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u091c\u0949\u092c\u094d\u0938','gu : \u0a9c\u0acb\u0aac\u0acd\u0ab8','bn : \u099c\u09ac\u09b8','te : \u0c1c\u0c3e\u0c2c\u0c4d\u0c38\u0c4d','kn : \u0c89\u0ca6\u0ccd\u0caf\u0ccb\u0c97'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Show More\",\n" +
                        "\t\t\t\t\"action_name\": \"more\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\t\"id\": 101,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 101,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995','te : \u0c2e\u0c30\u0c3f\u0c02\u0c24','kn : \u0cb9\u0cc6\u0c9a\u0ccd\u0c9a\u0cc1'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Buy & Sell Automobile\",\n" +
                        "\t\t\t\t\"action_name\": \"Automobile\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 43,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 43,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0911\u091f\u094b\u092e\u094b\u092c\u093e\u0907\u0932','ta : \u0b86\u0b9f\u0bcd\u0b9f\u0bc7\u0bbe\u0bae\u0bc6\u0bbe\u0baa\u0bc8\u0bb2\u0bcd','mr : \u0911\u091f\u094b\u092e\u094b\u092c\u093e\u0908\u0932','gu : \u0a93\u0a9f\u0acb\u0aae\u0acb\u0aac\u0abe\u0a88\u0ab2','bn : \u09ae\u09cb\u099f\u09b0\u0997\u09be\u09a1\u09bc\u09bf','te : \u0c06\u0c1f\u0c4b\u0c2e\u0c4a\u0c2c\u0c46\u0c56\u0c32\u0c4d','kn : \u0c86\u0c9f\u0ccb\u0cae\u0cca\u0cac\u0cc8\u0cb2\u0ccd'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Loans\",\n" +
                        "\t\t\t\t\"action_name\": \"loans\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"0\",\n" +
                        "\t\t\t\t\"id\": 280,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 280,\n" +
                        "\t\t\t\t\"case\": \"\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0932\u094b\u0928\u094d\u0938','ta : \u0bb2\u0bcb\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0932\u094b\u0928\u094d\u0938','gu : \u0ab2\u0acb\u0aa3\u0ab8','bn : \u09b2\u09cb\u09a8','te : \u0c30\u0c41\u0c23\u0c3e\u0c32\u0c41','kn : \u0cb8\u0cbe\u0cb2'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Insurance\",\n" +
                        "\t\t\t\t\"action_name\": \"insurance\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                        "\t\t\t\t\"url\": \"http://www.search-portal.example/insurance?source=1&native=&version=800&hide_header=1\",\n" +
                        "\t\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\t\"id\": 285,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 285,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0907\u0928\u0936\u094d\u092f\u094b\u0930\u0947\u0902\u0938','ta : \u0b87\u0ba9\u0bcd\u0b9a\u0bc2\u0bb0\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0907\u0928\u094d\u0936\u0941\u0930\u0928\u094d\u0938','gu : \u0a88\u0aa8\u0acd\u0ab8\u0ac1\u0ab0\u0aa8\u0acd\u0ab8','bn : \u09ac\u09c0\u09ae\u09be','te : \u0c2d\u0c40\u0c2e\u0c3e','kn : \u0cb5\u0cbf\u0cae\u0cc6'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Lawyers\",\n" +
                        "\t\t\t\t\"action_name\": \"lawyers\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/lawyers.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/lawyers.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\t\"id\": 319,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 319,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0935\u0915\u0940\u0932','ta : \u0bb2\u0bbe\u0baf\u0bcd\u0bb0\u0bc7','mr : \u0935\u0915\u0940\u0932','gu : \u0ab2\u0ac9\u0aaf\u0ab0\u0acd\u0ab8','bn : \u0986\u0987\u09a8\u099c\u09c0\u09ac\u09c0','te : \u0c28\u0c4d\u0c2f\u0c3e\u0c2f\u0c35\u0c3e\u0c26\u0c41\u0c32\u0c41','kn : \u0cb5\u0c95\u0cbf\u0cd5\u0cb2'}\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t{\n" +
                        "\t\t\t\t\"name\": \"Show More\",\n" +
                        "\t\t\t\t\"action_name\": \"lawyers\",\n" +
                        "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
                        "\t\t\t\t\"url\": \"\",\n" +
                        "\t\t\t\t\"type\": \"1\",\n" +
                        "\t\t\t\t\"id\": 101,\n" +
                        "\t\t\t\t\"count\": 0,\n" +
                        "\t\t\t\t\"vid\": 101,\n" +
                        "\t\t\t\t\"case\": \"hotkey\",\n" +
                        "\t\t\t\t\"name_ln\": \"{'hi : \u0935\u0915\u0940\u0932','ta : \u0bb2\u0bbe\u0baf\u0bcd\u0bb0\u0bc7','mr : \u0935\u0915\u0940\u0932','gu : \u0ab2\u0ac9\u0aaf\u0ab0\u0acd\u0ab8','bn : \u0986\u0987\u09a8\u099c\u09c0\u09ac\u09c0','te : \u0c28\u0c4d\u0c2f\u0c3e\u0c2f\u0c35\u0c3e\u0c26\u0c41\u0c32\u0c41','kn : \u0cb5\u0c95\u0cbf\u0cd5\u0cb2'}\"\n" +
                        "\t\t\t}\n" +
                        "\t\t]\n" +
                        "\t]\n" +
                        "}";
                // Read into a separate HomeData only so its hotkey list can be taken. Every other
                // field of this object is ignored. If k throws here, homeData is never stored and
                // the catch runs the whole default build again.
                HomeData hotkeyData = jsonMapper.fromJson(hotJson, HomeData.class);
                // Moves the "hotkeydata" rows into homeData, which gets none from the first
                // literal. This must run before setHomeFragment so the stored object already
                // carries the hotkey rows.
                homeData.setHotkeyData(hotkeyData.getHotkeyData());
                // Stores the combined default as the app-wide settings. After this the check above
                // no longer sees a null config, so a later call takes the stored-config branch
                // unless the footer is empty. Everything after this line reads the stored object
                // through getHomeFragment().
                VectorApp.getInstance().setHomeFragment(homeData);

                // The country comes from the preference "jd_running_country", with "in" when it is
                // unset. The test is a case-sensitive equals against "in", so "IN", an empty
                // string or any other code selects the international ribbon. The preference is
                // read again in each branch, not cached, so each call sees the current value.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                    // Domestic ribbon of the default just built: 11 entries, copied below in this
                    // order.
                    categoryItems1 = homeData.getRibbonItems();
                    // Read through getHomeFragment(), not from homeData. It therefore depends on the
                    // store above having happened first; moving setHomeFragment below this line
                    // would change which object is read. The built-in literal sets showribbon to
                    // 0.
                    viewMode = VectorApp.getInstance().getHomeFragment().getShowRibbon();
                } else {
                    // International ribbon of the default: 3 entries, copied below in this order.
                    categoryItems1 = homeData.getRibbonItemsIntl();
                    // Same getter as the domestic branch, so viewMode does not depend on the
                    // country. It also relies on the store above having run first.
                    viewMode = VectorApp.getInstance().getHomeFragment().getShowRibbon();
                }
            } else {
                // Stored-config path: the config exists and its footer has at least one entry. The
                // same exact-match rule on "in" picks the domestic or international ribbon.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                    // Takes the ribbon list held by the stored config. If getRibbon() returns
                    // null, nothing fails here; the copy loop below throws on size() and swallows
                    // it, leaving categoryItems empty. The catch that rebuilds the default does
                    // not run for that case.
                    categoryItems1 = VectorApp.getInstance().getHomeFragment().getRibbonItems();
                    // Assigned after the list is chosen. If getRibbon() throws, viewMode keeps its
                    // old value and the catch sets it again from the rebuilt default.
                    viewMode = VectorApp.getInstance().getHomeFragment().getShowRibbon();
                } else {
                    // International ribbon of the stored config. A null result behaves as
                    // described for the domestic branch: an empty categoryItems, with no default
                    // rebuild.
                    categoryItems1 = VectorApp.getInstance().getHomeFragment().getRibbonItemsIntl();
                    // Same getter as the domestic branch; only the ribbon list differs by country.
                    viewMode = VectorApp.getInstance().getHomeFragment().getShowRibbon();
                }

            }
        } catch (Exception ex) {
            // Reading the stored config failed: rebuild the built-in default and store it
            String homeSettingsJson = "{\n" +
                    "\t\"footer\": [{\n" +
                    "\t\t\t\"name\": \"Home\",\n" +
                    "\t\t\t\"action_name\": \"home\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/homewbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/homeactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/homebbg\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/homeactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 0,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e','ta : \u0bb9\u0bcb\u0bae\u0bcd','mr : \u0939\u094b\u092e','gu : \u0ab9\u0acb\u0aae','bn : \u09b9\u09cb\u09ae'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Social\",\n" +
                    "\t\t\t\"action_name\": \"social\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/socialwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/socialactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/socialbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/socialactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 1,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u094b\u0936\u0932','ta : \u0b9a\u0bcb\u0b9a\u0bbf\u0baf\u0bb2\u0bcd','mr : \u0938\u094b\u0938\u093f\u0905\u0932','gu : \u0ab8\u0acb\u0ab6\u0acd\u0aaf\u0abf\u0ab2','bn : \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2 '}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Movies\",\n" +
                    "\t\t\t\"action_name\": \"movies online\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/movieswbg.png?ver=1\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/moviesactivewbg.png?ver=1\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/moviesbbg.png?ver=1\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/moviesactivebbg.png?ver=1\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/streaming?v=3.3&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 7,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 311,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u092e\u0942\u0935\u0940\u091c','ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd','mr : \u092e\u0942\u0935\u0940\u0938','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Pay\",\n" +
                    "\t\t\t\"action_name\": \"jdpay\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/paywbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/payactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/paybbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/payactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 3,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : Pay','ta : Pay','mr : Pay','gu : Pay','bn : Pay'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"News\",\n" +
                    "\t\t\t\"action_name\": \"news\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/newsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/newsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/news-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 4,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u092e\u093e\u091a\u093e\u0930','ta : \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf','mr : \u092c\u093e\u0924\u092e\u0940','gu : \u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0','bn : \u0996\u09ac\u09b0'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"More\",\n" +
                    "\t\t\t\"action_name\": \"more\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/more1wbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/more1activewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/more1bbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/more1activebbg.png\",\n" +
                    "\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\"type\": \"\",\n" +
                    "\t\t\t\"id\": 100,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995'}\"\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"ribbon\": [{\n" +
                    "\t\t\t\"name\": \"Videos\",\n" +
                    "\t\t\t\"action_name\": \"videos\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/videoswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/videosbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/videos-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 2,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0935\u0940\u0921\u093f\u092f\u094b','ta : \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bc7\u0bbe','mr : \u0935\u093f\u0921\u093f\u0913','gu : \u0ab5\u0abf\u0aa1\u0abf\u0a93\u0a9d','bn : \u09ad\u09bf\u09a1\u09bf\u0993'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Stocks\",\n" +
                    "\t\t\t\"action_name\": \"stock quotes\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/stockswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/stocksactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/stocksbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/stocksactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&jdlite=0&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 5,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 408,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd \u0b95\u0bcb\u0b9f\u0bcd\u0bb8\u0bcd','mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8','bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"AR\",\n" +
                    "\t\t\t\"action_name\": \"ar\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/arwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/aractivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/arbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/aractivebbg.png\",\n" +
                    "\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\"type\": \"10\",\n" +
                    "\t\t\t\"id\": 6,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u090f \u0906\u0930','ta : AR','mr : AR','gu : AR','bn : AR'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Live Tv\",\n" +
                    "\t\t\t\"action_name\": \"live tv\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/livetvwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/livetvactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/livetvbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/livetvactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/LiveTv\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 8,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','ta : \u0bb2\u0bc8\u0bb5\u0bcd \u0b9f\u0bbf\u0bb5\u0bbf','mr : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','gu : \u0ab2\u0abe\u0a88\u0ab5 \u0a9f\u0ac0\u0ab5\u0ac0','bn : \u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Music\",\n" +
                    "\t\t\t\"action_name\": \"music\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/musicwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/musicactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/musicbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/musicactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/music/home?hide_header=1&shv=3.7&v=1.6&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 9,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u0902\u0917\u0940\u0924','ta : \u0b87\u0b9a\u0bc8','mr : \u0938\u0902\u0917\u0940\u0924','gu : \u0ab8\u0a82\u0a97\u0ac0\u0aa4','bn : \u09b8\u0999\u09cd\u0997\u09c0\u09a4'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Maps\",\n" +
                    "\t\t\t\"action_name\": \"maps\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/mapswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/mapsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/mapsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/mapsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/Bangalore/Maps\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 10,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aae\u0abe\u0aaf\u0aaa','bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Radio\",\n" +
                    "\t\t\t\"action_name\": \"radio\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/radiowbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/radioactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/radiobbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/radioactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"http://wap.search-portal.example/radio?rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0930\u0947\u0921\u093f\u092f\u094b','ta : \u0bb0\u0bc7\u0b9f\u0bbf\u0baf\u0bcb','mr : \u0930\u0947\u0921\u093f\u0913','gu : \u0ab0\u0ac7\u0aa1\u0abf\u0aaf\u0acb','bn : \u09b0\u09c7\u09a1\u09bf\u0993'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Cricket\",\n" +
                    "\t\t\t\"action_name\": \"cricket\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/cricketwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/cricketactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/cricketbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/cricketactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/cricket?hide_header=1&rootvc=1&ver=2.44&v=20200124\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 11,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','ta : \u0b95\u0bbf\u0bb0\u0bbf\u0b95\u0bcd\u0b95\u0bc6\u0b9f\u0bcd','mr : \u0915\u094d\u0930\u093f\u0915\u0947\u091f','gu : \u0a95\u0acd\u0ab0\u0abf\u0a95\u0ac7\u0a9f','bn : \u0995\u09cd\u09b0\u09bf\u0995\u09c7\u099f'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Hotels\",\n" +
                    "\t\t\t\"action_name\": \"hotels\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotelswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotelsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/hotelsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/hotelsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/hotel-booking?hide_header=1&ver=3.0&source=1&native=&version=444&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 16,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u091f\u0932','ta : \u0bb9\u0bcb\u0b9f\u0bcd\u0b9f\u0bb2\u0bcd','mr : \u0939\u0949\u091f\u0947\u0932\u094d\u0938','gu : \u0ab9\u0acb\u0a9f\u0ac7\u0ab2', ,'bn : \u09b9\u09cb\u099f\u09c7\u09b2}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Shopping\",\n" +
                    "\t\t\t\"action_name\": \"shopping\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/shoppingwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/shoppingactivebbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/shoppingbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/shoppingactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/Shop-Online\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 21,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 250,\n" +
                    "\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0936\u0949\u092a\u093f\u0902\u0917','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0ab6\u0acb\u0aaa\u0abf\u0a82\u0a97','bn : \u09b6\u09aa\u09bf\u0982'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Images\",\n" +
                    "\t\t\t\"action_name\": \"images\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/imageswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/imagesactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/imagesbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/imagesactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/image-search\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 22,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0907\u092e\u0947\u091c','ta : \u0b87\u0bae\u0bc7\u0b9c\u0bcd','mr : \u0907\u092e\u0947\u091c','gu : \u0a87\u0aae\u0ac7\u0a9c','bn : \u0987\u09ae\u09c7\u099c'}\"\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"footerintl\": [{\n" +
                    "\t\t\t\"name\": \"Home\",\n" +
                    "\t\t\t\"action_name\": \"home\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/homewbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/homeactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/homebbg\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/homeactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 0,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e','ta : \u0bb9\u0bcb\u0bae\u0bcd','mr : \u0939\u094b\u092e','gu : \u0ab9\u0acb\u0aae','bn : \u09b9\u09cb\u09ae'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Social\",\n" +
                    "\t\t\t\"action_name\": \"social\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/socialwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/socialactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/socialbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/socialactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 1,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u094b\u0936\u0932','ta : \u0b9a\u0bcb\u0b9a\u0bbf\u0baf\u0bb2\u0bcd','mr : \u0938\u094b\u0938\u093f\u0905\u0932','gu : \u0ab8\u0acb\u0ab6\u0acd\u0aaf\u0abf\u0ab2','bn : \u09b8\u09cb\u09b6\u09cd\u09af\u09be\u09b2 '}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Movies\",\n" +
                    "\t\t\t\"action_name\": \"movies online\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/streaming@2x.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/streaming-active@2x.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/movies2.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/movies2active.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/streaming?v=3.3&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 7,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 311,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u092e\u0942\u0935\u0940\u091c','ta : \u0bae\u0bc2\u0bb5\u0bc0\u0bb8\u0bcd','mr : \u092e\u0942\u0935\u0940\u0938','gu : \u0aae\u0ac2\u0ab5\u0ac0\u0a9d','bn : \u09ae\u09c1\u09ad\u09bf\u09b8'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Videos\",\n" +
                    "\t\t\t\"action_name\": \"videos\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/videoswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/videosbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/videosactivewbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/videos-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 2,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0935\u0940\u0921\u093f\u092f\u094b','ta : \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bc7\u0bbe','mr : \u0935\u093f\u0921\u093f\u0913','gu : \u0ab5\u0abf\u0aa1\u0abf\u0a93\u0a9d','bn : \u09ad\u09bf\u09a1\u09bf\u0993'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"News\",\n" +
                    "\t\t\t\"action_name\": \"news\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/newsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/newsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/news-landing\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 4,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u092e\u093e\u091a\u093e\u0930','ta : \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf','mr : \u092c\u093e\u0924\u092e\u0940','gu : \u0ab8\u0aae\u0abe\u0a9a\u0abe\u0ab0','bn : \u0996\u09ac\u09b0'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"More\",\n" +
                    "\t\t\t\"action_name\": \"more\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/morewbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/moreactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/morebbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/moreactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\"type\": \"\",\n" +
                    "\t\t\t\"id\": 100,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995'}\"\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"ribbonintl\": [{\n" +
                    "\t\t\t\"name\": \"Live Tv\",\n" +
                    "\t\t\t\"action_name\": \"live tv\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/livetvwbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/livetvactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/livetvbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/livetvactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/JdSocial/LiveTv\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 8,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','ta : \u0bb2\u0bc8\u0bb5\u0bcd \u0b9f\u0bbf\u0bb5\u0bbf','mr : \u0932\u093e\u0907\u0935 \u091f\u0940\u0935\u0940','gu : \u0ab2\u0abe\u0a88\u0ab5 \u0a9f\u0ac0\u0ab5\u0ac0','bn : \u09b2\u09be\u0987\u09ad \u099f\u09bf\u09ad\u09bf'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Maps\",\n" +
                    "\t\t\t\"action_name\": \"maps\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/mapswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/mapsactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/mapsbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/mapsactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://www.search-portal.example/Bangalore/Maps\",\n" +
                    "\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\"id\": 10,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 0,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u092e\u0948\u092a\u094d\u0938','ta : \u0bae\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u092e\u0945\u092a\u094d\u0938','gu : \u0aae\u0abe\u0aaf\u0aaa','bn : \u09ae\u09be\u09a8\u099a\u09bf\u09a4\u09cd\u09b0'}\"\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"name\": \"Stocks\",\n" +
                    "\t\t\t\"action_name\": \"stock quotes\",\n" +
                    "\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/stockswbg.png\",\n" +
                    "\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/stocksactivewbg.png\",\n" +
                    "\t\t\t\"bimg\": \"https://cdn.media-assets.example/images/icons/android/stocksbbg.png\",\n" +
                    "\t\t\t\"bsimg\": \"https://cdn.media-assets.example/images/icons/android/stocksactivebbg.png\",\n" +
                    "\t\t\t\"url\": \"https://wap.search-portal.example/verticals/stocks/home?hide_header=1&vr=1.8&source=1&jdlite=0&rootvc=1\",\n" +
                    "\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\"id\": 5,\n" +
                    "\t\t\t\"count\": 0,\n" +
                    "\t\t\t\"vid\": 408,\n" +
                    "\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\"pos\": -1,\n" +
                    "\t\t\t\"promo\": 0,\n" +
                    "\t\t\t\"name_ln\": \"{'hi : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','ta : \u0bb8\u0bcd\u0b9f\u0bbe\u0b95\u0bcd \u0b95\u0bcb\u0b9f\u0bcd\u0bb8\u0bcd','mr : \u0938\u094d\u091f\u0949\u0915 \u0915\u094b\u091f','gu : \u0ab8\u0acd\u0a9f\u0acb\u0a95 \u0a95\u0acb\u0a9f\u0acd\u0ab8','bn : \u09b8\u09cd\u099f\u0995 \u09ae\u09c2\u09b2\u09cd\u09af'}\"\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"hotkeydataintl\": [\n" +
                    "\t\t[{\n" +
                    "\t\t\t\t\"name\": \"Shopping\",\n" +
                    "\t\t\t\t\"action_name\": \"Shopping\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/shopping.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/shopping.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"2\",\n" +
                    "\t\t\t\t\"id\": 250,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 250,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\",\n" +
                    "\t\t\t\t\"countryurl\": \"{uae: {'',0,173},us : {'',0,127},ca :{'',0,127}}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Restaurants\",\n" +
                    "\t\t\t\t\"action_name\": \"restaurants\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/restaurants.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 105,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 105,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Movies\",\n" +
                    "\t\t\t\t\"action_name\": \"movies\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/movies.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/movies.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 106,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 106,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Travel\",\n" +
                    "\t\t\t\t\"action_name\": \"travel\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/travel.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/travel.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 139,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 139,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Hotels\",\n" +
                    "\t\t\t\t\"action_name\": \"hotels\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/hotels.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/hotels.png\",\n" +
                    "\t\t\t\t\"url\": \"http://wap.search-portal.example/verticals/hotel?source=1&native=&version=444&hide_header=1\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 113,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 113,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Taxis\",\n" +
                    "\t\t\t\t\"action_name\": \"taxis\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/taxi.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/taxi.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"2\",\n" +
                    "\t\t\t\t\"id\": 111,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 111,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\",\n" +
                    "\t\t\t\t\"countryurl\": \"{uae: {https://uae.search-portal.example/Taxi-Uber?hide_header=1,1,111},us : {http://us.search-portal.example/mob/travel?source=3&wap=3&native=1&t=cars,1,111},ca :{https://ca.search-portal.example/Taxi-Uber?hide_header=1,1,111}}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Nightlife\",\n" +
                    "\t\t\t\t\"action_name\": \"nightlife\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/nightlife.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 117,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 117,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Doctors\",\n" +
                    "\t\t\t\t\"action_name\": \"doctors\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/doctors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/doctors.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 114,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 114,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Daily Needs\",\n" +
                    "\t\t\t\t\"action_name\": \"daily needs\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/dailyneeds.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 278,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 278,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Fitness\",\n" +
                    "\t\t\t\t\"action_name\": \"fitness\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/fitness.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/fitness.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 170,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 170,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Spa\",\n" +
                    "\t\t\t\t\"action_name\": \"spa\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/spa.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/spa.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 122,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 122,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t}\n" +
                    "\t\t],\n" +
                    "\t\t[{\n" +
                    "\t\t\t\t\"name\": \"Home Services\",\n" +
                    "\t\t\t\t\"action_name\": \"Home Services\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 154,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 154,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Moving & Storage\",\n" +
                    "\t\t\t\t\"action_name\": \"moving & storage\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/movingstorage.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 168,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 168,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Cleaning Services\",\n" +
                    "\t\t\t\t\"action_name\": \"Cleaning Services\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/cleaning_service.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 430,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 430,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Repairs\",\n" +
                    "\t\t\t\t\"action_name\": \"repairs\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/repairs.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/repairs.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 152,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 152,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Real Estate\",\n" +
                    "\t\t\t\t\"action_name\": \"real estate\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 120,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 120,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Finance\",\n" +
                    "\t\t\t\t\"action_name\": \"finance\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/finance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/finance.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 134,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 134,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Insurance\",\n" +
                    "\t\t\t\t\"action_name\": \"Insurance\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 285,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 285,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Education\",\n" +
                    "\t\t\t\t\"action_name\": \"Education\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/Education_&_Training.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 157,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 157,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Books\",\n" +
                    "\t\t\t\t\"action_name\": \"Books\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/books.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/books.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 160,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 160,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Party\",\n" +
                    "\t\t\t\t\"action_name\": \"Party\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/Party.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 150,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 150,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Catering\",\n" +
                    "\t\t\t\t\"action_name\": \"Catering\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/catering.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 174,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 174,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Wedding\",\n" +
                    "\t\t\t\t\"action_name\": \"Wedding\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/hotkeynewd/weddings.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 140,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 140,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"countries\": [\n" +
                    "\t\t\t\t\t\"us\",\n" +
                    "\t\t\t\t\t\"ca\",\n" +
                    "\t\t\t\t\t\"uae\"\n" +
                    "\t\t\t\t],\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd'}\"\n" +
                    "\t\t\t}\n" +
                    "\t\t]\n" +
                    "\t],\n" +
                    "\t\"languages\": [{\n" +
                    "\t\t\t\"ln\": \"en\",\n" +
                    "\t\t\t\"lang\": \"English\",\n" +
                    "\t\t\t\"lang_disp\": \"English\",\n" +
                    "\t\t\t\"active\": 1,\n" +
                    "\t\t\t\"beta\": 0\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"ln\": \"hi\",\n" +
                    "\t\t\t\"lang\": \"Hindi\",\n" +
                    "\t\t\t\"lang_disp\": \"\u0939\u093f\u0902\u0926\u0940\",\n" +
                    "\t\t\t\"active\": 1,\n" +
                    "\t\t\t\"beta\": 1\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"ln\": \"mr\",\n" +
                    "\t\t\t\"lang\": \"Marathi\",\n" +
                    "\t\t\t\"lang_disp\": \"\u092e\u0930\u093e\u0920\u0940\",\n" +
                    "\t\t\t\"active\": 1,\n" +
                    "\t\t\t\"beta\": 1\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"ln\": \"gu\",\n" +
                    "\t\t\t\"lang\": \"Gujarati\",\n" +
                    "\t\t\t\"lang_disp\": \" \u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0\",\n" +
                    "\t\t\t\"active\": 1,\n" +
                    "\t\t\t\"beta\": 1\n" +
                    "\t\t},\n" +
                    "\t\t{\n" +
                    "\t\t\t\"ln\": \"bn\",\n" +
                    "\t\t\t\"lang\": \"Bengali\",\n" +
                    "\t\t\t\"lang_disp\": \" \u09ac\u09be\u0982\u09b2\u09be\",\n" +
                    "\t\t\t\"active\": 1,\n" +
                    "\t\t\t\"beta\": 1\n" +
                    "\t\t}\n" +
                    "\t],\n" +
                    "\t\"languagesintl\": [{\n" +
                    "\t\t\"ln\": \"en\",\n" +
                    "\t\t\"lang\": \"English\",\n" +
                    "\t\t\"lang_disp\": \"English\",\n" +
                    "\t\t\"active\": 1,\n" +
                    "\t\t\"beta\": 0\n" +
                    "\t}],\n" +
                    "\t\"showribbon\": 0,\n" +
                    "\t\"showsocial\": 1,\n" +
                    "\t\"hotkeyrow\": 4,\n" +
                    "\t\"rowsmalldevice\": 4,\n" +
                    "\t\"signaturekey\":1\n" +
                    "}";

            // Rebuild inside the catch. Nothing here is guarded, so if k or any later step throws,
            // the exception leaves loadMenuItems. In that case categoryItems stays cleared and
            // viewMode keeps its previous value. This runs for any exception from the try,
            // including one thrown after a default was already stored there, so the settings can
            // be replaced twice in one call.
            HomeData homeData = jsonMapper.fromJson(homeSettingsJson, HomeData.class);
            // Same hotkey-only literal as in the try branch. It must stay identical to that copy
            // so both default paths store the same hotkey rows.
            String hotJson = "{\n" +
                    "\t\"hotkeydata\": [\n" +
                    "\t\t[{\n" +
                    "\t\t\t\t\"name\": \"B2B\",\n" +
                    "\t\t\t\t\"action_name\": \"b2b\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/B2B.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/B2B.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 311,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 311,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : B2B','ta : B2B','mr : B2B','bn : B2B','gu : B2B','kn : B2B','te : B2B'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Doctors\",\n" +
                    "\t\t\t\t\"action_name\": \"doctors\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/finddoctors.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 57,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 57,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0921\u0949\u0915\u094d\u091f\u0930','ta : \u0b9f\u0bbe\u0b95\u0bcd\u0b9f\u0bb0\u0bcd','mr : \u0921\u0949\u0915\u094d\u091f\u0930\u094d\u0938','gu : \u0aa1\u0ac9\u0a95\u0acd\u0a9f\u0ab0','bn : \u09a1\u09be\u0995\u09cd\u09a4\u09be\u09b0','te : \u0c35\u0c46\u0c56\u0c26\u0c4d\u0c2f\u0c41\u0c32\u0c41','kn : \u0cb5\u0cc8\u0ca6\u0ccd\u0caf\u0cb0\u0cc1'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Travel\",\n" +
                    "\t\t\t\t\"action_name\": \"travel\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/travelbookings.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 95,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 95,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u091f\u094d\u0930\u0947\u0935\u0932\u0938','ta : \u0b9f\u0bbf\u0bb0\u0bbe\u0bb5\u0bb2\u0bcd','mr : \u091f\u094d\u0930\u0945\u0935\u094d\u0939\u0932','gu : \u0a9f\u0acd\u0ab0\u0abe\u0ab5\u0ac7\u0ab2','bn : \u099f\u09cd\u09b0\u09be\u09ad\u09c7\u09b2','te : \u0c30\u0c1f\u0c4d\u0c30\u0c3e\u0c35\u0c46\u0c32\u0c4d','kn : \u0caa\u0ccd\u0cb0\u0caf\u0cbe\u0ca3'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Beauty\",\n" +
                    "\t\t\t\t\"action_name\": \"beauty\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/beauty.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/beauty.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 264,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 264,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u092c\u094d\u092f\u0942\u091f\u0940','ta : \u0b85\u0bb4\u0b95\u0bc1','mr : \u092c\u094d\u092f\u0941\u091f\u0940','gu : \u0aac\u0acd\u0aaf\u0ac2\u0a9f\u0ac0','bn : \u09cc\u09a8\u09cd\u09a6\u09b0\u09cd\u09af','te : \u0c42\u0c1f\u0c40 ','kn : \u0c82\u0ca6\u0cb0\u0ccd\u0caf'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Education\",\n" +
                    "\t\t\t\t\"action_name\": \"education & training\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/education.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/education.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 58,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 58,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u090f\u091c\u0941\u0915\u0947\u0936\u0928','ta : \u0b95\u0bb2\u0bcd\u0bb5\u0bbf','mr : \u090f\u0921\u0941\u0915\u0947\u0936\u0928','gu : \u0ab6\u0abf\u0a95\u0acd\u0ab7\u0aa3','bn : \u09b6\u09bf\u0995\u09cd\u09b7\u09be','te : \u0c1a\u0c26\u0c41\u0c35\u0c41','kn : \u0cb6\u0cbf\u0c95\u0ccd\u0cb7\u0ca3'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Consultants\",\n" +
                    "\t\t\t\t\"action_name\": \"consultants\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/consultants.png?v=1\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 550,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 550,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0915\u0902\u0938\u0932\u091f\u0947\u0902\u091f','ta : \u0b95\u0ba9\u0bcd\u0b9a\u0bb2\u0bcd\u0b9f\u0ba3\u0bcd\u0b9f\u0bcd','mr : \u0915\u0928\u094d\u0938\u0932\u091f\u0902\u091f','gu : \u0a95\u0aa8\u0acd\u0ab8\u0ab2\u0a9f\u0aa8\u0acd\u0a9f','bn : \u0995\u09a8\u09b8\u09be\u09b2\u099f\u09c7\u09a8\u09cd\u099f','te : \u0c15\u0c3e\u0c28\u0c4d\u0c38\u0c32\u0c4d\u0c1f\u0c4d\u0c30\u0c28\u0c4d\u0c1f\u0c4d','kn :  \u0cb8\u0cb2\u0cb9\u0cc6\u0c97\u0cbe\u0cb0\u0cb0\u0cc1'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Rent & Hire\",\n" +
                    "\t\t\t\t\"action_name\": \"rent & hire\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/renthire.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/renthire.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 279,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 279,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u0947\u0902\u091f \u0914\u0930 \u0939\u093e\u092f\u0930','ta : \u0bb0\u0bc6\u0ba3\u0bcd\u0b9f\u0bcd & \u0bb5\u0bbe\u0b9f\u0b95\u0bc8\u0b95\u0bcd\u0b95\u0bc1','mr : \u0930\u0947\u0902\u091f \u0914\u0930 \u0939\u093e\u092f\u0930','gu : \u0ab0\u0ac7\u0aa8\u0acd\u0a9f \u0a93\u0ab0 \u0ab9\u0abe\u0aaf\u0ab0','bn : \u09b0\u09c7\u09a8\u09cd\u099f \u0993\u09b0 \u09b9\u09be\u09df\u09be\u09b0','te : \u0c30\u0c46\u0c02\u0c1f\u0c4d & \u0c39\u0c48\u0c30\u0c4d','kn : \u0cac\u0cbe\u0ca1\u0cbf\u0c97\u0cc6 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0cac\u0cbe\u0ca1\u0cbf\u0c97\u0cc6\u0c97\u0cc6'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Wedding Requisites\",\n" +
                    "\t\t\t\t\"action_name\": \"wedding\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/weddingrequisites.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 307,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 307,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0936\u093e\u0926\u0940 \u0915\u0940 \u0906\u0935\u0936\u094d\u092f\u0915\u0924\u093e','ta : \u0bb7\u0bbe\u0baa\u0bcd\u0baa\u0bbf\u0b99\u0bcd','mr : \u0936\u0949\u092a\u093f\u0902\u0917','gu : \u0ab2\u0a97\u0acd\u0aa8 \u0a9c\u0ab0\u0ac2\u0ab0\u0abf\u0aaf\u0abe\u0aa4','bn : \u09ac\u09bf\u09ac\u09be\u09b9\u09c7\u09b0 \u09aa\u09cd\u09b0\u09af\u09bc\u09cb\u099c\u09a8','te : \u0cb5\u0cbf\u0cb5\u0cbe\u0cb9\u0ca6 \u0c85\u0cb5\u0cb6\u0ccd\u0caf\u0c95\u0ca4\u0cc6\u0c97\u0cb3\u0cc1','kn : \u0cb5\u0cbf\u0cb5\u0cbe\u0cb9\u0ca6 \u0c85\u0cb5\u0cb6\u0ccd\u0caf\u0c95\u0ca4\u0cc6\u0c97\u0cb3\u0cc1'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Interiors Designers\",\n" +
                    "\t\t\t\t\"action_name\": \"interior designers\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/interiordesigners.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 284,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 284,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938','ta : \u0b87\u0ba3\u0bcd\u0b9f\u0bc0\u0bb0\u0bbf\u0baf\u0bb0\u0bcd \u0b9f\u0bbf\u0b9a\u0bc8\u0ba9\u0bb0\u0bcd\u0bb8\u0bcd','mr : \u0907\u0902\u091f\u0940\u0930\u093f\u092f\u0930 \u0921\u093f\u091c\u093c\u093e\u0907\u0928\u0930\u094d\u0938','gu : \u0a88\u0a82\u0a9f\u0ac7\u0ab0\u0ac0\u0a85\u0ab0 \u0aa1\u0ac7\u0ab8\u0abf\u0aa8\u0ac7\u0ab0','bn : \u0987\u09a8\u09cd\u099f\u09c7\u09b0\u09bf\u09df\u09b0 \u09a1\u09bf\u09a8\u09c7\u09b0\u09b8','te : \u0c07\u0c02\u0c1f\u0c40\u0c30\u0c3f\u0c2f\u0c30\u0c4d \u0c21\u0c3f\u0c1c\u0c48\u0c28\u0c30\u0c4d\u0c32\u0c41','kn : \u0c87\u0c82\u0c9f\u0cc0\u0cb0\u0cbf\u0caf\u0cb0\u0ccd \u0ca1\u0cbf\u0cb8\u0cc8\u0ca8\u0cb0\u0ccd\u0cb8\u0ccd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Home Services\",\n" +
                    "\t\t\t\t\"action_name\": \"home services\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/homeservices.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 308,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 308,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0939\u094b\u092e \u0938\u0930\u094d\u0935\u093f\u0938','ta : \u0bb9\u0bcb\u0bae\u0bcd \u0b9a\u0bc7\u0bb0\u0bcd\u0bb5\u0bbf\u0bb8\u0bcd','mr : \u0939\u094b\u092e \u0938\u0930\u094d\u0935\u093f\u0938','gu : \u0ab9\u0acb\u0aae \u0ab8\u0ab0\u0acd\u0ab5\u0abf\u0ab8','bn : \u09b9\u09cb\u09ae \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8','te : \u0c17\u0c43\u0c39 \u0c38\u0c47\u0c35\u0c32\u0c41','kn : \u0cae\u0ca8\u0cc6 \u0cb8\u0cc7\u0cb5\u0cc6\u0c97\u0cb3\u0cc1'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Repairs & Services\",\n" +
                    "\t\t\t\t\"action_name\": \"repairs\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/repairsservices.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 59,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 59,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u093f\u092a\u0947\u092f\u0930\u094d\u0938 & \u0938\u0930\u094d\u0935\u093f\u0938\u0947\u091c','ta : \u0bb0\u0bbf\u0baa\u0bcd\u0baa\u0bc7\u0bb0\u0bcd\u0bb8\u0bcd & \u0b9a\u0bb0\u0bcd\u0bb5\u0bbf\u0b9a\u0bb8\u0bcd','mr : \u0930\u093f\u092a\u0947\u0905\u0930\u094d\u0938 & \u0938\u0930\u094d\u0935\u093f\u0938\u0947\u0938','gu : \u0ab0\u0abf\u0aaa\u0ac7\u0ab0 &\u0ab8\u0ab0\u0acd\u0ab5\u0abf\u0ab8','bn : \u09b0\u09c7\u09aa\u09be\u0987\u09b0\u09b8 & \u09b8\u09be\u09b0\u09cd\u09ad\u09bf\u09b8','te : \u0c30\u0c3f\u0c2a\u0c48\u0c30\u0c4d\u0c38\u0c4d','kn : \u0cb0\u0cbf\u0caa\u0cc8\u0cb0\u0ccd\u0cb8\u0ccd & \u0cb8\u0cb0\u0ccd\u0cb5\u0cbf\u0cb8\u0ccd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Contractors\",\n" +
                    "\t\t\t\t\"action_name\": \"contractors\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/civilcontractors.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 467,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 467,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0915\u0949\u0928\u094d\u091f\u094d\u0930\u0948\u0915\u094d\u091f\u0930\u094d\u0938','ta : \u0b95\u0bbe\u0ba3\u0bcd\u0b9f\u0bcd\u0bb0\u0bbe\u0b95\u0bcd\u0b9f\u0bb0\u0bcd','mr : \u0915\u093e\u0901\u091f\u094d\u0930\u0945\u0915\u094d\u091f\u0930\u094d\u0938','gu : \u0a95\u0acb\u0aa8\u0acd\u0a9f\u0acd\u0ab0\u0abe\u0a95\u0acd\u0a9f\u0ab0\u0acd\u0ab8','bn : \u0995\u09a8\u09cd\u099f\u09cd\u09b0\u09be\u0995\u09cd\u099f\u09b0\u09b8','te : \u0c15\u0c3e\u0c02\u0c1f\u0c4d\u0c30\u0c3e\u0c15\u0c4d\u0c1f\u0c30\u0c4d\u0c38\u0c4d','kn : \u0c97\u0cc1\u0ca4\u0ccd\u0ca4\u0cbf\u0c97\u0cc6\u0ca6\u0cbe\u0cb0\u0cb0\u0cc1'}\"\n" +
                    "\t\t\t}\n" +
                    "\t\t],\n" +
                    "\t\t[{\n" +
                    "\t\t\t\t\"name\": \"Real Estate\",\n" +
                    "\t\t\t\t\"action_name\": \"real estate\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/realestate.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 88,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 88,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0930\u093f\u092f\u0932 \u090f\u0938\u094d\u091f\u0947\u091f','ta : \u0bb0\u0bbf\u0baf\u0bb2\u0bcd \u0b8e\u0bb8\u0bcd\u0b9f\u0bc7\u0b9f\u0bcd','mr : \u0930\u093f\u0905\u0932 \u0907\u0938\u094d\u091f\u0947\u091f','gu : \u0ab0\u0ac0\u0aaf\u0ab2 \u0a8f\u0ab8\u0acd\u0a9f\u0ac7\u0a9f','bn : \u09b0\u09bf\u09df\u09c7\u09b2 \u098f\u09b8\u09cd\u099f\u09c7\u099f','te : \u0c30\u0c3f\u0c2f\u0c32\u0c4d \u0c0e\u0c38\u0c4d\u0c1f\u0c47\u0c1f\u0c4d','kn : \u0cb0\u0cbf\u0caf\u0cb2\u0ccd \u0c8e\u0cb8\u0ccd\u0c9f\u0cc6\u0cd5\u0c9f\u0ccd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Loans\",\n" +
                    "\t\t\t\t\"action_name\": \"loans\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 280,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 280,\n" +
                    "\t\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0932\u094b\u0928\u094d\u0938','ta : \u0bb2\u0bcb\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0932\u094b\u0928\u094d\u0938','gu : \u0ab2\u0acb\u0aa3\u0ab8','bn : \u09b2\u09cb\u09a8','te : \u0c30\u0c41\u0c23\u0c3e\u0c32\u0c41','kn : \u0cb8\u0cbe\u0cb2'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Jobs\",\n" +
                    "\t\t\t\t\"action_name\": \"jobs\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/jobconsultants.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 330,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 330,\n" +
                    "\t\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u091c\u0949\u092c\u094d\u0938','ta : \u0b9c\u0bbe\u0baa\u0bcd\u0bb8\u0bcd','mr : \u091c\u0949\u092c\u094d\u0938','gu : \u0a9c\u0acb\u0aac\u0acd\u0ab8','bn : \u099c\u09ac\u09b8','te : \u0c1c\u0c3e\u0c2c\u0c4d\u0c38\u0c4d','kn : \u0c89\u0ca6\u0ccd\u0caf\u0ccb\u0c97'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Show More\",\n" +
                    "\t\t\t\t\"action_name\": \"more\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 101,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 101,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0905\u0927\u093f\u0915','ta : \u0b85\u0ba4\u0bbf\u0b95\u0bae\u0bcd','mr : \u0905\u0927\u093f\u0915','gu : \u0ab5\u0aa7\u0ac1','bn : \u0985\u09a7\u09bf\u0995','te : \u0c2e\u0c30\u0c3f\u0c02\u0c24','kn : \u0cb9\u0cc6\u0c9a\u0ccd\u0c9a\u0cc1'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Buy & Sell Automobile\",\n" +
                    "\t\t\t\t\"action_name\": \"Automobile\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/buysellautomobiles.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 43,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 43,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0911\u091f\u094b\u092e\u094b\u092c\u093e\u0907\u0932','ta : \u0b86\u0b9f\u0bcd\u0b9f\u0bc7\u0bbe\u0bae\u0bc6\u0bbe\u0baa\u0bc8\u0bb2\u0bcd','mr : \u0911\u091f\u094b\u092e\u094b\u092c\u093e\u0908\u0932','gu : \u0a93\u0a9f\u0acb\u0aae\u0acb\u0aac\u0abe\u0a88\u0ab2','bn : \u09ae\u09cb\u099f\u09b0\u0997\u09be\u09a1\u09bc\u09bf','te : \u0c06\u0c1f\u0c4b\u0c2e\u0c4a\u0c2c\u0c46\u0c56\u0c32\u0c4d','kn : \u0c86\u0c9f\u0ccb\u0cae\u0cca\u0cac\u0cc8\u0cb2\u0ccd'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Loans\",\n" +
                    "\t\t\t\t\"action_name\": \"loans\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/loans.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"0\",\n" +
                    "\t\t\t\t\"id\": 280,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 280,\n" +
                    "\t\t\t\t\"case\": \"\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0932\u094b\u0928\u094d\u0938','ta : \u0bb2\u0bcb\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0932\u094b\u0928\u094d\u0938','gu : \u0ab2\u0acb\u0aa3\u0ab8','bn : \u09b2\u09cb\u09a8','te : \u0c30\u0c41\u0c23\u0c3e\u0c32\u0c41','kn : \u0cb8\u0cbe\u0cb2'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Insurance\",\n" +
                    "\t\t\t\t\"action_name\": \"insurance\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/insurance.png\",\n" +
                    "\t\t\t\t\"url\": \"http://www.search-portal.example/insurance?source=1&native=&version=800&hide_header=1\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 285,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 285,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0907\u0928\u0936\u094d\u092f\u094b\u0930\u0947\u0902\u0938','ta : \u0b87\u0ba9\u0bcd\u0b9a\u0bc2\u0bb0\u0ba9\u0bcd\u0bb8\u0bcd','mr : \u0907\u0928\u094d\u0936\u0941\u0930\u0928\u094d\u0938','gu : \u0a88\u0aa8\u0acd\u0ab8\u0ac1\u0ab0\u0aa8\u0acd\u0ab8','bn : \u09ac\u09c0\u09ae\u09be','te : \u0c2d\u0c40\u0c2e\u0c3e','kn : \u0cb5\u0cbf\u0cae\u0cc6'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Lawyers\",\n" +
                    "\t\t\t\t\"action_name\": \"lawyers\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/lawyers.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/lawyers.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 319,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 319,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0935\u0915\u0940\u0932','ta : \u0bb2\u0bbe\u0baf\u0bcd\u0bb0\u0bc7','mr : \u0935\u0915\u0940\u0932','gu : \u0ab2\u0ac9\u0aaf\u0ab0\u0acd\u0ab8','bn : \u0986\u0987\u09a8\u099c\u09c0\u09ac\u09c0','te : \u0c28\u0c4d\u0c2f\u0c3e\u0c2f\u0c35\u0c3e\u0c26\u0c41\u0c32\u0c41','kn : \u0cb5\u0c95\u0cbf\u0cd5\u0cb2'}\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"name\": \"Show More\",\n" +
                    "\t\t\t\t\"action_name\": \"lawyers\",\n" +
                    "\t\t\t\t\"img\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"simg\": \"https://cdn.media-assets.example/images/icons/android/newhotkey/showmore.png\",\n" +
                    "\t\t\t\t\"url\": \"\",\n" +
                    "\t\t\t\t\"type\": \"1\",\n" +
                    "\t\t\t\t\"id\": 101,\n" +
                    "\t\t\t\t\"count\": 0,\n" +
                    "\t\t\t\t\"vid\": 101,\n" +
                    "\t\t\t\t\"case\": \"hotkey\",\n" +
                    "\t\t\t\t\"name_ln\": \"{'hi : \u0935\u0915\u0940\u0932','ta : \u0bb2\u0bbe\u0baf\u0bcd\u0bb0\u0bc7','mr : \u0935\u0915\u0940\u0932','gu : \u0ab2\u0ac9\u0aaf\u0ab0\u0acd\u0ab8','bn : \u0986\u0987\u09a8\u099c\u09c0\u09ac\u09c0','te : \u0c28\u0c4d\u0c2f\u0c3e\u0c2f\u0c35\u0c3e\u0c26\u0c41\u0c32\u0c41','kn : \u0cb5\u0c95\u0cbf\u0cd5\u0cb2'}\"\n" +
                    "\t\t\t}\n" +
                    "\t\t]\n" +
                    "\t]\n" +
                    "}";
            // As in the try branch, only the hotkey list of this object is used.
            HomeData hotkeyData = jsonMapper.fromJson(hotJson, HomeData.class);
            // Must run before the store below, so the stored settings already carry the hotkey
            // rows.
            homeData.setHotkeyData(hotkeyData.getHotkeyData());
            // Replaces whatever settings were stored, including a non-null config whose read
            // failed in the try. After this, the next call sees this default unless something
            // replaces it first.
            VectorApp.getInstance().setHomeFragment(homeData);
            // Same country rule as in the try: only an exact "in" selects the domestic ribbon; any
            // other value, including the default on a missing preference, is treated as not "in"
            // only if it differs from "in".
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                // Domestic ribbon of the rebuilt default: 11 entries.
                categoryItems1 = homeData.getRibbonItems();
                // Read back through getHomeFragment(), so it relies on the store above; with this
                // default it reads showribbon 0 from the literal's settings.
                viewMode = VectorApp.getInstance().getHomeFragment().getShowRibbon();
            } else {
                // International ribbon of the rebuilt default: 3 entries.
                categoryItems1 = homeData.getRibbonItemsIntl();
                // Same value as in the domestic branch; the country does not affect viewMode.
                viewMode = VectorApp.getInstance().getHomeFragment().getShowRibbon();
            }
        }
        // Kept separate from the try above so that a failure while copying does not rebuild and
        // overwrite the stored settings. A null source list or any error from size() or get() is
        // swallowed here. categoryItems then holds whatever was appended before the failure,
        // possibly nothing.
        try {
            // Walks the list by index in source order. size() is read again on every pass, so the
            // loop follows the list's current length. With the built-in default this runs 11 times
            // for "in" and 3 times otherwise.
            for (int i = 0; i < categoryItems1.size(); i++) {
                // Elements are taken as they are, null entries included; nothing here filters or
                // checks them.
                HomeTile ic = categoryItems1.get(i);
                // Appends the same reference the settings list holds, so categoryItems and the
                // stored config share these HomeTile objects.
                categoryItems.add(ic);
            }
        } catch (Exception exp) {

        }
    }

    /**
     * Binds a SocialResultViewHolder. A removed item shows only the placeholder layout with a
     * message and one action. Otherwise the content layout is shown and filled through
     * SocialCardBinder. index must be a valid position in items, because the section label is read
     * from it.
     */
    private void bindHeaderCard(final SocialResultViewHolder header, JSONObject adObject, final int index, String layoutType, View.OnClickListener videoListener, FeedItem item, String page) {

        if (item.isRemoved()) {
            header.removedLayout.setVisibility(View.VISIBLE);
            header.contentLayout.setVisibility(View.GONE);
            // On list pages the placeholder names the author, and its action calls
            // setControlsVisible(index, false, -1). On other page types the action reloads the
            // item instead. The two branches use different message and colour resources.
            if (item.getPageType() == SocialUtils.PAGE_TYPE_LIST) {
                // For a shared post, the action must equal "SHARE" exactly after trimming
                // (case-sensitive). The name then comes from the shared content's post, so
                // getSharedContent() must be non-null in that case.
                if (item.getPost().getAction() != null && item.getPost().getAction().trim().length() > 0 && item.getPost().getAction().trim().equals("SHARE")) {
                    header.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getSharedContent().getPost().getAuthorName());
                } else {
                    header.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getPost().getAuthorName());
                }
                header.removedAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                header.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                header.removedAction.setOnClickListener(new View.OnClickListener() {

                    // index is captured at bind time. After inserts or removals the holder must be
                    // rebound, or this click acts on the old position. The cast requires the
                    // adapter to be hosted by a HomeActivity.
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) HomeFeedAdapter.this.activity).setControlsVisible(index, false, -1);
                    }
                });
            } else {

                header.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                header.removedAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                header.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                header.removedAction.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) HomeFeedAdapter.this.activity).reloadItem(index);
                    }
                });
            }
        } else {
            header.removedLayout.setVisibility(View.GONE);
            header.contentLayout.setVisibility(View.VISIBLE);
            header.footerLayout.setVisibility(View.VISIBLE);
            // A null or blank label hides the title and its divider together. Both are set on
            // every bind because holders are recycled and may still show a previous section's
            // title.
            if (items.get(index).getLabel() != null && items.get(index).getLabel().trim().length() > 0) {
                header.sectionTitle.setText(items.get(index).getLabel());
                header.sectionTitle.setVisibility(View.VISIBLE);
                header.sectionTitleDivider.setVisibility(View.VISIBLE);
            } else {
                header.sectionTitle.setVisibility(View.GONE);
                header.sectionTitleDivider.setVisibility(View.GONE);
            }

            // Hidden on every content bind so a recycled holder never carries it over.
            header.headerLayout.setVisibility(View.GONE);

            // Every card binder runs the same sequence: header, then actions, then the
            // type-specific content.
            com.velrevan.search.social.SocialCardBinder.getInstance().bindReview(this.activity, header, item, index, this.cardHelper2, this.cardHelper, adObject, this.actionHelper, this);
            // The integer passed to bindSocialItem differs by binder: 0 here, 11 for listing, 1
            // for map and 2 for call cards. Keep each value paired with its card kind.
            com.velrevan.search.social.SocialCardBinder.getInstance().bindSocialItem(this.activity, header, item, index, this.cardHelper2, this.cardHelper, adObject, layoutType, this.actionHelper,false,false,false, 0,this);

            com.velrevan.search.social.SocialCardBinder.getInstance().bindItemView(this.activity, header, item, index, this.cardHelper2, this.cardHelper, adObject, layoutType, page, videoListener, this.actionHelper);

        }
    }

    /**
     * Binds a SocialImageViewHolder with the same removed/content split. Unlike the other card
     * binders, it leaves footerLayout as it is.
     */
    private void bindListingCard(final SocialImageViewHolder social, JSONObject adObject, final int index, String layoutType, View.OnClickListener videoListener, FeedItem item, String page) {

        if (item.isRemoved()) {
            social.removedLayout.setVisibility(View.VISIBLE);
            social.contentLayout.setVisibility(View.GONE);
            if (item.getPageType() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getPost().getAction() != null && item.getPost().getAction().trim().length() > 0 && item.getPost().getAction().trim().equals("SHARE")) {
                    social.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getSharedContent().getPost().getAuthorName());
                } else {
                    social.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getPost().getAuthorName());
                }
                social.removedAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                social.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                social.removedAction.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // Only the listing binder guards its clicks. Any exception here, including
                        // a failed cast to HomeActivity, is swallowed and the click does nothing.
                        try {
                            ((HomeActivity) HomeFeedAdapter.this.activity).setControlsVisible(index, false, -1);
                        } catch (Exception e) {
                        }
                    }
                });
            } else {

                social.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                social.removedAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                social.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                social.removedAction.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        try {
                            ((HomeActivity) HomeFeedAdapter.this.activity).reloadItem(index);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } else {
            social.removedLayout.setVisibility(View.GONE);
            social.contentLayout.setVisibility(View.VISIBLE);
            social.headerLayout.setVisibility(View.GONE);
            if (items.get(index).getLabel() != null && items.get(index).getLabel().trim().length() > 0) {
                social.sectionTitle.setText(items.get(index).getLabel());
                social.sectionTitle.setVisibility(View.VISIBLE);
                social.sectionTitleDivider.setVisibility(View.VISIBLE);
            } else {
                social.sectionTitle.setVisibility(View.GONE);
                social.sectionTitleDivider.setVisibility(View.GONE);
            }

            com.velrevan.search.social.SocialCardBinder.getInstance().bindReview(this.activity, social, item, index, this.cardHelper2, this.cardHelper, adObject, this.actionHelper, this);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindSocialItem(this.activity, social, item, index, this.cardHelper2, this.cardHelper, adObject, layoutType, this.actionHelper,false,false,false, 11,this);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindVideoThumbnail(this.activity, social, item, index, this.cardHelper2, this.cardHelper, adObject, layoutType, this.actionHelper);
        }
    }

    /**
     * Binds a MapCardHolder with the same removed/content split as bindHeaderCard. feedTitle is
     * passed as the layout type to bindSocialItem and bindRatingRow, and feedID is not read.
     */
    private void bindVideoCard(final MapCardHolder map, JSONObject adObject, final int index, String feedID, String feedTitle, View.OnClickListener videoListener, FeedItem item) {
        if (item.isRemoved()) {
            map.removedLayout.setVisibility(View.VISIBLE);
            map.contentLayout.setVisibility(View.GONE);
            if (item.getPageType() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getPost().getAction() != null && item.getPost().getAction().trim().length() > 0 && item.getPost().getAction().trim().equals("SHARE")) {
                    map.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getSharedContent().getPost().getAuthorName());
                } else {
                    map.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getPost().getAuthorName());
                }
                map.removedAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                map.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                map.removedAction.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) HomeFeedAdapter.this.activity).setControlsVisible(index, false, -1);
                    }
                });
            } else {

                map.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                map.removedAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                map.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                map.removedAction.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) HomeFeedAdapter.this.activity).reloadItem(index);
                    }
                });
            }
        } else {
            map.removedLayout.setVisibility(View.GONE);
            map.contentLayout.setVisibility(View.VISIBLE);
            map.footerLayout.setVisibility(View.VISIBLE);
            map.headerLayout.setVisibility(View.GONE);
            if (items.get(index).getLabel() != null && items.get(index).getLabel().trim().length() > 0) {
                map.sectionTitle.setText(items.get(index).getLabel());
                map.sectionTitle.setVisibility(View.VISIBLE);
                map.sectionTitleDivider.setVisibility(View.VISIBLE);
            } else {
                map.sectionTitle.setVisibility(View.GONE);
                map.sectionTitleDivider.setVisibility(View.GONE);
            }

            com.velrevan.search.social.SocialCardBinder.getInstance().bindReview(activity, map, item, index, this.cardHelper2, this.cardHelper, adObject, actionHelper, this);

            com.velrevan.search.social.SocialCardBinder.getInstance().bindSocialItem(activity, map, item, index, this.cardHelper2, cardHelper, adObject, feedTitle, actionHelper ,false,false,false ,1,this);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindRatingRow(activity, map, item, index, this.cardHelper2, cardHelper, adObject, feedTitle, videoListener);
        }
    }

    /**
     * Same structure for a CallCardHolder. feedTitle again serves as the layout type for the
     * actions and content binders.
     */
    private void bindAdCard(final CallCardHolder call, JSONObject adObject, final int index, String feedID, String feedTitle, View.OnClickListener videoListener, FeedItem item) {
        if (item.isRemoved()) {
            call.removedLayout.setVisibility(View.VISIBLE);
            call.contentLayout.setVisibility(View.GONE);
            if (item.getPageType() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getPost().getAction() != null && item.getPost().getAction().trim().length() > 0 && item.getPost().getAction().trim().equals("SHARE")) {
                    call.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getSharedContent().getPost().getAuthorName());
                } else {
                    call.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getPost().getAuthorName());
                }
                call.removedAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                call.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                call.removedAction.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) HomeFeedAdapter.this.activity).setControlsVisible(index, false, -1);
                    }
                });
            } else {

                call.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                call.removedAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                call.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                call.removedAction.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) HomeFeedAdapter.this.activity).reloadItem(index);
                    }
                });
            }
        } else {
            call.removedLayout.setVisibility(View.GONE);
            call.contentLayout.setVisibility(View.VISIBLE);
            call.footerLayout.setVisibility(View.VISIBLE);
            call.headerLayout.setVisibility(View.GONE);
            if (items.get(index).getLabel() != null && items.get(index).getLabel().trim().length() > 0) {
                call.sectionTitle.setText(items.get(index).getLabel());
                call.sectionTitle.setVisibility(View.VISIBLE);
                call.sectionTitleDivider.setVisibility(View.VISIBLE);
            } else {
                call.sectionTitle.setVisibility(View.GONE);
                call.sectionTitleDivider.setVisibility(View.GONE);
            }

            com.velrevan.search.social.SocialCardBinder.getInstance().bindReview(activity, call, item, index, this.cardHelper2, this.cardHelper, adObject, actionHelper, this);

            com.velrevan.search.social.SocialCardBinder.getInstance().bindSocialItem(activity, call, item, index, this.cardHelper2, cardHelper, adObject, feedTitle, actionHelper,false,false,false, 2,this);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindProductCard(activity, call, item, index, this.cardHelper2, cardHelper, adObject, feedTitle, videoListener);
        }
    }

    /**
     * Applies a carousel response to the section at position. A null response is ignored, and any
     * parsing failure leaves the section unchanged. index and localeCity are only forwarded.
     */
    private void applyResponse(final JSONObject response, int index, String localeCity, final int position) {
        if (response != null) {
            try {
                // Carousels of type "post" (in any case) hold a single post card rather than
                // columns. A null type throws, and the response is dropped.
                if (this.items.get(position).getCarousel().getInfo().getType().equalsIgnoreCase("post")) {
                    addVideoItem(response, index, position, localeCity);
                } else if (!(response.optJSONObject("results").optJSONArray("columns") == null || response.optJSONObject("results").optJSONArray("columns").length() <= 0)) {
                    ArrayList<CarouselItem2> carouselItems = new ArrayList<>();
                    PrefKeys.parseCarouselItems(response, carouselItems, this.items.get(position).getCarousel().getInfo().getCardType());
                    // An empty parse keeps the section's previous carousel items instead of
                    // clearing them.
                    if (carouselItems.size() > 0) {
                        this.items.get(position).setItems(carouselItems);
                    }
                    // Adapter rows sit one position after their section in items, so the section
                    // at position is refreshed as row position + 1. The row is refreshed even when
                    // parsing produced no columns and the old items were kept.
                    this.notifyItemChanged(position + 1);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds one FeedItem from the first entry of "elements" and stores it as the section's post.
     * A missing or empty "elements" array throws inside the outer try, so the section keeps its
     * previous state.
     */
    private void addVideoItem(final JSONObject response, final int index, final int position, String localeCity) {
        try {
            List<FeedItem> suggestions = new ArrayList<>();
            new LinkedHashMap<>();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // Card width in pixels is the screen width minus 40dp. On a 1080px-wide screen at
            // density 2.75 that is 1080 - 110 = 970. The value is kept in selectedIndex and reused
            // for the height below.
            this.selectedIndex = (int) (displaymetrics.widthPixels - VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0F);

            // get(0) throws on an empty array, and a non-object entry fails the cast. Either one
            // ends the method through the outer catch.
            JSONObject contactObject = (JSONObject) response.optJSONArray("elements").get(0);

            if (contactObject != null) {
                Gson mapper = new Gson();
                FeedItem suggestion = mapper.fromJson(contactObject.toString(), FeedItem.class);

                PrefKeys.populateResultExtras(suggestion, response, mapper);

                // A new post always starts collapsed, paused and unmuted, whatever the response
                // held.
                suggestion.setExpanded(false);
                suggestion.setPlaying(false);
                suggestion.setWidth(this.selectedIndex);
                // Card height follows the media's aspect ratio; YouTube videos are taken as 16:9
                try {
                    if (suggestion.getMedia() != null && suggestion.getMedia().getSource() != null && suggestion.getMedia().getType() != null
                            && suggestion.getMedia().getType().equalsIgnoreCase("video")
                            && suggestion.getMedia().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                        // 16 / 9 is about 1.778, so a 970px-wide card gets a height of (int) (970
                        // / 1.778) = 545.
                        float actualHeight = Float.parseFloat("16") / Float.parseFloat("9");
                        suggestion.setHeight((int) (this.selectedIndex / actualHeight));
                    } else if (suggestion.getMedia() != null && suggestion.getMedia().getAspectRatio() != null && suggestion.getMedia().getAspectRatio().trim().length() > 0
                            && suggestion.getMedia().getAspectRatio().contains(":")) {
                        // A ratio like "4:3" gives 970 / 1.333 = 727. A zero on either side does
                        // not throw: "4:0" divides by Infinity and "0:0" gives NaN, and both cast
                        // to a height of 0. "16:" splits into one element, so strsEn[1] throws and
                        // the catch falls back to a square card.
                        String[] strsEn = suggestion.getMedia().getAspectRatio().split(":");
                        float actualWidthEn = Float.parseFloat(strsEn[0]) / Float.parseFloat(strsEn[1]);
                        suggestion.setHeight((int) (this.selectedIndex / actualWidthEn));
                    } else {
                        // Media with no usable ratio gets a square card, with height equal to
                        // width.
                        suggestion.setHeight(this.selectedIndex);
                    }
                } catch (Exception e2) {
                    suggestion.setHeight(this.selectedIndex);
                }
                suggestion.setMuted(false);
                suggestions.add(suggestion);
                // getPost() must be non-null after mapping. Otherwise the method stops here,
                // before the section is touched.
                suggestion.getPost().setProfileUrl(PrefKeys.buildProfileUrl(suggestion.getPost().getProfileId(), suggestion.getPost().getAuthorName()));
                suggestion.getPost().setDisplayContent(suggestion.getPost().getContent());
                // The section is updated only after the post is fully prepared. If any step above
                // throws, nothing in items changes and no row is refreshed.
                this.items.get(position).setLabel(this.items.get(position).getCarousel().getInfo().getTitle());
                this.items.get(position).setPost(suggestion);

                try {
                    Activity current = this.activity;
                    if (current != null && !current.isFinishing()) {
                        boolean isHome = this.activity instanceof HomeActivity;
                    }
                } catch (Exception e) {
                }

                // The post id is recorded as seen only after it has been placed in the section.
                VectorApp.getInstance().addSeenSearch(suggestion.getPost().getId());
                int nextPosition = position + 1;
                this.notifyItemChanged(nextPosition);
                // Refreshes the section's row and the rows after it, because the new post can
                // change that row's size.
                this.notifyItemRangeChanged(nextPosition, this.getItemCount());
            }
        } catch (Exception e3) {
        }
    }

    /**
     * Video cards use bindStandardCard instead of bindSocialItem. The texture view is bound
     * before its controls, and both receive carouselState.
     */
    private void bindSpotlightCard(FeedItem video, TextureVideoViewHolder videoTexture, final int index, JSONObject content) {
        if (video.isRemoved()) {
            videoTexture.removedLayout.setVisibility(View.VISIBLE);
            videoTexture.contentLayout.setVisibility(View.GONE);
            if (video.getPageType() == SocialUtils.PAGE_TYPE_LIST) {
                if (video.getPost().getAction() != null && video.getPost().getAction().trim().length() > 0 && video.getPost().getAction().trim().equals("SHARE")) {
                    videoTexture.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + video.getSharedContent().getPost().getAuthorName());
                } else {
                    videoTexture.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + video.getPost().getAuthorName());
                }
                videoTexture.removedAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                videoTexture.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                videoTexture.removedAction.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        ((HomeActivity)activity).setControlsVisible(index, false, -1);
                    }
                });
            } else {

                videoTexture.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                videoTexture.removedAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                videoTexture.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                videoTexture.removedAction.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).reloadItem(index);
                    }
                });
            }
        } else {
            videoTexture.removedLayout.setVisibility(View.GONE);
            videoTexture.contentLayout.setVisibility(View.VISIBLE);
            videoTexture.headerLayout.setVisibility(View.GONE);
            videoTexture.headerLayout.setVisibility(View.GONE);
            if (items.get(index).getLabel() != null && items.get(index).getLabel().trim().length() > 0) {
                videoTexture.sectionTitle.setText(items.get(index).getLabel());
                videoTexture.sectionTitle.setVisibility(View.VISIBLE);
                videoTexture.sectionTitleDivider.setVisibility(View.VISIBLE);
            } else {
                videoTexture.sectionTitle.setVisibility(View.GONE);
                videoTexture.sectionTitleDivider.setVisibility(View.GONE);
            }

            com.velrevan.search.social.SocialCardBinder.getInstance().bindReview(activity, videoTexture, video, index, this.cardHelper2, this.cardHelper, content, actionHelper, this);

            com.velrevan.search.social.SocialCardBinder.getInstance().bindStandardCard(activity, videoTexture, video, index, this.cardHelper2, cardHelper, actionHelper, false,false,false );
            com.velrevan.search.social.SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity, videoTexture, video, index, this.cardHelper2, cardHelper, this.carouselState,actionHelper,false);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindAdCard(activity, videoTexture, video, index, this.cardHelper2, cardHelper, this.carouselState,actionHelper,false,false,this);
        }
    }

    /**
     * Same flow as bindSpotlightCard, but for a SocialVideoHolder bound through bindTopicTags.
     */
    private void bindBannerCard(FeedItem banner, SocialVideoHolder videoPlayer, final int index, JSONObject content) {
        if (banner.isRemoved()) {
            videoPlayer.removedLayout.setVisibility(View.VISIBLE);
            videoPlayer.contentLayout.setVisibility(View.GONE);
            if (banner.getPageType() == SocialUtils.PAGE_TYPE_LIST) {
                if (banner.getPost().getAction() != null && banner.getPost().getAction().trim().length() > 0 && banner.getPost().getAction().trim().equals("SHARE")) {
                    videoPlayer.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + banner.getSharedContent().getPost().getAuthorName());
                } else {
                    videoPlayer.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + banner.getPost().getAuthorName());
                }
                videoPlayer.removedAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                videoPlayer.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                videoPlayer.removedAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).setControlsVisible(index, false, -1);
                    }
                });
            } else {

                videoPlayer.removedMessage.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                videoPlayer.removedAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                videoPlayer.removedAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                videoPlayer.removedAction.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).reloadItem(index);
                    }
                });
            }
        } else {
            videoPlayer.removedLayout.setVisibility(View.GONE);
            videoPlayer.contentLayout.setVisibility(View.VISIBLE);
            videoPlayer.headerLayout.setVisibility(View.GONE);
            videoPlayer.headerLayout.setVisibility(View.GONE);
            if (items.get(index).getLabel() != null && items.get(index).getLabel().trim().length() > 0) {
                videoPlayer.sectionTitle.setText(items.get(index).getLabel());
                videoPlayer.sectionTitle.setVisibility(View.VISIBLE);
                videoPlayer.sectionTitleDivider.setVisibility(View.VISIBLE);
            } else {
                videoPlayer.sectionTitle.setVisibility(View.GONE);
                videoPlayer.sectionTitleDivider.setVisibility(View.GONE);
            }

            com.velrevan.search.social.SocialCardBinder.getInstance().bindReview(activity, videoPlayer, banner, index, this.cardHelper2, this.cardHelper, content, actionHelper,this);

            com.velrevan.search.social.SocialCardBinder.getInstance().bindStandardCard(activity, videoPlayer, banner, index, this.cardHelper2, cardHelper, actionHelper,false,false,false);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindTopicTags(this.activity, videoPlayer, banner, index, this.cardHelper2, this.cardHelper, this.carouselState,actionHelper,false);
            com.velrevan.search.social.SocialCardBinder.getInstance().bindAdCard(activity, videoPlayer, banner, index, this.cardHelper2, cardHelper, this.carouselState,actionHelper,false,false,this);
        }
    }

    List<List<HomeTile>> tileRows;

    /**
     * Binds a VideoProgressViewHolder. A sponsored item shows only the hidden layout and its
     * action. Any other item shows the content layout, the label and the CTA.
     */
    private void bindCardHolder(final FeedItem item, final VideoProgressViewHolder holder, final int position, JSONObject reviewJson) {
        if (item.isSponsored()) {
            holder.hiddenLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            // When the rank equals PAGE_TYPE_LIST, the title names a person and the action calls
            // setControlsVisible. Any other rank gets a fixed title and an action that reloads the
            // row.
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                // The post type is trimmed and compared to "SHARE" case-sensitively. A shared post
                // names the sharer, and any other post names the owner.
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getSharedBy().getName());
                } else {
                    holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getName());
                }
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                // The listener keeps the position from bind time. It goes on using that value
                // until the holder is bound again.
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).setControlsVisible(position, false, -1);
                    }
                });
            } else {
                holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).reloadItem(position);
                    }
                });
            }
        } else {
            holder.hiddenLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.headerLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.GONE);

            // The label and its divider are shown or hidden together. A missing or blank label
            // hides both, so a recycled holder does not keep the previous row's label.
            if (items.get(position).getLabel() != null && items.get(position).getLabel().trim().length() > 0) {
                holder.labelText.setText(items.get(position).getLabel());
                holder.labelText.setVisibility(View.VISIBLE);
                holder.labelDivider.setVisibility(View.VISIBLE);
            } else {
                holder.labelText.setVisibility(View.GONE);
                holder.labelDivider.setVisibility(View.GONE);
            }

            // All four binders get the same listeners. The adapter is passed as the callback
            // wherever a binder takes one.
            SocialCardBinder.getInstance().bindReview(activity, holder, item, position, cardHelper2, cardHelper, reviewJson, actionHelper, this);


            SocialCardBinder.getInstance().bindStandardCard(activity, holder, item, position, cardHelper2, cardHelper, actionHelper, false, false, false);
            SocialCardBinder.getInstance().bindFeedItem(activity, holder, item, position, cardHelper2, cardHelper, carouselState, actionHelper, false);
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, cardHelper2, cardHelper, carouselState, actionHelper, false, false, this);

            // If page data is missing, the exception lands in the catch below and the CTA keeps
            // whatever visibility the recycled holder already had.
            try {
                if (item.getPageData().getCtaText() != null && item.getPageData().getCtaText().trim().length() > 0) {
                    holder.ctaButton.setVisibility(View.VISIBLE);
                    // Targets are tried in this order: a COMPANY target with a non-blank id, then
                    // the deep link, then the redirect URL. Only the first match opens, and each
                    // one records a sponsored-banner hit first.
                    holder.ctaButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Exception e;
                            try {
                                if (item.getPageData().getTargetType() != null && item.getPageData().getTargetType().equalsIgnoreCase("COMPANY") && item.getPageData().getTargetId() != null && item.getPageData().getTargetId().trim().length() > 0) {
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);
                                    // The search tag opens from the currently resumed activity,
                                    // not the adapter's. Nothing opens if there is no resumed
                                    // activity or it is finishing.
                                    Activity activity = VectorApp.getInstance().getResumedActivity();
                                    if (activity != null && !activity.isFinishing()) {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put(HomeActivity.valueKey, item.getPageData().getTargetName());
                                            jsonObject.put("id", item.getPageData().getTargetId());
                                            JSONObject analyticsObj = new JSONObject();
                                            analyticsObj.put("header_type", "detail");
                                            HomepageHelper.launchSearchTag(jsonObject, analyticsObj, activity);
                                        } catch (Exception e2) {
                                            e = e2;
                                        }
                                    }
                                } else if (item.getPageData().getDeepLink() != null && item.getPageData().getDeepLink().trim().length() > 0) {
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);
                                    try {
                                        // An open mode of "2" opens the link as shareable, and any
                                        // other value opens it as a web URL. If the web open
                                        // throws, it falls back to the shareable open.
                                        if (item.getPageData().getOpenMode() != null && item.getPageData().getOpenMode().equals("2")) {
                                            HomepageHelper.openShareableLink(activity, item.getPageData().getDeepLink(), item, item.getShareUrl());
                                        } else {
                                            HomepageHelper.openWebUrl(activity, item.getPageData().getDeepLink(), item, item.getShareUrl());
                                        }
                                    } catch (Exception e3) {
                                        HomepageHelper.openShareableLink(activity, item.getPageData().getDeepLink(), item, item.getShareUrl());
                                    }
                                    // The redirection event is logged after the open attempt,
                                    // whichever path was taken. A failure to log is ignored.
                                    try {
                                        LinkedHashMap<String, String> ad = new LinkedHashMap<>();
                                        ad.put("pages", "Social_Redirection");
                                        VectorApp.getInstance().logAnalyticsEvent(activity, ad, "Social_Redirection");
                                    } catch (Exception e22) {
                                        e = e22;
                                    }
                                } else if (item.getPageData().getRedirectUrl() != null && item.getPageData().getRedirectUrl().trim().length() > 0) {
                                    SocialCardBinder.getInstance().trackSponsoredBanner(item);
                                    try {
                                        if (item.getPageData().getOpenMode() != null && item.getPageData().getOpenMode().equals("2")) {
                                            HomepageHelper.openShareableLink(activity, item.getPageData().getRedirectUrl(), item, item.getShareUrl());
                                        } else {
                                            HomepageHelper.openWebUrl(activity, item.getPageData().getRedirectUrl(), item, item.getShareUrl());
                                        }
                                    } catch (Exception e4) {
                                        HomepageHelper.openShareableLink(activity, item.getPageData().getRedirectUrl(), item, item.getShareUrl());
                                    }
                                    try {
                                        LinkedHashMap<String, String> ad2 = new LinkedHashMap<>();
                                        ad2.put("pages", "Social_Redirection");
                                        VectorApp.getInstance().logAnalyticsEvent(activity, ad2, "Social_Redirection");
                                    } catch (Exception e222) {
                                        e = e222;
                                    }
                                }
                                // The ad click is tracked separately from the target choice. Any
                                // item with a non-blank ad campaign reports its ad id, even when
                                // no target opened.
                                if (item.getPageData().getAdCampaign() != null && item.getPageData().getAdCampaign().trim().length() > 0) {
                                    AnalyticsTracker.getInstance().trackClick("ad", item.getPageData().getAdId());
                                }
                            } catch (Exception e5) {
                            }
                        }
                    });
                } else {
                    holder.ctaButton.setVisibility(View.GONE);
                }
            } catch (Exception e5) {
            }
        }
    }

    /**
     * Does the same as bindCardHolder for a YoutubeViewHolder, with two differences: it has no CTA
     * button, and it calls bindTopicAndSponsoredRow in place of bindFeedItem.
     */
    private void bindActionHolder(final FeedItem item, final YoutubeViewHolder holder, final int position, JSONObject reviewJson) {
        if (item.isSponsored()) {
            holder.hiddenLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getSharedBy().getName());
                } else {
                    holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getName());
                }
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).setControlsVisible(position, false, -1);
                    }
                });
            } else {
                holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).reloadItem(position);
                    }
                });
            }
        } else {
            holder.hiddenLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.headerLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.GONE);

            if (items.get(position).getLabel() != null && items.get(position).getLabel().trim().length() > 0) {
                holder.labelText.setText(items.get(position).getLabel());
                holder.labelText.setVisibility(View.VISIBLE);
                holder.labelDivider.setVisibility(View.VISIBLE);
            } else {
                holder.labelText.setVisibility(View.GONE);
                holder.labelDivider.setVisibility(View.GONE);
            }

            SocialCardBinder.getInstance().bindReview(activity, holder, item, position, cardHelper2, cardHelper, reviewJson, actionHelper, this);


            SocialCardBinder.getInstance().bindStandardCard(activity, holder, item, position, cardHelper2, cardHelper, actionHelper, false, false, false);
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity, holder, item, position, cardHelper2, cardHelper, carouselState, actionHelper, false);
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, cardHelper2, cardHelper, carouselState, actionHelper, false, false, this);
        }
    }

    /**
     * Does the same as bindActionHolder for a SocialVideoHolder2.
     */
    private void bindFooterHolder(final FeedItem item, final SocialVideoHolder2 holder, final int position, JSONObject reviewJson) {
        if (item.isSponsored()) {
            holder.hiddenLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getSharedBy().getName());
                } else {
                    holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getName());
                }
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).setControlsVisible(position, false, -1);
                    }
                });
            } else {
                holder.hiddenTitle.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.hiddenAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.hiddenAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.hiddenAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) activity).reloadItem(position);
                    }
                });
            }
        } else {
            holder.hiddenLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            holder.headerLayout.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.GONE);

            if (items.get(position).getLabel() != null && items.get(position).getLabel().trim().length() > 0) {
                holder.labelText.setText(items.get(position).getLabel());
                holder.labelText.setVisibility(View.VISIBLE);
                holder.labelDivider.setVisibility(View.VISIBLE);
            } else {
                holder.labelText.setVisibility(View.GONE);
                holder.labelDivider.setVisibility(View.GONE);
            }

            SocialCardBinder.getInstance().bindReview(activity, holder, item, position, cardHelper2, cardHelper, reviewJson, actionHelper, this);


            SocialCardBinder.getInstance().bindStandardCard(activity, holder, item, position, cardHelper2, cardHelper, actionHelper, false, false, false);
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity, holder, item, position, cardHelper2, cardHelper, carouselState, actionHelper, false);
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, cardHelper2, cardHelper, carouselState, actionHelper, false, false, this);


        }
    }

    public void updateData(String city, String area, ArrayList<HomepageSection> sections, ArrayList<HomeTile> commonCategories) {
        this.city = city;
        this.area = area;
        this.items = sections;
        // The caller's list is kept by reference, not copied, so later changes the caller makes to
        // sections show up here. Only row 0 is told to rebind.
        notifyItemChanged(0);
    }

    // Starts or pauses the YouTube player of a visible video post.
    public void updateVideoPlayback(View view, boolean isFull, int index) {
        // Any exception is swallowed and leaves the player as it was. This covers a non-numeric
        // item type in Integer.parseInt, a missing view, and a tag that is not an Integer.
        try {
            // Index is an adapter position and the header takes row 0, so the section is index -
            // 1. An index of 0 makes items.get(-1) throw, and the catch below absorbs it.
            int itemIndex = index - 1;
            FeedItem item = items.get(itemIndex).getLocation();
            // The row must sit strictly between the header and the last row, have type 3, and
            // carry a "video" media type whose source is "youtube", ignoring case.
            if (index < getItemCount() - 1 && index > 0 && item != null && Integer.parseInt(item.getType()) == 3
                    && (item == null || item.getPageData() == null || item.getPageData().getMediaType() == null
                    || !item.getPageData().getMediaType().equals("video")
                    || !item.getPageData().getMediaSource().equalsIgnoreCase("jd")) && item.getPageData() != null
                    && item.getPageData().getMediaType() != null && item.getPageData().getMediaType().equals("video")
                    && item.getPageData().getMediaSource().equalsIgnoreCase("youtube")) {
                final RelativeLayout banner_or_video_layout = view.findViewById(R.id.banner_or_video_wrapper);
                RelativeLayout jdVideoThumbnailLayout = view.findViewById(R.id.jd_video_thumbnail_layout);
                YoutubePlayerJustdialWithActivity youtubePlayerJustdialPlayer = view.findViewById(R.id.youtube_player_justdial_activity);
                AppCompatImageView muteUnmuteButton = view.findViewById(R.id.iv_mute_unmute_button);
                AppCompatImageView playPauseButton = view.findViewById(R.id.iv_play_pause_button);
                // Autoplay needs all of these: the row is fully visible, it is not sponsored,
                // autoplay is enabled and allowed for this item, no other player is running, and
                // getPositionFor returns at least 50.
                if (youtubePlayerJustdialPlayer != null && isFull && !item.isSponsored() && AnalyticsTracker.with(activity).isAutoPlayEnabled()
                        && AnalyticsTracker.getInstance().canAutoPlay(item, activity, itemIndex) && !actionHelper.isPlaying()
                        && actionHelper.getPositionFor(itemIndex) >= 50) {
                    // The player's tag picks the action. TYPE_ONE rebinds the banner or video, and
                    // ACTION_NINE sets up the YouTube view. ACTION_DELETE does nothing, and any
                    // other tag starts playback.
                    if (youtubePlayerJustdialPlayer.getTag() != null && ((Integer) youtubePlayerJustdialPlayer.getTag()).intValue() == SocialCardBinder.TYPE_ONE) {
                        SocialCardBinder.getInstance().bindBannerOrVideo(activity, banner_or_video_layout, jdVideoThumbnailLayout, item, itemIndex, cardHelper2, cardHelper, carouselState, actionHelper, false);
                    } else if (youtubePlayerJustdialPlayer.getTag() != null && ((Integer) youtubePlayerJustdialPlayer.getTag()).intValue() == SocialCardBinder.ACTION_NINE) {
                        SocialCardBinder.getInstance().setupYoutubeView(activity, banner_or_video_layout, jdVideoThumbnailLayout, item, itemIndex, cardHelper2, cardHelper, carouselState, actionHelper, false);
                    } else if (youtubePlayerJustdialPlayer.getTag() != null && ((Integer) youtubePlayerJustdialPlayer.getTag()).intValue() != SocialCardBinder.ACTION_DELETE) {
                        if (youtubePlayerJustdialPlayer.getTag() != null && ((Integer) youtubePlayerJustdialPlayer.getTag()).intValue() == SocialCardBinder.ACTION_EIGHT) {
                            // Under ACTION_EIGHT, playback restarts from the beginning instead of
                            // resuming.
                            youtubePlayerJustdialPlayer.seekTo(0.0d);
                        }
                        youtubePlayerJustdialPlayer.play();
                        // While playing, the play/pause button is tagged ACTION_DELETE and hidden.
                        // The pause branch below sets it back to ACTION_EDIT and shows it.
                        playPauseButton.setTag(SocialCardBinder.ACTION_DELETE);
                        playPauseButton.setVisibility(View.GONE);
                        // Sound is muted unless the stored preference is false, because a missing
                        // preference counts as true. The mute button's tag records the state: 1
                        // for muted, 0 for unmuted.
                        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE)) {
                            youtubePlayerJustdialPlayer.mute();
                            muteUnmuteButton.setTag(1);
                            muteUnmuteButton.setImageResource(2131231914);
                        } else {
                            youtubePlayerJustdialPlayer.unmute();
                            muteUnmuteButton.setTag(0);
                            muteUnmuteButton.setImageResource(2131231913);
                        }
                    }
                } else if (youtubePlayerJustdialPlayer != null && !isFull) {
                    youtubePlayerJustdialPlayer.pause();
                    playPauseButton.setImageResource(2131232121);
                    playPauseButton.setTag(SocialCardBinder.ACTION_EDIT);
                    playPauseButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The feed item of the section at an adapter position; null for the header row at 0 and for
     * rows past the sections.
     */
    private FeedItem getFeedItem(int position) {
        if (position < 1 || position > items.size()) {
            return null;
        }
        return items.get(position - 1).getLocation();
    }

    @Override
    @Nullable
    public Object getItem(int position) {
        // May return null, as the annotation allows. Callers must check the result.
        return getFeedItem(position);
    }

    // Only the header row is shown.
    @Override
    public int getItemCount() {
        // Every count query clears loaded, so the -1 row in getItemViewType depends on loaded
        // being set again after this call.
        this.loaded = false;
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return -2;
        }
        // Only while loaded is true, a position past the last section becomes the -1 row. With 5
        // sections, position 6 returns -1.
        if (this.loaded && position > this.items.size()) {
            return -1;
        }
        // This check must stay ahead of the carousel checks. An enabled section with no location
        // gets -300 even when it also has a carousel.
        if (this.items.get(position - 1).isEnabled() && this.items.get(position - 1).getLocation() == null) {
            return -300;
        }

        // The carousel name is matched to "post" ignoring case. Any other carousel without a
        // location falls through to -100.
        if (this.items.get(position - 1).getCarousel() != null && this.items.get(position - 1).getCarousel().getName() != null && this.items.get(position - 1).getCarousel().getName().equalsIgnoreCase("post") && this.items.get(position - 1).getLocation() == null) {
            return -200;
        }
        if (this.items.get(position - 1).getCarousel() != null && this.items.get(position - 1).getLocation() == null) {
            return -100;
        }
        // Sections with a location take their type from HomepageHelper. A section with neither a
        // carousel nor a location ends as -3.
        if (this.items.get(position - 1).getLocation() != null) {
            return HomepageHelper.resolveFeedType(this.items.get(position - 1).getLocation());
        }
        return -3;
    }

    private boolean loadingMore;

    private int expandState;

    private SocialActionListener socialListener;

    private int currentPage;

    /**
     * Holder for a carousel row. It shows the loaded list, or the shimmer view while the section
     * is still being fetched.
     */
    static class CarouselViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView carouselList;
        private RelativeLayout carouselContainer;
        private TextView titleView;
        private TextView viewMoreView;
        private ShimmerFrameLayout shimmerView;

        public CarouselViewHolder(View view) {
            super(view);
            carouselList = (RecyclerView) view.findViewById(2131364480);
            carouselContainer = (RelativeLayout) view.findViewById(2131365818);
            titleView = (TextView) view.findViewById(2131365016);
            viewMoreView = (TextView) view.findViewById(2131367644);
            shimmerView = (ShimmerFrameLayout) view.findViewById(R.id.iv_star_rating);
        }
    }

    /**
     * Holder for the header row. It shows either a loading state or a retry state, depending on
     * enabled.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerTitle;
        private RelativeLayout retryContainer;
        private RelativeLayout loadingContainer;

        public HeaderViewHolder(View view) {
            super(view);
            headerTitle = (TextView) view.findViewById(2131366163);
            retryContainer = (RelativeLayout) view.findViewById(2131364495);
            loadingContainer = (RelativeLayout) view.findViewById(2131364494);
        }
    }

    /**
     * Binds by holder type, checked in the order below. A holder that matches an earlier
     * instanceof test never reaches a later branch. After binding, it reports completion once if
     * hasMore was set.
     */
    @Override

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CarouselViewHolder2){
            CarouselViewHolder2 viewHolder = (CarouselViewHolder2) holder;
            // Failures here and in the blocks below are swallowed, so one missing view does not
            // stop the rest of the top block from binding.
            try { viewHolder.carouselTitleLayout.setVisibility(View.GONE);}catch (Exception e){}
            try {
                if(itemGroups != null && itemGroups.size()>0) {

                    // The pager adapter is created only on the first bind. Later binds reuse it
                    // and only push the current city and area before refreshing.
                    if(viewHolder.categoryPager.getAdapter() == null) {
                        CategoryPagerAdapter profilePagerAdapter1 = new CategoryPagerAdapter(activity, viewHolder.categoryPager, viewHolder.menuContainer, itemGroups,city,area);
                        viewHolder.categoryPager.setAdapter(profilePagerAdapter1);
                    }

                    else{
                        try {
                            if(viewHolder.categoryPager.getAdapter() != null){
                                ((CategoryPagerAdapter)viewHolder.categoryPager.getAdapter()).updateQuery(city,area);
                                ((CategoryPagerAdapter)viewHolder.categoryPager.getAdapter()).notifyDataSetChanged();
                            }

                        }catch (Exception e){}
                    }

                    viewHolder.topCategoryTitle.setVisibility(View.GONE);
                    viewHolder.allCategoriesView.setVisibility(View.GONE);

                    // The listener is attached even though the view was just hidden. It only
                    // routes when the activity is a HomeActivity that is not finishing.
                    viewHolder.allCategoriesView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if(activity!= null && !activity.isFinishing() && activity instanceof HomeActivity){
                                    AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_ALL Categories");
                                    ((HomeActivity)activity).routeToLanding(SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_country"),city,area,null);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }catch (Exception e){}
            // The hotkey row stays visible only when the running country equals "in", ignoring
            // case. For every other country it is hidden.
            if(!SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_country").equalsIgnoreCase("in"))
            {
                viewHolder.hotkeyView.setVisibility(View.GONE);
            }
            try {
                // The ribbon is shown only when viewMode is 1 and there is at least one category
                // item. Otherwise all three ribbon views are hidden together.
                if (viewMode == 1 && categoryItems != null && categoryItems.size() > 0) {
                    // On later binds the existing ribbon adapter is reused after
                    // loadMenuItems, instead of a new adapter being set.
                    if (viewHolder.ribbonView.getAdapter() == null) {
                        RibbonAdapter adapter = new RibbonAdapter(activity, categoryItems);
                        viewHolder.ribbonView.setAdapter(adapter);
                        viewHolder.ribbonView.setNestedScrollingEnabled(false);
                    } else {
                        try {
                            loadMenuItems();
                            viewHolder.ribbonView.getAdapter().notifyDataSetChanged();
                            viewHolder.ribbonView.setNestedScrollingEnabled(false);

                        } catch (Exception e) {}

                    }
                    viewHolder.ribbonSection.setVisibility(View.VISIBLE);
                    viewHolder.similarCategoryView.setVisibility(View.VISIBLE);
                    viewHolder.ribbonView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ribbonSection.setVisibility(View.GONE);
                    viewHolder.similarCategoryView.setVisibility(View.GONE);
                    viewHolder.ribbonView.setVisibility(View.GONE);
                }
            }catch (Exception e){}

            viewHolder.categorySection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().trackEvent("hmpage", "more_hotkey");
                    // expandState flips between 0 and 1 on each click. The first click passes true
                    // to openLandingFragmentOptional, the next passes false, and so on.
                    if(expandState == 0){
                        expandState = 1;
                        try {
                            if(activity!= null && !activity.isFinishing() && activity instanceof HomeActivity){
                                ((HomeActivity)activity).openLandingFragmentOptional(true,SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_country"),city,area,null);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else{
                        expandState = 0;
                        try {
                            if(activity!= null && !activity.isFinishing() && activity instanceof HomeActivity){
                                ((HomeActivity)activity).openLandingFragmentOptional(false,SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_country"),city,area,null);
                            }
                        }catch (Exception e){}
                    }
                }
            });
            viewHolder.moreView.setVisibility(View.GONE);
            try {
                // The banner block runs only when the banner has a non-blank name. Otherwise, and
                // on any exception, headerBanner is hidden.
                if(feedState != null && feedState.getName() != null && feedState.getName().trim().length()>0) {
                    if (feedState.getImageUrl() != null && feedState.getImageUrl().trim().length() > 0) {
                        // Width is the screen width minus 40dp. For example, 1080px at density 3
                        // gives 1080 - 120 = 960. The default height is 96dp, which is 288px at
                        // density 3.
                        int width = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) ((40) * (VectorApp.getInstance().getResources().getDisplayMetrics().density))) ;
                        int height = (int) (96 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        try {
                            // The aspect ratio is given as "w:h", and height = width / (w / h).
                            // For example, "16:9" with width 960 gives 960 / 1.777… = 540. If
                            // parsing fails, the exception is caught and the 96dp default height
                            // is kept.
                            if(feedState.getAspectRatio() != null && feedState.getAspectRatio().trim().length()>0 && feedState.getAspectRatio().contains(":")){
                            String[] ba = feedState.getAspectRatio().split(":");
                            height =(int)(width /(Float.parseFloat(ba[0])/Float.parseFloat(ba[1])));}
                        }catch (Exception e){}
                        try {
                            ((RelativeLayout.LayoutParams) viewHolder.bannerImage.getLayoutParams()).width = width;
                            ((RelativeLayout.LayoutParams) viewHolder.bannerImage.getLayoutParams()).height = height;
                            // The params are set back on the view so the new size is applied.
                            viewHolder.bannerImage.setLayoutParams(viewHolder.bannerImage.getLayoutParams());
                        } catch (Exception ex) {}
                        DrawableRequestBuilder<String> request = Glide.with(VectorApp.getInstance())
                                .load(feedState.getImageUrl());
                        request.override(width,height);
                        request.crossFade();
                        request.centerCrop();
                        request.into(viewHolder.bannerImage);
                    }
                    // The title takes priority. The name is used only when the title is blank.
                    if(feedState.getTitle() != null && feedState.getTitle().trim().length() > 0){
                        viewHolder.bannerTitle.setText(feedState.getTitle());
                    }else if(feedState.getName() != null && feedState.getName().trim().length() > 0){
                        viewHolder.bannerTitle.setText(feedState.getName());
                    }
                    // Only the first tile is read. It drives the footer text, and both the footer
                    // and the count are hidden when there are no tiles.
                    if(feedState.getItems() != null && feedState.getItems().size() > 0){
                        HomepageTile homepageTile = feedState.getItems().get(0);
                        if(homepageTile.getTitle() != null && homepageTile.getTitle().trim().length() > 0){
                            viewHolder.browseAllCount.setText(homepageTile.getTitle());
                        }else if(homepageTile.getName() != null && homepageTile.getName().trim().length() > 0){
                            viewHolder.browseAllCount.setText(homepageTile.getName());
                        }
                        viewHolder.footerView.setVisibility(View.VISIBLE);
                        viewHolder.browseAllCount.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.footerView.setVisibility(View.GONE);
                        viewHolder.browseAllCount.setVisibility(View.GONE);
                    }
                    // headerBanner is hidden in every branch of this bind, even though content and
                    // a click listener are still set up for it.
                    viewHolder.headerBanner.setVisibility(View.GONE);

                    viewHolder.headerBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{AnalyticsTracker.getInstance().trackEvent("hmpage", "jdpartner");}catch (Exception e){}
                            if(feedState != null && feedState.getLinkUrl() != null && feedState.getLinkUrl().trim().length() > 0){
                                // A link type of "1" opens through HomepageHelper.openUrl. Any
                                // other type goes through AnalyticsTracker.openLink, tagged
                                // "home_promo_banner".
                                if("1".equalsIgnoreCase(feedState.getLinkType())){
                                    HomepageHelper.openUrl(activity, feedState.getLinkUrl(), "Justdial");
                                }else{
                                    AnalyticsTracker.getInstance().openLink(activity, feedState.getLinkUrl(),null,"home_promo_banner");
                                }
                            }
                        }
                    });
                    viewHolder.footerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{AnalyticsTracker.getInstance().trackEvent("hmpage", "jdpartner");}catch (Exception e){}
                            // The first tile's link wins. If that link is blank, or there are no
                            // tiles, the banner's own link is used with the same link-type rule.
                            if(feedState.getItems() != null && feedState.getItems().size() > 0){
                                if(feedState != null && feedState.getItems().get(0).getLinkUrl() != null &&
                                        feedState.getItems().get(0).getLinkUrl().trim().length() > 0) {
                                    if("1".equalsIgnoreCase(feedState.getItems().get(0).getLinkType())){
                                        HomepageHelper.openUrl(activity, feedState.getItems().get(0).getLinkUrl(), "Justdial");
                                    }else{
                                        AnalyticsTracker.getInstance().openLink(activity, feedState.getItems().get(0).getLinkUrl(),null,"home_promo_banner");
                                    }
                                }else if(feedState != null && feedState.getLinkUrl() != null && feedState.getLinkUrl().trim().length() > 0){
                                    if("1".equalsIgnoreCase(feedState.getLinkType())){
                                        HomepageHelper.openUrl(activity, feedState.getLinkUrl(), "Justdial");
                                    }else{
                                        AnalyticsTracker.getInstance().openLink(activity, feedState.getLinkUrl(),null,"home_promo_banner");
                                    }
                                }
                            }else{
                                if(feedState != null && feedState.getLinkUrl() != null && feedState.getLinkUrl().trim().length() > 0){
                                    if("1".equalsIgnoreCase(feedState.getLinkType())){
                                        HomepageHelper.openUrl(activity, feedState.getLinkUrl(), "Justdial");
                                    }else{
                                        AnalyticsTracker.getInstance().openLink(activity, feedState.getLinkUrl(),null,"home_promo_banner");
                                    }
                                }
                            }
                        }
                    });
                }else{
                    viewHolder.headerBanner.setVisibility(View.GONE);
                }

            }catch (Exception e){
                viewHolder.headerBanner.setVisibility(View.GONE);
            }
        }
        else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // When disabled, the retry state is shown and a tap on the title calls onRetry. When
            // enabled, only the loading state shows and no new listener is set.
            if (!enabled) {
                headerHolder.loadingContainer.setVisibility(View.GONE);
                headerHolder.retryContainer.setVisibility(View.VISIBLE);
                headerHolder.headerTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (headerListener != null)
                            headerListener.onRetry();
                    }
                });
            } else {
                headerHolder.loadingContainer.setVisibility(View.VISIBLE);
                headerHolder.retryContainer.setVisibility(View.GONE);
            }
        }
        else if(holder instanceof ShimmerViewHolder){
            ShimmerViewHolder viewHolder = (ShimmerViewHolder) holder;
            viewHolder.contentLayout.setVisibility(View.GONE);
            // The shimmer runs only while the matching entry has no feed item yet.
            if(items.get(position-1).getFeedItem() == null){
                viewHolder.shimmerLayout.setVisibility(View.VISIBLE);
                viewHolder.shimmerLayout.startShimmer();
            }else{
                viewHolder.shimmerLayout.setVisibility(View.GONE);
                viewHolder.shimmerLayout.setVisibility(View.GONE);
                viewHolder.shimmerLayout.stopShimmer();
            }
        }else if(holder instanceof ShimmerTextViewHolder){
            int holderPosition = position-1;
            ShimmerTextViewHolder viewHolder = (ShimmerTextViewHolder) holder;
            try {
                // Any failure while reading the section title hides the content layout rather than
                // failing the bind.
                if (items.get(holderPosition).getSection().getInfo().getTitle() != null && items.get(holderPosition).getSection().getInfo().getTitle().trim().length() > 0) {
                    viewHolder.contentLayout.setVisibility(View.VISIBLE);
                    viewHolder.headerText.setText(items.get(holderPosition).getSection().getInfo().getTitle());
                }else{
                    viewHolder.contentLayout.setVisibility(View.GONE);
                }
            }catch (Exception e){
                viewHolder.contentLayout.setVisibility(View.GONE);
            }
            // sortOrder doubles as the load state for a section. viewTypeNone means content has
            // arrived. viewTypeDefault or viewTypeSingle means not yet requested. viewTypeDouble
            // means a request is in flight.
            if (items.get(holderPosition).getSection().getSortOrder() == CarouselSection.viewTypeNone) {
                viewHolder.contentLayout.setVisibility(View.GONE);
                viewHolder.container.setVisibility(View.GONE);
                viewHolder.shimmerLayout.setVisibility(View.GONE);
                viewHolder.shimmerLayout.stopShimmer();
                items.get(holderPosition).getFeedItem();
            } else {
                viewHolder.shimmerLayout.setVisibility(View.VISIBLE);
                viewHolder.shimmerLayout.startShimmer();
                viewHolder.container.setVisibility(View.GONE);
                // Views from an earlier bind of this recycled holder are cleared before the
                // shimmer is shown.
                viewHolder.container.removeAllViews();
                if (items.get(holderPosition).getSection().getSortOrder() == CarouselSection.TYPE_DEFAULT || items.get(holderPosition).getSection().getSortOrder() == CarouselSection.viewTypeSingle) {
                    // The order is marked viewTypeDouble before the request is made, so rebinding
                    // the row while the request is in flight does not send a second request.
                    items.get(holderPosition).getSection().setSortOrder(CarouselSection.viewTypeDouble);
                    // The request tag is type + "carousel$" + title + "$" + index + "$homepage".
                    // For example, type "jdnews", title "Top" and index 3 give
                    // "jdnewscarousel$Top$3$homepage". The items index is also passed on its own.
                    ResultPageApi.getInstance().fetchCarousel(items.get(holderPosition).getSection().getInfo().getUrl(), this, items.get(holderPosition).getSection().getInfo().getType() + "carousel$" + items.get(holderPosition).getSection().getInfo().getTitle() + "$" + holderPosition + "$homepage", holderPosition);
                }
            }

        }
        else if (holder instanceof CarouselViewHolder) {
            int holderPosition = position-1;
            CarouselViewHolder viewHolder = (CarouselViewHolder) holder;
            // Loaded sections with no carousel items are left as they were; nothing in this branch
            // is rebound for them.
            if (items.get(holderPosition).getSection().getSortOrder() == CarouselSection.viewTypeNone) {
                if (items.get(holderPosition).getItems() != null && items.get(holderPosition).getItems().size() > 0) {
                    try{
                            // "View more" is offered only for sections whose type is "jdnews". It
                            // opens NewsFragment2 with the section data and title.
                            if(items.get(holderPosition).getSection().getInfo().getType().equalsIgnoreCase("jdnews"))
                            {
                                viewHolder.viewMoreView.setVisibility(View.VISIBLE);
                                viewHolder.viewMoreView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (activity != null) {
                                            NewsFragment2 newsFragment2 = new NewsFragment2();
                                            Bundle args = new Bundle();
                                            args.putSerializable(NewsFragment2.NEWS_MODEL_KEY, items.get(holderPosition).getSection().getInfo().getData());
                                            args.putString(NewsFragment2.HEADER_TEXT_KEY, items.get(holderPosition).getSection().getInfo().getTitle());
                                            VectorApp.getInstance().openFragmentActivity(activity, newsFragment2, args, "newsviewmore", new JSONObject());
                                        }
                                    }
                                });
                            }else {
                                viewHolder.viewMoreView.setVisibility(View.GONE);
                            }
                        }catch (Exception e){}
                    viewHolder.titleView.setText(items.get(holderPosition).getSection().getInfo().getTitle());
                    // The carousel adapter is created on the first bind. A recycled holder that
                    // still has one gets updateItems with this row's items instead.
                    if (viewHolder.carouselList.getAdapter() == null) {
                        CarouselBasicAdapter carouselAdapter = new CarouselBasicAdapter(activity,items.get(holderPosition).getItems(),items.get(holderPosition).getSection().getInfo().getTitle(),"hmpge","hmpge-carsl");
                        viewHolder.carouselList.setAdapter(carouselAdapter);
                    } else {
                        try {
                            ((CarouselBasicAdapter)viewHolder.carouselList.getAdapter()).updateItems(items.get(holderPosition).getItems(),items.get(holderPosition).getSection().getInfo().getTitle(),"hmpge","hmpge-carsl");
                        }catch (Exception e){}
                    }
                    viewHolder.carouselList.setVisibility(View.VISIBLE);
                    viewHolder.shimmerView.setVisibility(View.GONE);
                    viewHolder.shimmerView.stopShimmer();
                }
            } else {
                // Until the section has loaded, the shimmer is shown. The list's adapter is
                // cleared so the next bind after loading creates a fresh CarouselBasicAdapter.
                viewHolder.titleView.setText(items.get(holderPosition).getSection().getInfo().getTitle());
                viewHolder.carouselList.setVisibility(View.VISIBLE);
                viewHolder.shimmerView.setVisibility(View.VISIBLE);
                viewHolder.shimmerView.startShimmer();
                viewHolder.carouselContainer.setVisibility(View.GONE);
                viewHolder.carouselList.removeAllViews();
                viewHolder.carouselList.setAdapter(null);
                // Same guard as the section fetch above: mark the section viewTypeDouble first,
                // then request once.
                if (items.get(holderPosition).getSection().getSortOrder() == CarouselSection.TYPE_DEFAULT || items.get(holderPosition).getSection().getSortOrder() == CarouselSection.viewTypeSingle) {
                    items.get(holderPosition).getSection().setSortOrder(CarouselSection.viewTypeDouble);
                    ResultPageApi.getInstance().fetchCarousel(items.get(holderPosition).getSection().getInfo().getUrl(), this, items.get(holderPosition).getSection().getInfo().getType() + "carousel$" + items.get(holderPosition).getSection().getInfo().getTitle() + "$" + holderPosition + "$homepage", holderPosition);
                }
            }
        }
        else if(holder instanceof SocialItemViewHolder) {
            String ncatId = "";
            String catId = "";
            int holderPosition = position-1;
            final FeedItem item = items.get(holderPosition).getFeedItem();
            // timeLineData stays an empty object, and catId and ncatId stay "", when the item is
            // null, its timeline is blank, or parsing fails.
            JSONObject timeLineData = new JSONObject();
            try{
                if(item != null){
                    if(item.getTimelineData() != null && item.getTimelineData().trim().length() > 0){
                        timeLineData = new JSONObject(item.getTimelineData());
                        catId = timeLineData.optString("catId");
                        ncatId = timeLineData.optString("ncatid");
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // These two card types are bound and returned before the click listeners below are
            // built. The return also skips the hasMore check at the end of this method, so hasMore
            // stays set after these binds.
            if(holder instanceof HeaderCardHolder){
                bindCardViewHolder((HeaderCardHolder) holder,timeLineData,holderPosition,item);
                return;
            }else if(holder instanceof SocialFeedViewHolder){
                bindCompactCardViewHolder((SocialFeedViewHolder) holder,timeLineData,holderPosition,item);
                return;
            }
            View.OnClickListener gotoDetail = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen is launched from whichever activity is resumed at click
                    // time, not from the adapter's activity.
                    Activity idLogger = VectorApp.getInstance().getResumedActivity();
                    if (idLogger != null && !idLogger.isFinishing()) {
                        JSONObject inputJson = new JSONObject();
                        try {
                            if (item.getTimelineData() != null) {
                                JSONObject jsonObject = new JSONObject(item.getTimelineData());
                                // Entries whose timeline has b2b equal to "1" open the catalogue
                                // screen instead of the detail search, and return early.
                                if(jsonObject.optString("b2b","0").equalsIgnoreCase("1")){
                                    CatalogueFragment catalogueFragment = new CatalogueFragment();
                                    catalogueFragment.setFilterHandler(null);
                                    Bundle args = new Bundle();
                                    args.putString("docid",item.getDocId());
                                    args.putString("name",item.getBusinessName());
                                    args.putString("image",HomepageHelper.getCatalogueImageUrl(jsonObject));
                                    args.putString("area",jsonObject.optString("area",""));
                                    args.putString("rating",jsonObject.optString("comprating",""));
                                    args.putString("totalRating",jsonObject.optString("totalReviews",""));
                                    VectorApp.getInstance().openFragmentActivity(activity,catalogueFragment,args,"catalogue_frg",new JSONObject());
                                    return;
                                }
                                inputJson.put(HomeActivity.valueKey, item.getBusinessName());
                                inputJson.put("id", item.getDocId());
                                inputJson.put("AREA", jsonObject.optString("NewAddress",""));
                                inputJson.put("IMAGE", HomepageHelper.getCatalogueImageUrl(jsonObject));
                            } else {
                                inputJson.put(HomeActivity.valueKey, item.getBusinessName());
                                inputJson.put("id", item.getDocId());
                                inputJson.put("AREA", "");
                                inputJson.put("IMAGE", "");
                            }
                            JSONObject tabJson = new JSONObject();
                            tabJson.put("header_type", "detail");
                            HomepageHelper.launchSearchTag(inputJson,tabJson,idLogger);
                        } catch (Exception e) {
                        }
                    }
                }
            };

            View.OnClickListener openBrochure = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject inputJson = new JSONObject();
                    try {
                        // The brochure opens only when the timeline data is non-blank. Its "id" is
                        // sent as both enid and id, with asflg and enflg set to 1.
                        if (item.getTimelineData().trim().length() > 0) {
                            JSONObject jsonObject = new JSONObject(item.getTimelineData());
                            inputJson.put("asflg", 1);
                            inputJson.put("enflg", 1);
                            inputJson.put("enid", jsonObject.optString("id"));
                            inputJson.put("id", jsonObject.optString("id"));
                            inputJson.put("value", item.getBusinessName());
                            inputJson.put("areaname", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
                            HomepageHelper.openResultPage(inputJson, "productInfo", activity);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // The keyword is accepted but not kept; returns this listener
                public View.OnClickListener withKeyword(String keyword) {
                    return this;
                }
            }.withKeyword(ncatId);

            View.OnClickListener doCall = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A call is placed only when the timeline data is non-blank. catId and nid
                        // come from that data, and city and area come from SharedPrefs.
                        if (item.getTimelineData().trim().length() > 0) {

                            JSONObject parent_json = new JSONObject(item.getTimelineData());
                            HomepageHelper.placeCall(activity, "spcall", "category_list", item.getBusinessName(), parent_json.optString("catId"), parent_json.optString("nid"), SharedPrefs.getString2(activity, "jd_running_city"), SharedPrefs.getString2(activity, "jd_running_area"), "");
                        }
                    } catch (Exception e) {
                    }
                }

                // The keyword is accepted but not kept; returns this listener
                public View.OnClickListener withKeyword(String keyword) {
                    return this;
                }
            }.withKeyword(catId);
            // Each card type gets its own bind helper. Only some helpers receive the detail, call
            // or brochure listener built above.
            if(holder instanceof SocialResultViewHolder){
                bindHeaderCard((SocialResultViewHolder) holder,timeLineData,holderPosition,item.getBusinessName(),gotoDetail,item,item.getDocId());
            }
            else if(holder instanceof SocialImageViewHolder) {
                bindListingCard((SocialImageViewHolder )holder,timeLineData,holderPosition,item.getBusinessName(),gotoDetail,item,item.getDocId());
            }
            else if(holder instanceof MapCardHolder) {
                bindVideoCard((MapCardHolder) holder,timeLineData,holderPosition,item.getPageData().getTitle(),item.getBusinessName(),doCall,item);
            }
            else if (holder instanceof CallCardHolder) {
                bindAdCard((CallCardHolder) holder,timeLineData,holderPosition,item.getPageData().getTitle(),item.getBusinessName(),openBrochure,item);
            }
            else if(holder instanceof SocialVideoHolder){
                SocialVideoHolder viewHolder = (SocialVideoHolder) holder;
                bindBannerCard(item,viewHolder,holderPosition,timeLineData);
                viewHolder.setItem(holderPosition, item,actionHelper);
            }
            else if(holder instanceof TextureVideoViewHolder) {
                bindSpotlightCard(item,(TextureVideoViewHolder) holder,holderPosition,timeLineData);
            }
            else if(holder instanceof SocialVideoHolder2){
                SocialVideoHolder2 viewHolder = (SocialVideoHolder2) holder;
                bindFooterHolder(item, viewHolder,holderPosition,timeLineData);
                viewHolder.setItem(holderPosition, item,actionHelper);
            }
            else if(holder instanceof YoutubeViewHolder)
            {
                bindActionHolder(item,(YoutubeViewHolder)holder,holderPosition,timeLineData);
            }
            else if(holder instanceof VideoProgressViewHolder)
            {
                bindCardHolder(item,(VideoProgressViewHolder)holder,holderPosition,timeLineData);
            }
        }
        // onBindComplete fires on the first bind that finishes after hasMore was set, and the flag
        // is then cleared, so one setting of hasMore yields at most one callback.
        if (hasMore)
            itemBinder.refresh();
        hasMore = false;
    }

    /**
     * Sets the listener that a tap on the header row's retry title calls; null detaches it.
     */
    public void setListener(SocialCallback2 listener) {
        this.headerListener = listener;
    }

    /**
     * Built-in view types are negative; any other type is handed to
     * HomepageHelper.createSocialViewHolder.
     */
    private static final int TYPE_HEADER_SECTION = -1;

    private static final int TYPE_CAROUSEL = -100;

    private static final int viewTypeShimmer = -300;

    private static final int viewTypeHeaderShimmer = -200;

    private static final int viewTypeCarouselLoad = -2;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAROUSEL) {
            View socialView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.homepagepagergridlist, parent, false);
            CarouselViewHolder holder = new CarouselViewHolder(socialView);
            // A horizontal manager is attached only when the inflated list has none.
            if (holder.carouselList.getLayoutManager() == null) {
                holder.carouselList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            }
            return holder;
        }


        if (viewType == viewTypeCarouselLoad) {
            View socialView = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_transactions_button_layout, parent, false);
            CarouselViewHolder2 holder = new CarouselViewHolder2(socialView);
            // Clearing the manager and adapter first means the null check below always passes, so
            // nestedRecycler always gets a new horizontal manager.
            holder.nestedRecycler.setLayoutManager(null);
            holder.nestedRecycler.setAdapter(null);

            if (holder.nestedRecycler.getLayoutManager() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                holder.nestedRecycler.setLayoutManager(linearLayoutManager);

            }

            if (holder.gridRecycler.getLayoutManager() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                holder.gridRecycler.setLayoutManager(linearLayoutManager);

            }

            if (holder.listRecycler.getLayoutManager() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                holder.listRecycler.setLayoutManager(linearLayoutManager);

            }

            return holder;
        }

        // Both shimmer types inflate the same layout and differ only in the holder class.
        if (viewType == viewTypeHeaderShimmer) {
            View socialView = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_terms_n_conditions, parent, false);
            return new ShimmerTextViewHolder(socialView);

        }

        if (viewType == viewTypeShimmer) {
            View socialView = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_terms_n_conditions, parent, false);
            return new ShimmerViewHolder(socialView);

        }

        if (viewType == TYPE_HEADER_SECTION) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.floatingtextview, parent, false);
            HeaderViewHolder holder = new HeaderViewHolder(footerView);
            return holder;
        }

        if (viewType == TYPE_CAROUSEL) {
            View socialView = LayoutInflater.from(parent.getContext()).inflate(R.layout.b2bdetail_recommendedproduct, parent, false);
            CarouselViewHolder holder = new CarouselViewHolder(socialView);
            return holder;
        }
        // Any exception from the helper yields null instead of propagating.
        try {
            return HomepageHelper.createSocialViewHolder(viewType, parent, this, activity);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int position) throws JSONException {
        try {
            // Responses that arrive after the city changed are ignored, so results for the old
            // city never reach the current list.
            if (tag == null || !tag.contains("carousel") || ((HomeActivity) activity).cityChanged)
                return;

            // The "$" is escaped because split takes a regex. For example,
            // "xcarousel$k1$3$homepage" splits into ["xcarousel", "k1", "3", "homepage"], giving
            // pinCode "k1" and i = 3.
            String[] tags = tag.split("\\$");
            String pinCode = tags[1];
            String actualPosition = tags[2];
            int i = Integer.parseInt(actualPosition);

            // Moves the carousel from viewTypeSingle (request in flight) to viewTypeDouble
            // (response received). loadCarousels never requests either state again.
            items.get(i).getCarousel().setSortOrder(CarouselSection.viewTypeDouble);

            applyResponse(response, position, pinCode, i);
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder instanceof YoutubeViewHolder) {
            // Adapter positions are one ahead of indexes in items, so one is subtracted.
            int position = holder.getAdapterPosition() - 1;
            FeedItem socialItem = items.get(position).getLocation();
            if (socialItem.getPageData() != null && socialItem.getPageData().getType() != null && socialItem.getPageData().getType().equals("video") && socialItem.getPageData().getSource().equalsIgnoreCase("youtube")) {
                YoutubeViewHolder holder1 = (YoutubeViewHolder) holder;
                // The player is tagged TYPE_TWO while attached; onViewDetachedFromWindow sets it
                // back to TYPE_ONE.
                holder1.youtubePlayer.setTag(SocialCardBinder.TYPE_TWO);
                SocialCardBinder.getInstance().bindBannerOrVideo(activity, holder1.playerOverlay, holder1.container, socialItem, position, cardHelper2, cardHelper, carouselState, actionHelper, false);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof YoutubeViewHolder) {
            // After removal getAdapterPosition() returns NO_POSITION (-1), which becomes -2 here.
            // The range check skips such holders.
            int position = holder.getAdapterPosition() - 1;
            if (position >= 0 && position < items.size()) {
                FeedItem socialItem = items.get(position).getLocation();
                if (socialItem.getPageData() != null && socialItem.getPageData().getType() != null && socialItem.getPageData().getType().equals("video") && socialItem.getPageData().getSource().equalsIgnoreCase("youtube")) {
                    YoutubeViewHolder holder1 = (YoutubeViewHolder) holder;
                    holder1.youtubePlayer.setTag(SocialCardBinder.TYPE_ONE);
                    // Playback stops when the card leaves the window, so an off-screen video does
                    // not keep playing.
                    holder1.youtubePlayer.stopPlayback();
                }
            }
        }
    }

    /**
     * Indexes items directly, without the one-row offset. Out-of-range positions return null
     * instead of throwing.
     */
    public FeedItem getItem2(int position) {

        try {
            return items.get(position).getLocation();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests data only for carousels that have a non-blank URL and are still in viewTypeDefault
     * or viewTypeNone. An exception stops the loop, so later carousels are not requested in that
     * call.
     */
    public void loadCarousels() {
        try {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCarousel() != null && items.get(i).getCarousel().getItems().getUrl() != null &&
                        items.get(i).getCarousel().getItems().getUrl().trim().length() > 0 &&
                        (items.get(i).getCarousel().getSortOrder() == CarouselSection.TYPE_DEFAULT || items.get(i).getCarousel().getSortOrder() == CarouselSection.viewTypeNone)
                        && i <= items.size()) {

                    // The state is set before sending, so calling this again while a request is in
                    // flight does not send a duplicate.
                    items.get(i).getCarousel().setSortOrder(CarouselSection.viewTypeSingle);

                    // Tag format: <prefix>carousel$<key>$<index>$homepage, parsed back in onResponseSuccess
                    if (items.get(i).getCarousel().getName().equalsIgnoreCase("post")) {
                        // Carousels named "post" (case-insensitive) use sendGetCarouselC; all
                        // others use sendGetCarouselB.
                        ResultPageApi.getInstance().sendGetCarouselC(items.get(i).getCarousel().getItems().getUrl(), this,
                                items.get(i).getCarousel().getItems().getTagPrefix() + "carousel$" + items.get(i).getCarousel().getItems().getCarouselKey() + "$" + i + "$homepage", i);
                    } else {
                        ResultPageApi.getInstance().sendGetCarouselB(items.get(i).getCarousel().getItems().getUrl(), this,
                                items.get(i).getCarousel().getItems().getTagPrefix() + "carousel$" + items.get(i).getCarousel().getItems().getCarouselKey() + "$" + i + "$homepage", i);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBanner(BannerData banner) {
        this.feedState = banner;
    }

    @Override
    public void onSuccess() {
    }

    /**
     * Failures leave the carousel in viewTypeSingle, so loadCarousels does not retry it.
     */
    @Override
    public void onResponseFailure(String tag) {
    }

    @Override
    public void onFailure2() {
    }

    static class CarouselViewHolder2 extends RecyclerView.ViewHolder {
        public RecyclerView nestedRecycler;
        private RelativeLayout headerLayout;
        private ImageView headerImage;
        private View divider;
        private View spacer;
        public RecyclerView gridRecycler, listRecycler;
        private LinearLayout dotsLayout;
        private ViewPager pager;
        private LinearLayout footerLayout;
        private View viewMoreView;
        private CardView cardView;
        private ImageView imageView;
        private RelativeLayout panelTwo;
        private TextView titleText, subtitleTextView;
        private RelativeLayout panelThree;
        // The views that onBindViewHolder binds for the category block.
        View carouselTitleLayout, topCategoryTitle, allCategoriesView, hotkeyView, ribbonSection,
                similarCategoryView, categorySection, moreView, footerView, headerBanner;
        ViewPager categoryPager;
        LinearLayout menuContainer;
        RecyclerView ribbonView;
        ImageView bannerImage;
        TextView bannerTitle, browseAllCount;

        public CarouselViewHolder2(View itemView) {
            super(itemView);
            nestedRecycler = itemView.findViewById(R.id.end_divider2);
            RelativeLayout layout = itemView.findViewById(2131365139);
            RelativeLayout layout1 = itemView.findViewById(2131366937);
            RelativeLayout layout2 = itemView.findViewById(2131365075);
            RelativeLayout layout3 = itemView.findViewById(R.id.radio);
            RelativeLayout layout4 = itemView.findViewById(2131364499);
            RelativeLayout layout5 = itemView.findViewById(2131364817);
            headerLayout = itemView.findViewById(R.id.explore_more);
            headerImage = itemView.findViewById(2131367630);
            itemView.findViewById(2131367598);
            divider = itemView.findViewById(2131362757);
            spacer = itemView.findViewById(2131367599);
            gridRecycler = itemView.findViewById(2131366190);
            listRecycler = itemView.findViewById(2131364373);
            dotsLayout = itemView.findViewById(2131364372);
            pager = itemView.findViewById(2131362139);
            footerLayout = itemView.findViewById(2131363263);
            viewMoreView = itemView.findViewById(2131367644);
            cardView = itemView.findViewById(R.id.node34image);
            imageView = itemView.findViewById(2131365822);
            panelTwo = itemView.findViewById(2131365823);
            titleText = itemView.findViewById(2131365826);
            subtitleTextView = itemView.findViewById(2131365824);
            panelThree = itemView.findViewById(2131365825);
            carouselTitleLayout = itemView.findViewById(R.id.carouselTitleLayout);
            categoryPager = itemView.findViewById(R.id.categoryPager);
            menuContainer = itemView.findViewById(R.id.menuContainer);
            topCategoryTitle = itemView.findViewById(R.id.topCategoryTitle);
            allCategoriesView = itemView.findViewById(R.id.allCategoriesView);
            hotkeyView = itemView.findViewById(R.id.hotkeyView);
            ribbonView = itemView.findViewById(R.id.ribbonView);
            ribbonSection = itemView.findViewById(R.id.ribbonSection);
            similarCategoryView = itemView.findViewById(R.id.similarCategoryView);
            categorySection = itemView.findViewById(R.id.categorySection);
            moreView = itemView.findViewById(R.id.moreView);
            bannerImage = itemView.findViewById(R.id.bannerImage);
            bannerTitle = itemView.findViewById(R.id.bannerTitle);
            browseAllCount = itemView.findViewById(R.id.browseAllCount);
            footerView = itemView.findViewById(R.id.footerView);
            headerBanner = itemView.findViewById(R.id.headerBanner);
        }
    }
}
