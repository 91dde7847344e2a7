/*
 * Loads the video list of a seller catalogue and shows it in a vertical list. onCreateView reads
 * docid, company name, tab name and city from the arguments, starts the shimmer and sends one
 * request. The response comes back through the ResultCallback2 methods under the tag
 * "CATALOGUE_VIDEOS". parseVideos turns each JSON entry into a VideoItem, adds it to the shared
 * videos list, and either creates the adapter on the first non-empty response or notifies it
 * afterwards. setSearchParams must be called before the view is created, or its flag is missing
 * from the request.
 */
package com.velrevan.search.b2b;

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
import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.tabs.VideoItem;
import com.velrevan.search.movieresultpage.tabs.VideoListAdapter;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultCallback2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogueVideosFragment  extends Fragment implements ResultCallback2 {

    private RecyclerView recyclerView;
    private VideoListAdapter videoAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Optional. Only its fromFlow flag is read, and it adds mp=1 to the request.
     */
    private CatalogueFragment2 searchParams;

    private String docId = "";
    /**
     * Grows with every response and is never cleared in this class.
     */
    private ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
    private boolean showTitles = true;
    private String companyName = "", tabName = "", city = "";
    private View rootView;
    private RelativeLayout emptyView;
    private ShimmerFrameLayout shimmerLayout;

    /**
     * Builds the request parameters in a fixed order: search type, doc id, a limit of 15 and the
     * videos tab, plus pid, mp and catlgType when they are present.
     */
    private void requestVideos() {
        LinkedHashMap<String, String> prmMap = new LinkedHashMap<String, String>();
        prmMap.put("searchType", "vcatalogue");
        prmMap.put("docid", docId);
        prmMap.put("limit", "15");
        prmMap.put("tab", "videos");

        try {
            // pid is added only when it is non-blank after trimming. catlgType below is not
            // trimmed, so a whitespace-only catlgType is still sent.
            if (this.getArguments() != null && this.getArguments().getString("pid") != null && this.getArguments().getString("pid").trim().length() > 0) {
                prmMap.put("pid", this.getArguments().getString("pid"));
            }
        } catch (Exception w) {
            w.printStackTrace();
        }

        if (searchParams != null) {
            if (searchParams.fromFlow) {
                prmMap.put("mp", "1");
            }
        }

        if (this.getArguments() != null) {
            if (this.getArguments().getString("catlgType") != null && this.getArguments().getString("catlgType").length() > 0) {
                prmMap.put("catlgType", this.getArguments().getString("catlgType"));
            }
        }

        // The tag must match the one checked in onResponseSuccess, or the response is ignored.
        ResultPageApi.getInstance().requestCatalogue(HomepageUtils.createMarchApiAlt(), prmMap, this, "CATALOGUE_VIDEOS", -1);
    }

    private String buildCatalogueUrl() {

        String url = "";

        // Example: city "New Delhi", company "Abc Traders", docId "D1" and tab "Product Videos"
        // give the path New Delhi/Abc Traders/D1_BZDET/catalogue/productvideos/. All whitespace is
        // removed from the tab and it is lowercased, while the other parts keep their case.
        url = "https://www.listings.example/" + city + "/" + companyName + "/" + docId + "_BZDET" + "/catalogue/" + tabName.replaceAll("\\s+", "").toLowerCase() + "/";

        // Turns the example into New-Delhi/Abc-Traders. Only literal spaces are replaced, and
        // other characters go into the URL as they are.
        url = url.replace(" ", "-");

        return url;
    }

    /**
     * Does nothing when the response or its results object is null. A missing or empty data array
     * shows the empty view and hides the shimmer.
     */
    private void parseVideos(JSONObject response) {
        if (response != null) {

            JSONObject results = response.optJSONObject("results");
            if (results != null) {
                Gson jsonMapper = new Gson();
                JSONArray videoArr = results.optJSONArray("data");

                if (videoArr != null && videoArr.length() > 0) {
                    for (int i = 0; i < videoArr.length(); i++) {
                        // Each entry is turned back into a JSON string and converted to a
                        // VideoItem by jsonMapper.
                        VideoItem item = jsonMapper.fromJson(videoArr.optJSONObject(i).toString(), VideoItem.class);
                        videos.add(item);
                    }

                    // Whether an adapter exists decides first load or later load. The first load
                    // builds the adapter with the catalogue URL, hides the empty view and the
                    // shimmer, and shows the list. Later loads only notify.
                    if (recyclerView.getAdapter() == null) {

                        videoAdapter = new VideoListAdapter(getActivity(), videos, showTitles);
                        videoAdapter.setSource(buildCatalogueUrl());
                        recyclerView.setAdapter(videoAdapter);

                        emptyView.setVisibility(View.GONE);
                        hideProgressBar();
                        recyclerView.setVisibility(View.VISIBLE);

                    } else {

                        videoAdapter.notifyDataSetChanged();
                    }
                } else {

                    emptyView.setVisibility(View.VISIBLE);
                    hideProgressBar();
                }
            }
        }

    }

    /**
     * The null check covers calls made before onCreateView has found the shimmer view.
     */
    public void hideProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // reuse the already inflated view when the fragment is shown again
        if (rootView != null) {
            return rootView;
        }
        // Runs only on the first call; later calls return the cached rootView above, so no second
        // request is sent.
        rootView = inflater.inflate(R.layout.product_search_videos_page, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        shimmerLayout = rootView.findViewById(R.id.shimmer_layout);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        emptyView = rootView.findViewById(R.id.rl_message_list);

        // getArguments() must not be null here, or this throws. A missing key becomes an empty
        // string, which gives an empty path segment in the catalogue URL.
        docId = getArguments().getString("docid", "");
        companyName = getArguments().getString("compName", "");
        tabName = getArguments().getString("tabName", "");
        city = getArguments().getString("city", "");

        // The shimmer starts before the request and stays visible until a response with data, an
        // empty data array or a failed request hides it.
        showProgressBar();
        requestVideos();

        return rootView;
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int sCode) throws JSONException {
        // Ignores responses with any other tag, so the callback only reacts to its own request.
        if (tag.equals("CATALOGUE_VIDEOS")) {
            parseVideos(response);
        }
    }

    @Override
    public void onResponseFailure(String error) {
        hideProgressBar();
        if (emptyView != null && videos.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null-checked for the same reason as hideProgressBar.
     */
    public void showProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called before onCreateView for fromFlow to affect requestVideos.
     */
    public void setSearchParams(CatalogueFragment2 params) {
        searchParams = params;
    }
}
