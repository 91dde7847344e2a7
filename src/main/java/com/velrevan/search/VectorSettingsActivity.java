/*
 * Settings screen that hosts PrivacySettingsFragment under a custom title bar and can show a
 * cricket ticker overlay on top. The activity's context is wrapped with the saved language before
 * anything is inflated. While alive, the activity is registered on the default EventBus. A sticky
 * TickerHolder with items shows the overlay unless the app's error count is 3, and an ActionRecord
 * hides an existing overlay once that count is 3. onCreate also asks the ticker to refresh, which
 * can lead to a new TickerHolder event.
 */
package com.velrevan.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.cricketticker.CricketTicker;
import com.velrevan.search.fragments.PrivacySettingsFragment;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.events.ActionRecord;
import com.velrevan.search.social.events.TickerHolder;
import com.velrevan.search.webview.SharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VectorSettingsActivity extends AppCompatActivity {

    private PrivacySettingsFragment settingsFragment;
    private TextView titleView;
    private FrameLayout overlayContainer;
    private CricketTickerOverlay storyOverlay;

    @Override
    public void attachBaseContext(Context newBase) {
        // "user_lang" is only the fallback here: wrapWithSavedLanguage prefers the language saved
        // through LocaleHelper.persistLocale, and setLocale then writes the chosen language back
        // to "user_lang".
        String language = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");
        Context wrappedContext = LocaleHelper.wrapWithSavedLanguage(newBase, language);
        super.attachBaseContext(wrappedContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the settings fragment as well.
        settingsFragment.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_settings);
        this.titleView = findViewById(R.id.title_text);
        try {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        }
        catch (Exception e) {
        }

        titleView.setText(getResources().getString(R.string.settings_title));

        Bundle extras = new Bundle();
        HomepageHelper.applyStatusBarStyle(this);

        // Back button
        findViewById(R.id.settings_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        overlayContainer = (FrameLayout) findViewById(R.id.settings_container);

        // Show settings fragment
        settingsFragment = (PrivacySettingsFragment) getFragmentManager().findFragmentById(R.id.fragment_container);
        // After a recreation the framework has already restored the fragment into its container,
        // so a new one is added only when none is found; adding it every time would stack a second
        // copy.
        if (settingsFragment == null) {
            settingsFragment = new PrivacySettingsFragment();
            getFragmentManager().beginTransaction().add(R.id.fragment_container, settingsFragment).commit();
        }

        try {
            // Because both handlers are sticky, registering delivers the latest TickerHolder and
            // ActionRecord at once, so the ticker can appear as soon as the screen opens.
            EventBus.getDefault().register(this);
        }
        catch (Exception e) {
        }

        try {
            CricketTicker.getInstance().refresh();
        }
        catch (Exception e){
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the registration in onCreate, so the bus stops calling this activity once
            // it is destroyed.
            EventBus.getDefault().unregister(this);
        }
        catch (Exception e) {
        }

    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TickerHolder event) {
        try {
            // A missing ticker, or one with no items, is ignored.
            if (event.getTicker() != null && event.getTicker().getItems() != null && event.getTicker().getItems().size() > 0) {

                // Early return if error count is 3
                if (VectorApp.getInstance().errorCount == 3) {
                    return;
                }

                FrameLayout container = overlayContainer;
                if (container != null) {
                    // The overlay is created once and reused for later ticker events.
                    if (storyOverlay == null) storyOverlay = new CricketTickerOverlay(this);
                    RelativeLayout topLayout = findViewById(R.id.mainLayout);
                    storyOverlay.showTicker(container, topLayout, this, event.getTicker());
                }
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActionRecord event) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides only an overlay that has already been created.
                    if (storyOverlay != null && VectorApp.getInstance().errorCount == 3) {
                        storyOverlay.hideTicker();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

}
