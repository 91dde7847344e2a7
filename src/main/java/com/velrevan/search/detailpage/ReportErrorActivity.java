/*
 * Screen for reporting wrong details about a listing. The user ticks any of three issues (mobile,
 * address, closed down), types a comment, or both. Submitting sends these, together with listing
 * details from the launching intent, as a "report_an_error" request through ResultPageApi.
 * Checkbox listeners copy each tick into a boolean field that the submit handler reads, and each
 * row layout toggles its checkbox so the whole row can be tapped. The activity is its own
 * ResponseListener: on success or failure it hides the progress overlay, shows a toast and
 * finishes. onResume refreshes the notification badge from stored preferences.
 */
package com.velrevan.search.detailpage;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.NamedValue;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ReportErrorActivity extends AppCompatActivity implements ResponseListener {

    /**
     * Time of the last accepted submit tap, taken from SystemClock.elapsedRealtime; taps that come
     * less than 1000 ms after it are dropped.
     */
    private long mLastClickTime4 = 0;
    private RelativeLayout progressLayout;
    private TextView notificationBadge;

    private RelativeLayout menu_layout;
    private TextView mainTitleTv;
    /**
     * Kept in step with the three checkboxes by their change listeners; the submit handler reads
     * these fields, not the views.
     */
    private boolean mobile, address, closedown;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the language saved under "user_lang" (default "en"), so
        // resources load in that language.
        super.attachBaseContext(LocaleHelper.setLocale(base,PrefUtil.getStringDefault(base,"user_lang","en")));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // Any exception from setting the transition is swallowed, so going back is never
            // interrupted by it.
            overridePendingTransition(com.velrevan.search.R.anim.slide_in_left, com.velrevan.search.R.anim.slide_out_left);
        }catch (Exception e){
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_an_error_layout);
        HomepageUtils.setLightStatusBar(this);

        mainTitleTv =  findViewById(R.id.main_title_text_view);
        mainTitleTv.setText(VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.reportonflick));

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        final EditText comment = (EditText) findViewById(R.id.comment);

        // Focus is requested in touch mode and then cleared at once, so the comment field opens
        // without focus.
        comment.requestFocusFromTouch();
        comment.clearFocus();

        final CheckBox mobileChk = (CheckBox) findViewById(R.id.mobilechk);
        // Each change listener stores the new checked state, whether it comes from a direct tap or
        // from the row click handlers below.
        mobileChk.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mobile = isChecked;
        });

        progressLayout = (RelativeLayout) findViewById(R.id.reportProgressLayout);
        final CheckBox addressChk = (CheckBox) findViewById(R.id.addresschk);
        addressChk.setOnCheckedChangeListener((buttonView, isChecked) -> {
            address = isChecked;
        });
        
        // Only the address checkbox has its button drawable replaced here.
        addressChk.setButtonDrawable(R.drawable.new_checkbox_green_filled_selector);

        final CheckBox closeddownChk = (CheckBox) findViewById(R.id.closeddownchk);
        closeddownChk.setOnCheckedChangeListener((buttonView, isChecked) -> {
            closedown = isChecked;
        });


        // Tapping anywhere on the row flips the checkbox, which fires its change listener and
        // updates the matching field.
        findViewById(R.id.mobilechklayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobileChk.isChecked()) mobileChk.setChecked(false);
                else mobileChk.setChecked(true);
            }
        });

        findViewById(R.id.addresschklayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressChk.isChecked()) addressChk.setChecked(false);
                else addressChk.setChecked(true);
            }
        });

        findViewById(R.id.closeddownchklayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeddownChk.isChecked()) closeddownChk.setChecked(false);
                else closeddownChk.setChecked(true);
            }
        });


        findViewById(R.id.report_close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        findViewById(R.id.reportsubmitbutton).setOnClickListener(v -> {

            // With no network nothing is sent and a bottom toast asks the user to connect; the
            // debounce check sits inside this branch, so offline taps do not change the timestamp.
            if(NetworkUtils.getInstance().isNetworkAvailable(this)) {
                // A tap less than 1000 ms after the last accepted one is ignored; for example,
                // taps at 5000 ms and 5600 ms send only once.
                if (SystemClock.elapsedRealtime() - mLastClickTime4 < 1000) {
                    return;
                }
                // The timestamp is set before the form is checked, so a tap on an empty form also
                // starts the 1000 ms window.
                mLastClickTime4 = SystemClock.elapsedRealtime();
                progressLayout.setVisibility(View.VISIBLE);
                // Builds a comma-separated list of ticked issues in the fixed order mobile,
                // address, closeddown; for example, mobile and closed down ticked gives
                // "mobile,closeddown", and address alone gives "address".
                String commentnode = "";
                if (mobile)
                    commentnode += "" + "mobile";
                if (address) {
                    if (commentnode.trim().length() > 0)
                        commentnode += "," + "address";
                    else commentnode += "" + "address";
                }
                if (closedown) {
                    if (commentnode.trim().length() > 0)
                        commentnode += "," + "closeddown";
                    else commentnode += "" + "closeddown";
                }

                String commentStr = comment.getText().toString();
                String compname = getIntent().getStringExtra("comp_name");
                String paid = getIntent().getStringExtra("paid_status");
                String docid = getIntent().getStringExtra("doc_id");
                DebugLog.logInfo(ReportErrorActivity.class.getSimpleName(), "comment:" + commentStr);

                // With no box ticked and a comment that is blank after trimming, nothing is sent;
                // the overlay shown above is hidden again and a toast asks for an option or a
                // comment.
                if (mobile == false && address == false && closedown == false && (commentStr == null || commentStr.trim().isEmpty())) {
                    progressLayout.setVisibility(View.GONE);
                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.select_atleast_one_option_or_add_to_comment));
                } else {
                    // A LinkedHashMap keeps the parameters in the order they are put.
                    LinkedHashMap<String, String> loginparams = new LinkedHashMap<String, String>();
                    // The intent's "city" extra is used when it is non-empty; otherwise the stored
                    // running city is used.
                    String city = (getIntent().getStringExtra("city") != null && getIntent().getStringExtra("city").length() > 0) ? getIntent().getStringExtra("city") : PrefUtil.getString2(ReportErrorActivity.this, "jd_running_city");
                    loginparams.put("city", city);
                    loginparams.put("compname", compname);
                    loginparams.put("docid", docid);
                    loginparams.put("paid_status", paid);
                    loginparams.put("comment_node", commentnode);
                    loginparams.put("comment", commentStr);
                    // This activity is passed as the listener, so the result comes back to
                    // onResponseSuccess or onResponseFailure below.
                    ResultPageApi.getInstance().requestXData(HomepageUtils.buildApiClientMarch2023(), loginparams, ReportErrorActivity.this, "report_an_error", -1);
                    try {
                        // The "frommp" extra chooses the tracking path: if it is set, one call is
                        // made; if not, both the legacy and the current lead calls are sent with
                        // the same arguments. Tracking errors are swallowed so they cannot stop
                        // the submit.
                        if (getIntent().getBooleanExtra("frommp", false)) {
                            LeadsTracker.getInstance().sendLeadClickWithContracts("reportissue_submit", getIntent().getStringExtra("ll"), getIntent().getStringExtra("city"), getIntent().getStringExtra("area"), getIntent().getStringExtra("search_id"), getIntent().getStringExtra("paid_status"), getIntent().getStringExtra("doc_id"), getIntent().getStringExtra("comp_name"), getIntent().getStringExtra("ds"), getIntent().getStringExtra("searchreferal"), 0);
                        } else {
                            LeadsTracker.getInstance().sendSignupContract("reportissue_submit", getIntent().getStringExtra("ll"), getIntent().getStringExtra("city"), getIntent().getStringExtra("area"), getIntent().getStringExtra("search_id"), getIntent().getStringExtra("paid_status"), getIntent().getStringExtra("doc_id"), getIntent().getStringExtra("comp_name"), getIntent().getStringExtra("ds"), getIntent().getStringExtra("searchreferal"), 0);
                            LeadsTracker.getInstance().sendLeadClick("reportissue_submit", getIntent().getStringExtra("ll"), getIntent().getStringExtra("city"), getIntent().getStringExtra("area"), getIntent().getStringExtra("search_id"), getIntent().getStringExtra("paid_status"), getIntent().getStringExtra("doc_id"), getIntent().getStringExtra("comp_name"), getIntent().getStringExtra("ds"), getIntent().getStringExtra("searchreferal"), 0);
                        }
                    } catch (Exception e) {
                        // do nothing...
                    }
                    // The "ll" extra is compared with DeepLinkRouter.b2bCataloguePage, and a
                    // NamedValue "reportissue_submit" is posted only on a match; any exception
                    // from posting is ignored.
                    if (getIntent().getStringExtra("ll") != null && getIntent().getStringExtra("ll").equals(DeepLinkRouter.b2bCataloguePage)) {
                        try {
                            EventBus.getDefault().post(new NamedValue("reportissue_submit"));
                        } catch (Exception e) {
                            // do nothing...
                        }
                    }
                }

            } else {
                HomepageUtils.showBottomToast(ReportErrorActivity.this, VectorApp.getInstance().getResources().getString(R.string.connect_to_internet));
            }
        });


        menu_layout = (RelativeLayout) findViewById(R.id.notification_menu_layout);
        notificationBadge = (TextView) findViewById(R.id.notification_badge_g);

        menu_layout.setOnClickListener(v -> {
            openMenu(v);

        });

        findViewById(R.id.tb_back_layout).setOnClickListener(v -> {
            onBackClicked(v);

        });

        HomepageUtils.hideKeyboardIfActive(ReportErrorActivity.this);

    }

    private void openMenu(View v) {
        DrawerMenuAdapter.openNotifications(ReportErrorActivity.this, 0, 1);

    }


    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onResponseSuccess(JSONObject response, String requestType, int id) {
        // Any successful reply, whatever it contains, hides the overlay, shows the success toast
        // and closes the screen.
        progressLayout.setVisibility(View.GONE);
        HomepageUtils.showBottomToast(this, VectorApp.getInstance().getResources().getString(R.string.your_requestsend_succ_msg));
        finish();
    }

    @Override
    public void onResponseFailure(String errorMessage) {
        // A failure also closes the screen, so to retry the user must open it again.
        progressLayout.setVisibility(View.GONE);
        HomepageUtils.showBottomToast(this, VectorApp.getInstance().getResources().getString(R.string.please_try_later));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The count key is built from "NEW_NOTIFICATION_COUNT" and the running country, so each
        // country keeps its own count.
        String country = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");

        try {
            // The stored count is parsed: above 99 shows "99+", 1 to 99 shows the stored text as
            // it is, and 0 or less hides the badge. For example, "150" gives "99+" and "7" gives
            // "7". A non-numeric value throws NumberFormatException, which is caught and leaves
            // the badge as it was.
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", country), "0")) > 99) {
                notificationBadge.setText("99+");
                notificationBadge.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", country), "0")) > 0) {
                notificationBadge.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", country), "0"));
                notificationBadge.setVisibility(View.VISIBLE);
            } else {
                notificationBadge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
