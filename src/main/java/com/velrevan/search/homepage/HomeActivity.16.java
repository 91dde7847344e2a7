package com.velrevan.search.homepage;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.HomeListener;
import com.velrevan.search.Lead;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.cricketticker.CricketTicker;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.justdialcarousel.CarouselSection;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.ToastHelper;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements ContactSyncCallback, Refreshable, ResponseCallback,
        SelectionCallback, SocialPlayerListener, SocialCallback, PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, BusActionListener, SocialCallback2, FlightsCallback, BaseDataObjectListener, HomeListener, HomeItemCallback, NavigationListener {

    public static String favouriteKey = "favourite";
    public static String socialTabName = "SOCIAL";
    public static String fragmentKey = "frmfragment";
    public static int defaultTab = 1;
    public AppCompatImageView backButton;
    public RelativeLayout rootLayout;
    public boolean cityChanged;
    public String sessionId,categoryId, cacheKeyPrefix, acceptPrefix, feedRefreshKey;
    public int failedPostCount, postCount, failedInboxCount, inboxCount;
    ArrayList<CarouselSection> carouselItems;
    String lastRevId;
    Timer hintTimer;
    int currentPlayingIndex;
    com.google.android.play.core.install.b appUpdateManager2;
    private View.OnTouchListener touchListener;
    private boolean isPaused, isDrawerOpen;
    private String postPrefix, inboxPrefix;
    private HashMap<String, Integer> postCountMap, inboxCountMap;
    private BroadcastReceiver connectivityReceiver, connectivityReceiver2;
    /**
     * Card id to card, iterated in insertion order by the timeline and rating branches.
     */
    private LinkedHashMap<String, FeedItem> cardsById;
    private boolean autoScrollEnabled;
    private ShimmerFrameLayout shimmerLayout;
    private HomeFeedAdapter feedAdapter2;
    private String cityName2;
    private boolean cityChanged2 = false;
    private String cityName = "", areaName = "";
    private String areaName2;
    private String groupId;
    private boolean isLoggedIn;

    private boolean referralChecked;

    private boolean pendingHomeLoad;
    private boolean landingShown = false;

    private RelativeLayout footerLayout2;
    private RecyclerView feedRecyclerView;
    private RelativeLayout errorLayout2;
    private CardView topCard, bottomCard;
    private View divider;
    private CenterLayoutManager layoutManager;
    private TextView captionLabel;
    boolean footerLoaded;

    private LinearLayout bottomBar4;
    private boolean hintPaused;
    private long lastTimerTick;
    private ArrayList<HomepageSection> feedItems;
    private TextView titleText3;

    /**
     * Branches are tried in order and the first match wins. A "contains" test can therefore take a
     * tag meant for a later branch. A "carousel" tag that arrives while cityChanged is true skips
     * its branch and keeps being tested further down. Only the favourite branch uses position.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String requestTag, int position) {
        if ("referralvalidation".equals(requestTag)) {
            showReferEarnDialog(result);
        } else if ("redeem".equals(requestTag)) {
            updateJdCashBalance(result);
        } else if (requestTag.contains("adsapicallhomepage")) {

        } else if (requestTag != null && requestTag.contains("carousel") && !cityChanged) {

        } else if (requestTag != null && requestTag.equalsIgnoreCase("GETFEED_CODE_CITY_CHANGE")) {

        } else if (requestTag != null && requestTag.equalsIgnoreCase("GETFEED_CODE_REMOVE_CACHE")) {

        } else if (requestTag != null && requestTag.equalsIgnoreCase("buscitiesapicall")) {
            try {
                String buscities = "Bus cities : " + result;
                JSONArray jsonarray = result.getJSONArray("results");
                // The parsed labels replace the app-wide map. Any parse error leaves the previous
                // map unchanged.
                HashMap<Integer, String> labels = parseLabelMap(jsonarray);
                VectorApp.getInstance().labels = labels;
            } catch (Exception e) {
            }
        } else if (requestTag != null && requestTag.equalsIgnoreCase("getfeedrefreshomeh")) {

        } else if (requestTag != null && requestTag.equalsIgnoreCase("getfeedhome")) {

        } else if (requestTag != null && requestTag.equalsIgnoreCase("getTimeline")) {
            try {

                if (result != null) {

                    // These start as empty objects so a missing section iterates zero keys.
                    // optJSONObject can still return null when the key holds a non-object, which
                    // is why each section is null-checked below.
                    JSONObject biz = new JSONObject();
                    JSONObject mvz = new JSONObject();
                    JSONObject prdz = new JSONObject();

                    if (result.has("business_details")) {
                        biz = result.optJSONObject("business_details");
                    }
                    if (result.has("movie_details")) {
                        mvz = result.optJSONObject("movie_details");
                    }
                    if (result.has("product_details")) {
                        prdz = result.optJSONObject("product_details");
                    }

                    // Business entries are matched against each card's doc id, while movie and
                    // product entries are matched against its ncat id, ignoring case. If a card
                    // matches in more than one section, the last write wins: product over movie
                    // over business. The cost is cards times keys.
                    for (String cardId1 : cardsById.keySet()) {
                        if (biz != null) {
                            Iterator<String> keysBiz = biz.keys();

                            while (keysBiz.hasNext()) {
                                String key1 = keysBiz.next();
                                if (key1.equalsIgnoreCase(cardsById.get(cardId1).getDocId())) {
                                    cardsById.get(cardId1).setTimelineData(biz.getString(key1));
                                }
                            }
                        }

                        if (mvz != null) {
                            Iterator<String> keys = mvz.keys();

                            while (keys.hasNext()) {
                                String key = keys.next();
                                if (key.equalsIgnoreCase(cardsById.get(cardId1).getNcatId())) {
                                    cardsById.get(cardId1).setTimelineData(mvz.getString(key));
                                }
                            }
                        }

                        if (prdz != null) {
                            Iterator<String> keysPrd = prdz.keys();

                            while (keysPrd.hasNext()) {
                                String key2 = keysPrd.next();
                                if (key2.equalsIgnoreCase(cardsById.get(cardId1).getNcatId())) {
                                    cardsById.get(cardId1).setTimelineData(prdz.getString(key2));
                                }
                            }
                        }
                    }
                }

                // One full refresh after all cards are updated, not one per card. It also runs
                // when result is null.
                if (feedAdapter2 != null) {
                    feedAdapter2.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestTag != null && requestTag.equalsIgnoreCase("getFratings")) {
            try {

                if (result != null) {

                    // Without a "frating" object no card changes, but the adapter is still
                    // refreshed below.
                    JSONObject obj = result.optJSONObject("frating");

                    if (obj != null) {

                        JSONObject business_rate = obj.optJSONObject("business_rate");
                        JSONObject movie_rate = obj.optJSONObject("movie_rate");
                        JSONObject product_rate = obj.optJSONObject("product_rate");

                        // Same matching as the timeline branch, but writing subject text instead
                        // of timeline data.
                        for (String cardId1 : cardsById.keySet()) {
                            if (business_rate != null) {
                                Iterator<String> keysBiz = business_rate.keys();

                                while (keysBiz.hasNext()) {
                                    String key1 = keysBiz.next();
                                    if (key1.equalsIgnoreCase(cardsById.get(cardId1).getDocId())) {
                                        cardsById.get(cardId1).setSubjectText(business_rate.getString(key1));
                                    }
                                }
                            }

                            if (movie_rate != null) {
                                Iterator<String> keysMovie = movie_rate.keys();

                                while (keysMovie.hasNext()) {
                                    String key2 = keysMovie.next();
                                    if (key2.equalsIgnoreCase(cardsById.get(cardId1).getNcatId())) {
                                        cardsById.get(cardId1).setSubjectText(movie_rate.getString(key2));
                                    }
                                }
                            }


                            if (product_rate != null) {
                                Iterator<String> keysProd = product_rate.keys();

                                while (keysProd.hasNext()) {
                                    String key3 = keysProd.next();
                                    if (key3.equalsIgnoreCase(cardsById.get(cardId1).getNcatId())) {
                                        cardsById.get(cardId1).setSubjectText(product_rate.getString(key3));
                                    }
                                }
                            }
                        }
                    }
                }

                if (feedAdapter2 != null) {
                    feedAdapter2.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestTag.contains("newpostcount$")) {

            updateNewPostCount(result, requestTag);

        } else if (requestTag.contains("newinboxcount$")) {
            updateInboxCount(result, requestTag);
        } else if (requestTag.contains("newnewscount$")) {
            updateNewsCount(result, requestTag);
        } else if (requestTag.contains("newnewscount$")) {
            updateNewsCount(result, requestTag);
        } else if (requestTag.contains("videonotifcount$")) {
            updateVideoNotificationCount(result, requestTag);
        } else if (requestTag.equalsIgnoreCase("universalCount")) {
            saveUniversalCounts(result, requestTag);
        } else if (requestTag.contains("notificationnumber$")) {
            updateNotificationCount(result, requestTag);
            //Add interest current location
            if (result != null) {
                try {
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "").equalsIgnoreCase("in")) {
                        if (SharedPrefs.getBooleanOrDefault(this, "LANGUAGE_POPUP_SHOWN_PREF", Boolean.FALSE)) {
                            // interest == 1 turns the banner on, and a missing interest counts as
                            // 0. When the running country is "in", the language popup flag must
                            // also be set, otherwise the banner stays off.
                            if (1 == result.optInt("interest", 0)) {
                                VectorApp.getInstance().setShouldShowBanner(true);
                            } else {
                                VectorApp.getInstance().setShouldShowBanner(false);
                            }
                        } else {
                            VectorApp.getInstance().setShouldShowBanner(false);
                        }
                    } else {
                        if (1 == result.optInt("interest", 0)) {
                            VectorApp.getInstance().setShouldShowBanner(true);
                        } else {
                            VectorApp.getInstance().setShouldShowBanner(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestTag.equals("ratetoprompt")) {
            try {
                if (result != null && result.optJSONObject("results") != null) {
                    JSONObject results = result.optJSONObject("results");
                    JSONArray jArray = results.optJSONArray("data");

                    if (jArray != null && jArray.length() > 0) {
                        ArrayList<Lead> leadsList = new ArrayList<Lead>();

                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject rateObj = jArray.optJSONObject(i);
                            // Rows without a non-blank docid are dropped. The prompt opens only if
                            // at least one lead remains. It goes on the currently resumed activity
                            // if there is one, otherwise on this one.
                            if (rateObj != null && rateObj.optString("docid", "").trim().length() > 0) {
                                Lead lead = new Lead();
                                lead.setCompanyName(rateObj.optString("company_name", ""));
                                lead.setDocId(rateObj.optString("docid"));
                                lead.setArea(rateObj.optString("area", ""));
                                lead.setCity(rateObj.optString("city", ""));
                                lead.setLeadId(rateObj.optString("lead_id"));
                                leadsList.add(lead);
                            }
                        }
                        if (leadsList.size() > 0) {
                            if (VectorApp.getInstance().getResumedActivity() != null) {
                                DialogHelper.showRatePrompt(VectorApp.getInstance().getResumedActivity(), leadsList);
                            } else {
                                DialogHelper.showRatePrompt(this, leadsList);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else if (requestTag.equals("reportarray")) {
            String b = result.toString();
            SharedPrefs.putString2(VectorApp.getInstance(), "JD_REPORT", result.toString());

        } else if (requestTag.equals("ribbondata")) {
            if (result != null) {
                try {
                    JSONArray india_results = result.optJSONArray("india_results");
                    JSONArray other_country_results = result.optJSONArray("other_country_results");

                    // Only a non-empty array overwrites the stored ribbon data, so an empty reply
                    // keeps the previous value. Only adapter position 0 is redrawn afterwards.
                    if (india_results != null && india_results.length() > 0) {
                        SharedPrefs.putString2(VectorApp.getInstance(), SharedPrefs.ribbonDataKey, india_results.toString());
                    }
                    if (other_country_results != null && other_country_results.length() > 0) {
                        SharedPrefs.putString2(VectorApp.getInstance(), SharedPrefs.ribbonDataOtherKey, other_country_results.toString());
                    }

                    if (feedAdapter2 != null && feedAdapter2.getItemCount() > 0){
                        feedAdapter2.notifyItemChanged(0);
                    }
                } catch (Exception e) {
                }
            }
        } else if (requestTag.equalsIgnoreCase(LoginActivity.tempoCallForVersionCheck) && result != null) {
            AnalyticsTracker.get().onVersionCheckResponse(this, result);
        } else if (requestTag.equals(sessionId)) {

        } else if (requestTag.equals(categoryId)) {

        } else if (requestTag.equals(feedRefreshKey)) {
            showMessageDialog();

        } else if (requestTag.equals("ADD_INTEREST_REQUESTTAG")) {

        } else if (requestTag.contains(cacheKeyPrefix)) {
            // The tag must be "prefix$docid$value" with at least three parts. Index 1 is the doc
            // id and index 2 replaces "####" in the message, so "x$123$Ravi" gives doc id "123"
            // and the name "Ravi". A shorter tag throws here.
            String[] tag = requestTag.split("\\$");
            String docid = tag[1];
            String value = tag[2];
            String msg = VectorApp.getInstance().getResources().getString(R.string.favouriteCallSuccess).replace("####", value);
            PrefKeys.showToastLow(VectorApp.getInstance(), msg);
            // "B" is written after a successful cacheKeyPrefix call, and "A" after an acceptPrefix
            // call, for the same doc id.
            updateSharedValue(docid, "B");
        } else if (requestTag.contains(acceptPrefix)) {
            String[] tag = requestTag.split("\\$");
            String docid = tag[1];
            String value = tag[2];
            String msg = VectorApp.getInstance().getResources().getString(R.string.acceptFavCall).replace("####", value);
            PrefKeys.showToastLow(VectorApp.getInstance(), msg);
            updateSharedValue(docid, "A");
        } else if (requestTag.equalsIgnoreCase(favouriteKey)) {
            try {
                String yesno = result.optString("show_fav");
                // This toggles show_fav. "0" becomes "1", and anything else, including a missing
                // value (optString gives ""), becomes "0". The adapter position is one more than
                // the feedItems index.
                if (feedItems.get(position).getLocation() != null) {
                    if (yesno != null && yesno.equalsIgnoreCase("0")) {
                        result.put("show_fav", "1");
                        feedItems.get(position).getLocation().setTimelineData(result.toString());
                        if (feedAdapter2 != null) {
                            feedAdapter2.notifyItemChanged(position + 1);
                            feedAdapter2.notifyDataSetChanged();
                        }
                    } else {
                        result.put("show_fav", "0");
                        feedItems.get(position).getLocation().setTimelineData(result.toString());
                        if (feedAdapter2 != null) {
                            feedAdapter2.notifyItemChanged(position + 1);
                            feedAdapter2.notifyDataSetChanged();
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestTag.contains(postPrefix)) {
            // The second $-part is the map key. Success stores postCount here, and failure stores
            // failedPostCount for the same key. A tag without a second part is ignored.
            String[] tag = requestTag.split("\\$");
            try {
                String key = "";
                key = tag[1];
                postCountMap.put(key, postCount);
            } catch (Exception e) {
            }
        } else if (requestTag.contains(inboxPrefix)) {
            // Same scheme as posts, using inboxCount on success and failedInboxCount on failure.
            String[] tag = requestTag.split("\\$");
            try {
                String key = "";
                key = tag[1];
                inboxCountMap.put(key, inboxCount);
            } catch (Exception e) {
            }
        } else if ("GET_USER_PREFERENCE_REQUESTTAG".equalsIgnoreCase(requestTag)) {
            showResponseDialog(result);
        } else if ("GETFOOTER_ELEMENT".equalsIgnoreCase(requestTag)) {
            // The shimmer is hidden before the footer is shown, so both are never visible
            // together.
            if (shimmerLayout != null) {
                shimmerLayout.p();
                shimmerLayout.setVisibility(View.GONE);
            }
            showFooterResults(result);
        } else if (cityName2.equalsIgnoreCase(requestTag)) {
            parseCategoryResponse(result, 0);
        } else if (areaName2.equalsIgnoreCase(requestTag)) {
            parseGroupCategories(result, 2);
        } else if (groupId.equalsIgnoreCase(requestTag)) {
            parseCategoryResponse(result, 0);
        }
    }

    @Override
    public void onResponseFailure(String requestTag) {
        if ("referralvalidation".equals(requestTag)) {
            referralChecked = false;
        } else if (requestTag.equalsIgnoreCase(LoginActivity.tempoCallForVersionCheck)) {

            // A failed version check turns off auto scroll.
            autoScrollEnabled = false;
        } else if (requestTag != null && requestTag.equalsIgnoreCase("getfeedrefreshomeh")) {
            resetFirstLoadFlag();
        } else if (requestTag != null && requestTag.contains("carousel")) {
            // A failed carousel tag is "...$mid$position". The third part is parsed as an index
            // into carouselItems, and that item falls back to the default view type. A non-numeric
            // or out-of-range part throws.
            String[] vals = requestTag.split("\\$");
            String mid = vals[1];
            int position = Integer.parseInt(vals[2]);
            carouselItems.get(position).setSortOrder(CarouselSection.viewTypeDefault);
        } else if (requestTag.equals(sessionId)) {

        } else if (requestTag.equals(categoryId)) {

        } else if (requestTag.equals(feedRefreshKey)) {
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.try_again));

        } else if (requestTag.contains(cacheKeyPrefix)) {
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.try_again));

        } else if (requestTag.contains(acceptPrefix)) {
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.try_again));

        } else if (requestTag.contains(postPrefix)) {
            String[] tag = requestTag.split("\\$");
            try {
                String key = "";
                key = tag[1];
                postCountMap.put(key, failedPostCount);
            } catch (Exception e) {
            }
        } else if (requestTag.contains(inboxPrefix)) {
            String[] tag = requestTag.split("\\$");
            try {
                String key = "";
                key = tag[1];
                inboxCountMap.put(key, failedInboxCount);
            } catch (Exception e) {
            }
        } else if (requestTag != null && requestTag.equalsIgnoreCase("getfeedhome")) {
            try {
                feedAdapter2.setLoading(false);
                feedAdapter2.notifyDataSetChanged();
            } catch (Exception e) {
            }
        } else if (cityName2.equalsIgnoreCase(requestTag)) {
            String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            // The default state is shown only when the country is "in" (unset counts as "in") and
            // the error frame is hidden. It therefore never draws over the error screen.
            if (country.equalsIgnoreCase("in") && findViewById(R.id.errorFrame).getVisibility() == View.GONE) {
                showDefaultState();
            }
        } else if ("GETFOOTER_ELEMENT".equalsIgnoreCase(requestTag)) {
            try {
                // The error screen replaces the list only if the footer has never loaded. The
                // retry click checks connectivity first, then hides the error and reloads.
                // Offline, it only shows a toast.
                if (!footerLoaded) {
                    feedRecyclerView.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.GONE);
                    errorLayout2.setVisibility(View.VISIBLE);
                    captionLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                errorLayout2.setVisibility(View.GONE);
                                loadFooterElements();
                            } else {
                                PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception not caught by an inner block ends the rest of onResume silently. Later
        // steps such as the receivers, counts and analytics are then skipped.
        try {
            hintPaused = false;
            updateFloatingBar(true);

            // landingShown is read twice before being cleared. It decides both whether the hint
            // timer starts and which badge refresh runs.
            if (landingShown) {
                try {
                    if (hintTimer == null) {
                        hintTimer = new Timer();
                    }
                    // Runs at once, then every lastTimerTick * 1000 = 5000 ms. HintTimerTask nulls
                    // hintTimer when it cancels it, so the next resume builds a fresh Timer.
                    // Scheduling on a cancelled one throws and is caught just below.
                    lastTimerTick = 5;
                    hintTimer.schedule(new HintTimerTask(), 0, lastTimerTick * 1000);
                } catch (Exception e) {
                    String message = "onResume is called=== timer exception " + e.getMessage();
                }
            }
            // A drawer that was open when leaving triggers one referral check on return, and the
            // flag is reset first.
            if (isDrawerOpen) {
                isDrawerOpen = false;
                checkReferral();
            }
            if (landingShown) {
                refreshLeadsCountBadge();
            } else {
                String message = "onResume is called=== 123 1234566 76767" + landingShown;
                refreshLeadsBadge();
            }
            // This is cleared here and again after showLandingIfHidden. A value set by that call
            // does not survive into the next resume.
            landingShown = false;
            setLocationText();
            ToastHelper.onAppResumed(VectorApp.getInstance());
            refreshToolbar();
            try {
                com.google.firebase.d.o(this);
                PrefKeys.hideKeyboardDelayed(this);
            } catch (Exception e) {
            }
            try {
                AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            } catch (Exception e) {
            }
            try {
                // bottomCard is hidden only when its tag is 1, no fragment is on the back stack
                // and the drawer is closed.
                if (bottomCard.getTag() != null && (int) bottomCard.getTag() == 1) {
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0 && !drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        bottomCard.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
            registerReceiver(connectivityReceiver, new IntentFilter("SOCIAL_RECEIVER_INTENT"));

            clearSearchCache();
            PrefKeys.applyStatusBarStyle(this);
            PrefKeys.hideKeyboard(this);
            registerReceiver(connectivityReceiver2, new IntentFilter("CONNECTIVITY_RECEIVER_INTENT"));
            showLandingIfHidden();
            landingShown = false;
            if (feedAdapter2 != null) {
                View currentView = layoutManager.findViewByPosition(currentPlayingIndex);
                // Playback resumes only when the player view's visible percentage reaches
                // SocialUtils.DEFAULT_TIMEOUT_SECONDS.
                if (currentView != null && (getVisiblePercent(currentView.findViewById(R.id.socialVideoPlayer)) >= SocialUtils.DEFAULT_TIMEOUT_SECONDS)) {
                    feedAdapter2.updateVideoPlayback(currentView, true, currentPlayingIndex);
                }
            }
            // A pending city change is saved once. Blank city or area names are not stored, so the
            // previous saved values stay.
            if (cityChanged2) {
                cityChanged2 = false;
                if (cityName.trim().length() > 0) {
                    SharedPrefs.putString2(this, "jd_user_city",cityName);
                }
                if (areaName.trim().length() > 0) {
                    SharedPrefs.putString2(this, "jd_user_area",areaName);
                }
                showLocationTextOnUi();
            }

            //Check no internet
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                messageCountText.setVisibility(View.GONE);
            }

            FeedActionHandler.getInstance().fetchMobileDetails(this, "universalCount");
            FeedActionHandler.getInstance().fetchNotificationCount(this);

            //Session analytics
            AnalyticsTracker.with(this).trackSession(this);
            String country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
            // While the error frame is visible, the pause path runs directly, and this activity is
            // then set again as the foreground activity.
            if (findViewById(R.id.errorFrame) != null && findViewById(R.id.errorFrame).getVisibility() == View.VISIBLE) {
                onPause();
                VectorApp.getInstance().setForegroundActivity(this);
            }

            try {
                // A count above 99 shows "9+" and 1 to 99 shows the stored text, so 150 shows "9+"
                // and 42 shows "42". Zero or less hides the badge. A non-numeric stored value
                // throws, which also skips loadProfileImage and hiding topCard.
                int new_notif_count = Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("NEW_NOTIFICATION_COUNT", country), "0"));
                if (new_notif_count > 99) {
                    titleText3.setText("9+");
                    titleText3.setVisibility(View.VISIBLE);
                } else if (new_notif_count > 0) {
                    titleText3.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("NEW_NOTIFICATION_COUNT", country), "0"));
                    titleText3.setVisibility(View.VISIBLE);
                } else {
                    titleText3.setVisibility(View.GONE);
                }
                loadProfileImage();
                topCard.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The ticker flag is cleared before the tooltip, so the tooltip appears on one
                // resume only.
                if (CricketTicker.getInstance().running) {
                    CricketTicker.getInstance().running = false;
                    showTooltip(this, backButton, "cricketticker", VectorApp.getInstance().getResources().getString(R.string.in_app_review_header), VectorApp.getInstance().getResources().getString(R.string.cricket_test));
                }
            } catch (Exception e) {

            }
            // pendingHomeLoad is not cleared here, so the referral check repeats on every resume
            // while it stays true.
            if (pendingHomeLoad) {
                checkReferral();
            }
        } catch (Exception e) {
        }
    }

    // Rotates the search box hint while the screen is active and stops the timer once it is paused.
    class HintTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                // Once hintPaused is set, the next tick cancels and purges the timer, then clears
                // hintTimer and lastTimerTick. onResume relies on hintTimer being null after this.
                if (!hintPaused) {
                    if (useDefaultHint) {
                        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.searchEdittext)).setHint(VectorApp.getInstance().getResources().getString(R.string.searchHint));
                    } else {
                        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.searchEdittext)).setHint(getRandomSearchHint());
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
