package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.HomeListener;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSync;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.justdialcarousel.CarouselItem;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.SharedEntry;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen activity. It hosts the feed (adapter row 0 is a header, so feed entry i sits at
 * adapter row i + 1), the category and tab lists, and the landing fragments stacked over them. It
 * receives callbacks from the network, social and player layers.
 */
public class HomeActivity extends BaseActivity implements ContactSyncCallback, ResponseCallback, SelectionCallback, SocialPlayerListener, SocialCallback, PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, Refreshable, SocialCallback2, BusActionListener, NavigationListener, FlightsCallback, BaseDataObjectListener,
        HomeListener, HomeItemCallback {

    public static String favouriteKey = "favourite";
    /**
     * Rank values read by reloadItem: 1 takes the revid from the share owner on SHARE items, and 2
     * from the item's own owner.
     */
    public static int defaultTab = 1;
    public static int itemTypeOther = 2;
    public static String socialTabName = "SOCIAL";
    public static String fragmentKey = "frmfragment";

    // State fields
    private CardView topCard;
    /**
     * Self-reposting progress check set up by onVideoReady. Removing it from mainHandler is the
     * only way to stop it.
     */
    protected Runnable pendingRunnable;
    private CardView bottomCard;
    private RecyclerView resultsRecycler;
    private RecyclerView bottomList;
    private TextView emptyMessageView;
    private HeaderListAdapter cardAdapter;
    private Activity hostActivity;
    private RecyclerView.OnScrollListener scrollListener;
    private float scrollOffset;
    private int retryCount2;
    public RelativeLayout rootLayout2;
    private Container feedContainer;
    private HomeFeedAdapter feedAdapter2;
    private CenterLayoutManager layoutManager;
    private RelativeLayout rootLayout;
    private View.OnTouchListener touchListener;
    private Dialog progressDialog;
    private boolean landingShown = false;
    private boolean cityChanged2 = false;
    private String cityName = "";
    private String areaName = "";
    private ArrayList bannerItems = new ArrayList<>();
    private ArrayList<HomeCard> feedItems;
    /**
     * Time of the last accepted location tap, from SystemClock.elapsedRealtime, used for the 2000
     * ms debounce in checkLocationPermission.
     */
    private long lastClickTime;
    private ArrayList<HomeSection3> allTabs;
    private String cityName2;
    private boolean referralChecked;
    protected final Handler mainHandler;
    private Random random;
    com.google.android.play.core.install.b appUpdateManager2;
    private boolean hintPaused;
    private boolean isPaused;
    ArrayList<CarouselItem> carouselItems;
    boolean footerLoaded2;
    int activeTabIndex;
    private int currentTab;
    private HashMap<Integer, Float> itemHeights;
    int currentPlayingIndex;
    private boolean autoScrollEnabled;
    private HashMap<String, Integer> inboxCountMap;
    public FeedItem pendingShareItem;
    public String categoryId;
    public String cacheKeyPrefix;
    public String reviewTag;
    private String currentCategory;
    /**
     * Each landing fragment's footerIndex, in the order they were opened.
     */
    private ArrayList<Integer> backStackIds;
    /**
     * Grows by one for every landing fragment, so each back stack entry gets its own name, e.g.
     * "LandingFragment0", then "LandingFragment1".
     */
    private int footerIndex;

    /**
     * Sends the referral validation request at most once per instance, and only with a stored
     * referral id, a user number and the safetyNet flag (default true). If any of these is
     * missing, or the check already ran, the install referrer is handled instead. Being offline
     * does neither.
     */
    public void checkReferral() {
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, "").trim().length() > 0 && HomepageHelper.hasUserNumber() && !referralChecked && SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), SharedPrefs.safetyNetVerifyKey, true)) {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()) && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, "").trim().length() > 0 && HomepageHelper.hasUserNumber() && !referralChecked && SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), SharedPrefs.safetyNetVerifyKey, true)) {
                // Set before the request goes out, so a second call cannot send it again while the
                // first is pending.
                referralChecked = true;
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("type", "refer");
                params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                params.put("fname", SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_name" , ""));
                params.put("resend", "0");
                params.put("country", SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_running_country" ,"in"));
                params.put("refid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(),SharedPrefs.referralIdKey , ""));
                params.put("case", "valid");

                // The shortcode is sent only when it is non-blank after trimming.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(),SharedPrefs.referralShortcodeIdKey , "").trim().length() > 0 && HomepageHelper.hasUserNumber()) {
                    params.put("shortcode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(),SharedPrefs.referralShortcodeIdKey , "").trim());
                }
                ResultPageApi.getInstance().fetchTabsData(params, HomeActivity.this, "referralvalidation");
            }
        } else {
            handleInstallReferrer();
        }
    }

    @Override
    public void onItemChanged(FeedItem item, int position, boolean b, int itemSize) {
        try {
                if (b && itemSize >= 0) {
                    DialogHelper.showRatingDialog(HomeActivity.this, this, position, item, false, HomepageHelper.toTitleCase(((SharedEntry) item.getShareInfo().getEntries().get(itemSize)).getName()), b, itemSize, null,false,getIntent().getBooleanExtra("profile",false));
                } else {
                    if (item.getOwner().getKind() != null && item.getOwner().getKind().trim().length() > 0 && item.getOwner().getKind().trim().equals("SHARE")) {
                        DialogHelper.showRatingDialog(HomeActivity.this, this, position, item, false, HomepageHelper.toTitleCase(item.getShareInfo().getOwner().getName()), b, itemSize, null, false,getIntent().getBooleanExtra("profile",false));
                    } else {
                        DialogHelper.showRatingDialog(HomeActivity.this, this, position, item, false, HomepageHelper.toTitleCase(item.getOwner().getName()), b, itemSize, null, false,getIntent().getBooleanExtra("profile",false));
                    }
                }
        } catch (Exception e) {

        }
    }

    /**
     * Stops the 200 ms playback polling loop started in onVideoReady.
     */
    public void stopPolling() {
        try {
            if (mainHandler != null && pendingRunnable != null) {
                mainHandler.removeCallbacks(pendingRunnable);
            }
        } catch (Exception e) {
        }
    }

    /**
     * position indexes feedItems, not the adapter. The same three-way choice as onItemChanged
     * picks which person id, name and subject are read.
     */
    public void handleItemClick(int position, boolean b, int itemSize) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = feedItems.get(position).getLocation();
            String id;
            String name;
            boolean isPromo;
            String ownerId;
            if (b && itemSize >= 0) {
                id = ((SharedEntry) item.getShareInfo().getEntries().get(itemSize)).getMobile();
                name = ((SharedEntry) item.getShareInfo().getEntries().get(itemSize)).getName();
                ownerId = ((SharedEntry) item.getShareInfo().getEntries().get(itemSize)).getBlocked();
                isPromo = false;
            } else {
                if (item.getOwner().getKind() != null && item.getOwner().getKind().trim().length() > 0 && item.getOwner().getKind().trim().equals("SHARE")) {
                    id = item.getShareInfo().getOwner().getMobile();
                    name = item.getShareInfo().getOwner().getName();
                    ownerId = item.getShareInfo().getOwner().getSubjectText();
                    isPromo = item.getShareInfo().getOwner().getKind() != null && item.getShareInfo().getOwner().getKind().equals("PROMO");
                } else {
                    id = item.getOwner().getMobile();
                    name = item.getOwner().getName();
                    ownerId = item.getOwner().getSubjectText();
                    isPromo = item.getOwner().getKind() != null && item.getOwner().getKind().equals("PROMO");
                }
            }
            // A match with currentCategory applies the "B" update and logs the click. Any other
            // value only changes control visibility.
            if (ownerId.equals(currentCategory)) {
                applyItemUpdate(id, "B");
                Analytics.getInstance(HomeActivity.this).trackItemClick(HomeActivity.this, id, cacheKeyPrefix + "$" + id + "$" + name, position, isPromo);
            } else {
                setControlsVisible(position, b, itemSize);
            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.connectivity_no_internet));
        }
    }

    /**
     * Clears the sponsored flag and redraws from the matching adapter row onward (feed index + 1),
     * then reports the reload. Ranks other than 1 or 2 report an empty owner id. The rank is reset
     * to 0 in every case.
     */
    public void reloadItem(int position) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            FeedItem item = feedItems.get(position).getLocation();
            item.setSponsored(false);
            feedAdapter2.notifyItemChanged(position + 1);
            feedAdapter2.notifyItemRangeChanged(position + 1,feedAdapter2.getItemCount());
            String ownerId = "";
            if (item.getRank() == defaultTab) {
                if (item.getOwner().getKind() != null && item.getOwner().getKind().trim().length() > 0 && item.getOwner().getKind().trim().equals("SHARE")) {
                    ownerId = String.valueOf(item.getShareInfo().getOwner().getRevId());
                } else {
                    ownerId = String.valueOf(item.getOwner().getRevId());
                }
            } else if (item.getRank() == itemTypeOther) {
                ownerId = String.valueOf(item.getOwner().getRevId());
            }
            // Runs after the owner id is read, because the rank decides which owner is used.
            item.setRank(0);
            Analytics.getInstance(HomeActivity.this).trackReload(HomeActivity.this, ownerId, categoryId, position);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.connectivity_no_internet));
        }
    }

    /**
     * An empty allTabs throws here. The catch only prints it, and resultsRecycler is then not
     * scrolled.
     */
    public void scrollListsToTop() {
        try {
            if (bottomList.getAdapter() != null) {
                bottomList.scrollToPosition(0);
            }
            if (cardAdapter != null) {
                cardAdapter.selectItem(allTabs.get(0).getName());
                cardAdapter.notifyDataSetChanged();
            }
            if (resultsRecycler.getAdapter() != null) {
                resultsRecycler.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the new city and area, refreshes the header row, then rebuilds the footer. A stored
     * footer is shown first if it belongs to the current user city (saved user city checked before
     * detected city), and the network load still runs after it.
     */
    public void applyCity(String cityName, String areaName) {
        this.cityChanged2 = true;
        this.cityName = cityName;
        this.areaName = areaName;

        feedAdapter2.updateData(cityName, areaName, feedItems, bannerItems);
        feedAdapter2.notifyItemChanged(0);
        try {
            // The category list is given the location and the home data is reloaded only while the
            // running country is "in". loadHomeData also runs once more at the end of the method.
            if (bottomList != null && bottomList.getAdapter() != null &&
                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")) {
                CategoryListAdapter2 adapter = (CategoryListAdapter2) bottomList.getAdapter();
                adapter.setLocation(cityName, areaName);
                loadHomeData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String cachedCity = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "footerelement_user_city", "");
            String detectedCity = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"footerelement_detected_city","");
            if (cachedCity != null && cachedCity.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_city",""))
                    &&  SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"footerelement","").trim().length() > 0) {
                try {
                    JSONObject obj = new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"footerelement",""));
                    showFooterResults(obj);
                    loadHomePage();
                    loadFooterElements();
                } catch (Exception e) {
                    loadFooterElements();
                }
            } else if (detectedCity != null && detectedCity.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_city",""))
                    &&  SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"footerelementdetected","").trim().length() > 0) {
                try {
                    JSONObject detObj = new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"footerelementdetected",""));
                    showFooterResults(detObj);
                    loadHomePage();
                    loadFooterElements();
                } catch (Exception e) {
                    loadFooterElements();
                }
            } else {
                try {
                    loadFooterElements();
                    // Guarded by footerLoaded2, so the update check and the tabs notify request
                    // run once per instance, however often the city changes.
                    if (!footerLoaded2) {
                        checkForAppUpdate();
                        footerLoaded2 = true;
                        try {
                            LinkedHashMap<String, String> requestMap = new LinkedHashMap<>();
                            if (HomepageHelper.hasGyroscope(this)) {
                                requestMap.put("ar", "2");
                            }
                            // "owner" is sent only if ownerInfoDocID parses as a non-empty JSON
                            // array. Text that is not valid JSON throws, and the catch then skips
                            // both fetchTabsNotify and refreshSuggestions.
                            boolean hasOwner = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"ownerInfoDocID","") != null && SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"ownerInfoDocID","").length() > 0 && new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"ownerInfoDocID","")).length() > 0;
                            if (hasOwner) {
                                requestMap.put("owner", "1");
                            }
                            ResultPageApi.getInstance().fetchTabsNotify(requestMap, HomeActivity.this);
                            refreshSuggestions();
                        } catch (Exception e) {
                        }
                    }
                    moreTabLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
            loadHomeData();
        } catch (Exception e) {

        }
    }

    @Override
    public void refresh() {
        VectorApp.getInstance().initializeApp();
    }

    /**
     * Success and error are both ignored. The empty error consumer stops RxJava from passing the
     * failure on as an undeliverable error.
     */
    public void subscribeDeferred(String name, FeedItem item, int position) {
        try {
            buildDeferredSocial(name, item, position).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            }, onError -> {
            });
        } catch (Exception e) {
        }
    }

    /**
     * Same state and header refresh as applyCity, but no footer or home data reload. A null
     * adapter is skipped.
     */
    public void updateCity(String cityName, String areaName) {
        try {
            this.cityChanged2 = true;
            this.cityName = cityName;
            this.areaName = areaName;
            HomeFeedAdapter homeFeedAdapter = feedAdapter2;
            if (homeFeedAdapter != null) {
                homeFeedAdapter.updateData(cityName, areaName, feedItems, bannerItems);
                feedAdapter2.notifyItemChanged(0);
            }
        } catch (Exception e) {

        }
    }

    // Reports the caption once at least 10 seconds of the video have been played.
    protected void checkPlaybackProgress(String itemType, FeedItem item, PlayerView socialPostView) {
        try {
            if (socialPostView != null && socialPostView.getPlayer() != null && socialPostView != null) {
                long position = socialPostView.getPlayer().getCurrentPosition();
                // Only positions strictly between 0 and the duration count, so a stopped or
                // finished player is not reported.
                if (position > 0 && position < socialPostView.getPlayer().getDuration() && socialPostView.getPlayer().getDuration() >= 0) {
                    Math.round(position / 1000f);
                    // toSeconds truncates: 9,999 ms gives 9 and does not report, 10,000 ms gives
                    // 10 and does. Because this runs on each 200 ms tick, onCaptionLoaded is
                    // called on every tick past that point until polling stops.
                    if (TimeUnit.MILLISECONDS.toSeconds(socialPostView.getPlayer().getCurrentPosition()) >= 10) {
                        onCaptionLoaded(itemType, item);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Runs only on the first launch after login (intent flag). autoScrollEnabled limits it to one
     * request. The number is sent with the country code in front, "91" by default.
     */
    public void handleLoginExtra() {
        if (getIntent() != null && getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false) && !autoScrollEnabled) {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                autoScrollEnabled = true;
                ResultPageApi.getInstance().fetchSpeechPost(HomeActivity.this, SharedPrefs.getString2(VectorApp.getInstance(), "access_key"), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_country_code_jadoo", "91") + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""), "https://tempo.service.example/tempo/index.php", LoginActivity.tempoCallForVersionCheck, this);
            }
        }
    }

    @Override
    public void onShareRequest(FeedItem item, View view) {
        // A user without a stored number is sent to login first. The item is kept in
        // pendingShareItem and the result comes back with request code 997.
        if (!HomepageHelper.hasUserNumber()) {
            pendingShareItem = item;
            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "fromSocialShare");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(intent, 997);
        } else {
            String id;
            if (item.getOwner().getKind() != null && item.getOwner().getKind().trim().length() > 0 && item.getOwner().getKind().trim().equals("SHARE")) {
                id = String.valueOf(item.getShareInfo().getOwner().getRevId());
            } else {
                id = String.valueOf(item.getOwner().getRevId());
            }
            shareFeedItem(String.valueOf(item.getOwner().getRevId()), item, view);
        }
    }

    @Override
    public void onItemRemoved(FeedItem item, int position) {
        // itemSize -1 marks the whole item rather than one shared entry, and the flag after null
        // is true, which other callers pass as false.
        DialogHelper.showRatingDialog(HomeActivity.this, this, position, item, false, HomepageHelper.toTitleCase(item.getOwner().getName()), false, -1, null, true,getIntent().getBooleanExtra("profile",false));
    }

    /**
     * defer calls buildSocialObservable only on subscription, so under subscribeDeferred it is
     * built on the io scheduler, not the calling thread.
     */
    public Observable<Boolean> buildDeferredSocial(String name, FeedItem item, int position) {
        return Observable.defer(() -> {
            return buildSocialObservable(name, item, position);
        });
    }

    @Override
    public void onVideoReady(boolean ready, String name, FeedItem item, PlayerView dialogCommentPostView) {
        try {
            // The runnable reposts itself after each check, giving a 200 ms loop until
            // removeCallbacks is called with it.
            if (ready) {
                // Re-checks the playback progress every 200 ms until stopped.
                pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        checkPlaybackProgress(name, item, dialogCommentPostView);

                        mainHandler.postDelayed(this, 200);

                    }
                };
                mainHandler.postDelayed(pendingRunnable, 200);
            } else {
                // A false ready stops the loop started by an earlier true.
                if (mainHandler != null && pendingRunnable != null) {
                    mainHandler.removeCallbacks(pendingRunnable);
                }
            }
        } catch (Exception e) {
        }

    }

    public void unregisterListeners() {
        try {
            Analytics.getInstance(HomeActivity.this).removeListener(this);
            Analytics.getInstance(HomeActivity.this).removeCallback(this);
            FeedActionHandler.getInstance().fetchVideoNotifCount(this);
        } catch (Exception e) {
        }
    }

    /**
     * Always passes "fav" = true and the hot key data, even if null. The stacked fragment hides
     * both cards, pauses the playing video and hides the floating bar.
     */
    public void openLandingFragment(boolean javaOrKotlin, String from, String cityName2, String areaName, HomeItem2 hotKeyData) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new HomeTabsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lang", "en");
        bundle.putString("country", from);
        bundle.putString("CITY", cityName2);
        bundle.putString("AREA", areaName);
        bundle.putSerializable("hotkeydata", hotKeyData);
        bundle.putBoolean("fav", true);
        fragment.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_out_down, R.anim.slide_in_down);
        // The tag and back stack name carry footerIndex, so each landing fragment can be found and
        // popped by its own name.
        fragmentTransaction.replace(R.id.home_dummy_layout, fragment, "LandingFragment"+footerIndex).addToBackStack("LandingFragment"+footerIndex);
        fragmentTransaction.commit();
        findViewById(R.id.home_dummy_layout).setVisibility(View.VISIBLE);
        backStackIds.add(footerIndex);
        footerIndex++;
        landingShown = true;
        hintPaused = true;
        topCard.setVisibility(View.GONE);
        bottomCard.setVisibility(View.GONE);
        pauseVideoAt(currentPlayingIndex);
        updateFloatingBar(false);
    }

    /**
     * A value of 0.0 stores false under SOCIAL_VIDEO_VOLUME_MUTE and any other value stores true.
     * The value is also kept per adapter position in itemHeights.
     */
    @Override
    public void onVolumeChanged(float height, int position) {
        if (height == 0.0f) {
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
        } else {
            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
        }
        itemHeights.put(position, height);
    }

    /**
     * The local list changes before the server is told. A shared entry (b with itemSize >= 0) is
     * removed from its item, so the row is only redrawn. Otherwise the whole item is removed at
     * adapter row position + 1.
     */
    public void deleteItem(int position, boolean b, int itemSize) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            String id = "";
            String subId = "";
            if (b && itemSize >= 0) {
                id = String.valueOf(((SharedEntry) feedItems.get(position).getLocation().getShareInfo().getEntries().get(itemSize)).getInternalRevId());
                subId = String.valueOf(((SharedEntry) feedItems.get(position).getLocation().getShareInfo().getEntries().get(itemSize)).getSharedRevId());
                feedItems.get(position).getLocation().getShareInfo().getEntries().remove(itemSize);
                feedAdapter2.notifyItemChanged(position + 1);
                feedAdapter2.notifyItemRangeChanged(position + 1, feedAdapter2.getItemCount());
            } else {
                if (feedItems.get(position).getLocation().getOwner().getKind() != null && feedItems.get(position).getLocation().getOwner().getKind().trim().length() > 0 && feedItems.get(position).getLocation().getOwner().getKind().trim().equals("SHARE")) {
                    id = String.valueOf(feedItems.get(position).getLocation().getShareInfo().getOwner().getRevId());
                    feedItems.remove(position);
                    feedAdapter2.notifyItemRemoved(position + 1);
                    feedAdapter2.notifyItemRangeChanged(position + 1, feedAdapter2.getItemCount());
                } else {
                    id = String.valueOf(feedItems.get(position).getLocation().getOwner().getRevId());
                    feedItems.remove(position);
                    feedAdapter2.notifyItemRemoved(position + 1);
                    feedAdapter2.notifyItemRangeChanged(position + 1,feedAdapter2.getItemCount());
                }
            }
            // When the first item is removed, the feed scrolls back to the top.
            if (position == 0) {
                feedContainer.smoothScrollToPosition(0);
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")), ""));
            params.put("isdcode", HomepageHelper.getCountryDialCode(HomeActivity.this, SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
            params.put("revid", id);
            // shared_id and case=share are sent only when one shared entry was removed, not a
            // whole item.
            if (subId.trim().length() > 0) {
                params.put("shared_id", subId);
                params.put("case", "share");
            }
            // The response carries reviewTag and the feed position.
            ResultPageApi.getInstance().fetchSimpleData(HomepageHelper.createSecondaryService(), params, HomeActivity.this, reviewTag, position);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.connectivity_no_internet));
        }

    }

    /**
     * Same as openLandingFragment, except the hot key data is added only when non-null and "fav"
     * is not set.
     */
    public void openLandingFragmentOptional(boolean b, String from, String cityName2, String areaName, HomeItem2 homeItem) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new HomeTabsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lang", "en");
        bundle.putString("country", from);
        bundle.putString("CITY", cityName2);
        bundle.putString("AREA", areaName);
        if (homeItem != null) {
            bundle.putSerializable("hotkeydata", homeItem);
        }
        fragment.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_out_down, R.anim.slide_in_down);
        fragmentTransaction.replace(R.id.home_dummy_layout, fragment, "LandingFragment"+footerIndex).addToBackStack("LandingFragment"+footerIndex);
        fragmentTransaction.commit();
        findViewById(R.id.home_dummy_layout).setVisibility(View.VISIBLE);
        backStackIds.add(footerIndex);
        footerIndex++;
        landingShown = true;
        hintPaused = true;
        topCard.setVisibility(View.GONE);
        bottomCard.setVisibility(View.GONE);
        pauseVideoAt(currentPlayingIndex);
        updateFloatingBar(false);
    }

    @Override
    public void onSurfaceSizeChanged(int position, Point screenshots) {
        showShareMenuPopup(position, screenshots);
    }

    public void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns how much of the video view is visible for the feed entry at pos (adapter row pos +
     * 1), but only for type 3 video items that are on screen. Any other case, or an exception,
     * gives 0.
     */
    @Override
    public int getPositionFor(int pos) {
        try {
            int itemType = -1;
            itemType = getFeedItemType(pos + 1);

            View view = layoutManager.findViewByPosition(pos + 1);
            if (view != null && itemType == 3) {

                if (isVideoItem(pos + 1)) {
                    View commonView = view.findViewById(R.id.common_video_view);
                    int percent = getVisiblePercent(commonView);
                    return percent;
                } else {
                    return 0;
                }
            } else {
                return 0;

            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Shows both tab layouts and lets a tap on the badge retry the UDID request. A tap while
     * offline does nothing.
     */
    @Override
    public void onUdidFailure(String udidText, String code) {
        offersTabLayout.setVisibility(View.VISIBLE);
        cartTabLayout.setVisibility(View.VISIBLE);
        badgeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConnectivityChecker.getInstance().isConnected(HomeActivity.this)) {
                    offersTabLayout.setVisibility(View.GONE);
                    ContactSync.getInstance(HomeActivity.this).fetchUdid(udidText, HomepageHelper.getCountryDialCode(HomeActivity.this, udidText), "GET_UDID_ONLY_REQUESTTAG", HomeActivity.this);
                }
            }
        });
    }

    public void checkLocationPermission() {
        // Taps within 2000 ms of the last accepted one are ignored. elapsedRealtime is not
        // affected by wall clock changes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (AndroidMPermissionSupport.hasPermission(hostActivity, "android.permission.ACCESS_FINE_LOCATION")) {
            openMapActivity();
        } else {
            // The permission result returns with request code 7777.
            AndroidMPermissionSupport.requestFineLocationPermission(hostActivity, 7777);
        }
    }

}
