/*
 * Keeps a phone-number EditText and a separate prefix EditText in step with a region code. Every
 * edit to the number field goes through afterTextChanged to parseNumber. Once a region is known,
 * parseNumber passes the trimmed text and region to PhoneNumberUtil.getInstance().parse and keeps the result in phoneNumber,
 * or null when NumberParseException is thrown. setNumber supplies the region: it strips the old dial prefix from
 * the current text, switches region, updates the prefix field and reparses. Focus changes show the
 * prefix field and either reparse the bare prefix or reset, and the getters read whatever
 * phoneNumber holds at that moment.
 */
package com.velrevan.search.login;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.velrevan.search.activity.CountryPickerActivity;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.CountryCodeHelper;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneNumberWatcher implements TextWatcher, View.OnFocusChangeListener {
    private EditText prefixField;
    private EditText numberField;
    private Phonenumber.PhoneNumber phoneNumber;

    /**
     * Stays null until setRegion gets a non-empty value, and parseNumber does nothing while it is
     * empty, so text typed before setNumber stores no result.
     */
    private String regionCode;

    public String formattedNumber;
    /**
     * "+" followed by the positive code from PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode), e.g. a code of 44 gives "+44";
     * it keeps its old value when the code is not positive or the call throws.
     */
    private String dialPrefix;
    private int displayMode;
    ResultCallback2 listener ;

    public PhoneNumberWatcher(@NonNull final Activity activity, @NonNull EditText numberField,
                              @NonNull EditText prefixField, int displayMode, int requestCode, ResultCallback2 listener) {
        this.numberField = numberField;
        this.prefixField = prefixField;
        this.displayMode = displayMode;
        this.listener = listener;
        this.numberField.addTextChangedListener(this);
        this.numberField.setOnFocusChangeListener(this);
        // A tap on the prefix opens the country picker; its EXTRA_OUT_COUNTRY_CODE comes back to
        // the activity under requestCode (1245 for the login screens), which calls setNumber.
        this.prefixField.setOnClickListener(v -> {
            if (!activity.isFinishing()) {
                activity.startActivityForResult(CountryPickerActivity.getStartIntent(activity, true), requestCode);
            }
        });
    }

    /** A watcher that reports to no listener (LoginActivity's own number field). */
    public PhoneNumberWatcher(@NonNull Activity activity, @NonNull EditText numberField,
                              @NonNull EditText prefixField, int displayMode, int requestCode) {
        this(activity, numberField, prefixField, displayMode, requestCode, null);
    }

    /**
     * On success phoneNumber and formattedNumber are both replaced; on NumberParseException only phoneNumber is
     * cleared, so formattedNumber can still hold the text of an earlier input.
     */
    private void parseNumber(String rawPhoneNumber) {
        if (!TextUtils.isEmpty(regionCode)) {
            try {
                AppLogger2.logMessage("PhoneNumberHandler:: rawPhoneNumber :: " + rawPhoneNumber);
                AppLogger2.logMessage("PhoneNumberHandler:: set current number::" + phoneNumber);
                phoneNumber = PhoneNumberUtil.getInstance().parse(rawPhoneNumber.trim(), regionCode);
                AppLogger2.logMessage("PhoneNumberHandler:: after set current number :: " + phoneNumber.getNationalNumber());
                final String formattedNumber =
                        PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                AppLogger2.logMessage("PhoneNumberHandler:: formattedNumber :: " + formattedNumber);
                this.formattedNumber = formattedNumber;
                if (!TextUtils.equals(formattedNumber, numberField.getText())) {

                }
            } catch (NumberParseException ex) {
                phoneNumber = null;

            }
        }
    }

    private void restorePrefix() {
        if (!TextUtils.isEmpty(dialPrefix)) {
            parseNumber(dialPrefix);
        }
    }

    private void setRegion(String region) {
        if (!TextUtils.isEmpty(region) && !region.equals(regionCode)) {
            regionCode = region;
            // 0: country name, 1: region code, 2: dialling code
            switch (displayMode) {
                case 0:
                    prefixField.setText(CountryCodeHelper.getCountryName(region));
                    break;
                case 1:
                    prefixField.setText(region);
                    break;
                case 2:
                    final int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode);
                    if (code > 0) {
                        prefixField.setText("+" + String.valueOf(code));
                    }
                    break;
            }
            // dialPrefix is computed for every displayMode, because setNumber and the focus
            // handler rely on it even when the prefix field shows a name or region code; on an
            // exception the previous prefix stays.
            try {
                final int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode);
                if (code > 0) {
                    dialPrefix = "+" + code;
                }
            } catch (Exception ex) {
                // ignored
            }
        }
    }

    ////////////////////////////////////////////////////////////////
    // TextWatcher
    ////////////////////////////////////////////////////////////////

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Parsing first means a listener that calls getPhoneNumber or getNumberInfo from
        // onNumberChanged already sees the result for this text.
        parseNumber(editable.toString());
        if (listener!=null){
            listener.onPhoneNumberChanged(editable.toString());
        }
    }

    /////////////////////////////////////////
    // Functions
    /////////////////////////////////////////

    /** Region (ISO code) of the number typed, e.g. "IN". */
    public String getCountryCode() {
        AppLogger2.logMessage("PhoneNumberHandler:: $" + phoneNumber);
        return phoneNumber == null ? null : PhoneNumberUtil.getInstance()
                .getRegionCodeForCountryCode(phoneNumber.getCountryCode());
    }

    public String getNumberInfo() {
        return phoneNumber == null ? null : CountryCodeHelper.formatE164(phoneNumber);
    }

    public Phonenumber.PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    /*
     * The names LoginActivity reads the watcher under: the region of the number, the number in
     * E.164 form, the parsed number, and the release of the field.
     */
    public String getFullNumber() {
        return getCountryCode();
    }

    public String getCountryName() {
        return getNumberInfo();
    }

    public Phonenumber.PhoneNumber getParsedNumber() {
        return getPhoneNumber();
    }

    public void detach() {
        release();
    }

    /**
     * After this, setNumber and onFocusChange must not run, since both read the fields that are
     * set to null here; the focus listener is still attached to the view.
     */
    public void release() {
        if (numberField != null) {
            numberField.removeTextChangedListener(this);
        }
        numberField = null;
        prefixField = null;
    }

    /**
     * Clears the result, then reparses an empty string; with a region set, phoneNumber becomes
     * PhoneNumberUtil.getInstance().parse("", region), or stays null if NumberParseException is thrown.
     */
    public void reset() {
        phoneNumber = null;
        parseNumber("");
    }

    /**
     * Worked case: text "+441234567" with dialPrefix "+44" becomes "1234567", the region switches,
     * and "1234567" is reparsed under the new region, so typed digits survive a region change.
     */
    public void setNumber(String countryCode) {
        if (TextUtils.isEmpty(numberField.getText())) {
            setRegion(countryCode);
        } else {
            String numberText = numberField.getText().toString();

            // The strip must happen before setRegion, which overwrites dialPrefix with the new
            // region's prefix; text not starting with the old prefix is reparsed whole.
            if (dialPrefix != null && numberText.startsWith(dialPrefix)) {
                numberText = numberText.substring(dialPrefix.length());
            }
            setRegion(countryCode);
            if (!TextUtils.isEmpty(numberText)) {
                parseNumber(numberText);
            } else if (prefixField.getVisibility() == View.VISIBLE) {
                restorePrefix();
            }
        }
    }


    /////////////////////////////////////////
    // OnFocusChangeListener
    /////////////////////////////////////////

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            prefixField.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(numberField.getText()) && !TextUtils.isEmpty(dialPrefix)) {
                restorePrefix();
            }
        } else {
            // Leaving the field with nothing typed, or with only the prefix, resets the stored
            // result instead of keeping a prefix-only parse.
            if (TextUtils.isEmpty(numberField.getText()) || TextUtils.equals(numberField.getText(), dialPrefix)) {
                reset();
            }
        }
    }

}
