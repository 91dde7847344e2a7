/*
 * Shows a full-screen dialog that lists the device's contacts, lets the user search and pick some,
 * and sends the picked numbers with a preset message to a remote endpoint. Contacts arrive in
 * pages of 20 from AnalyticsTracker on an IO thread. They are collected in allContacts and
 * contactByKey and shown through displayedContacts, the same list instance ReferContactsAdapter holds.
 * Typing runs through searchNumber, searchRemote and filterContacts, which rebuild
 * displayedContacts in ranked order, while an empty box refilters locally from allContacts.
 * Loading waits for contact sync, reported by a broadcast receiver registered in onCreate and
 * unregistered in onDismiss, and READ_CONTACTS grants under request codes 3004 and 3007 start that
 * sync; setMessageArgs must be called before the view is built.
 */
package com.velrevan.search.referbysms;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactsManager;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.util.ContactMatchUtils;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.webview.WebEventCallback;
import com.peldelia.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsInviteDialog extends DialogFragment implements ResponseListener{
    private RecyclerView recyclerView;
    private EditText searchEditText;
    private ImageButton closeButton,clearButton;
    /**
     * The three scroll metrics are rewritten on every scroll event by attachScrollListener and
     * passed straight on to onScroll; nothing else reads them.
     */
    private int visibleCount;
    private int totalCount;
    private int firstVisiblePosition;
    /**
     * Keys are the contact name concatenated with its raw number, e.g. "Asha" and "12345" give
     * "Asha12345". Paging checks this map so a contact already added from an earlier page is not
     * appended again.
     */
    private HashMap<String, ContactListModel> contactByKey = new HashMap<>();
    /**
     * Uses the same name-plus-raw-number key as contactByKey. It is cleared each time
     * filterContacts accepts a result set, so it only drops duplicates within one search response.
     */
    private HashMap<String, ContactListModel> filteredByKey = new HashMap<>();
    /**
     * Every contact accepted by addContactsToList, in arrival order. refilterLocal rebuilds the
     * list from it, and searchNumberInternal does nothing while it is empty.
     */
    private ArrayList<ContactListModel> allContacts = new ArrayList<>();
    /**
     * This exact instance is handed to ReferContactsAdapter when the adapter is created, so clearing or
     * adding to it followed by notifyDataSetChanged changes what is on screen. Replacing the field
     * with a new list would break that link.
     */
    private ArrayList<ContactListModel> displayedContacts = new ArrayList<>();
    private TextWatcher textWatcher;
    /**
     * exactMatches through lastWordMatches are scratch buckets for filterContacts; they are
     * cleared and refilled on every accepted search.
     */
    private ArrayList<ContactListModel> exactMatches=new ArrayList<>();
    private ArrayList<ContactListModel> prefixMatches=new ArrayList<>();
    private ArrayList<ContactListModel> suffixMatches=new ArrayList<>();
    private ArrayList<ContactListModel> firstWordMatches=new ArrayList<>();
    private ArrayList<ContactListModel> lastWordMatches=new ArrayList<>();
    private RelativeLayout contactsLayout, progressLayout;
    private Dialog progressDialog;
    private TextView titleView;
    private String country;
    /**
     * Tag passed with the submit request and checked in onResponseSuccess, so responses to other
     * requests are ignored.
     */
    private String requestTag = "sendbysms";
    /**
     * Stays 0 until contact loading has started, then becomes 1. The sync broadcast handlers only
     * act at 0, which keeps a second ready broadcast from starting the load again.
     */
    public int filterState = 0;
    /**
     * Both flags start true so onScroll cannot request a page before the first one has arrived.
     * addContactsToList clears them after each non-empty page.
     */
    private boolean loadingRecords = true;
    private boolean loadingMore = true;
    private String messageText;
    private int maxRecipients;
    private String listType;
    private String listHeader;
    private ContactSelectionListener contactListener;
    /**
     * Cached after the first inflate; onCreateView returns it unchanged on later calls, skipping
     * all the setup below.
     */
    private View rootView;

    /**
     * The listener is only passed to ReferContactsAdapter when the adapter is created on the first
     * page, so it must be set before contacts load.
     */
    public void setContactListener(ContactSelectionListener contactListener) {
        this.contactListener = contactListener;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Adjust-resize mode makes the window shrink when the keyboard opens, so the list and
        // search box stay visible instead of being covered.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than onCreateDialog.
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 2131951886);
        // Registration here is paired with unregisterReceiver in onDismiss.
        getActivity().registerReceiver(smsStatusReceiver,new IntentFilter("FRIEND_SYN_RECEIVER_INTENT"));
    }
    /**
     * Same branching as handleSyncBroadcast. A ready signal starts loading if nothing has loaded
     * yet and the country-specific flag is set. A failed sync that reports it had started reading
     * contacts asks for the permission again, and a rating failure shows a toast.
     */
    private BroadcastReceiver smsStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handle sync broadcast
            if (intent.getBooleanExtra("FRIEND_SYN_AND_DATABASE_READY", false)) {
                if (filterState == 0) {
                    // The preference key ends with the country code; with the default country "in"
                    // the key is "RATINGS_POPULATED_IN_DB_TAB_ONCE_DONEin".
                    if (PrefUtil.getBooleanDefault(VectorApp.getInstance(), "RATINGS_POPULATED_IN_DB_TAB_ONCE_DONE" + country, false)) {
                        filterState = 1;
                        showResultsAndLoad();
                    }
                }
            }
            else if (intent.getBooleanExtra("FRIEND_SYN_FAILED", false)) {
                    if (filterState == 0) {
                        if (intent.getBooleanExtra("FRIEND_SYN_START_CONTACT_RAEDING", false)) {
                            requestContactPermission();
                        }
                    }
            }
            else if (intent.getBooleanExtra("frratingfailed", false)) {
                    if (filterState == 0) {
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.rating_progress_onfailed_nosearchmessage));
                    }
            }
        }
    };
    /**
     * Builds the view once, wires the buttons, then either loads contacts at once or starts the
     * permission and sync path. The outcome depends on whether a previous sync has been recorded
     * in preferences.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (rootView != null) {
            return rootView;
        }

        // Init views
        country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country","in");
        rootView = inflater.inflate(R.layout.contact_bottom_popup, container, false);
        progressDialog = DialogUtils.createProgressDialog(getActivity(), "Submitting ...");
        recyclerView = rootView.findViewById(R.id.contact_list);
        titleView=(TextView)rootView.findViewById(R.id.contact_title);
        // Only listType "2", compared case-insensitively after a non-blank check, switches to
        // group-selection mode without the submit button. Null, blank or any other value gives the
        // invite title with the button shown.
        if (listType != null && listType.trim().length() > 0 && listType.equalsIgnoreCase("2")) {
            titleView.setText(getResources().getString(R.string.select_group_contacts));
            rootView.findViewById(R.id.btn_one).setVisibility(View.GONE);
        } else {
            titleView.setText(getResources().getString(R.string.invite_by_sms));
            rootView.findViewById(R.id.btn_one).setVisibility(View.VISIBLE);
        }
        searchEditText = rootView.findViewById(R.id.search_edittext);
        searchEditText.requestFocus();
        closeButton = rootView.findViewById(R.id.btn_close);
        clearButton = rootView.findViewById(R.id.btn_clear);
        contactsLayout = rootView.findViewById(R.id.contacts_layout);
        progressLayout = rootView.findViewById(R.id.progress_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Close dialog
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                SmsInviteDialog.this.dismiss();
            }
        });

        // Submit button
        rootView.findViewById(R.id.btn_one).setOnClickListener(new View.OnClickListener() {
            // The adapter's selected map supplies the recipients: its keys are joined into the
            // "phone" parameter.
            @Override
            public void onClick(View view) {
                if (recyclerView.getAdapter() != null) {
                    try {
                        ReferContactsAdapter contactAdapter = (ReferContactsAdapter) recyclerView.getAdapter();
                        HashMap<String, String> selectedContacts = contactAdapter.getSelectedContacts();

                        // The limit is inclusive: with maxRecipients 10, ten selections are sent
                        // and eleven show a toast with "####" replaced by 10. An empty selection
                        // passes this check whenever maxRecipients is 0 or more.
                        if (selectedContacts.size() <= maxRecipients) {
                            // The progress dialog is dismissed in onResponseSuccess when the
                            // tagged response arrives.
                            progressDialog.show();

                            // LinkedHashMap keeps the parameters in the order they are put.
                            LinkedHashMap<String, String> params = new LinkedHashMap<>();
                            params.put("phone", joinRecipients(selectedContacts));
                            params.put("msg", messageText);
                            params.put("wap", "1");
                            params.put("source", "1");
                            params.put("version", "1309");

                            DebugLog.logPair("dev", "mMSG==" + messageText);

                            ResultPageApi resultPageApi = ResultPageApi.getInstance();
                            ResultPageApi2 apiService = buildApiService();
                            // This fragment is the response listener, and requestTag comes back as
                            // the requestCode in onResponseSuccess.
                            resultPageApi.fetchBasicData(apiService, params, SmsInviteDialog.this, requestTag, -1);
                        } else {
                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(),
                                    VectorApp.getInstance().getResources().getString(R.string.max_limit_to_user_to_selected_for_sms)
                                            .replace("####", maxRecipients + ""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Clear search
        clearButton.setOnClickListener(new View.OnClickListener() {
            // Clearing the text fires the TextWatcher with an empty box, which also hides the
            // button and runs refilterLocal.
            @Override
            public void onClick(View view) {
                clearButton.setVisibility(View.GONE);
                searchEditText.getText().clear();
                hideKeyboard();
            }
        });

        // Load contacts
        if (PrefUtil.getBooleanDefault(VectorApp.getInstance(), "RATINGS_POPULATED_IN_DB_TAB_ONCE_DONE_UPI", false)) {
            filterState = 1;

            // The keyboard request is posted 400 ms later instead of being made inline, so it runs
            // after this method has returned the view. A null activity or any other exception is
            // only printed.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(searchEditText, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 400);

            showResultsAndLoad();

            searchEditText.requestFocus();
            searchEditText.setFocusable(true);
            // getDialog is non-null here because a DialogFragment creates its dialog before
            // onCreateView.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Without the permission the stored list is still shown. Request code 3007 routes the
            // answer to the branch that only re-syncs and leaves the list visible.
            if (!AndroidMPermissionSupport.hasReadContactsPermission(getActivity(), 3004)) {
                requestContactPermissionUpdate();
            }
        } else {
            // If tagging is already marked as started, no new permission request is made and the
            // dialog waits for the sync broadcast.
            String frraingTaggingCheckStatus = PrefUtil.getString2(VectorApp.getInstance(), "FRIEND_TAGGING_STATUS_IN_PROCESS" + country);
            if (!frraingTaggingCheckStatus.equals("FRIEND_TAGGING_STATUS_START")) {
                requestContactPermission();
            }
        }

        // Both listeners are attached only on the first build, because later calls return from the
        // rootView check above.
        attachScrollListener();
        attachTextWatcher();
        return rootView;
    }
    private void attachScrollListener() {
        // Each scroll event re-reads child count, item count and first visible position and lets
        // onScroll decide whether to page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleCount = recyclerView.getChildCount();
                totalCount = recyclerView.getLayoutManager().getItemCount();
                firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                onScroll(recyclerView, firstVisiblePosition, visibleCount, totalCount);
            }
        });
    }

    /**
     * Runs through runOnUiThread so the layout changes happen on the main thread whoever calls it.
     * When the helper returns true, the list is hidden behind the progress layout and a sync
     * starts; the ready broadcast later brings the list back through showResultsAndLoad.
     */
    public void requestContactPermission() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AndroidMPermissionSupport.requestReadContactsPermissionForFragment(SmsInviteDialog.this, 3004)) {
                    contactsLayout.setVisibility(View.INVISIBLE);
                    progressLayout.setVisibility(View.VISIBLE);
                    ContactsManager.getInstance().startSync();
                }
            }
        });
    }

    /**
     * Same request under code 3007, but the list stays visible while the sync runs.
     */
    public void requestContactPermissionUpdate() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AndroidMPermissionSupport.requestReadContactsPermissionForFragment(SmsInviteDialog.this, 3007)) {
                    ContactsManager.getInstance().startSync();
                }
            }
        });
    }

    /**
     * filterContacts compares against this to drop results for text the user has since changed.
     */
    public String getSearchText() {
        return searchEditText.getText().toString();
    }

    /**
     * The page query runs on an IO thread and results are delivered on the main thread. Exceptions
     * thrown while building the chain are swallowed.
     */
    public void loadContacts(Long offset, Long pageSize) {
        try {
            this.fetchContactsObservable(offset, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(contacts -> onContactsLoaded(contacts), error -> onContactLoadError(error));
        } catch (Exception e) { }
    }

    /**
     * An empty or null page only refreshes the adapter and leaves loadingRecords and loadingMore
     * true, so onScroll stops asking for more pages after the last one.
     */
    private void onContactsLoaded(List<ContactListModel> contacts) throws Exception {
        if (contacts != null && contacts.size() > 0) {
            addContactsToList(contacts);
        } else if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Errors are ignored and the loading flags stay true, so no further page is requested after a
     * failed load.
     */
    private void onContactLoadError(Throwable error) { }

    /**
     * Normalises the query before the store search. "0987" becomes "987", and a lone "0" is kept
     * because the length must exceed 1. "+919876543210" becomes "9876543210", and "+44123" becomes
     * "44123". Numeric results then lose their spaces.
     */
    public void searchRemote(String query, boolean hasPlus) {
        try {
            String processedQuery;
            if (query.length() > 1 && query.startsWith("0")) {
                processedQuery = query.replaceFirst("0", "");
            } else {
                processedQuery = query;
            }

            if (processedQuery.startsWith("+91")) {
                processedQuery = processedQuery.replaceFirst("\\+91", "");
            }

            if (processedQuery.startsWith("+")) {
                processedQuery = processedQuery.replaceFirst("\\+", "");
            }

            try {
                processedQuery = HomepageUtils.stripSingleQuotes(processedQuery);
            } catch (Exception e) { }

            try {
                if (HomepageUtils.isNumeric(processedQuery)) {
                    processedQuery = processedQuery.trim();
                    processedQuery = processedQuery.replaceAll(" ", "");
                }
            } catch (Exception e) { }

            // A separate final copy is needed because processedQuery is reassigned above and
            // lambdas can only capture effectively final locals.
            final String finalQuery = processedQuery;

            // The raw query and hasPlus travel with the results so filterContacts can check that
            // the box still holds the same text.
            this.searchObservable(processedQuery)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            searchResults -> filterContacts(query, hasPlus, finalQuery, searchResults),
                            error -> onSearchError(error)
                    );
        } catch (Exception e) { }
    }

    /**
     * Ranks search results into buckets checked in this order: exact name, first word, name
     * prefix, last word, name suffix, other. The final list is exact, first word, last word,
     * prefix, suffix, then others. For "ravi", the names Priya, Kravi, Ravindra, Anil Ravi, Ravi
     * Kumar and Ravi end up as Ravi, Ravi Kumar, Anil Ravi, Ravindra, Kravi, Priya.
     */
    private void filterContacts(String query, boolean hasPlus, String processedQuery, List<ContactListModel> searchResults) throws Exception {
        try {
            // searchNumber adds a "+" to long numbers starting with "91", and it is removed here
            // so the text matches the box again. Typed "919876543210" reaches here as
            // "+919876543210" and compares as "919876543210".
            if (hasPlus) {
                query = query.replaceFirst("\\+", "");
            }

            // Ignore results for a query that is no longer in the search box
            if (searchResults.size() > 0 && query.equals(getSearchText())) {
                String searchText = processedQuery;

                // Empties the shared list and notifies the adapter before rebuilding, so no rows
                // from the previous search remain during the rebuild.
                if (recyclerView.getAdapter() != null) {
                    filteredByKey.clear();
                    displayedContacts.clear();
                    exactMatches.clear();
                    prefixMatches.clear();
                    suffixMatches.clear();
                    lastWordMatches.clear();
                    firstWordMatches.clear();

                    ((ReferContactsAdapter) recyclerView.getAdapter()).setContacts(displayedContacts);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }

                for (int i = 0; i < searchResults.size(); i++) {
                    String contactKey;

                    // The name-plus-raw-number key drops a contact that appears twice in the same
                    // result set.
                    if (filteredByKey != null && !filteredByKey.containsKey(
                            searchResults.get(i).getName() + searchResults.get(i).getRawnumber())) {

                        try {
                            // With lists, without lists and in the catch block, the contact is
                            // ranked and keyed the same way. The namelist and contractidlist
                            // values therefore never change the order.
                            if (searchResults.get(i).getNamelist() != null &&
                                    searchResults.get(i).getNamelist().trim().length() > 0 &&
                                    searchResults.get(i).getContractidlist() != null &&
                                    searchResults.get(i).getContractidlist().trim().length() > 0) {

                                // Names are lowercased and split on single spaces, so "Anil  Ravi"
                                // with two spaces yields an empty middle part. Only the first and
                                // last parts are compared.
                                String contactName = searchResults.get(i).getName().toLowerCase();
                                String[] nameParts = contactName.split(" ");

                                if (searchText.trim().equalsIgnoreCase(searchResults.get(i).getName().trim())) {
                                    exactMatches.add(searchResults.get(i));
                                } else if (searchText != null && nameParts != null && nameParts.length > 0 &&
                                        searchText.equalsIgnoreCase(nameParts[0])) {
                                    firstWordMatches.add(searchResults.get(i));
                                } else if (searchResults.get(i).getName().toLowerCase()
                                        .startsWith(searchText.toLowerCase().trim())) {
                                    prefixMatches.add(searchResults.get(i));
                                } else if (searchText != null && nameParts != null && nameParts.length > 0 &&
                                        searchText.equalsIgnoreCase(nameParts[nameParts.length - 1])) {
                                    lastWordMatches.add(searchResults.get(i));
                                } else if (searchResults.get(i).getName().toLowerCase()
                                        .endsWith(searchText.toLowerCase().trim())) {
                                    suffixMatches.add(searchResults.get(i));
                                } else {
                                    displayedContacts.add(searchResults.get(i));
                                }

                                contactKey = searchResults.get(i).getName() + searchResults.get(i).getRawnumber();
                                filteredByKey.put(contactKey, searchResults.get(i));

                            } else {
                                String contactName = searchResults.get(i).getName().toLowerCase();
                                String[] nameParts = contactName.split(" ");

                                if (searchText.trim().equalsIgnoreCase(searchResults.get(i).getName().trim())) {
                                    exactMatches.add(searchResults.get(i));
                                } else if (searchText != null && nameParts != null && nameParts.length > 0 &&
                                        searchText.equalsIgnoreCase(nameParts[0])) {
                                    firstWordMatches.add(searchResults.get(i));
                                } else if (searchResults.get(i).getName().toLowerCase()
                                        .startsWith(searchText.toLowerCase().trim())) {
                                    prefixMatches.add(searchResults.get(i));
                                } else if (searchText != null && nameParts != null && nameParts.length > 0 &&
                                        searchText.equalsIgnoreCase(nameParts[nameParts.length - 1])) {
                                    lastWordMatches.add(searchResults.get(i));
                                } else if (searchResults.get(i).getName().toLowerCase()
                                        .endsWith(searchText.toLowerCase().trim())) {
                                    suffixMatches.add(searchResults.get(i));
                                } else {
                                    displayedContacts.add(searchResults.get(i));
                                }

                                contactKey = searchResults.get(i).getName() + searchResults.get(i).getRawnumber();
                                filteredByKey.put(contactKey, searchResults.get(i));
                            }
                        } catch (Exception e) {
                            String contactName = searchResults.get(i).getName().toLowerCase();
                            String[] nameParts = contactName.split(" ");

                            if (searchText.trim().equalsIgnoreCase(searchResults.get(i).getName().trim())) {
                                exactMatches.add(searchResults.get(i));
                            } else if (searchText != null && nameParts != null && nameParts.length > 0 &&
                                    searchText.equalsIgnoreCase(nameParts[0])) {
                                firstWordMatches.add(searchResults.get(i));
                            } else if (searchResults.get(i).getName().toLowerCase()
                                    .startsWith(searchText.toLowerCase().trim())) {
                                prefixMatches.add(searchResults.get(i));
                            } else if (searchText != null && nameParts != null && nameParts.length > 0 &&
                                    searchText.equalsIgnoreCase(nameParts[nameParts.length - 1])) {
                                lastWordMatches.add(searchResults.get(i));
                            } else if (searchResults.get(i).getName().toLowerCase()
                                    .endsWith(searchText.toLowerCase().trim())) {
                                suffixMatches.add(searchResults.get(i));
                            } else {
                                displayedContacts.add(searchResults.get(i));
                            }

                            contactKey = searchResults.get(i).getName() + searchResults.get(i).getRawnumber();
                            filteredByKey.put(contactKey, searchResults.get(i));
                        }
                    }
                }

                // Add matches in order of priority
                for (int i = suffixMatches.size() - 1; i >= 0; i--) {
                    displayedContacts.add(0, suffixMatches.get(i));
                }

                for (int i = prefixMatches.size() - 1; i >= 0; i--) {
                    displayedContacts.add(0, prefixMatches.get(i));
                }

                for (int i = lastWordMatches.size() - 1; i >= 0; i--) {
                    displayedContacts.add(0, lastWordMatches.get(i));
                }

                for (int i = firstWordMatches.size() - 1; i >= 0; i--) {
                    displayedContacts.add(0, firstWordMatches.get(i));
                }

                for (int i = exactMatches.size() - 1; i >= 0; i--) {
                    displayedContacts.add(0, exactMatches.get(i));
                }

                ((ReferContactsAdapter) recyclerView.getAdapter()).setContacts(displayedContacts);
                recyclerView.getAdapter().notifyDataSetChanged();
                // Jumps to the top so the best-ranked match is visible.
                recyclerView.scrollToPosition(0);
            }
        } catch (Exception e) { }
    }

    /**
     * Search errors are ignored and the previous list stays on screen.
     */
    private void onSearchError(Throwable error) { }

    public Observable<List<ContactListModel>> fetchContactsObservable(Long offset, Long pageSize) {
        // defer postpones the store query until subscription, so with subscribeOn it runs on the
        // IO thread rather than on the caller's.
        return Observable.defer(() -> {
            return fetchContactsPage(offset, pageSize);
        });
    }

    public Observable<List<ContactListModel>> searchObservable(String query) {
        return Observable.defer(() -> {
            return fetchSearchResults(query);
        });
    }

    private ObservableSource fetchContactsPage(Long offset, Long pageSize) throws Exception {
        // Pages are requested with the given offset and size and the "name" argument.
        // Observable.just wraps the result that was already fetched when the deferred supplier
        // ran.
        return Observable.just(AnalyticsTracker.from(getActivity()).fetchContacts(offset, pageSize, "name"));
    }

    private ObservableSource fetchSearchResults(String query) throws Exception {
        // The query is passed with fixed arguments 20L and 0L, and no later page of search results
        // is ever requested.
        return Observable.just(AnalyticsTracker.from(getActivity()).searchContacts(query, 20L, 0L));
    }

    /**
     * Appends contacts whose number passes ContactMatchUtils.matchesNumber and whose key is not
     * yet in contactByKey. The three inner paths do the same thing. A contact that throws during
     * the number check is skipped.
     */
    private void addContactsToList(List<ContactListModel> contacts) {
        for (int i = 0; i < contacts.size(); i++) {
            try {
                if (ContactMatchUtils.matchesNumber(VectorApp.getInstance(),
                        String.valueOf(HomepageUtils.getCountryCode(contacts.get(i).getRawnumber())),
                        HomepageUtils.formatPhoneNumberE164(contacts.get(i).getNumber())) &&
                        contactByKey != null &&
                        !contactByKey.containsKey(contacts.get(i).getName() + contacts.get(i).getRawnumber())) {

                    try {
                        if (contacts.get(i).getNamelist() != null &&
                                contacts.get(i).getNamelist().trim().length() > 0 &&
                                contacts.get(i).getContractidlist() != null &&
                                contacts.get(i).getContractidlist().trim().length() > 0) {

                            displayedContacts.add(contacts.get(i));
                            allContacts.add(contacts.get(i));
                            String key = contacts.get(i).getName() + contacts.get(i).getRawnumber();
                            contactByKey.put(key, contacts.get(i));

                        } else {
                            displayedContacts.add(contacts.get(i));
                            allContacts.add(contacts.get(i));
                            String key = contacts.get(i).getName() + contacts.get(i).getRawnumber();
                            contactByKey.put(key, contacts.get(i));
                        }
                    } catch (Exception e) {
                        displayedContacts.add(contacts.get(i));
                        allContacts.add(contacts.get(i));
                        String key = contacts.get(i).getName() + contacts.get(i).getRawnumber();
                        contactByKey.put(key, contacts.get(i));
                    }
                }
            } catch (Exception e) { }
        }

        // The first page creates the adapter around displayedContacts, and later pages only notify
        // it.
        if (recyclerView.getAdapter() == null) {
            ReferContactsAdapter contactsAdapter = new ReferContactsAdapter(getActivity(), displayedContacts, listType, contactListener, this, listHeader);
            recyclerView.setAdapter(contactsAdapter);
        } else {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        // Clearing both flags here is what allows onScroll to request the next page.
        loadingRecords = false;
        loadingMore = false;
    }

    /**
     * Shows the list, hides the progress layout, and loads the page at the current offset.
     * onScroll advances the offset before calling this.
     */
    private void showResultsAndLoad() {
        contactsLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        loadContacts(offset, pageSize);
    }

    public static ResultPageApi2 buildApiService() {
        // A new builder is made on every call, and nothing here keeps the built service for reuse.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.contacts.example/");
        builder.addConverterFactory(new JsonObjectConverterFactory());
        builder.client(HomepageUtils.buildHttpClient());
        return builder.build().create(ResultPageApi2.class);
    }
    public void searchNumberInternal(String enteredNumber, boolean bCheckCxc) {
        // Searching waits until at least one contact has been accepted; before that, typing
        // changes nothing.
        if (allContacts.size() == 0) {
            return;
        }
        searchRemote(enteredNumber, bCheckCxc);
    }

    private void searchNumber(String text){
        String textAfterRemovingLeadingZero;
        if (text.length() > 1 && text.startsWith("0")) {
            textAfterRemovingLeadingZero = text.replaceFirst("0", "");
        } else {
            textAfterRemovingLeadingZero = text;
        }

        if (textAfterRemovingLeadingZero.startsWith("+91")) {
            textAfterRemovingLeadingZero = textAfterRemovingLeadingZero.replaceFirst("\\+91", "");
        }
        // The normalised number is computed but the raw text is searched below
        String modifiedNumber = (textAfterRemovingLeadingZero.startsWith("+")
                ? textAfterRemovingLeadingZero.replaceFirst("\\+", "")
                : textAfterRemovingLeadingZero).replace(" ", "").trim();

        try {
            // Text of 12 or more characters starting with "91" gets a "+" prefix and hasPlus true.
            // "919876543210" becomes "+919876543210", while "9876543210" is passed unchanged. Any
            // exception retries with the plain text.
            if(text.length()>=12 && text.startsWith("91")) {
                searchNumberInternal("+"+text, true);
            }else {
                searchNumberInternal(text, false);
            }
        }catch (Exception e){
            searchNumberInternal(text, false);
        }
    }

    /**
     * Rebuilds displayedContacts from allContacts, keeping only contacts whose number passes
     * matchesNumber. The adapter is notified after clearing and again after refilling.
     */
    private void refilterLocal() {
        displayedContacts.clear();

        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        for (int i = 0; i < allContacts.size(); i++) {
            try {
                // A contact whose check throws is left out of the list.
                if (ContactMatchUtils.matchesNumber(VectorApp.getInstance(),
                        String.valueOf(HomepageUtils.getCountryCode(allContacts.get(i).getRawnumber())),
                        HomepageUtils.formatPhoneNumberE164(allContacts.get(i).getNumber()))) {
                    displayedContacts.add(allContacts.get(i));
                }
            } catch (Exception e) { }
        }

        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void attachTextWatcher() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty and restores the local list. The clear
                // button only appears from two trimmed characters: "a" leaves it unchanged and
                // "ab" shows it. The search itself receives the untrimmed text.
                if (searchEditText.getText().toString().trim().length() > 0) {
                    if (searchEditText.getText().toString().trim().length() > 1) {
                        clearButton.setVisibility(View.VISIBLE);
                    }

                    try {
                        if (searchEditText.getText().toString().trim().length() > 0) {
                            searchNumber(searchEditText.getText().toString());
                        }
                    } catch (Exception e) { }
                } else {
                    try {
                        clearButton.setVisibility(View.GONE);
                        refilterLocal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        };

        searchEditText.addTextChangedListener(textWatcher);
    }


    /**
     * Appends every key followed by a comma, so keys "111" and "222" give "111,222," with a
     * trailing comma. Their order is whatever the HashMap iterates, not selection order.
     */
    public String joinRecipients(HashMap<String, String> selectedContacts) {
        StringBuilder builder = new StringBuilder();
        for (String key : selectedContacts.keySet()) {
            builder.append(key);
            builder.append(",");
        }

        DebugLog.logPair("dev", "finalSepString===" + builder);
        return builder.toString();
    }

    public void hideKeyboard() {
        try {
            // Two guarded attempts to hide the keyboard, so the second still runs if the first one
            // throws.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

            InputMethodManager imm2 = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Exception e) { }

        try {
            final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        } catch (Exception e) { }
    }

    /**
     * Same decision as the registered receiver, for callers that pass the intent in directly. The
     * toast text comes from a numeric resource id, and any exception is swallowed.
     */
    public void handleSyncBroadcast(Intent intent) {
        try {
            if (intent.getBooleanExtra("FRIEND_SYN_AND_DATABASE_READY", false)) {
                if (filterState == 0) {
                    if (PrefUtil.getBooleanDefault(VectorApp.getInstance(), "RATINGS_POPULATED_IN_DB_TAB_ONCE_DONE" + country, false)) {
                        filterState = 1;
                        showResultsAndLoad();
                    }
                }
            } else if (intent.getBooleanExtra("FRIEND_SYN_FAILED", false)) {
                if (filterState == 0) {
                    if (intent.getBooleanExtra("FRIEND_SYN_START_CONTACT_RAEDING", false)) {
                        requestContactPermission();
                    }
                }
            } else if (intent.getBooleanExtra("frratingfailed", false)) {
                if (filterState == 0) {
                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.some_error));
                }
            }
        } catch (Exception e) { }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 3004 comes back from the settings screen opened by showPermissionRationale. The
        // permission is checked again, and if it is now granted the progress layout is shown and a
        // sync starts.
        if (requestCode == 3004) {
            try {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    contactsLayout.setVisibility(View.INVISIBLE);
                    progressLayout.setVisibility(View.VISIBLE);
                    HomepageUtils.hideKeyboardDelayed(getActivity());
                    ContactsManager.getInstance().startSync();
                }
            } catch (Exception e) { }
        }
    }

    /**
     * 1 means the rationale prompt closed without the Settings button and 2 means Settings was
     * chosen. The prompt's dismiss listener reads it.
     */
    int permissionDialogResult = 1;

    /**
     * Asks the user to enable the permission in settings. Only on API 17 and above is the dismiss
     * listener attached, so that closing the prompt in any way other than Settings also closes
     * this dialog. Below 17, cancelling leaves this dialog open.
     */
    public void showPermissionRationale(final Fragment fragment, String message, final int requestCode, final WebEventCallback webEventCallback) {
        permissionDialogResult = 1;
        DialogInterface.OnClickListener onPositiveButtonListner = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set before settings open, so the prompt's own dismissal does not close this
                // dialog.
                permissionDialogResult = 2;
                AndroidMPermissionSupport.openAppSettingsForFragment(fragment, requestCode);
            }
        };

        DialogInterface.OnClickListener onNegetiveButtonListner = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // cancel also dismisses the prompt, so the dismiss listener then sees result 1 and
                // closes this dialog.
                arg0.cancel();
            }
        };

        DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the prompt without opening settings closes this dialog too
                if (permissionDialogResult == 1) {
                    getDialog().dismiss();
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.permission_required))
                    .setMessage(message)
                    .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.Settings), onPositiveButtonListner)
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel), onNegetiveButtonListner)
                    .setOnDismissListener(onDismiss)
                    .show();
        } else {
            builder.setTitle(VectorApp.getInstance().getResources().getString(R.string.permission_required))
                    .setMessage(message)
                    .setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.Settings), onPositiveButtonListner)
                    .setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel), onNegetiveButtonListner)
                    .show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The receiver registered in onCreate is removed before the parent's dismissal.
        getActivity().unregisterReceiver(smsStatusReceiver);
        super.onDismiss(dialog);

        try {
            hideKeyboard();
            InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            searchEditText.clearFocus();
            // The field is null from here on, so code that reads searchEditText must not run after
            // dismissal.
            searchEditText = null;
        } catch (Exception e) { }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are copied into a map keyed by permission name, and READ_CONTACTS is looked up
        // there. An empty grantResults array, as after an interrupted request, does nothing.
        Map<String, Integer> perms = new HashMap<>();

        if (requestCode == 3004) {
            perms.put(Manifest.permission.READ_CONTACTS, 0);
            // If granted, the list is hidden behind progress and a sync starts. If denied, the
            // settings prompt is shown, and both rationale outcomes get the same prompt.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    contactsLayout.setVisibility(View.INVISIBLE);
                    progressLayout.setVisibility(View.VISIBLE);
                    HomepageUtils.hideKeyboardDelayed(getActivity());
                    ContactsManager.getInstance().startSync();

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                    showPermissionRationale(this, "Your Contact permission is disable for LocalFinder,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 3004, null);
                } else {
                    showPermissionRationale(this, "Your Contact permission is disable for LocalFinder,for use this feature please enable contact permission , Go to Settings ---> Permission ---> contact", 3004, null);
                }
            }
        } else if (requestCode == 3007) {
            perms.put(Manifest.permission.READ_CONTACTS, 0);
            // On grant the list stays visible, a toast says contacts will update, and a sync
            // starts. On denial a separate denial dialog is shown, the same in both rationale
            // outcomes.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                    try {
                        HomepageUtils.showToastSafely(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.added_contacts_show_automatically));
                    } catch (Exception e) { }

                    ContactsManager.getInstance().startSync();

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(), "Your Contact permission is disable for LocalFinder,To see updated  contact list, please enable contact permission , Go to Settings ---> Permission ---> contact", 3007, null);
                } else {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(), "Your Contact permission is disable for LocalFinder,To see updated  contact list, please enable contact permission , Go to Settings ---> Permission ---> contact", 3007, null);
                }
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject result, String requestCode, int cacheUpdated) throws JSONException {
        // Only the submit response is handled. The JSON is just logged, then a success toast
        // appears, the progress dialog closes and the whole dialog is dismissed.
        if (requestCode.equals(requestTag)) {
            DebugLog.logPair("dev", "JSONRESPONSE FOR SENDBYSMS==" + result);
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.msg_sent_sucessfully));

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            SmsInviteDialog.this.dismiss();
        }
    }

    @Override
    public void onResponseFailure(String requestCode) {
        if (requestTag.equals(requestCode)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "Could not send, please try again");
        }
    }

    /**
     * offset advances by pageSize for each page, giving 0, 20, 40 and so on, and it is never reset
     * inside this class.
     */
    private Long offset = (long) 0;
    private Long pageSize = (long) 20;

    /**
     * Pages only when the last item is in view, no load is running, the list is not empty and the
     * search box is blank. For example, first visible 15 plus 5 visible reaches total 20, so the
     * page at offset 20 is requested. Setting the flags first keeps further scroll events from
     * asking again.
     */
    public void onScroll(final RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getAdapter() != null) {
            if ((firstVisibleItem + visibleItemCount) >= totalItemCount
                    && !loadingRecords && !loadingMore && displayedContacts.size() > 0
                    && searchEditText.getText().toString().trim().length() == 0) {

                loadingRecords = true;
                loadingMore = true;
                offset = offset + pageSize;
                showResultsAndLoad();
            }
        }
    }

    /**
     * The third argument becomes listType, which chooses title and button visibility in
     * onCreateView and is passed to the adapter.
     */
    public void setMessageArgs(String message, int maxRecipients,String CONSTANT,String listHeader){
        this.messageText=message;
        this.maxRecipients=maxRecipients;
        this.listType=CONSTANT;
        this.listHeader=listHeader;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart because the dialog and its window exist by then; the size makes the
            // dialog fill the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
