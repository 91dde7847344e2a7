/*
 * Shows one tab of product or listing results in a paged grid, fetching each page over the network
 * and feeding the rows to a grid adapter. onCreateView shows a shimmer placeholder and schedules
 * loadData. The request comes back through onResponseSuccess, which hides the placeholder and
 * hands the JSON to renderResults; that method appends rows to the shared items list and attaches
 * or refreshes the adapter. A scroll listener asks for the next page once the list end is reached,
 * logs which rows were seen, and shows or hides a scroll-to-top button. onConnectionError replaces
 * the placeholder with an error view whose retry text calls loadData again.
 */
package com.velrevan.search.jdmart.filter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.IntermedaiteActivity;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.RetryHandler;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.adapters.OptionSelectListener;
import com.velrevan.search.jdmart.adapters.ResultGridAdapter;
import com.velrevan.search.jdmart.model.Tabs;
import com.velrevan.search.jdmart.model.Transactionbtn;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.ResultPageAdapter3;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.ItemSpacingDecoration;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the response and result-page callbacks so that both the network manager and the grid
 * adapter can call back into it. Most ResultPageView methods here return null or do nothing; only
 * the ones tied to response fields return data.
 */
public class TabResultFragment extends Fragment implements ResponseListener, RetryHandler, ResultPageView, OnPositionSelectedListener {

    private ShimmerFrameLayout shimmerLayout;
    private NestedScrollView shimmerScrollView,errorScrollView;
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;
    private ResultGridAdapter resultsAdapter;
    private RecyclerView recyclerView;
    private ResultPageAdapter3 footerAdapter;
    private RelativeLayout scrollToTopButton;

    private String newAddText="",callText="";
    private GridLayoutManager oneColumnLayout;
    /**
     * Guards the one-time read of the "newadd…", "newbddesign", "calltext" and "bdtextdata"
     * fields, so later pages never overwrite values taken from the first page. Every successful
     * render also sets it, and onConnectionError reads it to tell a first-load failure from a
     * failure while paging.
     */
    private boolean bdLoaded = false;
    private String bdDesign = "0";
    private String bdTextData = "";
    private OptionSelectListener activity;
    private  String isTemplate;
    private String bgColor,catName;
    private int visibleChildCount;
    private int totalItemCount;
    private int firstVisiblePosition;
    /**
     * The same list instance is passed to ResultGridAdapter, and parseResultRows appends each new
     * page to it, so the adapter only needs a notifyDataSetChanged call after a render.
     */
    private ArrayList<ResultPageData> items = new ArrayList<>();
    private GridLayoutManager twoColumnLayout;
    private Tabs tab;
    /**
     * Together with hasMore this gates paging in onScroll. Both start true and renderResults sets
     * both to false after a non-empty page. onScroll only fetches when both are false, then sets
     * both back to true until the next page arrives. If a response has no rows, both stay true and
     * no further pages are requested.
     */
    private boolean loading = true;
    private String nationalCatId = "",spinCode = "";
    private boolean hasMore = true;
    /**
     * Starts at 1, is raised by onScroll before each further fetch, and is sent as both the pg_no
     * and page query parameters.
     */
    private int pageNo = 1;
    /**
     * Rows counted as seen, keyed by title. A row with the same title replaces the earlier entry,
     * while the map keeps the order in which titles were first added.
     */
    private LinkedHashMap<String, ResultPageData> impressionItems = new LinkedHashMap<>();
    /**
     * Makes sure the immediate impression log in onScrolled runs only once per fragment instance.
     * Later logs are sent only when scrolling comes to rest.
     */
    private boolean impressionSent = false;
    private View rootView;
    /**
     * Gains the TxnButtons entries of every rendered page and is handed to the ResultGridAdapter
     * when that adapter is created.
     */
    private ArrayList<Transactionbtn> transactionButtons = new ArrayList<>();

    private int scrollState = 1;
    /**
     * Set to 1 or 0 by each scroll-state change. The delayed runnables check it again when they
     * run, so only the most recent decision shows or hides the scroll-to-top button.
     */
    int scrollDirection = 0;
    private TextView retryText;
    private String city = "",area = "";

    /**
     * The activity is kept as an OptionSelectListener, and its getContainer() visibility decides
     * whether the scroll-to-top button may be shown.
     */
    public TabResultFragment(IntermedaiteActivity activity) {
        this.activity = activity;
    }

    public TabResultFragment() {
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null && getActivity() instanceof IntermedaiteActivity) {
            activity = (IntermedaiteActivity) getActivity();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returns the view built earlier when the fragment's view is created again. This skips a
        // second inflation, a second set of listeners and a second loadData, and keeps the loaded
        // rows and scroll state.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.jdmart_tab_content_layout, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.catResults);
        twoColumnLayout = new GridLayoutManager(getActivity(), 2);
        oneColumnLayout = new GridLayoutManager(getActivity(), 1);
        shimmerScrollView = rootView.findViewById(R.id.shimmer_nested_scrollview);
        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
        LinearLayout iv = rootView.findViewById(R.id.linearlayout_for_shimmer);
        errorScrollView = rootView.findViewById(R.id.error_nested_scrollview);
        errorLayout= (RelativeLayout) rootView.findViewById(R.id.error_layout_view_container);
        emptyLayout= (RelativeLayout) rootView.findViewById(R.id.empty_layout_view_container);
        scrollToTopButton = (RelativeLayout) rootView.findViewById(R.id.moveToTopLayout);
        retryText= (TextView) rootView.findViewById(R.id.try_again);
        // Everything the tab needs comes from the arguments: the Tabs model under "tab_data", the
        // template code, background colour, category name, city and area. The fetch is only
        // scheduled when arguments are present.
        if (getArguments() != null) {
            tab = (Tabs) getArguments().getSerializable("tab_data");
            isTemplate = getArguments().getString("istemplate");
            bgColor = getArguments().getString("bgcolor");
            catName = getArguments().getString("catname");
            city = getArguments().getString("CITY");
            area = getArguments().getString("AREA");
            // Template "3" lays rows out one per line and every other template uses two columns.
            // Later code reads positions through whichever layout manager is attached.
            if (isTemplate.equalsIgnoreCase("3")) {
                recyclerView.setLayoutManager(oneColumnLayout);
            } else {
                recyclerView.setLayoutManager(twoColumnLayout);
            }

            // Runs the first fetch 200 ms later on the main-thread Handler, after this method has
            // returned and the shimmer is already showing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            },200);

        }

        if (shimmerLayout!=null){
            shimmerLayout.startShimmer();
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, and
            // bgColor is used here without a null check.
            if(bgColor.trim().length()>0){
                shimmerScrollView.setBackgroundColor(Color.parseColor(bgColor));
            }
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerScrollView.setVisibility(View.VISIBLE);
        }



        // Only template "0" gets the item animator and spacing decoration at this point. Template
        // "3" adds them in renderResults when its adapter is first attached.
        if(isTemplate.equalsIgnoreCase("0")){
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));
        }
        // Any exception raised while scrolling is swallowed, so a tap never crashes the screen.
        scrollToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    scrollToTop();
                } catch (Exception e) {
                }
            }
        });

        // A tag of 1 is what the scroll listener sets when it shows the button, so the button
        // comes back visible if that tag is already present.
        if (scrollToTopButton.getTag()!=null && (int)scrollToTopButton.getTag() ==1){
            scrollToTopButton.setVisibility(View.VISIBLE);
        }

        addScrollListener();
        return rootView;
    }

    /**
     * Builds the page URL from the tab's API address and sends it through JdMartApiManager with
     * the key label+id. onResponseSuccess compares against that same key, so the two must stay in
     * step. Without a network it clears both paging flags, steps pageNo back to the page already
     * loaded and shows the error state straight away.
     */
    private void loadData() {
        if(NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())){
            try {
                String url = tab.getApi();
                AppLogger2.logMessage("Alex here api "+tab.getLbl());
                url = url.replaceFirst("http://", "https://");
                StringBuilder apiUrl = new StringBuilder(url);
                // Both parameter names carry the same page number. For page 2 the URL gains
                // "&pg_no=2&page=2" before the location parameters are added.
                apiUrl.append("&pg_no=" + pageNo);
                apiUrl.append("&page=" + pageNo);
                HomepageUtils.appendLocationParams(apiUrl, false);
                JdMartApiManager.getInstance().sendGetRequest(apiUrl.toString(), this, tab.getLbl()+tab.getId(), new LinkedHashMap<>());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            hasMore = false;
            loading = false;
            if (pageNo > 1) {
                pageNo--;
            }
            onConnectionError();
        }
    }

    /**
     * Does nothing unless "results" is a JSON object holding a non-empty "data" array. Otherwise
     * the paging flags are left as they were. It records tracking values, converts transaction
     * buttons, appends parsed rows to items, then either attaches an adapter on the first page or
     * refreshes the existing one. Any exception is only logged, and then the flag reset at the end
     * is skipped as well.
     */
    private void renderResults(JSONObject json) {
        try {
            AppLogger2.logMessage("Alex here json ");
            if(json!=null && json.has("results")) {
                if ((json.get("results") instanceof JSONObject)) {
                    if(json.optJSONObject("results").optJSONArray("data")!=null && json.optJSONObject("results").optJSONArray("data").length() > 0) {

                        // nationalCatId and spinCode are overwritten by every page and are later
                        // read by the impression logging in the scroll listener.
                        nationalCatId = json.optString("national_catid");
                        spinCode = json.optString("spincode", "");
                        if (isTemplate.equalsIgnoreCase("3")) {

                            // These values are read only from the first template-3 page and are
                            // exposed through getCallText, getCategoryId and getSource.
                            if (!bdLoaded) {
                                newAddText = json.optString("newadd", "");

                                String newAddColor = json.optString("newaddcolor", "");

                                String newTextColor = json.optString("newaddtextcolor", "");
                                bdDesign = json.optString("newbddesign", "0");
                                callText = json.optString("calltext", "");
                                bdTextData = json.optString("bdtextdata", "");
                                bdLoaded = true;

                            }

                        }
                        // Each button object is turned into a Transactionbtn through VectorApp's
                        // formParams and appended. Buttons from each new page are added after the
                        // earlier ones.
                        if (json.has("TxnButtons")){
                            JSONArray transactionButons = json.optJSONArray("TxnButtons");
                            if (transactionButons!=null && transactionButons.length()>0){
                                for (int i=0;i<transactionButons.length(); i++){
                                    JSONObject buttonData = transactionButons.optJSONObject(i);
                                    Transactionbtn transactionBtn = VectorApp.getInstance().formParams.fromJson(buttonData.toString(), Transactionbtn.class);
                                    transactionButtons.add(transactionBtn);
                                }
                            }
                        }

                        // Appends this page's rows to the shared items list that the adapter
                        // already holds.
                        DeepLinkRouter.getInstance().parseResultRows(json, items, new LinkedHashMap<>(), "", "");

                        // Template 3 uses footerAdapter with the footer switched off, while other
                        // templates use a ResultGridAdapter created once and then only notified.
                        if (isTemplate.equalsIgnoreCase("3")) {
                            if (recyclerView.getAdapter() == null) {

                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));

                                footerAdapter.enableFooter(false);
                                // adding footer to recycler view
                                recyclerView.setAdapter(footerAdapter);

                            } else {
                                // if footeradapter is already in recyclerview
                                // stop showing 'load more' loading
                                footerAdapter.enableFooter(false);
                                footerAdapter.notifyDataSetChanged();
                            }
                        }



                        else {
                            // The first page creates the adapter with the shared items and button
                            // lists and turns on its footer. Later pages turn the footer on again
                            // and refresh the whole list.
                            if (recyclerView.getAdapter() == null) {
                                resultsAdapter = new ResultGridAdapter(getActivity(), items, twoColumnLayout, this, this, isTemplate, bgColor, catName,transactionButtons);
                                resultsAdapter.enableFooter(true);
                                recyclerView.setAdapter(resultsAdapter);
                                try {
                                    if(bgColor!=null && bgColor.trim().length()>0){
                                        recyclerView.setBackgroundColor(Color.parseColor(bgColor));
                                    }
                                }
                                catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            } else {
                                resultsAdapter.enableFooter(true);
                                resultsAdapter.notifyDataSetChanged();
                            }
                        }

                        // A page of 10 or more rows keeps the footer that was turned on above. A
                        // shorter page turns the grid adapter's footer off, for example a last
                        // page of 6 rows.
                        if((json.optJSONObject("results").optJSONArray("data").length()>=10)){
                            loading = false;
                            hasMore = false;
                            bdLoaded =true;
                        }
                        else {
                            bdLoaded =true;
                            if(resultsAdapter!=null){
                                resultsAdapter.enableFooter(false);
                                resultsAdapter.notifyDataSetChanged();
                            }
                        }
                        // These assignments run for every non-empty page, whatever its size. They
                        // leave loading and hasMore both false, which is the state onScroll needs
                        // before it will fetch the next page.
                        loading = false;
                        hasMore = false;
                        bdLoaded =true;
                    }
                }
            }

        }
        catch (Exception e){
            AppLogger2.logMessage("Alex here json err"+e.getMessage());
        }

    }

    /**
     * Shared scratch rectangle. visiblePercent fills it, and the three helper checks below read
     * it, so they are only meaningful right after that call.
     */
    final Rect visibleRect = new Rect();

    /**
     * Returns how much of the view's height is on screen, from 0 to 100, using the rectangle from
     * getLocalVisibleRect. For a 200 px view with its top clipped at 50, the result is (200 - 50)
     * * 100 / 200 = 75. A bottom edge at 80 gives 80 * 100 / 200 = 40. A null view returns 0.
     */
    public int visiblePercent(View view) {
        int visible = 0;
        if (view != null) {
            view.getLocalVisibleRect(visibleRect);
            int height = view.getHeight();
            // The checks run in this order, so a view clipped at the top is measured from its top
            // edge even if its bottom is clipped too.
            if (isTopClipped()) {
                visible = (height - visibleRect.top) * 100 / height;
            } else if (isBottomVisible(height)) {
                visible = visibleRect.bottom * 100 / height;
            } else if (isFullyScrolledOff()) {
                visible = 0;
            } else {
                visible = 100;
            }
        }
        return visible;
    }

    private boolean isBottomVisible(int height) {
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }

    private boolean isTopClipped() {
        return visibleRect.top > 0;
    }

    private boolean isFullyScrolledOff() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * Adds one listener that does three jobs: paging through onScroll, impression tracking, and
     * the delayed show or hide of the scroll-to-top button. It uses the attached layout manager
     * for all position lookups.
     */
    private void addScrollListener() {
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each time scrolling comes to rest, the whole impressionItems map is logged
                // again. spinCode is used as the pincode when it is not blank, otherwise a fixed
                // fallback is used.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        LeadsTracker mLeadsTracker = LeadsTracker.getInstance();
                        if (spinCode.trim().length() > 0) {
                            mLeadsTracker.setPincode(spinCode);
                        } else {
                            mLeadsTracker.setPincode("600000");
                        }
                        mLeadsTracker.sendResultContractsImpressions(impressionItems, nationalCatId, "gen", city, area,"impression","interpge");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs for the idle and dragging states but skips settling, so a fling is judged
                // once it is grabbed or comes to rest.
                if(newState!=RecyclerView.SCROLL_STATE_SETTLING){


                        scrollDirection =1;
                        // The button is only a candidate once the first visible position is 10 or
                        // more. For example, at position 12 it is shown after 500 ms, provided the
                        // activity's container is hidden and no later event has set
                        // scrollDirection to 0.
                        if (((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition()>=10){
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The tag records the decision so that onCreateView can
                                    // restore the button's visibility.
                                    if (scrollDirection ==1 && scrollState ==1){

                                        scrollToTopButton.setTag(1);
                                        if(activity.getContainer().getVisibility()== View.GONE){
                                            scrollToTopButton.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    else {
                                        scrollToTopButton.setTag(0);
                                        scrollToTopButton.setVisibility(View.GONE);
                                    }
                                }
                            },500);
                        }
                        else{
                            // Near the top, the button is hidden after 100 ms unless a newer event
                            // has set scrollDirection back to 1 in the meantime.
                            scrollDirection =0;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (scrollDirection == 0){
                                        scrollToTopButton.setVisibility(View.GONE);
                                    }
                                }
                            },100);
                        }




                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These counts are kept in fields as well as passed on, so onScroll compares the
                // same snapshot.
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                visibleChildCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastPos = layoutManager.findLastVisibleItemPosition();


                // The paging check runs before impression collection on every scroll callback.
                onScroll(recyclerView, firstVisiblePosition, visibleChildCount, totalItemCount);
                try {
                    // Goes through positions from the first visible one up to, but not including,
                    // the last visible one. The i >= 0 check skips the -1 that the layout manager
                    // returns when no child is attached.
                    for (int i = firstVisiblePosition; i < lastPos; i++) {
                        if (i>=0){
                            View view = layoutManager.findViewByPosition(i);
                            if (view != null) {
                                int per = visiblePercent(view);
                                // A row counts as seen when more than 40 percent of it shows, it
                                // has no sub-items, and its type is "4" or "0". For example, a
                                // type "0" row at 55 percent is recorded, while one at 30 percent
                                // is not.
                                if (per > 40 && (items.get(i)==null || items.get(i).getSubItems()==null || items.get(i).getSubItems().size()<=0) && ("4".equals(items.get(i).getType()) || "0".equals(items.get(i).getType()))) {

                                    items.get(i).setPosition(i);
                                    // The position is written into the row before it is stored, so
                                    // the logged impression carries where it appeared in the list.
                                    impressionItems.put(items.get(i).getTitle(), items.get(i));
                                }
                            }

                        }
                    }
                    // The first scroll callback sends one impression log at once, with catName as
                    // the category, rather than waiting for scrolling to stop.
                    if (!impressionSent) {
                        impressionSent = true;
                        try {
                            LeadsTracker mLeadsTracker = LeadsTracker.getInstance();
                            if (spinCode.trim().length() > 0) {
                                mLeadsTracker.setPincode(spinCode);
                            } else {
                                mLeadsTracker.setPincode("000000");
                            }
                            mLeadsTracker.sendResultContractsImpressions(impressionItems, nationalCatId, catName, city, area,"impression","interpge");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception en) {
                    en.printStackTrace();
                }


            }


        });
    }

    /**
     * Chooses between a full-screen error and a footer-level error. The "isscroll" argument,
     * together with whether any rows or the first-page fields have been loaded yet, decides which
     * one. Any exception, including missing arguments, is swallowed.
     */
    private void onConnectionError() {
        try {
            boolean bdShown;
            bdShown =getArguments().getBoolean("isscroll", false);

            if(bdShown) {
                // With nothing loaded yet, the shimmer is replaced by the error and empty views.
                // Retry brings the shimmer back and calls loadData only if a network is available,
                // so a tap while offline does nothing.
                if (items.size()==0 && !bdLoaded) {
                    if (shimmerLayout != null) {
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                        shimmerScrollView.setVisibility(View.GONE);
                    }
                    errorLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    errorScrollView.setVisibility(View.VISIBLE);
                    retryText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(NetworkUtils.getInstance().isNetworkAvailable(getActivity())){
                                if(shimmerLayout!=null){
                                    shimmerLayout.startShimmer();
                                    shimmerLayout.setVisibility(View.VISIBLE);
                                    shimmerScrollView.setVisibility(View.VISIBLE);
                                }
                                errorLayout.setVisibility(View.GONE);
                                loadData();
                            }
                        }
                    });
                }
                else {
                    NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance());
                    // Once rows exist, only the adapter is told it is disconnected and its last
                    // item is redrawn, so the rows already loaded stay on screen.
                    ResultGridAdapter adapter = this.resultsAdapter;
                    if (adapter != null) {
                        adapter.isConnected(false);
                        this.resultsAdapter.notifyItemChanged(this.resultsAdapter.getItemCount() - 1);
                    }
                }

            }
            else{
                // When "isscroll" is false or missing, the full-screen error is always shown, even
                // if rows were already loaded, with the same retry behaviour as above.
                if(shimmerLayout!=null){
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerScrollView.setVisibility(View.GONE);
                }
                errorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                errorScrollView.setVisibility(View.VISIBLE);
                retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(NetworkUtils.getInstance().isNetworkAvailable(getActivity())){
                            if(shimmerLayout!=null){
                                shimmerLayout.startShimmer();
                                shimmerLayout.setVisibility(View.VISIBLE);
                                shimmerScrollView.setVisibility(View.VISIBLE);
                            }
                            errorLayout.setVisibility(View.GONE);
                            loadData();
                        }
                    }
                });
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Only acts on a response whose key equals this tab's label+id, which matches the key loadData
     * sent. A callback with a null key or another tab's key is ignored.
     */
    @Override
    public void onResponseSuccess(JSONObject json, String requestKey, LinkedHashMap<String, String> requestFields) {
        // Handle the response from the server

        if (requestKey!=null && requestKey.equals(tab.getLbl()+tab.getId())) {

            AppLogger2.logMessage("Alex here request "+tab.getLbl());
            try {

                // The placeholder and error views are hidden before rendering, so even a response
                // with no rows clears the shimmer.
                if (shimmerLayout != null) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    shimmerScrollView.setVisibility(View.GONE);
                }
                errorLayout.setVisibility(View.GONE);
                errorScrollView.setVisibility(View.GONE);

            } catch (Exception e) {
            }
            AppLogger2.logMessage("Alex here json req");


            // Rendering happens after the views are hidden, and problems inside it are caught and
            // logged within renderResults.
            renderResults(json);

        }


    }

    @Override
    public void onResponseFailure(String error) {
    }


    /**
     * Fetches the next page when the last visible position reaches the end of the list. It also
     * needs an adapter, at least one row, and both flags to be false, which they only are after a
     * successful render. For example, first 18 + 4 visible children >= 22 items raises pageNo to 2
     * and loads. The flags are set to true at once so that further scroll callbacks wait for the
     * response.
     */
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleChildCount, int totalItemCount) {
        if (recyclerView.getAdapter() != null && (firstVisibleItem + visibleChildCount >= totalItemCount && !loading && !hasMore) && items.size()>0) {
            loading = true;
            hasMore = true;
            pageNo++;
            loadData();
        }
    }

    @Override
    public void retry() {

    }

    @Override
    public void startActivityWithExtras(Intent activityIntent, Bundle extras) {

    }

    @Override
    public void refreshList() {

    }
    @Override
    public void removeResultItem(ResultPageModel data) {

    }
    /**
     * Returns the "calltext" value taken from the first template-3 page, or an empty string before
     * then.
     */
    @Override
    public String getCallButtonText() {
        return callText;
    }

    @Override
    public String getAreaName() {
        return null;
    }

    /**
     * Returns the "newbddesign" value, which defaults to "0" until the first template-3 page is
     * read.
     */
    @Override
    public String getBestPriceFlag() {
        return bdDesign;
    }

    @Override
    public String getVersion() {
        return null;
    }

    /**
     * Returns the "bdtextdata" value from the first template-3 page, or an empty string before it.
     */
    @Override
    public String getSource() {
        return bdTextData;
    }

    @Override
    public String getTrackingId() {
        return null;
    }

    @Override
    public String getCheckIn() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public String getBestPriceButtonText() {
        return null;
    }

    @Override
    public String getSearchKeyword() {
        return null;
    }

    @Override
    public BaseClass getBaseActivity() {
        return null;
    }

    @Override
    public String getAbdFlag() {
        return "";
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public JSONObject getRequestParams() {
        return null;
    }

    @Override
    public void resetResults() {

    }

    @Override
    public String getSortOrder() {
        return null;
    }

    @Override
    public String getCountryCode() {
        return null;
    }

    @Override
    public String getDealId() {
        return null;
    }

    @Override
    public DealForm getHeaderInfo() {
        return null;
    }

    @Override
    public ArrayList<ThemeColors> getSponsoredItems() {
        return null;
    }

    @Override
    public void onPositionSelected(int position) {

    }

    public void onItemSelected(int position) {

    }

    public void onValueChanged(String value) {

    }

    @Override
    public List<String> getHighlightedDocIds() {
        return null;
    }

    @Override
    public void updateFavourite(Boolean isFav, String dealId) {

    }

    @Override
    public ArrayList<TxtButtonData> getButtons() {
        return null;
    }

    @Override
    public String getSubCategory() {
        return newAddText;
    }

    @Override
    public void bindItem(ResultPageModel data) {

    }

    @Override
    public int getPageNumber() {
        return 0;
    }

    @Override
    public String getBdTextLn() {
        return null;
    }

    @Override
    public String getCheckOut() {
        return null;
    }


    /**
     * Opens the item's redirect link in the internal web view when the user's profile is complete.
     * Otherwise it starts the login screen with request code 100. Any exception is swallowed.
     */
    @Override
    public void openItemDetail(ResultPageModel model, Activity activity) {
        ResultPageData item = (ResultPageData) model;
        try {

            if(HomepageUtils.isUserProfileComplete()){
                HomepageUtils.launchInternalWebview(activity,item.getRedirectLink(), "");
            } else {
                // The JSON built here holds the caller tag and redirect link but is not attached
                // to the intent.
                Intent intent = new Intent(activity, LoginActivity.class);
                JSONObject dataJson = new JSONObject();
                try {
                    dataJson.put("calledFrom", "b2blink");
                    dataJson.put("redirectlink",item.getRedirectLink() );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Going through startActivityFromFragment sends the login result back to this
                // fragment rather than to the activity.
                getActivity().startActivityFromFragment(this,intent, 100);
            }
        } catch (Exception e) {

        }

    }


    /**
     * Jumps straight to the first row without animation. The scroll listener then hides the button
     * because the first visible position drops below 10.
     */
    public void scrollToTop() {
        try {
            recyclerView.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** The row holders read the best-price flag under this name too. */
    @Override
    public String getCategoryId() {
        return getBestPriceFlag();
    }

    @Override
    public String getNationalCatId() {
        return nationalCatId;
    }

    @Override
    public void showProgress() {
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
    }

    @Override
    public void hideProgress() {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
    }
}
