/*
 * Success callback for the privacy update request built in DoPrivacyBackground.updatePrivacy. It
 * treats the reply as a JSONObject and works only through the outer page's message,
 * progressDialog, privacySetting and context fields.
 */
package com.velrevan.search;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Success listener for the update. It copies message.m into the page, dismisses the dialog, and
 * stores the new setting and confirms only on "System Updated!" (any case).
 */
class PrivacySetPage$DoPrivacyBackground$3 implements Response.Listener {
    final PrivacySetPage.DoPrivacyBackground background;
    
    PrivacySetPage$DoPrivacyBackground$3(PrivacySetPage.DoPrivacyBackground background) {
        this.background = background;
    }
    
    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // Without a "message" object in the reply, the page's message field keeps its earlier
        // value, and the check below runs against that value.
        if (jsonObject.optJSONObject("message") != null) {
            this.background.privacySetPage.message = jsonObject.optJSONObject("message").optString("m");
        }
        PrivacySetPage.DoPrivacyBackground privacyBackground = this.background;
        if ((privacyBackground.privacySetPage.progressDialog != null) && (privacyBackground.privacySetPage.progressDialog.isShowing())) {
            privacyBackground.privacySetPage.progressDialog.dismiss();
        }
        // Any other message text only closes the dialog: nothing is stored and no alert appears.
        if (privacyBackground.privacySetPage.message.equalsIgnoreCase("System Updated!")) {
            // Storing the radio-button choice lets a later updatePrivacy call spot a request that
            // repeats the saved level.
            Prefs.putString2(privacyBackground.privacySetPage.context, "UserPrivacy", privacyBackground.privacySetPage.privacySetting);
            try
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(privacyBackground.privacySetPage.context, 2131427561);
                builder.setTitle("Privacy Setting");
                builder.setMessage("Your privacy has been changed successfully.");
                builder.setPositiveButton("Ok", new PrivacySetPage$DoPrivacyBackground$1(privacyBackground));
                builder.show();
                return;
            }
            catch (Exception e)
            {

                e.printStackTrace();
            }
        }
    }
}
