/*
 * Shows contacts in a RecyclerView, loading pages ordered by "rating" from AnalyticsTracker on a
 * background thread and appending each page as the user scrolls near the end. Two lists share
 * state: allContacts gathers every loaded page, and contacts is the list the adapter shows. A
 * search swaps contacts for tracker search results, and restoreContacts copies allContacts back.
 * The loading and loadingDone flags let only one page request run until that page arrives. Sticky
 * EventBus events update a contact's follow state in both lists.
 */
package com.velrevan.search.contacts;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.justdialconatctdatabse.AesCipher;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.social.events.LabelPair;
import com.velrevan.search.social.events.NamePair;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ContactsFragment extends Fragment {

    /**
     * List the adapter displays; it holds loaded pages, or search results while a search is shown.
     */
    private ArrayList<ContactListModel> contacts;
    /**
     * Every contact loaded through paging, kept apart from search results so restoreContacts can
     * rebuild the full list.
     */
    private ArrayList<ContactListModel> allContacts;
    ContactsAdapter adapter;
    RecyclerView recyclerView;
    private SearchTask searchTask;
    /*This variable will keep track of the offset of the query being made*/
    private Long offset = 0l;
    /*Fixed pagesize of each pagination call*/
    private Long pageSize = 20l;
    /**
     * addContacts clears this flag and loadingDone, and checkLoadMore sets both again. An empty
     * page leaves them set, so paging stops for good.
     */
    private boolean loading = true;
    private boolean loadingDone = true;
    /**
     * These three hold values from the most recent onScrolled call.
     */
    private int visibleCount;
    private int totalCount;
    private int firstVisible;

    private LinearLayoutManager layoutManager;

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleCount = recyclerView.getChildCount();
                totalCount = layoutManager.getItemCount();
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                // For example, firstVisible 15 plus visibleCount 5 reaches a totalCount of 20, so
                // the next page is requested.
                checkLoadMore(recyclerView, firstVisible, visibleCount, totalCount);
            }
        });
    }

    /**
     * Each item is added by reference to both lists, so after paging they share the same model
     * objects.
     */
    private void addContacts(List<ContactListModel> contacts) {
        for (int i = 0; i < contacts.size(); i++) {
            this.contacts.add(contacts.get(i));
            this.allContacts.add(contacts.get(i));
        }
        // The first page creates the adapter with a footer row, and later pages only refresh it.
        // The adapter is given this.contacts itself, so appends show up on the next notify.
        if (recyclerView.getAdapter() == null) {
            adapter = new ContactsAdapter(getActivity(), this.contacts, ContactsAdapter.ACTION_UNFOLLOW);
            adapter.setHasFooter(true);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        loading = false;
        loadingDone = false;
    }

    private void loadRatingPage() {
        RatingLoadTask ratingLoadTask = new RatingLoadTask();
        // Runs on the thread pool. The offset and page size go in as params[0] and params[1].
        ratingLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, offset, pageSize);
    }

    public ContactsFragment() {

    }

    public static ContactsFragment newInstance() {
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Fetches one page in the background and hands it to addContacts on the main thread.
     */
    public class RatingLoadTask extends AsyncTask<Long, Integer, List<ContactListModel>> {

        @Override
        protected List<ContactListModel> doInBackground(Long... params) {
            List<ContactListModel> contactListModels = AnalyticsTracker.getInstance(getActivity()).getContactsPage(params[0], params[1], "rating");//Fetching one page of data from the db
            return contactListModels;
        }

        @Override
        protected void onPostExecute(List<ContactListModel> contactListModels) {
            super.onPostExecute(contactListModels);
            if (contactListModels != null && contactListModels.size() > 0) {
                addContacts(contactListModels);
            } else {
                if (adapter != null) {
                    adapter.setHasFooter(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // Registering here may deliver sticky events at once, before onCreateView creates the
            // lists. updateFollowState then throws inside its own try, and those events change
            // nothing.
            EventBus.getDefault().register(this);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        getActivity();
        recyclerView = view.findViewById(R.id.f16);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));
        contacts = new ArrayList<>();
        allContacts = new ArrayList<>();
        // A new view always starts again from the first page with empty lists.
        offset = 0l;
        new ArrayList<>();
        initScrollListener();
        loadRatingPage();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the register call in onCreate.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Loads the next page only when the last visible item reaches the item count, no page is in
     * flight, something is already shown and the host's search text is blank. The host activity
     * must be a FriendsRatingsActivity for the cast to work. Offsets go 0, 20, 40 and so on.
     */
    public void checkLoadMore(RecyclerView recyclerView, int firstVisible, int visibleCount, int totalCount) {
        if (recyclerView.getAdapter() != null) {
            if (firstVisible + visibleCount >= totalCount && !loading && !loadingDone && contacts.size() > 0 && ((FriendsRatingsActivity) getActivity()).getSearchText().trim().length() == 0) {
                loading = true;
                loadingDone = true;
                offset = offset + pageSize;
                loadRatingPage();
            }
        }
    }

    /**
     * Puts the full paged list back after a search. It does nothing until the first page has
     * loaded.
     */
    public void restoreContacts() {
        if (allContacts.size() == 0) {
            return;
        }
        if (adapter != null) {
            // The adapter is first refreshed with an empty list, then refilled from allContacts
            // and scrolled to the top.
            contacts.clear();
            adapter.setContacts(contacts);
            adapter.notifyDataSetChanged();
        }
        synchronized ("FRIENDSERACHONTEXTEMPTY") {
            for (int i = 0; i < allContacts.size(); i++) {
                contacts.add(allContacts.get(i));
            }
            if (adapter != null) {
                adapter.setContacts(contacts);
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Reads callType, number, name and pos from the JSON. A missing key gives 0 or an empty string
     * from the opt methods. Nothing happens before the first page has created the adapter.
     */
    public void logCall(JSONObject jsonObject) {
        if (adapter != null) {
            adapter.new FollowTask(jsonObject.optInt("callType"), jsonObject.optString("number"), jsonObject.optString("name"), jsonObject.optInt("pos")).execute();
        }
    }

    /**
     * Both handlers are sticky and run on the main thread, so they also get the last posted event
     * after registering.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NamePair namePair) {
        try {
            updateFollowState(namePair.getFirst(), namePair.getSecond());
        } catch (Exception e) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LabelPair labelPair) {
        try {
            updateFollowState(labelPair.getFirst(), labelPair.getSecond());
        } catch (Exception e) {
        }
    }

    /**
     * Matches the user name without regard to case against the value AesCipher.decrypt returns for
     * each contact's getUser(). Only the first match in each list is updated.
     */
    private void updateFollowState(String userName, String isFollowing) {
        try {
            for (int i = 0; i < allContacts.size(); i++) {
                if (AesCipher.decrypt(allContacts.get(i).getUser()) != null &&
                        AesCipher.decrypt(allContacts.get(i).getUser()).equalsIgnoreCase(userName)) {
                    allContacts.get(i).setIsFollow(isFollowing);
                    break;
                }
            }
            // After a search, contacts holds objects that are not in allContacts, so this list is
            // searched on its own.
            for (int i = 0; i < contacts.size(); i++) {
                if (AesCipher.decrypt(contacts.get(i).getUser()) != null &&
                        AesCipher.decrypt(contacts.get(i).getUser()).equalsIgnoreCase(userName)) {
                    contacts.get(i).setIsFollow(isFollowing);
                    break;
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * With nothing loaded yet, no search is made.
     */
    public void search(String query) {
        if (allContacts.size() == 0) {
            return;
        }
        // A call made while a search is running marks that search cancelled and stops it in
        // the tracker; a search is then started for this query.
        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
            searchTask.onCancelled();
            AnalyticsTracker.getInstance(getActivity()).cancelSearch();
        }
        searchTask = new SearchTask();
        searchTask.execute(query);
    }

    /**
     * Runs one tracker search and shows its results only if they still match what the user has
     * typed.
     */
    class SearchTask extends AsyncTask<String, Integer, List<ContactListModel>> {
        private String query = "";
        private int cancelled = 0;

        @Override
        protected List<ContactListModel> doInBackground(String... query) {
            this.query = query[0];
            // Asks for at most 20 results, starting at offset 0.
            return AnalyticsTracker.getInstance(getActivity()).searchContacts(query[0], 20L, 0L);
        }

        @Override
        protected void onCancelled(List<ContactListModel> results) {
            super.onCancelled(results);
            cancelled = 1;
        }

        @Override
        protected void onPostExecute(List<ContactListModel> results) {
            super.onPostExecute(results);
            try {
                // Results are dropped if the task was marked cancelled, if they are empty, or if
                // the query no longer equals the host's current search text. That leaves the list
                // shown as it was. A null result throws inside the try and also leaves the list
                // unchanged.
                if (cancelled == 0 && results.size() > 0 && ((FriendsRatingsActivity) getActivity()).getSearchText() != null
                        && query.equals(((FriendsRatingsActivity) getActivity()).getSearchText())) {
                    if (adapter != null) {
                        contacts.clear();
                        adapter.setContacts(contacts);
                        adapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < results.size(); i++) {
                        contacts.add(results.get(i));
                    }
                    adapter.setContacts(contacts);
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Resets the marker before each run, so a task only counts as cancelled if that
            // happens after it starts.
            cancelled = 0;
        }

        @Override
        protected void onCancelled() {
            // Sets the marker that onPostExecute checks. search calls this directly when a newer
            // query replaces a running one.
            super.onCancelled();
            cancelled = 1;
        }
    }

}
