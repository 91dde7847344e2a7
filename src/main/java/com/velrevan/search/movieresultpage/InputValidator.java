/*
 * Static checks for EditText input: each trims the text, clears any old error and, on failure,
 * focuses the field and shows an inline error. validateEmail, validateName and validatePhone pass
 * a regex and an error string to validatePattern, which runs validateRequired first and then the
 * regex. The last error message and field label are left in two public static fields shared by
 * every caller.
 */
package com.velrevan.search.movieresultpage;

import android.content.Context;
import android.widget.EditText;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.webview.PrefUtil;

import java.util.regex.Pattern;

public class InputValidator {

    /**
     * Overwritten by every validatePattern call, so they describe only the most recent check;
     * validateRequired on its own does not change them.
     */
    public static String errorMessage = "";
    public static String fieldName = "";


    /**
     * Validates that the field is not empty
     **/
    public static boolean validateRequired(EditText editText, String fieldName) {

        // Trimming makes a whitespace-only entry count as empty; the error then reads, for
        // example, Please enter your Email Id.
        String inputText = editText.getText().toString().trim();
        editText.setError(null);

        // checking for empty input
        if (0 == inputText.length()) {
            String errorMessage = "Please enter your " + fieldName;
            editText.requestFocus();
            editText.setError(errorMessage);
            return false;
        }

        return true;
    }


    /**
     * Validates the email address and empty field as well
     **/
    public static boolean validateEmail(EditText editText, boolean mandatory) {
        String emailRegex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return validatePattern(editText, emailRegex, VectorApp.getInstance().getResources().getString(R.string.str_error_email), mandatory);

    }

    /**
     * Validates the Name and empty field as well
     **/
    public static boolean validateName(EditText editText, boolean mandatory) {
        // Letters and spaces only: Anna Marie passes, while O'Neil or a name containing digits
        // fails.
        String emailRegex = "^[a-zA-Z ]+$";
        return validatePattern(editText, emailRegex, VectorApp.getInstance().getResources().getString(R.string.str_error_name), mandatory);

    }

    /**
     * Validates the Mobile number and empty field as well country wise mobile digits differs
     **/
    public static boolean validatePhone(Context context, EditText editText, boolean mandatory) {
        String mobileRegex = "^[5-9][0-9]{9}$";
        // The country comes from jd_running_country, defaulting to in. For in, the number must be
        // ten digits starting with 5 to 9, so 9876543210 passes and 4876543210 fails; any other
        // country falls to the last branch, which accepts any ten digits.
        if (PrefUtil.getStringDefault(context, "jd_running_country", "in").equalsIgnoreCase("in")) {
            mobileRegex = "^[5-9][0-9]{9}$";
            return validatePattern(editText, mobileRegex, VectorApp.getInstance().getResources().getString(R.string.str_error_phone), mandatory);

        } else if (PrefUtil.getStringDefault(context, "jd_running_country", "in").equalsIgnoreCase("in")) {
            mobileRegex = "^[5][0-9]{8}$";
        } else {
            mobileRegex = "^[0-9][0-9]{9}$";
        }
        return validatePattern(editText, mobileRegex, VectorApp.getInstance().getResources().getString(R.string.str_error_phone), mandatory);

    }


    /**
     * Validation of input matches any pattern
     **/
    private static boolean validatePattern(EditText editText, String pattern, String errorMessage, boolean mandatory) {
        String inputText = editText.getText().toString().trim();
        editText.setError(null);
        InputValidator.errorMessage = errorMessage;

        // The label is chosen by comparing the error text with resource strings; if none matches,
        // fieldName keeps its value from the previous call.
        if (errorMessage.equals(VectorApp.getInstance().getResources().getString(R.string.str_error_email))) {
            fieldName = "Email Id";
        } else if (errorMessage.equals(VectorApp.getInstance().getResources().getString(R.string.str_error_phone))) {
            fieldName = "Phone number";
        } else if (errorMessage.equals(VectorApp.getInstance().getResources().getString(R.string.str_error_name))) {
            fieldName = " Name";
        } else if (errorMessage.equals(VectorApp.getInstance().getResources().getString(R.string.str_error_landline_number))) {
            fieldName = " Landline number";
        }


        // Empty mandatory input fails with the required message before the regex runs. When
        // mandatory is false, neither check runs and the method returns true for any input.
        if (mandatory) {
            if (!InputValidator.validateRequired(editText, fieldName)) {
                return false;
            }
        }

        // checking the input against the pattern
        if (mandatory) {
            if (!Pattern.matches(pattern, inputText)) {
                editText.requestFocus();
                editText.setError(InputValidator.errorMessage);
                return false;
            }
        }

        return true;
    }
}
