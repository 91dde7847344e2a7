/*
 * Keeps a phone-number field formatted in international style as the user types, using
 * libphonenumber with a region chosen through a separate country field. The constructor registers
 * the watcher as text and focus listener on the phone field and hides the country field. Tapping
 * the country field opens a country picker for a result under the caller's request code, and the
 * caller passes the picked code back through setNumber. Region, dial code and the last parsed
 * number are shared state: setRegion sets the first two, formatInput sets the third, and the
 * getters read it. Other methods use both views, so no call may follow detach.
 */
package com.velrevan.search;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.velrevan.search.activity.CountryPickerActivity;
import com.velrevan.search.util.CountryUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneNumberWatcher implements TextWatcher, View.OnFocusChangeListener {

    private EditText countryView;

    private EditText phoneView;
    private Phonenumber.PhoneNumber phoneNumber;
    private String regionCode;

    /**
     * 0 shows the country's name in the country field and 1 shows its code; any other value leaves
     * that field's text unchanged.
     */
    private int resultFormat;

    /**
     * A plus sign followed by the region's calling code, e.g. a region whose calling code is 44
     * gives "+44". It stays null until setRegion finds a positive code.
     */
    private String dialCode;

    public PhoneNumberWatcher(@NonNull Activity act, @NonNull EditText phoneEditText, @NonNull EditText countryEditText, int format, int requestCode) {
        this.phoneView = phoneEditText;
        this.countryView = countryEditText;
        this.resultFormat = format;
        phoneEditText.addTextChangedListener(this);
        this.phoneView.setOnFocusChangeListener(this);
        this.countryView.setVisibility(View.GONE);
        this.countryView.setOnClickListener(view -> {
            if (!act.isFinishing()) {
                Intent intent = CountryPickerActivity.getStartIntent(act, true);
                act.startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * Parses with the current region as default, so input without a leading plus is read as a
     * national number. The text is only rewritten when the formatted form differs, which stops the
     * setText call from re-entering afterTextChanged endlessly. Does nothing while no region is
     * set, and a failed parse clears the last parsed number.
     */
    private void formatInput(String number) {
        if (!TextUtils.isEmpty(this.regionCode)) {
            try {
                this.phoneNumber = PhoneNumberUtil.getInstance().parse(number.trim(), this.regionCode);
                String formatted = PhoneNumberUtil.getInstance().format(this.phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                if (!TextUtils.equals(formatted, this.phoneView.getText())) {
                    this.phoneView.setText(formatted);
                    this.phoneView.setSelection(this.phoneView.getText().length());
                }
            } catch (NumberParseException e) {
                this.phoneNumber = null;
            }
        }
    }

    private void restoreDialCode() {
        if (!TextUtils.isEmpty(this.dialCode)) {
            this.phoneView.setText(this.dialCode);
            this.phoneView.setSelection(this.phoneView.getText().length());
        }
    }

    private void setRegion(String countryCode) {
        // Ignores empty input and a repeat of the current region, so the country field and dial
        // code change only on a real switch.
        if (!(TextUtils.isEmpty(countryCode) || countryCode.equals(this.regionCode))) {
            this.regionCode = countryCode;
            switch (this.resultFormat) {
                case 0:
                    this.countryView.setText(CountryUtils.getCountryName(countryCode));
                    break;
                case 1:
                    this.countryView.setText(countryCode);
                    break;
            }
            try {
                // An unknown region yields zero from the library, which leaves the previous dial
                // code in place.
                int countryCodeVal = PhoneNumberUtil.getInstance().getCountryCodeForRegion(this.regionCode);
                if (countryCodeVal > 0) {
                    this.dialCode = "+" + countryCodeVal;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            // While the country field is visible the text must keep the dial code as its prefix:
            // deleting into it puts the bare dial code back and moves the caret to the end.
            if (this.countryView.getVisibility() == View.VISIBLE) {

                if (!editable.toString().startsWith(this.dialCode)) {
                    this.phoneView.setText(this.dialCode);
                    Selection.setSelection(this.phoneView.getText(), this.phoneView.getText().length());
                } else {
                    formatInput(editable.toString());
                }
            } else {
                formatInput(editable.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the region code that belongs to the parsed number's calling code, or null until a
     * parse has succeeded.
     */
    public String getFullNumber() {
        if (this.phoneNumber == null) {
            return null;
        }
        return PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(this.phoneNumber.getCountryCode());
    }

    /**
     * Returns CountryUtils.formatE164 of the parsed number, or null until a parse has succeeded.
     */
    public String getCountryName() {
        if (this.phoneNumber == null) {
            return null;
        }
        return CountryUtils.formatE164(this.phoneNumber);

    }

    public Phonenumber.PhoneNumber getParsedNumber() {
        return this.phoneNumber;
    }

    public void detach() {
        this.phoneView.removeTextChangedListener(this);
        this.phoneView = null;
        this.countryView = null;
    }

    public void reset() {
        this.phoneNumber = null;
        this.countryView.setVisibility(View.GONE);
        this.phoneView.setText("");
    }

    /**
     * Takes a region code, normally the one chosen in the country picker. When the field is empty
     * only the region changes. Otherwise digits after the old dial code are kept and reparsed
     * under the new region, e.g. "+44 20 7946" with dial code "+44" leaves " 20 7946", which
     * formatInput trims. If only the dial code was present, the remainder is empty and the new
     * dial code is shown instead while the country field is visible.
     */
    public void setNumber(String data) {
        if (TextUtils.isEmpty(this.phoneView.getText())) {
            setRegion(data);
            return;
        }
        String existingNumber = this.phoneView.getText().toString();
        if (!(this.dialCode == null || !existingNumber.startsWith(this.dialCode))) {
            existingNumber = existingNumber.substring(this.dialCode.length());
        }
        setRegion(data);
        if (!TextUtils.isEmpty(existingNumber)) {
            formatInput(existingNumber);
        } else if (this.countryView.getVisibility() == View.VISIBLE) {
            restoreDialCode();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // On focus, an empty field gets the dial code prefilled once a region is known. On blur, a
        // field holding nothing or only the dial code is reset, which hides the country field
        // again.
        if (hasFocus) {
            this.countryView.setVisibility(View.VISIBLE);
            if (!(!TextUtils.isEmpty(this.phoneView.getText()) || TextUtils.isEmpty(this.dialCode))) {
                restoreDialCode();
                return;
            }
            return;
        }
        if (TextUtils.isEmpty(this.phoneView.getText()) || TextUtils.equals(this.phoneView.getText(), this.dialCode)) {
            reset();
        }
    }
}
