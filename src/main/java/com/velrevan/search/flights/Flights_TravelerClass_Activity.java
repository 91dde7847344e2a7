/*
 * Cabin class picker: each of the three options logs an analytics click and returns a
 * "traveler_class" string extra with RESULT_OK, and the back arrow closes the screen without a
 * result.
 */
package com.velrevan.search.flights;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.webview.SharedPrefs;

public class Flights_TravelerClass_Activity extends AppCompatActivity implements View.OnClickListener {
    private TextView businessButton, economyButton, premiumEconomyButton;
    private AppCompatImageView backButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the saved "user_lang" language, "en" by default, before the layout is inflated.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    @Override
    public void onClick(View view) {
        // Callers must compare against these exact literal values, including the business value
        // spelled "bussiness" as it stands here.
        switch (view.getId()) {
            case R.id.backArrow:
                AnalyticsTracker.getInstance().trackClick("Tvl_cls", "Back");

                // Finishing without setResult gives the caller a cancelled result with no data.
                finish();
                return;
            case R.id.business:
                AnalyticsTracker.getInstance().trackClick("Tvl_cls", "Business");

                // Declared in this case and reassigned in the later ones, since all cases of a
                // switch share one scope.
                Intent intent = new Intent();
                intent.putExtra("traveler_class", "bussiness");
                setResult(RESULT_OK, intent);
                finish();
                return;
            case R.id.economy:
                AnalyticsTracker.getInstance().trackClick("Tvl_cls", "Economy");

                intent = new Intent();
                intent.putExtra("traveler_class", "economy");
                setResult(RESULT_OK, intent);
                finish();
                return;
            case R.id.premiumEconomy:
                AnalyticsTracker.getInstance().trackClick("Tvl_cls", "Prem Eco");

                intent = new Intent();
                intent.putExtra("traveler_class", "premium_economy");
                setResult(RESULT_OK, intent);
                finish();
                return;
            default:
                // Clicks from any other view are ignored.
                return;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_travel_class);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        this.businessButton = (TextView) findViewById(R.id.business);
        this.economyButton = (TextView) findViewById(R.id.economy);
        this.premiumEconomyButton = (TextView) findViewById(R.id.premiumEconomy);
        this.backButton = (AppCompatImageView) findViewById(R.id.backArrow);
        // All four clickable views send their clicks to this activity's onClick.
        this.premiumEconomyButton.setOnClickListener(this);
        this.economyButton.setOnClickListener(this);
        this.businessButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }
}
