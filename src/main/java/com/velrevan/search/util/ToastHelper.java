package com.velrevan.search.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.velrevan.search.Prefs;
import com.velrevan.search.VectorApp;
import com.velrevan.search.forms.ShareYourViews;
import com.velrevan.search.referral.ReferSocialPage;

/**
 * The copy-link actions of the news and feed cards (the text is copied and a toast confirms it)
 * and the actions of the settings screen.
 */
public class ToastHelper {

    public static void copyToClipboard(Context context, String text) {
        ClipboardHelper.copyToClipboard(context, text);
    }

    public static void copyText(Context context, String text) {
        ClipboardHelper.copyToClipboard(context, text);
    }

    public static void show(Context context, String text) {
        ClipboardHelper.copyToClipboard(context, text);
    }

    public static void showToast(Context context, String text) {
        ClipboardHelper.copyToClipboard(context, text);
    }

    public static void showMessage(Context context, String text) {
        ClipboardHelper.copyToClipboard(context, text);
    }

    public static void onClearMemoryClick() {
        ClearDataDialog.showClearDataDialog();
    }

    /**
     * The version entry of the settings: a toast with the app's name and version.
     */
    public static void onAboutClick() {
        Context context = VectorApp.getInstance();
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            Toast.makeText(context, context.getApplicationInfo().loadLabel(context.getPackageManager()) + " " + version, Toast.LENGTH_LONG).show();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the feedback form over the screen in front, as the menu's Feedback entry does.
     */
    public static void onFeedbackClick() {
        Activity activity = VectorApp.getInstance().getResumedActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ShareYourViews.class);
        intent.putExtra("citymap", Prefs.getString(activity, Prefs.searchCity, ""));
        activity.startActivity(intent);
    }

    /**
     * Opens the share-the-app page over the screen in front, as the menu's share entry does.
     */
    public static void onShareClick() {
        Activity activity = VectorApp.getInstance().getResumedActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ReferSocialPage.class);
        intent.putExtra("citymap", Prefs.getString(activity, Prefs.searchCity, ""));
        activity.startActivity(intent);
    }

    /**
     * Records that the app came back to the front (HomeActivity's onResume).
     */
    public static void onAppResumed(VectorApp app) {
        app.isResumed = true;
        app.isPaused = false;
        app.isStopped = false;
        app.resumeCount++;
    }
}
