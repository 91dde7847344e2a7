/*
 * Screen that sends a written enquiry about one listing to a server. It takes the listing's name,
 * address, doc id and city from the launching intent. It prefills name, phone and email from saved
 * values when a user number is known. On submit it checks the message, then the email, builds a
 * GET URL and sends it through ResultPageApi tagged "enquirybymail$". onResponseSuccess matches
 * that tag, shows the server message as a toast and closes the screen. A failed check paints its
 * row red, and typing non-blank text into it turns it grey again.
 */
package com.velrevan.search;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.FormValidator;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class SendEnquiryByMail extends AppCompatActivity implements ResponseCallback {
    /**
     * The text watchers below keep these in sync with their fields. The request uses messageBody,
     * and reads the email from its field.
     */
    public String messageBody = "" , senderEmail = "";
    private AppCompatImageView imgCloseEnquiry;
    private TextView name , address , buttonSubmitEnquiry;
    private EditText editTextEnquiryMessage , editTextEnquiryPhone , editTextEmail , editTextName;
    /**
     * Filled from intent extras in onCreate. Each is null when the launching intent did not carry
     * that extra.
     */
    public String contractName , contractAddress , docId , city ;
    /**
     * The base ends in "?", so sendEnquiry appends "docid=" with no separator.
     */
    public String enquiryUrl = "https://api.listings.example/21may2018/enquiry_new.php?";

    @Override
    public void attachBaseContext(Context newBase) {

        // The saved "user_lang" code, or "en" when none is saved, wraps the base context before
        // super gets it. This way every resource this activity loads uses that language.
        String langCode = SharedPrefs.getStringOrDefault(newBase, "user_lang","en");
        Context context = LocaleHelper.wrapWithSavedLanguage(newBase, langCode);
        super.attachBaseContext(context);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_enquiry);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        HomepageHelper.applyStatusBarStyle(SendEnquiryByMail.this);

        TextView textViewHeaderTitle = SendEnquiryByMail.this.findViewById(R.id.tv_header_title);

        name = SendEnquiryByMail.this.findViewById(R.id.businessName);
        address = SendEnquiryByMail.this.findViewById(R.id.businessAddress);
        buttonSubmitEnquiry = SendEnquiryByMail.this.findViewById(R.id.buttonSubmitEnquiry);

        imgCloseEnquiry = SendEnquiryByMail.this.findViewById(R.id.imgCloseEnquiry);
        // Closing this way finishes the screen without sending anything.
        imgCloseEnquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

         editTextEnquiryMessage = SendEnquiryByMail.this.findViewById(R.id.editTextDescription);

        editTextEnquiryPhone = SendEnquiryByMail.this.findViewById(R.id.editTextPhone);

         editTextEmail = SendEnquiryByMail.this.findViewById(R.id.editTextEmail);

         editTextName = SendEnquiryByMail.this.findViewById(R.id.editTextName);

         contractName = SendEnquiryByMail.this.getIntent().getStringExtra("ContractName");
         contractAddress = SendEnquiryByMail.this.getIntent().getStringExtra("ContractAddress");
         docId = SendEnquiryByMail.this.getIntent().getStringExtra("DocID");
         city = SendEnquiryByMail.this.getIntent().getStringExtra("City");

        // TextView shows an empty text for a null extra rather than failing.
        name.setText(contractName);
        address.setText(contractAddress);

        // Prefill runs only when a user number exists. Each field is set only when its saved value
        // is non-blank, so a blank saved value leaves the field as the layout defines it.
        if (HomepageHelper.hasUserNumber()) {

            if (SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_name") != null && !SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_name").trim().isEmpty()) {
                editTextName.setText(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_name"));
            }

            if (SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number") != null && !SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number").trim().isEmpty()) {
                editTextEnquiryPhone.setText(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            }

            if (SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_email") != null && !SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_email").trim().isEmpty()) {
                editTextEmail.setText(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_email"));
            }
        }

        // The watchers are added after the prefill, so a prefilled email does not pass through
        // them and senderEmail stays "" until the user edits the field. The request reads the
        // email field directly, so this does not change what is sent.
        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Non-blank text clears the red error colour that sendEnquiry set on the email
                // row. Emptying the field does not mark it red again.
                if (!s.toString().trim().isEmpty()) {
                    findViewById(R.id.layoutEnquiryMail).setBackgroundColor(Color.parseColor("#e4eaef"));
                }

                senderEmail = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextEnquiryMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same reset for the message row once the text is non-blank.
                if (!s.toString().trim().isEmpty()) {
                    findViewById(R.id.layoutEnquiryMessageMail).setBackgroundColor(Color.parseColor("#e4eaef"));
                }

                messageBody = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        buttonSubmitEnquiry.setOnClickListener(view -> sendEnquiry(view));
    }

    /**
     * Runs the checks in order: the message must be present before the email is checked at all.
     * Only the first failing row is marked red.
     */
    private void sendEnquiry(View view) {
        if (FormValidator.requireField(this.editTextEnquiryMessage, "message")) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" emailform==");
            stringBuilder.append(this.editTextEmail.getText().toString());
            stringBuilder.append("   email==");
            stringBuilder.append(this.senderEmail);
            String sb = stringBuilder.toString();
            if (FormValidator.validateEmail(this.editTextEmail, true)) {
                StringBuilder stringBuilder2 = new StringBuilder();
                // For example, doc id D1 and name "A B" give enquiryUrl +
                // "docid=D1&sender_name=A%20B&sender_phone=...&wap=1". The doc id is appended as
                // it is, while the other values pass through Uri.encode.
                stringBuilder2.append(this.enquiryUrl);
                stringBuilder2.append("docid=");
                stringBuilder2.append(this.docId);
                stringBuilder2.append("&sender_name=");
                // Name and phone come from the edited fields, encoded.
                stringBuilder2.append(Uri.encode(this.editTextName.getText().toString()));
                stringBuilder2.append("&sender_phone=");
                stringBuilder2.append(Uri.encode(this.editTextEnquiryPhone.getText().toString()));
                stringBuilder2.append("&sender_email=");
                stringBuilder2.append(Uri.encode(this.editTextEmail.getText().toString()));
                stringBuilder2.append("&body=");
                // The body comes from messageBody, which the message watcher keeps equal to the
                // field text.
                stringBuilder2.append(Uri.encode(this.messageBody));
                stringBuilder2.append("&city=");
                stringBuilder2.append(Uri.encode(this.city));
                stringBuilder2.append("&wap=1");
                String url = stringBuilder2.toString();
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append("send enquiry url : ");
                stringBuilder3.append(url);
                stringBuilder3.append(" ");
                String str2 = stringBuilder3.toString();
                // The tag string is what onResponseSuccess checks. The request code -1 is not read
                // here.
                ResultPageApi.getInstance().sendGetRequest(url, this, "enquirybymail$", -1);
            } else {
                // An invalid email paints its row red and shows a toast. The message row keeps its
                // state.
                findViewById(R.id.layoutEnquiryMail).setBackgroundColor(Color.parseColor("#EE3232"));
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.registration_invalid_email_msg));
            }
        } else {
            // A missing message only paints its row red. No toast is shown.
            findViewById(R.id.layoutEnquiryMessageMail).setBackgroundColor(Color.parseColor("#EE3232"));
        }
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject, String from, int requestCode) throws JSONException {
        // A null response is ignored, and the screen stays open.
        if (jsonObject == null) {
            return;
        }
        StringBuilder stringBuilder;

        if (from.equals("enquirybymail$")) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(" response enquiry response ");
            stringBuilder.append(jsonObject);
            String sb = stringBuilder.toString();
            // Shows the "message" string inside "results"; optString gives "" when that key is
            // absent. The screen then closes.
            HomepageHelper.showToastLow(VectorApp.getInstance(), jsonObject.optJSONObject("results").optString("message"));
            finish();
        }
    }

    @Override
    public void onResponseFailure(String response) {

    }
}
