package com.velrevan.search.referral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

/**
 * "Share and win": offers to share the app (with the user's referral link) on Facebook, WhatsApp,
 * Twitter or any other app. Started for a result after registration: a share returns RESULT_OK
 * with "referSocial" true, skipping returns RESULT_CANCELED with "reg_skip" true. The
 * "headerDropdown" and "result" extras the page was opened with go back unchanged.
 */
public class ReferSocialPage extends AppCompatActivity implements View.OnClickListener {

    private static final int SHARE_REQUEST = 1;

    private SearchClient searchClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refer_social_page);
        searchClient = new SearchClient(this);

        findViewById(R.id.share_facebook).setOnClickListener(this);
        findViewById(R.id.share_whatsapp).setOnClickListener(this);
        findViewById(R.id.share_twitter).setOnClickListener(this);
        findViewById(R.id.share_more).setOnClickListener(this);
        findViewById(R.id.skip_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent;
        int id = v.getId();
        if (id == R.id.share_facebook) {
            shareIntent = searchClient.shareToFacebook(this);
        } else if (id == R.id.share_whatsapp) {
            shareIntent = searchClient.shareToWhatsApp(this);
        } else if (id == R.id.share_twitter) {
            shareIntent = searchClient.shareToTwitter(this);
        } else if (id == R.id.share_more) {
            shareIntent = Intent.createChooser(SearchClient.shareToAnyApp(this), getString(R.string.share_via));
        } else {
            skip();
            return;
        }
        // The single-app intents are null when that app is not installed.
        if (shareIntent == null) {
            LocalList.showToast(this, getString(R.string.app_not_installed));
        } else {
            startActivityForResult(shareIntent, SHARE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHARE_REQUEST) {
            // Share sheets report no reliable result, so returning from one counts as shared.
            Intent result = new Intent();
            result.putExtra("referSocial", true);
            result.putExtra("headerDropdown", getIntent().getStringExtra("headerDropdown"));
            result.putExtra("result", getIntent().getStringExtra("result"));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        skip();
    }

    private void skip() {
        Intent result = new Intent();
        result.putExtra("reg_skip", true);
        result.putExtra("headerDropdown", getIntent().getStringExtra("headerDropdown"));
        result.putExtra("result", getIntent().getStringExtra("result"));
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
