/*
 * Lets the user pick adult, child and infant counts and returns them to the calling screen. Counts
 * start at 1, 0 and 0, or at the values of the "adult_count", "child_count" and "infant_count"
 * string extras. Each plus or minus tap logs an analytics click, then updates the int count, its
 * string copy and its label together. Every increase is refused once the three counts add up to
 * nine, adults never drop below one, and infants are kept from exceeding adults. Done returns the
 * string copies with RESULT_OK, and back finishes without a result.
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

public class Flights_Seats_Count extends AppCompatActivity implements View.OnClickListener {
    private TextView adultCountText, childCountText, infantCountText, doneButton;
    private AppCompatImageView adultAddButton, adultLessButton, childAddButton, childLessButton, infantAddButton, infantLessButton, backButton;
    /**
     * Each int has a string twin in the next line; the strings are what Done sends back, so every
     * change updates both.
     */
    private int adults = 1, children = 0, infants = 0;
    private String adultsText = "1", childrenText = "0", infantsText = "0";

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back is handled in the else branch; every other id passes through the nested switches,
        // and unknown ids simply return.
        if (id != R.id.travellerBack) {
            switch (id) {
                case R.id.adultAddButton:
                    AnalyticsTracker.getInstance().trackClick("Adlt", "Add");

                    // The cap counts all three groups, e.g. 4 adults, 3 children and 2 infants
                    // make 9, so this tap and a child tap are both refused.
                    if (this.adults + this.children + this.infants < 9) {
                        this.adults++;
                        this.adultsText = String.valueOf(this.adults);
                        this.adultCountText.setText(this.adultsText);
                    }
                    return;
                case R.id.adultLessButton:
                    AnalyticsTracker.getInstance().trackClick("Adlt", "Less");

                    // A tap at one adult is logged but changes nothing.
                    if (this.adults > 1) {
                        this.adults--;
                        this.adultsText = String.valueOf(this.adults);
                        this.adultCountText.setText(this.adultsText);
                        // Reaching one adult resets infants to zero, even when one infant would
                        // still fit, e.g. 2 adults and 1 infant become 1 adult and 0 infants.
                        if (this.adults < 2) {
                            this.infants = 0;
                            this.infantsText = String.valueOf(this.infants);
                            this.infantCountText.setText(String.valueOf(this.infants));
                            return;
                        } else if (this.infants > this.adults) {
                            this.infants--;
                            this.infantsText = String.valueOf(this.infants);
                            this.infantCountText.setText(this.infantsText);
                            return;
                        }
                        return;
                    }
                    return;
                case R.id.childAddButton:
                    AnalyticsTracker.getInstance().trackClick("Chld", "Add");

                    // Children are limited only by the nine-traveller total.
                    if (this.adults + this.children + this.infants < 9) {
                        this.children++;
                        this.childrenText = String.valueOf(this.children);
                        this.childCountText.setText(this.childrenText);
                        return;
                    }
                    return;
                case R.id.childLessButton:
                    AnalyticsTracker.getInstance().trackClick("Chld", "Less");

                    if (this.children > 0) {
                        this.children--;
                        this.childrenText = String.valueOf(this.children);
                        this.childCountText.setText(this.childrenText);
                        return;
                    }
                    return;
                default:
                    switch (id) {
                        case R.id.infantAddButton:
                            AnalyticsTracker.getInstance().trackClick("Infant", "Add");

                            // At most nine travellers, and no more infants than adults.
                            if (this.adults + this.children + this.infants >= 9 || this.adults <= this.infants) {
                                // e.g. 2 adults and 2 infants: another infant is refused even
                                // though the total is only 4.
                                return;
                            }
                            this.infants++;
                            this.infantsText = String.valueOf(this.infants);
                            this.infantCountText.setText(this.infantsText);
                            return;
                        case R.id.infantLessButton:
                            AnalyticsTracker.getInstance().trackClick("Infant", "Less");

                            // Infants cannot go below zero; a tap at zero is logged only.
                            if (this.infants > 0) {
                                this.infants--;
                                this.infantsText = String.valueOf(this.infants);
                                this.infantCountText.setText(this.infantsText);
                                return;
                            }
                            return;
                        default:
                            switch (id) {
                                case R.id.travelerDone:
                                    AnalyticsTracker.getInstance().trackClick("Pck_Tvlr", "Done");

                                    // Counts go back as strings under result keys that differ from
                                    // the extras this screen reads on start.
                                    Intent intent = new Intent();
                                    intent.putExtra("noofadults", this.adultsText);
                                    intent.putExtra("noofchild", this.childrenText);
                                    intent.putExtra("noofinfant", this.infantsText);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                    return;
                                default:
                                    return;
                            }
                    }
            }
        } else {
            AnalyticsTracker.getInstance().trackClick("Pck_Tvlr", "Back");

            // Finishes without setResult, so the caller receives a cancelled result and keeps its
            // previous counts.
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_passenger_details);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        adultCountText = (TextView) findViewById(R.id.adultCountText);
        adultAddButton = (AppCompatImageView) findViewById(R.id.adultAddButton);
        adultLessButton = (AppCompatImageView) findViewById(R.id.adultLessButton);
        childCountText = (TextView) findViewById(R.id.childCountText);
        childAddButton = (AppCompatImageView) findViewById(R.id.childAddButton);
        childLessButton = (AppCompatImageView) findViewById(R.id.childLessButton);
        infantCountText = (TextView) findViewById(R.id.infantCountText);
        infantAddButton = (AppCompatImageView) findViewById(R.id.infantAddButton);
        infantLessButton = (AppCompatImageView) findViewById(R.id.infantLessButton);
        doneButton = (TextView) findViewById(R.id.travelerDone);
        backButton = (AppCompatImageView) findViewById(R.id.travellerBack);
        // Each extra is parsed with Integer.valueOf, so non-numeric text throws
        // NumberFormatException in onCreate; the parsed values are not checked against the
        // nine-traveller, one-adult or infant limits.
        if (getIntent().getStringExtra("adult_count") != null) {
            this.adultsText = getIntent().getStringExtra("adult_count");
            this.adults = Integer.valueOf(this.adultsText).intValue();
            this.adultCountText.setText(this.adultsText);
        }
        if (getIntent().getStringExtra("infant_count") != null) {
            this.infantsText = getIntent().getStringExtra("infant_count");
            this.infants = Integer.valueOf(this.infantsText).intValue();
            this.infantCountText.setText(this.infantsText);
        }
        if (getIntent().getStringExtra("child_count") != null) {
            this.childrenText = getIntent().getStringExtra("child_count");
            this.children = Integer.valueOf(this.childrenText).intValue();
            this.childCountText.setText(this.childrenText);
        }
        // All eight clickable views send their clicks to this activity's onClick.
        this.adultAddButton.setOnClickListener(this);
        this.adultLessButton.setOnClickListener(this);
        this.infantAddButton.setOnClickListener(this);
        this.childLessButton.setOnClickListener(this);
        this.childAddButton.setOnClickListener(this);
        this.infantLessButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }
}
