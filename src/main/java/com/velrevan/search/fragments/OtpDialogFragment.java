/*
 * Shows a full-screen dialog where the user types a one-time code, sends it to the host
 * LoginActivity, and offers resend and skip actions. A 30 s CountDownTimer keeps the resend button
 * disabled until it finishes, and each resend click disables it again. The EditCodeView listener
 * and watcher share the codeComplete and enteredCode fields. The listener either submits the code
 * behind a click-blocking loading overlay, or, when offline, shows a connectivity snackbar whose
 * Retry resubmits the stored code. hideLoadingOverlay and restartCountdown are the public ways to
 * remove that overlay and rerun the timer.
 */
package com.velrevan.search.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.fragments.editcodewatcher.EditCodeListener;
import com.velrevan.search.fragments.editcodewatcher.EditCodeView;
import com.velrevan.search.fragments.editcodewatcher.EditCodeWatcher;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.android.R;

/**
 * The host activity must be a LoginActivity, because the click and code callbacks cast
 * getActivity() to it. Arguments must also be set, because the skip button and the contact-number
 * text read getArguments().
 */
public class OtpDialogFragment extends DialogFragment {

    public EditCodeView editCodeView;
    public TextView errorText, contactNumberText, timerText;
    private TextView resendButton,skipButton;// skip button to skip the login code screen
    public RelativeLayout loadingOverlay;
    private RelativeLayout snackbarParent;
    /**
     * Holds at most one live timer: startCountdown cancels the old one before replacing it, and
     * both the close button and onDestroyView cancel it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Countdown timer: 30s
     */
    private static final long TIME = 30000;

    /**
     * Countdown timer: 1s / 1000ms
     */
    private static final long SECOND = 1000;

    public OtpDialogFragment() {
        // Empty constructor required for DialogFragment
    }

    /**
     * Only the code listener sets this to true, and the watcher resets it to false; the snackbar's
     * Retry submits only while it is true.
     */
    private boolean codeComplete = false;
    /**
     * Only the listener stores a code here, and the watcher empties it on each change, so Retry
     * has nothing to send once the code has been edited.
     */
    private String enteredCode = "";
    /**
     * Runs a 30 s countdown with 1 s ticks and enables resend when it finishes. Each call cancels
     * the previous timer and builds a new one in countDownTimer, and any exception is swallowed.
     */
    private void startCountdown() {

        try {
            if(timerText != null)
                timerText.setVisibility(View.VISIBLE);
            if (countDownTimer != null)
                countDownTimer.cancel();
            countDownTimer = new CountDownTimer(TIME, SECOND) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division shows whole seconds, so 29999 ms left shows as "29".
                        if(timerText != null)
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        // This is the only place resend is re-enabled, so it stays off until a
                        // full countdown has run.
                        if(resendButton != null) {
                            resendButton.setEnabled(true);
                            resendButton.setClickable(true);
                        }
                        if(timerText != null) {
                            timerText.setVisibility(View.GONE);
                        }
                        // The colour lookup needs a Context, so the colour is skipped if the
                        // fragment is already detached.
                        if (getActivity() != null && resendButton != null) {
                            resendButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.sub_cat_name_color));
                        }
                    }
                };
            countDownTimer.start();
        }
        catch (Exception ex)
        {

        }
    }



    public void showConnectivityError()
    {

        // Raises the skip button's bottom margin to 80 dp while the snackbar is up. The dp values
        // are scaled by screen density, so at density 2.5 this is 200 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skipButton.getLayoutParams();
        layoutParams.setMargins((int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (80 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
        skipButton.setLayoutParams(layoutParams);

        // Dismissing any visible snackbar first means repeated calls replace it instead of
        // stacking new ones.
        if(snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }

        // An indefinite snackbar stays until Retry succeeds or a later call replaces it.
        snackbar = Snackbar.make(snackbarParent, "Connectivity problem", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry submits only when a complete, non-blank code is stored and the device is
                // connected again.
                if (codeComplete &&  ( enteredCode != null &&  enteredCode.trim().length() > 0  ) && ( ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()) ) ) {
                    snackbar.dismiss();

                    if(getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Restores the 5 dp bottom margin now that the snackbar is gone.
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skipButton.getLayoutParams();
                                layoutParams.setMargins((int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                skipButton.setLayoutParams(layoutParams);
                            }
                        });
                    }




                    ((LoginActivity)getActivity()).onOtpCodeEntered(enteredCode);
                }
                else
                {
                    // A failed retry runs the whole method again, so a fresh snackbar appears and
                    // the margin is set to 80 dp again.
                    showConnectivityError();
                }
            }
        });
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        textView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));

        snackbar.show();


    }


    /**
     * Any exception is ignored, for example when this is called before onCreateView has set
     * loadingOverlay.
     */
    public void hideLoadingOverlay(){
        try{
            loadingOverlay.setVisibility(View.GONE);
        }catch (Exception ex){
        }
    }

    /**
     * Only reruns the timer and leaves resendButton alone, so resend stays disabled until the new
     * countdown finishes.
     */
    public void restartCountdown()
    {
        startCountdown();
    }

    Snackbar snackbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated with the activity's inflater; container is given only for layout
        // params and the view is not attached to it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.otp_dialog_fragment_layout, container, false);

        errorText = (TextView) view.findViewById(R.id.error_textview);
        resendButton = (TextView) view.findViewById(R.id.btn_resend);
        snackbarParent = (RelativeLayout) view.findViewById(R.id.snackbar_parent);
        skipButton = (TextView)view.findViewById(R.id.skip_code_screen);
        // Resend starts out disabled, and the countdown's onFinish enables it.
        resendButton.setEnabled(false);
        resendButton.setClickable(false);
        timerText = (TextView) view.findViewById(R.id.timerText);
        loadingOverlay = (RelativeLayout) view.findViewById(R.id.overlay_loader);


        // start the 30 second timer
        startCountdown();


        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LoginActivity) getActivity()).onResendClick();
                // Switches to the disabled colour, which onFinish swaps back when the next
                // countdown ends.
                resendButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.sub_cat_disabled_color));
                resendButton.setEnabled(false);
                resendButton.setClickable(false);

            }
        });

        view.findViewById(R.id.cross_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the timer before dismiss() so onFinish cannot run against a closing
                // dialog; onDestroyView cancels it as well.
                if (countDownTimer != null) {

                    countDownTimer.cancel();
                }
                dismiss();
            }
        });


        view.findViewById(R.id.skip_code_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

             // If a non-blank verification extra is present, the dialog closes and the activity
             // finishes. Otherwise the SKIP preference is set and HomeActivity opens with a slide
             // transition, while this activity stays open.
             if(getArguments().getString(LoginActivity.verificationObjExtra) != null && getArguments().getString(LoginActivity.verificationObjExtra).trim().length()>0) {
                 dismiss();
                 getActivity().finish();
             }
             else {
                 SharedPrefs.putBoolean2(VectorApp.getInstance(), "SKIP", Boolean.TRUE);
                 Intent i = new Intent(getActivity(), HomeActivity.class);
                 startActivity(i);
                 getActivity().overridePendingTransition(R.anim.right_from_left, R.anim.left_to_right);
             }

            }
        });


        contactNumberText = (TextView) view.findViewById(R.id.contact_number_text);
        // Falls back to an empty string when no contact number was passed.
        contactNumberText.setText(getArguments().getString("contact_number", ""));

        editCodeView = (EditCodeView) view.findViewById(R.id.edit_dialog_code);
        editCodeView.setEditCodeListener(new EditCodeListener() {
            @Override
            public void onCodeEntered(String code) {


                codeComplete = true;
                enteredCode = code;


                // When offline, the code is stored for Retry and the snackbar is shown instead, so
                // no overlay appears and input is not finished.
                if(!ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()))
                {
                    showConnectivityError();
                }
                else
                {

                    timerText.setVisibility(View.GONE);


                    LoginActivity activity = (LoginActivity) getActivity();

                    if(loadingOverlay != null) {
                        loadingOverlay.setVisibility(View.VISIBLE);
                    }

                    // swallow clicks while the overlay is shown
                    loadingOverlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view){}
                    });
                    // Input is closed before the code is handed on, so it cannot change during the
                    // request.
                    editCodeView.finishInput();

                    activity.onOtpCodeEntered(code);
                }


            }
        });
        editCodeView.setEditCodeWatcher(new EditCodeWatcher() {
            @Override
            public void onCodeChanged(String code) {
                // Every change clears the stored code. Both branches leave codeComplete false,
                // because an empty code has length 0, which is below 6. Only an empty code also
                // resets the underline colour and hides the error text.
                enteredCode = "";
                if(code!=null && code.isEmpty()) {
                    if (code.length() < 6)
                        codeComplete = false;
                    editCodeView.setUnderlineBaseColor(ContextCompat.getColor(getActivity(), R.color.cross_color));
                    errorText.setVisibility(View.GONE);
                }
                else
                {
                    codeComplete = false;
                }

            }
        });
        editCodeView.requestFocus();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Stretches the dialog window to fill the screen in both directions.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onDestroyView() {
        // The countdown ends with the dialog's views, however the dialog was left.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }


}
