/*
 * Tracks text typed into the price alert dialog. It mirrors the text into the fragment's
 * lastLocation field and switches the confirm view's click handler between sending the alert and
 * warning about an empty price.
 */
package com.velrevan.search.shopfront.productdetail;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;

class PriceTextWatcher implements TextWatcher {
        final ProductDetailFragment.ShopFrontAdapter adapter;
        final TextView confirmView;
        final EditText priceEditText;
        final AlertDialog dialog;

        PriceTextWatcher(ProductDetailFragment.ShopFrontAdapter adapter, TextView confirmView, EditText priceEditText, AlertDialog dialog) {
            this.adapter = adapter;
            this.confirmView = confirmView;
            this.priceEditText = priceEditText;
            this.dialog = dialog;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, so lastLocation holds the field's current raw text, which
            // PriceAlertClickListener later reads as the price.
            adapter.fragment.lastLocation = s.toString();
            // Whitespace-only input counts as empty and gets the toast handler. Each change
            // installs a fresh listener that replaces the previous one.
            if (!adapter.fragment.lastLocation.trim().isEmpty()) {
                confirmView.setOnClickListener(new PriceAlertClickListener(this));
            } else {
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.enter_a_valid_price));
                    }
                });
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
