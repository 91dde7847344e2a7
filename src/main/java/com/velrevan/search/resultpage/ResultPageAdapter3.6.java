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
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.call.CallOption;
import com.velrevan.search.detailpage.DetailPageFragment;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.banner.Banner;
import com.velrevan.search.resultpage.banner.ServicePack;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.wishlist.WishListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultPageAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResponseListener, ImageLoadCallback {
    /**
     * View-type markers compared against cachedType, the value read from an item's viewTypes
     * entry; 0 marks a header-style entry, 1 maps to returned type 4 and 2 to returned type 5.
     */
    public static int VIEW_TYPE_HEADER = 0;
    public static int VIEW_TYPE_ITEM = 1;
    public static int VIEW_TYPE_FOOTER = 2;
    /**
     * Static, so one value is shared by every adapter instance.
     */
    private static boolean cacheEnabled = false;
    private String searchKey;
    private ServicePack bannerInfo;
    private TabSearchCallback tabSearchHandler;
    /**
     * Backing list; adapter positions map onto it with an offset of one once the header row is
     * counted.
     */
    private ArrayList<ResultPageModel> items = new ArrayList<>();
    private boolean footerEnabled = false;
    private boolean headerShown = false;
    /**
     * Used as the lookup key into each item's viewTypes when choosing a row type.
     */
    private int headerCount = 0;
    /**
     * Set by setViewMode; when it equals 1, the like and favorite analytics events get the extra
     * source value "71".
     */
    private int itemCount = 0;
    /**
     * Last type read from an item's viewTypes; it is only overwritten when the entry exists, so a
     * row without one reuses the previous row's value.
     */
    private int cachedType = 0;
    private boolean impressionSent = false;
    private boolean hasFilter = false;
    private String buttonText = "";
    private boolean connected = true;
    /**
     * Becomes true once setHandler receives a non-null Banner; offer-count rows then use type 32
     * instead of 9.
     */
    private boolean bannerLoaded = false;
    private boolean hasBanner = false;
    private String areaName = "";
    private String lookingFor = "";
    private String pageSource = "";
    private String pageKey = "";
    private JSONObject extraData = null;
    String primaryCode = "88";
    String secondaryCode = "311";
    private Activity activity;
    private ResultPageView resultPageView;
    private String cityName;
    private JSONObject extraData2;
    private int currentIndex;

    /**
     * Holds the title, value and parent layout views of a best-deal row, looked up once when the
     * holder is created.
     */
    public class BestDealViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewtitle, textView6Value;
        private RelativeLayout bestDealParentLay;

        public BestDealViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewtitle = itemView.findViewById(R.id.textViewtitle);
            textView6Value = itemView.findViewById(R.id.textView6Value);
            bestDealParentLay = itemView.findViewById(R.id.bestdealParentlay);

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
            gaParams.put(AnalyticsTracker.eventParamKey, "vertical_" + ((VerticalDataBean) data.getVerticalData().get(0)).getButton_text());
            // A source flag of "1" (case-insensitive) tags the event with source "71".
            if (data.getSourceFlag() != null && data.getSourceFlag().length() > 0 && data.getSourceFlag().equalsIgnoreCase("1"))
                gaParams.put(AnalyticsTracker.sourceParamKey, "71");
            AnalyticsTracker.getInstance().trackEvent(gaParams);
        } catch (Exception e) {
        }
        ArrayList<VerticalDataBean> dataObjects = data.getVerticalData();
        VerticalDataBean.ButtonUrlBean buttonUrlBean = (VerticalDataBean.ButtonUrlBean) dataObjects.get(0).getButton_url().get(0);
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

                ArrayList<CallOption> ShortBusiness = new ArrayList<>();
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
                    verifyObjLike.put("pagefrom",WishListUtils.getNctPages());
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
                verifyObjFav.put("pagefrom",WishListUtils.getNctPages());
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
                if (nameKey != null && nameKey.getFavorite() != null && nameKey.getFavorite() == 1)
                    favUrlBuilder.append("https://win.listings.example/01march2023/".concat("favoriteud.php?"));
                else
                    favUrlBuilder.append("https://win.listings.example/01march2023/".concat("add_favorite.php?"));
                favUrlBuilder.append("&docid=").append(nameKey.getTitle()).append(HomepageUtils.areaSuffix);
                if (nameKey != null && nameKey.getFavorite() != null && nameKey.getFavorite() == 1)
                    favUrlBuilder.append("&caseud=deact");
                HomepageUtils.appendQueryParams(favUrlBuilder);
            } else {
                if (nameKey != null && nameKey.getFavorite() != null && nameKey.getFavorite() == 1)
                    favUrlBuilder.append("https://win.listings.example/01march2023/".concat("favoriteud.php?"));
                else
                    favUrlBuilder.append("https://win.listings.example/01march2023/".concat("add_favorite.php?"));
                favUrlBuilder.append("&docid=").append(nameKey.getTitle()).append(HomepageUtils.areaSuffix).append("&isdcode=" + countryCode);
                if (nameKey != null && nameKey.getFavorite() != null && nameKey.getFavorite() == 1)
                    favUrlBuilder.append("&caseud=deact");
                HomepageUtils.appendQueryParams(favUrlBuilder);
            }
            // The listing name is appended last, after the shared query parameters.
            favUrlBuilder.append("what=" + nameKey.getName());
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
                                    if(nameKey!=null && nameKey.getFavorite()!=null) {
                                        if (nameKey.getFavorite() == 1) {
                                            nameKey.setFavorite(0);
                                            favImgView.setImageDrawable(activity.getResources().getDrawable(R.drawable.un_fil));
                                        } else if (nameKey != null) {
                                            nameKey.setFavorite(1);
                                            favImgView.setImageDrawable(activity.getResources().getDrawable(R.drawable.fil));
                                        }
                                    }else if(nameKey != null) {
                                        nameKey.setFavorite(1);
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

    private Banner listener = null;
    private ServicePack cardStyleOverride = null;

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
     * Shared scratch rectangle, overwritten by each getVisiblePercent call.
     */
    Rect boundsRect = new Rect();

    /**
     * Returns 0 for a null view, otherwise a percentage of the view's width: with width 200 and a
     * visible width of 150, the first formula gives 100*(200-150)/200 = 25 and the second gives
     * 75. Integer division truncates, and if neither condition holds the result stays 100.
     */
    int getVisiblePercent(View v) {
        if (v != null) {
            v.getLocalVisibleRect(boundsRect);
            int h = v.getWidth();
            int p = 100;

            if (isWidthPositive()) {
                p = 100 * (h - boundsRect.width()) / h;
            } else if (isWidthBelow(h)) {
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

    private LinkedHashMap<String, JSONObject> jsonCache = new LinkedHashMap<>();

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

    private SwipeLayoutManager filterState = new SwipeLayoutManager();

    @Override
    public int getItemCount() {
        // With the header shown and the footer on there are two extra rows (10 items give 12);
        // every other combination adds exactly one row (10 items give 11).
        if (this.headerShown)
            if (footerEnabled)
                return items.size() + 2;
            else
                return items.size() + 1;
        else if (footerEnabled)
            return items.size() + 1;
        else
            return items.size() + 1;
    }

    // Position 0 is the header row, so list items are read at position - 1.
    @Override
    public int getItemViewType(int position) {
        // With the header shown, position 0 is always type 0; the item-0 lookup only refreshes
        // cachedType, and each branch below it also returns 0.
        if (headerShown) {
            if (position == 0) {
                if (items != null && items.size() > 0 && items.get(position) != null && items.get(position).getViewTypes() != null && items.get(position).getViewTypes().get(headerCount) != null)
                    cachedType = (Integer) items.get(position).getViewTypes().get(headerCount);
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
                cachedType = (Integer) items.get(position - 1).getViewTypes().get(headerCount);
            // Reached only when no specific content matched; cachedType, which may come from an
            // earlier row, picks 4, 5 or the default 1.
            if (cachedType == VIEW_TYPE_ITEM)
                return 4;
            else if (cachedType == VIEW_TYPE_FOOTER)
                return 5;
            else
                return 1;
        } else if (footerEnabled && position >= items.size())
            return 2;
        else if (position == 0) {
            // Position 0 is again type 0; the lookup only refreshes cachedType for later rows.
            if (items.get(position) != null && items.get(position).getViewTypes() != null && items.get(position).getViewTypes().get(headerCount) != null)
                cachedType = (Integer) items.get(position).getViewTypes().get(headerCount);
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
            cachedType = (Integer) items.get(position - 1).getViewTypes().get(headerCount);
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
        this.connected = connected;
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
            Glide.with(activity).load(nameKey.getImageUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).G().W(R.drawable.hellmateimplaceholder).into(sharedImgView);

        }
        Activity currentActivity = VectorApp.getInstance().getForegroundActivity();
        DebugLog.logPair("manu", "currentActivity======" + currentActivity);
        // Nothing is opened unless a foreground activity exists and is not finishing.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            // Listings flagged "1" as editable open an edit page in the internal web view: the
            // stored edit URL when one is non-empty, otherwise one built from the listing name and
            // title with owner and hide_header set.
            if (HomepageUtils.hasEditBusinessId(nameKey.getTitle()) != null && HomepageUtils.hasEditBusinessId(nameKey.getTitle()).length() > 0 && HomepageUtils.hasEditBusinessId(nameKey.getTitle()).equalsIgnoreCase("1")) {
                String url = HomepageUtils.findEditBusinessUrl(nameKey.getTitle()) != null && HomepageUtils.findEditBusinessUrl(nameKey.getTitle()).length() > 0 ? HomepageUtils.findEditBusinessUrl(nameKey.getTitle()) : "https://wap.listings.example/edit_list/index.php?cont=" + nameKey.getName() + "&docid=" + nameKey.getTitle() + "&owner=1&hide_header=1";
                url = HomepageUtils.appendAppParams(url,activity);
                HomepageUtils.launchInternalWebview(activity, url, "");
            } else if (currentActivity instanceof MainActivity) {

                JSONObject obj2 = new JSONObject();

                try {
                    obj2.put(HomeActivity.valueKey, nameKey.getName());
                    obj2.put("id", nameKey.getTitle());
                    obj2.put(HomeActivity.dvalueKey, nameKey.getDisplayName());
                    obj2.put("AREALN", nameKey.getAreaLn());
                    JSONObject obj3 = new JSONObject();
                    obj3.put("header_type", "detail");
                    HomepageUtils.openLandingTab(obj2, obj3, currentActivity);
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
                    this.resultPageView.openDetailPage(detailsObject);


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
}
