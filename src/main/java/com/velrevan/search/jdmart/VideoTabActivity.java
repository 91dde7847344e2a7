/*
 * Shows a vertically paging list of product videos, seeded either by a ResultPageModel passed in
 * the intent extra "data" or by "pid"/"cid" extras, and asks JdMartApiManager for pages tagged
 * "morevideo". Replies come back through onResponseSuccess, which reads display flags and
 * transaction buttons from the first page and hands every body to parseVideoResults. That method
 * turns the column/row JSON into ResultPageModel items, appends them to videoList and videoMap,
 * and creates or notifies the ProductListAdapter that renders videoList. The activity is also the
 * adapter's ResultPageView and VideoPlayerCallback, shares playingPosition with the view holders,
 * and uses it in the scroll listener and in onBackPressed to leave fullscreen playback. A Handler
 * loop keeps the progress bar in step with the fullscreen player, and sharing requests a
 * server-built share payload that is cached on shareItem.
 */
package com.velrevan.search.jdmart;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.Assertions;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.VideoPlayerCallback;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.adapters.ProductListAdapter;
import com.velrevan.search.jdmart.bestdeal.VideoProductViewHolder;
import com.velrevan.search.jdmart.model.BuyOnline;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.ActionButton;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.SearchParam;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.PageMeta;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.social.Container;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance acts as the screen, as the adapter's page view and player callback, and as the
 * listener for JdMartApiManager replies, so the fields below are shared by the network callbacks,
 * the scroll listener, the progress loop and the click handlers.
 */
public class VideoTabActivity extends AppCompatActivity
        implements VideoPlayerCallback, ResponseListener {

    /**
     * The list of video items. Whether its adapter is still null decides if parseVideoResults
     * builds a new ProductListAdapter or only notifies the existing one.
     */
    private Container recyclerContainer;
    /**
     * Filled by updateProgress: max is the summed duration, secondary progress the buffered
     * position and progress the play position, all in milliseconds cast to int.
     */
    private ProgressBar videoProgressBar;
    /**
     * Built at most once, by ensureAdapter or parseVideoResults, over videoList itself. Later
     * items added to that list reach the screen only through the notify calls in
     * parseVideoResults.
     */
    private ProductListAdapter videoAdapter;
    /**
     * Fullscreen player. onBackPressed takes its Player and hands it back to the view holder at
     * playingPosition, and onPause stops it only while this view is visible.
     */
    private PlayerView playerView;
    /**
     * Its visibility is the sign onBackPressed uses to tell that the activity-level fullscreen
     * player is open.
     */
    private RelativeLayout playerContainer;
    private RelativeLayout noDataLayout;
    private LinearLayoutManager layoutManager;

    /**
     * The three counters are refreshed from the RecyclerView and its layout manager on every
     * onScrolled callback.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisiblePosition;
    /**
     * Set true in onPause and false in onResume, and reported to callers through
     * isPlaybackBlocked().
     */
    private boolean isPaused = false;
    /**
     * Backing list of the adapter. An intent launch puts its item first, then parsed rows follow
     * in response order.
     */
    private ArrayList<ResultPageData> videoList = new ArrayList<>();
    /**
     * Keyed by item title, which parseVideoResults fills with the docid. A repeated docid replaces
     * the map entry but still adds a second entry to videoList.
     */
    private LinkedHashMap<String, ResultPageModel> videoMap = new LinkedHashMap<>();
    private AppCompatImageView closeButton, backButton;
    /**
     * loadMoreVideos sends pageNumber as page, pgno and pageno, and pageSize as limit.
     */
    private int pageNumber = 1, pageSize = 10;
    /**
     * intentItem comes from the "data" extra. shareItem is the item the share button and the share
     * reply work on; both paths read it inside try blocks.
     */
    private ResultPageModel intentItem, shareItem;
    /**
     * Becomes true only after a page with a non-empty results array has been fully parsed. Until
     * then top-level flags and buttons are read from each reply, and showRetryIfEmpty may show the
     * retry layout.
     */
    private boolean dataLoaded = false;
    private RelativeLayout retryLayout;
    private ProgressBar loadingProgress;
    private AppCompatImageView fullscreenToggle, shareButton;
    /**
     * Filled from the first reply's data object under newbddesign, calltext and bdtextdata. The
     * defaults "0", "" and "" remain when a key is absent. They are exposed through getBestPriceFlag,
     * getCallButtonText, getBestPriceButtonText and getSource.
     */
    private String bdDesignFlag = "0", callText = "", bdTextData = "";
    private TextView retryButton;
    /**
     * Taken from the intent item when it carries buttons, otherwise filled from the first reply's
     * TxnButtons, and returned by getButtons.
     */
    private ArrayList<TxtButtonData> txnButtons = new ArrayList<>();
    /**
     * Tag passed with the share request. onResponseSuccess matches it case-insensitively to pick
     * the share branch.
     */
    public static String shareUrlRequestCode = "share_url_requestcode";

    public ArrayList<Integer> adwordPositions = new ArrayList<>();

    /**
     * The adapter's ResultPageView: this screen gives it no search context (empty bodies, and null, 0
     * or an empty string from the getters). It is a separate object because an activity can't
     * declare ResultPageView's String getTitle() and getUserId() beside Context's own.
     */
    private final ResultPageView pageView = new ResultPageView() {
        @Override
        public void setSearchQuery(String searchQuery) {

        }

        @Override
        public String getUserId() {
            return null;
        }

        @Override
        public String getCheckIn() {
            return null;
        }

        @Override
        public String getSessionId() {
            return null;
        }

        @Override
        public String getBdTextLn() {
            return null;
        }

        @Override
        public String getDealId() {
            return null;
        }

        @Override
        public JSONObject getRequestParams() {
            return null;
        }

        @Override
        public int getPageNumber() {
            return 0;
        }

        /**
         * Returns the newbddesign value read from the first reply ("0" until then).
         */
        @Override
        public String getBestPriceFlag() {
            return bdDesignFlag;
        }

        /** The category that loadMoreVideos sends as catids. */
        @Override
        public String getCategoryId() {
            return categoryId;
        }

        /**
         * Returns the calltext value from the first reply, or "" before it arrives or when it is
         * absent.
         */
        @Override
        public String getCallButtonText() {
            return callText;
        }

        /**
         * Same value as getSource: the bdtextdata string from the first reply.
         */
        @Override
        public String getBestPriceButtonText() {
            return bdTextData;
        }

        @Override
        public ArrayList<ThemeColors> getSponsoredItems() {
            return null;
        }

        @Override
        public BaseClass getBaseActivity() {
            return null;
        }

        @Override
        public String getCheckOut() {
            return null;
        }

        @Override
        public String getCountryCode() {
            return null;
        }

        @Override
        public String getSearchKeyword() {
            return null;
        }

        @Override
        public String getSortOrder() {
            return null;
        }

        @Override
        public String getSubCategory() {
            return null;
        }

        @Override
        public DealForm getHeaderInfo() {
            return null;
        }

        @Override
        public String getSource() {
            return bdTextData;
        }

        @Override
        public String getAbdFlag() {
            return "";
        }

        /**
         * Returns the field itself rather than a copy, so callers see buttons added later by
         * onResponseSuccess, and any change they make is visible here too.
         */
        @Override
        public ArrayList<TxtButtonData> getButtons() {
            return txnButtons;
        }

        @Override
        public void setSelectedTab(int position) {

        }

        @Override
        public void refreshList() {

        }

        @Override
        public String getHint() {
            return null;
        }

        @Override
        public List<String> getHighlightedDocIds() {
            return null;
        }

        @Override
        public String getTrackingId() {
            return null;
        }

        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public void resetResults() {

        }

        @Override
        public void updateFavourite(Boolean isFav, String hotelId) {

        }

        @Override
        public void startActivityWithExtras(Intent activity, Bundle data) {

        }

        @Override
        public void retry() {
        }

        @Override
        public void removeResultItem(ResultPageModel item) {

        }

        @Override
        public void bindItem(ResultPageModel item) {

        }

        @Override
        public void openItemDetail(ResultPageModel item, Activity mActivity) {

        }

        @Override
        public String getVersion() {
            return null;
        }
        @Override
        public String getNationalCatId() {
            return null;
        }

        @Override
        public String getCategoryName() {
            return null;
        }

        @Override
        public String getHighlightLabel() {
            return null;
        }

        @Override
        public String getHighlightBgColor() {
            return null;
        }

        @Override
        public String getHighlightTextColor() {
            return null;
        }

        @Override
        public String getMapBannerUrl() {
            return null;
        }

        @Override
        public int getResultType() {
            return 0;
        }

        @Override
        public int getLayoutMode() {
            return 0;
        }

        @Override
        public void showProgress() {
            loadingProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideProgress() {
            loadingProgress.setVisibility(View.GONE);
        }
    };

    /**
     * The members below fulfil VideoPlayerCallback. Empty bodies do nothing.
     */
    @Override
    public void playVideoAt(int position) {

    }

    /**
     * The only place in this class that moves playingPosition off -1. The scroll listener and
     * onBackPressed look up a view holder with this value, so it must be an adapter position.
     */
    @Override
    public void onPlaybackStarted(int position) {
        playingPosition = position;
    }

    @Override
    public void onItemClicked() {

    }

    /**
     * Builds base + optional pathPrefix + "/" + cleaned slug + "/pid-" + getCityDisplayName +
     * "?docid=" + getTitle, then sends it with case=insert, the stored user name and wap=1 to
     * fetchDecodedUrl. For example, prefix "shoes" and slug "Red, Shoes/X" give base + "shoes/Red
     * ShoesX/pid-…". The reply is routed by shareUrlRequestCode to onResponseSuccess.
     */
    public void shareVideo(ResultPageModel item) {
        try {
            LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();

            String shareUrl = HomepageUtils.bluetoothAddress;
            // The prefix and its trailing slash are added only when the prefix is non-blank after
            // trimming. Otherwise the slug follows the base directly.
            if (item.getPathPrefix() != null && item.getPathPrefix().trim().length() > 0) {
                if (item.getPathPrefix() != null) {
                    shareUrl = shareUrl + item.getPathPrefix() + "/";
                }
            }

            try {
                // With a null slug, the replace calls below throw and the inner catch swallows it,
                // and the concatenation then appends the text null.
                String slug = item.getSlug();
                if (slug != null && slug.contains("&")) {
                    slug = slug.replace("&", "U+0026");
                }

                try {
                    // Commas and both kinds of slash are stripped so that the slug stays a single
                    // path segment.
                    slug = slug.replace("&", "");
                    slug = slug.replace(",", "");
                    slug = slug.replace("/", "");
                    slug = slug.replace("\\", "");
                } catch (Exception e) {
                }

                shareUrl = shareUrl + slug;
            } catch (Exception e) {
            }

            // getCityDisplayName is the same value onCreate sends as pid, and getTitle holds the
            // docid that parseVideoResults stored.
            String shareVideoShortURl = shareUrl + "/pid-" + item.getCityDisplayName();
            shareVideoShortURl = shareVideoShortURl + "?docid=" + item.getTitle();

            paramMap.put("case", "insert");
            paramMap.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            paramMap.put("wap", "1");
            // Uri.encode escapes the slashes, '?' and '=' so the whole link travels as one
            // parameter value.
            paramMap.put("url", Uri.encode(shareVideoShortURl));

            JdMartApiManager.getInstance().fetchDecodedUrl(ApiUtils.getAPIJSONService(),
                    paramMap, shareUrlRequestCode, VideoTabActivity.this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only when nothing is listed and no page has been parsed, and only for launches from
     * pid/cid extras. An intent launch already has one item in videoList, so the size check fails
     * there anyway.
     */
    private void showRetryIfEmpty() {
        try {
            if (videoList.size() == 0 && !dataLoaded) {
                if (isFromIntentIds) {
                    retryLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.VISIBLE);

                    // Re-registered on each call; setOnClickListener replaces the earlier
                    // listener, so handlers do not pile up. A click while offline does nothing and
                    // the retry layout stays.
                    retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtils.getInstance().isConnected(VideoTabActivity.this)) {
                                loadingProgress.setVisibility(View.VISIBLE);
                                retryLayout.setVisibility(View.GONE);
                                loadMoreVideos();
                            }
                        }
                    });

                }

            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject, String strTag, LinkedHashMap<String, String> errorMap) {
        // Matches the tag loadMoreVideos passes to fetchVideos, compared case-insensitively.
        if ("morevideo".equalsIgnoreCase(strTag)) {

            // The spinner and retry layout are hidden for every reply with this tag, even one with
            // a null body.
            loadingProgress.setVisibility(View.GONE);
            try {
                retryLayout.setVisibility(View.GONE);
            } catch (Exception e) {

            }

            if (jsonObject != null) {
                // Page-level flags and buttons are read only until a page has been parsed, so
                // later pages cannot change them.
                if (!dataLoaded) {
                    try {
                        // If the reply has no data object, these chained calls throw and the catch
                        // keeps the defaults.
                        JdMartUtils.log("Ritesh here txn button " + jsonObject.optJSONObject("data").optJSONArray("TxnButtons") +
                                " " + jsonObject.optJSONObject("data").optString("bdtextdata", "") );
                        bdDesignFlag = jsonObject.optJSONObject("data").optString("newbddesign", "0");
                        callText = jsonObject.optJSONObject("data").optString("calltext", "");
                        bdTextData = jsonObject.optJSONObject("data").optString("bdtextdata", "");
                    } catch (Exception e) {

                    }
                    try {
                        if (jsonObject.optJSONObject("data") != null &&
                                jsonObject.optJSONObject("data").optJSONArray("TxnButtons") != null
                                && jsonObject.optJSONObject("data").optJSONArray("TxnButtons").length() > 0) {
                            JSONArray TxnButtons = jsonObject.optJSONObject("data").optJSONArray("TxnButtons");
                            // Buttons taken from the intent item take precedence; the server list
                            // is used only while the list is still empty. Each object's text goes
                            // through formParams.fromJson and the result is appended as returned.
                            if (txnButtons.size() == 0) {
                                for (int i =0; i < TxnButtons.length(); ++i) {
                                    JSONObject jsonObject1 = TxnButtons.optJSONObject(i);
                                    TxtButtonData data = VectorApp.getInstance().formParams.fromJson(jsonObject1.toString(), TxtButtonData.class);
                                    txnButtons.add(data);
                                }
                            }
                        }

                    } catch (Exception e) {
                    }
                }

                // Runs for every non-null body, the first one included, after the one-time flag
                // reading above.
                parseVideoResults(jsonObject);
            }
        } else if (shareUrlRequestCode.equalsIgnoreCase(strTag)) {
            // The reply text is cached on shareItem so the share button can reuse it through
            // getShareJson without a new request. If the body is null, toString throws here and is
            // swallowed, and shareDetail is still called with it.
            try {
                shareItem.setShareJson(jsonObject.toString());
            } catch (Exception e) {

            }
            DeepLinkRouter.getInstance().shareDetail(jsonObject, VideoTabActivity.this);
        }
    }

    /**
     * Runs for every failing tag, share requests included, and hides the spinner before possibly
     * showing the retry layout.
     */
    @Override
    public void onResponseFailure(String strTag) {

        try {
            loadingProgress.setVisibility(View.GONE);
            showRetryIfEmpty();
        } catch (Exception ex) {

        }
    }

    /**
     * These three helpers read visibleRect, so they are only meaningful right after
     * getVisiblePercent has filled it with getLocalVisibleRect. This one is true when the visible
     * rectangle ends strictly inside the view's height.
     */
    private boolean isBottomAboveHeight(int height) {
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }

    /**
     * True when the visible rectangle starts below the view's own top edge, so the first rows of
     * the view are clipped.
     */
    private boolean isTopVisible() {
        return visibleRect.top > 0;
    }

    /**
     * True only when both edges of the rectangle are negative.
     */
    private boolean isFullyHidden() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * Returns an integer percentage of the view's height that is on screen, checking the
     * clipped-top case first. Example with height 400: top 100 gives (400-100)*100/400 = 75; top 0
     * and bottom 150 gives 15000/400 = 37 after truncation. A null view returns 0, and a division
     * by a zero height is caught and also yields 0.
     */
    public int getVisiblePercent(View v) {
        if (v != null) {
            try {
                v.getLocalVisibleRect(visibleRect);
                int height = v.getHeight();

                if (isTopVisible()) {
                    // if top part of view is visible

                    return ((height - visibleRect.top) * 100 / height);
                } else if (isBottomAboveHeight(height)) {
                    // if bottom part of view is visible

                    return (visibleRect.bottom * 100 / height);
                } else if (isFullyHidden()) {
                    // view is totally invisible

                    return 0;
                } else {
                    // view is fully visible

                    return 100;
                }
            } catch (Exception e) {

            }
        }

        return 0;
    }

    /**
     * The results come in column form: results.columns lists the field names and each row in
     * results.data is an array aligned with it. Every field is read at colList.indexOf(name); a
     * missing column gives -1, and opt with index -1 returns null, so optString falls back to ""
     * or the given default and optInt to 0.
     */
    private void parseVideoResults(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.optJSONObject("data") != null) {
                JSONArray columns;
                JSONArray rows;
                String searchId;
                JSONObject adwordPos;

                JSONObject data;

                data = jsonObject.optJSONObject("data");
                // Requires results to be an object holding a non-empty data array. An array-valued
                // or empty results leaves the list, the adapter and dataLoaded unchanged.
                if (data != null && data.has("results") && data.get("results") instanceof JSONObject && data.optJSONObject("results") != null &&
                        data.optJSONObject("results").optJSONArray("data") != null && data.optJSONObject("results").optJSONArray("data").length() > 0) {
                    // If columns is absent, the loop below throws and the outer catch drops the
                    // whole page.
                    columns = data.optJSONObject("results").optJSONArray("columns");
                    rows = data.optJSONObject("results").optJSONArray("data");
                    searchId = data.optString("search_id");
                    JdMartUtils.log("searchId=>" + searchId);
                    ArrayList<String> colList = new ArrayList<>();

                    for (int i = 0; i < columns.length(); ++i) {
                        colList.add(columns.optString(i));
                    }

                    // Keys of adword_pos whose value is a string are parsed as ints and sorted.
                    // For example {"7":"a","2":"b","5":1} gives [2, 7]. A non-numeric key throws
                    // and ends the scan, keeping the positions read so far.
                    ArrayList<Integer> adList = new ArrayList<>();
                    try {
                        adwordPos = data.optJSONObject("adword_pos");
                        Iterator keys = adwordPos.keys();
                        while (keys.hasNext()) {
                            Object key = keys.next();
                            if (adwordPos.get((String) key) instanceof String) {
                                adList.add(Integer.parseInt(key.toString()));
                            }
                        }
                        Collections.sort(adList);
                    } catch (Exception ex) {

                    }

                    // listSize counts the rows actually added and is used for the notify range.
                    // docIdStr joins docids with commas; when the last row is the one skipped, the
                    // string ends with a comma, as in "a,b,".
                    int listSize = 0;
                    String docIdStr = "";

                    for (int i = 0; i < rows.length(); ++i) {
                        try {

                            JSONArray values = rows.optJSONArray(i);
                            ResultPageData item = new ResultPageData();
                            // Rows with a blank or missing docid are skipped entirely: they are
                            // not counted, mapped or listed.
                            if (values.optString(colList.indexOf("docid"), "").trim().length() <= 0) {
                                continue;
                            }
                            if (i == rows.length() - 1) {
                                docIdStr = docIdStr + values.optString(colList.indexOf("docid"));
                            } else {
                                docIdStr = docIdStr + values.optString(colList.indexOf("docid")) + ",";
                            }

                            item.setOrigImage(values.optString(colList.indexOf("orig_image"), ""));
                            // The title holds the docid. It becomes the videoMap key and the docid
                            // in the share URL.
                            item.setTitle(values.optString(colList.indexOf("docid")));
                            item.setNcatId(values.optString(colList.indexOf("ncatid")));
                            item.setName(values.optString(colList.indexOf("name")));
                            item.setNameLn(values.optString(colList.indexOf("nameln")));
                            item.setSearchPrefix(values.optString(colList.indexOf("distance")));
                            item.setPhone(values.optString(colList.indexOf("NewAddress")));
                            item.setAddress(values.optString(colList.indexOf("NewAddress")));
                            item.setAddressLn(values.optString(colList.indexOf("NewAddressln")));
                            item.setLat(values.optString(colList.indexOf("lat")));
                            item.setLon(values.optString(colList.indexOf("lon")));
                            item.setPaidStatus(values.optString(colList.indexOf("paidStatus")));
                            item.setCompRating(values.optString(colList.indexOf("compRating")));
                            item.setVerified(values.optString(colList.indexOf("verified")));
                            item.setRateThis(values.optString(colList.indexOf("rateThis")));
                            item.setPdg(values.optString(colList.indexOf("pdg")));
                            item.setRelatedCategory(values.optString(colList.indexOf("mappointer")));
                            item.setCallALocation(values.optString(colList.indexOf("callalocation")));
                            item.setIdx(values.optString(colList.indexOf("idx")));
                            // opstring is stored as JSON text only when the cell holds an object;
                            // otherwise the item's value is left as it was.
                            if (values.opt(colList.indexOf("opstring")) != null && values.opt(colList.indexOf("opstring")) instanceof JSONObject
                                    && values.optJSONObject(colList.indexOf("opstring")) != null) {
                                item.setOpString(values.optJSONObject(colList.indexOf("opstring")).toString());
                            }
                            item.setArea(values.optString(colList.indexOf("area")));
                            item.setOpenNow(values.optInt(colList.indexOf("opennow")));
                            item.setType(values.optString(colList.indexOf("type")));
                            item.setVNumber(values.optString(colList.indexOf("VNumber")));
                            item.setTotalReviews(values.optString(colList.indexOf("totalReviews")));
                            item.setVideo(values.optString(colList.indexOf("video")));
                            item.setCity(values.optString(colList.indexOf("city")));
                            item.setThumbnail(values.optString(colList.indexOf("thumbnail")));
                            item.setVThumb(values.optString(colList.indexOf("v_thum")));
                            item.setCanCall(values.optString(colList.indexOf("cancall")));
                            item.setCallText(values.optString(colList.indexOf("callText")));
                            item.setCallALocation(values.optString(colList.indexOf("callalocation")));
                            item.setIdx(values.optString(colList.indexOf("idx")));
                            item.setSearchId(searchId);
                            // Each group has its own try. Groups with an empty catch lose only
                            // their own fields, while groups whose catch continues skip the row
                            // just like the row-level catch.
                            try {
                                item.setSellerCntText(values.optString(colList.indexOf("sellercnttext")));
                                item.setWpUrl(values.optString(colList.indexOf("wpurl")));
                                item.setMoq(values.optString(colList.indexOf("moq")));
                                item.setMoqUnit(values.optString(colList.indexOf("moqunit")));
                            } catch (Exception e) {

                            }
                            try {
                                // buyOnline is converted only when the cell is a JSON object; any
                                // other value leaves the item without one.
                                if (values.opt(colList.indexOf("buyOnline")) != null && values.opt(colList.indexOf("buyOnline")) instanceof JSONObject) {
                                    JSONObject jsonObject1 = values.optJSONObject(colList.indexOf("buyOnline"));
                                    BuyOnline buyOnline = VectorApp.getInstance().formParams.fromJson(jsonObject1.toString(), BuyOnline.class);
                                    item.onBuyOnline(buyOnline);
                                }

                            } catch (Exception e) {

                            }

                            try {
                                // An object linefive is stored in structured form. Anything else,
                                // including "" for a missing column, is kept as raw text.
                                if (values.opt(colList.indexOf("linefive")) != null && values.opt(colList.indexOf("linefive")) instanceof JSONObject) {
                                    JSONObject jsonObject1 = values.optJSONObject(colList.indexOf("linefive"));
                                    LineFiveObject lineFiveObject = VectorApp.getInstance().formParams.fromJson(jsonObject1.toString(), LineFiveObject.class);
                                    item.setLineFiveObject(lineFiveObject);
                                } else {
                                    item.setLineFiveRaw(values.optString(colList.indexOf("linefive")));
                                }
                            } catch (Exception e) {

                            }

                            try {
                                item.setLineFiveColor(values.optString(colList.indexOf("linefivecolor")));
                                item.setNewAdd(values.optString(colList.indexOf("newadd")));
                                item.setPhotoCount(values.optString(colList.indexOf("photocnt")));
                                item.setNewAddColor(values.optString(colList.indexOf("newaddcolor")));
                                item.setPSeparator(values.optString(colList.indexOf("p_separator")));
                                item.setRfqLink(values.optString(colList.indexOf("rfqlink")));
                                item.setCompName(values.optString(colList.indexOf("compName")));
                                item.setPid(values.optString(colList.indexOf("pid")));
                                item.setCompNameAlt(values.optString(colList.indexOf("compName")));
                                item.setAskMobile(values.optString(colList.indexOf("ask_mobile")));
                                item.setPDesc(values.optString(colList.indexOf("pdesc")));
                                item.setPDescText(values.optString(colList.indexOf("pdesc_text")));
                                item.setSpecs(values.optString(colList.indexOf("specs")));
                                item.setSmsEmailLink(values.optString(colList.indexOf("smsemaillink")));
                                item.setCid(values.optString(colList.indexOf("cid")));
                                item.setFollowing(values.optString(colList.indexOf("isFollowing")));

                            } catch (Exception e) {
                                continue;
                            }

                            try {
                                item.setNoPrice(values.optString(colList.indexOf("noprice")));
                            } catch (Exception e) {

                            }

                            try {
                                item.setDisBold(values.optString(colList.indexOf("disbold")));
                                item.setVerticalName(values.optString(colList.indexOf("vertical_name")));
                                item.setPeOffer(values.optString(colList.indexOf("pe_offer")));
                            } catch (Exception e) {
                                continue;
                            }

                            // pharmacy_data comes from the page-level data object, so every row
                            // gets a value built from the same JSON, converted again per row with
                            // a new Gson.
                            if (data != null) {
                                try {
                                    if (data.optJSONObject("pharmacy_data") != null) {
                                        Gson mapper = new Gson();
                                        ActionButton model = mapper.fromJson(data.optJSONObject("pharmacy_data").toString(), ActionButton.class);
                                        item.setPharmacyData(model);
                                    }
                                } catch (Exception e) {

                                }
                            }

                            try {
                                // getVerticalKey is read after all the setters above have run.
                                // Each actionurl entry becomes a SearchParam with button_text as
                                // key and button_url as value, plus options from "val" when that
                                // array is non-empty.
                                if (values.opt(colList.indexOf("vertical")) != null && values.opt(colList.indexOf("vertical")) instanceof JSONObject &&
                                        values.optJSONObject(colList.indexOf("vertical")) != null
                                        && values.optJSONObject(colList.indexOf("vertical")).optJSONObject(item.getVerticalKey()) != null) {
                                    JSONArray actionurl = values.optJSONObject(colList.indexOf("vertical")).optJSONObject(item.getVerticalKey()).optJSONArray("actionurl");
                                    ArrayList<SearchParam> list = new ArrayList<>();
                                    for (int j = 0; j < actionurl.length(); ++j) {
                                        JSONObject jsonObject1 = actionurl.optJSONObject(j);
                                        SearchParam searchParam = new SearchParam();
                                        searchParam.setKey(jsonObject1.optString("button_text", ""));
                                        searchParam.setValue(jsonObject1.optString("button_url", ""));

                                        if (jsonObject1.optJSONArray("val") != null && jsonObject1.optJSONArray("val").length() > 0) {
                                            ArrayList<String> vList = new ArrayList<>();
                                            for (int k =0; k < jsonObject1.optJSONArray("val").length(); ++k) {
                                                vList.add(jsonObject1.optJSONArray("val").optString(k));
                                            }

                                            searchParam.setOptions(vList);
                                        }

                                        list.add(searchParam);
                                    }

                                    item.setActionUrls(list);
                                }

                                // optInt yields 0 for entries that are not numbers, so every
                                // element still produces a list slot.
                                if (values.optJSONArray(colList.indexOf("viewchange")) != null) {
                                    ArrayList<Integer> viewChange = new ArrayList<>();
                                    for (int j =0; j < values.optJSONArray(colList.indexOf("viewchange")).length(); ++j) {
                                        viewChange.add(values.optJSONArray(colList.indexOf("viewchange")).optInt(j));
                                    }
                                    item.setViewChange(viewChange);
                                }

                                if (values.optJSONArray(colList.indexOf("dimages")) != null) {
                                    ArrayList<String> gallery = new ArrayList<>();
                                    for (int j =0; j < values.optJSONArray(colList.indexOf("dimages")).length(); ++j) {
                                        gallery.add(values.optJSONArray(colList.indexOf("dimages")).optString(j));
                                    }
                                    item.setDImages(gallery);
                                }

                                // Null beans are skipped, and the raw array is kept alongside the
                                // parsed list.
                                if (values.optJSONArray(colList.indexOf("vertical_data")) != null) {
                                    try {
                                        Gson mapper = new Gson();

                                        JSONArray verticalArray = values.optJSONArray(colList.indexOf("vertical_data"));
                                        if (verticalArray != null && !verticalArray.toString().isEmpty() &&
                                                verticalArray.length() > 0) {
                                            ArrayList<VerticalDataBean> verticalData = new ArrayList<>();
                                            for (int j = 0; j < verticalArray.length(); ++j) {
                                                JSONObject object = verticalArray.optJSONObject(j);
                                                VerticalDataBean bean = mapper.fromJson(object.toString(), VerticalDataBean.class);
                                                if (bean != null) {
                                                    verticalData.add(bean);
                                                }
                                            }
                                            item.setVerticalData(verticalData);
                                            item.setVerticalDataJson(verticalArray);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                continue;
                            }

                            try {
                                item.setTotJdReviews(values.optString(colList.indexOf("totJdReviews")));

                                // dn, thumbnails and res become lists only when they are non-empty
                                // arrays. Each res string becomes a CatalogueItem image, and tot
                                // defaults to 0.
                                if (values.opt(colList.indexOf("catalogue")) != null && values.opt(colList.indexOf("catalogue")) instanceof JSONObject
                                        && values.optJSONObject(colList.indexOf("catalogue")) != null) {
                                    JSONObject cataogue = values.optJSONObject(colList.indexOf("catalogue"));
                                    CatalogueInfo catalogueInfo = new CatalogueInfo();
                                    if (cataogue.has("dn") && cataogue.get("dn") instanceof JSONArray && cataogue.optJSONArray("dn") != null &&
                                            cataogue.optJSONArray("dn").length() > 0) {
                                        ArrayList<String> dn = new ArrayList<>();
                                        for (int j = 0; j < cataogue.optJSONArray("dn").length(); ++j) {
                                            dn.add(cataogue.optJSONArray("dn").optString(j));
                                        }
                                        catalogueInfo.setDn(dn);
                                    }

                                    if (cataogue.has("thumbnails") && cataogue.get("thumbnails") instanceof JSONArray && cataogue.optJSONArray("thumbnails") != null &&
                                            cataogue.optJSONArray("thumbnails").length() > 0) {
                                        ArrayList<String> thumbnails = new ArrayList<>();
                                        for (int j = 0; j < cataogue.optJSONArray("thumbnails").length(); ++j) {
                                            thumbnails.add(cataogue.optJSONArray("thumbnails").optString(j));
                                        }
                                        catalogueInfo.setThumbnails(thumbnails);
                                    }

                                    if (cataogue.has("res") && cataogue.get("res") instanceof JSONArray && cataogue.optJSONArray("res") != null &&
                                            cataogue.optJSONArray("res").length() > 0) {
                                        ArrayList<CatalogueItem> itemList = new ArrayList<>();
                                        for (int j = 0; j < cataogue.optJSONArray("res").length(); ++j) {
                                            CatalogueItem catalogueItem = new CatalogueItem();
                                            catalogueItem.setImage(cataogue.optJSONArray("res").optString(j));
                                            itemList.add(catalogueItem);
                                        }
                                        catalogueInfo.setItems(itemList);
                                    }

                                    catalogueInfo.setTotal(cataogue.optInt("tot", 0));
                                    item.setCatalogue(catalogueInfo);
                                }

                                // node1/node2 and their font keys map onto the SearchPageModel's
                                // category id, category name, label and hint.
                                if (values.opt(colList.indexOf("attr_data")) != null && values.opt(colList.indexOf("attr_data")) instanceof JSONObject
                                        && values.optJSONObject(colList.indexOf("attr_data")) != null) {
                                    JSONObject attr_data = values.optJSONObject(colList.indexOf("attr_data"));
                                    SearchPageModel model = new SearchPageModel();
                                    model.setCategoryId(attr_data.optString("node1", ""));
                                    model.setCategoryName(attr_data.optString("node2", ""));
                                    model.setLabel(attr_data.optString("node1font", ""));
                                    model.setHint(attr_data.optString("node2font", ""));

                                    // node1color supplies a colour string and an img flag that
                                    // defaults to "0".
                                    if (attr_data.optJSONObject("node1color") != null) {
                                        PageMeta pageMeta = new PageMeta();
                                        pageMeta.setValue(attr_data.optJSONObject("node1color").optString("colour", ""));
                                        pageMeta.notifyUpdate(attr_data.optJSONObject("node1color").optString("img", "0"));
                                        model.setPageMeta(pageMeta);
                                    }

                                    try {
                                        // node3 is read by position: 0 subtitle, 1 icon URL, 2
                                        // header text, 3 footer; later entries are ignored. For
                                        // example ["A","B"] sets only the subtitle and the icon.
                                        JSONArray node3 = attr_data.optJSONArray("node3");
                                        if (node3 != null && node3.length() > 0) {
                                            for (int j = 0; j < node3.length(); ++j) {
                                                if (j == 0) {
                                                    model.setSubtitle(node3.optString(j));
                                                } else if (j == 1) {
                                                    model.setIconUrl(node3.optString(j));
                                                } else if (j == 2) {
                                                    model.setHeaderText(node3.optString(j));
                                                } else if (j == 3) {
                                                    model.setFooter(node3.optString(j));
                                                }
                                            }
                                        }
                                    } catch (Exception e) {

                                    }

                                    item.setAttrData(model);
                                }
                            } catch (Exception e) {
                                continue;
                            }

                            try {
                                // vid_node may be an object or an array whose first object is
                                // used. A given cell can match only one of these two blocks.
                                if (values.optJSONObject(colList.indexOf("vid_node")) != null) {
                                    JSONObject jsonObject1 = values.optJSONObject(colList.indexOf("vid_node"));
                                    if (jsonObject1 != null) {
                                        VideoItem parsedobj = VectorApp.getInstance().formParams.fromJson(jsonObject1.toString(), VideoItem.class);
                                        item.setVidNode(parsedobj);
                                    }
                                }
                            } catch (Exception ex) {

                            }

                            try {
                                if (values.optJSONArray(colList.indexOf("vid_node")) != null) {
                                    JSONObject jsonObject1 = values.optJSONArray(colList.indexOf("vid_node")).optJSONObject(0);
                                    if (jsonObject1 != null) {
                                        VideoItem parsedobj = VectorApp.getInstance().formParams.fromJson(jsonObject1.toString(), VideoItem.class);
                                        item.setVidNode(parsedobj);
                                    }
                                }
                            } catch (Exception ex) {

                            }

                            try {
                                item.setFavFlag(values.optInt(colList.indexOf("favflag")));
                                item.setPriceRange(values.optString(colList.indexOf("pricerange")));
                                item.setDiscountOffer(values.optString(colList.indexOf("discount_Offer")));
                                item.setJadooPic(values.optString(colList.indexOf("Jadoopic")));

                                // The one-letter keys t, m, l and v of "an" fill the ActionInfo
                                // title, message, label and value.
                                if (values.opt(colList.indexOf("an")) != null && values.opt(colList.indexOf("an")) instanceof JSONObject
                                        && values.optJSONObject(colList.indexOf("an")) != null) {
                                    ActionInfo info = new ActionInfo();
                                    JSONObject actionObj = values.optJSONObject(colList.indexOf("an"));
                                    info.setTitle(actionObj.optString("t", ""));
                                    info.setMessage(actionObj.optString("m", ""));
                                    info.setLabel(actionObj.optString("l", ""));
                                    info.setValue(actionObj.optString("v", ""));
                                    item.setActionInfo(info);
                                }
                            } catch (Exception e) {
                                continue;
                            }

                            try {
                                // When specs is an array, its non-null objects are also converted
                                // into a typed list, which is stored only if it ends up non-empty.
                                // The string form was already saved by setSpecs above.
                                if (values.optJSONArray(colList.indexOf("specs")) != null &&
                                        values.optJSONArray(colList.indexOf("specs")).length() > 0) {
                                    JSONArray specs = values.optJSONArray(colList.indexOf("specs"));
                                    List<ProductResultPageSpecsList> specsLists = new ArrayList<>();

                                    for (int k = 0; k < specs.length(); ++k) {
                                        JSONObject jsonObject1 = specs.optJSONObject(k);
                                        if (jsonObject1 != null) {
                                            ProductResultPageSpecsList productResultPageSpecsList = VectorApp.getInstance().formParams.fromJson(jsonObject1.toString(), ProductResultPageSpecsList.class);
                                            specsLists.add(productResultPageSpecsList);
                                        }
                                    }

                                    if (specsLists.size() > 0) {
                                        item.setSpecsList(specsLists);
                                    }
                                }
                            } catch (Exception e) {

                            }

                            try {
                                // Blank tab names are dropped, and the list is stored only when at
                                // least one remains.
                                if (values.optJSONArray(colList.indexOf("tab_details")) != null &&
                                        values.optJSONArray(colList.indexOf("tab_details")).length() > 0) {
                                    JSONArray newTabs = values.optJSONArray(colList.indexOf("tab_details"));
                                    ArrayList<String> newTabDetails = new ArrayList<>();
                                    for (int k = 0; k < newTabs.length(); ++k) {
                                        String tabDetail = newTabs.getString(k);
                                        if (tabDetail != null && tabDetail.trim().length() > 0) {
                                            newTabDetails.add(tabDetail);
                                        }
                                    }

                                    if (newTabDetails.size() > 0) {
                                        item.setTabDetails(newTabDetails);
                                    }
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            item.setShareDtUrl(values.optString(colList.indexOf("sharedt_url")));

                            // The item is counted, mapped and listed last, so a row that is left
                            // early is never added.
                            listSize = listSize + 1;
                            videoMap.put(item.getTitle(), item);
                            videoList.add(item);
                        } catch (Exception ex) {
                            // a failing row is skipped; the rest of the page is still parsed
                            continue;
                        }
                    }

                    // On an intent launch, ensureAdapter has already set the adapter, so that path
                    // only notifies. A pid/cid launch creates the adapter here on its first
                    // non-empty page.
                    if (recyclerContainer.getAdapter() == null) {
                        videoAdapter = new ProductListAdapter(this, videoList, this, pageView);
                        recyclerContainer.setCacheManager(videoAdapter);
                        recyclerContainer.setAdapter(videoAdapter);
                    } else {
                        if (rows.length() > 0) {
                            videoAdapter.notifyDataSetChanged();
                        } else {
                            videoAdapter.notifyDataSetChanged();
                        }
                    }

                    // Set only when the row loop finishes. A page ended by an exception leaves it
                    // false, so the next reply reads the page-level flags again.
                    dataLoaded = true;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Empty. onCreate calls it on the intent path right after ensureAdapter.
     */
    private void loadInitialData() {

    }

    /**
     * True only when no "data" extra was given. It adds show=1 to requests and enables the retry
     * layout. productId and categoryId are sent as pid and catids.
     */
    private boolean isFromIntentIds = false;
    private String productId = "", categoryId = "";

    /**
     * Listener attached once in onCreate. Every scroll updates the counters and scrollOffset, then
     * checks how much of the playing item is still on screen.
     */
    private void setupScrollListener() {
        recyclerContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Net vertical distance since the listener was attached: scrolling down 300 px and
                // back up 100 px leaves 200.
                scrollOffset = scrollOffset + dy;

                try {
                    // leave fullscreen once the playing item is mostly scrolled out of view
                    if (playingPosition >= 0) {
                        // When the playing item is off screen, findViewByPosition returns null and
                        // the percent is 0, but the holder lookup then usually finds nothing, so
                        // nothing happens. For example 100 of 400 px visible gives 25, below 50,
                        // so the holder's fullscreen is closed.
                        if (getVisiblePercent(layoutManager.findViewByPosition(playingPosition)) < 50) {
                            RecyclerView.ViewHolder viewHolder = recyclerContainer.findViewHolderForAdapterPosition(playingPosition);
                            if (viewHolder instanceof VideoProductViewHolder) {
                                VideoProductViewHolder viewHolder1 = (VideoProductViewHolder) viewHolder;
                                if (viewHolder1.isFullscreen) {
                                    viewHolder1.exitFullscreen();
                                }
                            }
                        }
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    private int scrollOffset = 0;

    /**
     * Builds one page request. The page number goes under three names, and the stored city and
     * area are URL-encoded. Replies arrive in onResponseSuccess or onResponseFailure with the tag
     * "morevideo". A throw here is swallowed, leaving any spinner visible.
     */
    private void loadMoreVideos() {
        try {
            LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
            paramMap.put("searchType", "reco_prod");
            paramMap.put("tab", "2");
            paramMap.put("page", String.valueOf(pageNumber));
            paramMap.put("limit", String.valueOf(pageSize));
            paramMap.put("videocell", "1");
            paramMap.put("des", "1");
            paramMap.put("catids", categoryId);
            paramMap.put("pid", productId);
            paramMap.put("pgno", String.valueOf(pageNumber));
            paramMap.put("pageno", String.valueOf(pageNumber));
            paramMap.put("apiv", "2");

            if (isFromIntentIds) {
                paramMap.put("show", "1");
            }

            paramMap.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")));
            paramMap.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area")));
            JdMartApiManager.getInstance().fetchVideos(paramMap, VideoTabActivity.this, "morevideo");
        } catch (Exception e) {

        }
    }

    /**
     * Computes duration, buffered and current positions in milliseconds from the player's
     * timeline, writes them to videoProgressBar, and reschedules itself through progressRunnable
     * while the player wants to play and its state is neither idle nor 4.
     */
    private void updateProgress() {
        try {
            Player player = playerView.getPlayer();
            long durationMs = 0;
            long currentPositionMs;
            long bufferedPositionMs;

            if (player != null) {
                Timeline timeline = playerView.getPlayer().getCurrentTimeline();
                JdMartUtils.log("Ritesh here timeline timeline" + timeline);
                // total duration of the covered windows, in microseconds
                long secondsEnd = 0;
                long windowStartUs;
                if (!timeline.isEmpty()) {
                    JdMartUtils.log("Ritesh here timeline timeline 123" + timeline);
                    int playedPeriodCount;

                    int totalPeriodCount;
                    int currentWindowIndex = playerView.getPlayer().getCurrentWindowIndex();
                    // Not reversed: the loop covers only the current window, so windowStartUs is 0
                    // and the duration is that window's own. Reversed: windows 0 to count-1 are
                    // summed and windowStartUs is the total before the current one. Example:
                    // windows of 10 s, 20 s and 30 s with current index 1 give a 10 s start and a
                    // 60 s total.
                    if (isReversed) {
                        playedPeriodCount = 0;
                    } else {
                        playedPeriodCount = currentWindowIndex;
                    }
                    if (isReversed) {
                        totalPeriodCount = timeline.getWindowCount() - 1;
                    } else {
                        totalPeriodCount = currentWindowIndex;
                    }

                    JdMartUtils.log("Ritesh here timeline timeline 1234" + currentWindowIndex + " " + playedPeriodCount + totalPeriodCount);

                    windowStartUs = 0;
                    for (int i = playedPeriodCount; i <= totalPeriodCount; ++i) {
                        if (i == currentWindowIndex) {
                            windowStartUs = secondsEnd;
                        }
                        timeline.getWindow(i, currentWindow);
                        // A window whose duration equals this fixed value ends the sum. The state
                        // check throws when isReversed is true, and the catch at the end logs
                        // that.
                        if (currentWindow.durationUs == -9223372036854775807L) {
                            Assertions.checkState(!isReversed);
                            break;
                        }

                        secondsEnd += currentWindow.durationUs;
                    }
                } else {
                    windowStartUs = 0;
                }

                // Microsecond sums become milliseconds. The player's position and buffer are
                // relative to the current window, so the window start is added to both.
                durationMs = C.usToMs(secondsEnd);
                long periodStartMs = C.usToMs(windowStartUs);
                currentPositionMs = playerView.getPlayer().getCurrentPosition() + periodStartMs;
                bufferedPositionMs = periodStartMs + playerView.getPlayer().getBufferedPosition();
            } else {
                bufferedPositionMs = 0;
                currentPositionMs = 0;
            }

            JdMartUtils.log("Ritesh here timeline " + durationMs + " " + bufferedPositionMs + " " + currentPositionMs);

            // Values are cast to int, so a duration above Integer.MAX_VALUE milliseconds, about
            // 24.8 days, would wrap.
            videoProgressBar.setMax((int) durationMs);
            videoProgressBar.setSecondaryProgress((int) bufferedPositionMs);
            videoProgressBar.setProgress((int) currentPositionMs);

            // Any pending callback is removed before a possible repost, so at most one
            // progressRunnable is queued.
            cancelProgressUpdates();
            int state = playerView.getPlayer() == null ? Player.STATE_IDLE : playerView.getPlayer().getPlaybackState();
            if (state != Player.STATE_IDLE && state != 4) {
                long delayMs;
                // Speed-based timing applies only while playWhenReady is true and the state is 3;
                // every other state reschedules after 200 ms.
                if (playerView.getPlayer().getPlayWhenReady() && state == 3) {
                    float playbackSpeed = playerView.getPlayer().getPlaybackParameters().speed;
                    if (playbackSpeed <= 0.1f) {
                        // If the speed is too low, fall back to the default interval.
                        delayMs = 200;
                    } else if (playbackSpeed <= 5.0f) {
                        // At speed 1, the period is 1000 ms and the delay is set to land on the
                        // next whole second: a position of 2350 gives 650 ms, while 2900 gives
                        // 100, which is below 200 and so becomes 1100. At speed 0.5, round(2)
                        // gives a 500 ms period and the delay is doubled. At 2.0, round(0.5) is 1,
                        // so the period is 1000 and the delay is halved.
                        long mediaTimeUpdatePeriodMs = 1000 / Math.max(1, Math.round(1 / playbackSpeed));
                        long mediaTimeDelayMs = mediaTimeUpdatePeriodMs - (currentPositionMs % mediaTimeUpdatePeriodMs);
                        if (mediaTimeDelayMs < (mediaTimeUpdatePeriodMs / 5)) {
                            mediaTimeDelayMs += mediaTimeUpdatePeriodMs;
                        }
                        delayMs = playbackSpeed == 1.0f ? mediaTimeDelayMs : (long) (mediaTimeDelayMs / playbackSpeed);
                    } else {
                        // If the speed is too high, fall back to the default interval.
                        delayMs = 200;
                    }
                } else {
                    delayMs = 200;
                }

                // Reposting happens only while the player wants to play, so a paused player ends
                // the loop until updateProgress runs again.
                if (playerView.getPlayer().getPlayWhenReady()) {
                    progressHandler.postDelayed(progressRunnable, delayMs);
                } else {
                    cancelProgressUpdates();
                }
            }

        } catch (Exception ex) {
            JdMartUtils.log("Ritesh here time exception " + ex.getMessage());
        }
    }

    /**
     * Window object handed to getWindow for each index in the summing loop.
     */
    private Timeline.Window currentWindow = new Timeline.Window();

    /**
     * Removes only progressRunnable from progressHandler. updateProgress calls it before
     * rescheduling, and onBackPressed calls it before returning the player to the list.
     */
    public void cancelProgressUpdates() {
        if (progressHandler != null && progressRunnable != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
    }

    @Override
    public boolean isPlaybackBlocked() {
        return isPaused;
    }

    /**
     * Chooses between summing all windows and summing only the current one in updateProgress.
     */
    private boolean isReversed = false;

    public VideoTabActivity() {
        final Handler progressHandler = new Handler();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, and
     * progressRunnable runs on that thread.
     */
    protected final Handler progressHandler = new Handler();

    /**
     * Each run calls updateProgress, which may post this same runnable again, forming the refresh
     * loop.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * Sends a menu_click event tagged with the b2b_videopage page type. The close button passes
     * "cross" and the share button passes "share".
     */
    public void logMenuClick(String menuName) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", "b2b_videopage");
        bundle.putString("menu_name", menuName);
        bundle.putString("menu_position", "video menu");
        AppLogger2.logMessage("Firebase:: Bundle::" + bundle);
        AnalyticsEvents.trackEvent("menu_click", bundle);
    }

    /**
     * Acts only for request code 100 when the user profile is complete. The VERIFICATIONOBJ extra
     * must be JSON with a redirectlink, which opens in the internal web view; malformed JSON or a
     * missing key is caught and printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String log = "onActivityResultdata===" + this.getClass().getSimpleName() + " " + data;

        if (100 == requestCode && HomepageUtils.isUserProfileComplete()) {
            if (null != data) {
                if (data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").length() > 0) {
                    try {
                        JSONObject Obj = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));

                        HomepageUtils.launchInternalWebview(VideoTabActivity.this, Obj.getString("redirectlink"), "");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * With the fullscreen container open, this stops the progress loop, hands the player back to
     * the holder at playingPosition, hides the fullscreen views and locks portrait. Otherwise it
     * first closes a holder's own fullscreen and consumes the press, and only then lets the
     * activity finish.
     */
    @Override
    public void onBackPressed() {
        if (playerContainer != null && playerContainer.getVisibility() == View.VISIBLE) {
            cancelProgressUpdates();
            playerView.setVisibility(View.VISIBLE);
            // The play state is captured before restorePlayer and reused for onFullscreenClosed,
            // so both receive the state from before the handoff. fullscreenToggle's tag is cast to
            // Integer for restorePlayer.
            boolean isPlaying = playerView.getPlayer().getPlayWhenReady();
            RecyclerView.ViewHolder viewHolder = recyclerContainer.findViewHolderForAdapterPosition(VideoTabActivity.this.playingPosition);
            if (viewHolder instanceof VideoProductViewHolder) {
                ((VideoProductViewHolder) viewHolder).restorePlayer(playerView.getPlayer(), playerView, isPlaying, (Integer) fullscreenToggle.getTag());
            }
            playerView.setVisibility(View.GONE);
            playerContainer.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            // Portrait is forced when leaving the activity-level fullscreen, independent of how
            // the orientation was set when it opened.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (viewHolder instanceof VideoProductViewHolder) {
                ((VideoProductViewHolder) viewHolder).onFullscreenClosed(isPlaying);
            }
        } else {
            try {
                // playingPosition of -1 means nothing is playing, so the holder lookup is skipped
                // and the press goes straight to the default handling.
                if (playingPosition >= 0) {
                    RecyclerView.ViewHolder viewHolder = recyclerContainer.findViewHolderForAdapterPosition(playingPosition);
                    if (viewHolder instanceof VideoProductViewHolder) {
                        if (((VideoProductViewHolder) viewHolder).isFullscreen) {
                            ((VideoProductViewHolder) viewHolder).exitFullscreen();
                            return;
                        }
                    }
                }
            } catch (Exception ex) {

            }

            super.onBackPressed();
        }
    }

    /**
     * Creates the adapter only if none is set, the same way parseVideoResults does, so repeated
     * calls change nothing.
     */
    private void ensureAdapter() {
        if (recyclerContainer.getAdapter() == null) {
            videoAdapter = new ProductListAdapter(this, videoList, this, pageView);
            recyclerContainer.setCacheManager(videoAdapter);
            recyclerContainer.setAdapter(videoAdapter);
        }
    }

    /**
     * -1 means no item is playing. The scroll listener and onBackPressed both check for values of
     * 0 or more before looking up a holder.
     */
    private int playingPosition = -1;

    /**
     * Binds the views, wires the click handlers, seeds the list from the intent or switches to
     * pid/cid mode, then requests the first page and attaches the scroll listener.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_tab);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
            supportActionBar.hide();

        try {
            // Below API 23 these window calls are skipped and the default status bar stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // light, transparent status bar drawn over the layout
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception ex) {

        }

        recyclerContainer = findViewById(R.id.video_product_list);
        videoProgressBar = findViewById(R.id.video_progress);
        fullscreenToggle = findViewById(R.id.exo_fullscreen_icon);
        playerView = findViewById(R.id.video_player_view);
        playerContainer = findViewById(R.id.fullscreen_player_container);
        closeButton = findViewById(R.id.close_btn);
        backButton = findViewById(R.id.back_btn_fullscreen);
        shareButton = findViewById(R.id.share_button);
        loadingProgress = findViewById(R.id.progressBar);
        retryLayout = findViewById(R.id.layout_retry);
        noDataLayout = findViewById(R.id.nodata_layout);
        retryButton = findViewById(R.id.retry);
        // The default vertical LinearLayoutManager with a PagerSnapHelper makes each fling settle
        // on a single item.
        layoutManager = new LinearLayoutManager(this);
        recyclerContainer.setLayoutManager(layoutManager);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerContainer);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logMenuClick("cross");
                onBackPressed();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    logMenuClick("share");
                    shareItem = videoList.get(layoutManager.findFirstVisibleItemPosition());
                    // Uses the share payload cached by an earlier reply when present. A missing or
                    // unparsable payload falls back to shareVideo, which requests a new one.
                    if (shareItem.getShareJson() != null && shareItem.getShareJson().trim().length() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(shareItem.getShareJson());
                            DeepLinkRouter.getInstance().shareDetail(jsonObject, VideoTabActivity.this);
                        } catch (Exception e) {
                            shareVideo(shareItem);
                        }

                    } else {
                        shareVideo(shareItem);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Intent path: the passed item is listed first and shown at once through ensureAdapter,
        // before any network reply. Its city display name and category id become pid and catids
        // for the follow-up request.
        if (getIntent() != null && getIntent().getSerializableExtra("data") != null) {
            intentItem = (ResultPageModel) getIntent().getSerializableExtra("data");
            videoList.add((ResultPageData) getIntent().getSerializableExtra("data"));

            try {
                if (intentItem != null && intentItem.getTxnButtons() != null && intentItem.getTxnButtons().size() > 0) {
                    // Takes the intent item's own list object, so later additions in
                    // onResponseSuccess cannot happen: they run only while the list is empty.
                    this.txnButtons = intentItem.getTxnButtons();
                }
            } catch (Exception e) {

            }

            this.productId = intentItem.getCityDisplayName();
            this.categoryId = intentItem.getCategoryId();

            ensureAdapter();
            loadInitialData();
        } else {
            // Id path: the spinner stays up until the first reply or failure, and isFromIntentIds
            // enables show=1 and the retry layout.
            loadingProgress.setVisibility(View.VISIBLE);
            this.productId = getIntent().getStringExtra("pid");
            this.categoryId = getIntent().getStringExtra("cid");
            this.isFromIntentIds = true;
        }

        // Both launch paths request page pageNumber and then attach the scroll listener.
        loadMoreVideos();
        setupScrollListener();
    }

    /**
     * Scratch rectangle overwritten by every getVisiblePercent call and read by the three helper
     * predicates.
     */
    final Rect visibleRect = new Rect();

    /**
     * isPaused is set before the player is touched. Only the fullscreen player is paused here, and
     * only while its view is visible; players inside list holders are left to their own handling.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            isPaused = true;
            if (playerView.getVisibility() == View.VISIBLE) {
                playerView.getPlayer().setPlayWhenReady(false);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Clears isPaused and registers this activity as the app's foreground activity, swallowing any
     * failure of that call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;

        try {
            VectorApp.getInstance().setForegroundActivity(VideoTabActivity.this);
        } catch (Exception ex) {

        }

    }

    /**
     * Scrolls smoothly to the item after the given position, so 3 scrolls to 4. Any exception is
     * swallowed.
     */
    public void scrollToPosition(int position) {
        try {
            recyclerContainer.smoothScrollToPosition(position + 1);
        } catch (Exception ex) {

        }
    }
}
