/*
 * Hosts the shop vendor results screen: it hides the action bar, puts a ShopResultVendorFragment
 * built from the launch intent's extras into the shopppage container, and passes
 * location-permission outcomes to that fragment. Three events call the fragment's detectLocation:
 * a granted runtime request, a return from app settings with the permission now held, and an
 * activity result with code 101.
 */
package com.velrevan.search.shopfront;

import android.Manifest;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.R;
import com.velrevan.search.newfilterdesign.UberOlaPageFragment;
import com.velrevan.search.shopfront.shopResult.ShopResultVendorFragment;
import com.velrevan.search.utils.AndroidMPermissionSupport;

public class ShopResultVendor extends AppCompatActivity {

    /** Set when the buy flow was restarted from the fragment's Retry button. */
    public static boolean DOCID_RETRY;
    /** Set by the to-top button; the next scroll state change selects the top tab and clears it. */
    public static boolean SEARCH;
    /** The order summary card over the list, hidden when the list goes back to the top. */
    public static View cardSummaryFrame;

    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView so the inflated layout is
        // built with it.
        setTheme(R.style.ShopAppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopresultvendor);
        // A failure while hiding the action bar is only logged, so the screen still opens.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fragment restored into the container is reused; a new one is built only when the
        // container holds none.
        fragment = getFragmentManager().findFragmentById(R.id.shopppage);
        if (fragment == null) {
            fragment = new ShopResultVendorFragment();
            Bundle bundle = getIntent().getExtras();
            // All launch extras become the fragment's arguments unchanged; a launch with no extras
            // gives null arguments.
            fragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.shopppage, fragment, "shopresultvendorfragment").commit();
        }

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code defined by UberOlaPageFragment is handled, and an empty result
        // array (a cancelled request) is ignored; only the first entry is checked.
        if (requestCode == UberOlaPageFragment.permissionRequestCode && grantResults.length > 0) {
            // The cast to ShopResultVendorFragment holds because onCreate places that type in the
            // container.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ((ShopResultVendorFragment) getFragmentManager().findFragmentById(R.id.shopppage)).detectLocation();
            } else {
                // The return value of this call is discarded; the next check asks again to build
                // the message.
                ActivityCompat.shouldShowRequestPermissionRationale(ShopResultVendor.this, Manifest.permission.ACCESS_FINE_LOCATION);
                String message = "Go to setting and enable permission of ";
                // When the platform reports that no rationale should be shown, the dialog names
                // Location and its OK button sends the user to the app's settings page.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(ShopResultVendor.this, Manifest.permission.ACCESS_FINE_LOCATION))
                    message += "Location, ";
                AlertDialog.Builder builder = new AlertDialog.Builder(ShopResultVendor.this, R.style.AlertDialogCustom);
                builder.setTitle("Local Search");
                builder.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Request code 777 is matched in onActivityResult, which checks the
                        // permission again when the user comes back from settings.
                        AndroidMPermissionSupport.openAppSettingsForResult(ShopResultVendor.this, 777);
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coming back from settings does not mean the permission was granted, so 777 re-checks it
        // before locating; code 101 calls detectLocation with no check.
        if (requestCode == 777) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
                ((ShopResultVendorFragment) getFragmentManager().findFragmentById(R.id.shopppage)).detectLocation();
            }
        } else if (requestCode == 101) {
            ((ShopResultVendorFragment) getFragmentManager().findFragmentById(R.id.shopppage)).detectLocation();
        }
    }
}
