/*
 * Hosts an UberOlaFragment under the taxi_services title and relays location events to it.
 * onCreate builds the fragment from the destination extras and mounts it in Taxi_frm, then sets
 * the title and the header buttons. Permission results and the GPS prompt result arrive at this
 * activity and are forwarded to the fragment's requestLocation. updateLocation and refreshLocation
 * let other code push a location or clear it, and onResume redraws the notification badge from the
 * count stored in shared preferences.
 */
package com.velrevan.search.filters;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.webview.SharedPrefs;

public class TaxiLandingPage  extends AppCompatActivity {

    private UberOlaFragment taxiFragment;
    private Context context;
    private TextView badgeView;
    private TextView titleView;
    private FilterAdapter2 adapter = null;

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context with the language saved under user_lang (default en), so this
        // screen's resources resolve in that language.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(base, SharedPrefs.getStringOrDefault(base, "user_lang", "en")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_landing_page);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        HomepageHelper.hideKeyboard(this);
        context = this;
        SharedPrefs.getString2(this,"jd_running_city");
        // Runs before the header views are looked up. The fragment only needs the intent extras,
        // which are already available here.
        addTaxiFragment();
        HomepageHelper.applyStatusBarStyle(this);

        titleView = findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.taxi_services));
        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        badgeView = findViewById(R.id.offers_badge_text1);
 findViewById(R.id.drawer_button_container1).setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View view) {
         SideMenuAdapter.openNotifications(TaxiLandingPage.this,0,1);
     }
 });


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
       // The fade is applied after super.onBackPressed, which finishes the activity when nothing
       // else handles back.
       overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // The country code is read with getString2, without the in default the filter page uses,
        // and is joined into the same NEW_NOTIFICATION_COUNT key.
        String langCodes = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");

        try {
            // Same badge rule as the filter page: above 99 shows 99+, 1 to 99 shows the stored
            // text, and anything else hides it. A non-numeric count is caught and only printed.
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT",langCodes), "0")) > 99) {

                badgeView.setText( "99+");
                badgeView.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT",langCodes), "0")) > 0) {

                badgeView.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT",langCodes), "0"));
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (adapter != null)
            adapter.notifyDataSetChanged();



    }
    /**
     * Clears the fragment's location; does nothing before addTaxiFragment has created the
     * fragment.
     */
    public void refreshLocation(){
        if(taxiFragment != null)
            taxiFragment.clearLocation();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked, and only for the fragment's locationRequestCode.
        // A denial or an empty result does nothing here.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

            if (requestCode == UberOlaFragment.locationRequestCode) {

                if(taxiFragment != null){
                    taxiFragment.requestLocation();
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the prompt to turn on GPS
        if (requestCode == 1) {

            // On RESULT_OK, a toast is shown and the fragment is asked for a location after 1000
            // ms through a Handler bound to the current thread's looper. On RESULT_CANCELED, a
            // different toast is shown and dark mode is switched off on the app object.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Toast.makeText(VectorApp.getInstance(),VectorApp.getInstance().getResources().getString(R.string.gps_enable_msz), Toast.LENGTH_SHORT).show();
                    try{
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if(taxiFragment != null)
                                    taxiFragment.requestLocation();

                            }
                        }, 1000);
                    }catch (Exception e){

                    }
                    break;
                case Activity.RESULT_CANCELED:
                    Toast.makeText(VectorApp.getInstance(),VectorApp.getInstance().getResources().getString(R.string.turngps_msz), Toast.LENGTH_SHORT).show();
                    VectorApp.getInstance().setDarkMode(false);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Destination coordinates are forwarded only when both tolatitude and tolongitude are
     * non-blank, so the fragment never receives one without the other. tolocation is always
     * forwarded, even when null, and cabValue is fixed to "1".
     */
    public void addTaxiFragment(){
        taxiFragment= new UberOlaFragment();
        Bundle locationBundle = new Bundle();
        if(getIntent() != null && getIntent().getStringExtra("tolatitude") != null && getIntent().getStringExtra("tolatitude").trim().length() > 0
                && getIntent() != null && getIntent().getStringExtra("tolongitude") != null && getIntent().getStringExtra("tolongitude").trim().length() > 0){
            locationBundle.putString("tolatitude", getIntent().getStringExtra("tolatitude"));
            locationBundle.putString("tolongitude", getIntent().getStringExtra("tolongitude"));
        }
        locationBundle.putString("tolocation", getIntent().getStringExtra("tolocation"));
        locationBundle.putString("cabValue", "1");

        taxiFragment.setArguments(locationBundle);
        // This uses the framework getFragmentManager, so UberOlaFragment must be an
        // android.app.Fragment. replace swaps out whatever is in Taxi_frm, so calling this again
        // installs a fresh fragment that the field now points to.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.Taxi_frm, taxiFragment);
        transaction.commit();
    }
    /**
     * Passes the location to the fragment, or ignores it when no fragment has been created yet.
     */
    public void updateLocation(Location location) {
        if(taxiFragment != null){
            taxiFragment.onLocationUpdate(location);
        }
    }

}
