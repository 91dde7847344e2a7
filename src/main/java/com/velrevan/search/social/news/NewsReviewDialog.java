/*
 * A dialog where the user types a comment on a news story and posts it; the button held in
 * clearButton submits the text rather than clearing it. Typing shows or hides that button. Tapping
 * it sets searchState to 1, empties the field, shows progress and calls postReview, which sends
 * the request with this dialog as the SocialActionListener. onSocialResult or onSocialAction then
 * resets searchState to 0. On success the dialog tells the host activity, or the callback given to
 * setCallbacks, and dismisses itself; setCallbacks must run before the reply arrives.
 */
package com.velrevan.search.social.news;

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
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.webview.SharedPrefs;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class NewsReviewDialog extends DialogFragment implements SocialActionListener {

    private View rootView;
    private EditText searchInput;
    private AppCompatImageView clearButton;
    private TextWatcher textWatcher;
    private ProgressBar progressBar;
    /**
     * 0 while idle and 1 while a post awaits its reply; both back paths dismiss only at 0.
     */
    private int searchState = 0;

    private NewsCallback listener;
    private NewsItemListener itemListener;
    /**
     * The item handed back to whichever callback is set once a post succeeds; both setCallbacks
     * overloads write it.
     */
    private NewsItem2 pendingItem;

    /**
     * Builds the request from shared preferences plus the "id" fragment argument. The running
     * country defaults to "in" and picks both the country-specific udid key and the dial code.
     */
    private void postReview(String text, String pageTitle, String privacy) {
        String runningCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.getCountryKey("jd_user_udid", runningCountry), ""));
        // The fragment must have been given arguments containing "id", or this throws.
        params.put("revid", getArguments().getString("id"));
        params.put("rev", text);
        params.put("type", "news");
        params.put("city", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
        params.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), runningCountry));

        // authid is added only when the preference is present; LinkedHashMap keeps the parameters
        // in insertion order.
        String nodeId = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "app_auth_node", null);
        if (nodeId != null) params.put("authid", nodeId);

        // Passing this routes the reply back to onSocialResult on success or onSocialAction on
        // failure.
        ResultPageApi.getInstance().fetchSocialCallback(PrefKeys.createSecondaryService(), params, this, text, -2, pageTitle);
    }

    public int getSearchState() {
        return searchState;
    }

    /**
     * Any exception is swallowed, so this does nothing if the fragment is detached or searchInput
     * is already null.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
            InputMethodManager inputMethodManagerNew = (InputMethodManager) this.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Exception e1) {
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
        } catch (Exception e2) {
        }
    }

    /**
     * Setting one listener does not clear the other; onSocialResult checks this NewsCallback
     * first, so it wins if both are set.
     */
    public void setCallbacks(NewsCallback listener, NewsItem2 item) {
        this.listener = listener;
        this.pendingItem = item;
    }

    /** For screens that take story callbacks as a NewsItemListener: told through onCommentClicked(item). */
    public void setCallbacks(NewsItemListener listener, NewsItem2 item) {
        this.itemListener = listener;
        this.pendingItem = item;
    }

    /**
     * On failure the dialog stays open with the progress bar hidden, but the typed text is lost
     * because it was cleared before posting.
     */
    @Override
    public void onSocialAction(String flag, int action, String errorMsg) {
        try {
            searchState = 0;
            progressBar.setVisibility(View.GONE);
            PrefKeys.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.txt_something_went_wrong));
        } catch (Exception e) {
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns the view already inflated; onDismiss nulls rootView so the next showing inflates
        // afresh.
        if (rootView != null) return rootView;

        rootView = inflater.inflate(R.layout.layout_review_dialog, container, false);
        clearButton = rootView.findViewById(R.id.clearButton);
        searchInput = rootView.findViewById(R.id.search_bar);
        progressBar = rootView.findViewById(R.id.progress_bar);

        rootView.findViewById(R.id.lytBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the back view are ignored while a post is in flight.
                if (searchState == 0) {
                    searchInput.clearFocus();
                    hideKeyboard();
                    NewsReviewDialog.this.getDialog().dismiss();
                }
            }
        });

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses trimmed text, so input such as "   " keeps the button hidden and
                // unclickable.
                if (searchInput.getText().toString().trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    clearButton.setClickable(true);
                } else {
                    clearButton.setVisibility(View.GONE);
                    clearButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        searchInput.addTextChangedListener(textWatcher);

        searchInput.requestFocus();
        searchInput.setFocusable(true);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so a second tap cannot send a duplicate post; only the text
                // watcher makes it clickable again.
                clearButton.setClickable(false);
                if (searchInput.getText().toString().trim().length() > 0) {
                    searchState = 1;
                    hideKeyboard();

                    final String query = searchInput.getText().toString().trim();
                    // The watcher is detached while the field is emptied so it does not run for
                    // that change; the button is hidden explicitly below instead.
                    searchInput.removeTextChangedListener(textWatcher);
                    searchInput.setText("");
                    searchInput.addTextChangedListener(textWatcher);

                    clearButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // The story id is also passed on as the page title argument of the request.
                    postReview(query, getArguments().getString("id"), "");
                }
            }
        });

        // Resizes the dialog when the keyboard opens so the input stays visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is always consumed here and dismisses only while idle, so it cannot cancel
                // the dialog during a post.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (searchState == 0) {
                        // Asks for the keyboard to be hidden before the dialog closes.
                        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        getDialog().dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Nulled so the cached view is not reused by a later onCreateView.
        rootView = null;
        try {
            // toggleSoftInput with HIDE_NOT_ALWAYS hides a keyboard that is showing; exceptions,
            // such as searchInput already being null, are swallowed.
            final InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            searchInput.clearFocus();
            searchInput = null;
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted so focus and the keyboard request run after the view is attached to its window.
        searchInput.post(new Runnable() {
            @Override
            public void run() {
                searchInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    @Override
    public void onSocialResult(JSONObject jObj, String flag, int action, String errorMsg) {
        try {
            searchState = 0;
            // A live SocialNewsCategoryDetails host takes priority and gets its comment count
            // raised. Otherwise a showing dialog notifies a set callback with pendingItem. If the
            // dialog is not showing, or no callback and item are set, only searchState changes.
            if (getDialog() != null && getDialog().isShowing() && getActivity() != null &&
                    getActivity() instanceof SocialNewsCategoryDetails && !getActivity().isFinishing()) {
                ((SocialNewsCategoryDetails) getActivity()).incrementCommentCount();
                hideKeyboard();
                getDialog().dismiss();
            } else if (getDialog() != null && getDialog().isShowing()) {
                if (listener != null && pendingItem != null) {
                    // On success the NewsCallback is told through onItemShare, then the keyboard
                    // is hidden and the dialog closed.
                    listener.onItemShare(pendingItem);
                    hideKeyboard();
                    getDialog().dismiss();
                } else if (itemListener != null && pendingItem != null) {
                    // The NewsItemListener path does the same, reporting through onCommentClicked.
                    itemListener.onCommentClicked(pendingItem);
                    hideKeyboard();
                    getDialog().dismiss();
                }
            }
        } catch (Exception e) {
        }
    }
}
