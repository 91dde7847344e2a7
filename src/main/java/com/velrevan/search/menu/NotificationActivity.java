/*
 * Hosts the notifications screen: a pager of notification fragments inside the base activity's
 * root container, with two text views used as tabs. onCreate inflates the layout, records the open
 * time in openedAt and resets message counters in preferences, and registers a page listener. Only
 * then does it call setupViewPager, which installs the adapter and picks the start page from
 * intent extras. The "inbox_validity" extra is read in both setup and the page listener and
 * decides which tab is shown and whether feedback counters are reset. The JsBridge and
 * ContactsCallback methods have empty bodies.
 */
package com.velrevan.search.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.PrefUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that also acts as the JsBridge and ContactsCallback receiver; its views are looked up
 * in onCreate and must exist before setupViewPager or the page listener run.
 */
public class NotificationActivity extends BaseActivity implements View.OnClickListener, ContactsCallback, JsBridge {

    private ViewPager viewPager;
    private TextView tabOneView;
    private TextView tabTwoView;
    /**
     * Time in milliseconds at which onCreate ran; stored as "TIME_STAMP_FEEDBACK" whenever the
     * first tab is selected.
     */
    public long openedAt;

    private FragmentActivity activity;
    /**
     * Fragments created by the adapter, keyed by pager position; a later getItem call for the same
     * position replaces the entry.
     */
    private HashMap<Integer,Fragment> fragmentMap = new HashMap<>();

    /**
     * Builds the pager pages. With two pages, position 0 is a JdWebFragment and position 1 a
     * NotificationFragment; with any other count, every position is a NotificationFragment.
     */
    class NotificationPagerAdapter extends FragmentPagerAdapter {

        int pageCount = 1;

        private NotificationPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for positions other than 0 and 1 when pageCount is 2, and that null is
            // returned to the pager.
            Fragment fragment = null;

            if (pageCount == 2)
                    switch (position) {
                        case 0:
                            fragment = new JdWebFragment();
                            fragmentMap.put(position, fragment);
                            break;
                        case 1:
                            fragment = new NotificationFragment();
                            fragmentMap.put(position, fragment);
                            break;
                        default: break;
                    }
            else {
                fragment = new NotificationFragment();
                fragmentMap.put(position, fragment);
            }
            return fragment;
        }
    }

    private void setupViewPager() {

        // Runs only when the mobile number is verified, a non-empty "jd_user_number" is stored,
        // and "ownerInfoDocID" is present and non-empty; an empty string for either stored value
        // skips the block.
        if (PrefUtil.hasKey(activity, "mobiVerified") && PrefUtil.getBoolean2(activity, "mobiVerified")
                && !PrefUtil.getStringDefault(activity, "jd_user_number", "").equalsIgnoreCase("")
                && PrefUtil.hasKey(activity, "ownerInfoDocID") && PrefUtil.getStringDefault(activity, "ownerInfoDocID", "") != null
                && !PrefUtil.getStringDefault(activity, "ownerInfoDocID", "").equalsIgnoreCase("")) {
            try {
                // Parses the stored owner document ids; the count itself is not used
                new JSONArray(PrefUtil.getStringDefault(activity, "ownerInfoDocID", "")).length();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The adapter always gets one page, so getItem takes its single-page branch and position 0
        // holds a NotificationFragment.
        NotificationPagerAdapter pagerAdapter = new NotificationPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);

        // An absent extra, or the value 1, keeps two pages off screen; the value 0 hides the first
        // tab and keeps one. Any other value leaves the pager's default limit and both tabs as
        // they are.
        if (getIntent().hasExtra("inbox_validity"))
        {
            if (getIntent().getIntExtra("inbox_validity", 1) == 1) {
                viewPager.setOffscreenPageLimit(2);
            }
            else if (getIntent().getIntExtra("inbox_validity",1)==0)
            {
                tabOneView.setVisibility(View.GONE);
                viewPager.setOffscreenPageLimit(1);
            }
        }
        else
        {
            viewPager.setOffscreenPageLimit(2);
        }

        // "visible_fragment" defaults to 0. ViewPager clamps the index to the adapter's last page,
        // so with one page a request for 1 still lands on page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("visible_fragment", 0));

        // Tab clicks only move the pager; colours, visibility and counters are updated by the page
        // listener in onCreate when the page changes.
        tabOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        tabTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale stored under "user_lang" (default "en") before
        // resources are loaded, so the heading and tab strings resolve in that language.
        super.attachBaseContext( LocaleHelper.setLocale(newBase, PrefUtil.getStringDefault(newBase,"user_lang","en")));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The notification layout is inflated into the root container of the base activity's
        // layout, so the tab ids found below come from that combined view tree.
        FrameLayout content = findViewById(R.id.root_container);
        getLayoutInflater().inflate(R.layout.activity_notification, content);
        // The first tab view is hidden at start and the second shown; the page listener switches
        // visibility from here on.
        findViewById(R.id.profile_tab_id).setVisibility(View.GONE);
        findViewById(R.id.pro_cat_tab).setVisibility(View.GONE);
        findViewById(R.id.nlp_feedback_tab).setVisibility(View.VISIBLE);

        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");

        openedAt = System.currentTimeMillis();
        // Saved so that setupViewPager can pass this activity to PrefUtil.
        activity = this;

        // Stamps the moment the inbox was opened and clears the stored message count.
        PrefUtil.putString2(this, "messageTimeEPOC", String.valueOf(System.currentTimeMillis()));
        PrefUtil.putString2(activity,"messageCounts","");

        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } catch (Exception e) {
        }

        AppCompatImageView closeWindowImageView = findViewById(R.id.close_window);
        TextView headingTextView = findViewById(R.id.heading);
        viewPager = findViewById(R.id.viewpager);
        tabOneView = findViewById(R.id.profile_tab_id);
        tabTwoView = findViewById(R.id.nlp_feedback_tab);

        headingTextView.setText(getResources().getString(R.string.vector_notifications));

        // Registered before setupViewPager installs the adapter and sets the current page. On each
        // page change it shows only the tab for the selected page, gives it the selected colour
        // and background and gives the other tab the unselected ones.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {

                DebugLog.logVerbose("Alex Notification activity onpage selceted inside");

                if (getIntent().hasExtra("inbox_validity"))
                {
                    DebugLog.logVerbose("Alex Notification activity onpage selceted inboxvalidity");

                    if (getIntent().getIntExtra("inbox_validity",1)==1)
                    {

                        // Page 0 also writes openedAt to "TIME_STAMP_FEEDBACK" and sets
                        // "NEW_FEEDBACK_COUNT" and "leads45" to "0".
                        if (position == 0) {

                            DebugLog.logVerbose("Alex Notification activity onpage selceted inboxvalidity 0 ");

                            tabOneView.setTextColor(getResources().getColor(R.color.color_ffffff));
                            tabTwoView.setTextColor(getResources().getColor(R.color.unselectedcolor));
                            tabOneView.setVisibility(View.VISIBLE);
                            tabTwoView.setVisibility(View.GONE);

                            HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tabbackground_selected, getResources()), tabOneView);
                            HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tabbackground, getResources()), tabTwoView);

                            PrefUtil.putString2(VectorApp.getInstance(), "TIME_STAMP_FEEDBACK", String.valueOf(openedAt));
                            PrefUtil.putString2(VectorApp.getInstance(), "NEW_FEEDBACK_COUNT", "0");
                            PrefUtil.putString2(VectorApp.getInstance(), "leads45", "0");


                        } else if (position == 1) {

                            DebugLog.logVerbose("Alex Notification activity onpage selceted inboxvalidity 1 ");

                            tabOneView.setVisibility(View.GONE);
                            tabTwoView.setVisibility(View.VISIBLE);

                            tabTwoView.setTextColor(getResources().getColor(R.color.color_ffffff));
                            tabOneView.setTextColor(getResources().getColor(R.color.unselectedcolor));

                            HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tabbackground_selected, getResources()), tabTwoView);
                            HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tabbackground, getResources()), tabOneView);
                        }
                    }

                    else if (getIntent().getIntExtra("inbox_validity", 1) == 0)
                    {

                            DebugLog.logVerbose("Alex Notification activity onpage selceted inboxvalidity 2 ");


                            tabOneView.setVisibility(View.GONE);
                            tabTwoView.setVisibility(View.VISIBLE);

                            tabTwoView.setTextColor(getResources().getColor(R.color.color_ffffff));
                            tabOneView.setTextColor(getResources().getColor(R.color.unselectedcolor));

                            HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tabbackground_selected, getResources()), tabTwoView);
                            HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tabbackground, getResources()), tabOneView);


                    }
                }
                else {

                    if (position == 0) {

                        DebugLog.logVerbose("Alex Notification activity onpage selceted inboxvalidity 3");


                        tabOneView.setVisibility(View.VISIBLE);
                        tabTwoView.setVisibility(View.GONE);

                        tabOneView.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tabTwoView.setTextColor(getResources().getColor(R.color.unselectedcolor));

                        HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tabbackground_selected, getResources()), tabOneView);
                        HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tabbackground, getResources()), tabTwoView);

                        PrefUtil.putString2(VectorApp.getInstance(), "TIME_STAMP_FEEDBACK", String.valueOf(openedAt));
                        PrefUtil.putString2(VectorApp.getInstance(), "NEW_FEEDBACK_COUNT", "0");
                        PrefUtil.putString2(VectorApp.getInstance(), "leads45", "0");


                    } else if (position == 1) {

                        DebugLog.logVerbose("Alex Notification activity onpage selceted inboxvalidity 4");

                        tabOneView.setVisibility(View.GONE);
                        tabTwoView.setVisibility(View.VISIBLE);

                        tabTwoView.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tabOneView.setTextColor(getResources().getColor(R.color.unselectedcolor));
                        HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tabbackground_selected, getResources()), tabTwoView);
                        HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tabbackground, getResources()), tabOneView);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Passes this activity for both arguments.
        populateMenuBars(NotificationActivity.this,NotificationActivity.this);

        // Must follow the view lookups above, since setupViewPager uses viewPager and both tab
        // views.
        setupViewPager();

        closeWindowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed, so closing follows the same path as the system back
                // key.
                onBackPressed();
            }
        });
        // Records the time the inbox was entered under "INBOX_LEAD_TIME", after the pager has been
        // set up.
        PrefUtil.putString2(VectorApp.getInstance(), "INBOX_LEAD_TIME", String.valueOf(System.currentTimeMillis()));

        HomepageUtils.setLightStatusBar(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateLocationText();
    }

    @Override
    public void onClick(View view) {


    }

    /**
     * Bridge callbacks from here to the end of the class return without doing anything.
     */
    @Override
    public void setStorageItem(String key, String value) {

    }

    @Override
    public void goBack() {

    }

    public void openUrlWithConfirmation(String url, String header, String confirmAlerMsg) {

    }

    @Override
    public void openUrl(String url) {

    }

    @Override
    public void shareText(String shareText) {

    }

    @Override
    public void sendAnalytics(JSONObject data) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void openDeepLink(String dl) {

    }

    @Override
    public void saveUserData(JSONObject data) {

    }

    @Override
    public void setTitle(String title) {

    }

    public void showMessageDialog(String header, String message) {

    }

    @Override
    public void openNativeScreen(String url) {

    }

    @Override
    public void copyToClipboard(String message) {

    }

    @Override
    public void dialPhone(String phone) {

    }

    @Override
    public void startLogin(JSONObject data) {

    }

    @Override
    public void openExternalBrowser(String url) {

    }

    @Override
    public void updateCart(JSONObject data) {

    }

    public void sendSms(String messageBody, String number) {

    }

    @Override
    public void trackEvent(JSONObject data) {

    }

    @Override
    public void requestPermission(String manifestPermission) {

    }

    @Override
    public void setLoading(String visibility) {

    }

    @Override
    public void showDialog(String html) {

    }

    @Override
    public void openMap(String address) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void postMessage(JSONObject object, String Nm) {

    }

    @Override
    public void submitForm(JSONObject data) {

    }

    @Override
    public void loadPageData(JSONObject data) {

    }

    @Override
    public void openLink(String link) {

    }

    @Override
    public void saveSearch(JSONObject data) {

    }

    @Override
    public void setHeader(String html) {

    }

    @Override
    public void showAd(JSONObject data) {

    }

    public void composeSms(String messageBody, String number) {

    }

    @Override
    public void sendNotification(JSONObject data) {

    }

    @Override
    public void openVideo(String video) {

    }

    @Override
    public void setPreferences(JSONObject data) {

    }

    @Override
    public void refreshPage() {

    }

    @Override
    public void setLocation(JSONObject data) {

    }

    @Override
    public void logEvent(String event) {

    }

}
