package com.velrevan.search.homepage;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.HomeListener;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.ShareList;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.events.EnabledFlag;
import com.velrevan.search.social.events.ErrorRecord;
import com.velrevan.search.social.events.GroupAction;
import com.velrevan.search.social.events.ResultRecord;
import com.velrevan.search.social.events.SessionRecord;
import com.velrevan.search.social.events.SummaryRecord;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class HomeActivity extends BaseActivity implements ContactSyncCallback, ResponseCallback, SelectionCallback, SocialPlayerListener, SocialCallback, PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, Refreshable, SocialCallback2, BusActionListener, NavigationListener, FlightsCallback, BaseDataObjectListener, HomeListener, HomeItemCallback {

    public static int defaultTab = 1;
    public static String valueKey = "value";
    public static String socialTabName = "SOCIAL";
    public static String fragmentKey = "frmfragment";

    private CardView topCard;
    private CardView bottomCard;
    private RelativeLayout headerLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout categoryLayout;
    private Activity hostActivity;
    private JdBottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    private int retryCount2;
    public RelativeLayout rootLayout;
    private RelativeLayout backdropLayout;
    private Container feedContainer;
    private HomeFeedAdapter feedAdapter;
    private View dividerView;
    private CenterLayoutManager layoutManager;
    private View overlayShadow;
    private View.OnTouchListener temp;
    private RelativeLayout cityLayout;
    private RelativeLayout progressLayout;
    private boolean locationResolved = false;
    private boolean landingShown = false;
    private String cityName = "";
    private String areaName = "";
    private String countryCode = "";
    private ArrayList bannerItems = new ArrayList<>();
    private ArrayList<HomepageSection> feedItems;
    PlayerSelector socialHelper;
    private String categoryGroupId;
    private String groupId;
    private boolean initialized;
    String lastRevId;
    String beforeAge;
    boolean useDefaultHint;
    boolean animating;
    private int retryCount;
    private boolean hintPaused;
    private boolean isDrawerOpen;
    private int pageIndex;
    private boolean isPaused;
    private boolean footerRefreshing;
    boolean footerLoaded2;
    private HashMap<Integer, Integer> emoCounts;
    int currentPlayingIndex;
    private ArrayList<Integer> backStackIds;
    private int mInt;

    /**
     * Detected city and area become the running ones. The UI text is updated before
     * locationResolved is set and the location applied. An exception stops the remaining steps
     * silently.
     */
    public void applyDetectedLocation() {

        try {
            SharedPrefs.putString2(this, "jd_running_city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_city"));
            SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
            showLocationTextOnUi();
            locationResolved = true;
            applyRunningLocation();
        } catch (Exception e) {
        }
    }

    /**
     * Fires once the last visible row reaches the end of the list. For example, 5 visible rows
     * from row 15 of 20 gives 5 + 15 = 20 >= 20, so the next page is requested.
     */
    public void onListScrolledNearEnd(RecyclerView recyclerView, int visibleCount, int firstVisible, int totalCount) {


        if (recyclerView.getAdapter() != null && visibleCount + firstVisible >= totalCount) {

            if (!isPaused && !footerRefreshing && VectorApp.getInstance().getHomeConfig() != null && VectorApp.getInstance().getHomeConfig().getFeedFlag().intValue() == 1 && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                // Both flags are set before the request so that repeated scroll callbacks cannot
                // start a second load. Nothing here clears them, so further pages wait until they
                // are reset.
                isPaused = true;
                footerRefreshing = true;
                // Reset first, so the request carries empty paging values when no entry has paging
                // data.
                lastRevId = "";
                beforeAge = "";
                // Page from the last feed entry that carries paging data
                for (int aa = feedItems.size() - 1; aa >= 1; aa--) {
                    // Index 0 is never examined. A non-null location is assumed to carry non-null
                    // paging data.
                    if (feedItems.get(aa).getLocation() != null) {
                        lastRevId = feedItems.get(aa).getLocation().getPaging().getId();
                        beforeAge = String.valueOf(feedItems.get(aa).getLocation().getPaging().getValue());
                        break;
                    }

                }
                // Pre-increment means the first load-more passes page 1, because pageIndex starts
                // at 0.
                resetPromoState(++pageIndex, false, false);
            }
        }
    }

    /**
     * For country "in" (also the default when no country is stored), the search header is shown in
     * place. For any other country, a HomeTabsFragment is pushed.
     */
    public void routeToLanding(String dd, String citi, String areaa, HomeItem2 data) {
        String country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (country.equalsIgnoreCase("in")) {

            // The cache key is per language, for example "GROUP_CATEGORY_DATA_en" when user_lang
            // is unset.
            String key = "GROUP_CATEGORY_DATA_" + (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), key, "").trim().length() > 0) {
                showSearchHeader();
            } else {
                // The English cache is used as a fallback. The header shows at once while a
                // refresh runs in the background with groupId.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "GROUP_CATEGORY_DATA_en", "").trim().length() > 0) {
                    showSearchHeader();
                    if (ConnectivityChecker.getInstance().isConnected(this)) {
                        LinkedHashMap<String, String> innerupdate = new LinkedHashMap<>();
                        innerupdate.put("city", citi);
                        innerupdate.put("area", areaa);
                        ResultPageApi.getInstance().fetchCallbackV1b(HomepageHelper.createResultApi(), innerupdate, this, this.groupId);
                    }
                } else {
                    // With no cache at all, fetch with categoryGroupId and show the offline state
                    // while waiting. Without a connection, show the default state instead.
                    if (ConnectivityChecker.getInstance().isConnected(this)) {
                        LinkedHashMap<String, String> innerupdate = new LinkedHashMap<>();
                        innerupdate.put("city", citi);
                        innerupdate.put("area", areaa);
                        ResultPageApi.getInstance().fetchCallbackV1b(HomepageHelper.createResultApi(), innerupdate, this, this.categoryGroupId);
                        showOfflineState();
                    } else {
                        showDefaultState();
                    }
                    showSearchHeader();
                }
            }
        } else {
            FragmentTransaction fmt = getSupportFragmentManager().beginTransaction();
            Fragment fnfrg = new HomeTabsFragment();
            Bundle b = new Bundle();
            b.putString("lang", "en");
            // The country argument comes from dd, not from the stored running country.
            b.putString("country", dd);
            b.putString("CITY", citi);
            b.putString("AREA", areaa);
            if (data != null)
                b.putSerializable("hotkeydata", data);
            fnfrg.setArguments(b);
            fmt.setCustomAnimations(2130772006, 2130772007, 2130772005, 2130772008);
            // Tag and back-stack name are made unique by mInt. Each pushed id is recorded in
            // backStackIds before mInt advances, so the ids run 0, 1, 2 and so on.
            fmt.replace(R.id.product_detail_fgm_container, fnfrg, "LandingFragment" + mInt).addToBackStack("LandingFragment" + mInt);
            fmt.commit();

            findViewById(R.id.product_detail_fgm_container).setVisibility(View.VISIBLE);
            backStackIds.add(mInt);
            mInt++;
            landingShown = true;
            // Setting hintPaused makes HintTimerTask cancel the hint timer on its next run.
            hintPaused = true;
            topCard.setVisibility(View.GONE);
            bottomCard.setVisibility(View.GONE);
            pauseVideoAt(currentPlayingIndex);
            updateFloatingBar(false);
        }
    }

    /**
     * Keeps the latest offset per playable position. A repeated position overwrites the earlier
     * value.
     */
    @Override
    public void onAdjustment(int curOffix, int PlayabBlePosition) {

        emoCounts.put(PlayabBlePosition, curOffix);
    }


    public void showSearchHeader() {


        backdropLayout.setVisibility(View.VISIBLE);
        useDefaultHint = true;
        // Cleared by the feed animator's end and cancel callbacks and by the backdrop animation's
        // end callback.
        animating = true;
        // Values are converted from dp to px. For example, 58dp at density 3 is 174 px. The header
        // and feed slide up by 58dp and the bottom bar slides down by 50dp, all over 500 ms.
        headerLayout.animate().translationY(-((int) (58 * (VectorApp.getInstance().getResources().getDisplayMetrics().density)) * 1.0f)).setDuration(500);
        bottomBar.animate().translationY((int) (50 * (VectorApp.getInstance().getResources().getDisplayMetrics().density)) * 1.0f).setDuration(500);
        feedContainer.animate().translationY(-((int) (58 * (VectorApp.getInstance().getResources().getDisplayMetrics().density)) * 1.0f)).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                feedContainer.clearAnimation();
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        try {
            backdropLayout.clearAnimation();
        } catch (Exception e) {
        }
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backdropLayout.getLayoutParams();
            int topMargin = (int) (58 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
            layoutParams.topMargin = topMargin;
            backdropLayout.setLayoutParams(layoutParams);
            // Start offset = retryCount * 94dp + 120dp, each term truncated separately. With
            // retryCount 2 at density 2: 376 + 240 = 616 px, and the view slides from there to 0.
            int yMin = (int) (retryCount * 94 * (VectorApp.getInstance().getResources().getDisplayMetrics().density)) + (int) (120 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
            Animation a = new TranslateAnimation(0, 0, yMin, 0);
            a.setDuration(500);
            a.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    bottomSheetBehavior.setState(4);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    backdropLayout.clearAnimation();
                }
            });
            backdropLayout.startAnimation(a);
        } catch (Exception e) {
        }
        feedContainer.animate().alpha(0).setDuration(500);
        errorLayout.animate().alpha(0).setDuration(500);
        setControlsEnabled(0.0f);
        backdropLayout.animate().alpha(1).setDuration(500);



        dividerView.setAlpha(1.0f);
        overlayShadow.setAlpha(0f);

        try {
            categoryLayout.clearAnimation();
        } catch (Exception e) {
        }
        try {

            // Side margins shrink from 17dp to 10dp as interpolatedTime runs from 0 to 1. At
            // density 2 that is 34 px down to 20 px.
            final int margin = (int) (17 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));
            final int interphone = (int) (7 * (VectorApp.getInstance().getResources().getDisplayMetrics().density));

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) categoryLayout.getLayoutParams();
                    layoutParams.leftMargin = margin - (int) (interphone * interpolatedTime);
                    layoutParams.rightMargin = margin - (int) (interphone * interpolatedTime);
                    categoryLayout.setLayoutParams(layoutParams);
                }
            };
            a.setDuration(500);
            categoryLayout.startAnimation(a);
        } catch (Exception e) {
        }

        try {
            // The delay matches the 500 ms animations above. Search mode opens only if the sheet
            // is still in state 4 and no landing fragment became visible in the meantime. This
            // Handler uses the calling thread's looper.
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == 4 && findViewById(R.id.product_detail_fgm_container) != null && findViewById(R.id.product_detail_fgm_container).getVisibility() == View.GONE) {
                        showSearchMode();
                    }
                }
            }, 500);


        } catch (Exception e) {
        }
    }

    @Override
    public float getRatio(int videoIndex) {
        // The mute preference defaults to true, giving 1. The video index is not used.
        return SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", Boolean.TRUE) ? 1f : 0f;
    }

    @Override
    public void onItemClicked(FeedItem dataModel, int position) {

        try {
            // The extras come from feedItems at this position, not from the dataModel argument.
            // Any exception, such as missing stats, ends the method without launching anything.
            FeedItem dModel = feedItems.get(position).getLocation();
            Intent intent = new Intent(this, ShareList.class);
            ArrayList shareDatas = new ArrayList<>();
            shareDatas.add(dModel);
            intent.putParcelableArrayListExtra("SOCIAL_DATA", shareDatas);
            intent.putExtra("type", dModel.getType());
            intent.putExtra("count", String.valueOf(dModel.getStats().getReview().getCount()));
            intent.putExtra("REVID", String.valueOf(dModel.getStats().getReview().getReviewId()));
            intent.putExtra("count", String.valueOf(dModel.getStats().getReview().getCount()));
            intent.putExtra("type", dModel.getType());
            intent.putExtra("docid", dModel.getDocId());

            try {
                // Launches for a result with code 89 only when the next row is type 3 and a video.
                // Playback info is attached only if that row's player is the one currently
                // playing. If the view lookup throws, the activity still starts, just without
                // playback info.
                if (getFeedItemType(position + 1) == 3 && isVideoItem(position + 1)) {

                    try {
                        PlayerView homeMoreVideoPlayerView = (PlayerView) layoutManager.findViewByPosition(position + 1).findViewById(R.id.exo_player_video_view);
                        if (homeMoreVideoPlayerView != null && homeMoreVideoPlayerView.getPlayer() != null && currentPlayingIndex == position + 1) {
                            PlaybackInfo info = new PlaybackInfo();
                            info.setWindow(0);
                            info.setPosition(homeMoreVideoPlayerView.getPlayer().getCurrentPosition());
                            info.setVolume(new VolumeState(false, 1.0f));
                            intent.putExtra("jd:more_videos:playback_info", info);
                            intent.putExtra("setresult", true);
                        }
                    } catch (Exception e) {
                    }
                    startActivityForResult(intent, 89);
                } else {
                    startActivity(intent);
                }
            } catch (Exception e) {
                startActivity(intent);
            }

        } catch (Exception e) {
        }
    }

    public void showLocationPermissionDialog() {
        // The positive button routes to onLocationPermissionDialogClick. Cancel only closes the
        // dialog.
        DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
            onLocationPermissionDialogClick(dialog, which);
        };
        DialogInterface.OnClickListener negativeListener = (dialog, which) -> {
            dialog.cancel();
        };

        new AlertDialog.Builder(this)
                .setTitle(VectorApp.getInstance().getResources().
                        getString(2131887290))
                .setMessage("Please enable location permission for using this feature, Click on Settings ---> Permission ---> Location")
                .setPositiveButton("Settings", positiveListener)
                .setNegativeButton(VectorApp.getInstance().getResources().
                        getString(com.peldelia.R.string.cancel), negativeListener)
                .show();
    }

    public void showCameraPermissionDialog() {
        // The positive button routes to onStoragePermissionDialogClick.
        DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
            onStoragePermissionDialogClick(dialog, which);
        };

        DialogInterface.OnClickListener negativeListener = (dialog, which) -> {
            dialog.cancel();
        };

        new AlertDialog.Builder(this)
                .setTitle(VectorApp.getInstance().getResources().
                        getString(2131887290))
                .setMessage("Please enable camera permission for using this feature, Go setting ---> Permission ---> Camera")
                .setPositiveButton("Settings", positiveListener)
                .setNegativeButton(VectorApp.getInstance().getResources().
                        getString(com.peldelia.R.string.cancel), negativeListener)
                .show();
    }

    @Override
    public void onFilterSelected(final String selectedarea, final String selectedCityName, final String areaAll) {
        // Recorded before anything else, so the flag is set even if a later step fails.
        SharedPrefs.putBoolean2(VectorApp.getInstance(), "jd_detected_once", Boolean.TRUE);
        dismissDialog();
        if (getIntent() != null && getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false)) {
            String country = this.countryCode;
            if (country != null && !country.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_country", ""))) {
                // This reads the same key it writes, so the detected country stays as stored, or
                // becomes "in" if nothing is stored. this.countryCode takes that value, and the
                // running country follows it. Clearing locationResolved and initialized forces the
                // full location and data load below.
                SharedPrefs.putString2(this, "jd_detected_country", this.countryCode = SharedPrefs.getStringOrDefault(this, "jd_detected_country", "in"));
                SharedPrefs.putString2(this, "jd_running_country", this.countryCode);
                locationResolved = false;
                initialized = false;
            }
        }
        // If the location is unresolved, copy the detected city and area into both the running and
        // user keys. With no detected city, the country's default city is applied and the area is
        // emptied.
        if (!locationResolved) {
            if (SharedPrefs.getStringOrDefault(this, "jd_detected_city", "").trim().length() > 0) {
                SharedPrefs.putString2(this, "jd_running_city", SharedPrefs.getString2(this, "jd_detected_city"));
                SharedPrefs.putString2(this, "jd_user_city", SharedPrefs.getString2(this, "jd_detected_city"));
                // The area is copied only when non-empty. Otherwise the running and user areas
                // keep their earlier values.
                if (SharedPrefs.getStringOrDefault(this, "jd_detected_area", "").trim().length() > 0) {
                    SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
                    SharedPrefs.putString2(this, "jd_user_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
                }
                showLocationTextOnUi();
                locationResolved = true;
                setupSocialFooter();
            } else {
                setDefaultCityForCountry();
                SharedPrefs.putString2(hostActivity, "jd_detected_area", "");
                SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
                SharedPrefs.putString2(this, "jd_user_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
                showLocationTextOnUi();
                locationResolved = true;
                setupSocialFooter();
            }
        } else if (getIntent() != null && getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false) && !isHeaderCollapsed()) {
            SharedPrefs.putString2(this, "jd_running_city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_city"));
            SharedPrefs.putString2(this, "jd_user_city", SharedPrefs.getString2(this, "jd_detected_city"));
            SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
            SharedPrefs.putString2(this, "jd_user_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
            showLocationTextOnUi();
            locationResolved = true;
            applyRunningLocation();
        } else {
            // Otherwise only the header row, item 0, is refreshed with the current city, area and
            // lists.
            try {
                if (feedAdapter != null) {
                    feedAdapter.updateData(cityName, areaName, feedItems, bannerItems);
                    feedAdapter.notifyItemChanged(0);
                }
            } catch (Exception ignored) {
            }
        }
        // The first call loads the footer and home data. Later calls do the one-time update check
        // and tabs request, guarded by footerLoaded2.
        if (!this.initialized) {
            this.initialized = true;
            loadFooterElements();
            loadHomeData();
        } else {
            try {
                if (!this.footerLoaded2) {
                    checkForAppUpdate();
                    this.footerLoaded2 = true;
                    try {
                        LinkedHashMap<String, String> locMap = new LinkedHashMap<>();
                        boolean gyroPresent = HomepageHelper.hasGyroscope(this);
                        if (gyroPresent) {
                            // "ar" is sent only when the device has a gyroscope.
                            locMap.put("ar", "2");
                        }
                        // The owner flag is set only when ownerInfoDocID is a non-empty string
                        // that parses as a non-empty JSON array. If the stored value is not valid
                        // JSON, the JSONException skips fetchTabsNotify and refreshSuggestions.
                        // Because footerLoaded2 is already true at that point, those two calls are
                        // not retried on later calls.
                        boolean hasOwnerData = (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "") == null || SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() <= 0 || new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "")).length() <= 0) ? false : true;
                        if (hasOwnerData) {
                            locMap.put("owner", "1");
                        }
                        ResultPageApi.getInstance().fetchTabsNotify(locMap, this);
                        refreshSuggestions();
                    } catch (Exception ignored) {
                    }
                }
                pageNo.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
        // This local shadows the field. Country analytics are logged only for "in". The last two
        // calls run on every path.
        String countryCode = this.countryCode;
        if (countryCode.equals("in"))
            AnalyticsTracker.getInstance(VectorApp.getInstance().getResumedActivity()).logCountry(countryCode);
        handleWidgetClick();
        refreshHomeState();
    }

    /**
     * Sticky events are also delivered when this activity registers, so this can run for an
     * ErrorRecord posted earlier. Each step sits in its own try, so one failure does not skip the
     * rest.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorRecord event) {

        try {
            if (feedAdapter != null && feedAdapter.getItemCount() > 0) {
                // The adapter listener is detached and the header row redrawn before the data is
                // reloaded.
                feedAdapter.setListener(null);
                feedAdapter.notifyItemChanged(0);
            }
        } catch (Exception ignored) {
        }

        boolean hasAR = false;
        try {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            if (HomepageHelper.hasGyroscope(this)) {
                map.put("ar", "2");
            }
            if ((SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "") != null && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() > 0 && new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "")).length() > 0) == true) {
                hasAR = true;
            }
            if (hasAR) {
                map.put("owner", "1");
            }
            ResultPageApi.getInstance().fetchTabsNotify(map, this);
        } catch (Exception ignored) {
        }

        try {
            loadFooterElements();
        } catch (Exception ignored) {
        }

        try {
            loadHomeData();
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ResultRecord event) {

        try {
            // A landing fragment being shown marks the drawer as open.
            if (landingShown) {
                isDrawerOpen = true;
            }

            if (this.countryCode.equals("in"))
                AnalyticsTracker.getInstance(VectorApp.getInstance().getResumedActivity()).logCountry(this.countryCode);

            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            if (HomepageHelper.hasGyroscope(this)) {
                map.put("ar", "2");
            }
            loadProfileImage();
            boolean isOwnerOpc = ((SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "") != null && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() > 0 && new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "")).length() > 0) == true);
            if (isOwnerOpc) {
                map.put("owner", "1");
            }
            ResultPageApi.getInstance().fetchTabsNotify(map, this);
            fetchFooterElements();
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SummaryRecord event) {
        try {
            refreshProfile();
        } catch (Exception ignored) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SessionRecord event) {
        try {
            showLoading();
            refreshUserNameInPosts();
        } catch (Exception ignored) {
        }
    }

    /**
     * Acts only when the intent carries removefragment. The extra is removed first, so a
     * redelivered sticky event does nothing the second time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(GroupAction event) {

        try {
            if (getIntent().getBooleanExtra("removefragment", false)) {
                getIntent().removeExtra("removefragment");
                // With a null name and POP_BACK_STACK_INCLUSIVE, every landing fragment is popped.
                // backStackIds is cleared afterwards to stay in step.
                getSupportFragmentManager().popBackStackImmediate(null, 1);
                findViewById(R.id.product_detail_fgm_container).setVisibility(View.GONE);
                openTab(TabSearchFragment.requestCodeFour);
                backStackIds.clear();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Unlike onFilterSelected, no preferences are written here. The running location is only
     * reapplied, on a first-time launch with the header expanded.
     */
    @Override
    public void onFilterCleared() {
        dismissDialog();
        if (getIntent() != null && getIntent().getBooleanExtra(LoginActivity.firstTimeExtra, false)) {
            if (!isHeaderCollapsed()) {
                locationResolved = true;
                applyRunningLocation();
            }
        }
        handleWidgetClick();
    }

    /**
     * Exactly one of the two bottom bars is visible at a time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EnabledFlag event) {
        try {
            if (event.isEnabled()) {
                bottomBar.setVisibility(View.GONE);
                bottomBarExtra.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.VISIBLE);
                bottomBarExtra.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }


    // Rotates the search hint; once hints are paused the timer is stopped.
    class HintTimerTask extends TimerTask {

        @Override
        public void run() {
            try {
                if (!hintPaused) {
                    // useDefaultHint, set by showSearchHeader, fixes the hint instead of rotating
                    // random ones.
                    if (useDefaultHint) {
                        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.search_query)).setHint(VectorApp.getInstance().getResources().getString(2131887901));
                    } else {
                        String hint = getRandomSearchHint();
                        ((AppCompatMultiAutoCompleteTextView) findViewById(R.id.search_query)).setHint(hint);
                    }
                } else {
                    try {
                        if (hintTimer != null) {
                            // Cancelling from inside its own task is allowed. The current run
                            // finishes and no further runs happen. hintTimer is nulled and
                            // lastTimerTime reset to 0.
                            lastTimerTime = 0;
                            hintTimer.cancel();
                            hintTimer.purge();
                            hintTimer = null;
                        }
                    } catch (Exception ex) {

                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

}
