/*
 * Validates EditText input against field-specific regular expressions and marks failures on the
 * field itself. Each public validator picks a pattern and message and calls validateWithPattern.
 * That method records the message and a field label in shared static fields, rejects blank input
 * through validateRequired, then requires the trimmed text to match the whole pattern. On failure
 * it focuses the field and sets the error.
 */
package com.velrevan.search.local;

import android.content.Context;
import android.widget.EditText;

import com.velrevan.search.Prefs;

import java.util.regex.Pattern;

public class ValidationForm {
    /**
     * Static state shared by every caller and overwritten on each pattern check.
     */
    public static String lastErrorMessage = "";
    public static String fieldLabel = "";

    public static boolean validateEmail(EditText editText) {
        return validateWithPattern(editText, "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", "Please enter your valid Email Id");
    }

    public static boolean validateName(EditText editText) {
        return validateWithPattern(editText, "^[a-zA-Z ]+$", "Please enter valid name ");
    }

    public static boolean validateLandline(EditText editText) {
        // 3 to 5 digits, one digit from 2 to 9, then 5 to 7 digits, so 9 to 13 digits in total,
        // e.g. "02226123456".
        return validateWithPattern(editText, "^[0-9]{3,5}[2-9]{1}[0-9]{5,7}$", "Please enter your valid landline number");
    }

    public static boolean validateMobileForCountry(Context context, EditText mobField) {
        // USA flag with isdCode 0971 needs 9 digits starting with 5; the USA flag alone accepts
        // any 10 digits; otherwise 10 digits starting with 7, 8 or 9 are needed, e.g.
        // "9876543210".
        if (Prefs.getBoolean(context, "USA").booleanValue()) {
            if (LocalList.isdCode.equalsIgnoreCase("0971")) {
                return validateWithPattern(mobField, "^[5][0-9]{8}$", "Please enter your valid mobile number");
            }
            return validateWithPattern(mobField, "^[0-9][0-9]{9}$", "Please enter your valid mobile number");
        }
        return validateWithPattern(mobField, "^[7-9][0-9]{9}$", "Please enter your valid mobile number");
    }

    public static boolean validateRequired(EditText editText, String fieldName) {
        boolean valid = true;
        String trim = editText.getText().toString().trim();
        // Clears any earlier error before checking, so a field that is now filled loses its old
        // marker.
        editText.setError(null);
        if (trim.length() == 0) {
            String requiredMessage = "Please enter your " + fieldName;
            editText.requestFocus();
            editText.setError(requiredMessage);
            valid = false;
        }
        return valid;
    }

    private static boolean validateWithPattern(EditText editText, String pattern, String errorMessage) {
        String trim = editText.getText().toString().trim();
        editText.setError(null);
        lastErrorMessage = errorMessage;
        // Label is chosen by comparing the message text, so these strings must match the ones the
        // public validators pass exactly; any other message keeps the previous label.
        if (errorMessage.equals("Please enter your valid Email Id")) {
            fieldLabel = "Email Id";
        } else if (errorMessage.equals("Please enter your valid mobile number")) {
            fieldLabel = "Phone number";
        } else if (errorMessage.equals("Please enter valid name ")) {
            fieldLabel = " Name";
        } else if (errorMessage.equals("Please enter your valid landline number")) {
            fieldLabel = " Landline number";
        }
        // Blank input reports "Please enter your" plus the label instead of the pattern message.
        if (!validateRequired(editText, fieldLabel)) {
            return false;
        }
        // Pattern.matches needs the whole trimmed string to match.
        if (Pattern.matches(pattern, trim)) {
            return true;
        }
        editText.requestFocus();
        editText.setError(lastErrorMessage);
        return false;
    }

    public static boolean validateMobileForCode(String countryCode, EditText editText) {
        // Code is trimmed and compared ignoring case; "+91" and "0" use the 10-digit rule that
        // starts with 7, 8 or 9.
        if (countryCode.trim().equalsIgnoreCase("+91") || countryCode.trim().equalsIgnoreCase("0")) {
            return validateWithPattern(editText, "^[7-9][0-9]{9}$", "Please enter your valid mobile number");
        }
        if (countryCode.trim().equalsIgnoreCase("+971")) {
            return validateWithPattern(editText, "^[5][0-9]{8}$", "Please enter your valid mobile number");
        }
        // "+44", "+1" and every unlisted code share the plain 10-digit rule.
        if (countryCode.trim().equalsIgnoreCase("+44") || countryCode.trim().equalsIgnoreCase("+1")) {
            return validateWithPattern(editText, "^[0-9][0-9]{9}$", "Please enter your valid mobile number");
        }
        return validateWithPattern(editText, "^[0-9][0-9]{9}$", "Please enter your valid mobile number");
    }
}
