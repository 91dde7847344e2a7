/*
 * Shows the transactions screen in the same shared layout and top bar as the "more" menu screen.
 * onCreate inflates that content into the base frame, hides the location banner, sets the white
 * toolbar and a localised title, and wires back, notifications and search. It then puts the
 * transaction fragment in the container. No notification badge is kept here, and the contact
 * callbacks do nothing.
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
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.fragments.TransactionFragment;
import com.velrevan.search.webview.PrefUtil;

public class MyTransaction extends BaseActivity implements ContactsCallback, HomeTabListener {
    private View toolbar;
    private ImageView searchIcon;
    private View bannerView;

    @Override
    public void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, PrefUtil.getStringDefault(newBase, "user_lang","en")));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout mFrameLayoutcontent = findViewById(R.id.mFrameLayoutcontent);
        // Reuses the "more" menu layout, so the ids looked up below must exist in it.
        getLayoutInflater().inflate(R.layout.activity_menu_more,mFrameLayoutcontent);
        findViewById(R.id.noty_location_txtview).setVisibility(View.GONE);

        toolbar = findViewById(R.id.mFrameLayoutTopBar);
        searchIcon = findViewById(R.id.mImageViewTopBarSearch);
        bannerView = findViewById(R.id.mFrameLayoutTopBarText);

        // Hiding the banner leaves only the title text in the top bar.
        bannerView.setVisibility(View.GONE);

        toolbar.setBackgroundColor(ContextCompat.getColor(this,in.juspay.hypersdk.R.color.white));
        TextView bannerText = findViewById(R.id.mTextViewTopBarLocationValue);
        // Read through this activity's resources, so the locale from attachBaseContext applies.
        bannerText.setText(getResources().getString(R.string.MY_TRANSACTION));

        findViewById(R.id.mFrameLayoutHeader).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

       findViewById(R.id.mFrameLayoutNoti).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Any exception from opening notifications is printed and swallowed, so a tap never
               // ends the activity.
               try {
                   DrawerMenuAdapter.openNotifications(MyTransaction.this, 0, 1);
               }catch (Exception e){
                   e.printStackTrace();
               }
           }
       });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyTransaction.this, AutoSuggest.class);
                startActivity(intent);
            }
        });


        TransactionFragment transactionFragment=new TransactionFragment();

        androidx.fragment.app.FragmentManager fragmentManager=getSupportFragmentManager();

        androidx.fragment.app.FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        // Tagged "transaction" and replacing whatever fragment the container already holds.
        fragmentTransaction.replace(R.id.fragment,transactionFragment,"transaction");
        fragmentTransaction.commit();

        HomepageUtils.setLightStatusBar(this);

        populateMenuBars(this, MyTransaction.this);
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
}
