/*
 * Opens a screen whose only content is a SearchSuggestionFragment placed in the fragment
 * container, shown in the language saved in preferences.
 */
package com.velrevan.search.form;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.webview.SharedPrefs;

public class ReviewActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        // The saved "user_lang" value, or "en" when none is saved, is applied to the base context
        // before anything is inflated, so resources load in that language.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_NoActionBar);
        setContentView(R.layout.review_activity);
        FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        fragmentContainer.removeAllViews();

        // After a recreation the fragment manager restores the existing fragment, so adding
        // another here would stack a second copy; a new one is built only on a fresh start.
        if (savedInstanceState != null) return;
        Bundle args = new Bundle();
        // The CITY and AREA arguments carry the preference key names themselves, not values read
        // from preferences.
        args.putString("CITY", "jd_running_city");
        args.putString("AREA", "jd_running_area");
        SearchSuggestionFragment SearchSuggestionFragment = new SearchSuggestionFragment();
        SearchSuggestionFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SearchSuggestionFragment).commit();
    }
}
