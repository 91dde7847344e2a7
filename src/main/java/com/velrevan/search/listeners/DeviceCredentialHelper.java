/*
 * Launches the system device-credential confirmation screen and checks whether the device has a
 * secure lock. On Lollipop and later, both prompt methods build the confirmation intent and start
 * it for request code 222. If that launch throws, they open security settings for 234 instead and
 * ignore a second failure; on older versions they do nothing. The result arrives in the caller's
 * onActivityResult, which must handle those two codes.
 */
package com.velrevan.search.listeners;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.velrevan.search.R;

public class DeviceCredentialHelper {

    /**
     * Single eagerly created instance; the class holds no state, so all callers share it.
     */
    private static final DeviceCredentialHelper instance = new DeviceCredentialHelper();

    private DeviceCredentialHelper() {}

    public static DeviceCredentialHelper getInstance() {
        return instance;
    }

    public void startCredentialPrompt(Activity activity) {
        KeyguardManager mKeyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent(activity.getResources().getString(R.string.scan_fignerprint), activity.getResources().getString(R.string.cont));
            try {
                activity.startActivityForResult(intent, 222);
            } catch (Exception e) {
                Intent settingsIntent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                try {
                    activity.startActivityForResult(settingsIntent, 234);
                } catch (Exception e1) {

                }
            }
        }
    }

    /**
     * With a non-null fragment, both launches go through it, so the result reaches the fragment's
     * onActivityResult instead of the activity's.
     */
    public void startCredentialPromptFor(Activity activity, Fragment fragment) {
        KeyguardManager mKeyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent(activity.getResources().getString(R.string.scan_fignerprint), activity.getResources().getString(R.string.cont));
            try {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 222);
                } else {
                    activity.startActivityForResult(intent, 222);
                }
            } catch (Exception e) {
                Intent settingsIntent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                try {
                    if (fragment != null) {
                        fragment.startActivityForResult(settingsIntent, 234);
                    }else {
                        activity.startActivityForResult(settingsIntent, 234);
                    }
                } catch (Exception e1) {

                }
            }
        }
    }

    /**
     * Reports false below Jelly Bean without asking the keyguard; otherwise reports whether the
     * keyguard is secured.
     */
    public boolean isDeviceSecure(Activity activity) {
        boolean isSecure = false;
        KeyguardManager mKeyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            isSecure = mKeyguardManager.isKeyguardSecure();
        }
        return isSecure;
    }
}
