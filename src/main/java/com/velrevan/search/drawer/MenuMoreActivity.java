/*
 * Hosts the "more" menu screen inside the shared base layout. onCreate inflates the content into
 * the base frame, hides the location banner, sets the white toolbar and title, and wires back,
 * notifications and search. It then places the menu fragment in the fragment container. onResume
 * re-reads the stored notification count for the running country each time the screen returns, so
 * the badge reflects changes made on other screens. The contact callbacks are accepted but do
 * nothing.
 */
package com.velrevan.search.drawer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.menu.MenuMoreFragment;
import com.velrevan.search.webview.PrefUtil;

public class MenuMoreActivity extends BaseActivity implements ContactsCallback, HomeTabListener {
    private View toolbar;
    private ImageView searchIcon;
    private View bannerView;
    /**
     * Bound to the notificationBadge5 view id; only onResume writes to it.
     */
    private TextView notificationBadge6;


    @Override
    public void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, PrefUtil.getStringDefault(newBase, "user_lang","en")));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout mFrameLayoutcontent = findViewById(R.id.mFrameLayoutcontent);
        // Inflates into the frame provided by the base layout, so super.onCreate has to run first.
        getLayoutInflater().inflate(R.layout.activity_menu_more,mFrameLayoutcontent);
        findViewById(R.id.noty_location_txtview).setVisibility(View.GONE);

        toolbar = findViewById(R.id.mFrameLayoutTopBar);
        searchIcon = findViewById(R.id.mImageViewTopBarSearch);
        bannerView = findViewById(R.id.mFrameLayoutTopBarText);

        // The banner and the location text are both hidden, leaving the title text in the bar.
        bannerView.setVisibility(View.GONE);

        findViewById(R.id.mFrameLayoutNoti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                DrawerMenuAdapter.openNotifications(MenuMoreActivity.this, 0, 1);

            }
        });
        notificationBadge6 = findViewById(R.id.notificationBadge5);

        toolbar.setBackgroundColor(ContextCompat.getColor(this,in.juspay.hypersdk.R.color.white));
        TextView bannerText = findViewById(R.id.mTextViewTopBarLocationValue);
        // Title comes from this activity's localised context.
        bannerText.setText(getString(R.string.drawer_titlemenu_more));

        findViewById(R.id.mFrameLayoutHeader).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuMoreActivity.this, AutoSuggest.class);
                startActivity(intent);
            }
        });
        MenuMoreFragment menumorefragment = new MenuMoreFragment();
        androidx.fragment.app.FragmentManager fragmentManager=getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        // replace drops whatever fragment the container already holds before adding the new one
        // under the "menumore" tag.
        fragmentTransaction.replace(R.id.fragment,menumorefragment,"menumore");
        fragmentTransaction.commit();

        HomepageUtils.setLightStatusBar(this);

        populateMenuBars(this, MenuMoreActivity.this);
    }

    @Override
    public void onSuggestionSelected(String text, String origin, String cityID) {

    }

    @Override
    public void onTextChanged2(String text, String origin) {

    }

    @Override
    public void onSearchResult(String text, String origin) {

    }

    @Override
    public void onLinkOpened(String text, String origin) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The country value becomes part of the preference key, so each country keeps its own
        // count.
        String powerCountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");


        try {
            // "150" shows "99+", "7" shows "7", and "0" or a missing key hides the badge; a
            // non-numeric value throws, is caught below, and leaves the badge unchanged.
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", powerCountry), "0")) > 99) {
                notificationBadge6.setText("99+");
                notificationBadge6.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", powerCountry), "0")) > 0) {

                // The stored text is shown as is, so "07" passes the check as 7 and is displayed
                // as "07".
                notificationBadge6.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", powerCountry), "0"));
                notificationBadge6.setVisibility(View.VISIBLE);
            } else {
                notificationBadge6.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
