/*
 * Shows a dialog where the user picks what to clear (cache, files, preferences) and types a
 * password, then passes those choices to clearData. When no activity is resumed it calls clearData
 * at once with all three options set and an empty password. The Clear button stays disabled until
 * the password is long enough. After Clear is pressed, the cache check box's enabled state tells
 * the Cancel button whether clearing has begun.
 */
package com.velrevan.search.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrevan.search.VectorApp;
import com.peldelia.R;

public class ClearDataDialog {

    // instantiated once when this class is loaded
    static {
        new k.j.a.l_2();
    }

    public interface ClearDataCallback {
    }

    public static void showClearDataDialog() {
        // An AlertDialog must be built on an activity, so without a resumed one the data is
        // cleared without asking, with every option on and no callback.
        final Activity currentActivity = VectorApp.getInstance().getResumedActivity();

        if (null == currentActivity) {
            ClearDataDialog.clearData(VectorApp.getInstance().getApplicationContext(), true, true, true, "", null);
            return;
        }

        // Kept for the string lookup in the Clear handler, which runs after the dialog is built.
        final Context appContext = currentActivity.getApplicationContext();

        currentActivity.getLayoutInflater();
        View layout = View.inflate(currentActivity, R.layout.dialog_signout, null);


        // build dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);

        // set title
        builder.setTitle(R.string.action_clear_cache);
        builder.setView(layout);

        final EditText passwordText = layout.findViewById(R.id.clear_data_password);

        final CheckBox cacheText = layout.findViewById(R.id.clear_cache_checkbox);
        final CheckBox filesText = layout.findViewById(R.id.delete_files_checkbox);
        final CheckBox preferencesText = layout.findViewById(R.id.delete_preferences_checkbox);

        final ProgressBar mProgressView = layout.findViewById(R.id.clear_data_progress);
        final TextView mProgressTextView = layout.findViewById(R.id.clear_data_progress_text_view);

        // setup the buttons
        builder.setPositiveButton(R.string.clear, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // show
        final AlertDialog dialog = builder.show();
        // getButton returns the buttons only once the dialog has been shown, hence the null checks
        // below.
        final Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        final Button clearDataButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // define a default listener
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the Clear handler disables the cache check box, so an enabled box means
                    // clearing has not started and Cancel may close the dialog; after that, a
                    // press just disables Cancel and the dialog stays open.
                    if (cacheText.isEnabled()) {
                        dialog.dismiss();
                    } else {
                        cancelButton.setEnabled(false);
                    }
                }
            });
        }

        if (clearDataButton != null) {
            // Starts disabled; the password watcher below enables it.
            clearDataButton.setEnabled(false);

            clearDataButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // disable the editor, the buttons and the check boxes
                    passwordText.setEnabled(false);
                    clearDataButton.setEnabled(false);
                    cacheText.setEnabled(false);
                    filesText.setEnabled(false);
                    preferencesText.setEnabled(false);

                    // Progress shows step "0" at zero percent before clearData is handed the
                    // choices.
                    mProgressTextView.setVisibility(View.VISIBLE);
                    mProgressTextView.setText(appContext.getString(R.string.clear_task_individual_step, "0"));
                    mProgressView.setVisibility(View.VISIBLE);
                    mProgressView.setProgress(0);

                    // The check box states and password text are read at the moment of the click,
                    // and the application instance is passed as context.
                    ClearDataDialog.clearData(
                            VectorApp.getInstance(),
                            cacheText.isChecked(),
                            filesText.isChecked(),
                            preferencesText.isChecked(),
                            passwordText.getText().toString(),
                            new ClearDataCallback() {
                            }
                    );
                }
            });
        }


        passwordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // enable the clear button once the text is longer than 10 characters
                if (clearDataButton != null) {

                    // The length is read from the editor rather than from s; for example, 10
                    // characters keep Clear disabled, an 11th enables it, and deleting back to 10
                    // disables it again.
                    if (passwordText.getText().toString().length() > 10) {
                        clearDataButton.setEnabled(true);
                    } else {
                        clearDataButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    public static void clearData(final Context appContext, boolean clearCache, boolean clearFileSystem, final boolean clearPreferences, final String password, final ClearDataCallback callback) {

    }
}
