/*
 * Shows the contact-us screen inside the container laid out by BaseActivity, with resources loaded
 * in the saved language. The saved country's dial code decides whether the call options are shown,
 * the email link opens a mail composer with a subject built from the stored user details, and the
 * call button dials through CallLinkSpan. Back closes the open navigation drawer first and only
 * then leaves with a slide animation. The ContactSyncCallback methods do nothing.
 */
package com.velrevan.search.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.favourites.CallLinkSpan;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.webview.SharedPrefs;

public class ContactUsActivity extends BaseActivity implements ContactSyncCallback {

    private TextView emailView;

    @Override
    public void attachBaseContext(Context newBase) {
        // The language comes from the "user_lang" preference, or "en" when unset; it has to be
        // applied here, before onCreate, so that every resource this activity loads uses that
        // locale.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }


    @Override
    public void onBackPressed() {
        // drawerLayout belongs to the base class and may be null, so the null check comes before
        // asking whether the start drawer is open.
        if(drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START))
        {
            drawerLayout.closeDrawer(GravityCompat.START);
        }else {
            finish();
            // Only this back path plays the slide-out animation; the on-screen back button
            // finishes without it.
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout fLayContainer = (FrameLayout) findViewById(R.id.fLayContainer);
        // There is no setContentView here; the container is looked up after super.onCreate, and
        // the contact layout is added inside it.
        getLayoutInflater().inflate(R.layout.activity_contactus, fLayContainer);
        View tvWriteFeedback = findViewById(R.id.write_feedback);
        tvWriteFeedback.setVisibility(View.GONE);
        emailView = (TextView) findViewById(R.id.email_link);

        VectorApp.getInstance();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Call options are only shown for the dial code 0091
        String country = SharedPrefs.getStringOrDefault(this, "jd_running_country", "");
        String countryDialCode = HomepageHelper.getCountryDialCode(ContactUsActivity.this, country);
        // An unset country is passed on as an empty string; any dial code other than the one above
        // hides both call entries and their divider.
        if (!countryDialCode.equals("0091")) {
            findViewById(R.id.call_via_whatsapp).setVisibility(View.GONE);
            findViewById(R.id.call_us).setVisibility(View.GONE);
            findViewById(R.id.internet_search_divider).setVisibility(View.GONE);
        } else {
            // The visible branch sets each view explicitly, so the result does not depend on the
            // layout's default visibility.
            findViewById(R.id.call_via_whatsapp).setVisibility(View.VISIBLE);
            findViewById(R.id.call_us).setVisibility(View.VISIBLE);
            findViewById(R.id.internet_search_divider).setVisibility(View.VISIBLE);
        }

        populateFooter(this, this);
        emailView.setPaintFlags(emailView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        emailView.setLinkTextColor(getResources().getColor(R.color.link_text_color));
        emailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // This fixed subject is used when no user number is stored; otherwise the
                    // stored name and number go between the same prefix and suffix, and trim
                    // removes only outer spaces, so an empty name leaves two spaces inside the
                    // subject.
                    String emailSub = "Acme 762";
                    if(HomepageHelper.hasUserNumber()) {
                        emailSub = "Acme "+SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", "") + " "+
                                SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "")+" 762";
                    }

                    String emailUrl = "mailto:mobilesupport@acme.example?subject="+emailSub.trim();
                    Intent intent = HomepageHelper.createViewIntent(ContactUsActivity.this, emailUrl);
                    ContactUsActivity.this.startActivity(intent);

                } catch (Exception ex) {
                    // Any failure while building or starting the mail intent is only printed, so
                    // the tap then does nothing visible.
                    ex.printStackTrace();
                }
            }
        });

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View callUS = findViewById(R.id.call_us);
        callUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new CallLinkSpan on the application context is built on each tap, and it
                // handles both tracking and dialing.
                CallLinkSpan supportCaller = new CallLinkSpan("5550100100", VectorApp.getInstance());
                supportCaller.trackAndDial();
            }
        });

        HomepageHelper.applyStatusBarStyle(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each ContactSyncCallback event is ignored here; the activity implements the interface but
     * reacts to none of them.
     */
    @Override
    public void onRatingFailure(String failureMessage, String udid) {

    }

    @Override
    public void onUploadFailure(String failureMessage, String udid) {

    }

    @Override
    public void onUdidSuccess(String message, String udid, String tag) {

    }

    @Override
    public void onUdidFailure(String failureMessage, String udid) {

    }
}
