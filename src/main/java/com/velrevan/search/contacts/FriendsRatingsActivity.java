/*
 * Shows friends' ratings in a two-tab pager, by name and by rating, once per-country ratings data
 * is ready, and sends a debounced search query to both tabs. On create it checks a per-country
 * preference flag: if set, it builds the tabs at once; if not, it starts a contact sync unless a
 * status preference already holds the start marker. A broadcast receiver, live from onCreate to
 * onDestroy, builds the tabs when a later sync reports the data ready. The ratingsLoaded field
 * keeps the tabs from being built twice. Permission request codes 3004 and 3007 and the login
 * result code 997 route results back into sync or into a tab fragment.
 */
package com.velrevan.search.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.tagfriend.FriendsByRatingFragment;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Shows the friends' ratings in two tabs, by name and by rating, with a search box
 * that filters both tabs.
 */
public class FriendsRatingsActivity extends AppCompatActivity implements ContactSyncCallback {

    private AppCompatImageView    backButton;
    private EditText              searchInput;
    private TabLayout             tabLayout;
    private ViewPager             viewPager;
    private RelativeLayout        searchContainer;
    private ProgressBar           progressBar;
    private LinearLayout          contentLayout;

    private RelativeLayout bannerLayout;
    private TextView       bannerText;
    private AppCompatImageView clearButton;
    private RatingsPagerAdapter pagerAdapter;
    private String countryCode;

    /**
     * 0 until the tabs have been built, then 1; the receiver reads it so tabs are built once and
     * so retries and error toasts stop after a load.
     */
    public int ratingsLoaded = 0;
    private Timer       searchTimer = new Timer();
    private TextWatcher searchWatcher;
    private Fragment    nameFragment;
    private Fragment    ratingFragment;

    /**
     * Builds the two tab fragments on demand; each created fragment is also kept in nameFragment
     * or ratingFragment.
     */
    class RatingsPagerAdapter extends FragmentStatePagerAdapter {
        public RatingsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                nameFragment = FriendsContactsFragment.newInstance();
                return nameFragment;
            } else if (position == 1) {
                ratingFragment = new FriendsByRatingFragment();
                return ratingFragment;
            }
            // getCount returns 2, so the pager asks only for positions 0 and 1.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Fixed English titles; any position other than 0 gets the rating title.
            return position == 0 ? "By Name" : "By Rating";
        }
    }

    /**
     * Handles "FRIEND_SYN_RECEIVER_INTENT" broadcasts; the extras are tested in order, so the
     * first true flag decides the branch.
     */
    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("FRIEND_SYN_AND_DATABASE_READY", false)) {
                // The ready broadcast alone is not enough: the per-country flag must also be set.
                // With countryCode "in" the key read is "RATINGS_POPULATED_IN_DB_TAB_ONCE_DONEin".
                if (ratingsLoaded == 0 && SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "RATINGS_POPULATED_IN_DB_TAB_ONCE_DONE" + countryCode, false)) {
                    ratingsLoaded = 1;
                    loadRatingsTabs();
                }
            } else if (intent.getBooleanExtra("FRIEND_SYN_FAILED", false)) {
                // After a failed sync, a new sync starts only if no tabs are loaded yet and the
                // broadcast sets the contact-reading extra.
                if (ratingsLoaded == 0 && intent.getBooleanExtra("FRIEND_SYN_START_CONTACT_RAEDING", false)) {
                    startContactSync();
                }
            } else if (intent.getBooleanExtra("frratingfailed", false)) {
                // The error toast shows only while nothing is loaded, so a late failure does not
                // disturb a visible list.
                if (ratingsLoaded == 0) {
                    PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.generalerror));
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefKeys.applyStatusBarStyle(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Read before any key is built: it is appended to every preference key here, so each
        // country keeps its own flags. Defaults to "in".
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        setContentView(R.layout.activity_friends_ratings);


        TextView ratingsTopbarTv = findViewById(R.id.ratings_topbar_tv);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchInput = findViewById(R.id.search_input);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.ratings_pager);
        searchContainer = findViewById(R.id.search_container);
        progressBar = findViewById(R.id.ratings_progress);
        contentLayout = findViewById(R.id.ratings_content);
        clearButton = findViewById(R.id.search_clear_btn);
        bannerLayout = findViewById(R.id.banner_layout);
        bannerText = findViewById(R.id.banner_text);

        // The search box sits in searchContainer, which stays hidden until initTabs shows it.
        setupSearchWatcher();
        // Registered here and unregistered in onDestroy, so broadcasts that arrive while paused
        // are still handled.
        registerReceiver(syncReceiver, new IntentFilter("FRIEND_SYN_RECEIVER_INTENT"));

        // Cached ratings: show the tabs right away. The sync that may follow runs through
        // refreshContactSync, so its permission result uses code 3007.
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "RATINGS_POPULATED_IN_DB_TAB_ONCE_DONE" + countryCode, false)) {
            ratingsLoaded = 1;
            loadRatingsTabs();
            if (!AndroidMPermissionSupport.hasReadContactsPermission(this, 3004)) {
                refreshContactSync();
            }
        } else if (!SharedPrefs.getString(VectorApp.getInstance(), "FRIEND_TAGGING_STATUS_IN_PROCESS" + countryCode).equals("FRIEND_TAGGING_STATUS_START")) {
            startContactSync();
        }

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged with empty text, which resets both tabs and hides
                // this button.
                searchInput.getText().clear();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from unregistering are ignored, so teardown always completes.
        try {
            unregisterReceiver(syncReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        try {
            PrefKeys.hideKeyboard(this);
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Seeded so that the lookup below always finds an entry; each requested permission then
        // overwrites it with its own result.
        Map<String, Integer> perms = new HashMap<>();
        if (requestCode == 3004) {
            perms.put("android.permission.READ_CONTACTS", 0);
            // An empty result array, as when the request is cancelled, leaves everything
            // unchanged.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Granted starts the sync. Otherwise the rationale dialog carries the same code
                // 3004, so a repeat request comes back to this branch.
                if (perms.get("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                    ContactsManager.getInstance().startSync();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_CONTACTS")) {
                    AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Contact permission is disable for Searchly,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 3004, null);
                } else {
                    AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Contact permission is disable for Searchly,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 3004, null);
                }
            }
        } else if (requestCode == 3007) {
            perms.put("android.permission.READ_CONTACTS", 0);
            if (grantResults.length > 0) {
                for (int i2 = 0; i2 < permissions.length; i2++) {
                    perms.put(permissions[i2], grantResults[i2]);
                }
                if (perms.get("android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // The message is wrapped in try so a failure to show it cannot block the
                        // sync below.
                        PrefKeys.showMessage(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.sync_contact_list));
                    } catch (Exception e) {
                    }
                    ContactsManager.getInstance().startSync();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_CONTACTS")) {
                    AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Contact permission is disable for Searchly,To see updated  contact list, please enable contact permission , Go to Settings ---> Permission ---> contact", 3007, null);
                } else {
                    AndroidMPermissionSupport.showPermissionRationaleDialog(this, "Your Contact permission is disable for Searchly,To see updated  contact list, please enable contact permission , Go to Settings ---> Permission ---> contact", 3007, null);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The notification banner is rebound on each resume so its badge stays current.
            PrefKeys.bindNotificationBadge(bannerText, bannerLayout, this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login verification result: it acts only when resultCode is 7, the device is online, a
        // user number exists and the verification extra is non-blank JSON.
        if (requestCode == 997) {
            if (resultCode == 7) {
                if (ConnectivityChecker.getInstance().isConnected(this) && PrefKeys.hasUserNumber() && data != null && data.getStringExtra(LoginActivity.verificationObjExtra) != null && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0) {
                    try {
                        JSONObject verifyObj = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                        // calledFrom picks the tab: follow goes to the by-name fragment at
                        // position 0, unfollow to the by-rating fragment at position 1.
                        // instantiateItem returns the fragment the pager holds for that position.
                        if (verifyObj.optString("calledFrom", "").equals(String.valueOf(ContactsAdapter.ACTION_FOLLOW))) {
                            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 0);
                            if (fragment != null && fragment instanceof FriendsContactsFragment) {
                                ((FriendsContactsFragment) fragment).startCallTask(verifyObj);
                            }
                        } else if (verifyObj.optString("calledFrom", "").equals(String.valueOf(ContactsAdapter.ACTION_UNFOLLOW))) {
                            Fragment fragment2 = (Fragment) pagerAdapter.instantiateItem(viewPager, 1);
                            if (fragment2 != null && fragment2 instanceof FriendsByRatingFragment) {
                                ((FriendsByRatingFragment) fragment2).onLoginVerified(verifyObj);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } else if (requestCode == 3004) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                startContactSync();
            }
        } else if (requestCode == 3007 && ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
            refreshContactSync();
        }
    }

    private void setupSearchWatcher() {
        this.searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank text, including all spaces, resets both tabs at once with no debounce
                // delay.
                if (searchInput.getText().toString().trim().length() <= 0) {
                    try {
                        resetSearchResults();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // The clear button appears only when the trimmed text has more than one character;
                // with one character its visibility stays as it was.
                if (searchInput.getText().toString().trim().length() > 1) {
                    clearButton.setVisibility(View.VISIBLE);
                }
                // Debounce: restart the timer on every keystroke
                searchTimer.cancel();
                searchTimer.purge();
                // A cancelled Timer cannot schedule again, so each keystroke needs a new one.
                searchTimer = new Timer();
                // Runs on the timer thread 200 ms after the last keystroke and reads the text
                // again at run time. Typing "a" then "b" 100 ms apart cancels the first task, so
                // one search for "ab" runs 200 ms after the "b".
                searchTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            if (searchInput.getText().toString().trim().length() > 0) {
                                applySearchQuery(searchInput.getText().toString().trim());
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 200L);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        searchInput.addTextChangedListener(searchWatcher);
    }

    /**
     * Sends the same query to both tabs; the instanceof checks skip any fragment of another type.
     */
    private void applySearchQuery(String query) {
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 0);
        Fragment fragment2 = (Fragment) pagerAdapter.instantiateItem(viewPager, 1);
        if (fragment != null && fragment instanceof FriendsContactsFragment) {
            ((FriendsContactsFragment) fragment).searchContacts(query);
        }
        if (fragment2 != null && fragment2 instanceof FriendsByRatingFragment) {
            ((FriendsByRatingFragment) fragment2).search(query);
        }
    }

    /**
     * Hides the clear button and tells each tab to drop its filter.
     */
    private void resetSearchResults() {
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 0);
        Fragment fragment2 = (Fragment) pagerAdapter.instantiateItem(viewPager, 1);
        clearButton.setVisibility(View.GONE);
        if (fragment != null && fragment instanceof FriendsContactsFragment) {
            ((FriendsContactsFragment) fragment).restoreContacts();
        }
        if (fragment2 != null && fragment2 instanceof FriendsByRatingFragment) {
            ((FriendsByRatingFragment) fragment2).clearSearch();
        }
    }

    private void loadRatingsTabs() {
        initTabs();
    }

    /**
     * Builds the pager and tabs, then swaps the progress bar for the content. It is reached from
     * onCreate or from the receiver, guarded by ratingsLoaded.
     */
    private void initTabs() {
        // Only this visibility change is posted to the UI thread; the rest of the method runs on
        // the caller's thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                searchContainer.setVisibility(View.VISIBLE);
            }
        });
        tabLayout.setTabTextColors(FriendsRatingsActivity.this.getResources().getColor(R.color.friend_rating_primary_text), FriendsRatingsActivity.this.getResources().getColor(R.color.colorPrimary));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs applies the current query again, so the new tab shows the same
                // filter.
                if (searchInput.getText().toString().trim().length() > 0) {
                    applySearchQuery(searchInput.getText().toString().trim());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.widget_text_view_default_text_value_color), ContextCompat.getColor(this, R.color.white));
        pagerAdapter = new RatingsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 2 keeps both pages alive, so both fragments exist to receive search calls.
        viewPager.setOffscreenPageLimit(2);
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Posted to the UI thread so it can be called from any thread. The permission helper runs with
     * code 3004, and sync starts here only when it returns true.
     */
    public void startContactSync() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AndroidMPermissionSupport.requestReadContactsPermissionResult(FriendsRatingsActivity.this, 3004)) {
                    ContactsManager.getInstance().startSync();
                }
            }
        });
    }

    /**
     * Same as startContactSync but with code 3007, so the permission and settings results go to
     * the refresh branches.
     */
    public void refreshContactSync() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AndroidMPermissionSupport.requestReadContactsPermissionResult(FriendsRatingsActivity.this, 3007)) {
                    ContactsManager.getInstance().startSync();
                }
            }
        });
    }

    /**
     * The ContactSyncCallback methods are empty: this activity takes no action on them and relies
     * on the broadcast receiver instead.
     */
    @Override
    public void onUploadFailure(String udid, String mobile) {
    }

    @Override
    public void onUdidFailure(String mobile, String sourceType) {
    }

    @Override
    public void onRatingFailure(String udid, String mobile) {
    }

    @Override
    public void onUdidSuccess(String status, String sourceType, String udid) {
    }

    /**
     * Gives the current trimmed query, for example " ab " yields "ab".
     */
    public String getSearchText() {
        return searchInput.getText().toString().trim();
    }

    @Override
    public void attachBaseContext(Context base) {
        // The saved language, "en" by default, is applied before super so the activity's resources
        // use that locale.
        String lang = SharedPrefs.getStringOrDefault(base, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(base, lang));
    }
}
