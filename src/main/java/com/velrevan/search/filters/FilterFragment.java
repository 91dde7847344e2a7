/*
 * Shows a screen of filter categories for one search and fills its list in one of two ways. If the
 * arguments carry a ready-made "response" and "response_array", onCreateView binds them directly.
 * Otherwise it starts a shimmer placeholder and asks ResultPageApi for filter data, with this
 * fragment as listener. onResponseSuccess passes the result array, extracted by FilterManager, to
 * bindResults. bindResults hides the shimmer, sets the header title, and either creates the
 * FilterAdapter2 or refreshes the existing one. The root view is cached, so arguments are read and
 * a request is made only on the first onCreateView.
 */
package com.velrevan.search.filters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterFragment extends Fragment implements ContactsCallback, ResponseListener {

    /**
     * Kept after the first inflation so a later onCreateView returns the same hierarchy, with no
     * re-inflating and no second request.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private View headerView;
    private ImageView imageButton;
    private View divider;
    /**
     * vid, city, searchText, level and area hold the request parameters that fetchResults reads;
     * searchText and level are only filled on the fetch path.
     */
    private String vid = "";
    private String city = "";
    private String searchText = "";
    private String level = "";
    private String area = "";
    private RelativeLayout notifLayout;
    private TextView textViewNotif;
    private ShimmerFrameLayout mShimmerFrameLayout;
    /**
     * Stays null until the first bindResults, which creates it; later binds reuse it through
     * updateData.
     */
    private FilterAdapter2 adapter = null;
    /**
     * Copied from the "frmhotkey" argument and pushed into the adapter on every bind, so rows
     * opened from this list carry it onward.
     */
    private boolean fromHotkey = false;

    @Override
    public void onContactsResult(String s, String s1, String s2) {

    }

    @Override
    public void onContactsSelected(String phones, String stdCode) {

    }

    @Override
    public void onContactsUpdate(String first, String last) {

    }

    @Override
    public void onContactsError(String s, String s1) {

    }

    @Override
    public void onResponseFailure(String response) {

    }

    /**
     * Reacts only to the "request_tag" method, the tag that fetchResults sends, and only to a
     * non-null response; any other method is ignored. A JSONException thrown during extraction
     * goes back to the caller.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String method, int requestCode) throws JSONException {
        if (method.equals("request_tag") && response != null) {
            JSONArray mostSearchedArr = HotkeySearchHandler.parseHotkeyResponse(response);
            bindResults(mostSearchedArr, response);
        }
    }

    public FilterFragment() {
        // the receiver is created here but never registered
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getActivity().getFragmentManager().popBackStack();
            }
        };
    }

    /**
     * A nextAnim of 0 means the transaction set no animation resource, so the default applies;
     * otherwise the resource is loaded and returned.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // When no animation is to be run
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }

        // load the animation
        Animation anim = AnimationUtils.loadAnimation(getContext(),
                nextAnim);

        // set animation listener
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                String message = "onAnimationStart 1  start is called ====" + animation;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return anim;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.activity_filter_layout, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        mShimmerFrameLayout = rootView.findViewById(R.id.shimmer_view_container);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        headerView = rootView.findViewById(R.id.headerContainer);
        imageButton = rootView.findViewById(R.id.imgHomeAutoSuggest1);
        divider = rootView.findViewById(R.id.divider);
        RelativeLayout mainLayout = rootView.findViewById(R.id.mainlayout);
        //giving white background menu
        headerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));


        // Arguments must be set before the view is created, because they are read here without a
        // null check; CITY and VID become null if missing.
        city = getArguments().getString("CITY");
        vid = getArguments().getString("VID");
        // AREA replaces the default "" only when it has visible text, so a blank AREA leaves area
        // empty and fetchResults leaves out the area parameter.
        if (getArguments().getString("AREA", "").trim().length() > 0) {
            area = getArguments().getString("AREA","");

        }
        notifLayout = rootView.findViewById(R.id.notifLayout);
        textViewNotif = rootView.findViewById(R.id.textViewNotif);

        // The notification layout is always shown; onResume fills in its badge.
        notifLayout.setVisibility(View.VISIBLE);


        HomepageUtils.hideKeyboardDelayed(getActivity());

        // Back refreshes the host activity through VectorApp instead of popping the fragment; any
        // failure is only printed.
        View imgBack = rootView.findViewById(R.id.imgHomeAutoSuggest);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    VectorApp.getInstance().refreshActivity(getActivity());
                } catch (Exception f) {
                    f.printStackTrace();
                }
            }
        });
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), AutoSuggest.class);
                startActivity(intent);
            }
        });

        // On the ready-made response path this tag must be present: a null tag throws at the
        // contains check, the outer catch prints it, and nothing is bound.
        String tag = getArguments().getString("request_tag");

        // Any missing or false "frmhotkey" leaves fromHotkey false.
        if (getArguments() != null) {
            if (getArguments().getBoolean("frmhotkey", false)) {
                fromHotkey = true;
            } else {
                fromHotkey = false;
            }

        } else {
            fromHotkey = false;
        }
        try {
            // Ready-made path: the shimmer is hidden first, and both strings must be valid JSON.
            // If parsing fails, the outer catch leaves an empty list with no shimmer. A tag
            // containing "newpostcount$" skips binding.
            if (getArguments().getString("response_array") != null && getArguments().getString("response_array").trim().length() > 0) {
                if(mShimmerFrameLayout!=null) {
                    mShimmerFrameLayout.stopShimmer();
                    mShimmerFrameLayout.setVisibility(View.GONE);
                }
                JSONObject resultObj = new JSONObject(getArguments().getString("response"));
                JSONArray arr = new JSONArray(getArguments().getString("response_array"));
                if (!tag.contains("newpostcount$")) {
                    bindResults(arr, resultObj);
                }

            } else {
                // Fetch path: SEARCH and LEVEL are stored for fetchResults and the header title.
                // The shimmer runs until bindResults hides it, so it keeps running when the device
                // is offline or the request fails.
                searchText = getArguments().getString("SEARCH");
                level = getArguments().getString("LEVEL");
                String imageName = "";
                if (getArguments().getString("imagename") != null) {
                    imageName = getArguments().getString("imagename").trim();
                }
                if(mShimmerFrameLayout!=null) {
                    mShimmerFrameLayout.startShimmer();
                    mShimmerFrameLayout.setVisibility(View.VISIBLE);
                }
                try {
                    fetchResults();
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // On the ready-made path searchText stays "", so the title comes only from bindResults
            // using the response's vdn or vn.
            if (HomepageUtils.isNonEmpty(searchText)) {
                TextView textView = rootView.findViewById(R.id.txtHomeAutoSuggest);
                textView.setText(searchText);
            }
        }catch (Exception e){

        }

        // Every scroll event sets the header background back to white.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (headerView.getAlpha() == 0) {
                    headerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                } else {
                    headerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                }

                if (layoutManager.findLastVisibleItemPosition() == recyclerView.getChildCount() - 1) {
                    headerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }
        });
        HomepageUtils.setLightStatusBar(getActivity());

        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onPause() {

        // The shimmer is paused while the fragment is not in the foreground and restarted in
        // onResume. After bindResults the layout is GONE, so restarting it has no visible effect.
        if(mShimmerFrameLayout!=null)
            mShimmerFrameLayout.stopShimmer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mShimmerFrameLayout!=null)
            mShimmerFrameLayout.startShimmer();

        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        try {
            // The notification badge is refreshed on every resume, so counts that changed while
            // the fragment was away are shown; failures are only printed.
            HomepageUtils.setupNotificationBadge(textViewNotif, notifLayout, getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds ordered request parameters. search, city and area are URI-encoded, while vid and
     * level go in as they are; for example, searchText "car repair" becomes "car%20repair". The
     * request always asks for page 1 with max 20. The "request_tag" method and request code -1
     * route the answer back to onResponseSuccess. When offline it only shows a toast.
     */
    private void fetchResults(){
        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("vid", this.vid);
            params.put("search", Uri.encode(searchText));
            params.put("level", level);
            params.put("city", Uri.encode(this.city));
            if(this.area!=null && area.trim().length() > 0){
                params.put("area", Uri.encode(this.area));
            }
            params.put("max", "20");
            params.put("pg_no", "1");
            params.put("wap", "1");
            params.put("source", "1");
            params.put("native", "1");
            ResultPageApi.getInstance().fetchFilterData(HomepageUtils.buildApiClientMarch2023(), params, this, "request_tag", -1);
        } else {
            HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Uses only element 0 of filterArr as the row list. hot_key_name comes from the "hot_key_name"
     * argument, or else from results.vn, and is given to a new adapter as its pageName.
     */
    public void bindResults(JSONArray filterArr, JSONObject result){

        if(mShimmerFrameLayout!=null) {
            mShimmerFrameLayout.stopShimmer();
            mShimmerFrameLayout.setVisibility(View.GONE);
            }
        recyclerView.setVisibility(View.VISIBLE);

        String hot_key_name = "";
        if (getArguments() != null && getArguments().getString("hot_key_name") != null && getArguments().getString("hot_key_name").trim().length() > 0) {
            hot_key_name = getArguments().getString("hot_key_name");
        } else if (result != null && result.optJSONObject("results") != null && result.optJSONObject("results").optString("vn", "").trim().length() > 0) {
            hot_key_name = result.optJSONObject("results").optString("vn", "");
        }

        String vn = "";
        // The title prefers results.vdn over results.vn, but only when vn has text. Traces:
        // {vn:"Doctors", vdn:""} gives "Doctors"; {vn:"A", vdn:"B"} gives "B"; {vdn:"B"} with no
        // vn leaves the title unchanged.
        if (result != null && result.optJSONObject("results") != null && result.optJSONObject("results").optString("vn", "").trim().length() > 0) {
            vn = result.optJSONObject("results").optString("vdn", "");
            if (!HomepageUtils.isNonEmpty(vn)) {
                vn = result.optJSONObject("results").optString("vn", "");
            }
            vn = vn.trim();
            if (HomepageUtils.isNonEmpty(vn)) {
                TextView textView = rootView.findViewById(R.id.txtHomeAutoSuggest);
                textView.setText(vn);
            }
        }
        String mImagePath = "";
        // A missing or blank icon_path gives "", and the adapter then hides row images.
        if (result != null && result.optJSONObject("results") != null && result.optJSONObject("results").optString("icon_path", "").trim().length() > 0) {
            mImagePath = result.optJSONObject("results").optString("icon_path", "");
        } else {
            mImagePath = "";
        }
        mImagePath = mImagePath == null ? "" : mImagePath;

        // If element 0 is missing or not an array, getJSONArray throws, the error is printed, and
        // the list stays as it was. A new adapter receives vid as its searchQuery along with CITY,
        // AREA and ISB2B from the arguments. An existing adapter is updated and then notified
        // explicitly, because updateData does not notify.
        try {
            if (adapter != null) {

                adapter.updateData(filterArr.getJSONArray(0), mImagePath);
                adapter.setFromHotkey(fromHotkey);

                adapter.notifyDataSetChanged();
            } else {
                adapter = new FilterAdapter2(getActivity(), filterArr.getJSONArray(0), vid, hot_key_name, recyclerView, mImagePath, result, getArguments().getString("CITY"), getArguments().getString("AREA"), getArguments().getBoolean("ISB2B",false));
                adapter.setFromHotkey(fromHotkey);

                recyclerView.setAdapter(adapter);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
