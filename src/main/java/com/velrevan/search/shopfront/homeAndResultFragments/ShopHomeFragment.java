/*
 * Shows a shopping home screen built from categories fetched for one gid. On the first view
 * creation it reads gid and search_term from the arguments and requests the data. On success, each
 * entry of results.data becomes a CategoryData in a map keyed by cdpos, and that map feeds a new
 * ShopFrontAdapter on a vertical RecyclerView. A failed request, missing or empty data, or a bad
 * entry switches to an error panel with a retry button, and sets loadState to 2. A sticky
 * FlagArgument event on EventBus reloads only when loadState is 2 and the device is online.
 */
package com.velrevan.search.shopfront.homeAndResultFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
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

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a ResponseCallback, it receives the asynchronous result of the fetch started in loadData
 * through onResponseSuccess or onResponseFailure.
 */
public class ShopHomeFragment extends BaseFragment implements ResponseCallback {
    View rootView;
    Context context;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private ShopFrontAdapter adapter;
    /**
     * Keyed by the cdpos text of each category, so a later entry with the same cdpos replaces an
     * earlier one. It is cleared and refilled on each non-empty response, and the same map
     * instance is passed to every adapter.
     */
    private HashMap<String, CategoryData> products = new HashMap<String, CategoryData>();
    ProgressBar progressBar;
    /**
     * Filled from the gid argument in onCreateView. It is empty when the argument is absent and is
     * sent as the only query value.
     */
    String gid = "";
    private TabSearchListener listener;
    RelativeLayout errorLayout, retryLayout;
    JdCustomTextView retryButton;
    AppCompatImageView  searchIcon, topIcon ;
    /**
     * Every loadData call resets this to 1, and each response path that shows the error panel sets
     * it to 2. onEvent uses it so that a connectivity event reloads only after a failed load.
     */
    private int loadState =1; //1 for progress 2 for error
    TextView searchTermView;
    String searchTerm = "";



    /**
     * The response comes back later on this fragment's callbacks under the tag
     * shop_intermediate_tag. Both callbacks compare against that tag and ignore any other.
     */
    private void loadData() {
        loadState =1;
        LinkedHashMap<String, String> mQueryTypes = new LinkedHashMap<>();
        mQueryTypes.put("gid", gid);

        ResultPageApi.getInstance().fetchShoppingHomeData(HomepageHelper.createDefaultDealsApi(), mQueryTypes, this, "shop_intermediate_tag", -1);


    }


    /**
     * When offline, only a toast is shown and the error panel stays up. When online, the panel is
     * hidden and the list and progress bar are shown before a new request.
     */
    private void retryLoad(View view){
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            errorLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            showLoading();
            loadData();
        }else {
            HomepageHelper.showToastLow(VectorApp.getInstance(),VectorApp.getInstance().getResources().getString(R.string.no_internet_exception_network_error));
        }
    }

    /**
     * The views are null until onCreateView has run, and any exception here is swallowed. The
     * retry listener is set again on each call, replacing the earlier one.
     */
    private void showError(){
        try {
            errorLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            hideLoading();
            retryButton.setOnClickListener(view -> retryLoad(view));
        }catch (Exception e){

        }

    }


    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The listener is read when the view is first built, to hide the tab loader, and again each
     * time an adapter is created. A listener set after those points is not used by them.
     */
    public void setListener(TabSearchListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Greenrobot EventBus throws if this object is already registered; the catch lets
            // creation continue. Because the subscription is sticky, the last posted FlagArgument
            // arrives right away, but loadState is still 1, so onEvent does nothing then.
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // The class's simple name is passed as both screen arguments. Any failure in tracking
            // is ignored.
            VectorApp.getInstance().trackScreen(ShopHomeFragment.this.getActivity(), ShopHomeFragment.this.getClass().getSimpleName(), ShopHomeFragment.this.getClass().getSimpleName());
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier creation is returned as it is, so loadData is not called
        // again and the current adapter and list stay.
        if (rootView != null) {
            return rootView;
        }
        // The view is inflated with the container's context and attachToRoot false, since the
        // fragment manager attaches the returned view itself.
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_shop_search_layout, container, false);
        rootView.findViewById(R.id.contentFrame).setVisibility(View.VISIBLE);
        if (listener != null && listener instanceof TabSearchFragment) {
            ((TabSearchFragment) listener).hideLoader();
        }
        searchIcon = rootView.findViewById(R.id.searchLayout);
        searchTermView = rootView.findViewById(R.id.search_text);
        topIcon = rootView.findViewById(R.id.back_button);
        // The search icon is hidden here, but it still gets a click listener in case it is shown
        // again.
        searchIcon.setVisibility(View.GONE);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The intent opens AutoSuggest on the SHOPPING tab with an empty search term
                    // and shop_online set to 1. It adds Homeactivity true only when the current
                    // activity is a HomeActivity.
                    Intent _home_intent = new Intent(getActivity(), AutoSuggest.class);
                    _home_intent.putExtra(HomeActivity.currentTabKey, "SHOPPING");
                    _home_intent.putExtra(AutoSuggest.SEARCH_TERM_EXTRA, "");
                    _home_intent.putExtra("shop_online", 1);
                    if (VectorApp.getInstance().getCurrentActivity() instanceof HomeActivity) {
                        _home_intent.putExtra("Homeactivity", true);
                    }

                    // Started through the activity, so the result for request code 111 goes to the
                    // activity's onActivityResult, not this fragment's.
                    getActivity().startActivityForResult(_home_intent, 111);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        topIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                VectorApp.getInstance().handleBack(getActivity());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // The progress bar stays visible until a successful response hides it or showError
        // replaces it with the error panel.
        showLoading();
        // The keys are gid and search_term. Each defaults to an empty string when absent, and
        // without arguments both keep their empty initial values.
        if (getArguments() != null) {
            gid = getArguments().getString("gid", "");
            searchTerm = getArguments().getString("search_term", "");
        }
        searchTermView.setText(searchTerm);
        context = getActivity();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        errorLayout = rootView.findViewById(R.id.try_again_layout);
        retryLayout = rootView.findViewById(R.id.netError);
        retryButton = rootView.findViewById(R.id.retry_button);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The first request is made only here, on first inflation, after every view it touches has
        // been looked up.
        loadData();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // This runs on each view creation. After onDestroyView unregistered, it registers
            // again; the isRegistered check avoids the exception a second register would throw on
            // the first pass.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // From here until onViewCreated runs again, no FlagArgument events reach this
            // fragment.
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
            // The retry happens only on an online check and after a failed load. Example: a
            // failure sets loadState to 2, a later event while connected shows the list and
            // progress bar and calls loadData, which resets the state to 1, so further events do
            // nothing.
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()) && loadState==2) {
                errorLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                showLoading();
                loadData();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResponseFailure(String tag) {
        try {
            // Only failures for this fragment's tag change the state. A null tag throws and is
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
                // The whole response is logged before it is parsed.
                SpeechLogger.logWarning("ShopFront", "Producthomefragment response : " + jsonResponse.toString());
                // If "results" is missing, or "data" is missing or empty, the error panel is shown.
                if (jsonResponse !=null && jsonResponse.optJSONObject("results") !=null) {
                    JSONArray productHomeData = new JSONArray();
                    productHomeData  = jsonResponse.optJSONObject("results").optJSONArray("data");
                    if (productHomeData !=null && productHomeData.length() > 0) {
                        try {
                            if(products.size() > 0){
                                products.clear();
                            }
                            SpeechLogger.logWarning("ShopFront", "Producthomefragment response data not null ");
                                for(int i = 0 ; i < productHomeData.length() ;i++){
                                    // An entry that is not a JSON object throws
                                    // ClassCastException, which is caught by the inner catch like
                                    // the other entry errors.
                                    JSONObject category = (JSONObject) productHomeData.get(i);
                                    CategoryData categoryData = new CategoryData();
                                    // getString throws JSONException when the key is absent, and a
                                    // non-numeric value throws NumberFormatException. Either one
                                    // ends the whole loop in the inner catch, the adapter is not
                                    // replaced and the error panel is shown.
                                    if (category.getString("cid")!=null){
                                        // Example: the entry {"cid":"5","ctid":"2","cdpos":"1"}
                                        // gives cid 5, ctid 2 and cdpos 1 and is stored under the
                                        // key "1". slide and data keep the CategoryData defaults.
                                        categoryData.setCid(Integer.valueOf(category.optString("cid")));
                                    }
                                    if (category.getString("ctid")!=null){
                                        categoryData.setCtid(Integer.valueOf(category.optString("ctid")));
                                    }
                                    if (category.getString("cdpos")!=null){
                                        categoryData.setCdpos(Integer.valueOf(category.optString("cdpos")));
                                    }
                                    // When slide is present, a boolean or the text true or false
                                    // is used, and any other value gives false. When it is absent,
                                    // the CategoryData default is kept.
                                    if (category.has("slide")){
                                        categoryData.setSlide(category.optBoolean("slide", false));
                                    }

                                    // data is copied only when it is a JSON object; any other type
                                    // is skipped.
                                    if (category.optJSONObject("data") !=null) {
                                        categoryData.setData(category.optJSONObject("data"));
                                    }

                                    products.put(category.getString("cdpos"),categoryData);
                                }
                            // A new adapter is built on each successful load and replaces the
                            // previous one. Stable ids are set before the adapter is attached to
                            // the list.
                            adapter =  new ShopFrontAdapter(VectorApp.getInstance(), recyclerView, getActivity(),products,gid, Boolean.FALSE, Boolean.FALSE, null);
                            adapter.setListener(listener);
                            adapter.setHasStableIds(true);
                            recyclerView.setAdapter(adapter);
                            // Only this success path hides the progress bar without showing the
                            // error panel.
                            hideLoading();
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
            // Errors outside the inner catch, such as a null tag, are only logged. loadState and
            // the views are left as they were.
            SpeechLogger.logWarning("ShopFront", "Producthomefragment response Exception " + e.toString());
        }
    }

}
