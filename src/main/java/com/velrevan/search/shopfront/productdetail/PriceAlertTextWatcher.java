/*
 * Watches the price input of an alert dialog. On each change it stores the text in the owning
 * fragment's locationText, then reassigns the click listener of a TextView. With non-blank text,
 * the click goes to a PriceAlertClickListener built from this watcher; with blank text, it shows
 * the low-price hint toast.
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
import com.velrevan.search.homepage.HomepageHelper;

class PriceAlertTextWatcher implements TextWatcher {
    final ProductDetailFragment.CompetitorAdapter adapter;
    final AlertDialog dialog;
    final EditText priceInput;
    final TextView priceView;

    PriceAlertTextWatcher(ProductDetailFragment.CompetitorAdapter competitorAdapter, TextView textView, EditText editText, AlertDialog alertDialog) {
        this.adapter = competitorAdapter;
        this.priceView = textView;
        this.priceInput = editText;
        this.dialog = alertDialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.adapter.fragment.locationText = charSequence.toString();
        // Whitespace-only text counts as empty: "  " gives the toast, while " 5 " sets the alert
        // listener. The stored locationText stays untrimmed.
        if (!this.adapter.fragment.locationText.trim().isEmpty()) {
            // A new listener is created on every keystroke and replaces the previous one, so only
            // the listener matching the latest text is active.
            this.priceView.setOnClickListener(new PriceAlertClickListener(this));
        } else {
            this.priceView.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.hint_low_price));
                }
            });
        }
    }
}
