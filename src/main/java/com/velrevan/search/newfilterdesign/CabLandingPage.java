/*
 * Shows a cab booking screen inside the navigation drawer layout. onCreate inflates the cab layout
 * into the drawer's frame, wires the title label and menu button to reopen search for the hot key,
 * and places an UberOlaPageFragment with cabValue "1". Permission results that match the
 * fragment's request code are sent back to that fragment so it can refresh the location. Two
 * receivers follow the lifecycle: the finish receiver is registered in onResume and unregistered
 * in onDestroy, and the message receiver is registered in onResume and unregistered in onPause.
 */
package com.velrevan.search.newfilterdesign;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.NavigationDrawer;

public class CabLandingPage extends NavigationDrawer {

    private Context context;
    private UberOlaPageFragment uberOlaFragment;
    private LandingPageAdapter adapter = null;
    private String savedLocation = "";
    /** The pickup address field and its voice button, which UberOlaPageFragment fills and listens to. */
    public EditText pickupLocationView;
    public View pickupVoiceButton;
    /**
     * Closes this screen when an "app_finish" broadcast arrives while it is registered.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            finish();
        }
    };
    /**
     * Updates the badge only when the "message" extra equals LocalList.gcmNotificationKey,
     * ignoring case; if the extra is missing, getStringExtra returns null and the catch prints the
     * exception.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getStringExtra("message").equalsIgnoreCase(LocalList.gcmNotificationKey)) {
                    updatePostCountBadge();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The cab layout goes into the frame of the parent layout, so the pickup views looked up
        // next exist only after this inflate.
        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.relative_layout);
        getLayoutInflater().inflate(R.layout.cab_landing_page, frameLayout);
        pickupLocationView = (EditText) findViewById(R.id.pickup_location);
        pickupVoiceButton = findViewById(R.id.pickup_voice_button);
        context = CabLandingPage.this;
        final String hotKeyName = getIntent().getStringExtra("hot_key_name");

        // The stored search city is read once here, shown as the title hint, and written back on
        // each resume.
        savedLocation = Prefs.getDecryptedString(context, Prefs.searchCity);

        try
        {
            titleLabel.setHint("| "+ savedLocation);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            titleLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search,0,0,0);
            titleLabel.setText(hotKeyName);

            // Search opens on ACTION_DOWN, and returning false lets the label's own touch handling
            // still run.
            titleLabel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        HotKeysUtil.openSearch(CabLandingPage.this, false, hotKeyName, true);
                    }
                    return false;

                }
            });
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Differs from the title touch only in passing true as the second argument.
                    HotKeysUtil.openSearch(CabLandingPage.this, true, hotKeyName, true);
                }
            });

            // Passes cabValue "1" to the fragment, where LandingFilterPageActivity passes "0" to
            // its own fragment.
            uberOlaFragment = new UberOlaPageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("cabValue","1");
            uberOlaFragment.setArguments(bundle);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.cabModeFrame,uberOlaFragment);
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(Gravity.LEFT))
            drawerLayout.closeDrawers();
        else
        {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The refresh runs only when the first result is granted and the code matches the
        // fragment's constant; an empty result array, as on a cancelled request, skips it.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == UberOlaPageFragment.permissionRequestCode){
            if(uberOlaFragment != null){
                uberOlaFragment.refreshLocation();
            }
        }
    }

    protected void onDestroy() {

        try
        {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so the call is wrapped and only logs.
            context.unregisterReceiver(finishReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    protected void onResume() {

        super.onResume();

        try
        {
            context.registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception e) {e.printStackTrace();}
        if(adapter!=null)
            adapter.notifyDataSetChanged();

        // Each time the screen returns to the front, the stored search city is reset to the value
        // read in onCreate.
        Prefs.putString2(context, Prefs.searchCity,savedLocation);
        try
        {
            context.registerReceiver(messageReceiver, new IntentFilter("LandingFilterPageActivity"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The message receiver is off while paused, so the badge is refreshed here to catch
        // anything missed.
        updatePostCountBadge();
    }

    @Override
    protected void onPause() {
        super.onPause();

        try
        {
            // Pairs with the registration in onResume so the receiver is active only while the
            // screen is in front.
            context.unregisterReceiver(messageReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
