/*
 * Fragment that builds an artist page from three network replies, all delivered through
 * ResponseCallback and routed by their request tag string. The events reply is stored on a
 * placeholder ArtistInfo. Gson then parses the details reply, and bindArtist turns it into a list
 * of typed section markers for ArtistPageAdapter. The like reply may arrive before or after
 * details, so it is kept both on the current artist and in likedState. The adapter receives this
 * fragment, which lets it call the public sendLike and styleButton.
 */
package com.velrevan.search.movieresultpage.artist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.movies.EventItem;
import com.velrevan.search.movies.MovieReviewModel;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Artist page. Upcoming events are fetched first, and only their handlers (success or failure)
 * request details. This puts events on `artist` before bindArtist builds the sections. The like
 * state is fetched in parallel.
 */
public class ArtistDetailsFragment extends Fragment implements ResponseCallback {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ArtistPageAdapter adapter;
    private View rootView;
    /**
     * Section markers whose type code picks a row: 0 about, 1 connect, then 2, 5, 3 and 4 in the
     * order bindArtist appends them.
     */
    private ArrayList<MovieReviewModel> sections = new ArrayList<>();
    private JSONObject artistJson;
    private AppCompatImageView backButton;
    private AppCompatImageView shareButton;
    private JdCustomTextView titleText;
    private JdCustomTextView badgeText;
    private RelativeLayout notificationLayout;

    private ArrayList<EventItem> events = new ArrayList<>();
    /**
     * Placeholder that collects events and the liked flag until the details reply arrives;
     * bindArtist then replaces it with the parsed object.
     */
    private ArtistInfo artist = new ArtistInfo();

    private JSONObject eventsJson;
    private JSONArray eventsArray;

    /**
     * Read once per view creation and used as the suffix of the per-country notification count
     * key.
     */
    private String country;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A retained rootView is returned as is, so coming back to this fragment neither refetches
        // data nor re-adds listeners.
        if (rootView != null) {
            return rootView;
        } else {
            // The view is inflated with no parent and attachToRoot false; the fragment framework
            // attaches the returned view itself.
            rootView = inflater.inflate(R.layout.movie_sections, null, false);
        }
        ImageView artistImage = rootView.findViewById(R.id.artistImg);
        ImageViewRounded videoPlay = rootView.findViewById(R.id.videoPlay);
        JdCustomTextView eventsTv = rootView.findViewById(R.id.upcominEvents);
        JdCustomTextView eventsall = rootView.findViewById(R.id.eventsall);
        JdCustomTextView artistText = rootView.findViewById(R.id.artistText);
        backButton = rootView.findViewById(R.id.back);
        shareButton = rootView.findViewById(R.id.share);

        titleText = rootView.findViewById(R.id.titleText);
        badgeText = rootView.findViewById(R.id.badgetext);
        notificationLayout = rootView.findViewById(R.id.notification);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        country = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");

        // getArguments() must not be null here. Without an "artist_id" no request is sent and the
        // list stays empty.
        if (getArguments().getString("artist_id") != null) {
            // onCreateView already runs on the main thread, and runOnUiThread then runs the
            // Runnable at once rather than posting it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fetchUpcomingEvents(getArguments().getString("artist_id"));
                }
            });

            // likedState records this reply so that bindArtist can reapply it after it swaps in
            // the parsed artist.
            fetchLikeCount();
        }

        // Back goes to the activity VectorApp reports as resumed, not necessarily the one hosting
        // this fragment.
        backButton.setOnClickListener(v -> {
            VectorApp.getInstance().getResumedActivity().onBackPressed();
        });

        try {
            // Per-country count. Values over 99 show "99+", 1 to 99 show the stored text, and 0 or
            // absent hides the badge. A non-numeric value throws and is caught below, leaving the
            // badge unchanged.
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country), "0")) > 99) {
                badgeText.setText("99+");
                badgeText.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country), "0")) > 0) {
                badgeText.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country), "0"));
                badgeText.setVisibility(View.VISIBLE);
            } else {
                badgeText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        notificationLayout.setOnClickListener(v -> {
            onNotificationClicked(v);
        });

        shareButton.setOnClickListener(v -> {
            onShareClicked(v);
        });

        return rootView;
    }

    //Get upcoming event from API
    private void fetchUpcomingEvents(String aid) {
        // LinkedHashMap keeps the parameters in insertion order. The country falls back to "in"
        // when no running country is stored.
        LinkedHashMap<String, String> envMap = new LinkedHashMap<>();
        envMap.put("case", "getevent");
        envMap.put("artist_id", aid);
        envMap.put("act", "filters");
        envMap.put("max", "3");
        envMap.put("external_api", "1");
        // This tag must match, ignoring case, the strings checked in onResponseSuccess and
        // onResponseFailure; if the spelling changes on only one side, details are never
        // requested.
        ResultPageApi.getInstance().fetchLinkedHashMapResponse(HomepageHelper.createDefaultSearchApi(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), envMap, this, "ARTIST_UPCOMEING_EVENTS_REQUEST", 0);
    }

    public void fetchArtistDetails(String artistId) {
        LinkedHashMap<String, String> artistMap = new LinkedHashMap<>();
        artistMap.put("case", "artistdet");
        artistMap.put("aid", artistId);
        artistMap.put("artimg", "1");
        artistMap.put("external_api", "1");

        // Only a successful reply with this tag is handled; a failure leaves the page without
        // sections.
        ResultPageApi.getInstance().fetchLinkedHashMapResponse(HomepageHelper.createDefaultSearchApi(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), artistMap, this, "ARTIST_DETAIL_REQUEST", 0);
    }

    public void fetchLikeCount() {
        LinkedHashMap<String, String> likesParams = new LinkedHashMap<>();
        likesParams.put("case", "getlikesAjx");
        // The user number and the artist id come from stored prefs and fragment arguments; either
        // may be null if not set.
        likesParams.put("umobile",SharedPrefs.getString2(getContext(),"jd_user_number"));
        likesParams.put("like_type","2");
        likesParams.put("id",getArguments().getString("artist_id"));

        // The reply is routed by the "ARTIST_LIKE_COUNT_REQUEST" tag to handleLikeCountResponse.
        ResultPageApi.getInstance().sendGetWithParamsS("https://events.example/01march2019/entertainment.php?", likesParams, this, "ARTIST_LIKE_COUNT_REQUEST", -1);
    }

    private void onNotificationClicked(View view) {
        try {
            // Writing "0" makes the next onCreateView take the hide branch; the badge is also
            // hidden now, and any error here is swallowed.
            SharedPrefs.putString2(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
            badgeText.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        try {
            NotificationFragment fragment = new NotificationFragment();
            Bundle args = new Bundle();
            // The notification screen is opened with empty arguments and an empty JSON object; any
            // failure is only logged.
            VectorApp.getInstance().openFragmentActivity(getActivity(), fragment, args, "notification",new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Listener for share
    private void onShareClicked(View view) {
        shareArtist();
    }

    /**
     * A null response keeps the previous eventsJson. Each element of results.data is turned into
     * an EventItem by Gson and appended to events, and the list reaches artist only when it is
     * non-empty. The details request is sent on every path, even when no events were found.
     */
    private void handleEventsResponse(JSONObject response) {
        if (response != null) {
            eventsJson = response.optJSONObject("results");
        }
        Gson jsonMapper = new Gson();

        if (eventsJson != null) {
            eventsArray = eventsJson.optJSONArray("data");
            if (eventsArray != null) {
                for (int i = 0; i < eventsArray.length(); i++) {
                    EventItem event = jsonMapper.fromJson(eventsArray.optJSONObject(i).toString(), EventItem.class);
                    events.add(event);
                }
                if (events.size() > 0) {
                    artist.setEvents(events);
                }

            }
        }
        // Reached on every success path, so details are requested exactly once per events reply.
        fetchArtistDetails(getArguments().getString("artist_id"));
    }

    private void handleDetailResponse(JSONObject response) {
        Gson jsonMapper = new Gson();
        if (response != null) {
            artistJson = response.optJSONObject("results");
        }
        if (artistJson != null) {
            ArtistInfo artistInfo =  jsonMapper.fromJson(artistJson.toString(), ArtistInfo.class);
            bindArtist(artistInfo);
        }
    }

    /**
     * Only results.is_liked equal to "1", ignoring case, marks the artist liked; any other value
     * leaves the flag as it was and never clears it.
     */
    private void handleLikeCountResponse(JSONObject response){
        JSONObject likesJson = new JSONObject();
        if (response != null) {
            likesJson = response.optJSONObject("results");
        }
        if (likesJson != null && likesJson.optString("is_liked").equalsIgnoreCase("1")) {
            artist.setLiked(true);
            likedState = 1;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Set to 1 once a like reply says liked; it outlives the swap of artist in bindArtist, which
     * then reapplies it.
     */
    private int likedState = 0;

    private void shareArtist() {

        // A null or blank share URL makes the share button do nothing.
        if (artist.getShareUrl() == null) {
            return;
        }

        if (artist.getShareUrl() != null && artist.getShareUrl().trim().length() > 0) {

            SocialCardBinder.getInstance().shareWithAppList(getActivity(), artist.getShareUrl(), "", "", "1", null, false);

        }
    }

    /**
     * The parameter named artist shadows the field, and this.artist is the placeholder. The
     * placeholder's events are moved onto the parsed object, which then becomes the field. About
     * and connect are always placed first, and the optional sections follow. For example, an
     * artist with a website and two events but no images or social posts gives types [0, 1, 2, 5].
     */
    public void bindArtist(ArtistInfo artist) {

        MovieReviewModel aboutSection = new MovieReviewModel();
        aboutSection.setType(0);
        // Indexes 0 and 1 are written with add(index, …), so a second call inserts another pair at
        // the front and keeps the old markers.
        sections.add(0, aboutSection);

        MovieReviewModel connectSection = new MovieReviewModel();
        connectSection.setType(1);
        sections.add(1, connectSection);

        if (this.artist != null) {

            if (this.artist.getEvents() != null) {
                // The placeholder list is never null, being initialised empty, so the parsed
                // object always takes the events gathered by handleEventsResponse.
                artist.setEvents(this.artist.getEvents());
            }

            this.artist = artist;

            // Covers a like reply that came before details, whose flag was set on the placeholder
            // that has just been replaced.
            if (likedState == 1) {
                artist.setLiked(true);
            }
        }

        if (artist != null) {
            if (artist.getName() != null && artist.getName().trim().length() > 0) {
                titleText.setText(artist.getName());
            }

            if (artist.getConnectInfo() != null && artist.getConnectInfo().getWebsite() != null && artist.getConnectInfo().getWebsite().length() > 0) {
                MovieReviewModel websiteSection = new MovieReviewModel();
                websiteSection.setType(2);
                sections.add(websiteSection);
            }
            if (artist.getEvents() != null && artist.getEvents().size() > 0) {
                MovieReviewModel eventsSection = new MovieReviewModel();
                eventsSection.setType(5);
                sections.add(eventsSection);
            }
            if (artist.getEventImages() != null && artist.getEventImages().getCount() > 0) {
                MovieReviewModel imageSection = new MovieReviewModel();
                imageSection.setType(3);
                sections.add(imageSection);
            }
            if (artist.getSocialPosts() != null && artist.getSocialPosts().size() > 0) {
                MovieReviewModel socialSection = new MovieReviewModel();
                socialSection.setType(4);
                sections.add(socialSection);
            }

            // this.artist is now the same object as the parameter; the adapter also gets this
            // fragment for its callbacks.
            adapter = new ArtistPageAdapter(getActivity(), this.artist, sections, this);
            recyclerView.setAdapter(adapter);

        }
    }

    /**
     * Gives btn the liked background and text colour, then redraws every row so bound views pick
     * up the artist's state.
     */
    public void styleButton(int drawableId, TextView btn, int positon) {
        btn.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.liked_button_bg));
        btn.setTextColor(ContextCompat.getColor(getActivity(), R.color.brown_variant_3));

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //Send the like flag for this artist to the backend
    public void sendLike(int actionFlag){
        // actionFlag is sent as its decimal string in like_flag. The artist id goes in eid while
        // aid is empty. onResponseSuccess does not handle the "ARTIST_LIKED_REQUEST" tag, so the
        // reply is ignored.
        LinkedHashMap<String, String> likeInfoParams = new LinkedHashMap<>();
        likeInfoParams.put("case", "inseventlike");
        likeInfoParams.put("requestedBy", SharedPrefs.getString2(getContext(), "jd_user_number"));
        likeInfoParams.put("umobile", SharedPrefs.getString2(getContext(), "jd_user_number"));
        likeInfoParams.put("uname",SharedPrefs.getString2(getContext(), "jd_user_name"));
        likeInfoParams.put("uemail",SharedPrefs.getString2(getContext(), "jd_user_email"));
        likeInfoParams.put("aid","");
        likeInfoParams.put("catid","0");
        likeInfoParams.put("eid",getArguments().getString("artist_id"));
        likeInfoParams.put("like_flag", String.valueOf(actionFlag));

        ResultPageApi.getInstance().sendGetWithParamsS("https://events.example/01march2019/entertainment.php?", likeInfoParams, this, "ARTIST_LIKED_REQUEST", -1);
    }

    @Override
    public void onResponseSuccess(JSONObject response, String requestType, int code) throws JSONException {
        // Tags are compared ignoring case; any other tag, such as the like-send reply, falls
        // through and is ignored.
        if (requestType.equalsIgnoreCase("ARTIST_DETAIL_REQUEST")) {
            handleDetailResponse(response);
        } else if (requestType.equalsIgnoreCase("ARTIST_UPCOMEING_EVENTS_REQUEST")) {
            handleEventsResponse(response);
        } else if(requestType.equalsIgnoreCase("ARTIST_LIKE_COUNT_REQUEST")) {
            handleLikeCountResponse(response);
        }
    }

    /**
     * A failed events request still requests details; other failures are ignored, so the page
     * keeps whatever it had already shown.
     */
    @Override
    public void onResponseFailure(String requestType) {
        if ("ARTIST_UPCOMEING_EVENTS_REQUEST".equalsIgnoreCase(requestType)) {
            fetchArtistDetails(getArguments().getString("artist_id"));
        }
    }
}
