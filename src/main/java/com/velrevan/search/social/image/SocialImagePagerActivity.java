/*
 * Shows a post's images full screen in a ViewPager and keeps the list screen in step with it. It
 * reads the image list, name, time and start position that openImagePager put in the intent,
 * builds SocialImagePagerAdapter from them and jumps to that position. Each page selection posts
 * {"position": n} on SocialImageAndViewPager's static Otto bus, and that screen answers by
 * scrolling its fragment. This activity registers on the bus when one exists and unregisters in
 * onDestroy.
 */
package com.velrevan.search.social.image;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.VectorApp;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.model.ImageItem;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class SocialImagePagerActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private ArrayList<ImageItem> imageList;
    String userName = "";
    long timeValue = 0l;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase,"user_lang","en")));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is set, so the window is styled before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Clearing the translucent flag and setting the stable and fullscreen layout flags lets
        // content draw behind the status bar. The status bar is made transparent on Lollipop and
        // later, where setStatusBarColor exists.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(attrs);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(
                    VectorApp.getInstance(), R.color.transparent));
        }
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_social_image_pager);
        viewPager = (ViewPager) findViewById(R.id.imageViewPager);
        imageList = getIntent().getParcelableArrayListExtra("imagelist");
        userName = getIntent().getStringExtra("name");
        timeValue = getIntent().getLongExtra("time", 0l);

        // Registration is skipped when the list screen has not yet made a bus.
        if (SocialImageAndViewPager.socketClient != null) {
            SocialImageAndViewPager.socketClient.register(this);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the list screen in step with the page shown here
                try {
                    // Selecting the third image posts {"position": 2}; a null bus or a JSON error
                    // is swallowed, so paging carries on.
                    JSONObject obj = new JSONObject();
                    obj.put("position", position);
                    SocialImageAndViewPager.socketClient.post(obj);
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new SocialImagePagerAdapter(getSupportFragmentManager(), imageList, userName, timeValue));
        // Opens at the image that was tapped; the index defaults to 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));

        findViewById(R.id.backButton8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The empty listener makes the container consume taps.
        findViewById(R.id.viewPagerContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The catch covers a null bus and a bus this activity was never registered on.
        try {
            SocialImageAndViewPager.socketClient.unregister(this);
        }catch (Exception e){

        }
    }
}
