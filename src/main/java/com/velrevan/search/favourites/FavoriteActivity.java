/*
 * Shows the favourites screen. The base context is first wrapped in the saved language. onCreate
 * then hides the action bar, builds the footer and inflates the favourites layout into the master
 * frame, which it pins above the footer. It hides the loading view and styles the status bar
 * before placing a FavouritesFragment in the content frame. The contact sync callbacks it must
 * implement do nothing here.
 */
package com.velrevan.search.favourites;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.webview.SharedPrefs;

public class FavoriteActivity extends BaseActivity implements ContactSyncCallback {
    @Override
    public void attachBaseContext(Context newBase) {
        // Falls back to "en" when no language was saved. The wrapped context must be the one
        // handed to super.attachBaseContext, so every resource this activity loads uses that
        // locale.
        String lang = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, lang));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        populateFooter(this, this);
        FrameLayout parentFrame = findViewById(R.id.masterFrame);
        getLayoutInflater().inflate(R.layout.activity_favourite_construct, parentFrame);
        RelativeLayout child = findViewById(R.id.lyt_construct);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Makes the frame fill the screen but end at the top of footer1, so the footer stays
        // visible below the content.
        params.addRule(RelativeLayout.ABOVE, R.id.footer1);
        parentFrame.setLayoutParams(params);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        loadingLayout.setVisibility(View.GONE);
        HomepageHelper.applyStatusBarStyle(this);
        FavouritesFragment fragment = new FavouritesFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.content_frame,
                fragment, "Favourite");
        fragmentTransaction
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the location text on every resume, including when the user returns from
        // another screen.
        setLocationText();
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity at once instead of popping the transaction added in onCreate.
        // Popping it would leave the content frame empty.
        finish();
    }

    /**
     * Contact sync results are ignored on this screen.
     */
    @Override
    public void onUdidFailure(String id, String error) {

    }

    @Override
    public void onUdidSuccess(String id, String ud_id, String error) {

    }

    @Override
    public void onRatingFailure(String s, String error) {

    }

    @Override
    public void onUploadFailure(String id, String error) {

    }
}
