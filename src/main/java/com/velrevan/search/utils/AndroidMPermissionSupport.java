package com.velrevan.search.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for runtime permission checks and requests, and for opening the app settings page.
 */
public class AndroidMPermissionSupport extends Activity {

    /**
     * Requests the permission again if a rationale for it should be shown,
     * otherwise shows a dialog that leads to the app settings page.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {

        // Android M Permission check
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Below API 23 this method does nothing. The rationale test uses the permission that
            // was passed in. A true result means the user denied it before without
            // choosing never ask again, so the system prompt can still be shown.
            if(activity.shouldShowRequestPermissionRationale(permission)){
                // Case Permission was denied before and user click on Deny option on Permission Screen
                Log.e("Alex ","Testing Permission User Clicked On Deny Option");
                // Re-requests the permission that was passed in. The result arrives in the
                // activity's onRequestPermissionsResult with the caller's requestCode.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }else {
                // shouldShowRequestPermissionRationale is also false before the first request ever
                // made. So this branch runs both for a permission never asked and for one
                // permanently denied.
                Log.e("Alex ","Testing Permission Never Ask me again called");
                AlertDialog.Builder builder =  new AlertDialog.Builder(activity, 2131427561);
                builder.setTitle("Findly");
                builder.setMessage("Please go to setting and enable permission of location");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings page is opened with result code 1001, not requestCode, so
                        // onActivityResult sees 1001.
                        openAppSettings(activity, requestCode);
                        dialog.dismiss();

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }

    }

    /**
     * Checks and requests microphone recording permission.
     */
    public static boolean checkAndRequestRecordAudioPermission(Activity activity) {
        // Android M Permission check
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 4004 identifies this prompt in onRequestPermissionsResult.
            int recordPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (recordPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                // False means a prompt is now showing. The caller has to carry on from the
                // permission result callback rather than from this return value.
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4004);
                return false;
            }
            return true;
        }
        // Below API 23 permissions are granted at install, so no check is made.
        return true;
    }

    /**
     * Check Contact & Location Permission.
     */
    public static boolean checkAndRequestContactsAndLocationPermissions(Activity activity ) {

        // Android M Permission check
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Code 1 is also used by checkAndRequestMapPermissions and
            // checkAndRequestContactsPermission. A result handler for code 1 must look at the
            // returned permission names to tell these apart.
            int contractPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
            int locationPermissionFine = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION);
            int locationPermissionCoarse = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION);
            List<String> listPermissionsNeeded = new ArrayList<>();

            // Order of the request array is fine location, coarse location, contacts, holding only
            // the missing ones. The grantResults in the callback follow the same order.
            if (locationPermissionFine != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if(locationPermissionCoarse != PackageManager.PERMISSION_GRANTED){
                listPermissionsNeeded.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }


            if (contractPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                // With a partial grant, for example only contacts missing, the array holds just
                // READ_CONTACTS.
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
                return false;
            } else {
                return true;
            }



        }
        return true;
    }

    /**
     * Checks location and storage permissions and requests the missing ones.
     *
     * @return true if both are already granted, otherwise false after requesting them
     */
    public static boolean checkAndRequestMapPermissions(Activity mContext ) {

        // Android M Permission check from M api(23)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Log.e("alex","Testing Map checkAndRequestPermissionsForMap");
            // The map check covers fine location and external storage. A missing one is requested
            // with code 1, shared with the contacts methods.
            int locationPermission = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION);
            Log.e("alex","Testing Map locationPermission="+locationPermission);

            int storagePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Log.e("alex","Testing Map writeStoragePermission="+storagePermission);
            List<String> listPermissionsNeeded = new ArrayList<>();

            if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if(storagePermission != PackageManager.PERMISSION_GRANTED){
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                Log.e("alex","Testing Map Not empty");
                ActivityCompat.requestPermissions(mContext, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
                return false;
            } else {
                return true;
            }



        }
        return true;
    }


    /**
     * Checks the camera permission and requests it if missing.
     *
     * @param mContext the activity to check and request from
     * @return true if already granted, otherwise false after requesting it
     */
    public static boolean checkAndRequestCameraPermission(Activity mContext) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Log.e("alex","Testing Map checkAndRequestPermissionsForMap");
            // Holds the camera status.
            int locationPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
            Log.e("alex","Testing Map locationPermission="+locationPermission);
            List<String> listPermissionsNeeded = new ArrayList<>();

            if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                Log.e("alex","Testing Map Not empty");
                // Request code 2002 identifies a camera-only prompt.
                ActivityCompat.requestPermissions(mContext, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 2002);
                return false;
            } else {
                return true;
            }



        }

        return true;
    }




    /**
     * Checks camera and storage permissions and requests the missing ones.
     *
     * @param mContext the activity to check and request from
     * @return true if both are already granted, otherwise false after requesting them
     */
    public static boolean checkAndRequestCameraAndStoragePermissions(Activity mContext) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Log.e("alex","Testing Map checkAndRequestPermissionsForMap");

            int cameraPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
            Log.e("alex","Testing Map locationPermission="+cameraPermission);

            int storagePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Log.e("alex","Testing Map writeStoragePermission="+storagePermission);

            List<String> listPermissionsNeeded = new ArrayList<>();

            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }

            if(storagePermission != PackageManager.PERMISSION_GRANTED){
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                Log.e("alex","Testing Map Not empty");
                // The permissions match checkAndRequestCameraAndStorageForCapture, but the code is
                // 3 here and 8008 there. This lets the result callback route the two flows
                // separately.
                ActivityCompat.requestPermissions(mContext, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 3);
                return false;
            } else {
                return true;
            }



        }

        return true;
    }




    /**
     * Checks camera and storage permissions and requests the missing ones for capturing.
     *
     * @param mContext the activity to check and request from
     * @return true if both are already granted, otherwise false after requesting them
     */
    public static boolean checkAndRequestCameraAndStorageForCapture(Activity mContext) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Log.e("alex","Testing Map checkAndRequestPermissionsForMap");

            int cameraPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
            Log.e("alex","Testing Map locationPermission="+cameraPermission);

            int storagePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Log.e("alex","Testing Map writeStoragePermission="+storagePermission);

            List<String> listPermissionsNeeded = new ArrayList<>();

            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }

            if(storagePermission != PackageManager.PERMISSION_GRANTED){
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                Log.e("alex","Testing Map Not empty");
                // Request code 8008 marks the capture flow.
                ActivityCompat.requestPermissions(mContext, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 8008);
                return false;
            } else {
                return true;
            }



        }

        return true;
    }



    /**
     * Checks the storage permission and requests it if missing.
     *
     * @param mContext the activity to check and request from
     * @return true if already granted, otherwise false after requesting it
     */
    public static boolean checkAndRequestStoragePermission(Activity mContext) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Log.e("alex","Testing Map checkAndRequestPermissionsForMap");
            int storagePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Log.e("alex","Testing Map writeStoragePermission="+storagePermission);
            List<String> listPermissionsNeeded = new ArrayList<>();

            if(storagePermission != PackageManager.PERMISSION_GRANTED){
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                Log.e("alex","Testing Map Not empty");
                // Request code 2 identifies a storage-only prompt.
                ActivityCompat.requestPermissions(mContext, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 2);
                return false;
            } else {
                return true;
            }



        }

        return true;
    }


    /**
     * Checks whether the fine location permission is granted, without requesting it.
     *
     * @param mContext the activity to check
     * @return true if granted, otherwise false
     */
    public static boolean checkAndRequestLocationPermission(Activity mContext) {

        // This method only checks. No prompt is raised on false, so a caller that wants the system
        // dialog must request separately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Log.e("alex","Testing Map checkAndRequestPermissionsForMap");
            int locationPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
            Log.e("alex","Testing Map locationPermission="+locationPermission);


            List<String> listPermissionsNeeded = new ArrayList<>();

            if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                Log.e("alex","Testing Map Not empty");
                // Not granted returns false without any side effect.
                return false;
            } else {
                return true;
            }



        }

        return true;
    }


    /**
     * Checks the contacts permission and requests it if missing.
     *
     * @param mContext the activity to check and request from
     * @return true if already granted, otherwise false after requesting it
     */
    public static Boolean checkAndRequestContactsPermission(Activity mContext) {

        // The return type is boxed Boolean, but every path returns a literal true or false, never
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Log.e("alex","Testing Map checkAndRequestPermissionsForMap");
            int contactPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
            Log.e("alex","Testing Map writeStoragePermission="+contactPermission);
            List<String> listPermissionsNeeded = new ArrayList<>();

            if(contactPermission != PackageManager.PERMISSION_GRANTED){
                listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                Log.e("alex","Testing Map Not empty");
                // Code 1 is shared with the contacts-and-location and map requests.
                ActivityCompat.requestPermissions(mContext, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
                return false;
            } else {
                return true;
            }



        }

        return true;
    }




    /**
     * Checks the accounts permission and requests it if missing.
     *
     * @param mContext the activity to check and request from
     * @return true if already granted, otherwise false after requesting it
     */
    public static Boolean checkAndRequestAccountsPermission(Activity mContext) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Log.e("alex","Testing Map checkAndRequestPermissionsForMap");
            int contactPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.GET_ACCOUNTS);
            Log.e("alex","Testing Map writeStoragePermission="+contactPermission);
            List<String> listPermissionsNeeded = new ArrayList<>();

            if(contactPermission != PackageManager.PERMISSION_GRANTED){
                listPermissionsNeeded.add(Manifest.permission.GET_ACCOUNTS);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                Log.e("alex","Testing Map Not empty");
                // Request code 5 identifies the accounts prompt.
                ActivityCompat.requestPermissions(mContext, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 5);
                return false;
            } else {
                return true;
            }



        }

        return true;
    }

    /**
     * Shows a dialog that offers to open the app settings page.
     * @param activity the activity showing the dialog
     * @param permissionAlertText name of the permission appended to the message
     */
    public static void showSettingsDialog(final Activity activity, String permissionAlertText) {

        String permissionAlertPrefix = "Go to setting and enable permission of ";
        // The supplied text is appended to the prefix, for example "camera" gives "Go to setting
        // and enable permission of camera".
        permissionAlertText = permissionAlertPrefix + permissionAlertText;

        AlertDialog.Builder builder =  new AlertDialog.Builder(activity, 2131427561);
        builder.setTitle("Findly");
        builder.setMessage(permissionAlertText);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The settings page returns to onActivityResult with code 5005.
                openAppSettingsForResult(activity, 5005);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();


    }

    /**
     * Opens the app settings page with result code 1001.
     */
    public static void openAppSettings(final Activity activity, int requestCode) {
        // The package URI targets this app's own details page, where the user can toggle
        // permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));

        Bundle b = new Bundle();
        b.putInt("permission_request_code",requestCode);
        // The result code is fixed at 1001 whatever requestCode is passed.
        activity.startActivityForResult(intent,1001);
    }

    /**
     * Opens the app settings page, using requestCode as the result code.
     */
    public static void openAppSettingsForResult(final Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));

        Bundle b = new Bundle();
        b.putInt("permission_request_code",requestCode);
        // Unlike openAppSettings, the caller's requestCode becomes the activity result code.
        activity.startActivityForResult(intent,requestCode);
    }

    public static void requestRevokedPermission(Activity context, String permission) {
        // On Android M and above, request the permission again with code 100
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.v(AndroidMPermissionSupport.class.getSimpleName(), "permission is revoked");
            // Code 100 is fixed, so results for any permission asked for this way arrive under the
            // same code.
            ActivityCompat.requestPermissions(context, new String[]{permission}, 100);
        }
    }

    public static boolean hasPermission(Activity context, String permission) {
        // Short-circuits below API 23 to true without calling checkSelfPermission.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissionWithCode(final Activity activity, String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Below API 23 no request is made and no callback follows.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /** Same as requestPermission: asks again after a denial, else leads to the settings page. */
    public static void requestPermissionWithRationale(Activity activity, String permission, int requestCode) {
        requestPermission(activity, permission, requestCode);
    }

    /** The barcode scanner's check: the camera permission, requested with code 2002 when missing. */
    public static boolean checkPermissions(Activity activity) {
        return checkAndRequestCameraPermission(activity);
    }
}
