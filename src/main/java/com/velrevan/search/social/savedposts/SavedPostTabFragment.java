/*
 * Shows one tab of saved posts for the filter held in the tab's ReviewHeaderItem, paging posts
 * from GetSaved.php into a RecyclerView. onCreateView either reuses the list that the parent
 * SavedPostsFragment cached for that filter or requests the first page. Responses return through
 * onResponseSuccess and onResponseFailure, matched by a tag ending in the filter value. Reaching
 * the list end calls checkLoadMore, which raises pageNo and fetches the next page; isFetching and
 * isPaging keep requests from overlapping. Menu actions arrive in onItemAction: unsave sends a
 * request and removes the row when its response comes back, open hands the post to
 * SocialCardBinder's share methods, and share passes the URL to ShareTargetAdapter. After each
 * change to items, the list is written back to the parent cache.
 */
package com.velrevan.search.social.savedposts;

import android.app.Activity;
import com.google.gson.Gson;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.SessionHelper;
import com.velrevan.search.allreview.ReviewHeaderItem;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.CommentInteractionListener;
import com.velrevan.search.social.PostActionListener;
import com.velrevan.search.social.CommentModel;
import com.velrevan.search.social.ShareTargetAdapter;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedPostTabFragment extends Fragment implements ResponseCallback, PostActionListener {
    private View rootView;
    private RecyclerView recyclerView;
    private SocialFeedAdapter adapter;
    /**
     * The list the adapter is built from; each append or removal is followed by an adapter notify
     * call.
     */
    private ArrayList<SocialFeedItem> items = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private ReviewHeaderItem headerItem;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout emptyLayout;
    /**
     * Read once in onCreateView, defaulting to "in"; fetchSavedPosts uses it to pick the
     * per-country UDID key and dial code.
     */
    private String countryCode;
    private SavedPostsFragment parentFragment;
    /**
     * Both guards start true so that no scroll can request page 2 before the first response resets
     * them. They are cleared together only after a non-empty page is parsed, after a failed
     * request, or by loadMore.
     */
    private boolean isFetching = true;
    private boolean isPaging = true;
    /**
     * True once any page or cached list has been shown. It decides whether an empty response shows
     * the empty state (nothing shown yet) or only hides the footer (pages already shown).
     */
    private boolean hasData = false;
    /**
     * 1-based page sent as pgNo. It rises by one before each next-page fetch and drops back by one
     * on failure, never below 1.
     */
    private int pageNo = 1;
    /**
     * Scroll snapshot handed to checkLoadMore; loadMore refreshes it as well.
     */
    private int visibleCount;
    private int totalCount;
    private int firstVisiblePos;

    private ShimmerFrameLayout shimmerLayout;
    private TextView titleView;


    /**
     * String ids of every post added so far. parseSavedPosts skips any id already here, so a page
     * that overlaps the previous one adds no duplicates. Unsaving a post does not take its id out
     * of this list.
     */
    private ArrayList<String> seenIds = new ArrayList<>();
    /**
     * Suffixed with the filter value to form the tag that both response callbacks match for page
     * requests.
     */
    private String requestTag = "SAVED_POST_FILTER_REQUEST_TAG";
    /**
     * Ids of posts with an unsave request in flight, keyed by the position sent with the request.
     */
    private Map<Integer, String> pendingUnsaves = new LinkedHashMap<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is requested again, the existing view is returned, so the adapter, scroll
        // listener and fetch below run only once.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_saved_posts_tab, null, false);

        shimmerLayout = rootView.findViewById(R.id.shimmer_layout);

        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        ProgressBar spinner = rootView.findViewById(R.id.loading_spinner);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyLayout = rootView.findViewById(R.id.empty_state);
        titleView = rootView.findViewById(R.id.term_condition_title);
        titleView.setText(VectorApp.getInstance().getResources().getString(R.string.saved_post_and_list));

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        // Pull-to-refresh is turned off; new pages come only from scrolling or loadMore.
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(false);

        // getAppUrl on this item is both the request filter and the key for the parent's cache.
        headerItem = (ReviewHeaderItem) getArguments().getSerializable(SavedPostsPagerAdapter.TAB_DATA_KEY);


        setupScrollListener();

        // A non-empty cached list for this filter is shown without a request. Its ids go into
        // seenIds so later pages don't duplicate them, and the guards are cleared so scrolling can
        // fetch more. pageNo stays at 1, so that next fetch asks for page 2.
        if (parentFragment != null && parentFragment.getSavedPosts(headerItem.getAppUrl()) != null && parentFragment.getSavedPosts(headerItem.getAppUrl()).size() > 0) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            items = parentFragment.getSavedPosts(headerItem.getAppUrl());
            for (SocialFeedItem cached : items) {
                seenIds.add(String.valueOf(cached.getId()));
            }
            if (recyclerView.getAdapter() == null) {
                adapter = new SocialFeedAdapter(getActivity(), items, this);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            hasData = true;
            isFetching = false;
            isPaging = false;


            if (items.size() == 0) {
                if (hasData) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    if (adapter != null) {
                        adapter.setShowFooter(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // With no cached list, the first page is requested and the shimmer keeps running until
            // a response hides it.
            fetchSavedPosts();
        }


        return rootView;
    }


    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getChildCount counts only the rows currently laid out, which is about the number
                // visible on screen.
                visibleCount = recyclerView.getChildCount();
                totalCount = layoutManager.getItemCount();
                firstVisiblePos = layoutManager.findFirstVisibleItemPosition();

                layoutManager.findLastVisibleItemPosition();
                layoutManager.findFirstVisibleItemPosition();

                // Runs on every scroll event; the guards in checkLoadMore stop repeat fetches
                // while one is in flight.
                checkLoadMore(SavedPostTabFragment.this.recyclerView, firstVisiblePos, visibleCount, totalCount);
            }
        });
    }


    /**
     * Linear search comparing ids as strings. It removes only the first match and writes the
     * shortened list to the parent cache. It returns false when the id is absent, so no adapter
     * refresh follows.
     */
    private Boolean removeItemById(String id) {
        int position = -1;

        for (int i = 0; i < items.size(); i++) {
            if (String.valueOf(items.get(i).getId()).equals(id)) {
                position = i;
                break;
            }
        }

        if (position >= 0) {
            items.remove(position);
            if (parentFragment != null) {
                parentFragment.setSavedPosts(headerItem.getAppUrl(), items);
            }
            return true;
        }

        return false;
    }

    /**
     * Refreshes the whole adapter only when a row was actually removed.
     */
    private void onRemoveResult(Boolean removed) throws Exception {
        if (removed) {
            try {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * Wraps the removal result, computed at call time, in a single-value observable.
     */
    private ObservableSource removeItemObservable(String id) throws Exception {
        return Observable.just(removeItemById(id));
    }

    /**
     * Must be set before onCreateView for the cache lookup to happen; while it is null the tab
     * always fetches from the network.
     */
    public void setParentFragment(SavedPostsFragment fragment) {
        this.parentFragment = fragment;
    }

    /**
     * Removes postId from this tab. The lookup and the adapter update both run on the main
     * thread. Errors go to an empty handler.
     */
    public void loadSavedPosts(String postId) {
        if (items == null) {
            headerItem = (ReviewHeaderItem) getArguments().getSerializable(SavedPostsPagerAdapter.TAB_DATA_KEY);

            setupScrollListener();
            if (parentFragment != null && parentFragment.getSavedPosts(headerItem.getAppUrl()) != null && parentFragment.getSavedPosts(headerItem.getAppUrl()).size() > 0) {
                items = parentFragment.getSavedPosts(headerItem.getAppUrl());
            }
        }

        if (items != null) {
            // Because createRemoveObservable defers the work, removeItemById runs only on
            // subscription, and so on the main thread chosen by subscribeOn.
            createRemoveObservable(postId)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(removed -> onRemoveResult(removed), throwable -> {});
        }
    }

    /**
     * Creates an observable for asynchronous item removal
     *
     * @param id The ID of the item to remove
     * @return Observable that emits true if removed successfully, false if item not found
     */
    public Observable<Boolean> createRemoveObservable(String id) {
        // defer builds a new removal on each subscription, so subscribing twice attempts two
        // removals.
        return Observable.defer(() -> removeItemObservable(id));
    }



    public void openItemDialog(int position, SocialFeedItem item) {
        DialogHelper.showItemDialog(getActivity(), this, position, item);
    }

    /**
     * Forces a next-page attempt. It shows the loading state on the last adapter position, then
     * clears both guards and runs the same end-of-list test as scrolling. A fetch therefore
     * happens only if the list is already at its end, the adapter has rows and the network is
     * available.
     */
    public void loadMore() {
        if (SessionHelper.isNetworkAvailable(getActivity()) && adapter != null && adapter.getItemCount() > 0) {
            try {
                adapter.setFooterLoading(true);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            } catch (Exception ignored) {}

            if (recyclerView != null && layoutManager != null && recyclerView.getLayoutManager() != null) {
                visibleCount = recyclerView.getChildCount();
                totalCount = layoutManager.getItemCount();
                firstVisiblePos = layoutManager.findFirstVisibleItemPosition();

                isPaging = false;
                isFetching = false;
                checkLoadMore(recyclerView, firstVisiblePos, visibleCount, totalCount);
            }
        }
    }

    public void checkLoadMore(RecyclerView rv, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (rv.getAdapter() != null) {
            // Worked case: first visible 8, visible 3, total 11 gives 8 + 3 >= 11, so the end is
            // reached. With both guards false, at least one item and a connection, pageNo goes
            // from 1 to 2 and page 2 is requested.
            if (((firstVisibleItem + visibleItemCount) >= totalItemCount) && !isFetching && !isPaging) {
                if (items.size() > 0 && ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    // Both guards are set before the request so further scroll events do nothing
                    // until a response or failure resets them.
                    isFetching = true;
                    isPaging = true;
                    pageNo++;
                    fetchSavedPosts();
                    return;
                }
            }
        }
    }
    private void fetchSavedPosts() {
        // City and area are Uri-encoded, while the other stored values go as read. The tag passed
        // to ResultPageApi is requestTag plus the filter, which the response callbacks match on.
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("mobile", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));
        data.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("jd_user_udid", countryCode), ""));
        data.put("isdcode", PrefKeys.getCountryDialCode(VectorApp.getInstance(), countryCode));
        data.put("city", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")));
        data.put("area", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area")));
        data.put("latitude", String.valueOf(VectorApp.getInstance().getLatitude()));
        data.put("longitude", String.valueOf(VectorApp.getInstance().getLongitude()));
        // The filter comes from this tab's header item and pgNo from this fragment's own pageNo,
        // so each tab pages independently.
        data.put("filter", headerItem.getAppUrl());
        data.put("pgNo", String.valueOf(pageNo));

        ResultPageApi.getInstance().sendGetWithBody(PrefKeys.baseUrl + "GetSaved.php?", data, this, requestTag + headerItem.getAppUrl(), -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shimmer animation restarts on each resume; its visibility changes only in the parse
        // and failure paths.
        shimmerLayout.startShimmer();
    }

    @Override
    public void onPause() {
        shimmerLayout.stopShimmer();
        super.onPause();
    }

    /**
     * Any non-null response first hides the shimmer and the empty state. Each object in "data" is
     * mapped by Gson to SocialFeedItem and appended unless its id is in seenIds. Example: current
     * ids 1,2,3 and page ids 3,4 add only 4, and the guards are still cleared because the page was
     * non-empty.
     */
    private void parseSavedPosts(JSONObject response) {
        if (response == null) return;
        try {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            JSONArray jsonArray = response.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        SocialFeedItem item = gson.fromJson(jsonObject.toString(), SocialFeedItem.class);
                        if (!seenIds.contains(String.valueOf(item.getId()))) {
                            seenIds.add(String.valueOf(item.getId())); // Mark as seen
                            items.add(item); // Add to final list
                        }
                    }
                }
                // The adapter is created on the first non-empty page; later pages only notify it.
                if (recyclerView.getAdapter() == null) {
                    adapter = new SocialFeedAdapter(getActivity(), items, this);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                hasData = true;
                isFetching = false;
                isPaging = false;

                // Writes the grown list back to the parent, which is what onCreateView restores
                // from when the tab is built again.
                if(parentFragment != null) {
                    parentFragment.setSavedPosts(headerItem.getAppUrl(), items);
                }

            } else {
                // An empty or missing "data" shows the empty state when nothing has been shown
                // yet; otherwise the footer is hidden. The guards stay set in both cases, so
                // scrolling requests no more pages until loadMore clears them.
                if (!hasData) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    if (adapter != null) {
                        adapter.setShowFooter(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onResponseFailure(String tag) {
        if (tag == null) {
            return;
        }
        // Only failures of this tab's page request are handled; a null tag is ignored above.
        if (tag.equalsIgnoreCase(requestTag + headerItem.getAppUrl())) {
            // Rolls the page back, so the retry asks for the same page. Example: page 3 fails,
            // pageNo returns to 2, and the next checkLoadMore raises it to 3 again.
            if (pageNo > 1) {
                pageNo--;
            }
            // Clearing both guards lets the next scroll retry.
            isFetching = false;
            isPaging = false;
            // If nothing was ever shown, the shimmer is hidden without showing the empty state.
            if (!hasData) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            if (adapter != null && hasData) {
                try {
                    adapter.setFooterLoading(false);
                    adapter.notifyDataSetChanged();
                } catch (Exception ignored) {}
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject, String tag, int position) throws JSONException {
        // Page responses are matched by this tab's tag; a null body returns early and leaves the
        // guards set.
        if (tag.equals(requestTag + headerItem.getAppUrl())) {
            if (jsonObject == null) {
                return;
            }
            SpeechLogger.logWarning("Alex", "Save Post json + "+headerItem.getAppUrl()+" "+jsonObject);
            parseSavedPosts(jsonObject);
        } else if (tag.equals("unsavepost")) {
            if (adapter == null) {
                return;
            }

            // The id recorded when the request was sent locates the row and is passed on to
            // removeFromTab.
            String debug = pendingUnsaves.remove(position);
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                if (String.valueOf(items.get(i).getId()).equals(debug)) {
                    index = i;
                    break;
                }
            }
            // A missing recorded id, or a row no longer in the list, ends here with no change.
            if (index < 0) {
                return;
            }
            // The row is located by id rather than by the returned position, because other
            // removals may have shifted positions since the request was sent.
            items.remove(index);

            adapter.notifyItemRemoved(index);
            adapter.notifyDataSetChanged();

            if(parentFragment != null) {
                parentFragment.setSavedPosts(headerItem.getAppUrl(), items);
            }

            // Tabs other than position 0 also pass the id and their tab position to
            // parentFragment.removeFromTab; any exception from that call is ignored.
            if (getArguments().getInt(SavedPostsPagerAdapter.TAB_POSITION_KEY) != 0) {
                try {
                    parentFragment.removeFromTab(debug, getArguments().getInt(SavedPostsPagerAdapter.TAB_POSITION_KEY));
                } catch (Exception ignored) {}
            }

            // When the last row is removed from a tab that had shown data, the empty state
            // appears.
            if (items.size() == 0) {
                if (hasData) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    if (adapter != null) {
                        adapter.setShowFooter(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }



    @Override
    public void onItemAction(int action, int position, boolean fullText, int imagePosition) {
        if (action == SavedPostOptionsHolder.OPTION_UNSAVE) {
            // The item is removed only when the "unsavepost" response arrives in onResponseSuccess
            // with this same position, which maps to the id recorded here.
            String unsaveId = String.valueOf(items.get(position).getId());
            // A second unsave at the same position before the first response comes back replaces
            // the recorded id.
            pendingUnsaves.put(position, unsaveId);
            FeedActionHandler.getInstance().unsavePostWithCallback(getActivity(), unsaveId, this, position);
            return;
        }

        // Open parses the query of the post's share URL into a map, with trimmed keys and
        // URL-decoded values, then chooses the id and code passed to SocialCardBinder.
        if (action == SavedPostOptionsHolder.OPTION_OPEN) {
            try {
                Uri uri = Uri.parse(items.get(position).getShareUrl());
                uri.getHost();
                uri.getScheme();
                uri.getLastPathSegment();
                uri.getPath();

                String query = uri.getEncodedQuery();

                Map<String, String> queryMap = new LinkedHashMap<>();
                if (query != null) {
                    // Example: the query a=1&postid=42 gives {a=1, postid=42}. A pair without "="
                    // makes indexOf return -1, so substring throws and the catch below falls back
                    // to the plain share.
                    String[] pairs = query.split("&");
                    for (String pair : pairs) {
                        int idx = pair.indexOf("=");
                        String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8");
                        String value = URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8");
                        queryMap.put(key.trim(), value);
                    }
                }

                // Shared id sources, in order: a non-blank revId for types "social" and "news",
                // then a non-blank postid query value, and otherwise an empty id with code "1".
                if (items.get(position).getRevId() != null && String.valueOf(items.get(position).getRevId()).trim().length() > 0 && items.get(position).getType().equalsIgnoreCase("social")) {
                    if ((items.get(position).getType().equalsIgnoreCase("rating"))) {
                        SocialCardBinder.getInstance().shareWithAppList(getActivity(), items.get(position).getShareUrl(), items.get(position).getShareText(), String.valueOf(items.get(position).getRevId()), "0", null, false);
                    } else {
                        SocialCardBinder.getInstance().shareWithAppList(getActivity(), items.get(position).getShareUrl(), items.get(position).getShareText(), String.valueOf(items.get(position).getRevId()), "3", null, false);
                    }
                } else if (items.get(position).getRevId() != null && String.valueOf(items.get(position).getRevId()).trim().length() > 0 && items.get(position).getType().equalsIgnoreCase("news")) {
                    // News rows also pass a CommentModel filled from the row's own fields to
                    // shareWithDefaultAppOrder.
                    CommentModel model = new CommentModel();
                    model.setAuthorName(String.valueOf(items.get(position).getRevId()));
                    model.setText(items.get(position).getName());
                    model.setTitle(items.get(position).getText());
                    model.setLocation(items.get(position).getType());
                    model.setDate(items.get(position).getTitle());
                    model.setAuthorImage(items.get(position).getImgUrl());
                    model.setStatus(items.get(position).getDp());
                    SocialCardBinder.getInstance().shareWithDefaultAppOrder(getActivity(), items.get(position).getShareUrl(), items.get(position).getShareText(), String.valueOf(items.get(position).getRevId()), "news", null, 0, model);
                } else if (queryMap.containsKey("postid") && queryMap.get("postid") != null && queryMap.get("postid").trim().length() > 0) {
                    if ((items.get(position).getType().equalsIgnoreCase("rating"))) {
                        SocialCardBinder.getInstance().shareWithAppList(getActivity(), items.get(position).getShareUrl(), items.get(position).getShareText(), queryMap.get("postid"), "0", null, false);
                    } else {
                        SocialCardBinder.getInstance().shareWithAppList(getActivity(), items.get(position).getShareUrl(), items.get(position).getShareText(), queryMap.get("postid"), "3", null, false);
                    }
                } else {
                    SocialCardBinder.getInstance().shareWithAppList(getActivity(), items.get(position).getShareUrl(), items.get(position).getShareText(), "", "1", null, false);
                }
            } catch (Exception e) {
                // Any exception above, such as a null type with a non-blank revId or a malformed
                // query pair, ends in this plain share with an empty id.
                SocialCardBinder.getInstance().shareWithAppList(getActivity(), items.get(position).getShareUrl(), items.get(position).getShareText(), "", "1", null, false);
            }

            return;
        }

        if (action == SavedPostOptionsHolder.OPTION_SHARE) {
            // Share passes the post's share URL to ShareTargetAdapter.copyToClipboard, with an
            // empty string as the third argument.
            ShareTargetAdapter.copyToClipboard(getActivity(), items.get(position).getShareUrl(), "");
            return;
        }
    }
}
