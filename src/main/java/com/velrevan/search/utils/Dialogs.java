/*
 * Shows the app's dialogs and keeps at most one DialogPlus in a static field. Each
 * DialogPlus-based show method first dismisses the current dialog, then builds, stores and shows a
 * new one. This makes dismissDialog and getDialog act on the latest dialog. The GPS prompts come
 * in three forms. showGpsSettingsDialog and showGpsAlert are AlertDialogs that open location
 * settings, and these are not tracked in the field. showGpsDialog reuses the two-button DialogPlus
 * with a Settings action supplied by the caller.
 */
package com.velrevan.search.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.shopfront.shopingbarcode.UnableToDetectShopBarcodeListner;
import com.velrevan.search.shopfront.util.SystemLog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.velrevan.search.R;

import java.util.ArrayList;

public class Dialogs {

    /**
     * The single tracked dialog, or null after dismissDialog. Because it is static, it holds the
     * Activity-bound dialog until something dismisses it.
     */
    private static DialogPlus dialog;

    /**
     * Only the first button gets a default listener. button2Click is attached as passed.
     */
    public static void showTwoButtonDialog(Activity activity, String
            text, String button1Text, String button2Text, View.OnClickListener button1click, View.OnClickListener button2Click) {
        dismissDialog();

        View.OnClickListener button1click1 = button1click;


        // A null first listener becomes one that dismisses the tracked dialog.
        if (button1click == null) {
            button1click1 = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialogs.dismissDialog();
                }
            };
        }

        // This layout supplies the text, singelBtn and singelBtn1 views looked up below.
        ViewHolder holder = new ViewHolder(com.velrevan.search.R.layout.single_button_layout);
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setCancelable(true);
        // setGravity returns the builder, so builder1 and builder are the same builder. The dialog
        // is centered and not expanded.
        DialogPlusBuilder builder1 = builder.setGravity(Gravity.CENTER);
        builder1.setExpanded(false);
        dialog = builder1.create();
        // Views are found through the created dialog's holder view, so this lookup comes after
        // create().
        TextView textView = (TextView) dialog.getHolderView().findViewById(R.id.text);
        TextView button1 = (TextView) dialog.getHolderView().findViewById(com.velrevan.search.R.id.singelBtn);
        button1.setText(button1Text);
        button1.setOnClickListener(button1click1);
        TextView button2 = (TextView) dialog.getHolderView().findViewById(com.velrevan.search.R.id.singelBtn1);
        button2.setText(button2Text);
        button2.setOnClickListener(button2Click);
        textView.setText(text);

        dialog.show();

    }

    /**
     * Unlike showTwoButtonDialog, no default listener is supplied. Closing the dialog on a tap is
     * left to clickListener, or to the back button since the dialog is cancelable.
     */
    public static void showSingleButtonDialog(Activity activity, String
            text, String buttonText, View.OnClickListener clickListener) {
        dismissDialog();

        ViewHolder holder = new ViewHolder(com.velrevan.search.R.layout.dialog_layout);
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setCancelable(true);
        DialogPlusBuilder builder1 = builder.setGravity(Gravity.CENTER);
        builder1.setExpanded(false);
        dialog = builder1.create();
        TextView textView = (TextView) dialog.getHolderView().findViewById(R.id.text);
        TextView button = (TextView) dialog.getHolderView().findViewById(com.velrevan.search.R.id.singelBtn);
        button.setText(buttonText);
        button.setOnClickListener(clickListener);
        textView.setText(text);
        dialog.show();
    }

    /**
     * Pinned to the top with the given content height and width. The activity is passed to the
     * detail ViewHolder twice, in two parameter positions.
     */
    public static void showDetailDialog(Activity activity, ArrayList<String> list, ArrayList<Integer> font, String type, int height, int width) {
        dismissDialog();
        com.velrevan.search.newdetailpage.ViewHolder holder = new com.velrevan.search.newdetailpage.ViewHolder(list, font, type, activity, activity);
        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setContentHeight(height);
        builder.setContentWidth(width);
        builder.setCancelable(true);
        DialogPlusBuilder builder1 = builder.setGravity(Gravity.TOP);
        builder1.setExpanded(false);
        dialog = builder1.create();
        dialog.show();

    }

    /** The detail page's phone-number list: the same sheet as showDetailDialog. */
    public static void showNumbersDialog(Activity activity, ArrayList<String> list, ArrayList<Integer> font, String type, int height, int width) {
        showDetailDialog(activity, list, font, type, height, width);
    }

    /**
     * The three listeners and Type go to the barcode holder, which builds the dialog's content.
     */
    public static void showBarcodeDialog(Activity activity, View.OnClickListener button1Click, View.OnClickListener button2Click, View.OnClickListener button3Click, String Type) {
        dismissDialog();
        UnableToDetectShopBarcodeListner holder = new UnableToDetectShopBarcodeListner(activity, button1Click, button2Click, button3Click, Type);

        DialogPlusBuilder builder = DialogPlus.newDialog(activity);
        builder.setContentHolder(holder);
        builder.setCancelable(true);
        DialogPlusBuilder builder1 = builder.setGravity(Gravity.CENTER);
        builder1.setExpanded(false);
        dialog = builder1.create();
        dialog.show();

    }

    /**
     * Can be called when nothing is showing. The field is cleared either way, so getDialog returns
     * null afterwards.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Does nothing for a null activity. Settings opens with request code 101, so the caller's
     * onActivityResult sees 101 on return. Cancel resets AutoSuggest.isGpsRequested.
     */
    public static void showGpsSettingsDialog(final Activity activity) {
        if (activity != null) {
            // Neither this AlertDialog nor the one in showGpsAlert is stored in the static field,
            // so dismissDialog cannot close them.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity , R.style.AppCompatAlertDialogStyle);
            builder.setTitle("LocalFinder");
            builder.setMessage("GPS is not enabled. Do you want to go to " + "settings menu?");
            builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    SystemLog.logDebug("Dialogs", "Alert positive click" , true);
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivityForResult(intent, 101);

                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SystemLog.logDebug("Dialogs", "Alert negative click" , true);
                    dialog.dismiss();
                    AutoSuggest.isGpsRequested = false;


                }
            });
            builder.show();
        }
    }

    /**
     * Same prompt as showGpsSettingsDialog, but it uses startActivity, so no result code comes
     * back. Cancel only closes the dialog and changes no flag.
     */
    public static void showGpsAlert(final Activity activity) {
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity , R.style.AppCompatAlertDialogStyle);
            builder.setTitle("LocalFinder");
            builder.setMessage("GPS is not enabled. Do you want to go to " + "settings menu?");
            builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivity(intent);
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

    /**
     * Does nothing for a null activity. A null listener makes Settings fall back to
     * showTwoButtonDialog's dismiss-only default. Cancel dismisses the tracked dialog.
     */
    public static void showGpsDialog(final Activity activity, View.OnClickListener listener) {
        if (activity != null) {
            Dialogs.showTwoButtonDialog(activity, "GPS is not enabled. Do you want to go to " + "settings menu?"
                    , "Settings", "Cancel", listener, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialogs.dismissDialog();

                        }
                    });

        }
    }

    /**
     * Returns the most recently shown DialogPlus, or null once it has been dismissed through
     * dismissDialog.
     */
    public static DialogPlus getDialog() {
        return dialog;
    }
}
