/*
 * Eager singleton that wraps KeyguardManager to check for a secure device lock and to ask the user
 * to confirm their PIN, pattern or password. The prompts use request code 222 for the confirmation
 * and 234 for the security-settings fallback. Whichever activity or fragment launched them must
 * handle those codes in onActivityResult; LockSetupDialog uses its own 221 and 233 instead.
 */
package com.velrevan.search.fingerprint;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.velrevan.search.R;

public class KeyguardHelper {
    private static final KeyguardHelper instance = new KeyguardHelper();

    private KeyguardHelper() {
    }

    public static KeyguardHelper getInstance() {
        return instance;
    }

    /**
     * Launches credential prompt Dialog Activity for PIN/Password/Pattern(Security Mode).
     *
     * @param activity The activity context passed.
     */
    public void launchCredentialPrompt(Activity activity) {

        final KeyguardManager keyguardManager = (KeyguardManager)
                activity.getSystemService(Context.KEYGUARD_SERVICE);
        // Below Lollipop this does nothing. If the confirmation cannot be launched, the security
        // settings screen opens instead, and a failure there is silently ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Intent authIntent = keyguardManager.createConfirmDeviceCredentialIntent(activity.getResources().getString(R.string.pleaseunlockpatternmsg), activity.getResources().getString(R.string.pleaseunlockpatternmsg2));
            try {
                activity.startActivityForResult(authIntent, 222);
            }catch (Exception e) {
                final Intent securityIntent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                try {
                    activity.startActivityForResult(securityIntent, 234);
                }catch (Exception e1) {

                }
            }

        }
    }

    public void launchCredentialPromptFor(Activity activity, Fragment fragment) {

        final KeyguardManager keyguardManager = (KeyguardManager)
                activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Intent authIntent = keyguardManager.createConfirmDeviceCredentialIntent(activity.getResources().getString(R.string.pleaseunlockpatternmsg), activity.getResources().getString(R.string.pleaseunlockpatternmsg2));
            try {
                // A non-null fragment receives the result in its own onActivityResult; otherwise
                // the activity does.
                if (fragment != null)     fragment.startActivityForResult(authIntent, 222);
                else activity.startActivityForResult(authIntent, 222);
            }catch (Exception e) {
                final Intent securityIntent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                try {
                    if (fragment != null)  fragment.startActivityForResult(securityIntent, 234);
                    else  activity.startActivityForResult(securityIntent, 234);
                }catch (Exception e1) {

                }
            }

        }
    }

    /**
     * Check if KeyGuard Service is Secure on API Lv >= 16.
     *
     * @param activity The activity context passed.
     * @return True if Keyguard is Secure.
     */
    public boolean isKeyguardSecure(Activity activity) {
        final KeyguardManager keyguardManager = (KeyguardManager)
                activity.getSystemService(Context.KEYGUARD_SERVICE);
        // Before Jelly Bean this returns false without asking KeyguardManager, so callers treat
        // such devices as having no secure lock.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                keyguardManager.isKeyguardSecure();
    }
}
