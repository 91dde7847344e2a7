/*
 * Collects a testimonial (star rating, comment, name, city and phone) and sends every field as
 * query parameters of one GET request. The city counts as confirmed only when it is prefilled from
 * the saved running city or picked from the suggestion dropdown. Any edit clears that confirmation
 * and, when online, asks the autosuggest service for matching cities. Both the city lookup and the
 * submission go through ResultPageApi with this activity as the ResponseCallback. The request type
 * string, "getcity" or "submitshareyourview", is how onResponseSuccess and onResponseFailure tell
 * the replies apart, and a successful submission shows the server's message and closes the screen
 * once acknowledged.
 */
package com.velrevan.search;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.FormValidator;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareYourViewForTestiNomials extends AppCompatActivity implements ResponseCallback {

    /**
     * Base of the city autosuggest request built in requestCitySuggestions; being public and
     * static, a change here is seen by every instance.
     */
    public static String autosuggestBaseUrl = "https://win.example/10aug2016/";

    private EditText nameInput;
    private EditText phoneInput;
    private EditText commentInput;
    private AutoCompleteTextView cityInput;
    /**
     * Its buttons run from the highest rating at the top down, and the submit handler turns the
     * checked button's position into the rating by that order.
     */
    private RadioGroup ratingGroup;

    private TextView titleText;
    private TextView footerText;
    private TextView subtitleText;
    private TextView hintText;
    private TextView noteText;

    /**
     * Trimmed snapshots of the inputs, taken in the submit click handler and read later by
     * submitFeedback.
     */
    private String nameValue;
    private String cityValue;
    private String phoneValue;
    private String commentValue;

    /**
     * Star rating from 1 to 5 derived from the checked radio button; 0 means nothing usable was
     * picked and blocks submission.
     */
    private int rating;

    /**
     * Set to this activity in onCreate and used by the listeners and preference lookups.
     */
    private android.content.Context context;

    /**
     * Created by showProgress for a submission and closed through dismissDialog by either response
     * callback.
     */
    private android.app.Dialog mProgressDialog;
    JSONObject root = new JSONObject();

    private ScrollView mScrollView;
    private Button submitButton;
    /**
     * Replaced by a new adapter on every suggestion reply in showCitySuggestions.
     */
    private ArrayAdapter<String> cityAutoCompleteAdapter;

    /**
     * True only when the city text came from the saved running city or from a picked suggestion;
     * the text watcher resets it on any edit, and submission is refused while it is false.
     */
    private boolean cityConfFlag = false;

    private TextView locationText = null;
    /**
     * Suggestion strings from the latest autosuggest reply, cleared before each refill.
     */
    ArrayList<String> cityLists = new ArrayList<>();



    /**
     * Wraps the base context with the language saved under user_lang, English when unset, so
     * resources resolve in that language; this has to happen here, before onCreate inflates any
     * layout.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String lang = SharedPrefs.getStringOrDefault(newBase, "user_lang","en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, lang));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_your_view_tesnominials);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();

        }
        context = this;

        cityConfFlag = false;

        titleText = (TextView) findViewById(R.id.tvContactPageTitle);
        footerText = (TextView) findViewById(R.id.footerText);
        subtitleText = (TextView) findViewById(R.id.tvContactPageContent);
        hintText = (TextView) findViewById(R.id.tvSelectedCountryCode);
        noteText = (TextView) findViewById(R.id.noteText);
        nameInput = (EditText) findViewById(R.id.etContactPageName);
        phoneInput = (EditText) findViewById(R.id.etContactPagePhno);
        commentInput = (EditText) findViewById(R.id.etContactPageCity);
        cityInput = (AutoCompleteTextView) findViewById(R.id.cityedittext1);
        ratingGroup = (RadioGroup) findViewById(R.id.radioGroupContactPageDiscountpass);

        mScrollView = (ScrollView) findViewById(R.id.svContactPageDetails);
        submitButton = (Button) findViewById(R.id.bContactPageDone);

        locationText = findViewById(R.id.tvWidgetUpdateLocation);



        // These strings are HTML resources, so their markup is rendered rather than shown as text.
        titleText.setText(Html.fromHtml(this.getString(R.string.share_your_views)));
        subtitleText.setText(Html.fromHtml(this.getString(R.string.use_this_platfom)));

        hintText.setText(Html.fromHtml(this.getString(R.string.sanitize_name)));
        footerText.setText(Html.fromHtml(this.getString(R.string.here)));
        noteText.setText(Html.fromHtml(this.getString(R.string.note_)));

        View imgBack = findViewById(R.id.ivWidgetUpdateLocation_close);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        if (getIntent().hasExtra("citymap")) {

            if(getIntent().getStringExtra("citymap") != null){

               getIntent().getStringExtra("citymap");

            }
        }

        // The saved running country, "in" when unset, is turned into the label shown in the
        // header.
        String cCode = SharedPrefs.getStringOrDefault(context, "jd_running_country","in");

        String widgetCode = HomepageHelper.getCountryCodeLabel(context, cCode);


        locationText.setText(widgetCode);


        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        Drawable drawable = getResources().getDrawable(R.drawable.jdlogo);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        nameInput.setText("");

        try {

            // For the "uk" country only the example hints change.
            if (SharedPrefs.getStringOrDefault(context, "jd_running_country", "in").equals("uk")) {

                cityInput.setHint("Eg. London");

                nameInput.setHint("Eg. Anderson");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Prefills the city only when a non-blank running city is saved.
            if (SharedPrefs.getStringOrDefault(context, "jd_running_city","").trim().length() > 0) {

                // The text is set before the text watcher is attached further down, so this
                // prefill does not clear cityConfFlag.
                cityInput.setText(SharedPrefs.getString2(context, "jd_running_city"));

                try {
                    if (SharedPrefs.getStringOrDefault(context, "jd_running_country", "in").equals("uae")) {

                        // For "uae" only the part before the first comma is kept, so "Dubai, UAE"
                        // becomes "Dubai"; with no comma, indexOf returns -1, substring throws,
                        // and the empty catch leaves the full text and the other hints unchanged.
                        cityInput.setText(cityInput.getText().toString().substring(0, cityInput.getText().toString().indexOf(",")));
                        nameInput.setHint("");
                        phoneInput.setHint("04255XXXX");

                    }

                } catch (Exception e) {

                }

                // A prefilled city counts as confirmed, so the user can submit without picking a
                // suggestion.
                cityConfFlag = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the user's number is known, name and phone are prefilled from preferences and the
        // phone field stays editable.
        if (HomepageHelper.hasUserNumber()) {
            nameInput.setText(SharedPrefs.getStringOrDefault(context, "jd_user_name", ""));
            phoneInput.setText(SharedPrefs.getStringOrDefault(context, "jd_user_number",""));
            phoneInput.setEnabled(true);
            phoneInput.setTextColor(getResources().getColor(R.color.black));
        }

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // While offline nothing is validated and only the no-internet message appears.
                if (ConnectivityChecker.getInstance().isConnected(context)) {

                    try {
                        // The checked button's child index plus one counts from 1 at the top, so
                        // the second button gives value 2 and rating 4. With nothing checked the
                        // id is -1, findViewById returns null, indexOfChild gives -1, and value
                        // becomes 0, which falls to the default case.
                        int selectedId = ratingGroup.getCheckedRadioButtonId();
                        View radioBtn = findViewById(selectedId);
                        int value = ratingGroup.indexOfChild(radioBtn) + 1;

                        // The first radio button is the highest rating
                        switch(value){

                            case 1:{
                                rating = 5;
                                break;
                            }
                            case 2:{

                                rating = 4;

                                break;
                            }
                            case 3:{

                                rating = 3;

                                break;
                            }
                            case 4:{

                                rating = 2;

                                break;
                            }
                            case 5:{

                                rating = 1;

                                break;
                            }
                            // Also reached for any position beyond the fifth button.
                            default:{

                                rating = 0;

                                break;
                            }

                        }

                        nameValue = nameInput.getText().toString().trim();
                        cityValue = cityInput.getText().toString().trim();
                        phoneValue = phoneInput.getText().toString().trim();
                        commentValue = commentInput.getText().toString().trim();

                    } catch (Exception e) {
                        // Any failure while reading the form is treated as no rating, so the first
                        // check below stops the submission.
                        rating = 0;
                    }
                    // Checks run in a fixed order and only the first failing one is reported:
                    // rating, comment, name, city (non-empty and confirmed), then phone.
                    if (rating == 0) {
                        showAlert(VectorApp.getInstance().getResources().getString(R.string.rating_tect));

                    } else if (commentValue.equalsIgnoreCase("")) {
                        showAlert("Please give your comments");

                    } else if (nameValue.equalsIgnoreCase("") || (nameValue.length() < 1)) {
                        // R.string.ec_remotes_version
                        showAlert(VectorApp.getInstance().getResources().getString(R.string.name_hint_));

                    } else if ((cityValue.length() == 0) || !cityConfFlag) {
                        //  R.string.drawer_transactions
                        showAlert(VectorApp.getInstance().getResources().getString(R.string.city_));

                    } else if ((phoneInput.getText().toString() != null)
                            && (phoneInput.getText().toString().trim().length() < 1)) {
                        showAlert(VectorApp.getInstance().getResources().getString(R.string.mobile_));

                    } else if ((phoneInput.getText().toString().trim().length() > 0)
                            && (phoneInput.getText().toString() != null)) {
                        // A non-empty phone is submitted only when FormValidator.validatePhone
                        // returns true.
                        if (FormValidator.validatePhone(context, phoneInput, true)) {
                            submitFeedback();
                        }
                    } else {
                        submitFeedback();
                    }
                } else {
                    HomepageHelper.showMessage(context, VectorApp.getInstance().getResources().getString(R.string.no_internet));
                }

                // Hides the keyboard after every tap, whatever the outcome; with no focused view
                // getCurrentFocus returns null and the catch absorbs the exception.
                try{

                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);


                }catch(Exception e){
                    e.printStackTrace();
                }


            }

        });


        // Every edit clears cityConfFlag. That includes choosing a dropdown item, whose
        // replacement text fires this watcher before the item click listener sets the flag again,
        // so a pick still ends confirmed.
        cityInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                cityConfFlag = false;


                // Blank text and offline edits send no request, so the dropdown keeps its previous
                // list.
                if (s.toString().trim().length() > 0) {

                    try {
                        if (ConnectivityChecker.getInstance().isConnected(context)) {
                            requestCitySuggestions(cityInput.getText().toString());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts the form scrolled to the top.
        mScrollView.scrollTo(0, 0);


        HomepageHelper.applyStatusBarStyle(this);

    }




    /**
     * The typed text is URL-encoded into the query, asking for at most five results from page 1.
     * The reply comes back to onResponseSuccess under "getcity", and every non-blank edit made
     * while online sends its own request.
     */
    private void requestCitySuggestions(String option) {


        String params = autosuggestBaseUrl + "autosuggest.php?case=city&search=" + Uri.encode(option) + "&max_p=5&page=1";


        ResultPageApi agent = ResultPageApi.getInstance();

        agent.sendGetCarouselB(params, this, "getcity", -1);

    }

    /**
     * Takes each entry's citystate from the results array into cityLists, then installs a fresh
     * adapter and adds the cities to it. Any JSON error, including a null reply or a missing key,
     * is swallowed. In that case the previous adapter stays on the field, and cityLists may hold
     * only the entries read before the failure.
     */
    private void showCitySuggestions(JSONObject object) {

        try {
            cityLists.clear();

            if (cityAutoCompleteAdapter != null) {
                cityAutoCompleteAdapter.notifyDataSetChanged();
            }

            JSONArray resultArray = object.getJSONArray("results");

            for (int k = 0; k < resultArray.length(); k++) {

                JSONObject zero = resultArray.getJSONObject(k);
                String city = zero.getString("citystate");
                cityLists.add(city);
            }

            // Built empty and filled from cityLists below, so the adapter keeps its own list of
            // items rather than using cityLists itself.
            cityAutoCompleteAdapter = new ArrayAdapter<>(getBaseContext(), R.layout.dropdown_professionals);

            cityAutoCompleteAdapter.setNotifyOnChange(true);
            cityInput.setAdapter(cityAutoCompleteAdapter);
            cityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos,
                                        long arg3) {

                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Picking a suggestion is the
                    // other way the city becomes confirmed.
                    mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    cityConfFlag = true;

                    // Moves input on to the name field after a pick.
                    nameInput.requestFocus();
                }
            });

            for (String city : cityLists) {
                cityAutoCompleteAdapter.add(city);
                cityAutoCompleteAdapter.notifyDataSetChanged();
            }

        } catch (Exception w) {

        }
    }


    /**
     * Shows a non-cancelable progress dialog, then sends every field in one GET request to the
     * feedback endpoint under the request type "submitshareyourview". City, comment and name are
     * URL-encoded; the phone goes in trimmed but otherwise as typed, and rating is the 1 to 5
     * value set by the click handler. The device id saved in preferences is sent as the user id,
     * and the ISD code comes from the saved running country.
     */
    private void submitFeedback() {

        showProgress("Submitting your views");

        String uId = HomepageHelper.apiBaseUrl + getResources().getString(R.string.feedback_api);

        String userId = SharedPrefs.getString2(context, "deviceId");

        String city = Uri.encode(cityValue);
        String comment = Uri.encode(commentValue);

        String phone = phoneValue;

        String name = Uri.encode(nameValue);

        String cCode = HomepageHelper.getIsdCode(context, SharedPrefs.getStringOrDefault(context, "jd_running_country","in"));

        String params = uId + "?userId=" + userId + "&city=" + city + "&case=feedback&opinion=" + comment + "&phone=" + phone
                + "&name=" + name + "&rating=" + rating + "&source=1&wap=1&isdcode=" + cCode;

        ResultPageApi agent = ResultPageApi.getInstance();

        agent.sendGetCarouselB(params, this, "submitshareyourview", -1);
    }

    /**
     * Modal alert whose single OK button only dismisses it; every validation message in the submit
     * handler goes through here.
     */
    public void showAlert(String message) {

        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(ShareYourViewForTestiNomials.this, R.style.AlertDialogCustom);

        alertDialogBuilder.setTitle("Findly");
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });

        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Appends " ..." to the message, so "Submitting your views" shows as "Submitting your views
     * ...". Being non-cancelable, the dialog is closed only through dismissDialog.
     */
    public void showProgress(String message) {

        mProgressDialog = LoadingDialog.createLoadingDialog(this, message + " ...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already closed, which lets both callbacks
     * call it after city lookups too.
     */
    public void dismissDialog() {

        if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * A failed request closes the progress dialog; a failed submission also says so.
     */
    @Override
    public void onResponseFailure(String requestType) {

        dismissDialog();
        // City lookups fail silently, leaving the previous suggestions in place.
        if (requestType.equals("submitshareyourview"))
            HomepageHelper.showToast(context, "Unable to send your feedback, Please try again later.");

    }



    /**
     * Closes any progress dialog first, then branches on requestType. A submission reply shows its
     * message field, empty when absent, and a null submission reply matches neither branch and is
     * ignored. A "getcity" reply refills the suggestions.
     */
    @Override
    public void onResponseSuccess(JSONObject responseJson, String requestType, int key) {

        dismissDialog();

        if ((requestType.equals("submitshareyourview")) && (responseJson != null)) {

            String message = responseJson.optString("message");

            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(ShareYourViewForTestiNomials.this, R.style.AlertDialogCustom);

            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                    // The screen closes only once OK is tapped, so the reply stays readable until
                    // then.
                    finish();
                }
            });

            alertDialogBuilder.setIcon(R.drawable.jdlogo);
            androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        } else if (requestType.equals("getcity")) {

            showCitySuggestions(responseJson);
        }

    }





}
