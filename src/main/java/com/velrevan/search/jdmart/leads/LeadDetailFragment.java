/*
 * Shows the detail of one enquiry (lead) and the list of companies linked to it. onCreateView
 * inflates and caches the root view and reads tid, pname, leaddate, an optional serialized
 * LeadData and an optional tracking key/value pair from the arguments. It then schedules
 * fetchDetails, which posts a "LEADS_DETAILS" request. onResponseSuccess fills the RFQ link and
 * the details text, and fills the product name and posted date when no LeadData came in the
 * arguments; it then passes the "compDetail" object to populateResults, which builds or refreshes
 * a ProductListAdapter3 over searchResults. The fragment itself is given to that adapter as its
 * ResultPageView, and the few getters that are not stubs hand back values read from the first
 * detail response.
 */
package com.velrevan.search.jdmart.leads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.adapters.ProductListAdapter3;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.movieresultpage.MonthNames;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.util.ListDividerDecoration;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class LeadDetailFragment extends Fragment implements ResponseListener, ResultPageView, OnPositionSelectedListener {
    /**
     * Root view kept across onCreateView calls so the layout, bindings and loaded data survive
     * when the view is requested again.
     */
    private View v;
    private AppCompatImageView ivBack, ivLogo;
    private ProductListAdapter3 adapter;
    private String city, area;
    private RecyclerView rvCompList;
    private TextView tvInfo, tvTitle, tvSubTitle, tvDetails, tvRFQ;
    private GridLayoutManager layoutManager;
    /**
     * Lead passed in the "leaddetail" argument, or parsed from the detail response when none was
     * passed; null until one of those happens.
     */
    private LeadData leadDetail;
    /**
     * Link from the "rfqlink" field of the detail response, opened by openRfq; null until that
     * response arrives.
     */
    private String rfqLink;
    private String formattedDate;
    /**
     * These three values come from the first detail response (newbddesign, calltext, bdtextdata)
     * and leave the fragment only through getCategoryId, getAreaName and getSource.
     */
    private String bdDesign = "0";
    private String calltext = "";
    private String bdtextdata = "";
    /**
     * Set once populateResults has attached or refreshed the adapter; after that, later responses
     * no longer overwrite the three values above.
     */
    private boolean isAdapterSet = false;
    private String streamType = "",  categoryName = "", sortInfo = "", searchType = "", subCategory = "";
    /**
     * Filled by DeepLinkRouter.parseResults and handed to ProductListAdapter3 as one list object;
     * later updates only call notifyDataSetChanged on the existing adapter.
     */
    private ArrayList<ResultPageData> searchResults = new ArrayList<>();
    /**
     * tid identifies the lead in the detail request; pname and leaddate come from the arguments or
     * from the parsed LeadData.
     */
    private String tid = "", pname = "", leaddate = "", sub_header1 = "";
    /**
     * Optional extra request parameter taken from the arguments; while trackingKey stays empty,
     * fetchDetails sends only tid and case.
     */
    private String trackingKey = "";
    private String trackingValue = "";


    /**
     * Opens rfqLink in the app's internal webview; if tapped before the detail response arrives,
     * rfqLink is still null.
     */
    private void openRfq(View view) {
        HomepageUtils.launchInternalWebview(getActivity(), rfqLink, "");
    }

    /**
     * The list changes only for a response whose "results" is a JSON object with a non-empty
     * "data" array; anything else, and any exception while parsing, leaves the screen as it was
     * apart from a log line.
     */
    private void populateResults(JSONObject jsonResponse) {
        try {
            JdMartUtils.log("Sam here json " + jsonResponse);
            if (jsonResponse != null && jsonResponse.has("results") && (jsonResponse.get("results") instanceof JSONObject) && jsonResponse.optJSONObject("results") != null) {
                if (jsonResponse.optJSONObject("results").optJSONArray("data") != null && jsonResponse.optJSONObject("results").optJSONArray("data").length() > 0) {

                    // An empty map and empty strings are passed for the router's other inputs;
                    // only searchResults is used afterwards.
                    DeepLinkRouter.getInstance().parseResults(jsonResponse, searchResults, new LinkedHashMap<>(), "", "");
                    // The adapter is created once; later responses reuse it and just redraw, with
                    // the load-more footer kept off because this screen never asks for further
                    // pages.
                    if (rvCompList.getAdapter() != null) {
                        adapter.enableFooter(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        // The fragment is passed in two parameter slots and categoryName fills two
                        // slots; streamType, categoryName, sortInfo, searchType and subCategory
                        // are never assigned in this class and are still empty here.
                        adapter = new ProductListAdapter3(getActivity(), layoutManager, searchResults,
                                this, streamType,  categoryName, categoryName, sortInfo,searchType
                                , subCategory, city, area, this, "EnquiryNow");
                        adapter.enableFooter(false);
                        adapter.setViewMode(AutoSuggest.MODE_1);
                        rvCompList.setAdapter(adapter);
                    }
                    isAdapterSet = true;
                }
            }

        } catch (Exception e) {
            JdMartUtils.log("Sam here json err" + e.getMessage());
        }
    }

    /**
     * Turns leaddate ("dd-MM-yyyy") into "day month-name year": a day of 07 and a month of 03 give
     * "7 " plus months[2] plus the year, since Date.getMonth is zero-based and DAY_OF_MONTH drops
     * the leading zero. A null or unparsable leaddate is caught and printed, leaving formattedDate
     * unchanged.
     */
    private void showPostedDate() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date = simpleDateFormat.parse(leaddate);
            long time = date.getTime();
            Timestamp ts = new Timestamp(time);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(ts.getTime());

            String month_name = new MonthNames().months[date.getMonth()];
            String strDate = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            formattedDate = strDate + " " + month_name + " " + String.valueOf(cal.get(Calendar.YEAR));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in its own try so the product name is still written when date parsing failed; any
        // failure while writing the labels is swallowed.
        try {
            tvSubTitle.setText(pname);
            tvInfo.setText("Posted on \u2022 ");
            tvInfo.append(formattedDate);
        } catch (Exception e) {
        }

    }

    @Override
    public void onResponseSuccess(JSONObject jsonResponse, String responseType, LinkedHashMap<String, String> hashReq) {
        // Only the "LEADS_DETAILS" tag sent by fetchDetails is handled; any other response type is
        // ignored.
        if (responseType.equalsIgnoreCase("LEADS_DETAILS")) {
            if (jsonResponse != null) {
                // The lead is the first element of the "results" array.
                JSONObject jsonObject = jsonResponse.optJSONArray("results") != null ? jsonResponse.optJSONArray("results").optJSONObject(0) : null;
                if (jsonObject != null) {

                    rfqLink = jsonObject.optString("rfqlink");

                    try {

                        StringBuilder details = new StringBuilder();
                        // The details text is built as sub_header1 (when not blank), then one line
                        // per user question, then sub_header2 with no trailing newline.
                        if(jsonObject.optString("sub_header1") != null && jsonObject.optString("sub_header1").trim().length() > 0){
                            sub_header1 = jsonObject.optString("sub_header1");
                            details.append(sub_header1 + "\n");
                        }

                        // A LeadData from the arguments wins; only without it is the lead parsed
                        // from this response, which also supplies pname and leaddate for the
                        // posted-date label.
                        if (leadDetail == null) {
                            leadDetail = VectorApp.getInstance().formParams.fromJson(jsonObject.toString(), LeadData.class);
                            pname = leadDetail.getProductName();
                            leaddate = leadDetail.getLeadDate();
                            showPostedDate();
                        }

                        // Two questions append two lines, each "<emailQuestion> <answer>"; an
                        // exception anywhere in this try block skips updating tvDetails.
                        if (leadDetail != null && leadDetail.getUserData().getResponse().size() > 0) {
                            for (int i = 0; i < leadDetail.getUserData().getResponse().size(); i++) {
                                details.append(leadDetail.getUserData().getResponse().get(i).getEmailQuestion() + " ");
                                details.append(leadDetail.getUserData().getResponse().get(i).getAnswer() + "\n");
                            }
                        }

                        details.append(jsonObject.optString("sub_header2"));

                        tvDetails.setText(details.toString());
                        tvDetails.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // May be null; populateResults treats null as nothing to show.
                    JSONObject compDetail = jsonObject.optJSONObject("compDetail");

                    // Read only while no adapter is set, so the values the adapter can query come
                    // from the response that first filled the list.
                    if (!isAdapterSet) {
                        bdDesign = "0";
                        calltext = "";
                        bdtextdata = "";

                        String[] adwordDocIds = jsonResponse.optString("adword_docids", "").split(",");
                        String newadd = jsonResponse.optString("newadd", "");
                        String newaddColor = jsonResponse.optString("newaddcolor", "");
                        String newaddTextColor = jsonResponse.optString("newaddtextcolor", "");
                        // "0" is the fallback when the response lacks newbddesign, matching the
                        // field's initial value.
                        bdDesign = jsonResponse.optString("newbddesign", "0");
                        calltext = jsonResponse.optString("calltext", "");
                        bdtextdata = jsonResponse.optString("bdtextdata", "");

                    }
                    populateResults(compDetail);
                }
            }
        }
    }

    private void goBack(View v) {
        getActivity().onBackPressed();
    }

    /**
     * When offline nothing is sent and no error view is shown; the screen keeps whatever the
     * arguments filled in.
     */
    private void fetchDetails() {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> request = new LinkedHashMap<>();
            request.put("tid", tid);
            request.put("case", "detail");
            // The tracking pair is added only when the arguments carried a key under
            // HomepageUtils.trackerName.
            if (!trackingKey.isEmpty()){
                request.put(trackingKey, trackingValue);
            }
            JdMartApiManager.getInstance().fetchB2bLeads(ApiUtils.getApiJsonService(), request,
                    this, "LEADS_DETAILS");
        }
    }

    @Override
    public void onResponseFailure(String error) {
    }

    @Override
    public void refreshList() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips all setup below, so the listeners, argument reads and
        // delayed fetch happen only on the first call.
        if (v != null) {
            //Reuse the view
            return v;
        }
        v = inflater.inflate(R.layout.fragment_enquiries_details, container, false);

        rvCompList = v.findViewById(R.id.rvList);
        tvTitle = v.findViewById(R.id.item_title);
        tvSubTitle = v.findViewById(R.id.tvSubTitle);
        tvInfo = v.findViewById(R.id.tvDate);
        CoordinatorLayout coordinatorLayout = v.findViewById(R.id.coordinator);


        // One-column grid, so items lay out as a plain vertical list.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        rvCompList.setLayoutManager(layoutManager);
        rvCompList.setItemAnimator(new DefaultItemAnimator());
        rvCompList.addItemDecoration(new ListDividerDecoration(getActivity()));

        ivBack = v.findViewById(R.id.ivBack);
        ivLogo = v.findViewById(R.id.ivLogo);
        tvDetails = v.findViewById(R.id.tvDetails);
        tvRFQ = v.findViewById(R.id.tvRFQ);

        tvTitle.setText(VectorApp.getInstance().getResources().getString(R.string.enquiries));
        ivLogo.setVisibility(View.GONE);

        ivBack.setOnClickListener(this::goBack);

        // Arguments are optional; without them tid stays "" and the detail request is still sent
        // with it.
        if (getArguments() != null) {
            tid = getArguments().getString("tid");
            pname = getArguments().getString("pname");
            leaddate = getArguments().getString("leaddate");
            // LeadsAdapter does not put "leaddetail", so on that path leadDetail is null here and
            // the lead is parsed from the detail response instead.
            leadDetail = (LeadData) getArguments().getSerializable("leaddetail");

            // The tracking value is read from HomepageUtils.shareTitle and paired with the key
            // found under trackerName.
            if(getArguments().containsKey(HomepageUtils.trackerName)){
                trackingKey = getArguments().getString(HomepageUtils.trackerName);
                trackingValue = getArguments().getString(HomepageUtils.shareTitle);
            }


        }

        // User city and area from preferences, passed on to the adapter in populateResults.
        city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
        area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");


        // With a LeadData from the arguments, the product name and posted date are shown now with
        // the same formatting as showPostedDate; otherwise they wait for the detail response.
        if (leadDetail != null) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date date = simpleDateFormat.parse(leaddate);
                long time = date.getTime();
                Timestamp ts = new Timestamp(time);
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(ts.getTime());

                String month_name = new MonthNames().months[date.getMonth()];
                String strDate = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                formattedDate = strDate + " " + month_name + " " + String.valueOf(cal.get(Calendar.YEAR));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvSubTitle.setText(pname);
            tvInfo.setText("Posted on \u2022 ");
            tvInfo.append(formattedDate);

        }


        // Handler() binds to this thread's Looper, the main thread here, so fetchDetails and its
        // request run 400 ms after the view is created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchDetails();
            }
        }, 400L);

        tvRFQ.setOnClickListener(this::openRfq);

        return v;
    }


    @Override
    public void setSearchQuery(String query) {

    }

    @Override
    public JSONObject getRequestParams() {
        return null;
    }

    @Override
    public void resetResults() {

    }

    @Override
    public String getTrackingId() {
        return null;
    }

    @Override
    public int getPageNumber() {
        return 0;
    }

    /**
     * Returns the newbddesign value ("0" by default), not a category id; this fragment is the
     * ResultPageView given to ProductListAdapter3, and this getter exposes that value.
     */
    @Override
    public String getBestPriceFlag() {
        return bdDesign;
    }

    @Override
    public String getDealId() {
        return null;
    }

    @Override
    public ArrayList<ThemeColors> getSponsoredItems() {
        return null;
    }

    /**
     * Returns bdtextdata from the detail response, "" until it arrives.
     */
    @Override
    public String getSource() {
        return bdtextdata;
    }

    @Override
    public String getSearchKeyword() {
        return null;
    }


    @Override
    public String getBdTextLn() {
        return null;
    }

    @Override
    public String getCountryCode() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public String getSubCategory() {
        return null;
    }

    @Override
    public List<String> getHighlightedDocIds() {
        return null;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public DealForm getHeaderInfo() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getBestPriceButtonText() {
        return null;
    }

    @Override
    public void startActivityWithExtras(Intent i, Bundle extras) {

    }

    @Override
    public void openItemDetail(ResultPageModel item, Activity activity) {

    }

    @Override
    public void removeResultItem(ResultPageModel item) {

    }

    @Override
    public BaseClass getBaseActivity() {
        return null;
    }

    @Override
    public String getCheckOut() {
        return null;
    }

    @Override
    public String getCheckIn() {
        return null;
    }

    @Override
    public String getAbdFlag() {
        return "";
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public ArrayList<TxtButtonData> getButtons() {
        return null;
    }

    @Override
    public void onPositionSelected(int postion) {
    }

    @Override
    public String getSortOrder() {
        return null;
    }

    @Override
    public void setSelectedTab(int position) {
    }

    /**
     * Returns calltext from the detail response, "" until it arrives.
     */
    @Override
    public String getCallButtonText() {
        return calltext;
    }

    @Override
    public void updateFavourite(Boolean isFavourite, String docid) {
    }

    @Override
    public void retry() {
    }

    @Override
    public void bindItem(ResultPageModel item) {
    }
    /** The row holders read the best-price flag under this name too. */
    @Override
    public String getCategoryId() {
        return getBestPriceFlag();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
