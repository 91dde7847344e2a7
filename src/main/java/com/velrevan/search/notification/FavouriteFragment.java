/*
 * Shows the user's favourite businesses as a grouped expandable list and handles adding and
 * removing them. fetchFavourites loads a FavouritePojo through Retrofit, with the endpoint chosen
 * by ISD code, and favCallback stores it in favPojo and builds or refreshes the FavExpAdapter. The
 * cancel button switches the search box between two modes. In local mode, search() filters favPojo
 * by name prefix; in remote mode, a 200 ms debounced Volley autosuggest request fills
 * autoSuggestItems for AutosugstAdapter. Suggestion and row taps go through showConfirmDialog,
 * whose Yes runs AddToFavsync or a deactivation request.
 */
package com.velrevan.search.notification;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.commonInterface.VoiceSearchCallback;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.VoiceSerachDialogFragment;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.notification.favModel.Categories;
import com.velrevan.search.notification.favModel.Data;
import com.velrevan.search.notification.favModel.FavoriteAutoSuggestModel;
import com.velrevan.search.notification.favModel.FavouritePojo;
import com.velrevan.search.notification.favModel.Others;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.JdAlert;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class FavouriteFragment extends Fragment implements VoiceSearchCallback {

    /**
     * Log tag, also used by ConfirmFavouriteListener.
     */
    static final String TAG = FavouriteFragment.class.getSimpleName();
    private ExpandableListView favList;
    private ProgressBar progressBar;
    /**
     * Filled by addToFavourite on the task's background thread and read in onPostExecute. It keeps
     * its previous value, or null, when the request throws.
     */
    private JSONObject favResponse;
    private JSONParser jsonParser;
    private TextView cancelButton;
    RequestQueue requestQueue;
    Context context;
    ListView autoSuggestList;
    /**
     * Backing list of AutosugstAdapter. Each autosuggest reply clears and refills this same list,
     * so the adapter never needs replacing.
     */
    public ArrayList<FavoriteAutoSuggestModel> autoSuggestItems = new ArrayList<FavoriteAutoSuggestModel>();
    ArrayAdapter<FavoriteAutoSuggestModel> autoSuggestAdapter;
    /**
     * Created in onCreateView and reused by ConfirmFavouriteListener for its removal requests.
     */
    RetryPolicy retryPolicy;
    /**
     * Shown before removal requests. It is dismissed by their reply and error handlers, and by
     * AddToFavsync when the add finishes.
     */
    Dialog progressDialog;
    private RelativeLayout favContainer;
    /**
     * Null until a fetch succeeds or text changes in local mode. search() replaces it with an
     * adapter over the filtered copy, and the edit button and ConfirmFavouriteListener act on
     * whichever adapter is current.
     */
    FavExpAdapter expAdapter;
    /**
     * The full list from the last successful fetch. search() never changes it, while
     * ConfirmFavouriteListener removes entries from it in place.
     */
    FavouritePojo favPojo;
    private ImageButton clearButton;
    TextView editButton;
    RelativeLayout favActionsLayout;
    EditText searchEdit;
    private ImageButton micButton;
    /**
     * Detached before programmatic setText calls so they do not trigger a search. It is reattached
     * on focus, after voice input and after an activity result.
     */
    TextWatcher searchWatcher;
    /**
     * Replaced on every debounced lookup because a cancelled Timer cannot schedule again. It is
     * cancelled in onDestroy.
     */
    private Timer searchTimer = new Timer();
    private JdAlert alert = new JdAlert();
    private String favName;
    /**
     * Shared by both click listeners of the suggestion rows, so one 1000 ms guard covers taps on
     * either the icon or the name.
     */
    private long lastClickTime = 0;
    /**
     * Lets the next text change start a lookup even when several characters changed at once, as
     * when recognised speech is inserted.
     */
    private boolean voiceSearchPending = false;
    /**
     * True filters the loaded favourites locally, and false asks the server for suggestions. It
     * starts true.
     */
    private boolean localFilterMode = true;

    /**
     * If the watcher was detached, setting the text does not run it. Adding the watcher afterwards
     * covers later edits, and the cursor is moved after the last character.
     */
    @Override
    public final void onVoiceSearchResult(String query) {
        searchEdit.setText(query);
        searchEdit.addTextChangedListener(searchWatcher);
        searchEdit.setSelection(searchEdit.getText().length());
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer drops any pending debounced lookup, which would otherwise touch
        // views after the fragment is destroyed.
        searchTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.favanim, container, false);
        context = getActivity();
        HeaderFooter hf = (HeaderFooter) v.findViewById(R.id.myHeader);
        hf.setHeader(context);
        TextView headerTitle = (TextView) HeaderFooter.headerView.findViewById(R.id.title);
        headerTitle.setText("Favorites");
        favList = (ExpandableListView) v.findViewById(R.id.list);

        // 40,000 ms timeout, one retry and multiplier 1.0. Volley grows the timeout by timeout ×
        // multiplier before retrying, so the retry waits 40 + 40 × 1.0 = 80 seconds.
        retryPolicy = new DefaultRetryPolicy(40 * 1000, 1, 1.0F);
        requestQueue = VectorApp.getInstance().getRequestQueue();
        progressDialog = CustomProgressDialog.createProgressDialog(getActivity(), "Loading please wait..");
        favContainer = (RelativeLayout) v.findViewById(R.id.fav_container);
        jsonParser = new JSONParser(context);
        searchEdit = (EditText) v.findViewById(com.velrevan.search.R.id.searchEdit);
        clearButton = (ImageButton) v.findViewById(com.velrevan.search.R.id.clearButton);
        autoSuggestList = (ListView) v.findViewById(com.velrevan.search.R.id.auto_suggest_list);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        final String from = "";
        editButton = (TextView) v.findViewById(com.velrevan.search.R.id.editButton);
        cancelButton = (TextView) v.findViewById(com.velrevan.search.R.id.cancel_btn);
        favActionsLayout = (RelativeLayout) v.findViewById(R.id.fav_controls);
        micButton = (ImageButton) v.findViewById(R.id.micButton);
        // The spinner stays visible until favCallback hides it, which needs fetchFavourites to get
        // a reply or a failure. With no connection it stays up.
        showProgress();

        if (!from.equals("")) {
            Prefs.setValueforKey(context, Prefs.searchCity, "");
            Prefs.setValueforKey(context, Prefs.mainCity, "");

        }

        // In local mode, a tap switches to server suggestions, relabels the button Cancel and
        // hides the edit button. The next tap restores local mode, the menu icon and the edit
        // button, and hides any suggestions.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (localFilterMode) {
                    cancelButton.setText("Cancel");
                    editButton.setVisibility(View.GONE);
                    cancelButton.setBackgroundResource(0);
                    localFilterMode = false;
                } else {
                    cancelButton.setText("");
                    editButton.setVisibility(View.VISIBLE);
                    cancelButton.setBackgroundResource(R.drawable.menuexpand);
                    localFilterMode = true;
                    autoSuggestList.setVisibility(View.GONE);
                }
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text is the state, compared ignoring case. "Edit" turns on the
                // remove icons and expands the first group; "Done" turns them off.
                if (editButton.getText().toString().equalsIgnoreCase("edit")) {
                    favActionsLayout.setVisibility(View.VISIBLE);
                    editButton.setText("Done");
                    if (expAdapter != null) {
                        expAdapter.showRemoveIcon = true;
                    }
                    if (expAdapter != null && expAdapter.getGroupCount() > 0) {
                        favList.expandGroup(0);
                        expAdapter.notifyDataSetChanged();
                    }

                } else {
                    if (editButton.getText().toString().equalsIgnoreCase("done")) {
                        favActionsLayout.setVisibility(View.VISIBLE);
                        editButton.setText("Edit");
                        if (expAdapter != null) {
                            expAdapter.showRemoveIcon = false;
                            expAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        // From here on, this thread's StrictMode policy permits every operation, so StrictMode
        // reports nothing for work on this thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text runs searchWatcher if it is attached. In local mode that
                // rebuilds the full list; in remote mode it hides the suggestions and shows the
                // mic.
                final Animation imageRun = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.custom_clear_anim);
                clearButton.setVisibility(View.GONE);
                micButton.setVisibility(View.VISIBLE);
                clearButton.setAnimation(imageRun);

                searchEdit.getText().clear();
            }
        });

        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The flag is set before the permission check, so spoken text, which arrives
                    // as one change of several characters, still triggers a lookup in remote mode.
                    voiceSearchPending = true;
                    if (AndroidMPermissionSupport.checkAndRequestRecordAudioPermission(getActivity())) {
                        // The keyboard is hidden and the voice dialog gets this fragment as its
                        // callback, so the recognised text comes back through onVoiceSearchResult.
                        getActivity().getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        FragmentManager fragmentManager = getFragmentManager();
                        VoiceSerachDialogFragment voiceFragment = VoiceSerachDialogFragment.newInstance();
                        voiceFragment.callback = FavouriteFragment.this;
                        voiceFragment.show(fragmentManager, "fragment_edit_name");
                    }

                } catch (Exception e) {
                    LocalList.showToast(getActivity(), "Error occured during opening mic");
                }
            }
        });

        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, final int count) {
                // Example: "a" rebuilds the full list, while "ab" calls search("ab"). Leading and
                // trailing spaces are not counted.
                if (localFilterMode) {
                    if (searchEdit.getText().toString().trim().length() > 1) {
                        search(searchEdit.getText().toString().trim());
                    } else {
                        // A fresh adapter over the unfiltered favPojo replaces any filtered one
                        // left by search().
                        expAdapter = new FavExpAdapter(context, favList, favPojo, FavouriteFragment.this);
                        favList.setAdapter(expAdapter);
                        expAdapter.notifyDataSetChanged();
                    }
                } else {
                    try {
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            // Remote suggestions need at least two non-space characters.
                            if (searchEdit.getText().toString().trim().length() > 1) {
                                clearButton.setVisibility(View.VISIBLE);
                                micButton.setVisibility(View.GONE);
                                // count is how many characters this change inserted. Typing one
                                // letter gives 1 and starts a lookup. A deletion gives 0 and
                                // pasting "abc" gives 3, and neither starts one unless a voice
                                // result is pending.
                                if (count == 1 || voiceSearchPending) {
                                    voiceSearchPending = false;
                                    autoSuggestList.setVisibility(View.VISIBLE);
                                    // Each qualifying keystroke cancels the previous timer and
                                    // schedules a new one 200 ms out, so of several quick
                                    // keystrokes only the last sends a request.
                                    searchTimer.cancel();
                                    searchTimer.purge();
                                    searchTimer = new Timer();
                                    // The task runs on the timer's own thread, so the view and
                                    // request work is moved onto the UI thread.
                                    searchTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The text is read again when the 200 ms are up, so
                                                    // the request uses what is typed at that moment.
                                                    String serachWhat = searchEdit.getText().toString().trim();
                                                    // Search text, city and area are URL-encoded. The
                                                    // mobile number and ISD code are appended as they
                                                    // are, and lat and lon are sent empty.
                                                    String mFavAutoSuggestUrl = new StringBuilder()
                                                            .append(LocalList.apiPathRead)
                                                            .append("autosuggest.php")
                                                            .append("?case=")
                                                            .append("whatfav")
                                                            .append("&search=")
                                                            .append(Uri.encode(serachWhat))
                                                            .append("&city=")
                                                            .append(Uri.encode(Prefs.getDecryptedString(context, "searchCity")))
                                                            .append("&area=")
                                                            .append(Uri.encode(Prefs.getDecryptedString(context, "area")))
                                                            .append("&lat=&lon=&mobile=")
                                                            .append(Prefs.getStringOrDefault(context, "UserMobile", ""))
                                                            .append("&wap=1&source=2&isdcode=")
                                                            .append(LocalList.isdCode).toString();
                                                    Log.e(TAG, "mFavAutoSuggestUrl=" + mFavAutoSuggestUrl);

                                                    try {
                                                        JsonObjectRequest jsObjRequest = new JsonObjectRequest(mFavAutoSuggestUrl,
                                                                new Response.Listener<JSONObject>() {
                                                                    @Override
                                                                    public final void onResponse(JSONObject response) {
                                                                        try {
                                                                            if (response != null) {
                                                                                // The old suggestions are cleared and the adapter
                                                                                // notified before parsing. A reply without a results
                                                                                // array therefore leaves the list empty rather than
                                                                                // stale.
                                                                                autoSuggestItems.clear();
                                                                                if (autoSuggestAdapter != null) {
                                                                                    autoSuggestAdapter.notifyDataSetChanged();
                                                                                }
                                                                                JSONArray autosugjarr = response.optJSONArray("results");
                                                                                // Each result object is copied field by field, and
                                                                                // optString turns a missing key into an empty
                                                                                // string.
                                                                                for (int i = 0; i < autosugjarr.length(); i++) {
                                                                                    JSONObject rootObjAuto = autosugjarr.optJSONObject(i);
                                                                                    FavoriteAutoSuggestModel item = new FavoriteAutoSuggestModel();
                                                                                    item.id = rootObjAuto.optString("id");
                                                                                    item.dcity = (rootObjAuto.optString("dcity"));
                                                                                    item.value = rootObjAuto.optString("value");
                                                                                    item.oval = rootObjAuto.optString("oval");
                                                                                    item.pop = rootObjAuto.optString("pop");
                                                                                    item.city = rootObjAuto.optString("city");
                                                                                    item.type = rootObjAuto.optString("type");
                                                                                    item.areaname = rootObjAuto.optString("areaname");
                                                                                    item.fword = rootObjAuto.optString("fword");
                                                                                    item.is_exact = rootObjAuto.optString("is_exact");
                                                                                    item.pflg = rootObjAuto.optString("pflg");
                                                                                    item.aflg = rootObjAuto.optString("aflg");
                                                                                    item.asflg = rootObjAuto.optString("asflg");
                                                                                    item.enflg = rootObjAuto.optString("enflg");
                                                                                    item.enid = rootObjAuto.optString("enid");
                                                                                    item.rate = rootObjAuto.optString("rate");
                                                                                    item.phone = rootObjAuto.optString("phone");
                                                                                    item.mname = rootObjAuto.optString("mname");
                                                                                    item.fav = rootObjAuto.optString("fav");
                                                                                    item.active = rootObjAuto.optString("active");
                                                                                    autoSuggestItems.add(item);
                                                                                }
                                                                            }
                                                                            try {
                                                                                if (autoSuggestItems != null && !autoSuggestItems.isEmpty()) {
                                                                                    // The adapter is created on the first non-empty
                                                                                    // reply and kept afterwards, because it wraps
                                                                                    // autoSuggestItems itself. Later replies only need a
                                                                                    // notify.
                                                                                    if (autoSuggestList.getAdapter() == null) {
                                                                                        autoSuggestAdapter = new AutosugstAdapter(getActivity(), autoSuggestItems);
                                                                                        autoSuggestList.setAdapter(autoSuggestAdapter);
                                                                                        autoSuggestAdapter.notifyDataSetChanged();
                                                                                    } else {
                                                                                        autoSuggestAdapter.notifyDataSetChanged();
                                                                                    }
                                                                                }
                                                                            } catch (Exception e) {
                                                                                e.printStackTrace();
                                                                            }

                                                                        } catch (Exception ae) {
                                                                            ae.printStackTrace();
                                                                        }

                                                                    }
                                                                },
                                                                new Response.ErrorListener() {
                                                                    @Override
                                                                    public void onErrorResponse(VolleyError error) {
                                                                        // Network errors are ignored, so the suggestion list
                                                                        // keeps whatever it last showed.
                                                                        error.getMessage();
                                                                    }
                                                                }
                                                        );
                                                        // No tag is set, so the cancelAll(activity) calls on
                                                        // the removal paths do not cancel suggestion
                                                        // requests.
                                                        jsObjRequest.setRetryPolicy(retryPolicy);
                                                        requestQueue.add(jsObjRequest);
                                                    } catch (Exception newe) {
                                                        newe.printStackTrace();
                                                    }
                                                }
                                            });

                                        }
                                    }, 200);
                                }
                            } else {
                                // In remote mode, one character or less hides the suggestions and
                                // swaps the clear button back to the mic, and no request is made.
                                clearButton.setVisibility(View.GONE);
                                micButton.setVisibility(View.VISIBLE);
                                autoSuggestList.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        searchEdit.addTextChangedListener(searchWatcher);
        // Removing before adding keeps a single registration when the watcher is already attached
        // once. It also reattaches the watcher when a programmatic change had detached it.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchEdit.removeTextChangedListener(searchWatcher);
                    searchEdit.addTextChangedListener(searchWatcher);
                }
            }
        });

        // Returning false lets the EditText handle the touch normally, so focus and cursor
        // placement still work after the clear button appears.
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (searchEdit.getText().toString().trim().length() > 1) {
                        clearButton.setVisibility(View.VISIBLE);
                        micButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Started last, after every view that favCallback touches has been bound.
        fetchFavourites();
        return v;
    }

    /**
     * Takes the business name and docid as its two parameters. The work runs off the UI thread,
     * and the outcome is passed through favResponse, not the returned value.
     */
    public class AddToFavsync extends AsyncTask<String, Integer, Long> {
        @Override
        protected Long doInBackground(String... urls) {
            // addToFavourite always returns null, so result in onPostExecute is null too.
            return addToFavourite(urls);
        }

        @Override
        protected void onPostExecute(final Long result) {
            super.onPostExecute(result);
            Log.e(TAG, "onPostExecute is called");
            try {
                Log.e(TAG, "result=" + result);

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Stays empty if favResponse is null or has no results object, since the exception
                // is caught. That leads to the generic failure alert below.
                String addMessage = "";
                try {
                    addMessage = favResponse.getJSONObject("results").optString("message");
                    Log.e(TAG, "addMessage=" + addMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A message of two or more characters without "already" counts as success, and its
                // dialog reloads the list on OK. A message containing "already" is only shown in
                // an alert. An empty or one-character message gives the "could not be added" alert
                // with favName.
                if (addMessage.length() > 1 && !addMessage.contains("already")) {
                    Log.e(TAG, "addMessage1111=" + addMessage);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            try {
                                try {
                                    ConnectionDetector.getInstance();
                                    if (ConnectionDetector.isConnected()) {
                                        // The reload happens only after OK is tapped and a
                                        // connection is present; otherwise a toast asks the user
                                        // to retry.
                                        fetchFavourites();
                                    } else {
                                        LocalList.showToast(getActivity(), "Your Internet connection is unstable, Please try again later.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e(TAG, "Exp2=" + e.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(TAG, "Exp3=" + e.getMessage());
                            }


                        }
                    };

                    try {
                        // The success dialog uses the app's custom alert style and offers only an
                        // OK button.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
                        builder.setTitle("Listora");
                        builder.setMessage(addMessage);
                        builder.setPositiveButton("OK", listener);
                        builder.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (addMessage.length() > 1) {
                        alert.showAlert(addMessage, getActivity());
                    } else {
                        alert.showAlert(favName + " could not be added to your favorite list, please try again", getActivity());
                    }

                }
                // In every outcome the box is reset with the watcher detached, so setting it to a
                // single space starts no search. The suggestions are also hidden.
                searchEdit.removeTextChangedListener(searchWatcher);
                searchEdit.setText(" ");
                searchEdit.clearFocus();
                autoSuggestList.setVisibility(View.GONE);
            } catch (Exception e) {
                Log.e(TAG, "Exp5=" + e.getMessage());
            }
        }

        /**
         * Runs on the background thread and blocks on JSONParser.getJSONFromUrl. favName is kept
         * for the failure message.
         */
        private Long addToFavourite(String... params) {
            String uri = null;
            try {
                favName = params[0];
                String pd = " ";
                String file = "add_favorite.php?";
                // "0091" uses add_favorite.php, and any other ISD code uses
                // favourites/addFavourite. Both end in "?" so the query can follow.
                if (!LocalList.isdCode.equalsIgnoreCase("0091"))
                    file = "favourites/addFavourite?";

                // The business name and the stored JdName, which defaults to a single space, are
                // URL-encoded. docid, mobile and Udid are appended as they are, and area and email
                // are sent empty.
                uri = LocalList.apiPathWrite + file + "what=" + Uri.encode(params[0]) + "&docid=" + params[1] + "&area=&name=" + Uri.encode(Prefs.getStringOrDefault(getActivity(), "JdName", pd)) + "&mobile=" + Prefs.getStringOrDefault(getActivity(), "UserMobile", "") + "&email=&udid=" + Prefs.getStringOrDefault(getActivity(), "Udid", "") + "&isdcode=" + LocalList.isdCode + LocalList.commonQueryParams;
                LocalList.logError("add fav uri : ", uri);
                favResponse = jsonParser.getJSONFromUrl(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Renders autoSuggestItems, the same list passed to the superclass. Each fav_layout_item row
     * shows a name, a rating bar and an add or already-added icon.
     */
    public class AutosugstAdapter extends ArrayAdapter<FavoriteAutoSuggestModel> {
        public AutosugstAdapter(Context context, List<FavoriteAutoSuggestModel> streetViewarr) {
            super(context, R.layout.fav_layout_item, streetViewarr);
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            AccessoriesViewHolder holder = null;
            try {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // A recycled row already carries its holder in its tag, so findViewById runs only
                // when a row is first inflated.
                if (v != null) {
                    holder = (FavouriteFragment.AutosugstAdapter.AccessoriesViewHolder) v.getTag();
                } else {

                    v = inflater.inflate(R.layout.fav_layout_item, parent, false);

                    holder = new AccessoriesViewHolder();
                    holder.nameView = (TextView) v.findViewById(R.id.textView);
                    holder.iconView = (ImageView) v.findViewById(R.id.image_plus);
                    holder.ratingView = (RatingBar) v.findViewById(R.id.rate);
                    v.setTag(holder);

                }
                final FavoriteAutoSuggestModel item = autoSuggestItems.get(position);
                try {
                    // Example: "3.5" shows three and a half stars, and "0" or blank hides the bar.
                    // An unparsable value throws NumberFormatException, and the catch hides the
                    // bar.
                    if (item.rate != null && !item.rate.isEmpty() && !item.rate.trim().isEmpty() && Float.parseFloat(item.rate) != 0) {
                        holder.ratingView.setRating(Float.parseFloat(item.rate));
                        holder.ratingView.setVisibility(View.VISIBLE);
                    } else {
                        holder.ratingView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    holder.ratingView.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                try {
                    // The tick icon needs both fav and active to be "1", with fav compared after
                    // trimming and active as it is. Anything else shows the plus icon.
                    if (item.fav != null && item.active != null && !item.fav.trim().isEmpty() && !item.active.trim().isEmpty() && item.fav.trim().equalsIgnoreCase("1") && item.active.equalsIgnoreCase("1")) {
                        holder.iconView.setImageResource(R.drawable.fav_hearttick);
                    } else {
                        holder.iconView.setImageResource(R.drawable.fav_plus);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The name is only written when mname is non-empty.
                if (item.mname != null && !item.mname.isEmpty()) {
                    holder.nameView.setText(item.mname);
                }

                // One listener pair serves every row. The tapped item is found at click time from
                // the row view, not from a captured position.
                holder.iconView.setOnClickListener(favClickListener);
                holder.nameView.setOnClickListener(nameClickListener);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return v;
        }


        private View.OnClickListener favClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Example: a tap at 5,000 ms since boot followed by one at 5,600 ms is
                    // ignored, while one at 6,100 ms is handled. The time is shared with name
                    // taps.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();


                    // The icon's parent is the row, and getPositionForView maps it back to its
                    // index in autoSuggestItems.
                    int position = autoSuggestList.getPositionForView((View) v.getParent());
                    FavoriteAutoSuggestModel selectedFavItem = autoSuggestItems.get(position);
                    try {
                        // A business already marked favourite and active only gets a toast. Any
                        // other fills the search box with its name, with the watcher detached so
                        // no new lookup starts, and goes to the confirmation dialog.
                        if (selectedFavItem.fav != null && selectedFavItem.active != null && !selectedFavItem.fav.trim().isEmpty() && !selectedFavItem.active.trim().isEmpty() && selectedFavItem.fav.equalsIgnoreCase("1") && selectedFavItem.active.equalsIgnoreCase("1")) {
                            LocalList.showToast(getActivity(), "You have already added this business in your favorite list ");
                        } else {
                            searchEdit.clearFocus();
                            searchEdit.removeTextChangedListener(searchWatcher);
                            searchEdit.setText(selectedFavItem.mname);
                            autoSuggestList.setVisibility(View.GONE);

                            try {
                                // Hiding the keyboard is posted to the main looper so it runs
                                // after this click finishes. When no view has focus the call
                                // throws, and the catch leaves the keyboard as it is.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showConfirmDialog(false, selectedFavItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };

        /**
         * Same flow as favClickListener, but the row is also marked pressed and selected, and
         * focus is cleared after the name is written.
         */
        private View.OnClickListener nameClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();

                    int position = autoSuggestList.getPositionForView((View) v.getParent());
                    FavoriteAutoSuggestModel selectedFavItem = autoSuggestItems.get(position);
                    ((View) v.getParent()).setPressed(true);
                    ((View) v.getParent()).setSelected(true);
                    try {
                        if (selectedFavItem.fav != null && selectedFavItem.active != null && !selectedFavItem.fav.trim().isEmpty() && !selectedFavItem.active.trim().isEmpty() && selectedFavItem.fav.equalsIgnoreCase("1") && selectedFavItem.active.equalsIgnoreCase("1")) {
                            LocalList.showToast(getActivity(), "You have already added this business in your favorite list ");
                        } else {
                            searchEdit.removeTextChangedListener(searchWatcher);
                            searchEdit.setText(selectedFavItem.mname);
                            searchEdit.clearFocus();

                            autoSuggestList.setVisibility(View.GONE);

                            try {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            showConfirmDialog(false, selectedFavItem);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };

        class AccessoriesViewHolder {
            private TextView nameView;
            private ImageView iconView;
            private RatingBar ratingView;
        }
    }

    /**
     * A row of the favourites list was tapped to add (isFavorite false) or remove (true) that
     * business; the same confirmation as from the search list follows. The positions are the
     * row's group and child in the list, which is fetched again after a removal.
     */
    public void updateFavouriteList(String companyName, String docId, int groupPosition, int childPosition, boolean isFavorite) {
        // Only mname and id are filled, because they are the only fields showConfirmDialog reads.
        FavoriteAutoSuggestModel item = new FavoriteAutoSuggestModel();
        item.mname = companyName;
        item.id = docId;
        showConfirmDialog(isFavorite, item);
    }

    /**
     * isFavorite true asks to delete and false asks to add. A null value fails when unboxed, and
     * the outer catch means no dialog appears.
     */
    public void showConfirmDialog(Boolean isFavorite, final FavoriteAutoSuggestModel item) {

        try {
            final boolean favtodeact = isFavorite;
            Log.e(TAG, "favtodeact====" + favtodeact);

            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
            alert.setTitle("Listora");
            if (!favtodeact) {
                alert.setMessage("Are you sure you want to add " + item.mname + " to your favorites?");
            } else {
                alert.setMessage("Are you sure you want to delete " + item.mname + " from your favorites?");

            }

            // The watcher is detached before clearing so no search starts, and edit mode is
            // switched back to "Edit" with the remove icons hidden.
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    try {
                        searchEdit.removeTextChangedListener(searchWatcher);
                        searchEdit.setText("");
                        searchEdit.clearFocus();
                        autoSuggestList.setVisibility(View.GONE);
                        favActionsLayout.setVisibility(View.VISIBLE);
                        editButton.setText("Edit");
                        expAdapter.showRemoveIcon = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    try {
                        // Verified numbers run AddToFavsync with the item's name and id. Others go
                        // to RegisterPage with request code 1, whose result arrives in
                        // onActivityResult.
                        if (!favtodeact) {//for add to fav
                            try {
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    if (Prefs.hasKey(getActivity(), "mobiVerified") && Prefs.getBooleanValue(getActivity(), "mobiVerified")) {
                                        ConnectionDetector.getInstance();
                                        if (ConnectionDetector.isConnected()) {
                                            new AddToFavsync().execute(item.mname, item.id);
                                        }
                                    } else {
                                        String rg = "To add " + item.mname + " to your Favorites please enter your name and number for verification";
                                        Intent i = new Intent(getActivity(), RegisterPage.class);
                                        i.putExtra("returnTo", "AddFavourites");
                                        i.putExtra("favmsgToShow", rg);
                                        i.putExtra("position", 0);
                                        startActivityForResult(i, 1);
                                        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {

                            ConnectionDetector.getInstance();
                            if (ConnectionDetector.isConnected()) {

                                progressDialog.show();
                                // The URL is built on favoriteud.php for every ISD code, and
                                // caseud=deact asks for deactivation.
                                String deletefavUrl = LocalList.apiPathWrite + "favoriteud.php?mobile=" + Prefs.getStringOrDefault(getActivity(), "UserMobile", "") + "&docid=" + item.id + "&caseud=deact&isdcode=" + LocalList.isdCode + LocalList.commonQueryParams;
                                LocalList.logMessage("delete layout alert : " + deletefavUrl);
                                JsonObjectRequest jsObjRequestdel = new JsonObjectRequest(deletefavUrl, new Response.Listener<JSONObject>() {
                                    @Override
                                    public final void onResponse(JSONObject jObj) {
                                        try {

                                            // On "done", the whole list is fetched again from the
                                            // server rather than edited in place, and a toast
                                            // names the removed business.
                                            if (jObj.get("results") instanceof JSONObject) {
                                                if (jObj.optJSONObject("results").optString("message") != null && !jObj.optJSONObject("results").optString("message").trim().isEmpty() && jObj.optJSONObject("results").optString("message").equalsIgnoreCase("done")) {
                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }

                                                    fetchFavourites();
                                                    LocalList.showToast(getActivity(), item.mname + " has been removed from your favorites");


                                                } else {
                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    LocalList.showToast(getActivity(), "some error occured try again later");
                                                }
                                            } else {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                LocalList.showToast(getActivity(), "some error occured try again later");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    // A network error only dismisses the progress dialog, and no
                                    // message is shown.
                                    @Override
                                    public final void onErrorResponse(VolleyError volleyError) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });

                                jsObjRequestdel.setRetryPolicy(retryPolicy);
                                jsObjRequestdel.setTag(getActivity());
                                // Any request tagged with the activity, such as an earlier
                                // removal, is cancelled before this one is queued.
                                try {
                                    requestQueue.cancelAll(getActivity());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                requestQueue.add(jsObjRequestdel);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });

            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Filters the loaded favourites by company name prefix and shows the matches.
    void search(String query) {
        // Categories start null and Others stays unset, so groups without matches contribute
        // nothing and the adapter sees only matched groups.
        FavouritePojo filteredPojo = new FavouritePojo();
        filteredPojo.setCategories(null);
        int categoryCount;
        if (favPojo != null && favPojo.getCategories() != null && favPojo.getCategories().length > 0) {
            categoryCount = favPojo.getCategories().length;
        } else {
            categoryCount = 0;
        }
        int othersCount;
        if (favPojo != null && favPojo.getOthers() != null && favPojo.getOthers().length > 0) {
            othersCount = favPojo.getOthers().length;
        } else {
            othersCount = 0;
        }
        // With no loaded groups at all, the method returns without touching the adapter, so the
        // list keeps what it showed.
        if (categoryCount != 0 || othersCount != 0) {
            Categories[] matchedCategories = new Categories[categoryCount];
            Others[] matchedOthers = new Others[othersCount];
            int matchedCategoryCount = 0;
            Categories[] resultCategories = null;
            for (int groupIndex = 0; groupIndex < categoryCount; groupIndex++) {
                Categories category = favPojo.getCategories()[groupIndex];
                Categories filteredCategory = new Categories();
                filteredCategory.category = category.category;
                filteredCategory.disp = category.disp;
                filteredCategory.image_path = category.image_path;
                Data[] data = category.data;
                // Matches are collected into an array as long as the group, then copied into one
                // of exact size. Example: Apex, Bolt and Apple with query "ap" give Apex and
                // Apple, and count "2".
                Data[] matches = new Data[data.length];
                int matchCount = 0;
                for (int index = 0; index < data.length; index++) {
                    // Both sides are lower-cased, so the prefix test ignores case. A name that
                    // contains the query only further in, such as "Big Apple" for "ap", does not
                    // match.
                    if (data[index].companyname.toLowerCase().startsWith(query.toLowerCase())) {
                        matches[matchCount] = data[index];
                        matchCount++;
                    }
                }
                // Groups without matches are dropped. The remaining groups keep their original
                // order, but their indices may differ from those in favPojo.
                if (matchCount > 0) {
                    Data[] trimmedMatches = new Data[matchCount];
                    for (int index = 0; index < matchCount; index++) {
                        trimmedMatches[index] = matches[index];
                    }
                    filteredCategory.data = trimmedMatches;
                    filteredCategory.count = String.valueOf(matchCount);
                    matchedCategories[matchedCategoryCount] = filteredCategory;
                    matchedCategoryCount++;
                }
                // Rebuilt after every group, so after the last pass it holds all matched
                // categories.
                resultCategories = new Categories[matchedCategoryCount];
                for (int index = 0; index < matchedCategoryCount; index++) {
                    resultCategories[index] = matchedCategories[index];
                }
            }
            // Only others[0] is searched, and its filtered copy keeps category and disp.
            if (favPojo.getOthers() != null && favPojo.getOthers().length > 0) {
                Others[] others = favPojo.getOthers();
                Others filteredOthers = new Others();
                filteredOthers.category = others[0].category;
                filteredOthers.disp = others[0].disp;
                int matchedOthersCount;
                if (others[0].data != null && others[0].data.length > 0) {
                    Data[] data = others[0].data;
                    Data[] matches = new Data[data.length];
                    int matchCount = 0;
                    for (int index = 0; index < data.length; index++) {
                        if (data[index].companyname.toLowerCase().startsWith(query.toLowerCase())) {
                            matches[matchCount] = data[index];
                            matchCount++;
                        }
                    }
                    if (matchCount > 0) {
                        Data[] trimmedMatches = new Data[matchCount];
                        for (int index = 0; index < matchCount; index++) {
                            trimmedMatches[index] = matches[index];
                        }
                        filteredOthers.data = trimmedMatches;
                        filteredOthers.count = String.valueOf(matchCount);
                        matchedOthers[0] = filteredOthers;
                        matchedOthersCount = 1;
                    } else {
                        matchedOthersCount = 0;
                    }
                } else {
                    matchedOthersCount = 0;
                }
                Others[] resultOthers = new Others[matchedOthersCount];
                for (int index = 0; index < matchedOthersCount; index++) {
                    resultOthers[index] = matchedOthers[index];
                }
                if (resultOthers.length > 0) {
                    filteredPojo.setOthers(resultOthers);
                }
            }
            // setCategories is only called when at least one category matched; otherwise
            // categories stay null.
            if (resultCategories != null && resultCategories.length > 0) {
                filteredPojo.setCategories(resultCategories);
            }
            // The filtered adapter replaces expAdapter, so edit mode and later notifications act
            // on the filtered view until short text rebuilds the full list. The first group is
            // expanded when one exists.
            expAdapter = new FavExpAdapter(context, favList, filteredPojo, this);
            favList.setAdapter(expAdapter);
            if (expAdapter.getGroupCount() > 0) {
                favList.expandGroup(0);
            }
            expAdapter.notifyDataSetChanged();
        }
    }

    public void fetchFavourites() {
        // Without a connection nothing is requested, and the progress spinner keeps its current
        // state.
        ConnectionDetector.getInstance();
        if (ConnectionDetector.isConnected()) {
            // ISD code "0091" calls get_fav.php on LocalList.baseUrl. Any other code calls
            // getFavourites under apiPathWrite plus "favourites/", whose trailing slash Retrofit
            // requires of a base URL.
            if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                Retrofit retrofit = new Retrofit.Builder().baseUrl(LocalList.baseUrl)
                        .addConverterFactory(GsonConverterFactory.create()) //Here we are using the GsonConverterFactory to directly convert json data to object
                        .build();
                // Both calls send the stored mobile number with wap=1, source=2, the app's API
                // version and native=1. Gson maps the reply straight onto FavouritePojo.
                Call<FavouritePojo> callFav = retrofit.create(FavAPI.class).getFavorites(
                        Prefs.getStringOrDefault(getActivity(), "UserMobile", ""),
                        "1",
                        "2",
                        LocalList.apiVersion,
                        "1"
                );
                // enqueue returns at once. On Android, Retrofit delivers the reply to favCallback
                // on the main thread, where it can update views.
                callFav.enqueue(favCallback);
            } else {
                Retrofit retrofit = new Retrofit.Builder().baseUrl(LocalList.apiPathWrite + "favourites/")
                        .addConverterFactory(GsonConverterFactory.create()) //Here we are using the GsonConverterFactory to directly convert json data to object
                        .build();
                Call<FavouritePojo> callFav = retrofit.create(FavAPIInternational.class).getFavoritesInternational(
                        Prefs.getStringOrDefault(getActivity(), "UserMobile", ""),
                        "1",
                        "2",
                        LocalList.apiVersion,
                        "1"
                );
                callFav.enqueue(favCallback);
            }
        }
    }

    Callback<FavouritePojo> favCallback = new Callback<FavouritePojo>() {
        @Override
        public final void onResponse(Call<FavouritePojo> call, retrofit2.Response<FavouritePojo> response) {
            LocalList.logMessage(TAG + " Favourite API : " + call.request().url());
            // Success needs HTTP 200 and a parsed body; anything else hides the spinner and the
            // whole list container.
            if (response.raw().code() == 200 && response.body() != null) {
                hideProgress();
                favContainer.setVisibility(View.VISIBLE);
                favPojo = response.body();
                // The first reply creates the adapter. Later replies reuse it and reset each field
                // it depends on, including showRemoveIcon, so a reload leaves the remove icons
                // off.
                if (expAdapter == null) {
                    expAdapter = new FavExpAdapter(context, favList, favPojo, FavouriteFragment.this);
                    favList.setAdapter(expAdapter);
                    // The divider height is set only when the adapter is first created.
                    favList.setDividerHeight(0);
                } else {
                    FavExpAdapter adapter = expAdapter;
                    adapter.context = context;
                    adapter.expandableListView = favList;
                    // The adapter is itself the list's child and group click listener, and the
                    // default group indicator is removed.
                    adapter.expandableListView.setOnChildClickListener(adapter);
                    adapter.expandableListView.setOnGroupClickListener(adapter);
                    adapter.expandableListView.setGroupIndicator(null);
                    adapter.favouritePojo = favPojo;
                    adapter.showRemoveIcon = false;
                    adapter.favouriteFragment = FavouriteFragment.this;
                    // Group counts come from the new data: three categories and one Others entry
                    // give categoryGroupCount 3 and othersGroupCount 1. A null or empty array
                    // gives 0.
                    if (adapter.favouritePojo != null && adapter.favouritePojo.getCategories() != null && adapter.favouritePojo.getCategories().length > 0) {
                        adapter.categoryGroupCount = adapter.favouritePojo.getCategories().length;
                    } else {
                        adapter.categoryGroupCount = 0;
                    }
                    if (adapter.favouritePojo != null && adapter.favouritePojo.getOthers() != null && adapter.favouritePojo.getOthers().length > 0) {
                        adapter.othersGroupCount = adapter.favouritePojo.getOthers().length;
                    } else {
                        adapter.othersGroupCount = 0;
                    }
                    // The same 40 second, one-retry policy as the fragment's own.
                    adapter.retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
                    expAdapter.notifyDataSetChanged();
                }
            } else {
                hideProgress();
                favContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onFailure(Call<FavouritePojo> call, Throwable t) {
            // A failed call, such as an unreachable server, hides both the spinner and the list
            // container.
            hideProgress();
            LocalList.logMessage(TAG + " onFailure Favourite API :  " + call.request().url() + "\n" + t.toString());
            favContainer.setVisibility(View.GONE);
        }
    };

    /**
     * Both progress helpers do nothing when the bar has not been bound yet.
     */
    public void hideProgress() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    public void showProgress() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The relative path is joined to the "favourites/" base URL. Each argument becomes the query
     * parameter named in its annotation.
     */
    private interface FavAPIInternational {
        @GET("getFavourites?")
        Call<FavouritePojo> getFavoritesInternational(
                @Query("mobile") String mobile,
                @Query("wap") String wap,
                @Query("source") String source,
                @Query("version") String version,
                @Query("native") String native1);
    }

    /**
     * The relative path is joined to LocalList.baseUrl, with the same five query parameters as the
     * international call.
     */
    private interface FavAPI {
        @GET("get_fav.php")
        Call<FavouritePojo> getFavorites(
                @Query("mobile") String mobile,
                @Query("wap") String wap,
                @Query("source") String source,
                @Query("version") String version,
                @Query("native") String native1);
    }

    /**
     * Any OK result carrying data is read as speech recognition output. Its first entry is put in
     * the search box, then the watcher is reattached and the cursor moved to the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> result = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String spokenText = result.get(0);
            searchEdit.setText(spokenText);
            searchEdit.addTextChangedListener(searchWatcher);
            searchEdit.setSelection(searchEdit.getText().length());
        }
    }
}
