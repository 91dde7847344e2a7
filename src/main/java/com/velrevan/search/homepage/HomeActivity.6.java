package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.HomeListener;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen. This part loads and caches the footer section feed, reacts to widget launches,
 * opens the social profile and rotates the search-box hint.
 */
public class HomeActivity extends BaseActivity implements ContactSyncCallback, ResponseCallback, SelectionCallback, SocialPlayerListener, SocialCallback, PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, Refreshable, SocialCallback2, BusActionListener, NavigationListener, FlightsCallback, BaseDataObjectListener, HomeListener, HomeItemCallback {

    boolean footerLoaded;
    private TextView captionLabel;
    private RelativeLayout errorLayout2;
    private ShimmerFrameLayout shimmerLayout;
    private RelativeLayout footerLayout2;
    public AppCompatImageView loginBadge;
    private ArrayList<HomeSection> footerSections;
    private RecyclerView feedRecyclerView;
    private FooterAdapter2 feedAdapter;
    private View containerView;


    private View.OnTouchListener touchListener;
    public static int defaultTab = 1;
    public static String valueKey = "value";
    public static String currentTabKey = "currenttab";
    public static String socialTabName = "SOCIAL";
    public static String fragmentKey = "frmfragment";
    public static k.j.b.b dataHelper;
    Timer hintTimer;
    private long lastTimerTick;
    private boolean hintPaused;
    PlayerSelector socialHelper;
    private Activity hostActivity;


    public RelativeLayout rootLayout;
    private TextView titleText2;
    private boolean isPaused;
    private boolean footerRefreshing;
    private boolean landingShown = false;
    RecyclerView.SmoothScroller smoothScroller;

    /**
     * Shows the footer feed from a footer-element response: it hides the loading and error views,
     * rebuilds footerSections from "results", caches the raw JSON and rebinds the list. Any
     * exception is swallowed, leaving the views as they were set up to that point.
     */
    private void showFooterResults(JSONObject jsonObject) {
        try {
            errorLayout2.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.p();
            // This is set before the results are parsed, so even an empty response counts as
            // loaded and later stops the offline error screen from replacing the list.
            footerLoaded = true;
            if (footerSections != null && footerSections.size() > 0) {
                // Earlier sections are dropped first so each response replaces the footer instead
                // of appending to it.
                footerSections.clear();
            }
            if (jsonObject != null) {
                JSONArray resultArray = jsonObject.optJSONArray("results");
                if (resultArray != null && resultArray.length() > 0) {
                    String detectedCity = SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_city", "");
                    // The detected-city copy is written only when the detected city equals the
                    // user's city, ignoring case. fetchFooterElements accepts it only when that
                    // stored city still matches jd_user_city.
                    if (detectedCity != null && detectedCity.equalsIgnoreCase(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_city", ""))) {
                        SharedPrefs.putString(VectorApp.getInstance(), "footerelementdetected", jsonObject.toString());
                        SharedPrefs.putString(VectorApp.getInstance(), "footerelement_detected_city", detectedCity);
                    }

                    // The cache is written only for a non-empty "results" array. An empty or
                    // missing array keeps the earlier cache, but footerSections has already been
                    // cleared, so the list comes up empty.
                    SharedPrefs.putString(VectorApp.getInstance(), "footerelement", jsonObject.toString());
                    SharedPrefs.putString(VectorApp.getInstance(), "footerelement_user_city", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_city", ""));
                    for (int jl = 0; jl < resultArray.length(); jl++) {
                        JSONObject resultObject = resultArray.optJSONObject(jl);
                        String response = resultObject.toString();
                        HomeSection postObject2 = VectorApp.getInstance().eventBus.k(response, HomeSection.class);
                        footerSections.add(postObject2);
                    }
                    String res = "data:" + footerSections.size();
                    for (int d = 0; d < footerSections.size(); d++) {
                        String res2 = "data:" + footerSections.get(d).getItems().size();
                    }
                }
            }
            String res = "data:" + jsonObject.toString();
            if (feedRecyclerView.getLayoutManager() == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                feedRecyclerView.setLayoutManager(layoutManager);
            }
            feedRecyclerView.removeAllViews();
            // Detaching the adapter first makes the check below always pass, so every response
            // builds a fresh FooterAdapter2 over the current footerSections instead of reusing the
            // old one.
            feedRecyclerView.setAdapter(null);
            if (feedRecyclerView.getAdapter() == null) {
                feedAdapter = new FooterAdapter2(this, footerSections, "", "");
                feedRecyclerView.setAdapter(feedAdapter);
            }
            feedRecyclerView.setVisibility(View.VISIBLE);
            checkInAppRating();
        } catch (Exception e) {

        }
    }

    /**
     * Dispatches the home-screen widget tap named by the "click" extra. An unknown value opens
     * nothing, but "widget" is still removed, so a later call on this same intent does nothing.
     */
    private void handleWidgetClick() {
        try {

            // setupWidgetPrompt is only called on Android 8.0 (API 26) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setupWidgetPrompt();
            }
            if (getIntent().getBooleanExtra("widget", false)) {
                if (getIntent().getStringExtra("click").equals("video")) {
                    VectorApp.getInstance().openLanding(this, "VIDEOS", "videos", "");
                } else if (getIntent().getStringExtra("click").equals("autosuggest")) {
                    Intent intent = new Intent(this, AutoSuggest.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    VectorApp.getInstance().startActivity(intent);
                } else if (getIntent().getStringExtra("click").equals("social")) {
                    VectorApp.getInstance().openSocialLanding(this, "Social", "social");
                } else if (getIntent().getStringExtra("click").equals("news")) {
                    VectorApp.getInstance().openSocialLanding(hostActivity, "News", "news");
                } else if (getIntent().getStringExtra("click").equals("jdpay")) {
                    Intent intent = new Intent(this, UpiDeepLinking.class);
                    intent.putExtra("url", "https://wap.shop.example/pay2/?" + PrefKeys.hideHeaderParam + PrefKeys.areaParam);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    VectorApp.getInstance().startActivity(intent);
                } else if (getIntent().getStringExtra("click").equals("voice")) {
                    Intent intent = new Intent(this, AutoSuggest.class);
                    intent.putExtra("VOICE_WIDGET", false);
                    intent.putExtra("widget", "1");
                    VectorApp.getInstance().startActivity(intent);
                }

                getIntent().removeExtra("widget");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shimmer shows only when neither cache matches the current user city. A cache hit can come
     * from the user-city copy or the detected-city copy, and either must be non-blank after
     * trimming. The network request is sent even on a cache hit, and its reply is tagged
     * "GETFOOTER_ELEMENT".
     */
    private void fetchFooterElements() {
        boolean cacheExist = false;
        String footeruserCityCache = SharedPrefs.getString(VectorApp.getInstance(), "footerelement_user_city", "");
        String footerdetectedCityCache = SharedPrefs.getString(VectorApp.getInstance(), "footerelement_detected_city", "");
        if (footeruserCityCache != null && footeruserCityCache.equalsIgnoreCase(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_city", "")) && SharedPrefs.getString(VectorApp.getInstance(), "footerelement", "").trim().length() > 0) {
            cacheExist = true;
        } else if (footerdetectedCityCache != null && footerdetectedCityCache.equalsIgnoreCase(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_city", "")) && SharedPrefs.getString(VectorApp.getInstance(), "footerelementdetected", "").trim().length() > 0) {
            cacheExist = true;
        } else {
            footerLoaded = false;
            cacheExist = false;
        }
        if (!cacheExist) {
            feedRecyclerView.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.o();
        }
        if (ConnectivityChecker.getInstance().isConnected(this)) {
            errorLayout2.setVisibility(View.GONE);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // NaN latitude or longitude is treated as "no location": blank lat/long are sent, with
            // city and area falling back to the running city and area. Only the located branch
            // percent-encodes city and area, e.g. "Navi Mumbai" becomes "Navi%20Mumbai".
            if (VectorApp.getInstance().getLatitude().isNaN() || VectorApp.getInstance().getLongitude().isNaN()) {
                params.put("city", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_city",
                        SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city", "")));
                params.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_area",
                        SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area", "")));
                params.put("lat", "");
                params.put("long", "");
            } else {
                String city = Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_city",
                        SharedPrefs.getValue(VectorApp.getInstance(), "jd_running_city")));
                String area = Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_user_area",
                        SharedPrefs.getValue(VectorApp.getInstance(), "jd_running_area")));
                params.put("city", city);
                params.put("area", area);
                params.put("lat", VectorApp.getInstance().getLatitude().toString());
                params.put("long", VectorApp.getInstance().getLongitude().toString());
            }
            ResultPageApi.getInstance().fetchDefaultCallback(PrefKeys.createResultApi(), params, this, "GETFOOTER_ELEMENT");
        } else {
            try {
                // When offline, the error view replaces the feed only if no footer was ever
                // loaded, so content already on screen stays. The caption retries through
                // loadFooterElements only once connectivity returns.
                if (!footerLoaded) {
                    feedRecyclerView.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.GONE);
                    errorLayout2.setVisibility(View.VISIBLE);

                    captionLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                errorLayout2.setVisibility(View.GONE);
                                loadFooterElements();
                            } else {
                                PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.network_error));
                            }
                        }
                    });
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Acts only on messages of type "reload_footer_element". A non-blank amount is written into
     * the first item titled "JD CASH", ignoring case, and the search stops there. A blank amount
     * calls redeemOffers instead.
     */
    private void updateFooterAmount(JSONObject jsonObject) {
        try {
            if ("reload_footer_element".equalsIgnoreCase(jsonObject.optString("type"))) {
                if (jsonObject.optString("amount", "").trim().length() > 0) {
                    if (feedAdapter != null && footerSections != null && footerSections.size() > 0) {
                        boolean footerFound = false;
                        int footerPosition = -1;
                        for (int i = 0; i < footerSections.size(); i++) {
                            ArrayList<HomeSectionItem> items = (ArrayList<HomeSectionItem>) footerSections.get(i).getItems();
                            if (items != null && items.size() > 0) {
                                for (int j = 0; j < items.size(); j++) {
                                    if ("JD CASH".equalsIgnoreCase(items.get(j).getText())) {
                                        items.get(j).setSubtext(jsonObject.optString("amount", ""));
                                        // Both subtext fields get the same amount, so either text
                                        // the row shows is updated.
                                        items.get(j).setSubtextLn(jsonObject.optString("amount", ""));
                                        footerFound = true;
                                        footerPosition = i;
                                        break;
                                    }
                                }
                            }
                            if (footerFound) {
                                break;
                            }
                        }

                        // footerPosition is an index into footerSections, the list handed to
                        // feedAdapter, so it is used directly as the adapter position. Only a
                        // visible horizontal row is refreshed here.
                        if (footerFound && footerPosition >= 0) {
                            RecyclerView.ViewHolder homeViewHolder = feedRecyclerView.findViewHolderForAdapterPosition(footerPosition);
                            if (homeViewHolder != null) {
                                if (homeViewHolder instanceof HomeHorizontalViewHolder) {
                                    ((HomeHorizontalViewHolder) homeViewHolder).refresh(this);
                                }
                            }
                        }
                    }
                } else if (feedAdapter != null) {
                    this.redeemOffers();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * A blank or missing user name is shown as "User". Counts are passed empty, and the image
     * position is always 0.
     */
    private void openSocialProfile() {
        try {
            String name = VectorApp.getInstance().getUserName();
            if (name == null || name.trim().length() == 0) {
                name = "User";
            }
            String profileImage = SharedPrefs.getString(this, "profile_image_bitmap", "");
            SocialProfileFragment psf_profile = new SocialProfileFragment();
            Bundle b = new Bundle();
            b.putBoolean("profile", true);
            b.putString("numRatings", "");
            b.putString("numFriends", "");
            b.putString("socialprofilename", name);
            b.putString("socialprofileimage", profileImage);
            b.putInt("socialprofileimagepos", 0);
            b.putString("phoneNumber", SharedPrefs.getString(this, "user_social_id", ""));
            VectorApp.getInstance().openFragmentActivity(this, psf_profile, b, "socialprofile", new JSONObject());
        } catch (Exception e) {

        }
    }

    /**
     * An entry whose "id" is missing or not an Integer, e.g. the string "5", throws inside the
     * loop and is skipped. The other entries are still read, and a repeated id keeps the last
     * label.
     */
    private HashMap<Integer, String> parseLabelMap(JSONArray jsonArray) {
        HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject mapObject = (JSONObject) jsonArray.get(i);
                Integer categoryID = (Integer) mapObject.opt("id");
                String categoryKey = mapObject.optString("label");
                hashMap.put(categoryID.intValue(), categoryKey);
            } catch (Exception e) {
            }
        }
        return hashMap;

    }

    /**
     * When hintPaused is set, the next tick cancels and clears hintTimer rather than skipping.
     * Leaving the field null lets startHintTimer create a new timer later.
     */
    class HintTimerTask extends TimerTask {

        @Override
        public void run() {
            try {
                if (!hintPaused) {
                    if (useDefaultHint) {
                        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.home_search)).setHint(VectorApp.getInstance().getResources().getString(R.string.search_places_restaurants));
                    } else {
                        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.home_search)).setHint(getRandomSearchHint());
                    }
                } else {
                    try {
                        if (HomeActivity.this.hintTimer != null) {
                            // Resetting the tick to 0 marks that no timer is running until
                            // startHintTimer sets it again.
                            lastTimerTick = 0;
                            HomeActivity.this.hintTimer.cancel();
                            HomeActivity.this.hintTimer.purge();
                            HomeActivity.this.hintTimer = null;
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * At most one hint timer runs, and none starts once landingShown is set. The first tick fires
     * at once, then every lastTimerTick seconds: 5 * 1000 = 5000 ms.
     */
    private void startHintTimer(String hint) {
        try {
            loginBadge.setVisibility(View.GONE);
            if (!landingShown && hintTimer == null) {
                hintTimer = new Timer();
                lastTimerTick = 5;
                hintTimer.schedule(new HintTimerTask(), 0, lastTimerTick * 1000);
            }
        } catch (Exception ex) {
        }
    }

}
