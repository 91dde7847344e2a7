package com.velrevan.search.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.HomeListener;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.activity.SessionHelper;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.fragments.MediaUploadFragment;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.social.video.FullScreenVideoPlayer;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen host that receives the results and callbacks for search, social feed, movies,
 * flights and location flows.
 */
public class HomeActivity extends BaseActivity implements ContactSyncCallback, ResponseCallback, SelectionCallback, com.velrevan.search.social.SocialPlayerListener, com.velrevan.search.social.SocialCallback, PlaybackOptionsListener, com.velrevan.search.social.CommentInteractionListener, com.velrevan.search.social.AlertDialogListener, Refreshable, SocialCallback2, BusActionListener, NavigationListener, FlightsCallback, BaseDataObjectListener, HomeListener, FlightActionListener {

    public static String favouriteKey = "favourite";
    public static int defaultTab = 1;
    public static String valueKey = "value";
    public static String socialTabName = "SOCIAL";
    public static String fragmentKey = "frmfragment";

    /**
     * Request code whose results onActivityResult ignores.
     */
    private int lastIndex;
    private boolean hintPaused;
    private boolean isPaused;
    private boolean initialized;
    private RelativeLayout errorLayout2;
    int currentPlayingIndex;
    com.velrevan.search.social.PlayerSelector socialHelper;
    private LinearLayout footerLayout3;
    public RelativeLayout rootLayout;
    private RelativeLayout footerLayout2, categoryLayout;
    private TextView titleText3;
    boolean footerLoaded;
    private View.OnTouchListener touchListener;
    private CenterLayoutManager layoutManager;
    private LinearLayout bottomBar4;
    private ArrayList<HomepageSection> feedItems;
    private CategoryLoadTask searchTask;
    private RelativeLayout backdropLayout;
    private Activity hostActivity;
    private float scrollOffset;
    /**
     * Becomes true once a city has been applied. It keeps the location-denied fallback from
     * running twice.
     */
    private boolean locationResolved = false;
    private boolean landingShown = false;
    private String areaName = "";
    private int categoryCount;
    /**
     * Item whose share is replayed after a "fromSocialShare" login result.
     */
    public FeedItem pendingShareItem;
    /**
     * Keyed by integer position.
     */
    private HashMap<Integer, Float> itemHeights;
    com.google.android.play.core.install.b installStateListener;


    /**
     * Branches mix resultCode and requestCode tests, and the first match wins. A result with
     * resultCode 4287, 4277, 111, 10, 108, 16 or 64 is handled by that branch whatever its request
     * code was, so put new requestCode branches after them only if that is acceptable.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 995 is the request code given to RateBusinessFragment below, so its result stops here
        // with no further handling.
        if (requestCode == 995) {
            return;
        }
        // A result whose request code equals lastIndex skips every branch below.
        if (requestCode != lastIndex) {
            if (resultCode == 4287) {
                loadProfileImage();
            } else if (resultCode == 4277) {
                openSocialProfile();
            } else if (requestCode == 777) {
                if (null != data) {
                    FeedActionHandler.getInstance().routeVoiceSearch(false, this, data);
                }
            } else if (resultCode == 111) {
                // A 111 result without data ends the method.
                if (null == data) {
                    return;
                }
                String str = "onActivityResult is called1===" + resultCode + "data===" + data.getStringExtra("tabData");
                try {
                    // The activity's own intent loses "removefragment" before the tab data is
                    // handled.
                    getIntent().removeExtra("removefragment");
                    if (data.getStringExtra("tabData") != null && data.getStringExtra("tabData").length() > 0) {
                        JSONObject tab_data = new JSONObject(data.getStringExtra("tabData"));
                        // The edit-business path is taken only for header_type "detail" whose id
                        // maps to "1", compared case-insensitively. Every other tab goes to
                        // handleTabData.
                        if (tab_data.optJSONObject("tab_json").optString("header_type").equalsIgnoreCase("detail") && PrefKeys.isEditBusinessId(tab_data.optString("id")) != null && PrefKeys.isEditBusinessId(tab_data.optString("id")).length() > 0 &&
                                PrefKeys.isEditBusinessId(tab_data.optString("id")).equalsIgnoreCase("1")) {
                            // When no stored edit URL exists for the id, an edit-listing URL is
                            // built from "value" as cont and "id" as docid, with owner=1 and
                            // hide_header=1.
                            PrefKeys.openUrl(this, PrefKeys.decorateUrl(PrefKeys.findEditBusinessUrl(tab_data.optString("id")) != null && PrefKeys.findEditBusinessUrl(tab_data.optString("id")).length() > 0 ? PrefKeys.findEditBusinessUrl(tab_data.optString("id")) : "https://wap.listings.example/edit_list/index.php?cont=" + tab_data.optString("value") + "&docid=" + tab_data.optString("id") + "&owner=1&hide_header=1", this), "");
                        } else {
                            handleTabData(tab_data);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 10) {
                if (data.getBooleanExtra("from_auto", false)) {
                    openFilterFragment(data);
                }
            } else if (requestCode == 89 && null != data) {
                // A non-blank "id" extra is matched directly. Without it, the owner of the first
                // FeedItem in "SOCIAL_DATA" is used.
                if (data.hasExtra("id") && data.getStringExtra("id") != null && data.getStringExtra("id").trim().length() > 0) {
                    int pos = -1;
                    try {
                        String id = data.getStringExtra("id");
                        // Picks the first section whose location owner id matches and whose page
                        // type is "video". If none matches, pos stays -1 and playback is left
                        // alone.
                        for (int i = 0; i < feedItems.size(); i++) {
                            if (feedItems.get(i).getLocation() != null) {
                                if (feedItems.get(i).getLocation().getOwner().getId().equals(id)) {
                                    if (feedItems.get(i).getLocation().getPageData() != null && feedItems.get(i).getLocation().getPageData().getType() != null) {
                                        if (feedItems.get(i).getLocation().getPageData().getType().equals("video")) {
                                            pos = i;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        if (pos >= 0) {
                            // The layout manager's position is one past the feedItems index. For
                            // example, feedItems index 3 is looked up at position 4.
                            View view = layoutManager.findViewByPosition(pos + 1);
                            PlayerView playerView = view.findViewById(R.id.playerView);
                            // Playback resumes only when the returned "time" is above 0. That
                            // value is passed as the seek position, with 0 as the first argument.
                            if (data.getLongExtra("time", 0) > 0) {
                                playerView.getPlayer().setPlayWhenReady(true);
                                playerView.getPlayer().seekTo(0, data.getLongExtra("time", 0));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Any failure here, such as a missing "SOCIAL_DATA" list or a row with no
                        // view, is swallowed without output.
                        FeedItem feedItem = (FeedItem) data.getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                        int pos = -1;
                        for (int i = 0; i < feedItems.size(); i++) {
                            if (feedItems.get(i).getLocation() != null) {
                                if (feedItems.get(i).getLocation().getOwner().getId().equals(feedItem.getOwner().getId())) {
                                    if (feedItems.get(i).getLocation().getPageData() != null && feedItems.get(i).getLocation().getPageData().getType() != null) {
                                        if (feedItems.get(i).getLocation().getPageData().getType().equals("video")) {
                                            pos = i;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        if (pos >= 0) {
                            View view = layoutManager.findViewByPosition(pos + 1);
                            PlayerView playerView = view.findViewById(R.id.playerView);
                            if (data.getLongExtra("time", 0) > 0) {
                                playerView.getPlayer().setPlayWhenReady(true);
                                playerView.getPlayer().seekTo(0, data.getLongExtra("time", 0));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (requestCode == FullScreenVideoPlayer.REQUEST_CODE) {
                if (data != null) {
                    if (data.getBooleanExtra("frmfullscreen", false)) {
                        // Only a non-negative "pos" is applied. "seek" defaults to 0.
                        if (data.getIntExtra("pos", -1) >= 0) {
                            onAdjustment(data.getIntExtra("seek", 0), data.getIntExtra("pos", -1));
                        }
                    }
                }

            } else if (requestCode == 7754) {
                try {
                    // Every attached TabSearchFragment is scrolled to the top, not only the
                    // visible one.
                    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                    if (fragmentList != null) {
                        for (Fragment f : fragmentList) {
                            if (f instanceof TabSearchFragment) {
                                TabSearchFragment tabSearchFragment = (TabSearchFragment) f;
                                tabSearchFragment.scrollToTop();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 997) {
                // Replays the action that was interrupted by login. This runs only for resultCode
                // 7, with a connection, a stored user number and a non-blank verification extra.
                if (resultCode == 7 && ConnectivityChecker.getInstance().isConnected(this) && PrefKeys.hasUserNumber() && data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                    try {
                        JSONObject headerData = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                        if (headerData.optString("calledFrom", "").equals("fromSocialLike")) {
                            int pos = headerData.optInt("position", -1);
                            int emoType = headerData.optInt("emoType", -1);
                            int sharepos = headerData.optInt("sharepos", -1);
                            boolean isshareshare = headerData.optBoolean("sharelikereactionfromsharepost", false);
                            boolean isshare = headerData.optBoolean("sharelikereactionfromoriginalpost", false);

                            // The shared-post flag is checked before the original-post flag. Every
                            // branch needs pos and emoType other than -1, and the shared-post
                            // branch also needs sharepos.
                            if (isshareshare) {
                                if (pos != -1 && sharepos != -1 && emoType != -1) {
                                    if (feedItems.get(pos).getLocation() != null) {
                                        onPlayerPositionChanged(feedItems.get(pos).getLocation(), emoType, sharepos, pos);
                                    }
                                }
                            } else if (isshare) {
                                if (pos != -1 && emoType != -1) {
                                    if (feedItems.get(pos).getLocation() != null) {
                                        onSeekBarUpdate(feedItems.get(pos).getLocation(), emoType, pos);
                                    }
                                }
                            } else {
                                if (pos != -1 && emoType != -1) {
                                    if (feedItems.get(pos).getLocation() != null) {
                                        onItemBound(pos, feedItems.get(pos).getLocation(), emoType);
                                    }
                                }
                            }
                        } else if (headerData.optString("calledFrom", "").equals("fromSocialComment")) {
                            int pos = headerData.optInt("position", -1);
                            int sharepos = headerData.optInt("sharepos", -1);
                            onTimeChanged(pos, sharepos, true);
                        } else if (headerData.optString("calledFrom", "").equals("fromSocialCheckin")) {

                        } else if (headerData.optString("calledFrom", "").equals("fromSocialShare")) {
                            // Re-sends the share saved in pendingShareItem before login. Nothing
                            // happens when none was saved.
                            if (pendingShareItem != null) {
                                onShareClick(pendingShareItem, null);
                            }
                        } else if (headerData.optString("calledFrom", "").equals("fromSocialStatus")) {
                            Intent i = new Intent(this, AddStatusActivity.class);
                            i.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 0);
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_from_top, R.anim.stationary);
                        } else if (headerData.optString("calledFrom", "").equals("fromSocialAction")) {
                            // Missing keys fall back to optInt 0 and optBoolean false.
                            onSocialAction(headerData.optInt("type"), headerData.optInt("position"), headerData.optBoolean("isshare"), headerData.optInt("sharepos"));
                        } else if (headerData.optString("calledFrom", "").equals("fromSocialfavourite")) {
                            int pos = headerData.optInt("position", -1);
                            if (feedItems.get(pos).getLocation() != null) {
                                onItemSelected(feedItems.get(pos).getLocation(), pos);
                            }
                        } else if (headerData.optString("calledFrom", "").equals("fromSocialfollowUnfollowUserFromProfileHeader")) {

                        } else if (headerData.optString("calledFrom", "").equals("opencustomgallery")) {
                            headerData.optInt("imagetype", -1);
                        } else if (headerData.optString("calledFrom", "").equals("openCameraMode")) {
                            headerData.optInt("requestCode", -1);
                        } else if (headerData.optString("calledFrom", "").equals("fromSocialStatus")) {
                            Intent i = new Intent(this, AddStatusActivity.class);
                            i.putExtra(AddStatusActivity.SOURCE_EXTRA_KEY, 0);
                            startActivity(i);
                        } else if (headerData.optString("calledFrom", "").equals("footerloginneeded")) {
                            CategoryItem categoryItem = (CategoryItem) data.getSerializableExtra("footerdata");
                            FeedActionHandler.getInstance().handleFooterClick(categoryItem, HomeActivity.this, "footer_" + categoryItem.getName(), false, false);
                        } else if (headerData.optString("calledFrom", "").equals("fromjdcash")) {
                            String jdcashType = headerData.optString("type", "");
                            String jdcashUrl = headerData.optString("url", "");
                            // Type "1" opens the trimmed URL in the app. Any other type opens it
                            // in the browser.
                            if ("1".equals(jdcashType)) {
                                PrefKeys.openUrl(hostActivity, jdcashUrl.trim(), "LocalSearch");
                            } else {
                                Analytics.getTracker().openInBrowser(hostActivity, jdcashUrl.trim(), null, "home_footer_slide");
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            } else if (requestCode == ResultPageFragment.SETTINGS_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    showProgressDialog();
                    try {
                        // The location request runs one second later on the current thread's
                        // looper, after the progress dialog is shown.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        SessionHelper.requestLocationAccess(HomeActivity.this, ResultPageFragment.SETTINGS_REQUEST_CODE, HomeActivity.this);
                                    }
                                },
                                1000);
                    } catch (Exception e) {

                    }
                } else if (resultCode == 0) {
                    // resultCode 0 equals RESULT_CANCELED.
                    VectorApp.getInstance().setDarkMode(false);
                }
            } else if (resultCode == 108) {
                // Builds the movie search from the result extras. Only the SEARCH key has "(P)"
                // removed, so "Abc (P)" becomes "Abc " there while title and searchterm keep the
                // original. If an extra read throws, the keys put so far are still launched.
                SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
                String str = "here movie click" + data;
                JSONObject obj = new JSONObject();
                try {
                    obj.put(HomeActivity.valueKey, data.getStringExtra(HomeActivity.valueKey));
                    obj.put("title", data.getStringExtra("SEARCH"));
                    obj.put("searchterm", data.getStringExtra("SEARCH"));
                    obj.put("frmhotkey", false);
                    obj.put("CITY", data.getStringExtra("CITY"));
                    obj.put("AREA", data.getStringExtra("AREA"));
                    obj.put("SPCALL", data.getStringExtra("SPCALL"));
                    obj.put("STYPE", data.getStringExtra("STYPE"));
                    obj.put("CATID", data.getStringExtra("CATID"));
                    obj.put("SEARCH", data.getStringExtra("SEARCH").replace("(P)", ""));
                    obj.put("N_CATID", data.getStringExtra("N_CATID"));
                    obj.put("comingdate", data.getStringExtra("comingdate"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("header_type", "movie result");

                    PrefKeys.launchSearchTag(obj, jsonObject, hostActivity);

                } catch (Exception e) {
                }
            } else if (resultCode == 16 || resultCode == 64) {
                // Opens notifications for these result codes from any request.
                showLandingFragment(new com.velrevan.search.menu.NotificationFragment(), new Bundle());
            } else if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    // With fine location granted, updates start after a one-second delay.
                    // Otherwise permission is requested with code 26.
                    if (AndroidMPermissionSupport.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        try {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LocationHelper.getInstance().requestLocationUpdates(HomeActivity.this, HomeActivity.this);
                                }
                            }, 1000);
                        } catch (Exception e) {
                        }
                    } else {
                        AndroidMPermissionSupport.requestFineLocationPermission(this, 26);
                    }
                } else if (resultCode == 0) {
                    Toast.makeText(hostActivity, VectorApp.getInstance().getResources().getString(R.string.toast_location_permission_denied), Toast.LENGTH_SHORT).show();
                    String str = "homePageLaunched:" + locationResolved;
                    // On denial, the last detected city, and the area when one is stored, are
                    // copied into the running and user keys. Detection is then started again
                    // either way.
                    if (!locationResolved) {
                        // Fall back to the last detected city and area
                        if (SharedPrefs.getString(this, "jd_detected_city", "").trim().length() > 0) {
                            SharedPrefs.putString(this, "jd_running_city", SharedPrefs.getString2(this, "jd_detected_city"));
                            SharedPrefs.putString(this, "jd_user_city", SharedPrefs.getString2(this, "jd_detected_city"));
                            if (SharedPrefs.getString(this, "jd_detected_area", "").trim().length() > 0) {
                                SharedPrefs.putString(this, "jd_running_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
                                SharedPrefs.putString(this, "jd_user_area", SharedPrefs.getString2(this, "jd_detected_area"));
                            }
                            updateLocationHeader();
                            // Set before loadHomeData so a later denial skips this fallback and
                            // only re-detects when "jd_detected_once" is false.
                            locationResolved = true;
                            loadHomeData();
                        }
                        LocationHelper.detectLocation(this, this);
                    } else if (!SharedPrefs.getBoolean(VectorApp.getInstance(), "jd_detected_once", Boolean.FALSE)) {
                        LocationHelper.detectLocation(this, this);
                    }
                    VectorApp.getInstance().setDarkMode(false);
                }
            } else if (requestCode == 788) {
                // Forwards the result with its original codes to every MediaUploadFragment
                // currently attached.
                List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                if (fragmentList != null) {
                    for (Fragment f : fragmentList) {
                        if (f instanceof MediaUploadFragment) {
                            ((MediaUploadFragment) f).onActivityResult(requestCode, resultCode, data);
                        }
                    }
                }
            } else if (requestCode == 994) {
                // Reopens the rating screen after login. A missing required key or a non-numeric
                // "over_all_ratings" throws, and the exception is printed, so the fragment is not
                // opened.
                if (data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                    try {
                        JSONObject ratingData = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                        if (ratingData.optString("calledFrom", "").equals("ratings")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("doc_id", ratingData.getString("doc_id"));
                            bundle.putString("business_name", ratingData.getString("business_name"));
                            bundle.putString("business_area", ratingData.getString("business_area"));
                            bundle.putString("paid_status", ratingData.getString("paid_status"));
                            bundle.putFloat("over_all_rating", Float.valueOf(ratingData.optString("over_all_ratings", "0")));
                            RateBusinessFragment rateBusinessFragment = new RateBusinessFragment();
                            // Its result returns as 995, which the top of this method ignores.
                            rateBusinessFragment.setResultTarget(this, 995);
                            VectorApp.getInstance().openFragment(this, rateBusinessFragment, bundle, "rateBusiness", new JSONObject());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 999) {
                // Notifications open only once a user number is stored.
                if (PrefKeys.hasUserNumber()) {
                    showLandingFragment(new com.velrevan.search.menu.NotificationFragment(), new Bundle());
                }
            } else if (requestCode == 1008) {

                // The toast reports the permission state. Detection starts only if the support
                // check also passes, and otherwise permission is requested with code 26.
                if (ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(hostActivity, VectorApp.getInstance().getResources().getString(R.string.toast_location_permission_granted), Toast.LENGTH_SHORT).show();

                    if (AndroidMPermissionSupport.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        LocationHelper.getInstance().startDetection(this, this);
                    } else {
                        AndroidMPermissionSupport.requestFineLocationPermission(this, 26);
                    }
                } else {
                    Toast.makeText(hostActivity, VectorApp.getInstance().getResources().getString(R.string.toast_location_permission_denied), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 3333) {
                // The scanner starts only with camera permission. A denial does nothing.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED) {
                    PrefKeys.startBarcodeScanner(this);
                }
            }
        }
    }

    /**
     * The "type" field picks the action. position defaults to 0, isshare to false and sharepos to
     * -1. A type matching none of the constants does nothing.
     */
    @Override
    public void onAlertDialogCancelWithAction(JSONObject object) {
        if (object.optInt("type", 0) == com.velrevan.search.social.PostActionHolder.ACTION_SECONDARY) {
            toggleSocialLike(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == com.velrevan.search.social.PostActionHolder.ACTION_QUATERNARY) {
            handleItemClick(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));

        } else if (object.optInt("type", 0) == com.velrevan.search.social.PostActionHolder.ACTION_UPOST) {
            openSocialDetail(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == com.velrevan.search.social.PostActionHolder.ACTION_SHARE_EXTRA) {
            onSocialItemAction(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        } else if (object.optInt("type", 0) == com.velrevan.search.social.PostActionHolder.ACTION_PRIMARY) {
            deleteItem(object.optInt("position", 0), object.optBoolean("isshare", false), object.optInt("sharepos", -1));
        }
    }

}
