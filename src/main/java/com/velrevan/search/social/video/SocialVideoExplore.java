/*
 * Shows topic categories passed in by intent as a vertical list. The saved language is applied in
 * attachBaseContext. onCreate inflates the layout, hides the action bar, reads the categories from
 * the intent, wires the back button to finish and styles the status bar. It builds the adapter
 * last, so the adapter receives the list from the intent.
 */
package com.velrevan.search.social.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.news.TopicCategory;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

public class SocialVideoExplore extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TopicCategoryAdapter adapter;
    /**
     * Starts empty but is replaced in onCreate by the list from the intent, which is null when
     * that extra is absent.
     */
    private ArrayList<TopicCategory> videos = new ArrayList<>();

    /**
     * Must run after videos is assigned, since the adapter is built with the list reference held
     * at that moment.
     */
    private void setupAdapter() {
        adapter = new TopicCategoryAdapter(SocialVideoExplore.this, videos);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(
                LocaleHelper.wrapWithSavedLanguage(base, SharedPrefs.getStringOrDefault(base, "user_lang", "en")));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_video_explore);
        // Any exception from hiding the action bar is swallowed so the rest of setup continues.
        try {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        } catch (Exception e) {
            // ignored
        }
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        videos = getIntent().getParcelableArrayListExtra(SocialNewsPagerAdapter.TAB_DATA_KEY);

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        HomepageHelper.applyStatusBarStyle(this);
        setupAdapter();
    }
}
