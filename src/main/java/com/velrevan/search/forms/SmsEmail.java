/*
 * Collects a name, mobile number and optional email, validates them, and either sends a
 * share-by-SMS/email request to the server or first sends the user through an OTP verification
 * screen. The static submitParams map is the shared state: onCreate seeds the document ids, the
 * submit click writes the trimmed form values, and LoadSmsmail, onActivityResult and showResult
 * read them back. A verified mobile, or an email given with no mobile, runs LoadSmsmail on a
 * background thread. It builds a query URL, fetches JSON, then posts to the main thread to save
 * the email, update the profile and swap in the result layout. Any other valid input opens
 * OtpVerificationPage with request code 1, and a RESULT_OK reply goes straight to the profile
 * update and showResult.
 */
package com.velrevan.search.forms;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrevan.search.HeaderFooter;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.UserProfileAPI;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.local.ValidationForm;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.utils.CustomProgressDialog;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class SmsEmail extends AppCompatActivity {
    /**
     * Kept as fields so the click handler and the background task's main-thread callback can read
     * the form after onCreate returns.
     */
    EditText nameField,mobileField;
    private EditText emailField;
    private Dialog progressDialog;
    private TextView noteText;
    /**
     * Static, so one map is shared by every instance and outlives the activity. This class never
     * removes entries, so a value from an earlier submit stays until a later put replaces it.
     */
    public static LinkedHashMap<String, String> submitParams = new LinkedHashMap<>();
    private Button submitButton;
    Context context;
    /**
     * Closes the screen when an "app_finish" broadcast arrives. onResume registers it and
     * onDestroy unregisters it.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();

        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // picks it up.
        setTheme(R.style.activitytheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smsemail);
        context = this;

        HeaderFooter footer = (HeaderFooter)findViewById(R.id.headerll);
        // The next line reaches the title view through the static HeaderFooter.headerView, so
        // setHeader is called on this header first.
        footer.setHeader(context);
        ((TextView)HeaderFooter.headerView.findViewById(R.id.center_text7)).setText("Send Sms/Email");

        TextView smsnote =(TextView)findViewById(R.id.smsnote);

        noteText=(TextView)findViewById(R.id.smsemailnote);

        // Created once per activity. showResult and onPause dismiss it only when it is showing.
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");

        try {
            // Chooses the subtitle in order: the skip-dealers search name when mod_skipdealers is
            // true and that name is non-empty, else compName when non-empty, else the view is
            // hidden. For example, mod_skipdealers false and compName "" hides it. Any exception
            // also hides it.
            if (getIntent().getBooleanExtra("mod_skipdealers",false)!= false && getIntent().getStringExtra("skipDealers_searchName")!= null && getIntent().getStringExtra("skipDealers_searchName").length()>0){
                smsnote.setText(getIntent().getStringExtra("skipDealers_searchName"));
            }else  if (getIntent().getStringExtra("compName")!= null && getIntent().getStringExtra("compName").length()>0){
                smsnote.setText(getIntent().getStringExtra("compName"));
            }else {
                smsnote.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            smsnote.setVisibility(View.GONE);
        }
        // Defaults the shared document ids to the stored com_docid preference on every launch.
        // This replaces any value left in the static map.
        submitParams.put("sms_docids", Prefs.getDecryptedString(context,"com_docid"));

        try {
            Intent intentDocId = getIntent();
            // Only a non-null, non-empty docid_sms extra overrides the default. An empty extra
            // keeps the preference value.
            if (intentDocId.getStringExtra("docid_sms")!= null && intentDocId.getStringExtra("docid_sms").length()>0){
                submitParams.put("sms_docids",intentDocId.getStringExtra("docid_sms").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A verified user gets name and mobile prefilled from stored profile values, and the
            // mobile box is disabled and greyed, so the number submitted is the stored one.
            // Otherwise only the saved email and name are prefilled and the mobile stays editable.
            if(Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanOrDefault(context, "mobiVerified", false)) {
                ((EditText)findViewById(R.id.smsEmailName)).setText(Prefs.getStringOrDefault(context, "JdName", ""));
                ((EditText)findViewById(R.id.editMobile)).setText(Prefs.getStringOrDefault(context, "UserMobile", ""));
                ((EditText)findViewById(R.id.editMobile)).setEnabled(false);
                if(Prefs.hasKey(context, Prefs.userMailId)) {
                    ((EditText)findViewById(R.id.smsEmailId)).setText(Prefs.getStringOrDefault(context, Prefs.userMailId, ""));
                }
                ((EditText)findViewById(R.id.editMobile)).setTextColor(getResources().getColor(R.color.grey_verify));
            }else {
                if(Prefs.hasKey(context, Prefs.userMailId)) {
                    ((EditText)findViewById(R.id.smsEmailId)).setText(Prefs.getStringOrDefault(context, Prefs.userMailId, ""));
                }
                if(Prefs.hasKey(context, "JdName")) {
                    ((EditText)findViewById(R.id.smsEmailName)).setText(Prefs.getStringOrDefault(context, "JdName", ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView smsName = (TextView) findViewById(R.id.smsNamecomlusory);
        // The labels come from HTML string resources, so Html.fromHtml renders any markup they
        // contain instead of showing it as text.
        smsName.setText(Html.fromHtml(getString(R.string.smsemailname)));
        TextView smsmobileNo = (TextView) findViewById(R.id.smsMobileNocomlusory);
        smsmobileNo.setText(Html.fromHtml(getResources().getString(R.string.smsemailmobileno)));
        // The note matches the path the click handler will take: verified users go straight to
        // sending, while unverified users are told about the verification SMS the OTP screen
        // involves.
        if(Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanOrDefault(context, "mobiVerified", false)){
            if(Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanOrDefault(context, "mobiVerified", false)) {
                noteText.setText("Note- SMS is free to Indian numbers only");
            }
        }else{
            noteText.setText("Note- Justdial will send you a one time SMS to verify your mobile number");
        }

        // On API levels above Gingerbread, replaces this thread's StrictMode policy with one built
        // from permitAll.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // initializing controls
        nameField= (EditText)findViewById(R.id.smsEmailName);
        mobileField= (EditText)findViewById(R.id.editMobile);
        emailField=(EditText)findViewById(R.id.smsEmailId);
        submitButton=(Button)findViewById(R.id.smsSubmitBtn);
        try {
            // Uses the non-short-circuit "|", so both comparisons always run. A null isdCode
            // throws, is caught, and the layout's default hint stays.
            if (LocalList.isdCode.equalsIgnoreCase("044") | LocalList.isdCode.equalsIgnoreCase("001")) {
                nameField.setHint("Eg. Anderson");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // When the input method is active, hiding the keyboard is posted to the main
                    // looper. getCurrentFocus can return null, and that failure is caught inside
                    // the runnable.
                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm.isActive()){
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    InputMethodManager inputManager = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                                    inputManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        mainHandler.post(myRunnable);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // Each check runs even after an earlier one fails, so every validator is
                    // called on its own field. The email is checked only when something was typed,
                    // which makes it optional. With no connection the click does nothing.
                    boolean validated = true;
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected()) {
                        if(emailField.getText().toString().length()>0){
                            if(!(ValidationForm.validateEmail(emailField)))
                                validated=false;
                        }

                        if (!(ValidationForm.validateMobileForCountry(context,mobileField))) validated = false;

                        if(!(ValidationForm.validateName(nameField)))
                            validated=false;

                        if (validated) {
                            try {
                                InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Disabled to stop a second submit while the request or OTP screen is
                            // pending. onResume, the back-key handler and a failed send re-enable it.
                            submitButton.setClickable(false);
                            // Trimmed values are stored in the shared map. LoadSmsmail,
                            // onActivityResult and showResult read them from there rather than
                            // from the views.
                            String myname1 = nameField.getText().toString().trim();
                            String mymobile1 = mobileField.getText().toString().trim();
                            String myemail1 = emailField.getText().toString().trim();
                            try{
                                getSubmitParams().put("smsyourname", myname1);
                                getSubmitParams().put("smsmobileno", mymobile1);
                                getSubmitParams().put("smsemailid", myemail1);

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Picks the path from the mobile box and the stored flag. A non-empty
                            // mobile with mobiVerified true sends directly. An empty mobile with a
                            // non-empty email also sends directly, as an email-only request. Any
                            // other case, such as mobile "9876543210" with mobiVerified false,
                            // goes to the OTP screen.
                            if(mobileField.getText().toString().trim().length()>0 && Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanOrDefault(context, "mobiVerified", false) ){
                                new LoadSmsmail().execute();
                            }else if (mobileField.getText().toString().trim().length()<=0 && emailField.getText().toString().trim().length()>0 ){
                                new LoadSmsmail().execute();
                            }
                            else {
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    try {
                                        // Starts the OTP screen with request code 1, which
                                        // onActivityResult matches. returnTo names this screen,
                                        // and the result-page extras are forwarded from this
                                        // activity's own intent.
                                        Intent otpIntent = new Intent(SmsEmail.this, OtpVerificationPage.class);
                                        String mobileNum = mobileField.getText().toString();
                                        String userName = nameField.getText().toString();
                                        String temp = emailField.getText().toString().trim();

                                        // A non-blank email is stored under tempUserId before
                                        // verification.
                                        if(temp != null && !temp.trim().isEmpty()) {
                                            Prefs.putString2(context,"tempUserId",temp);
                                        }

                                        // Sets new_result_share to true on the intent sent to the
                                        // OTP screen, and forwards sms_docids from this screen's
                                        // own intent extra, not from the shared map.
                                        otpIntent.putExtra("new_result_share", true);
                                        otpIntent.putExtra("result_page_data", getIntent().getStringExtra("result_page_data"));
                                        otpIntent.putExtra("search", getIntent().getStringExtra("search"));
                                        otpIntent.putExtra("sms_docids", getIntent().getStringExtra("sms_docids"));
                                        otpIntent.putExtra("mobile_number", mobileNum);
                                        otpIntent.putExtra("user_name", userName);
                                        otpIntent.putExtra("returnTo", "SmsEmail");
                                        startActivityForResult(otpIntent, 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK is handled. On success the profile is updated from the
        // values stored at submit time and the result is shown directly; LoadSmsmail is not run on
        // this path. A cancelled OTP leaves the form in place, and onResume makes the button
        // clickable again.
        if(requestCode==1 && resultCode == RESULT_OK) {
            try {
                UserProfileAPI userProfileAPI = new UserProfileAPI(context);
                userProfileAPI.updateProfileFields(getSubmitParams().get("smsyourname"), getSubmitParams().get("smsmobileno"), getSubmitParams().get("smsemailid"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            showResult();
        }
    }

    /**
     * Replaces the whole content view with the result layout, so the form views held in fields are
     * no longer on screen. It sets the shareJdApp preference, then builds the message from the
     * verification flag and the stored email.
     */
    public final void showResult() {
        Prefs.putBoolean2(context,Prefs.shareJdApp,true);
        try{
            setContentView(R.layout.result_page);
            ((TextView)findViewById(R.id.result_toptext)).setText("Sms/Email");
            ((ImageView)findViewById(R.id.closeresultpage)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            if(Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanOrDefault(context, "mobiVerified", false)) {
                if(getSubmitParams().containsKey("smsemailid") && getSubmitParams().get("smsemailid")!=null && getSubmitParams().get("smsemailid").length()>0){
                    StringBuilder accessNo = new StringBuilder();
                    accessNo.append("Dear ");
                    accessNo.append(Prefs.getStringOrDefault(context, "JdName", "User"));
                    accessNo.append(", SMS sent to ");
                    accessNo.append(Prefs.getStringOrDefault(context, "UserMobile", "given number"));
                    accessNo.append(" successfully. Email sent to ");
                    accessNo.append(getSubmitParams().get("smsemailid"));
                    accessNo.append(" successfully.");
                    ((TextView)findViewById(R.id.result_user_content)).setText(accessNo.toString());
                }else {
                    StringBuilder accessNo = new StringBuilder();
                    accessNo.append("Dear ");
                    accessNo.append(Prefs.getStringOrDefault(context, "JdName", "User"));
                    accessNo.append(", SMS sent to ");
                    accessNo.append(Prefs.getStringOrDefault(context, "UserMobile", "given number"));
                    accessNo.append(" successfully ");
                    ((TextView)findViewById(R.id.result_user_content)).setText(accessNo.toString());
                }
                try {
                    if(progressDialog.isShowing()) {
                        progressDialog.setCancelable(true);
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(getSubmitParams().containsKey("smsemailid") && getSubmitParams().get("smsemailid")!=null){
                StringBuilder accessNo = new StringBuilder();
                accessNo.append("Dear ");
                accessNo.append(getSubmitParams().get("smsyourname"));
                accessNo.append(", Email sent to ");
                accessNo.append(getSubmitParams().get("smsemailid"));
                accessNo.append(" successfully ");
                ((TextView)findViewById(R.id.result_user_content)).setText(accessNo.toString());

                try {
                    if(progressDialog.isShowing()) {
                        progressDialog.setCancelable(true);
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ((TextView)findViewById(R.id.result_thnking)).setVisibility(View.GONE);
            ((LinearLayout)findViewById(R.id.bottom_layout)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.continue2JDBtn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CLEAR_TASK with NEW_TASK removes the existing task, so the home screen
                    // starts a fresh stack and back cannot return here.
                    Intent intent = new Intent(getBaseContext(), HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_left_to_right,
                            R.anim.slide_out_right_to_left);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean b = false;
        // Handles only the first back-key event (repeat count 0) on API levels above Eclair, where
        // the SDK string is parsed to an int. It finishes through onBackPressed, makes submit
        // clickable again and consumes the event. Other keys and repeats go to the superclass.
        if (Integer.parseInt(android.os.Build.VERSION.SDK) > android.os.Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
            submitButton.setClickable(true);

            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Registered on every resume and removed only in onDestroy. Any failure to register is
            // caught and logged.
            context.registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Makes submit usable again after returning from the OTP screen or another activity.
            // The try guards the case where the button field is not yet set.
            submitButton.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }
    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered. The catch keeps onDestroy running so super.onDestroy is still called.
            context.unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed()
    {
        // The custom transition is set right after finish so it replaces the default exit
        // animation.
        finish();
        overridePendingTransition(R.anim.onbackpressin, R.anim.onbackpressout);
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        try {
            // Dismisses a showing dialog when the activity pauses, so it is not left on screen
            // while the activity is in the background.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the static map itself, so callers' puts change the shared state directly.
     */
    public static LinkedHashMap<String, String> getSubmitParams() {
        return submitParams;
    }

    /**
     * doInBackground runs the request off the main thread and always returns null. Every UI change
     * is posted to the main looper from inside sendSmsRequest rather than done in onPostExecute.
     */
    public class LoadSmsmail extends AsyncTask<String, String, Long>{
        protected Long doInBackground(String... args) {

            return sendSmsRequest();
        }

        protected void onCancelled()
        {
            super.onCancelled();
        }

        private Long sendSmsRequest() {

            // The id comes from a non-empty docId extra, otherwise from the decrypted com_docid
            // preference, and is stored under catid in the shared map.
            String com_docId = "";
            try {
                if (getIntent().getBooleanExtra("frmresultpg",false) == true){

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(getIntent().hasExtra("docId") && getIntent().getStringExtra("docId")!=null && getIntent().getStringExtra("docId").length() > 0) {
                com_docId=getIntent().getStringExtra("docId");
            }else {
                com_docId = Prefs.getDecryptedString(context,"com_docid");
            }
            getSubmitParams().put("catid", com_docId);

            try {
                // Missing keys are defaulted to empty strings, so the query below carries empty
                // mobile or email values instead of missing entries.
                if(!(getSubmitParams().containsKey("smsmobileno"))) {
                    getSubmitParams().put("smsmobileno", "");
                }
                if(!(getSubmitParams().containsKey("smsemailid"))) {
                    getSubmitParams().put("smsemailid", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONParser parser = new JSONParser(context);
            String smsMailUri ="";
            // Four URL variants are chosen in order: mod_skipdealers, excl_skipdealers,
            // new_result_share, then the default. They differ only in where docid, catid and
            // search come from. For example, the new_result_share variant takes docid from the
            // sms_docids extra and catid from result_page_data, while the others use the shared
            // map and LocalList.builderThree. Every value is passed through Uri.encode.
            if (getIntent().getBooleanExtra("mod_skipdealers",false)!= false){
                smsMailUri = LocalList.apiPathWrite+getResources().getString(R.string.submitsmsmail)+"?city="+ Uri.encode(Prefs.getDecryptedString(context, "searchCity"))+"&docid="+Uri.encode(getSubmitParams().get("sms_docids").toString())
                        +"&caller="+ Uri.encode(getSubmitParams().get("smsyourname"))+"&mobile="+Uri.encode(getSubmitParams().get("smsmobileno"))+"&email="+Uri.encode(getSubmitParams().get("smsemailid"))+"&case=sms_email" +
                        "&is_verified=1&catid="+ Uri.encode(LocalList.builderThree.toString())+"&nearme=0&search="+
                        Uri.encode(getIntent().getStringExtra("skipDealers_searchName"))+"&source=2&wap=1&isdcode="+Uri.encode(LocalList.isdCode);
            }else if (getIntent().getBooleanExtra("excl_skipdealers",false)!= false){
                smsMailUri = LocalList.apiPathWrite+getResources().getString(R.string.submitsmsmail)+"?city="+ Uri.encode(Prefs.getDecryptedString(context, "searchCity"))+"&docid="+Uri.encode(getSubmitParams().get("sms_docids").toString())
                        +"&caller="+ Uri.encode(getSubmitParams().get("smsyourname"))+"&mobile="+Uri.encode(getSubmitParams().get("smsmobileno"))+"&email="+Uri.encode(getSubmitParams().get("smsemailid"))+"&case=sms_email" +
                        "&is_verified=1&catid="+ Uri.encode(LocalList.builderThree.toString())+"&nearme=0&search="+
                        Uri.encode(getIntent().getStringExtra("excl_skipSearchName"))+"&source=2&wap=1&isdcode="+Uri.encode(LocalList.isdCode);
            }else if (getIntent().getBooleanExtra("new_result_share",false) != false){
                smsMailUri = LocalList.apiPathWrite+getResources().getString(R.string.submitsmsmail)+"?city="+ Uri.encode(Prefs.getDecryptedString(context, "searchCity"))+"&docid="+Uri.encode(getIntent().getStringExtra("sms_docids"))
                        +"&caller="+ Uri.encode(getSubmitParams().get("smsyourname"))+"&mobile="+Uri.encode(getSubmitParams().get("smsmobileno"))+"&email="+Uri.encode(getSubmitParams().get("smsemailid"))+"&case=sms_email" +
                        "&is_verified=1&catid="+Uri.encode(getIntent().getStringExtra("result_page_data"))+"&nearme=0&search="+
                        Uri.encode(getIntent().getStringExtra("search"))+"&source=2&wap=1&isdcode="+Uri.encode(LocalList.isdCode);
            }else {
                smsMailUri = LocalList.apiPathWrite+getResources().getString(R.string.submitsmsmail)+"?city="+ Uri.encode(Prefs.getDecryptedString(context, "searchCity"))+"&docid="+Uri.encode(getSubmitParams().get("sms_docids").toString())
                        +"&caller="+ Uri.encode(getSubmitParams().get("smsyourname"))+"&mobile="+Uri.encode(getSubmitParams().get("smsmobileno"))+"&email="+Uri.encode(getSubmitParams().get("smsemailid"))+"&case=sms_email" +
                        "&is_verified=1&catid="+ Uri.encode(LocalList.builderThree.toString())+"&nearme=0&search="+
                        Uri.encode(getIntent().getStringExtra("search"))+"&source=2&wap=1&isdcode="+Uri.encode(LocalList.isdCode);
            }

            Log.e("Alex","smsmailuri="+smsMailUri);

            try {
                ConnectionDetector.getInstance();
                // With no connection the request is skipped and only a toast is shown.
                if (ConnectionDetector.isConnected()) {
                    // A null response makes the re-parse below throw. The catch then shows an
                    // error message and makes the submit button clickable again.
                    JSONObject jsonMainNode = parser.fetchJson(smsMailUri);
                    new JSONObject(jsonMainNode.toString());

                    // The follow-up work changes views and the content layout, so it is posted to
                    // the main looper instead of running on this background thread.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // A non-empty submitted email is saved first. The next block then
                            // writes the email box's current text to the same key and to
                            // editEmailAddress, so the stored value ends up being whatever is in
                            // the box.
                            if(getSubmitParams().containsKey("smsemailid") && getSubmitParams().get("smsemailid")!=null && getSubmitParams().get("smsemailid").length()>0) {
                                Prefs.putString2(context, Prefs.userMailId, getSubmitParams().get("smsemailid").toString());
                            }
                            try {
                                Prefs.putString2(context, Prefs.userMailId, emailField.getText().toString());
                                Prefs.putString2(context,Prefs.editEmailAddress,emailField.getText().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // The profile is updated with the submitted values before the
                                // result screen replaces the form.
                                UserProfileAPI userProfileAPI = new UserProfileAPI(context);
                                userProfileAPI.updateProfileFields(getSubmitParams().get("smsyourname"), getSubmitParams().get("smsmobileno"), getSubmitParams().get("smsemailid"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showResult();
                        }
                    };

                    mainHandler.post(myRunnable);
                } else {
                    LocalList.showToast(context, "No Internet Connection");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Posted to the main looper because the button and the toast are touched from this
                // background thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        submitButton.setClickable(true);
                        LocalList.showToast(context, "Unable to send, please try again");
                    }
                });
            }
            // The Long result is not read anywhere, so null is returned on both success and
            // failure.
            return null;
        }
    }


}
