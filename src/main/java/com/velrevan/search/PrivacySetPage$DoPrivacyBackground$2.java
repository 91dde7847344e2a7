/*
 * updatePrivacy posts this to the main looper when the chosen level already matches the stored
 * one, so the alert is shown on the UI thread.
 */
package com.velrevan.search;

class PrivacySetPage$DoPrivacyBackground$2 implements Runnable {
    final PrivacySetPage.DoPrivacyBackground background;
    
    PrivacySetPage$DoPrivacyBackground$2(PrivacySetPage.DoPrivacyBackground background) {
        this.background = background;
    }
    
    @Override
    public void run() {
        this.background.privacySetPage.jdAlert.showAlert("Nothing To Change!", this.background.privacySetPage.context);
    }
}
