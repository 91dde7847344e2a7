package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.velrevan.search.HomeListener;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.arView.ARActivity;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.filters.FilterPageFragment;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.shopfront.homeAndResultController.ProductHomeActivity;
import com.velrevan.search.shopfront.homeAndResultController.ProductResultActivity;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialPost3;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.events.NamePair;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import k.e.a.e.a.a.a;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen activity that serves as the callback target for search, social feed, contacts,
 * flights and navigation events. Feed rows sit one position below their index in feedItems because
 * adapter position 0 is the header.
 */
public class HomeActivity extends BaseActivity implements ContactSyncCallback, ResponseCallback, SelectionCallback, SocialPlayerListener, SocialCallback, PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, Refreshable, SocialCallback2, BusActionListener, NavigationListener, FlightsCallback, BaseDataObjectListener, HomeListener, HomeItemCallback {
    public static int defaultTab = 1;
    public static String socialKey = "SOCIAL";
    public static String fromFragmentKey = "frmfragment";
    private int categoryCount;
    private HomeFeedAdapter feedAdapter2;
    private AppBarLayout appBarLayout;
    private boolean hintPaused;
    private boolean isPaused;
    private Container feedContainer;
    private CenterLayoutManager layoutManager;
    private RelativeLayout footerLayout2;
    private RelativeLayout headerLayout4;
    private ConstraintLayout contentLayout3;
    private boolean isDrawerOpen;
    private Activity hostActivity;
    private FrameLayout bottomContainer;
    k.e.a.e.a.a.b appUpdateManager;
    com.google.android.play.core.install.b appUpdateManager2;
    private View.OnTouchListener touchListener;
    private float scrollOffset;
    private ArrayList<HomeCard> feedItems;
    Timer idleTimer;
    int activeTabIndex;
    private TextView areaText;

    private ConstraintLayout bottomSheet;
    private RelativeLayout errorLayout;
    private RelativeLayout categoryLayout;
    private RelativeLayout overlayLayout;
    public RelativeLayout homeLayout;
    public RelativeLayout rootLayout;
    private View overlayView;
    private View divider;
    private ImageView avatarImage;
    private AppCompatImageView collapseButton;
    ImageView clearButton;
    public ArrayList<Integer> selectedIds;
    private ArrayList<HomeSection3> allTabs;
    private ArrayList<HomeSection3> allSuggestions;
    ArrayList<HomeSection3> allCategories; //has all categories
    private boolean isFiltered;
    private RecyclerView resultsRecycler;
    private JdBottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    private CategoryLoadTask searchTask;
    float collapseThreshold;
    boolean useDefaultHint;
    Timer hintTimer;
    private long lastTimerTick;

    private int retryCount;

    public static String valueKey = "value";

    /**
     * Restores the home layout after search mode. If any view step throws, the method returns
     * early and the hint rotation below is not started.
     */
    private void resetSearchUi() {
        try {
            useDefaultHint = false;
            bottomSheet.setVisibility(View.VISIBLE);
            contentLayout3.setVisibility(View.GONE);
            contentLayout3.setOnTouchListener(null);
            headerLayout4.animate().translationY(0).setDuration(500);
            // The trailing "* 0" makes the target translation 0, so the bar slides back to its
            // resting place.
            bottomBar.animate().translationY((int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density) * 0).setDuration(500);
            feedContainer.animate().alpha(1.0f).setDuration(500);
            errorLayout.animate().alpha(1.0f).setDuration(500);
            setControlsEnabled(1.0f);
            setSearchMode(false);
            ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).setCursorVisible(false);
            ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).getText().clear();
            clearButton.setVisibility(View.GONE);
            ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).setInputType(1);
            isFiltered = false;
            // A cancelled Timer cannot schedule again, and idleTimer is not cleared here, so any
            // later use must create a new Timer.
            if (idleTimer != null) {
                idleTimer.cancel();
                idleTimer.purge();
            }

            ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.textDark));
            ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).setHintTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.text_color_dark));
            collapseButton.setVisibility(View.VISIBLE);
            PrefKeys.setViewBackground(VectorApp.getInstance(), categoryLayout, R.drawable.search_layout_bg);
            divider.setAlpha(0.0f);
            overlayView.setAlpha(1.0f);
            overlayLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //show random hint
        try {
            // HintTimerTask sets hintTimer to null when it stops, because a cancelled Timer throws
            // on schedule. This check then creates a fresh one.
            if (hintTimer == null) {
                hintTimer = new Timer();
            }
            ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).setHint(getRandomSearchHint());
            // The first rotation runs after 5 ms, then every 1000 * 5 = 5000 ms. lastTimerTick
            // keeps the period in seconds, and HintTimerTask resets it to 0 when it stops.
            lastTimerTick = 5L;
            hintTimer.schedule(new HintTimerTask(), 5L, 1000L * lastTimerTick);
        } catch (Exception e) {

        }
    }

    /**
     * Expands the app bar with animation. Failures are ignored.
     */
    private void collapseAppBar() {
        try {
            appBarLayout.setExpanded(true, true);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the AR screen only on devices with a gyroscope. REORDER_TO_FRONT brings an existing
     * ARActivity forward instead of stacking a second one.
     */
    private void openArView(View view) {
        try {
            if (PrefKeys.hasGyroscope(this)) {
                Intent intent = new Intent(hostActivity, ARActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the user's chosen location into the running keys. The city is copied only when it is
     * non-blank after trimming. Area and state are copied whenever the read returns non-null.
     */
    private void refreshLocationPrefs() {
        if (SharedPrefs.getStringOrDefault(this, "jd_user_city", "").trim().length() > 0) {
            SharedPrefs.putString2(this, "jd_running_city", SharedPrefs.getString2(this, "jd_user_city"));
        }
        if (SharedPrefs.getStringOrDefault(this, "jd_user_area", "") != null) {
            SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(this, "jd_user_area"));
        }
        if (SharedPrefs.getStringOrDefault(this, "jd_user_state", "") != null) {
            SharedPrefs.putString2(this, "running_state", SharedPrefs.getString2(this, "jd_user_state"));
        }
        updateCity(SharedPrefs.getStringOrDefault(this, "jd_user_city", ""), SharedPrefs.getStringOrDefault(this, "jd_user_area", ""));
    }

    /**
     * Forwards the five filter extras from the incoming intent unchanged and marks the request as
     * coming from the map.
     */
    private void openFilterFragment(Intent intent) {
        getSupportFragmentManager().beginTransaction();
        FilterPageFragment fragment = new FilterPageFragment();
        Bundle data = new Bundle();
        data.putString("CITY", intent.getStringExtra("CITY"));
        data.putString("AREA", intent.getStringExtra("AREA"));
        data.putString("VID", intent.getStringExtra("VID"));
        data.putString("FILTER_RESPONSE", intent.getStringExtra("FILTER_RESPONSE"));
        data.putString("SEARCH", intent.getStringExtra("SEARCH"));
        data.putBoolean("frmMap", true);
        VectorApp.getInstance().openFragmentActivity(this, fragment, data, "filter", new JSONObject());
    }

    /**
     * Moves the bottom bar in step with scrolling. w false, or a visible cl_root, pins the bar
     * fully shown with a 50dp bottom margin.
     */
    private void updateFloatingBar(boolean w) {
        try {
            if (w) {
                if (findViewById(R.id.cl_root).getVisibility() == View.GONE) {
                    if (scrollOffset < collapseThreshold) {
                        if ((scrollOffset - collapseThreshold) < 0) {
                            // Fraction of the threshold still left to scroll. Example: threshold
                            // 200, offset 50 gives 0.75. At density 2 the bar is 100 px, so it
                            // moves 75 px and the list margin becomes 75 px.
                            float scrollPercent = (collapseThreshold - scrollOffset) / collapseThreshold;
                            //set the toolbar translationY
                            bottomBar.setTranslationY((int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density) * scrollPercent);
                            //now set the margin bottom to recyclerview
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                            layoutParams.bottomMargin = (int) ((int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density) * scrollPercent);
                            bottomContainer.setLayoutParams(layoutParams);
                            if (scrollPercent <= 0.0f) {
                                bottomBar.setVisibility(View.GONE);
                            } else {
                                bottomBar.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                    layoutParams.bottomMargin = (int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    bottomContainer.setLayoutParams(layoutParams);
                    bottomBar.setTranslationY(0);
                    bottomBar.setVisibility(View.VISIBLE);
                }
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                layoutParams.bottomMargin = (int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                bottomContainer.setLayoutParams(layoutParams);
                bottomBar.setTranslationY(0);
                bottomBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Updates the follow state for the first card by authCode and stops there. For SHARE posts the
     * original author's id is compared, otherwise the owner's user id. Later matches keep their
     * old state.
     */
    private void updateSharedItem(String followStatus, String authCode, String name) {
        try {
            for (int i = 0; i < feedItems.size(); i++) {
                if (feedItems.get(i).getLocation() != null && feedItems.get(i).getLocation().getOwner() != null) {
                    FeedItem feedCard = feedItems.get(i).getLocation();
                    if (feedCard.getOwner() != null && feedCard.getOwner().getPostType() != null && feedCard.getOwner().getPostType().trim().length() > 0 && feedCard.getOwner().getPostType().trim().equals("SHARE")) {
                        if (String.valueOf(feedCard.getShareInfo().getOriginalPost().getAuthorId()).equals(authCode)) {
                            feedCard.getShareInfo().getOriginalPost().setFollowStatus(followStatus);
                            feedCard.getShareInfo().getOriginalPost().setFollowName(name);
                            // +1 skips the header row at adapter position 0.
                            feedAdapter2.notifyItemChanged(i + 1);
                            return;
                        }
                    } else if (feedCard.getOwner().getUserId().equals(authCode)) {
                        feedCard.getOwner().setFollowStatus(followStatus);
                        feedCard.getOwner().setFollowName(name);
                        feedAdapter2.notifyItemChanged(i + 1);
                        return;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends a request with no parameters. The reply comes back through this activity's
     * ResponseCallback under the tag "redeem".
     */
    private void redeemOffers() {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            ResultPageApi.getInstance().fetchGooglePlacesNotify(PrefKeys.createResultApi(), params, this, "redeem");
        } catch (Exception e) {

        }
    }

    private void openVoiceSearch(View view) {
        PrefKeys.pickContactIfPermitted(hostActivity, 7007);
    }

    /**
     * Search mode hides the home content and the AR entry. Leaving it shows the AR entry only with
     * a gyroscope, and hides it if that check throws. Leaving also clears any typed text.
     */
    private void setSearchMode(boolean searchMode) {
        if (searchMode) {
            homeLayout.setVisibility(View.GONE);
            rootLayout.setVisibility(View.GONE);
            collapseButton.setVisibility(View.GONE);
            avatarImage.setVisibility(View.VISIBLE);
            PrefKeys.setViewBackground(VectorApp.getInstance(), categoryLayout, R.drawable.search_layout_bg_simple);
        } else {
            homeLayout.setVisibility(View.VISIBLE);
            try {
                if (PrefKeys.hasGyroscope(this)) {
                    rootLayout.setVisibility(View.VISIBLE);
                } else {
                    rootLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                rootLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }

            collapseButton.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.GONE);
            ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).getText().clear();
            PrefKeys.setViewBackground(VectorApp.getInstance(), categoryLayout, R.drawable.search_layout_bg);
        }

    }

    /**
     * The update check is best effort. Any exception is dropped so the home screen works without
     * it. The task result is handed to startUpdateFlow.
     */
    private void checkForAppUpdate() {
        try {
            appUpdateManager = k.e.a.e.a.a.c.a(this);
            k.e.a.e.a.e.e appUpdateInfoTask = appUpdateManager.b();
            appUpdateManager.c(appUpdateManager2);
            appUpdateInfoTask.c((k.e.a.e.a.e.c<a>) appUpdateInfo -> startUpdateFlow(appUpdateInfo));
        } catch (Exception e) {
        }
    }

    /**
     * Reacts only to ACTION_DOWN. Returning false lets the event continue to the view. Returning
     * true consumes it after AutoSuggest is launched.
     */
    private boolean onSearchTouch2(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // With the sheet in state 4 and running country "in" (also the default), the touch is
            // left to the view and no search screen opens.
            if (findViewById(R.id.bottom_sheet) != null && bottomSheetBehavior != null && bottomSheetBehavior.getState() == 4) {
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {
                    return false;
                }
            }
            // Skips launching when AutoSuggest is already the resumed activity, so repeated taps
            // do not stack copies.
            if (!(VectorApp.getInstance().getResumedActivity() instanceof AutoSuggest)) {
                Intent activityIntent = new Intent(this, AutoSuggest.class);
                if (VectorApp.getInstance().getResumedActivity() instanceof ProductHomeActivity || VectorApp.getInstance().getResumedActivity() instanceof ProductResultActivity) {
                    activityIntent.putExtra("sf", true);
                }
                if (VectorApp.getInstance().getResumedActivity() instanceof ProductHomeActivity || VectorApp.getInstance().getResumedActivity() instanceof ProductResultActivity) {
                    activityIntent.putExtra("sf", true);
                }
                startSearchActivity(findViewById(R.id.temp_search_layout), activityIntent);
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the block status through both a broadcast and an EventBus event so listeners of either
     * kind are updated.
     */
    private void broadcastBlockStatus(String mobile, String blockStatus) {
        try {
            Intent followIntent = new Intent("SOCIAL_RECEIVER_INTENT");
            followIntent.putExtra(SocialUtils.SOCIAL_FOLLOW_TYPE_ACTION, true);
            followIntent.putExtra("mobile", mobile);
            followIntent.putExtra("blockStatus", blockStatus);
            VectorApp.getInstance().sendBroadcast(followIntent);

            /* trigger bus event */
            EventBus.getDefault().post(new NamePair(mobile, blockStatus));
        } catch (Exception e) {

        }

    }

    /**
     * flag 2 refreshes only allSuggestions. Any other flag also rebuilds allTabs and allCategories
     * and redraws the lists. All three lists hold the same HomeSection3 objects. They must be
     * non-null before a non-empty "res" arrives, or add throws.
     */
    private void parseCategoryResponse(JSONObject jBody, int flag) {
        if (allSuggestions != null) {
            allSuggestions.clear();
        }
        if (flag != 2) {
            if (allTabs != null) {
                allTabs.clear();
            }
            if (allCategories != null) {
                allCategories.clear();
            }
        }

        if (jBody != null && jBody.length() > 0) {
            if (jBody.has("results")) {
                JSONObject results = jBody.optJSONObject("results");
                if (results != null) {
                    if (results.has("toptab")) {
                        // categoryCount keeps its previous value when "toptab" is absent.
                        categoryCount = results.optInt("toptab");
                    }
                    if (results.has("res")) {
                        JSONArray res = results.optJSONArray("res");
                        if (res != null && res.length() > 0) {
                            for (int i = 0; i < res.length(); i++) {
                                HomeSection3 section = new HomeSection3();
                                JSONObject obj = res.optJSONObject(i);
                                if (obj != null) {
                                    section.setName(obj.optString("tab", null));
                                    section.setLocalizedName(obj.optString("tab_ln", null));
                                    if (obj.has("data")) {
                                        JSONArray data = obj.optJSONArray("data");
                                        if (data != null && data.length() > 0) {
                                            ArrayList<HomeItem> items = new ArrayList<>();
                                            for (int j = 0; j < data.length(); j++) {
                                                JSONObject item = data.optJSONObject(j);
                                                if (item != null) {
                                                    HomeItem homeItem = new HomeItem();
                                                    homeItem.setId(item.optString("id", ""));
                                                    homeItem.setVid(item.optString("vid", ""));
                                                    homeItem.setCaseType(item.optString("case", ""));
                                                    homeItem.setName(item.optString("name", ""));
                                                    homeItem.setActionName(item.optString("action_name", ""));
                                                    homeItem.setImage(item.optString("img", ""));
                                                    homeItem.setImage(item.optString("simg", ""));
                                                    homeItem.setType(item.optString("type", ""));
                                                    homeItem.setActionType(item.optString("atype", ""));
                                                    homeItem.setUrl(item.optString("url", ""));
                                                    homeItem.setCount(item.optLong("count", 0));
                                                    homeItem.setLocalizedName(item.optString("name_ln", ""));
                                                    items.add(homeItem);
                                                }
                                            }
                                            section.setItems(items);
                                        }
                                    }
                                    allSuggestions.add(section);
                                    if (flag != 2) {
                                        allTabs.add(section);
                                        allCategories.add(section);
                                    }

                                }

                            }
                        }
                    }
                }
            }
        }
        if (flag != 2) {
            updateRecyclerViews(true);
        }

        // Caches the raw body per language only when at least one section parsed, e.g. key
        // "GROUP_CATEGORY_DATA_en" under the default language. A non-empty list means jBody was
        // non-null here.
        if (allSuggestions != null && allSuggestions.size() > 0) {
            SharedPrefs.putString2(VectorApp.getInstance(), "GROUP_CATEGORY_DATA_" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"), jBody.toString());
        }
    }

    /**
     * Shows the stored count only when it parses to a value above 0. For example, "3" shows and
     * "0" hides. A non-numeric value throws inside the try and leaves the view as it was.
     */
    private void refreshLeadCount() {
        try {
            String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            String leads45 = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("leads45", country), "0");
            if (leads45 != null && leads45.length() > 0 && Long.parseLong(leads45) > 0) {
                areaText.setText(leads45);
                areaText.setVisibility(View.VISIBLE);
            } else {
                areaText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private void openTopNews(View view) {
        Analytics.getInstance().trackEvent("top", "news");
        LinkedHashMap<String, String> attr = new LinkedHashMap<>();
        attr.put("top", "news");
        VectorApp.getInstance().logAnalyticsEvent(hostActivity, attr, "news");
        PrefKeys.openNewsTab(this);
    }

    /**
     * Parses into local lists only, so the fields are untouched. flag 0 caches the body and
     * redraws. flag 1 neither caches nor redraws. flag 2 caches without redrawing. Nothing is
     * cached or redrawn when "results" is missing.
     */
    private void parseGroupCategories(JSONObject jBody, int flag) {

        ArrayList<HomeSection3> suggestions = new ArrayList<>();
        ArrayList<HomeSection3> suggestions2 = new ArrayList<>();

        if (flag != 2) {
            suggestions2.clear();
        }

        if (jBody != null && jBody.length() > 0) {
            if (jBody.has("results")) {
                JSONObject results = jBody.optJSONObject("results");
                if (results != null && results.has("res")) {
                    JSONArray res = results.optJSONArray("res");
                    if (res != null && res.length() > 0) {
                        for (int i = 0; i < res.length(); i++) {
                            HomeSection3 section = new HomeSection3();
                            JSONObject obj = res.optJSONObject(i);
                            if (obj != null) {
                                section.setName(obj.optString("tab", null));

                                if (obj.has("data")) {
                                    JSONArray data = obj.optJSONArray("data");
                                    if (data != null && data.length() > 0) {
                                        ArrayList<HomeItem> items = new ArrayList<>();
                                        for (int j = 0; j < data.length(); j++) {
                                            JSONObject item = data.optJSONObject(j);
                                            if (item != null) {
                                                HomeItem homeItem = new HomeItem();
                                                homeItem.setId(item.optString("id", ""));
                                                homeItem.setVid(item.optString("vid", ""));
                                                homeItem.setCaseType(item.optString("case", ""));
                                                homeItem.setName(item.optString("name", ""));
                                                homeItem.setActionName(item.optString("action_name", ""));
                                                homeItem.setImage(item.optString("img", ""));
                                                homeItem.setImage(item.optString("simg", ""));
                                                homeItem.setType(item.optString("type", ""));
                                                homeItem.setActionType(item.optString("atype", ""));
                                                homeItem.setUrl(item.optString("url", ""));
                                                homeItem.setCount(item.optLong("count", 0));
                                                homeItem.setLocalizedName(item.optString("name_ln", ""));
                                                items.add(homeItem);
                                            }
                                        }
                                        section.setItems(items);
                                    }
                                }

                                suggestions.add(section);
                                if (flag != 2) {
                                    suggestions2.add(section);
                                }

                            }

                        }
                    }
                }
                //save data local
                if (flag != 1) {
                    if (suggestions != null && suggestions.size() > 0) {
                        SharedPrefs.putString2(VectorApp.getInstance(), "GROUP_CATEGORY_DATA_" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"), jBody.toString());
                    }
                }
                if (flag == 0) {
                    updateRecyclerViews(true);
                }
            }
        }
    }

    /**
     * Sets the block status on every card where the owner, the original shared post, or a post in
     * the share list has a mobile matching authCode, ignoring case. Unlike updateSharedItem, it
     * does not stop at the first match.
     */
    private void applyItemUpdate(String authCode, String followStatus) {
        try {
            for (int i = 0; i < feedItems.size(); i++) {
                if (feedItems.get(i).getLocation() != null && feedItems.get(i).getLocation().getOwner() != null) {
                    FeedItem feedCard = feedItems.get(i).getLocation();

                    if (feedCard.getOwner().getPostType().equals("SHARE") && feedCard.getShareInfo() != null && feedCard.getShareInfo().getOriginalPost() != null && feedCard.getShareInfo().getOriginalPost().getMobile() != null && feedCard.getShareInfo().getOriginalPost().getMobile().equalsIgnoreCase(authCode)) {
                        feedCard.getShareInfo().getOriginalPost().setBlockStatus(followStatus);
                    }

                    if (feedCard.getOwner().getMobile() != null && feedCard.getOwner().getMobile().equalsIgnoreCase(authCode)) {
                        feedCard.getOwner().setBlockStatus(followStatus);
                    }
                    if (feedCard.getShareInfo() != null && feedCard.getShareInfo().getPostList() != null && feedCard.getShareInfo().getPostList().size() > 0) {
                        for (int j = 0; j < feedCard.getShareInfo().getPostList().size(); j++) {
                            SocialPost3 post = (SocialPost3) feedCard.getShareInfo().getPostList().get(j);
                            if (post.getMobile() != null && post.getMobile().equalsIgnoreCase(authCode)) {
                                post.setBlockStatus(followStatus);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Runs even if the scan above threw part way. Only rows on screen are rebound, and
        // off-screen rows pick up the new state when next bound.
        try {
            if (layoutManager != null) {
                // get first and last visible positions
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                // iterate all items and bind button and text
                while (currentPosition <= lastPosition) {
                    View itemView = layoutManager.findViewByPosition(currentPosition);
                    // exclude header (position 0)
                    if (currentPosition > 0 && itemView != null) {
                        // Position minus one maps the adapter row back to its feedItems index.
                        if (feedItems.get(currentPosition - 1).getLocation() != null) {
                            FeedItem feedCard = feedItems.get(currentPosition - 1).getLocation();
                            if (feedCard.getOwner().getPostType() != null && feedCard.getOwner().getPostType().trim().length() > 0 && feedCard.getOwner().getPostType().trim().equals("SHARE")) {
                                if (feedCard.getShareInfo().getOriginalPost().getPostType() != null && feedCard.getShareInfo().getOriginalPost().getPostType().equals("PROMO")) {
                                    SocialCardBinder.getInstance().bindFollowButton(feedCard, itemView, this);
                                }
                            } else if (feedCard.getOwner().getPostType() != null && feedCard.getOwner().getPostType().equals("PROMO")) {
                                SocialCardBinder.getInstance().bindFollowButton2(feedCard, itemView, this);

                            }
                        }
                    }
                    // iterate position
                    currentPosition += 1;
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Restores the tab list from allSuggestions and selects its first entry. allTabs must be
     * non-null, or the copy throws and is only logged.
     */
    final void resetCategoryList() {
        try {
            if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                searchTask.onCancelled();
            }

            clearButton.setVisibility(View.GONE);
            isFiltered = false;
            if (allTabs != null) {
                allTabs.clear();
            }
            for (int i = 0; i < allSuggestions.size(); i++) {
                allTabs.add(allSuggestions.get(i));
            }
            if (allTabs.size() > 0) {
                ((HeaderListAdapter) resultsRecycler.getAdapter()).selectItem(allTabs.get(0).getName());

            }
            updateRecyclerViews(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rotates the search hint until hints are paused, then stops its timer.
    class HintTimerTask extends TimerTask {

        @Override
        public void run() {
            try {
                if (!hintPaused) {
                    if (useDefaultHint) {
                        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).setHint(VectorApp.getInstance().getResources().getString(R.string.search_hint_default));
                    } else {
                        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.temp_search_et)).setHint(getRandomSearchHint());
                    }

                } else {
                    try {
                        if (hintTimer != null) {
                            lastTimerTick = 0;
                            hintTimer.cancel();
                            hintTimer.purge();
                            hintTimer = null;
                        }
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
