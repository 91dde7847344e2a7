package com.velrevan.search.tabsearch.feed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.ImageLoadCallback;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.SocialReply;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.cricket.Match;
import com.velrevan.search.social.events.ActivityResult;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.GeneralTabModel;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Timer;

import lib.json.core.JsonMapper;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialFeedFragment extends Fragment implements ResponseCallback, PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, SocialCallback, ImageLoadCallback, SocialPlayerListener, TabSelectionListener {

    public static int HIDE_REASON_POST=1, HIDE_REASON_PROFILE=2;
    public static String FAVOURITE_TAB="favourite";
    public static long FEED_FIRST_ID = 1, DISLIKE_VALUE =2;

    private View rootView;
    private Container recyclerView;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;
    private RelativeLayout noDataLayout;
    private TextView messageView;
    private SwipeRefreshLayout swipeRefresh;

    private String addInterestTag = "addinterestlist", addVideoTag = "addvideolist";
    Timer refreshTimer;
    PopupWindow popupWindow;
    private boolean adapterReady=false, appliedSearchResults=false, cacheLoaded =false, canAutoScroll =true;
    private int pageNumber =1;
    private Dialog loadingDialog;
    private int visibleItemCount, totalItemCount, pastVisibleItems;
    int retryCount = 0, lastPlayedPosition = -1;
    private CenterLayoutManager layoutManager;
    private int screenWidth;
    private FeedAdapter adapter;
    private FeedDataSource dataSource;
    private String countryCode, cTopic ="", searchQuery="";
    private boolean autoRefresh = true;
    private long lastRefreshMillis=0, lastLoadTime;
    public int page = 1;
    String beforeAge = "";
    String lastCursor = "", lastCursorKey = "";
    boolean loading = false;
    protected Runnable pendingRunnable;
    private Match cricketData;
    final Handler handler = new Handler();
    public JSONObject liveMatchData;
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    public String reportPostTag= "reportpost", deletePostKey= "deletepost", hidePostTag= "hidepost",
            unhidePostTag= "unhidepost", unfollowTag= "unfollowpersonfeedrow", followTag= "followpersonfeedrowfollow";
    public FeedItem pendingLoginPost =null;
    JsonMapper jsonMapper = new JsonMapper();
    public int currentMode =0, currentPage =1, stateAdded =2, pendingVideoState =0,
            requestedVideoState=1, stateRemoved = 2;
    /**
     * Each entry pairs a reaction name with a number, separated by '$'.
     */
    String[] reactionNames = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};
    private String feedVariant = "A";

    private String refreshRequestTag= "socialvideorequesttagrefresh",
            feedRequestTag= "socialvideorequesttag", cacheRequestTag= "socialvideocacherequesttag",
            feedTab = "";
    private GeneralTabModel feedLoader;
    protected final Handler mainHandler = new Handler();
    private HashMap<String, Integer> addVideoCounts = new HashMap<>(), addInterestCounts = new HashMap<>();
    private HashMap<Integer, Integer> indexMap = new HashMap<>();

    private ArrayList<Integer> adPositions = new ArrayList<>();
    public ArrayList<String> adIds = new ArrayList<>();
    ArrayList<CarouselSection> carouselItems = new ArrayList<>();
    private ArrayList<Match> matchList= new ArrayList<>();
    private ArrayList<FeedItem> posts = new ArrayList<>(), pendingItems = new ArrayList<>();
    private LinkedHashMap<String, FeedItem> itemsById= new LinkedHashMap<>();

    private boolean cacheEnabled= true;
    private int sortMode=1;

    private HashMap<Integer, Float> ratioByPosition= new HashMap<>();
    final Rect visibleRect = new Rect();

    private ObservableSource wrapPageObservable(String s, FeedItem feedItem, int i) throws Exception {
        return Observable.just(updateLikeState(s, feedItem, i));
    }

    private boolean isBottomEdgeOnScreen(int screenHeight) {
        // The bottom edge counts as on screen only strictly between 0 and screenHeight.
        return visibleRect.bottom > 0 && visibleRect.bottom < screenHeight;
    }

    private boolean isTopEdgeVisible() {
        return visibleRect.top > 0;
    }

    private boolean isFullyScrolledAway() {
        // Both edges are negative, meaning the view lies wholly above the top of the screen.
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    private ObservableSource loadCachedFeed(String sortOrder, String tabId) throws Exception {
        // The cache key joins sort order, tab id and category id. For example, "1", "foryou" and 7
        // give "SOCIAL_CACHE_DATA_1_foryou_7".
        return Observable.just(SharedPrefs.getStringOrDefault(getActivity(), "SOCIAL_CACHE_DATA_" + sortOrder + "_" + tabId + "_" + dataSource.getCategoryId(), null));
    }

    private void onFeedResponse(final String response) throws Exception {
        try {
            // The handler touches views, so it runs on the UI thread. When the fragment is
            // detached, getActivity() is null, the exception is swallowed and the response is
            // dropped.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleFeedResponse(response);
                }
            });
        } catch (Exception e) {
        }
    }

    private void onFeedError(Throwable throwable) throws Exception {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An error is handled like having no cache, so the feed is fetched from the
                    // network.
                    handleFeedResponse(null);
                }
            });
        } catch (Exception e) {
        }
    }

    // Shows the cached feed when there is one, then requests fresh data
    private void handleFeedResponse(String response) {
        setupRefresh();
        // The "foryou" tab loads through loadFeed, and every other tab through loadSocialVideos.
        if (feedTab.equalsIgnoreCase("foryou")) {
            if (cacheEnabled && HomepageHelper.isNotEmptyString(response)) {
                try {
                    JSONObject json = new JSONObject(response);
                    // cacheLoaded becomes true only when a search query was pending. refreshFeed
                    // then starts its cursor search at the second post.
                    if (searchQuery != null && searchQuery.trim().length() > 0) {
                        searchQuery = "";
                        cacheLoaded = true;
                    }
                    parseFeed(json, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Fresh data is fetched only when online. Offline, the cached posts stay on screen
                // and a toast is shown.
                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    // Setting loading first stops a pull-to-refresh from starting a second request
                    // alongside this one.
                    loading = true;
                    loadFeed(pageNumber, true, "getfeedforcache");
                } else
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131887212));
            } else
                loadFeed(pageNumber, false, "getfeed");
        } else if ((cacheEnabled) && response != null && HomepageHelper.isNotEmptyString(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // Other tabs clear cacheLoaded, so refreshFeed takes its cursor from the first
                // post.
                cacheLoaded = false;
                parseFeed(json, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The cache tag lets the response handler tell a reload after the cache from a plain
            // first load.
            loadSocialVideos(feedLoader, pageNumber, false, cacheRequestTag);
        } else
            loadSocialVideos(feedLoader, pageNumber, false, feedRequestTag);
    }

    private void fetchTimelines(LinkedHashMap<String, FeedItem> timelineItems) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_city"));
        params.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        // The stored udid is looked up per country code.
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", countryCode), ""));
        StringBuilder docBuilder = new StringBuilder();
        StringBuilder nidBuilder = new StringBuilder();
        StringBuilder productBuilder = new StringBuilder();

        for (String cachePrefix : timelineItems.keySet()) {
            FeedItem item = timelineItems.get(cachePrefix);
            // The type must be numeric. Otherwise NumberFormatException leaves this method and no
            // request is sent.
            Integer type = Integer.parseInt(item.getType());
            String testing = "Testing TimeLine type : " + type;
            // Type 2 goes to productid, 1 to nid and 0 to docid. Items of any other type are
            // ignored.
            if (type.equals(2))
                productBuilder.append(item.getNcatId() + ",");
            else if (type.equals(1))
                nidBuilder.append(item.getNcatId() + ",");
            else if (type.equals(0))
                docBuilder.append(item.getDocId() + ",");
        }
        // Each list ends with a trailing comma, which is cut off below. For example, doc ids 12
        // and 34 give "12,34," and then "12,34".
        String tempDoc = docBuilder.toString().trim();
        String tempNid = nidBuilder.toString().trim();
        String tempProduct = productBuilder.toString().trim();
        if (!tempDoc.equalsIgnoreCase(""))
            tempDoc = tempDoc.substring(0, tempDoc.length() - 1);

        if (!tempNid.equalsIgnoreCase(""))
            tempNid = tempNid.substring(0, tempNid.length() - 1);
        if (!tempProduct.equalsIgnoreCase(""))
            tempProduct = tempProduct.substring(0, tempProduct.length() - 1);

        params.put("docid", tempDoc);
        params.put("nid", tempNid);
        params.put("productid", tempProduct);
        // The request is sent only when at least one id was collected.
        if (docBuilder.toString().equals("") && nidBuilder.toString().equals("") && productBuilder.toString().equals(""))
            return;
        else
            ResultPageApi.getInstance().sendGetWithParams("https://timeline.example/01march2019/timeline.php?", params, this, "getTimeline", -1);
    }

    // Replaces selected posts whose sort order matches one of the given ids with the parsed items
    private void updateVideoSizes(JSONObject response, String uids) {
        try {
            FeedItem item2;
            // The card width is the screen width minus 40 dp converted to pixels. For example,
            // 1080 px at density 3 gives 1080 - 120 = 960 px.
            int maxWidth = (int) (screenWidth - (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40));
            // A missing or empty feed array leaves posts unchanged.
            if (response == null || response.optJSONArray("feed") == null || response.optJSONArray("feed").length() <= 0)
                return;
            String[] stringArray = uids.split(",");
            JSONArray feedArray = response.optJSONArray("feed");
            for (int i = 0; i < feedArray.length(); i++) {
                try {
                    JSONArray restArray = feedArray.optJSONObject(i).optJSONArray("data");
                    // Entries without data are skipped, but their index still consumes the
                    // matching id in uids.
                    if (restArray == null || restArray.length() <= 0) continue;
                    JSONObject restObject = restArray.optJSONObject(0);
                    if (restObject == null) continue;
                    JsonMapper gson = new JsonMapper();
                    item2 = gson.fromJson(restObject.toString(), FeedItem.class);
                    HomepageHelper.populateResultExtras(item2, restObject, gson);
                    adIds.add(item2.getOwner().getUid());
                    item2.setExpanded(false);
                    item2.setLocked(false);
                    item2.setSponsored(false);
                    item2.setWidth(maxWidth);
                    try {
                        if ((item2.getPageData() != null)
                                && ((item2.getPageData().getSourceType() != null) && (item2.getPageData().getType() != null))
                                && (item2.getPageData().getType().equalsIgnoreCase("video") && item2.getPageData().getSourceType().toLowerCase(Locale.getDefault()).equals("youtube"))) {
                            // A 16:9 ratio is about 1.778, so a 960 px width gives a height of
                            // 540. YouTube videos always use this ratio.
                            float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                            item2.setHeight((int) (maxWidth / ratio));
                        } else if (item2.getPageData() != null && item2.getPageData().getAspectRatio() != null &&
                                (item2.getPageData().getAspectRatio().trim().length() > 0 && item2.getPageData().getAspectRatio().contains(":"))) {
                            // An aspect ratio such as "4:3" gives 4 / 3 ≈ 1.333, so a 960 px width
                            // becomes a height of 720.
                            String aR[] = item2.getPageData().getAspectRatio().split(":");
                            float ratio = Float.parseFloat(aR[0]) / Float.parseFloat(aR[1]);
                            item2.setHeight((int) (maxWidth / ratio));
                        } else {
                            float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                            item2.setHeight((int) (maxWidth / ratio));
                        }
                    } catch (Exception e) {
                        // A ratio that fails to parse, or a value like "4:" with no second part,
                        // falls back to a square card.
                        item2.setHeight(maxWidth);
                    }
                    for (int j = 0; j < posts.size(); j++) {
                        // The id is picked by the feed entry's index, so the i-th feed entry can
                        // only replace a post whose sort order equals the i-th id in uids. A
                        // non-numeric id, or fewer ids than entries, throws here and ends the
                        // loop.
                        if (posts.get(j).isSelected() && posts.get(j).getSortOrder() == Integer.parseInt(stringArray[i])) {
                            item2.setSelected(posts.get(j).isSelected());
                            item2.setSortOrder(posts.get(j).getSortOrder());
                            // Only the first matching selected post is replaced. It keeps its
                            // selection and sort order.
                            posts.set(j, item2);
                            if (adapter != null) {
                                layoutManager.findFirstVisibleItemPosition();
                                layoutManager.findLastVisibleItemPosition();
                                // The adapter row for posts index j is j + 1.
                                adapter.notifyItemChanged(j+1);
                                adapter.notifyItemRangeChanged(j+1, adapter.getItemCount());
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any failure on one entry stops the whole loop, so later entries are not
                    // applied, even valid ones.
                    break;
                }
            }
        } catch (Exception e) {}
    }

    private void showRetryView() {
        try {
            // Before the adapter exists, the full-screen error view with a retry tap is shown.
            // Afterwards only the last row is refreshed, with the header flag turned off.
            if (!adapterReady) {
                recyclerView.setVisibility(android.view.View.GONE);
                errorLayout.setVisibility(android.view.View.VISIBLE);
                noDataLayout.setVisibility(android.view.View.VISIBLE);
                shimmerLayout.setVisibility(android.view.View.GONE);
                messageView.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(android.view.View view) {
                        // A retry tap does nothing while offline, and the error view stays.
                        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                            errorLayout.setVisibility(android.view.View.GONE);
                            noDataLayout.setVisibility(android.view.View.GONE);
                            shimmerLayout.setVisibility(android.view.View.VISIBLE);
                            shimmerLayout.o();
                            if (feedTab.equalsIgnoreCase("foryou"))
                                loadFeed(pageNumber, false, "getfeed");
                            else
                                loadSocialVideos(feedLoader, pageNumber, false, feedRequestTag);
                        }
                    }
                });
            } else if (adapter != null) {
                adapter.setShowHeader(false);
                adapter.notifyItemChanged(adapter.getItemCount()-1);
            }
        } catch (Exception e) {
        }
    }

    private void stopRefreshing() {
        // Clearing loading lets the next refresh or page load start.
        loading = false;
        swipeRefresh.setRefreshing(false);
    }

    // When the cache was loaded, the first post is skipped while looking for the cursor
    private void refreshFeed() {
        if (!cacheLoaded) {
            // No refresh starts while another load is in flight or when there are no posts.
            if (!loading && posts.size() > 0) {
                beforeAge = "";
                lastCursorKey = "";
                lastCursor = "";
                // The cursor comes from the first post that has an owner.
                for (int i = 0; i < posts.size(); i++) {
                    if (posts.get(i).getOwner() != null) {
                        lastCursorKey = posts.get(i).getOwner().getCursorKey();
                        lastCursor = String.valueOf(posts.get(i).getOwner().getCursorValue());
                        break;
                    }
                }
                // Both cursor parts must be non-blank. Otherwise the spinner stops and loading is
                // cleared.
                if (lastCursorKey.trim().length() > 0 && lastCursor.trim().length() > 0) {
                    swipeRefresh.setRefreshing(true);
                    loading = true;
                    if (feedTab != null && feedTab.equalsIgnoreCase("foryou"))
                        loadFeed(page++, true, "getfeedrefresh");
                    else
                        loadSocialVideos(feedLoader, page++, true, refreshRequestTag);
                } else
                    stopRefreshing();
            } else
                stopRefreshing();
        } else {
            // At least two posts are needed, since the first one is skipped.
            if (!loading && posts.size() > 1) {
                beforeAge = "";
                lastCursorKey = "";
                lastCursor = "";
                for (int i = 1; i < posts.size(); i++) {
                    if (posts.get(i).getOwner() != null) {
                        lastCursorKey = posts.get(i).getOwner().getCursorKey();
                        lastCursor = String.valueOf(posts.get(i).getOwner().getCursorValue());
                        break;
                    }
                }
                if (lastCursorKey.trim().length() > 0 && lastCursor.trim().length() > 0) {
                    swipeRefresh.setRefreshing(true);
                    loading = true;
                    if (feedTab != null && feedTab.equalsIgnoreCase("foryou")) {
                        loadFeed(page++, true, "getfeedrefresh");
                    } else {
                        loadSocialVideos(feedLoader, page++, true, refreshRequestTag);
                    }
                } else {
                    stopRefreshing();
                }
            } else {
                stopRefreshing();
            }
        }
    }

    /**
     * This works like refreshFeed but never shows the spinner. When there is nothing to refresh,
     * it still calls stopRefreshing, which hides the spinner and clears loading.
     */
    private void refreshFeedSilently() {
        if (!cacheLoaded) {
            if (!loading && posts.size() > 0) {
                beforeAge = "";
                lastCursorKey = "";
                lastCursor = "";
                for (int i = 0; i < posts.size(); i++) {
                    if (posts.get(i).getOwner() != null) {
                        lastCursorKey = posts.get(i).getOwner().getCursorKey();
                        lastCursor = String.valueOf(posts.get(i).getOwner().getCursorValue());
                        break;
                    }
                }
                if (lastCursorKey.trim().length() > 0 && lastCursor.trim().length() > 0) {
                    loading = true;
                    if (feedTab != null && feedTab.equalsIgnoreCase("foryou")) {
                        loadFeed(page++, true, "getfeedrefresh");
                    } else {
                        loadSocialVideos(feedLoader, page++, true, refreshRequestTag);
                    }
                } else {
                    stopRefreshing();
                }
            } else {
                stopRefreshing();
            }
        } else {
            if (!loading && posts.size() > 1) {
                beforeAge = "";
                lastCursorKey = "";
                lastCursor = "";
                for (int i = 1; i < posts.size(); i++) {
                    if (posts.get(i).getOwner() != null) {
                        lastCursorKey = posts.get(i).getOwner().getCursorKey();
                        lastCursor = String.valueOf(posts.get(i).getOwner().getCursorValue());
                        break;
                    }
                }
                if (lastCursorKey.trim().length() > 0 && lastCursor.trim().length() > 0) {
                    loading = true;
                    if (feedTab != null && feedTab.equalsIgnoreCase("foryou")) {
                        loadFeed(page++, true, "getfeedrefresh");
                    } else {
                        loadSocialVideos(feedLoader, page++, true, refreshRequestTag);
                    }
                } else {
                    stopRefreshing();
                }
            } else {
                stopRefreshing();
            }
        }
    }

    private void broadcastSocialAction(int actionType, int secondaryId, FeedItem feedItem) {
        Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
        intent.putExtra(SocialUtils.ELEMENT_UPDATE_ACTION,true);
        // An action type of 0 is sent as the header view type, and any other value is passed
        // through unchanged.
        if(actionType == 0)
            intent.putExtra(SocialUtils.ELEMENT_TYPE_ACTION, SocialUtils.VIEW_TYPE_HEADER);
        else
            intent.putExtra(SocialUtils.ELEMENT_TYPE_ACTION, actionType);
        intent.putExtra("isfrmcomment", true);
        // A negative secondaryId means no shared reply. Otherwise the reply at that index supplies
        // sharerevid, and if the lookup fails only sharePos is sent.
        if(secondaryId >= 0) {
            intent.putExtra("sharePos", secondaryId);
            try {
                intent.putExtra("sharerevid", String.valueOf(((SocialReply) feedItem.getShareInfo().getReplies().get(secondaryId)).getInternalRevId()));
            } catch(Exception e){}
        }
        // The list is reused, so it is cleared first and the broadcast carries only this item.
        pendingItems.clear();
        pendingItems.add(feedItem);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", pendingItems);
        VectorApp.getInstance().sendBroadcast(intent);
        try {
            // The event carries the same item, type and intent as the broadcast, so listeners of
            // either path see the same update.
            if(actionType == 0)
                EventBus.getDefault().n(new ActivityResult(feedItem, SocialUtils.VIEW_TYPE_HEADER, intent));
            else
                EventBus.getDefault().n(new ActivityResult(feedItem, actionType, intent));
        } catch(Exception e) {}
    }

    private void shareFeedLink(JSONObject response) {
        // A share needs results.data with share_text and share_url. A missing key gives an empty
        // string from optString.
        if (response != null && response.length() > 0) {
            JSONObject results = response.optJSONObject("results");
            JSONObject resultObject = results != null ? results.optJSONObject("data") : null;
            if (resultObject != null && resultObject.length() > 0) {
                String text = resultObject.optString("share_text");
                String url = resultObject.optString("share_url");
                try {
                    SocialCardBinder.getInstance().shareWithAppList(getActivity(), url, text, "", "3", null, false);
                } catch (Exception e) {
                }
            }
        }
    }

}
