/*
 * Shows the inbox screen inside BaseActivity's content frame as a ViewPager of fragments under two
 * header tabs whose colours follow the selected page. The inbox_validity intent extra decides
 * whether the first tab is shown and sets the offscreen page limit. Selecting the first page
 * resets the feedback and lead counters stored in preferences. Each fragment the adapter creates
 * is kept by position, so the back key can first go to the JdWebFragment at position 0 before the
 * activity finishes. The JsBridge callbacks here have empty bodies.
 */
package com.velrevan.search.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.velrevan.search.social.events.CounterUpdateEvent;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.PrefUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * InboxActivity activity class
 * --- inbox_validity - 0 - means, the first tab is hidden
 * --- inbox_validity - 1 (or missing) - means, the first tab is shown
 */
public class InboxActivity extends BaseActivity implements View.OnClickListener, ContactsCallback, JsBridge
{
    /**
     * Set to this activity in onCreate before setupViewPager runs, because setupViewPager reads
     * preferences through it.
     */
    private FragmentActivity activity;
    private ViewPager viewPager;
    private TextView firstTab;
    private TextView secondTab;
    /**
     * Taken once in onCreate and later written as TIME_STAMP_FEEDBACK. The stored stamp is
     * therefore the moment the screen opened, not the moment the first page was selected.
     */
    public long openTime;
    /**
     * Filled by the adapter's getItem and instantiateItem and read by onBackPressed; it stays empty
     * until a page has been instantiated for a position.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<>();

    @Override
    public void attachBaseContext(Context newBase)
    {
        // The locale has to be applied to the base context before super.attachBaseContext, so that
        // resources resolve in the stored "user_lang" language, which defaults to "en".
        String language1 = PrefUtil.getStringDefault(newBase, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.setLocale(newBase, language1));
    }

    @Override
    public void onBackPressed()
    {
        // With an empty map, or no fragment at position 0, the back key does nothing at all.
        if (fragments != null && fragments.size() > 0)
        {
            // The cast holds because position 0 is always a JdWebFragment in every adapter mode.
            JdWebFragment jd = (JdWebFragment) fragments.get(0);
            if(jd!=null)
            {
                // The fragment gets the first chance to handle back; the activity leaves only when
                // the fragment reports that it did not handle it.
                boolean handled = jd.handleBackPressed();
                if (!handled)
                {
                    // If the home activity is not running, it is relaunched first so that
                    // finishing does not leave the user with no screen beneath.
                    if (!HomepageUtils.isHomeActivityRunning(this))
                    {
                        HomepageUtils.relaunchHomeActivity(this);
                        this.finish();
                        this.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                    }
                    else
                    {
                        this.finish();
                        this.overridePendingTransition(R.anim.slide_left_to_right_in, R.anim.slide_left_to_right_out);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        FrameLayout frameLayout = findViewById(R.id.content_frame);
        // The inbox layout is inflated into the frame supplied by BaseActivity's own layout, not
        // set as the content view.
        getLayoutInflater().inflate(R.layout.activitiy_inbox, frameLayout);
        // The second tab and the header layout start hidden; only the first tab is visible at
        // first.
        findViewById(R.id.myintab).setVisibility(View.GONE);
        findViewById(R.id.headerLayout).setVisibility(View.GONE);
        findViewById(R.id.tab_one).setVisibility(View.VISIBLE);

        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        openTime = System.currentTimeMillis();
        activity = InboxActivity.this;

        // Entering the inbox records the current time as messageTimeEPOC and clears messageCounts
        // to an empty string.
        PrefUtil.putString2(InboxActivity.this, "messageTimeEPOC", String.valueOf(System.currentTimeMillis()));
        PrefUtil.putString2(activity, "messageCounts", "");
        try
        {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
        catch (Exception e)
        {
        }

        AppCompatImageView backButton = findViewById(R.id.back_button);
        TextView headerTitle = findViewById(R.id.title_text);
        viewPager = findViewById(R.id.pager);
        firstTab = findViewById(R.id.tab_one);
        secondTab = findViewById(R.id.myintab);
        headerTitle.setText(getResources().getString(R.string.menu_five));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // hasExtra is checked first, so the default of 1 in getIntExtra is never what
                // decides the branch. A present value other than 0 or 1 changes nothing on page
                // selection.
                if (getIntent().hasExtra("inbox_validity")) {
                    if (getIntent().getIntExtra("inbox_validity", 1) == 1) {
                        if (position == 0) {
                            firstTab.setVisibility(View.VISIBLE);
                            firstTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                            secondTab.setTextColor(getResources().getColor(R.color.dark_font));
                            HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tab_on_selected, getResources()), firstTab);
                            HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tab_background_selected, getResources()), secondTab);
                            // Selecting the first page stamps the open time and sets
                            // NEW_FEEDBACK_COUNT and leads45 to "0".
                            PrefUtil.putString2(VectorApp.getInstance(), "TIME_STAMP_FEEDBACK", String.valueOf(openTime));
                            PrefUtil.putString2(VectorApp.getInstance(), "NEW_FEEDBACK_COUNT", "0");
                            PrefUtil.putString2(VectorApp.getInstance(), "leads45", "0");
                            try {
                                // Builds a counter payload for key leads45 and passes it in a
                                // CounterUpdateEvent to n on the default EventBus. Any exception
                                // raised while building or passing it is swallowed. This event is
                                // sent only when the extra is present and equals 1.
                                JSONObject jdbride = new JSONObject();
                                jdbride.put("updatecounteronclick", true);
                                jdbride.put("key", "leads45");
                                jdbride.put("updatecounteronadd", 0);

                                EventBus.getDefault().post(new CounterUpdateEvent(jdbride));
                            } catch (Exception e) {
                            }
                        } else if (position == 1) {
                            secondTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                            firstTab.setTextColor(getResources().getColor(R.color.dark_font));
                            HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tab_on_selected, getResources()), secondTab);
                            HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tab_background_selected, getResources()), firstTab);
                        }
                    } else if (getIntent().getIntExtra("inbox_validity", 1) == 0) {
                        firstTab.setVisibility(View.GONE);
                        secondTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                        firstTab.setTextColor(getResources().getColor(R.color.dark_font));
                        HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tab_on_selected, getResources()), secondTab);
                        HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tab_background_selected, getResources()), firstTab);
                    }
                } else {
                    // Without the extra, the behaviour matches the value-1 branch but sends no
                    // counter event.
                    if (position == 0) {
                        firstTab.setVisibility(View.VISIBLE);
                        firstTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                        secondTab.setTextColor(getResources().getColor(R.color.dark_font));
                        HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tab_on_selected, getResources()), firstTab);
                        HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tab_background_selected, getResources()), secondTab);
                        PrefUtil.putString2(VectorApp.getInstance(), "TIME_STAMP_FEEDBACK", String.valueOf(openTime));
                        PrefUtil.putString2(VectorApp.getInstance(), "NEW_FEEDBACK_COUNT", "0");
                        PrefUtil.putString2(VectorApp.getInstance(), "leads45", "0");
                    } else if (position == 1) {
                        secondTab.setTextColor(getResources().getColor(R.color.colorPrimary));
                        firstTab.setTextColor(getResources().getColor(R.color.dark_font));
                        HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tab_on_selected, getResources()), secondTab);
                        HomepageUtils.applyBackgroundDrawable(HomepageUtils.getDrawableCompat(R.drawable.tab_background_selected, getResources()), firstTab);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // populateMenuBars comes from BaseActivity and gets this activity as both arguments; the
        // pager is set up after it.
        populateMenuBars(this, this);
        setupViewPager();

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        // Records the time the inbox was opened under INBOX_LEAD_TIME, after the pager has been
        // set up.
        PrefUtil.putString2(VectorApp.getInstance(), "INBOX_LEAD_TIME", String.valueOf(System.currentTimeMillis()));
        HomepageUtils.setLightStatusBar(this);
    }

    /**
     * This and the JsBridge callbacks after it have empty bodies, so calls reaching this activity
     * through that interface have no effect.
     */
    @Override
    public void setStorageItem(String key, String value)
    {

    }

    @Override
    public void goBack()
    {

    }

    public void handleAction(String myString, String myString1, String myString2)
    {

    }

    @Override
    public void openUrl(String url)
    {

    }

    @Override
    public void shareText(String text)
    {

    }

    @Override
    public void sendAnalytics(JSONObject obj)
    {

    }

    @Override
    public void reload()
    {

    }

    @Override
    public void showToast(String text)
    {

    }

    @Override
    public void hideLoader()
    {

    }

    @Override
    public void openDeepLink(String url)
    {

    }

    @Override
    public void saveUserData(JSONObject jsonObject)
    {

    }

    @Override
    public void setTitle(String title)
    {

    }

    public void trackScreen(String screenName, String screenClass)
    {

    }

    @Override
    public void openNativeScreen(String screenJson)
    {

    }

    @Override
    public void copyToClipboard(String text)
    {

    }

    @Override
    public void dialPhone(String number)
    {

    }

    @Override
    public void startLogin(JSONObject params)
    {

    }

    @Override
    public void openExternalBrowser(String url)
    {

    }

    @Override
    public void updateCart(JSONObject jsonObject)
    {

    }

    public void shareBitmap(String instantBitmap, String bitmapCallback)
    {

    }

    @Override
    public void trackEvent(JSONObject obj)
    {

    }

    @Override
    public void requestPermission(String permission)
    {

    }

    @Override
    public void setLoading(String message)
    {

    }

    @Override
    public void showDialog(String message)
    {

    }

    @Override
    public void openMap(String address)
    {

    }

    @Override
    public void finishActivity()
    {

    }

    @Override
    public void postMessage(JSONObject msg, String str)
    {

    }

    @Override
    public void submitForm(JSONObject data)
    {

    }

    @Override
    public void loadPageData(JSONObject obj)
    {

    }

    @Override
    public void openLink(String str)
    {

    }

    /**
     * Empty; the tabs and the back button use their own anonymous listeners instead.
     */
    @Override
    public void onClick(View v)
    {

    }

    @Override
    public void saveSearch(JSONObject jsonObject)
    {

    }

    @Override
    public void setHeader(String headerTitle)
    {

    }

    @Override
    public void showAd(JSONObject jsonObject)
    {

    }

    public void saveBitmap(String instantBitmap, String bitmapCallback)
    {

    }

    @Override
    public void sendNotification(JSONObject jsonObject)
    {

    }

    @Override
    public void openVideo(String url)
    {

    }

    @Override
    public void setPreferences(JSONObject jsonObject)
    {

    }

    @Override
    public void refreshPage()
    {

    }

    @Override
    public void setLocation(JSONObject data)
    {

    }

    @Override
    public void logEvent(String eventName)
    {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        updateLocationText();
    }

    /**
     * ViewPager setup for the tabs.
     * ---- the adapter is created with a single page
     */
    private void setupViewPager()
    {
        if (PrefUtil.hasKey(activity, "mobiVerified") &&
                PrefUtil.getBoolean2(activity, "mobiVerified") &&
                !PrefUtil.getStringDefault(activity, "jd_user_number", "").equalsIgnoreCase("") &&
                PrefUtil.hasKey(activity, "ownerInfoDocID") &&
                PrefUtil.getStringDefault(activity, "ownerInfoDocID", "") != null &&
                !PrefUtil.getStringDefault(activity, "ownerInfoDocID", "").equalsIgnoreCase(""))
        {
            try
            {
                new JSONArray(PrefUtil.getStringDefault(activity, "ownerInfoDocID", "")).length();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // The adapter always has one page, so only a JdWebFragment is shown and the
        // NotificationFragment branch never runs. ViewPager clamps any requested index, so both
        // the "visible_fragment" extra and the second tab's click land on page 0.
        InboxPagerAdapter adapter = new InboxPagerAdapter(getSupportFragmentManager(), 1);

        viewPager.setAdapter(adapter);

        if (getIntent().hasExtra("inbox_validity")) {
            if (getIntent().getIntExtra("inbox_validity", 1) == 1) {
                // With inbox_validity 1, or with no extra, the offscreen limit is 2; with 0 it is
                // 1 and the first tab is hidden. Any other value keeps the default limit and
                // leaves the tab as it is.
                viewPager.setOffscreenPageLimit(2);
                firstTab.setVisibility(View.VISIBLE);
            } else if (getIntent().getIntExtra("inbox_validity", 1) == 0) {
                firstTab.setVisibility(View.GONE);
                viewPager.setOffscreenPageLimit(1);
            }
        }
        else
            viewPager.setOffscreenPageLimit(2);


        // The starting page comes from the "visible_fragment" extra and defaults to 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("visible_fragment", 0));

        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });

        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
    }

    /**
     * Builds the pager's fragments by position and records each one in the activity's fragments
     * map for back handling.
     */
    class InboxPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * 1 gives a single JdWebFragment page. 2 gives a JdWebFragment at 0 and a
         * NotificationFragment at 1.
         */
        int pageCount=1;
        private InboxPagerAdapter(FragmentManager fm,int pageCount)
        {
            super(fm);
            this.pageCount=pageCount;
        }

        @Override
        public Fragment getItem(int position)
        {
            // Only a count of exactly 2 uses the two-page switch; every other count gives a
            // JdWebFragment for each position.
            if(pageCount==2)
            {
                switch (position) {
                    case 0:
                    {
                        JdWebFragment jdWebFragment = new JdWebFragment();
                        // The leadid extra is passed as a fragment argument only when it is
                        // non-null and non-blank after trimming. A value of " " trims to length 0,
                        // so no arguments are set.
                        if (getIntent() != null && getIntent().getStringExtra("leadid") != null && getIntent().getStringExtra("leadid").trim().length() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("leadid", getIntent().getStringExtra("leadid"));
                            jdWebFragment.setArguments(bundle);
                        }
                        // The map entry is replaced each time getItem builds a new fragment for
                        // the position.
                        fragments.put(position, jdWebFragment);
                        return jdWebFragment;
                    }
                    case 1:
                    {
                        NotificationFragment notificationFragment = new NotificationFragment();
                        fragments.put(position, notificationFragment);
                        return notificationFragment;
                    }
                }
            }
            else
            {
                JdWebFragment jdWebFragment = new JdWebFragment();
                if (getIntent() != null && getIntent().getStringExtra("leadid") != null && getIntent().getStringExtra("leadid").trim().length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("leadid", getIntent().getStringExtra("leadid"));
                    jdWebFragment.setArguments(bundle);
                }
                fragments.put(position, jdWebFragment);
                return jdWebFragment;
            }

            // Reached only in two-page mode for a position other than 0 or 1.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof Fragment)
                fragments.put(position, (Fragment) item);
            return item;
        }

        @Override
        public int getCount() {
            return pageCount;

        }
    }
}
