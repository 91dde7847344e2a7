/*
 * Full-screen dialog that lets the user turn a device-lock requirement on or off. The choice is
 * saved as the "islockenable" preference ("1" on, "0" off) and reported through a static
 * SecurityCallback. The radio group keeps selectedOption, and Done either saves "0" or calls
 * enableLock. enableLock re-enables directly when the preference is "0" and otherwise asks the
 * system to confirm the device credential. onActivityResult finishes that flow for codes 221 and
 * 233, and onDismiss reports a cancel unless completed was set first. newInstance must run before
 * the dialog is shown, because every path reads the callback it stores.
 */
package com.velrevan.search.listeners;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.webview.PrefUtil;

public class SecurityDialogFragment extends DialogFragment {
    /**
     * Id of the checked radio button, kept in sync by onSelectionChanged. It starts at rb_enable
     * because setupViews checks that button after attaching the listener.
     */
    private int selectedOption;
    /**
     * Static, so the most recent newInstance call supplies the callback for every instance.
     */
    private static SecurityCallback callback;
    /**
     * Becomes true once a Done choice takes effect. onDismiss uses it to tell a chosen action from a
     * cancel.
     */
    private boolean completed = false;

    private void onCancelClicked(View view) {
        dismiss();
    }
    private void onOptionClicked(View v) {
        if(selectedOption == R.id.rb_enable){
            // Both branches call enableLock, which reads the url argument itself.
            if (getArguments() != null && getArguments().getString("url", "").trim().length() > 0) {
                enableLock();
            } else {
                enableLock();
            }
        } else if(selectedOption == R.id.rb_disable){
            // Set before dismiss so onDismiss does not report this choice as a cancel.
            completed = true;
            PrefUtil.putString2(VectorApp.getInstance(), "islockenable", "0");
            callback.onLockEnable(false);
            HomepageUtils.showMessage(VectorApp.getInstance(), "Security for JDPay is disabled.");
            dismiss();
        }
    }
    private void onSelectionChanged(RadioGroup group, int checkedId) {
        selectedOption = checkedId;
    }
    public static SecurityDialogFragment newInstance(SecurityCallback callbackInstance) {
        SecurityDialogFragment.callback = callbackInstance;
        return new SecurityDialogFragment();
    }

    private void setupViews(View view) {
        RadioGroup radioGroup = view.findViewById(R.id.gp_lock);
        RadioButton enableRadio = view.findViewById(R.id.rb_enable);
        RadioButton disableRadio = view.findViewById(R.id.rb_disable);
        JdCustomTextView btnDone = view.findViewById(R.id.btn_done);
        AppCompatImageView ivCancel = view.findViewById(R.id.imageViewCancel);

        JdCustomTextView btn_enable = view.findViewById(R.id.btn_enable);
        JdCustomTextView btn_disable = view.findViewById(R.id.btn_disable);

        // Reads the preference with default "-1". A stored "1" or "0" means the user has chosen
        // before, so the second option reads as disable; anything else, such as on a first visit,
        // shows not now.
        if (PrefUtil.getString(VectorApp.getInstance(), "islockenable", "-1") != null && PrefUtil.getString(VectorApp.getInstance(), "islockenable", "-1").length() > 0 && (PrefUtil.getString(VectorApp.getInstance(), "islockenable", "-1").equalsIgnoreCase("1") || PrefUtil.getString(VectorApp.getInstance(), "islockenable", "-1").equalsIgnoreCase("0"))) {
            disableRadio.setText(VectorApp.getInstance().getResources().getString(R.string.disable));
        } else {
            disableRadio.setText(VectorApp.getInstance().getResources().getString(R.string.not_now));
        }

        ivCancel.setOnClickListener(this::onCancelClicked);
        btn_enable.setOnClickListener(view1 -> {
            enableRadio.setChecked(true);
        });
        btn_disable.setOnClickListener(view1 -> {
            disableRadio.setChecked(true);
        });
        btnDone.setOnClickListener(this::onOptionClicked);
        radioGroup.setOnCheckedChangeListener(this::onSelectionChanged);
        // The group listener is attached first, so this check also sets selectedOption.
        enableRadio.setChecked(true);


    }
    /**
     * Example: with "0" stored, Done saves "1" at once and calls onLockEnable(true, ...) with no
     * prompt. With "1" or no value, it launches credential confirmation under 221. If that launch
     * throws, it opens the new-password screen, then security settings, both under 233.
     */
    public void enableLock() {
        if (PrefUtil.getString(VectorApp.getInstance(), "islockenable", "") != null && PrefUtil.getString(VectorApp.getInstance(), "islockenable", "").length() > 0 && PrefUtil.getString(VectorApp.getInstance(), "islockenable", "").equalsIgnoreCase("0")) {
            PrefUtil.putString2(VectorApp.getInstance(), "islockenable", "1");
            completed = true;
            if (getArguments() != null && getArguments().getString("url", "").trim().length() > 0) {
                callback.onLockEnable(true, getArguments().getString("url", ""));
            } else {
                callback.onLockEnable(true);
            }
            dismiss();
        } else {
            Intent intent = null;
            // getActivity() is dereferenced here, so this runs only while the fragment is
            // attached.
            KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent = keyguardManager.createConfirmDeviceCredentialIntent(getResources().getString(R.string.scan_fignerprint), getResources().getString(R.string.cont));
                try {
                    startActivityForResult(intent, 221);
                } catch (Exception e) {
                    try {
                        startActivityForResult(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD), 233);
                    } catch (Exception e1) {
                        startActivityForResult(new Intent(Settings.ACTION_SECURITY_SETTINGS), 233);
                    }
                }
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String resultSummary = "requestCode=====" + requestCode + " resultCode===" + resultCode + " data==" + data + "==activity===" + getActivity();
        // Only 221 and 233 are handled here; the helper's 222 and 234 go to whichever activity or
        // fragment started them.
        switch (requestCode) {
            case 221:
                // Device credential confirmed: mark the lock as enabled
                if (resultCode == Activity.RESULT_OK) {
                    PrefUtil.putString2(VectorApp.getInstance(), "islockenable", "1");
                    if (getArguments() != null && getArguments().getString("url", "").trim().length() > 0) {
                        // This path passes false to onLockEnable, while the direct re-enable in
                        // enableLock passes true.
                        callback.onLockEnable(false, getArguments().getString("url", ""));
                    } else {
                        callback.onLockEnable(false);
                    }
                    completed = true;
                    dismiss();
                } else {
                    // On a cancelled or failed confirmation, completed stays false, and a UPI
                    // deep-link host activity is closed.
                    Toast.makeText(getActivity(), getResources().getString(R.string.enable_lock_screen), Toast.LENGTH_SHORT).show();
                    try {
                        if (getActivity() != null && getActivity() instanceof UpiDeepLinking) {
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case 233:
                // On return from settings, the keyguard is checked again. If a lock now exists,
                // enableLock runs again and, unless "0" is stored, starts the 221 confirmation.
                // For example: no lock is set, settings open, the user sets a PIN and confirms it,
                // and "1" is saved.
                if (DeviceCredentialHelper.getInstance().isDeviceSecure(getActivity())) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.lockscreen_enabled), Toast.LENGTH_SHORT).show();
                    enableLock();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.enable_lock_screen_deatails), Toast.LENGTH_SHORT).show();
                    try {
                        if (getActivity() != null && getActivity() instanceof UpiDeepLinking) {
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.security_dialog, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any dismissal before completed is set, such as the cancel icon or a back press, reports
        // a cancel.
        if(!completed)
            callback.isCancelSecurity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resizes the dialog window to fill the screen with a white background each time the
        // fragment starts.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        getDialog().getWindow().setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }
}
