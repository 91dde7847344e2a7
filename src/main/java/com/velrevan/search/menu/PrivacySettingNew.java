/*
 * Screen where the user picks one of two privacy options, stored as "A" or "N", and saves the pick
 * on the server. The stored preference "UserPrivacy" drives the display: updatePrivacyView shows
 * it when present and otherwise calls loadPrivacy to fetch it from GetPrivacy.php. The fetch and
 * the save in changePrivacy both go through ResultPageApi with this activity as the callback. The
 * request tag tells onResponseSuccess and onResponseFailure which request answered. The field
 * privacyValue holds the current pick, shared by the option clicks, the save button and
 * updatePrivacyView.
 */
package com.velrevan.search.menu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.LocaleHelper;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class PrivacySettingNew extends BaseActivity implements ResponseCallback {

    /**
     * Check marks for options "A" and "N"; each refresh sets both to unselected and then marks
     * exactly one.
     */
    private AppCompatImageView imageOptionA;
    private AppCompatImageView imageOptionN;
    /**
     * progressLayout is hidden and contentScroll shown once a stored value exists; showError hides
     * both in favour of the error and retry views.
     */
    private RelativeLayout progressLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout retryLayout;
    private RelativeLayout optionAllLayout;
    private RelativeLayout optionNoneLayout;
    private RelativeLayout saveButton;
    private ScrollView contentScroll;
    private TextView retryButton;
    /**
     * Created only by changePrivacy; both response callbacks cancel it if it is still showing.
     */
    private Dialog progressDialog;

    /**
     * Empty until an option is clicked or a stored value is read, so the save button does nothing
     * before then.
     */
    private String privacyValue = "";

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context in the language saved under "user_lang", or "en" if none, so this
        // screen's strings resolve in that language.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase,
                SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On Lollipop and later, setStatusBarColor needs the system-bar-backgrounds flag set and
        // the translucent-status flag cleared to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        }
        // The screen layout is inflated into the content_frame container, and the footer
        // navigation menu is hidden for this screen.
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.new_privacy_setting_layout, frameLayout);

        findViewById(R.id.footer_navigation_menu).setVisibility(View.GONE);

        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } catch (Exception e) {
        }

        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder().permitAll().build();
            android.os.StrictMode.setThreadPolicy(policy);
        }

        imageOptionA = findViewById(R.id.check_a);
        imageOptionN = findViewById(R.id.check_n);
        progressLayout = findViewById(R.id.new_loading_relative_layout);
        errorLayout = findViewById(R.id.error_layout);
        retryLayout = findViewById(R.id.retry_layout);
        optionAllLayout = findViewById(R.id.option_all_layout);
        optionNoneLayout = findViewById(R.id.option_none_layout);
        contentScroll = findViewById(R.id.content_scroll);
        retryButton = findViewById(R.id.retry_button);

        // Both marks start unselected; updatePrivacyView at the end of onCreate marks the stored
        // value.
        imageOptionA.setImageResource(R.drawable.ic_unselected_report);
        imageOptionN.setImageResource(R.drawable.ic_unselected_report);

        findViewById(R.id.new_privacy_setting_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        optionAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only changes the pick on screen. privacyValue is now "A", so the chain
                // below always takes its first branch and marks A, and nothing is sent until save.
                privacyValue = "A";
                imageOptionA.setImageResource(R.drawable.ic_unselected_report);
                imageOptionN.setImageResource(R.drawable.ic_unselected_report);
                if (privacyValue.equalsIgnoreCase("A")) {
                    imageOptionA.setImageResource(R.drawable.ic_privacy_selected);
                } else if (privacyValue.equalsIgnoreCase("N")) {
                    imageOptionN.setImageResource(R.drawable.ic_privacy_selected);
                } else if (privacyValue.equalsIgnoreCase("F")) {
                    imageOptionA.setImageResource(R.drawable.ic_privacy_selected);
                } else {
                    imageOptionA.setImageResource(R.drawable.ic_privacy_selected);
                }
            }
        });

        optionNoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the other option, with "N": the chain always reaches its second branch
                // and marks N.
                privacyValue = "N";
                imageOptionA.setImageResource(R.drawable.ic_unselected_report);
                imageOptionN.setImageResource(R.drawable.ic_unselected_report);
                if (privacyValue.equalsIgnoreCase("A")) {
                    imageOptionA.setImageResource(R.drawable.ic_privacy_selected);
                } else if (privacyValue.equalsIgnoreCase("N")) {
                    imageOptionN.setImageResource(R.drawable.ic_privacy_selected);
                } else if (privacyValue.equalsIgnoreCase("F")) {
                    imageOptionA.setImageResource(R.drawable.ic_privacy_selected);
                } else {
                    imageOptionA.setImageResource(R.drawable.ic_privacy_selected);
                }
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the click does nothing and the error view stays. Online, the error and
                // retry views give way to the spinner before reloading.
                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    errorLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    loadPrivacy();
                }
            }
        });

        saveButton = findViewById(R.id.button_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only a non-blank pick. A value read from the preference counts too, so
                // saving an unchanged stored value still sends a request.
                if (privacyValue != null && privacyValue.trim().length() > 0) {
                    changePrivacy(privacyValue);
                }
            }
        });

        populateFooter(this, null);

        // Either shows the stored value at once or, when none is stored, starts the network load.
        updatePrivacyView();
        HomepageHelper.applyStatusBarStyle(this);
    }

    /**
     * Sends a GET to GetPrivacy.php with the stored user number, the udid saved under a key
     * derived from the running country, that country's dial code and three fixed flags. The tag
     * "getprivacy" routes the answer to onPrivacyLoaded and a failure to showError. Offline, the
     * error view shows at once.
     */
    private void loadPrivacy() {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap map = new LinkedHashMap<>();
            map.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            map.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.countryKey("jd_user_udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")), ""));
            map.put("isdcode", HomepageHelper.getCountryDialCode(this, SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
            map.put("mobtyp", "2");
            map.put("wap", "1");
            map.put("source", "1");
            String privacyUrl =HomepageHelper.baseUrl + "GetPrivacy.php?";
            ResultPageApi.getInstance().sendGetWithParamsS(privacyUrl, map, this, "getprivacy", -1);
        } else {
            showError();
        }
    }

    /**
     * Replaces both the spinner and the content with the error message and the retry button, whose
     * click calls loadPrivacy again.
     */
    private void showError() {
        retryLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        contentScroll.setVisibility(View.GONE);
    }

    /**
     * A null response returns early and leaves the spinner up. optString gives "" for a missing
     * key and the text "null" for a JSON null. So a null value stores "A", while a missing key
     * stores "", which updatePrivacyView then shows as option A.
     */
    private void onPrivacyLoaded(JSONObject response) {
        if (response == null) {
            return;
        }

        if (response.optString("privacy") == null ||
            response.optString("privacy").equalsIgnoreCase("null")) {
            SharedPrefs.putString2(VectorApp.getInstance(), "UserPrivacy", "A");
        } else {
            SharedPrefs.putString2(VectorApp.getInstance(), "UserPrivacy", response.optString("privacy"));
        }

        // The preference is written first, so this call finds it and shows the content instead of
        // calling loadPrivacy again.
        updatePrivacyView();
    }

    /**
     * Returns with no change when the response lacks a "message" object; otherwise it reads the
     * text "m" from that object.
     */
    private void onPrivacyChanged(JSONObject response, String privacy) {
        if (response == null || response.optJSONObject("message") == null) {
            return;
        }
        String message = (response.optJSONObject("message")).optString("m");
        // Only on success, stores the value that was requested, taken from the tag, not a value
        // echoed by the server.
        if (message.equalsIgnoreCase("System Updated!")) {
            SharedPrefs.putString2(VectorApp.getInstance(), "UserPrivacy", privacy);
        }
        // Refreshing from the preference also resets privacyValue. After an unsuccessful reply the
        // marks therefore return to the stored value, undoing the unsaved click.
        updatePrivacyView();
        // The confirmation dialog appears only for this exact text, compared without case. Any
        // other message leaves the preference unchanged, silently.
        if (message.equalsIgnoreCase("System Updated!")) {
            // An exception while building or showing the dialog is only printed; the preference is
            // already saved by then.
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.privacy_dialog_title));
                builder.setMessage(VectorApp.getInstance().getResources().getString(R.string.privacy_dialog_description));
                builder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.got_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets both marks, then reads "UserPrivacy" if it is stored. The value becomes privacyValue,
     * the spinner hides and the content shows. "N" marks option N, while "A", "F", "" and any
     * other value mark option A. Without a stored value it calls loadPrivacy, whose result comes
     * back here through onPrivacyLoaded.
     */
    private void updatePrivacyView() {
        imageOptionA.setImageResource(R.drawable.ic_unselected_report);
        imageOptionN.setImageResource(R.drawable.ic_unselected_report);

        if (SharedPrefs.contains2(VectorApp.getInstance(), "UserPrivacy")) {
            progressLayout.setVisibility(View.GONE);
            contentScroll.setVisibility(View.VISIBLE);
            privacyValue = SharedPrefs.getString2(VectorApp.getInstance(), "UserPrivacy");
            if (privacyValue.equalsIgnoreCase("A")) {
                imageOptionA.setImageResource(R.drawable.ic_privacy_selected);
            } else if (privacyValue.equalsIgnoreCase("N")) {
                imageOptionN.setImageResource(R.drawable.ic_privacy_selected);
            } else if (privacyValue.equalsIgnoreCase("F")) {
                imageOptionA.setImageResource(R.drawable.ic_privacy_selected);
            } else {
                imageOptionA.setImageResource(R.drawable.ic_privacy_selected);
            }
        } else {
            loadPrivacy();
        }
    }

    /**
     * Cancels the saving dialog if it is shown, then shows the error view for the load or a
     * no-connection message for a save; any other tag only closes the dialog.
     */
    @Override
    public void onResponseFailure(String requestContent) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        // The load tag is fixed, so it is compared exactly. A save tag ends with the chosen value,
        // so only its "changeprivacy$" part is matched.
        if (requestContent.equals("getprivacy")) {
            showError();
        } else if (requestContent.contains("changeprivacy$")) {
            HomepageHelper.showMessage(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_is_not_available_please_check_your_connection));
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String requestContent, int httpMethod) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        // For a save tag such as "changeprivacy$N", the '$' must be escaped because split takes a
        // regex, where '$' is an end anchor. Splitting gives ["changeprivacy", "N"], so index 1 is
        // "N".
        if (requestContent.equals("getprivacy")) {
            onPrivacyLoaded(response);
        } else if (requestContent.contains("changeprivacy$")) {
            // the requested privacy value follows the '$' in the request tag
            onPrivacyChanged(response, requestContent.split("\\$")[1]);
        }
    }

    /**
     * Shows a loading dialog, then sends the same parameters as loadPrivacy plus "privacy" to
     * ChangePrivacy.php. The request is tagged "changeprivacy$" plus the value, so the reply knows
     * what was asked for. Offline, only a no-connection message shows, and any exception is
     * printed.
     */
    private void changePrivacy(String privacy) {
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                progressDialog = LoadingDialog.createLoadingDialog(this, "Changing Your Privacy ...");
                // Not cancelable, so it stays up until a response callback cancels it.
                progressDialog.setCancelable(false);
                progressDialog.show();
                LinkedHashMap hashMap = new LinkedHashMap();
                hashMap.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                hashMap.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.countryKey("jd_user_udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")), ""));
                hashMap.put("isdcode", HomepageHelper.getCountryDialCode(this, SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
                hashMap.put("mobtyp", "2");
                hashMap.put("wap", "1");
                hashMap.put("source", "1");
                hashMap.put("privacy", privacy);
                ResultPageApi.getInstance().sendGetWithParamsS(HomepageHelper.baseUrl + "ChangePrivacy.php?", hashMap, this, "changeprivacy$" + privacy, -1);
                // Returning here skips the no-connection message below, which is reached only when
                // offline.
                return;
            }
            HomepageHelper.showMessage(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_is_not_available_please_check_your_connection));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
