/*
 * Loads the A-to-Z hotkey list for the saved search city from the server and shows it in an
 * IndexableListView with fast scrolling. A progress layout stays visible until a usable response
 * arrives, and then an ExploreAToZAdapter is built from the parsed items. Each failure shows a
 * toast and leaves the screen: no connection, an empty or malformed response, or a network error.
 * It leaves either by popping the back stack or by calling the activity's onBackPressed. The
 * request goes through the app-wide Volley queue held by VectorApp.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.IndexableListView;

import com.velrevan.search.VectorApp;

import org.json.JSONObject;

import java.util.ArrayList;

public class ExploreAtoZFragment extends Fragment {

    Context context;
    Activity activity;
    FragmentManager fragmentManager;
    ExploreAToZAdapter adapter;
    IndexableListView listView;
    private RetryPolicy retryPolicy;
    RelativeLayout progressLayout;
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_explore_atoz,
                container, false);

        context = getActivity();
        activity = getActivity();
        fragmentManager = ExploreAtoZFragment.this
                .getFragmentManager();

        // 40-second timeout with one retry; Volley's DefaultRetryPolicy grows the timeout by
        // timeout times the multiplier, so the retry waits 80 seconds.
        retryPolicy = new DefaultRetryPolicy(40000, 1,
                1f);
        VectorApp appWorker = VectorApp.getInstance();

        requestQueue = appWorker.getRequestQueue();

        listView = (IndexableListView) view.findViewById(R.id.list);
        progressLayout = (RelativeLayout) view.findViewById(R.id.progress_layout);

        // The list stays hidden behind the progress layout until onResponse accepts the data.
        listView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        ConnectionDetector.getInstance();
        if (ConnectionDetector.isConnected()) {
            StringBuilder url = new StringBuilder();

            // The b2b variant asks for case=b2b sorted by letter, and the other variant asks for
            // case=a2z. The city is read decrypted from preferences, and the shared query
            // parameters always come last.
            if (HomePageFragment.b2bSelected){
                url.append(LocalList.apiPathWrite).append("hotkeys.php?city=")
                .append(Prefs.getDecryptedString(context, Prefs.searchCity))
                .append("&case=b2b&short=alpha").append(LocalList.commonQueryParams);
            }else {
                url.append(LocalList.apiPathWrite).append("hotkeys.php?city=")
                        .append(Prefs.getDecryptedString(context, Prefs.searchCity))
                        .append("&case=a2z").append(LocalList.commonQueryParams);
            }

            LocalList.logMessage("Sameer AtoZSpecificData API : " + url.toString());
            JsonObjectRequest request = new JsonObjectRequest(
                    url.toString(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    JSONObject main = response;
                    try {
                        // The response is accepted only when "results" exists, is a JSON object
                        // and has at least one key; anything else, or an exception while parsing,
                        // shows a toast and pops back.
                        if(main != null && main.has("results") && main.get("results") instanceof JSONObject && main.optJSONObject("results") != null
                                && main.optJSONObject("results").length()>0){
                            progressLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);

                            ArrayList<HotkeyItems> atozData = HotKeysUtil.parseHotKeyItems(main,false);

                            adapter = new ExploreAToZAdapter(context,activity,atozData);
                            // Fast scroll relies on the adapter's SectionIndexer to jump by
                            // letter.
                            listView.setFastScrollEnabled(true);
                            listView.setAdapter(adapter);

                        } else {
                            LocalList.showToast(context, "Something went Wrong");
                            fragmentManager.popBackStack();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LocalList.showToast(context, "Something went Wrong");
                        fragmentManager.popBackStack();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures leave through the activity's back handling rather than
                    // through the fragment manager.
                    LocalList.showToast(context, "Something went Wrong");
                    activity.onBackPressed();
                }
            });
            request.setRetryPolicy(retryPolicy);

            requestQueue.add(request);

        } else {
            LocalList.showToast(context,"Your Internet connection is unstable, Please try again later.");
            fragmentManager.popBackStack();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
