/*
 * Shows the user's enquiries as a paged list, ten per request. onCreateView caches the root view,
 * wires the back button and scroll listener, and posts fetchLeads 400 ms later. Each response
 * appends its parsed LeadData items to leads, the same list handed to LeadsAdapter. The scroll
 * listener asks for the next page when the last item comes into view, and the isLoading and
 * isRequestInProgress flags keep only one page request running at a time. hasLoadedInitialData
 * decides whether a failure or an empty reply hides the footer of an existing list or shows the
 * no-results layout.
 */
package com.velrevan.search.jdmart.leads;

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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.util.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeadsListFragment extends Fragment implements ResponseListener {
    private View v;
    private RecyclerView rvlLeads;
    private TextView tvTitle;
    private AppCompatImageView ivBack, ivLogo;
    private LeadsAdapter adapter;
    /**
     * Both flags start true so scrolling cannot request page 2 before the first response; they are
     * cleared by a response that contains "results" or by a failed later page.
     */
    private boolean isLoading = true;
    private boolean isRequestInProgress = true;
    /**
     * Set by the first response that has "results", even when that page is empty.
     */
    private boolean hasLoadedInitialData = false;
    /**
     * 1-based page index sent as "page"; onScroll advances it before each further request.
     */
    private int pageNumber = 1;
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    private LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView
            .VERTICAL, false);
    private ShimmerFrameLayout shimmerCategory;
    private RelativeLayout rlError, rlempty, rlNoInternet;
    private TextView try_again;
    /**
     * Accumulates every page; LeadsAdapter receives this list object, so appended leads show after
     * notifyDataSetChanged.
     */
    private ArrayList<LeadData> leads = new ArrayList<>();

    /**
     * The "LEADS_RESULTS" tag is what onResponseSuccess checks; when offline, the error layout
     * with a retry button is shown instead.
     */
    private void fetchLeads() {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> reqHash = new LinkedHashMap<>();
            reqHash.put("case", "result");
            reqHash.put("page", "" + pageNumber);
            reqHash.put("limit", "10");

            JdMartApiManager.getInstance().fetchB2bLeads(
                    ApiUtils.getAPIJSONService(), reqHash,
                    this, "LEADS_RESULTS");

        } else {
            onConnectionError();
        }
    }

    private void goBack(View v) {
        getActivity().onBackPressed();
    }

    private void addScrollListener() {
        rvlLeads.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Child count, total count and first visible position feed onScroll; RecyclerView
                // also calls onScrolled with zero deltas after a layout pass, not only on user
                // drags.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    public void onResponseFailure(String error) {
        // The shimmer placeholder is dismissed on failure as well as on success.
        if (shimmerCategory != null) {
            shimmerCategory.stopShimmer();
            shimmerCategory.setVisibility(View.GONE);
        }
        // With data already on screen the footer is hidden and the failed page can be requested
        // again; before any data the no-results layout (rlNoResults) is shown.
        if (this.hasLoadedInitialData) {
            adapter.enableFooter(false);
            adapter.notifyDataSetChanged();
            pageNumber = pageNumber - 1;
            isLoading = false;
            isRequestInProgress = false;
        } else {
            rlNoInternet.setVisibility(View.VISIBLE);
        }
    }

    private void onConnectionError() {
        //show error layout
        try {
            if (shimmerCategory != null) {
                shimmerCategory.stopShimmer();
                shimmerCategory.setVisibility(View.GONE);
            }
            // Both the error and empty layouts are made visible; the retry button below hides only
            // rlError.
            rlError.setVisibility(View.VISIBLE);
            rlempty.setVisibility(View.VISIBLE);
            try_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The retry does nothing while still offline; when online it calls fetchLeads
                    // with the current pageNumber, which a scroll-triggered attempt has already
                    // advanced.
                    if (NetworkUtils.getInstance().isConnected(getActivity())) {
                        if (shimmerCategory != null) {
                            shimmerCategory.startShimmer();
                            shimmerCategory.setVisibility(View.VISIBLE);
                        }
                        rlError.setVisibility(View.GONE);
                        fetchLeads();
                    }
                }
            });
        } catch (Exception e) {
            //Do nothing
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips the setup below, so the scroll listener is added and the
        // first fetch posted only once.
        if (v != null) {
            //Reuse the view
            return v;
        }

        v = inflater.inflate(R.layout.fragment_enquiries_list, container, false);

        rvlLeads = v.findViewById(R.id.rvList);
        tvTitle = v.findViewById(R.id.item_title);

        rvlLeads.setLayoutManager(layoutManager);

        ivBack = v.findViewById(R.id.ivBack);
        ivLogo = v.findViewById(R.id.ivLogo);

        shimmerCategory = (ShimmerFrameLayout) v.findViewById(R.id.shimmerLayout);
        rlError = (RelativeLayout) v.findViewById(R.id.rlError);
        rlNoInternet = (RelativeLayout) v.findViewById(R.id.rlNoResults);
        rlempty = (RelativeLayout) v.findViewById(R.id.rlempty);
        LinearLayout layout_container = (LinearLayout) v.findViewById(R.id.layout_container);
        try_again = v.findViewById(R.id.try_again);

        tvTitle.setText(VectorApp.getInstance().getResources().getString(R.string.enquiries));
        ivLogo.setVisibility(View.GONE);

        ivBack.setOnClickListener(this::goBack);


        // Handler() posts on the main looper here, delaying the first page request by 400 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchLeads();
            }
        }, 400L);

        addScrollListener();
        return v;
    }


    @Override
    public void onResponseSuccess(JSONObject jsonResponse, String responseType, LinkedHashMap<String, String> hashReq) {
        // The shimmer is dismissed for every response, whatever its type.
        if (shimmerCategory != null) {
            shimmerCategory.stopShimmer();
            shimmerCategory.setVisibility(View.GONE);
        }

        if (responseType.equalsIgnoreCase("LEADS_RESULTS")) {
            if (jsonResponse != null) {
                if (jsonResponse.has("results")) {
                    JSONArray leadsArray = jsonResponse.optJSONArray("results");
                    // Items that fail to parse are skipped, so one bad entry does not drop the
                    // rest of the page.
                    for (int i = 0; i < leadsArray.length(); i++) {
                        try {
                            LeadData lead = VectorApp.getInstance().formParams.fromJson(leadsArray.optJSONObject(i).toString(), LeadData.class);
                            leads.add(lead);
                        } catch (Exception e) {
                            //Do nothing
                        }
                    }

                    // No adapter yet means no page with leads has arrived; the first non-empty
                    // page creates the adapter with the footer off and shows the list in place of
                    // the no-results layout.
                    if (rvlLeads.getAdapter() == null) {

                        if (leads.size() > 0) {
                            adapter = new LeadsAdapter(getActivity(), leads);
                            rvlLeads.setAdapter(adapter);
                            adapter.enableFooter(false);
                            rlNoInternet.setVisibility(View.GONE);
                            rvlLeads.setVisibility(View.VISIBLE);
                        } else {
                            if (hasLoadedInitialData) {
                                adapter.enableFooter(false);
                            } else {
                                if (rvlLeads.getVisibility() == View.GONE) {
                                    rlNoInternet.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    } else if (leadsArray.length() == 0) {
                        // An empty later page ends the list: the footer is hidden and the flags
                        // stay set, so no further page is requested.
                        adapter.enableFooter(false);
                        adapter.notifyDataSetChanged();
                        return;
                    } else {
                        // Later pages turn the footer on and redraw the whole list, including the
                        // newly appended leads.
                        adapter.enableFooter(true);
                        adapter.notifyDataSetChanged();
                    }
                    // Clearing both flags here lets the next scroll to the bottom request another
                    // page.
                    isLoading = false;
                    isRequestInProgress = false;
                    hasLoadedInitialData = true;

                } else {
                    // A reply without "results" leaves isLoading and isRequestInProgress as they
                    // were, so scrolling requests no more pages after it.
                    if (hasLoadedInitialData) {
                        adapter.enableFooter(false);
                        adapter.notifyDataSetChanged();
                    }

                    if (rvlLeads.getVisibility() == View.GONE) {
                        rlNoInternet.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (hasLoadedInitialData) {
                    adapter.enableFooter(false);
                } else {
                    if (rvlLeads.getVisibility() == View.GONE) {
                        rlNoInternet.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Loads the next page when the last item is in view: first visible 7 with 3 visible and 10 in
     * total gives 7 + 3 >= 10, so pageNumber goes up by one and fetchLeads runs, provided no
     * request is pending and at least one lead exists.
     */
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (recyclerView.getAdapter() != null) {
            if ((firstVisibleItem + visibleItemCount >= totalItemCount)) {
                if (!isLoading && !isRequestInProgress) {
                    if (leads.size() > 0) {
                        isLoading = true;
                        isRequestInProgress = true;
                        pageNumber = pageNumber + 1;
                        fetchLeads();
                    }
                }
            }
        }
    }
}
