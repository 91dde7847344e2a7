package com.velrevan.search.detailpage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.detailpage.detailsbean.ResultPageMessageModel;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.favourites.AlertDialogHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.InputValidator;
import com.velrevan.search.resultpage.BestDealQna;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import org.greenrobot.eventbus.EventBus;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ResponseListener for the "QNSCALL" question fetch, whose data arrives in
 * onResponseSuccess; all other listener callbacks are left empty.
 */
public class BestDealFragment extends Fragment implements ContactsCallback, ResponseListener {

    private static final String TAG = BestDealFragment.class.getSimpleName();
    /**
     * Parsed from the "bd_api_object" argument in onCreateView and left null when that argument is
     * missing or not valid JSON; every key except ncatid is copied into the request query.
     */
    public JSONObject apiObject;
    /**
     * The three edit texts are bound only in setupView, so they stay null in message mode; that is
     * why sendBestDealRequest null-checks emailEditText.
     */
    public EditText nameEditText;
    public EditText emailEditText;
    public EditText phoneEditText;
    /**
     * Comma-joined catid values, rebuilt from scratch by onSubmit and setupMessageLayout and sent
     * as the catid parameter.
     */
    StringBuilder categoryIds;
    /**
     * Comma-joined ncatid values; sendBestDealRequest uses them as the ncatid fallback when
     * neither the argument nor message mode supplies one.
     */
    StringBuilder nationalCatIds;
    /**
     * Raw JSON from the "bd_detail_show" argument; parsing it yields categoryArray.
     */
    String detailShowJson;
    private View rootView;
    /**
     * Set to 1 at the end of setupView; validateForm unboxes it, so setupView must have run before
     * any submit.
     */
    private Integer selectionCount;
    private LinearLayout categorySectionLayout;
    private TextView categoryTextView;
    private TextWatcher emailWatcher, nameWatcher;
    private TextView titleTextView, subHeaderTextView;
    /**
     * Parallel to categoryArray, one slot per category index; created only when the array is
     * non-empty, and its slots are filled only in the direct-company-search form.
     */
    private CheckBox[] categoryCheckBoxes;
    private CheckBox yesCheckBox, noCheckBox;
    private RelativeLayout notificationLayout, emailLayout, nameLayout;
    private LinearLayout categoryContainer;
    private Button submitButton;
    private TextView badgeTextView;
    /**
     * Starts as the "nationalCatId" argument, can be replaced by the first category's ncatid, and
     * ends up as the ncatid query value and the national_catid fetch parameter.
     */
    private String nationalCatId;
    /**
     * From the "BD_DETAIL_CITY" argument when it is non-blank, otherwise from the running-city
     * preference; sent only with the question fetch.
     */
    private String city = "";
    /**
     * Stays null until the detail JSON is parsed; it then holds "catidarray" for a paid listing or
     * "catarray" otherwise, and each entry supplies catid, ncatid and the name fields.
     */
    private JSONArray categoryArray = null;
    private String categoryName = "";
    /**
     * Shown on the success view and put into the enquiry text; the "bd_text_ln" argument beats
     * "bd_text", which beats the default string resource.
     */
    private String bestDealText = "";
    private Dialog progressDialog;
    private RelativeLayout categoryLayout;
    private ProgressBar progressBar;
    /**
     * The values "0" and "-1" mean unpaid; a null value also takes the unpaid branches because
     * every check tests for null first.
     */
    private String paidStatus = "";
    /**
     * Sent as docid and did only in the "bdratecard" branches of sendBestDealRequest.
     */
    private String docId = "";
    /**
     * Filled by onResponseSuccess; only element 0 is ever read, for the route ncatid and the
     * category script.
     */
    private ArrayList<BestDealQna> resultItems = new ArrayList<>();

    /**
     * Appends the area suffix, ISD code, display name and country fields to sb and returns the
     * same builder so calls can chain. For example, with running country "in" and no user name it
     * adds "&isdcode=<prefix>&name=User&concode=in" after the suffix. For any other country it
     * adds the state and country codes only when fromSearch is true.
     */
    public static StringBuilder appendCommonParams(StringBuilder sb, boolean fromSearch) {

        // The suffix is appended exactly as stored, with no separator added in front.
        sb.append(HomepageUtils.areaSuffix);

        // The ISD prefix comes from the running-country preference, which defaults to "in" when
        // unset.
        String isdCode = HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"));
        sb.append("&isdcode=" + isdCode);
        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
        // The name is URL-encoded; a null or empty name becomes the literal "User".
        if (VectorApp.getInstance().getUserName() != null && !VectorApp.getInstance().getUserName().isEmpty()) {
            sb.append("&name=" + Uri.encode(VectorApp.getInstance().getUserName()));
        } else {
            sb.append("&name=" + "User");
        }

        // India sends only concode. sendBestDealRequest passes fromSearch=false, so for any other
        // country this method adds no location code at all.
        if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equals("in")) {
            sb.append("&concode=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"));
        } else if (fromSearch) {
            sb.append("&scode=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "running_state", ""));
            sb.append("&ccode=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", ""));
        }

        return sb;
    }

    /**
     * Returns false at once, after an alert, when no category is selected; the field checks are
     * skipped in that case. Otherwise it runs the phone and name validators, and the email
     * validator only when the email field is non-blank. It returns true only if every validator
     * that ran passed.
     */
    private boolean validateForm() {
        if (selectionCount < 1) {
            AlertDialogHelper helper = new AlertDialogHelper();
            helper.showDialog(VectorApp.getInstance().getResources().getString(R.string.select_atleast_one_category), 1, getActivity());
            return false;
        }

        boolean valid = true;

        // Each validator runs and is stored in its own variable before the results are combined,
        // so a failed phone check does not stop the name field from flagging its own error.
        boolean phoneValid = InputValidator.validatePhone(getActivity(), phoneEditText, true);
        valid = phoneValid;

        // The name validator is called before the &&, so it runs even after the phone check has
        // failed.
        boolean nameValid = InputValidator.validateName(nameEditText, true);
        valid = valid && nameValid;

        // The e-mail is optional and only validated when filled in
        if (!emailEditText.getText().toString().trim().isEmpty()) {
            boolean emailValid = InputValidator.validateEmail(emailEditText,  true);
            valid = valid && emailValid;
        }

        return valid;
    }

    /**
     * Logs analytics and a lead, then rebuilds the two id lists from the category state and
     * decides whether to continue. For example, with categories catid 10, 20 and 30 in a direct
     * company search and the last two boxes checked, categoryIds becomes "20,30" and checkedCount
     * becomes 2, so the code goes on to checkLoginAndSubmit.
     */
    private void onSubmit(boolean isDirectCompanySearch, View view) {
        // The B2B analytics event is sent only when the fragment was opened from the B2B result
        // page.
        if (getArguments().getBoolean("IS_FROM_B2B_RESULT_PAGE", false)) {
            try {
                AnalyticsTracker.getInstance().trackEvent("bdb2b_page", "submit");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // The lead records the saved city, which defaults to "Mumbai", the saved area and the
            // "pagename" argument; a failure is logged and does not block the submit.
            LeadsTracker.getInstance().trackLead("bd_submit", getArguments().getString("pagename"), PrefUtil.getStringDefault(getActivity(), "jd_user_city", "Mumbai"), PrefUtil.getStringDefault(getActivity(), "jd_user_area", ""), "", "", HomepageUtils.categoryId, "", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // New builders on every submit, so tapping submit again does not pile onto ids from the
        // previous tap.
        categoryIds = new StringBuilder();
        nationalCatIds = new StringBuilder();
        // Number of checked categories, counted while collecting the category ids
        int checkedCount = 0;
        // && binds tighter than ||, so this reads as (one category) or (not a direct company
        // search); in both cases only entry 0 is used and the checkboxes are ignored. If
        // categoryArray is null here, the exception is caught and the builder stays empty.
        if (categoryArray != null && categoryArray.length() == 1 || !isDirectCompanySearch)
            try {
                nationalCatIds.append(categoryArray.optJSONObject(0).optString("ncatid"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        else {
            try {
                int arraysize = categoryArray.length();
                int categoryAdded = 0;
                // Walks categoryArray by index into categoryCheckBoxes; slots that are null or
                // unchecked are skipped, and a comma goes before every id after the first.
                for (int i = 0; i < arraysize; i++) {
                    if (categoryCheckBoxes != null && categoryCheckBoxes[i] != null && categoryCheckBoxes[i].isChecked()) {
                        if (categoryAdded == 0) {
                            nationalCatIds.append(categoryArray.optJSONObject(i).optString("ncatid"));
                        } else {
                            nationalCatIds.append(",");
                            nationalCatIds.append(categoryArray.optJSONObject(i).optString("ncatid"));
                        }
                        categoryAdded++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Repeats the same choice for catid; only this pass counts checked boxes, so checkedCount
        // stays 0 when only the first entry is used.
        if (categoryArray != null && categoryArray.length() == 1 || !isDirectCompanySearch)
            try {
                categoryIds.append(categoryArray.optJSONObject(0).optString("catid"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        else {
            try {
                int arraysize = categoryArray.length();
                int categoryAdded = 0;
                for (int i = 0; i < arraysize; i++) {
                    if (categoryCheckBoxes != null && categoryCheckBoxes[i] != null && categoryCheckBoxes[i].isChecked()) {
                        checkedCount++;
                        if (categoryAdded == 0) {
                            categoryIds.append(categoryArray.optJSONObject(i).optString("catid"));
                        } else {
                            categoryIds.append(",");
                            categoryIds.append(categoryArray.optJSONObject(i).optString("catid"));
                        }
                        categoryAdded++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When a sub-header argument is present, the empty-category and three-category limits are
        // skipped and the code goes straight to login and submit.
        if (getArguments().getString("sub_header_text") != null && getArguments().getString("sub_header_text").length() > 0) {
            checkLoginAndSubmit();
        } else {
            // An empty catid list, for example when every box is unchecked, shows a toast and
            // sends nothing.
            if (categoryIds.toString().isEmpty()) {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.select_category_looking_for), Toast.LENGTH_LONG).show();
            } else if (checkedCount > 3) {
                Toast.makeText(getActivity(), VectorApp.getInstance().getResources().getString(R.string.select_max_three_categories), Toast.LENGTH_LONG).show();
            } else {
                checkLoginAndSubmit();
            }
        }
    }

    /**
     * Does nothing when the network is down. Otherwise it saves a non-blank email, shows the
     * progress dialog, settles nationalCatId and builds the query in a fixed order: route or
     * national ncatid, catid, flags, caller, the argument fields, magic names, docid, the common
     * params, the apiObject keys and the area suffix again. It then queues an uncached GET whose
     * listeners close the dialog and either show success or finish the activity.
     */
    private void sendBestDealRequest() {

        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            // A 40000 ms timeout with one retry and a backoff multiplier of 1.0; Volley grows the
            // timeout by timeout*multiplier, so the retry waits up to 80000 ms.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
            String userName = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "");
            PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number");

            // The email is saved to preferences only when it is non-blank after trimming; the
            // untrimmed text is what gets stored.
            if (emailEditText != null && emailEditText.getText().toString().trim() != null && emailEditText.getText().toString().trim().length() > 0) {
                PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.userMailIdKey, emailEditText.getText().toString());
            }

            if (emailEditText != null && emailEditText.getText().toString().trim() != null && emailEditText.getText().toString().trim().length() > 0) {
                emailEditText.getText().toString().trim();
            } else {
                PrefUtil.getString2(VectorApp.getInstance(), PrefUtil.userMailIdKey);
            }

            // The dialog opens before the request is built, and both response listeners dismiss it
            // first.
            showProgress(VectorApp.getInstance().getResources().getString(R.string.sending_request));

            if (getArguments().getString("data_city") != null) {
                getArguments().getString("data_city");
            }
            if (getArguments().getString("data_area") != null) {
                getArguments().getString("data_area");
            }
            // Order of precedence for ncatid: a non-empty argument, then the value message mode
            // already set, then the joined nationalCatIds, then the empty string.
            if (getArguments().getString("nationalCatId") != null && getArguments().getString("nationalCatId").length() > 0) {
                nationalCatId = getArguments().getString("nationalCatId");
            } else if (getArguments().getBoolean("frommsg")) {
                nationalCatId = nationalCatId;
            } else if (nationalCatIds != null) {
                nationalCatId = nationalCatIds.toString();
            } else {
                nationalCatId = "";
            }


            String url = "https://leads.example/01march2023/sms_email.php?";

            // A non-empty "LINK_B2B_RESULT_PAGE" argument replaces the default endpoint entirely.
            // Every parameter after it starts with "&", so the default base gives "?&ncatid=...".
            if (getArguments().getString("LINK_B2B_RESULT_PAGE", "") != null && getArguments().getString("LINK_B2B_RESULT_PAGE", "").length() > 0) {
                url = getArguments().getString("LINK_B2B_RESULT_PAGE", "");
            }
            final StringBuilder requestUrl = new StringBuilder(url);

            try {
                // The route ncatid from the first question result is used only when the yes box is
                // checked. With no results yet, which is always the case in message mode since no
                // fetch runs there, the code falls back to nationalCatId.
                if (resultItems.size() > 0 && resultItems.get(0).getRouteNcatid() != null && yesCheckBox.isChecked()) {
                    requestUrl.append("&ncatid=" + resultItems.get(0).getRouteNcatid());
                } else {
                    requestUrl.append("&ncatid=" + nationalCatId);
                }
            } catch (Exception e) {
            }

            try {
                // The StringBuilder is added through its string form, so an empty list gives
                // "&catid=".
                requestUrl.append("&catid=" + categoryIds);
            } catch (Exception e) {
            }

            try {
                // The verified flag is sent only for a complete profile and is otherwise left out.
                if (HomepageUtils.isUserProfileComplete()) {
                    requestUrl.append("&is_verified=1");
                }
            } catch (Exception e) {
            }

            if (getArguments().getBoolean("magicname", false)) {
                requestUrl.append("&magicname=bdgbp");
            }

            try {
                // The caller value is the saved user name preference, not the text typed into the
                // form; it is URL-encoded.
                requestUrl.append("&caller=" + Uri.encode(userName));
            } catch (Exception e) {
            }

            try {
                // These four argument values are appended without encoding, and each only when the
                // argument is present.
                if (getArguments().getString("searchReferrer") != null)
                    requestUrl.append("&searchReferrer=" + getArguments().getString("searchReferrer"));

                if (getArguments().getString("pagename") != null)
                    requestUrl.append("&pagename=" + getArguments().getString("pagename"));

                if (getArguments().getString("leadtype") != null)
                    requestUrl.append("&leadtype=" + getArguments().getString("leadtype"));

                if (getArguments().getString("position") != null)
                    requestUrl.append("&position=" + getArguments().getString("position"));
            } catch (Exception e) {
            }

            // In message mode the "magic_name" argument is appended as it stands, with no key or
            // separator added.
            if (getArguments().getBoolean("frommsg", false)) {
                requestUrl.append(getArguments().getString("magic_name"));
            }

            // The magicname parameter is added only for "bdratecard" or "bestdeal", matched
            // ignoring case.
            if (getArguments().getString("magic_name") != null && getArguments().getString("magic_name").length() > 0 && getArguments().getString("magic_name").equalsIgnoreCase("bdratecard")) {
                requestUrl.append("&magicname=" + getArguments().getString("magic_name"));
            }

            if (getArguments().getString("magic_name") != null && getArguments().getString("magic_name").length() > 0 && getArguments().getString("magic_name").equalsIgnoreCase("bestdeal")) {
                requestUrl.append("&magicname=" + getArguments().getString("magic_name"));
            }


            if (getArguments() != null && getArguments().getBoolean("IS_FROM_RESULT_PAGE_7TH", false)) {
                requestUrl.append("&bd7=1");
            }

            // The "docid" argument is sent when non-empty; the rate-card branches below add docId
            // again along with did.
            if (getArguments().getString("docid") != null && getArguments().getString("docid").length() > 0) {
                requestUrl.append("&docid=" + getArguments().getString("docid"));

            }

            // For "bdratecard", frmpg is "lspg_rtg" when opened from a result-page row and
            // "dtpg_rtg" otherwise; other magic names add nothing here.
            if (getArguments() != null && getArguments().getBoolean("IS_FROM_RESULT_PAGE_ROW", false)) {
                if (getArguments().getString("magic_name") != null && getArguments().getString("magic_name").length() > 0 && getArguments().getString("magic_name").equalsIgnoreCase("bdratecard")) {
                    requestUrl.append("&frmpg=lspg_rtg");
                    requestUrl.append("&docid=" + docId);
                    requestUrl.append("&did=" + docId);
                }
            } else {
                if (getArguments().getString("magic_name") != null && getArguments().getString("magic_name").length() > 0 && getArguments().getString("magic_name").equalsIgnoreCase("bdratecard")) {
                    requestUrl.append("&frmpg=dtpg_rtg");
                    requestUrl.append("&docid=" + docId);
                    requestUrl.append("&did=" + docId);
                }
            }


            // fromSearch is false here, so for a running country other than "in" no state or
            // country code is added.
            appendCommonParams(requestUrl, false);

            // Copies every apiObject key into the query, URL-encoded, except ncatid, which was
            // already set above. From the detail footer, frmpg "dtpg" becomes "dtpg_footer", while
            // a value that already contains "footer" is copied unchanged.
            if (apiObject != null && apiObject.length() > 0) {
                Iterator<String> iterator = apiObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (getArguments().getBoolean("fromdetailfooter", false)) {
                        if (key != null && "frmpg".equalsIgnoreCase(key) && apiObject.optString(key) != null && !apiObject.optString(key).contains("footer"))
                            requestUrl.append("&" + key + "=" + Uri.encode(apiObject.optString(key) + "_footer"));
                        else {
                            if (!key.equalsIgnoreCase("ncatid"))
                                requestUrl.append("&" + key + "=" + Uri.encode(apiObject.optString(key)));
                        }
                    } else {
                        if (!key.equalsIgnoreCase("ncatid"))
                            requestUrl.append("&" + key + "=" + Uri.encode(apiObject.optString(key)));
                    }
                }
            }

            // The area suffix is appended a second time, after the apiObject keys.
            requestUrl.append(HomepageUtils.areaSuffix);

            Request<JSONObject> request = new JsonObjectRequest(
                    Request.Method.GET, requestUrl.toString(),
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The dialog is closed before the analytics work, so the UI is freed even if
                    // that work throws.
                    dismissProgress();

                    try {
                        // Posts the ncatid and the 7th-position flag on EventBus for any
                        // subscribers; any exception in this analytics block is swallowed so the
                        // UI step below still runs.
                        JSONObject object = new JSONObject();
                        object.put("ncatid", nationalCatId);
                        object.put("from7thpos", getArguments().getBoolean("IS_FROM_RESULT_PAGE_7TH", false));
                        EventBus.getDefault().post(new DisablePauseEvent(object));
                        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                        // For example, form mode with current search text "plumbers" logs the
                        // event "Best_Deals_plumbers"; message mode uses the
                        // "WhatsApp_integration" prefix.
                        String event = getArguments().getBoolean("frommsg", false) ? "WhatsApp_integration" : "Best_Deals";
                        if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0)
                            event += "_" + VectorApp.getInstance().getCurrentSearchText();

                        params.put("event", event);
                        params.put("referrer", getArguments().getString("searchReferrer"));
                        // ll is "lspg" or "dtpg" depending on whether the row flag is set, with
                        // "_rgt" added for "bdratecard".
                        if (getArguments() != null && getArguments().getBoolean("IS_FROM_RESULT_PAGE_ROW", false)) {
                            if (getArguments().getString("magic_name") != null && getArguments().getString("magic_name").length() > 0 && getArguments().getString("magic_name").equalsIgnoreCase("bdratecard")) {
                                params.put("ll", "lspg_rgt");
                            } else {
                                params.put("ll", "lspg");
                            }
                        } else {
                            if (getArguments().getString("magic_name") != null && getArguments().getString("magic_name").length() > 0 && getArguments().getString("magic_name").equalsIgnoreCase("bdratecard")) {
                                params.put("ll", "dtpg_rgt");
                            } else {
                                params.put("ll", "dtpg");
                            }
                        }
                        HomepageUtils.addCommonParams(params);
                        VectorApp.getInstance().logAnalyticsEvent(getActivity(), params, event);
                    } catch (Exception e) {
                    }

                    // Message mode hides the inline spinner, opens the whatsapp link and finishes
                    // the activity 500 ms later; form mode shows the success overlay and stays
                    // open.
                    if(getArguments().getBoolean("frommsg", false)) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            openWhatsApp();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onBackPressed();
                                }
                            }, 500L);
                        } catch (Exception e) {
                        }
                    } else {
                        showSuccessView();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure, message mode closes quietly after 500 ms, while form mode shows
                    // an error toast first.
                    dismissProgress();
                    if(getArguments().getBoolean("frommsg", false)) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onBackPressed();
                                }
                            }, 500L);
                        } catch (Exception e) {
                        }
                    } else {
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onBackPressed();
                            }
                        }, 500L);
                    }
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }
            };
            // The retry policy must be attached before the request is queued below.
            request.setRetryPolicy(retryPolicy);
            try {
                // The response is not cached and the queue's whole cache is cleared; if either
                // step throws, the user sees an error toast and the activity is scheduled to
                // finish.
                request.setShouldCache(false);
                VectorApp.getInstance().publishEvent("best_deal");
                VectorApp.getInstance().getRequestQueue().getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 500L);
            }
            // The tag "best_deal" matches the event name published just above.
            VectorApp.getInstance().addToTaggedQueue(request, "best_deal");

        }
    }

    /**
     * Hides the keyboard; any failure there, such as no focused view, is swallowed. When online
     * and the form is valid, it disables submit and either sends at once for a complete profile or
     * starts LoginActivity with request code 1111. Offline or invalid input leaves everything as
     * it is.
     */
    private void checkLoginAndSubmit() {
        try {
            if (getActivity() != null) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
                if (validateForm()) {

                    // Submit stays unclickable until onResume re-enables it, which happens for
                    // example when LoginActivity returns; this blocks a second tap while the
                    // request or login is running.
                    submitButton.setClickable(false);

                    if (HomepageUtils.isUserProfileComplete()) {
                        sendBestDealRequest();
                    } else {
                        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {

                            try {
                                // The extra carries {"calledFrom":"BestDealFragment"};
                                // onActivityResult sends the request only when this value comes
                                // back with result code 7.
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                JSONObject verification = new JSONObject();
                                try {
                                    verification.put("calledFrom", "BestDealFragment");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                intent.putExtra("VERIFICATIONOBJ", verification.toString());
                                startActivityForResult(intent, 1111);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message-mode setup: shows the inline spinner, reads categoryArray from the detail JSON,
     * builds the id lists and sends the request with no form, validation or login step.
     */
    private void setupMessageLayout(View view) {

        final RelativeLayout mainLayout = view.findViewById(2131362374);
        progressBar = view.findViewById(R.id.progress);

        progressBar.setVisibility(View.VISIBLE);

        getArguments().getBoolean("IS_FROM_DETAIL_PAGE_DIRECT_COMPANY_SEARCH", false);
        if (detailShowJson != null && !detailShowJson.isEmpty()) {
            try {
                JSONObject detailObject = new JSONObject(detailShowJson);

                // Unlike setupView, this choice ignores the direct-company-search flag and depends
                // only on paid status.
                if (paidStatus != null && !paidStatus.equals("0") && !paidStatus.equals("-1")) {
                    categoryArray = detailObject.optJSONArray("catidarray");
                } else {
                    categoryArray = detailObject.optJSONArray("catarray");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The checkbox array is sized here, but this layout never creates checkboxes, so every
        // slot stays null.
        if (categoryArray != null && categoryArray.length() > 0) {
            categoryCheckBoxes = new CheckBox[categoryArray.length()];
        }


        categoryIds = new StringBuilder();
        nationalCatIds = new StringBuilder();

        // One category gives that category's ids. With several categories nationalCatId becomes
        // the first ncatid, but the loops find no checked boxes and leave both lists empty. For
        // example, two entries give nationalCatIds "", categoryIds "" and nationalCatId equal to
        // the first ncatid.
        if (categoryArray != null && categoryArray.length() == 1) {
            try {
                nationalCatIds.append(categoryArray.optJSONObject(0).optString("ncatid"));
                nationalCatId = categoryArray.optJSONObject(0).optString("ncatid");

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // If categoryArray is null, length() throws inside this try, so nationalCatId and the
            // lists keep their earlier values.
            try {
                int arraysize = categoryArray.length();
                int categoryAdded = 0;
                nationalCatId = categoryArray.optJSONObject(0).optString("ncatid");
                for (int i = 0; i < arraysize; i++) {
                    if (categoryCheckBoxes != null && categoryCheckBoxes[i] != null && categoryCheckBoxes[i].isChecked()) {
                        if (categoryAdded == 0) {
                            nationalCatIds.append(categoryArray.optJSONObject(i).optString("ncatid"));
                        } else {
                            nationalCatIds.append(",");
                            nationalCatIds.append(categoryArray.optJSONObject(i).optString("ncatid"));
                        }
                        categoryAdded++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (categoryArray != null && categoryArray.length() == 1) {
            try {
                categoryIds.append(categoryArray.optJSONObject(0).optString("catid"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                int arraysize = categoryArray.length();
                int categoryAdded = 0;
                for (int i = 0; i < arraysize; i++) {
                    if (categoryCheckBoxes != null && categoryCheckBoxes[i] != null && categoryCheckBoxes[i].isChecked()) {
                        if (categoryAdded == 0) {
                            categoryIds.append(categoryArray.optJSONObject(i).optString("catid"));
                        } else {
                            categoryIds.append(",");
                            categoryIds.append(categoryArray.optJSONObject(i).optString("catid"));
                        }
                        categoryAdded++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sent straight away; the "frommsg" branch of sendBestDealRequest keeps the nationalCatId
        // chosen above.
        sendBestDealRequest();

    }

    /**
     * Asks for the deal questions for nationalCatId in the current city, with the city
     * URL-encoded; the reply goes to onResponseSuccess under the tag "QNSCALL". Nothing is sent
     * when offline.
     */
    private void fetchNationalCategories() {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("national_catid", nationalCatId);
            params.put("city", Uri.encode(city));
            params.put("bd_route", "1");

            ResultPageApi.getInstance().fetchQuestions(HomepageUtils.createMarchApi(), params, this, "QNSCALL");
        }
    }

    /**
     * Fills the first result's script by replacing the literal "<category name>" with its category
     * name. For example, "Looking for <category name>?" with name "Tutors" becomes "Looking for
     * Tutors?". It needs at least one item in resultItems.
     */
    private void showCategoryText() {
        categoryTextView.setVisibility(View.VISIBLE);
        categoryTextView.setText(resultItems.get(0).getScript().replace("<category name>", resultItems.get(0).getCategoryName()));
        categoryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the success layout over the top container and, for a complete profile, fills a
     * confirmation text. "####" becomes the saved name, "@@@@" the number (default "given number")
     * and "%%%%" the email; the template with the email is used only when an email is saved. Both
     * close controls finish the activity after 500 ms. Any exception is only logged, and the form
     * stays on screen.
     */
    public void showSuccessView() {

        try {
            RelativeLayout topLayout = rootView.findViewById(2131369224);
            View successLayout = getLayoutInflater().inflate(R.layout.confirm_form, null);
            topLayout.addView(successLayout);
            if (HomepageUtils.isUserProfileComplete()) {
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.userMailIdKey, "").length() > 0) {
                    String send = VectorApp.getInstance().getResources().getString(R.string.email_sms_success);
                    send = send.replace("####", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
                    send = send.replace("@@@@", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "given number"));
                    send = send.replace("%%%%", PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.userMailIdKey, ""));
                    send += "\n\n" + VectorApp.getInstance().getResources().getString(R.string.smsconfextramsg);
                    ((TextView) successLayout.findViewById(R.id.desig_set)).setText(send);
                } else {
                    String send = VectorApp.getInstance().getResources().getString(R.string.sms_success);
                    send = send.replace("####", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
                    send = send.replace("@@@@", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "given number"));
                    send += "\n\n" + VectorApp.getInstance().getResources().getString(R.string.smsconfextramsg);
                    ((TextView) successLayout.findViewById(R.id.desig_set)).setText(send);
                }
            }

            // With a sub header the success text is the "bdtextdata" argument; otherwise it is
            // bestDealText.
            if (getArguments().getString("sub_header_text") != null && getArguments().getString("sub_header_text").length() > 0) {
                ((TextView) successLayout.findViewById(R.id.upload_text)).setText(getArguments().getString("bdtextdata"));
            } else {
                ((TextView) successLayout.findViewById(R.id.upload_text)).setText(bestDealText);
            }

            successLayout.findViewById(2131363283).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        HomepageUtils.hideKeyboardDelayed(getActivity());
                    } catch (Exception e) {
                    }
                    // The keyboard hide is requested first and the finish is delayed by 500 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    }, 500L);

                }
            });
            successLayout.findViewById(2131367640).setVisibility(View.GONE);
            successLayout.findViewById(R.id.thumbsup_tick).setVisibility(View.VISIBLE);


            successLayout.findViewById(R.id.dialog_close_best_deal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        HomepageUtils.hideKeyboardDelayed(getActivity());
                    } catch (Exception e) {
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    }, 500L);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden, so both response
     * listeners can call it without checks.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Form-mode setup. It binds the views and header actions, sets the title, parses categoryArray
     * and sizes the checkbox array. It then picks one of three layouts, depending on the
     * sub-header argument, a direct company search or a category page, and prefills the fields
     * from preferences. It must run before fetchNationalCategories and before any submit, because
     * they use the views and fields it sets.
     */
    public void setupView(View view) {
        categoryContainer = view.findViewById(R.id.cat_array);
        view.findViewById(2131362387).setVisibility(View.VISIBLE);
        view.findViewById(2131363168).setVisibility(View.GONE);
        view.findViewById(R.id.landing_filter_notification_layout).setVisibility(View.GONE);
        categorySectionLayout = view.findViewById(R.id.checkbox_container);
        final LinearLayout yesCheckBoxLayout = view.findViewById(R.id.checkbox_yesLayout);
        final LinearLayout noCheckBoxLayout = view.findViewById(R.id.checkbox_noLayout);
        yesCheckBox = view.findViewById(R.id.checkbox_yes);
        noCheckBox = view.findViewById(R.id.checkbox_no);
        categoryTextView = view.findViewById(R.id.category_text);
        categoryLayout = view.findViewById(R.id.cateogry_layout);

        // The yes and no boxes exclude each other. Checking one unchecks the other, which fires
        // that box's listener as well, so a switch logs both analytics events; unchecking a box
        // leaves both unchecked.
        yesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setChecked(true);
                    noCheckBox.setChecked(false);
                } else {
                    buttonView.setChecked(false);
                }

                try {
                    AnalyticsTracker.getInstance().trackEvent("Send Inquiry", "jobsearch_yes");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        noCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setChecked(true);
                    yesCheckBox.setChecked(false);
                } else {
                    buttonView.setChecked(false);
                }

                try {
                    AnalyticsTracker.getInstance().trackEvent("Send Inquiry", "jobsearch_no");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Back: logs the B2B event when relevant, hides the keyboard in two ways and finishes the
        // activity after 500 ms.
        view.findViewById(2131362387).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getArguments().getBoolean("IS_FROM_B2B_RESULT_PAGE", false)) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("bdb2b_page", "back");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    HomepageUtils.hideKeyboardIfActive(getActivity());
                } catch (Exception e) {
                }
                try {
                    HomepageUtils.hideKeyboardDelayed(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 500L);
            }
        });

        titleTextView = view.findViewById(R.id.title_text);
        subHeaderTextView = view.findViewById(R.id.sub_header_text);
        titleTextView.setText(VectorApp.getInstance().getResources().getString(R.string.get_best_deal));

        // Asks for the storage permission with request code 11 when it has not been granted; the
        // answer arrives in onRequestPermissionsResult.
        view.findViewById(R.id.team_jd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                }
            }
        });
        view.findViewById(R.id.call_img).setVisibility(View.GONE);
        notificationLayout = view.findViewById(R.id.landing_filter_notification_layout);
        badgeTextView = view.findViewById(R.id.notification_badge);

        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerMenuAdapter.openNotifications(getActivity(), 0, 1);
            }
        });

        // When bd_text is "Enquire" or "Enquire Now", ignoring case, the enquiry text view is
        // hidden, although its text is still set further down.
        if (getArguments().getString("bd_text") != null && "Enquire".equalsIgnoreCase(getArguments().getString("bd_text")) ||
                getArguments().getString("bd_text") != null && "Enquire Now".equalsIgnoreCase(getArguments().getString("bd_text"))) {
            view.findViewById(2131362444).setVisibility(View.GONE);
        }

        String bestdeal_Got = null;
        // Title order: "bd_text_ln", then "bd_text", then the default string resource.
        if (HomepageUtils.isNonEmpty(getArguments().getString("bd_text_ln"))) {
            bestdeal_Got = getArguments().getString("bd_text_ln");
        } else {
            bestdeal_Got = getArguments().getString("bd_text");
        }
        if (HomepageUtils.isNonEmpty(bestdeal_Got)) {
            titleTextView.setText(bestdeal_Got);
        } else {
            titleTextView.setText(getResources().getString(R.string.get_best_deal));
        }


        view.findViewById(2131363168).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HomepageUtils.hideKeyboardDelayed(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 500L);
            }
        });

        // Held in a final local because the submit lambda below captures it.
        final boolean isDirectCompanySearch = getArguments().getBoolean("IS_FROM_DETAIL_PAGE_DIRECT_COMPANY_SEARCH", false);
        if (detailShowJson != null && !detailShowJson.isEmpty()) {
            try {
                JSONObject detailObject = new JSONObject(detailShowJson);

                // A direct company search always reads "catarray", even for a paid listing.
                // nationalCatId is filled from the first entry when it is null or empty.
                if (paidStatus != null && !paidStatus.equals("0") && !paidStatus.equals("-1") && !isDirectCompanySearch) {
                    categoryArray = detailObject.optJSONArray("catidarray");
                    try {
                        if (nationalCatId == null || nationalCatId.isEmpty()) {
                            nationalCatId = categoryArray.optJSONObject(0).optString("ncatid");
                        }
                    } catch (Exception e) {
                    }
                } else {
                    categoryArray = detailObject.optJSONArray("catarray");
                    try {
                        if (nationalCatId == null || nationalCatId.isEmpty()) {
                            nationalCatId = categoryArray.optJSONObject(0).optString("ncatid");
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (categoryArray != null && categoryArray.length() > 0) {
            categoryCheckBoxes = new CheckBox[categoryArray.length()];
        }

        final RelativeLayout companyDetailLayout = view.findViewById(R.id.company_detail_layout);
        TextView companyName = view.findViewById(R.id.company_name);
        TextView companyAdress = view.findViewById(R.id.company_adress);
        // The address is hidden here only when the argument is present and empty; a missing
        // address is handled in the layout branches below.
        if (getArguments().getString("comp_address") != null && getArguments().getString("comp_address").isEmpty()) {
            companyAdress.setVisibility(View.GONE);
        }

        // The country prefix is "in" unless a number is saved, in which case it is the value
        // stored under the key "in", or "+91" when that value is blank. The mobile prefill that
        // uses it is later replaced by the bare saved number.
        String countryCode = "in";
        String savedCountryCode = PrefUtil.getStringDefault(getActivity(), "in", "");
        if (PrefUtil.getStringWithFlag(getActivity(), "jd_user_number", false).length() > 0) {
            if (savedCountryCode == null || savedCountryCode.isEmpty()) {
                countryCode = "+91";
            } else {
                countryCode = PrefUtil.getStringDefault(getActivity(), "in", "");
            }
        }

        // On touch down, any field that shows an error loses focus; returning false lets the touch
        // carry on to the views below.
        companyDetailLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        if (nameEditText.getError() != null) {
                            nameEditText.clearFocus();
                        }
                        if (phoneEditText.getError() != null) {
                            phoneEditText.clearFocus();
                        }
                        if (emailEditText.getError() != null) {
                            emailEditText.clearFocus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                return false;
            }
        });

        // For a complete profile, the name and mobile fields are prefilled and the mobile field is
        // locked and recoloured; the email is prefilled only when one was saved.
        try {
            if (HomepageUtils.isUserProfileComplete()) {
                ((EditText) view.findViewById(R.id.ed_name)).setText(VectorApp.getInstance().getUserName());
                ((EditText) view.findViewById(R.id.ed_mobile)).setText(countryCode + " - " + PrefUtil.getStringDefault(getActivity(), "jd_user_number", ""));
                view.findViewById(R.id.ed_mobile).setEnabled(false);
                ((EditText) view.findViewById(R.id.ed_mobile)).setTextColor(getResources().getColor(2131099695));
                if (PrefUtil.hasKey(getActivity(), PrefUtil.userMailIdKey))
                    ((EditText) view.findViewById(R.id.ed_email)).setText(PrefUtil.getStringDefault(getActivity(), PrefUtil.userMailIdKey, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        nameEditText = view.findViewById(R.id.ed_name);
        phoneEditText = view.findViewById(R.id.ed_mobile);
        emailEditText = view.findViewById(R.id.ed_email);
        emailLayout = view.findViewById(R.id.email_layout);
        nameLayout = view.findViewById(R.id.email_layout);
        submitButton = view.findViewById(2131362381);

        // Touching the layout forces the soft keyboard and focuses the field; returning false lets
        // the touch reach the field as usual.
        emailLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(emailEditText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                emailEditText.requestFocus();
                return false;
            }
        });

        nameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(nameEditText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                nameEditText.requestFocus();
                return false;
            }
        });

        // The hint text is set only while the field has content and is cleared again when it
        // empties.
        emailWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                charSequence.length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    emailEditText.setHint(VectorApp.getInstance().getResources().getString(R.string.email_id));
                } else {
                    emailEditText.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        emailEditText.addTextChangedListener(emailWatcher);

        nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                charSequence.length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    nameEditText.setHint(VectorApp.getInstance().getResources().getString(R.string.name));
                } else {
                    nameEditText.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        nameEditText.addTextChangedListener(nameWatcher);

        // The same isDirectCompanySearch value decides, on submit, whether checkboxes or only the
        // first category are used.
        submitButton.setOnClickListener(view1 -> {
            onSubmit(isDirectCompanySearch, view1);
        });
        // With a sub header, the form shows the category section, the sub header and the
        // "bdtextdata" title. Otherwise a direct company search shows the company details, and a
        // category page shows the category name.
        if (getArguments().getString("sub_header_text") != null && getArguments().getString("sub_header_text").length() > 0) {
            view.findViewById(R.id.main_layout_ll).setVisibility(View.VISIBLE);
            categorySectionLayout.setVisibility(View.VISIBLE);

            subHeaderTextView.setVisibility(View.VISIBLE);
            subHeaderTextView.setText(getArguments().getString("sub_header_text"));
            titleTextView.setText(getArguments().getString("bdtextdata"));

        } else {
            if (isDirectCompanySearch) {
                if (HomepageUtils.isNonEmpty(getArguments().getString("comp_name"))) {
                    companyName.setText(getArguments().getString("comp_name"));
                    companyName.setVisibility(View.VISIBLE);
                } else {
                    companyName.setVisibility(View.GONE);
                }
                if (HomepageUtils.isNonEmpty(getArguments().getString("comp_address"))) {
                    companyAdress.setText(getArguments().getString("comp_address"));
                    companyAdress.setVisibility(View.VISIBLE);
                } else {
                    companyAdress.setVisibility(View.GONE);
                }

                // One checkbox per category, in array order so index i matches categoryArray[i];
                // each is labelled with "catnameln" when non-empty, otherwise "catname".
                if (categoryArray != null && categoryArray.length() > 0) {
                    view.findViewById(R.id.main_scroll).setVisibility(View.GONE);
                    categorySectionLayout.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.main_layout_ll).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.main_layout_ll).setVisibility(View.VISIBLE);

                    categoryContainer.removeAllViews();
                    if (categoryArray != null) {
                        for (int i = 0; i < categoryArray.length(); i++) {
                            CheckBox cb = new CheckBox(getActivity());
                            String t = "";
                            if (HomepageUtils.isNonEmpty(categoryArray.optJSONObject(i).optString("catnameln"))) {
                                t = categoryArray.optJSONObject(i).optString("catnameln");
                            } else {
                                t = categoryArray.optJSONObject(i).optString("catname");
                            }

                            cb.setTextColor(getResources().getColor(2131099974));
                            cb.setText(String.valueOf(t));
                            cb.setTextSize(15);
                            cb.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.poppins_regular));
                            categoryContainer.addView(cb);
                            categoryCheckBoxes[i] = cb;
                        }
                        // The first category starts checked, so an untouched form submits that
                        // category.
                        categoryCheckBoxes[0].setChecked(true);
                    }
                }
                // A paid listing shows the category layout and hides the checkbox section, even
                // though the checkboxes were built.
                if (paidStatus != null && !paidStatus.equals("0") && !paidStatus.equals("-1")) {
                    view.findViewById(R.id.category_layout).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.category_layout).setVisibility(View.GONE);
                }

                if (paidStatus != null && !paidStatus.equals("0") && !paidStatus.equals("-1")) {
                    categorySectionLayout.setVisibility(View.GONE);
                }
            } else {
                // Category-page mode never builds checkboxes; onSubmit then uses only the first
                // entry's ids.
                categorySectionLayout.setVisibility(View.GONE);
                view.findViewById(R.id.main_scroll).setVisibility(View.GONE);
                view.findViewById(R.id.main_layout_ll).setVisibility(View.VISIBLE);
                view.findViewById(R.id.main_layout_ll).setVisibility(View.VISIBLE);
                if (HomepageUtils.isNonEmpty(getArguments().getString("category_name"))) {
                    companyName.setText(getArguments().getString("category_name"));
                    companyName.setVisibility(View.VISIBLE);
                } else {
                    companyName.setVisibility(View.GONE);
                }

                view.findViewById(R.id.category_layout).setVisibility(View.VISIBLE);
                if (HomepageUtils.isNonEmpty(getArguments().getString("comp_address"))) {
                    companyAdress.setText(getArguments().getString("comp_address"));
                } else {
                    companyAdress.setVisibility(View.GONE);
                }
            }
        }

        // These lines overwrite the earlier prefill, so the mobile field ends up with the bare
        // saved number and no country prefix.
        nameEditText.setText(PrefUtil.getStringDefault(getActivity(), "jd_user_name", ""));
        phoneEditText.setText(PrefUtil.getStringDefault(getActivity(), "jd_user_number", ""));
        // The count ends at 1, so validateForm's selection check always passes once setupView has
        // run.
        selectionCount = 0;
        selectionCount = 1;

        // "####" in the enquiry template becomes bestDealText; a missing view is logged and
        // skipped.
        try {
            String text3 = VectorApp.getInstance().getResources().getString(R.string.bottom_text);
            text3 = text3.replace("####", bestDealText);
            ((TextView) view.findViewById(2131362444)).setText(text3);
            ((TextView) view.findViewById(2131362444)).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-blank "bestDealTxt" preference replaces the call text; blank or whitespace-only
        // values are ignored.
        if (PrefUtil.hasKey(getActivity(), "bestDealTxt") && !PrefUtil.getString2(getActivity(), "bestDealTxt").equalsIgnoreCase("") && !PrefUtil.getString2(getActivity(), "bestDealTxt").trim().equalsIgnoreCase("")) {
            ((TextView) view.findViewById(R.id.call_text)).setText(PrefUtil.getString2(getActivity(), "bestDealTxt"));
        }
    }

    /**
     * Creates a new dialog each time, which cannot be cancelled by the user and has " ..." added
     * to the message; the field then points to the newest dialog only.
     */
    public void showProgress(String message) {
        progressDialog = DialogUtils.createProgressDialog(getActivity(), message + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    public void openWhatsApp() {

        if (getArguments().getSerializable("message_list") != null) {
            ArrayList<ResultPageMessageModel> messageList = (ArrayList<ResultPageMessageModel>) getArguments().getSerializable("message_list");

            if (messageList != null && messageList.size() > 0) {
                String whatsapp_url = "whatsapp://send?phone=" + messageList.get(0).getmNumberList().get(0);

                try {
                    if (messageList.get(0).getUrl() != null && messageList.get(0).getUrl().trim().length() > 0) {
                        // Rebuild the WhatsApp link from the query parameters of the message URL
                        URL url = new URL(messageList.get(0).getUrl());
                        Map<String, String> queryMap = new LinkedHashMap<>();
                        String query = url.getQuery();

                        // A pair without "=" makes substring(0, -1) throw; the catch then keeps
                        // the default phone-only link, because the link is replaced only after
                        // parsing succeeds.
                        String[] pairs = query.split("&");
                        for (String pair : pairs) {
                            int idx = pair.indexOf("=");
                            queryMap.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                        }

                        int temp = 0;
                        whatsapp_url = "whatsapp://send?";
                        for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                            if (temp == 0) {
                                whatsapp_url += Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                            } else {
                                whatsapp_url += "&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                            }
                            temp++;
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    Intent sendIntent;

                    // The link is parsed as an intent URI; when no activity resolves it, nothing
                    // is started and no message is shown.
                    sendIntent = Intent.parseUri(whatsapp_url, Intent.URI_ANDROID_APP_SCHEME);
                    if (sendIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        getActivity().startActivity(sendIntent);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Continues a submit only for request code 1111 with result code 7, a network connection, a
     * complete profile and a returned "calledFrom" of "BestDealFragment"; any other result is
     * ignored and submit stays disabled until onResume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111 && resultCode == 7) {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                if (HomepageUtils.isUserProfileComplete()) {
                    if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                        try {
                            JSONObject verification = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                            String calledFrom = verification.optString("calledFrom", "");
                            if (calledFrom.equals("BestDealFragment")) {
                                if (HomepageUtils.isUserProfileComplete()) {
                                    sendBestDealRequest();
                                } else {
                                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.login_to_get_deals));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Finishes the whole host activity instead of popping just this fragment, so every close path
     * leaves the screen.
     */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Registers with EventBus; any exception from registering is swallowed, and onDestroy
     * unregisters the same way.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    /**
     * Copies the arguments into fields before any layout is built, since both setup methods and
     * sendBestDealRequest read them. It then inflates the message or form layout according to
     * "frommsg" and stores it in rootView, which showSuccessView uses later.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
        }
        View view;

        // This may be null when the argument is absent; the later checks treat null like empty.
        nationalCatId = getArguments().getString("nationalCatId");
        docId = getArguments().getString("docid");
        getArguments().getString("bdtextdata", "");
        getArguments().getString("bestDeal", "");
        paidStatus = getArguments().getString("paidstatus");
        // categoryName falls back to "comp_name" when "category_name" is null or empty.
        categoryName = getArguments().getString("category_name") != null && getArguments().getString("category_name").length() > 0 ? getArguments().getString("category_name") : getArguments().getString("comp_name");
        bestDealText = getArguments().getString("bd_text") != null && getArguments().getString("bd_text").length() > 0 ? getArguments().getString("bd_text") : VectorApp.getInstance().getResources().getString(R.string.get_best_deal);
        if (getArguments().containsKey("bd_text_ln") && HomepageUtils.isNonEmpty(getArguments().getString("bd_text_ln"))) {
            bestDealText = getArguments().getString("bd_text_ln");
        }
        try {
            // A missing or malformed "bd_api_object" leaves apiObject null, and
            // sendBestDealRequest then skips the key copy.
            apiObject = new JSONObject(getArguments().getString("bd_api_object"));
        } catch (Exception e) {
        }

        detailShowJson = getArguments().getString("bd_detail_show");

        if (getArguments() != null && getArguments().getString("BD_DETAIL_CITY") != null && getArguments().getString("BD_DETAIL_CITY").trim().length() > 0)
            city = getArguments().getString("BD_DETAIL_CITY");
        else
            city = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city");


        if (getArguments().getBoolean("frommsg")) {
            rootView = inflater.inflate(R.layout.best_deal_msg, container, false);
            view = rootView;
            setupMessageLayout(view);
        } else {
            rootView = inflater.inflate(R.layout.bestdeal, container, false);
            view = rootView;
            setupView(view);
            // The fetch starts only after setupView, because showCategoryText writes to views that
            // setupView binds.
            fetchNationalCategories();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the keyboard whenever the fragment pauses, for example when LoginActivity opens.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            HomepageUtils.hideKeyboardDelayed(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only request code 11 from the team_jd click is recognised, and only the first permission and
     * grant result are read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 11 && permissions.length > 0 && grantResults.length > 0) {
            if (permissions[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                int grantedResult = grantResults[0];
            }

        }

    }

    /**
     * For "QNSCALL", each entry of results.data is mapped to a BestDealQna and appended.
     * showCategoryText runs after every append but always reads element 0, so the text shown comes
     * from the first entry. Items from later responses are added to the existing list, not put in
     * its place.
     */
    @Override
    @Nullable
    public void onResponseSuccess(JSONObject result, String tag, int tabposition) throws JSONException {
        if (tag.equalsIgnoreCase("QNSCALL")) {
            if (result != null) {
                if (result.optJSONObject("results") != null) {
                    JSONArray jsonResultsArray = result.optJSONObject("results").optJSONArray("data");
                    BestDealQna bestDealQna = null;
                    if (jsonResultsArray != null && jsonResultsArray.length() > 0) {
                        for (int i = 0; i < jsonResultsArray.length(); i++) {
                            bestDealQna = VectorApp.getInstance().formParams.fromJson(jsonResultsArray.get(i).toString(), BestDealQna.class);
                            resultItems.add(bestDealQna);
                            showCategoryText();
                        }
                    }

                }
            }
        }
    }

    /**
     * Message mode returns early because it never binds the submit button or the badge. Otherwise
     * submit is re-enabled and the badge is refreshed from a count stored per running country:
     * "150" shows "99+", "5" shows "5", and "0" hides the badge. A value that is not a number
     * throws, is logged, and leaves the badge as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getArguments().getBoolean("frommsg")) {
            return;
        }
        try {
            submitButton.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String cityName = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");

        try {
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", cityName), "0")) > 99) {
                badgeTextView.setText("99+");
                badgeTextView.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", cityName), "0")) > 0) {
                badgeTextView.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", cityName), "0"));
                badgeTextView.setVisibility(View.VISIBLE);
            } else {
                badgeTextView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These callbacks are left empty, so a failed question fetch simply leaves the category text
     * hidden.
     */
    public void onSuccessMessage(String results, String placeId, String reviewId) {
    }

    public void onAlert(String message, String id) {
    }

    @Override
    public void onStatusChanged(String message, String id) {
    }

    @Override
    public void onResponseFailure(String errorCode) {
    }

    public void onMessageReceived(String message, String objectString) {
    }
}
