/*
 * Shows shopping results for a gid and search term, fetched from the same shopping home data
 * request and laid out by ShopFrontAdapter on a vertical RecyclerView. A shimmer placeholder runs
 * until a successful response or an error panel replaces it. The first view creation reads city
 * and area from preferences and reads gid and searchterm from the arguments, then starts the load.
 * A sticky FlagArgument event on EventBus retries only after a failed load while online. onResume
 * reports the SHOPPING title and search term to the listener, and onResume and onPause each set an
 * activity mode on the app.
 */
package com.velrevan.search.shopfront.homeAndResultFragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.shopfront.adapter.ShopFrontAdapter;
import com.velrevan.search.shopfront.model.CategoryData;
import com.velrevan.search.social.events.FlagArgument;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * It receives the asynchronous result of loadData through the ResponseCallback methods and
 * compares each result against the tag shop_intermediate_tag.
 */
public class ShopSearchFragment extends BaseFragment implements ResponseCallback {
    View rootView;
    Context context;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private ShopFrontAdapter adapter;
    /**
     * Keyed by the cdpos text, so entries that share a cdpos keep only the last one. It is cleared
     * and refilled on each non-empty response and is shared with each new adapter.
     */
    private HashMap<String, CategoryData> products = new HashMap<String, CategoryData>();
    String gid = "";
    String searchTerm = "";
    private TabSearchListener listener;
    /**
     * city and area are read once, on the first inflation, and are used only in the address that
     * buildRequestParams builds. Each is empty when its preference is missing or empty.
     */
    private String city;
    private String area;
    private ShimmerFrameLayout shimmerLayout;
    RelativeLayout errorLayout, retryLayout;
    JdCustomTextView retryButton;
    /**
     * Every loadData call resets this to 1, and response paths that show the error panel set it to
     * 2. onEvent reloads only at 2.
     */
    private int loadState =1; //1 for progress 2 for error


    /**
     * The query carries only gid. The result comes back on this fragment's callbacks under the tag
     * shop_intermediate_tag.
     */
    private void loadData() {
        loadState =1;
        LinkedHashMap<String, String> mQueryTypes = new LinkedHashMap<>();
        mQueryTypes.put("gid", gid);

        ResultPageApi.getInstance().fetchShoppingHomeData(HomepageHelper.createDefaultDealsApi(), mQueryTypes, this, "shop_intermediate_tag", -1);

    }
    /**
     * Builds a parameter map with a fixed case of insert, the stored user name and number, wap set
     * to 1, and an encoded page address for the current search. The values are read when this is
     * called, so the address reflects the current searchTerm, gid, city and area.
     */
    public LinkedHashMap<String, String> buildRequestParams() {
        LinkedHashMap<String, String> queryMap = new LinkedHashMap<>();
        try {

            // The parts are joined as they stand, without per-part encoding. Uri.encode then
            // escapes the whole address, including reserved characters such as /, ?, & and =, so
            // it goes out as a single parameter value.
            String url = "https://" + "www.shopfront.example/Shop-Online/"+searchTerm+"/gid-"+gid+""+"?city="+city+"&area="+area;
            queryMap.put("case", "insert");
            // The name and number come from shared preferences and default to empty strings when
            // they are not stored.
            queryMap.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            queryMap.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            queryMap.put("wap", "1");
            queryMap.put("url", Uri.encode(url));
        } catch (Exception ex) {
            // After an exception, the map is returned with only the entries put before the
            // failure.
            ex.printStackTrace();
        }
        return queryMap;
    }

    /**
     * When offline, only a toast is shown and the error panel stays. When online, the panel gives
     * way to the list and the shimmer before a new request.
     */
    private void retryLoad(View view){
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            errorLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            showShimmer();
            loadData();
        }else {
            HomepageHelper.showToastLow(VectorApp.getInstance(),VectorApp.getInstance().getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Any exception, such as views that are still null before onCreateView, is swallowed. The
     * retry listener is replaced on each call.
     */
    private void showError(){
        try {
            errorLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            hideShimmer();
            retryButton.setOnClickListener(view -> retryLoad(view));
        }catch (Exception e){

        }

    }
    /**
     * Both shimmer methods do nothing before shimmer_view_container has been looked up in
     * onCreateView.
     */
    public void hideShimmer() {
        if(shimmerLayout!=null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }

    public void showShimmer() {
        if(shimmerLayout!=null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener is used when the view is first built, in onResume, and when each adapter is
     * created.
     */
    public void setListener(TabSearchListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // EventBus throws if this object is already registered, and the catch lets creation
            // continue. A sticky FlagArgument delivered here has no effect while loadState is 1.
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // The class's simple name is passed for both screen arguments, and any failure is
            // ignored.
            VectorApp.getInstance().trackScreen(ShopSearchFragment.this.getActivity(), ShopSearchFragment.this.getClass().getSimpleName(), ShopSearchFragment.this.getClass().getSimpleName());
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration comes before the cached-view return because onDestroyView unregisters, and
        // a recreated view takes that early return. The isRegistered check avoids the exception a
        // second register throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A kept view is returned unchanged, with no new request, so the current list or error
        // panel stays.
        if (rootView != null) {
            return rootView;
        }
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_shop_search_layout, container, false);
        if (listener != null && listener instanceof TabSearchFragment) {
            ((TabSearchFragment) listener).hideLoader();
        }
        shimmerLayout = rootView.findViewById(R.id.shimmer_view_container);
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
        // The shimmer is started before the preferences and arguments are read, so the placeholder
        // shows from the first frame.
        showShimmer();
        try {
            // getString2 is called up to three times per key. A null or empty value becomes an
            // empty string, and any exception leaves the field as it was.
            city = SharedPrefs.getString2(getContext(), "jd_running_city") != null && SharedPrefs.getString2(getContext(), "jd_running_city").length() > 0
                    ? SharedPrefs.getString2(getContext(), "jd_running_city") : "";

            area = SharedPrefs.getString2(getContext(), "jd_running_area") != null && SharedPrefs.getString2(getContext(), "jd_running_area").length() > 0
                    ? SharedPrefs.getString2(getContext(), "jd_running_area") : "";
        }catch (Exception e){
            e.printStackTrace();
        }


        // The keys are gid, title and searchterm, and each missing key gives an empty string.
        gid = getArguments().getString("gid", "");
        String title = getArguments().getString("title", "");
        searchTerm = getArguments().getString("searchterm", "");
        context = getActivity();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        errorLayout = rootView.findViewById(R.id.try_again_layout);
        retryLayout = rootView.findViewById(R.id.netError);
        retryButton = rootView.findViewById(R.id.retry_button);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The first request starts only after every view it touches has been looked up.
        loadData();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Registration is in onCreate and again in onCreateView when the view is recreated.
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /*
     * Event control for connected and disconnected state
     * */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FlagArgument args) {
        try {
            // Example: after a failed load sets loadState to 2, an event while online shows the
            // list and shimmer and calls loadData. That call resets the state to 1, so repeated
            // events do not start more requests.
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()) && loadState==2) {
                errorLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                showShimmer();
                loadData();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The activity mode is set to TabSearchFragment.requestCodeFour while paused, and any
        // failure is ignored.
        try { VectorApp.getInstance().setActivityMode(getActivity(), TabSearchFragment.requestCodeFour); } catch (Exception ignored){}
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The listener gets a JSON object with title SHOPPING and the current search term each
            // time the fragment resumes. Only JSONException is caught here.
            if (listener != null) {
                JSONObject responseObj = new JSONObject();
                responseObj.put("title", "SHOPPING");
                responseObj.put("searchterm", searchTerm);
                listener.showSearchResponse(responseObj);
            }
            VectorApp.getInstance().setActivityMode(getActivity(), TabSearchFragment.maxTabCount);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String tag) {
        try {
            // Only failures for this fragment's tag set the error state. A null tag throws and is
            // only printed.
            if (tag.equalsIgnoreCase("shop_intermediate_tag")) {
                loadState=2;
                showError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject jsonResponse, String Tag, int loadMore) throws JSONException {
        try {
            if (Tag.equalsIgnoreCase("shop_intermediate_tag")) {
                SpeechLogger.logWarning("ShopFront", "Producthomefragment response : " + jsonResponse.toString());
                if (jsonResponse !=null && jsonResponse.optJSONObject("results") !=null) {
                    JSONArray productHomeData = new JSONArray();
                    productHomeData  = jsonResponse.optJSONObject("results").optJSONArray("data");
                    if (productHomeData !=null && productHomeData.length() > 0) {
                        try {
                            // The map is cleared only after a non-empty array is confirmed. A
                            // missing "results" object or an empty "data" array shows the error
                            // panel.
                            if(products.size() > 0){
                                products.clear();
                            }
                            SpeechLogger.logWarning("ShopFront", "Producthomefragment response data not null ");
                            for(int i = 0 ; i < productHomeData.length() ;i++){
                                // An entry that is not a JSON object throws ClassCastException,
                                // which is handled by the inner catch.
                                JSONObject category = (JSONObject) productHomeData.get(i);
                                CategoryData categoryData = new CategoryData();
                                // getString throws when a key is absent, and Integer.valueOf
                                // throws on non-numeric text. Either one stops the loop in the
                                // inner catch, and the error panel is shown.
                                if (category.getString("cid")!=null){
                                    // Example: {"cid":"7","ctid":"3","cdpos":"2","slide":true}
                                    // gives cid 7, ctid 3, cdpos 2 and slide true, and the entry
                                    // is stored under the key "2".
                                    categoryData.setCid(Integer.valueOf(category.optString("cid")));
                                }
                                if (category.getString("ctid")!=null){
                                    categoryData.setCtid(Integer.valueOf(category.optString("ctid")));
                                }
                                if (category.getString("cdpos")!=null){
                                    categoryData.setCdpos(Integer.valueOf(category.optString("cdpos")));
                                }
                                // A present slide value that is neither a boolean nor the text
                                // true or false gives false. An absent value keeps the
                                // CategoryData default.
                                if (category.has("slide")){
                                    categoryData.setSlide(category.optBoolean("slide", false));
                                }

                                // data is copied only when its value is a JSON object.
                                if (category.optJSONObject("data") !=null) {
                                    categoryData.setData(category.optJSONObject("data"));
                                }

                                products.put(category.getString("cdpos"),categoryData);
                            }
                            // Each successful load builds a new adapter that replaces the previous
                            // one, with stable ids set before it is attached.
                            adapter =  new ShopFrontAdapter(VectorApp.getInstance(), recyclerView, getActivity(),products,gid, Boolean.FALSE, Boolean.FALSE, null);
                            adapter.setListener(listener);
                            adapter.setHasStableIds(true);
                            recyclerView.setAdapter(adapter);
                            // Only this path stops the shimmer without showing the error panel.
                            hideShimmer();
                        } catch (Exception eInner) {
                            SpeechLogger.logWarning("ShopFront", "Producthomefragment response Exception inside " + eInner.toString());
                            loadState=2;
                            showError();
                        }
                    } else {
                        loadState=2;
                        showError();
                    }
                } else {
                    loadState=2;
                    showError();
                }
            }
        } catch (Exception e) {
            // Errors outside the inner catch are only logged, and loadState and the views stay
            // unchanged.
            SpeechLogger.logWarning("ShopFront", "Producthomefragment response Exception " + e.toString());
        }
    }

}
