/*
 * Loads the device contact list page by page from AnalyticsTracker into a RecyclerView, splits
 * rows that carry several names for one number into separate entries, and drops repeats by a
 * name-plus-number key. Scrolling to the end of the list asks for the next page, but only while
 * the host FriendsRatingsActivity has no search text. A search runs in SearchTask, and its result
 * replaces what the adapter shows, sorted into tiers by how the query matches each name.
 * restoreContacts puts the full paged list back. Sticky EventBus events update the follow status
 * of matching rows in both lists.
 */
package com.velrevan.search.contacts;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialconatctdatabse.AesCipher;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.social.events.LabelPair;
import com.velrevan.search.social.events.NamePair;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Keeps two lists: allContacts gathers every paged row since the view was created, while
 * displayedContacts is the list given to the adapter and is rebuilt by search and by
 * restoreContacts. Paged rows arrive through observeOn(mainThread) and search results in
 * onPostExecute, so on those paths both lists are changed on the main thread.
 */
public class FriendsContactsFragment extends Fragment {
    /**
     * Used only as the lock object in restoreContacts. Because it is a string literal it is
     * interned, so every instance of this fragment shares the same monitor.
     */
    private static final String AFTER_ONTEXTEMPTY = "FRIENDSERACHONTEXTEMPTY";
    RecyclerView recyclerView;
    ContactsAdapter adapter;
    /**
     * Row offset of the next page. It starts at 0, is reset to 0 in onCreateView, and grows by
     * pageSize each time checkLoadMore asks for more, giving 0, 20, 40 and so on.
     */
    private Long offset = 0L;
    private Long pageSize = 20L;
    /**
     * Scroll metrics, refreshed on every scroll callback and passed straight to checkLoadMore.
     */
    private int visibleItemCount, totalItemCount, firstVisiblePosition;
    private LinearLayoutManager layoutManager;
    private ArrayList<ContactListModel> allContacts; // holds all contacts loaded so far
    private ArrayList<ContactListModel> displayedContacts; // contacts currently shown in UI adapter (may be filtered)
    private LinearLayout emptyView;
    private SearchTask searchTask;
    /**
     * Each key is getName() and getRawnumber() joined with no separator, so "Ravi" with raw number
     * "555" is stored as "Ravi555". A key that is already present means that row or split name
     * came in on an earlier page, so it is skipped. The map is cleared only in onCreateView, never
     * between pages.
     */
    private HashMap<String, ContactListModel> addedKeys = new HashMap<String, ContactListModel>();
    /**
     * Uses the same key form as addedKeys, but for one search run; it is cleared at the start of
     * each applied result.
     */
    private HashMap<String, ContactListModel> searchAddedKeys = new HashMap<String, ContactListModel>();
    /**
     * Tier buckets for ranking search results. They are filled in onPostExecute and cleared at the
     * start of each applied result.
     */
    private ArrayList<ContactListModel> exactMatches = new ArrayList<ContactListModel>();
    private ArrayList<ContactListModel> prefixMatches = new ArrayList<ContactListModel>();
    private ArrayList<ContactListModel> suffixMatches = new ArrayList<ContactListModel>();
    private ArrayList<ContactListModel> firstWordMatches = new ArrayList<ContactListModel>();
    private ArrayList<ContactListModel> lastWordMatches = new ArrayList<ContactListModel>();
    /**
     * Both flags start true so that no scroll can request a page before the first one arrives.
     * addContacts clears them, and checkLoadMore sets them again before each request. If a page
     * comes back empty or fails, nothing clears them, so paging stops.
     */
    private boolean loading = true, awaitingResults = true;

    /**
     * Must run after layoutManager is set, since the callback reads it on every scroll.
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getChildCount counts the row views currently attached, and that count serves as
                // the number of visible rows.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                checkLoadMore(recyclerView, firstVisiblePosition,
                        visibleItemCount, totalItemCount);
            }
        });
    }

    /**
     * Merges one page into allContacts and displayedContacts. A row whose namelist and
     * contractidlist are both non-blank holds several names for one raw number. The row itself is
     * added unless its own raw id appears in contractidlist, and each name in namelist becomes a
     * new ContactListModel that copies the row's other fields. Other rows are added as they are.
     * Every entry is keyed in addedKeys so it is added only once across pages.
     */
    private void addContacts(List<ContactListModel> contacts) {
        for (int i = 0; i < contacts.size(); i++) {
            try {
                // Rows that are already keyed, whether from this page or an earlier one, are
                // skipped entirely, including their extra names.
                if (addedKeys != null && !addedKeys.containsKey(contacts.get(i).getName() + contacts.get(i).getRawnumber())) {
                    try {
                        if (contacts.get(i).getNamelist() != null && contacts.get(i).getNamelist().trim().length() > 0 && contacts.get(i).getContractidlist() != null && contacts.get(i).getContractidlist().trim().length() > 0) {


                            String currentContractid = String.valueOf(contacts.get(i).getRawId());
                            // Names are separated by "-#-", then the raw number, then "-#-";
                            // contract ids are separated by "#".
                            String[] nameArray = contacts.get(i).getNamelist().split("-#-"+contacts.get(i).getRawnumber()+"-#-");
                            String[] contractIdArray = contacts.get(i).getContractidlist().split("#");

                            // This is a substring test on the whole contractidlist text, not a
                            // match against the split ids.
                            if (!contacts.get(i).getContractidlist().contains(currentContractid)) {
                                displayedContacts.add(contacts.get(i));
                                allContacts.add(contacts.get(i));
                                addedKeys.put(contacts.get(i).getName() + contacts.get(i).getRawnumber(), contacts.get(i));
                            }

                            if (nameArray != null && contractIdArray != null) {
                                // Each name piece is paired with the first contract id it
                                // contains; a piece that contains none produces no entry.
                                for (int j = 0; j < nameArray.length; j++) {
                                    String currentname = nameArray[j];
                                    try {
                                        for (int k = 0; k < contractIdArray.length; k++) {
                                            if (currentname.contains(contractIdArray[k])) {
                                                // Strips the id and number tag from the piece. With
                                                // contract id "13" and raw number "555", the piece
                                                // "Ravi -#-13-555" becomes "Ravi ", which is trimmed
                                                // to "Ravi" and keyed as "Ravi555".
                                                String modifiedName = currentname.replace("-#-" + contractIdArray[k] + "-" + contacts.get(i).getRawnumber(), "");

                                                if (modifiedName != null && addedKeys != null && !addedKeys.containsKey(modifiedName.trim() + contacts.get(i).getRawnumber())) {
                                                    String trimmedName = modifiedName.trim();
                                                    ContactListModel model = new ContactListModel();
                                                    model.setPhoneName(trimmedName);
                                                    model.setName(trimmedName);
                                                    model.setRawId(contacts.get(i).getRawId());
                                                    model.setRawnumber(contacts.get(i).getRawnumber());
                                                    model.setUser(contacts.get(i).getUser());
                                                    model.setNumber(contacts.get(i).getNumber());
                                                    model.setAllCountryRating(contacts.get(i).getAllCountryRating());
                                                    model.setBlocked(contacts.get(i).getBlocked());
                                                    model.setFollower(contacts.get(i).getFollower());
                                                    model.setIsFollow(contacts.get(i).getIsFollow());
                                                    model.setJdpay(contacts.get(i).getJdpay());
                                                    model.setIsJdUser(contacts.get(i).getIsJdUser());
                                                    model.setCountryCode(contacts.get(i).getCountryCode());
                                                    model.setDisplayPicture(contacts.get(i).getDisplayPicture());
                                                    model.setNumRatings(contacts.get(i).getNumRatings());
                                                    model.setCurrentcountryrating(contacts.get(i).getCurrentcountryrating());
                                                    model.setEscapename(contacts.get(i).getEscapename());
                                                    model.setRating(contacts.get(i).getRating());
                                                    model.setProfilepic(contacts.get(i).getProfilepic());
                                                    model.setJDid(contacts.get(i).getJDid());
                                                    displayedContacts.add(model);
                                                    allContacts.add(model);
                                                    addedKeys.put(trimmedName + contacts.get(i).getRawnumber(), model);
                                                }
                                                // Stops at the first matching id whether or not a
                                                // new entry was made, so one piece yields at most
                                                // one entry.
                                                break;
                                            }
                                        }
                                    } catch (Exception ex) {
                                    }
                                }
                            } else {
                                displayedContacts.add(contacts.get(i));
                                allContacts.add(contacts.get(i));
                                addedKeys.put(contacts.get(i).getName() + contacts.get(i).getRawnumber(), contacts.get(i));
                            }
                        } else {
                            displayedContacts.add(contacts.get(i));
                            allContacts.add(contacts.get(i));
                            addedKeys.put(contacts.get(i).getName() + contacts.get(i).getRawnumber(), contacts.get(i));
                        }
                    } catch (Exception e1) {
                        // If anything above throws, the row is added as it is; any entries already
                        // added for it before the failure stay in the lists.
                        displayedContacts.add(contacts.get(i));
                        allContacts.add(contacts.get(i));
                        addedKeys.put(contacts.get(i).getName() + contacts.get(i).getRawnumber(), contacts.get(i));
                    }

                }
            } catch (Exception e) {
            }

        }
        // The adapter is built on the first page that has rows, and later pages only notify it.
        // The footer stays on while more pages may follow.
        if (recyclerView.getAdapter() == null) {
            adapter = new ContactsAdapter(getActivity(), displayedContacts, ContactsAdapter.ACTION_FOLLOW);
            adapter.setHasFooter(true);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Any non-empty page hides the empty view, even if every row in it was a repeat.
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Clearing these flags lets checkLoadMore ask for the next page.
        loading = false;
        awaitingResults = false;
    }

    private void loadNextPage() {
        // Reads offset at call time, so checkLoadMore must advance it before calling this.
        loadPage(offset, pageSize);
    }

    /**
     * Declared to throw because it runs as an RxJava Consumer, whose accept may throw. A null or
     * empty page is taken as the end of the list: the footer is removed, and the loading flags
     * stay set so no further page is requested.
     */
    private void onContactsLoaded(List<ContactListModel> contacts) throws Exception {
        if (contacts != null && contacts.size() > 0) {
            addContacts(contacts);
        } else {
            if (adapter != null) {
                adapter.setHasFooter(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs the tracker's contact query synchronously with the argument "name" and wraps the list
     * in a single-item Observable. It is only called from inside Observable.defer, so the query
     * runs on the subscribing thread.
     */
    private ObservableSource queryContacts(Long offsetValue, Long pageSize) throws Exception {
        AnalyticsTracker analytics = AnalyticsTracker.getInstance(getActivity());
        List<ContactListModel> result = analytics.getContacts(offsetValue, pageSize, "name");
        return Observable.just(result);
    }


    /**
     * Returns a fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static FriendsContactsFragment newInstance() {
        FriendsContactsFragment fragment = new FriendsContactsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Compares each row's decrypted user with the given user, ignoring case. Every matching row
     * in each list is updated.
     */
    private void updateFollowState(String user, String followStatus) {
        // Both lists are walked because search results are objects from a separate query, not the
        // ones held in allContacts. Any exception, including a null list before onCreateView has
        // run, ends the update silently and skips the adapter notify.
        try {
            for (int i = 0; i < allContacts.size(); i++) {

                if (AesCipher.decrypt(allContacts.get(i).getUser()) != null && AesCipher.decrypt(allContacts.get(i).getUser()).equalsIgnoreCase(user)) {
                    allContacts.get(i).setIsFollow(followStatus);
                }
            }

            for (int i = 0; i < displayedContacts.size(); i++) {
                if (AesCipher.decrypt(displayedContacts.get(i).getUser()) != null && AesCipher.decrypt(displayedContacts.get(i).getUser()).equalsIgnoreCase(user)) {
                    displayedContacts.get(i).setIsFollow(followStatus);
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Android needs a public no-argument constructor to recreate the fragment after a
     * configuration change or process restart.
     */
    public FriendsContactsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registered here and unregistered in onDestroy. Because the subscribers are sticky, a
            // NamePair or LabelPair that was already posted can be delivered now, before
            // onCreateView has made the lists; updateFollowState then catches the resulting
            // exception.
            EventBus.getDefault().register(this);
            // Pans the window for the keyboard instead of resizing it, and keeps the keyboard
            // hidden when the screen opens; a null activity here is caught and ignored.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception ex) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view creation resets the lists, the seen keys and the offset, then loads the first
        // page again.
        View view = inflater.inflate(R.layout.fragment_friends_contacts, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_contacts);
        emptyView = (LinearLayout) view.findViewById(R.id.no_contact_screen_container);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        displayedContacts = new ArrayList<ContactListModel>();
        allContacts = new ArrayList<>();
        addedKeys.clear();
        offset = 0L;
        setupScrollListener();
        loadNextPage();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
        }
    }

    public void loadPage(Long offset, Long pageSize) {
        try {
            // The query runs on the io scheduler, and the page is delivered on the main thread,
            // where onContactsLoaded touches the views. Errors go to an empty handler, so a failed
            // page leaves loading set and no later scroll requests another.
            fetchContacts(offset, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(contacts -> onContactsLoaded(contacts), throwable -> {});
        } catch (Exception ex) {
        }
    }

    public Observable<List<ContactListModel>> fetchContacts(Long offsetValue, Long pageSize) {
        // defer postpones queryContacts until subscription, so it runs on the io thread chosen in
        // loadPage rather than on the caller's thread.
        return Observable.defer(() -> queryContacts(offsetValue, pageSize));
    }


    /**
     * Asks for the next page when the last row is on screen, no page is pending, rows are already
     * shown and the host's search text is blank. For example, first visible 12, 8 visible and 20
     * total gives 20 >= 20, so offset goes from 0 to 20 and the page at 20 is requested. The host
     * activity must be a FriendsRatingsActivity, or the cast throws.
     */
    public void checkLoadMore(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (recyclerView.getAdapter() != null) {
            if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                if (!loading && !awaitingResults && displayedContacts.size() > 0) {
                    String searchText = ((FriendsRatingsActivity) getActivity()).getSearchText();
                    // While a search is active the adapter shows search results, so paging waits
                    // until the text is cleared.
                    if (searchText.trim().length() == 0) {
                        loading = true;
                        awaitingResults = true;
                        offset += pageSize;
                        loadNextPage();
                    }
                }
            }
        }
    }

    /**
     * Sticky and delivered on the main thread. The first value is treated as the user and the
     * second as the new follow status, and the user is matched against each row's decrypted user.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NamePair userPair) {
        try {
            String user = userPair.getFirst();
            String followStatus = userPair.getSecond();
            updateFollowState(user, followStatus);
        } catch (Exception ex) {
        }
    }

    /**
     * Does the same as the NamePair handler, for LabelPair events.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LabelPair userPair) {
        try {
            String user = userPair.getFirst();
            String followStatus = userPair.getSecond();
            updateFollowState(user, followStatus);
        } catch (Exception ex) {
        }
    }

    /**
     * Puts the full paged list back after a search, showing every row of allContacts in load order
     * and scrolling to the top. It does nothing when no page has loaded, so the empty view is left
     * as it was.
     */
    public void restoreContacts() {
        if (allContacts.size() == 0){
            return;
        }

        if (adapter != null) {
            displayedContacts.clear();
            adapter.setContacts(displayedContacts);
            adapter.notifyDataSetChanged();
        }

        // Locks on the shared string constant while refilling; no other code in this class takes
        // this lock.
        synchronized (AFTER_ONTEXTEMPTY) {
            for (int i = 0; i < allContacts.size(); i++) {
                displayedContacts.add(allContacts.get(i));
            }

            if (adapter != null) {
                adapter.setContacts(displayedContacts);
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Starts the adapter's FollowTask with callType, number, name and pos read from the JSON.
     * Missing keys come through as 0 or an empty string, as optInt and optString return. It does
     * nothing before the adapter exists.
     */
    public void startCallTask(JSONObject json) {
        if (adapter != null) {
            adapter.new FollowTask(json.optInt("callType"), json.optString("number"), json.optString("name"), json.optInt("pos")).execute();
        }
    }

    public void searchContacts(String searchedString) {
        // The query is trimmed here, and onPostExecute compares it with the trimmed activity
        // text.
        searchedString = searchedString.trim();

        // A search runs only once a page has loaded, and that page created the adapter, so the
        // adapter exists when results arrive.
        if (allContacts.size() == 0) {
            return;
        }

        // A running task is marked cancelled by calling its onCancelled directly, which sets
        // cancelState so that its onPostExecute ignores its result. AsyncTask.cancel is not
        // called, so its background work is not interrupted, and the tracker is separately asked
        // to cancel its query.
        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            searchTask.onCancelled();
           AnalyticsTracker.getInstance(getActivity()).cancelQuery();
        }
        searchTask = new SearchTask();
        searchTask.execute(searchedString);
    }

    /**
     * Runs one search query in the background. Then, on the main thread, it rebuilds
     * displayedContacts from the result, ranked into tiers by how the query matches each name,
     * with the same name-list splitting as addContacts.
     */
    class SearchTask extends AsyncTask<String, Integer, List<ContactListModel>> {

        /**
         * 0 while the result may be applied, 1 once onCancelled has run; onPreExecute resets it
         * for each run.
         */
        private int cancelState = 0;
        /**
         * Saved in doInBackground, both for ranking and for comparing against the live search text
         * when the result arrives.
         */
        private String query = "";

        protected List<ContactListModel> doInBackground(String... params) {
            query = params[0];
            List<ContactListModel> searchedList = AnalyticsTracker.getInstance(getActivity()).searchContacts(params[0], 100L, 0L);
            return searchedList;
        }

        /**
         * Called by AsyncTask when cancel was requested; it sets the same flag as the no-argument
         * form.
         */
        @Override
        protected void onCancelled(List<ContactListModel> result) {
            super.onCancelled(result);
            cancelState = 1;
        }

        @Override
        protected void onPostExecute(List<ContactListModel> result) {
            super.onPostExecute(result);
            try {
                // A result is applied only if the task is not cancelled, the result is non-empty
                // and its query still equals the host's current search text, so a late answer to
                // an older query is dropped. Otherwise the list is hidden and the empty view is
                // shown, which also happens for a cancelled or outdated result.
                if (cancelState == 0 && result.size() > 0 && ((FriendsRatingsActivity) getActivity()).getSearchText() != null && query.equals(((FriendsRatingsActivity) getActivity()).getSearchText())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    if (adapter != null) {
                        // All per-search state is cleared before refilling, and the adapter gets
                        // the emptied list and is notified at once.
                        searchAddedKeys.clear();
                        displayedContacts.clear();
                        exactMatches.clear();
                        prefixMatches.clear();
                        suffixMatches.clear();
                        lastWordMatches.clear();
                        firstWordMatches.clear();
                        adapter.setContacts(displayedContacts);
                        adapter.notifyDataSetChanged();
                    }


                    // Each row goes into exactly one tier, tested in this order: exact name, first
                    // word, prefix, last word, suffix. A row that fits none is appended straight
                    // to displayedContacts. For the query "ravi": "Ravi" is exact, "Ravi Kumar" is
                    // first word, "Ravindra" is prefix, "Anil Ravi" is last word, "Sravi" is
                    // suffix, and "Dravid" goes with the rest.
                    for (int i = 0; i < result.size(); i++) {
                        if (searchAddedKeys != null && !searchAddedKeys.containsKey(result.get(i).getName() + result.get(i).getRawnumber())) {
                            try {
                                if (result.get(i).getNamelist() != null && result.get(i).getNamelist().trim().length() > 0 && result.get(i).getContractidlist() != null && result.get(i).getContractidlist().trim().length() > 0) {


                                    String currentContractid = String.valueOf(result.get(i).getRawId());
                                    String[] nameArray = result.get(i).getNamelist().split("-#-" + result.get(i).getRawnumber() + "-#-");
                                    String[] contractIdArray = result.get(i).getContractidlist().split("#");

                                    // As in addContacts, the row itself is used only when its raw
                                    // id is not found in the contractidlist text.
                                    if (!result.get(i).getContractidlist().contains(currentContractid)) {
                                        String[] phoneNameList = result.get(i).getName().toLowerCase().split(" ");

                                        // The tier tests compare against the row's whole name; the
                                        // query was already trimmed by searchContacts.
                                        if (query.trim().equalsIgnoreCase(result.get(i).getName().trim())) {
                                            exactMatches.add(result.get(i));
                                        } else if (query != null && phoneNameList != null && phoneNameList.length > 0 && query.equalsIgnoreCase(phoneNameList[0])) {
                                            firstWordMatches.add(result.get(i));
                                        } else if (result.get(i).getName().toLowerCase().startsWith(query.toLowerCase().trim())) {
                                            prefixMatches.add(result.get(i));
                                        } else if(query != null && phoneNameList !=null && phoneNameList.length >0 && query.equalsIgnoreCase(phoneNameList[phoneNameList.length -1])) {
                                            lastWordMatches.add(result.get(i));
                                        } else if (result.get(i).getName().toLowerCase().endsWith(query.toLowerCase().trim())) {
                                            suffixMatches.add(result.get(i));
                                        } else {
                                            displayedContacts.add(result.get(i));
                                        }

                                        searchAddedKeys.put(result.get(i).getName() + result.get(i).getRawnumber(), result.get(i));
                                    }

                                    if (nameArray != null && contractIdArray != null) {
                                        try {
                                            for (int j = 0; j < nameArray.length; j++) {
                                                String currentname = nameArray[j];
                                                try {
                                                    for (int k = 0; k < contractIdArray.length; k++) {
                                                        if (currentname.contains(contractIdArray[k])) {
                                                            String modifiedName = currentname.replace("-#-" + contractIdArray[k] + "-" + result.get(i).getRawnumber(), "");

                                                            if (modifiedName != null && searchAddedKeys != null && !searchAddedKeys.containsKey(modifiedName.trim() + result.get(i).getRawnumber())) {
                                                                // A split name is kept only if it contains the
                                                                // query, ignoring case, or the query matches or is
                                                                // found in the row's raw number. So with the query
                                                                // "ra", the name "Ravi" is kept and "Anil" is not,
                                                                // unless the number matches.
                                                                if (query.equalsIgnoreCase(modifiedName) || modifiedName.toLowerCase().contains(query.toLowerCase()) || query.equalsIgnoreCase(result.get(i).getRawnumber()) || result.get(i).getRawnumber().contains(query.toLowerCase())) {
                                                                    String trimmedName = modifiedName.trim();
                                                                    ContactListModel model = new ContactListModel();
                                                                    model.setPhoneName(trimmedName);
                                                                    model.setName(trimmedName);
                                                                    model.setRawId(result.get(i).getRawId());
                                                                    model.setRawnumber(result.get(i).getRawnumber());
                                                                    model.setNumber(result.get(i).getNumber());
                                                                    model.setUser(result.get(i).getUser());
                                                                    model.setAllCountryRating(result.get(i).getAllCountryRating());
                                                                    model.setBlocked(result.get(i).getBlocked());
                                                                    model.setFollower(result.get(i).getFollower());
                                                                    model.setIsFollow(result.get(i).getIsFollow());
                                                                    model.setJdpay(result.get(i).getJdpay());
                                                                    model.setIsJdUser(result.get(i).getIsJdUser());
                                                                    model.setCountryCode(result.get(i).getCountryCode());
                                                                    model.setDisplayPicture(result.get(i).getDisplayPicture());
                                                                    model.setNumRatings(result.get(i).getNumRatings());
                                                                    model.setCurrentcountryrating(result.get(i).getCurrentcountryrating());
                                                                    model.setEscapename(result.get(i).getEscapename());
                                                                    model.setRating(result.get(i).getRating());
                                                                    model.setProfilepic(result.get(i).getProfilepic());
                                                                    model.setJDid(result.get(i).getJDid());

                                                                    // The split name is ranked by the same tier tests as
                                                                    // a plain row.
                                                                    String[] phoneNameList = trimmedName.toLowerCase().split(" ");


                                                                    if (query.trim().equalsIgnoreCase(model.getName().trim())) {
                                                                        exactMatches.add(model);
                                                                    } else if (query != null && phoneNameList != null && phoneNameList.length > 0 && query.equalsIgnoreCase(phoneNameList[0])) {
                                                                        firstWordMatches.add(model);
                                                                    } else if (model.getName().toLowerCase().startsWith(query.toLowerCase().trim())) {
                                                                        prefixMatches.add(model);
                                                                    } else if(query != null && phoneNameList !=null && phoneNameList.length >0 && query.equalsIgnoreCase(phoneNameList[phoneNameList.length - 1])) {
                                                                        lastWordMatches.add(model);
                                                                    } else if (model.getName().toLowerCase().endsWith(query.toLowerCase().trim())) {
                                                                        suffixMatches.add(model);
                                                                    } else {
                                                                        displayedContacts.add(model);
                                                                    }
                                                                    searchAddedKeys.put(trimmedName + result.get(i).getRawnumber(), model);
                                                                }
                                                            }
                                                            // As in addContacts, only the first contract id
                                                            // found in a piece is used.
                                                            break;
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                }
                                            }
                                        } catch (Exception ex) {
                                        }

                                    } else {
                                        String[] phoneNameList = result.get(i).getName().toLowerCase().split(" ");
                                        if (query.trim().equalsIgnoreCase(result.get(i).getName().trim())) {
                                            exactMatches.add(result.get(i));
                                        } else if (query != null && phoneNameList != null && phoneNameList.length > 0 && query.equalsIgnoreCase(phoneNameList[0])) {
                                            firstWordMatches.add(result.get(i));
                                        } else if (result.get(i).getName().toLowerCase().startsWith(query.toLowerCase().trim())) {
                                            prefixMatches.add(result.get(i));
                                        } else if(query != null && phoneNameList !=null && phoneNameList.length >0 && query.equalsIgnoreCase(phoneNameList[phoneNameList.length -1])) {
                                            lastWordMatches.add(result.get(i));
                                        } else if (result.get(i).getName().toLowerCase().endsWith(query.toLowerCase().trim())) {
                                            suffixMatches.add(result.get(i));
                                        } else {
                                            displayedContacts.add(result.get(i));
                                        }
                                        searchAddedKeys.put(result.get(i).getName() + result.get(i).getRawnumber(), result.get(i));
                                    }
                                } else {
                                    // Rows without a name list are ranked as they are.
                                    String[] phoneNameList = result.get(i).getName().toLowerCase().split(" ");
                                    if (query.trim().equalsIgnoreCase(result.get(i).getName().trim())) {
                                        exactMatches.add(result.get(i));
                                    } else if (query != null && phoneNameList != null && phoneNameList.length > 0 && query.equalsIgnoreCase(phoneNameList[0])) {
                                        firstWordMatches.add(result.get(i));
                                    } else if (result.get(i).getName().toLowerCase().startsWith(query.toLowerCase().trim())) {
                                        prefixMatches.add(result.get(i));
                                    } else if(query != null && phoneNameList !=null && phoneNameList.length >0 && query.equalsIgnoreCase(phoneNameList[phoneNameList.length - 1])){
                                        lastWordMatches.add(result.get(i));
                                    } else if (result.get(i).getName().toLowerCase().endsWith(query.toLowerCase().trim())) {
                                        suffixMatches.add(result.get(i));
                                    } else {
                                        displayedContacts.add(result.get(i));
                                    }
                                    searchAddedKeys.put(result.get(i).getName() + result.get(i).getRawnumber(), result.get(i));
                                }
                            } catch (Exception e1) {
                                // If the splitting throws, the row is ranked as a plain row; any
                                // entries already added for it stay.
                                String[] phoneNameList = result.get(i).getName().toLowerCase().split(" ");

                                if (query.trim().equalsIgnoreCase(result.get(i).getName().trim())) {
                                    exactMatches.add(result.get(i));
                                } else if (query != null && phoneNameList != null && phoneNameList.length > 0 && query.equalsIgnoreCase(phoneNameList[0])) {
                                    firstWordMatches.add(result.get(i));
                                } else if (result.get(i).getName().toLowerCase().startsWith(query.toLowerCase().trim())) {
                                    prefixMatches.add(result.get(i));
                                } else if(query != null && phoneNameList !=null && phoneNameList.length >0 && query.equalsIgnoreCase(phoneNameList[phoneNameList.length - 1])) {
                                    lastWordMatches.add(result.get(i));
                                } else if (result.get(i).getName().toLowerCase().endsWith(query.toLowerCase().trim())) {
                                    suffixMatches.add(result.get(i));
                                } else {
                                    displayedContacts.add(result.get(i));
                                }

                                searchAddedKeys.put(result.get(i).getName() + result.get(i).getRawnumber(), result.get(i));
                            }
                        }
                    }


                    // Each tier is inserted at index 0 from its last item backwards, which keeps
                    // the tier's own order: suffix [A, B] inserts B, then A, giving A, B. Tiers
                    // are inserted suffix first and exact last, so the final order is exact, first
                    // word, last word, prefix, suffix, then the unmatched rows.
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


                    adapter.setContacts(displayedContacts);
                    adapter.notifyDataSetChanged();
                    // A new result always starts at the top of the list.
                    recyclerView.scrollToPosition(0);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears any cancel mark so each run begins active.
            cancelState = 0;
        }

        @Override
        protected void onCancelled() {
            // Also called directly by searchContacts to mark a superseded task; in that case only
            // the flag changes.
            super.onCancelled();
            cancelState = 1;
        }
    }
}
