package com.velrevan.search.movieresultpage;

import android.app.Activity;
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
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.model.ArtistInfo;
import com.velrevan.search.movieresultpage.model.EventInfo;
import com.velrevan.search.movieresultpage.model.ShowSchedule;
import com.velrevan.search.movies.MovieResultsFragment;
import com.velrevan.search.movies.MovieReviewModel;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An event's page inside a host screen (search tabs, deep links, links in posts), the fragment form
 * of EventDetailsPage: it reads the event id from its "event_id" argument, requests the event, its
 * artists and its ticket classes as that page does, and shows them through MovieResultPageAdapter.
 * A like, a tag and the map reach it back as the adapter's FilterListener.
 */
public class EventDetailFragment extends Fragment implements ResponseListener, FilterListener {

    private static final String EVENT_API = "https://api.example/21may2018/entertainment.php?";

    private RecyclerView recyclerView;
    private View progressView;
    private MovieResultPageAdapter adapter;
    private EventInfo eventInfo = new EventInfo();
    private ArrayList<ArtistInfo> artists = new ArrayList<>();
    private ArrayList<ShowSchedule> tickets = new ArrayList<>();
    private ArrayList<MovieReviewModel> rows = new ArrayList<>();

    public EventDetailFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.event_detail_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.event_recycler);
        progressView = rootView.findViewById(R.id.event_progress);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        requestEventDetails();
        return rootView;
    }

    private String getEventId() {
        return getArguments() != null ? getArguments().getString("event_id", "") : "";
    }

    /** The event's details; the reply goes to parseEventDetails. */
    public void requestEventDetails() {
        progressView.setVisibility(View.VISIBLE);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "eventdet");
        params.put("evdt", "eventdet");
        params.put("eid", getEventId());
        params.put("evtimg", "1");
        params.put("external_api", "1");
        ResultPageApi.getInstance().fetchUrlWithParams(EVENT_API, params, this, "EVENT_DETAIL_REQUEST", -1);
    }

    private void requestArtists() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "artist_img_url");
        params.put("artist_id", eventInfo.getArtistId());
        params.put("external_api", "1");
        ResultPageApi.getInstance().fetchUrlWithParams(EVENT_API, params, this, "ARTIST_DETAIL_REQUEST", -1);
    }

    private void requestTickets() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "ticketdet");
        params.put("eid", eventInfo.getEventId());
        params.put("external_api", "1");
        ResultPageApi.getInstance().fetchUrlWithParams(EVENT_API, params, this, "TICKETS_REQUEST", -1);
    }

    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int requestCode) {
        if (!isAdded()) {
            return;
        }
        if (requestTag.equalsIgnoreCase("EVENT_DETAIL_REQUEST")) {
            parseEventDetails(response);
        } else if (requestTag.equalsIgnoreCase("ARTIST_DETAIL_REQUEST")) {
            parseArtists(response);
        } else if (requestTag.equalsIgnoreCase("TICKETS_REQUEST")) {
            parseTickets(response);
        }
    }

    @Override
    public void onResponseFailure(String requestTag) {
        hideProgress();
    }

    /**
     * Builds the rows from the event: header, tags, description, map, and the gallery when the
     * event has images; then asks for its artists and tickets.
     */
    private void parseEventDetails(JSONObject response) {
        hideProgress();
        JSONObject results = response != null ? response.optJSONObject("results") : null;
        if (results == null) {
            return;
        }
        eventInfo = new Gson().fromJson(results.toString(), EventInfo.class);
        rows.clear();
        addRow(MovieResultPageAdapter.TYPE_SHOWTIME);
        addRow(MovieResultPageAdapter.TYPE_TAGS);
        if (eventInfo.getEventDescription() != null && eventInfo.getEventDescription().trim().length() > 0) {
            addRow(MovieResultPageAdapter.TYPE_INFO);
        }
        addRow(MovieResultPageAdapter.TYPE_MAP);
        if (eventInfo.getEventImages() != null && eventInfo.getEventImages().getCount() != null
                && eventInfo.getEventImages().getCount() > 0) {
            addRow(MovieResultPageAdapter.TYPE_GALLERY);
        }
        if (eventInfo.getVideoUrl() != null && eventInfo.getVideoUrl().getUrls() != null
                && !eventInfo.getVideoUrl().getUrls().isEmpty()) {
            addRow(MovieResultPageAdapter.TYPE_PEOPLE);
        }
        adapter = new MovieResultPageAdapter(getActivity(), eventInfo, artists, tickets, rows, this);
        recyclerView.setAdapter(adapter);
        if (eventInfo.getArtistId() != null && eventInfo.getArtistId().trim().length() > 0) {
            requestArtists();
        }
        requestTickets();
    }

    private void parseArtists(JSONObject response) {
        JSONObject results = response != null ? response.optJSONObject("results") : null;
        JSONArray data = results != null ? results.optJSONArray("data") : null;
        if (data == null || adapter == null) {
            return;
        }
        Gson gson = new Gson();
        artists.clear();
        for (int i = 0; i < data.length(); i++) {
            artists.add(gson.fromJson(data.optJSONObject(i).toString(), ArtistInfo.class));
        }
        adapter.setCarouselItems(artists);
        addRow(MovieResultPageAdapter.TYPE_CAROUSEL);
        adapter.notifyDataSetChanged();
    }

    private void parseTickets(JSONObject response) {
        JSONObject results = response != null ? response.optJSONObject("results") : null;
        JSONArray data = results != null ? results.optJSONArray("tcktng") : null;
        if (data == null || adapter == null) {
            return;
        }
        Gson gson = new Gson();
        tickets.clear();
        for (int i = 0; i < data.length(); i++) {
            tickets.add(gson.fromJson(data.optJSONObject(i).toString(), ShowSchedule.class));
        }
        adapter.setRelatedItems(tickets);
        addRow(MovieResultPageAdapter.TYPE_RELATED);
        adapter.notifyDataSetChanged();
    }

    private void addRow(int type) {
        MovieReviewModel row = new MovieReviewModel();
        row.setType(type);
        rows.add(row);
    }

    /** The like button: records the user's like (1) or its removal (0) for the event. */
    @Override
    public void onItemRemoved(int likeState) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "inseventlike");
        params.put("requestedBy", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("umobile", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
        params.put("uname", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_name"));
        params.put("uemail", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_email"));
        params.put("aid", "");
        params.put("catid", eventInfo.getCategoryId());
        params.put("eid", getEventId());
        params.put("like_flag", String.valueOf(likeState));
        ResultPageApi.getInstance().fetchUrlWithParams(EVENT_API, params, this, "EVENT_LIKED_REQUEST", -1);
    }

    /** A tag: the events of the city carrying that tag, in the event's category. */
    @Override
    public void onFilterSelected(String tagId) {
        openTaggedEvents(getActivity(), tagId, eventInfo.getCategoryId());
    }

    /** The city's events carrying a tag, in an event category (the movies screen's events tab). */
    static void openTaggedEvents(Activity activity, String tagId, String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString("tag_id", tagId);
        bundle.putString("eventtype", categoryId);
        bundle.putString("CITY", HomepageUtils.currentCity);
        bundle.putString("AREA", HomepageUtils.currentArea);
        VectorApp.getInstance().openFragment(activity, new MovieResultsFragment(), bundle, "moviefilter", new JSONObject());
    }

    /** The map, once location may be used: directions to the venue. */
    @Override
    public void onApply() {
        if (adapter != null) {
            adapter.openDirections();
        }
    }

    /** What the host's share button shares: the event's share link. */
    public String getShareData() {
        return eventInfo.getShareUrl();
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    /** After the location permission is answered, the event is asked for again. */
    public void reloadForLocation() {
        requestEventDetails();
    }
}
