/*
 * A dialog that lists the device's contacts from a local store, lets the user search and pick
 * some, and sends a referral message to the picked numbers through a remote request. Contact pages
 * are read on an RxJava io thread and delivered on the main thread into loadContacts. loadContacts
 * appends them to allContacts and to visibleContacts, the list the adapter displays, and uses a
 * name-plus-number map to drop duplicates. Scrolling near the end asks for the next page, but only
 * while the search field is blank. Typing runs a separate store query whose results are ranked
 * into buckets and rebuilt into visibleContacts; clearing the text restores the loaded list.
 * configure and setCallback supply values that are read when the view and the adapter are first
 * built.
 */
package com.velrevan.search.referbysms;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactsManager;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.util.PhoneValidator;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Implements ResponseCallback so the send request reports back through onResponseSuccess and
 * onResponseFailure, matched by smsRequestTag.
 */
public class ReferBySmsDialog extends DialogFragment implements ResponseCallback {
    /**
     * Builds a fresh Retrofit service on every call, with the JSON object converter and the shared
     * HTTP client; the send button calls it on each click.
     */
    public static ResultPageApi2 createApiService() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.referral.example/");
        builder.addConverterFactory(new JsonObjectConverterFactory());
        builder.client(HomepageHelper.createHttpClient());
        return builder.build().create(ResultPageApi2.class);
    }

    /**
     * Refreshed on every scroll event and passed straight to checkLoadMore; they hold only the
     * latest scroll metrics.
     */
    private int visibleItemCount, totalItemCount, firstVisiblePosition;
    private RecyclerView contactList;
    private EditText searchInput;
    private TextWatcher searchWatcher;

    private ImageButton clearButton;
    private ImageButton closeButton;
    private TextView titleView;
    private View rootView;
    private ContactSelectionListener callback;

    /**
     * message, mode and source come from configure; countryCode is read in onCreateView and used
     * as a suffix on preference keys.
     */
    private String  message, mode, source, countryCode;
    /**
     * Upper bound on selected contacts; a send with more selected is refused with a toast.
     */
    private int maxRecipients;
    private Dialog progressDialog;

    /**
     * Keys are name followed by raw number, so the same name on the same number is added only
     * once, even across pages and for expanded alternate names.
     */
    private HashMap<String, ContactListModel> pagedContactsByKey = new HashMap<>();
    /**
     * Same keying as pagedContactsByKey, but it holds only the current search pass and is cleared
     * each time a fresh result set is accepted.
     */
    private HashMap<String, ContactListModel> searchResultsByKey = new HashMap<>();

    /**
     * Every contact accepted from paging, in load order; showAllContacts rebuilds the visible list
     * from it when the search is cleared.
     */
    private ArrayList<ContactListModel> allContacts = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter, so adding or clearing here followed by a
     * notify changes what is shown.
     */
    private ArrayList<ContactListModel> visibleContacts = new ArrayList<>();
    /**
     * Per-search scratch buckets, cleared at the start of each accepted filter pass and then
     * prepended to visibleContacts in rank order.
     */
    private ArrayList<ContactListModel> exactMatches = new ArrayList<>();
    private ArrayList<ContactListModel> prefixMatches = new ArrayList<>();
    private ArrayList<ContactListModel> suffixMatches = new ArrayList<>();
    private ArrayList<ContactListModel> firstWordMatches = new ArrayList<>();
    private ArrayList<ContactListModel> lastWordMatches = new ArrayList<>();

    /**
     * Tag attached to the send request and checked in both response callbacks so that only this
     * request's replies are handled.
     */
    private String smsRequestTag = "sendbysms";

    /**
     * Stays 0 until paging has started, either from onCreateView or from onSyncBroadcast; setting
     * it to 1 stops the broadcast from starting paging a second time.
     */
    public int loadState = 0;
    /**
     * Both flags start true so no scroll-triggered load runs before the first page arrives;
     * loadContacts clears them and checkLoadMore sets them again.
     */
    private boolean isLoading = true;
    private boolean isLoadingMore = true;
    /**
     * Advanced by pageSize on each load-more, so pages start at 0, 20, 40 and so on.
     */
    private Long pageOffset = 0L;
    private Long pageSize = 20L;

    /**
     * Must run before the view is created, because onCreateView chooses the title from mode and
     * the adapter takes mode and source when the first page loads; message is sent as the "msg"
     * parameter.
     */
    public void configure(String message, int maxRecipients, String mode, String source) {
        this.message = message;
        this.maxRecipients = maxRecipients;
        this.mode = mode;
        this.source = source;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A view already built is returned with only its search field looked up again, so
        // listeners, loading and permission checks run only on first creation.
        if (rootView != null) {
            searchInput = rootView.findViewById(R.id.search);
            return rootView;
        }
        // Defaults to "in" when nothing is stored; the result suffixes the sync-status preference
        // keys read here and in onSyncBroadcast.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        rootView = inflater.inflate(R.layout.fragment_refer_by_sms, container, false);
        // Created once; it is shown when a send starts and dismissed in either response callback.
        progressDialog = LoadingDialog.createLoadingDialog(getActivity(), "Submitting ...");
        contactList = rootView.findViewById(R.id.contact_list);
        titleView = rootView.findViewById(R.id.title);
        // Mode "2" sets the bar-code title and hides the send button. Any other value, including
        // null or blank, shows the friend-selection title and the button.
        if (mode != null && mode.trim().length() > 0) {
            if (mode.equalsIgnoreCase("2")) {
                titleView.setText(getResources().getString(R.string.send_bar_code));
                rootView.findViewById(R.id.send_barcode).setVisibility(View.GONE);
            } else {
                titleView.setText(getResources().getString(R.string.select_friends));
                rootView.findViewById(R.id.send_barcode).setVisibility(View.VISIBLE);
            }
        } else {
            titleView.setText(getResources().getString(R.string.select_friends));
            rootView.findViewById(R.id.send_barcode).setVisibility(View.VISIBLE);
        }
        searchInput = rootView.findViewById(R.id.search);
        // Gives the search field focus as the dialog opens.
        searchInput.requestFocus();
        closeButton = rootView.findViewById(R.id.close_button);
        clearButton = rootView.findViewById(R.id.clear_btn);
        // A LinearLayoutManager is required here because onScrolled casts the layout manager to
        // that type.
        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));

        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // The keyboard is hidden before dismiss, because onDismiss sets
                        // searchInput to null.
                        hideKeyboard();
                        dismiss();
                    }
                });
        rootView.findViewById(R.id.send_barcode).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // The adapter exists only after the first non-empty page has loaded, so a
                        // click before that does nothing.
                        if (contactList.getAdapter() != null) {
                            try {
                                // The limit is inclusive: with maxRecipients 5, five selections
                                // are sent and six show the toast with "####" replaced by 5.
                                if (((ReferContactsAdapter) contactList.getAdapter()).getSelectedContacts().size() <= maxRecipients) {
                                    progressDialog.show();
                                    // Insertion order of the request parameters is kept; "phone"
                                    // holds the comma-joined selected numbers and "msg" holds the
                                    // configured message.
                                    LinkedHashMap<String, String> m = new LinkedHashMap<>();
                                    m.put("phone", buildPhoneList(((ReferContactsAdapter) contactList.getAdapter()).getSelectedContacts()));
                                    m.put("msg", message);
                                    m.put("wap", "1");
                                    m.put("source", "1");
                                    m.put("version", "762");
                                    SpeechLogger.logWarning("devlog", "mMSG==" + message);
                                    // Passing this dialog and smsRequestTag routes the reply to
                                    // onResponseSuccess or onResponseFailure below.
                                    ResultPageApi.getInstance().fetchCallback(createApiService(),m,ReferBySmsDialog.this,smsRequestTag, -1);
                                } else {
                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.select_upto).replace("####", "" + maxRecipients));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        clearButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Clearing the text fires the watcher's blank branch, which restores the
                        // full list through showAllContacts.
                        clearButton.setVisibility(View.GONE);
                        searchInput.getText().clear();
                        hideKeyboard();
                    }
                });
        // Resize mode lets the list shrink above the keyboard instead of being covered by it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // This flag has no country suffix, while onSyncBroadcast checks the suffixed key. When the
        // flag is set, paging starts at once, and a sync permission request follows if contact
        // access is missing. Otherwise a contact permission request is made unless the stored sync
        // status shows one already started, and paging waits for onSyncBroadcast.
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "RATINGS_POPULATED_IN_DB_TAB_ONCE_DONE_UPI", Boolean.FALSE)) {
            loadState = 1;
            loadNextPage();
            if(!AndroidMPermissionSupport.hasReadContactsPermission(getActivity(), 3004)){
                requestSyncPermission();
            }
        } else {
            if (!SharedPrefs.getString2(VectorApp.getInstance(), "FRIEND_TAGGING_STATUS_IN_PROCESS" + countryCode).equals("FRIEND_TAGGING_STATUS_START")) {
                requestContactPermission();
            }
        }


        // Listeners are attached only here, on first creation, because the reuse path returns
        // before reaching this point.
        setupScrollListener();
        setupSearchWatcher();

        return rootView;
    }

    /**
     * onTextChanged reads the field rather than the callback argument. Non-blank text starts a
     * search, and the clear button appears only once the trimmed text is longer than one
     * character. Empty or all-space text hides the button and shows every loaded contact.
     */
    private void setupSearchWatcher() {
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchInput.getText().toString().trim().length() > 0) {
                    if (searchInput.getText().toString().trim().length() > 1) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                    try {
                        if (searchInput.getText().toString().trim().length() > 0) {
                            // The untrimmed text is passed on, because filterContacts compares its
                            // term with getSearchText exactly to drop stale replies.
                            onSearchQuery(searchInput.getText().toString());
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        clearButton.setVisibility(View.GONE);
                        showAllContacts();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        searchInput.addTextChangedListener(searchWatcher);
    }

    private void setupScrollListener() {
        // Every scroll movement recomputes the visible window and lets checkLoadMore decide
        // whether to fetch another page.
        contactList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts the child views currently attached to the list, which stands for the
                // number of rows on screen.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = contactList.getLayoutManager().getItemCount();
                firstVisiblePosition = ((LinearLayoutManager) contactList.getLayoutManager()).findFirstVisibleItemPosition();
                checkLoadMore(recyclerView, firstVisiblePosition, visibleItemCount, totalItemCount);
            }
        });
    }

    /**
     * Each contact must pass mobile-number validation, using the country code from its raw number
     * and its normalised number, and must not already be keyed. A record with both a name list and
     * an id list stands for several names on one number and is expanded into one copied contact
     * per matching segment. Any other record is added as it is. The adapter is then created or
     * notified, and the loading flags are cleared.
     */
    private void loadContacts(List<ContactListModel> templateContacts) {
        for (int i = 0; i < templateContacts.size(); i++) {
            try {
                if (PhoneValidator.isValidMobileNumber(VectorApp.getInstance(),
                        String.valueOf(HomepageHelper.getPhoneCountryCode(templateContacts.get(i).getRawnumber())),
                        HomepageHelper.normalizePhoneNumber(templateContacts.get(i).getNumber()))) {

                    if (pagedContactsByKey != null) {
                        if (!pagedContactsByKey.containsKey(templateContacts.get(i).getName() + templateContacts.get(i).getRawnumber())) {
                            try {
                            if (templateContacts.get(i).getNamelist() != null &&
                                    templateContacts.get(i).getNamelist().trim().length() > 0 &&
                                    templateContacts.get(i).getContractidlist() != null &&
                                    templateContacts.get(i).getContractidlist().trim().length() > 0) {

                                // The name list holds alternate names for the same number, separated by the raw number
                                String rawId = String.valueOf(templateContacts.get(i).getRawId());
                                // Example: raw number "5550", id list "7#8", name list
                                // "Ann-#-7-5550-#-5550-#-Bob-#-8-5550". The split gives
                                // "Ann-#-7-5550" and "Bob-#-8-5550", and the loop below reduces
                                // these to "Ann" and "Bob".
                                String[] names = templateContacts.get(i).getNamelist().split("-#-" + templateContacts.get(i).getRawnumber() + "-#-");
                                String[] rawIds = templateContacts.get(i).getContractidlist().split("#");

                                // contains is a substring test on the whole id list. The record is
                                // added under its own name only when its raw id is absent;
                                // otherwise only the expanded names below are added for it.
                                if (!templateContacts.get(i).getContractidlist().contains(rawId)) {
                                    visibleContacts.add(templateContacts.get(i));
                                    allContacts.add(templateContacts.get(i));
                                    pagedContactsByKey.put(templateContacts.get(i).getName() + templateContacts.get(i).getRawnumber(), templateContacts.get(i));
                                }

                                if (names != null && rawIds != null) {
                                    try {
                                        for (int j = 0; j < names.length; j++) {
                                            String nameStr = names[j];
                                            try {
                                                for (int k = 0; k < rawIds.length; k++) {
                                                    if (nameStr.contains(rawIds[k])) {
                                                        String name = nameStr.replace("-#-" + rawIds[k] + "-" + templateContacts.get(i).getRawnumber(), "");
                                                        // The duplicate check runs per derived name, so an
                                                        // alternate name already loaded for this number,
                                                        // from this page or an earlier one, is not added
                                                        // again.
                                                        if (name != null && pagedContactsByKey != null && !pagedContactsByKey.containsKey(name + templateContacts.get(i).getRawnumber())) {
                                                            name = name.trim();
                                                            String phoneNumber = templateContacts.get(i).getRawnumber();
                                                            // Copies every shown field from the source record
                                                            // and replaces only the name, so the derived entry
                                                            // behaves like the original in the adapter.
                                                            ContactListModel contact = new ContactListModel();
                                                            contact.setPhoneName(name);
                                                            contact.setName(name);
                                                            contact.setRawId(templateContacts.get(i).getRawId());
                                                            contact.setRawnumber(phoneNumber);
                                                            contact.setNumber(templateContacts.get(i).getNumber());
                                                            contact.setUser(templateContacts.get(i).getUser());
                                                            contact.setAllCountryRating(templateContacts.get(i).getAllCountryRating());
                                                            contact.setBlocked(templateContacts.get(i).getBlocked());
                                                            contact.setFollower(templateContacts.get(i).getFollower());
                                                            contact.setIsFollow(templateContacts.get(i).getIsFollow());
                                                            contact.setJdpay(templateContacts.get(i).getJdpay());
                                                            contact.setIsJdUser(templateContacts.get(i).getIsJdUser());
                                                            contact.setCountryCode(templateContacts.get(i).getCountryCode());
                                                            contact.setDisplayPicture(templateContacts.get(i).getDisplayPicture());
                                                            contact.setNumRatings(templateContacts.get(i).getNumRatings());
                                                            contact.setCurrentcountryrating(templateContacts.get(i).getCurrentcountryrating());
                                                            contact.setEscapename(templateContacts.get(i).getEscapename());
                                                            contact.setRating(templateContacts.get(i).getRating());
                                                            contact.setProfilepic(templateContacts.get(i).getProfilepic());
                                                            contact.setJDid(templateContacts.get(i).getJDid());
                                                            visibleContacts.add(contact);
                                                            allContacts.add(contact);
                                                            pagedContactsByKey.put(name + phoneNumber, contact);
                                                        }
                                                        // Stops at the first id found in the segment, so
                                                        // each segment yields at most one contact.
                                                        break;
                                                    }
                                                }
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    visibleContacts.add(templateContacts.get(i));
                                    allContacts.add(templateContacts.get(i));
                                    pagedContactsByKey.put(templateContacts.get(i).getName() + templateContacts.get(i).getRawnumber(), templateContacts.get(i));
                                }
                            } else {
                                visibleContacts.add(templateContacts.get(i));
                                allContacts.add(templateContacts.get(i));
                                pagedContactsByKey.put(templateContacts.get(i).getName() + templateContacts.get(i).getRawnumber(), templateContacts.get(i));
                            }
                            } catch (Exception e) {
                                // If expansion throws, the record itself is added unchanged so the
                                // number is still listed.
                                visibleContacts.add(templateContacts.get(i));
                                allContacts.add(templateContacts.get(i));
                                pagedContactsByKey.put(templateContacts.get(i).getName() + templateContacts.get(i).getRawnumber(), templateContacts.get(i));
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // The adapter is built on the first non-empty page around the shared visibleContacts list,
        // so later pages only need a notify.
        if (contactList.getAdapter() == null) {
            ReferContactsAdapter adapter = new ReferContactsAdapter(getActivity(), visibleContacts, mode, callback, ReferBySmsDialog.this, source);
            contactList.setAdapter(adapter);
        } else {
            contactList.getAdapter().notifyDataSetChanged();
        }

        // Clearing both flags lets the next scroll to the end request another page.
        isLoading = false;
        isLoadingMore = false;
    }

    /**
     * Uses the current offset; checkLoadMore advances pageOffset before calling this.
     */
    private void loadNextPage() {
        loadContactPage(pageOffset, pageSize);
    }

    /**
     * defer makes the store query run at subscription time on the io scheduler chosen by the
     * caller, rather than when the observable is built on the main thread.
     */
    public Observable<List<ContactListModel>> observeAllContacts(Long offset, Long pageSize) {
        return Observable.defer(() -> queryAllContacts(offset, pageSize));
    }

    public Observable<List<ContactListModel>> observeSearchContacts(String searchTerm) {
        return Observable.defer(() -> queryContactsByName(searchTerm));
    }

    /**
     * Wraps the single list returned by the store query in an observable that emits it once.
     */
    private ObservableSource queryAllContacts(Long offset, Long size) throws Exception {
        return Observable.just(
                AnalyticsTracker.getInstance(getActivity()).queryPage(offset, size, "name")
        );
    }

    /**
     * The search always asks for at most 20 rows from offset 0, so only the first 20 matches are
     * ranked and shown.
     */
    private ObservableSource queryContactsByName(String searchTerm) throws Exception {
        return Observable.just(
                AnalyticsTracker.getInstance(getActivity()).queryByName(searchTerm, Long.valueOf(20L), Long.valueOf(0L))
        );
    }

    /**
     * The query runs on the io thread and the result is delivered on the main thread, where
     * loadContacts touches the views. The error handler is empty, so a failed page leaves the list
     * and the loading flags as they were.
     */
    public void loadContactPage(Long offset, Long pageSize) {
        try {
            observeAllContacts(offset, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onContactsLoaded, e -> {
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * Each keystroke starts its own query. Replies can arrive out of order, so filterContacts
     * keeps only a reply whose term still equals the field text.
     */
    public void searchRemote(String searchTerm) {
        try {
            observeSearchContacts(searchTerm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((List<ContactListModel> results) -> {
                        filterContacts(searchTerm, results);
                    }, errorMessage -> {
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * On a null or empty page loadContacts is skipped, so isLoading and isLoadingMore stay true
     * and checkLoadMore stops asking for more pages.
     */
    private void onContactsLoaded(List<ContactListModel> list) throws Exception {
        if (list != null && list.size() > 0) {
            loadContacts(list);
        } else if (contactList.getAdapter() != null) {
            contactList.getAdapter().notifyDataSetChanged();
        }
    }

    private void onSearchQuery(String query) {
        applySearch(query);
    }

    // Ranks results: exact name, first word, prefix, last word, suffix, then the rest
    private void filterContacts(String searchTerm, List<ContactListModel> results) throws Exception {
        // A reply is used only if it has results and its term equals the current field text
        // exactly; otherwise the displayed list is left unchanged.
        try {
            if (results.size() > 0 && searchTerm.equals(getSearchText())) {
                if (contactList.getAdapter() != null) {
                    // The buckets and visible list are emptied and the adapter is given the
                    // emptied list before rebuilding, so old results are not mixed with the new
                    // ones.
                    searchResultsByKey.clear();
                    visibleContacts.clear();
                    exactMatches.clear();
                    prefixMatches.clear();
                    suffixMatches.clear();
                    lastWordMatches.clear();
                    firstWordMatches.clear();

                    ((ReferContactsAdapter) contactList.getAdapter()).setContacts(visibleContacts);
                    contactList.getAdapter().notifyDataSetChanged();
                }
                // Each result goes into exactly one bucket. For the term "ann": "Ann" is exact,
                // "Ann Lee" is first word, "Annika Roy" is prefix, "Jo Ann" is last word, "Joann"
                // is suffix, and "Mary Annette" goes to the unranked tail in visibleContacts.
                for (int i = 0; i < results.size(); i++) {
                    if (searchResultsByKey != null) {
                        if (!searchResultsByKey.containsKey(results.get(i).getName() + results.get(i).getRawnumber())) {
                            try {
                            if (results.get(i).getNamelist() != null &&
                                    results.get(i).getNamelist().trim().length() > 0 &&
                                    results.get(i).getContractidlist() != null &&
                                    results.get(i).getContractidlist().trim().length() > 0) {

                                String rawId = String.valueOf(results.get(i).getRawId());
                                String[] names = results.get(i).getNamelist().split("-#-" + results.get(i).getRawnumber() + "-#-");
                                String[] rawIds = results.get(i).getContractidlist().split("#");

                                // This is the same alternate-name expansion as in loadContacts;
                                // the record itself is ranked only when its own raw id is absent
                                // from the id list.
                                if (!results.get(i).getContractidlist().contains(rawId)) {
                                    String[] words = results.get(i).getName().toLowerCase().split(" ");

                                    if (searchTerm.trim().equalsIgnoreCase(results.get(i).getName().trim())) {
                                        exactMatches.add(results.get(i));
                                    } else {
                                        boolean isFirstWord = (searchTerm != null && words != null && words.length > 0 && searchTerm.equalsIgnoreCase(words[0]));
                                        if (isFirstWord) {
                                            firstWordMatches.add(results.get(i));
                                        } else if (results.get(i).getName().toLowerCase().startsWith(searchTerm.toLowerCase().trim())) {
                                            prefixMatches.add(results.get(i));
                                        } else {
                                            boolean isLastWord = (searchTerm != null && words != null && words.length > 0 && searchTerm.equalsIgnoreCase(words[words.length - 1]));
                                            if (isLastWord) {
                                                lastWordMatches.add(results.get(i));
                                            } else if (results.get(i).getName().toLowerCase().endsWith(searchTerm.toLowerCase().trim())) {
                                                suffixMatches.add(results.get(i));
                                            } else {
                                                visibleContacts.add(results.get(i));
                                            }
                                        }
                                    }
                                    searchResultsByKey.put(results.get(i).getName() + results.get(i).getRawnumber(), results.get(i));
                                }

                                if (names != null && rawIds != null) {
                                    try {
                                        for (int j = 0; j < names.length; j++) {
                                            String nameStr = names[j];
                                            try {
                                                for (int k = 0; k < rawIds.length; k++) {
                                                    if (nameStr.contains(rawIds[k])) {
                                                        String name = nameStr.replace("-#-" + rawIds[k] + "-" + results.get(i).getRawnumber(), "");
                                                        if (name != null && searchResultsByKey != null && !searchResultsByKey.containsKey(name + results.get(i).getRawnumber())) {
                                                            // The store matched the record as a whole, so each
                                                            // alternate name must itself contain the term, or
                                                            // the raw number must contain the lowercased term,
                                                            // to be listed.
                                                            if (searchTerm.equalsIgnoreCase(name) || name.toLowerCase().contains(searchTerm.toLowerCase()) || searchTerm.equalsIgnoreCase(results.get(i).getRawnumber()) || results.get(i).getRawnumber().contains(searchTerm.toLowerCase())) {
                                                                name = name.trim();
                                                                String phoneNumber = results.get(i).getRawnumber();
                                                                ContactListModel contact = new ContactListModel();
                                                                contact.setPhoneName(name);
                                                                contact.setName(name);
                                                                contact.setRawId(results.get(i).getRawId());
                                                                contact.setRawnumber(phoneNumber);
                                                                contact.setNumber(results.get(i).getNumber());
                                                                contact.setUser(results.get(i).getUser());
                                                                contact.setAllCountryRating(results.get(i).getAllCountryRating());
                                                                contact.setBlocked(results.get(i).getBlocked());
                                                                contact.setFollower(results.get(i).getFollower());
                                                                contact.setIsFollow(results.get(i).getIsFollow());
                                                                contact.setJdpay(results.get(i).getJdpay());
                                                                contact.setIsJdUser(results.get(i).getIsJdUser());
                                                                contact.setCountryCode(results.get(i).getCountryCode());
                                                                contact.setDisplayPicture(results.get(i).getDisplayPicture());
                                                                contact.setNumRatings(results.get(i).getNumRatings());
                                                                contact.setCurrentcountryrating(results.get(i).getCurrentcountryrating());
                                                                contact.setEscapename(results.get(i).getEscapename());
                                                                contact.setRating(results.get(i).getRating());
                                                                contact.setProfilepic(results.get(i).getProfilepic());
                                                                contact.setJDid(results.get(i).getJDid());

                                                                String[] individualWords = name.toLowerCase().split(" ");
                                                                if (searchTerm.trim().equalsIgnoreCase(contact.getName().trim())) {
                                                                    exactMatches.add(contact);
                                                                } else {
                                                                    boolean isFirstWord = (searchTerm != null && individualWords != null && individualWords.length > 0 && searchTerm.equalsIgnoreCase(individualWords[0]));
                                                                    if (isFirstWord) {
                                                                        firstWordMatches.add(contact);
                                                                    } else if (contact.getName().toLowerCase().startsWith(searchTerm.toLowerCase().trim())) {
                                                                        prefixMatches.add(contact);
                                                                    } else {
                                                                        boolean isLastWord = (searchTerm != null && individualWords != null && individualWords.length > 0 && searchTerm.equalsIgnoreCase(individualWords[individualWords.length - 1]));
                                                                        if (isLastWord) {
                                                                            lastWordMatches.add(contact);
                                                                        } else if (contact.getName().toLowerCase().endsWith(searchTerm.toLowerCase().trim())) {
                                                                            suffixMatches.add(contact);
                                                                        } else {
                                                                            visibleContacts.add(contact);
                                                                        }
                                                                    }
                                                                }
                                                                searchResultsByKey.put(name + results.get(i).getRawnumber(), contact);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    String[] words = results.get(i).getName().toLowerCase().split(" ");
                                    if (searchTerm.trim().equalsIgnoreCase(results.get(i).getName().trim())) {
                                        exactMatches.add(results.get(i));
                                    } else {
                                        boolean isFirstWord = (searchTerm != null && words != null && words.length > 0 && searchTerm.equalsIgnoreCase(words[0]));
                                        if (isFirstWord) {
                                            firstWordMatches.add(results.get(i));
                                        } else if (results.get(i).getName().toLowerCase().startsWith(searchTerm.toLowerCase().trim())) {
                                            prefixMatches.add(results.get(i));
                                        } else {
                                            boolean isLastWord = (searchTerm != null && words != null && words.length > 0 && searchTerm.equalsIgnoreCase(words[words.length - 1]));
                                            if (isLastWord) {
                                                lastWordMatches.add(results.get(i));
                                            } else if (results.get(i).getName().toLowerCase().endsWith(searchTerm.toLowerCase().trim())) {
                                                suffixMatches.add(results.get(i));
                                            } else {
                                                visibleContacts.add(results.get(i));
                                            }
                                        }
                                    }
                                    searchResultsByKey.put(results.get(i).getName() + results.get(i).getRawnumber(), results.get(i));
                                }
                            } else {
                                // A record without both lists is ranked under its own name.
                                String[] words = results.get(i).getName().toLowerCase().split(" ");
                                if (searchTerm.trim().equalsIgnoreCase(results.get(i).getName().trim())) {
                                    exactMatches.add(results.get(i));
                                } else {
                                    boolean isFirstWord = (searchTerm != null && words != null && words.length > 0 && searchTerm.equalsIgnoreCase(words[0]));
                                    if (isFirstWord) {
                                        firstWordMatches.add(results.get(i));
                                    } else if (results.get(i).getName().toLowerCase().startsWith(searchTerm.toLowerCase().trim())) {
                                        prefixMatches.add(results.get(i));
                                    } else {
                                        boolean isLastWord = (searchTerm != null && words != null && words.length > 0 && searchTerm.equalsIgnoreCase(words[words.length - 1]));
                                        if (isLastWord) {
                                            lastWordMatches.add(results.get(i));
                                        } else if (results.get(i).getName().toLowerCase().endsWith(searchTerm.toLowerCase().trim())) {
                                            suffixMatches.add(results.get(i));
                                        } else {
                                            visibleContacts.add(results.get(i));
                                        }
                                    }
                                }
                                searchResultsByKey.put(results.get(i).getName() + results.get(i).getRawnumber(), results.get(i));
                            }
                            } catch (Exception e) {
                                // If expansion throws, the record is ranked under its own name so
                                // that it still appears.
                                String[] words = results.get(i).getName().toLowerCase().split(" ");
                                if (searchTerm.trim().equalsIgnoreCase(results.get(i).getName().trim())) {
                                    exactMatches.add(results.get(i));
                                } else {
                                    boolean isFirstWord = (searchTerm != null && words != null && words.length > 0 && searchTerm.equalsIgnoreCase(words[0]));
                                    if (isFirstWord) {
                                        firstWordMatches.add(results.get(i));
                                    } else if (results.get(i).getName().toLowerCase().startsWith(searchTerm.toLowerCase().trim())) {
                                        prefixMatches.add(results.get(i));
                                    } else {
                                        boolean isLastWord = (searchTerm != null && words != null && words.length > 0 && searchTerm.equalsIgnoreCase(words[words.length - 1]));
                                        if (isLastWord) {
                                            lastWordMatches.add(results.get(i));
                                        } else if (results.get(i).getName().toLowerCase().endsWith(searchTerm.toLowerCase().trim())) {
                                            suffixMatches.add(results.get(i));
                                        } else {
                                            visibleContacts.add(results.get(i));
                                        }
                                    }
                                }
                                searchResultsByKey.put(results.get(i).getName() + results.get(i).getRawnumber(), results.get(i));
                            }
                        }
                    }
                }
                // Each bucket is walked backwards while inserting at index 0, which keeps its
                // internal order. With the tail [R] and suffix [S1, S2], the list becomes [S1, S2,
                // R]. The bucket order gives a final order of exact, first word, last word,
                // prefix, suffix, then the rest.
                for (int i = suffixMatches.size() - 1; i >= 0; i--) {
                    visibleContacts.add(0, suffixMatches.get(i));
                }
                for (int i = prefixMatches.size() - 1; i >= 0; i--) {
                    visibleContacts.add(0, prefixMatches.get(i));
                }
                for (int i = lastWordMatches.size() - 1; i >= 0; i--) {
                    visibleContacts.add(0, lastWordMatches.get(i));
                }
                for (int i = firstWordMatches.size() - 1; i >= 0; i--) {
                    visibleContacts.add(0, firstWordMatches.get(i));
                }
                for (int i = exactMatches.size() - 1; i >= 0; i--) {
                    visibleContacts.add(0, exactMatches.get(i));
                }
                ((ReferContactsAdapter) contactList.getAdapter()).setContacts(visibleContacts);
                contactList.getAdapter().notifyDataSetChanged();
                // Jumps to the top so the best-ranked match is in view after each search.
                contactList.scrollToPosition(0);
            }
        } catch (Exception ignored) {
        }
    }

    public void applySearch(String query) {
        // Searching does nothing until at least one page has loaded, so text typed earlier leaves
        // the list empty.
        if (allContacts.size() == 0) return;
        searchRemote(query);
    }

    /**
     * Notifying right after the clear stops the adapter from showing stale rows. The list is then
     * rebuilt from allContacts, including expanded alternate names, and each entry is checked
     * again with number validation based on its number field.
     */
    private void showAllContacts() {
        visibleContacts.clear();
        if (contactList.getAdapter() != null) {
            contactList.getAdapter().notifyDataSetChanged();
        }
        for (int i = 0; i < allContacts.size(); i++) {
            try {
                ContactListModel contact = allContacts.get(i);
                if (PhoneValidator.isValidMobileNumber(VectorApp.getInstance(),
                        String.valueOf(HomepageHelper.getPhoneCountryCode(contact.getNumber())),
                        HomepageHelper.normalizePhoneNumber(contact.getNumber()))) {
                    visibleContacts.add(contact);
                }
            } catch (Exception ignored) {
            }
        }
        if (contactList.getAdapter() != null) {
            contactList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Loads when the last visible row reaches the end. For example, first 15, visible 6 and total
     * 20 give 21 >= 20. A load also needs no page in flight, a non-empty list and a blank search
     * field. The flags are set before the request, so further scroll events wait until
     * loadContacts clears them.
     */
    public void checkLoadMore(RecyclerView recyclerview, int first, int visible, int total) {
        if (recyclerview.getAdapter() != null) {
            if ((first + visible >= total)) {
                if (!isLoading && !isLoadingMore) {
                    if (visibleContacts.size() > 0) {
                        if (!(searchInput.getText().toString().trim().length() > 0)) {
                            isLoading = true;
                            isLoadingMore = true;
                            pageOffset = pageOffset + pageSize;
                            loadNextPage();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the map's keys are used, each followed by a comma, so "111" and "222" become "111,222,"
     * with a trailing comma. The order follows HashMap iteration, not the order of selection.
     */
    public String buildPhoneList(HashMap<String, String> phoneMap) {
        StringBuilder commaSepValueBuilder = new StringBuilder();
        for (String phoneNo : phoneMap.keySet()) {
            commaSepValueBuilder.append(phoneNo);
            commaSepValueBuilder.append(",");
        }
        SpeechLogger.logWarning("devlog", "finalSepString===" + commaSepValueBuilder);
        return commaSepValueBuilder.toString();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The keyboard is hidden and focus cleared before searchInput is set to null. Later uses
        // of the field then fail inside their try blocks, and the reuse path in onCreateView looks
        // the field up again.
        try {
            hideKeyboard();
            InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            searchInput.clearFocus();
            searchInput = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * Each attempt is guarded on its own, so a missing activity or a null search field leaves the
     * keyboard as it is without throwing.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            InputMethodManager keyboard = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Exception ignored) {
        }
        try {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int status) throws JSONException {
        // Any reply for the send tag counts as success: the body is only logged, then a toast is
        // shown, the progress dialog is closed and the dialog is dismissed.
        if (tag.equals(smsRequestTag)) {
            SpeechLogger.logWarning("devlog", "JSONRESPONSE FOR SENDBYSMS==" + response);
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.referral_sent_success));

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            dismiss();
        }
    }

    @Override
    public void onResponseFailure(String messageCode) {
        // On failure the dialog stays open with the selection intact, so the user can send again.
        if (smsRequestTag.equals(messageCode)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.err_common));
        }
    }

    /**
     * Handles sync broadcasts passed in from outside. "Ready" starts paging, but only if paging
     * has not started and the country-suffixed ready flag is set. A failure after contact reading
     * began asks for contact permission again. A rating failure shows a retry toast only while
     * nothing has been loaded.
     */
    public void onSyncBroadcast(Intent intent) {
        try {
            if (intent.getBooleanExtra("FRIEND_SYN_AND_DATABASE_READY", false)) {
                if (loadState == 0 && SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "RATINGS_POPULATED_IN_DB_TAB_ONCE_DONE" + countryCode, Boolean.FALSE)) {
                    loadState = 1;
                    loadNextPage();
                }
            } else if (intent.getBooleanExtra("FRIEND_SYN_FAILED", false)) {
                if (loadState == 0 && intent.getBooleanExtra("FRIEND_SYN_START_CONTACT_RAEDING", false)) {
                    requestContactPermission();
                }
            } else if (intent.getBooleanExtra("frratingfailed", false)) {
                if (loadState == 0) {
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.retry_later));
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The listener is handed to the adapter when the adapter is created on the first page, so it
     * must be set before then to reach the list.
     */
    public void setCallback(ContactSelectionListener callback1) {
        this.callback = callback1;
    }

    /**
     * Runs on the UI thread and starts contact sync only when the permission call returns true.
     */
    public void requestContactPermission() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AndroidMPermissionSupport.requestReadContactsPermissionResult(getActivity(), 3004)) {
                    ContactsManager.getInstance().startSync();
                }
            }
        });
    }

    /**
     * Uses a different request code from requestContactPermission; onCreateView calls it when the
     * data is already marked ready but contact access is missing.
     */
    public void requestSyncPermission() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AndroidMPermissionSupport.requestReadContactsPermissionResult(getActivity(), 3007)) {
                    ContactsManager.getInstance().startSync();
                }
            }
        });
    }

    /**
     * Returns the raw, untrimmed text, which filterContacts compares exactly with its search term.
     */
    public String getSearchText() {
        return searchInput.getText().toString();
    }
}
