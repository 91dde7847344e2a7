/*
 * Drives a row of four action cells (directions, call, share, favorite) shown over a map for one
 * search-result listing, one detail record, or one bare map location. The constructor used fixes
 * viewMode, and viewMode decides which data source each cell reads and whether it shows its active
 * container or its empty placeholder. getItemViewType maps positions 0 to 3 onto the four cells,
 * onCreateViewHolder inflates a matching holder, and onBindViewHolder attaches click handlers.
 * Clicks go through helpers that send lead and analytics events, dial a number or show a number
 * list, start turn-by-turn navigation with a fallback in MainActivity, or post a share entry. The
 * favorite holder bound last is kept so updateFavoriteIcon can restyle it later without a rebind.
 */
package com.velrevan.search.eraserMap.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.eraserMap.MapNavModel;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no list of items: every cell reads the one record passed to the constructor, so the item
 * count is a constant that depends only on viewMode.
 */
public class MapActionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    // -1: result listing, -2: detail page, -3: plain map location
    private int viewMode = -1;

    /**
     * Source for listing mode (-1); stays null in the other modes, so listing-only code paths must
     * not run there.
     */
    private ResultPageData resultData;
    /**
     * Results taken from detailsPojo in detail mode (-2); null in the other modes.
     */
    private ResultsBean results;
    /**
     * Detail record for mode -2; its getDocId() is read by the share and contacts actions.
     */
    private NewDetailsPojo detailsPojo;
    /**
     * Bare location for mode -3; only its latitude and longitude are read, by
     * openLocationDirections.
     */
    MapNavModel location;
    /**
     * Host screen that supplies drawables, filter and sort state, and the navigation, favorite and
     * call-option fallbacks.
     */
    MainActivity activity;
    /**
     * Holder of the favorite cell from its most recent bind; null until position 3 has been bound,
     * and updateFavoriteIcon does nothing while it is null.
     */
    FavoriteViewHolder favoriteHolder;

    /**
     * City used in the share path; a blank value makes shareResult read the stored running city
     * instead.
     */
    String city = "";
    /**
     * Area used in the share path; when blank the share path uses only the encoded name.
     */
    String area = "";

    /**
     * Set only by the six-argument constructor; it switches the directions and call cells to their
     * alternate rules.
     */
    private boolean altLayout = false;
    /**
     * Passed to postRecentEntry as the request category for the share post.
     */
    public String shareCategory = "share_url_requestcode_cat";

    /**
     * Rank of the listing, sent with lead clicks and to shareResult; the detail and location
     * constructors leave it at 0.
     */
    private int listPosition = 0;
    /**
     * Listing mode with altLayout left false, so directions need the location flag and the call
     * cell uses the deduplicated list path.
     */
    public MapActionsAdapter(MainActivity activity, ResultPageData data,String city,String area,int position)
    {
        this.activity = activity;
        this.resultData = data;
        this.viewMode = -1;
        this.city = city;
        this.area = area;
        this.listPosition = position;
    }

    /**
     * Same as the listing constructor but also sets altLayout from highlightExtra, selecting the
     * alternate direction and call rules.
     */
    public MapActionsAdapter(MainActivity activity, ResultPageData data, String city, String area, int position, boolean highlightExtra)
    {
        this.activity = activity;
        this.resultData = data;
        this.viewMode = -1;
        this.city = city;
        this.area = area;
        this.listPosition = position;
        this.altLayout = highlightExtra;
    }

    /**
     * Detail mode; data must be non-null because getResults() is read at once and cached in
     * results.
     */
    public MapActionsAdapter(MainActivity activity, NewDetailsPojo data,String city,String area)
    {
        this.activity = activity;
        this.detailsPojo = data;
        this.viewMode = -2;
        this.results = data.getResults();
        this.city = city;
        this.area = area;
    }

    /**
     * Location mode; resultData, results and detailsPojo stay null and only one cell (directions)
     * is ever shown.
     */
    public MapActionsAdapter(MainActivity activity,MapNavModel data)
    {
        this.activity = activity;
        this.location = data;
        this.viewMode = -3;
    }

    /**
     * Position equals view type for 0, 1 and 2; every position from 3 up is type 3, the favorite
     * cell.
     */
    @Override
    public int getItemViewType(int position) {

            if (position == 0)
                return 0;
            else if (position == 1)
                return 1;
            else if (position == 2)
                return 2;

           else
            return 3;

    }


    /**
     * Location mode shows only position 0 (directions); the other modes show all four cells.
     */
    @Override
    public int getItemCount() {
        // For example, with viewMode -3 the count is 1, so onBindViewHolder only ever sees the
        // direction holder.
        if(viewMode == -3)
            return 1;
        else
        return 4;

    }

    /**
     * Dispatches on the holder class rather than on position; each branch then decides visibility
     * and click behaviour from viewMode.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof DirectionViewHolder) {

            DirectionViewHolder directionHolder = (DirectionViewHolder) holder;

            // Any exception thrown while reading the data, including from a getter chain, lands in
            // the catch below and shows the empty placeholder.
            try {


                if (viewMode == -1) {
                    // In the alternate layout, valid coordinates alone enable directions, without
                    // the location flag checked below.
                    if (altLayout) {
                        // Coordinates count as present only when both are non-null, not blank
                        // after trimming, and not exactly "0" or "0.000000000000"; getImageUrl()
                        // is the value used as the first coordinate.
                        if (resultData != null && resultData.getImageUrl() != null && resultData.getLongitude() != null && resultData.getImageUrl().trim().length() > 0 && resultData.getLongitude().trim().length() > 0 && !resultData.getImageUrl().equals("0") && !resultData.getLongitude().equals("0") && !resultData.getImageUrl().equals("0.000000000000") && !resultData.getLongitude().equals("0.000000000000")) {
                            directionHolder.emptyDirectionContainer.setVisibility(View.GONE);
                            directionHolder.directionContainer.setVisibility(View.VISIBLE);
                            // The alternate layout routes to startDirections, which logs a menu
                            // event and a lead event, unlike openDirections used below.
                            directionHolder.directionContainer.setOnClickListener(view -> startDirections(view));
                            // Returning here keeps the location-flag check below from hiding the
                            // container just made visible.
                            return;
                        }
                    }
                    // Reached when altLayout is false or its coordinates failed; directions then
                    // also need the location flag to be exactly "1".
                    if (resultData != null && resultData.getLocationFlag() != null && resultData.getLocationFlag().trim().length() > 0 && resultData.getLocationFlag().equals("1")) {
                        // Same coordinate rules as the alternate branch; a flag of "1" with a "0"
                        // coordinate still shows the empty placeholder.
                        if (resultData.getImageUrl() != null && resultData.getLongitude() != null && resultData.getImageUrl().trim().length() > 0 && resultData.getLongitude().trim().length() > 0 && !resultData.getImageUrl().equals("0") && !resultData.getLongitude().equals("0") && !resultData.getImageUrl().equals("0.000000000000") && !resultData.getLongitude().equals("0.000000000000")) {

                            directionHolder.emptyDirectionContainer.setVisibility(View.GONE);
                            directionHolder.directionContainer.setVisibility(View.VISIBLE);

                            directionHolder.directionContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // openDirections sends a lead click with listPosition and then
                                    // starts navigation.
                                    openDirections(v);
                                }
                            });

                        } else {
                            directionHolder.directionContainer.setVisibility(View.GONE);
                            directionHolder.emptyDirectionContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        directionHolder.directionContainer.setVisibility(View.GONE);
                        directionHolder.emptyDirectionContainer.setVisibility(View.VISIBLE);
                    }

                } else if (viewMode == -2) {
                    // Detail mode only needs the map pointer to equal "1" after trimming; the
                    // coordinates themselves are not checked here.
                    if (results != null && results.getMappointer() != null && results.getMappointer().trim().length() > 0 && results.getMappointer().trim().equals("1")) {
                        directionHolder.emptyDirectionContainer.setVisibility(View.GONE);
                        directionHolder.directionContainer.setVisibility(View.VISIBLE);

                        directionHolder.directionContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                openResultDirections(v);
                            }
                        });

                    } else {
                        directionHolder.directionContainer.setVisibility(View.GONE);
                        directionHolder.emptyDirectionContainer.setVisibility(View.VISIBLE);
                    }
                } else if (viewMode == -3) {
                    // Location mode always offers directions; the location passed to the
                    // constructor is used as is.
                    directionHolder.emptyDirectionContainer.setVisibility(View.GONE);
                    directionHolder.directionContainer.setVisibility(View.VISIBLE);

                    directionHolder.directionContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            openLocationDirections(v);
                        }
                    });

                }

            } catch (Exception e) {
                // Fallback for any failure while binding directions, so a partly set holder never
                // stays on screen.
                directionHolder.directionContainer.setVisibility(View.GONE);
                directionHolder.emptyDirectionContainer.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof CallViewHolder){

            // The call cell has three rule sets: the alternate listing layout, the default listing
            // layout, and detail mode.
            CallViewHolder callHolder = (CallViewHolder)holder;

            try {



                // In listing mode the branch on altLayout decides whether the number list is built
                // at click time or at bind time.
                if (viewMode == -1) {
                    if (altLayout) {
                        // The call cell is offered only when calling is enabled with "1" and a
                        // contacts object exists.
                        if (resultData.getCallEnabled() != null && resultData.getCallEnabled().equals("1") && resultData.getContacts() != null) {
                            // Each list is null-checked before its length is tested; a null list
                            // counts as empty.
                            if ((resultData.getContacts().getTollFreeNumbers() != null && resultData.getContacts().getTollFreeNumbers().trim().length() > 0) ||
                                    (resultData.getContacts().getMobileNumbers() != null && resultData.getContacts().getMobileNumbers().trim().length() > 0) ||
                                    (resultData.getContacts().getContactNumbers() != null && resultData.getContacts().getContactNumbers().trim().length() > 0) ||
                                    (resultData.getContacts().getVnNumbers() != null && resultData.getContacts().getVnNumbers().trim().length() > 0)) {
                                callHolder.emptyCallContainer.setVisibility(View.GONE);
                                callHolder.callContainer.setVisibility(View.VISIBLE);
                                callHolder.callContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Logged before any number is collected, so a click counts
                                        // as a CTA event even when no number turns out usable.
                                        logCtaEvent("call","cta_click");
                                        // Rebuilt from resultData on every click, in the order VN,
                                        // toll-free, contact, mobile; this path does no
                                        // deduplication, so a number found in two lists appears
                                        // twice.
                                        ArrayList<PhoneNumberData> callPhoneList = new ArrayList<>();
                                        if (resultData.getContacts().getVnNumbers() != null && resultData.getContacts().getVnNumbers().trim().length() > 0) {
                                            // Split on commas with entries kept untrimmed: "111,
                                            // 222,,333" gives "111", " 222", "" and "333", and
                                            // only the empty entry is skipped.
                                            String[] nums = resultData.getContacts().getVnNumbers().split(",");
                                            if(nums!= null && nums.length >0){
                                                for (String s : nums) {
                                                    if(s.trim().length() >0){
                                                        // In each entry the dialable string goes into extra
                                                        // and the region marks its source list; name and
                                                        // number carry title and company name, which later
                                                        // code reads back as docid and companyName.
                                                        PhoneNumberData obj = new PhoneNumberData();
                                                        obj.setExtra(s);
                                                        obj.setRegion(PhoneNumberData.vNumberType);
                                                        obj.setName(resultData.getTitle());//docId
                                                        obj.setNumber(resultData.getCompanyName());//dname
                                                        callPhoneList.add(obj);
                                                    }

                                                }
                                            }

                                        }
                                        // Same collection for toll-free numbers, tagged
                                        // tollFreeType.
                                        if (resultData.getContacts().getTollFreeNumbers() != null && resultData.getContacts().getTollFreeNumbers().trim().length() > 0) {
                                            String[] nums = resultData.getContacts().getTollFreeNumbers().split(",");
                                            if(nums!= null && nums.length >0){
                                                for (String s : nums) {
                                                    if(s.trim().length() >0){
                                                        PhoneNumberData obj = new PhoneNumberData();
                                                        obj.setExtra(s);
                                                        obj.setRegion(PhoneNumberData.tollFreeType);
                                                        obj.setName(resultData.getTitle());//docId
                                                        obj.setNumber(resultData.getCompanyName());//dname
                                                        callPhoneList.add(obj);
                                                    }
                                                }
                                            }

                                        }
                                        // Same collection for contact numbers, tagged contactType.
                                        if (resultData.getContacts().getContactNumbers() != null && resultData.getContacts().getContactNumbers().trim().length() > 0) {
                                            String[] nums = resultData.getContacts().getContactNumbers().split(",");
                                            if(nums!= null && nums.length >0){
                                                for (String s : nums) {
                                                    if(s.trim().length() >0){
                                                        PhoneNumberData obj = new PhoneNumberData();
                                                        obj.setExtra(s);
                                                        obj.setRegion(PhoneNumberData.contactType);
                                                        obj.setName(resultData.getTitle());//docId
                                                        obj.setNumber(resultData.getCompanyName());//dname
                                                        callPhoneList.add(obj);
                                                    }
                                                }
                                            }

                                        }
                                        // Same collection for mobile numbers, tagged mobileType.
                                        if (resultData.getContacts().getMobileNumbers() != null && resultData.getContacts().getMobileNumbers().trim().length() > 0) {
                                            String[] nums = resultData.getContacts().getMobileNumbers().split(",");
                                            if(nums!= null && nums.length >0){
                                                for (String s : nums) {
                                                    if(s.trim().length() >0){
                                                        PhoneNumberData obj = new PhoneNumberData();
                                                        obj.setExtra(s);
                                                        obj.setRegion(PhoneNumberData.mobileType);
                                                        obj.setName(resultData.getTitle());//docId
                                                        obj.setNumber(resultData.getCompanyName());//dname
                                                        callPhoneList.add(obj);
                                                    }
                                                }
                                            }
                                        }

                                        // Becomes "number_list" when more than one number is
                                        // found; with none, the click ends after the CTA event.
                                        String leadType = "call";
                                        // Exactly one number is dialled directly; two or more open
                                        // a number list instead.
                                        if(callPhoneList.size() == 1) {

                                            // Each tracking step sits in its own try so a failing
                                            // event never blocks the dial that follows.
                                            try {
                                                LeadsTracker leadsInstance =  LeadsTracker.getInstance();
                                                leadsInstance.setSessionId(resultData.getSessionId());
                                                // Sends the listing's ids, paid status, listing
                                                // type, referrer and rank with page tag
                                                // "map_rsltpge".
                                                leadsInstance.sendCallLeadClick(leadType,"map_rsltpge",resultData.getCatId(),resultData.getAreaId(),resultData.getSearchId(),resultData.getPaidStatus(),resultData.getTitle(),resultData.getCompanyName(),resultData.getListingType(), resultData.getReferrer(),listPosition);
                                            }catch (Exception e){

                                            }

                                            // Outside any try: if dialling throws, the analytics,
                                            // call-API and SMS-log steps below are skipped.
                                            LeadsTracker.getInstance().callNumber(activity, callPhoneList.get(0).getExtra());

                                            try{
                                                LinkedHashMap<String, String> extraParams = new LinkedHashMap<>();
                                                // The event name starts as "Non_VN_Calls" or
                                                // "VN_Calls" and gains the search text, e.g. a VN
                                                // number with search text "pizza" gives
                                                // "VN_Calls_pizza".
                                                String event = "Non_VN_Calls";
                                                if(callPhoneList.get(0).getRegion().equals(PhoneNumberData.vNumberType)){
                                                    event = "VN_Calls";
                                                }
                                                if(VectorApp.getInstance().getCurrentSearchText()!= null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0){
                                                    event = event + "_" + VectorApp.getInstance().getCurrentSearchText();
                                                }

                                                extraParams.put("event", event);
                                                if (resultData.getReferrer() != null && resultData.getReferrer().trim().length() > 0)
                                                    extraParams.put("referrer", resultData.getReferrer());
                                                extraParams.put("ll", "map_rsltpge");
                                                // Call type follows the region of the single number:
                                                // "VN" for VN numbers, otherwise "Actual".
                                                if(callPhoneList.get(0).getRegion().equals(PhoneNumberData.vNumberType)){
                                                    extraParams.put("calltype", "VN");
                                                }else{
                                                    extraParams.put("calltype", "Actual");
                                                }
                                                // Common parameters are added after the
                                                // call-specific ones, so in this insertion-ordered
                                                // map they come last.
                                                HomepageUtils.addCommonParams(extraParams);
                                                VectorApp.getInstance().logAnalyticsEvent(activity, extraParams, event);
                                            }catch (Exception e){

                                            }

                                            try {
                                                // Logged before the call-API parameters are built,
                                                // so the event stands even if building them throws.
                                                AnalyticsTracker.getInstance().logEvent("b2brsltpge", "call");
                                                LinkedHashMap<String, String> extraParams = new LinkedHashMap<>();

                                                // contractid and docid both come from the name
                                                // field, which holds the listing title.
                                                extraParams.put("contractid", callPhoneList.get(0).getName());
                                                extraParams.put("docid", callPhoneList.get(0).getName());
                                                extraParams.put("companyName", callPhoneList.get(0).getNumber());
                                                extraParams.put("phoneNo", callPhoneList.get(0).getExtra());

                                                // vnumber is "1" only when the single number came
                                                // from the VN list.
                                                if (callPhoneList.get(0).getRegion().equals(PhoneNumberData.vNumberType))
                                                    extraParams.put("vnumber", "1");
                                                else
                                                    extraParams.put("vnumber", "0");
                                                // Appends the fixed call parameters from
                                                // buildCallParams; none of its keys repeat the ones
                                                // put above.
                                                extraParams.putAll(buildCallParams(resultData));
                                                // Posts the call record; CallApiClient is both the
                                                // service factory source and the callback receiver,
                                                // with CALL_REQUEST_CODE as the request code.
                                                CallApiClient.getInstance().postCallApi(CallApiClient.createService(), extraParams, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                                            } catch (Exception e) {

                                            }

                                            try {
                                                // The SMS/email link is logged only for listings
                                                // whose B2B flag equals "1" and that have a
                                                // non-empty link.
                                                if ("1".equals(resultData.getB2bFlag()) && resultData.getSmsEmailLink() != null && resultData.getSmsEmailLink().length() > 0) {
                                                    JSONObject smsLog = new JSONObject();
                                                    smsLog.put("catid", resultData.getTitle());
                                                    smsLog.put("national_catid", resultData.getNationalCatId());
                                                    smsLog.put("paidstatus", resultData.getPaidStatus());
                                                    smsLog.put("docid", resultData.getTitle());
                                                    smsLog.put("did", resultData.getTitle());
                                                    smsLog.put("bd", "1");
                                                    smsLog.put("b2b", "1");
                                                    smsLog.put("ask_mobile", "1");
                                                    // is_verified is added only when the user profile is
                                                    // complete; otherwise the key is absent.
                                                    if(HomepageUtils.isUserProfileComplete()){
                                                        smsLog.put("is_verified", "1");
                                                    }
                                                    smsLog.put("sms_email_link", resultData.getSmsEmailLink());
                                                    HomepageUtils.logSmsLink(smsLog);
                                                }

                                            } catch (Exception e) {

                                            }
                                        } else if(callPhoneList.size() > 0) {
                                            // Multi-number path: the lead is sent as "number_list"
                                            // before the list opens.
                                            leadType = "number_list";
                                            try {
                                                LeadsTracker leadsInstance =  LeadsTracker.getInstance();
                                                leadsInstance.setSessionId(resultData.getSessionId());
                                                leadsInstance.sendCallLeadClick(leadType,"map_rsltpge",resultData.getCatId(),resultData.getAreaId(),resultData.getSearchId(),resultData.getPaidStatus(),resultData.getTitle(),resultData.getCompanyName(),resultData.getListingType(), resultData.getReferrer(),listPosition);

                                            }catch (Exception e){

                                            }

                                            DisplayMetrics displaymetrics = new DisplayMetrics();
                                            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                                            // Stays an empty object unless the B2B flag is "1"; it
                                            // is passed to showNumberList either way.
                                            JSONObject obj = new JSONObject();
                                            if ("1".equals(resultData.getB2bFlag())) {
                                                try {
                                                    obj.put("catid", resultData.getTitle());
                                                    obj.put("ncatid",resultData.getNationalCatId());
                                                    obj.put("national_catid", resultData.getNationalCatId());
                                                    obj.put("paidstatus", resultData.getPaidStatus());
                                                    obj.put("docid", resultData.getTitle());
                                                    obj.put("did", resultData.getTitle());
                                                    obj.put("bd", "1");
                                                    obj.put("b2b", "1");
                                                    obj.put("ask_mobile", "1");
                                                    if(HomepageUtils.isUserProfileComplete()){
                                                        obj.put("is_verified", "1");
                                                    }
                                                    // sms_email_link is added only when non-empty,
                                                    // unlike the single-number path where it gates the
                                                    // whole log.
                                                    if (resultData.getSmsEmailLink() != null && resultData.getSmsEmailLink().length() > 0){
                                                        obj.put("sms_email_link", resultData.getSmsEmailLink());
                                                    }
                                                }catch (Exception e){

                                                }
                                            }
                                            // Left null when building the contract parameters
                                            // throws; showNumberList receives null in that case.
                                            JSONObject contract = null;
                                            try {

                                                LeadsTracker leadsInstance =  LeadsTracker.getInstance();
                                                leadsInstance.setSessionId(resultData.getSessionId());
                                                // Built with lead type "call" even though the lead
                                                // sent above is "number_list".
                                                contract = leadsInstance.buildContractsParams("call","map_rsltpge",resultData.getCatId(),resultData.getAreaId(),resultData.getSearchId(),resultData.getPaidStatus(),resultData.getTitle(),resultData.getCompanyName(),resultData.getListingType(),resultData.getReferrer(),listPosition);
                                            }catch (Exception e){

                                            }

                                            // A fresh buildCallParams map is passed, so the list
                                            // sees the same fixed call parameters as the
                                            // single-number path.
                                            DeepLinkRouter.getInstance().showNumberList(callPhoneList,activity,"","",obj,buildCallParams(resultData),contract);
                                        }

                                    }
                                });

                            } else {
                                // Calling is enabled but all four number strings are blank, so the
                                // placeholder is shown.
                                callHolder.callContainer.setVisibility(View.GONE);
                                callHolder.emptyCallContainer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Calling disabled or contacts missing.
                            callHolder.callContainer.setVisibility(View.GONE);
                            callHolder.emptyCallContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Built once at bind time and captured by the click handler, so later
                        // changes to resultData's contacts are not seen until the cell is rebound.
                        ArrayList<PhoneNumberData> callPhoneList = new ArrayList<>();
                        // Tracks every number string added so far, compared exactly and untrimmed,
                        // to skip repeats across the lists.
                        final ArrayList<String> addedContacts = new ArrayList<>();
                        String test0 = "here call list " + resultData.getContacts().toString();
                        // The collection runs only with a contacts object; otherwise the list
                        // stays empty and the placeholder is shown.
                        if (resultData.getContacts() != null) {
                            // VN numbers come first, so a number listed both as VN and under
                            // another list keeps its VN tag.
                            if (resultData.getContacts().getVnNumbers() != null && resultData.getContacts().getVnNumbers().trim().length() > 0) {

                                String[] nums = resultData.getContacts().getVnNumbers().split(",");
                                if (nums != null && nums.length > 0) {
                                    for (String s : nums) {
                                        if (s.trim().length() > 0) {
                                            PhoneNumberData obj = new PhoneNumberData();
                                            obj.setExtra(s);
                                            obj.setRegion(PhoneNumberData.vNumberType);
                                            obj.setName(resultData.getTitle());//docId
                                            obj.setNumber(resultData.getCompanyName());//dname
                                            if (!addedContacts.contains(s)) {
                                                callPhoneList.add(obj);
                                                addedContacts.add(s);
                                            }
                                        }

                                    }
                                }

                            }
                            // Only null is checked before splitting; an empty string splits to one
                            // empty entry, which the per-entry length test skips.
                            if (resultData.getContacts().getTollFreeNumbers() != null) {
                                String[] nums = resultData.getContacts().getTollFreeNumbers().split(",");
                                for (String s : nums) {
                                    if (s.trim().length() > 0) {
                                        PhoneNumberData obj = new PhoneNumberData();
                                        obj.setExtra(s);
                                        obj.setRegion(PhoneNumberData.tollFreeType);
                                        obj.setName(resultData.getTitle());//docId
                                        obj.setNumber(resultData.getCompanyName());//dname
                                        // A toll-free number already taken from the VN list or
                                        // earlier in this list is not added again.
                                        if (!addedContacts.contains(s)) {
                                            callPhoneList.add(obj);
                                            addedContacts.add(s);
                                        }
                                    }
                                }

                            }
                            if (resultData.getContacts().getContactNumbers() != null) {
                                String[] nums = resultData.getContacts().getContactNumbers().split(",");
                                for (String s : nums) {
                                    if (s.trim().length() > 0) {
                                        PhoneNumberData obj = new PhoneNumberData();
                                        obj.setExtra(s);
                                        obj.setRegion(PhoneNumberData.contactType);
                                        obj.setName(resultData.getTitle());//docId
                                        obj.setNumber(resultData.getCompanyName());//dname
                                        // A contact number already taken from the VN or toll-free
                                        // lists is not added again.
                                        if (!addedContacts.contains(s)) {
                                            callPhoneList.add(obj);
                                            addedContacts.add(s);
                                        }
                                    }
                                }

                            }
                            if (resultData.getContacts().getMobileNumbers() != null) {
                                String[] nums = resultData.getContacts().getMobileNumbers().split(",");
                                for (String s : nums) {
                                    if (s.trim().length() > 0) {
                                        PhoneNumberData obj = new PhoneNumberData();
                                        obj.setExtra(s);
                                        obj.setRegion(PhoneNumberData.mobileType);
                                        obj.setName(resultData.getTitle());//docId
                                        obj.setNumber(resultData.getCompanyName());//dname
                                        // Mobile numbers are last, so they are added only if no
                                        // earlier list had the same string.
                                        if (!addedContacts.contains(s)) {
                                            callPhoneList.add(obj);
                                            addedContacts.add(s);
                                        }
                                    }
                                }
                            }


                        }
                        String test = "here call list " + resultData.getCallString() + " " + resultData.getCompanyName();

                        // The cell's visibility depends only on whether any number survived
                        // collection.
                        if (callPhoneList.size() == 0) {
                            callHolder.callContainer.setVisibility(View.GONE);
                            callHolder.emptyCallContainer.setVisibility(View.VISIBLE);
                        } else {
                            callHolder.emptyCallContainer.setVisibility(View.GONE);
                            callHolder.callContainer.setVisibility(View.VISIBLE);

                            callHolder.callContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // A non-empty call string hands the whole call to
                                    // allocateCall; the local numbers are used only when it is
                                    // blank.
                                    if (resultData.getCallString() != null && resultData.getCallString().trim().length() > 0) {
                                        String test = "here call list name " + resultData.getCompanyName();

                                        try {

                                            // The lead is sent before allocation, and its failure
                                            // is ignored so allocation still runs.
                                            LeadsTracker leadsInstance =  LeadsTracker.getInstance();
                                            leadsInstance.setSessionId(resultData.getSessionId());
                                            leadsInstance.sendLeadEvent(activity.getFilterSource(), resultData.getCity(), resultData.getSearchId(), resultData.getReferrer(), resultData.getCatId(), resultData.getAreaId(), "call", "map_rsltpge",  new JSONObject(resultData.getExtraParams()),"2");

                                        }catch (Exception e){

                                        }

                                        // Carries the contacts, listing identity and paid status,
                                        // plus the host screen's category id, sort order and
                                        // request params when present.
                                        CallRequest callRequest = new CallRequest();
                                        callRequest.setContactInfo(resultData.getContacts());
                                        callRequest.setDocId(resultData.getTitle());
                                        callRequest.setCompanyName(resultData.getCompanyName());
                                        callRequest.setPaidStatus(resultData.getPaidStatus());
                                        callRequest.setDefaultCount(resultData.getDefaultCount());
                                        // The API object is set only when non-blank, leaving the
                                        // request's own value otherwise.
                                        if (resultData.getApiObject() != null && resultData.getApiObject().trim().length() > 0)
                                            callRequest.setApiObject( resultData.getApiObject());
                                        try {
                                            if (activity.getNcatId() != null)
                                                callRequest.setCatIdParam(activity.getNcatId());
                                            if (activity.getSortOrder() != null)
                                                callRequest.setSortOrder(activity.getSortOrder());

                                        } catch (Exception e) {

                                        }

                                        try{
                                            callRequest.setSourceFlag("1");
                                        }catch (Exception e){

                                        }

                                        // Request params are read from the host screen at click
                                        // time, not at bind time.
                                        if (activity.getRequestParams() != null)
                                            callRequest.setRequestParams(activity.getRequestParams());
                                        callRequest.setB2bFlag(resultData.getB2bFlag());
                                        callRequest.setSmsEmailLink(resultData.getSmsEmailLink());
                                        // Fixed tags mark this request as coming from the map view
                                        // of the result page.
                                        callRequest.setFrom("map_rsltpge");
                                        callRequest.setPage("rsltpge");
                                        callRequest.setLeadType("call");
                                        callRequest.setPosition("mapview");
                                        callRequest.setReferrer(resultData.getReferrer());
                                        callRequest.setSearchId(resultData.getSearchId());
                                        DeepLinkRouter.getInstance().allocateCall(resultData.getCallString(), callRequest, activity);

                                    } else {

                                        // Base payload for the local call path; it is also the
                                        // SMS-log payload and is passed to the bottom sheet.
                                        JSONObject obj = new JSONObject();
                                        try {
                                            obj.put("pagename", "rsltpge");
                                            obj.put("leadtype", "call");
                                            obj.put("position", "mapview");
                                            obj.put("search_id", resultData.getSearchId());
                                        }catch (JSONException e){
                                            // A JSONException is rethrown unchecked; it is raised
                                            // inside the click handler, outside the bind-time
                                            // catch.
                                            throw  new RuntimeException(e);
                                        }
                                        if ("1".equals(resultData.getB2bFlag())) {
                                            try {

                                                obj.put("frmpg", "map_rsltpge");
                                                obj.put("docid", resultData.getTitle());
                                                obj.put("sms_email_link", resultData.getSmsEmailLink());
                                                // The API object loses its first and last character
                                                // before conversion, e.g. a 9-character string
                                                // yields its characters 1 to 7; if this merge
                                                // throws, magicname is not added, but the three keys
                                                // above remain.
                                                HomepageUtils.mergeJsonParams(obj, new JSONObject(DeepLinkRouter.queryToJsonString(resultData.getApiObject().substring(1, resultData.getApiObject().length() - 1))));
                                                obj.put("magicname", "bdcall");

                                            }catch (Exception e){

                                            }
                                        }

                                        if(resultData.getApiObject() != null && resultData.getApiObject().length() > 1){
                                            try {
                                                // The same trimmed API object is stored as a nested
                                                // object under "apiobject", for B2B and other
                                                // listings alike.
                                                obj.put("apiobject",new JSONObject(DeepLinkRouter.queryToJsonString(resultData.getApiObject().substring(1, resultData.getApiObject().length() - 1))));
                                            }catch (JSONException e){
                                                throw  new RuntimeException(e);
                                            }
                                        }

                                        // Switched to "number_list" when more than one number is
                                        // present.
                                        String leadType = "call";




                                    // Uses the list built at bind time; with exactly one number it
                                    // dials directly.
                                    if(callPhoneList.size() == 1) {
                                        try {
                                            LeadsTracker leadsInstance =  LeadsTracker.getInstance();
                                            leadsInstance.setSessionId(resultData.getSessionId());
                                            leadsInstance.sendLeadEvent(activity.getFilterSource(), resultData.getCity(), resultData.getSearchId(), resultData.getReferrer(), resultData.getCatId(), resultData.getAreaId(), leadType, "map_rsltpge",  new JSONObject(resultData.getExtraParams()),"2");

                                        }catch (Exception e){

                                        }

                                        try {
                                            LinkedHashMap<String, String> extraParams = new LinkedHashMap<>();
                                            // Same naming rule as the alternate path: "VN_Calls"
                                            // or "Non_VN_Calls", suffixed with the current search
                                            // text when there is one.
                                            String event = "Non_VN_Calls";
                                            if(callPhoneList.get(0).getRegion().equals(PhoneNumberData.vNumberType)){
                                                event = "VN_Calls";
                                            }
                                            if(VectorApp.getInstance().getCurrentSearchText()!= null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0){
                                                event = event + "_" + VectorApp.getInstance().getCurrentSearchText();
                                            }
                                            extraParams.put("event", event);
                                            if (resultData.getReferrer() != null && resultData.getReferrer().trim().length() > 0)
                                                extraParams.put("referrer", resultData.getReferrer());
                                            extraParams.put("ll", "map_rsltpge");
                                            extraParams.put("frmpg", "map_rsltpge");
                                            extraParams.put("pstatus", resultData.getPaidStatus());
                                            extraParams.put("docid", resultData.getTitle());
                                            extraParams.put("contractid", resultData.getTitle());
                                            extraParams.put("companyName", resultData.getCompanyName());
                                            extraParams.put("phoneNo", callPhoneList.get(0).getExtra());

                                            // Later puts replace earlier values for the same key
                                            // in this map; calltype ends as "vn" for VN numbers.
                                            if (callPhoneList.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                                                extraParams.put("calltype", "VN");
                                                extraParams.put("vnumber", "1");
                                                extraParams.put("calltype","vn");
                                            } else {
                                                extraParams.put("calltype", "Actual");
                                                extraParams.put("vnumber", "0");
                                                extraParams.put("position","an");
                                            }

                                            // ncatid is added only when the host screen has a
                                            // category id.
                                            try {
                                                if (activity.getNcatId() != null)
                                                    extraParams.put("ncatid", activity.getNcatId());
                                            }catch (Exception e){

                                            }

                                            // Copies every key of the trimmed API object into the
                                            // parameters except frmpg, so frmpg keeps
                                            // "map_rsltpge".
                                            try{

                                                if(resultData.getApiObject() != null){
                                                    // The first and last character are dropped before
                                                    // conversion, as in the payload above.
                                                    String apiObject = DeepLinkRouter.queryToJsonString(resultData.getApiObject().substring(1, resultData.getApiObject().length() - 1));
                                                    JSONObject jsonObject = new JSONObject(apiObject);
                                                    if(jsonObject.length() > 0){
                                                        Iterator<String> keys = jsonObject.keys();
                                                        while(keys.hasNext()){
                                                            String key = keys.next();
                                                            String value = jsonObject.optString(key);
                                                            try {
                                                                if (!key.equalsIgnoreCase("frmpg"))
                                                                    extraParams.put(key, value);
                                                            }catch (Exception e){

                                                            }
                                                        }
                                                    }
                                                }

                                            }catch (Exception e){

                                            }
                                            // Put after the API-object copy so these four values
                                            // replace any same keys from it; position ends as
                                            // "mapview" even for non-VN numbers.
                                            extraParams.put("pagename", "rsltpge");
                                            extraParams.put("leadtype", "call");
                                            extraParams.put("position", "mapview");
                                            extraParams.put("search_id", resultData.getSearchId());

                                            // The same map feeds both the call-API post and the
                                            // analytics event, so both carry the common
                                            // parameters.
                                            HomepageUtils.addCommonParams(extraParams);
                                            CallApiClient.getInstance().postCallApi(CallApiClient.createService(), extraParams, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                                            VectorApp.getInstance().logAnalyticsEvent(activity, extraParams, event);

                                        }catch (Exception e){

                                        }

                                        // Dials after the tracking block, whose failures are all
                                        // caught, so the call goes out even when tracking fails.
                                        LeadsTracker.getInstance().callNumber(activity, callPhoneList.get(0).getExtra());
                                        // The SMS-log payload is the obj built above, so it
                                        // includes the API-object keys merged for B2B listings.
                                        if ("1".equals(resultData.getB2bFlag())) {
                                            HomepageUtils.logSmsLink(obj);
                                        }
                                    } else if(callPhoneList.size() > 0) {
                                        // Multi-number path: the lead is sent as "number_list",
                                        // then a bottom sheet lists the numbers.
                                        leadType = "number_list";
                                        try {
                                            LeadsTracker leadsInstance =  LeadsTracker.getInstance();
                                            leadsInstance.setSessionId(resultData.getSessionId());
                                            leadsInstance.sendLeadEvent(activity.getFilterSource(), resultData.getCity(), resultData.getSearchId(), resultData.getReferrer(), resultData.getCatId(), resultData.getAreaId(), leadType, "map_rsltpge",  new JSONObject(resultData.getExtraParams()),"2");

                                        }catch (Exception e){

                                        }

                                        // Stays null when building the lead parameters throws; the
                                        // bottom sheet receives null then.
                                        JSONObject leads = null;
                                        try {

                                            LeadsTracker leadsInstance =  LeadsTracker.getInstance();
                                            leadsInstance.setSessionId(resultData.getSessionId());
                                            leads = leadsInstance.buildLeadsParams(activity.getFilterSource(), resultData.getCity(), resultData.getSearchId(), resultData.getReferrer(), resultData.getCatId(), resultData.getAreaId(), "call", "map_rsltpge",  new JSONObject(resultData.getExtraParams()),"2","call","mapview","rsltpge");
                                        }catch (Exception e){

                                        }

                                        DisplayMetrics displaymetrics = new DisplayMetrics();
                                        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

										// The screen size in pixels is passed so the bottom sheet
										// can size itself to the display.
										int width = displaymetrics.widthPixels;
										int height = displaymetrics.heightPixels;
                                        if ("1".equals(resultData.getB2bFlag())) {
                                            DialogManager.getInstance().showBottomSheetSized(activity, callPhoneList, height, width, resultData.getTitle(), "map_rsltpge", resultData.getPaidStatus(), obj, leads);
                                        } else {
                                            DialogManager.getInstance().showBottomSheetSized(activity, callPhoneList, height, width, resultData.getTitle(), "map_rsltpge", resultData.getPaidStatus(), obj, leads);
                                        }
                                    }

                                    }
                                }
                            });

                        }
                    }

                } else if (viewMode == -2) {
                    // Detail mode offers calling when the result has at least one contact;
                    // openContacts hands the list to the host screen.
                    if (results != null && results.getContactList() != null && results.getContactList().size() > 0) {
                        callHolder.emptyCallContainer.setVisibility(View.GONE);
                        callHolder.callContainer.setVisibility(View.VISIBLE);

                        callHolder.callContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                openContacts(v);
                            }
                        });

                    } else {
                        callHolder.callContainer.setVisibility(View.GONE);
                        callHolder.emptyCallContainer.setVisibility(View.VISIBLE);
                    }
                } else if (viewMode == -3) {
                    // Location mode has no numbers, so calling is always shown as unavailable.
                    callHolder.callContainer.setVisibility(View.GONE);
                    callHolder.emptyCallContainer.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                // Any failure while binding the call cell shows the placeholder instead of a
                // half-wired button.
                callHolder.callContainer.setVisibility(View.GONE);
                callHolder.emptyCallContainer.setVisibility(View.VISIBLE);
            }
        } else if(holder instanceof ShareViewHolder){
            // Unlike the other cells, the share binding has no catch of its own.
            ShareViewHolder shareHolder = (ShareViewHolder)holder;


            if (viewMode == -1) {


                // In listing mode sharing is offered only when the listing has a non-blank share
                // URL.
                if (resultData.getShareUrl() != null && resultData.getShareUrl().trim().length() > 0) {
                    shareHolder.emptyShareContainer.setVisibility(View.GONE);
                    shareHolder.shareContainer.setVisibility(View.VISIBLE);

                    shareHolder.shareContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The menu event and lead event share one try; if either throws,
                            // shareResult below still runs.
                            try {
                                logMenuEvent("share","menu_click");
                                LeadsTracker leadsInstance =  LeadsTracker.getInstance();
                                leadsInstance.setSessionId(resultData.getSessionId());
                                leadsInstance.sendLeadEvent(activity.getFilterSource(), resultData.getCity(), resultData.getSearchId(), resultData.getReferrer(), resultData.getCatId(), resultData.getAreaId(), "share", "map_rsltpge",  new JSONObject(resultData.getExtraParams()),"2");
                            }catch (Exception e){

                            }
                            // Company name and title become the name and docId segments of the
                            // shared link.
                            shareResult(resultData.getCompanyName(),resultData.getTitle(),listPosition);
                        }
                    });

                } else {
                    shareHolder.shareContainer.setVisibility(View.GONE);
                    shareHolder.emptyShareContainer.setVisibility(View.VISIBLE);
                }

            } else if (viewMode == -2) {
                // Detail mode uses the result's own share URL field to decide visibility.
                if (results != null && results.getSharedt_url() != null && results.getSharedt_url().trim().length() > 0) {
                    shareHolder.emptyShareContainer.setVisibility(View.GONE);
                    shareHolder.shareContainer.setVisibility(View.VISIBLE);

                    shareHolder.shareContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            logMenuEvent("share","menu_click");


                            Bundle bundle = new Bundle();

                            bundle.putString("page_type", AnalyticsEvents.getB2bResultsPage());
                            // The bundle is set on LeadsTracker before sharing; it carries only
                            // the page type.
                            LeadsTracker.getInstance().setBundle(bundle);
                            // listPosition is 0 here because the detail constructor never sets it,
                            // so shareResult enables dragging.
                            shareResult(results.getName(), detailsPojo.getDocId(), listPosition);
                        }
                    });

                } else {
                    shareHolder.shareContainer.setVisibility(View.GONE);
                    shareHolder.emptyShareContainer.setVisibility(View.VISIBLE);
                }
            } else if (viewMode == -3) {
                // Location mode never offers sharing.
                shareHolder.shareContainer.setVisibility(View.GONE);
                shareHolder.emptyShareContainer.setVisibility(View.VISIBLE);
            }

        } else if(holder instanceof FavoriteViewHolder){
            FavoriteViewHolder viewHolder = (FavoriteViewHolder)holder;
            // Cached so updateFavoriteIcon can restyle this cell later without a rebind.
            favoriteHolder = viewHolder;

            if (viewMode == -1) {
				// Only a flag of exactly 0 shows the outline style; any other value, including a
				// null flag, shows the filled style.
				if (resultData != null && resultData.getFavoriteFlag()!= null && resultData.getFavoriteFlag() == 0) {
					// Context.getDrawable(int) exists from API 21, so on older devices only the
					// icon changes and the background stays as inflated.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						favoriteHolder.container.setBackground(activity.getDrawable(R.drawable.bg_round_white_8dp));
					}
					favoriteHolder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_border_black));

				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						favoriteHolder.container.setBackground(activity.getDrawable(R.drawable.gradient_brownish_red_rec));
					}
					favoriteHolder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_white));
				}
				favoriteHolder.container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JdMartUtils.logMessage("favorite click");
                        logMenuEvent("favorite","menu_click");
						// The listing toggle takes the icon first and the container second; the
						// detail toggle below takes them in the other order.
						activity.toggleCompanyFavorite(favoriteHolder.icon, favoriteHolder.container, resultData);
					}
				});
			} else if (viewMode == -2) {
				// Detail mode reverses the test: only a fav-active string equal to "1" shows the
				// filled style.
				if (results != null && results.getFavactive() != null && results.getFavactive().equals("1")) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						favoriteHolder.container.setBackground(activity.getDrawable(R.drawable.gradient_brownish_red_rec));
					}
					favoriteHolder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_white));

				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						favoriteHolder.container.setBackground(activity.getDrawable(R.drawable.bg_round_white_8dp));
					}
					favoriteHolder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_border_black));
				}
				favoriteHolder.container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JdMartUtils.logMessage("favorite click");
                        logMenuEvent("favorite","menu_click");
						// Toggles the favorite using the whole detail record rather than the
						// results object.
						activity.toggleDetailFavorite(favoriteHolder.container, favoriteHolder.icon, detailsPojo);
					}
				});
			}

        }



    }

    /**
     * Views are inflated with the application instance from VectorApp rather than the parent's
     * context.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // View types 0 to 2 map to direction, call and share holders; any other type gets a
        // favorite holder.
        if(viewType == 0){
            View content = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.map_dir_list_content, viewGroup, false);
            return new DirectionViewHolder(content);
        } else if(viewType == 1){
            View content = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.map_action_list_content, viewGroup, false);
            return new CallViewHolder(content);
        } else if(viewType == 2){
            View content = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.map_share_list_content, viewGroup, false);
            return new ShareViewHolder(content);
        } else {
            if(altLayout){
                View content = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.map_favorite_list_content, viewGroup, false);
                return new FavoriteViewHolder(content);
            } else {
                View content = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.map_favorite_list_content, viewGroup, false);
                return new FavoriteViewHolder(content);
            }

        }

    }

    /**
     * Each active container has a sibling placeholder; binding shows exactly one of the two.
     */
    private class DirectionViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout directionContainer;
        RelativeLayout emptyDirectionContainer;

        DirectionViewHolder(@NonNull View itemView) {
            super(itemView);
            // If a layout lacks either id, the field stays null and binding throws into its catch.
            directionContainer = itemView.findViewById(R.id.direction_container);
            emptyDirectionContainer = itemView.findViewById(R.id.empty_direction_container);
        }
    }

    private class CallViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout callContainer;
        RelativeLayout emptyCallContainer;

        CallViewHolder(@NonNull View itemView) {
            super(itemView);
            callContainer = itemView.findViewById(R.id.call_container);
            emptyCallContainer = itemView.findViewById(R.id.empty_call_container);
        }
    }

    private class ShareViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout shareContainer;
        RelativeLayout emptyShareContainer;

        ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            shareContainer = itemView.findViewById(R.id.share_container);
            emptyShareContainer = itemView.findViewById(R.id.empty_share_container);
        }
    }

    /**
     * Favorite cells have no placeholder; binding only restyles the container and icon.
     */
    private class FavoriteViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout container;
        ImageView icon;

        FavoriteViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.favorite_container);
            icon = itemView.findViewById(R.id.favorite_icon);
        }
    }

    /**
     * Used by the alternate listing layout: logs a menu event, a lead event and an analytics
     * event, then starts navigation.
     */
    private void startDirections(View view) {

        logMenuEvent("direction","menu_click");
        try {
            LeadsTracker leadsInstance =  LeadsTracker.getInstance();
            leadsInstance.setSessionId(resultData.getSessionId());
            // The lead event carries the host screen's filter source and the listing's extra
            // params parsed as JSON; a parse failure only skips this event.
            leadsInstance.sendLeadEvent(activity.getFilterSource(), resultData.getCity(), resultData.getSearchId(), resultData.getReferrer(), resultData.getCatId(), resultData.getAreaId(), "directions", "map_rsltpge",  new JSONObject(resultData.getExtraParams()),"2");
        }catch (Exception e){

        }

        try {
            // The analytics failure is printed but does not stop navigation.
            AnalyticsTracker.getInstance().logEvent("maprsltpge", "Direction");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            // The query joins the two coordinates with a comma, e.g. values "19.1" and "72.8" give
            // "google.navigation:q=19.1,72.8".
            Uri gmmIntentUri = Uri.parse("google.navigation:q="+resultData.getImageUrl()+","+resultData.getLongitude());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Pinning the Google Maps package means the intent fails instead of offering a chooser
            // when that app is missing.
            mapIntent.setPackage("com.google.android.apps.maps");
            activity.startActivity(mapIntent);
        }catch (Exception e){
            // If the navigation intent cannot be started, the host screen handles navigation to
            // the listing itself.
            activity.navigateToItem(resultData);
        }

    }

    /**
     * Used by the default listing layout: sends only a directions lead click with listPosition,
     * then navigates like startDirections.
     */
    private void openDirections(View view) {

        try {
            LeadsTracker leadsInstance =  LeadsTracker.getInstance();
            leadsInstance.setSessionId(resultData.getSessionId());
            leadsInstance.sendCallLeadClick("directions","map_rsltpge",resultData.getCatId(),resultData.getAreaId(),resultData.getSearchId(),resultData.getPaidStatus(),resultData.getTitle(),resultData.getCompanyName(),resultData.getListingType(), resultData.getReferrer(),listPosition);
        }catch (Exception e){

        }

        try{
            Uri gmmIntentUri = Uri.parse("google.navigation:q="+resultData.getImageUrl()+","+resultData.getLongitude());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mapIntent.setPackage("com.google.android.apps.maps");
            activity.startActivity(mapIntent);
        }catch (Exception e){
            activity.navigateToItem(resultData);
        }

    }

    /**
     * Detail-mode directions use the result's company latitude and longitude and fall back to the
     * host screen's own directions for the result.
     */
    private void openResultDirections(View view) {

        try{
            Uri gmmIntentUri = Uri.parse("google.navigation:q="+results.getComplat()+","+results.getComplong());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mapIntent.setPackage("com.google.android.apps.maps");
            activity.startActivity(mapIntent);
        }catch (Exception e){
            activity.openDirectionsFor(results);
        }

    }

    /**
     * Location-mode directions use the stored location's coordinates and fall back to the host
     * screen's map navigation.
     */
    private void openLocationDirections(View view) {

        try{
            Uri gmmIntentUri = Uri.parse("google.navigation:q="+location.getLatitude()+","+location.getLongitude());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mapIntent.setPackage("com.google.android.apps.maps");
            activity.startActivity(mapIntent);
        }catch (Exception e){
            activity.navigateToMapItem(location);
        }

    }

    /**
     * Hands the contact list and the detail record's docId to the host screen, which presents the
     * call options.
     */
    private void openContacts(View view) {

        activity.openCallOptions(results.getContactList(),detailsPojo.getDocId());

    }


    /**
     * Restyles the cached favorite cell after a toggle; it does nothing until the favorite cell
     * has been bound once.
     */
    void updateFavoriteIcon(String docId,String fav){

        if(viewMode == -1){
            // In listing mode the update applies only when docId equals the listing title, so
            // updates for other listings are ignored.
            if(resultData != null && resultData.getTitle() !=null && resultData.getTitle().equals(docId)) {
                if (favoriteHolder != null) {
                    // Listing mode treats "0" as not favorite and anything else as favorite;
                    // detail mode below treats "1" as favorite and anything else as not, so "2" is
                    // filled here but outlined there.
                    if (fav.equals("0")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            favoriteHolder.container.setBackground(activity.getDrawable(R.drawable.bg_round_white_8dp));
                        }
                        favoriteHolder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_border_black));

                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            favoriteHolder.container.setBackground(activity.getDrawable(R.drawable.gradient_brownish_red_rec));
                        }
                        favoriteHolder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_white));
                    }
                }
            }
        }

        // Detail mode does not compare docId and restyles whenever results and the cached holder
        // exist.
        if(viewMode == -2) {
            if(results != null) {
                if (favoriteHolder != null) {
                    if (fav.equals("1")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            favoriteHolder.container.setBackground(activity.getDrawable(R.drawable.gradient_brownish_red_rec));
                        }
                        favoriteHolder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_white));

                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            favoriteHolder.container.setBackground(activity.getDrawable(R.drawable.bg_round_white_8dp));
                        }
                        favoriteHolder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_favorite_border_black));
                    }
                }
            }
        }

    }

    /**
     * Sends an event whose bundle holds the page type and the menu name, after writing the bundle
     * to the log.
     */
    public void logMenuEvent(String menuName,String eventName){
        Bundle bundle = new Bundle();
        bundle.putString("page_type", AnalyticsEvents.getB2bResultsPage());
        bundle.putString("menu_name", menuName);
        JdMartUtils.logMessage("Firebase:: Bundle::" + bundle);
        AnalyticsEvents.trackEvent(eventName, bundle);
    }

    /**
     * Same as logMenuEvent but the bundle key is cta_name.
     */
    public void logCtaEvent(String ctaName,String eventName){
        Bundle bundle = new Bundle();
        bundle.putString("page_type", AnalyticsEvents.getB2bResultsPage());
        bundle.putString("cta_name", ctaName);
        JdMartUtils.logMessage("Firebase:: Bundle::" + bundle);
        AnalyticsEvents.trackEvent(eventName, bundle);
    }


    /**
     * Does nothing at all without a network connection, not even the drag and count updates.
     */
    void shareResult(String name, String docId,int position){
        if(com.velrevan.search.util.NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            try {
                // A non-negative position enables dragging and -1 disables it; the count is set to
                // the position either way, e.g. 0 gives drag on and count 0.
                if (position >=0){
                    activity.setDragEnabled(true);
                    activity.setResultCount(position);
                }else{
                    activity.setDragEnabled(false);
                    activity.setResultCount(position);
                }
            }catch (Exception e){

            }
            LinkedHashMap<String, String> getReqParams = new LinkedHashMap<>();

            try {
                String shareUrl = "https://www.listings.example/";
                // A blank city falls back to the stored running city.
                if (city != null && city.trim().length() > 0) {
                    shareUrl = shareUrl + Uri.encode(city);
                } else {
                    String newCity = PrefUtil.getString(activity, "jd_running_city");
                    shareUrl = shareUrl + Uri.encode(newCity);
                }
                // With an area the name and area are joined by "-in-" without encoding; without
                // one only the name is encoded, e.g. name "A B" gives "A%20B".
                shareUrl = shareUrl + "/Maps/";
                if (area != null && area.trim().length() > 0) {
                    shareUrl = shareUrl + name + "-in-" + area;
                } else {
                    shareUrl = shareUrl + Uri.encode(name);
                }
                // For city "Pune", no area, name "A B" and docId "D1" the path is
                // "Pune/Maps/A%20B/D1_BZDET" after the base.
                shareUrl = shareUrl + "/" + docId + "_BZDET";

                getReqParams.put("case", "insert");
                // The user name defaults to an empty string when none is stored.
                getReqParams.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                getReqParams.put("wap", "1");
                // The URL is encoded again for the request, so an existing "%20" becomes "%2520".
                getReqParams.put("url", Uri.encode(shareUrl));
                getReqParams.put("type", "0");

                // Any failure while building or posting the entry is swallowed, so sharing fails
                // without a message.
                AnalyticsTracker.getInstance().postRecentEntry(HomepageUtils.getRecentSearchUrl(), getReqParams, shareCategory, activity);
            }catch (Exception e){

            }

        }
    }

    /**
     * Returns a new insertion-ordered map on each call, so callers may add to or merge it freely.
     */
    public LinkedHashMap<String, String> buildCallParams(ResultPageData data){
        LinkedHashMap<String, String> extraParams = new LinkedHashMap<>();

        extraParams.put("ll","b2b_map_srsltpge");
        extraParams.put("pstatus",data.getPaidStatus());
        // City, country code and name come from stored preferences, with "" or "+91" when nothing
        // is stored.
        extraParams.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
        extraParams.put("wap", "1");
        extraParams.put("isdcode","isdcode");
        extraParams.put("mobtyp","2");
        extraParams.put("source","2");
        extraParams.put("native","1");
        extraParams.put("version","1309");
        // search_id and pstatus are the only values taken from the passed listing.
        extraParams.put("search_id",data.getSearchId());
        extraParams.put("concode",  PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_running_country","+91"));
        extraParams.put("name",  PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_name",""));

        return extraParams;
    }
}
