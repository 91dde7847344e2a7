/*
 * Collects a name, mobile number, optional email and, when the launching intent carries a category
 * array, up to three ticked categories, then submits a deal request. onCreate copies intent extras
 * into fields, builds the checkbox list and wires the submit button. The button's handler
 * validates the input, then runs loadBestDeal directly when the stored mobiVerified flag is true,
 * or starts OtpVerificationPage for a result otherwise. The static dealDetails map carries the
 * entered values between the click handler, the background request and onActivityResult. A
 * successful request or an OK verification result ends in showConfirmation, which swaps the whole
 * layout for a confirmation screen.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.UserProfileAPI;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.local.ValidationForm;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.JdAlert;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Bestdeal extends AppCompatActivity {
    /**
     * Static, so its entries outlive this instance and are shared with any caller of
     * getDealDetails. The keys written here are bestdealyourname, bestdealmobileno,
     * bestdealemailid, catid and search, and each put overwrites the value left by the previous
     * submit.
     */
    public static LinkedHashMap<String, String> dealDetails=new LinkedHashMap<>();
    Context context;
    public EditText nameInput;
    public EditText mobileInput;
    public EditText emailInput;
    private Button submitButton;
    private  Dialog progressDialog;
    /**
     * Comma-separated catids sent as the catid query parameter. It starts from the
     * result_page_data extra and is replaced by the ticked checkboxes on every submit made while a
     * category array is present.
     */
    private String categoryIds="";
    private String categoryName="";
    private String dealName="";
    private String paidStatus = "";
    private String docId = "";
    private String nationalCatId;
    private LinearLayout categoryContainer;
    /**
     * Stays null when the catarray extra is absent or fails to parse.
     */
    private JSONArray categories=null;
    /**
     * Runs parallel to categories: box i shows the catname of element i, and the submit handler
     * maps a ticked box back to that element's catid by the same index.
     */
    private CheckBox[] categoryBoxes;
    /**
     * Checked as "at least one category" before field validation. onCreate finally sets it to 1,
     * so on the paths shown here that check does not reject input.
     */
    private Integer categoryCount;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(2131427479);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jd_bestdeal);
        context = this;

        HeaderFooter headerFooter = (HeaderFooter)findViewById(R.id.headerfooter);
        headerFooter.setHeader(context);
        categoryContainer = (LinearLayout)findViewById(R.id.category_container);
        // locationText lives in the shared header view, reached through the static
        // HeaderFooter.headerView after setHeader has run, and is reused here as the page title.
        TextView locationName=(TextView)HeaderFooter.headerView.findViewById(R.id.locationText);

        // Extras are copied only when present and non-empty, so a missing or blank
        // result_page_data leaves categoryIds as the empty string rather than null.
        if(getIntent().hasExtra("result_page_data")) {

            if(getIntent().getStringExtra("result_page_data")!=null && !getIntent().getStringExtra("result_page_data").isEmpty())
                categoryIds = getIntent().getStringExtra("result_page_data");

        }
        if(getIntent().hasExtra("nationalCatId"))
            nationalCatId = getIntent().getStringExtra("nationalCatId");


        // A catarray extra switches the page into the category-picking mode set up further down.
        // The parsed array and the checkbox array sized to it are both read later by the submit
        // handler.
        if(getIntent().hasExtra("catarray")) {

            if(getIntent().getStringExtra("catarray")!=null && !getIntent().getStringExtra("catarray").isEmpty()) {
                try {
                    categories = new JSONArray(getIntent().getStringExtra("catarray"));

                    Log.e("devone", "Testing Best DealsmCatarray==" + categories);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                /** create Check box array based on category list size */
                categoryBoxes = new CheckBox[categories.length()];
            }
        }
        if(getIntent().hasExtra("paidstatus")) {

            if(getIntent().getStringExtra("paidstatus")!=null && !getIntent().getStringExtra("paidstatus").isEmpty())
                paidStatus = getIntent().getStringExtra("paidstatus");

        }
        if(getIntent().hasExtra("docid")) {

            if(getIntent().getStringExtra("docid")!=null && !getIntent().getStringExtra("docid").isEmpty())
                docId = getIntent().getStringExtra("docid");
        }

        // These unconditional reads run after the guarded ones above, so whenever the extra exists
        // its value is stored as is, even when it is null or empty.
        if(getIntent().hasExtra("paidstatus"))
            paidStatus = getIntent().getStringExtra("paidstatus");

        if(getIntent().hasExtra("docid"))
            docId = getIntent().getStringExtra("docid");

        // Passed on unchanged to the search query parameter of the request and to the verification
        // intent.
        categoryName = getIntent().getStringExtra("CategoryName");

        // A blank or whitespace-only bestDealname falls back to the literal "Best Deal", which
        // then feeds the header ("Get Best Deal"), the footer line and the confirmation title.
        if(getIntent().getStringExtra("bestDealname")!=null && !getIntent().getStringExtra("bestDealname").trim().isEmpty())
            dealName = getIntent().getStringExtra("bestDealname");
        else
            dealName = "Best Deal";

        locationName.setText("Get "+ dealName);

        // Created once here. The submit paths show it before loadBestDeal runs, and onPause and
        // the request's completion callbacks dismiss it.
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");

        final RelativeLayout mainLayout=(RelativeLayout)findViewById(R.id.mainLayout);

        final TextView codeBtn=(TextView)findViewById(R.id.btncode);
        String cccode=Prefs.getDecryptedString(context, "verify_country_code");
        // A verified user sees the stored verify_country_code, or "+91" when that value is null or
        // empty. An unverified user sees LocalList.isdPrefix instead.
        codeBtn.setText(Prefs.getBooleanOrDefault(context, "mobiVerified", false)? ((cccode == null || cccode.isEmpty()) ? "+91": Prefs.getDecryptedString(context, "verify_country_code")):LocalList.isdPrefix );

        // Any touch on the background takes focus away from a field that is currently showing a
        // validation error. Returning false leaves the touch unconsumed, so other handling still
        // runs.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        if (nameInput.getError() != null)
                            nameInput.clearFocus();
                        if (mobileInput.getError() != null)
                            mobileInput.clearFocus();
                        if (emailInput.getError() != null)
                            emailInput.clearFocus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        try {
            // A verified user gets the name, mobile and saved email filled in, and the mobile
            // field is locked and recoloured so the verified number is the one submitted. These
            // lookups call findViewById directly because the input fields are only assigned a few
            // lines below.
            if(Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanOrDefault(context, "mobiVerified", false)) {
                ((EditText) findViewById(R.id.bestdealyourname)).setText(Prefs.getStringOrDefault(context, "JdName", ""));
                ((EditText) findViewById(R.id.bestdealmobileno)).setText(Prefs.getStringOrDefault(context, "UserMobile", ""));
                ((EditText) findViewById(R.id.bestdealmobileno)).setEnabled(false);
                ((EditText) findViewById(R.id.bestdealmobileno)).setTextColor(getResources().getColor(R.color.verifiedMobColor));
                if (Prefs.hasKey(context, Prefs.userMailId))
                    ((EditText) findViewById(R.id.bestdealemailid)).setText(Prefs.getStringOrDefault(context, Prefs.userMailId, ""));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Lifts all StrictMode thread-policy checks for the main thread on releases newer than
        // Gingerbread.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        nameInput= (EditText)findViewById(R.id.bestdealyourname);
        mobileInput=(EditText)findViewById(R.id.bestdealmobileno);
        emailInput  = (EditText)findViewById(R.id.bestdealemailid);
        submitButton = (Button)findViewById(R.id.b_userDetails);

        // The hint changes only when LocalList.isdCode equals "044", compared without case.
        if(LocalList.isdCode.equalsIgnoreCase("044"))
        nameInput.setHint("Eg. Anderson");

        // Both branches below run the same validation and submit steps. The category-array branch
        // first rebuilds categoryIds from the ticked boxes and rejects an empty or oversized
        // selection. The other branch uses categoryIds as it came from result_page_data.
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isValidated=true;
                if (getIntent().hasExtra("catarray")){
                    int count=0;String cat="";

                    // Builds a comma-separated catid list in box order. For example, boxes 0 and 2
                    // ticked with catids "10" and "30" give "10,30" and a count of 2.
                    for(int i=0;i<categoryBoxes.length;i++){
                        if(categoryBoxes[i].isChecked()) {
                            count++;
                            if (cat.isEmpty())
                                cat +=categories.optJSONObject(i).optString("catid");
                            else
                                cat +=","+categories.optJSONObject(i).optString("catid");
                        }

                    }
                    categoryIds=cat;
                    // No ticked box, or more than three, stops the submit with a toast. Nothing is
                    // sent and the button stays clickable.
                    if (categoryIds.isEmpty()){
                        Toast.makeText(Bestdeal.this, "Please select the Category you are looking for.", Toast.LENGTH_LONG).show();
                        isValidated=false;

                    }else if(count>3){

                        Toast.makeText(Bestdeal.this, "You can select max three categories", Toast.LENGTH_LONG).show();
                        isValidated=false;
                    }else {
                        try {
                            // Hiding the keyboard is posted to the main looper, so it runs after
                            // this click returns. hideSoftInputFromWindow needs the focused view's
                            // window token, which is read from getCurrentFocus when the posted
                            // task runs.
                            InputMethodManager inputManager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
                            if(inputManager.isActive()) {
                                final Handler handler=new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            InputMethodManager inputManager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
                                            inputManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // With no connection nothing happens at all: no validation runs, no
                            // message is shown and nothing is submitted.
                            if (ConnectionDetector.getInstance().isConnected()) {
                                if (Bestdeal.this.categoryCount <= 0) {
                                    new JdAlert().showAlert("Please select atleast one category", context);
                                    isValidated = false;
                                } else {
                                    // All validators run even after one fails, so every invalid
                                    // field can show its own error at once. The email is checked
                                    // only when something other than whitespace was typed.
                                    if (!ValidationForm.validateMobileForCountry(context, mobileInput))
                                        isValidated = false;
                                    if (!ValidationForm.validateName(nameInput))
                                        isValidated = false;
                                    if ((emailInput.getText().toString().trim().length() > 0)) {
                                        if (!ValidationForm.validateEmail(emailInput))
                                            isValidated = false;
                                    }
                                }
                                if (isValidated) {
                                    // Blocks a second submit while this one is in flight. It is
                                    // made clickable again in onResume, on the back key and after
                                    // a failed request.
                                    submitButton.setClickable(false);
                                    // The trimmed values go into the shared dealDetails map.
                                    // loadBestDeal reads it to build its request, and
                                    // onActivityResult reads it after verification.
                                    String bestDealyourname = nameInput.getText().toString().trim();
                                    String bestDealmobileno = mobileInput.getText().toString().trim();
                                    String bestDealemailid = emailInput.getText().toString().trim();

                                    try {
                                        dealDetails.put("bestdealyourname", bestDealyourname);
                                        dealDetails.put("bestdealmobileno", bestDealmobileno);
                                        dealDetails.put("bestdealemailid", bestDealemailid);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // A verified user submits straight away in the background.
                                    // Anyone else is sent to OtpVerificationPage and, on an OK
                                    // result, reaches onActivityResult. The verification path
                                    // passes the mobile and name untrimmed, while dealDetails
                                    // holds trimmed copies.
                                    if (Prefs.hasKey(Bestdeal.this.context, "mobiVerified") && Prefs.getBooleanOrDefault(Bestdeal.this.context, "mobiVerified", false)) {

                                        if (!Bestdeal.this.progressDialog.isShowing()) {
                                            Bestdeal.this.progressDialog.show();
                                        }
                                        new loadBestDeal().execute();
                                    } else {

                                        if (ConnectionDetector.getInstance().isConnected()) {
                                            try {
                                                startOtpVerification(mobileInput.getText().toString(), nameInput.getText().toString(), emailInput.getText().toString().trim());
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

                }else{
                    try {
                        InputMethodManager inputManager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
                        if(inputManager.isActive()) {
                            final Handler handler=new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        InputMethodManager inputManager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
                                        inputManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Same connection check, validation and submit split as in the category branch
                    // above.
                    try {
                        if (ConnectionDetector.getInstance().isConnected()) {
                            if (Bestdeal.this.categoryCount <= 0) {
                                new JdAlert().showAlert("Please select atleast one category", context);
                                isValidated = false;
                            } else {
                                if (!ValidationForm.validateMobileForCountry(context, mobileInput))
                                    isValidated = false;
                                if (!ValidationForm.validateName(nameInput))
                                    isValidated = false;
                                if ((emailInput.getText().toString().trim().length() > 0)) {
                                    if (!ValidationForm.validateEmail(emailInput))
                                        isValidated = false;
                                }
                            }
                            if (isValidated) {
                                submitButton.setClickable(false);
                                String bestDealyourname = nameInput.getText().toString().trim();
                                String bestDealmobileno = mobileInput.getText().toString().trim();
                                String bestDealemailid = emailInput.getText().toString().trim();

                                try {
                                    dealDetails.put("bestdealyourname", bestDealyourname);
                                    dealDetails.put("bestdealmobileno", bestDealmobileno);
                                    dealDetails.put("bestdealemailid", bestDealemailid);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (Prefs.hasKey(Bestdeal.this.context, "mobiVerified") && Prefs.getBooleanOrDefault(Bestdeal.this.context, "mobiVerified", false)) {

                                    if (!Bestdeal.this.progressDialog.isShowing()) {
                                        Bestdeal.this.progressDialog.show();
                                    }
                                    new loadBestDeal().execute();
                                } else {

                                    if (ConnectionDetector.getInstance().isConnected()) {
                                        try {
                                            startOtpVerification(mobileInput.getText().toString(), nameInput.getText().toString(), emailInput.getText().toString().trim());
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

            }
        });


        final Intent intent = getIntent();

        // In category mode the scroll view is hidden, and the customer_details block shows the
        // company name and address from the intent plus one checkbox per category.
        if (getIntent().hasExtra("catarray")){
            findViewById(R.id.scroll_view).setVisibility(View.GONE);
            findViewById(R.id.customer_details).setVisibility(View.VISIBLE);
            findViewById(R.id.customer_details).setVisibility(View.VISIBLE);

            TextView companyName=(TextView)findViewById(R.id.company_name);
            TextView companyAddress=(TextView)findViewById(R.id.company_address);
            companyName.setText(getIntent().getStringExtra("compName"));
            companyAddress.setText(getIntent().getStringExtra("compAddress"));
            categoryContainer.removeAllViews();
            if (categories!=null){

                // Each new box is stored at the same index as its JSON element, so the submit
                // handler can read back catid by position. The first box starts ticked, so a user
                // who changes nothing submits the first category.
                for(int i=0;i<categories.length();i++){
                    CheckBox cb=new CheckBox(this);
                    String catname=categories.optJSONObject(i).optString("catname");
                    Log.d("BESTDEAL","Cat name==="+catname);
                    cb.setTextColor(getResources().getColor(R.color.jdcolor));
                    cb.setText(String.valueOf(catname));
                    cb.setTextSize(15);
                    categoryContainer.addView(cb);
                    Log.d("BESTDEAL","View is created");
                    categoryBoxes[i]=cb;
                }
                if (categoryBoxes.length > 0)
                    categoryBoxes[0].setChecked(true);
            }
        }else{

            findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
            findViewById(R.id.customer_details).setVisibility(View.GONE);

        }


        // An executeBestDeal extra submits without a click, using the name and mobile passed in
        // and an empty email. No field validation runs on this path.
        Boolean executeBD = Boolean.valueOf(intent.getBooleanExtra("executeBestDeal", false));
        if(executeBD) {
            nameInput.setText(intent.getStringExtra("bestDealUserName"));
            mobileInput.setText(intent.getStringExtra("bestDealMobi"));

            try {
                dealDetails.put("bestdealyourname", intent.getStringExtra("bestDealUserName"));
                dealDetails.put("bestdealmobileno", intent.getStringExtra("bestDealMobi"));
                dealDetails.put("bestdealemailid", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same split as the submit button: verified users submit directly, and others go to
            // verification with the passed-in mobile and name.
            if(Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanOrDefault(context, "mobiVerified", false)) {
                if(!progressDialog.isShowing())
                    progressDialog.show();
                new loadBestDeal().execute();
            } else {

                if (ConnectionDetector.getInstance().isConnected()) {

                    try {
                        startOtpVerification(intent.getStringExtra("bestDealMobi"), intent.getStringExtra("bestDealUserName"), "");
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        categoryCount = 0;
        categoryCount = 1;


        try {
            TextView businessName=(TextView)findViewById(R.id.bestdealfooter);
            businessName.setText("Businesses compete with each other to get you the " + dealName);

        } catch(Exception e) {
            e.printStackTrace();
        }

        // The categoryHead text is replaced only when bestDealTxt is stored and its decrypted
        // value is not blank after trimming.
        if (Prefs.hasKey(context, "bestDealTxt") && !Prefs.getDecryptedString(context, "bestDealTxt").equalsIgnoreCase("") && !Prefs.getDecryptedString(context, "bestDealTxt").trim().equalsIgnoreCase("")){
            TextView bestDealTxt=(TextView)findViewById(R.id.categoryHead);
            bestDealTxt.setText(Prefs.getDecryptedString(context, "bestDealTxt"));
        }
    }

    /**
     * On releases at or below Eclair, back goes to the default handler. Above that, only the first
     * event of a back press (repeat count 0) finishes through onBackPressed and makes submit
     * clickable again. Held-key repeats and all other keys fall through to super. hit stays true
     * on the onBackPressed path, so that event counts as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        boolean hit = true;
        int sdk = Integer.parseInt(Build.VERSION.SDK);

        if (sdk <= Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK)
        {
            hit = super.onKeyDown(keyCode, event);
        }
        else if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            onBackPressed();
            submitButton.setClickable(true);
        }
        else {
            hit = super.onKeyDown(keyCode, event);
        }

        return hit;
    }
    /**
     * Closes this screen when another part of the app broadcasts the action "app_finish". It is
     * registered in onResume and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        try {
            context.registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Makes submit usable again after returning to this screen, for example from
        // OtpVerificationPage.
        try {
            submitButton.setClickable(true);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes with a slide-down exit animation in place of the default transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.jd_no_anim, R.anim.jd_slide_down_out);
    }
    /**
     * Runs the submit request off the main thread. Its return value is unused, and all UI
     * follow-up is posted back to the main looper from inside submitDeal.
     */
    private class loadBestDeal extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {

            return submitDeal();
        }

        /**
         * Builds the submit URL from dealDetails, stored preferences and this activity's fields,
         * then fetches it. On any exception it reports failure instead, and it returns null in
         * every case.
         */
        private Long submitDeal() {
            try {
                String defaultSearch = "Restaurants";
                String submitsmsmail = getResources().getString(R.string.submitsmsmail);
                String search="";
                try {
                    // search falls back to "Restaurants" when the key is missing, when its
                    // decrypted value is null, or when the lookup throws.
                    search = ((Prefs.hasKey(context, "search")) ? ((Prefs.getDecryptedString(context, "search") == null) ? defaultSearch : Prefs.getDecryptedString(context, "search")) : defaultSearch);
                } catch(Exception e) {
                }
                String bdFrmpg="1";
                try {
                    // Ensures the mobile and email keys exist, so the get calls below find an
                    // entry even when no submit path has filled them.
                    if (!Bestdeal.getDealDetails().containsKey("bestdealmobileno"))
                        Bestdeal.getDealDetails().put("bestdealmobileno", "");
                    if (!Bestdeal.getDealDetails().containsKey("bestdealemailid"))
                        Bestdeal.getDealDetails().put("bestdealemailid", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // bd is "2" when LocalList.lspgKey equals "dtpg" ignoring case, and "1" for any
                // other value or null. For example, lspgKey "DTPG" gives bd=2.
                bdFrmpg=(LocalList.lspgKey!=null && LocalList.lspgKey.equalsIgnoreCase("dtpg"))?"2":"1";
                // The map's catid comes from LocalList.builderOne, while the URL's catid parameter
                // uses categoryIds; the two are separate values.
                Bestdeal.getDealDetails().put("catid", LocalList.builderOne.toString());
                Bestdeal.getDealDetails().put("search", search);

                // The name, mobile, email, city, area and search values are passed through
                // Uri.encode. categoryIds, nationalCatId, paidStatus, docId and lspgKey are
                // appended as they are. docId is sent twice, as docid and as did, with
                // LocalList.commonQueryParams between them.
                String bestdealUri = LocalList.apiPathWrite + submitsmsmail + "?city=" + Uri.encode(Prefs.getDecryptedString(context, "searchCity")) + "&bd="+bdFrmpg+"" +
                        "&caller=" + Uri.encode(Bestdeal.getDealDetails().get("bestdealyourname")) +
                        "&mobile=" + Uri.encode(Bestdeal.getDealDetails().get("bestdealmobileno")) + "" +
                        "&email=" + Uri.encode(Bestdeal.getDealDetails().get("bestdealemailid")) + "" +
                        "&case=sms_email&is_verified=1" +
                        "&catid=" + categoryIds +
                        "&nearme=0" +
                        "&frmpg="+LocalList.lspgKey+
                        "&rnd1=0.53161&rnd2=0.13827&rnd3=0.96691&search=" + Uri.encode(categoryName) + "&area=" + Uri.encode(Prefs.getDecryptedString(context, "area")) +
                        "&national_catid=" + nationalCatId + "&paidstatus=" + paidStatus + "&docid=" + docId + LocalList.commonQueryParams +"&did="+docId;
                Log.e("devtwo", "Testing Best Deals bestdealuri=" + bestdealUri);

                JSONParser json =new JSONParser(context);

                // The response content is not inspected. Any failure from here on jumps to the
                // outer catch, which skips the confirmation and instead posts the dialog dismissal,
                // re-enables submit and shows a message.
                JSONObject jsonObject = new JSONObject(json.getJSONFromUrl(bestdealUri).toString());

                try{

                    // Posted to the main thread because it ends in showConfirmation, which
                    // replaces the content view. When an email was entered, it is saved under both
                    // the user mail and edit-email keys and sent to the profile. The confirmation
                    // screen is shown either way.
                    final Handler handler1=new Handler(Looper.getMainLooper());
                    handler1.post(new Runnable() {
                        @Override
                        public void run() {

                            if (Bestdeal.getDealDetails().containsKey("bestdealemailid") && (Bestdeal.getDealDetails().get("bestdealemailid")!=null) && (Bestdeal.getDealDetails().get("bestdealemailid").length()>0)){
                                Prefs.putString2(context, Prefs.userMailId, Bestdeal.getDealDetails().get("bestdealemailid").toString());
                                Prefs.putString2(context, Prefs.editEmailAddress, Bestdeal.getDealDetails().get("bestdealemailid").toString());
                                try {
                                    if (Bestdeal.getDealDetails().get("bestdealemailid")!=null && Bestdeal.getDealDetails().get("bestdealemailid").length()>0) {
                                        try {
                                            new UserProfileAPI(context).updateProfileFields(Bestdeal.getDealDetails().get("bestdealyourname"), Bestdeal.getDealDetails().get("bestdealmobileno"), Bestdeal.getDealDetails().get("bestdealemailid"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            showConfirmation();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Posted after the confirmation task on the same looper, so the confirmation runs
                // first and the dialog is closed afterwards.
                final Handler handler=new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {@Override public void run(){
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }});
            }catch (Exception e){
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new Runnable() {@Override public void run(){
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    submitButton.setClickable(true);
                    Toast.makeText(context, "Unable to submit, please try again.", Toast.LENGTH_LONG).show();
                }});
            }

            return null;
        }
    }

    /**
     * Returns the same static map instance, so callers and this screen see each other's changes.
     */
    public static LinkedHashMap<String, String> getDealDetails(){
        return dealDetails;
    }

    /**
     * Request code 1 ties the result back to onActivityResult. A non-blank email is stored under
     * tempUserId first. The intent carries returnTo "Bestdeal" and the deal identifiers, but
     * neither the category ids nor the email.
     */
    private void startOtpVerification(String mobile, String username, String email) {
        try {
            if(email!=null && !email.trim().isEmpty())
                Prefs.putString2(context, "tempUserId", email);
            Intent i=new Intent(Bestdeal.this, OtpVerificationPage.class);
            i.putExtra("mobile_number", mobile);
            i.putExtra("user_name", username);
            i.putExtra("returnTo", "Bestdeal");
            i.putExtra("docid", docId);
            i.putExtra("nationalCatId", nationalCatId);
            i.putExtra("paidstatus", paidStatus);
            i.putExtra("CategoryName", categoryName);
            startActivityForResult(i, 1);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissing here means the dialog is not left showing while this activity is paused, for
     * example while the verification page is open.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The catch absorbs the IllegalArgumentException that unregisterReceiver throws when the
     * receiver is not registered.
     */
    @Override
    public void onDestroy() {
        try {
            context.unregisterReceiver(finishReceiver);
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OTP verification finished with an OK result
        if(requestCode==1 && resultCode== Activity.RESULT_OK) {

            // Only the profile update, made when an email is stored, and the confirmation screen
            // follow here; this method sends no deal request.
            try {
                if (Bestdeal.getDealDetails().get("bestdealemailid")!=null && Bestdeal.getDealDetails().get("bestdealemailid").length()>0) {
                    try {
                        new UserProfileAPI(context).updateProfileFields(Bestdeal.getDealDetails().get("bestdealyourname"), Bestdeal.getDealDetails().get("bestdealmobileno"), Bestdeal.getDealDetails().get("bestdealemailid"));
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            showConfirmation();
        }
    }
    /**
     * Sets shareJdApp in preferences, then replaces the whole layout with the confirmation view,
     * so the form fields, checkboxes and submit button are no longer on screen. The feedback text
     * is filled only for a verified user, with an extra email sentence when an email was entered.
     * An unverified user sees the layout's own text.
     */
    public final void showConfirmation() {

        Prefs.putBoolean2(context, Prefs.shareJdApp, true);

        try {
            setContentView(R.layout.jd_smssearch);
            if(Prefs.hasKey(context, "mobiVerified") && Prefs.getBooleanOrDefault(context, "mobiVerified", false)) {
                if(dealDetails.containsKey("bestdealemailid") && (dealDetails.get("bestdealemailid") != null) && (dealDetails.get("bestdealemailid").toString().length() > 0)) {
                    ((TextView)findViewById(R.id.feedback_text)).setText("Dear "+Prefs.getStringOrDefault(context, "JdName", "User")+", SMS sent to " + Prefs.getStringOrDefault(context, "UserMobile", "given number") + " successfully .Email sent to " + dealDetails.get("bestdealemailid") + " Successfully.\n\n" + getResources().getString(R.string.smsconfmsg) + "\n\n" + getResources().getString(R.string.smsconfextramsg));
                } else {
                    ((TextView)findViewById(R.id.feedback_text)).setText("Dear "+Prefs.getStringOrDefault(context, "JdName", "User")+", SMS sent to " + Prefs.getStringOrDefault(context, "UserMobile", "given number") + " successfully \n\n"+getResources().getString(R.string.smsconfmsg)+"\n\n"+getResources().getString(R.string.smsconfextramsg));
                }
            }

            // The title, back arrow, hidden call box and visible share box all belong to the new
            // layout. The back arrow and j_gface both close the screen, the latter through
            // onBackPressed with its slide-down animation.
            TextView headertitle = (TextView) findViewById(R.id.headertitle);

            headertitle.setText(dealName);

            ImageView backbtn = (ImageView) findViewById(R.id.header_back_button);
            backbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ((TextView)findViewById(R.id.box_call)).setVisibility(View.GONE);
            ((LinearLayout)findViewById(R.id.box_share)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.j_gface)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
