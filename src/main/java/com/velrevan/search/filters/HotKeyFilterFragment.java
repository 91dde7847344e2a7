/*
 * Shows one hot key's filter results in a list, either from JSON passed in the fragment arguments
 * or from a network request the fragment makes itself. onCreateView builds the view once and reads
 * city and vid from the arguments. It then either renders the passed JSON at once, or shows a
 * shimmer placeholder and calls requestResults with this fragment as the callback. A reply
 * reaching onResponseSuccess is held in responseJson until onEnterAnimationDone has run.
 * showResults sets the title and icon and creates or refreshes a FilterAdapter2 with the first
 * inner array of the parsed reply.
 */
package com.velrevan.search.filters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotKeyFilterFragment extends Fragment implements ContactSyncCallback, ResponseCallback {

    private RecyclerView recyclerView;
    private View headerView;
    private ImageView searchButton;
    private View rootView;
    private ShimmerFrameLayout shimmerLayout;

    private LinearLayoutManager layoutManager;

    private String city = "";
    private String vid = "";
    private String searchText = "";
    private String level = "";

    /**
     * Stays null until the first showResults call creates it; later calls refill this same adapter
     * instead of replacing it.
     */
    private FilterAdapter2 resultAdapter = null;

    private RelativeLayout bottomBar;
    private TextView titleText;

    /**
     * Holds a reply that came before the view was ready to show it, so onEnterAnimationDone can
     * render it later.
     */
    private JSONObject responseJson;

    // A response that arrives before the enter animation has ended is kept and shown once it ends.
    private int responseState = 0;
    /**
     * Acts as the ready-to-show flag: it is set only by onEnterAnimationDone or when the arguments
     * already carry a response, not when the network reply arrives.
     */
    private boolean responseReceived = false;
    /**
     * Guards onEnterAnimationDone so its body runs at most once, even though the animation
     * callbacks can fire more than once.
     */
    private boolean animationDone = false;

    /**
     * Copied from the frmhotkey argument and handed to the adapter each time showResults runs.
     */
    private boolean fromHotKey = false;

    public HotKeyFilterFragment() {
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getActivity().getFragmentManager().popBackStack();
            }
        };
    }

    @Override
    public void onUploadFailure(String tag, String status) {

    }

    /**
     * Without a connection only a toast is shown and no request is sent, so the shimmer started in
     * onCreateView keeps running.
     */
    private void requestResults() {
        if (!ConnectivityChecker.getInstance().isConnected(getActivity())) {
            HomepageHelper.showToastLow(getActivity(), VectorApp.getInstance().getResources().getString(R.string.failure_message_small));
            return;
        }
        // A LinkedHashMap keeps the parameters in insertion order; only the search text and city
        // are URI-encoded, and the paging and flag values are fixed, so each call asks for the
        // same page.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("vid", vid);
        params.put("search", Uri.encode(searchText));
        params.put("level", level);
        params.put("city", Uri.encode(city));
        params.put("max", "20");
        params.put("pg_no", "1");
        params.put("wap", "1");
        params.put("source", "1");
        params.put("native","1");

        // The reply comes back through onResponseSuccess with the tag request_tag, which is the
        // only tag that method handles.
        ResultPageApi.getInstance().fetchCallbackN(HomepageHelper.createDefaultDealsApi(), params, this, "request_tag", -1);
    }

    @Override
    public void onUdidSuccess(String tag, String response, String status) {

    }

    @Override
    public void onUdidFailure(String tag, String status) {

    }

    /**
     * Failures are ignored, so the shimmer stays on screen and no list is shown.
     */
    @Override
    public void onResponseFailure(String tag) {

    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag,int source) throws JSONException {
        // Replies with another tag, or a null body, are dropped without any change to state.
        if (tag.equals("request_tag")) {
            if (response != null) {

                responseState = 1;

                // Example: if the reply arrives at 200 ms and the enter animation ends at 300 ms,
                // it is stored here with state 1 and drawn by onEnterAnimationDone; if the
                // animation ended first, it is drawn below at once with state 2.
                if (!responseReceived) {
                    responseJson = response;
                    return;
                }

                responseState = 2;
                JSONArray array = HotkeySearchHandler.parseHotkeyResponse(response);
                showResults(array, response);
            }
        }
    }

    /**
     * The header title prefers the hot_key_name argument over results.vn, while the catTitle text
     * prefers results.vdn over results.vn; any exception in the adapter step is printed and leaves
     * the list as it was.
     */
    public void showResults(JSONArray array, JSONObject response) {

        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.VISIBLE);

        String headerTitle = "";
        if (getArguments() != null && getArguments().getString("hot_key_name") != null && getArguments().getString("hot_key_name").trim().length() > 0) {
            headerTitle = getArguments().getString("hot_key_name");
        } else if(response != null && response.optJSONObject("results") != null && response.optJSONObject("results").optString("vn","").trim().length()>0){
            headerTitle = response.optJSONObject("results").optString("vn","");
        }

        // catTitle is only changed when vn is non-blank; in that case vdn replaces it when vdn is
        // non-empty, so a reply with vdn but no vn leaves the title alone.
        if(response != null && response.optJSONObject("results") != null && response.optJSONObject("results").optString("vn","").trim().length()>0){
            String name = HomepageHelper.isNotEmptyString(response.optJSONObject("results").optString("vdn","")) ? response.optJSONObject("results").optString("vdn","") : response.optJSONObject("results").optString("vn","");
            name = name.trim();
            if (HomepageHelper.isNotEmptyString(name)) {
                ((TextView) rootView.findViewById(R.id.catTitle))
                        .setText(name);
            }
        }

        String iconPath = "";
        if(response != null && response.optJSONObject("results") != null && response.optJSONObject("results").optString("icon_path","").trim().length()>0){
            iconPath = response.optJSONObject("results").optString("icon_path","");
        }

        if (iconPath == null) {
            iconPath = "";
        }

        try {
            if (resultAdapter != null) {
                // Only the first inner array of the parsed reply is used; an empty or null array
                // throws inside this try and is caught below.
                resultAdapter.updateData(array.getJSONArray(0), iconPath);
                resultAdapter.setFromHotkey(fromHotKey);
                resultAdapter.notifyDataSetChanged();
            } else {
                // The CITY, AREA and ISB2B arguments are read only here, when the adapter is first
                // created.
                resultAdapter = new FilterAdapter2(getActivity(), array.getJSONArray(0), vid, headerTitle, recyclerView, iconPath, response, getArguments().getString("CITY"), getArguments().getString("AREA"), getArguments().getBoolean("ISB2B", false));
                resultAdapter.setFromHotkey(fromHotKey);
                recyclerView.setAdapter(resultAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a later call returns it unchanged and skips all setup
        // below, including reading the arguments and sending a request.
        if(rootView != null)
            return rootView;

        rootView = inflater.inflate(R.layout.filter_page_layout2, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer3);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        headerView = rootView.findViewById(R.id.header);
        searchButton = rootView.findViewById(R.id.search_btn);
        rootView.findViewById(2131362753);
        RelativeLayout mainlayout = rootView.findViewById(R.id.facet_consolview);
        int color = ContextCompat.getColor(getActivity(), R.color.result_page_header_background);
        headerView.setBackgroundColor(color);
        city = getArguments().getString("CITY");
        vid = getArguments().getString("VID");

        bottomBar = rootView.findViewById(R.id.default_bar);
        titleText = rootView.findViewById(R.id.count_txt);
        bottomBar.setVisibility(View.VISIBLE);

        HomepageHelper.hideKeyboardDelayed(getActivity());
        rootView.findViewById(R.id.backButton2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    VectorApp.getInstance().refreshActivity(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AutoSuggest.class);
                startActivity(intent);
            }
        });

        // When the arguments already carry a response, no request is made and the reply is shown
        // straight away; if the JSON strings fail to parse, the outer catch prints the error and
        // the list stays hidden.
        String resp_tag = getArguments().getString("request_tag");

        if (getArguments() != null && getArguments().getBoolean("frmhotkey", false)) {
            fromHotKey = true;
        }

        try {
            if (getArguments().getString("response_array") != null && getArguments().getString("response_array").trim().length() > 0) {
                if (shimmerLayout != null) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }

                // Setting this flag here marks the fragment ready, so the view does not wait for
                // the enter animation in this path.
                responseReceived = true;

                JSONObject response = new JSONObject(getArguments().getString("response"));
                JSONArray array = new JSONArray(getArguments().getString("response_array"));

                if(resp_tag.contains("newpostcount$")){

                } else {
                    showResults(array, response);
                }

            } else {
                // In this path, search and level are read only when a request is sent; they become
                // the query parameters in requestResults.
                searchText = getArguments().getString("SEARCH");
                level = getArguments().getString("LEVEL");
                String imageName = "";

                if (getArguments().getString("imagename") != null) {
                    imageName = getArguments().getString("imagename");
                    TextUtils.isEmpty(imageName.trim());
                }

                if (shimmerLayout != null) {
                    shimmerLayout.startShimmer();
                    shimmerLayout.setVisibility(View.VISIBLE);
                }


                try {
                    requestResults();
                } catch (Exception e) {

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // searchText is filled only on the request path, so this title appears while loading
            // and is later replaced by vdn or vn when the reply is shown.
            if (HomepageHelper.isNotEmptyString(searchText)) {
                ((TextView) rootView.findViewById(R.id.catTitle))
                        .setText(searchText);
            }
        } catch (Exception e) {

        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Every branch applies the same color, so scrolling keeps the header in the color
                // it was given in onCreateView.
                if (headerView.getAlpha() == 0) {
                    int color = ContextCompat.getColor(getActivity(), R.color.result_page_header_background);
                    headerView.setBackgroundColor(color);
                } else {
                    int color = ContextCompat.getColor(getActivity(), R.color.result_page_header_background);
                    headerView.setBackgroundColor(color);
                }

                if (layoutManager.findLastVisibleItemPosition() == recyclerView.getChildCount() - 1) {
                    int color = ContextCompat.getColor(getActivity(), R.color.result_page_header_background);
                    headerView.setBackgroundColor(color);
                }
            }
        });

        HomepageHelper.applyStatusBarStyle(getActivity());

        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // With no animation resource no listener is attached, so the animation counts as done at
        // once and a reply kept in responseJson is shown here.
        if (nextAnim == 0) {
            onEnterAnimationDone();
            return super.onCreateAnimation(transit, enter, nextAnim);
        }

        // The end listener also runs for exit and pop animations, but the animationDone guard
        // makes those later calls do nothing.
        Animation anim = AnimationUtils.loadAnimation(getContext(), nextAnim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                String message = "onAnimationStart 1  start is called ===="+animation;

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                String message = "onAnimationStart 0 endis called ===="+animation;
                onEnterAnimationDone();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        return anim;
    }

    private void onEnterAnimationDone() {
        if (!animationDone) {
            animationDone = true;
            responseReceived = true;

            // State 2 means onResponseSuccess has already drawn the reply, so this only draws a
            // reply that was stored while waiting.
            if (responseState != 2 && responseJson != null) {
                JSONArray array = HotkeySearchHandler.parseHotkeyResponse(responseJson);
                showResults(array, responseJson);
            }
        }
    }


    @Override
    public void onPause() {
        // The shimmer is stopped while the fragment is paused.
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }
        super.onPause();
    }


    /**
     * The shimmer is restarted even if showResults has already hidden it; only its animation is
     * restarted, not its visibility.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
        }

        String baseurl = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country");

        try {
            // Errors while binding the notification badge to the bottom bar are printed and do not
            // stop the resume.
            HomepageHelper.bindNotificationBadge(titleText, bottomBar, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onRatingFailure(String tag, String status) {

    }
}
