/*
 * Shows a vendor result layout with a medical-stores title inside BaseActivity's content frame,
 * with a please-wait dialog, the drawer menu and the contacts callback set up in onCreate. When
 * location permission comes back refused under LOCATION_REQUEST_CODE, it shows a dialog that can
 * open the app settings.
 */
package com.velrevan.search.shopfront.homeAndResultController;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;

public class ProductResultVendor extends BaseActivity implements ContactsCallback{

    /**
     * Public, static and not final, so any code can change the value that
     * onRequestPermissionsResult matches against.
     */
    public static int LOCATION_REQUEST_CODE = 100;

    /**
     * The message's "####" placeholder becomes the deny text when no rationale may be shown,
     * meaning the refusal is permanent; otherwise it becomes "". Example: a permanent refusal puts
     * the deny text into the message, a first refusal removes the placeholder.
     */
    private void showLocationPermissionDialog(boolean isNegativePermanent) {

        String message = VectorApp.getInstance().getResources().getString(R.string.alert_add_map_delivery_location_message);
        String negativeMessage = "";
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            negativeMessage = VectorApp.getInstance().getResources().getString(R.string.txt_deny);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle("Shopfront");
        builder.setMessage(message.replace("####", negativeMessage));

        builder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Opens the app settings with request code 777, and the dialog is then closed.
                AndroidMPermissionSupport.openAppSettings(ProductResultVendor.this,777);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to BaseActivity; no request code, 777 included, gets its own handling
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_product_result_vendor, contentFrameLayout);

        findViewById(R.id.toolbar_layout).setVisibility(View.GONE);
        HomepageUtils.setLightStatusBar(this);
        // The please-wait dialog appears before the header and drawer are set up.
        DialogUtils.showProgressDialog(ProductResultVendor.this,VectorApp.getInstance().getResources().getString(R.string.txt_please_wait));

        try {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView textViewResultTxt = (TextView) findViewById(R.id.result_title_txt);
        textViewResultTxt.setText(VectorApp.getInstance().getResources().getString(R.string.show_all_medical_stores));

        initDrawerMenu(this, this);

        // Registers this activity for ContactsCallback, whose methods below are left empty.
        initCallbacks(this, this);

        findViewById(R.id.cross_ic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cross icon finishes the activity directly, with no exit animation.
                finish();
            }
        });

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Reacts only to LOCATION_REQUEST_CODE when the first result is a refusal; empty results
        // or a grant do nothing. Both branches show the same dialog, which works out the wording
        // itself.
        if (requestCode == LOCATION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showLocationPermissionDialog(false);
                } else {
                    showLocationPermissionDialog(true);
                }
            }
        }
    }

    public void onCartCategory(String cartHashKeyC45, String catNameE45) {

    }

    public void onCartDeviceInfo(String cartHashKeyC20, String androidIdE20, String appVersionM20) {

    }

    public void onPlanTitle(String idHashKeyC49, String planTitleE49) {

    }

    public void onCartTelephone(String cartHashKeyC, String telHashKeyE) {

    }
}
