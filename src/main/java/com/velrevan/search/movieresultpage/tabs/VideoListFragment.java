/*
 * Fetches a page of videos for the id passed as the N_CATID argument and shows them in a vertical
 * list. onCreateView inflates the layout once, keeps it in rootView and sends the request, and
 * later calls return that same view without sending again. The reply arrives through the
 * ResponseCallback methods, which parse only the movievideorequest tag. Each entry under
 * results.data becomes a VideoItem added to the shared list. The adapter is created on the first
 * non-empty result and only notified after that.
 */
package com.velrevan.search.movieresultpage.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListFragment extends Fragment implements ResponseCallback {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private View rootView;
    /**
     * Both are sent as query parameters; nothing here changes page, so every request asks for page
     * 1 with ten items.
     */
    private int page = 1, limit = 10;
    private RelativeLayout emptyView;
    private VideoListAdapter adapter;
    /**
     * The adapter gets this same list, so adding items here and calling notifyDataSetChanged
     * updates the rows.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();

    @Override
    public void onResponseSuccess(JSONObject jsonObject, String tag, int requestId) {
        if (tag.equals("movievideorequest")) {
            parseVideos(jsonObject);
        }
    }

    /**
     * Needs arguments containing N_CATID, which must be set before the view is first created.
     */
    private void requestVideos() {
        LinkedHashMap<String, String> paramsList = new LinkedHashMap<>();
        paramsList.put("nid", getArguments().getString("N_CATID"));
        paramsList.put("page", String.valueOf(page));
        paramsList.put("limit", String.valueOf(limit));

        // The request id is -1; onResponseSuccess matches replies by tag, not by id.
        ResultPageApi.getInstance().sendGetWithParamsS("https://win.service.example/01march2019/movie_media.php?", paramsList, this, "movievideorequest", -1);
    }

    /**
     * A null reply or a missing results object leaves the view unchanged, and an empty or missing
     * data array shows the empty view.
     */
    private void parseVideos(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject result = jsonObject.optJSONObject("results");
            if (result != null) {
                Gson jsonMapper = new Gson();

                JSONArray array = result.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        // Gson fills title, thumbnail and url using the SerializedName annotations
                        // on VideoItem.
                        VideoItem videoItem = jsonMapper.fromJson(object.toString(), VideoItem.class);
                        videos.add(videoItem);
                    }
                    // On the first batch the list is hidden behind the empty view, so it is
                    // swapped in together with the new adapter.
                    if (recyclerView.getAdapter() == null) {
                        adapter = new VideoListAdapter(getActivity(), videos, false);
                        recyclerView.setAdapter(adapter);
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onResponseFailure(String errMsg) {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Returning the kept view means a recreated view reuses the list already loaded and sends
        // no new request.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_video_list, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        emptyView = rootView.findViewById(R.id.empty_view);
        requestVideos();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
