/*
 * Edits a business listing's contact details. Listing values arrive as Intent extras and are kept
 * only when non-blank, and each resume writes them back into the EditText views. The visible phone
 * input and its hints are chosen by LocalList.isdCode. Next sends the edited field text, plus the
 * untouched address and rating extras, to EditListing2 under request code 1, and a RESULT_OK reply
 * closes this screen. A checkbox added in code asks for confirmation, sends a shutdown report
 * through a blocking GET to editlisting.php, and then restarts HomeActivity in a cleared task. An
 * "app_finish" broadcast closes the screen once its receiver has been registered in onResume.
 */
package com.velrevan.search.forms;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velrevan.search.HeaderFooter;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;

public class EditListing extends ReuseActivity implements OnClickListener {

    private HeaderFooter headerFooter;
    private TextView titleView, cityLabel, regionLabel;
    private EditText nameField, phoneField, phoneFieldAlt, mobileField, faxField, emailField, websiteField;
    private Button uploadImagesButton, nextButton;
    private TableRow phoneRow;
    private RelativeLayout countryRow;
    /**
     * These default to empty strings so the views and outgoing extras never get null; onCreate
     * overwrites each one only with a non-blank extra.
     */
    String companyName = "" , website = "", phoneNumber = "" , mobileNumber = "" , email = "" , fax = "", street = "" , landmark = "",
           pincode = "";
    private String docId = "", totalRating = "", starRating = "", city = "", building = "", area = "";
    Context context;
    /**
     * Becomes true only when the Prefs.isOwner extra is true, and is forwarded to UploadImages
     * under that key; it is not changed by shutdownCheckBox.
     */
    private boolean shutdown = false;
    CheckBox shutdownCheckBox;
    /**
     * Calls finish() on an "app_finish" broadcast while registered, between onResume and
     * onDestroy.
     */
    private BroadcastReceiver finishReceiver7 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_listing);
        // The shutdown report below performs its network call on the main thread
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll lifts every thread-policy check on this thread, but only on API levels
            // above GINGERBREAD; older levels keep the existing policy.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        context = EditListing.this;
        headerFooter = (HeaderFooter) findViewById(R.id.header_footer);
        // setHeader runs before the static HeaderFooter.headerView is read to set the title text.
        headerFooter.setHeader(context);

        ((TextView) HeaderFooter.headerView.findViewById(R.id.headerText))
                .setText("Edit Listing");

        titleView = (TextView) findViewById(R.id.deatilsListingTitle);
        uploadImagesButton = (Button) findViewById(R.id.uploadImagesButtonLay);
        nameField = (EditText) findViewById(R.id.extendedEditTextPopName);
        phoneField = (EditText) findViewById(R.id.extendedEditTextPopPhone);
        phoneFieldAlt = (EditText) findViewById(R.id.extendedEditTextPopPhoneAlt);
        mobileField = (EditText) findViewById(R.id.extendedEditTextPopMob);
        faxField = (EditText) findViewById(R.id.extendedEditTextPopFax);
        emailField = (EditText) findViewById(R.id.extendedEditTextPopEmail);
        websiteField = (EditText) findViewById(R.id.extendedEditTextPopWeb);
        cityLabel = (TextView) findViewById(R.id.city);
        regionLabel = (TextView) findViewById(R.id.mob_country_code);
        nextButton =(Button) findViewById(R.id.edit_listing_next);
        phoneRow =(TableRow) findViewById(R.id.phone_row);
        countryRow =(RelativeLayout) findViewById(R.id.country_row);


        // Each extra is stored only if it is present, non-null and not blank after trim, and the
        // untrimmed original is kept. For example, " Acme " is stored with its spaces, while "   "
        // leaves companyName at "".
        if (getIntent().hasExtra("compName")) {
            if ((getIntent().getStringExtra("compName") != null)
                    && !getIntent().getStringExtra("compName").trim().isEmpty()) {
                companyName = getIntent().getStringExtra("compName");
            }
        }
        // This reads the lower-case "docid" key, which Next forwards. The shutdown report instead
        // reads a separate "docId" extra.
        if (getIntent().hasExtra("docid")) {
            if ((getIntent().getStringExtra("docid") != null)
                    && !getIntent().getStringExtra("docid").trim().isEmpty()) {
                docId = getIntent().getStringExtra("docid");
            }
        }
        if (getIntent().hasExtra("totalRating")) {
            if ((getIntent().getStringExtra("totalRating") != null)
                    && !getIntent().getStringExtra("totalRating").trim()
                    .isEmpty()) {
                totalRating = getIntent().getStringExtra("totalRating");
            }
        }
        if (getIntent().hasExtra("starRating")) {
            if ((getIntent().getStringExtra("starRating") != null)
                    && !getIntent().getStringExtra("starRating").trim()
                    .isEmpty()) {
                starRating = getIntent().getStringExtra("starRating");
            }
        }
        if (getIntent().hasExtra("editCity")) {
            if ((getIntent().getStringExtra("editCity") != null)
                    && !getIntent().getStringExtra("editCity").trim()
                    .isEmpty()) {
                city = getIntent().getStringExtra("editCity");
            }
        }
        if (getIntent().hasExtra("Building")) {
            if ((getIntent().getStringExtra("Building") != null)
                    && !getIntent().getStringExtra("Building").trim()
                    .isEmpty()) {
                building = getIntent().getStringExtra("Building");
            }
        }
        if (getIntent().hasExtra("Street")) {
            if ((getIntent().getStringExtra("Street") != null)
                    && !getIntent().getStringExtra("Street").trim()
                    .isEmpty()) {
                street = getIntent().getStringExtra("Street");
            }
        }
        if (getIntent().hasExtra("Area")) {
            if ((getIntent().getStringExtra("Area") != null)
                    && !getIntent().getStringExtra("Area").trim()
                    .isEmpty()) {
                area = getIntent().getStringExtra("Area");
            }
        }
        if (getIntent().hasExtra("Landmark")) {
            if ((getIntent().getStringExtra("Landmark") != null)
                    && !getIntent().getStringExtra("Landmark").trim()
                    .isEmpty()) {
                landmark = getIntent().getStringExtra("Landmark");
            }
        }
        if (getIntent().hasExtra("Pincode")) {
            if ((getIntent().getStringExtra("Pincode") != null)
                    && !getIntent().getStringExtra("Pincode").trim()
                    .isEmpty()) {
                pincode = getIntent().getStringExtra("Pincode");
            }
        }
        if (getIntent().hasExtra("Website")) {
            if ((getIntent().getStringExtra("Website") != null)
                    && !getIntent().getStringExtra("Website").trim()
                    .isEmpty()) {
                website = getIntent().getStringExtra("Website");
            }
        }
        if (getIntent().hasExtra("PhoneNumber")) {
            if ((getIntent().getStringExtra("PhoneNumber") != null)
                    && !getIntent().getStringExtra("PhoneNumber").trim()
                    .isEmpty()) {
                phoneNumber = getIntent().getStringExtra("PhoneNumber");
            }
        }
        if (getIntent().hasExtra("MobileNumber")) {
            if ((getIntent().getStringExtra("MobileNumber") != null)
                    && !getIntent().getStringExtra("MobileNumber").trim()
                    .isEmpty()) {
                mobileNumber = getIntent().getStringExtra("MobileNumber");
            }
        }
        if (getIntent().hasExtra("Email")) {
            if ((getIntent().getStringExtra("Email") != null)
                    && !getIntent().getStringExtra("Email").trim()
                    .isEmpty()) {
                email = getIntent().getStringExtra("Email");
            }
        }
        if (getIntent().hasExtra("Fax")) {
            if ((getIntent().getStringExtra("Fax") != null)
                    && !getIntent().getStringExtra("Fax").trim()
                    .isEmpty()) {
                fax = getIntent().getStringExtra("Fax");
            }
        }

        // The boolean is only ever assigned true here; a missing or false extra leaves shutdown at
        // false.
        if (getIntent().hasExtra(Prefs.isOwner)) {
            if (getIntent().getBooleanExtra(Prefs.isOwner, false)) {
                shutdown = getIntent().getBooleanExtra(Prefs.isOwner, false);
            }
        }


        titleView.setText(companyName);
        // The name is shown but cannot be focused or clicked, so the input focus starts in the
        // mobile field.
        nameField.setFocusable(false);
        nameField.setClickable(false);
        mobileField.requestFocus();


        // For "0091" the primary phone field and phone row are shown and isdPrefix goes into
        // regionLabel. Any other code hides them, shows the country row, puts isdPrefix in both
        // labels and hides the address header. Which phone field is visible decides which one Next
        // reads.
        if(LocalList.isdCode.equalsIgnoreCase("0091")){
            countryRow.setVisibility(View.GONE);
            phoneField.setVisibility(View.VISIBLE);
            phoneRow.setVisibility(View.VISIBLE);
            regionLabel.setText(LocalList.isdPrefix);
        }else{
            phoneField.setVisibility(View.GONE);
            countryRow.setVisibility(View.VISIBLE);
            phoneRow.setVisibility(View.GONE);
            cityLabel.setText(LocalList.isdPrefix);
            regionLabel.setText(LocalList.isdPrefix);
            ((TextView) findViewById(R.id.extedit_address_header)).setVisibility(View.GONE);
        }

        // Only these five codes get sample hints. For "0091" they go on phoneField, for the others
        // on phoneFieldAlt, and any other code leaves the hints unchanged.
        if(LocalList.isdCode.equalsIgnoreCase("0091")){
            phoneField.setHint("0223XXXXXX");
            mobileField.setHint("943XXXXXXX");
        }else if(LocalList.isdCode.equalsIgnoreCase("001") ){
            phoneFieldAlt.setHint("646xxxxxxx");
            mobileField.setHint("646xxxxxxx");
        }else if(LocalList.isdCode.equalsIgnoreCase("0001") ){
            phoneFieldAlt.setHint("646xxxxxxx");
            mobileField.setHint("646xxxxxxx");
        }else if(LocalList.isdCode.equalsIgnoreCase("044") ){
            phoneFieldAlt.setHint("207xxxxxx");
            mobileField.setHint("207xxxxxx");
        }else if(LocalList.isdCode.equalsIgnoreCase("0971")){
            phoneFieldAlt.setHint("4xxxxxxx");
            mobileField.setHint("56xxxxxxx");
        }

        Drawable myIcon = getResources().getDrawable( R.drawable.ic_launcher);
        myIcon.setBounds( 0, 0, myIcon.getIntrinsicWidth(), myIcon.getIntrinsicHeight() );
        LinearLayout parent = (LinearLayout)findViewById(R.id.linear5);
        // The checkbox is created in code and appended as the last child of linear5, with its
        // text, size, colour and custom check drawable set here.
        shutdownCheckBox = new CheckBox(this);
        shutdownCheckBox.setText("  Report this Business as shutdown");
        shutdownCheckBox.setTextSize(12.0f);
        shutdownCheckBox.setTextColor(getResources().getColor(R.color.interest_text_color));
        shutdownCheckBox.setButtonDrawable(getResources().getDrawable(R.drawable.custom_checkbox));
        parent.addView(shutdownCheckBox);

        final CompoundButton.OnCheckedChangeListener ErrorlistenerReport = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The listener fires on both check and uncheck, but only the checked state opens
                // the confirmation. Cancel unchecks the box, which re-enters this listener
                // unchecked and does nothing.
                if (shutdownCheckBox.isChecked()) {
                    AlertDialog alert  = new AlertDialog.Builder(EditListing.this).create();
                    alert.setMessage("Please confirm that the business has shutdown ?");
                    alert.setButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            JSONParser json = new JSONParser(context);
                            String docid = "";
                            // A non-empty "docId" extra is preferred, otherwise the decrypted
                            // "com_docid" preference is used; the docId field filled in onCreate
                            // is not used here.
                            if (getIntent().hasExtra("docId")
                                    && (getIntent().getStringExtra("docId") != null)
                                    && (getIntent().getStringExtra("docId")
                                    .length() > 0)) {
                                docid = getIntent().getStringExtra("docId");
                            } else {
                                docid = Prefs.getDecryptedString(context, "com_docid");
                            }

                            // Each listing value goes through Uri.encode, so "A&B Cafe" is sent as
                            // "A%26B%20Cafe" and cannot split the query, while docid and isdCode
                            // are appended as they are. The values are the extras received in
                            // onCreate, not the current EditText text, and city comes from the
                            // "searchCity" preference.
                            String uri = LocalList.apiPathWrite
                                    + "editlisting.php?docId=" + docid
                                    + "&phone=" + Uri.encode(phoneNumber) + "&mobile="
                                    + Uri.encode(mobileNumber) + "&email="
                                    + Uri.encode(email) + "&bussiness="
                                    + Uri.encode(companyName)
                                    + "&city="
                                    + Uri.encode(Prefs.getDecryptedString(context, "searchCity")) + "&fax="
                                    + Uri.encode(fax) + "&website="
                                    + Uri.encode(website) + "&street="
                                    + Uri.encode(street) + "&pincode="
                                    + Uri.encode(pincode) + "&landmark="
                                    + Uri.encode(landmark)
                                    + "&shutdown=1&source=2&wap=1&isdcode="+LocalList.isdCode;

                            LocalList.logMessage(" editListing uri : " + uri);

                            try {
                                // getInstance is called first and its result discarded, then the
                                // static isConnected decides. With no connection only a toast is
                                // shown and the checkbox stays checked.
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    // Blocks the main thread until the request finishes; its
                                    // return value is ignored, so the thank-you dialog appears
                                    // whenever no exception is thrown.
                                    json.getJsonFromUrl(uri);
                                    AlertDialog  alert = new AlertDialog.Builder(EditListing.this).create();
                                    alert.setTitle("Business Directory");
                                    alert.setMessage("Thank you. Your request is under processing .");
                                    alert.setButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.cancel();
                                                    try {
                                                        ConnectionDetector.getInstance();
                                                        if (ConnectionDetector.isConnected()) {
                                                            // NEW_TASK with CLEAR_TASK replaces the whole task
                                                            // with a fresh HomeActivity, removing this screen
                                                            // and everything beneath it; this happens only if
                                                            // the connection is still up when Ok is tapped.
                                                            Intent intent = new Intent(EditListing.this,HomeActivity.class);
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            EditListing.this.startActivity(intent);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                    alert.show();
                                } else {
                                    LocalList.showToast(getBaseContext(),"No Internet Connection");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    alert.setButton2("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.cancel();
                                    // Unchecking lets the user check the box again later to reopen
                                    // the confirmation.
                                    shutdownCheckBox.setChecked(false);
                                }
                            });
                    alert.show();

                }

            }
        };

        shutdownCheckBox.setOnCheckedChangeListener(ErrorlistenerReport);

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is taken from whichever phone field is visible. The mobile,
                // fax, email and website values sent on are the text of their fields.
                String phone = "";
                if(LocalList.isdCode.equalsIgnoreCase("0091"))
                    phone = phoneField.getText().toString().trim();
                else
                    phone = phoneFieldAlt.getText().toString().trim();
                // Name, city, rating and address parts are forwarded exactly as received, so
                // EditListing2 sees the original values for them, and the stored docId goes out
                // under "docid".
                Intent intent = new Intent(getBaseContext(), EditListing2.class);
                intent.putExtra("PhoneNumber", phone);
                intent.putExtra("MobileNumber", mobileField.getText().toString().trim());
                intent.putExtra("Fax", faxField.getText().toString().trim());
                intent.putExtra("Email", emailField.getText().toString().trim());
                intent.putExtra("Website", websiteField.getText().toString().trim());
                intent.putExtra("docid", docId);
                intent.putExtra("compName", companyName);
                intent.putExtra("editCity", city);
                intent.putExtra("totalRating", totalRating);
                intent.putExtra("starRating", starRating);
                intent.putExtra("Building", building);
                intent.putExtra("Street", street);
                intent.putExtra("Area", area);
                intent.putExtra("Landmark", landmark);
                intent.putExtra("Pincode", pincode);
                // Request code 1 is matched in onActivityResult. Only a RESULT_OK reply finishes
                // this screen, and any other result returns the user to this form.
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        uploadImagesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw extras are read again, not the stored fields, so an absent extra is
                // forwarded as null, not as "". CLEAR_TOP with NEW_TASK closes any activities
                // above an existing UploadImages in its task.
                Intent intent = new Intent(EditListing.this, UploadImages.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("docid", getIntent().getStringExtra("docid"));
                intent.putExtra("compName", getIntent().getStringExtra("compName"));
                intent.putExtra("totalRating", getIntent().getStringExtra("totalRating"));
                intent.putExtra("starRating", getIntent().getStringExtra("starRating"));
                intent.putExtra(Prefs.isOwner,shutdown);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code leaves this screen open.
        if (requestCode == 1 && resultCode == RESULT_OK)
            finish();
    }


    @Override
    public void onResume() {

        super.onResume();

        // Fields are refilled from the stored extras on every resume, so text typed before leaving
        // the screen is replaced by the received values when it returns.
        nameField.setText(companyName);


        try{
           // A blank or null phoneNumber leaves both phone fields as they are. For "0091" only
           // hyphens and spaces are removed, so "022 3-123" becomes "0223123".
           if(phoneNumber !=null && !phoneNumber.trim().isEmpty()){
                    if(LocalList.isdCode.equalsIgnoreCase("0091")) {
                        phoneField.setText(phoneNumber.replace("-","")
                                .replace(" ", ""));

                    }else{
                        // Strip the country prefix before showing the number
                        if(phoneNumber.contains("+1")){
                            phoneFieldAlt.setText("");
                            phoneFieldAlt.append(phoneNumber.replace("+1","")
                                    .replace("-","")
                                    .replace(" ",""));
                        }else if(phoneNumber.contains("+44")){
                            phoneFieldAlt.setText("");
                            phoneFieldAlt.append(phoneNumber.replace("+44","")
                                    .replace("-","")
                                    .replace(" ",""));
                        }else if(phoneNumber.contains("+971") ||phoneNumber.contains("+(971)")){
                            phoneFieldAlt.setText("");
                            phoneFieldAlt.append(phoneNumber.replace("+971","")
                                    .replace("+(971)","")
                                    .replace("-","")
                                    .replace(" ",""));
                        }else{
                            phoneFieldAlt.setText("");
                            phoneFieldAlt.append(phoneNumber.replace("-","")
                                    .replace(" ", ""));
                        }
                    }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // Unlike the phone number, these are shown exactly as received.
        mobileField.setText(mobileNumber);
        faxField.setText(fax);
        emailField.setText(email);
        websiteField.setText(website);

        try {
            // Registered on every resume and wrapped so that a failed registration is only
            // printed.
            this.registerReceiver(finishReceiver7, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered, so the exception is
            // caught and printed before super.onDestroy() runs.
            this.unregisterReceiver(finishReceiver7);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
