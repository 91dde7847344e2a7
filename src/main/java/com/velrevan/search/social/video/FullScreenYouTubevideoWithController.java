/*
 * Full-screen activity that applies the saved app language, inflates the YouTube controller layout
 * and hides the action bar. It reads no extras and adds no behavior beyond that layout.
 */
package com.velrevan.search.social.video;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.webview.SharedPrefs;

public class FullScreenYouTubevideoWithController extends AppCompatActivity {

    /**
     * The language comes from "user_lang", falling back to "en".
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(
                LocaleHelper.wrapWithSavedLanguage(base, SharedPrefs.getStringOrDefault(base, "user_lang", "en")));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_youtube_controller);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
}
