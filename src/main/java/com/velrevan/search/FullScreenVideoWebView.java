/*
 * Hosts a screen with no action bar whose resources follow the user's saved language. The locale
 * is applied before the activity's base context is attached.
 */
package com.velrevan.search;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.webview.PrefUtil;

public class FullScreenVideoWebView extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        String lang = PrefUtil.getStringDefault(newBase, "user_lang", "en");
        // Wrapping must happen before super so resources resolve in the saved language, "en" when
        // unset.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, lang));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

    }


}
