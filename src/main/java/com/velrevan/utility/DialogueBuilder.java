package com.velrevan.utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import android.view.KeyEvent;

import com.velrevan.activity.CameraCaptureActivity;
import com.velrevan.activity.IndexActivity;

/**
 * Every helper builds and shows its dialog immediately, so context must be an Activity whose
 * window can host a dialog.
 */
public class DialogueBuilder {

    public static void showLocationSettingsDialog(final Context context, String msg, String btnText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
              builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        // Back is handled only on the release of an uncancelled press; returning
                        // false lets the key-down event and all other keys pass through.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                            dialogInterface.cancel();
                            return true;
                        }
                        return false;
                    }
                });

        AlertDialog alert = builder.create();
              alert.show();
    }

    public static void showMessageDialog(final Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
             builder.setMessage(msg).setCancelable(false)
                .setNegativeButton("OK",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
              alert.show();
    }

    /**
     * The click handler casts context to IndexActivity, so any other caller fails with a
     * ClassCastException when OK is tapped.
     */
    public static void showMessageThenReload(final Context context, String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg).setCancelable(false)
                .setNegativeButton("OK",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        ((IndexActivity)context).navigateToAppLoader();
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
                    alert.show();
    }

    /**
     * Dismissing before finish keeps the dialog from outliving the Activity window it belongs to.
     */
    public static void showMessageAndFinish(final Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

              builder.setMessage(msg).setCancelable(false)
                .setNegativeButton("OK",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        dialog.dismiss();
                        ((Activity)context).finish();

                    }
                });

        AlertDialog alert= builder.create();
                    alert.show();
    }

    /**
     * Uses CameraCaptureActivity's static camera and does nothing if it is null. Focus is chosen
     * the same way as in CameraPreview.
     */
    public static void showMessageAndRestartPreview(final Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(msg).setCancelable(false)
                .setNegativeButton("OK",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        dialog.dismiss();
                        if(CameraCaptureActivity.camera != null) {
                            Camera.Parameters prm = CameraCaptureActivity.camera.getParameters();
                            if (prm.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                                prm.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                            } else {
                                prm.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                            }
                            // The torch is reapplied only when flashOn is set; otherwise the flash
                            // mode is left as the camera currently has it.
                            if (CameraCaptureActivity.flashOn) {
                                prm.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            }
                            CameraCaptureActivity.camera.setParameters(prm);
                            CameraCaptureActivity.camera.startPreview();
                        }
                    }
                });

        AlertDialog alert= builder.create();
                    alert.show();
    }
}
