package com.velrevan.search.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.velrevan.search.fragments.LanguageSheetFragment;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.movies.NavigationListener;
import com.velrevan.search.referearn.ReferAndEarnDialog;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.AlertDialogListener;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.PlayerView;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCallback2;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import k.e.a.e.a.a.a;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements ContactSyncCallback, ResponseCallback, SelectionCallback, SocialPlayerListener, SocialCallback,
        PlaybackOptionsListener, CommentInteractionListener, AlertDialogListener, Refreshable, SocialCallback2, BusActionListener, NavigationListener,
        FlightsCallback, BaseDataObjectListener, HomeListener, HomeItemCallback {

    public RelativeLayout rootLayout, bottomLayout;
    private TextView areaText;

    public static String currentTabKey = "currenttab";
    public static int defaultTab = 1;
    public static k.j.b.b dataHelper;

    public static String valueKey= "value", favouriteKey = "favourite", fragmentKey = "frmfragment";
    public static String socialTabName = "SOCIAL";

    private View emptyView;

    private RecyclerView feedRecyclerView;
    private RelativeLayout contentLayout2, footerLayout2;
    private TextView emptyMessageView;

    private RecyclerView resultsRecycler, bottomList;
    private ConstraintLayout contentLayout3, bottomSheet;
    private FooterAdapter2 feedAdapter;
    private LinearLayout footerLayout3;
    private RelativeLayout backdropLayout;
    private RelativeLayout cityLayout;
    private FrameLayout bottomContainer;
    private JdBottomSheetBehavior<ConstraintLayout> bottomSheetBehavior;
    private boolean locationResolved = false, footerHidden, isPaused, hintPaused;
    private boolean autoScrollEnabled;
    private ArrayList<HomepageSection> feedItems;
    private CenterLayoutManager layoutManager;
    int currentPlayingIndex, activeTabIndex;
    private View.OnTouchListener touchListener;
    RecyclerView.SmoothScroller smoothScroller;
    private int retryCount, backStackCount, lastIndex;
    private ArrayList<HomeSection> footerSections;
    private HomeFeedAdapter feedAdapter2;
    String[] permissionList;
    PopupWindow popupMenu;
    private HashMap<Integer, Integer> emoCounts;
    public boolean cityChanged;

    /**
     * Default state: backdrop and content are shown, and the city layout, lists and empty views
     * are hidden.
     */
    private void showDefaultState1() {
        try {
            backdropLayout.setVisibility(View.VISIBLE);
            contentLayout2.setVisibility(View.VISIBLE);
            emptyMessageView.setVisibility(View.GONE);
            bottomList.setVisibility(View.GONE);
            resultsRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            cityLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline state: the reverse of the default state for contentLayout2 and cityLayout. The other
     * views are set the same way.
     */
    private void showOfflineState() {
        try {
            backdropLayout.setVisibility(View.VISIBLE);
            contentLayout2.setVisibility(View.GONE);
            emptyMessageView.setVisibility(View.GONE);
            bottomList.setVisibility(View.GONE);
            resultsRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            cityLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    k.e.a.e.a.a.b appUpdateManager;
    com.google.android.play.core.install.b appUpdateManager2;

    private void startUpdateFlow(a appUpdateInfo) {
        if (appUpdateInfo.r() == 2 && appUpdateInfo.n(0)) {
            // ask user to start download
            try {
                appUpdateManager.d(appUpdateInfo, 0, HomeActivity.this, lastIndex);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }else if(appUpdateInfo.r() == 3){
            // resume in progress update
            try {
                appUpdateManager.d(appUpdateInfo, 0, HomeActivity.this, lastIndex);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    private void resetFirstLoadFlag() {
        cityChanged = false;
    }

    private void refreshLeadsBadge() {
        try {
            // The badge is only updated when the bottom container is gone and the drawer is
            // closed. Otherwise nothing changes.
            if (bottomContainer != null && bottomContainer.getVisibility() == View.GONE && drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.START)) {
                // Missing or empty owner info hides bottomLayout and returns before any JSON
                // parsing.
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "") == null || SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() <= 0) {
                    bottomLayout.setVisibility(View.GONE);
                    return;
                }

                try {
                    refreshTabIcons("leads45", true);
                } catch (Exception e) {
                    //
                }

                try {
                    // The stored owner info must parse as a JSON array. A parse failure or an
                    // empty array hides bottomLayout.
                    JSONArray jArr = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", ""));
                    if (jArr.length() > 0) {
                        String countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                        // The leads count is stored per running country, which defaults to "in"
                        // when unset.
                        String leadsCount = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("leads45", countryCode), "0");
                        // A non-numeric stored count throws NumberFormatException. That escapes
                        // the JSONException handler and is swallowed by the outer catch, leaving
                        // bottomLayout as it was.
                        if (leadsCount != null && leadsCount.length() > 0 && Long.parseLong(leadsCount) > 0) {
                            areaText.setText(leadsCount);
                            areaText.setVisibility(View.GONE);
                        } else {
                            areaText.setVisibility(View.GONE);
                        }
                        bottomLayout.setVisibility(View.GONE);
                        showLeadsTooltip();
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            //
        }
    }

    /**
     * Observable.just takes a ready value, so updateSocialPostCounts runs when this method is
     * called, not on subscription. Its exceptions surface here.
     */
    private ObservableSource buildSocialObservable(String mapkey, FeedItem finalItem, int adapterPos) throws Exception {
        return    Observable.just(updateSocialPostCounts(mapkey, finalItem, adapterPos));
    }


    /**
     * Same flow as refreshLeadsBadge, except that refreshTabLabels is called instead of
     * refreshTabIcons.
     */
    private void refreshLeadsCountBadge() {
        try {
            if (bottomContainer != null && bottomContainer.getVisibility() == View.GONE && drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.START)) {
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "") == null || SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() <= 0) {
                    bottomLayout.setVisibility(View.GONE);
                    return;
                }

                try {
                    refreshTabLabels("leads45", true);
                } catch (Exception e) {
                    //
                }

                try {
                    JSONArray jArr = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", ""));
                    if (jArr.length() > 0) {
                        String countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                        String leadsCount = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("leads45", countryCode), "0");
                        if (leadsCount != null && leadsCount.length() > 0 && Long.parseLong(leadsCount) > 0) {
                            areaText.setText(leadsCount);
                            areaText.setVisibility(View.GONE);
                        } else {
                            areaText.setVisibility(View.GONE);
                        }
                        bottomLayout.setVisibility(View.GONE);
                        showLeadsTooltip();
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            //
        }
    }

    private void updateJdCashBalance(JSONObject jo) {
        try {

            JSONObject jResults = jo.optJSONObject("results");
            if (jResults == null) {
                return;
            }

            JSONObject jCurrentBalance = jResults.optJSONObject("current_balance");
            if (jCurrentBalance == null) {
                return;
            }

            String jdCash = jCurrentBalance.optString("jd_cash", "");
            // A blank or whitespace-only balance leaves the footer untouched.
            if (jdCash == null || jdCash.trim().length() <= 0) {
                return;
            }

            if (feedAdapter == null) {
                return;
            }

            if (footerSections == null || footerSections.size() <= 0) {
                return;
            }

            int footerSectionPosition = -1;
            boolean found = false;

            // The search stops at the first item titled "JD CASH" (case-insensitive) across all
            // sections. Any later matches keep their old value.
            for (int i = 0; i < footerSections.size(); i++) {
                ArrayList<HomeSectionItem> items = (ArrayList<HomeSectionItem>) footerSections.get(i).getItems();
                if (items == null || items.size() <= 0) {
                    continue;
                }

                for (int j = 0; j < items.size(); j++) {
                    if ("JD CASH".equalsIgnoreCase(items.get(j).getTitle())) {
                        items.get(j).setValue(jCurrentBalance.optString("jd_cash", ""));
                        items.get(j).setDisplayValue(jCurrentBalance.optString("jd_cash", ""));
                        found = true;
                        footerSectionPosition = i;
                        break;
                    }
                }

                if (found) {
                    break;
                }
            }

            if (!found || footerSectionPosition < 0) {
                return;
            }

            // The section index is used as the adapter position. If that row isn't laid out, no
            // view holder is found and nothing is refreshed here.
            RecyclerView.ViewHolder viewHolder = feedRecyclerView.findViewHolderForAdapterPosition(footerSectionPosition);
            if (viewHolder != null && viewHolder instanceof HomeHorizontalViewHolder) {
                ((HomeHorizontalViewHolder) viewHolder).refresh(HomeActivity.this);
            }

        } catch (Exception e) {
        }
    }

    private void showLeadsTooltip() {

        // The tooltip is considered only when the bottom container is gone, the drawer is closed,
        // bottomLayout is visible and the viewpager is gone.
        if (bottomContainer != null && bottomContainer.getVisibility() == View.GONE && drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.START) && bottomLayout != null && bottomLayout.getVisibility() == View.VISIBLE && findViewById(R.id.viewpager).getVisibility() == View.GONE) {
            try {
                // The flag is set after the first scheduling, so while it stays true later calls
                // don't queue another tooltip.
                if (!receiverRegistered) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Conditions are checked again after the 2400 ms delay, because
                                // the drawer or bottom container may have changed by then.
                                // isFinishing keeps the tooltip off an activity that is closing.
                                if (bottomContainer != null && bottomContainer.getVisibility() == View.GONE && drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.START)) {
                                    Activity mActivity = HomeActivity.this;
                                    if (mActivity != null && !mActivity.isFinishing()) {
                                        showTooltip(HomeActivity.this, bottomLayout, vendorType, VectorApp.getInstance().getResources().getString(R.string.update_lead_tooltip), VectorApp.getInstance().getResources().getString(R.string.got_it));
                                    }
                                }
                            } catch (Exception e) {
                                //
                            }
                        }
                    }, 2400);

                }
                receiverRegistered = true;
            } catch (Exception e) {
                //
            }
        }
    }

    boolean footerLoaded;

    private void showReferEarnDialog(JSONObject jo1) {
        try {
            if (jo1 != null) {
                // Status is matched case-insensitively, so "OK" also counts. A non-ok status
                // clears both stored referral ids. An ok status without results does nothing.
                if (jo1.optString("status", "").toLowerCase(Locale.getDefault()).equalsIgnoreCase("ok")) {
                    if (jo1.optJSONObject("results") != null) {
                        try {
                            AnalyticsTracker.getInstance().trackEvent("referEarn", "show");
                        } catch (Exception e) {
                            //
                        }
                        ReferAndEarnDialog dialog = new ReferAndEarnDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("data", jo1.optJSONObject("results").toString());
                        dialog.setArguments(bundle);
                        // The dialog can't be dismissed by back press or an outside tap.
                        dialog.setCancelable(false);
                        dialog.show(getSupportFragmentManager(), "referandearndialog");
                    }
                } else {
                    SharedPrefs.remove2(VectorApp.getInstance(), SharedPrefs.referralIdKey);
                    SharedPrefs.remove2(VectorApp.getInstance(), SharedPrefs.referralShortcodeIdKey);
                }
            }
        } catch (Exception e) {
            //
        }
    }

    private void showLanguagePopupIfNeeded() {
        // The language prompt is skipped when a referral id is stored and a user number exists.
        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, "").trim().length() != 0 && PrefKeys.hasUserNumber()) {
            return;
        }
        // The tab index is set before the country check, so it changes even when no sheet is
        // shown.
        activeTabIndex = 1;
        try {
            if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "").equalsIgnoreCase("in")) {
                return;
            }
            final boolean alreadyShown = SharedPrefs.getBooleanOrDefault(this, "LANGUAGE_POPUP_SHOWN_PREF", Boolean.FALSE);
            if (!alreadyShown) {
                // The shown flag is saved before the sheet is shown, so the sheet appears at most
                // once even if showing it fails.
                SharedPrefs.putBoolean2(VectorApp.getInstance(), "LANGUAGE_POPUP_SHOWN_PREF", Boolean.TRUE);
                LanguageSheetFragment languageSheetFragment = new LanguageSheetFragment();
                languageSheetFragment.show(getSupportFragmentManager(), "dialog");
            }
        } catch (Exception e) {
            //
        }
    }

    private void onMenuClicked(View v) {
        try {
            AnalyticsTracker.getInstance().trackEvent("hmpge", "menu");
        } catch (Exception e) {
            e.printStackTrace();
        }
        openDrawer();
    }

    /**
     * Every branch ends with locationResolved = true, so later calls return at once.
     */
    private void initLocationOnce() {
        if (locationResolved) {
            return;
        }
        // The country-change extra takes precedence over any detected city.
        if (getIntent().getBooleanExtra("countrychange", false)) {
            showLocationTextOnUi();
            locationResolved = true;
            setupSocialFooterV2();
        } else if (SharedPrefs.getStringOrDefault(this, "jd_detected_city", "").trim().length() > 0) {
            // The detected city becomes both the running and the user city before the location
            // text is drawn, so the UI reads the new values.
            SharedPrefs.putString2(this, "jd_running_city", SharedPrefs.getString2(this, "jd_detected_city"));
            SharedPrefs.putString2(this, "jd_user_city", SharedPrefs.getString2(this, "jd_detected_city"));
            // The area is copied only when a detected area exists. Otherwise the stored area
            // values are left as they were.
            if (SharedPrefs.getStringOrDefault(this, "jd_detected_area", "").trim().length() > 0) {
                SharedPrefs.putString2(this, "jd_running_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
                SharedPrefs.putString2(this, "jd_user_area", SharedPrefs.getString2(VectorApp.getInstance(), "jd_detected_area"));
            }
            showLocationTextOnUi();
            locationResolved = true;
            setupSocialFooterV2();
        } else {
            setDefaultCityForCountry();
            showLocationTextOnUi();
            locationResolved = true;
            setupSocialFooterV2();
        }
    }

    private void showShareMenuPopup(int position1, Point pt) {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View customView = layoutInflater.inflate(R.layout.social_popup_menu_layout, null, false);

        final LinearLayout iconLayout = customView.findViewById(R.id.icon_layout);
        PrefKeys.updateRoundedBackground(iconLayout, R.color.white_new, in.juspay.godel.R.color.shadow_color, 1);

        for (int i = 0; i < iconLayout.getChildCount(); i++) {
            // The loop index is copied into a final local so the click listener can capture it.
            final int finalCounter = i;
            AppCompatImageView view = (AppCompatImageView) iconLayout.getChildAt(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupMenu != null && popupMenu.isShowing()) {
                        popupMenu.dismiss();
                    }
                    // Icon i maps to permissionList[i], and each entry must contain a '$'. The
                    // text after the first '$' is used, so "x$3" gives "3". In the SHARE branch
                    // that text must parse as an int, or NumberFormatException is thrown from the
                    // click handler.
                    if (feedItems.get(position1).getFeedItem().getInfo().getType().equals("SHARE") && feedItems.get(position1).getFeedItem().getShareData() != null && feedItems.get(position1).getFeedItem().getShareData().getPosts() != null && feedItems.get(position1).getFeedItem().getShareData().getPosts().size() > 0) {
                        onSeekBarUpdate(feedItems.get(position1).getFeedItem(), Integer.parseInt(permissionList[finalCounter].split("\\$")[1]), position1);
                    } else {
                        openItemFromString(position1, feedItems.get(position1).getFeedItem(), permissionList[finalCounter].split("\\$")[1]);
                    }

                }
            });
        }

        // init the popup window
        popupMenu = new PopupWindow(HomeActivity.this);
        popupMenu.setContentView(customView);
        // A non-null background lets touches outside dismiss the popup on older platform versions,
        // together with setOutsideTouchable.
        popupMenu.setBackgroundDrawable(new BitmapDrawable());
        popupMenu.setOutsideTouchable(true);
        popupMenu.setFocusable(true);
        // 50dp converted to pixels. At density 3.0 that is 150px, so the popup sits 150px above
        // the touch point and 60px left of it.
        int Ydimen = (int) (50 * getResources().getDisplayMetrics().density);
        popupMenu.showAtLocation(customView, Gravity.TOP, (pt.x - 60), pt.y - Ydimen);

    }

    public void openDrawer() {
        if (drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }


    @Override
    public void onPlayerPositionChanged(FeedItem item, int position1, int sharepost1, int position2) {

        // Users without a number are sent to login with enough context to replay the reaction.
        // Request code 997 is shared with the favourite flow, and calledFrom tells the two apart.
        if (!PrefKeys.hasUserNumber()) {
            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
            JSONObject data = new JSONObject();

            try {
                data.put("calledFrom", "fromSocialLike");
                data.put("position", position2);
                data.put("sharepos", sharepost1);
                data.put("emoType", position1);
                data.put("sharelikereactionfromsharepost", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, data.toString());
            startActivityForResult(intent, 997);
        } else {
            // A reaction of 0 means "no reaction" in the checks below, so a 0 tap is sent as 1.
            // The request therefore always carries a non-zero emo.
            if (position1 == 0)
                position1 = 1;
            FeedItem finalItem = feedItems.get(position2).getFeedItem();
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")), ""));
            params.put("isdcode", PrefKeys.getCountryDialCode(this, SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
            // sharepost1 must be a valid index into the post list. It isn't range-checked anywhere
            // on this path.
            params.put("revid", String.valueOf(finalItem.getShareData().getPosts().get(sharepost1).getReviewId()));
            params.put("rtyp", "LIKED");
            // This is a three-way toggle. Repeating the same reaction clears it, lowers the like
            // count and sends unlike=1. Switching to another reaction moves one count from the old
            // bucket to the new one and leaves the like count unchanged. A first reaction sets it
            // and raises the like count by one.
            if (finalItem.getShareData().getPosts().get(sharepost1).getReaction() != 0) {
                if (finalItem.getShareData().getPosts().get(sharepost1).getReaction() == position1) {
                    finalItem.getShareData().getPosts().get(sharepost1).setReaction(0);
                    finalItem.getShareData().getPosts().get(sharepost1).setLikeCount(finalItem.getShareData().getPosts().get(sharepost1).getLikeCount() - 1);
                    applyReactionCount(finalItem.getShareData().getPosts().get(sharepost1).getReactionCounts(), (position1), false);
                    params.put("unlike", "1");
                } else {
                    applyReactionCount(finalItem.getShareData().getPosts().get(sharepost1).getReactionCounts(), (finalItem.getShareData().getPosts().get(sharepost1).getReaction()), false);
                    finalItem.getShareData().getPosts().get(sharepost1).setLikeCount(finalItem.getShareData().getPosts().get(sharepost1).getLikeCount());
                    applyReactionCount(finalItem.getShareData().getPosts().get(sharepost1).getReactionCounts(), (position1), true);
                    finalItem.getShareData().getPosts().get(sharepost1).setReaction((position1));
                    params.put("emo", String.valueOf(position1));
                }
                if (feedAdapter2 != null) {
                    // The row is looked up one position past the feedItems index: feedItems index
                    // 3 is layout position 4. If that row is off screen it isn't rebound here.
                    View row = layoutManager.findViewByPosition(position2 + 1);
                    if (row != null) {
                        SocialCardBinder.getInstance().bindCommentReactions(this, position2, row, finalItem, this);
                    }
                }
            } else {
                finalItem.getShareData().getPosts().get(sharepost1).setReaction((position1));
                finalItem.getShareData().getPosts().get(sharepost1).setLikeCount(finalItem.getShareData().getPosts().get(sharepost1).getLikeCount() + 1);
                applyReactionCount(finalItem.getShareData().getPosts().get(sharepost1).getReactionCounts(), (position1), true);
                params.put("emo", String.valueOf(position1));
                if (feedAdapter2 != null) {
                    View row = layoutManager.findViewByPosition(position2 + 1);
                    if (row != null) {
                        SocialCardBinder.getInstance().bindCommentReactions(this, position2, row, finalItem, this);
                    }
                }
            }

            // Local counts are updated before this request is sent, so the card shows the new
            // reaction without waiting for the response.
            ResultPageApi.getInstance().fetchCallbackG(PrefKeys.createSecondaryService(), params, this, "sharelikeunlike", -1);

            // A promo click is only sent when the share info type is non-null and equals "PROMO".
            if (finalItem.getShareData().getInfo().getType() != null && finalItem.getShareData().getInfo().getType().equals("PROMO")) {
                AnalyticsTracker.forContext(this).sendPromoClick(String.valueOf(finalItem.getShareData().getInfo().getId()), this, position2, AnalyticsTracker.PROMO_SOURCE);
            }
        }

    }


    @Override
    public void onItemSelected(FeedItem item, int position) {
        String docId = item.getDocId();
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(item.getTimelineData());
            String message = "onClickOfFavButton jsonObject=" + jObj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both this branch and the one below run even if the timeline data failed to parse; jObj
        // is then null.
        if (!PrefKeys.hasUserNumber()) {
            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
            JSONObject data = new JSONObject();
            try {
                data.put("calledFrom", "fromSocialfavourite");
                data.put("position", position);
                data.put("docId", docId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, data.toString());
            startActivityForResult(intent, 997);
        } else {
            AnalyticsTracker.getInstance().toggleFavourite(HomeActivity.this, jObj, item, item.getInfo().getId().toString(), position, favouriteKey, this);
        }

    }

    @Override
    public int getItemCountAt(int position) {
        // Positions with no entry in emoCounts report 0.
        int count = 0;
        if (emoCounts.containsKey(position)){
            count =     emoCounts.get(position);
        }
        return count;
    }

    @Override
    public void onFooterVisibilityChanged(boolean b) {
        try{
            String message = "on footerhide gone homeactivity : "+ b;

            // When b is true the footer is gone and the viewpager takes the full height. Otherwise
            // a 50dp bottom margin keeps it clear of the footer (100px at density 2.0).
            if(b){//footer gone
                footerHidden = true;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.viewpager).getLayoutParams();
                lp.setMargins(0,0,0,0);
                findViewById(R.id.viewpager).setLayoutParams(lp);
            }else {//footer visible
                footerHidden = false;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) findViewById(R.id.viewpager).getLayoutParams();
                lp.setMargins(0, 0, 0, (int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                findViewById(R.id.viewpager).setLayoutParams(lp);
            }

            // 4 is the collapsed bottom sheet state
            if(footerHidden){
                if(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_running_country","in").equalsIgnoreCase("in") && bottomSheetBehavior.getState() == 4) {
                    if (findViewById(R.id.viewpager).getVisibility() == View.GONE) {
                        bottomSheet.setVisibility(View.GONE);
                        contentLayout3.setVisibility(View.GONE);
                    }
                }
            }else{
                if(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_running_country","in").equalsIgnoreCase("in") && bottomSheetBehavior.getState() == 4) {
                    bottomSheet.setVisibility(View.VISIBLE);
                    contentLayout3.setVisibility(View.VISIBLE);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void pauseVideoAt(int position) {
        try {
            // The row is looked up at currentPlayingIndex.
            View view = layoutManager.findViewByPosition(currentPlayingIndex);
            PlayerView playerView = null;
            if (view != null) {
                playerView = view.findViewById(R.id.componentVideo);
            }
            if (playerView != null && playerView.getPlayer() != null) {
                playerView.getPlayer().t(false);
            } else {
                // No bound player: let the adapter rebind the current item
                feedAdapter2.notifyItemChanged(currentPlayingIndex);
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    @Override
    public void onStatusUpdate(String productPrice, String city) {
        try {
            updateSharedValue(productPrice, city);
        } catch (Exception e) {

        }
    }

}
