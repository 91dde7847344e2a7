/*
 * Shows a two-column staggered grid of images fetched from the image search endpoint. onCreateView
 * inflates the layout once, starts a shimmer placeholder and calls loadImages. loadImages sends
 * the request through ApiRequestManager with this fragment as the response listener. On success,
 * bindImages parses the "data" array into ImageItems, attaches an ImageSearchAdapter and hides the
 * shimmer. onResume reports the IMAGES title to an optional TabSearchCallback, and onResume and
 * onPause both send tracking events.
 */
package com.velrevan.search.imagesearch.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.HomeUtils;
import com.velrevan.search.imagesearch.ImageItem;
import com.velrevan.search.imagesearch.ImageSearchAdapter;
import com.velrevan.search.resultpage.ApiRequestManager;
import com.velrevan.search.resultpage.ApiResponseListener;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSearchFragment extends BaseFragment implements ApiResponseListener {

    View rootView = null;
    RecyclerView recyclerView = null;
    RecyclerView suggestionList = null;
    ArrayList<ImageItem> images;

    ShimmerFrameLayout shimmerLayout;

    /**
     * Replaces images with a fresh list on every call. A missing "data" array throws
     * JSONException, which propagates out of onResponseSuccess.
     */
    private void bindImages(JSONObject response) throws JSONException {
        images = new ArrayList<>();
        Gson jsonMapper = new Gson();
        JSONArray jsonArray = response.getJSONArray("data");
        for (int iter = 0; iter < jsonArray.length(); iter++) {
            // Each element is turned back into a JSON string so that Gson can map it onto
            // ImageItem through its SerializedName keys.
            ImageItem daObject = jsonMapper.fromJson(jsonArray.getJSONObject(iter).toString(), ImageItem.class);
            images.add(daObject);
        }
        // The parsed list is kept even when the activity is gone or finishing, but the adapter is
        // attached only when the activity is still live.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ImageSearchAdapter adapter = new ImageSearchAdapter(getActivity(), images);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // With GAP_HANDLING_NONE, the staggered layout does not move items around to close
            // uneven column gaps.
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

            if (recyclerView != null) {
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

                // The shimmer is stopped and hidden only once an adapter has been attached.
                if (shimmerLayout != null) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResponseFailure(String error) {

    }

    @Override
    public void onResponseSuccess(JSONObject result, String CODE, int id) throws JSONException {
        // Any successful response is bound, whatever CODE and id it carries.
        bindImages(result);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    public void loadImages() {
        LinkedHashMap<String, String> requestPrams = new LinkedHashMap<>();
        // The request carries no parameters. The tag "image_default" and id -1 are passed along,
        // but onResponseSuccess does not look at them.
        ApiRequestManager.getInstance().sendRequest(HomeUtils.getImageSearchUrl(), requestPrams, this, "image_default", -1);
    }

    public ArrayList<ImageItem> getImages() {
        return images;
    }

    /**
     * Builds an ordered map of form values. url starts as the base address and is replaced by one
     * with a city query when SharedPrefs can be read. term and srcterm are each a single space.
     * Uri.encode percent-encodes the whole URL so it travels as one value. Name and mobile fall
     * back to empty strings.
     */
    public LinkedHashMap<String, String> buildRequestParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        try {

            String url = "https://www.listings.example/image-search?";
            // If reading the city throws, the base URL without a query is kept.
            try {
                String city = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city");
                url = "https://www.listings.example/image-search?" + "city=" + city + "&term=" + " " + "&srcterm=" + " ";
            } catch (Exception ex) {

            }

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

    /**
     * Set through setResultListener. It is used only in onResume, so it must be set before the
     * fragment resumes for the title to update.
     */
    private TabSearchCallback listener;

    public void setResultListener(TabSearchCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(),
                    getClass().getSimpleName());
        } catch (Exception e) {

        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused, so a recreated view keeps its grid and loadImages is
        // not called a second time.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.image_search_layout, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        suggestionList = (RecyclerView) rootView.findViewById(R.id.search_suggestions_image);

        shimmerLayout = rootView.findViewById(R.id.shimmer_layout);
        // The shimmer runs until bindImages attaches the adapter.
        shimmerLayout.startShimmer();


        rootView.findViewById(R.id.resultCount_layout).setVisibility(View.GONE);

        suggestionList.setVisibility(View.GONE);

        // The request is sent only on the first inflation, because later calls return early above.
        loadImages();

        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // Any exception from tracking is swallowed so that it cannot interrupt the lifecycle
            // callback.
            VectorApp.getInstance().trackEvent(getActivity(), TabSearchFragment.maxVisibleTabs);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The title is fixed as IMAGES with an empty search term, because this tab has no
                // query of its own.
                jsonObject.put("title", "IMAGES");
                jsonObject.put("searchterm", "");
                listener.updateTitle(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // Sends a different tracking event from onPause's. Exceptions are swallowed here too.
            VectorApp.getInstance().trackEvent(getActivity(), TabSearchFragment.callRequestCode);
        } catch (Exception e) {

        }

    }
}
