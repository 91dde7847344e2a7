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
import com.velrevan.search.detailpage.CircleCropTransformation;
import com.velrevan.search.detailpage.SerializableMarker;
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.detailpage.ImagePagerAdapter;
import com.velrevan.search.newvoice.DebugLog;
import java.util.Locale;
import org.json.JSONException;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.bumptech.glide.Priority;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.widget.RatingBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import com.velrevan.search.justdialcarousel.BusinessListing;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.detailpage.RateBusinessFragment;
import androidx.appcompat.widget.AppCompatImageView;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.detailpage.DetailPageFragment;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import java.util.Map;
import org.json.JSONArray;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import com.velrevan.search.justdialcarousel.CarouselAdapter;
import com.velrevan.search.justdialcarousel.CarouselSectionHolder;
import android.view.LayoutInflater;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import com.velrevan.search.JDCustomEditText;
import com.velrevan.search.databinding.ResultCardBinding;
import com.velrevan.search.databinding.SearchResultsBinding;

/**
 * Also registers itself as the ResponseListener for the share API call made in shareBusiness, so
 * responses tagged BUSINESS_SHARE come back to this adapter.
 */
public class ResultPageAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResponseListener, ImageLoadCallback {

    /**
     * Outer rows, read by adapter position from every tracker and from bindBannerHolder.
     * Listings in display order. bindResultItem indexes this list directly with the position it
     * receives, so that position must be a valid index here.
     * Backing rows, indexed directly by adapter position in every bind method.
     * Backing list for the rows. The filter and banner handlers index it with position - 1, and
     * the banner tracking reads index 1.
     * Backing list; adapter positions map onto it with an offset of one once the header row is
     * counted.
     * Backing list for the data rows. Every branch reads it by adapter position, shifted by one
     * where a leading row exists, so its order must match the order of the rows on screen.
     * Card and b2b handlers index this list with the adapter position minus one, so a holder at
     * adapter position 3 reads items.get(2).
     */
    private ArrayList<ResultPageData> items = new ArrayList<>();
    /**
     * Banner data read by onBannerClick for its link identifier, its in-app flag and its URL.
     * Banner data for the full-width banner row: its aspect ratio sizes the image and its image
     * URL is loaded into it. A bind can overwrite it with cardStyleOverride, and that overwrite
     * stays in this field for later binds.
     */
    private ServicePack bannerInfo;
    /**
     * Row kinds for header, listing and footer rows. They are plain static ints shared by every
     * instance of the adapter.
     * View-type markers compared against cachedType, the value read from an item's viewTypes
     * entry; 0 marks a header-style entry, 1 maps to returned type 4 and 2 to returned type 5.
     */
    public static int VIEW_TYPE_HEADER = 0;
    /**
     * Public and not final, so any class can change the view-type value stored here.
     */
    public static int VIEW_TYPE_ITEM = 1;
    public static int VIEW_TYPE_FOOTER = 2;
    /** The header count the adapter starts with. */
    public static final int DEFAULT_HEADER_COUNT = 0;
    /** The mode the host sets when it creates the adapter for a fresh result list. */
    public static final int DEFAULT_MODE = 0;
    private int mode = DEFAULT_MODE;
    private boolean footerEnabled = false;
    private boolean headerShown = false;
    /**
     * Used as the lookup key into each item's viewTypes when choosing a row type.
     */
    private int headerCount = 0;
    /**
     * When this equals 1, the lead-submit analytics event gets KEY_EXTRA "71".
     * Set by setViewMode; when it equals 1, the like and favorite analytics events get the extra
     * source value "71".
     * Despite its name, this is not the number of list rows but a layout selector. For type 1, a
     * value of 0 or 2 gives ResultPageViewHolder2 and 1 gives ResultPageViewHolder. For type 5, a
     * value of 1 picks one detail layout and any other value picks the other.
     */
    private int itemCount = 0;
    /**
     * Last type read from an item's viewTypes; it is only overwritten when the entry exists, so a
     * row without one reuses the previous row's value.
     */
    private int cachedType = 0;
    /**
     * One latch shared by all trackers. The first onScrolled on any non-empty inner list sends
     * once and sets it. After that, sends come only from the idle-state callbacks.
     */
    private boolean impressionSent = false;
    /**
     * Passed as-is to every ImagePagerAdapter created during binding.
     */
    private boolean hasFilter = false;
    /**
     * Serves as the best-deal button caption, the lead-form message word and the lead-submit
     * analytics action. bindLeadForm strips words from this field in place, so later binds and the
     * submit event see the shortened text.
     * Passed to every listing holder. In the blank listing row, a non-blank value becomes the
     * first phone button's label when the listing has no search params.
     */
    private String bdText = "";
    private String buttonText = "";
    private String cityName = "";
    private String categoryName = "";
    private boolean connected = true;
    /**
     * Becomes true once setHandler receives a non-null Banner; offer-count rows then use type 32
     * instead of 9.
     */
    private boolean bannerLoaded = false;
    private boolean hasBanner = false;
    /**
     * Needed for resources, drawables and colours during binding. The photo dots, the expand icon
     * and the price backgrounds all read through it, so it must be set before any listing row is
     * bound.
     * Host activity used for resources, analytics, link opening and showing the feedback dialog.
     * Passed to every LeadFormHolder and captured by its click lambdas as the context for
     * analytics events.
     */
    private Activity activity;
    /**
     * The category id is forwarded to lead tracking, the product carousel, the nested offers
     * adapter and the feedback dialog.
     */
    private String categoryId = "";
    private String areaName2 = "";
    private SerializableMarker detailHelper;
    private TabSearchCallback tabSearchHandler;
    private String heading;
    /**
     * A non-blank value shows the best-deal label and adds the best-deal secondary button in
     * single-action rows.
     */
    private String cityName2;
    /**
     * Area label passed to the listing holders and to bindDetailCard.
     */
    private String areaName = "";
    private String pageSource = "";
    private static boolean sharedFlag;
    private String lookingFor = "";
    private String searchKey;
    private String pageKey    = "";
    /**
     * Alternate banner data. When set and showBdCard is true, it is copied into bannerInfo at bind
     * time.
     */
    private ServicePack cardStyleOverride = null;
    /**
     * Banner whose button data supplies the deep-link URL opened by onButtonClick; it stays null
     * until assigned.
     * Banner whose image, title, prices, offer, third line and button label fill the rating card
     * row. While it is null, that row skips all of its binding.
     */
    private Banner listener = null;
    private JSONObject extraData2;
    /**
     * Extra JSON passed unchanged to every ProductCarouselAdapter2 built in bindServices.
     * Serialized with toString into the JSON_OBJECT_LIST extra when the map banner is tapped.
     * Carousel handlers read this when tapped; while it is null, a tap only logs the analytics
     * event and neither stores a location nor routes.
     */
    private JSONObject extraData = null;
    /**
     * Source of tag configuration, layout mode and the openAd action. If it is null, the tag check
     * throws inside its try block and the tag is simply hidden.
     * Page-level source of the tag list, label text and colours, and the page number read while
     * binding cards, plus the search context handed to the feedback dialog.
     * Page view that supplies header info, the map banner URL, search name and national category
     * id. It also receives the retry, tab selection and scroll-end calls made from row clicks and
     * delayed tasks.
     * Shared by every LeadFormHolder through the inner-class reference; both lead-form links end
     * by calling resetResults() on it.
     */
    private ResultPageView actions;
    /**
     * iconWidth and iconHeight size the listing logos. They are written into the logo's layout
     * params and passed as the target size of the bitmap and placeholder image requests.
     */
    private int iconWidth;
    private int endIndex;
    private SwipeLayoutManager filterState = new SwipeLayoutManager();

    /**
     * LinkedHashMap keeps insertion order, so iterating it returns the JSON objects in the order
     * they were put.
     * LinkedHashMap keeps entries in insertion order, so iterating the cache returns the JSON
     * objects in the order they were added.
     * Event JSON keyed by marketplace pid and filled by every marketplace tracker. Because it
     * lives on the adapter, each marketplace send carries entries gathered from all marketplace
     * rows, not only the one that scrolled.
     */
    private LinkedHashMap<String, JSONObject> jsonCache = new LinkedHashMap<>();
    /**
     * Code passed with each category impression send. A b2b entry copies bdCallCodeAlt into it,
     * and a property entry with a vid sets it to that vid, so it holds whatever the last
     * qualifying entry processed left there.
     */
    String bdCallCode       = "88";
    /**
     * Value used for b2b entries. Once any b2b entry with a non-blank vid is seen, this field
     * takes that vid and keeps it for later b2b entries that have none.
     */
    String bdCallCodeAlt    = "311";
    /**
     * Read by isWidthBelow and isWidthPositive. A new Rect has width 0, so both report false until
     * its bounds are set.
     * Shared scratch rectangle, overwritten by each getVisiblePercent call.
     */
    Rect boundsRect = new Rect();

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
        this.context = activity;
        this.items = data;
        this.actions = actions;
        this.resultPageView = actions;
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
                    String debugMessage = "bd call params===" + data.getBd_paramsObject();
                    JSONObject request_params = this.actions.getRequestParams();
                    HomepageUtils.mergeJsonParams(request_params, new JSONObject(data.getBd_paramsObject()));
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
            callRequest.setContactInfo(data.getPhoneData());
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
    private void bindItemView(CardViewHolder viewHolder, int position) {
        bindProductList(viewHolder.listView, viewHolder.titleView, position);
    }

    /** The B2B product row is bound like a card row. */
    private void bindB2bHolder(B2bViewHolder viewHolder, int position) {
        bindProductList(viewHolder.listView, viewHolder.titleView, position);
    }

    private void bindProductList(RecyclerView listView, TextView titleView, int position) {
        listView.setAdapter(new ProductCarouselAdapter(items.get(position).getItemList(), this.activity, "rsltpage", this.pageSource, this.searchKey, this.categoryId, this.areaName2));
        titleView.setText(items.get(position).getDisplayTitle());
    }

    /*
     * Binds one search-result listing onto a recycled card view holder, filling its logo, tag, name,
     * address, rating, photos, price block, action buttons, counters, bottom info strip, ad image and
     * footer note from a ResultPageModel. The adapter keeps its listings in items, and bindResultItem
     * reads items.get(position) along with the display settings that the ResultPageView in actions
     * supplies, such as tag titles, tag colours and layout mode. Some sections read visibility that an
     * earlier section has just set, so the order of steps inside the bind matters. Most sections run
     * inside try/catch, so a bad colour string or a missing sub-object hides that section or uses a
     * default colour instead of stopping the rest of the card from being bound.
     *
     * RecyclerView adapter for the result page. It also acts as the callback object that it hands to
     * ImagePagerAdapter and to AnalyticsTracker.showReviewSummary, so those helpers can report back
     * with the listing position that bindResultItem gives them.
     */
    String primaryCode = "88";
    String secondaryCode = "311";
    Rect visibleRect = new Rect();
    private int startIndex;

    /**
     * Holder for type 0; its single lookup goes into a local, so the holder keeps nothing beyond
     * itemView.
     */
    public static class LayoutViewHolder extends RecyclerView.ViewHolder {
        public LayoutViewHolder(View itemView) {
            super(itemView);
            LinearLayout cardLayout = itemView.findViewById(R.id.resultpagedummyheader);
        }
    }


    /**
     * Writes every view of the card for items[position]. Holders are reused for other listings, so
     * each section sets both its shown and its hidden state; otherwise a view would keep the text
     * or visibility of whatever listing it showed last. Any listener attached here captures this
     * item, holder and position.
     */
    private void bindResultItem(DetailCardViewHolder ch, int position) {
        ResultPageData item = items.get(position);

        JSONObject sortOrder = null;
        // The sort-order string is parsed as JSON only to read its "status" field further down. A
        // null or malformed string leaves sortOrder null, and the status line is then hidden.
        if (item.getSortOrder() != null) {
            try {
                sortOrder = new JSONObject(item.getSortOrder());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A non-blank thumbnail URL is loaded into the logo. A null or blank one loads a bundled
        // drawable by resource id instead, so a recycled logo never keeps the previous listing's
        // picture.
        if (item.getThumbnailUrl() != null && item.getThumbnailUrl().trim().length() > 0) {
            com.bumptech.glide.DrawableRequestBuilder<String> cache = Glide.with(VectorApp.getInstance())
                    .load(item.getThumbnailUrl());

            // RESULT makes Glide keep only the final decoded and transformed image on disk, not
            // the original download.
            cache.diskCacheStrategy(DiskCacheStrategy.RESULT);
            // Both callbacks return false, which leaves Glide's default handling in place: it sets
            // the loaded image, or the error drawable, on the target itself.
            cache.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            cache.into(ch.logoImage);

        } else {
            com.bumptech.glide.DrawableRequestBuilder<Integer> cache = Glide.with(VectorApp.getInstance())
                    .load(2131233722);
            cache.fitCenter();
            cache.into(ch.logoImage);
        }

        // tag shown for listings whose title is in the tagged list
        try {
            // The tag appears only when the activity is still alive and this listing's title is in
            // the tagged-title collection. Any exception in this check, including a null actions,
            // goes to the outer catch, which hides the tag.
            if (activity != null && !activity.isFinishing() && actions.getHighlightedDocIds() != null && actions.getHighlightedDocIds().contains(item.getTitle())) {
                ch.tagText.setText(actions.getHighlightLabel());
                ch.tagText.setVisibility(View.VISIBLE);
                // The shape background must be set before the casts below, because they take the
                // current background drawable as a GradientDrawable in order to tint it.
                ch.tagText.setBackgroundResource(R.drawable.as_rectangle_shape);

                // tag text background color
                try {
                    // Color.parseColor throws IllegalArgumentException for strings it cannot read.
                    // The catch then applies the fixed fallback colour, and the innermost catch
                    // ignores a background that cannot be cast.
                    if (actions.getHighlightBgColor() != null && actions.getHighlightBgColor().trim().length() > 0) {
                        ((GradientDrawable)ch.tagText.getBackground().getCurrent()).setColor(Color.parseColor(actions.getHighlightBgColor()));
                    } else {
                        ((GradientDrawable)ch.tagText.getBackground().getCurrent()).setColor(Color.parseColor("#e8c94e"));
                    }
                } catch (Exception ex) {
                    try {
                        ((GradientDrawable) ch.tagText.getBackground().getCurrent()).setColor(Color.parseColor("#e8c94e"));
                    } catch (Exception e) {

                    }
                }

                // Same pattern for the tag text colour: a configured colour if it parses,
                // otherwise the app's white colour resource.
                try {
                    if (actions.getHighlightTextColor() != null && actions.getHighlightTextColor().trim().length() > 0) {
                        ch.tagText.setTextColor(Color.parseColor(actions.getHighlightTextColor()));
                    } else {
                        ch.tagText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.colorWhite));
                    }
                } catch (Exception ex) {
                    try {
                        ch.tagText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.colorWhite));
                    } catch (Exception e) {

                    }
                }
            } else {
                ch.tagText.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ch.tagText.setVisibility(View.GONE);
        }

        // A non-empty display name wins. For example, a displayName of "" falls through to
        // getName().
        if (item.getDisplayName() != null && !item.getDisplayName().isEmpty()) {
            ch.nameText.setText(item.getDisplayName());

        } else {
            ch.nameText.setText(item.getName());
        }

        String final_address_text12 = "";

        // prefer the address text, fall back to the plain address
        if (HomepageUtils.isNonEmpty(item.getAddressText()))
        {
            final_address_text12 = item.getAddressText();
        }
        else
        {
            final_address_text12 = item.getAddress();
        }
        if (HomepageUtils.isNonEmpty(final_address_text12))
        {
            ch.addressLayout.setVisibility(View.VISIBLE);
            ch.addressText.setText(final_address_text12);
            ch.addressText.setVisibility(View.VISIBLE);
            DebugLog.logPair("BannerDist",item.getSearchPrefix());
            // Distance text and its separator are only touched while the address row is visible. A
            // hidden row hides them regardless of their last state.
            if (HomepageUtils.isNonEmpty(item.getSearchPrefix())){
                ch.distanceText.setText(item.getSearchPrefix());
                ch.distanceText.setVisibility(View.VISIBLE);
                ch.distanceSeparator.setVisibility(View.VISIBLE);

            }
            else {

                ch.distanceText.setVisibility(View.GONE);
                ch.distanceSeparator.setVisibility(View.GONE);
            }
        }
        else
        {
            ch.addressLayout.setVisibility(View.GONE);
            ch.addressText.setVisibility(View.GONE);

        }
        // The veg icon shows only when the flag is exactly "1". Null, blank or any other value
        // hides it.
        if (item.getVegFlag() != null && !item.getVegFlag().trim().isEmpty() && item.getVegFlag().equals("1")) {
            ch.vegIcon.setVisibility(View.VISIBLE);
        }
        else {
            ch.vegIcon.setVisibility(View.GONE);
        }

        if (item.getListingInfo() != null) {

            // The category is hidden when it is blank or when the listing has a price list,
            // because the price block is then shown in its place.
            if (item.getListingInfo().getCategory() == null || item.getListingInfo().getCategory().trim().isEmpty() || item.getPriceList() != null) {
                ch.categoryIcon.setVisibility(View.GONE);

                ch.categoryText.setVisibility(View.GONE);
            } else {
                // Layout mode 1 strips every compound drawable from the category text before it is
                // shown.
                if ( actions!=null && actions.getLayoutMode()==1){
                    ch.categoryText.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
                }

                ch.categoryIcon.setVisibility(View.GONE);
                ch.categoryText.setText(item.getListingInfo().getCategory());
                ch.categoryText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.colorProperty));
                ch.categoryText.setAllCaps(false);
                ch.categoryText.setVisibility(View.VISIBLE);

            }
        }


        if (item.getListingInfo() == null || item.getListingInfo().getPayMode() == null || item.getListingInfo().getPayMode().trim().isEmpty()) {
            ch.priceText.setVisibility(View.GONE);
            ch.priceDot.setVisibility(View.GONE);

        } else {
            // Pay mode is split on the bullet character. For example, "₹500 for two•Cash" yields
            // "₹500 for two" as its first part. Only a first part that begins with the rupee sign
            // is written to priceText.
            String [] payModeItems = item.getListingInfo().getPayMode().split("\\•");
            if (payModeItems[0].startsWith("₹")) {
                ch.priceText.setText(payModeItems[0]);
                ch.priceText.setVisibility(View.VISIBLE);
            } else {
                ch.priceText.setVisibility(View.GONE);
            }
            // This reads the category visibility set just above, so the category section must run
            // first for the separator dot to be right.
            if (ch.categoryText.getVisibility() == View.VISIBLE) {
                ch.priceDot.setText("  \u2022  ");
                ch.priceDot.setVisibility(View.VISIBLE);
            } else {
                ch.priceDot.setVisibility(View.GONE);
            }

        }

        // Status needs parsed JSON with a non-blank "status" value and no price list. The logged
        // default is used for the log only; the displayed text defaults to "".
        if (sortOrder == null || sortOrder.optString("status", "").trim().isEmpty() || item.getPriceList() != null) {
            ch.statusText.setVisibility(View.GONE);
            ch.statusDot.setVisibility(View.GONE);
        } else {

            DebugLog.logPair("OpenStatus", sortOrder.optString("status", "DEFAULRT"));
            ch.statusText.setText(sortOrder.optString("status", ""));
            ch.statusText.setVisibility(View.VISIBLE);
            // A dot goes before the status only if price or category is visible to its left, and
            // both were settled earlier in this method.
            if (ch.priceText.getVisibility() == View.VISIBLE || ch.categoryText.getVisibility() == View.VISIBLE) {
                ch.statusDot.setText("  \u2022  ");
                ch.statusDot.setVisibility(View.VISIBLE);
            } else {
                ch.statusDot.setVisibility(View.GONE);
            }
        }


        // single-digit ratings are shown with one decimal
        if (item.getRating() != null && item.getRating().length() == 1) {
            ch.ratingText.setText(item.getRating() + ".0");
        } else {
            ch.ratingText.setText(item.getRating());
        }

        // The checks short-circuit, so Float.parseFloat is reached only for non-blank values other
        // than "0". For example, "0.0" parses to 0 and takes this branch: zero stars, a centred
        // dash, and a drawable-resource background.
        if (item.getRating() == null || item.getRating().trim().isEmpty() || item.getRating().trim().equals("0") || Float.parseFloat(item.getRating()) == 0) {
            try {
                // Star setting is wrapped in try so a failure in the star widget does not stop the
                // rest of the bind.
                ch.ratingStars.setStar(0.00f);
            } catch (Exception ex) {
            }
            ch.ratingText.setGravity(Gravity.CENTER);
            ch.ratingText.setText("  -  ");
            HomepageUtils.applyBackground(VectorApp.getInstance(), ch.ratingText, R.drawable.textview_gray_drawable);
        } else {
            try {
                ch.ratingStars.setStar(Float.parseFloat(item.getRating()));
            } catch (Exception ex) {
            }

        }

        // The singular label is used only when the count is exactly "1", that is, it starts with
        // "1" and has length 1. For example, "12" fails the length test and gets the plural label.
        if (item.getRatingCountText() == null || item.getRatingCountText().trim().isEmpty()) {
            ch.ratingCountText.setVisibility(View.GONE);
        } else {
            if (item.getRatingCountText().startsWith("1") && item.getRatingCountText().length() == 1) {
                ch.ratingCountText.setText(item.getRatingCountText() + " " + VectorApp.getInstance().getResources().getString(R.string.count_rating));
            } else {
                ch.ratingCountText.setText(item.getRatingCountText() + " " + VectorApp.getInstance().getResources().getString(R.string.count_ratings));
            }
            ch.ratingCountText.setVisibility(View.VISIBLE);


        }

        // The primary rated text wins, then the alternate. If both are blank, the line is hidden.
        if (item.getUserRatedText() != null && item.getUserRatedText().trim().length() > 0) {
            ch.userRatedText.setVisibility(View.VISIBLE);
            ch.userRatedText.setText(item.getUserRatedText());
        } else if (item.getUserRatedAltText() != null && item.getUserRatedAltText().trim().length() > 0) {
            ch.userRatedText.setVisibility(View.VISIBLE);
            ch.userRatedText.setText(item.getUserRatedAltText());
        } else {
            ch.userRatedText.setVisibility(View.GONE);
        }


        // Photos feed a new ImagePagerAdapter on each bind. The pager is cleared first so the
        // recycled ViewPager drops pages from the previous listing before the new adapter is
        // attached.
        if (item.getPhotos() != null && item.getPhotos().size() > 0) {
            ch.photoContainer.setVisibility(View.VISIBLE);
            ch.photoPager.setAdapter(null);
            ImagePagerAdapter adapter = new ImagePagerAdapter(this.activity, item.getPhotos(), item.getPhotos().get(0), ch.photoOverlay, hasFilter, item.getPhotos().size(), ch.photoLabel, ch.photoCaption, item.getName(), item.getDocId(), item, position, this);
            ch.photoPager.setAdapter(adapter);
            // The number of visible dots is the photo count capped at four. For example, 3 photos
            // show dots 0 to 2 and hide dot 3, and a single photo shows none.
            if (item.getPhotos().size() > 3) {
                ch.pageDots[3].setVisibility(View.VISIBLE);
                ch.pageDots[0].setVisibility(View.VISIBLE);
                ch.pageDots[1].setVisibility(View.VISIBLE);
                ch.pageDots[2].setVisibility(View.VISIBLE);
            } else if (item.getPhotos().size() > 2) {
                ch.pageDots[0].setVisibility(View.VISIBLE);
                ch.pageDots[1].setVisibility(View.VISIBLE);
                ch.pageDots[2].setVisibility(View.VISIBLE);
                ch.pageDots[3].setVisibility(View.GONE);
            } else if (item.getPhotos().size() > 1) {
                ch.pageDots[0].setVisibility(View.VISIBLE);
                ch.pageDots[1].setVisibility(View.VISIBLE);
                ch.pageDots[2].setVisibility(View.GONE);
                ch.pageDots[3].setVisibility(View.GONE);

            } else {
                ch.pageDots[0].setVisibility(View.GONE);
                ch.pageDots[1].setVisibility(View.GONE);
                ch.pageDots[2].setVisibility(View.GONE);
                ch.pageDots[3].setVisibility(View.GONE);

            }
            // The first dot starts out selected, to match the pager's first page.
            ch.pageDots[0].setImageDrawable(this.activity.getResources().getDrawable(R.drawable.as_selected_dot_view));
            ch.dotsLayout.setVisibility(View.VISIBLE);

            // Inside the listener, position is the page index, not the listing position. It
            // shadows the bind parameter.
            if (ch.pageListener != null) {
                ch.photoPager.removeOnPageChangeListener(ch.pageListener);
            }
            ch.photoPager.addOnPageChangeListener(ch.pageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // While scrolling, every dot is redrawn: the one whose index equals the
                    // current page is selected and the rest are cleared.
                    for (int i = 0; i < ch.pageDots.length; i++) {
                        if (i != position) {
                            ch.pageDots[i].setImageDrawable(ResultPageAdapter3.this.activity.getResources().getDrawable(R.drawable.as_non_selected_dot_view));
                        } else {
                            ch.pageDots[i].setImageDrawable(ResultPageAdapter3.this.activity.getResources().getDrawable(R.drawable.as_selected_dot_view));
                        }
                    }
                }
                @Override
                public void onPageSelected(int position) {
                    // Only the newly selected dot is set here. The others are reset by
                    // onPageScrolled.
                    if (position < ch.pageDots.length) {
                        ch.pageDots[position].setImageDrawable(ResultPageAdapter3.this.activity.getResources().getDrawable(R.drawable.as_selected_dot_view));
                    }
                }
            });

        } else {
            // With no photos, the container stays visible but the dots are hidden and the pager is
            // emptied.
            ch.photoContainer.setVisibility(View.VISIBLE);
            ch.dotsLayout.setVisibility(View.GONE);
            ch.photoPager.setAdapter(null);
        }

        // The catalog button takes its label from the first vertical-data entry only, and its
        // click passes this listing to onCatalogClick.
        if (item.getVerticalData() != null && item.getVerticalData().size() > 0) {
            ch.catalogButton.setVisibility(View.VISIBLE);
            ch.catalogText.setText(item.getVerticalData().get(0).getButton_text());
            ch.catalogButton.setOnClickListener((view) -> onCatalogClick(item, view));
        } else {
            ch.catalogButton.setVisibility(View.GONE);
        }

        // price block, laid out by the type of the first price entry
        if (item.getPriceList() != null && !item.getPriceList().isEmpty() && item.getPriceList().get(0)!=null ) {
            if (item.getPriceList().get(0).getType() != null) {
                // Type 2 puts text into uptoRateText, the price into uptoPriceText and the unit
                // into uptoUnitText. Each of these is hidden when its string is blank.
                if (item.getPriceList().get(0).getType() == 2) {
                    if (item.getPriceList().get(0).getBackgroundColor() != null && item.getPriceList().get(0).getBackgroundColor().trim().length() > 0) {
                        ch.uptoRateLayout.setBackgroundColor(Color.parseColor(item.getPriceList().get(0).getBackgroundColor()));
                        ch.uptoRateLayout.setBackground(ContextCompat.getDrawable(this.activity,R.drawable.upto_rate_background));
                    }
                    if (item.getPriceList().get(0).getTextColor() != null && item.getPriceList().get(0).getTextColor().trim().length() > 0)
                        ch.uptoRateText.setTextColor(Color.parseColor(item.getPriceList().get(0).getTextColor()));
                    if (item.getPriceList().get(0).getText() != null && item.getPriceList().get(0).getText().trim().length() > 0) {
                        ch.uptoRateText.setText(item.getPriceList().get(0).getText());
                        ch.uptoRateLayout.setVisibility(View.VISIBLE);
                        ch.plainRateLayout.setVisibility(View.GONE);
                        ch.rateLayout.setVisibility(View.GONE);
                        ch.uptoRateText.setVisibility(View.VISIBLE);
                    } else {
                        ch.uptoRateLayout.setVisibility(View.GONE);
                        ch.uptoRateText.setVisibility(View.GONE);
                    }
                    if (item.getPriceList().get(0).getPriceText() != null && item.getPriceList().get(0).getPriceText().trim().length() > 0) {
                        ch.uptoPriceText.setText(item.getPriceList().get(0).getPriceText());
                        ch.uptoPriceText.setVisibility(View.VISIBLE);

                    } else {
                        ch.uptoPriceText.setVisibility(View.GONE);

                    }
                    // The price colour is applied to both the price and the unit, so the two read
                    // as one figure.
                    if (item.getPriceList().get(0).getPriceColor() != null && item.getPriceList().get(0).getPriceColor().trim().length() > 0) {
                        ch.uptoPriceText.setTextColor(Color.parseColor(item.getPriceList().get(0).getPriceColor()));
                        ch.uptoUnitText.setTextColor(Color.parseColor(item.getPriceList().get(0).getPriceColor()));

                    }
                    if (item.getPriceList().get(0).getUnitText() != null && item.getPriceList().get(0).getUnitText().trim().length() > 0) {
                        ch.uptoUnitText.setText(item.getPriceList().get(0).getUnitText());
                        ch.uptoUnitText.setVisibility(View.VISIBLE);
                    } else {
                        ch.uptoUnitText.setVisibility(View.GONE);

                    }


                } else if (item.getPriceList().get(0).getType() == 1) {
                    if (item.getPriceList().get(0).getBackgroundColor() != null && item.getPriceList().get(0).getBackgroundColor().trim().length() > 0) {
                        ch.rateLayout.setBackgroundColor(Color.parseColor(item.getPriceList().get(0).getBackgroundColor()));
                        ch.rateLayout.setBackground(ContextCompat.getDrawable(this.activity,R.drawable.upto_rate_background));
                    }
                    if (item.getPriceList().get(0).getTextColor() != null && item.getPriceList().get(0).getTextColor().trim().length() > 0)
                        ch.rateText.setTextColor(Color.parseColor(item.getPriceList().get(0).getTextColor()));
                    if (item.getPriceList().get(0).getUnitText() != null && item.getPriceList().get(0).getUnitText().trim().length() > 0) {
                        ch.rateUnitText.setText(item.getPriceList().get(0).getUnitText());
                        ch.rateUnitText.setVisibility(View.VISIBLE);
                    } else {
                        ch.rateUnitText.setVisibility(View.GONE);

                    }
                    if (item.getPriceList().get(0).getPriceColor() != null && item.getPriceList().get(0).getPriceColor().trim().length() > 0) {
                        ch.rateUnitText.setTextColor(Color.parseColor(item.getPriceList().get(0).getPriceColor()));
                        ch.ratePriceText.setTextColor(Color.parseColor(item.getPriceList().get(0).getPriceColor()));

                    }
                    if (item.getPriceList().get(0).getSubText() != null && item.getPriceList().get(0).getSubText().trim().length() > 0) {
                        ch.ratePriceText.setText(item.getPriceList().get(0).getSubText());
                        ch.ratePriceText.setVisibility(View.VISIBLE);
                    } else {
                        ch.ratePriceText.setVisibility(View.GONE);

                    }
                    if (item.getPriceList().get(0).getText() != null && item.getPriceList().get(0).getText().trim().length() > 0) {
                        ch.rateText.setText(item.getPriceList().get(0).getText());
                        ch.rateLayout.setVisibility(View.VISIBLE);
                        ch.uptoRateLayout.setVisibility(View.GONE);
                        ch.plainRateLayout.setVisibility(View.GONE);
                        ch.rateText.setVisibility(View.VISIBLE);
                    } else {
                        ch.rateLayout.setVisibility(View.GONE);
                        ch.rateText.setVisibility(View.GONE);
                    }


                } else if (item.getPriceList().get(0).getType() == 0) {
                    if (item.getPriceList().get(0).getTextColor() != null && item.getPriceList().get(0).getTextColor().trim().length() > 0)
                        ch.plainRateText.setTextColor(Color.parseColor(item.getPriceList().get(0).getTextColor()));

                    if (item.getPriceList().get(0).getText() != null && item.getPriceList().get(0).getText().trim().length() > 0) {
                        ch.plainRateText.setText(item.getPriceList().get(0).getText());
                        ch.plainRateText.setVisibility(View.VISIBLE);
                        ch.plainRateLayout.setVisibility(View.VISIBLE);
                        ch.rateLayout.setVisibility(View.GONE);
                        ch.uptoRateLayout.setVisibility(View.GONE);
                    } else {
                        ch.plainRateLayout.setVisibility(View.GONE);

                    }
                }
            } else {
                // When the type is null, this branch only hides the rate layout when the entry has
                // no text. Otherwise it leaves the layouts as they are.
                if (item.getPriceList().get(0).getText() == null || item.getPriceList().get(0).getText().trim().length() == 0) {
                    ch.rateLayout.setVisibility(View.GONE);
                    ch.rateText.setVisibility(View.GONE);

                }
            }
        } 
        // A missing price list, or a null first entry, always hides the rate layout. The null
        // check runs before get(0), so a null list never reaches get(0).
        if (item.getPriceList() == null || item.getPriceList().get(0) == null) {
            ch.rateLayout.setVisibility(View.GONE);
            ch.rateText.setVisibility(View.GONE);
        }

        // Only an expand state of exactly 0 shows the down arrow. Null or any other value shows
        // the up arrow.
        if (item.getExpandState() != null && item.getExpandState() == 0) {
            ch.expandIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.sectionbox_down_small));
        } else {
            ch.expandIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.sectionbox_up_small));
        }

        // These lambdas capture this bind's holder, item and position, so a click always reports
        // the listing the holder currently shows.
        ch.expandIcon.setOnClickListener((view) -> onImageClick(ch, item, view));
        ch.likeIcon.setOnClickListener((view) -> onPhotoClick(item, ch, position, view));
        // The rate button is always shown, and both extra actions are always hidden, on every
        // bind.
        ch.rateButton.setVisibility(View.VISIBLE);
        ch.extraActionOne.setVisibility(View.GONE);
        ch.extraActionTwo.setVisibility(View.GONE);
        // The call button needs a call flag of "1", a contact object, and at least one non-blank
        // mobile, landline or toll-free number.
        if ((item.getCallFlag().equals("1"))) {

            if (item.getContact() != null) {
                if ((item.getContact().getMobile().trim().length()>0) || (item.getContact().getLandline().trim().length()>0) || (item.getContact().getTollFree().trim().length()>0) ) {
                    ch.callButton.setVisibility(View.VISIBLE);
                    // The row's action list (its "call" entry calls the business) is captured once
                    // here and passed to onCallClick when the button is pressed.
                    List final_list = item.getActionList();
                    ch.callButton.setOnClickListener((view) -> onCallClick(final_list, item, view));
                } else {
                    ch.callButton.setVisibility(View.GONE);
                }
            }
        } else {
            ch.callButton.setVisibility(View.GONE);
        }


        ch.rateButton.setOnClickListener((view) -> onRateClick(item, view));
        ch.detailButton.setOnClickListener((view) -> onDetailClick(item, view));


        // The counts row is shown once any of the view, large call or click counts is positive,
        // and it is hidden only when there are no stats at all.
        if ((item.getStats() != null)) {
            if ((item.getStats().getViewCount() > 0)) {
                ch.viewCountText.setText(item.getStats().getViewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.view_count));
                ch.viewCountText.setVisibility(View.VISIBLE);
                ch.countsLayout.setVisibility(View.VISIBLE);
            } else {
                ch.viewCountText.setVisibility(View.GONE);
            }
            if ((item.getStats().getCallCount() > 0)) {
                // Counts above 1000 are shown in thousands with one decimal. Locale.US keeps the
                // decimal point as "." on any device. For example, 1500 becomes "1.5k", while
                // exactly 1000 takes the plain branch and shows "1000".
                if (item.getStats().getCallCount() > 1000) {
                    double callsinNK = (double) item.getStats().getCallCount()/1000.0;
                    ch.callCountText.setText(String.format(Locale.US,"%.1f",callsinNK)+"k "+ VectorApp.getInstance().getResources().getString(R.string.call_count));
                    ch.callCountText.setVisibility(View.VISIBLE);
                    ch.countsLayout.setVisibility(View.VISIBLE);
                } else {
                    ch.callCountText.setText(item.getStats().getCallCount() + " " + VectorApp.getInstance().getResources().getString(R.string.call_count));
                    ch.callCountText.setVisibility(View.VISIBLE);
                }
            } else {
                ch.callCountText.setVisibility(View.GONE);
            }
            if ((item.getStats().getClickCount() > 0)) {
                ch.clickCountText.setText(item.getStats().getClickCount() + " " + VectorApp.getInstance().getResources().getString(R.string.click_count));
                ch.clickCountText.setVisibility(View.VISIBLE);
                ch.countsLayout.setVisibility(View.VISIBLE);
            } else {
                ch.clickCountText.setVisibility(View.GONE);
            }
            // The like icon switches between two drawable resources according to the liked flag.
            if (item.getStats().isLiked()) {
                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), ch.likeIcon, 2131232581);
            } else {
                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), ch.likeIcon, 2131232579);
            }
        } else {
            ch.countsLayout.setVisibility(View.GONE);
        }

        // review summary row; failures leave the row as it is
        try {
            if (item.getStats() == null) {
                ch.reviewText.setVisibility(View.GONE);
            } else {
                if (item.getStats().getReviewCount() > 1) {
                    if ((item.getStats().getReviewCount() - 1) == 1) {
                        if ((item.getStats().getRatingValue() != null && item.getStats().getReviewText() != null && item.getStats().getReviewerName() != null)) {
                            // The tracker gets this adapter and the position, so it can call back
                            // for this listing. It also fills reviewText itself.
                            AnalyticsTracker.getInstance(this.activity).showReviewSummary(this.activity, "", item.getStats().getReviewerName() + " ", item.getStats().getReviewText(), item.getStats().getRatingValue().replace(".0", "") + "/5 ", "& " + String.valueOf(item.getStats().getReviewCount() - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.review), ch.reviewText, AnalyticsTracker.TYPE_REVIEW_COUNT, this, position);
                        }
                    } else {
                        if ((item.getStats().getRatingValue() != null && item.getStats().getReviewText() != null && item.getStats().getReviewerName() != null)) {
                            AnalyticsTracker.getInstance(this.activity).showReviewSummary(this.activity, "", item.getStats().getReviewerName() + " ", item.getStats().getReviewText(), item.getStats().getRatingValue().replace(".0", "") + "/5 ", "& " + String.valueOf(item.getStats().getReviewCount() - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.reviews), ch.reviewText, AnalyticsTracker.TYPE_REVIEW_COUNT, this, position);
                        }
                    }

                } else {
                    if ((item.getStats().getRatingValue() != null && item.getStats().getReviewText() != null && item.getStats().getReviewerName() != null)) {
                        AnalyticsTracker.getInstance(this.activity).showReviewSummary(this.activity, VectorApp.getInstance().getResources().getString(R.string.modern_review_text) + " ", item.getStats().getReviewerName() + " ", item.getStats().getReviewText(), item.getStats().getRatingValue().replace(".0", "") + "/5 ", VectorApp.getInstance().getResources().getString(R.string.write_review), ch.reviewText, AnalyticsTracker.TYPE_WRITE_REVIEW, this, position);
                        ch.reviewText.setVisibility(View.VISIBLE);
                    } else {
                        ch.reviewText.setVisibility(View.GONE);
                    }

                }
            }
        } catch (Exception e) {

        }

        // The bottom strip is hidden first, and then each present part (title, text, icon, badge,
        // ad) turns it back on. A null info object throws inside this try, and the outer catch
        // hides the strip.
        try {
            ch.bottomInfoLayout.setVisibility(View.GONE);
            if (item.getListingInfo().getBottomTitle() != null && item.getListingInfo().getBottomTitle().trim().length() > 0) {
                ch.bottomTitleText.setText(item.getListingInfo().getBottomTitle());
                ch.bottomTitleText.setVisibility(View.VISIBLE);
                ch.bottomInfoLayout.setVisibility(View.VISIBLE);
            } else {
                ch.bottomTitleText.setVisibility(View.GONE);

            }

            if (item.getListingInfo().getBottomText() != null && item.getListingInfo().getBottomText().trim().length() > 0) {
                try {
                    // Bottom text with a bullet is split into two styled parts. The first part is
                    // rendered from HTML in the style colour, or gray if that is unset or
                    // unreadable. The second is prefixed with " • " and drawn gray. For example,
                    // "Open now•Closes 9pm" becomes "Open now • Closes 9pm". Any parts after the
                    // second are dropped.
                    String[] BottomTextItems = item.getListingInfo().getBottomText().split("\\•");
                    if (BottomTextItems != null && BottomTextItems.length > 1) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        String mBlue = "" + BottomTextItems[0];
                        Spannable firstWord = new SpannableString(android.text.Html.fromHtml(mBlue));
                        if (item.getListingInfo().getBottomTextStyle() != null && item.getListingInfo().getBottomTextStyle().getColor() != null && item.getListingInfo().getBottomTextStyle().getColor().trim().length() > 0) {
                            try {
                                firstWord.setSpan(new ForegroundColorSpan(Color.parseColor(item.getListingInfo().getBottomTextStyle().getColor())), 0, firstWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set color

                            } catch (Exception e) {
                                firstWord.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, R.color.colorGray_2_Res)), 0, firstWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            firstWord.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, R.color.colorGray_2_Res)), 0, firstWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set color
                        }
                        Spannable secondWord = new SpannableString(Html.fromHtml(" \u2022 " + BottomTextItems[1]));
                        secondWord.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, R.color.colorGray_2_Res)), 0, secondWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // set color
                        builder.append(firstWord);
                        builder.append(secondWord);
                        // LinkMovementMethod makes links produced by Html.fromHtml respond to
                        // taps.
                        ch.bottomText.setMovementMethod(LinkMovementMethod.getInstance());
                        ch.bottomText.setText(builder, TextView.BufferType.SPANNABLE);

                    } else {
                        // Without a bullet, the text is set as-is and coloured from the style,
                        // falling back to gray.
                        ch.bottomText.setText(item.getListingInfo().getBottomText());
                        try {
                            if (item.getListingInfo().getBottomTextStyle() != null && item.getListingInfo().getBottomTextStyle().getColor() != null && item.getListingInfo().getBottomTextStyle().getColor().trim().length() > 0) {
                                ch.bottomText.setTextColor(Color.parseColor(item.getListingInfo().getBottomTextStyle().getColor()));
                            } else {
                                ch.bottomText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorGray_2_Res));
                            }
                        } catch (Exception e) {
                            ch.bottomText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorGray_2_Res));
                        }
                    }
                } catch (Exception e) {
                    // Any failure while building the spans falls back to the plain text with the
                    // same colour rule.
                    ch.bottomText.setText(item.getListingInfo().getBottomText());
                    try {
                        if (item.getListingInfo().getBottomTextStyle() != null && item.getListingInfo().getBottomTextStyle().getColor() != null && item.getListingInfo().getBottomTextStyle().getColor().trim().length() > 0) {
                            ch.bottomText.setTextColor(Color.parseColor(item.getListingInfo().getBottomTextStyle().getColor()));
                        } else {
                            ch.bottomText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorGray_2_Res));
                        }
                    } catch (Exception e2) {
                        ch.bottomText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorGray_2_Res));
                    }
                }

                ch.bottomText.setVisibility(View.VISIBLE);
                ch.bottomInfoLayout.setVisibility(View.VISIBLE);
            } else {
                ch.bottomText.setVisibility(View.GONE);

            }
            // The bottom icon, the badge and the ad image are loaded with the ALL disk strategy,
            // so both the download and the transformed image are cached.
            if (item.getListingInfo().getBottomIconUrl() != null && item.getListingInfo().getBottomIconUrl().trim().length() > 0) {
                try {
                    ch.bottomIcon.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder<String, Bitmap> cache = Glide.with(VectorApp.getInstance()).load(item.getListingInfo().getBottomIconUrl()).asBitmap();
                    cache.diskCacheStrategy(DiskCacheStrategy.ALL);
                    cache.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    cache.into(ch.bottomIcon);
                    ch.bottomInfoLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            } else {
                ch.bottomIcon.setVisibility(View.GONE);
            }

            if (item.getListingInfo().getBadgeUrl() != null && item.getListingInfo().getBadgeUrl().trim().length() > 0) {
                try {
                    ch.bottomBadge.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder<String, Bitmap> cache = Glide.with(VectorApp.getInstance()).load(item.getListingInfo().getBadgeUrl()).asBitmap();
                    cache.diskCacheStrategy(DiskCacheStrategy.ALL);
                    cache.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    cache.into(ch.bottomBadge);
                    ch.bottomInfoLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            } else {
                ch.bottomBadge.setVisibility(View.GONE);
            }

            try {
                // The ad image is shown only when the ad has a non-blank image URL. Otherwise it
                // is hidden on every bind, so a recycled holder does not keep an old ad.
                if ((item.getAd() == null) || (item.getAd().getImageUrl() == null) || (item.getAd().getImageUrl().trim().isEmpty())) {
                    ch.adImage.setVisibility(View.GONE);
                } else {
                    try {
                        ch.adImage.setVisibility(View.VISIBLE);
                        BitmapRequestBuilder<String, Bitmap> cache = Glide.with(VectorApp.getInstance()).load(item.getAd().getImageUrl()).asBitmap();
                        cache.diskCacheStrategy(DiskCacheStrategy.ALL);
                        cache.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        cache.into(ch.adImage);

                        // ads with a link open it, others load the image for this position
                        if ((item.getAd().getLink() != null) && (item.getAd().getLink().trim().length() > 0)) {
                            ch.adImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    actions.openAd(item);
                                }
                            });
                        } else {
                            ch.adImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadImage(position, 0, null);
                                }
                            });
                        }
                        ch.bottomInfoLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                ch.adImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // This catch covers the whole bottom section, so any unexpected failure there hides
            // the strip rather than leaving a half-filled one.
            ch.bottomInfoLayout.setVisibility(View.GONE);

        }


        try{
            // The footer note is shown only when it is non-blank, and it is hidden otherwise or on
            // any exception.
            if ((item.getFooterNote() != null) && (item.getFooterNote().trim().length() > 0)) {
                ch.footerNoteText.setText(item.getFooterNote());
                ch.footerNoteText.setVisibility(View.VISIBLE);


            } else {
                ch.footerNoteText.setVisibility(View.GONE);
            }
        }catch (Exception e){
            ch.footerNoteText.setVisibility(View.GONE);
        }
    }

    /*
     * Binds result-page rows for a RecyclerView and records which entries inside their horizontal
     * inner lists have been seen. Three attach methods each put a scroll listener on a holder's inner
     * list. As the list scrolls, entries that are far enough on screen and have an impression status
     * of "4" or "0" are stamped with search context and collected into maps owned by that listener.
     * When scrolling stops, the whole map goes to LeadsTracker. The impressionSent flag, jsonCache and
     * the bdCallCode pair are adapter fields, so every tracker in the adapter reads and writes them.
     * bindImageGrid fills a fixed four-slot thumbnail strip, and bindBannerHolder switches a listing
     * card between an open layout with link-out text and a closed layout with action labels.
     *
     * The trackers look up items by the outer row position captured when they were attached. That row
     * must still be at that index whenever the listener fires; otherwise the index lookup throws and
     * the outer catch swallows it, so nothing is tracked for that event.
     */
    private boolean moreLoaded = false;

    /**
     * Registers an impression tracker on a CardViewHolder's inner list for the row at position.
     * The two maps are created once per call and captured by the listener, so they grow across
     * scrolls and every send repeats everything collected so far. Calling this again on the same
     * holder replaces the holder's previous listener with one that has its own maps.
     */
    private void attachProductImpressionTracker(CardViewHolder trackerB2BViewHolder, int position) {


        // Model per id, which is pid for b2b rows and pr_id otherwise. LinkedHashMap keeps
        // first-seen order, and a repeated id overwrites its entry instead of adding another.
        LinkedHashMap<String, RealEstateResultPageListModel> realEstateResultPageListModelHashMap = new LinkedHashMap<>();
        LinkedHashMap<String, JSONObject> realEstateJsons = new LinkedHashMap<>();

        if (trackerB2BViewHolder.impressionListener != null)
            trackerB2BViewHolder.listView.removeOnScrollListener(trackerB2BViewHolder.impressionListener);

        trackerB2BViewHolder.listView.addOnScrollListener(trackerB2BViewHolder.impressionListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // Both casts assume the inner list uses a LinearLayoutManager. Any other
                    // manager throws ClassCastException, which the outer catch swallows, so
                    // nothing is tracked.
                    int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    View view;
                    // Walks from first up to but not including last. Inner position p maps to
                    // entry p-1, so inner position 0 is never an entry. For example, first=0 and
                    // last=4 checks positions 0 to 3, skips 0, and examines entries 0, 1 and 2.
                    for( ;  first < last; first++) {
                        int actualPosition = first-1;
                        if( !(actualPosition < 0) && items.get(position).getRealEstateItems().size() > 0) {
                            view = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(first);
                            // Views that are not laid out come back null from findViewByPosition
                            // and are skipped. The rest need a getVisiblePercent result above 40.
                            if( view != null &&  getVisiblePercent(view) > 40) {
                                // Only statuses "4" and "0" qualify; any other status leaves the
                                // entry out of the map.
                                if( items.get(position).getRealEstateItems().size() > 0 && (items.get(position).getRealEstateItems().get(actualPosition).getImpressionJdTracStatus().equals("4") || items.get(position).getRealEstateItems().get(actualPosition).getImpressionJdTracStatus().equals("0"))) {

                                    try {
                                        // getEventData must parse as JSON. A parse failure, or a
                                        // missing product/property object or id, raises
                                        // JSONException; that drops only this entry and the loop
                                        // goes on.
                                        JSONObject jsonObject = new JSONObject(items.get(position).getRealEstateItems().get(actualPosition).getEventData());
                                        // The outer row's listing type picks the JSON layout: b2b
                                        // rows keep the id under product.pid, all others under
                                        // property.pr_id.
                                        if (items.get(position).getListingType().equalsIgnoreCase("b2b")) {

                                            if (items.get(position).getRealEstateItems().get(actualPosition).getVid() != null && items.get(position).getRealEstateItems().get(actualPosition).getVid().trim().length() > 0) {
                                                bdCallCodeAlt = items.get(position).getRealEstateItems().get(actualPosition).getVid();
                                            }
                                            // bdCallCode takes bdCallCodeAlt whether or not this
                                            // entry had its own vid.
                                            bdCallCode = bdCallCodeAlt;
                                            JSONObject productObj = jsonObject.getJSONObject("product");
                                            items.get(position).getRealEstateItems().get(actualPosition).setPrId(productObj.getString("pid"));
                                            realEstateResultPageListModelHashMap.put(productObj.getString("pid"), items.get(position).getRealEstateItems().get(actualPosition));
                                            realEstateJsons.put(productObj.getString("pid"), jsonObject);

                                        } else {
                                            JSONObject jo = jsonObject.getJSONObject("property");

                                            // For non-b2b rows, a vid inside property becomes the
                                            // call code directly and leaves bdCallCodeAlt
                                            // untouched.
                                            if (jo.has("vid")) {
                                                bdCallCode = jo.getString("vid");
                                            }

                                            items.get(position).getRealEstateItems().get(actualPosition).setPrId(jo.getString("pr_id"));
                                            realEstateResultPageListModelHashMap.put(jo.getString("pr_id"), items.get(position).getRealEstateItems().get(actualPosition));
                                            realEstateJsons.put(jo.getString("pr_id"), jsonObject);
                                        }

                                        // Each collected entry is stamped with areaName as search
                                        // id, pageSource as referral and its entry index as list
                                        // position before it is sent.
                                        items.get(position).getRealEstateItems().get(actualPosition).setSearchId(areaName);
                                        items.get(position).getRealEstateItems().get(actualPosition).setSearchReferral(pageSource);
                                        items.get(position).getRealEstateItems().get(actualPosition).setListPos(actualPosition);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                        }
                    }

                    // Runs after every scroll event, but impressionSent lets only the first
                    // adapter-wide pass send. If nothing has qualified yet, that first send
                    // carries empty maps.
                    if( items.get(position).getRealEstateItems().size() > 0 && !impressionSent) {
                        impressionSent = true;
                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setSearchKey(searchKey);
                            tracker.sendCategoryImpressions(realEstateResultPageListModelHashMap, pageKey, "",
                                    categoryId, areaName2, "impression", "rsltpge", realEstateJsons, bdCallCode);
                        } catch (Exception ex) {
                            DebugLog.logPair("Exception ->", ex.toString());
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // send the collected impressions once scrolling stops
                if( newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Failures here are dropped without logging. The maps are never cleared, so
                    // each idle state resends everything collected for this row.
                    try {
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setSearchKey(searchKey);
                        tracker.sendCategoryImpressions(realEstateResultPageListModelHashMap, pageKey, "",
                                categoryId, areaName2, "impression", "rsltpge", realEstateJsons, bdCallCode);
                    }catch (Exception e){

                    }
                }
            }

        });
    }

    /**
     * Marketplace version of the card tracker. It keys models by getPid, stores parsed event JSON
     * in the adapter-wide jsonCache instead of a local map, and calls sendMarketplaceImpressions
     * without a page key or call code.
     */
    private void attachMarketplaceImpressionTracker(CarouselViewHolder trackerB2BViewHolder, int position) {


        // Belongs to this listener, so it holds only this row's entries, while jsonCache holds
        // entries from every marketplace row.
        LinkedHashMap<String, MarketPlaceResultPageListModel> marketplaceModelHashMap = new LinkedHashMap<>();

        if (trackerB2BViewHolder.impressionListener != null)
            trackerB2BViewHolder.listView.removeOnScrollListener(trackerB2BViewHolder.impressionListener);

        trackerB2BViewHolder.listView.addOnScrollListener(trackerB2BViewHolder.impressionListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                DebugLog.logVerbose("Alex here impress ");
                try {

                    int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    View view;
                    DebugLog.logVerbose("Alex here impress " + first);

                    for( ;  first < last; first++) {
                        int actualPosition = first-1;
                        // Uses the same one-position offset as the card tracker: inner position p
                        // reads entry p-1.
                        if( !(actualPosition < 0) && items.get(position).getMarketPlaceItems().size() > 0) {
                            view = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(first);
                            if( view != null &&  getVisiblePercent(view) > 40 && items.get(position).getMarketPlaceItems().size() > 0) {
                                // Status comes from getImpressionjdtracstatus; again only "4" and
                                // "0" qualify.
                                if(items.get(position).getMarketPlaceItems().get(actualPosition).getImpressionjdtracstatus().equals("4") || items.get(position).getMarketPlaceItems().get(actualPosition).getImpressionjdtracstatus().equals("0")) {


                                    // The model is added and stamped before its JSON is parsed. An
                                    // unparseable getEventData therefore still leaves the entry in
                                    // the map, but with no jsonCache entry.
                                    marketplaceModelHashMap.put(items.get(position).getMarketPlaceItems().get(actualPosition).getPid(), items.get(position).getMarketPlaceItems().get(actualPosition));
                                    items.get(position).getMarketPlaceItems().get(actualPosition).setSearchid(areaName);
                                    items.get(position).getMarketPlaceItems().get(actualPosition).setSearchrefferal(pageSource);
                                    items.get(position).getMarketPlaceItems().get(actualPosition).setListPos(actualPosition);
                                    try{
                                        jsonCache.put(items.get(position).getMarketPlaceItems().get(actualPosition).getPid(), new JSONObject(items.get(position).getMarketPlaceItems().get(actualPosition).getEventData()));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                                DebugLog.logVerbose("Alex here impress1 " + String.valueOf(marketplaceModelHashMap));
                            }

                        }
                    }

                    // Shares impressionSent with the other trackers. If another row already sent,
                    // this row sends only when its list goes idle.
                    if( items.get(position).getMarketPlaceItems().size() > 0 && !impressionSent) {
                        impressionSent = true;
                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setSearchKey(searchKey);
                            tracker.sendMarketplaceImpressions(marketplaceModelHashMap, "", "", categoryId, areaName2, "impression", "rsltpge", jsonCache);
                        } catch (Exception ex) {
                            DebugLog.logPair("Exception ->", ex.toString());
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // send the collected impressions once scrolling stops
                if( newState == RecyclerView.SCROLL_STATE_IDLE){

                    try {
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setSearchKey(searchKey);
                        tracker.sendMarketplaceImpressions(marketplaceModelHashMap, "", "", categoryId, areaName2, "impression", "rsltpge", jsonCache);

                    }catch (Exception e){

                    }
                }
            }

        });
    }

    /**
     * Same tracking as attachProductImpressionTracker, attached to a B2bViewHolder's inner list.
     * It keeps its own maps but shares impressionSent, bdCallCode and bdCallCodeAlt with every
     * other tracker.
     */
    private void attachSponsorImpressionTracker(B2bViewHolder trackerB2BViewHolder, int position) {


        LinkedHashMap<String, RealEstateResultPageListModel> realEstateResultPageListModelHashMap = new LinkedHashMap<>();
        LinkedHashMap<String, JSONObject> realEstateJsons = new LinkedHashMap<>();

        if (trackerB2BViewHolder.impressionListener != null)
            trackerB2BViewHolder.listView.removeOnScrollListener(trackerB2BViewHolder.impressionListener);

        trackerB2BViewHolder.listView.addOnScrollListener(trackerB2BViewHolder.impressionListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    View view;
                    for( ;  first < last; first++) {
                        int actualPosition = first-1;
                        if( !(actualPosition < 0) && items.get(position).getRealEstateItems().size() > 0) {
                            view = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(first);
                            if( view != null &&  getVisiblePercent(view) > 40) {
                                if( items.get(position).getRealEstateItems().size() > 0 && (items.get(position).getRealEstateItems().get(actualPosition).getImpressionJdTracStatus().equals("4") || items.get(position).getRealEstateItems().get(actualPosition).getImpressionJdTracStatus().equals("0"))) {

                                    try {
                                        JSONObject jsonObject = new JSONObject(items.get(position).getRealEstateItems().get(actualPosition).getEventData());
                                        if (items.get(position).getListingType().equalsIgnoreCase("b2b")) {

                                            // As in the card tracker, a non-blank vid replaces
                                            // bdCallCodeAlt for the whole adapter from then on.
                                            if (items.get(position).getRealEstateItems().get(actualPosition).getVid() != null && items.get(position).getRealEstateItems().get(actualPosition).getVid().trim().length() > 0) {
                                                bdCallCodeAlt = items.get(position).getRealEstateItems().get(actualPosition).getVid();
                                            }
                                            bdCallCode = bdCallCodeAlt;
                                            JSONObject productObj = jsonObject.getJSONObject("product");
                                            items.get(position).getRealEstateItems().get(actualPosition).setPrId(productObj.getString("pid"));
                                            realEstateResultPageListModelHashMap.put(productObj.getString("pid"), items.get(position).getRealEstateItems().get(actualPosition));
                                            realEstateJsons.put(productObj.getString("pid"), jsonObject);

                                        } else {
                                            JSONObject jo = jsonObject.getJSONObject("property");

                                            if (jo.has("vid")) {
                                                bdCallCode = jo.getString("vid");
                                            }

                                            items.get(position).getRealEstateItems().get(actualPosition).setPrId(jo.getString("pr_id"));
                                            realEstateResultPageListModelHashMap.put(jo.getString("pr_id"), items.get(position).getRealEstateItems().get(actualPosition));
                                            realEstateJsons.put(jo.getString("pr_id"), jsonObject);
                                        }

                                        items.get(position).getRealEstateItems().get(actualPosition).setSearchId(areaName);
                                        items.get(position).getRealEstateItems().get(actualPosition).setSearchReferral(pageSource);
                                        items.get(position).getRealEstateItems().get(actualPosition).setListPos(actualPosition);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                        }
                    }

                    if( items.get(position).getRealEstateItems().size() > 0 && !impressionSent) {
                        impressionSent = true;
                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setSearchKey(searchKey);
                            tracker.sendCategoryImpressions(realEstateResultPageListModelHashMap, pageKey, "",
                                    categoryId, areaName2, "impression", "rsltpge", realEstateJsons, bdCallCode);
                        } catch (Exception ex) {
                            DebugLog.logPair("Exception ->", ex.toString());
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // send the collected impressions once scrolling stops
                if( newState == RecyclerView.SCROLL_STATE_IDLE){
                    try {
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setSearchKey(searchKey);
                        tracker.sendCategoryImpressions(realEstateResultPageListModelHashMap, pageKey, "",
                                categoryId, areaName2, "impression", "rsltpge", realEstateJsons, bdCallCode);
                    }catch (Exception e){

                    }
                }
            }

        });
    }

    /**
     * Fills up to four thumbnail slots from imagesList and hides slots past the list size. Each
     * filled slot gets a width of a quarter of the screen minus 54 px, using integer division. For
     * example, a 1080 px wide screen gives 1080/4 - 54 = 216 px.
     */
    private void bindImageGrid(ImageGridViewHolder trackerImageGOne, ArrayList<String> imagesList) {
        for (int index = 0; index < 4; index++) {
            if (index < imagesList.size()) {
                ViewGroup.LayoutParams imgparams = trackerImageGOne.thumbnailViews[index].getLayoutParams();

                imgparams.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 4 - 54;
                trackerImageGOne.thumbnailViews[index].setLayoutParams(imgparams);
                // A null or blank URL hides its slot instead of showing an empty image.
                if (imagesList.get(index) != null && imagesList.get(index).trim().length() > 0) {
                    ImageLoader.getInstance().loadBlurImage(activity.getApplicationContext(), trackerImageGOne.thumbnailViews[index], imagesList.get(index), 2131234051, 2131234051, Priority.IMMEDIATE, true, RoundedCornersTransform.ImageScale.ALL);
                    trackerImageGOne.thumbnailViews[index].setVisibility(View.VISIBLE);
                } else {
                    trackerImageGOne.thumbnailViews[index].setVisibility(View.GONE);
                }
                // Only the fourth slot can show the overflow count. With 7 images, slots 0 to 3
                // show images 0 to 3 and ratingView reads "+ 3". Every other filled slot hides
                // ratingView, so its final state follows the last filled slot. An empty list never
                // touches ratingView.
                if (index == 3 && imagesList.size() > 4) {
                    if (imagesList.get(index) != null && imagesList.get(index).trim().length() > 0) {
                        ImageLoader.getInstance().loadBlurImage(activity.getApplicationContext(), trackerImageGOne.thumbnailViews[index], imagesList.get(index), 2131234051, 2131234051, Priority.IMMEDIATE, true, RoundedCornersTransform.ImageScale.ALL);
                    } else {
                        trackerImageGOne.thumbnailViews[index].setVisibility(View.GONE);
                    }

                    // Number of images that do not fit into the four slots.
                    String plus = "+ " + (imagesList.size() - 4);
                    trackerImageGOne.ratingView.setText(plus);

                    trackerImageGOne.ratingView.setVisibility(View.VISIBLE);
                } else {
                    trackerImageGOne.ratingView.setVisibility(View.GONE);
                }
            } else {
                trackerImageGOne.thumbnailViews[index].setVisibility(View.GONE);
            }
        }

    }

    /**
     * Binds a listing card in one of two modes chosen by itemData.isOpen(). Open mode shows the
     * bottom layout, with texts that open getPhone in a browser, plus the extra view. Closed mode
     * shows action labels from the outer row instead. Several hidden views get empty listeners, so
     * a recycled holder does not keep the previous row's click action.
     */
    private void bindBannerHolder(BlankListingHolder blankitemViewHolder, ResultItemData itemData, int position) {
        if (itemData.isOpen()) {
            blankitemViewHolder.bottomLayout.setVisibility(View.VISIBLE);
            blankitemViewHolder.actionLayout.setVisibility(View.GONE);
            blankitemViewHolder.priceText.setText(itemData.getTitle());
            // getAddress is parsed as a colour string. Color.parseColor throws
            // IllegalArgumentException for null or an unknown format, and nothing in this method
            // catches it.
            blankitemViewHolder.priceText.setTextColor(Color.parseColor(itemData.getAddress()));
            blankitemViewHolder.priceText.setVisibility(View.VISIBLE);
            blankitemViewHolder.priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPhone serves as the URL for every link-out in this card.
                    HomepageUtils.openUrlInBrowser(activity,itemData.getPhone());
                }
            });

            blankitemViewHolder.distanceView.setText(itemData.getSubtitle());
            blankitemViewHolder.distanceView.setVisibility(View.VISIBLE);
            blankitemViewHolder.distanceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomepageUtils.openUrlInBrowser(activity,itemData.getPhone());
                }
            });
            // A non-blank distance shows bottomRow. Its badge text comes from getSubtitle, the
            // same text distanceView shows.
            if(itemData.getDistance()!= null && itemData.getDistance().trim().length()>0){
                blankitemViewHolder.badgeView.setText(itemData.getSubtitle());
                RelativeLayout.LayoutParams dividerParams =
                        (RelativeLayout.LayoutParams) blankitemViewHolder.divider.getLayoutParams();
                // Copies the badge's current measured width, which is 0 if the badge has not been
                // laid out yet.
                dividerParams.width = blankitemViewHolder.badgeView.getWidth();
                blankitemViewHolder.divider.setLayoutParams(dividerParams);
                blankitemViewHolder.bottomRow.setVisibility(View.VISIBLE);

                blankitemViewHolder.bottomRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageUtils.openUrlInBrowser(activity,itemData.getPhone());
                    }
                });
            }else{
                blankitemViewHolder.bottomRow.setVisibility(View.GONE);
                // An empty listener replaces any action set by an earlier bind of this holder.
                blankitemViewHolder.bottomRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            // Offer View
            if(itemData.getRating() != null && itemData.getRating().trim().length()>0){
                // Rating text is rendered as HTML. When it is blank the extras text is used
                // instead, and with neither the offer view is hidden.
                blankitemViewHolder.offerView.setText(Html.fromHtml(itemData.getRating()));
                blankitemViewHolder.offerView.setVisibility(View.VISIBLE);
                blankitemViewHolder.offerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The offer click passes type 0, while extraView passes
                        // MovieDetailFragment.typeOne. Both call loadImage for the row at position
                        // with iconOne.
                        loadImage( position, 0, blankitemViewHolder.iconOne);
                    }
                });
            }else{
                if(itemData.getExtras()!= null){
                    blankitemViewHolder.offerView.setText(itemData.getExtras().getText());
                    blankitemViewHolder.offerView.setVisibility(View.VISIBLE);
                    blankitemViewHolder.offerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadImage( position, 0, blankitemViewHolder.iconOne);
                        }
                    });
                }else{
                    blankitemViewHolder.offerView.setVisibility(View.GONE);
                }
            }

            blankitemViewHolder.extraView.setVisibility(View.VISIBLE);
            blankitemViewHolder.extraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadImage( position, DetailsPageFragment.requestModeOne, blankitemViewHolder.iconOne);
                }
            });

        }else{
            blankitemViewHolder.bottomLayout.setVisibility(View.GONE);
            blankitemViewHolder.actionLayout.setVisibility(View.VISIBLE);
            // Action labels come from items.get(position), not from itemData, so both must
            // describe the same row.
            bindActionLabel(items.get(position).getActionLabels(), blankitemViewHolder, items.get(position));
            blankitemViewHolder.priceText.setVisibility(View.GONE);
            blankitemViewHolder.distanceView.setVisibility(View.GONE);
            blankitemViewHolder.bottomRow.setVisibility(View.GONE);

            // Offer View
            if(itemData.getExtras() != null){
                blankitemViewHolder.offerView.setText(itemData.getExtras().getText());
                blankitemViewHolder.offerView.setVisibility(View.VISIBLE);
                blankitemViewHolder.offerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadImage( position, 0, blankitemViewHolder.iconOne);
                    }
                });

            }else {
                blankitemViewHolder.offerView.setVisibility(View.GONE);
            }

            // Hidden and given an empty listener, so a recycled holder cannot fire the open-mode
            // action.
            blankitemViewHolder.extraView.setVisibility(View.GONE);
            blankitemViewHolder.extraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Field container for the second blank listing layout. It is filled in onBindViewHolder with
     * name, address, rating, logo, verified tick, rating snippet and the first result item.
     */
    public static class BlankListingHolder extends RecyclerView.ViewHolder {
        TextView actionLabel;
        View actionLayout;
        TextView badgeView;
        View bestDealLabel;
        View bottomLayout;
        View bottomRow;
        TextView distanceView;
        View divider;
        TextView extraView;
        ImageView iconOne;
        TextView offerView;
        TextView priceText;
        TextView nameText;
        TextView priceView;
        TextView ratingText;
        TextView reviewCount;
        TextView ratingsView;
        TextView subtitleText;
        TextView captionText;
        TextView spText;
        TextView sDistance;
        TextView resultItemText;
        TextView footerText;
        TextView badgeText;
        TextView noteText;
        TextView tagText;
        ImageView spLogo;
        ImageView vTick;
        RatingBar ratingCount;
        LinearLayout ratingLayout;
        LinearLayout spLayout;
        LinearLayout addressLayout;
        LinearLayout footerLayout;
        LinearLayout badgeLayout;
        RelativeLayout viewLayout;
        RelativeLayout innerLayout;
        View dividerView;

        protected BlankListingHolder() {
            super(null);
            // Views the binders read under these names.
            actionLabel = itemView.findViewById(R.id.actionLabel);
            actionLayout = itemView.findViewById(R.id.actionLayout);
            badgeView = itemView.findViewById(R.id.badgeView);
            bestDealLabel = itemView.findViewById(R.id.bestDealLabel);
            bottomLayout = itemView.findViewById(R.id.bottomLayout);
            bottomRow = itemView.findViewById(R.id.bottomRow);
            distanceView = itemView.findViewById(R.id.distanceView);
            divider = itemView.findViewById(R.id.divider);
            extraView = itemView.findViewById(R.id.extraView);
            iconOne = itemView.findViewById(R.id.iconOne);
            offerView = itemView.findViewById(R.id.offerView);
            priceText = itemView.findViewById(R.id.priceText);
        }
    }

    /*
     * RecyclerView adapter for a search result page that turns each ResultPageData row into one of
     * several layouts: a listing card (title, subtitle, travel status, rating, tags, review summary,
     * offer rows, images), nested carousels of services or offers, an ad header section, and a
     * one-letter claim badge on blank listings. The adapter fields (items, activity, category, area,
     * search and page strings, and the ResultPageView in actions) are shared by the bind methods and
     * the click handlers. The click handlers send taps to analytics, lead tracking, deep links, web
     * views or a feedback dialog. RecyclerView reuses holders, so every bind method sets each optional
     * view to visible or gone on every pass. Remote images load through Glide with full disk caching.
     *
     * Besides adapting rows, the adapter passes itself as the callback object to
     * AnalyticsTracker.trackRating when it builds the review summary line, together with the row
     * position.
     */
    private static boolean enabled;

    /**
     * Fills a listing card from items[position]. Each block either shows a view with fresh content
     * or hides it, so a recycled holder never keeps another row's text. The favourite icon and
     * action icon get new click listeners that capture this row's item.
     */
    private void bindListingCard(ImageGridViewHolder holder, int position) {
        final ResultPageData item = items.get(position);
        // The sort order arrives as a JSON string; a parse failure leaves it null, which simply
        // hides the distance view below.
        JSONObject sortOrder = null;
        if (item.getSortOrder() != null) {
            try {
                sortOrder = new JSONObject(item.getSortOrder());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // title
        if (item.getDisplayName() != null && !item.getDisplayName().isEmpty()
                && !item.getDisplayName().trim().isEmpty()) {
            holder.titleView.setText(item.getDisplayName());
        } else
            holder.titleView.setText(item.getName());

        // subtitle
        if (item.getSubtext() != null
                && !item.getSubtext().trim().isEmpty()) {
            holder.subtitleView.setText(item.getSubtext());
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else if (item.getFallbackSubtext() != null
                && !item.getFallbackSubtext().trim().isEmpty()) {
            holder.subtitleView.setText(item.getFallbackSubtext());
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }
        // The search prefix is appended to a visible subtitle after four spaces, e.g. "Open now"
        // plus "Cafe" gives "Open now    Cafe"; if the subtitle was hidden, the prefix alone is
        // shown.
        if (item.getSearchPrefix() != null
                && !item.getSearchPrefix().trim().isEmpty()) {
            if (holder.subtitleView.getVisibility() == View.GONE) {
                holder.subtitleView.setText(item.getSearchPrefix());
            } else {
                holder.subtitleView.setText(holder.subtitleView.getText() + "    " + item.getSearchPrefix());
            }
            holder.subtitleView.setVisibility(View.VISIBLE);
        }

        // distance
        if (sortOrder != null && !sortOrder.optString("status", "").trim().isEmpty()) {
            holder.distanceView.setText(sortOrder.optString("status", ""));
            if (sortOrder.optString("status", " ").contains("1 mins")) {
                String distanceText = holder.distanceView.getText().toString().replace("mins", "min");
                holder.distanceView.setText(distanceText);
            }
            holder.distanceView.setVisibility(View.VISIBLE);
        } else
            holder.distanceView.setVisibility(View.GONE);

        // rating
        if (item.getRatingValue().length() == 1)
            holder.addressView.setText(item.getRatingValue() + ".0");
        else
            holder.addressView.setText(item.getRatingValue());

        // The primary tag text takes precedence over the secondary tag; both blank hides the tag
        // view.
        if (item.getTagText() != null && item.getTagText().trim().length() > 0) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(item.getTagText());
        } else if (item.getSecondaryTag() != null && item.getSecondaryTag().getText() != null && item.getSecondaryTag().getText().trim().length() > 0) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(item.getSecondaryTag().getText());
        } else
            holder.tagView.setVisibility(View.GONE);

        // label text
        try {
            // The label appears only when the page's tag list contains this item's title. Its text
            // comes from actions.getHighlightLabel() and it is hidden when that is blank. Any exception
            // here, including a null actions, lands in the outer catch and hides the label.
            if (actions.getHighlightedDocIds() != null && actions.getHighlightedDocIds().contains(item.getTitle())) {
                try {
                    holder.labelView.setText(actions.getHighlightLabel());
                    if (actions.getHighlightLabel().trim().length() > 0)
                        holder.labelView.setVisibility(View.VISIBLE);
                    else
                        holder.labelView.setVisibility(View.GONE);
                    // The background is reset to a drawable resource before tinting, because the
                    // cast below expects its current drawable to be a GradientDrawable.
                    holder.labelView.setBackgroundResource(2131230948);
                    try {
                        // The fill colour comes from the highlight colour; a blank value or an
                        // unparseable colour both fall back to #e8c94e.
                        if (actions.getHighlightBgColor() != null && actions.getHighlightBgColor().trim().length() > 0)
                            ((GradientDrawable) holder.labelView.getBackground().getCurrent()).setColor(Color.parseColor(actions.getHighlightBgColor()));
                        else
                            ((GradientDrawable) holder.labelView.getBackground().getCurrent()).setColor(Color.parseColor("#e8c94e"));
                    } catch (Exception e) {
                        ((GradientDrawable) holder.labelView.getBackground().getCurrent()).setColor(Color.parseColor("#e8c94e"));
                    }
                } catch (Exception ex) {
                }
                // The text colour is parsed from the highlight text colour; when it is blank or fails
                // to parse, a colour resource is used, with a second try guarding that fallback.
                try {
                    if (actions.getHighlightTextColor() != null && actions.getHighlightTextColor().trim().length() > 0)
                        holder.labelView.setTextColor(Color.parseColor(actions.getHighlightTextColor()));
                    else
                        holder.labelView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099695));
                } catch (Exception e) {
                    try {
                        holder.labelView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099695));
                    } catch (Exception ex) {
                    }
                }

            } else
                holder.labelView.setVisibility(View.GONE);
        } catch (Exception ex) {
            holder.labelView.setVisibility(View.GONE);
        }

        // rating summary
        if (item.getReviewSummary() != null && item.getReviewSummary().getCount() > 0) {
            if (item.getReviewSummary().getCount() > 1) {
                if (item.getReviewSummary().getCount() - 1 == 1)
                    AnalyticsTracker.getTracker(activity).trackRating(activity, "", item.getReviewSummary().getPrefix() + " ",
                            item.getReviewSummary().getLabel(), item.getReviewSummary().getAverage().
                                    replace(".0", "") + "/5 ",
                            "& " + String.valueOf(item.getReviewSummary().getCount() - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.friend_rated_this), holder.priceView,
                            AnalyticsTracker.REVIEWED_STYLE, this, position);
                else
                    AnalyticsTracker.getTracker(activity).trackRating(activity, "", item.getReviewSummary().getPrefix() + " ",
                            item.getReviewSummary().getLabel(), item.getReviewSummary().getAverage().
                                    replace(".0", "") + "/5 ",
                            "& " + String.valueOf(item.getReviewSummary().getCount() - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.friends_rated_this), holder.priceView,
                            AnalyticsTracker.REVIEWED_STYLE, this, position);
            } else
                AnalyticsTracker.getTracker(activity).trackRating(activity, VectorApp.getInstance().getResources().getString(R.string.your_friend) + " ",
                        item.getReviewSummary().getPrefix() + " ",
                        item.getReviewSummary().getLabel(), item.getReviewSummary().getAverage().
                                replace(".0", "") + "/5 ",
                        VectorApp.getInstance().getResources().getString(R.string.rated_this), holder.priceView, AnalyticsTracker.RATE_PROMPT_STYLE, this, position);
            holder.priceView.setVisibility(View.VISIBLE);
        } else {
            // Without reviews, a default string is set before hiding, so the view holds known text
            // if a later bind only changes visibility.
            holder.priceView.setText(VectorApp.getInstance().getResources().getString(R.string.be_the_first));
            holder.priceView.setVisibility(View.GONE);
        }

        // image list
        try {
            // A non-empty image list shows rowOne and delegates the grid to bindImageGrid; a
            // failure, for example a null list, is only logged.
            if (item.getImageList().size() > 0) {
                holder.rowOne.setVisibility(View.VISIBLE);
                bindImageGrid(holder, item.getImageList());
            } else
                holder.rowOne.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All offer-related views start hidden, and only the branches below that find content turn
        // them back on. This keeps a recycled card from showing a previous row's offer.
        holder.iconThree.setVisibility(View.GONE);
        holder.timingView.setVisibility(View.GONE);
        holder.reviewsView.setVisibility(View.GONE);
        holder.photoIcon.setVisibility(View.GONE);
        holder.rowTwo.setVisibility(View.GONE);
        if (item.getOfferInfo() != null) {
            if (item.getOfferInfo().getHeading() != null
                    && !item.getOfferInfo().getHeading().trim().isEmpty()) {
                // On page 1 the heading view loses its compound drawables, so the heading shows as
                // plain text there.
                if (actions!=null && actions.getPageNumber()==1)
                    holder.timingView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
                holder.iconThree.setVisibility(View.GONE);
                holder.timingView.setText(item.getOfferInfo().getHeading());
                holder.timingView.setTextColor(ContextCompat.getColor(VectorApp
                        .getInstance(), 2131099897));
                holder.timingView.setAllCaps(false);
                holder.timingView.setVisibility(View.VISIBLE);
            } else {
                holder.iconThree.setVisibility(View.GONE);
                holder.timingView.setVisibility(View.GONE);
                holder.photoIcon.setVisibility(View.GONE);
            }

            // the first bullet-separated part of the description is shown only when it is a price
            if (item.getOfferInfo().getDescription() != null
                    && !item.getOfferInfo().getDescription().trim().isEmpty()) {
                // For example, "₹499 • 2 items" splits into "₹499 " and " 2 items", and only "₹499
                // " is shown. A description not starting with the rupee sign leaves reviewsView
                // hidden from the reset above.
                String rs = item.getOfferInfo().getDescription();
                String[] des = rs.split("\\•");
                if (des[0].startsWith("₹")) {
                    holder.reviewsView.setText(des[0]);
                    holder.reviewsView.setVisibility(View.VISIBLE);
                }
                // photoIcon is shown only when both a heading and a description exist.
                if (holder.timingView.getVisibility() == View.VISIBLE)
                    holder.photoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.reviewsView.setVisibility(View.GONE);
                holder.photoIcon.setVisibility(View.GONE);
            }
            // rowTwo becomes visible as soon as any of line1, line2, image or logo has content. An
            // exception anywhere in this block hides the whole row.
            try {
                if (item.getOfferInfo().getLine1() != null && item.getOfferInfo().getLine1().trim().length() > 0) {
                    holder.textOne.setText(item.getOfferInfo().getLine1());
                    holder.textOne.setVisibility(View.VISIBLE);
                    holder.rowTwo.setVisibility(View.VISIBLE);

                } else
                    holder.textOne.setVisibility(View.GONE);

                if (item.getOfferInfo().getLine2() != null && item.getOfferInfo().getLine2().trim().length() > 0) {
                    holder.textTwo.setText(item.getOfferInfo().getLine2());
                    holder.textTwo.setVisibility(View.VISIBLE);
                    holder.rowTwo.setVisibility(View.VISIBLE);
                } else
                    holder.textTwo.setVisibility(View.GONE);

                if (item.getOfferInfo().getImage() != null && item.getOfferInfo().getImage().trim().length() > 0) {
                    try {
                        holder.imageTwo.setVisibility(View.VISIBLE);
                        // The offer image is requested as a bitmap with every variant cached on
                        // disk. Both listener callbacks return false, so Glide still applies its
                        // own handling and puts the result or error into the target.
                        BitmapRequestBuilder bitmapRequestBuilder = Glide
                                .with(VectorApp.getInstance())
                                .load(item.getOfferInfo().getImage())
                                .asBitmap();
                        bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        bitmapRequestBuilder.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model,
                                             Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model,
                                             Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        bitmapRequestBuilder.into(holder.imageTwo);
                        holder.rowTwo.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }

                } else
                    holder.imageTwo.setVisibility(View.GONE);

                // The logo loads into imageOne the same way the offer image loads into imageTwo,
                // and also reveals rowTwo on success.
                if (item.getOfferInfo().getLogo() != null && item.getOfferInfo().getLogo().trim().length() > 0) {
                    try {
                        holder.imageOne.setVisibility(View.VISIBLE);
                        BitmapRequestBuilder bitmapRequestBuilder = Glide
                                .with(VectorApp.getInstance())
                                .load(item.getOfferInfo().getLogo())
                                .asBitmap();
                        bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        bitmapRequestBuilder.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model,
                                             Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model,
                                             Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        bitmapRequestBuilder.into(holder.imageOne);
                        holder.rowTwo.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                } else
                    holder.imageOne.setVisibility(View.GONE);

            } catch (Exception e) {
                holder.rowTwo.setVisibility(View.GONE);
            }

        }


        // An optional coloured label: the colour string is parsed when present. A blank or invalid
        // colour falls back to a colour resource.
        try {
            if (item.getLabelText() != null && item.getLabelText().trim().length() > 0) {
                holder.extraView.setText(item.getLabelText());
                holder.extraView.setVisibility(View.VISIBLE);
                try {
                    if (item.getLabelColor() != null && item.getLabelColor().trim().length() > 0)
                        holder.extraView.setTextColor(Color.parseColor(item.getLabelColor()));
                    else
                        holder.extraView.setTextColor(activity.getResources().getColor(2131099797));
                } catch (Exception e) {
                    holder.extraView.setTextColor(activity.getResources().getColor(2131099797));
                }

            } else
                holder.extraView.setVisibility(View.GONE);
        } catch (Exception e) {
            holder.extraView.setVisibility(View.GONE);
        }

        // Priority exactly 0 selects one icon drawable and anything else, including null, selects
        // the other; a tap is handed to onFavoriteClick with this holder and item.
        if (item.getPriority() != null && item.getPriority().equals(0))
            holder.iconOne.setImageDrawable(activity.getResources().getDrawable(2131232225));
        else
            holder.iconOne.setImageDrawable(activity.getResources().getDrawable(2131232224));
        holder.iconOne.setOnClickListener(v -> {
            onFavoriteClick(holder, item, v);
        });
        // action icon
        final List actionList = item.getActionList();
        holder.iconTwo.setOnClickListener(v -> {
            handleActionClick(actionList, item, v);
        });
    }

    /**
     * The one identifier "b2b_switchproductview_banner" sends a B2B lead built from a fresh
     * ResultPageData with result code "0". The search key is set on the tracker before the send.
     * Any other or blank identifier records an analytics event instead. In all cases the banner
     * URL is then opened: in-app flag "1" goes through openLink, anything else through the
     * internal web view.
     */
    private void onBannerClick(View view) {
        if (bannerInfo.getLinkIdentifier() != null && bannerInfo.getLinkIdentifier().trim().length() > 0) {
            if (bannerInfo.getLinkIdentifier().equalsIgnoreCase("b2b_switchproductview_banner"))
                try {
                    LeadsTracker leadsTracker = LeadsTracker.getInstance();
                    ResultPageData data = new ResultPageData();
                    data.setResultCode("0");
                    leadsTracker.setSearchKey(searchKey);
                    leadsTracker.sendB2bLead(data, "", 0,
                            bannerInfo.getLinkIdentifier(), "rsltpge",
                            categoryId, areaName2, null, pageSource, areaName);
                } catch (Exception e) {
                }
            else
                AnalyticsTracker.getTracker().trackEvent("rsltpge", "Carousel_homeLoans_search");
        } else
            AnalyticsTracker.getTracker().trackEvent("rsltpge", "Carousel_homeLoans_search");

        if ("1".equals(bannerInfo.getInApp()))
            AnalyticsTracker.getTracker().openLink(activity, bannerInfo.getBannerUrl(), null, HomepageUtils.categoryId);
        else
            HomepageUtils.launchInternalWebview(activity, bannerInfo.getBannerUrl(), "");
    }

    /**
     * Opens the banner button's URL through DeepLinkRouter when the button data has one.
     */
    private void onButtonClick(View view) {
        if (listener.getButtonData().getUrl() != null)
            DeepLinkRouter.getInstance().handleDeepLink(listener.getButtonData().getUrl(), activity);
    }

    /**
     * A new carousel adapter is built on every bind, from this row's carousel items and base path
     * plus the shared search context, and then attached to the holder's nested list.
     */
    private void bindServices(ServicesViewHolder holder, int position) {
        bindMarketCarousel(holder.recyclerView, holder.titleView, position);
    }

    /** The marketplace carousel row is bound like the services row. */
    private void bindCarouselHolder(CarouselViewHolder holder, int position) {
        bindMarketCarousel(holder.listView, holder.titleView, position);
    }

    private void bindMarketCarousel(RecyclerView listView, TextView titleView, int position) {
        ProductCarouselAdapter2 mAdapter =
                new ProductCarouselAdapter2(items.get(position).getCarouselItems(),
                        items.get(position).getBasePath(),
                        activity, categoryId, areaName2, searchKey, extraData, "rsltpage");
        listView.setAdapter(mAdapter);
        titleView.setText(items.get(position).getCarouselTitle());
    }

    /**
     * Binds the ad header from the first header item. The parameters shadow the adapter fields of
     * the same names, so the caller's values are used. The container is visible when either the
     * title or the body is shown.
     */
    private void bindAdSection(final int position, final Activity activity,
                               final ResultPageData item, String pageSource,
                               String searchKey, String categoryId, String areaName2,
                               String areaName, AdViewHolder holder) {
        holder.container.setVisibility(View.GONE);
        if (item.getHeaderItems() != null && item.getHeaderItems().size() > 0
                && item.getHeaderItems().get(0) != null
                && HomepageUtils.isNonEmpty(item.getHeaderItems().get(0).getCategory())) {
            holder.titleView.setText(item.getHeaderItems().get(0).getCategory());
            // The first header item's timing value is parsed as the title colour when non-empty;
            // otherwise a colour resource is used.
            if (HomepageUtils.isNonEmpty(item.getHeaderItems().get(0).getTiming()))
                holder.titleView.setTextColor(Color.parseColor(item.getHeaderItems().get(0).getTiming()));
            else
                holder.titleView.setTextColor(activity.getResources().getColor(2131099821));
            holder.titleView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.VISIBLE);
        } else{
            holder.titleView.setVisibility(View.GONE);
            holder.container.setVisibility(View.GONE);
        }
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (item != null && item.getHeaderItems() != null && item.getHeaderItems().size() > 0
                    && item.getHeaderItems().get(0).getRating() != null && item.getHeaderItems().get(0).getRating().trim().length() > 0) {
                // The rating text is parsed as HTML with a trailing space, and its whole length is
                // coloured with the address value parsed as a colour. A parse failure or an empty
                // value uses a colour resource.
                Spannable spanString = new SpannableString(Html.fromHtml(item.getHeaderItems().get(0).getRating() + " "));
                if (HomepageUtils.isNonEmpty(item.getHeaderItems().get(0).getAddress())) {
                    try {
                        spanString.setSpan(new ForegroundColorSpan(Color.parseColor(item.getHeaderItems().get(0).getAddress())),
                                0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099914)),
                                0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else
                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099914)),
                            0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The clickable span reapplies the same colour and removes the underline in
                // updateDrawState; its onClick does nothing, so tapping has no effect.
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        if (HomepageUtils.isNonEmpty(item.getHeaderItems().get(0).getAddress())) {
                            try {
                                ds.setColor(Color.parseColor(item.getHeaderItems().get(0).getAddress()));
                            } catch (Exception e) {
                                ds.setColor(VectorApp.getInstance().getResources().getColor(2131099914));
                            }
                        } else
                            ds.setColor(VectorApp.getInstance().getResources().getColor(2131099914));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                    }
                }, 0, spanString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spanString);
                // LinkMovementMethod is required for the ClickableSpan to receive touches at all.
                holder.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
                holder.bodyView.setText(builder,
                        TextView.BufferType.SPANNABLE);
                holder.bodyView.setVisibility(View.VISIBLE);
                holder.container.setVisibility(View.VISIBLE);
            } else {
                holder.bodyView.setVisibility(View.GONE);
                // Hiding the body collapses the container only when the title is also hidden, so a
                // title-only header stays visible.
                if (holder.titleView.getVisibility() == View.GONE)
                    holder.container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An exception while building the body hides only the body and leaves the container as
            // the title logic set it.
            holder.bodyView.setVisibility(View.GONE);
        }
    }

    /**
     * Actions equal to "exturl" open the URL through HomepageUtils.openUrl. Every other action
     * goes through openLink with the listing and the fallback URL. Exceptions are discarded, so a
     * failed tap does nothing.
     */
    private void onActionClick(BusinessListing v, View actionLyt) {
        try {
            if (v.getAction().equals("exturl")) {
                HomepageUtils.openUrl(activity, v.getActionUrl(), "Localfinder");
            } else {
                AnalyticsTracker.getTracker().openLink(activity, v.getActionUrl(), null,
                        HomepageUtils.fallbackUrl);
            }
        } catch (Exception e) {
        }

    }

    /**
     * The email field is parsed as an integer and mapped to a letter: 0 or 1 gives "P", 2 "D", 3
     * "G", 4 "S", 5 to 7 "F". Values outside 0 to 7 set no text but still make the view visible.
     * Non-numeric text throws, and the catch hides the view.
     */
    private void bindClaimText(BlankListingViewHolder holder, ResultPageData item) {
        try {
            if (item.getEmail() != null) {
                if (Integer.parseInt(item.getEmail()) >= 0 && Integer.parseInt(item.getEmail()) < 2) {
                    holder.claimText.setText("P");
                } else if (Integer.parseInt(item.getEmail()) == 2) {
                    holder.claimText.setText("D");
                } else if (Integer.parseInt(item.getEmail()) == 3) {
                    holder.claimText.setText("G");
                } else if (Integer.parseInt(item.getEmail()) == 4) {
                    holder.claimText.setText("S");
                } else if (Integer.parseInt(item.getEmail()) > 4 && Integer.parseInt(item.getEmail()) < 8) {
                    holder.claimText.setText("F");
                }
                holder.claimText.setVisibility(View.VISIBLE);
            } else
                holder.claimText.setVisibility(View.GONE);
        } catch (Exception e) {
            holder.claimText.setVisibility(View.GONE);
        }
    }

    /**
     * Offers are shown through a nested ResultPageAdapter built on every bind from this row's
     * result items and the shared search context, with its final flag set to true.
     */
    private void bindOffers(OffersViewHolder holder, int position) {
        ResultPageAdapter mAdapter = new ResultPageAdapter(items.get(position).getRealEstateItems(),
                activity, "rsltpage", pageSource, searchKey, categoryId, areaName2, true);
        holder.recyclerView.setAdapter(mAdapter);
        holder.titleView.setText(items.get(position).getCarouselTitle());
    }

    /**
     * Records an analytics event, then shows the feedback dialog with the page key, lookingFor,
     * the page view and the category and area. The dialog uses the support fragment manager under
     * the tag "feedback". A host that is not a FragmentActivity shows nothing, and any failure is
     * only logged.
     */
    private void onFeedbackClick(View v) {
        try {
            AnalyticsTracker.getTracker().trackEvent("rsltpge", "no_rfeedabck");
            ResultFeedbackFragment resultFeedbackFragment = new ResultFeedbackFragment();
            resultFeedbackFragment.setSearchParams(pageKey, "result", lookingFor, actions, categoryId, areaName2);
            resultFeedbackFragment.isCancelable();

            if (activity instanceof AppCompatActivity) {
                resultFeedbackFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "feedback");
            } else if (activity instanceof FragmentActivity) {
                resultFeedbackFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "feedback");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Field container for one blank listing layout. onBindViewHolder fills these views from a
     * ResultPageData entry and hides the optional parts when their data is blank.
     */
    public static class BlankListingViewHolder extends RecyclerView.ViewHolder {
        TextView claimText;
        View extraButton;
        View optionButton;
        TextView primaryAction;
        TextView secondaryAction;
        private TextView name;
        private TextView address;
        private TextView ratingText;
        private TextView reviewCount;
        private TextView phone1;
        private TextView phone2;
        private TextView distance;
        private TextView ratings;
        private TextView openTime;
        private TextView closeTime;
        private TextView actionText;
        private TextView subtitleText;
        private TextView captionText;
        private TextView footerText;
        private ImageView logo;
        private ImageView mr;
        private RatingBar ratingCount;
        private LinearLayout ratingLayout;
        private LinearLayout openAndCloseTime;
        private LinearLayout menuAndProducts;
        private LinearLayout divider;
        private RelativeLayout actionLayout;

        protected BlankListingViewHolder() {
            super(null);
            // Views the binders read under these names.
            claimText = itemView.findViewById(R.id.claimText);
            extraButton = itemView.findViewById(R.id.extraButton);
            optionButton = itemView.findViewById(R.id.optionButton);
            primaryAction = itemView.findViewById(R.id.primaryAction);
            secondaryAction = itemView.findViewById(R.id.secondaryAction);
        }
    }

    /*
     * Binds result-page rows (listing action buttons, an action label, a lead form and a filter
     * carousel) and sends their taps to the ResultPageView callbacks, DeepLinkRouter, the analytics
     * and lead trackers, or the login and rating screens. The binding methods read the shared items
     * list and page-wide fields such as bdText, cityName2, lookingFor, categoryId and the area names,
     * so these must be set before rows are bound. The filter and banner handlers take an adapter
     * position and read items at position - 1, so adapter positions run one ahead of the list. Click
     * listeners capture the bound item and SearchParam, so every bind replaces the listeners on a
     * recycled row. The static mobileFieldFocused flag is shared by all adapter instances and carries
     * lead-form focus across rebinds.
     */
    // Whether the mobile field of the lead form had focus last, so focus is restored on rebind
    private static boolean mobileFieldFocused;
    private boolean isSwitched = false;

    /**
     * Builds the two action buttons from mActionButtonsList. With two or more entries, the first
     * two fill primary and secondary. With one entry, the first fills primary and the secondary
     * becomes a best-deal button captioned with bdText. Both branches call get(0), so the list
     * must hold at least one entry; an empty list throws IndexOutOfBoundsException.
     */
    private void bindActionButtons(List<SearchParam> mActionButtonsList, final BlankListingViewHolder holder, final ResultPageData item) {

        // Both buttons start hidden so a recycled holder never keeps a button from an earlier row.
        // Each branch below shows only the buttons that apply.
        holder.primaryAction.setVisibility(View.GONE);
        holder.secondaryAction.setVisibility(View.GONE);

        if (mActionButtonsList.size() > 1) {

            // The loop acts only for j 0 and 1, so entries past the second are ignored. With three
            // entries, primary comes from index 0, secondary from index 1, and index 2 is dropped.
            for (int j = 0; j < mActionButtonsList.size(); j++) {
                if (j == 0) {
                    final SearchParam param = mActionButtonsList.get(0);
                    String key = param.getKey();

                    holder.primaryAction.setText(HomepageUtils.toTitleCase(key));

                    // A "call" key (any case) is shown only if the item has at least one non-blank
                    // mobile, landline or virtual number. Any other key gets the map icon and is
                    // always shown.
                    if (key.equalsIgnoreCase("call")) {

                        if (item.getContactNumbers() != null) {

                            if (item.getContactNumbers().getMobile().trim().length() > 0 || item.getContactNumbers().getLandline().trim().length() > 0 || item.getContactNumbers().getVirtualNumber().trim().length() > 0
                            ) {
                                holder.primaryAction.setCompoundDrawablesWithIntrinsicBounds(0,
                                        R.drawable.blank_call_green, 0, 0);
                                // Converts 4dp to pixels, and the int cast truncates. Density 2.0
                                // gives 8 px; density 2.75 gives 11 px.
                                holder.primaryAction.setCompoundDrawablePadding((int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                holder.primaryAction.setVisibility(View.VISIBLE);
                            } else {
                                holder.primaryAction.setVisibility(View.GONE);
                            }
                        } else {
                            holder.primaryAction.setVisibility(View.GONE);
                        }
                    } else {
                        holder.primaryAction.setCompoundDrawablesWithIntrinsicBounds(0,
                                R.drawable.blank_map, 0, 0);
                        holder.primaryAction.setCompoundDrawablePadding((int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        holder.primaryAction.setVisibility(View.VISIBLE);
                    }

                    // A non-blank value is treated as a deep link and opened with the key. With a
                    // blank or null value, only a "call" key falls back to callBusiness; other
                    // keys do nothing.
                    holder.primaryAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (param.getValue() != null && !param.getValue().trim().isEmpty()) {
                                DeepLinkRouter.getInstance().open(activity, param.getValue(), param.getKey());
                            } else {
                                if (param.getKey().equalsIgnoreCase("call"))
                                    callBusiness(param, item);
                            }
                        }
                    });

                } else if (j == 1) {
                    final SearchParam param2 = mActionButtonsList.get(1);
                    String key2 = param2.getKey();

                    holder.secondaryAction.setText(HomepageUtils.toTitleCase(key2));
                    // The button is made visible before the call check, so the GONE branches below
                    // can still hide it when no number exists.
                    holder.secondaryAction.setVisibility(View.VISIBLE);

                    if (key2.equalsIgnoreCase("call")) {
                        if (item.getContactNumbers() != null) {
                            if (item.getContactNumbers().getMobile().trim().length() > 0 || item.getContactNumbers().getLandline().trim().length() > 0 || item.getContactNumbers().getVirtualNumber().trim().length() > 0
                            ) {
                                holder.secondaryAction.setCompoundDrawablesWithIntrinsicBounds(0,
                                        R.drawable.blank_call_green, 0, 0);
                                holder.secondaryAction.setCompoundDrawablePadding((int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                holder.secondaryAction.setVisibility(View.VISIBLE);
                            } else {
                                holder.secondaryAction.setVisibility(View.GONE);
                            }
                        } else {
                            holder.secondaryAction.setVisibility(View.GONE);
                        }
                    } else {
                        holder.secondaryAction.setCompoundDrawablesWithIntrinsicBounds(0,
                                R.drawable.blank_map, 0, 0);
                        holder.secondaryAction.setCompoundDrawablePadding((int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        holder.secondaryAction.setVisibility(View.VISIBLE);
                    }

                    holder.secondaryAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Uses the same dispatch rule as the primary button: a deep link when
                            // a value is present, otherwise a call only for a "call" key.
                            if (param2.getValue() != null && !param2.getValue().trim().isEmpty()) {
                                DeepLinkRouter.getInstance().open(activity, param2.getValue(), param2.getKey());
                            } else {
                                if (param2.getKey().equalsIgnoreCase("call"))
                                    callBusiness(param2, item);
                            }

                        }
                    });
                }
            }

        } else {

            // This branch runs for zero or one entry. It always makes two passes: pass 0 reads
            // get(0), and pass 1 ignores the list and builds the best-deal button.
            for (int j = 0; j < 2; j++) {
                if (j == 0) {
                    final SearchParam param = mActionButtonsList.get(0);
                    String key = param.getKey();
                    holder.primaryAction.setText(HomepageUtils.toTitleCase(key));

                    if (key.equalsIgnoreCase("call")) {

                        if (item.getContactNumbers() != null) {
                            if (item.getContactNumbers().getMobile().trim().length() > 0 || item.getContactNumbers().getLandline().trim().length() > 0 || item.getContactNumbers().getVirtualNumber().trim().length() > 0
                            ) {
                                holder.primaryAction.setCompoundDrawablesWithIntrinsicBounds(0,
                                        R.drawable.blank_call_green, 0, 0);
                                holder.primaryAction.setCompoundDrawablePadding((int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                                holder.primaryAction.setVisibility(View.VISIBLE);
                            } else {
                                holder.primaryAction.setVisibility(View.GONE);
                            }
                        } else {
                            holder.primaryAction.setVisibility(View.GONE);
                        }

                    } else {
                        holder.primaryAction.setCompoundDrawablesWithIntrinsicBounds(0,
                                R.drawable.blank_map, 0, 0);
                        holder.primaryAction.setCompoundDrawablePadding((int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        holder.primaryAction.setVisibility(View.VISIBLE);
                    }

                    holder.primaryAction.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (param.getValue() != null && !param.getValue().trim().isEmpty()) {
                                DeepLinkRouter.getInstance().open(activity, param.getValue(), param.getKey());
                            } else {
                                if (param.getKey().equalsIgnoreCase("call"))
                                    callBusiness(param, item);
                            }

                        }
                    });

                } else if (j == 1) {
                    // The best-deal button appears only with a non-null bdText and a non-blank
                    // cityName2; otherwise it stays hidden from the reset above. cityName2 is
                    // dereferenced without a null check, so it must be set before a single-action
                    // row is bound.
                    if (bdText != null && cityName2.trim().length() > 0) {
                        String key2 = bdText;

                        holder.secondaryAction.setText(HomepageUtils.toTitleCase(key2));
                        holder.secondaryAction.setVisibility(View.VISIBLE);
                        holder.secondaryAction.setCompoundDrawablesWithIntrinsicBounds(0,
                                R.drawable.blank_map, 0, 0);
                        holder.secondaryAction.setCompoundDrawablePadding((int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                        holder.secondaryAction.setVisibility(View.VISIBLE);

                        holder.secondaryAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This button is tied to the bound item rather than to a
                                // SearchParam, so tapping it needs no deep-link value.
                                openBestDealOrDetail(item);
                            }
                        });
                    }
                }
            }
        }
        // The extra and option buttons are always hidden and their listeners cleared, so a
        // recycled view cannot fire a listener left from an earlier bind.
        holder.extraButton.setVisibility(View.GONE);
        holder.extraButton.setOnClickListener(null);
        holder.optionButton.setVisibility(View.GONE);
        holder.optionButton.setOnClickListener(null);
    }

    /**
     * Shows the action label only when the first entry is a "call" key and the item has a
     * reachable number. The best-deal label depends only on cityName2, whatever the list holds.
     */
    private void bindActionLabel(List<SearchParam> mActionLabelList, final BlankListingHolder holder, final ResultPageData item) {

        // Both labels are reset first, so a null list, an empty list or a null first entry leaves
        // the action label hidden.
        holder.actionLabel.setVisibility(View.GONE);
        holder.bestDealLabel.setVisibility(View.GONE);

        if (mActionLabelList != null && mActionLabelList.size() > 0) {
            final SearchParam param = mActionLabelList.get(0);
            if (param != null) {
                String key = param.getKey();

                holder.actionLabel.setText(HomepageUtils.toTitleCase(key));

                if (key.equalsIgnoreCase("call")) {

                    if (item.getContactNumbers() != null) {
                        if (item.getContactNumbers().getMobile().trim().length() > 0 || item.getContactNumbers().getLandline().trim().length() > 0 || item.getContactNumbers().getVirtualNumber().trim().length() > 0
                        ) {
                            holder.actionLabel.setVisibility(View.VISIBLE);

                            // The listener is attached only on the visible path. When the label is
                            // GONE it receives no taps, so an older listener on a recycled view
                            // never fires.
                            holder.actionLabel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // A non-blank value opens as a deep link; otherwise the row's
                                    // number is called through callBusiness.
                                    if (param.getValue() != null && !param.getValue().trim().isEmpty()) {
                                        DeepLinkRouter.getInstance().open(activity, param.getValue(), param.getKey());
                                    } else {
                                        if (param.getKey().equalsIgnoreCase("call"))
                                            callBusiness(param, item);
                                    }
                                }
                            });
                        } else {
                            holder.actionLabel.setVisibility(View.GONE);
                        }
                    } else {
                        holder.actionLabel.setVisibility(View.GONE);
                    }
                } else {
                    holder.actionLabel.setVisibility(View.GONE);
                }
            }
        }
        // This label is checked null-safely and separately from the list, so it can show even when
        // the action label is hidden.
        if (cityName2 != null && cityName2.trim().length() > 0) {
            holder.bestDealLabel.setVisibility(View.VISIBLE);
        } else {
            holder.bestDealLabel.setVisibility(View.GONE);
        }
    }

    private void showFeedback(View view) {
        AnalyticsTracker.getInstance().trackClick("rsltpge", "yes_rfeedabck");
        // Logs the tap first, then asks the page to record a thumbs-up with an empty
        // message.
        actions.updateFavourite(true, "");
    }


    /**
     * position is an adapter position, and the filter data sits at items[position - 1]. For
     * position 4, items[3] supplies the filter model and its selected filters, and "4" is sent to
     * tracking.
     */
    private void onFilterApply(int position, View view) {
        actions.onSortChanged(items.get(position - 1).getFilterModel(), items.get(position - 1).getSelectedFilters());
        actions.onFilterApplied("sfilter_apply", String.valueOf(position));
    }

    /**
     * Fills the lead form. It sets the message, prefills and locks the fields for logged-in users,
     * applies the per-row button text, restores focus, and sets a submit handler that logs, tracks
     * and validates before handing off to actions.onPageChanged.
     */
    private void bindLeadForm(final LeadFormHolder holder, final int position) {

        String business = actions.getSortOrder();

        // A non-blank buttonText is parsed as HTML and takes precedence. Otherwise a string
        // resource template is used, with "%%%%" replaced by bdText and "####" by the business
        // name.
        if (buttonText != null && buttonText.trim().length() > 0) {
            // API 24 and up use the flag-taking fromHtml; older releases only have the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.messageText.setText(Html.fromHtml(buttonText, Html.FROM_HTML_MODE_COMPACT));
                DebugLog.log("ButtonText1", buttonText);
            } else {
                holder.messageText.setText(Html.fromHtml(buttonText));
                DebugLog.log("ButtonText2", buttonText);
            }
        } else {
            // The label is inserted into a sentence, so its trailing "now"/"offer" words are dropped
            if (bdText != null && bdText.toLowerCase(Locale.getDefault()).contains("enquire")) {
                // replace is literal and case-sensitive, so both spellings are removed. "Enquire
                // Now" becomes "Enquire " with a trailing space before it goes into the template.
                bdText = bdText.replace("now", "");
                bdText = bdText.replace("Now", "");
                holder.messageText.setText(VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.rf_dummy_text_1).replace("%%%%", bdText).replace("####", business));
            } else if (bdText != null && bdText.toLowerCase(Locale.getDefault()).contains("special")) {
                // The longer plural words are removed before the singular ones. In the other
                // order, "Special Offers" would turn into "Special s" instead of "Special ".
                bdText = bdText.replace("offers", "");
                bdText = bdText.replace("Offers", "");
                bdText = bdText.replace("offer", "");
                bdText = bdText.replace("Offer", "");
                holder.messageText.setText(VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.rf_dummy_text_3).replace("%%%%", bdText).replace("####", business));
            } else {
                holder.messageText.setText(VectorApp.getInstance().getResources().getString(com.velrevan.search.R.string.rf_dummy_text).replace("%%%%", bdText).replace("####", business));
            }
        }

        // The dial code comes from the stored running-country preference. It is shown only on the
        // logged-in path below.
        String mCountryCode = HomepageUtils.getCountryDialCode(VectorApp.getInstance(), PrefUtil.getString(VectorApp.getInstance(), "jd_running_country"));
        // lookingFor is trimmed here without a null check, so it must be non-null. A blank value
        // hides the "Looking For" line.
        if (lookingFor.trim().length() > 0) {
            holder.lookingForText.setText("Looking For " + lookingFor);
        } else {
            holder.lookingForText.setVisibility(View.GONE);
        }
        // For a logged-in user, the name and number are prefilled from stored preferences and both
        // fields are disabled, so submit sends the account values.
        if (HomepageUtils.isUserLoggedIn()) {
            holder.nameInput.setText(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            holder.mobileInput.setText(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            holder.mobileInput.setEnabled(false);
            holder.nameInput.setEnabled(false);
            holder.nameLabel.setVisibility(View.GONE);
            holder.mobileLabel.setVisibility(View.GONE);
            holder.nameInput.setVisibility(View.VISIBLE);
            holder.mobileInput.setVisibility(View.VISIBLE);
            holder.countryCodeText.setText(mCountryCode);
            holder.submitButton.setBackground(ContextCompat.getDrawable(activity, com.velrevan.search.R.drawable.button_background_rf));

        }
        // Logged-out users get the other submit background. A per-row "Availed" text below also
        // switches to this background.
        if (!HomepageUtils.isUserLoggedIn()) {
            holder.submitButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_background_bd_rf));
        }

        // Per-row lead button text overrides the submit caption. Text containing "Availed"
        // (case-sensitive) also disables the button, so that row cannot submit again.
        if (items.get(position).getLeadButtonText() != null && items.get(position).getLeadButtonText().trim().length() > 0) {

            if (items.get(position).getLeadButtonText().contains("Availed")) {
                holder.submitButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_background_bd_rf));
                holder.submitButton.setText(items.get(position).getLeadButtonText());
                holder.submitButton.setEnabled(false);

            } else {
                holder.submitButton.setText(items.get(position).getLeadButtonText());
            }
        }

        // The focus target comes from the static flag set by the listeners below, so a rebind
        // returns the cursor to the field the user was last editing.
        if (mobileFieldFocused) {
            holder.mobileInput.requestFocus();
        } else {
            holder.nameInput.requestFocus();
        }

        // Only gaining focus updates the flag. Losing focus leaves it unchanged, so the last field
        // entered wins.
        holder.nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    mobileFieldFocused = false;
            }
        });
        holder.mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    mobileFieldFocused = true;
            }
        });

        // The click analytics, keyboard hiding, event tracking and lead tracking all run before
        // validation, so rejected taps are counted too. Each step has its own try block, so one
        // failure does not stop the rest or the validation.
        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("click", "result_page_bd7");
                    VectorApp.getInstance().logAnalyticsEvent(activity, map, "result_page_bd7");
                } catch (Exception e) {
                }

                try {
                    // getCurrentFocus can return null when no view has focus. The surrounding try
                    // keeps that from aborting the submit.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put(AnalyticsTracker.KEY_PAGE, "rsltpge");
                    param.put(AnalyticsTracker.KEY_ACTION, bdText);
                    if (itemCount == 1) {
                        param.put(AnalyticsTracker.KEY_EXTRA, "71");
                    }
                    AnalyticsTracker.getInstance().trackEvent(param);
                } catch (Exception alpha) {

                }
                try {
                    LeadsTracker tracker = LeadsTracker.getInstance();
                    tracker.setSearchKey(searchKey);
                    // The event name is built from the adapter position: position 5 gives
                    // "bd5_submit". The trailing 0 is passed as given.
                    tracker.sendClickLead("bd" + position + "_submit", "rsltpge", categoryId, areaName2, areaName, lookingFor, pageKey, pageSource, 0);
                } catch (Exception alpha) {

                }

                // The name must be non-blank, and the trimmed mobile must be exactly 10
                // characters; digits are not checked. "98765 43210" is 11 characters and is
                // rejected. Only when both pass is the lead submitted, with
                // onPageChanged(position, false), which shows the best deal for it.
                if (holder.nameInput.getText().toString().trim().length() == 0) {
                    holder.nameInput.requestFocus();
                    holder.nameInput.setError("Please enter a valid name");

                } else if (holder.mobileInput.getText().toString().trim().length() != 10) {
                    holder.mobileInput.requestFocus();
                    holder.mobileInput.setError("Please enter a valid mobile no.");

                } else {
                    actions.onPageChanged(position, false);
                }
            }

        });
    }

    /**
     * Returns true only when the measured width is strictly between 1 and size; widths 0 and 1
     * count as unmeasured. With size 100, width 50 gives true, while 1 and 100 give false.
     */
    private Boolean isWidthBelow(int size) {
        if (boundsRect.width() < size && boundsRect.width() > 1) {
            return true;
        }
        return false;
    }


    /**
     * The selected-filter values are used as indices into the filter's options. Each of those
     * options is unselected before the selection list is cleared, because clearing first would
     * lose the indices. The holder must be a CarouselViewHolder2, or the cast throws
     * ClassCastException.
     */
    private void onFilterClear(final int position, final RecyclerView.ViewHolder holder, View view) {
        for (int k = 0; k < items.get(position - 1).getSelectedFilters().size(); k++) {
            items.get(position - 1).getFilterModel().getOptions().get(items.get(position - 1).getSelectedFilters().get(k)).setSelected(false);
        }
        items.get(position - 1).getSelectedFilters().clear();
        CarouselViewHolder2 holder1 = (CarouselViewHolder2) holder;
        // Refreshes the nested filter list so deselected options redraw. The clear button is then
        // hidden because nothing is selected.
        if (holder1.rvInner.getAdapter() != null)
            holder1.rvInner.getAdapter().notifyDataSetChanged();
        holder1.clearFilter.setVisibility(View.GONE);
        actions.onFilterApplied("sfilter_clear", String.valueOf(position));
    }

    private Boolean isWidthPositive() {
        // Zero and negative widths, such as an unset or inverted Rect, return false.
        return (boundsRect.width() > 0);
    }

    /**
     * Logged-in users get the owner web page, a banner-tap event and an owner-info update.
     * Everyone else gets a login bottom sheet carrying lookingFor as "searchcat".
     */
    private void onBusinessOwnerClick(final int position, View view) {
        if (HomepageUtils.isUserLoggedIn()) {
            actions.onCitySelected("https://win.portal.example/20march2020-live/ownerlead.php");
            try {
                LeadsTracker tracker = LeadsTracker.getInstance();
                tracker.setSearchKey(searchKey);
                // The category and city come from items[1], not from the tapped row, so the list
                // needs at least two entries for this event. A failure here is swallowed.
                tracker.sendClickTrack(categoryId, areaName2, items.get(1).getCategoryName(), items.get(1).getCityName(), "business_owner_tapped", "rsltpg");
            } catch (Exception alpha) {
            }
            try {
                // Sets "apicall" true on the owner info at items[position - 1], then refreshes
                // that row and then every row. Unlike the tracking failures, an error here is
                // rethrown as a RuntimeException.
                JSONObject owner_info = items.get(position - 1).getOwnerInfo();
                owner_info.put("apicall", true);
                items.get(position - 1).setOwnerInfo(owner_info);
                notifyItemChanged(position - 1);
                notifyDataSetChanged();

            } catch (Exception e) {
                throw new RuntimeException(e);
            }


        } else {

            LoginBottomSheetFragment horizontalBottomSheetFragment = new LoginBottomSheetFragment(actions);

            Bundle mBundle = new Bundle();
            mBundle.putString("searchcat", lookingFor);
            horizontalBottomSheetFragment.setArguments(mBundle);
            // The sheet is shown only from an AppCompatActivity, because it needs the support
            // fragment manager; any other activity gets no sheet.
            if (activity != null) {
                if (activity instanceof AppCompatActivity) {
                    horizontalBottomSheetFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "logindialog");
                }
            }
        }
    }


    private void onCrossClick(View view) {
        // The banner is closed (the page drops its row, as after the thank-you) before tracking,
        // so a failure in the swallowed tracking block cannot keep it open. The event reads
        // items[1] like the owner tap.
        actions.onScrollEnd();
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setSearchKey(searchKey);
            tracker.sendClickTrack(categoryId, areaName2, items.get(1).getCategoryName(), items.get(1).getCityName(), "cross_tapped", "rsltpg");
        } catch (Exception alpha) {
        }

    }

    /**
     * Toggles the favourite state through the holder's favouriteIcon for the bound item.
     */
    private void onImageClick(final DetailCardViewHolder holder, final ResultPageModel item, View view) {
        toggleFavorite(holder.favouriteIcon, item);
    }

    /**
     * Forwards to onLikeClicked with the holder's like icon and the row position.
     */
    private void onPhotoClick(final ResultPageModel item, final DetailCardViewHolder holder, final int position, View view) {
        onLikeClicked(item, holder.likeIcon, position);
    }

    /**
     * Opens the first button URL of the row's first vertical entry: through the aggregator link
     * when its aggregator flag is "1", otherwise as a plain URL.
     */
    private void onCatalogClick(ResultPageData item, View view) {
        try {
            VerticalDataBean vertical = item.getVerticalData().get(0);
            String url = vertical.getButton_url().get(0).getUrl();
            if ("1".equals(vertical.getAggregatorCall())) {
                DeepLinkRouter.getInstance().openAggregatorLink(activity, url, vertical.getButton_text(), vertical.getInapp(), vertical.getTp(), new ArrayList<>());
            } else {
                HomepageUtils.openUrl(activity, url, "");
            }
        } catch (Exception e) {
        }
    }

    /**
     * The detail card's own actions, after bindResultItem has filled the card: the best-deal
     * action when the page has a best-deal text, and the call action when the row has actions and
     * the page has a call-button text.
     */
    private void bindDetailCard(int position, Activity activity, ResultPageData item, String buttonText, String bdText,
                                String areaName, String cityName, String categoryName, DetailCardViewHolder holder) {
        if (bdText != null && bdText.trim().length() > 0) {
            holder.extraActionOne.setVisibility(View.VISIBLE);
            holder.extraActionOne.setOnClickListener(v -> openBestDealOrDetail(item));
        }
        if (buttonText != null && buttonText.trim().length() > 0 && item.getActionList() != null && !item.getActionList().isEmpty()) {
            holder.extraActionTwo.setVisibility(View.VISIBLE);
            holder.extraActionTwo.setOnClickListener(v -> handleActionClick(item.getActionList(), item, v));
        }
    }

    /**
     * Uses only the first entry, so data must be non-empty. A non-blank value opens a deep link; a
     * blank value calls the business only for a "call" key.
     */
    private void onCallClick(List<SearchParam> data, ResultPageData item, View view) {
        SearchParam param = data.get(0);
        if (param.getValue() != null && !param.getValue().trim().isEmpty()) {
            DeepLinkRouter.getInstance().open(activity, param.getValue(), param.getKey());
        } else {
            if (param.getKey().equalsIgnoreCase("call"))
                callBusiness(param, item);
        }
    }

    /**
     * Logs the tap first, adding KEY_EXTRA "71" when the item's lead flag equals "1" in any case.
     * Logged-in users then get the rating screen; others go to login with the business details, so
     * rating can continue after login.
     */
    private void onRateClick(ResultPageData item, View view) {
        try {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put(AnalyticsTracker.KEY_PAGE, "rsltpge");
            param.put(AnalyticsTracker.KEY_ACTION, "ratethis");
            if (item.getLeadFlag() != null && item.getLeadFlag().length() > 0) {
                if (item.getLeadFlag().equalsIgnoreCase("1")) {
                    param.put(AnalyticsTracker.KEY_EXTRA, "71");
                }
            }
            AnalyticsTracker.getInstance().trackEvent(param);
        } catch (Exception alpha) {
        }

        if (HomepageUtils.isUserLoggedIn()) {
            Bundle mBundle = new Bundle();
            mBundle.putString("doc_id", item.getDocId());
            mBundle.putString("business_name", item.getBusinessName());
            mBundle.putString("business_area", item.getArea());
            mBundle.putString("paid_status", item.getPaidStatus());
            RateBusinessFragment rateBusinessFragment = new RateBusinessFragment();
            // The caller activity and request code 995 are given to the fragment before it is
            // opened through VectorApp.
            rateBusinessFragment.setCaller(activity, 995);
            VectorApp.getInstance().openFragment(activity, rateBusinessFragment, mBundle, "rateBusiness", new JSONObject());
        } else {
            Intent mIntent = new Intent(activity, LoginActivity.class);

            // The login payload is a JSONObject serialised into one string extra,
            // "VERIFICATIONOBJ". A JSONException only skips the remaining keys, and login still
            // starts with what was added.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "ratings");
                jsonObject.put("interface", detailHelper);
                jsonObject.put("doc_id", item.getDocId());
                jsonObject.put("business_name", item.getBusinessName());
                jsonObject.put("business_area", item.getArea());
                jsonObject.put("paid_status", item.getPaidStatus());
                jsonObject.put("pagefrom", AnalyticsEvents.getNctPages());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mIntent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            // Started for result with code 994, so the result comes back to the calling activity's
            // onActivityResult.
            activity.startActivityForResult(mIntent, 994);
        }
    }

    private void onDetailClick(ResultPageData item, View view) {
        // Shares the business rather than opening its detail page.
        shareBusiness(item);
    }

    /**
     * Holds a filter tab row: a title, apply and clear actions, and a horizontal inner list that
     * receives a FilterAdapter on bind.
     */
    public static class CarouselViewHolder2 extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout filterLayout;
        private TextView applyFilter;
        private TextView clearFilter;
        private RecyclerView rvInner;

        public CarouselViewHolder2(View view) {
            super(view);
            title = (TextView) view.findViewById(2131364303);
            filterLayout = (LinearLayout) view.findViewById(2131362551);
            applyFilter = (TextView) view.findViewById(2131369777);
            clearFilter = (TextView) view.findViewById(2131369800);
            rvInner = (RecyclerView) view.findViewById(R.id.filter_horizontal_items);
        }
    }

    /*
     * Backs a RecyclerView of search-result listings: it maps each ResultPageModel to a numeric view
     * type and routes listing taps, vertical buttons, likes and favorites to detail pages, web views,
     * deep links or network calls. Callers configure it through setters for the header state, view
     * mode, banner handler, search parameters and tab-search callback, and those values steer later
     * view-type and click decisions. When the header row is shown it takes position 0, so
     * getItemViewType reads items at position - 1 and carries cachedType from one call to the next.
     * Likes and favorites both need a completed profile; otherwise they open LoginActivity with
     * request code 994. A like changes the model before its request is sent, while a favorite changes
     * the model and icon only after a successful response.
     */
    /**
     * Static, so one value is shared by every adapter instance.
     */
    private static boolean cacheEnabled = false;
    private ResultPageView resultPageView;
    private int currentIndex;

    /**
     * Holds the best-deal strip: the deal title, the button text and the root, which is hidden
     * when no header info exists.
     */
    public class BestDealViewHolder extends RecyclerView.ViewHolder {
        private TextView deal;
        private TextView viewDeal;
        private RelativeLayout root;

        public BestDealViewHolder(@NonNull View view) {
            super(view);
            deal = (TextView) view.findViewById(2131362083);
            viewDeal = (TextView) view.findViewById(2131362081);
            root = (RelativeLayout) view.findViewById(2131361880);
        }
    }

    /**
     * Handles a tap on a listing's vertical action button, using the first VerticalDataBean and
     * the first entry of its button_url list.
     */
    private void handleButtonClick(ResultPageModel data, View view) {
        try {
            // Analytics failures are swallowed so that the navigation below always runs.
            HashMap<String, String> gaParams = new HashMap<>();
            gaParams.put(AnalyticsTracker.pageParamKey, "rsltpge");
            gaParams.put(AnalyticsTracker.eventParamKey, "vertical_" + data.getVerticalData().get(0).getButton_text());
            // A source flag of "1" (case-insensitive) tags the event with source "71".
            if (data.getSourceFlag() != null && data.getSourceFlag().length() > 0 && data.getSourceFlag().equalsIgnoreCase("1"))
                gaParams.put(AnalyticsTracker.sourceParamKey, "71");
            AnalyticsTracker.getInstance().trackEvent(gaParams);
        } catch (Exception e) {
        }
        ArrayList<VerticalDataBean> dataObjects = data.getVerticalData();
        VerticalDataBean.ButtonUrlBean buttonUrlBean = dataObjects.get(0).getButton_url().get(0);
        JSONArray tableCols = extraData2.optJSONObject("results").optJSONArray("columns");
        JSONArray finalData = extraData2.optJSONObject("results").optJSONArray("data");
        // The raw vertical JSON, not the bean list, supplies the inapp, tp and aggregatorCall
        // flags, each defaulting to "0" when absent.
        if (dataObjects.get(0) != null) {
            List<JSONObject> param_Key = new ArrayList<>();
            try {
                JSONObject refButnUrl = data.getVerticalJson().optJSONObject(0);
                JSONArray docSrtArrys = refButnUrl.optJSONArray("button_url");
                String inApp = refButnUrl.optString("inapp", "0");
                String tp = refButnUrl.optString("tp", "0");
                String aggregatorCall = refButnUrl.optString("aggregatorCall", "0");
                // Copies every button_url object in order; these become the choices offered to the
                // dialog or passed to the transaction link.
                for (int i = 0; i < docSrtArrys.length(); i++) {
                    param_Key.add(i, docSrtArrys.optJSONObject(i));
                }

                ArrayList<PhoneNumberData> ShortBusiness = new ArrayList<>();
                // Aggregator calls with more than one button URL show a choice dialog; with one
                // they open a transaction link directly.
                if (aggregatorCall != null && aggregatorCall.equals("1")) {
                    if (param_Key.size() > 1)
                        DialogManager.showResultsDialog(activity, param_Key, ShortBusiness, inApp, tp, aggregatorCall, data.getTitle());
                    else if (buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0)
                        DeepLinkRouter.getInstance().openTransactionLink(activity, buttonUrlBean.getUrl(), buttonUrlBean.getText(), inApp, tp, param_Key);
                    else
                        DeepLinkRouter.getInstance().openTransactionLink(activity, buttonUrlBean.getUrl(), dataObjects.get(0).getButton_text(), inApp, tp, param_Key);
                } else {
                    // The label is the bean's text when it is non-blank after trimming, otherwise
                    // the button text; for example, text "  " trims to length 0, so the button
                    // text is used.
                    if (buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0)
                        HomepageUtils.launchInternalWebview(activity, buttonUrlBean.getUrl(), buttonUrlBean.getText());
                    else
                        HomepageUtils.launchInternalWebview(activity, buttonUrlBean.getUrl(), dataObjects.get(0).getButton_text());
                }

            } catch (Exception e) {
            }
        } else {
            // A button text of "book a cab" (case-insensitive) opens the taxi page with the
            // listing's coordinates and name as the destination; any other text opens a deep link.
            String deepUrl = buttonUrlBean.getUrl();
            if (dataObjects.get(0).getButton_text() != null && dataObjects.get(0).getButton_text().trim().length() > 0 && dataObjects.get(0).getButton_text().equalsIgnoreCase("book a cab")) {
                Intent intent = new Intent(activity, TaxiLandingPage.class);
                intent.putExtra("tolatitude", data.getLatitude());
                intent.putExtra("tolongitude", data.getLongitude());
                intent.putExtra("tolocation", data.getName());
                // NEW_TASK lets the activity start regardless of the launching context's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                if (buttonUrlBean.getText() != null && buttonUrlBean.getText().trim().length() > 0)
                    DeepLinkRouter.getInstance().openDeepLink(activity, buttonUrlBean.getUrl(), buttonUrlBean.getText());
                else
                    DeepLinkRouter.getInstance().openDeepLink(activity, buttonUrlBean.getUrl(), dataObjects.get(0).getButton_text());
            }
        }
    }

    /**
     * Delegates to toggleFavorite with the holder's iconOne view, so that the icon is updated once
     * the server answers.
     */
    private void onFavoriteClick(ResultPageAdapter3.ImageGridViewHolder holder, ResultPageModel data, View view) {
        toggleFavorite(holder.iconOne, data);
    }

    /**
     * Toggles the like state of a listing; offline it only shows a network-error toast.
     */
    public void onLikeClicked(ResultPageModel data, AppCompatImageView iconImagein, int position) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            try {
                HashMap<String, String> gaParams = new HashMap<>();
                gaParams.put(AnalyticsTracker.pageParamKey, "rsltpge");
                gaParams.put(AnalyticsTracker.eventParamKey, "like");
                if (itemCount == 1)
                    gaParams.put(AnalyticsTracker.sourceParamKey, "71");
                AnalyticsTracker.getInstance().trackEvent(gaParams);
            } catch (Exception e) {
            }
            // Without a completed profile, login is started for result with a verification object
            // marking the call as "compfav"; no like is recorded.
            if (!HomepageUtils.isUserProfileComplete()) {
                Intent intent = new Intent(activity, LoginActivity.class);
                JSONObject verifyObjLike = new JSONObject();
                try {
                    verifyObjLike.put("calledFrom", "compfav");
                    verifyObjLike.put("pagefrom",AnalyticsEvents.getNctPages());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("VERIFICATIONOBJ", verifyObjLike.toString());
                activity.startActivityForResult(intent, 994);
            } else {

                try {
                    // The icon is chosen from the state before the toggle below: the hover icon if
                    // the listing was liked, the plain icon otherwise.
                    if (data.getLikeInfo() != null) {
                        if (data.getLikeInfo() != null && data.getLikeInfo().isLiked())
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), iconImagein, R.drawable.listing_like_icon_hover);
                        else
                            HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), iconImagein, R.drawable.quick_listing_like_icon);

                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        // The request identifies the listing by its title as docid and its name as
                        // bname, plus the running city from preferences.
                        map.put("docid", data.getTitle());
                        map.put("bname", data.getName());
                        String cityListingCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city");
                        map.put("city", cityListingCity);
                        if (data.getLikeInfo() != null) {
                            // Flips the model first and adjusts the count by one: liked with count
                            // 5 becomes unliked with 4, and the request gets "unlike=1"; an
                            // unliked listing becomes liked with no unlike key.
                            if (data.getLikeInfo().isLiked()) {
                                map.put("unlike", "1");
                                data.getLikeInfo().setLiked(false);
                                data.getLikeInfo().setLikeCount((data.getLikeInfo().getLikeCount()) - 1);
                            } else {
                                data.getLikeInfo().setLiked(true);
                                data.getLikeInfo().setLikeCount((data.getLikeInfo().getLikeCount()) + 1);
                            }
                            try {
                                // Rebinds every row so that the new count shows at once; a failure
                                // here does not stop the request below.
                                notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        }
                        // The adapter itself receives the response as ResponseListener, tagged
                        // "BUSINESS_LIKE"; the model has already changed before this call.
                        ResultPageApi.getInstance().fetchReviewItems(HomepageUtils.buildHomeApiService(), map, this, "BUSINESS_LIKE", -1);
                    }
                } catch (Exception e) {
                }
            }
        } else
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.network_connection_error));
    }


    /**
     * Adds or removes a listing from favorites on the server and updates the icon and the model's
     * favorite flag only after a successful reply.
     */
    public void toggleFavorite(ImageView favImgView, ResultPageModel nameKey) {
        try {
            HashMap<String, String> gaParams = new HashMap<>();
            gaParams.put(AnalyticsTracker.pageParamKey, "rsltpge");
            gaParams.put(AnalyticsTracker.eventParamKey, "favorites");
            if (itemCount == 1)
                gaParams.put(AnalyticsTracker.sourceParamKey, "71");
            AnalyticsTracker.getInstance().trackEvent(gaParams);
        } catch (Exception e) {
        }
        // The login path matches onLikeClicked: same verification object and request code 994, and
        // no request is sent.
        if (!HomepageUtils.isUserProfileComplete()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            JSONObject verifyObjFav = new JSONObject();
            try {
                verifyObjFav.put("calledFrom", "compfav");
                verifyObjFav.put("pagefrom",AnalyticsEvents.getNctPages());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", verifyObjFav.toString());
            activity.startActivityForResult(intent, 994);
        } else {
            // 40-second timeout, one retry, and a backoff multiplier of 1.0, so the retry keeps
            // the same timeout.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(40*1000, 1, 1.0f);
            // The running country defaults to "0091"; any other prefix adds an isdcode parameter
            // to the query.
            String countryCode =HomepageUtils.getCountryCodePrefix(activity ,PrefUtil.getStringDefault(activity, "jd_running_country", "0091"));
            String url;

            StringBuilder favUrlBuilder = new StringBuilder();
            if (countryCode.equalsIgnoreCase("0091")) {
                // A favorite value of exactly 1 picks the update endpoint and adds "caseud=deact"
                // to deactivate; null or any other value picks the add endpoint.
                if (nameKey != null && nameKey.getFavoriteFlag() != null && nameKey.getFavoriteFlag() == 1)
                    favUrlBuilder.append("https://win.listings.example/01march2023/".concat("favoriteud.php?"));
                else
                    favUrlBuilder.append("https://win.listings.example/01march2023/".concat("add_favorite.php?"));
                favUrlBuilder.append("&docid=").append(nameKey.getTitle()).append(HomepageUtils.areaSuffix);
                if (nameKey != null && nameKey.getFavoriteFlag() != null && nameKey.getFavoriteFlag() == 1)
                    favUrlBuilder.append("&caseud=deact");
                HomepageUtils.appendQueryParams(favUrlBuilder);
            } else {
                if (nameKey != null && nameKey.getFavoriteFlag() != null && nameKey.getFavoriteFlag() == 1)
                    favUrlBuilder.append("https://win.listings.example/01march2023/".concat("favoriteud.php?"));
                else
                    favUrlBuilder.append("https://win.listings.example/01march2023/".concat("add_favorite.php?"));
                favUrlBuilder.append("&docid=").append(nameKey.getTitle()).append(HomepageUtils.areaSuffix).append("&isdcode=" + countryCode);
                if (nameKey != null && nameKey.getFavoriteFlag() != null && nameKey.getFavoriteFlag() == 1)
                    favUrlBuilder.append("&caseud=deact");
                HomepageUtils.appendQueryParams(favUrlBuilder);
            }
            // The listing name is appended last, after the shared query parameters.
            favUrlBuilder.append("&what=" + Uri.encode(nameKey.getName()));
            url = favUrlBuilder.toString();

            DebugLog.logInfo(DetailPageFragment.class.getSimpleName(), "favDeleteAPI:" + url);
            Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                // Success is recognised only when "results" is a JSON object; any
                                // other type shows the favorite error toast and leaves the model
                                // unchanged.
                                if(jsonObject.get("results") instanceof JSONObject) {
                                    // A null favorite value is treated as not favorited, so a
                                    // success sets it to 1 with the filled icon; 1 becomes 0 with
                                    // the unfilled icon.
                                    if(nameKey!=null && nameKey.getFavoriteFlag()!=null) {
                                        if (nameKey.getFavoriteFlag() == 1) {
                                            nameKey.setFavFlag(0);
                                            favImgView.setImageDrawable(activity.getResources().getDrawable(R.drawable.un_fil));
                                        } else if (nameKey != null) {
                                            nameKey.setFavFlag(1);
                                            favImgView.setImageDrawable(activity.getResources().getDrawable(R.drawable.fil));
                                        }
                                    }else if(nameKey != null) {
                                        nameKey.setFavFlag(1);
                                        favImgView.setImageDrawable(activity.getResources().getDrawable(R.drawable.fil));
                                    }

                                }else  {
                                    HomepageUtils.showBottomToast(
                                            activity,
                                            VectorApp.getInstance().getResources().getString(R.string.msg_favorite_error));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network or HTTP errors only show a toast; the icon and model keep their
                    // previous state.
                    HomepageUtils.showBottomToast(activity, VectorApp.getInstance().getResources().getString(R.string.msg_favorite_network_error));

                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Every favorite call sends the shared header map from HomepageUtils.
                    return HomepageUtils.getHeaderData();
                }
            };

            jsonObjectRequest.setRetryPolicy(policy);
            try {
                // Caching is turned off so that each toggle reaches the server; the event publish
                // is wrapped so that its failure does not stop the request being queued.
                jsonObjectRequest.setShouldCache(false);
                VectorApp.getInstance().publishEvent("fav_api");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The "fav_api" tag groups these requests in the app's queue.
            VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest, "fav_api");

        }
    }

    /**
     * Stores the banner handler; a non-null value sets bannerLoaded, and passing null later does
     * not clear it.
     */
    public void setHandler(Banner listener) {
        this.listener = listener;
        if (listener != null)
            this.bannerLoaded = true;
    }

    /**
     * Stores the pack in bannerInfo; the field named cardStyleOverride is written only by
     * getItemViewType.
     */
    public void setListener(ServicePack cardStyleOverride) {
        this.bannerInfo = cardStyleOverride;
    }

    /**
     * Both arguments are ignored; the only effect is to turn on the header row, which adds one to
     * getItemCount and shifts item lookups by one.
     */
    public void markReady(boolean show, int headerItemCount) {
        headerShown = true;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    @Override
    public void onPositionSelected(int position) {
        if (position >= 0) {
            try {
                this.loadImage(position, DetailPageFragment.typeTwo, null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns 0 for a null view, otherwise the visible percentage of the view's width: with width
     * 200 and a visible width of 150, it gives 100*150/200 = 75. Integer division
     * truncates, and if neither condition holds the result stays 100.
     */
    int getVisiblePercent(View v) {
        if (v != null) {
            v.getLocalVisibleRect(boundsRect);
            int h = v.getWidth();
            int p = 100;

            if (isWidthPositive() || isWidthBelow(h)) {
                p = 100 * boundsRect.width() / h;
            }

            return p;
        } else {
            return 0;
        }
    }

    public boolean isHeaderShown() {
        return this.headerShown;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setHeaderCount(int emptyHeader) {
        this.headerCount = emptyHeader;
    }

    public void setExtraJson(JSONObject extraJson2) {
        this.extraData = extraJson2;
    }

    /**
     * The mode value is stored in itemCount, which the like and favorite analytics compare against
     * 1.
     */
    public void setViewMode(int currViewMode) {
        itemCount = currViewMode;

    }

    /**
     * Stored in buttonText.
     */
    public void setPageTag(String pageTag) {
        this.buttonText = pageTag;
    }

    public void setTabSearchListener(TabSearchCallback tabsearch) {
        this.tabSearchHandler = tabsearch;
    }

    public void enableFooter(boolean show) {
        footerEnabled = show;
    }

    @Override
    public int getItemCount() {
        // With the footer on there are two extra rows (10 items give 12); without it there is
        // exactly one extra row (10 items give 11).
        return items.size() + (footerEnabled ? 2 : 1);
    }

    // Position 0 is the header row, so list items are read at position - 1.
    @Override
    public int getItemViewType(int position) {
        // With the header shown, position 0 is always type 0; the item-0 lookup only refreshes
        // cachedType, and each branch below it also returns 0.
        if (headerShown) {
            if (position == 0) {
                if (items != null && items.size() > 0 && items.get(position) != null && items.get(position).getViewTypes() != null && items.get(position).getViewTypes().get(headerCount) != null)
                    cachedType = items.get(position).getViewTypes().get(headerCount);
                if (cachedType == VIEW_TYPE_HEADER) {
                    if (items != null && items.size() > 0 && items.get(position) != null) {
                        if (items.get(0).getBestDeals() == null)
                            return 0;

                    }
                }
                return 0;
            } else if (footerEnabled && position > items.size())
                return 2;
            else if (items.get(position - 1).getSellerItems() != null && items.get(position - 1).getSellerItems().size() > 0) {
                return -2;
            } else if (items.get(position - 1).getQuoteItems() != null && items.get(position - 1).getQuoteItems().size() > 0
                    && items.get(position - 1).getBusinessType().equalsIgnoreCase("b2b")) {
                return -4;
            } else if (items.get(position - 1).getQuoteItems() != null && items.get(position - 1).getQuoteItems().size() > 0) {
                return -3;
            } else if (items.get(position - 1).getServicePack() != null) {
                // Choosing the type has a side effect: it records the pack and sets hasBanner
                // every time such a row's type is requested.
                this.cardStyleOverride = items.get(position - 1).getServicePack();
                this.hasBanner = true;
                return 9;
            } else if (items.get(position - 1).getActiveUdBanner() != null) {
                return 18;
            } else if (items.get(position - 1).getUdBanner() != null) {
                return 19;
            } else if (items.get(position - 1).getDuringEvent() != null) {
                DebugLog.logPair("krsna ", "here pos11 " + position);
                return 26;
            } else if (items.get(position - 1).getBestDeals() != null && items.get(position - 1).getBestDeals().size() > 0) {
                return 100;
            } else if (items.get(position - 1).getTollBanner() != null) {
                return -1;
            } else if (items.get(position - 1) != null && items.get(position - 1).getListingsBannerIndex() != -1) {
                // A listings-banner item directly under the header uses the header type 0;
                // elsewhere it uses 3.
                if (position == 1)
                    return 0;
                else
                    return 3;
            } else if (items.get(position - 1) != null && items.get(position - 1).getRatingCount() != -1) {
                return 7;
            } else if (items.get(position - 1) != null && items.get(position - 1).getOfferCount() != -1) {
                // Offer rows use 32 once a banner handler has been set, otherwise they share type
                // 9 with the service-pack rows.
                if (bannerLoaded)
                    return 32;
                else {
                    AppLogger2.logMessage("ravi here data pos assi " + position);
                    return 9;
                }
            } else if (items.get(position - 1) != null && items.get(position - 1).getViewTypes() != null && items.get(position - 1).getViewTypes().get(headerCount) != null)
                cachedType = items.get(position - 1).getViewTypes().get(headerCount);
            // Reached only when no specific content matched; cachedType, which may come from an
            // earlier row, picks 4, 5 or the default 1.
            if (cachedType == VIEW_TYPE_ITEM)
                return 4;
            else if (cachedType == VIEW_TYPE_FOOTER)
                return 5;
            else
                return 1;
        } else if (footerEnabled && position > items.size())
            return 2;
        else if (position == 0) {
            // Position 0 is again type 0; the lookup only refreshes cachedType for later rows.
            if (items.get(position) != null && items.get(position).getViewTypes() != null && items.get(position).getViewTypes().get(headerCount) != null)
                cachedType = items.get(position).getViewTypes().get(headerCount);
            return 0;
        } else if (items.get(position - 1).getSellerItems() != null && items.get(position - 1).getSellerItems().size() > 0) {
            return -2;
        } else if (items.get(position - 1).getQuoteItems() != null && items.get(position - 1).getQuoteItems().size() > 0
                && items.get(position - 1).getBusinessType().equalsIgnoreCase("b2b")) {
            return -4;
        } else if (items.get(position - 1).getQuoteItems() != null && items.get(position - 1).getQuoteItems().size() > 0) {
            return -3;
        } else if (items.get(position - 1).getServicePack() != null) {
            this.cardStyleOverride = items.get(position - 1).getServicePack();
            this.hasBanner = true;
            return 9;
        } else if (items.get(position - 1).getActiveUdBanner() != null) {
            return 18;
        } else if (items.get(position - 1).getUdBanner() != null) {
            return 19;
        } else if (items.get(position - 1).getDuringEvent() != null) {
            DebugLog.logPair("krsna ", "here pos1 " + position);
            return 26;
        } else if (items.get(position - 1).getBestDeals() != null && items.get(position - 1).getBestDeals().size() > 0) {
            return 100;
        } else if (items.get(position - 1).getTollBanner() != null) {
            return -1;
        } else if (items.get(position - 1) != null && items.get(position - 1).getRatingCount() != -1) {
            return 7;
        } else if (items.get(position - 1) != null && items.get(position - 1).getOfferCount() != -1) {
            if (bannerLoaded)
                return 32;
            else {
                AppLogger2.logMessage("ravi here data pos assi 1" + position);
                return 9;
            }
        } else if (items.get(position - 1) != null && items.get(position - 1).getListingsBannerIndex() != -1) {
            if (position == 1)
                return 0;
            else
                return 3;
        } else if (items.get(position - 1) != null && items.get(position - 1).getViewTypes() != null && items.get(position - 1).getViewTypes().get(headerCount) != null)
            cachedType = items.get(position - 1).getViewTypes().get(headerCount);
        if (cachedType == VIEW_TYPE_ITEM)
            return 4;
        else if (cachedType == VIEW_TYPE_FOOTER)
            return 5;
        else
            return 1;
    }

    /**
     * Stores the connection flag supplied by the caller.
     */
    public void isConnected(boolean connected) {
        this.isConnected = connected;
    }

    @Override
    public void loadImage(int position, int typeOfRedirect, ImageView sharedImgView) {
        try {
            LinkedHashMap<String, String> engageMap = new LinkedHashMap<>();
            engageMap.put("click", "results_page_listing");
            VectorApp.getInstance().logAnalyticsEvent(activity, engageMap, "results_page_listing");
        } catch (Exception e) {
        }
        ResultPageModel nameKey = items.get(position);
        // When a shared image view is supplied, the listing image is loaded into it as a bitmap,
        // cached on disk, with a placeholder.
        if (sharedImgView != null) {
            Glide.with(activity).load(nameKey.getImageUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder(R.drawable.hellmateimplaceholder).into(sharedImgView);

        }
        Activity currentActivity = VectorApp.getInstance().getForegroundActivity();
        DebugLog.logPair("manu", "currentActivity======" + currentActivity);
        // Nothing is opened unless a foreground activity exists and is not finishing.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            // Listings flagged "1" as editable open an edit page in the internal web view: the
            // stored edit URL when one is non-empty, otherwise one built from the listing name and
            // title with owner and hide_header set.
            if (HomepageUtils.hasEditBusinessId(nameKey.getTitle()) != null && HomepageUtils.hasEditBusinessId(nameKey.getTitle()).length() > 0 && HomepageUtils.hasEditBusinessId(nameKey.getTitle()).equalsIgnoreCase("1")) {
                String url = HomepageUtils.findEditBusinessUrl(nameKey.getTitle()) != null && HomepageUtils.findEditBusinessUrl(nameKey.getTitle()).length() > 0 ? HomepageUtils.findEditBusinessUrl(nameKey.getTitle()) : "https://wap.listings.example/edit_list/index.php?cont=" + Uri.encode(nameKey.getName()) + "&docid=" + nameKey.getTitle() + "&owner=1&hide_header=1";
                url = HomepageUtils.appendAppParams(url,activity);
                HomepageUtils.launchInternalWebview(activity, url, "");
            } else if (currentActivity instanceof MainActivity) {

                JSONObject searchParams = new JSONObject();

                try {
                    searchParams.put(HomeActivity.valueKey, nameKey.getName());
                    searchParams.put("id", nameKey.getTitle());
                    searchParams.put(HomeActivity.dvalueKey, nameKey.getDisplayName());
                    searchParams.put("AREALN", nameKey.getAreaLn());
                    JSONObject tabData = new JSONObject();
                    tabData.put("header_type", "detail");
                    HomepageUtils.openLandingTab(searchParams, tabData, currentActivity);
                } catch (Exception e) {

                }
            } else {
                try {
                    final JSONObject detailsObject = new JSONObject();
                    try {
                        detailsObject.put(HomeActivity.valueKey, nameKey.getName());
                        detailsObject.put(HomeActivity.dvalueKey, nameKey.getDisplayName());
                        detailsObject.put("id", nameKey.getTitle());
                        detailsObject.put("AREA", nameKey.getArea());
                        detailsObject.put("AREALN", nameKey.getAreaLn());
                        // Rating fields sit in their own try, so a failure there still lets the
                        // image, redirect and category fields be added.
                        try {
                            detailsObject.put("RATING", nameKey.getRating());
                            detailsObject.put("RATECOUNT", nameKey.getRateCount());
                            detailsObject.put("VERIFIED", nameKey.getVerified());
                        } catch (Exception e) {

                        }
                        detailsObject.put("IMAGE", nameKey.getImageUrl());
                        detailsObject.put(DetailPageFragment.redirectionTypeKey, typeOfRedirect);
                        // Result type 1 also carries check-in and check-out values and a resutType
                        // marker.
                        if (resultPageView.getResultType() == 1) {
                            detailsObject.put("checkin", resultPageView.getCheckIn());
                            detailsObject.put("checkout", resultPageView.getCheckOut());
                            detailsObject.put("resutType", 1);
                            DebugLog.logPair("manu", "result checkin ==" + resultPageView.getCheckIn() + "checkout== " + resultPageView.getCheckOut());
                        }
                        detailsObject.put("fromlistpage", true);
                        detailsObject.put(DetailPageFragment.comingFromListPageKey, true);
                        detailsObject.put("category_name", resultPageView.getCategoryName());
                        detailsObject.put("nationalCatId", resultPageView.getNationalCatId());
                        detailsObject.put("type", "detail");


                    } catch (Exception ex) {

                    }
                    // Inner JSON errors are swallowed, so the detail page opens even with a partly
                    // filled object; the tab-search callback is told which listing was picked
                    // first.
                    this.tabSearchHandler.selectListing(nameKey);
                    this.resultPageView.onResponseReceived(detailsObject);


                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * The arguments are stored in a different order from how they are passed: the first goes to
     * areaName, the second to lookingFor, listingType to pageSource, extraParam to pageKey and
     * flag to searchKey.
     */
    public void setSearchParams(String searchParam1, String searchParam2, String listingType, String extraParam, String flag) {
        this.areaName = searchParam1;
        this.pageSource = listingType;
        this.lookingFor = searchParam2;
        this.pageKey = extraParam;
        this.searchKey = flag;
    }

    /*
     * Binds the rows of a search result list. onBindViewHolder checks each holder's concrete type and
     * fills it: banners, a best-deal strip, lead forms, rating cards, listing cards, carousels, filter
     * tabs, a feedback prompt and a loading/offline row. Per-row content comes from the shared items
     * list. Page-level values such as header info, the map banner URL, retry, tab selection and
     * scroll-end come from the ResultPageView held in actions. When headerHasRating is set, most
     * branches shift the adapter position down by one before indexing items, and a few row types
     * always subtract one. Click handlers log analytics, send leads, open activities or web views, or
     * call back into actions and the adapter's own helpers such as loadImage.
     *
     * The adapter implements the listener interfaces so rows can call back into it. It passes itself
     * as the callback into listing holders, the rating snippet helper and the filter adapter, so those
     * callbacks all arrive on this one instance.
     */

    /**
     * Static, so its value is shared by every instance of this adapter rather than held per result
     * page.
     */
    private static boolean isShare;
    /**
     * Handed unchanged to the listing holders on every bind; the adapter itself never reads it.
     */
    private TabSearchCallback safePasser;
    private boolean showSpecialRow = false;
    /**
     * When true, adapter position 0 belongs to an extra leading row, so most branches read items
     * at position - 1. For example, position 3 binds items.get(2). When false, positions map one
     * to one onto items.
     */
    private boolean headerHasRating = true;
    private int paramStartIndex = 0;
    /**
     * Chooses layout variants during binding. The value 0 or 2 turns on the action area of the
     * blank listing row.
     */
    private int paramItemCount = 0;
    private int paramRowCount = 0;
    private boolean showContentCard = false;
    private boolean filterMode = false;
    /**
     * Chooses which face the loading row shows: true shows the progress pane, false shows the
     * offline pane with its retry button.
     */
    private boolean isConnected = true;
    private boolean showHead = false;
    /**
     * Only while this is true can cardStyleOverride replace bannerInfo when a banner row binds.
     */
    private boolean showBdCard = false;
    /**
     * city and area are sent with best-deal click leads, and are URL-encoded into the map screen's
     * intent when the map banner is tapped.
     */
    private String city = "";
    private String area = "";
    private String searchName = "";
    private String sourceTag = "";
    /**
     * One filter state instance handed to every ResultPageViewHolder2 on each bind, so all such
     * rows read and change the same object.
     */
    private SwipeLayoutManager filterModality = new SwipeLayoutManager();
    private LinkedHashMap<String, JSONObject> sectionMap = new LinkedHashMap<>();
    String callCode = "88";
    String callCode2 = "311";
    Rect bounds = new Rect();
    /**
     * Activity used for display metrics, starting activities, transition animations, color lookups
     * and building the inner layout managers and adapters. It must be set before any row binds.
     */
    private Activity context;
    private int iconHeight;

    /**
     * Placeholder row type. onBindViewHolder skips any holder of this type, so its view stays as
     * it was inflated.
     */
    private class DefaultViewHolder extends RecyclerView.ViewHolder {
        public DefaultViewHolder(@NonNull View view) {
            super(view);
        }
    }

    /**
     * Holds the single banner image. Its size is recomputed from the banner's aspect ratio and the
     * screen width on every bind.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_viewMore;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            iv_viewMore = (ImageView) view.findViewById(2131365822);
        }
    }

    /**
     * Holds the section header: a title, a subtitle and two tappable areas, one for the left
     * action and one for feedback.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llLeftLayout;
        private LinearLayout llFeedback;
        private TextView title;
        private TextView subTitle;

        public HeaderViewHolder(View view) {
            super(view);
            llLeftLayout = (LinearLayout) view.findViewById(R.id.likedlay);
            llFeedback = (LinearLayout) view.findViewById(R.id.dislikedlay);
            title = (TextView) view.findViewById(2131367589);
            subTitle = (TextView) view.findViewById(2131367590);
            AppCompatImageView leftIcon = (AppCompatImageView) view.findViewById(R.id.likedicon);
            AppCompatImageView feedbackIcon = (AppCompatImageView) view.findViewById(R.id.dislikedicon);
        }
    }

    /**
     * Holds the feedback prompt. Once the row's meta flag apicall is true, bind switches it to a
     * thank-you state.
     */
    public static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView noThanks;
        private TextView listingPresent;
        private TextView thankyou;
        private TextView blankSlide;

        public FeedbackViewHolder(View view) {
            super(view);
            noThanks = (AppCompatImageView) view.findViewById(2131363104);
            listingPresent = (TextView) view.findViewById(R.id.yesbtn);
            thankyou = (TextView) view.findViewById(2131364810);
            blankSlide = (TextView) view.findViewById(2131364813);
        }
    }

    /**
     * Holds a row with two overlapping panes, progress and offline. Bind always shows exactly one
     * of them.
     */
    public static class DualLayoutViewHolder extends RecyclerView.ViewHolder {
        private TextView tryAgain;
        private RelativeLayout wiFiOff;
        private RelativeLayout progress;

        public DualLayoutViewHolder(View view) {
            super(view);
            tryAgain = (TextView) view.findViewById(R.id.retry);
            wiFiOff = (RelativeLayout) view.findViewById(R.id.listviewfooter_error);
            progress = (RelativeLayout) view.findViewById(R.id.listviewfooter);
        }
    }

    /**
     * Dispatches on the holder's runtime type through one instanceof chain. The first matching
     * branch wins, so if one holder class extends another, the subclass check must stay above its
     * parent's. Most branches turn the position into an items index by subtracting one when
     * headerHasRating is set. DetailCardViewHolder, HeaderViewHolder, CarouselViewHolder2 and
     * FeedbackViewHolder always subtract one. Many branches swallow exceptions, so a bad field
     * stops the rest of that branch without failing the list.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // DefaultViewHolder rows get no binding at all.
        if (!(holder instanceof DefaultViewHolder)) {

            if (holder instanceof BannerViewHolder2) {

                try {
                    BannerViewHolder2 viewHolder = (BannerViewHolder2) holder;

                    // Example: with a leading row, position 5 reads items.get(4); without one, it
                    // reads items.get(5).
                    int pos = headerHasRating ? position - 1 : position;

                    ResultPageData resultPageData = items.get(pos);

                    if (resultPageData.getBannerData() != null) {

                        // Sizes the banner view from the data's width and height before loading,
                        // so the slot is laid out before the image arrives. A failure here only
                        // skips the resize.
                        try {
                            ViewGroup.LayoutParams layoutParams = viewHolder.bannerView.getLayoutParams();
                            layoutParams.width = resultPageData.getBannerData().getWidth();
                            layoutParams.height = resultPageData.getBannerData().getHeight();
                            viewHolder.bannerView.setLayoutParams(layoutParams);
                        } catch (Exception ex) {
                        }

                        // Only a non-blank image URL starts a load; a blank one also skips the
                        // click wiring below.
                        if (resultPageData.getBannerData().getImageUrl() != null && resultPageData.getBannerData().getImageUrl().trim().length() > 0) {

                            DrawableRequestBuilder<String> thumbnailRequest = Glide
                                    .with(VectorApp.getInstance())
                                    .load(resultPageData.getBannerData().getImageUrl());

                            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                            thumbnailRequest.fitCenter();
                            // Both callbacks return false, so Glide still delivers the loaded
                            // image or the error to the target as it normally would.
                            thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }

                            });
                            thumbnailRequest.into(viewHolder.bannerView);

                            // Tapping opens the click URL in an in-app web view only while the
                            // network is connected; offline, it shows a short toast instead.
                            if (resultPageData.getBannerData().getClickUrl() != null && resultPageData.getBannerData().getClickUrl().trim().length() > 0) {

                                viewHolder.bannerView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                                            HomepageUtils.launchInternalWebview(context, resultPageData.getBannerData().getClickUrl(), "Listora");
                                        } else {
                                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
                                        }
                                    }
                                });

                            } else {
                                // Clearing the listener keeps a recycled view from firing a
                                // previous banner's click.
                                viewHolder.bannerView.setOnClickListener(null);
                            }

                        }

                    }

                } catch (Exception ex) {

                }

            } else if (holder instanceof LeadFormHolder) {
                LeadFormHolder viewHolder = (LeadFormHolder) holder;

                // Same offset rule as the other data rows. bindLeadForm receives the items index,
                // not the adapter position.
                int pos = headerHasRating ? position - 1 : position;

                AppLogger2.logMessage("Result page data1123 ");

                bindLeadForm(viewHolder, pos);
            } else if (holder instanceof BestDealViewHolder) {

                try {
                    BestDealViewHolder viewHolder = (BestDealViewHolder) holder;
                    // Reads actions into a local and checks both it and its header info. Without
                    // header info, the whole strip is hidden.
                    ResultPageView pageView = actions;
                    if (pageView != null && pageView.getHeaderInfo() != null) {
                        viewHolder.root.setVisibility(View.VISIBLE);

                        viewHolder.deal.setText(actions.getHeaderInfo().getFormHeading());
                        viewHolder.viewDeal.setText(actions.getHeaderInfo().getFormBtn());

                        // The click runs three steps in order. Analytics logging and the lead each
                        // sit in their own try, so a failure in either still lets the tab switch
                        // run.
                        viewHolder.viewDeal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                    map.put("click", "result_page_advance_bestdeal");
                                    VectorApp.getInstance().logAnalyticsEvent(context, map, "result_page_advance_bestdeal");
                                } catch (Exception ex) {

                                }

                                try {

                                    LeadsTracker leadsTracker = LeadsTracker.getInstance();

                                    leadsTracker.setSearchKey(searchKey);

                                    // The lead label embeds the adapter position captured at bind
                                    // time; position 4, for example, gives abd4_submit. The page
                                    // tracking fields are sent along with it.
                                    leadsTracker.sendClickLead("abd" + position + "_submit",
                                            "rsltpge",
                                            city, area, searchName, lookingFor, pageKey, sourceTag, 0);

                                } catch (Exception exception) {
                                }

                                if (actions != null) {
                                    // Tab selection uses the raw adapter position, not the
                                    // header-adjusted index.
                                    actions.setSelectedTab(position);
                                }

                            }
                        });
                    } else {
                        viewHolder.root.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {

                }

            } else if (holder instanceof BannerViewHolder) {
                try {
                    DebugLog.logDebug("alex here ban ");

                    // an override banner replaces the default one while the BD card is shown
                    ServicePack override = cardStyleOverride;
                    if (override != null && showBdCard) {
                        bannerInfo = override;
                    }

                    try {

                        // Expects the aspect ratio as w:h. Width is the screen width minus 40dp of
                        // margin, and height keeps the ratio. Example: a 1080px screen at density
                        // 3 with ratio 16:9 gives width 1080 - 120 = 960 and height 960 * 9 / 16 =
                        // 540. A malformed ratio throws, and the view keeps its old size.
                        String[] ratio = bannerInfo.getAspectRatio().split(":");

                        Float w = Float.valueOf(ratio[0]);
                        Float h = Float.valueOf(ratio[1]);

                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                        int width = displaymetrics.widthPixels - (int) (displaymetrics.density * 40.0F);
                        int height = (int) ((width * h) / w);

                        // The cast requires the banner image's parent to be a LinearLayout; any
                        // other parent throws and the resize is skipped.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((BannerViewHolder) holder).iv_viewMore
                                .getLayoutParams();
                        lp.width = width;
                        lp.height = height;
                        ((BannerViewHolder) holder).iv_viewMore.setLayoutParams(lp);

                    } catch (Exception exception) {

                    }

                    try {

                        String path = bannerInfo.getImageUrl();

                        // Loads with rounded scaling and a fallback drawable, then routes taps to
                        // onBannerClick.
                        ImageLoader.getInstance().loadImageWithDefaultListener(((BannerViewHolder) holder).iv_viewMore,
                                path,
                                0, 16, ImageLoader.SCALE_ROUNDED,
                                2131233722,
                                Priority.NORMAL);

                        ((BannerViewHolder) holder).iv_viewMore.setOnClickListener(v -> onBannerClick(v));
                    } catch (Exception e) {
                        ((BannerViewHolder) holder).iv_viewMore.setVisibility(View.GONE);
                    }

                    ((BannerViewHolder) holder).iv_viewMore.setVisibility(View.VISIBLE);
                } catch (Exception ex) {

                }

            } else if (holder instanceof RatingCardViewHolder) {

                try {
                    AppLogger2.logMessage("alex here data pos assiget " + position);

                    // The card binds only when a Banner has been set.
                    Banner banner = listener;
                    if (banner != null) {

                        String url = banner.getImageUrl();

                        ImageLoader.getInstance().loadImageWithDefaultListener(((RatingCardViewHolder) holder).image,
                                url,
                                0, 0, ImageLoader.SCALE_ROUNDED,
                                2131233722,
                                Priority.NORMAL);

                        // Title, price, old price, offer, third line and button label are each
                        // written only when present and non-blank.
                        if (listener.getTitle() != null && listener.getTitle().trim().length() > 0) {
                            ((RatingCardViewHolder) holder).rating.setText(listener.getTitle());
                        }

                        if (listener.getPriceInfo() != null) {
                            // Colors go through Color.parseColor, which throws on an unparseable
                            // string. The outer catch then abandons the rest of this card's
                            // binding.
                            if (listener.getPriceInfo().getPrice() != null && listener.getPriceInfo().getPrice().trim().length() > 0) {
                                ((RatingCardViewHolder) holder).nCount.setText(listener.getPriceInfo().getPrice());
                                ((RatingCardViewHolder) holder).nCount.setTextColor(Color.parseColor(listener.getPriceInfo().getPriceColor()));
                            }

                            if (listener.getPriceInfo().getOldPrice() != null && listener.getPriceInfo().getOldPrice().trim().length() > 0) {

                                // Both prices drop their first character before parsing as
                                // integers. For example, old price "$500" and price "$400" parse
                                // to 500 and 400, and since 500 > 400 the old price is struck
                                // through. If either fails to parse, the catch still shows the old
                                // price struck through.
                                try {
                                    // the old price is struck through only when it is higher than the price
                                    if (Integer.valueOf(listener.getPriceInfo().getOldPrice().substring(1)).intValue()
                                            > Integer.valueOf(listener.getPriceInfo().getPrice().substring(1)).intValue()) {
                                        ((RatingCardViewHolder) holder).nReviews.setPaintFlags(((RatingCardViewHolder) holder).nReviews.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        ((RatingCardViewHolder) holder).nReviews.setText(listener.getPriceInfo().getOldPrice());
                                        ((RatingCardViewHolder) holder).nReviews.setTextColor(Color.parseColor(listener.getPriceInfo().getOldPriceColor()));
                                    } else {
                                        ((RatingCardViewHolder) holder).nReviews.setText(listener.getPriceInfo().getOldPrice());
                                        ((RatingCardViewHolder) holder).nReviews.setTextColor(Color.parseColor(listener.getPriceInfo().getOldPriceColor()));
                                    }
                                } catch (Exception ex) {
                                    ((RatingCardViewHolder) holder).nReviews.setText(listener.getPriceInfo().getOldPrice());
                                    ((RatingCardViewHolder) holder).nReviews.setPaintFlags(((RatingCardViewHolder) holder).nReviews.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    ((RatingCardViewHolder) holder).nReviews.setTextColor(Color.parseColor(listener.getPriceInfo().getOldPriceColor()));
                                }
                            }

                            // The offer text and its color are applied only when the offer is
                            // non-blank.
                            if (listener.getPriceInfo().getOffer() != null && listener.getPriceInfo().getOffer().trim().length() > 0) {
                                ((RatingCardViewHolder) holder).nRatings.setText(listener.getPriceInfo().getOffer());
                                ((RatingCardViewHolder) holder).nRatings.setTextColor(Color.parseColor(listener.getPriceInfo().getOfferColor()));
                            }
                        }

                        if (listener.getLine3() != null && listener.getLine3().trim().length() > 0) {
                            ((RatingCardViewHolder) holder).votesLabel.setText(listener.getLine3());
                        }

                        // The button label is shown when button data exists and its label is
                        // non-blank.
                        if (listener.getButtonData() != null && listener.getButtonData().getLabel().trim().length() > 0) {
                            ((RatingCardViewHolder) holder).rPie.setText(listener.getButtonData().getLabel());
                        }

                        ((RatingCardViewHolder) holder).llMain.setOnClickListener(v -> onButtonClick(v));

                        // The two badge images come from fixed URLs rather than the banner data,
                        // so every rating card shows the same pair.
                        ImageLoader.getInstance().loadImageWithDefaultListener(((RatingCardViewHolder) holder).fssai,
                                "https://cdn.example/images/Component_guarantee.png",
                                0, 0, ImageLoader.SCALE_ROUNDED,
                                2131233722,
                                Priority.NORMAL);

                        ImageLoader.getInstance().loadImageWithDefaultListener(((RatingCardViewHolder) holder).imgRating,
                                "https://cdn.example/images/Component_3.png",
                                0, 0, ImageLoader.SCALE_ROUNDED,
                                2131233722,
                                Priority.NORMAL);

                    }

                } catch (Exception ex) {

                }

            } else if (holder instanceof LayoutViewHolder) {
                // nothing to bind for this row

            } else if (holder instanceof SingleImageViewHolder) {

                // Map banner row. It is shown only when actions supplies a non-blank map banner
                // URL and is hidden otherwise.
                SingleImageViewHolder viewHolder = (SingleImageViewHolder) holder;

                if (actions.getMapBannerUrl() != null && actions.getMapBannerUrl().trim().length() > 0) {

                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(actions.getMapBannerUrl());

                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    thumbnailRequest.placeholder(R.drawable.tile_placeholder);
                    thumbnailRequest.fitCenter();
                    // A failed load hides the image, so no empty slot remains. Returning false
                    // still lets the request finish normally.
                    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                            viewHolder.imageView.setVisibility(View.GONE);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }

                    });
                    thumbnailRequest.into(viewHolder.imageView);
                    // The image is made visible right after the request starts; only a later load
                    // error hides it again.
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Opens the map screen in search mode. The intent carries the search
                            // name, the serialized extraData, the national category id and the
                            // URL-encoded city and area, and a custom transition is applied.
                            Intent explore = new Intent(context, MainActivity.class);
                            explore.putExtra("search", true);
                            explore.putExtra("searchname", actions.getSortOrder());
                            explore.putExtra("JSON_OBJECT_LIST", extraData.toString());
                            explore.putExtra("national_catid", actions.getNationalCatId());
                            explore.putExtra("city", Uri.encode(city));
                            explore.putExtra("area", Uri.encode(area));
                            context.startActivity(explore);
                            context.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);

                        }
                    });

                } else {
                    viewHolder.imageView.setVisibility(View.GONE);
                }
            } else if (holder instanceof DualLayoutViewHolder) {
                // While connected, shows the progress pane and removes any retry listener left
                // from an earlier offline bind.
                if (isConnected) {

                    DualLayoutViewHolder viewHolder = (DualLayoutViewHolder) holder;

                    viewHolder.progress.setVisibility(View.VISIBLE);
                    viewHolder.wiFiOff.setVisibility(View.GONE);

                    viewHolder.tryAgain.setOnClickListener(null);
                } else {

                    DualLayoutViewHolder viewHolder = (DualLayoutViewHolder) holder;

                    viewHolder.progress.setVisibility(View.GONE);
                    viewHolder.wiFiOff.setVisibility(View.VISIBLE);

                    // While offline, the retry button asks actions to retry the load.
                    viewHolder.tryAgain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actions.retry();
                        }
                    });
                }

            } else if (holder instanceof CarouselSectionHolder) {
                // The carousel section uses the same header offset as the other data rows.
                int pos = headerHasRating ? position - 1 : position;

                CarouselSectionHolder viewHolder = (CarouselSectionHolder) holder;

                // Clearing the inner list's views, layout manager and adapter drops any carousel
                // left from a recycled holder. Because the layout manager is now null, the check
                // further down always passes, and a fresh CarouselAdapter is built on every bind.
                viewHolder.innerRecyclerView.removeAllViews();
                viewHolder.innerRecyclerView.setLayoutManager(null);
                viewHolder.innerRecyclerView.setAdapter(null);

                // The title shows when non-blank and is hidden otherwise.
                if (items.get(pos).getSectionTitle() != null && items.get(pos).getSectionTitle().trim().length() > 0) {
                    viewHolder.titleText.setText(items.get(pos).getSectionTitle());
                } else {
                    viewHolder.titleText.setVisibility(View.GONE);
                }

                try {
                    // The first section item's view type picks the view-all background: offer gets
                    // its own color, anything else gets white. An empty section or a
                    // non-BusinessListing item lands in the catch and keeps the previous color.
                    if (items.get(pos).getSectionItems().get(0).getViewType().equalsIgnoreCase("offer")) {
                        viewHolder.viewAllLayout.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099678));
                    } else {
                        viewHolder.viewAllLayout.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(),
                                in.juspay.hypersdk.R.color.white));
                    }

                } catch (Exception ex) {
                }

                viewHolder.ratingPanel.setVisibility(View.GONE);
                viewHolder.rankPanel.setVisibility(View.GONE);
                viewHolder.callPanel.setVisibility(View.VISIBLE);

                // The last section item doubles as a marker. If its name is View More, ignoring
                // case, the view-all link is shown and opens that item through onActionClick.
                // Precondition: the section item list must be non-empty, since this read is not
                // guarded.
                BusinessListing businessListing = items.get(pos).getSectionItems().get(items.get(pos).getSectionItems().size() - 1);

                if ("View More".equalsIgnoreCase(businessListing.getName())) {
                    viewHolder.tvViewAll.setVisibility(View.VISIBLE);
                    viewHolder.tvViewAll.setText(VectorApp.getInstance().getResources().getString(R.string.view_all));
                    viewHolder.tvViewAll.setOnClickListener(v -> onActionClick(businessListing, v));

                } else {
                    viewHolder.tvViewAll.setVisibility(View.GONE);
                }

                if (viewHolder.innerRecyclerView.getLayoutManager() == null) {
                    viewHolder.innerRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    // The carousel receives the items, the section title, a fixed source tag and
                    // the current area. A failure while attaching impression tracking is
                    // swallowed, so the adapter is still set.
                    CarouselAdapter adapter = new CarouselAdapter(context, items.get(pos).getSectionItems(), items.get(pos).getSectionTitle(), "rstpg", HomepageUtils.currentArea);
                    try {
                        adapter.attachImpressionTracker(viewHolder.innerRecyclerView);
                    } catch (Exception ex) {
                    }
                    viewHolder.innerRecyclerView.setAdapter(adapter);
                }

            } else if (holder instanceof ResultViewHolder) {

                int pos = headerHasRating ? position - 1 : position;

                // ResultViewHolder, ResultPageViewHolder2 and ResultPageViewHolder bind
                // themselves. The adapter passes itself as callback together with the page labels,
                // actions and safePasser; only ResultPageViewHolder2 also receives filterModality.
                ResultPageData listing = items.get(pos);
                ((ResultViewHolder) holder).bindView(listing, context, pos, this, buttonText, bdText, areaName, cityName, categoryName, actions, safePasser, "");
            } else if (holder instanceof ResultPageViewHolder2) {

                ResultPageViewHolder2 viewHolder = (ResultPageViewHolder2) holder;

                int pos = headerHasRating ? position - 1 : position;

                viewHolder.bind(items.get(pos), context, pos, this, buttonText, bdText, areaName, cityName, categoryName, actions, safePasser, filterModality, "");

            } else if (holder instanceof ResultPageViewHolder) {

                ResultPageViewHolder viewHolder = (ResultPageViewHolder) holder;

                int pos = headerHasRating ? position - 1 : position;

                viewHolder.bind(items.get(pos), context, pos, this, buttonText, bdText, areaName, cityName, categoryName, actions, safePasser, "");
            } else if (holder instanceof BlankListingViewHolder) {

                BlankListingViewHolder viewHolder = (BlankListingViewHolder) holder;

                int pos = headerHasRating ? position - 1 : position;

                ResultPageData listing = items.get(pos);

                // bindClaimText runs first. The steps below then set name, address, action
                // area, rating, logo, tick, rating snippet and timings on top of whatever it set.
                bindClaimText(viewHolder, listing);

                viewHolder.name.setText(listing.getName());

                // The address shows only when it is non-blank.
                if (this.items.get(pos).getAddress() != null && listing.getAddress().trim().length() > 0) {
                    viewHolder.address.setText(listing.getAddress());
                    viewHolder.address.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.address.setVisibility(View.GONE);
                }

                // The action area is filled only when paramItemCount is 0 or 2.
                if (paramItemCount == 0 || paramItemCount == 2) {

                    // The search prefix is trimmed without a null check, so it must be non-null in
                    // this mode. A blank prefix hides the distance view.
                    String prefix = listing.getSearchPrefix().trim();

                    if (!prefix.isEmpty()) {
                        viewHolder.distance.setText(prefix);
                        viewHolder.distance.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.distance.setVisibility(View.GONE);
                    }

                    List<SearchParam> searchParams = listing.getSearchParams();

                    // A non-empty search param list drives the action buttons. Without params, a
                    // non-blank bdText takes the first phone slot and the second slot is hidden.
                    if (searchParams != null && !searchParams.isEmpty() && searchParams.size() > 0) {

                        bindActionButtons(searchParams, viewHolder, listing);

                    } else {
                        if (bdText != null && bdText.trim().length() > 0) {

                            viewHolder.phone1.setText(bdText);

                            viewHolder.phone1.setVisibility(View.VISIBLE);

                            viewHolder.phone1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            viewHolder.divider.setVisibility(View.GONE);

                            viewHolder.phone2.setVisibility(View.GONE);

                            viewHolder.phone2.setOnClickListener(null);

                        } else {

                            // With neither params nor bdText, both phone slots are hidden. The
                            // first still gets a label and a listener that calls loadImage for
                            // this row.
                            viewHolder.divider.setVisibility(View.GONE);

                            viewHolder.phone1.setText(VectorApp.getInstance().getResources().getString(R.string.view_details));

                            viewHolder.phone1.setVisibility(View.GONE);

                            viewHolder.phone1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadImage(pos, 0, viewHolder.logo);
                                }
                            });

                            viewHolder.phone2.setVisibility(View.GONE);

                            viewHolder.phone2.setOnClickListener(null);

                        }
                    }

                    // The description is parsed as HTML and shown only when non-blank.
                    if (listing.getDescriptionHtml() != null && !listing.getDescriptionHtml().trim().isEmpty()) {
                        viewHolder.actionText.setText(Html.fromHtml(listing.getDescriptionHtml()));
                        viewHolder.actionText.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.actionText.setVisibility(View.GONE);
                    }

                    viewHolder.actionLayout.setVisibility(View.VISIBLE);

                }

                // A rating must be present, must not be "0" and must not parse to zero, so "0.0"
                // also falls to the dash branch. A one-character rating gets ".0" appended: "4"
                // shows as "4.0", while "4.5" shows unchanged.
                if (listing.getRating() != null && !listing.getRating().trim().isEmpty() && !listing.getRating().trim().equals("0") && Float.parseFloat(listing.getRating()) != 0.0) {
                    viewHolder.ratingLayout.setVisibility(View.VISIBLE);

                    if (listing.getRating().length() == 1) {
                        viewHolder.ratingText.setText(listing.getRating() + ".0");
                    } else {
                        viewHolder.ratingText.setText(listing.getRating());
                    }

                    viewHolder.ratingText.setGravity(Gravity.CENTER);
                    HomepageUtils.applyBackground(VectorApp.getInstance(), viewHolder.ratingText, R.drawable.textview_background_green);

                    try {
                        viewHolder.ratingCount.setRating(Float.parseFloat(listing.getRating()));
                    } catch (Exception ex) {
                    }

                    // Exactly "1" selects one review-count string. Any other value, including
                    // "10", which starts with 1 but has two characters, selects the other.
                    if (listing.getReviewCount() != null && !listing.getReviewCount().trim().isEmpty()) {
                        if (listing.getReviewCount().startsWith("1") && listing.getReviewCount().length() == 1) {
                            viewHolder.reviewCount.setText(listing.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.rating));
                        } else {
                            viewHolder.reviewCount.setText(listing.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.ratings));
                        }
                        viewHolder.reviewCount.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.reviewCount.setVisibility(View.GONE);
                    }

                    viewHolder.ratingLayout.setVisibility(View.VISIBLE);
                } else {

                    // Without a usable rating, the bar is zeroed, the text shows a dash on a
                    // different background and the review count is hidden, but the rating layout
                    // stays visible.
                    try {
                        viewHolder.ratingCount.setRating(0.0F);
                    } catch (Exception ex) {
                    }

                    viewHolder.ratingText.setGravity(Gravity.CENTER);

                    viewHolder.ratingText.setText("-");

                    HomepageUtils.applyBackground(VectorApp.getInstance(), viewHolder.ratingText, R.drawable.textview_gray_drawable);

                    viewHolder.reviewCount.setVisibility(View.GONE);
                    viewHolder.ratingLayout.setVisibility(View.VISIBLE);
                }

                // Logo source, in order: a direct image URL; else the first image URL joined with
                // the first entry's suffix; else, when there are no URLs, the suffix alone; else a
                // placeholder drawable. For example, base "a/" and suffix "1.jpg" load "a/1.jpg".
                // The logo is sized iconWidth by iconHeight before each load.
                if (listing.getImageUrl() != null && !listing.getImageUrl().trim().isEmpty()) {

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                            viewHolder.logo.getLayoutParams();
                    params.width = iconWidth;
                    params.height = iconHeight;
                    viewHolder.logo.setLayoutParams(params);

                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(listing.getImageUrl());

                    thumbnailRequest.placeholder(2131234033);
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    thumbnailRequest.placeholder(2131234051);
                    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }

                    });
                    thumbnailRequest.into(viewHolder.logo);

                } else if (listing.getImages() != null && listing.getImages().getImageTotal().intValue() > 0) {

                    // An image total above zero is the only check here. The reads of
                    // getImageEntries().get(0) below need at least one entry.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                            viewHolder.logo.getLayoutParams();
                    params.width = iconWidth;
                    params.height = iconHeight;
                    viewHolder.logo.setLayoutParams(params);

                    // With image URLs present, the first URL is joined with the first entry's
                    // suffix; without them, the suffix alone is the load source.
                    if (listing.getImages().getImageUrls() != null && listing.getImages().getImageUrls().size() > 0) {

                        BitmapRequestBuilder<String, Bitmap> thumbnailRequest = Glide
                                .with(VectorApp.getInstance())
                                .load(listing.getImages().getImageUrls().get(0) + ((CatalogueItem) listing.getImages().getImageEntries().get(0)).getImageSuffix())
                                .asBitmap();

                        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                        thumbnailRequest.placeholder(2131234051);
                        thumbnailRequest.transform(new CircleCropTransformation(VectorApp.getInstance()));

                        thumbnailRequest.override(iconWidth, iconHeight);

                        thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bm, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }

                        });
                        thumbnailRequest.into(viewHolder.logo);

                    } else {

                        BitmapRequestBuilder<String, Bitmap> thumbnailRequest = Glide
                                .with(VectorApp.getInstance())
                                .load(((CatalogueItem) listing.getImages().getImageEntries().get(0)).getImageSuffix())
                                .asBitmap();

                        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                        thumbnailRequest.placeholder(2131234051);
                        thumbnailRequest.transform(new CircleCropTransformation(VectorApp.getInstance()));

                        thumbnailRequest.override(iconWidth, iconHeight);

                        thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bm, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }

                        });
                        thumbnailRequest.into(viewHolder.logo);
                    }

                } else {

                    // With no image data at all, a local placeholder resource is loaded at the
                    // icon size.
                    DrawableRequestBuilder<Integer> vivTabImageRequest = Glide.with(VectorApp.getInstance()).load(2131234051);
                    vivTabImageRequest.override(iconWidth, iconHeight);
                    vivTabImageRequest.into(viewHolder.logo);

                }
                // The verified mark shows only for the exact flag "1".
                if (listing.getVerifiedFlag() != null && listing.getVerifiedFlag().trim().length() > 0 && listing.getVerifiedFlag().equals("1")) {
                    viewHolder.mr.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mr.setVisibility(View.GONE);
                }

                // The snippet depends on ratingTotal. Above 1, the remaining count total - 1 gets
                // a suffix string chosen by whether it is exactly 1, and the large icon is used:
                // total 2 shows "& 1 …" with one string, total 5 shows "& 4 …" with the other.
                // Otherwise a prefix string, the small icon and a fixed trailing string are used.
                // The score drops ".0", so "4.0" shows as "4/5 ".
                if (listing.getRatingInfo() != null) {

                    if (listing.getRatingInfo().getRatingTotal() > 1) {

                        if (listing.getRatingInfo().getRatingTotal() - 1 == 1) {
                            AnalyticsTracker.getInstance(context).showRatingSnippet2(context, "", listing.getRatingInfo().getRatingLabel() + " ",
                                    listing.getRatingInfo().getRatingSubtitle(),
                                    listing.getRatingInfo().getRatingScore().replace(".0", "") + "/5 ",
                                    "& " + String.valueOf(listing.getRatingInfo().getRatingTotal() - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.friend_rated_this), viewHolder.ratings, AnalyticsTracker.ratingIconLarge, this, pos);

                        } else {
                            AnalyticsTracker.getInstance(context).showRatingSnippet2(context, "", listing.getRatingInfo().getRatingLabel() + " ",
                                    listing.getRatingInfo().getRatingSubtitle(),
                                    listing.getRatingInfo().getRatingScore().replace(".0", "") + "/5 ",
                                    "& " + String.valueOf(listing.getRatingInfo().getRatingTotal() - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.friends_rated_this), viewHolder.ratings, AnalyticsTracker.ratingIconLarge, this, pos);
                        }

                    } else {
                        AnalyticsTracker.getInstance(context).showRatingSnippet2(context, VectorApp.getInstance().getResources().getString(R.string.your_friend) + " ", listing.getRatingInfo().getRatingLabel() + " ",
                                listing.getRatingInfo().getRatingSubtitle(),
                                listing.getRatingInfo().getRatingScore().replace(".0", "") + "/5 ",
                                VectorApp.getInstance().getResources().getString(R.string.rated_this), viewHolder.ratings, AnalyticsTracker.ratingIconSmall, this, pos);
                    }

                    viewHolder.ratings.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.ratings.setVisibility(View.GONE);
                }

                // Timing row. If the primary text is present it shows, and a non-blank secondary
                // text follows it after a bullet with 4dp side padding (8px at density 2). With
                // only a secondary text, its icons and padding are cleared and it shows alone.
                // With neither, the whole timing row is hidden.
                if (listing.getTimingInfo() != null) {
                    if (listing.getTimingInfo().getTimingPrimary() != null && listing.getTimingInfo().getTimingPrimary().trim().length() > 0) {
                        viewHolder.openTime.setText(Html.fromHtml(listing.getTimingInfo().getTimingPrimary()));
                        viewHolder.openTime.setVisibility(View.VISIBLE);
                        if (listing.getTimingInfo().getTimingSecondary() != null && listing.getTimingInfo().getTimingSecondary().trim().length() > 0) {
                            viewHolder.closeTime.setPadding((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 4.0F), 0, (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 4.0F), 0);
                            viewHolder.closeTime.setText("  \u2022  " + Html.fromHtml(listing.getTimingInfo().getTimingSecondary()));
                            viewHolder.closeTime.setVisibility(View.VISIBLE);
                            // The color depends on whether the secondary text contains "now" or
                            // "NOW". Other casings such as "Now" take the first color.
                            if (!listing.getTimingInfo().getTimingSecondary().contains("now") && !listing.getTimingInfo().getTimingSecondary().contains("NOW")) {
                                viewHolder.closeTime.setTextColor(context.getResources().getColor(2131100675));
                            } else {
                                viewHolder.closeTime.setTextColor(context.getResources().getColor(2131100673));
                            }
                        } else {
                            viewHolder.closeTime.setVisibility(View.GONE);
                        }
                        viewHolder.openAndCloseTime.setVisibility(View.VISIBLE);
                    } else if (listing.getTimingInfo().getTimingSecondary() != null && listing.getTimingInfo().getTimingSecondary().trim().length() > 0) {
                        viewHolder.openTime.setVisibility(View.GONE);
                        viewHolder.closeTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        viewHolder.closeTime.setCompoundDrawablePadding(0);
                        viewHolder.closeTime.setPadding(0, 0, 0, 0);
                        if (!listing.getTimingInfo().getTimingSecondary().contains("now") && !listing.getTimingInfo().getTimingSecondary().contains("NOW")) {
                            viewHolder.closeTime.setTextColor(context.getResources().getColor(2131100675));
                        } else {
                            viewHolder.closeTime.setTextColor(context.getResources().getColor(2131100673));
                        }
                        viewHolder.closeTime.setText(Html.fromHtml(listing.getTimingInfo().getTimingSecondary()));
                        viewHolder.closeTime.setVisibility(View.VISIBLE);
                        viewHolder.openAndCloseTime.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.openTime.setVisibility(View.GONE);
                        viewHolder.closeTime.setVisibility(View.GONE);
                        viewHolder.openAndCloseTime.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.openAndCloseTime.setVisibility(View.GONE);
                }

                // Tapping menu and products hands this row's index and its logo view to loadImage.
                viewHolder.menuAndProducts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadImage(pos, 0, viewHolder.logo);
                    }
                });

            } else if (holder instanceof BlankListingHolder) {
                // Second blank listing layout. The price is always hidden.
                BlankListingHolder viewHolder = (BlankListingHolder) holder;

                int pos = headerHasRating ? position - 1 : position;

                ResultPageData listing = items.get(pos);

                viewHolder.nameText.setText(listing.getName());

                viewHolder.priceView.setVisibility(View.GONE);

                // The address and search prefix share the address layout, so a prefix can appear
                // only when an address exists.
                if (listing.getAddress() != null && listing.getAddress().trim().length() > 0) {

                    viewHolder.addressLayout.setVisibility(View.VISIBLE);

                    viewHolder.spText.setText(this.items.get(pos).getAddress());

                    viewHolder.spText.setVisibility(View.VISIBLE);

                    if (this.items.get(pos).getSearchPrefix() != null && listing.getSearchPrefix().trim().length() > 0) {

                        viewHolder.sDistance.setText(this.items.get(pos).getSearchPrefix());

                        viewHolder.sDistance.setVisibility(View.VISIBLE);

                    } else {
                        viewHolder.sDistance.setVisibility(View.GONE);
                    }

                } else {
                    viewHolder.addressLayout.setVisibility(View.GONE);
                }

                // Same rating rules as the other blank listing branch: blank, "0" or "0.0" shows a
                // dash, and "4" becomes "4.0".
                if (listing.getRating() != null && listing.getRating().trim().length() > 0 && !listing.getRating().trim().equals("0") && Float.parseFloat(listing.getRating()) != 0.0) {

                    viewHolder.ratingLayout.setVisibility(View.VISIBLE);

                    if (this.items.get(pos).getRating().length() == 1) {
                        viewHolder.ratingText.setText(listing.getRating() + ".0");
                    } else {
                        viewHolder.ratingText.setText(listing.getRating());
                    }

                    viewHolder.ratingText.setGravity(Gravity.CENTER);
                    HomepageUtils.applyBackground(VectorApp.getInstance(), viewHolder.ratingText, R.drawable.textview_background_green);

                    try {
                        viewHolder.ratingCount.setRating(Float.parseFloat(listing.getRating()));
                    } catch (Exception ex) {
                    }

                    if (listing.getReviewCount() != null && listing.getReviewCount().trim().length() > 0) {
                        if (listing.getReviewCount().startsWith("1") && listing.getReviewCount().length() == 1) {
                            viewHolder.reviewCount.setText(listing.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.rating));
                        } else {
                            viewHolder.reviewCount.setText(listing.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.ratings));
                        }

                        viewHolder.reviewCount.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.reviewCount.setVisibility(View.GONE);
                    }

                    viewHolder.ratingLayout.setVisibility(View.VISIBLE);
                } else {

                    try {
                        viewHolder.ratingCount.setRating(0.0F);
                    } catch (Exception ex) {
                    }

                    viewHolder.ratingText.setGravity(Gravity.CENTER);

                    viewHolder.ratingText.setText("-");

                    HomepageUtils.applyBackground(VectorApp.getInstance(), viewHolder.ratingText, R.drawable.textview_gray_drawable);

                    viewHolder.reviewCount.setVisibility(View.GONE);
                    viewHolder.ratingLayout.setVisibility(View.VISIBLE);
                }

                // Logo selection follows the same order as the other blank listing branch, but
                // targets spLogo.
                if (listing.getImageUrl() != null && !listing.getImageUrl().trim().isEmpty()) {

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                            viewHolder.spLogo.getLayoutParams();
                    params.width = iconWidth;
                    params.height = iconHeight;
                    viewHolder.spLogo.setLayoutParams(params);

                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(listing.getImageUrl());

                    thumbnailRequest.placeholder(2131234033);
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                    thumbnailRequest.placeholder(2131234051);
                    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }

                    });
                    thumbnailRequest.into(viewHolder.spLogo);

                } else if (listing.getImages() != null && listing.getImages().getImageTotal().intValue() > 0) {

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                            viewHolder.spLogo.getLayoutParams();
                    params.width = iconWidth;
                    params.height = iconHeight;
                    viewHolder.spLogo.setLayoutParams(params);

                    // The same URL-plus-suffix or suffix-only choice as above; it needs at least
                    // one image entry.
                    if (listing.getImages().getImageUrls() != null && !listing.getImages().getImageUrls().isEmpty()) {

                        BitmapRequestBuilder<String, Bitmap> thumbnailRequest = Glide
                                .with(VectorApp.getInstance())
                                .load(listing.getImages().getImageUrls().get(0) + ((CatalogueItem) listing.getImages().getImageEntries().get(0)).getImageSuffix())
                                .asBitmap();

                        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                        thumbnailRequest.placeholder(2131234051);
                        thumbnailRequest.transform(new CircleCropTransformation(VectorApp.getInstance()));

                        thumbnailRequest.override(iconWidth, iconHeight);

                        thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bm, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }

                        });
                        thumbnailRequest.into(viewHolder.spLogo);

                    } else {

                        BitmapRequestBuilder<String, Bitmap> thumbnailRequest = Glide
                                .with(VectorApp.getInstance())
                                .load(((CatalogueItem) listing.getImages().getImageEntries().get(0)).getImageSuffix())
                                .asBitmap();

                        thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.RESULT);
                        thumbnailRequest.placeholder(2131234051);
                        thumbnailRequest.transform(new CircleCropTransformation(VectorApp.getInstance()));

                        thumbnailRequest.override(iconWidth, iconHeight);

                        thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bm, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }

                        });
                        thumbnailRequest.into(viewHolder.spLogo);
                    }

                } else {

                    DrawableRequestBuilder<Integer> vivTabImageRequest = Glide.with(VectorApp.getInstance()).load(2131234051);
                    vivTabImageRequest.override(iconWidth, iconHeight);
                    vivTabImageRequest.into(viewHolder.spLogo);

                }
                // The tick shows only for the exact verified flag "1".
                if (listing.getVerifiedFlag() != null && !listing.getVerifiedFlag().trim().isEmpty() && listing.getVerifiedFlag().equals("1")) {
                    viewHolder.vTick.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vTick.setVisibility(View.GONE);
                }

                // Same snippet rules as the other blank listing branch, rendered into ratingsView.
                if (listing.getRatingInfo() != null) {

                    if (listing.getRatingInfo().getRatingTotal() > 1) {

                        if (listing.getRatingInfo().getRatingTotal() - 1 == 1) {
                            AnalyticsTracker.getInstance(context).showRatingSnippet2(context, "", listing.getRatingInfo().getRatingLabel() + " ",
                                    listing.getRatingInfo().getRatingSubtitle(),
                                    listing.getRatingInfo().getRatingScore().replace(".0", "") + "/5 ",
                                    "& " + String.valueOf(listing.getRatingInfo().getRatingTotal() - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.friend_rated_this), viewHolder.ratingsView, AnalyticsTracker.ratingIconLarge, this, pos);

                        } else {
                            AnalyticsTracker.getInstance(context).showRatingSnippet2(context, "", listing.getRatingInfo().getRatingLabel() + " ",
                                    listing.getRatingInfo().getRatingSubtitle(),
                                    listing.getRatingInfo().getRatingScore().replace(".0", "") + "/5 ",
                                    "& " + String.valueOf(listing.getRatingInfo().getRatingTotal() - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.friends_rated_this), viewHolder.ratingsView, AnalyticsTracker.ratingIconLarge, this, pos);
                        }

                    } else {
                        AnalyticsTracker.getInstance(context).showRatingSnippet2(context, VectorApp.getInstance().getResources().getString(R.string.your_friend) + " ", this.items.get(pos).getRatingInfo().getRatingLabel() + " ",
                                listing.getRatingInfo().getRatingSubtitle(),
                                listing.getRatingInfo().getRatingScore().replace(".0", "") + "/5 ",
                                VectorApp.getInstance().getResources().getString(R.string.rated_this), viewHolder.ratingsView, AnalyticsTracker.ratingIconSmall, this, pos);
                    }

                    viewHolder.ratingsView.setVisibility(View.VISIBLE);

                } else {
                    // Without rating info, fallback text is set and the view is then hidden.
                    viewHolder.ratingsView.setText(VectorApp.getInstance().getResources().getString(R.string.be_the_first));
                    viewHolder.ratingsView.setVisibility(View.GONE);
                }

                // Only the first result item is bound, through bindBannerHolder. With no result
                // items, the block, its click and its text are all removed.
                if (listing.getResultItems() != null && !listing.getResultItems().isEmpty()) {

                    bindBannerHolder(viewHolder, listing.getResultItems().get(0), pos);

                    viewHolder.viewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadImage(pos, 0, viewHolder.spLogo);
                        }
                    });

                    viewHolder.viewLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.viewLayout.setVisibility(View.GONE);

                    viewHolder.viewLayout.setOnClickListener(null);

                    viewHolder.resultItemText.setVisibility(View.GONE);
                }

                // Tapping the address block hands this row's index and spLogo to loadImage.
                viewHolder.spLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadImage(pos, 0, viewHolder.spLogo);
                    }
                });

            } else if (holder instanceof ImageGridViewHolder) {

                // Grid row bound by bindListingCard. Its footer click calls loadImage with no
                // target view.
                ImageGridViewHolder viewHolder = (ImageGridViewHolder) holder;

                int pos = headerHasRating ? position - 1 : position;

                bindListingCard(viewHolder, pos);

                viewHolder.footerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadImage(pos, 0, null);
                    }
                });
            } else if (holder instanceof DetailCardViewHolder) {

                DetailCardViewHolder viewHolder = (DetailCardViewHolder) holder;

                // This row always subtracts one regardless of headerHasRating, so it expects a
                // leading row above it; at position 0 the index would be -1.
                int pos = position - 1;

                bindResultItem(viewHolder, pos);

                viewHolder.bCard.setVisibility(View.GONE);

                viewHolder.badgeCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadImage(pos, 0, null);
                    }
                });

                // The full detail binding runs only when itemCount is 1; otherwise only
                // bindResultItem fills the card.
                if (itemCount == 1) {
                    bindDetailCard(pos, context, items.get(pos), buttonText, bdText, areaName, cityName, categoryName, viewHolder);
                }

            } else if (holder instanceof CarouselViewHolder) {

                CarouselViewHolder viewHolder = (CarouselViewHolder) holder;

                // Marketplace carousel: bound through bindCarouselHolder, then impression tracking
                // is attached for the same index.
                int pos = headerHasRating ? position - 1 : position;

                bindCarouselHolder(viewHolder, pos);

                attachMarketplaceImpressionTracker(viewHolder, pos);

            } else if (holder instanceof B2bViewHolder) {

                B2bViewHolder viewHolder = (B2bViewHolder) holder;

                // The B2b row is bound and given sponsor impression tracking for the same
                // header-adjusted index.
                int pos = headerHasRating ? position - 1 : position;

                bindB2bHolder(viewHolder, pos);

                attachSponsorImpressionTracker(viewHolder, pos);

            } else if (holder instanceof CardViewHolder) {

                CardViewHolder viewHolder = (CardViewHolder) holder;

                int pos = headerHasRating ? position - 1 : position;

                // Only listings whose type is b2b, ignoring case, get item binding, but every card
                // row gets the product impression tracker. The listing type must be non-null.
                if (items.get(pos).getListingType().equalsIgnoreCase("b2b")) {
                    bindItemView(viewHolder, pos);
                }

                attachProductImpressionTracker(viewHolder, pos);

            } else if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

                // The header text comes from the previous items entry's extra JSON keys header and
                // desc. optString does not throw when a key is missing.
                viewHolder.title.setText(items.get(position - 1).getExtraJsonObject().optString("header"));
                viewHolder.subTitle.setText(items.get(position - 1).getExtraJsonObject().optString("desc"));

                viewHolder.llLeftLayout.setOnClickListener(v -> onFeedbackClick(v));
                viewHolder.llFeedback.setOnClickListener(v -> showFeedback(v));

            } else if (holder instanceof CarouselViewHolder2) {
                CarouselViewHolder2 viewHolder = (CarouselViewHolder2) holder;
                // A new horizontal layout manager is set on every bind. The title, FilterAdapter
                // and the apply and clear actions are set only when the entry has tab info.
                viewHolder.rvInner.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                if (items.get(position - 1).getTabInfo() != null) {

                    viewHolder.title.setText(items.get(position - 1).getTabInfo().getTabTitle());

                    // FilterAdapter receives the entry, actions, this adapter, the holder and the
                    // raw adapter position so it can call back. The apply and clear handlers also
                    // receive the raw position.
                    viewHolder.rvInner.setAdapter(new FilterAdapter(items.get(position - 1), actions, context, this, viewHolder, position));

                    viewHolder.applyFilter.setOnClickListener(v -> onFilterApply(position, v));

                    viewHolder.clearFilter.setOnClickListener(v -> onFilterClear(position, holder, v));

                }

            } else if (holder instanceof FeedbackViewHolder) {
                FeedbackViewHolder viewHolder = (FeedbackViewHolder) holder;
                // Listeners are reattached on every bind, and the business-owner action receives
                // the raw adapter position.
                viewHolder.listingPresent.setOnClickListener(v -> onBusinessOwnerClick(position, v));
                viewHolder.noThanks.setOnClickListener(v -> onCrossClick(v));

                // Once the entry's meta flag apicall is true, the prompt switches to the thank-you
                // state: the listing action is hidden and the blank slide is shown.
                if (items.get(position - 1).getMeta().optBoolean("apicall")) {
                    AppLogger2.logMessage("alex here data ");
                    viewHolder.thankyou.setText("Thank You for the response.");
                    viewHolder.listingPresent.setVisibility(View.GONE);
                    viewHolder.blankSlide.setVisibility(View.VISIBLE);
                    // The no-argument Handler posts to the binding thread's looper. After 3000 ms
                    // it calls actions.onScrollEnd, whether or not this row is still on screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            actions.onScrollEnd();
                        }
                    }, 3000L);
                }
            }

        }

    }

    /*
     * Creates RecyclerView view holders for a search result list by mapping each integer view type to
     * one inflated layout and one holder class. Most holders only look up their child views by
     * resource id and keep them in fields for later binding. The itemCount field picks between layout
     * variants for view types 1 and 5. LeadFormHolder is the one holder that acts on its own: it reads
     * stored preferences to fill or hide its inputs and sends its two link clicks through analytics
     * logging to the adapter's actions.resetResults(). The response callbacks the adapter implements
     * have empty bodies.
     *
     * Besides adapting items, one instance serves as the position-selected, response and image-load
     * listener, so callers can register the adapter itself. Several holders below are non-static inner
     * classes, so each one keeps a reference to the adapter that created it.
     */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Logs every requested type, which helps trace an item that ended up in the default
            // layout.
            AppLogger2.logMessage("view type=>" + viewType);
            if (viewType == 100) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.caraouselparent, parent, false);
                // Type 100 uses the carousel section holder from the carousel package rather than
                // a holder declared here.
                return new CarouselSectionHolder(view);
            } else if (viewType == -1) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.footer_tab_lay, parent, false);
                // Negative view types are used for image and carousel-style items; -1 shows a
                // single image.
                return new SingleImageViewHolder(view);
            } else if (viewType == 3) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.resultpage_bestdeal, parent, false);
                // The adapter's activity goes to the holder so its sign-in and register clicks can
                // log analytics against it.
                return new LeadFormHolder(view, activity);
            } else if (viewType == 7) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.adavancebestdealresultpage, parent, false);
                return new BestDealViewHolder(view);
            } else if (viewType == 9) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.loan_banner, parent, false);
                // Type 9 returns the inner BannerViewHolder, which stays tied to this adapter
                // instance.
                return new BannerViewHolder(view);
            } else if (viewType == 9) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.loan_banner, parent, false);
                return new BannerViewHolder(view);
            } else if (viewType == 32) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.xpert_banner, parent, false);
                // Type 32 returns a rating card whose constructor looks up three images and
                // several text rows.
                return new RatingCardViewHolder(view);
            } else if (viewType == 1 && (itemCount == 0 || itemCount == 2)) {
                // Type 1 uses data binding, so this branch inflates through DataBindingUtil with
                // the parent's context and hands the generated binding, not a plain View, to the
                // holder.
                ResultCardBinding imageView = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.resultpagelisttype, parent, false);
                return new ResultPageViewHolder2(imageView);
            } else if (viewType == 1 && itemCount == 1) {
                // Taken only when itemCount is exactly 1; it uses a different generated binding
                // class and holder than the 0-or-2 branch above.
                SearchResultsBinding v = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.resultpagelistwithimg_carousel, parent, false);
                return new ResultPageViewHolder(v);
            } else if (viewType == 4) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.resultpageimagelistnew, parent, false);
                return new ImageGridViewHolder(view);
            } else if (viewType == 5) {
                // Both variants return the same DetailCardViewHolder, so any id it looks up that
                // is missing from the chosen layout leaves that field null.
                if (itemCount == 1) {
                    View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.resultpagebannerlisthotel, parent, false);
                    return new DetailCardViewHolder(view);
                } else {
                    View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.resultpagebannerlist, parent, false);
                    return new DetailCardViewHolder(view);
                }
            } else if (viewType == 2) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.load_more_data, parent, false);
                // Type 2 holds a retry text and two relative layouts, one of them used for
                // loading.
                return new DualLayoutViewHolder(view);
            } else if (viewType == 0) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.resultpagedummyheadernew, parent, false);
                // Type 0 gets a holder that keeps no child references after construction.
                return new LayoutViewHolder(view);
            } else if (viewType == 16) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.statimapresultpage, parent, false);
                return new BannerViewHolder2(view);
            } else if (viewType == -2) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.mp_result_page_horizontal_list, parent, false);
                // Types -2 and -4 inflate the same layout but wrap it in different holder classes,
                // so the layout must suit both.
                return new CarouselViewHolder(view);
            } else if (viewType == -4) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.mp_result_page_horizontal_list, parent, false);
                return new CardViewHolder(view);
            } else if (viewType == -3) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.realestate_list, parent, false);
                return new B2bViewHolder(view);
            } else if (viewType == 18) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.resultpage_feedback_item, parent, false);
                // Type 18 is a header with two side layouts and two text lines.
                return new HeaderViewHolder(view);
            } else if (viewType == 19) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.hotleadlay, parent, false);
                // Type 19 is a feedback card with a close button.
                return new FeedbackViewHolder(view);
            } else if (viewType == 26) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.smart_filter_lay, parent, false);
                // Type 26 is a carousel whose holder keeps a nested RecyclerView, a header and a
                // clear button.
                return new CarouselViewHolder2(view);
            } else {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.dummy_detail_view, parent, false);
                // Catch-all for every type not listed above, including type 1 with an unmatched
                // itemCount.
                return new DefaultViewHolder(view);
            }
        } catch (Exception e) {
            // Any exception from inflation or holder construction is swallowed here and null is
            // returned in place of a holder.
            return null;
        }
    }

    @Override
    public void onResponseFailure(String response) {}

    @Override
    public void onResponseSuccess(JSONObject object, String type, int code) throws JSONException {}

    /**
     * Holder for type 16; it caches only a single banner ImageView.
     */
    public static class BannerViewHolder2 extends RecyclerView.ViewHolder {

        ImageView bannerView;

        public BannerViewHolder2(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(2131365987);
        }

    }

    /**
     * Holder for type -1; it caches only one ImageView.
     */
    public static class SingleImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public SingleImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(2131365098);
        }
    }

    /**
     * Holder for type 4. It combines a text block of title, address, price, rating, reviews and
     * distance with a strip of four square thumbnails and several icon rows.
     */
    public static class ImageGridViewHolder extends RecyclerView.ViewHolder {
        View footerLayout;

        private TextView titleView;

        private TextView subtitleView;
        private TextView addressView;
        private TextView priceView;
        private TextView ratingView;
        private TextView reviewsView;
        private TextView distanceView;

        private TextView labelView;
        private ImageView photoIcon;

        private AppCompatImageView iconOne;
        private AppCompatImageView iconTwo;
        private AppCompatImageView iconThree;

        private TextView tagView;
        private TextView timingView;
        private TextView extraView;

        private LinearLayout footerRow;
        private LinearLayout rowOne;
        private LinearLayout rowTwo;

        private TextView textOne;
        private TextView textTwo;

        private ImageView imageOne;
        private ImageView imageTwo;

        /**
         * Fixed at four slots; the constructor fills indexes 0 to 3 from four consecutive ids, so
         * adding a thumbnail means growing this array as well.
         */
        private SquareImageView[] thumbnailViews = new SquareImageView[4];

        public ImageGridViewHolder(View view) {
            super(view);

            // Only values stored in fields are reachable after construction; the views placed in
            // locals in this constructor are found and then dropped.
            titleView = view.findViewById(2131363214);
            subtitleView = view.findViewById(2131363196);
            addressView = view.findViewById(2131367672);
            TextView ratingCountView = view.findViewById(R.id.ratingtext);
            TextView priceInfoView = view.findViewById(2131370525);
            TextView containerView = view.findViewById(2131370526);
            priceView = view.findViewById(R.id.friendrating);

            ratingView = view.findViewById(2131370058);
            reviewsView = view.findViewById(2131367297);
            distanceView = view.findViewById(2131366886);
            TextView alternatePrice = view.findViewById(R.id.node1);
            ImageView badgeView = view.findViewById(R.id.dot);
            photoIcon = view.findViewById(R.id.dot1);
            TextView countView = view.findViewById(2131367704);

            // Index order follows the id order, so slot 0 is the first thumbnail in the layout.
            thumbnailViews[0] = view.findViewById(2131369107);
            thumbnailViews[1] = view.findViewById(2131369108);
            thumbnailViews[2] = view.findViewById(2131369109);
            thumbnailViews[3] = view.findViewById(2131369110);
            labelView = view.findViewById(2131362082);
            LinearLayout infoRow = view.findViewById(2131367713);
            iconOne = view.findViewById(R.id.fav_icn);
            tagView = view.findViewById(R.id.itemdetails);
            iconTwo = view.findViewById(2131362728);
            timingView = view.findViewById(2131366827);
            iconThree = view.findViewById(2131366808);
            extraView = view.findViewById(2131362427);
            rowOne = view.findViewById(R.id.dynamicImgLinearLayout);
            LinearLayout middleRow = view.findViewById(2131367295);
            rowTwo = view.findViewById(R.id.node3lay);
            textOne = view.findViewById(R.id.node31);
            textTwo = view.findViewById(R.id.node34);
            imageOne = view.findViewById(R.id.jdtrustedlay);
            imageTwo = view.findViewById(R.id.veifiedlay);
            footerRow = view.findViewById(R.id.resultpagemainimagelistnew);
            // Views the binders read under these names.
            footerLayout = view.findViewById(R.id.footerLayout);
        }

    }

    /**
     * Holder for type 32. Its public fields can be reached directly by binding code in the
     * adapter.
     */
    public class RatingCardViewHolder extends RecyclerView.ViewHolder {
        ImageView fssai;
        ImageView image;
        ImageView imgRating;
        View llMain;
        TextView nCount;
        TextView nRatings;
        TextView nReviews;
        TextView rPie;
        TextView rating;
        TextView votesLabel;
        public ImageView imageOne;
        public ImageView imageTwo;
        public ImageView imageThree;
        public TextView titleView;
        public TextView ratingView;
        public TextView reviewsView;
        public TextView distanceView;
        public TextView timingView;
        public TextView noteView;
        public LinearLayout rowLayout;

        public RatingCardViewHolder(@NonNull View itemView) {
            super(itemView);
            imageOne = itemView.findViewById(2131363204);
            imageTwo = itemView.findViewById(2131364702);
            imageThree = itemView.findViewById(2131369752);
            titleView = itemView.findViewById(2131368585);
            ratingView = itemView.findViewById(R.id.price);
            reviewsView = itemView.findViewById(2131367255);
            distanceView = itemView.findViewById(2131366808);
            timingView = itemView.findViewById(2131367308);
            noteView = itemView.findViewById(R.id.getprice);
            rowLayout = itemView.findViewById(2131365936);

            // These four views are looked up into locals and are not kept on the holder.
            TextView headerView = itemView.findViewById(R.id.ratingvalue);
            TextView bodyView = itemView.findViewById(R.id.ratingtext);
            RatingBar ratingBar = itemView.findViewById(R.id.ratingbarm);
            LinearLayout headerRow = itemView.findViewById(R.id.ratingvaluelay);
            // Views the binders read under these names.
            fssai = itemView.findViewById(R.id.fssai);
            image = itemView.findViewById(R.id.image);
            imgRating = itemView.findViewById(R.id.imgRating);
            llMain = itemView.findViewById(R.id.llMain);
            nCount = itemView.findViewById(R.id.nCount);
            nRatings = itemView.findViewById(R.id.nRatings);
            nReviews = itemView.findViewById(R.id.nReviews);
            rPie = itemView.findViewById(R.id.rPie);
            rating = itemView.findViewById(R.id.rating);
            votesLabel = itemView.findViewById(R.id.votesLabel);
        }
    }

    /**
     * Holder for type 3. Unlike the others, it sets up its own content when it is built, based on
     * whether a complete user profile exists.
     */
    public class LeadFormHolder extends RecyclerView.ViewHolder {
        TextView countryCodeText;
        TextView lookingForText;
        TextView messageText;
        EditText mobileInput;
        View mobileLabel;
        View nameLabel;
        TextView submitButton;
        private TextView titleView;
        private TextView leftLink;
        private TextView rightLink;
        private TextView rowView;
        private TextView countryView;
        private TextView sendView;
        JDCustomEditText nameInput;
        JDCustomEditText numberInput;

        public LeadFormHolder(View view, Activity activity) {
            super(view);

            // Computed once per holder from the stored running-country preference, then written to
            // countryView in every branch below.
            String countryCode = HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));

            titleView = itemView.findViewById(2131362498);
            leftLink = itemView.findViewById(2131362391);
            rightLink = itemView.findViewById(2131362389);
            rowView = itemView.findViewById(2131362396);

            ImageView leftLinkIcon = itemView.findViewById(2131367102);
            ImageView rightLinkIcon = itemView.findViewById(2131366121);

            countryView = itemView.findViewById(2131363436);
            nameInput = itemView.findViewById(2131362390);
            numberInput = itemView.findViewById(2131362388);
            sendView = itemView.findViewById(2131362397);

            // Passing 0 removes any background drawable from both inputs.
            nameInput.setBackgroundResource(0);
            numberInput.setBackgroundResource(0);
            countryView.setText(countryCode);
            try {
                // With a complete profile, the stored name and number are filled in, falling back
                // to empty strings if none are stored, and both inputs are locked. With an
                // incomplete profile, the inputs are hidden and the two links are shown instead.
                if (HomepageUtils.isUserProfileComplete()) {
                    nameInput.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    numberInput.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    // Disabling the inputs keeps the user from editing the prefilled profile
                    // values in this form.
                    numberInput.setEnabled(false);
                    nameInput.setEnabled(false);
                    leftLink.setVisibility(View.GONE);
                    rightLink.setVisibility(View.GONE);
                    countryView.setText(countryCode);
                } else {
                    leftLink.setVisibility(View.VISIBLE);
                    rightLink.setVisibility(View.VISIBLE);
                    nameInput.setVisibility(View.GONE);
                    numberInput.setVisibility(View.GONE);
                    countryView.setText(countryCode);
                    // The lambdas capture the activity passed to the constructor, not the adapter
                    // field, although onCreateViewHolder always passes the field.
                    leftLink.setOnClickListener(v -> onSignInClicked(activity, v));
                    rightLink.setOnClickListener(v -> onRegisterClicked(activity, v));
                }
            } catch (Exception e) {
                // A failure here is only printed, so the holder can be left with only some of the
                // visibility and text changes applied.
                e.printStackTrace();
            }
            // Views the binders read under these names.
            countryCodeText = view.findViewById(R.id.countryCodeText);
            lookingForText = view.findViewById(R.id.lookingForText);
            messageText = view.findViewById(R.id.messageText);
            mobileInput = view.findViewById(R.id.mobileInput);
            mobileLabel = view.findViewById(R.id.mobileLabel);
            nameLabel = view.findViewById(R.id.nameLabel);
            submitButton = view.findViewById(R.id.submitButton);
        }

        /**
         * The analytics call sits in its own try block, so a logging failure cannot stop
         * resetResults() from running.
         */
        private void onSignInClicked(Activity activity, View v) {
            try {
                LinkedHashMap<String, String> d = new LinkedHashMap<>();
                // Uses the same click label and event name as the register handler, so the two
                // links cannot be told apart in analytics.
                d.put("click", "result_page_bd7");
                VectorApp.getInstance().logAnalyticsEvent(activity, d, "result_page_bd7");
            } catch (Exception ignored) {
            }
            actions.resetResults();
        }

        /**
         * Behaves exactly like onSignInClicked: it logs the same event, ignores any logging
         * failure, then resets the results.
         */
        private void onRegisterClicked(Activity activity, View v) {
            try {
                LinkedHashMap<String, String> d = new LinkedHashMap<>();
                d.put("click", "result_page_bd7");
                VectorApp.getInstance().logAnalyticsEvent(activity, d, "result_page_bd7");
            } catch (Exception ignored) {
            }
            actions.resetResults();
        }
    }

    /**
     * Holder for type 5, used with both detail layouts chosen by itemCount. It caches a large set
     * of texts, icons, rows, a ViewPager inside a card, and four thumbnails.
     */
    public static class DetailCardViewHolder extends RecyclerView.ViewHolder {
        ImageView adImage;
        View addressLayout;
        TextView addressText;
        View bCard;
        ImageView bottomBadge;
        ImageView bottomIcon;
        View bottomInfoLayout;
        TextView bottomText;
        TextView bottomTitleText;
        View callButton;
        TextView callCountText;
        View catalogButton;
        TextView catalogText;
        View categoryIcon;
        TextView categoryText;
        TextView clickCountText;
        View countsLayout;
        View detailButton;
        View distanceSeparator;
        TextView distanceText;
        View dotsLayout;
        ImageView expandIcon;
        View extraActionOne;
        View extraActionTwo;
        ImageView favouriteIcon;
        TextView footerNoteText;
        AppCompatImageView likeIcon;
        ImageView logoImage;
        TextView nameText;
        ImageView[] pageDots;
        TextView photoCaption;
        View photoContainer;
        LinearLayout photoLabel;
        TextView photoOverlay;
        ViewPager photoPager;
        ViewPager.OnPageChangeListener pageListener;
        View plainRateLayout;
        TextView plainRateText;
        TextView priceDot;
        TextView priceText;
        View rateButton;
        View rateLayout;
        TextView ratePriceText;
        TextView rateText;
        TextView rateUnitText;
        TextView ratingCountText;
        MRatingBar ratingStars;
        TextView ratingText;
        TextView reviewText;
        TextView statusDot;
        TextView statusText;
        TextView tagText;
        TextView uptoPriceText;
        View uptoRateLayout;
        TextView uptoRateText;
        TextView uptoUnitText;
        TextView userRatedText;
        View vegIcon;
        TextView viewCountText;

        private TextView titleView;
        private TextView subtitleView;
        private TextView addressView;

        private TextView priceView;
        private TextView ratingView;
        private TextView reviewsView;
        private TextView distanceView;
        private TextView openView;
        private TextView extraLabel;
        private TextView offerView;
        private TextView offerTextView;

        private TextView timingView;
        private TextView tagOne, tagTwo, tagThree;

        private RatingBar ratingBar;

        private TextView nameView, labelView;

        private TextView photoLabelView;
        private TextView countView;
        private TextView shareView;

        private TextView smallLabelOne, smallLabelTwo;

        private LinearLayout leftColumn;
        private LinearLayout rightColumn;
        private LinearLayout infoRow;
        private LinearLayout footerRow;
        private LinearLayout actionRow;
        private LinearLayout secondButtonRow;

        private TextView closeView;
        private TextView hoursView;
        private TextView callView;
        private TextView moreView;
        private TextView photoCountView;
        private TextView ctaTextView;

        private TextView noteView;

        private LinearLayout buttonRow;
        private RelativeLayout topRow;
        private RelativeLayout bottomRow;

        private TextView detailView;
        private TextView ctaView;
        private LinearLayout extraRow;

        private ImageView mapIcon;
        private ImageView callIcon;
        private ImageView bookmarkIcon;

        private CardView pagerCard;
        private CardView badgeCard;

        private AppCompatImageView iconOne;
        private AppCompatImageView iconTwo;
        private AppCompatImageView iconThree;
        private AppCompatImageView iconFour;
        private AppCompatImageView iconFive;
        private AppCompatImageView iconSix;

        private AppCompatImageView iconSeven;
        private AppCompatImageView iconEight;
        private AppCompatImageView iconNine;
        private AppCompatImageView arrowIcon;
        private AppCompatImageView shieldIcon;

        private ImageView imageIcon;
        private ViewPager pager;

        /**
         * Final array of four filled from four consecutive ids in the constructor; only its
         * elements are assigned, never the array itself.
         */
        final ImageView[] thumbnails = new ImageView[4];

        public DetailCardViewHolder(View view) {
            super(view);

            // Several ids here are also used by other holders for differently named fields (for
            // example, subtitleView here uses the id of ImageGridViewHolder's labelView), so
            // naming alone does not show which layout element is meant.
            titleView = view.findViewById(2131363194);
            subtitleView = view.findViewById(2131362082);
            nameView = view.findViewById(R.id.comp_address);
            addressView = view.findViewById(R.id.ratingvalue);
            topRow = view.findViewById(2131370528);
            leftColumn = view.findViewById(2131367266);
            rightColumn = view.findViewById(2131367267);
            bottomRow = view.findViewById(2131367268);
            priceView = view.findViewById(2131370527);
            ratingView = view.findViewById(R.id.itemdetails);
            reviewsView = view.findViewById(2131366827);
            distanceView = view.findViewById(2131367293);
            timingView = view.findViewById(2131366889);
            arrowIcon = view.findViewById(2131366808);
            // The pager and its enclosing card are looked up separately, so showing or hiding the
            // whole gallery means changing pagerCard, not only pager.
            pager = view.findViewById(2131362325);
            pagerCard = view.findViewById(2131362326);
            infoRow = view.findViewById(2131366204);
            labelView = view.findViewById(2131365164);
            imageIcon = view.findViewById(2131364578);
            badgeCard = view.findViewById(R.id.resultpagemainbannerlist);
            iconOne = view.findViewById(R.id.like_image);
            iconTwo = view.findViewById(2131364809);
            iconThree = view.findViewById(2131362695);
            iconFour = view.findViewById(2131363148);
            iconFive = view.findViewById(2131368331);
            iconSix = view.findViewById(2131364568);
            iconSeven = view.findViewById(2131369123);
            iconEight = view.findViewById(2131368644);
            tagOne = view.findViewById(R.id.like_count);
            tagTwo = view.findViewById(2131368636);
            tagThree = view.findViewById(2131370655);
            TextView followLabel = view.findViewById(2131367687);
            iconNine = view.findViewById(2131364562);
            footerRow = view.findViewById(2131367650);
            photoLabelView = view.findViewById(R.id.dot1);
            photoCountView = view.findViewById(R.id.dot);
            ImageView photoIcon = view.findViewById(R.id.dot2);
            ImageView playIcon = view.findViewById(R.id.dot3);
            ImageView arrowImage = view.findViewById(R.id.dot4);
            extraLabel = view.findViewById(R.id.price);
            // The four thumbnail slots are filled in id order, matching the fixed array length
            // above.
            thumbnails[0] = view.findViewById(R.id.dot_0);
            thumbnails[1] = view.findViewById(R.id.dot_1);
            thumbnails[2] = view.findViewById(R.id.dot_2);
            thumbnails[3] = view.findViewById(R.id.dot_3);
            offerView = view.findViewById(2131369183);
            offerTextView = view.findViewById(2131366817);
            openView = view.findViewById(2131363594);
            closeView = view.findViewById(2131367275);
            hoursView = view.findViewById(2131366824);
            callView = view.findViewById(2131367256);
            ratingBar = view.findViewById(R.id.ratingbarm);
            countView = view.findViewById(R.id.ratingtext);
            shareView = view.findViewById(R.id.friendrating);
            actionRow = view.findViewById(R.id.node3lay);
            smallLabelOne = view.findViewById(R.id.node31);
            smallLabelTwo = view.findViewById(R.id.node34);
            mapIcon = view.findViewById(R.id.jdpay);
            bookmarkIcon = view.findViewById(R.id.jdtrustedlay);
            shieldIcon = view.findViewById(R.id.veifiedlay);
            detailView = view.findViewById(2131367053);
            ctaView = view.findViewById(R.id.filter_desc_text_view);
            ctaTextView = view.findViewById(2131363593);
            extraRow = view.findViewById(2131366682);
            noteView = view.findViewById(2131367098);
            buttonRow = view.findViewById(R.id.dynamicImgLinearLayout);
            secondButtonRow = view.findViewById(2131363197);
            callIcon = view.findViewById(R.id.distancedot);
            moreView = view.findViewById(R.id.distance);
            // Views the binders read under these names.
            adImage = view.findViewById(R.id.adImage);
            addressLayout = view.findViewById(R.id.addressLayout);
            addressText = view.findViewById(R.id.addressText);
            bCard = view.findViewById(R.id.bCard);
            bottomBadge = view.findViewById(R.id.bottomBadge);
            bottomIcon = view.findViewById(R.id.bottomIcon);
            bottomInfoLayout = view.findViewById(R.id.bottomInfoLayout);
            bottomText = view.findViewById(R.id.bottomText);
            bottomTitleText = view.findViewById(R.id.bottomTitleText);
            callButton = view.findViewById(R.id.callButton);
            callCountText = view.findViewById(R.id.callCountText);
            catalogButton = view.findViewById(R.id.catalogButton);
            catalogText = view.findViewById(R.id.catalogText);
            categoryIcon = view.findViewById(R.id.categoryIcon);
            categoryText = view.findViewById(R.id.categoryText);
            clickCountText = view.findViewById(R.id.clickCountText);
            countsLayout = view.findViewById(R.id.countsLayout);
            detailButton = view.findViewById(R.id.detailButton);
            distanceSeparator = view.findViewById(R.id.distanceSeparator);
            distanceText = view.findViewById(R.id.distanceText);
            dotsLayout = view.findViewById(R.id.dotsLayout);
            expandIcon = view.findViewById(R.id.expandIcon);
            extraActionOne = view.findViewById(R.id.extraActionOne);
            extraActionTwo = view.findViewById(R.id.extraActionTwo);
            favouriteIcon = view.findViewById(R.id.favouriteIcon);
            footerNoteText = view.findViewById(R.id.footerNoteText);
            likeIcon = view.findViewById(R.id.likeIcon);
            logoImage = view.findViewById(R.id.logoImage);
            nameText = view.findViewById(R.id.nameText);
            pageDots = new ImageView[]{view.findViewById(R.id.pageDot0), view.findViewById(R.id.pageDot1), view.findViewById(R.id.pageDot2), view.findViewById(R.id.pageDot3)};
            photoCaption = view.findViewById(R.id.photoCaption);
            photoContainer = view.findViewById(R.id.photoContainer);
            photoLabel = view.findViewById(R.id.photoLabel);
            photoOverlay = view.findViewById(R.id.photoOverlay);
            photoPager = view.findViewById(R.id.photoPager);
            plainRateLayout = view.findViewById(R.id.plainRateLayout);
            plainRateText = view.findViewById(R.id.plainRateText);
            priceDot = view.findViewById(R.id.priceDot);
            priceText = view.findViewById(R.id.priceText);
            rateButton = view.findViewById(R.id.rateButton);
            rateLayout = view.findViewById(R.id.rateLayout);
            ratePriceText = view.findViewById(R.id.ratePriceText);
            rateText = view.findViewById(R.id.rateText);
            rateUnitText = view.findViewById(R.id.rateUnitText);
            ratingCountText = view.findViewById(R.id.ratingCountText);
            ratingStars = view.findViewById(R.id.ratingStars);
            ratingText = view.findViewById(R.id.ratingText);
            reviewText = view.findViewById(R.id.reviewText);
            statusDot = view.findViewById(R.id.statusDot);
            statusText = view.findViewById(R.id.statusText);
            tagText = view.findViewById(R.id.tagText);
            uptoPriceText = view.findViewById(R.id.uptoPriceText);
            uptoRateLayout = view.findViewById(R.id.uptoRateLayout);
            uptoRateText = view.findViewById(R.id.uptoRateText);
            uptoUnitText = view.findViewById(R.id.uptoUnitText);
            userRatedText = view.findViewById(R.id.userRatedText);
            vegIcon = view.findViewById(R.id.vegIcon);
            viewCountText = view.findViewById(R.id.viewCountText);
        }
    }

    /*
     * Binds the result page's RecyclerView rows and handles their taps. Banner, single-image and
     * layout holders only look up views. The carousel, card and b2b holders are inner classes, so
     * their click handlers read the adapter's fields (activity, items, extraData and the search and
     * area strings) at the moment of the tap. A carousel tap logs an analytics event, stores a
     * location object built from extraData under two preference keys, then routes to extraData's
     * redirection_url. A card or b2b tap finds its item one slot before the holder's adapter position,
     * logs a lead or an analytics event, then opens the item's redirect URL. Every handler swallows
     * exceptions, so a failing step ends that tap without a crash.
     */
    private int currentPosition;


    /**
     * Static, so one value is shared by every instance of this adapter and outlives any single
     * list.
     */
    private static boolean isExpanded=false;


    /**
     * Inner, not static, because its click handlers read the enclosing adapter's extraData and
     * activity.
     */
    public class CarouselViewHolder extends RecyclerView.ViewHolder {
        RecyclerView.OnScrollListener impressionListener;


        TextView titleView;
        ImageView arrowView;
       RecyclerView listView;



        public CarouselViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.v1_carousal_header_title);
            arrowView = itemView.findViewById(R.id.v1_carousal_arrow);
            listView = itemView.findViewById(R.id.v1_list_view);



            // The title and arrow handlers run the same steps, so a tap on either logs
            // prod_carousal_viewall and follows the same redirect.
            titleView.setOnClickListener(v-> onViewAllClick(v));
            arrowView.setOnClickListener(v-> onRedirectClick(v));


        }

        private void onViewAllClick(View view) {
            try {
                AnalyticsTracker.getInstance().trackEvent("rsltpge","prod_carousal_viewall");

                // A missing, empty or whitespace-only redirection_url skips storing and routing;
                // only the analytics event is sent.
                if (extraData!=null && extraData.optString("redirection_url","").trim().length()>0) {
                    try {
                        // Saves the carousel's location as the user's current and previous location before redirecting
                        JSONObject newDeviceLoc=new JSONObject();

                        // Source keys are renamed on the way in: pcode becomes pincode, lat
                        // becomes xlat and long becomes xlon, and area is written twice, as area
                        // and oval. optString gives an empty string for a missing key, so all
                        // seven keys are always present.
                        newDeviceLoc.put("city",extraData.optString("city"));
                        newDeviceLoc.put("area",extraData.optString("area"));
                        newDeviceLoc.put("dcity",extraData.optString("dcity"));
                        newDeviceLoc.put("pincode",extraData.optString("pcode"));
                        newDeviceLoc.put("oval",extraData.optString("area"));
                        newDeviceLoc.put("xlat",extraData.optString("lat"));
                        newDeviceLoc.put("xlon",extraData.optString("long"));

                        // The same JSON string is saved as both the current and the previous
                        // selection before routing, so the page opened next reads the carousel's
                        // location.
                        PrefUtil.putString2(VectorApp.getInstance(),"jd_user_pincode",newDeviceLoc.toString());
                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_selected_previous_pincode", newDeviceLoc.toString());

                        // Reached only if no JSONException came from the puts above; on one,
                        // nothing is stored or routed.
                        DeepLinkRouter.getInstance().routeUrl(activity,extraData.optString("redirection_url"),null,null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }


            }catch (Exception e){

            }
        }
        /**
         * Runs the same steps as onViewAllClick and logs the same event name.
         */
        private void onRedirectClick(View view) {
            try {
                AnalyticsTracker.getInstance().trackEvent("rsltpge","prod_carousal_viewall");

                if (extraData!=null && extraData.optString("redirection_url","").trim().length()>0) {
                    try {
                        // Saves the carousel's location as the user's current and previous location before redirecting
                        JSONObject newDeviceLoc=new JSONObject();

                        newDeviceLoc.put("city",extraData.optString("city"));
                        newDeviceLoc.put("area",extraData.optString("area"));
                        newDeviceLoc.put("dcity",extraData.optString("dcity"));
                        newDeviceLoc.put("pincode",extraData.optString("pcode"));
                        newDeviceLoc.put("oval",extraData.optString("area"));
                        newDeviceLoc.put("xlat",extraData.optString("lat"));
                        newDeviceLoc.put("xlon",extraData.optString("long"));

                        PrefUtil.putString2(VectorApp.getInstance(),"jd_user_pincode",newDeviceLoc.toString());
                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_selected_previous_pincode", newDeviceLoc.toString());

                        DeepLinkRouter.getInstance().routeUrl(activity,extraData.optString("redirection_url"),null,null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }


            }catch (Exception e){

            }
        }


    }

    /**
     * Inner so onCardClick can read items, activity and the search and area fields.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        RecyclerView.OnScrollListener impressionListener;

        TextView titleView;

        RecyclerView listView;



        public CardViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.v1_carousal_header_title);
            ImageView arrowView = itemView.findViewById(R.id.v1_carousal_arrow);
            listView = itemView.findViewById(R.id.v1_list_view);

            // Only the title is tappable; the arrow is looked up but gets no listener.
            titleView.setOnClickListener(v-> onCardClick(v));

        }

        private void onCardClick(View view) {
            try {

                // getAdapterPosition returns -1 for a holder that is not bound, which gives index
                // -2; that, or a null business type, throws and the outer catch ends the tap
                // before any URL opens.
                if (items.get(getAdapterPosition()-1).getBusinessType().equalsIgnoreCase("b2b")) {

                    try {
                        LeadsTracker lt = LeadsTracker.getInstance();
                        // The lead is logged against a new model whose id is "0", with the tapped
                        // item's label and the adapter's search key, category and area fields.
                        ResultPageData rsdMainModelTemp1 = new ResultPageData();
                        rsdMainModelTemp1.setId("0");
                        lt.setSearchKey(searchKey);

                        // Its own catch means a failed lead log still lets the URL below open.
                        lt.sendB2bLead(rsdMainModelTemp1, "", 0, items.get(getAdapterPosition()-1).getLabel(), "rsltpge", categoryId, areaName2, null, pageSource, areaName);
                    } catch (Exception ignored) {

                    }
                } else {
                    AnalyticsTracker.getInstance().trackEvent(items.get(getAdapterPosition()-1).getCategory(), items.get(getAdapterPosition()-1).getLabel());
                }
                // Runs for both the b2b and the other branch, with HomepageUtils.fallbackUrl
                // passed as the fallback.
                AnalyticsTracker.getInstance().openUrl(activity, items.get(getAdapterPosition()-1).getRedirectUrl(), null, HomepageUtils.fallbackUrl);
            } catch (Exception ignored) {

            }
        }


    }

    /** A services row: its title and the nested carousel. */
    public static class ServicesViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView recyclerView;

        public ServicesViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.v1_carousal_header_title);
            recyclerView = itemView.findViewById(R.id.v1_list_view);
        }
    }

    /** An offers row: its title and the nested list of offers. */
    public static class OffersViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView recyclerView;

        public OffersViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.v1_carousal_header_title);
            recyclerView = itemView.findViewById(R.id.v1_list_view);
        }
    }

    /** The ad section header: its container, title, body and claim text. */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        View container;
        TextView titleView;
        TextView bodyView;
        TextView claimText;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ad_section_container);
            titleView = itemView.findViewById(R.id.ad_section_title);
            bodyView = itemView.findViewById(R.id.ad_section_body);
            claimText = itemView.findViewById(R.id.ad_section_claim);
        }
    }

    /**
     * Handles taps exactly as CardViewHolder does, with the same position-minus-one lookup.
     */
    public class B2bViewHolder extends RecyclerView.ViewHolder {
        RecyclerView.OnScrollListener impressionListener;

        TextView titleView;

        RecyclerView listView;



        public B2bViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.v1_carousal_header_title);
            TextView titleView1 = itemView.findViewById(2131370647);
            listView = itemView.findViewById(R.id.v1_list_view);

            titleView.setOnClickListener(v-> onCardClick(v));

        }

        private void onCardClick(View view) {

            try {

                // The b2b check compares without regard to case, so "B2B" also takes the
                // lead-tracking branch.
                if (items.get(getAdapterPosition()-1).getBusinessType().equalsIgnoreCase("b2b")) {

                    try {
                        LeadsTracker lt = LeadsTracker.getInstance();
                        ResultPageData rsdMainModelTemp1 = new ResultPageData();
                        rsdMainModelTemp1.setId("0");
                        lt.setSearchKey(searchKey);

                        lt.sendB2bLead(rsdMainModelTemp1, "", 0, items.get(getAdapterPosition()-1).getLabel(), "rsltpge", categoryId, areaName2, null, pageSource, areaName);
                    } catch (Exception ignored) {

                    }
                } else {
                    AnalyticsTracker.getInstance().trackEvent(items.get(getAdapterPosition()-1).getCategory(), items.get(getAdapterPosition()-1).getLabel());
                }
                AnalyticsTracker.getInstance().openUrl(activity, items.get(getAdapterPosition()-1).getRedirectUrl(), null, HomepageUtils.fallbackUrl);
            } catch (Exception ignored) {

            }
        }
    }
}
