/*
 * Static helpers that check, request and explain Android runtime permissions for phone calls,
 * camera, storage or media images, location, microphone, phone state and contacts, with Activity
 * and Fragment variants side by side. Each check gathers the missing permissions into a list and
 * reports success when that list is empty. Each request method does the same, but when something
 * is missing it passes the list and a request code to the framework and returns false, so the
 * caller learns the outcome later in its onRequestPermissionsResult. The dialog methods explain a
 * refusal and can send the user to the app's system settings page through openAppSettings. The
 * static positiveClicked flag links a denied-dialog's button click to its dismiss handling.
 */
package com.velrevan.search.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.FriendsRatingsActivity;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.newvoice.DebugLog;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so callers use the class name directly, for example
 * AndroidMPermissionSupport.hasLocationPermission(this), and never need an instance.
 */
public class AndroidMPermissionSupport extends Activity{
    /**
     * Shared flag for showPermissionDeniedDialog: -1 means the settings button has not been
     * pressed for the current dialog, and 1 means it has. It is reset each time that dialog is
     * built. Because it is static, a second denied dialog opened before the first is dismissed
     * overwrites the value the first dialog's dismiss listener will read.
     */
    static int positiveClicked = -1;

    /**
     * Returns true when CALL_PHONE is usable and false when it is not. It never asks the user.
     * Callers that want to prompt use requestCallPhonePermission with the same check.
     */
    public static boolean hasCallPhonePermission(final Activity context){
        int callPhonePermission = PackageManager.PERMISSION_GRANTED;
        List<String> listPermissionsNeeded = new ArrayList<String>();
        // Below API 23, permissions are granted at install time, so this branch is skipped and the
        // method falls through to true.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            callPhonePermission = ContextCompat.checkSelfPermission( context , android.Manifest.permission.CALL_PHONE);
            if (callPhonePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.CALL_PHONE);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when CAMERA is currently granted to this activity's app. The list can hold
     * at most one entry, so its emptiness is the whole answer.
     */
    public static boolean hasCameraPermission(Activity activity) {
        int hasCameraPermission = activity.checkSelfPermission(Manifest.permission.CAMERA);
        List<String> permissionsNeeded = new ArrayList<>();
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }
        return permissionsNeeded.isEmpty();
    }

    /**
     * Same test as hasCameraPermission, but it reaches the host activity through the fragment. The
     * fragment must be attached, because getActivity() returns null otherwise and the call would
     * throw.
     */
    public static boolean hasCameraPermissionForFragment(Fragment fragment) {
        int hasCameraPermission = fragment.getActivity().checkSelfPermission(Manifest.permission.CAMERA);
        List<String> permissionsNeeded = new ArrayList<>();
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }
        return permissionsNeeded.isEmpty();
    }

    /**
     * Needs CAMERA plus the storage permission that fits the running API level. Example on API 34
     * with the camera granted and media images denied: the list becomes [READ_MEDIA_IMAGES], so
     * the method returns false. On API 30 with the camera and WRITE_EXTERNAL_STORAGE both granted,
     * the list stays empty and it returns true.
     */
    public static boolean hasCameraAndStoragePermissions(Activity activity) {
        int hasCameraPermission = activity.checkSelfPermission(Manifest.permission.CAMERA);
        // Both storage states are read up front whatever the API level. Only one of them is
        // consulted below, chosen by the SDK branch.
        int hasStoragePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasImagesPermission = activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
        List<String> permissionsNeeded = new ArrayList<>();
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }
        // 33 is the numeric value of Build.VERSION_CODES.TIRAMISU. From that level the
        // media-specific permission is checked in place of the legacy external-storage one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13 (API 33) and above
            if (hasImagesPermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            // For lower APIs
            if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return permissionsNeeded.isEmpty();
    }

    /**
     * Fragment twin of hasCameraAndStoragePermissions with the same API-33 switch. All three
     * lookups go through getActivity(), so the fragment must be attached.
     */
    public static boolean hasCameraAndStoragePermissionsForFragment(Fragment fragment) {
        int hasCameraPermission = fragment.getActivity().checkSelfPermission(Manifest.permission.CAMERA);
        int hasStoragePermission = fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasImagesPermission = fragment.getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
        List<String> permissionsNeeded = new ArrayList<>();
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13 (API 33) and above
            if (hasImagesPermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            // For lower APIs
            if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return permissionsNeeded.isEmpty();
    }

    /**
     * Needs both CAMERA and ACCESS_FINE_LOCATION. ACCESS_COARSE_LOCATION is never consulted, so a
     * user who granted only approximate location still gets false here.
     */
    public static boolean hasCameraAndLocationPermissions(Activity activity) {
        int hasCameraPermission = activity.checkSelfPermission(Manifest.permission.CAMERA);
        int hasLocationPermission = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> permissionsNeeded = new ArrayList<>();

        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return permissionsNeeded.isEmpty();
    }

    /**
     * Storage-only check. On API 33 and above it looks only at READ_MEDIA_IMAGES, and below that
     * only at WRITE_EXTERNAL_STORAGE. Either way the answer depends on a single permission.
     */
    public static boolean hasStoragePermissions(Activity activity) {
        int hasStoragePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasImagesPermission = activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
        List<String> permissionsNeeded = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13 (API 33) and above
            if (hasImagesPermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            // For lower APIs
            if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return permissionsNeeded.isEmpty();
    }

    /**
     * Fragment form of hasStoragePermissions. It makes the same single-permission decision through
     * the attached activity.
     */
    public static boolean hasStoragePermissionsForFragment(Fragment fragment) {
        int hasStoragePermission = fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasImagesPermission = fragment.getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
        List<String> permissionsNeeded = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13 (API 33) and above
            if (hasImagesPermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            // For lower APIs
            if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return permissionsNeeded.isEmpty();
    }

    /**
     * Checks only ACCESS_FINE_LOCATION, which matches the permission that
     * requestLocationPermission and its siblings ask for.
     */
    public static boolean hasLocationPermission(Activity activity) {
        int hasLocationPermission = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> permissionsNeeded = new ArrayList<>();

        if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return permissionsNeeded.isEmpty();
    }
    /**
     * Checks if the Camera permission is permanently denied
     */
    public static boolean isCameraPermanentlyDenied(Activity activity) {
        // shouldShowRequestPermissionRationale is false both after a permanent refusal and before
        // the permission was ever requested, and also when it is already granted. Call this only
        // after a request has come back denied, so that a true result means the system will no
        // longer show its own prompt.
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
    }

    public static boolean isCameraPermanentlyDeniedForFragment(Fragment fragment) {
        // Uses requireActivity(), so an unattached fragment raises IllegalStateException instead
        // of returning a value.
        return !ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), Manifest.permission.CAMERA);
    }

    public static boolean isStoragePermanentlyDenied(Activity activity) {
        // Asks about the same storage permission that the request methods would have requested on
        // this API level. The rationale state then matches the permission the user actually saw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13 (API 33) and above
            return !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            // For lower APIs
            return !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public static boolean isStoragePermanentlyDeniedForFragment(Fragment fragment) {
        // Fragment version of isStoragePermanentlyDenied. The same precondition applies: call it
        // only after a denied request, because false rationale also covers the never-asked case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13 (API 33) and above
            return !ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            // For lower APIs
            return !ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Checks if the permission is granted
     */
    public static boolean isPermissionGranted(Activity activity, String permission){
        // Generic single-permission check for any permission string. Before API 23 every declared
        // permission is treated as granted, so it returns true without asking the package manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Fragment form of isPermissionGranted. On API 23 and above it needs an attached fragment,
     * because it reads through getActivity().
     */
    public static boolean isPermissionGrantedForFragment(Fragment fragment, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return fragment.getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Shows a two-button dialog after a refusal. The positive button opens the app's settings
     * page, with requestCode carried through to onActivityResult. The negative button and the
     * dismiss listener run follow-up behavior keyed on requestCode. The title and button texts
     * come from the application's resources through VectorApp, and only the message comes from the
     * caller.
     */
    public static void showPermissionDeniedDialog(final Activity activity, String message, final int requestCode, final WebEventCallback callback) {
        // The reset must happen before the dialog is shown. Otherwise a 1 left over from an
        // earlier dialog would make this dialog's dismiss listener skip its handling.
        positiveClicked = -1;
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Setting the flag before opening settings lets the dismiss listener, which runs
                // after this click closes the dialog, see 1 and leave the activity alone.
                positiveClicked = 1;
                AndroidMPermissionSupport.openAppSettings(activity, requestCode);
            }
        };
        // Negative-button handler. After cancel() closes the dialog, the dismiss listener also
        // runs, with positiveClicked still at -1, so dismiss-time handling happens on this path as
        // well.
        DialogInterface.OnClickListener onCacnelClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Request code 202 notifies the caller's WebEventCallback, if one was passed, by
                // calling onEvent with two empty arguments. A null callback is simply skipped.
                if(requestCode == 202){
                    if(callback != null) {
                        callback.onEvent("","");
                    }
                }else if(requestCode == 311){
                }else if(requestCode == 3004){
                    // Request code 3004 closes the hosting screen, but only when it is a
                    // FriendsRatingsActivity. Any other activity stays open.
                    if (activity instanceof FriendsRatingsActivity){
                        activity.finish();
                    }
                }
            }
        };
        // Runs on every dismissal: button press, back press or tap outside. Its work is skipped
        // when the settings button was the cause, because the user is then expected to return
        // through onActivityResult.
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only a dismissal not caused by the settings button reaches the code-specific
                // handling below. For 3004 that includes a back press, which has no click handler
                // of its own.
                if(positiveClicked != 1) {
                    if (requestCode == 3004) {
                        if (activity instanceof FriendsRatingsActivity){
                            activity.finish();
                        }
                    }
                    // Any exception from the AutoSuggest calls is caught and dropped, so the
                    // dialog's dismissal completes regardless.
                    try{
                        // Request code 5005 resumes a selection that was waiting on location. It
                        // applies only when the host is AutoSuggest and that screen reports a
                        // pending location step.
                        if(requestCode == 5005){
                            if(activity instanceof AutoSuggest){
                                if(((AutoSuggest)activity).isLocationPending()) {
                                    ((AutoSuggest) activity).handlePendingSelection();
                                }
                            }
                        }
                    }catch (Exception e){}
                }

            }
        };
        // The builder is bound to the caller's activity, so the dialog belongs to that window. The
        // resource strings are read from the application instance.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Builder.setOnDismissListener exists only from API 17. On older devices the else branch
        // builds the same dialog without it, so none of the dismiss-time handling runs there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.permission_denied)).setMessage(message).setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.settings), onClickListener).setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel), onCacnelClickListener).setOnDismissListener(dismissListener).show();
        } else {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.permission_denied)).setMessage(message).setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.settings), onClickListener).setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel), onCacnelClickListener).show();
        }
    }

    /**
     * Fragment counterpart of showPermissionDeniedDialog. The settings button routes its result to
     * the fragment's onActivityResult. The only cancel handling is the 202 callback. It neither
     * reads nor writes positiveClicked.
     */
    public static void showPermissionDeniedDialogForFragment(final Fragment fragment, String message, final int requestCode, final WebEventCallback callback) {
        // Opens settings through the fragment, so the result for requestCode is delivered to this
        // fragment rather than only to its activity.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettingsForFragment(fragment, requestCode);
            }
        };
        // Only request code 202 has follow-up work here. It fires the optional WebEventCallback
        // after the dialog is cancelled.
        DialogInterface.OnClickListener onCacnelClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                if(requestCode == 202){
                    if(callback != null) {
                        callback.onEvent("","");
                    }
                }
            }
        };
        // The dismiss listener is attached on API 17 and above but performs no action.
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        };
        // Builds the dialog on the fragment's activity, so the fragment must be attached when this
        // is called.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

        // The same API-17 split as the activity version, because Builder.setOnDismissListener is
        // missing on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.permission_denied)).setMessage(message).setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.settings), onClickListener).setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel), onCacnelClickListener).setOnDismissListener(dismissListener).show();
        } else {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.permission_denied)).setMessage(message).setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.settings), onClickListener).setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel), onCacnelClickListener).show();
        }
    }

    /**
     * Dialog that explains why a permission is needed. The positive button opens the app's
     * settings page under requestCode. The negative button asks the UI to reload through
     * uiCallback.
     */
    public static void showPermissionRationaleDialog(final Activity activity,String message,final int requestCode, final UiCallback uiCallback){
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidMPermissionSupport.openAppSettings(activity,requestCode);
            }
        };
        DialogInterface.OnClickListener onCacnelClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // uiCallback is used without a null check, so callers must always supply one. No
                // dismiss listener is set, so closing the dialog by back press or outside tap
                // calls neither settings nor reload.
                dialog.cancel();
                uiCallback.onRequestReload();
            }
        };

        // The title and button texts come from the application's resources. Only the message
        // varies per call.
        new AlertDialog.Builder(activity)
                .setTitle(VectorApp.getInstance().getResources().getString(R.string.permission_denied))
                .setMessage(message)
                .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.settings),
                        onClickListener)
                .setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel),
                        onCacnelClickListener)
                .show();

    }


    /**
     * The settings dialog of showPermissionDeniedDialog for a host that is told of a refusal: the
     * positive button opens the app's settings page under requestCode, Cancel calls the
     * listener's onPermissionDenied.
     */
    public static void showPermissionSettingsDialog(final Activity activity, String message, final int requestCode, final PermissionDeniedListener listener) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidMPermissionSupport.openAppSettings(activity, requestCode);
            }
        };
        DialogInterface.OnClickListener onCacnelClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (listener != null) {
                    listener.onPermissionDenied();
                }
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle(VectorApp.getInstance().getResources().getString(R.string.permission_denied))
                .setMessage(message)
                .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.settings),
                        onClickListener)
                .setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel),
                        onCacnelClickListener)
                .show();
    }

    /** Other names callers use for showPermissionDeniedDialog. */
    public static void showSettingsDialog(Activity activity, String message, int requestCode, WebEventCallback callback) {
        showPermissionDeniedDialog(activity, message, requestCode, callback);
    }

    public static void showPermissionDialog(Activity activity, String message, int requestCode, WebEventCallback callback) {
        showPermissionDeniedDialog(activity, message, requestCode, callback);
    }

    /** Another name callers use for showPermissionDeniedDialogForFragment. */
    public static void showPermissionRationaleDialogForFragment(Fragment fragment, String message, int requestCode, WebEventCallback callback) {
        showPermissionDeniedDialogForFragment(fragment, message, requestCode, callback);
    }

    /**
     * After a denied storage request: true while the system would still show its prompt, so the
     * fragment explains why and asks again.
     */
    public static boolean shouldShowPermissionDialog(Fragment fragment) {
        return !isStoragePermanentlyDeniedForFragment(fragment);
    }

    /** Fire an intent to open the app's details screen inside the Settings App */
    public static void openAppSettings(final Activity activity, final int requestCode){
        // The package URI names this app, so Settings opens this app's own details page, where the
        // user can toggle its permissions by hand.
        Intent appSettings = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        Bundle bundle = new Bundle();

        bundle.putInt("permission_request_code",requestCode);
        /*This will also call onActivityResult()*/
        activity.startActivityForResult(appSettings,requestCode);
    }
    /**
     * Fragment form of openAppSettings. It needs an attached fragment to read the package name,
     * and the result returns to the fragment's onActivityResult.
     */
    public static void openAppSettingsForFragment(final Fragment fragment, final int requestCode) {
        Intent appSettings = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.getActivity().getPackageName(), null)
        );
        Bundle bundle = new Bundle();

        bundle.putInt("permission_request_code", requestCode);
        /*This will also call onActivityResult()*/
        fragment.startActivityForResult(appSettings, requestCode);
    }

    /**
     * Returns true when CALL_PHONE is already held or the device is below API 23. Otherwise it
     * starts the system prompt and returns false. The grant or denial then arrives in the
     * activity's onRequestPermissionsResult with btnCALLRequestCode, so the caller must wait for
     * it instead of acting immediately.
     */
    public static boolean requestCallPhonePermission(final Activity context, final int btnCALLRequestCode){

        int callPhonePermission = PackageManager.PERMISSION_GRANTED;
        List<String> listPermissionsNeeded = new ArrayList<String>();
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            callPhonePermission = ContextCompat.checkSelfPermission( context , android.Manifest.permission.CALL_PHONE);
            if (callPhonePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.CALL_PHONE);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                // The request is asynchronous. Returning false here only means a prompt was
                // issued, not that the user refused.
                ActivityCompat.requestPermissions(context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), btnCALLRequestCode);
                return false;

            }
        }
        return true;
    }

    /**
     * Same request pattern for RECORD_AUDIO. A true result means recording can start now, and
     * false means the caller must wait for onRequestPermissionsResult with btnCALLRequestCode.
     */
    public static boolean requestRecordAudioPermission(final Activity activity, final int btnCALLRequestCode){
        int requestRecordAudioPermission = PackageManager.PERMISSION_GRANTED;
        List<String> listPermissionsNeeded = new ArrayList<String>();
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            requestRecordAudioPermission = ContextCompat.checkSelfPermission( activity , Manifest.permission.RECORD_AUDIO);
            if (requestRecordAudioPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), btnCALLRequestCode);
                return false;

            }
        }
        return true;
    }

    /**
     * Fragment form of requestRecordAudioPermission. It checks through the host activity but
     * requests through the fragment.
     */
    public static boolean requestRecordAudioPermissionForFragment(final Fragment fragment, final int btnCALLRequestCode) {
        int requestRecordAudioPermission = PackageManager.PERMISSION_GRANTED;
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRecordAudioPermission = fragment.getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (requestRecordAudioPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                // Fragment.requestPermissions delivers the answer to this fragment's
                // onRequestPermissionsResult, so the fragment, not its activity, must handle
                // btnCALLRequestCode.
                fragment.requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), btnCALLRequestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Request pattern for READ_PHONE_STATE. It returns true when the permission is already held or
     * the device is below API 23, and false after issuing the prompt.
     */
    public static boolean requestPhoneStatePermission(final Activity activity, final int btnCALLRequestCode){
        int phoneStatePermession = PackageManager.PERMISSION_GRANTED;
        List<String> listPermissionsNeeded = new ArrayList<String>();
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            phoneStatePermession = ContextCompat.checkSelfPermission( activity , android.Manifest.permission.READ_PHONE_STATE);
            if (phoneStatePermession != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.READ_PHONE_STATE);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), btnCALLRequestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Requests READ_CONTACTS and returns a boxed Boolean. Every path shown returns TRUE or FALSE,
     * never null.
     */
    public static Boolean requestReadContactsPermission(final Activity activity, final int btnCALLRequestCode){
        int requestContatcsPermission = PackageManager.PERMISSION_GRANTED;
        List<String> listPermissionsNeeded = new ArrayList<String>();
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            requestContatcsPermission = ContextCompat.checkSelfPermission( activity , android.Manifest.permission.READ_CONTACTS);
            if (requestContatcsPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.READ_CONTACTS);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), btnCALLRequestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Same logic as requestReadContactsPermission: check READ_CONTACTS, prompt with
     * btnCALLRequestCode if it is missing, and return FALSE in that case.
     */
    public static Boolean requestReadContactsPermissionResult(final Activity activity, final int btnCALLRequestCode){
        int requestContatcsPermission = PackageManager.PERMISSION_GRANTED;
        List<String> listPermissionsNeeded = new ArrayList<String>();
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            requestContatcsPermission = ContextCompat.checkSelfPermission( activity , android.Manifest.permission.READ_CONTACTS);

            if (requestContatcsPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.READ_CONTACTS);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), btnCALLRequestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Fragment form of the READ_CONTACTS request, with the result delivered to the fragment under
     * btnCALLRequestCode.
     */
    public static boolean requestReadContactsPermissionForFragment(final Fragment fragment, final int btnCALLRequestCode) {
        int requestContatcsPermission = PackageManager.PERMISSION_GRANTED;
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestContatcsPermission = fragment.getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS);
            if (requestContatcsPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                fragment.requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), btnCALLRequestCode);
                return false;
            }
        }
        return true;
    }


    /**
     * Check-only variant for READ_CONTACTS. It never prompts and works with any Context, so it can
     * be called outside an activity.
     */
    public static Boolean hasReadContactsPermission(final Context activity, final int btnCALLRequestCode){
        int requestContactsPermission = PackageManager.PERMISSION_GRANTED;
        List<String> listPermissionsNeeded = new ArrayList<String>();
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            requestContactsPermission = ContextCompat.checkSelfPermission( activity , android.Manifest.permission.READ_CONTACTS);


            if (requestContactsPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(android.Manifest.permission.READ_CONTACTS);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                return false;
            }
        }
        return true;
    }


    /**
     * Asks for fine location, coarse location, read contacts and write contacts in one prompt,
     * listing only those still missing. Example: location granted, both contacts permissions
     * denied gives [READ_CONTACTS, WRITE_CONTACTS]. The request code is fixed at 1, so the
     * activity's onRequestPermissionsResult must handle code 1.
     */
    public static boolean requestContactsAndLocationPermissions(final Activity activity){
        int writeContactsPermission = PackageManager.PERMISSION_GRANTED,readContactsPermission = PackageManager.PERMISSION_GRANTED,AccessFineLocationPermission = PackageManager.PERMISSION_GRANTED,AccessCoarseLocationPermission = PackageManager.PERMISSION_GRANTED;;
        List<String> listPermissionsNeeded = new ArrayList<String>();
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            writeContactsPermission = ContextCompat.checkSelfPermission( activity , Manifest.permission.WRITE_CONTACTS);
            readContactsPermission = ContextCompat.checkSelfPermission( activity , Manifest.permission.READ_CONTACTS);
            AccessFineLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            AccessCoarseLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

            if (AccessFineLocationPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (AccessCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (readContactsPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
            }
            if (writeContactsPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                // Array order follows the checks above, location first. The results' permissions
                // and grantResults arrays come back in this order.
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
                return false;
            }
        }



        return true;
    }

    /**
     * Same four permissions and the same fixed request code 1 as
     * requestContactsAndLocationPermissions, but contacts are listed before location. A result
     * handler for code 1 should match by permission name rather than by index, because either
     * method may have sent it.
     */
    public static boolean requestLocationAndContactsPermissions(final Activity activity){
        int writeContactsPermission = PackageManager.PERMISSION_GRANTED,readContactsPermission = PackageManager.PERMISSION_GRANTED,AccessFineLocationPermission = PackageManager.PERMISSION_GRANTED,AccessCoarseLocationPermission = PackageManager.PERMISSION_GRANTED;;
        List<String> listPermissionsNeeded = new ArrayList<String>();
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            writeContactsPermission = ContextCompat.checkSelfPermission( activity , Manifest.permission.WRITE_CONTACTS);
            readContactsPermission = ContextCompat.checkSelfPermission( activity , Manifest.permission.READ_CONTACTS);
            AccessFineLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            AccessCoarseLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);


            if (readContactsPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
            }
            if (writeContactsPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
            }
            if (AccessFineLocationPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (AccessCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                // The array order here is contacts then location, which is the reverse of the
                // other method that also uses code 1.
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
                return false;
            }
        }



        return true;
    }

    /**
     * Although all four states are read, only READ_CONTACTS and WRITE_CONTACTS can enter the list.
     * Location never affects the return value or the prompt.
     */
    public static boolean requestContactsPermissions(final Activity activity){
        int writeContactsPermission = PackageManager.PERMISSION_GRANTED,readContactsPermission = PackageManager.PERMISSION_GRANTED,AccessFineLocationPermission = PackageManager.PERMISSION_GRANTED,AccessCoarseLocationPermission = PackageManager.PERMISSION_GRANTED;;
        List<String> listPermissionsNeeded = new ArrayList<String>();
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            writeContactsPermission = ContextCompat.checkSelfPermission( activity , Manifest.permission.WRITE_CONTACTS);
            readContactsPermission = ContextCompat.checkSelfPermission( activity , Manifest.permission.READ_CONTACTS);
            AccessFineLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            AccessCoarseLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);


            if (readContactsPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
            }
            if (writeContactsPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
            }


            if (!listPermissionsNeeded.isEmpty()) {
                // Fixed request code 8889. The activity's onRequestPermissionsResult must
                // recognize it to act on the contacts answer.
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 8889);
                return false;
            }
        }



        return true;
    }

    /**
     * Request pattern for CAMERA. It returns true when the camera can be opened now, and false
     * once the prompt is issued with btnCALLRequestCode.
     */
    public static boolean requestCameraPermission(final Activity activity, final int btnCALLRequestCode){
        int camerainPesssion = PackageManager.PERMISSION_GRANTED;
        List<String> listPermissionsNeeded = new ArrayList<String>();
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            camerainPesssion = ContextCompat.checkSelfPermission( activity , Manifest.permission.CAMERA);
            if (camerainPesssion != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), btnCALLRequestCode);
                return false;

            }
        }
        return true;
    }

    /**
     * Fragment form of requestCameraPermission. The check goes through the attached activity, and
     * the answer goes to the fragment.
     */
    public static boolean requestCameraPermissionForFragment(final Fragment fragment, final int btnCALLRequestCode) {
        int cameraPermission = PackageManager.PERMISSION_GRANTED;
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cameraPermission = fragment.getActivity().checkSelfPermission(Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                fragment.requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), btnCALLRequestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Requests CAMERA plus the storage permission that fits the API level in one prompt. Example
     * on API 33 with nothing granted: it requests [CAMERA, READ_MEDIA_IMAGES] and returns false.
     * With both granted, it returns true without a prompt.
     */
    public static boolean requestCameraAndStoragePermissions(final Activity activity, final int btnCALLRequestCode) {
        int cameraPermission = PackageManager.PERMISSION_GRANTED;
        int externalStoragePermission = PackageManager.PERMISSION_GRANTED;
        int imagesStoragePermission = PackageManager.PERMISSION_GRANTED;
        List<String> listPermissionsNeeded = new ArrayList<>();

        // These lookups use Activity.checkSelfPermission, which exists from API 23. The method
        // itself does no version test.
        cameraPermission = activity.checkSelfPermission(Manifest.permission.CAMERA);
        externalStoragePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        imagesStoragePermission = activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);

        // Check for CAMERA permission
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        // Check for external storage permission based on Android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13 (API 33) and above
            if (imagesStoragePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            // For lower APIs
            if (externalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        // Request permissions if needed
        if (!listPermissionsNeeded.isEmpty()) {
            // The framework's Activity.requestPermissions delivers to the activity's
            // onRequestPermissionsResult, just as the ActivityCompat calls elsewhere do.
            activity.requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), btnCALLRequestCode);
            return false;
        }
        return true;
    }

    /**
     * Fragment form of requestCameraAndStoragePermissions. It uses the same list-building and
     * API-33 switch, with the answer going to the fragment under btnCALLRequestCode.
     */
    public static boolean requestCameraAndStoragePermissionsForFragment(final Fragment fragment, final int btnCALLRequestCode) {
        int cameraPermission = PackageManager.PERMISSION_GRANTED;
        int externalStoragePermission = PackageManager.PERMISSION_GRANTED;
        int imageStoragePermission = PackageManager.PERMISSION_GRANTED;
        List<String> listPermissionsNeeded = new ArrayList<>();

        cameraPermission = fragment.getActivity().checkSelfPermission(Manifest.permission.CAMERA);
        externalStoragePermission = fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        imageStoragePermission = fragment.getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);

        // Check for CAMERA permission
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        // Check for external storage permission based on Android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13 (API 33) and above
            if (imageStoragePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            // For lower APIs
            if (externalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        // Request permissions if needed
        if (!listPermissionsNeeded.isEmpty()) {
            fragment.requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), btnCALLRequestCode);
            return false;
        }
        return true;
    }

    /**
     * Requests CAMERA and ACCESS_FINE_LOCATION together. Each is listed only if it is missing, so
     * a user who already allowed the camera is asked only about location.
     */
    public static boolean requestCameraAndLocationPermissions(final Activity activity, final int btnCALLRequestCode) {
        int cameraPermission = PackageManager.PERMISSION_GRANTED;
        int locationPermission = PackageManager.PERMISSION_GRANTED;
        List<String> listPermissionsNeeded = new ArrayList<>();

        // Common permission checks

        cameraPermission = activity.checkSelfPermission(Manifest.permission.CAMERA);
        // Fine location only. A device that holds just coarse location still counts as missing
        // here and is prompted.
        locationPermission = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);


        // Check for CAMERA permission
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // Request permissions if needed
        if (!listPermissionsNeeded.isEmpty()) {
            // Returns false as soon as a prompt is issued. The caller continues from
            // onRequestPermissionsResult with btnCALLRequestCode.
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), btnCALLRequestCode);
            return false;
        }
        return true;
    }

    /**
     * Requests whichever storage permission fits the API level, with a fixed request code of 2.
     * Below API 23 it returns true without any checks.
     */
    public static boolean requestStoragePermissions(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int externalStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int mediaImagesPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
            List<String> listPermissionsNeeded = new ArrayList<>();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // For Android 13 (API 33) and above
                if (mediaImagesPermission != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
                }
            } else {
                // For lower APIs
                if (externalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }

            if (!listPermissionsNeeded.isEmpty()) {
                // Request code 2 is hard-coded, so the activity's result handler must treat 2 as
                // the storage answer.
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 2);
                return false;
            }
        }
        return true;
    }

    /**
     * Variant of requestStoragePermissions that lets the caller choose the request code. It has no
     * API-23 guard and uses the framework's Activity.checkSelfPermission directly.
     */
    public static boolean requestStoragePermissionsWithCode(final Activity activity, final int requestCode) {
        int externalStoragePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int mediaImagesPermission = activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13 (API 33) and above
            if ( mediaImagesPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            // For lower APIs
            if ( externalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // Answers arrive in the activity's onRequestPermissionsResult under the caller's
            // requestCode.
            activity.requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), requestCode);
            return false;
        }
        return true;
    }

    /**
     * Fragment form of requestStoragePermissions. It also uses the fixed code 2, now delivered to
     * the fragment's onRequestPermissionsResult.
     */
    public static boolean requestStoragePermissionsForFragment(final Fragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int externalStoragePermission = fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int mediaImagesPermission = fragment.getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
            List<String> listPermissionsNeeded = new ArrayList<>();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // For Android 13 (API 33) and above
                if ( mediaImagesPermission != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
                }
            } else {
                // For lower APIs
                if ( externalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }

            if (!listPermissionsNeeded.isEmpty()) {
                // The fixed code 2 matches the activity variant, so code that handles storage
                // results can use the same constant in both places.
                fragment.requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 2);
                return false;
            }
        }
        return true;
    }

    /**
     * Fragment storage request with a caller-chosen code. It has no API-23 guard, and it needs an
     * attached fragment for the permission lookups.
     */
    public static boolean requestStoragePermissionsForFragmentWithCode(final Fragment fragment, final int requestCode) {
        int externalStoragePermission = fragment.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int mediaImagesPermission = fragment.getActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13 (API 33) and above
            if ( mediaImagesPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            // For lower APIs
            if ( externalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            fragment.requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), requestCode);
            return false;
        }
        return true;
    }

    /**
     * Prompts for ACCESS_FINE_LOCATION when it is missing, but returns nothing. The caller cannot
     * tell from the call whether a prompt was shown and must check again, for example with
     * isLocationPermissionGranted, or wait for onRequestPermissionsResult.
     */
    public static void requestLocationPermission(final Activity activity, final int btnCALLRequestCode){
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            // Writes a debug entry with the activity and request code each time this runs on API
            // 23 or above, whether or not a prompt follows.
            DebugLog.logPair("Tester","Permission checkAndRequestPermissionsForLocation : "+activity+" "+btnCALLRequestCode);
            int fineLocation = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            List<String> listPermissionsNeeded = new ArrayList<String>();


            if (fineLocation != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                // No return follows, so a caller that issued a prompt and one that found the
                // permission granted both continue the same way.
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), btnCALLRequestCode);
            }
        }
    }

    /**
     * Fragment location request that, unlike requestLocationPermission, reports through its return
     * value. True means fine location is held, and false means the fragment will receive the
     * answer under btnCALLRequestCode.
     */
    public static boolean requestLocationPermissionForFragment(final Fragment fragment, final int btnCALLRequestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int fineLocation = fragment.getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            List<String> listPermissionsNeeded = new ArrayList<>();

            if (fineLocation != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                fragment.requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), btnCALLRequestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Same as requestLocationPermission, including the debug log, but returns a boxed result. TRUE
     * means fine location is available now, and FALSE means a prompt was issued.
     */
    public static Boolean requestLocationPermissionResult(final Activity activity, final int btnCALLRequestCode){
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            DebugLog.logPair("Tester","Permission checkAndRequestPermissionsForLocation : "+activity+" "+btnCALLRequestCode);
            int fineLocation = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            List<String> listPermissionsNeeded = new ArrayList<String>();


            if (fineLocation != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), btnCALLRequestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Check-only test for ACCESS_FINE_LOCATION. Below API 23 it always returns true.
     */
    public static boolean isLocationPermissionGranted(final Activity activity){
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            int fineLocation = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            List<String> listPermissionsNeeded = new ArrayList<String>();
            if (fineLocation != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            return listPermissionsNeeded.isEmpty();
        }
        return true;
    }

    /**
     * Same decision as requestStoragePermissions, but the caller supplies the request code instead
     * of the fixed 2.
     */
    public static boolean requestStorageOrMediaPermissions(final Activity activity, final int btnCALLRequestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int externalStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int mediaImagesPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
            List<String> listPermissionsNeeded = new ArrayList<>();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // For Android 13 (API 33) and above
                if (mediaImagesPermission != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
                }
            } else {
                // For lower APIs
                if (externalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }

            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), btnCALLRequestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Check-only counterpart of requestStorageOrMediaPermissions. It applies the same API-33
     * choice of permission but never prompts.
     */
    public static boolean areStoragePermissionsGranted(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int externalStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int mediaImagesPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
            List<String> listPermissionsNeeded = new ArrayList<>();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // For Android 13 (API 33) and above
                if (mediaImagesPermission != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
                }
            } else {
                // For lower APIs
                if (externalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }

            if (!listPermissionsNeeded.isEmpty()) {
                return false;
            }
        }
        return true;
    }



}
