/*
 * Shows who reacted to a review, as a horizontal strip of reaction tabs above a ViewPager with one
 * ReactionFragment per tab. onCreate calls requestComments, and the reply reaches onSocialResult.
 * parseReactions then reads the per-reaction counts and builds an All tab plus one tab for each
 * reaction code 1 to 6 with a nonzero count, and setupTabs attaches the strip adapter and the
 * pager. Each fragment fetches its own users, while the activity keeps the fetched lists and a
 * loaded flag, keyed by tab label, so a fragment whose view returns can restore them. Sticky
 * EventBus events show or hide a ticker overlay, and onResume refreshes the notification badge.
 */
package com.velrevan.search.social.socialreaction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.CricketTickerOverlay;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.cricketticker.CricketTicker;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.events.ActionRecord;
import com.velrevan.search.social.events.TickerHolder;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class SocialReaction extends AppCompatActivity implements SocialActionListener {
    private ViewPager pager;
    private RecyclerView reactionList;
    private ArrayList<ReactionTab> tabs = new ArrayList<>();
    private ReactionAdapter2 reactionAdapter;
    private RelativeLayout loadingLayout;
    /**
     * parseReactions compares its loop index against these six codes.
     */
    public static int emoCodeOne = 1;
    public static int emoCodeTwo = 2;
    public static int emoCodeThree = 3;
    public static int emoCodeFour = 4;
    public static int emoCodeFive = 5;
    public static int emoCodeSix = 6;
    private String reviewId;
    private FrameLayout popupContainer;
    private CricketTickerOverlay reactionPopup;
    /**
     * Holds the nonzero count for each reaction code the server sent, in key order; emoCountsSub
     * is its view limited to codes 1 to 6.
     */
    private TreeMap<Integer, Long> emoCounts = new TreeMap<>();
    private SortedMap<Integer, Long> emoCountsSub = new TreeMap<>();
    /**
     * Holds the index of the current pager page, which getSelectedTab returns.
     */
    private int selectedTab = 0;
    private TextView titleText;
    private RelativeLayout summaryLayout;
    private TextView notificationBadge;
    /**
     * Both maps are keyed by the tab's label text, not its reaction code, so two tabs with the
     * same label share one entry.
     */
    private HashMap<String, ArrayList<ReactionUser>> commentsByTab = new HashMap<>();
    private HashMap<String, Boolean> tabLoadedFlags = new HashMap<>();
    /**
     * These arrays are indexed by reaction code minus one, e.g. code 3 reads index 2.
     */
    public final static int[] emoIconIds = {R.drawable.ic_thumb_up_color, R.drawable.ic_heart, R.drawable.ic_haha, R.drawable.ic_wow, R.drawable.ic_sad, R.drawable.ic_angry};
    public final static int[] emoSelectedIconIds = {R.drawable.emo_like_blue, R.drawable.ic_heart, R.drawable.ic_haha, R.drawable.ic_wow, R.drawable.ic_sad, R.drawable.ic_angry};
    public final static int[] emoColors = {R.color.facebook_bg, R.color.emo_like_bg, R.color.color_blue_2, R.color.emo_wow_bg, R.color.emo_sad_bg, R.color.emo_angry_bg};
    public final static int[] emoLabels = {R.string.like, R.string.love, R.string.haha, R.string.wow, R.string.sad, R.string.angry};

    /** Reaction codes 1 to 6 (like, love, haha, wow, sad, angry) under the names the screens use. */
    public static final int LIKE = 1, REACTION_LIKE = 1, FIRST_REACTION = 1, REACTION_1 = 1, REACTION_FIRST = 1, EMO_ONE = 1;
    public static final int LOVE = 2, REACTION_LOVE = 2, SECOND_REACTION = 2, REACTION_2 = 2, REACTION_SECOND = 2, EMO_TWO = 2;
    public static final int HAHA = 3, REACTION_HAHA = 3, THIRD_REACTION = 3, REACTION_3 = 3, REACTION_THIRD = 3, EMO_THREE = 3;
    public static final int WOW = 4, REACTION_WOW = 4, FOURTH_REACTION = 4, REACTION_4 = 4, REACTION_FOURTH = 4, EMO_FOUR = 4;
    public static final int SAD = 5, REACTION_SAD = 5, FIFTH_REACTION = 5, REACTION_5 = 5, REACTION_FIFTH = 5, EMO_FIVE = 5;
    public static final int ANGRY = 6, REACTION_ANGRY = 6, SIXTH_REACTION = 6, REACTION_6 = 6, REACTION_SIXTH = 6, EMO_SIX = 6;
    public static final int DEFAULT_EMOTION = LIKE;

    /** The reactions' icons, colours and labels, in code order, under the names the screens use. */
    public static final int[] REACTION_SMALL_ICONS = emoIconIds;
    public static final int[] REACTION_ICONS = emoIconIds;
    public static final int[] reactionIcons = emoIconIds;
    public static final int[] EMOTION_ICONS = emoIconIds;
    public static final int[] EMOTION_BUTTON_ICONS = emoIconIds;
    public static final int[] reactionButtonIcons = emoIconIds;
    public static final int[] reactionBadgeIcons = emoIconIds;
    public static final int[] selectedReactionIcons = emoSelectedIconIds;
    public static final int[] REACTION_COLORS = emoColors;
    public static final int[] EMOTION_COLORS = emoColors;
    public static final int[] REACTION_LABELS = emoLabels;
    public static final int[] EMOTION_LABELS = emoLabels;

    @Override
    public void onSocialResult(JSONObject result, String response, int position, String actionType) {
        // Only the reply tagged by requestComments is handled; other tags are ignored.
        if (response.equals("commentrequestag")) {
            parseReactions(result);
        }
    }

    @Override
    public void onSocialAction(String response, int type, String actionType) {

    }

    /**
     * Builds one ReactionFragment for each entry in tabs; getItem runs when the pager needs a
     * fragment for a page.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        /**
         * Each fragment gets its page position, its ReactionTab and the review id. Lookups in the
         * activity go by the tab's label, so they match whether the Bundle hands back the same tab
         * object or a copy.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new ReactionFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putSerializable("tabdata", tabs.get(position));
            bundle.putString("revid", reviewId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Wraps the base context with the stored language (default "en") before the activity uses it,
     * so resources load in that language.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String language = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, language));
    }

    /**
     * Setup runs in this order: views and click handlers, then the counts request, then EventBus
     * registration, at which point sticky events already posted are delivered.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reaction);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        pager = findViewById(R.id.reaction_pager);
        reactionList = findViewById(R.id.tab_bar);
        reactionList.setLayoutManager(new CenterLayoutManager(VectorApp.getInstance(), RecyclerView.HORIZONTAL, false));
        loadingLayout = findViewById(R.id.loading_panel);
        // This is the review id that requestComments and every tab's fragment send as revid.
        reviewId = getIntent().getStringExtra("internal_review_id");
        HomepageHelper.applyStatusBarStyle(this);
        titleText = findViewById(R.id.py_title);
        titleText.setText(VectorApp.getInstance().getResources().getString(R.string.social_reviews_title));
        summaryLayout = findViewById(R.id.py_summary);
        notificationBadge = findViewById(R.id.badge);
        ArrayList<ResultCounts> fullCounts = getIntent().getParcelableArrayListExtra("emodata");
        ResultCounts localEmoCounts = fullCounts.get(0);
        String likePos = getIntent().getStringExtra("emocount");
        popupContainer = findViewById(R.id.cricket_ticker_view);
        summaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SideMenuAdapter.openNotifications(SocialReaction.this, 0, 1);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        requestComments();
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /* =================================== Web services ================================================================ */
    private void requestComments() {
        // Sends the same identity fields as the fragments' requests, without a reaction code or
        // paging; onSocialResult handles the reply under the "commentrequestag" tag.
        String clientCode = SharedPrefs.getStringOrDefault(this, "jd_running_country", "in");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", SharedPrefs.getStringOrDefault(this, "jd_user_number", ""));
        map.put("udid", SharedPrefs.getStringOrDefault(this, "jd_user_udid", ""));
        map.put("revid", reviewId);
        map.put("isdcode", HomepageHelper.getCountryDialCode(this, clientCode));
        String authId = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "app_auth_node", null);
        if (authId != null) {
            map.put("authid", authId);
        }
        ResultPageApi.getInstance().fetchSocialFeed(HomepageHelper.createSecondaryService(), map, this, "commentrequestag", -1, "");

    }

    /**
     * Reads elements[0].globalcount, whose EMO object gives the count for each code and whose
     * LIKED gives the total. E.g. EMO {"1":"12","2":"0","4":"3","9":"5"} gives emoCounts {1:12,
     * 4:3, 9:5} and emoCountsSub {1:12, 4:3}, and produces the tabs All, "12" and "3".
     */
    private void parseReactions(JSONObject response) {
        try {
            // The loading panel is hidden before parsing, so it goes away even when the reply is
            // empty or fails to parse.
            loadingLayout.setVisibility(View.GONE);
            if (response != null && response.optJSONArray("elements") != null && response.optJSONArray("elements").length() > 0) {
                JSONObject comment = response.optJSONArray("elements").optJSONObject(0);
                if (comment != null && comment.optJSONObject("globalcount") != null && comment.optJSONObject("globalcount").optJSONObject("EMO") != null) {
                    JSONObject emo = comment.optJSONObject("globalcount").optJSONObject("EMO");
                    Iterator<String> keys = emo.keys();
                    while (keys.hasNext()) {
                        String emoType = keys.next();
                        try {
                            // Counts of zero are left out, and any key or value that fails to
                            // parse is skipped on its own without stopping the loop.
                            Long emoCountType = Long.parseLong(emo.optString(emoType));
                            if (emoCountType != 0) {
                                emoCounts.put(Integer.parseInt(emoType), emoCountType);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // subMap(1, 7) keeps keys 1 through 6 and is a view backed by emoCounts.
                emoCountsSub = emoCounts.subMap(1, 7);
                ReactionTab tab = new ReactionTab();

                try {
                    // The All tab's label shows the total LIKED count formatted by
                    // HomepageHelper.formatCompactNumber, or the raw integer if that throws; its
                    // code and icon are both 0.
                    tab.setLabel("All (" + HomepageHelper.formatCompactNumber(comment.optJSONObject("globalcount").optLong("LIKED")) + ")");
                } catch (Exception e) {
                    tab.setLabel("All (" + comment.optJSONObject("globalcount").optInt("LIKED") + ")");
                }
                tab.setIconRes(0);
                tab.setEmoType(0);
                tabs.add(tab);
                // All six branches do the same work: a code present in emoCountsSub becomes a tab
                // labelled with its count alone and given the icon emoSelectedIconIds[code - 1].
                // Absent codes get no tab, so tab order follows code order.
                for (int i = 1; i < 7; i++) {
                    tab = new ReactionTab();
                    if (i == emoCodeOne && emoCountsSub.containsKey(i)) {
                        try {
                            tab.setLabel("" + HomepageHelper.formatCompactNumber(emoCountsSub.get(i)));
                        } catch (Exception e) {
                            tab.setLabel("" + String.valueOf(emoCountsSub.get(i)));
                        }
                        tab.setEmoType(i);
                        tab.setIconRes(emoSelectedIconIds[i - 1]);
                        tabs.add(tab);
                    } else if (i == emoCodeTwo && emoCountsSub.containsKey(i)) {
                        try {
                            tab.setLabel("" + HomepageHelper.formatCompactNumber(emoCountsSub.get(i)));
                        } catch (Exception e) {
                            tab.setLabel("" + String.valueOf(emoCountsSub.get(i)));
                        }
                        tab.setIconRes(emoSelectedIconIds[i - 1]);
                        tab.setEmoType(i);
                        tabs.add(tab);
                    } else if (i == emoCodeThree && emoCountsSub.containsKey(i)) {
                        try {
                            tab.setLabel("" + HomepageHelper.formatCompactNumber(emoCountsSub.get(i)));
                        } catch (Exception e) {
                            tab.setLabel("" + String.valueOf(emoCountsSub.get(i)));
                        }
                        tab.setIconRes(emoSelectedIconIds[i - 1]);
                        tab.setEmoType(i);
                        tabs.add(tab);
                    } else if (i == emoCodeFour && emoCountsSub.containsKey(i)) {
                        try {
                            tab.setLabel("" + HomepageHelper.formatCompactNumber(emoCountsSub.get(i)));
                        } catch (Exception e) {
                            tab.setLabel("" + String.valueOf(emoCountsSub.get(i)));
                        }
                        tab.setIconRes(emoSelectedIconIds[i - 1]);
                        tab.setEmoType(i);
                        tabs.add(tab);
                    } else if (i == emoCodeFive && emoCountsSub.containsKey(i)) {
                        try {
                            tab.setLabel("" + HomepageHelper.formatCompactNumber(emoCountsSub.get(i)));
                        } catch (Exception e) {
                            tab.setLabel("" + String.valueOf(emoCountsSub.get(i)));
                        }
                        tab.setIconRes(emoSelectedIconIds[i - 1]);
                        tab.setEmoType(i);
                        tabs.add(tab);
                    } else if (i == emoCodeSix && emoCountsSub.containsKey(i)) {
                        try {
                            tab.setLabel("" + HomepageHelper.formatCompactNumber(emoCountsSub.get(i)));
                        } catch (Exception e) {
                            tab.setLabel("" + String.valueOf(emoCountsSub.get(i)));
                        }
                        tab.setIconRes(emoSelectedIconIds[i - 1]);
                        tab.setEmoType(i);
                        tabs.add(tab);
                    }
                }

                // The argument is read from reactions[0].like. If the reply has no reactions array
                // with a first object, this line throws, the outer catch swallows the exception
                // and no tabs are shown.
                parseLikeList(comment.optJSONArray("reactions").optJSONObject(0).optJSONArray("like"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the tab strip and the pager through setupTabs; anything setupTabs throws is dropped.
     */
    private void parseLikeList(JSONArray likeList) {
        try {

            setupTabs();//compute tabs

        } catch (Exception e) {
        }

    }

    /**
     * Attaches the strip adapter or refreshes it, then the pager. A page change stores
     * selectedTab, redraws the strip and scrolls it to the matching tab.
     */
    private void setupTabs() {
        if (reactionList.getAdapter() == null) {
            reactionAdapter = new ReactionAdapter2(SocialReaction.this, tabs, this);
            reactionList.setAdapter(reactionAdapter);
        } else {
            reactionAdapter.notifyDataSetChanged();
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (reactionAdapter != null) {
                    selectedTab = position;
                    reactionAdapter.notifyDataSetChanged();
                    reactionList.smoothScrollToPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // A limit equal to the tab count keeps every tab's fragment alive, so switching tabs does
        // not destroy fragments or their loaded lists.
        pager.setOffscreenPageLimit(tabs.size());
    }

    /**
     * Labels not in the map count as not loaded.
     */
    public boolean isTabLoaded(ReactionTab key) {
        if (tabLoadedFlags.containsKey(key.getLabel())) {
            return tabLoadedFlags.get(key.getLabel());
        }
        return false;
    }

    /**
     * Returns null when nothing is cached for the label, and ReactionFragment then requests the
     * first page.
     */
    public ArrayList<ReactionUser> getCachedComments(ReactionTab key) {
        if (commentsByTab.containsKey(key.getLabel())) {
            return commentsByTab.get(key.getLabel());
        }
        return null;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * Shows the ticker overlay when the sticky event carries at least one item and VectorApp's
     * errorCount is not 3. The overlay is created on first use and reused afterwards.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TickerHolder holder) {
        try {
            if (holder.getTicker() != null && holder.getTicker().getItems() != null && holder.getTicker().getItems().size() > 0 && VectorApp.getInstance().errorCount != 3) {
                if (popupContainer != null) {
                    if (reactionPopup == null) {
                        reactionPopup = new CricketTickerOverlay(this);
                    }
                    reactionPopup.showTicker(popupContainer, (RelativeLayout) findViewById(R.id.skeletonLay), this, holder.getTicker());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the overlay when errorCount equals 3, the same value at which the ticker handler above
     * stops showing it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActionRecord actionRecord) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (reactionPopup != null && VectorApp.getInstance().errorCount == 3) {
                        reactionPopup.hideTicker();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Stores the list object itself, so the fragment's later appends show up here without another
     * call.
     */
    public void cacheComments(ArrayList<ReactionUser> commentData, ReactionTab key) {
        commentsByTab.put(key.getLabel(), commentData);
    }

    /**
     * Moves the pager; onPageSelected then sets selectedTab again and scrolls the strip.
     */
    public void selectTab(int position) {
        selectedTab = position;
        pager.setCurrentItem(position);
    }

    /**
     * The badge reads a count stored per country code. Above 99 it shows "99+", from 1 to 99 it
     * shows the stored text, and otherwise it is hidden; a value that is not an integer leaves the
     * badge as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String clientCode = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");
        try {
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", clientCode), "0")) > 99) {
                notificationBadge.setText("99+");
                notificationBadge.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", clientCode), "0")) > 0) {
                notificationBadge.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", clientCode), "0"));
                notificationBadge.setVisibility(View.VISIBLE);
            } else {
                notificationBadge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the shared CricketTicker to refresh each time the screen starts, and any error is
     * ignored.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            CricketTicker.getInstance().refresh();
        } catch (Exception e) {
        }
    }

    /**
     * The flag is keyed by label, in the same way as cacheComments.
     */
    public void setTabLoaded(boolean loadedFlag, ReactionTab key) {
        tabLoadedFlags.put(key.getLabel(), loadedFlag);
    }
}
