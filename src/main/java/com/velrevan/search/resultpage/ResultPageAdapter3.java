/*
 * Backs the search result list with a RecyclerView adapter and handles what happens when a user
 * acts on a row. The constructor stores the hosting activity, the row list, the ResultPageView
 * callback and the page's context strings. The click handlers share that state. handleActionClick
 * routes a row action either to a deep link or to callBusiness. openBestDealOrDetail opens
 * BestDealFragment, or hands the row back to the view. shareBusiness logs the share, refreshes the
 * list, reports it to the API and opens the share sheet. callBusiness either hands a single number
 * to DeepLinkRouter or gathers every listed number for the user to choose from.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detailpage.DetailNavigator;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.resultpage.banner.Banner;
import com.velrevan.search.resultpage.banner.ServicePack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * Also registers itself as the ResponseListener for the share API call made in shareBusiness, so
 * responses tagged BUSINESS_SHARE come back to this adapter.
 */
public class ResultPageAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResponseListener, ImageLoadCallback {
    private ArrayList<ResultPageData> items;
    private ServicePack bannerInfo;
    public static int VIEW_TYPE_HEADER = 0;
    public static int VIEW_TYPE_ITEM = 1;
    public static int VIEW_TYPE_FOOTER = 2;
    private boolean footerEnabled;
    private boolean headerShown;
    private int headerCount;
    private int itemCount;
    private int cachedType;
    private boolean impressionSent;
    private boolean hasFilter;
    private String bdText;
    private String buttonText;
    private String cityName;
    private String categoryName;
    private boolean connected;
    private boolean bannerLoaded;
    private boolean hasBanner;
    private Activity activity;
    private String categoryId;
    private String areaName2;
    private DetailNavigator detailHelper;
    private TabSearchCallback tabSearchHandler;
    private String heading;
    private String cityName2;
    private String areaName;
    private String pageSource;
    private static boolean sharedFlag;
    private String lookingFor;
    private String searchKey;
    private String pageKey;
    private ServicePack cardStyleOverride;
    private Banner listener;
    private JSONObject extraData2;
    private JSONObject extraData;
    private ResultPageView actions;
    private int iconWidth;
    private int endIndex;
    private SwipeLayoutManager filterState;
    /**
     * LinkedHashMap keeps entries in insertion order, so iterating the cache returns the JSON
     * objects in the order they were added.
     */
    private LinkedHashMap<String, JSONObject> jsonCache;
    String bdCallCode;
    String bdCallCodeAlt;
    Rect boundsRect;

    /**
     * Each field is first reset to a default and then overwritten from the arguments. So items
     * ends up as the caller's own list, and later changes the caller makes to it show up in the
     * adapter. The fields with no matching argument (areaName, pageSource, lookingFor, pageKey)
     * stay empty.
     */
    public ResultPageAdapter3(Activity activity, ArrayList<ResultPageData> data, JSONObject requestParams, ResultPageView actions, String buttonText, String bdText, String heading, String cityName2, String cityName, String categoryName, int itemCount, String categoryId, String areaName2) {
        this.items = new ArrayList<>();
        this.footerEnabled = false;
        this.headerShown = false;
        this.headerCount = 0;
        this.itemCount = 0;
        this.cachedType = 0;
        this.impressionSent = false;
        this.hasFilter = false;
        this.bdText = "";
        this.buttonText = "";
        this.cityName = "";
        this.categoryName = "";
        this.connected = true;
        this.bannerLoaded = false;
        this.hasBanner = false;
        this.categoryId = "";
        this.areaName2 = "";
        this.areaName = "";
        this.pageSource = "";
        this.lookingFor = "";
        this.pageKey = "";
        this.cardStyleOverride = null;
        this.listener = null;
        this.extraData = null;
        this.filterState = new SwipeLayoutManager();
        this.jsonCache = new LinkedHashMap<>();
        this.bdCallCode = "88";
        this.bdCallCodeAlt = "311";
        this.boundsRect = new Rect();
        this.activity = activity;
        this.items = data;
        this.actions = actions;
        this.buttonText = buttonText;
        this.bdText = bdText;
        this.heading = heading;
        this.cityName2 = cityName2;
        this.cityName = cityName;
        this.categoryName = categoryName;
        this.categoryId = categoryId;
        this.extraData2 = requestParams;
        this.areaName2 = areaName2;
        // Converts 74 dp to pixels with the screen density, and the cast truncates. At density 2.0
        // this gives 148, and at density 2.625 it gives 194 (from 194.25). endIndex below does the
        // same for 76 dp, giving 152 at density 2.0.
        this.iconWidth = (int) (74.0f * activity.getResources().getDisplayMetrics().density);
        this.endIndex = (int) (activity.getResources().getDisplayMetrics().density * 76.0f);
        this.itemCount = itemCount;
    }

    /**
     * Reads only the first SearchParam, so the list must be non-empty and its first element must
     * be a SearchParam. If the value is non-blank, it is opened as a deep link together with its
     * key. If the value is blank and the key matches "call" in any letter case, the business is
     * called. Any other key with a blank value does nothing.
     */
    private void handleActionClick(List list, ResultPageData data, View view) {
        SearchParam searchParam = (SearchParam) list.get(0);
        if (searchParam.getValue() != null && !searchParam.getValue().trim().isEmpty()) {
            DeepLinkRouter.getInstance().openDeepLink(this.activity, searchParam.getValue(), searchParam.getKey());
        } else if (searchParam.getKey().equalsIgnoreCase("call")) {
            callBusiness(searchParam, data);
        }
    }

    private void openBestDealOrDetail(ResultPageData data) {
        // When the user profile is complete, the best-deal screen opens. Otherwise the row is
        // passed to actions.bindItem.
        if (HomepageUtils.isUserProfileComplete()) {
            if (null != this.activity) {
                BestDealFragment bestDealFragment = new BestDealFragment();
                Bundle bundle = new Bundle();
                bundle.putString("docid", data.getTitle());
                bundle.putString("paidstatus", data.getPaidStatus());
                bundle.putString("category_name", this.actions.getSortOrder());
                bundle.putString("comp_name", this.actions.getSortOrder());
                bundle.putString("comp_address", data.getPhone());
                bundle.putString("nationalCatId", this.actions.getTitle());
                bundle.putString("bd_text", this.bdText);
                bundle.putString("bd_text_ln", this.heading);
                bundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true);
                bundle.putString("searchReferrer", data.getSearchReferrer());
                // Merges the row's bd params into the page's request params and passes the result
                // as bd_api_object. If getBdParams is not valid JSON, the exception is swallowed
                // and the key is left out, but the fragment still opens.
                try {
                    String debugMessage = "bd call params===" + data.getBdParams();
                    JSONObject request_params = this.actions.getRequestParams();
                    HomepageUtils.mergeJsonParams(request_params, new JSONObject(data.getBdParams()));
                    bundle.putString("bd_api_object", request_params.toString());
                } catch (Exception e) {
                }
                // Opened only after the bundle is fully built, so the fragment receives every
                // argument set above.
                VectorApp.getInstance().openFragmentScreen(this.activity, bestDealFragment, bundle, "bestdealfragment",new JSONObject());
            }
        } else {
            this.actions.bindItem(data);
        }
    }

    private void shareBusiness(ResultPageData data) {
        // Wrapped so that a failure in analytics never stops the share. The variant key is added
        // only when the default count equals "1", ignoring case; a null or empty count leaves it
        // out.
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(AnalyticsTracker.sourceKey, "rsltpge");
            hashMap.put(AnalyticsTracker.actionKey, "share");
            if (data.getDefaultCount() != null && data.getDefaultCount().length() > 0 && data.getDefaultCount().equalsIgnoreCase("1")) {
                hashMap.put(AnalyticsTracker.variantKey, "71");
            }
            AnalyticsTracker.getTracker().trackEvent(hashMap);
        } catch (Exception e) {
        }
        // Bumps the row's view counter in memory, then redraws every row so the new count shows
        // up.
        if (data.getViewCounter() != null) {
            data.getViewCounter().setCount(data.getViewCounter().getCount() + 1);
        }
        try {
            notifyDataSetChanged();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("docid", data.getTitle());
        map.put("bname", data.getBusinessName());
        map.put("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
        // Sends docid, business name and the running city from preferences. The reply comes back
        // to this adapter under the BUSINESS_SHARE tag.
        ResultPageApi.getInstance().fetchUsingCallback(HomepageUtils.buildHomeApiService(), map, this, "BUSINESS_SHARE", -1);
        if (data != null) {
            try {
                // The share sheet opens only for a non-blank share URL; otherwise the share is
                // just logged and reported.
                if (data.getShareUrl() != null && data.getShareUrl().trim().length() > 0) {
                    ShareManager.getInstance().shareContent(this.activity, data.getShareUrl(), "", "", "", null, false);
                }
            } catch (Exception e3) {
            }
        }
    }

    /**
     * Has two paths. With a non-blank call number, a CallRequest is built and passed to
     * DeepLinkRouter.allocateCall. Without one, the numbers held in the phone data are offered to
     * the user directly.
     */
    private void callBusiness(SearchParam searchParam, ResultPageData data) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(AnalyticsTracker.sourceKey, "rsltpge");
            hashMap.put(AnalyticsTracker.actionKey, "call");
            if (data.getDefaultCount() != null && data.getDefaultCount().length() > 0 && data.getDefaultCount().equalsIgnoreCase("1")) {
                hashMap.put(AnalyticsTracker.variantKey, "71");
            }
            AnalyticsTracker.getTracker().trackEvent(hashMap);
        } catch (Exception e) {
        }
        if (data.getCallNumber() != null && data.getCallNumber().trim().length() > 0) {
            CallRequest callRequest = new CallRequest();
            callRequest.setContactNumbers(data.getPhoneData());
            callRequest.setDocId(data.getTitle());
            callRequest.setBusinessName(data.getBusinessName());
            callRequest.setPaidStatus(data.getPaidStatus());
            callRequest.setDefaultCount(data.getDefaultCount());
            // If the national category id or the sort order is missing, that field is simply left
            // unset on the request.
            try {
                if (this.actions.getTitle() != null) {
                    callRequest.setNationalCatId(this.actions.getTitle());
                }
                if (this.actions.getSortOrder() != null) {
                    callRequest.setCategoryName(this.actions.getSortOrder());
                }
            } catch (Exception e2) {
            }
            try {
                callRequest.setCallEnabled("1");
            } catch (Exception e3) {
            }
            callRequest.setSource(data.getSource());
            callRequest.setUserId(data.getUserId());
            callRequest.setPageSource("result");
            callRequest.setSearchReferrer(data.getSearchReferrer());
            DeepLinkRouter.getInstance().allocateCall(data.getCallNumber(), callRequest, this.activity);
        } else if (data.getPhoneData() != null) {
            // No call number: gather all listed numbers and let the user pick one
            ArrayList<PhoneNumberData> numberList = new ArrayList<>();

            // Collects toll-free, then contact, then mobile numbers from their comma-separated
            // lists. Blank entries are skipped, but kept entries are stored untrimmed. For
            // example, "123, ,456" yields "123" and "456" with its leading space kept as-is.
            String[] split = data.getPhoneData().getTollFreeNumbers().split(",");
            if (split != null && split.length > 0) {
                for (String number : split) {
                    if (number.trim().length() > 0) {
                        PhoneNumberData number2 = new PhoneNumberData();
                        number2.setExtra(number);
                        number2.setRegion(PhoneNumberData.tollFreeType);
                        number2.setName(data.getTitle());
                        number2.setNumber(data.getBusinessName());
                        numberList.add(number2);
                    }
                }
            }
            String[] split2 = data.getPhoneData().getContactNumbers().split(",");
            if (split2 != null && split2.length > 0) {
                for (String number3 : split2) {
                    if (number3.trim().length() > 0) {
                        PhoneNumberData number4 = new PhoneNumberData();
                        number4.setExtra(number3);
                        number4.setRegion(PhoneNumberData.contactType);
                        number4.setName(data.getTitle());
                        number4.setNumber(data.getBusinessName());
                        numberList.add(number4);
                    }
                }
            }
            String[] split3 = data.getPhoneData().getMobileNumbers().split(",");
            if (split3 != null && split3.length > 0) {
                for (String number5 : split3) {
                    if (number5.trim().length() > 0) {
                        PhoneNumberData number6 = new PhoneNumberData();
                        number6.setExtra(number5);
                        number6.setRegion(PhoneNumberData.mobileType);
                        number6.setName(data.getTitle());
                        number6.setNumber(data.getBusinessName());
                        numberList.add(number6);
                    }
                }
            }
            // With exactly one number, it is dialled at once. With more than one, a bottom sheet
            // sized to the screen lets the user pick; note that height is passed before width.
            // With no numbers at all, nothing happens.
            if (numberList.size() == 1) {
                LeadsTracker.getInstance().callNumber(this.activity, numberList.get(0).getExtra());
            } else if (numberList.size() > 0) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;
                DialogManager.getInstance().showBottomSheetWithTags(this.activity, numberList, screenHeight, screenWidth, data.getTitle(), "rsltpge", data.getPaidStatus());
            }
        }
    }

    /**
     * Gives the row's nested list a new ProductCarouselAdapter built from that row's items and the
     * page context, then sets the row title. A fresh adapter is created on every bind.
     */
    private void bindItemView(B2BViewHolder viewHolder, int position) {
        viewHolder.listView.setAdapter(new ProductCarouselAdapter(items.get(position).getItemList(), this.activity, "rsltpage", this.pageSource, this.searchKey, this.categoryId, this.areaName2));
        viewHolder.titleView.setText(items.get(position).getDisplayTitle());
    }
}
