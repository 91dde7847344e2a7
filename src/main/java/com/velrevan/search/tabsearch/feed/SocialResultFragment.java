package com.velrevan.search.tabsearch.feed;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.tabsearch.cards.SearchPost;
import com.velrevan.search.tabsearch.cards.SocialPostAdapter;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Social posts found for the tab's search term ("searchtext" argument), from the same social search
 * the all tab's social section asks, paged by np as the list scrolls to its end.
 */
public class SocialResultFragment extends Fragment implements ResponseCallback {

    private static final String SEARCH_REQUEST_TAG = "socialresultsearch";

    private View rootView;
    private RecyclerView resultList;
    private LinearLayoutManager layoutManager;
    private RelativeLayout emptyLayout;
    private ShimmerFrameLayout shimmerLayout;
    private SocialPostAdapter adapter;
    private ArrayList<SearchPost> posts = new ArrayList<>();
    private TabSearchListener tabListener;
    private String searchText = "";
    private int pageNumber = 1;
    /** Set while a page is requested and until a non-empty page arrives; no paging while true. */
    private boolean isLoading = true;

    public void setTabListener(TabSearchListener listener) {
        this.tabListener = listener;
    }

    public LinkedHashMap<String, String> getShareParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        try {
            String term = searchText;
            if (term != null && term.contains("&")) {
                term = term.replace("&", "U+0026");
            }
            String url = "https://www.feed.example/social/search?term=" + term + "&srcterm=" + term + "&feedType=1";
            params.put("case", "insert");
            params.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            params.put("wap", "1");
            params.put("url", Uri.encode(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private void requestPage(int page) {
        isLoading = true;
        StringBuilder url = new StringBuilder();
        url.append("https://www.velrevan.com/nflw-all-search/searchapi/social.php?");
        url.append("search_term=" + Uri.encode(searchText));
        url.append("&ctype=cf");
        url.append("&np=" + page);
        url.append("&source=1");
        url.append("&lang=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
        HomepageHelper.appendUserParams2(url);
        ResultPageApi.getInstance().sendGetCarouselB(url.toString(), this, SEARCH_REQUEST_TAG, page);
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int page) throws JSONException {
        if (!SEARCH_REQUEST_TAG.equals(tag) || getActivity() == null) {
            return;
        }
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        JSONObject result = response != null ? response.optJSONObject("result") : null;
        JSONArray comments = result != null ? result.optJSONArray("comment") : null;
        if (comments == null || comments.length() == 0) {
            // An empty first page shows the empty view; an empty later page ends the paging.
            if (posts.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
            }
            return;
        }
        Gson mapper = new Gson();
        int start = posts.size();
        for (int i = 0; i < comments.length(); i++) {
            if (comments.optJSONObject(i) != null) {
                posts.add(mapper.fromJson(comments.optJSONObject(i).toString(), SearchPost.class));
            }
        }
        emptyLayout.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new SocialPostAdapter(getActivity(), posts, searchText);
            resultList.setAdapter(adapter);
        } else {
            // The adapter's header sits before the posts, so post i is at position i + 1.
            adapter.notifyItemRangeInserted(start + 1, posts.size() - start);
        }
        pageNumber = page;
        isLoading = false;
    }

    @Override
    public void onResponseFailure(String error) {
        if (getActivity() == null) {
            return;
        }
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        if (posts.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        isLoading = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.social_result_fragment, container, false);
        resultList = (RecyclerView) rootView.findViewById(R.id.social_result_list);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.social_result_empty);
        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_layout);
        layoutManager = new LinearLayoutManager(getActivity());
        resultList.setLayoutManager(layoutManager);
        emptyLayout.setVisibility(View.GONE);

        if (getArguments() != null && getArguments().getString("searchtext") != null) {
            searchText = getArguments().getString("searchtext");
        }

        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoading && !posts.isEmpty()
                        && layoutManager.findFirstVisibleItemPosition() + recyclerView.getChildCount() >= layoutManager.getItemCount()) {
                    requestPage(pageNumber + 1);
                }
            }
        });

        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        requestPage(1);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen returns, the tab title and search term go back to the tab host.
        try {
            if (tabListener != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title", getArguments().getString("title", ""));
                jsonObject.put("searchterm", searchText);
                tabListener.showSearchResponse(jsonObject);
            }
        } catch (Exception e) {
        }
    }
}
