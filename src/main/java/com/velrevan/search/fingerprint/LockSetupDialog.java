/*
 * Full-screen dialog that lets the user turn the app's lock on or off, and records the choice as
 * "1" or "0" under the islockenable preference. Pressing OK either stores "0" and reports a
 * disabled lock, or runs enableSecurity. enableSecurity re-enables directly after an earlier "0";
 * otherwise it asks the system to confirm the device credential, and onActivityResult handles the
 * outcome. Results go to callback when it is set, and otherwise to the static listener supplied by
 * newInstance. If the dialog closes before any option is handled, onDismiss reports a cancel
 * instead.
 */
package com.velrevan.search.fingerprint;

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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.webview.PrefUtil;

public class LockSetupDialog extends DialogFragment {

    /**
     * Id of the selected radio button, kept in sync by the group's change listener; onOptionClick
     * acts only on the two security option ids.
     */
    private int checkedId;
    /**
     * Static, so every instance shares it and the most recent newInstance call decides who is
     * notified.
     */
    private static LockStateListener listener;
    /**
     * Set once an option is acted on, so onDismiss can tell a handled close from a cancel.
     */
    private boolean handled = false;
    private LockResultCallback callback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alert_enablesecuroty2, container, false);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * When callback is null, the disable branch calls listener directly, so newInstance must have
     * been given a listener before OK is pressed.
     */
    private void onOptionClick(View view) {
        if (checkedId == R.id.rdbEnableSecurity) {
            handled  = true;
            if (getArguments() != null && getArguments().getString("url", "").trim().length() > 0) {
                enableSecurity();
            } else {
                enableSecurity();
            }
        } else if (checkedId == R.id.rdbDisableSecurity) {
            handled  = true;
            // Stores "0" rather than removing the key, which later lets enableSecurity switch the
            // lock back on without asking for the device credential.
            PrefUtil.putString2(VectorApp.getInstance(), "islockenable", "0");
            if (callback != null) callback.onLockEnableChanged(false);
            else listener.onLockEnable(false);
            HomepageUtils.showToastSafely(VectorApp.getInstance(), "Security for JDPay is disabled.");
            dismiss();
        }
    }

    private void onCheckedChanged(RadioGroup group, int checkedId) {
        this.checkedId = checkedId;
    }

    public static LockSetupDialog newInstance(LockStateListener mListener) {
        listener = mListener;
        return new LockSetupDialog();
    }

    private void initViews(View view) {

        RadioGroup optionsGroup = view.findViewById(R.id.rdbGrpSecurity);
        RadioButton enableSecurity = view.findViewById(R.id.rdbEnableSecurity);
        RadioButton disableSecurity = view.findViewById(R.id.rdbDisableSecurity);
        TextView btnOk = view.findViewById(R.id.btnOk);

        ImageView cancelImage = (AppCompatImageView) view.findViewById(R.id.dialogClose);
        TextView lblSecurityMessage = view.findViewById(R.id.lblSecurityMessage);
        TextView lblSecurityMessage2 = view.findViewById(R.id.lblSecurityMessage2);

        // Chooses the disable label by whether a choice was ever stored. A stored "1" or "0" gives
        // disablelockjdpay; an absent key reads as "-1" and gives disablelockjdpay2.
        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "-1") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "-1").length() > 0 && (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "-1").equalsIgnoreCase("1") || PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "-1").equalsIgnoreCase("0"))) {
            disableSecurity.setText(VectorApp.getInstance().getResources().getString(R.string.disablelockjdpay));
        } else {
            disableSecurity.setText(VectorApp.getInstance().getResources().getString(R.string.disablelockjdpay2));
        }

        cancelImage.setOnClickListener(view1 -> onCancelClick(view1));
        lblSecurityMessage.setOnClickListener(v -> enableSecurity.setChecked(true));
        lblSecurityMessage2.setOnClickListener(v -> disableSecurity.setChecked(true));
        btnOk.setOnClickListener(view1 -> onOptionClick(view1));
        optionsGroup.setOnCheckedChangeListener((group, checkedId) -> onCheckedChanged(group, checkedId));
        // Pre-selects enabling. The group listener is already attached, so this also sets
        // checkedId, and OK works without any tap.
        enableSecurity.setChecked(true);
    }

    public void enableSecurity() {
        // Only a stored "0" (case ignored) takes the quick path, which flips the flag to "1" and
        // reports success. An empty or absent value, or "1", falls through to the credential
        // prompt.
        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "").length() > 0 && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "").equalsIgnoreCase("0")) {
            PrefUtil.putString2(VectorApp.getInstance(), "islockenable", "1");
            if (getArguments() != null && getArguments().getString("url", "").trim().length() > 0) {
                if (callback != null) callback.onLockEnableWithUrl(true, getArguments().getString("url", ""));
                else listener.onLockEnable(true, getArguments().getString("url", ""));
            } else {
                if (callback != null) callback.onLockEnableChanged(true);
                else listener.onLockEnable(true);
            }
            dismiss();
        } else {
            KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            // Below Lollipop, no prompt is shown and nothing is reported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(getResources().getString(R.string.pleaseunlockpatternmsg), getResources().getString(R.string.pleaseunlockpatternmsg2));
                try {
                    // The result arrives in onActivityResult as 221. If launching throws, the
                    // fallbacks open the set-new-password screen or, failing that, the security
                    // settings; both answer as 233.
                    startActivityForResult(intent, 221);
                } catch (Exception e) {
                    try {
                        Intent securityIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                        startActivityForResult(securityIntent, 233);
                    } catch (Exception e2) {
                        Intent intentSecurity = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                        startActivityForResult(intentSecurity, 233);
                    }


                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String message = "requestCode=====" + requestCode + " resultCode===" + resultCode + " data==" + data + "==activity===" + getActivity();

        if (requestCode == 221) {
            if (resultCode == Activity.RESULT_OK) {
                // A confirmed credential turns the lock on. isSkipped is reported as false, and a
                // non-blank url argument is passed along with the result.
                PrefUtil.putString2(VectorApp.getInstance(), "islockenable", "1");

                if (getArguments() != null && getArguments().getString("url", "").trim().length() > 0) {
                    if (callback != null) callback.onLockEnableWithUrl(false, getArguments().getString("url", ""));
                    else listener.onLockEnable(false, getArguments().getString("url", ""));
                } else {
                    if (callback != null) callback.onLockEnableChanged(false);
                    else listener.onLockEnable(false);
                }
                // handled is already true from onOptionClick, so this dismiss does not also report
                // a cancel.
                dismiss();
            } else {
                // After a cancelled or failed confirmation the dialog stays open, but a
                // UpiDeepLinking host activity is finished.
                handled = false;
                Toast.makeText(getActivity(), getResources().getString(R.string.pleaseunlockmsg), Toast.LENGTH_SHORT).show();
                try {
                    if (getActivity() != null && getActivity() instanceof UpiDeepLinking) {
                        getActivity().finish();
                    }
                } catch (Exception e) {

                }
            }
        } else if (requestCode == 233) {
            // 233 returns from lock setup. If a secure lock now exists, enableSecurity runs again
            // and, unless the flag is "0", starts the 221 confirmation.
            if (KeyguardHelper.getInstance().isKeyguardSecure(getActivity())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.boqmsgenablesecurity), Toast.LENGTH_SHORT).show();
                enableSecurity();
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.oj9msgenablesecurity), Toast.LENGTH_SHORT).show();
                try {
                    if (getActivity() != null && getActivity() instanceof UpiDeepLinking) {
                        getActivity().finish();
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
       // Closing by the cross icon, or any other way before OK acts on an option, leaves handled
       // false. One cancel is then sent, to callback if set, or else to a non-null listener.
       if (!handled) {
           if (callback != null) callback.onLockCancelled();
           else if (listener != null) listener.isCancelSecurity();
       }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            listener = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to fill the screen on a white background each time it
        // starts.
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        getDialog().getWindow().setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
