/*
 * Lists, one page at a time, the users who reacted to a review for a single reaction tab of the
 * SocialReaction pager. onCreateView either restores the tab's list from the activity's cache or
 * calls requestLikes. The reply reaches onResponseSuccess, and parseLikes appends users to likes,
 * which is the same list object the ReactionAdapter shows and the activity caches. A scroll
 * listener calls loadNextPageIfNeeded, which increments page and requests again once the last row
 * is on screen.
 */
package com.velrevan.search.social.socialreaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReactionFragment extends Fragment implements ResponseCallback {
    private View rootView;
    private RecyclerView recyclerView;
    private ReactionAdapter adapter;
    private SocialReaction activity;
    private LinearLayoutManager layoutManager;
    private int firstVisible, visibleCount, totalCount;
    private int page = 1;
    private int pageSize = 20;
    private ArrayList<ReactionUser> likes = new ArrayList<>();
    private String reviewId;
    private ReactionTab tab;
    /**
     * Both flags start true, so scrolling cannot trigger a request before the first page is
     * parsed; only a non-empty page sets them back to false.
     */
    private boolean isLoading = true;
    private boolean isRequesting = true;
    private boolean tabFirstPageLoaded = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hosting activity must be a SocialReaction, because the cached-list and loaded-flag
        // calls below cast to it.
        activity = (SocialReaction) getActivity();
        // The fragment keeps its view when its view is recreated, so a returning tab skips
        // inflation, argument reading and adding a second scroll listener.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_comments_summary, container, false);
        recyclerView = rootView.findViewById(R.id.reaction_view_holdr);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        reviewId = getArguments().getString("revid");
        tab = (ReactionTab) getArguments().getSerializable("tabdata");
        try {
            if (((SocialReaction) getActivity()).getCachedComments(tab) != null && ((SocialReaction) getActivity()).getCachedComments(tab).size() > 0) {
                likes = ((SocialReaction) getActivity()).getCachedComments(tab);
                // Paging resumes after the cached rows by rounding up: 45 cached users with a
                // pageSize of 20 give (45 + 19) / 20 = 3, so the next request asks for page 4.
                page = (likes.size() + pageSize - 1) / pageSize;
                if (recyclerView.getAdapter() == null) {
                    adapter = new ReactionAdapter(activity, likes);
                    // The skeleton row shows when the activity has marked this tab loaded, which
                    // parseLikes does after a filled page and after the empty page that ends
                    // paging.
                    adapter.setLoadingMore(((SocialReaction) getActivity()).isTabLoaded(tab));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                tabFirstPageLoaded = true;
                isLoading = false;
                isRequesting = false;
            } else {
                requestLikes();
            }
        } catch (Exception e) {
        }
        setupScrollListener();
        return rootView;
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleCount = recyclerView.getChildCount();
                totalCount = layoutManager.getItemCount();
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                loadNextPageIfNeeded(recyclerView, firstVisible, visibleCount, totalCount);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /* =================================== Web services =============================================================================== */
    private void requestLikes() {
        // The request sends the stored mobile number and device id, the review id, the dial code
        // for the stored country (default "in"), an optional authid, the reaction code, the page
        // number and the page size.
        String clientCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        map.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_udid", ""));
        map.put("revid", reviewId);
        map.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), clientCode));
        String authId = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "app_auth_node", null);
        if (authId != null) {
            map.put("authid", authId);
        }
        if (tab.getEmoType() > 0) {
            map.put("emo", String.valueOf(tab.getEmoType()));
        }
        // emo is always sent, as "0" for the All tab, whose emoType is 0.
        map.put("emo", String.valueOf(tab.getEmoType()));
        map.put("pgNo", String.valueOf(page));
        map.put("max", String.valueOf(pageSize));

        // The reply comes back to onResponseSuccess under the "likerequestag" tag.
        // onResponseFailure does nothing, so after a failure both busy flags stay true and this
        // tab requests no more pages.
        ResultPageApi.getInstance().fetchWithCallbackAndTag(HomepageHelper.createSecondaryService(), map, this, "likerequestag", -1, "");

    }

    private void parseLikes(JSONObject likeList) {
        try {
            if (likeList != null && likeList.optJSONObject("data") != null && likeList.optJSONObject("data").optJSONArray("result") != null && likeList.optJSONObject("data").optJSONArray("result").length() > 0) {
                JSONArray array = likeList.optJSONObject("data").optJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        ReactionUser reactionUser = new ReactionUser();

                        reactionUser.setTimestamp(object.optLong("timestamp"));
                        reactionUser.setName(object.optString("name"));
                        reactionUser.setImageUrl(object.optString("dp"));
                        reactionUser.setMobile(object.optString("mobile"));

                        likes.add(reactionUser);
                    }
                }
                // The first filled page creates the adapter with the skeleton row on; later pages
                // only refresh it, since likes is the list the adapter already holds.
                if (recyclerView.getAdapter() == null) {
                    adapter = new ReactionAdapter(activity, likes);
                    adapter.setLoadingMore(true);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Because the cached value is the same list object, pages appended to likes later
                // also reach the activity's cache.
                try {
                    ((SocialReaction) getActivity()).cacheComments(likes, tab);
                    ((SocialReaction) getActivity()).setTabLoaded(true, tab);
                } catch (Exception e) {

                }
                tabFirstPageLoaded = true;
                isLoading = false;
                isRequesting = false;
            } else {
                // An empty page after the first one ends paging by removing the skeleton row. An
                // empty first page shows nothing and leaves both busy flags true, so the tab never
                // pages.
                if (tabFirstPageLoaded && adapter != null) {
                    try {
                        ((SocialReaction) getActivity()).setTabLoaded(true, tab);
                    } catch (Exception e) {
                    }
                    adapter.setLoadingMore(false);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    public void loadNextPageIfNeeded(RecyclerView recyclerView, int firstVisible, int visibleCount, int totalCount) {
        // Fires when the last row is in view and no request is pending and likes is non-empty,
        // e.g. firstVisible 12 plus 9 visible rows reaches a totalCount of 21.
        if (recyclerView.getAdapter() != null && (firstVisible + visibleCount) >= totalCount && !isLoading && !isRequesting && likes.size() > 0) {
            isRequesting = true;
            isLoading = true;
            page++;
            requestLikes();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject likeList, String key, int code) {
        if (key.equals("likerequestag")) {
            parseLikes(likeList);
        }
    }

    @Override
    public void onResponseFailure(String failReason) {

    }

}
