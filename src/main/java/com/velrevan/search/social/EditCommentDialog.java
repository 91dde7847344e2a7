/*
 * Lets the user edit the text of an existing comment in a dialog and sends the change to the
 * server. onCreateView reads the item, its position and its reply position from the arguments. It
 * pre-fills the input with the current text, and the submit button stays disabled until a text
 * watcher sees a non-blank change. Submitting marks the dialog busy, shows a non-cancelable
 * loading dialog and posts the edit with this dialog as the response callback. On success the
 * trimmed text is written back into the same item and handed to the CommentUpdateListener; on
 * failure the busy flag is cleared and a toast is shown.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditCommentDialog extends DialogFragment implements ResponseCallback {
    private TextView submitButton;
    private ImageViewRounded avatarView;
    private AppCompatMultiAutoCompleteTextView commentInput;
    private Dialog progressDialog;
    private CommentUpdateListener listener;
    /**
     * The parcelled item from the arguments; a successful edit overwrites its text in place and
     * passes this same object to the listener.
     */
    private SocialPost2 commentItem;
    private String originalText;
    private int position;
    private int replyPosition;
    /**
     * 0 while idle and 1 from the moment submit is tapped; only a failed response sets it back to
     * 0, so after a success it stays 1.
     */
    private int submitted = 0;

    public void setListener(CommentUpdateListener listener) {
        try {
            this.listener = listener;
        } catch (Exception ignored) {
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.feeds_comments_edit_dialog, viewGroup, false);
        commentInput = (AppCompatMultiAutoCompleteTextView) inflate.findViewById(R.id.fdc_et_comment);
        submitButton = (TextView) inflate.findViewById(R.id.fdc_tv_submit);
        avatarView = (ImageViewRounded) inflate.findViewById(R.id.fdc_iv_imgtop);

        // getArguments() must hold a parcelable under "data", or the reads below fail; a missing
        // "replypos" or "position" reads as 0.
        this.commentItem = getArguments().getParcelable("data");
        this.replyPosition = getArguments().getInt("replypos");
        this.position = getArguments().getInt("position");
        // The comment text is read through getAvatarUrl and kept as originalText, the baseline
        // that decides when submit becomes available.
        this.originalText = this.commentItem.getAvatarUrl();
        this.commentInput.requestFocus();
        this.commentInput.setText(this.commentItem.getAvatarUrl());
        // Setting the selection at the text's length puts the cursor after the pre-filled comment.
        this.commentInput.setSelection(this.commentInput.getText().toString().length());
        this.commentInput.addTextChangedListener(new CommentTextWatcher());
        HomepageHelper.loadRoundedProfileImage(getActivity(), avatarView);
        inflate.findViewById(R.id.fdc_tv_cancel).setOnClickListener(view -> onCancelClick(view));

        // Starts disabled because the pre-filled text equals the original; the watcher enables it
        // once the text changes.
        this.submitButton.setClickable(false);
        this.submitButton.setEnabled(false);
        this.submitButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_999999));

        this.submitButton.setOnClickListener(view -> onSubmitClick(view));
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Back key closes the dialog unless an edit is being submitted
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Keys other than back, and back while an edit is in flight, return false so the
                // dialog's own key handling runs.
                if (keyCode != KeyEvent.KEYCODE_BACK || submitted != 0) {
                    return false;
                }
                // Returning true after dismissing consumes the back key.
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                getDialog().dismiss();
                return true;
            }
        });
        return inflate;
    }

    private void onCancelClick(View view) {
        if (getDialog() != null) {
            this.submitButton.clearFocus();
            hideKeyboard();
            getDialog().dismiss();
        }
    }

    private void onSubmitClick(View view) {
        // Set before the request so the back-key listener stops closing the dialog while the
        // request runs.
        this.submitted = 1;
        showProgress("");

        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        linkedHashMap.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
        // The host activity must be a SocialCommentActivity, because its country field is read
        // here to get the dial code.
        linkedHashMap.put("isdcode", HomepageHelper.getCountryDialCode(getActivity(), ((SocialCommentActivity) getActivity()).country));
        // The item's getTitle value is sent as revid, and the edited text is sent trimmed.
        linkedHashMap.put("revid", this.commentItem.getTitle());
        linkedHashMap.put("text", this.commentInput.getText().toString().trim());
        // authid is added only when a stored value exists; the null default leaves the key out.
        String authId = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "app_auth_node", null);
        if (authId != null) {
            linkedHashMap.put("authid", authId);
        }
        // The tag "editcomment" and the position go to the API and come back in onResponseSuccess,
        // which matches on the tag.
        ResultPageApi.getInstance().fetchCallbackF2(HomepageHelper.createSecondaryService(), linkedHashMap, this, "editcomment", this.position);
    }


    public void onResponseFailure(String message) {
        // Clearing the flag lets the back key close the dialog again and allows another attempt.
        this.submitted = 0;
        dismissProgress();
        HomepageHelper.showToastLow(getActivity(), VectorApp.getInstance().getResources().getString(R.string.unable_to_post));
    }

    public void onResponseSuccess(JSONObject response, String tag, int requestId) throws JSONException {
        dismissProgress();
        // A response with any other tag only closes the loading dialog.
        if (tag.equals("editcomment")) {
            this.submitted = 1;
            // Stores the same trimmed text that was sent, so the item matches what the server
            // received.
            this.commentItem.setAvatarUrl(this.commentInput.getText().toString().trim());
            // With no listener the item is still updated, but the dialog is not dismissed here.
            if (this.listener != null) {
                this.listener.onCommentUpdated(this.commentItem, this.position, this.replyPosition);
                getDialog().dismiss();
            }

        }
    }

    public void showProgress(String message) {
        this.progressDialog = LoadingDialog.createLoadingDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.loading));
        // Non-cancelable, so the user cannot back out of the loading dialog while the request
        // runs.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    public void dismissProgress() {
        Dialog dialog = this.progressDialog;
        // Guards against calls where showProgress never ran or the loading dialog is already gone.
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public void hideKeyboard() {
        // Each attempt is wrapped on its own, so any exception, such as getActivity() returning
        // null after detach, is swallowed.
        try {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.submitButton.getWindowToken(), 0);
            InputMethodManager inputMethodManager = (InputMethodManager) this.submitButton.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Exception ignored) {
        }
        try {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.submitButton.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this.submitButton.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only if the input method is active; any exception in this cleanup
            // is ignored.
            if (inputMethodManager.isActive()) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            this.submitButton.clearFocus();
            this.submitButton = null;
        } catch (Exception ignored) {
        }
    }

    // Submit is enabled only for non-blank text that differs from the original comment
    private void updateSubmitState(String inputText) {
        // Input arrives already trimmed from the watcher, so whitespace-only text counts as blank.
        // For example, with the original "nice", an input of "" or "  " disables submit, "nice"
        // disables it and "nice!" enables it.
        if (inputText != null && inputText.trim().length() == 0) {
            this.submitButton.setClickable(false);
            this.submitButton.setEnabled(false);
            this.submitButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_999999));
        } else if (this.originalText == null || this.originalText.trim().length() <= 0) {
            this.submitButton.setClickable(true);
            this.submitButton.setEnabled(true);
            this.submitButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blue_0090ff));
        } else if (this.originalText == null || this.originalText.equals(inputText)) {
            this.submitButton.setClickable(false);
            this.submitButton.setEnabled(false);
            this.submitButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_999999));
        } else {
            this.submitButton.setClickable(true);
            this.submitButton.setEnabled(true);
            this.submitButton.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.blue_0090ff));
        }
    }

    private class CommentTextWatcher implements TextWatcher {
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void afterTextChanged(Editable editable) {
        }

        private CommentTextWatcher() {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Re-evaluates the button on every keystroke, using the whole trimmed field rather
            // than the changed range.
            updateSubmitState(commentInput.getText().toString().trim());
        }
    }
}
