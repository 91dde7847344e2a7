package com.velrevan.search.shopfront.util;

import android.app.Activity;
import android.content.Intent;

import com.velrevan.search.forms.RegisterPage;

/**
 * The mobile-number check before a deep-linked purchase (DeepLinkHandler's buy-now links): opens
 * the number verification page, RegisterPage.
 */
public class MobileVerifier {
    private final Activity activity;

    public MobileVerifier(Activity activity) {
        this.activity = activity;
    }

    public void verify() {
        activity.startActivity(new Intent(activity, RegisterPage.class));
    }
}
