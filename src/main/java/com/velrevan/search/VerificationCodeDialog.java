/*
 * A full-screen dialog that collects a verification code. It runs a 30-second countdown before a
 * resend is allowed and forwards the finished code to its host, which must be a
 * LoginActivityCustom because each hand-off casts getActivity() to that type. If the code is
 * complete and the device is online, a loading overlay blocks input and the code goes to
 * onOtpEntered. If the device is offline, an indefinite snackbar offers Retry, which resubmits the
 * stored code once a connection is back. The host drives later steps through resetState and
 * stopOtpTimer, and the arguments must be set because onCreateView reads from them.
 */
package com.velrevan.search;

import android.app.Dialog;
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
import com.velrevan.search.fragments.editcodewatcher.EditCodeListener;
import com.velrevan.search.fragments.editcodewatcher.EditCodeView;
import com.velrevan.search.fragments.editcodewatcher.EditCodeWatcher;
import com.velrevan.search.util.ConnectivityChecker;
import com.peldelia.android.R;

public class VerificationCodeDialog extends DialogFragment {
    public EditCodeView codeInput;
    public TextView errorText;
    private TextView resendButton, cancelButton;
    public TextView countdownText;
    public TextView contactNumberText;
    /**
     * Together with enteredCode, this records a finished code so Retry can resubmit it. It is set
     * true only in onCodeEntered and cleared by any edit or by resetState.
     */
    private boolean codeComplete = false;
    public RelativeLayout loadingContainer;
    Snackbar snackbar;
    /**
     * Holds only the most recently started countdown. An earlier timer that is still running can
     * no longer be reached through this field to cancel it.
     */
    public CountDownTimer resendTimer;
    private RelativeLayout snackbarContainer;
    private String enteredCode = "";

    /**
     * Shows the countdown and starts a new 30-second timer that ticks every second. It does not
     * cancel a running timer, so callers that may already have one should cancel it first, as
     * resetState does.
     */
    private void startCountdown() {
        try {
            if (countdownText != null)
                countdownText.setVisibility(View.VISIBLE);
            resendTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long l) {
                    // Integer division floors to whole seconds: 29400 ms left shows 29, and 999 ms
                    // shows 0.
                    if (countdownText != null)
                        countdownText.setText("" + l / 1000);
                }

                @Override
                public void onFinish() {
                    // Only onFinish re-enables resend, so the button stays off until a countdown
                    // runs all the way to its end.
                    if (resendButton != null) {
                        resendButton.setEnabled(true);
                        resendButton.setClickable(true);
                    }
                    if (countdownText != null)
                        countdownText.setVisibility(View.GONE);
                    if (getActivity() != null && resendButton != null)
                        resendButton.setTextColor(ContextCompat.getColor(getActivity(), 2131099805));
                }
            }.start();
        } catch (Exception e) {
        }
    }

    public void showConnectivityError() {
        // Raises the cancel button's bottom margin to 80 dp and sets the other margins to 5 dp,
        // scaled by density, so the indefinite snackbar does not cover the button. At density 2.0
        // that is 160 px below and 10 px on the other sides. The dialog must be attached, because
        // the colors below are read through getActivity().
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
        layoutParams.setMargins(
                (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                (int) (80 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
        cancelButton.setLayoutParams(layoutParams);
        // Dismissing any snackbar already shown keeps only one on screen when Retry calls this
        // method again.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        snackbar = Snackbar.make(snackbarContainer, "Connectivity problem", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry resubmits only a complete, non-empty stored code, and only while online.
                // Otherwise it rebuilds the snackbar by calling this method again.
                if (codeComplete && enteredCode != null && enteredCode.trim().length() > 0
                        && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    snackbar.dismiss();
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RelativeLayout.LayoutParams layoutParams =
                                        (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
                                layoutParams.setMargins(
                                        (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                        (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                        (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density),
                                        (int) (5 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                cancelButton.setLayoutParams(layoutParams);
                            }
                        });
                    ((LoginActivityCustom) getActivity()).onOtpEntered(enteredCode);
                } else {
                    showConnectivityError();
                }
            }
        });
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), 2131100024));
        snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), 2131100348));
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getActivity(), 2131100348));
        textView.setBackgroundColor(ContextCompat.getColor(getActivity(), 2131100024));
        snackbar.show();
    }

    /**
     * Swallows the failure that would occur if this is called before onCreateView has set
     * loadingContainer.
     */
    public void hideLoadingView() {
        try {
            loadingContainer.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    public void restartCountdown() {
        startCountdown();
    }

    /** Stops the resend countdown and hides it, as when the code has been verified. */
    public void stopOtpTimer() {
        // Once cancelled, the timer's onFinish never runs, so the resend button keeps whatever
        // enabled state it had.
        if (resendTimer != null)
            resendTimer.cancel();
        if (countdownText != null)
            countdownText.setVisibility(View.GONE);
    }

    /**
     * Readies the dialog for a newly sent code: the error and loading views are hidden, the input
     * is emptied and the resend countdown starts again.
     */
    public void resetState() {
        // Clearing both fields first means a Retry tapped before any new input brings up the
        // connectivity snackbar again instead of sending the old code.
        codeComplete = false;
        enteredCode = "";
        if (errorText != null)
            errorText.setVisibility(View.GONE);
        if (codeInput != null)
            codeInput.setCode("");
        hideLoadingView();
        // The old timer is cancelled before the new one starts, so only one countdown updates
        // countdownText.
        if (resendTimer != null)
            resendTimer.cancel();
        restartCountdown();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getActivity().getLayoutInflater().inflate(R.layout.movieresultpage, container, false);
        errorText = view.findViewById(R.id.error_text);
        resendButton = view.findViewById(R.id.resend_verification_code);
        snackbarContainer = view.findViewById(R.id.dialogue_verification_container);
        cancelButton = view.findViewById(R.id.rate_us);
        // Resend starts disabled and waits for the first countdown's onFinish to enable it.
        resendButton.setEnabled(false);
        resendButton.setClickable(false);
        countdownText = view.findViewById(R.id.countdown);
        loadingContainer = view.findViewById(R.id.loading_container);
        startCountdown();
        resendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((LoginActivityCustom) getActivity()).onResendClicked();
                resendButton.setTextColor(ContextCompat.getColor(getActivity(), 2131100036));
                resendButton.setEnabled(false);
                resendButton.setClickable(false);
            }
        });

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancelling first keeps onFinish from updating the views of a dialog that has
                // already closed.
                if (resendTimer != null)
                    resendTimer.cancel();
                dismiss();
            }
        });
        view.findViewById(R.id.btn_ok).setVisibility(View.GONE);
        if (getArguments().getBoolean("abd", false)) {
            view.findViewById(R.id.btn_ok).setVisibility(View.GONE);
        }
        // This is the same view as cancelButton. Tapping it closes the dialog and also finishes
        // the host activity.
        view.findViewById(R.id.rate_us).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                getActivity().finish();
            }
        });
        contactNumberText = view.findViewById(R.id.tv_heading);
        // If contact_number is missing from the arguments, the heading is shown empty.
        contactNumberText.setText(getArguments().getString("contact_number", ""));
        codeInput = view.findViewById(R.id.dialog_verification_code_input);
        codeInput.setEditCodeListener(new EditCodeListener() {
            public void onCodeEntered(String code) {
                // Stored before the connectivity check, so a Retry made while offline can still
                // submit this code.
                codeComplete = true;
                enteredCode = code;
                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    countdownText.setVisibility(View.GONE);
                    LoginActivityCustom loginActivity = ((LoginActivityCustom) getActivity());
                    if (loadingContainer != null)
                        loadingContainer.setVisibility(View.VISIBLE);
                    // swallow clicks while the loading overlay is shown
                    loadingContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    codeInput.onCodeSubmitted();
                    loginActivity.onOtpEntered(code);
                } else {
                    showConnectivityError();
                }

            }
        });

        codeInput.setEditCodeWatcher(new EditCodeWatcher() {
            @Override
            public void onCodeChanged(String code) {
                // Any edit drops the stored code, so Retry cannot resubmit a value the user has
                // since changed.
                enteredCode = "";
                // Only a field that has been emptied resets the underline color and hides the
                // error. For example, deleting back to "" hides the error, while typing "12"
                // leaves it visible. In both cases codeComplete ends up false.
                if (code != null && code.isEmpty()) {
                    if (code.length() < 6) {
                        codeComplete = false;
                    }
                    codeInput.setUnderlineBaseColor(ContextCompat.getColor(getActivity(), 2131100016));
                    errorText.setVisibility(View.GONE);
                } else {
                    codeComplete = false;
                }
            }
        });

        codeInput.requestFocus();
        return view;
    }

    @Override
    public void onStart() {
        // Setting the window to MATCH_PARENT in onStart, once the dialog window exists, makes the
        // dialog cover the whole screen.
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }
}
