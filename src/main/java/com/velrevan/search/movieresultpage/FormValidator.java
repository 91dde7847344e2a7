/*
 * Checks EditText input for required text and for email, name and phone formats, showing any error
 * on the field itself and focusing it. Each public validator picks a pattern and an error string
 * and calls validateInput. validateInput derives the static fieldLabel from that string, runs
 * requireField for mandatory fields, then matches the trimmed text against the pattern.
 * errorMessage and fieldLabel are static and hold the values from the most recent call.
 */
package com.velrevan.search.movieresultpage;

import android.content.Context;
import android.widget.EditText;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.webview.SharedPrefs;

import java.util.regex.Pattern;

public class FormValidator {
    public static String errorMessage = "";
    public static String fieldLabel = "";

    /**
     * The text is trimmed before the check, so whitespace alone counts as empty; any earlier error
     * on the field is cleared first.
     */
    public static boolean requireField(EditText field, String fieldName) {
        String text = field.getText().toString().trim();
        field.setError(null);

        // length 0 means there is no text
        if (text.length() == 0) {
            fieldName = "Please enter your " + fieldName;
            field.requestFocus();
            field.setError(fieldName);
            return false;
        } else {
            return true;
        }
    }

    public static boolean validateEmail(EditText field, boolean isMandatory) {
        // Accepts a local part of letters, digits, _, - and +, with optional dot-separated parts,
        // then @, then a domain whose last label is two or more letters.
        String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return validateInput(field, regex, VectorApp.getInstance().getResources().getString(R.string.error_invalid_email), isMandatory);
    }

    public static boolean validateName(EditText field, boolean isMandatory) {
        String regex = "^[a-zA-Z ]+$";
        return validateInput(field, regex, VectorApp.getInstance().getResources().getString(R.string.error_invalid_name), isMandatory);
    }

    public static boolean validatePhone(Context mContext, EditText field, boolean isMandatory) {
        String regex;
        // The country preference defaults to "in" when unset, which requires 10 digits starting
        // with 5 to 9, so a 10-digit number starting with 4 fails. "uae" requires 9 digits
        // starting with 5, and any other country accepts any 10 digits.
        String country = SharedPrefs.getStringOrDefault(mContext, "jd_running_country", "in");
        if (!country.equalsIgnoreCase("in")) {
            if (country.equalsIgnoreCase("uae")) {
                regex = "^[5][0-9]{8}$";
                return validateInput(field, regex, VectorApp.getInstance().getResources().getString(R.string.error_invalid_phone), isMandatory);
            } else {
                regex = "^[0-9][0-9]{9}$";
                return validateInput(field, regex, VectorApp.getInstance().getResources().getString(R.string.error_invalid_phone), isMandatory);
            }
        } else {
            regex = "^[5-9][0-9]{9}$";
            return validateInput(field, regex, VectorApp.getInstance().getResources().getString(R.string.error_invalid_phone), isMandatory);
        }
    }

    private static boolean validateInput(EditText field, String regex, String errMsg, boolean isMandatory) {
        String text = field.getText().toString().trim();
        field.setError(null);
        errorMessage = errMsg;

        // The label is chosen by matching the message against the resource strings; a message that
        // matches none leaves the label from the previous call.
        if (errMsg.equals(VectorApp.getInstance().getResources().getString(R.string.error_invalid_email))) {
            fieldLabel = "Email Id";
        } else if (errMsg.equals(VectorApp.getInstance().getResources().getString(R.string.error_invalid_phone))) {
            fieldLabel = "Phone number";
        } else if (errMsg.equals(VectorApp.getInstance().getResources().getString(R.string.error_invalid_name))) {
            fieldLabel = " Name";
        } else if (errMsg.equals(VectorApp.getInstance().getResources().getString(R.string.error_invalid_landline))) {
            fieldLabel = " Landline number";
        }

        // When isMandatory is false empty text returns true; any other text must match the pattern.
        if (isMandatory && !requireField(field, fieldLabel)) {
            return false;
        } else if (text.length() > 0 && !Pattern.matches(regex, text)) { // invalidate data
            field.requestFocus();
            field.setError(errorMessage);
            return false;
        }
        return true;
    }
}
