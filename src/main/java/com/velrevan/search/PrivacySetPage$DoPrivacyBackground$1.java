/*
 * Positive-button handler for the dialog that confirms a saved privacy setting. It closes the
 * dialog and restarts the app at HomeActivity.
 */
package com.velrevan.search;

import android.content.DialogInterface;
import android.content.Intent;

import com.velrevan.search.homepage.HomeActivity;

class PrivacySetPage$DoPrivacyBackground$1 implements DialogInterface.OnClickListener {
    final PrivacySetPage.DoPrivacyBackground background;
    
    PrivacySetPage$DoPrivacyBackground$1(PrivacySetPage.DoPrivacyBackground background) {
        this.background = background;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(this.background.privacySetPage.context, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the current task before HomeActivity starts, so
        // pressing back does not return to the privacy page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.background.privacySetPage.startActivity(intent);
        this.background.privacySetPage.overridePendingTransition(2131034168, 2131034169);
    }
}
