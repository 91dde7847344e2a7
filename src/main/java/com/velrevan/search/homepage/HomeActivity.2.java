package com.velrevan.search.homepage;
import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.activity.SelectionCallback;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.flights.FlightsCallback;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.BusActionListener;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.p4.ReportReason;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.HomeListener;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.util.NetworkUtil;
import com.velrevan.search.webview.SharedPrefs;
import com.velrevan.search.widget.JustdialAppWidgetProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen activity. It acts as the listener for many feature callbacks, and it passes itself
 * six times into HomeFeedAdapter, so each of those adapter parameters gets this same instance.
 */
public class HomeActivity extends BaseActivity implements Refreshable, ContactSyncCallback, ResponseCallback, SelectionCallback,
        SocialPlayerListener, SocialCallback, PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, SocialCallback2,
        HomeItemCallback, BusActionListener ,NavigationListener, FlightsCallback, BaseDataObjectListener, HomeListener {

    private ArrayList<HomepageSection> feedItems;
    private RelativeLayout overlayLayout;
    private CenterLayoutManager layoutManager;
    public static String fragmentKey = "frmfragment";
    public static String valueKey = "value";
    private int totalItemCount, firstVisiblePosition, retryCount2;

    public static int defaultTab = 1;
    public RelativeLayout rootLayout;

    public static String socialTabName = "SOCIAL";

    int scrollDirection, activeTabIndex;

    private int currentTab;
    boolean hasTrackedScroll ;
    boolean hasTrackedSocialScroll ;

    private Container feedContainer;
    private RecyclerView bottomList;
    private HeaderListAdapter cardAdapter;
    private ArrayList<HomeSection3> allTabs;

    com.google.android.play.core.install.b appUpdateManager2;
    private CardView bottomCard;
    private RelativeLayout backdropLayout;
    private JdBottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    boolean isAutoScrolling;
    private TextView areaText;
    private RecyclerView resultsRecycler;
    private TextView titleText3;
    private HomeFeedAdapter feedAdapter2;
    private LinearLayout bottomBar4;
    private View.OnTouchListener touchListener;
    private ArrayList bannerItems = new ArrayList();
    private RelativeLayout footerLayout2;
    private boolean initialized;
    private int categoryCount;
    private String groupId;
    List<List<HomeItem2>> sectionItems;
    private CategoryLoadTask searchTask;
    public boolean cityChanged;
    private boolean pendingHomeLoad;
    private boolean isPaused;
    private boolean hintPaused;
    private boolean dataLoaded;
    public ArrayList<Integer> selectedIds;

    private void shareListingAt(int tabId, int fragmentPosition, boolean isPortal, int position) {
        try {
            // The alternate menu list applies only when the post at fragmentPosition has alternate
            // share options. Any exception in this try, including a null location or post, falls
            // through to the catch, which retries with the plain list.
            if(feedItems.get(fragmentPosition).getLocation().hasAltShareOptions()) {
                ArrayList<ReportReason> moreMenuList = PrefKeys.getReportReasons2();
                // The dialog is shown only when the list is non-empty. A null or empty list
                // silently shows nothing.
                if (moreMenuList != null && moreMenuList.size() > 0) {
                    // The id sent to the dialog has three cases. A portal row with position >= 0
                    // uses that review's internal id. A post whose trimmed type is exactly "SHARE"
                    // uses the original shared post's id. Any other post uses its own post id.
                    DialogHelper.showTitledListDialog(HomeActivity.this , isPortal && position >= 0 ?
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getSharedData().getReviews().get(position).getInternalRevId()) :
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType() != null &&
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType().trim().length() > 0 &&
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType().trim().equals("SHARE")  ?
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getSharedData().getOriginalPost().getPostId()) :
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getPost().getPostId()),
                            moreMenuList, VectorApp.getInstance().getResources().getString(R.string.share_social_post_popup));
                }
            }else{
                ArrayList<ReportReason> moreMenuList = PrefKeys.getReportReasons();
                if (moreMenuList != null && moreMenuList.size() > 0) {
                    DialogHelper.showTitledListDialog(HomeActivity.this , isPortal && position >= 0 ?
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getSharedData().getReviews().get(position).getInternalRevId()) :
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType() != null &&
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType().trim().length() > 0 &&
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType().trim().equals("SHARE")  ?
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getSharedData().getOriginalPost().getPostId()) :
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getPost().getPostId()),
                            moreMenuList, VectorApp.getInstance().getResources().getString(R.string.share_social_post_popup));
                }
            }
        } catch (Exception e) {
            // This fallback evaluates the same id expression outside any try. If that expression
            // throws again here, the exception leaves the method.
            ArrayList<ReportReason> moreMenuList = PrefKeys.getReportReasons();
                if (moreMenuList != null && moreMenuList.size() > 0) {
                    DialogHelper.showTitledListDialog(HomeActivity.this, isPortal && position >= 0 ?
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getSharedData().getReviews().get(position).getInternalRevId()) :
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType() != null &&
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType().trim().length() > 0 &&
                                    feedItems.get(fragmentPosition).getLocation().getPost().getPostType().trim().equals("SHARE") ?
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getSharedData().getOriginalPost().getPostId()) :
                                    String.valueOf(feedItems.get(fragmentPosition).getLocation().getPost().getPostId()),
                            moreMenuList, VectorApp.getInstance().getResources().getString(R.string.share_social_post_popup));
                }
        }
    }


    /**
     * Rebuilds the home feed. Banner items are cleared first, so the adapter is notified with an
     * empty banner list before the new data is applied.
     */
    private void refreshHomeContent(int position) {
        bannerItems.clear();
        if (feedAdapter2 != null)
            feedAdapter2.notifyDataSetChanged();
        // runOnUiThread runs the block at once when already on the UI thread. Otherwise it only
        // posts it, so the third-party routing and hint timer below may run before the adapter is
        // attached.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // the adapter is created once; later calls only update its data
                if (feedContainer.getAdapter() == null) {
                    // City and area prefer the user's chosen values and fall back to the running
                    // city and area.
                    feedAdapter2 = new HomeFeedAdapter(HomeActivity.this,
                            feedItems, bannerItems,
                            SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city",
                                    SharedPrefs.getString2(VectorApp.getInstance(),
                                            "jd_running_city")),
                            SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area",
                                    (SharedPrefs.getString2(VectorApp.getInstance(),
                                            "jd_running_area"))),
                            HomeActivity.this, HomeActivity.this, HomeActivity.this,
                            HomeActivity.this, HomeActivity.this, HomeActivity.this, sectionItems);

                    // The same adapter instance is given to the container both as its cache
                    // manager and as its adapter.
                    feedContainer.setCacheManager(feedAdapter2);
                    feedContainer.setAdapter(feedAdapter2);
                } else {
                    feedAdapter2.updateData(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city",
                            SharedPrefs.getString2(VectorApp.getInstance(),
                                    "jd_running_city")),
                            SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area",
                                    (SharedPrefs.getString2(VectorApp.getInstance(),
                                            "jd_running_area"))), feedItems, bannerItems);
                    feedAdapter2.notifyDataSetChanged();

                }
                feedContainer.setVisibility(View.VISIBLE);
            }
        });
        // Handles a launch from an outside caller. Type, search term and id are copied into an
        // ordered map in that order, and a missing extra is stored as null.
        if (getIntent().getBooleanExtra(PrefKeys.thirdPartyKey, false)) {
            Map<String, String> extras = new LinkedHashMap<>();
            getIntent().hasExtra(PrefKeys.typeKey);
            extras.put(PrefKeys.typeKey, getIntent().getStringExtra(PrefKeys.typeKey));
            getIntent().hasExtra(PrefKeys.searchTermKey);
            extras.put(PrefKeys.searchTermKey, getIntent().getStringExtra(PrefKeys.searchTermKey));
            getIntent().hasExtra(PrefKeys.idKey);
            extras.put(PrefKeys.idKey, getIntent().getStringExtra(PrefKeys.idKey));
            PrefKeys.routeHomeItem(HomeActivity.this, extras, true);
            // Removing the flag makes the routing happen once per intent. Later calls to this
            // method on the same intent skip it.
            getIntent().removeExtra(PrefKeys.thirdPartyKey);
        }

        startHintTimer("");
        setupBottomSheet(position);
    }

    /**
     * Unlike shareListingAt, this always sends the post's own id, with no portal-review or "SHARE"
     * handling.
     */
    private void shareListingBasic(int fragmentPosition, int position) {
        try {
            if(feedItems.get(fragmentPosition).getLocation().hasAltShareOptions()) {
                ArrayList<ReportReason> moreMenuList = PrefKeys.getReportReasons2();
                if (moreMenuList != null && moreMenuList.size() > 0) {
                    DialogHelper.showTitledListDialog(HomeActivity.this, String.valueOf(feedItems.get(fragmentPosition).getLocation().getPost().getPostId()), moreMenuList, VectorApp.getInstance().getResources().getString(R.string.share_social_post_popup));
                }
            }else{
                ArrayList<ReportReason> moreMenuList = PrefKeys.getReportReasons();
                if (moreMenuList != null && moreMenuList.size() > 0) {
                    DialogHelper.showTitledListDialog(HomeActivity.this, String.valueOf(feedItems.get(fragmentPosition).getLocation().getPost().getPostId()), moreMenuList, VectorApp.getInstance().getResources().getString(R.string.share_social_post_popup));
                }
            }
        } catch (Exception e) {
            ArrayList<ReportReason> moreMenuList = PrefKeys.getReportReasons();
            if (moreMenuList != null && moreMenuList.size() > 0) {
                DialogHelper.showTitledListDialog(HomeActivity.this, String.valueOf(feedItems.get(fragmentPosition).getLocation().getPost().getPostId()), moreMenuList, VectorApp.getInstance().getResources().getString(R.string.share_social_post_popup));
            }
        }
    }

    private void onBackToTopClicked(View v) {
        try {
            // This branch applies only in India, with the dim view present and the sheet in state
            // 4. It scrolls both category lists to the top and returns without touching the feed.
            if (findViewById(R.id.dimBgView) != null && bottomSheetBehavior.getState() == 4 &&
                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {
                if (allTabs != null && allTabs.size() > 0) {
                    overlayLayout.setVisibility(View.GONE);
                    // Set before the smooth scrolls start, so it is already true while they run.
                    isAutoScrolling = true;
                    if (cardAdapter != null) {
                        // The first tab is re-selected by name, so the highlighted tab matches the
                        // scroll to position 0.
                        cardAdapter.selectItem(allTabs.get(0).getName());
                        cardAdapter.notifyDataSetChanged();
                    }
                    resultsRecycler.smoothScrollToPosition(0);
                    bottomList.smoothScrollToPosition(0);
                }
                return;
            }
            if (feedItems.size() >= 0) {
                overlayLayout.setVisibility(View.GONE);
                feedContainer.scrollToPosition(0);
                loadingLayout.setTranslationY(0);
                collapseAppBar();
                // The promo is dismissed only after data has loaded, with more than one feed
                // section, and while the city has not changed.
                if (dataLoaded && feedItems != null && feedItems.size() > 1 && !cityChanged)
                    dismissPromo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reuses the generic alert layout as a plain message. The reason choices and cancel button are
     * hidden. The settings button is relabelled "OK" and only dismisses the dialog.
     */
    private void showMessageDialog() {
        final androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);
        RadioGroup reason_rg = (RadioGroup) dialogView.findViewById(R.id.reason_rg);
        reason_rg.setVisibility(View.GONE);
        TextView alertMsg = (TextView) dialogView.findViewById(R.id.alertMsg);
        alertMsg.setText(getResources().getString(R.string.no_internet_connection_not_able_to_perform_this_operation));
        TextView okTv = dialogView.findViewById(R.id.okTv);
        okTv.setVisibility(View.VISIBLE);
        TextView cancelTv = dialogView.findViewById(R.id.cancelTv);
        cancelTv.setVisibility(View.GONE);

        TextView settingsTv = dialogView.findViewById(R.id.settingsTv);
        settingsTv.setText(getResources().getString(R.string.ok));

        alertDialogBuilder
                .setView(dialogView);
        final androidx.appcompat.app.AlertDialog dialog = alertDialogBuilder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        settingsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }


    private void loadHomeData() {
        // Home categories are India-only. Other countries only hide the backdrop.
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {
            // The cache is read per language, for example "GROUP_CATEGORY_DATA_hi" for "hi". The
            // default language is "en".
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "GROUP_CATEGORY_DATA_" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"), "").trim().length() > 0) {
                try {
                    // If the cached JSON fails to parse, the exception is printed and loadCityFeed
                    // is skipped too, because it comes after the parse.
                    parseCategoryResponse(new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "GROUP_CATEGORY_DATA_" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"), "")), 1);
                    loadCityFeed(SharedPrefs.getStringOrDefault(
                            VectorApp.getInstance(), "jd_user_city", "Mumbai"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "GROUP_CATEGORY_DATA_en", "").trim().length() > 0) {
                try {
                    parseCategoryResponse(new JSONObject(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "GROUP_CATEGORY_DATA_en", "")), 1);

                    // The request is sent only when connected. Offline, the English cache is all
                    // that is shown.
                    if(NetworkUtil.getInstance().isConnected(HomeActivity.this)) {
                    LinkedHashMap<String, String> params2 = new LinkedHashMap<>();
                    params2.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", "Mumbai"));
                    params2.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", ""));
                    ResultPageApi.getInstance().fetchCallbackV1b(PrefKeys.createResultApi(), params2, this, groupId);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in"))
                        if (NetworkUtil.getInstance().isConnected(HomeActivity.this))
                            showOfflineState();
                        else
                            showDefaultState();
                    // With no cache at all, a state view is shown and the city feed is still
                    // loaded. The default city is "Mumbai".
                    loadCityFeed(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", "Mumbai"));
                }
        } else
            backdropLayout.setVisibility(View.GONE);
    }

    /**
     * Clears the notification badge, then opens notifications or login.
     */
    private void onNotificationClicked(View v) {
        try {
            AnalyticsTracker.getInstance().trackEvent("hmpge", "notification");
            // The badge count is stored per running country and reset to "0". Failures here are
            // ignored so that navigation below still happens.
            SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.concat("NEW_NOTIFICATION_COUNT", SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                    "jd_running_country", "in")), "0");
            titleText3.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        if(PrefKeys.hasUserNumber())
            showLandingFragment(new NotificationFragment(), new Bundle());
        else{
            // Without a user number, login opens with calledFrom "notifications". The result comes
            // back under request code 999.
            Intent verificationIntent = new Intent(this, LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "notifications");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            verificationIntent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            startActivityForResult(verificationIntent, 999);
        }

    }

    private void openItemFromString(int type, FeedItem item, String rank) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric rank. Nothing
        // here catches it.
        onItemBound(type, item, Integer.parseInt(rank));
    }

    private void openDealsPage(Activity activity, String title, boolean finish) {
        String mUrl = "";
        if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("in")) {
            mUrl = PrefKeys.countryPrefixPrimary + SharedPrefs.getString2(activity, "jd_running_country");
        } else if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("in")) {
            mUrl = PrefKeys.countryPrefixSecond + SharedPrefs.getString2(activity, "jd_running_country");
            activity.overridePendingTransition(R.anim.right_out, R.anim.down_exit);
        } else if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("in")) {
            mUrl = PrefKeys.countryPrefixThird + SharedPrefs.getString2(activity, "jd_running_country");
            activity.overridePendingTransition(R.anim.right_out, R.anim.down_exit);
        } else if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("in")) {
            mUrl = PrefKeys.countryPrefixFourth + SharedPrefs.getString2(activity, "jd_running_country");
        } else if (SharedPrefs.getString2(activity, "jd_running_country").equalsIgnoreCase("in")) {
            mUrl = PrefKeys.appName + SharedPrefs.getString2(activity, "jd_running_country");
        }
        // If no branch above matched, mUrl stays empty and is still passed to openUrl.
        String customUrl = "Best deal url internal webview : " + mUrl;

        PrefKeys.openUrl(activity, mUrl, "Deals & Offers");
        // The caller's activity is finished only after the URL is opened.
        if (finish) {
            activity.finish();
        }
    }

    private void setupScrollListener() {
        feedContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This runs when the scroll is idle or settling. Reaching item 2 logs
                // "socialscroll" once per activity instance, and only while connected.
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if(firstVisibleItem>=2)
                        try {
                            if(NetworkUtil.getInstance().isConnected(VectorApp.getInstance()) && !hasTrackedSocialScroll){
                                hasTrackedSocialScroll=true;
                                AnalyticsTracker.getInstance().trackEvent("hmpge", "socialscroll");
                            }
                        } catch (Exception e) {
                        }
                    // Near the top, the overlay is hidden after 100 ms.
                    if(firstVisibleItem<2)
                    try {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                overlayLayout.setVisibility(View.GONE);
                            }
                        }, 100);

                    } catch (Exception e) {
                    }
                } else if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    // While dragging past item 10, the overlay is shown after 500 ms only if the
                    // list is still dragging and tab 1 is current. The tag records the shown
                    // state: 1 for shown, 0 for hidden.
                    scrollDirection = RecyclerView.SCROLL_STATE_DRAGGING;
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem >= 10) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (scrollDirection == RecyclerView.SCROLL_STATE_DRAGGING && currentTab == 1) {
                                    overlayLayout.setTag(1);
                                    overlayLayout.setVisibility(View.VISIBLE);
                                } else {
                                    overlayLayout.setTag(0);
                                    overlayLayout.setVisibility(View.GONE);
                                }
                            }
                        }, (long) 500);
                    }
                } else {
                    scrollDirection = RecyclerView.SCROLL_STATE_IDLE;
                    overlayLayout.setVisibility(View.GONE);
                }

                try {
                    // bottomCard's tag is 0 after a settling state and 1 otherwise. Both updates
                    // are delayed 100 ms and ignore any exception.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    bottomCard.setTag(0);
                                    bottomCard.setVisibility(View.GONE);
                                } catch (Exception e) {
                                }
                            }
                        }, 100);
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    bottomCard.setTag(1);
                                    if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                                        bottomCard.setVisibility(View.GONE);
                                } catch (Exception e) {
                                }
                            }
                        }, 100);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                retryCount2 = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Adapter position i maps to feedItems[i - 1], because position 0 is not in
                // feedItems. For example, visible rows 0..3 mark feedItems 0..2.
                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= lastVisibleItemPosition; i++) {
                    if (i > 0) {
                        int index = i - 1;
                        try {
                            // Only posts with a non-blank review id are recorded as seen.
                            if (feedItems.get(index).getLocation() != null &&
                                    feedItems.get(index).getLocation().getPost() != null &&
                                    feedItems.get(index).getLocation().getPost().getReviewId() != null &&
                                    feedItems.get(index).getLocation().getPost().getReviewId().trim().length() > 0) {
                                VectorApp.getInstance().addSeenReview(feedItems.get(index).getLocation().getPost().getReviewId());
                            }
                        } catch (Exception e) {
                            // Any failure, such as an index past the end, stops marking the
                            // remaining visible rows.
                            break;
                        }

                    }
                }

                    if(!hasTrackedScroll)
                        hasTrackedScroll=true;

                try {
                    if (feedAdapter2 != null) {
                        feedAdapter2.loadCarousels();
                    }
                } catch (Exception e){

                }
                // The child count, not a position, is passed as the visible item count.
                onListScrolledNearEnd(recyclerView, firstVisiblePosition, retryCount2, totalItemCount);

            }

        });
    }

    private void onFeedbackClicked(View v) {
        // Offline, only a toast is shown. Online, the work runs after 200 ms.
        if(NetworkUtil.getInstance().isConnected(HomeActivity.this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        AnalyticsTracker.getInstance().trackEvent("header", "feedback");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Without a user number, the only effect is the tracking event.
                    if (PrefKeys.hasUserNumber()) {
                        try {
                            SideMenuAdapter.openInbox(HomeActivity.this, 0, SideMenuAdapter.clickCountMode);
                            AnalyticsTracker.getInstance().trackEvent( "home_header" ,"feedback");
                            areaText.setVisibility(View.GONE);
                            refreshTabIcons("leads45",false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The header badge is hidden even when opening the inbox fails.
                            areaText.setVisibility(View.GONE);
                        }
                    }

                }
            }, 200);
        }else{
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupWidgetPrompt() {
        // The pin prompt is offered only while "showwidgetpop" is set and the widget is not
        // enabled.
        if (SharedPrefs.getBooleanOrDefault(HomeActivity.this, "showwidgetpop", false) && !SharedPrefs.getBooleanOrDefault(HomeActivity.this, "widgetenable", false)) {
                // The flag is removed before the request, so the prompt is attempted at most once
                // per time the flag is set, even when pinning is unsupported.
                SharedPrefs.remove2(HomeActivity.this, "showwidgetpop");

            AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
            ComponentName myProvider = new ComponentName(this, JustdialAppWidgetProvider.class);
            // requestPinAppWidget is called only when the launcher supports pinning. The broadcast
            // intent targets the widget provider.
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(this, JustdialAppWidgetProvider.class), PendingIntent.FLAG_UPDATE_CURRENT);
                appWidgetManager.requestPinAppWidget(myProvider, null, pi);
            }

        }

        // While hints are paused, the referral check is deferred and pendingHomeLoad records that
        // it is still owed.
        if (!hintPaused)
            checkReferral();
        else
            pendingHomeLoad = true;
    }

}
