/*
 * Shows one product as a fixed five-row list: a rating header, competitor offers, a vendor list, a
 * banner and an image gallery. onCreateView inflates the view once, installs ProductAdapter with
 * an empty JSON object and requests product details tagged "image_default". onResponseSuccess
 * routes each reply by its tag. The "main" product object goes to showProductJson, which rebuilds
 * the adapter and, when the product has a national category, sends the "vendor_call" request. That
 * reply is parsed into vendorList and the adapter is notified, so the vendor row rebinds from the
 * shared list.
 */
package com.velrevan.search.books;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.grid.GridSpacingItemDecoration;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.ListingViewHolder;
import com.velrevan.search.resultpage.NodeColor;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResultPageLabels;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.ResultViewHolder;
import com.velrevan.search.resultpage.SearchParam;
import com.velrevan.search.resultpage.advancebestdeal.FormConfig;
import com.velrevan.search.shopfront.holder.BannerHolder;
import com.velrevan.search.shopfront.holder.ShopInfoHolder;
import com.velrevan.search.shopfront.homeAndResultController.ShopResultHostFragment;
import com.velrevan.search.entity.SearchEntity;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ResponseCallback, so every request it sends comes back to onResponseSuccess
 * keyed by the tag string it passed. It is also the ResultPageView handed to each vendor row,
 * which is why it carries the long run of interface stubs near the end.
 */
public class VendorFragment extends BaseFragment implements ResponseCallback,ResultPageView {
    /**
     * Captured in onCreateView and handed to both adapters and to each vendor row's bindView; it
     * stays null until the view is first created.
     */
    private Activity activity;
    RecyclerView recyclerView;
    /**
     * These five strings start empty and are overwritten from each vendor reply in
     * parseVendorResults. ResultAdapter passes them unchanged to every vendor row it binds.
     */
    String bdDispText= "" ;
    String bdText= "" ;
    String bestDeal= "" ;
    String bdMsgType= "" ;
    String bdCaptionType= "" ;

    /**
     * Tag for the share-link request sent by shareVendorPage; onResponseSuccess compares it
     * case-insensitively to route that reply to handleShareResponse.
     */
    private static String SHARE_URL_REQUEST_CODE = "share_url_requestcode";
    /**
     * Filled only by parseVendorResults, which appends, and read through the same reference by
     * ResultAdapter. New rows therefore show up once the adapter is notified, without building a
     * new list.
     */
    private ArrayList<ResultPageData> vendorList = new ArrayList<>();
    /**
     * Running 1-based display position given to each parsed vendor row. parseVendorResults sets it
     * back to 1 only when vendorList is empty, so appended rows continue the count.
     */
    private int position = 1;
    /**
     * Cached root view; onCreateView returns it when already set, so the adapter and the product
     * request are not rebuilt each time the view is recreated.
     */
    View rootView;
    /**
     * Taken from the "model" fragment argument in onCreateView; its entity id, name and url feed
     * the detail request, the header row, the gallery items and the share URL.
     */
    SearchEntity model;
    /**
     * The "main" object of the product-detail reply, set by showProductJson. buildVendorParams and
     * getNationalCatId read it, so the vendor request must follow the product reply.
     */
    JSONObject productJson;
    /**
     * Builds the ordered query map for the vendor list request; LinkedHashMap keeps the keys in
     * the order they are put. Arguments land under these keys: source under docid, sort under
     * basedon, area URL-encoded under sortby, city under nearme, bdTitle under lat and bdDesc
     * under long. For example, requestVendorCall passes page 1 and empty strings, giving pg_no "1"
     * and empty values for those six keys.
     */
    private LinkedHashMap<String, String> buildVendorParams(int page, String sort, String area, String city, String bdTitle, String bdDesc, String source) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String defaultCountry = "in";
        // The running country falls back to "in" when none is stored; it only selects the
        // country-specific key for the stored udid further down.
        String jdRunningCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", defaultCountry);

        // Throws if the fragment has no arguments; requestVendorCall catches that. The true branch
        // differs from the else branch only by the extra "&iscategoryexist" entry.
        if (getArguments().getBoolean("isCategoryExist")) {
            // The stored running area is read twice so a missing value becomes "" instead of null
            // before it is URL-encoded under "area".
            String area_name = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area") != null ? SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area") : "";
            map.put("city", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")));
            map.put("case", "spcall");
            map.put("stype", "category_list");
            // search and enid come from productJson, so this method needs showProductJson to have
            // stored the product first; otherwise the call throws and the caller's catch handles
            // it.
            map.put("search", Uri.encode(productJson.optString("displayName","")));
            map.put("docid", source);
            map.put("basedon", sort);
            map.put("sortby", Uri.encode(area));
            map.put("nearme", city);
            map.put("mobileid", "");
            map.put("isdcode", HomepageHelper.getIsdCode(getActivity(), SharedPrefs.getString(getActivity(), "jd_running_country")));
            // The udid is looked up under HomepageHelper.getCountryKey("jd_user_udid", country),
            // so each running country keeps its own value, defaulting to "".
            map.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", jdRunningCountry), ""));
            map.put("sid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
            map.put("asflg", "1");
            map.put("enflg", "1");
            map.put("enid", productJson.optString("productid", ""));
            map.put("lat", bdTitle);
            map.put("long", bdDesc);
            map.put("area", Uri.encode(area_name));
            map.put("wap", "1");
            map.put("source", "1");
            map.put("version", "7.3.1");
            map.put("native", "1");
            // Asks for at most ten vendors per page, and pg_no carries the page number as text,
            // such as "1" for the first call.
            map.put("max", "10");
            map.put("pg_no", "" + page);
            // Only this branch adds the key "&iscategoryexist" with value "0"; the key is sent
            // exactly as written, leading ampersand included.
            map.put("&iscategoryexist", "0");
            // national_catid uses optString without a fallback, which gives "" when the product
            // has no nationalCatid.
            map.put("national_catid", productJson.optString("nationalCatid"));
            map.put("ln", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
        } else {
            // From here to the end, the else branch repeats the true branch entry for entry and in
            // the same order.
            String area_name = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area") != null ? SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area") : "";
            map.put("city", Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")));
            map.put("case", "spcall");
            map.put("stype", "category_list");
            map.put("search", Uri.encode(productJson.optString("displayName","")));
            map.put("docid", source);
            map.put("basedon", sort);
            map.put("sortby", Uri.encode(area));
            map.put("nearme", city);
            map.put("mobileid", "");
            map.put("isdcode", HomepageHelper.getIsdCode(getActivity(), SharedPrefs.getString(getActivity(), "jd_running_country")));
            map.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", jdRunningCountry), ""));
            map.put("sid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
            map.put("asflg", "1");
            map.put("enflg", "1");
            map.put("enid", productJson.optString("productid", ""));
            map.put("lat", bdTitle);
            map.put("long", bdDesc);
            map.put("area", Uri.encode(area_name));
            map.put("wap", "1");
            map.put("source", "1");
            map.put("version", "7.3.1");
            map.put("native", "1");
            map.put("max", "10");
            map.put("pg_no", "" + page);
            map.put("national_catid", productJson.optString("nationalCatid"));
            map.put("ln", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
        }
        return map;
    }

    /**
     * First request of the screen, sent from onCreateView. It needs model to be set from the
     * arguments, because its entity id is the only parameter.
     */
    public void requestDefaultImage(){
        LinkedHashMap<String, String> reqParams = new LinkedHashMap<String, String>();
        reqParams.put("pid", this.model.getEntityId());
        // The "image_default" tag routes the reply to showProductJson through onResponseSuccess;
        // -1 is the order value passed back as whichServiceOrder, which this class ignores.
        ResultPageApi.getInstance().fetchProductDetails(HomepageHelper.getProductDetailUrl(), reqParams, VendorFragment.this, "image_default", -1);
    }
    /**
     * Requests the first page of vendors for the current product. It is called from
     * showProductJson once productJson holds a national category, and again from retry.
     */
    public void requestVendorCall() {

        try {
            // Page 1 with every other argument empty: docid, basedon, sortby, nearme, lat and long
            // go out as "".
            LinkedHashMap<String, String> reqParams = buildVendorParams(1, "", "", "","", "", "");
            ResultPageApi.getInstance().fetchVendorDetails(HomepageHelper.getVendorListUrl(), reqParams, VendorFragment.this, "vendor_call", -1);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the parameters for the share-link request sent by shareVendorPage. It reads the
     * stored user name and number, each defaulting to "", and it needs model for the entity id.
     */
    public LinkedHashMap<String, String> buildShareParams() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        try {
            // The link sent for shortening is the fixed prefix followed by the entity id, then
            // URL-encoded under "url".
            String shareurl = "http://short.example/sh-" + this.model.getEntityId();

            map.put("case", "insert");
            map.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
            map.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
            map.put("wap", "1");
            map.put("url", Uri.encode(shareurl));

            String message = "Share map : " + map;
        } catch (Exception e){
            e.printStackTrace();
        }
        // On an exception the map is returned with whatever entries were put before the failure.
        return map;
    }

    /**
     * Handles the reply to the share-link request by passing its text and URL to SocialCardBinder.
     * A null or empty reply, or a missing or empty results.data object, ends the method with
     * nothing shared.
     */
    private void handleShareResponse(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.length() <= 0) return;
        JSONObject resultJsonObject = jsonObject.optJSONObject("results");
        // The null check lets a reply without "results" fall through to the early return instead
        // of throwing.
        JSONObject dataJsonObject = resultJsonObject == null ? null : resultJsonObject.optJSONObject("data");
        if(dataJsonObject == null || dataJsonObject.length() <= 0) return;
        // optString gives "" for a missing share_text or share_url, so a data object without them
        // is still passed on with empty strings.
        String share_text = dataJsonObject.optString("share_text");
        String share_url = dataJsonObject.optString("share_url");

        try {
            // Any exception from the share call is swallowed, so a failed share leaves the screen
            // unchanged.
            SocialCardBinder.getInstance().shareLink(getActivity(), share_url, share_text, "", "3", null, false);
        } catch (Exception j) {
        }
    }
    // Each row in "data" is an array whose cells follow the order of the "columns" array.
    private void parseVendorResults(JSONObject jsonObject) {
        try {
            // Read once per reply; the "vertical" cell of each row is looked up under this key to
            // find its action buttons.
            String nationalCatId = jsonObject.optString("national_catid");
            try {
                // The five best-deal strings are replaced by every reply, defaulting to "" for
                // missing keys, and are later passed to every vendor row, old or new.
                this.bdDispText = jsonObject.optString("bd_disp_text", "");
                this.bdText = jsonObject.optString("bd_text", "");
                this.bestDeal = jsonObject.optString("bestDeal", "");
                this.bdMsgType = jsonObject.optString("bd_msgtype", "");
                this.bdCaptionType = jsonObject.optString("bd_captiontype", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Callers check that "results" is an object before calling, but a missing "columns"
            // array still throws once rows exist, and the outer catch then ends parsing.
            JSONArray jsonColumns = jsonObject.optJSONObject("results").optJSONArray("columns");
            JSONArray jsonData = jsonObject.optJSONObject("results").optJSONArray("data");
            // An empty or missing data array leaves vendorList and position unchanged, apart from
            // the best-deal strings above.
            if (jsonData != null && jsonData.length() > 0) {
                if (vendorList.size() == 0) {
                    position = 1;
                }
                // Column names are copied into a list so each cell can be found with indexOf. A
                // missing column gives index -1, and JSONArray.opt returns null for it, so
                // optString falls back to "" and optInt to 0.
                List<String> columns = new ArrayList<>();
                for (int i = 0; i < jsonColumns.length(); i++) {
                    columns.add(jsonColumns.optString(i));
                }
                String docid = "";
                // Each row is a JSONArray of cells in column order. For columns ["docid","name"],
                // the row ["11","A"] gives docid "11" and name "A".
                for (int i = 0; i < jsonData.length(); i++) {
                    JSONArray ls = jsonData.optJSONArray(i);
                    ResultPageData resultPageItem = new ResultPageData();
                    // Rows whose docid cell is blank are skipped entirely and do not advance
                    // position. For data [["11","A"],["","B"],["13","C"]] on an empty list, only
                    // the first and third rows are added, at positions 1 and 2.
                    if (ls.optString(columns.indexOf("docid"), "").trim().length() > 0) {
                        if (i == jsonData.length() - 1) {
                            docid = docid + ls.optString(columns.indexOf("docid"));
                        } else {
                            docid = docid + ls.optString(columns.indexOf("docid")) + ",";
                        }
                        resultPageItem.setOrigImage(ls.optString(columns.indexOf("orig_image"), ""));
                        resultPageItem.setDocId(ls.optString(columns.indexOf("docid")));
                        resultPageItem.setName(ls.optString(columns.indexOf("name")));
                        resultPageItem.setNameLn(ls.optString(columns.indexOf("nameln")));
                        resultPageItem.setDistance(ls.optString(columns.indexOf("distance")));
                        // The "NewAddress" cell fills both the address and the new-address fields
                        // of the item.
                        resultPageItem.setAddress(ls.optString(columns.indexOf("NewAddress")));
                        resultPageItem.setNewAddress(ls.optString(columns.indexOf("NewAddress")));
                        resultPageItem.setNewAddressLn(ls.optString(columns.indexOf("NewAddressln")));
                        resultPageItem.setLat(ls.optString(columns.indexOf("lat")));
                        resultPageItem.setLon(ls.optString(columns.indexOf("lon")));
                        resultPageItem.setPaidStatus(ls.optString(columns.indexOf("paidStatus")));
                        resultPageItem.setCompRating(ls.optString(columns.indexOf("compRating")));
                        resultPageItem.setVerified(ls.optString(columns.indexOf("verified")));
                        resultPageItem.setRateThis(ls.optString(columns.indexOf("rateThis")));
                        resultPageItem.setPdg(ls.optString(columns.indexOf("pdg")));
                        resultPageItem.setMapPointer(ls.optString(columns.indexOf("mappointer")));
                        // opstring is kept as JSON text, and only when the cell is a JSON object;
                        // any other value leaves it unset.
                        if ((ls.opt(columns.indexOf("opstring")) != null) && (ls.opt(columns.indexOf("opstring")) instanceof JSONObject)
                                && (ls.optJSONObject(columns.indexOf("opstring")) != null)) {
                            resultPageItem.setOpString(ls.optJSONObject(columns.indexOf("opstring")).toString());
                        }
                        resultPageItem.setArea(ls.optString(columns.indexOf("area")));
                        resultPageItem.setOpenNow(ls.optInt(columns.indexOf("opennow")));
                        resultPageItem.setType(ls.optString(columns.indexOf("type")));
                        resultPageItem.setVNumber(ls.optString(columns.indexOf("VNumber")));
                        resultPageItem.setTotalReviews(ls.optString(columns.indexOf("totalReviews")));
                        resultPageItem.setVideo(ls.optString(columns.indexOf("video")));
                        resultPageItem.setCity(ls.optString(columns.indexOf("city")));
                        resultPageItem.setThumbnail(ls.optString(columns.indexOf("thumbnail")));
                        resultPageItem.setCanCall(ls.optString(columns.indexOf("cancall")));
                        resultPageItem.setLineFive(ls.optString(columns.indexOf("linefive")));
                        resultPageItem.setLineFiveColor(ls.optString(columns.indexOf("linefivecolor")));
                        resultPageItem.setNewAdd(ls.optString(columns.indexOf("newadd")));
                        resultPageItem.setPhotoCount(ls.optString(columns.indexOf("photocnt")));
                        resultPageItem.setNewAddColor(ls.optString(columns.indexOf("newaddcolor")));
                        resultPageItem.setDisBold(ls.optString(columns.indexOf("disbold")));
                        resultPageItem.setVerticalName(ls.optString(columns.indexOf("vertical_name")));
                        // The item takes the running position before the increment, so positions
                        // follow the order in which rows are accepted and continue across appended
                        // replies.
                        resultPageItem.setPosition(position);
                        position++;

                        // Action buttons come from the "vertical" cell's entry keyed by the reply's
                        // national category id. A missing cell, a non-object cell or no entry for
                        // that key leaves the item without actions.
                        if ((ls.opt(columns.indexOf("vertical")) != null) && (ls.opt(columns.indexOf("vertical")) instanceof JSONObject)
                                && (ls.optJSONObject(columns.indexOf("vertical")) != null)
                                && (ls.optJSONObject(columns.indexOf("vertical")).optJSONObject(nationalCatId) != null)) {
                            // Each entry in actionurl becomes one SearchParam, with button_text
                            // and button_url defaulting to "".
                            JSONArray actionUrlArray = ls.optJSONObject(columns.indexOf("vertical"))
                                    .optJSONObject(nationalCatId).optJSONArray("actionurl");
                            ArrayList<SearchParam> listActonButton = new ArrayList<>();
                            for (int j = 0; j < actionUrlArray.length(); j++) {
                                JSONObject jsonObject1 = actionUrlArray.optJSONObject(j);
                                SearchParam actionButton = new SearchParam();
                                actionButton.setButtonText(jsonObject1.optString("button_text", ""));
                                actionButton.setButtonUrl(jsonObject1.optString("button_url", ""));
                                // A "val" array is copied only when it has at least one entry;
                                // otherwise the button keeps no value list.
                                if ((jsonObject1.optJSONArray("val") != null) && (jsonObject1.optJSONArray("val").length() > 0)) {
                                    ArrayList<String> listAction = new ArrayList<>();
                                    for (int vjb = 0; vjb < jsonObject1.optJSONArray("val").length(); vjb++) {
                                        listAction.add(jsonObject1.optJSONArray("val").optString(vjb));
                                    }
                                    actionButton.setValues(listAction);
                                }

                                listActonButton.add(actionButton);
                            }
                            resultPageItem.setVerticalActions(listActonButton);
                        }
                        // viewchange cells are read as ints, where optInt turns a non-numeric
                        // entry into 0; dimages entries are read as strings.
                        if ((ls.optJSONArray(columns.indexOf("viewchange")) != null)) {
                            ArrayList<Integer> viewChanges = new ArrayList<>();
                            for (int vjb = 0; vjb < ls.optJSONArray(columns.indexOf("viewchange")).length(); vjb++) {
                                viewChanges.add(ls.optJSONArray(columns.indexOf("viewchange")).optInt(vjb));
                            }
                            resultPageItem.setViewChanges(viewChanges);
                        }
                        if ((ls.optJSONArray(columns.indexOf("dimages")) != null)) {
                            ArrayList<String> dImages = new ArrayList<>();
                            for (int vjb = 0; vjb < ls.optJSONArray(columns.indexOf("dimages")).length(); vjb++) {
                                dImages.add(ls.optJSONArray(columns.indexOf("dimages")).optString(vjb));
                            }
                            resultPageItem.setImages(dImages);
                        }
                        // Each entry's JSON text is passed with VerticalDataBean.class to
                        // jsonMapper.fromJson, and null results are dropped. Any failure leaves the
                        // item without vertical data, while the rest of the row still parses.
                        if ((ls.optJSONArray(columns.indexOf("vertical_data")) != null)) {
                            Gson jsonMapper = null;
                            try {
                                jsonMapper = new Gson();

                                JSONArray detailDesc = ls.optJSONArray(columns.indexOf("vertical_data"));
                                if (detailDesc != null && !detailDesc.toString().isEmpty() && detailDesc.length() > 0) {
                                    ArrayList<VerticalDataBean> desMap = new ArrayList<>();
                                    for (int j = 0; j < detailDesc.length(); j++) {
                                        VerticalDataBean dialog = jsonMapper.fromJson(detailDesc.optJSONObject(j).toString(), VerticalDataBean.class);
                                        if (dialog != null) {
                                            desMap.add(dialog);
                                        }
                                    }
                                    resultPageItem.setVerticalData(desMap);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // totJdReviews is read after the optional blocks so it is set on every
                        // accepted row, whichever of those blocks ran.
                        resultPageItem.setTotJdReviews(ls.optString(columns.indexOf("totJdReviews")));
                        // The catalogue cell is used only when it is a JSON object. Its dn,
                        // thumbnails and res parts are copied only when each is a non-empty array,
                        // and tot defaults to 0.
                        if ((ls.opt(columns.indexOf("catalogue")) != null) && (ls.opt(columns.indexOf("catalogue")) instanceof JSONObject)
                                && (ls.optJSONObject(columns.indexOf("catalogue")) != null)) {
                            JSONObject cataLogueJsonObject = ls.optJSONObject(columns.indexOf("catalogue"));
                            CatalogueInfo resultPageFilters = new CatalogueInfo();
                            // has() is checked first because get() throws JSONException for a
                            // missing key, whereas optJSONArray would return null.
                            if ((cataLogueJsonObject.has("dn")) && (cataLogueJsonObject.get("dn") instanceof JSONArray)
                                    && (cataLogueJsonObject.optJSONArray("dn") != null) && (cataLogueJsonObject.optJSONArray("dn").length() > 0)) {
                                ArrayList<String> dns = new ArrayList<>();
                                for (int vjb = 0; vjb < cataLogueJsonObject.optJSONArray("dn").length(); vjb++) {
                                    dns.add(cataLogueJsonObject.optJSONArray("dn").optString(vjb));
                                }
                                resultPageFilters.setDisplayNames(dns);
                            }
                            if ((cataLogueJsonObject.has("thumbnails")) && (cataLogueJsonObject.get("thumbnails") instanceof JSONArray)
                                    && (cataLogueJsonObject.optJSONArray("thumbnails") != null) && (cataLogueJsonObject.optJSONArray("thumbnails").length() > 0)) {
                                ArrayList<String> thumbnails = new ArrayList<>();
                                for (int vjb = 0; vjb < cataLogueJsonObject.optJSONArray("thumbnails").length(); vjb++) {
                                    thumbnails.add(cataLogueJsonObject.optJSONArray("thumbnails").optString(vjb));
                                }
                                resultPageFilters.setThumbnails(thumbnails);
                            }
                            if ((cataLogueJsonObject.has("res")) && (cataLogueJsonObject.get("res") instanceof JSONArray)
                                    && (cataLogueJsonObject.optJSONArray("res") != null) && (cataLogueJsonObject.optJSONArray("res").length() > 0)) {
                                ArrayList<CatalogueItem> res = new ArrayList<>();
                                // Each res entry is wrapped in its own CatalogueItem, keeping the
                                // array order.
                                for (int vjb = 0; vjb < cataLogueJsonObject.optJSONArray("res").length(); vjb++) {
                                    CatalogueItem resultPageOption = new CatalogueItem();
                                    resultPageOption.setRes(cataLogueJsonObject.optJSONArray("res").optString(vjb));
                                    res.add(resultPageOption);
                                }
                                resultPageFilters.setItems(res);
                            }
                            resultPageFilters.setTotal(cataLogueJsonObject.optInt("tot", 0));
                            resultPageItem.setCatalogue(resultPageFilters);
                        }
                        // attr_data gives the label texts node1 and node2, both defaulting to "",
                        // plus an optional colour object whose img defaults to "0".
                        if ((ls.opt(columns.indexOf("attr_data")) != null) && (ls.opt(columns.indexOf("attr_data")) instanceof JSONObject)
                                && (ls.optJSONObject(columns.indexOf("attr_data")) != null)) {
                            JSONObject attrDataJsonObject = ls.optJSONObject(columns.indexOf("attr_data"));
                            ResultPageLabels resultPageLabels = new ResultPageLabels();
                            resultPageLabels.setNode1(attrDataJsonObject.optString("node1", ""));
                            resultPageLabels.setNode2(attrDataJsonObject.optString("node2", ""));
                            if ((attrDataJsonObject.optJSONObject("node1color") != null)) {
                                NodeColor nodeColor = new NodeColor();
                                nodeColor.setColour(attrDataJsonObject.optJSONObject("node1color").optString("colour", ""));
                                nodeColor.setImg(attrDataJsonObject.optJSONObject("node1color").optString("img", "0"));
                                resultPageLabels.setNodeColor(nodeColor);
                            }
                            try {
                                // Only the first four node3 entries are kept, in the slots
                                // NodeItem0 to NodeItem3; later entries are ignored, and any
                                // failure here leaves the labels without node items.
                                JSONArray jsonArray1 = attrDataJsonObject.optJSONArray("node3");
                                if ((jsonArray1 != null) && (jsonArray1.length() > 0)) {
                                    for (int vjb = 0; vjb < jsonArray1.length(); vjb++) {
                                        if (vjb == 0) {
                                            resultPageLabels.setNodeItem0(jsonArray1.optString(vjb));
                                        } else if (vjb == 1) {
                                            resultPageLabels.setNodeItem1(jsonArray1.optString(vjb));
                                        } else if (vjb == 2) {
                                            resultPageLabels.setNodeItem2(jsonArray1.optString(vjb));
                                        } else if (vjb == 3) {
                                            resultPageLabels.setNodeItem3(jsonArray1.optString(vjb));
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                            resultPageItem.setAttrData(resultPageLabels);
                        }
                        // favflag is read with optInt, so a missing or non-numeric cell gives 0.
                        resultPageItem.setFavFlag(ls.optInt(columns.indexOf("favflag")));
                        resultPageItem.setPriceRange(ls.optString(columns.indexOf("pricerange")));
                        resultPageItem.setDiscountOffer(ls.optString(columns.indexOf("discount_Offer")));
                        resultPageItem.setJadooPic(ls.optString(columns.indexOf("Jadoopic")));
                        // The "an" object fills ActionInfo from its t, m and l keys, each
                        // defaulting to ""; a non-object cell leaves the item without one.
                        if ((ls.opt(columns.indexOf("an")) != null) && (ls.opt(columns.indexOf("an")) instanceof JSONObject)
                                && (ls.optJSONObject(columns.indexOf("an")) != null)) {
                            ActionInfo filterOption = new ActionInfo();
                            JSONObject jsonObjectAN = ls.optJSONObject(columns.indexOf("an"));
                            filterOption.setT(jsonObjectAN.optString("t", ""));
                            filterOption.setM(jsonObjectAN.optString("m", ""));
                            filterOption.setL(jsonObjectAN.optString("l", ""));
                            resultPageItem.setActionInfo(filterOption);
                        }
                        resultPageItem.setShareDtUrl(ls.optString(columns.indexOf("sharedt_url")));
                        // The item is appended only after every field is read, so a row that
                        // throws midway is not added.
                        vendorList.add(resultPageItem);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends parsing of the whole reply, but rows already appended stay in
            // vendorList.
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view keeps the adapter, vendorList and the sent requests when the
        // fragment's view is created again.
        if(rootView != null) return rootView;
        rootView = inflater.inflate(R.layout.activity_scrollable_product, container, false);
        recyclerView = rootView.findViewById(R.id.list_adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(),LinearLayoutManager.VERTICAL, false));
        // model stays null when the argument is absent or not a parcelable; the header row and
        // requestDefaultImage both read it.
        if(getArguments() != null && getArguments().containsKey("model") && getArguments().getParcelable("model") != null) {
            this.model = getArguments().getParcelable("model");
        }

        this.activity = getActivity();
        // The first adapter gets an empty JSONObject, not null, so the header row takes its data
        // branch. Until the real product arrives, the "rating" lookup fails and the rest of that
        // row's setup is skipped.
        ProductAdapter productAdapter = new ProductAdapter(this.model, activity, new JSONObject());
        recyclerView.setAdapter(productAdapter);

        // Sent on every first inflation; its reply drives showProductJson and, from there, the
        // vendor request.
        requestDefaultImage();
        return rootView;
    }



    /**
     * Stores the product object and replaces the adapter with one built on it. The fresh
     * ProductAdapter also starts with competitorsShown false, so the competitor row can bind
     * again. Exceptions are swallowed.
     */
    public void showProductJson(JSONObject jsonObject){
        try {
            this.productJson = jsonObject;
            // The adapter is set to null before the new one is attached, so every row is recreated
            // and bound against the new productJson.
            if(recyclerView.getAdapter() != null){
                recyclerView.setAdapter(null);
                ProductAdapter productAdapter = new ProductAdapter(this.model, activity, this.productJson);
                recyclerView.setAdapter(productAdapter);
            }
            // The vendor request goes out only when nationalCatid is present and not blank,
            // because the vendor rows are keyed by that category.
            if(productJson != null && productJson.optString("nationalCatid", "").trim().length() > 0) {
                String nationalCatId = productJson.optString("nationalCatid", "");
                requestVendorCall();
            }
        } catch (Exception e){
        }
    }

    /**
     * Holds one competitor offer row: the source name, the price, the offer text and the tappable
     * buy area.
     */
    private class PriceHolder extends RecyclerView.ViewHolder {
        JdCustomTextView sourceName, offerPrice, offerText;
        LinearLayout buyRow;

        public PriceHolder(View itemView) {
            super(itemView);
            this.sourceName =  itemView.findViewById(R.id.shopping_catlog_name);
            this.offerPrice = itemView.findViewById(R.id.shopping_catlog_price);
            this.offerText = itemView.findViewById(R.id.shopping_catlog_offers);
            this.buyRow = itemView.findViewById(R.id.buy);
        }
    }

    /**
     * Renders the product's "competitor" array, one row per offer. It reads the JSONArray directly
     * on each bind, so changes to the array after construction show on the next bind.
     */
    public class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        JSONArray offers;

        Context context;

        public OfferAdapter(JSONArray factList, Context context) {
            this.offers = factList;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // A null array counts as zero offers, so an adapter built before data exists shows
            // nothing.
            if(this.offers != null) {
                return this.offers.length();
            }else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            try {
                // The cast throws for an entry that is not a JSON object; the catch below then
                // leaves that row as it was inflated.
                JSONObject jsonObject = (JSONObject) this.offers.get(i);
                if(jsonObject != null) {
                    ((PriceHolder) holder).sourceName.setText(jsonObject.optString("source_dp"));
                    ((PriceHolder) holder).offerPrice.setText("\u20b9 " + jsonObject.optString("offer_price"));
                    ((PriceHolder) holder).offerText.setText(jsonObject.optString("offer"));
                    // tp and source_url are captured per row for the click listener; tp picks how
                    // source_url is opened.
                    String tp = jsonObject.optString("tp");
                    String sourceUrl = jsonObject.optString("source_url");
                    ((PriceHolder) holder).buyRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // tp "2" and "1" go to two HomepageHelper openers with the current
                            // activity, and "0" opens the URL in an external view intent. Any
                            // other value, including a missing tp, makes the tap do nothing.
                            switch (tp) {
                                case "2":
                                    try {
                                        HomepageHelper.openUrl(VectorApp.getInstance().getCurrentActivity(), sourceUrl, "");
                                    } catch (Exception e) {
                                    }
                                    break;
                                case "1":
                                    try {
                                        HomepageHelper.openPaytmOrWebLink(VectorApp.getInstance().getCurrentActivity(), sourceUrl);
                                    } catch (Exception e) {
                                    }
                                    break;
                                case "0":
                                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                                    myIntent.setData(Uri.parse(sourceUrl));
                                    // NEW_TASK is set because the context given to this adapter by
                                    // the competitor row is the application instance, not an
                                    // Activity.
                                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        context.startActivity(myIntent);
                                        // The buy event is tracked only after startActivity
                                        // returns, so a failed launch records nothing.
                                        AnalyticsTracker.getInstance().trackEvent("Shopping_dtpg", "Buynow_" + jsonObject.optString("source_dp", ""));
                                    } catch (Exception j) {
                                    }
                                    break;
                            }
                        }
                    });


                }
            }catch (Exception e){
            }


        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Every view type inflates the same offer layout.
            View view = LayoutInflater.from(context).inflate(R.layout.items_catlog_offers, viewGroup, false);
            PriceHolder holder = new PriceHolder(view);
            return holder;
        }

    }

    /**
     * Dispatches replies by the tag given when each request was sent, compared case-insensitively.
     * Unknown tags are ignored.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String apicall, int whichServiceOrder) throws JSONException {
        if(apicall.equalsIgnoreCase("image_default")) {
            // getJSONObject throws when "main" is missing, and that JSONException leaves this
            // method as declared.
            showProductJson(result.getJSONObject("main"));
        } else if(apicall.equalsIgnoreCase("vendor_call")) {
            try {
                // The vendor reply is parsed only when "results" is a JSON object; otherwise
                // vendorList and the screen stay as they were.
                if (result != null && result.has("results") && (result.get("results") instanceof JSONObject)
                        && (result.optJSONObject("results") != null)) {
                    parseVendorResults(result);
                    if (recyclerView.getAdapter() != null) {
                        String message = "Vendor Recycler onresponse : " + String.valueOf(vendorList) + String.valueOf(recyclerView.getAdapter());
                        // Notifying the product adapter rebinds every row, including the vendor
                        // row, which builds a new ResultAdapter over the updated vendorList.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (apicall.equalsIgnoreCase(SHARE_URL_REQUEST_CODE)) {
            handleShareResponse(result);
        }

    }

    /**
     * Failures are not handled: no retry, message or state change follows a failed request.
     */
    @Override
    public void onResponseFailure(String apicall) {
    }

    /**
     * Holds the vendor row: a nested list for sellers and the container that is shown only when
     * vendors exist.
     */
    private class VendorListHolder extends RecyclerView.ViewHolder {
        RecyclerView sellerList;
        LinearLayout sellerContainer;
        public VendorListHolder(@NonNull View itemView) {
            super(itemView);
            sellerList = itemView.findViewById(R.id.vendorlist);
            sellerContainer = itemView.findViewById(R.id.side_bar_layout);
        }
    }

    /**
     * Lists parsed vendors in the nested RecyclerView, using the shared vendorList directly. Both
     * selection callbacks end in onSelected, which does nothing.
     */
    private class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, OnPositionSelectedListener {
        ArrayList<ResultPageData> items;

        @Override
        public void onSelected(int position) {

        }

        @Override
        public void onPositionSelected(int position) {
            onSelected(position);
        }

        public ResultAdapter(Context context, ArrayList<ResultPageData> resultPageItems) {
            this.items = resultPageItems;
        }

        /**
         * Counts the shared list at call time, so rows appended by parseVendorResults are included
         * once the adapter is notified.
         */
        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ListingViewHolder) {
                if (this.items != null && this.items.size() > 0) {
                    final ResultPageData resultPageItem = this.items.get(position);
                    ResultViewHolder resultViewHolder = (ResultViewHolder) holder;
                    // Index 9 is the tenth row, matching the max of ten vendors per request in
                    // buildVendorParams, and its footer divider is hidden. A view that is recycled
                    // later keeps that GONE state.
                    if (position == 9) {
                        ((ListingViewHolder) holder).footerDivider.setVisibility(View.GONE);
                    }
                    // Each row gets the shared best-deal strings and this fragment as the
                    // ResultPageView, so the row reads page context from the stubs below.
                    resultViewHolder.bindView(resultPageItem, activity, position, this, bdDispText, bdText, bestDeal, bdMsgType, bdCaptionType,
                        VendorFragment.this, null, "");
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every vendor row inflates item_result into a ListingViewHolder, which is the only
            // holder type onBindViewHolder handles.
            ListingViewHolder listingViewHolder = new ListingViewHolder(LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_result, parent, false));
            return listingViewHolder;
        }
    }

    /**
     * Drives the five fixed rows of the screen from one product JSON. Each instance is built with
     * the productJson of its moment, so showProductJson replaces the adapter instead of updating
     * this copy.
     */
    public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        SearchEntity model;
        JSONObject productJson = null;
        private Activity activity;
        /**
         * Spacing values for the gallery grid decoration: three columns, no gap and edges
         * included.
         */
        int spanCount = 3;
        int spacing = 0;
        boolean includeEdge = true;
        /**
         * Set after the first competitor binding so later binds of that row return early and keep
         * the existing offer list; a new adapter starts with it false.
         */
        private boolean competitorsShown = false;

        public ProductAdapter(SearchEntity model, Activity activity, JSONObject productJson){
            this.model = model;
            this.activity = activity;
            this.productJson = productJson;
        }

        /**
         * Sends the share-link request with this fragment as the callback and the share tag, so
         * the reply reaches handleShareResponse. The view argument is not used.
         */
        private void shareVendorPage(View view) {
            String url = HomepageHelper.getShareUrl();
            LinkedHashMap<String, String> shareReqParams = buildShareParams();
            AnalyticsTracker.getInstance().requestShareLink(url, shareReqParams, SHARE_URL_REQUEST_CODE, VendorFragment.this);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
            if(holder instanceof RatingHolder){
                try {
                    RatingHolder ratingHolder1 = (RatingHolder) holder;

                    // Loads model's url as a bitmap into the header image with Glide; a null model
                    // throws NullPointerException here, which is not a JSONException and is not
                    // caught by this block.
                    Glide.with(VectorApp.getInstance()).load(model.getUrl()).asBitmap().into(((RatingHolder) holder).image);

                    ((RatingHolder) holder).shareButton.setOnClickListener(view -> {
                        // The button held as shareButton closes the current screen through
                        // onBackPressed, while moreButton below starts the share request.
                        VectorApp.getInstance().getCurrentActivity().onBackPressed();
                    });

                    ((RatingHolder) holder).moreButton.setOnClickListener(view -> {
                        shareVendorPage(view);
                    });

                    // productJson null shows "-" with zero stars and hides the count;
                    // ProductAdapter is always built with a non-null object in this fragment.
                    if(productJson == null){
                        ratingHolder1.ratingValue.setText("-");
                        ratingHolder1.ratingCount.setVisibility(View.GONE);
                        ratingHolder1.ratingBar.setStar(0F);
                    } else {
                        ratingHolder1.name.setText(model.getEntityName());

                        // getJSONObject throws when "rating" is missing, and the outer catch then
                        // skips the rest of the header setup, including the image click handler.
                        JSONObject object = productJson.getJSONObject("rating");
                        try {
                            // A count of exactly "1" takes the singular user string and any other
                            // non-blank count the plural, so "25" shows "25" followed by the
                            // plural text; a blank count hides the label.
                            if (object.getString("totratings").trim().length() > 0) {
                                if (object.getString("totratings").trim().equals("1"))
                                    ((RatingHolder) holder).ratingCount.setText(object.getString("totratings") + " " + VectorApp.getInstance().getResources().getString(R.string.shop_rating_user));
                                else
                                    ((RatingHolder) holder).ratingCount.setText(object.getString("totratings") + " " + VectorApp.getInstance().getResources().getString(R.string.shop_rating_users));

                            } else
                                ((RatingHolder) holder).ratingCount.setVisibility(View.GONE);
                            // A non-blank star value is shown as given and parsed as the bar's
                            // value; a non-numeric value throws, and the catch shows "-" with zero
                            // stars and hides the count.
                            if (object.getString("star").trim().length() > 0) {
                                ((RatingHolder) holder).ratingValue.setText(object.getString("star"));
                                ((RatingHolder) holder).ratingBar.setStar(Float.valueOf(object.getString("star")));
                            } else {
                                ((RatingHolder) holder).ratingValue.setText("-");
                                ((RatingHolder) holder).ratingBar.setStar(0F);
                            }
                        } catch (Exception e) {
                            ((RatingHolder) holder).ratingValue.setText("-");
                            ((RatingHolder) holder).ratingCount.setVisibility(View.GONE);
                            ((RatingHolder) holder).ratingBar.setStar(0F);
                            e.printStackTrace();
                        }
                    }

                    ((RatingHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {

                                // The image tap builds the arguments for the shop-detail search:
                                // fixed case and search type, a stored docid and Udid, and the
                                // product's category, name and id from productJson.
                                Bundle shopbundle = new Bundle();
                                shopbundle.putString("sortByText", "top");
                                shopbundle.putString("nearMeLatitude", "");
                                shopbundle.putString("nearMeLongitude", "");
                                shopbundle.putString("shopCase", "spcall");
                                shopbundle.putString("shopSType", "category_list");
                                shopbundle.putString("shopDocId", SharedPrefs.getString(VectorApp.getInstance(), "docid"));
                                shopbundle.putString("shopUdid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "Udid", ""));
                                shopbundle.putString("shopAsFlag", "1");
                                shopbundle.putString("shopEnFlag", "1");
                                shopbundle.putBoolean("bestdeal_show_multi_cat", false);
                                shopbundle.putBoolean("mod_skipdealers", false);
                                shopbundle.putBoolean("vendorForm", false);
                                // i is this row's adapter position, which is 0 for the header.
                                shopbundle.putInt("productPosition", i);
                                shopbundle.putString("national_catid",productJson.optString("nationalCatid",""));
                                shopbundle.putString("productName",productJson.optString("displayName"));
                                shopbundle.putString("shopSearch", productJson.optString("displayName","") );
                                shopbundle.putString("shopEnID", productJson.optString("productid"));
                                shopbundle.putBoolean("proRating",false);

                                // The search tag payload repeats the product name as value, title
                                // and search term. A failure here still lets the search start with
                                // whatever keys were put.
                                JSONObject values = new JSONObject();
                                try {
                                    values.put(HomeActivity.VALUE_KEY, shopbundle.getString("productName",""));
                                    values.put("title", shopbundle.getString("productName",""));
                                    values.put("searchterm", shopbundle.getString("productName", ""));
                                    values.put("frmhotkey", false);
                                    values.put("pid",shopbundle.getString("shopEnID", ""));
                                } catch (JSONException j){
                                    j.printStackTrace();
                                }

                                // header_type "shop_detail" is passed with the bundle to
                                // HomepageHelper.startSearchTagActivity; any failure in the tap
                                // handler is swallowed.
                                JSONObject tagValue = new JSONObject();
                                tagValue.put("header_type", "shop_detail");
                                HomepageHelper.startSearchTagActivity(values, tagValue, VectorApp.getInstance().getCurrentActivity(), shopbundle);
                            } catch (Exception j){
                            }
                        }
                    });

                } catch (JSONException j){
                    j.printStackTrace();
                }
            }

            else if(holder instanceof GalleryHolder) {

                try {
                    GalleryHolder galleryHolder = (GalleryHolder) holder;
                    if(productJson != null) {
                        // getJSONArray throws when "paimage" is missing, and the catch below
                        // leaves the gallery views as inflated.
                        JSONArray imageList = productJson.getJSONArray("paimage");

                        ArrayList<FeedItem> entityArrayList = new ArrayList<>();
                        for (int ind = 0; ind < imageList.length(); ind++) {
                            JSONObject nearMe = imageList.getJSONObject(ind);
                            FeedItem entity = new FeedItem();
                            entity.setImageUrl(nearMe.getString("imgPath"));
                            // Each imgPath becomes a FeedItem of item type 3, carrying the entity
                            // name, the entity id and the product's nationalCatid.
                            entity.setItemType(3);
                            entity.setTitle(model.getEntityName());
                            entity.setCategoryId(model.getEntityId());
                            entity.setSearchTerm(productJson.optString("nationalCatid"));
                            entityArrayList.add(entity);
                        }

                        if (entityArrayList.size() > 0) {
                            // The literal 3 matches spanCount, so the grid has as many columns as
                            // the decoration assumes.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(VectorApp.getInstance(), 3);
                            // The decoration is added only when none exists, since rebinding this
                            // holder would otherwise stack extra spacing each time.
                            if (galleryHolder.galleryList.getItemDecorationCount() == 0)
                                galleryHolder.galleryList.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
                            galleryHolder.galleryList.setLayoutManager(gridLayoutManager);

                            CardPreviewAdapter reviewAdapter = new CardPreviewAdapter(entityArrayList, activity);
                            galleryHolder.galleryList.setAdapter(reviewAdapter);
                            // With images, the container view is hidden and the grid is shown;
                            // with an empty array, the placeholder icon is shown instead.
                            galleryHolder.galleryContainer.setVisibility(View.GONE);
                            galleryHolder.galleryList.setVisibility(View.VISIBLE);
                        } else {
                            galleryHolder.galleryContainer.setVisibility(View.GONE);
                            galleryHolder.placeholderIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        (galleryHolder).galleryContainer.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException j) {
                    j.printStackTrace();
                }
            }

            else if (holder instanceof VendorListHolder) {
                // Rebuilds the nested vendor list on each bind over the shared vendorList, which
                // is how rows from a later vendor reply appear after notifyDataSetChanged.
                try {
                    String message = "Vendor Recycler onbind : " + String.valueOf(vendorList);
                    VendorListHolder vendorListHolder = (VendorListHolder)holder;
                    // With no vendors the whole seller container is hidden, so the row takes no
                    // visible space until vendors are parsed.
                    if (vendorList != null && vendorList.size() > 0) {
                        vendorListHolder.sellerList.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(),LinearLayoutManager.VERTICAL, false));
                        vendorListHolder.sellerList.setAdapter(new ResultAdapter(VectorApp.getInstance(), vendorList));
                        vendorListHolder.sellerContainer.setVisibility(View.VISIBLE);
                    }  else {
                        vendorListHolder.sellerContainer.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }

            else if (holder instanceof ShopInfoHolder) {
                try {
                    // The competitor row binds only when the product has a non-empty "competitor"
                    // array; otherwise the holder keeps its inflated state.
                    if (productJson != null && productJson.optJSONArray("competitor") != null && productJson.optJSONArray("competitor").length() > 0) {
                        if (competitorsShown) return;
                        JSONArray array = productJson.optJSONArray("competitor");
                        ShopInfoHolder shopInfoHolder = (ShopInfoHolder) holder;
                        // The old adapter is detached before the new layout manager and adapter
                        // are set on the same list.
                        if (shopInfoHolder.itemsList.getAdapter() != null) {
                            shopInfoHolder.itemsList.setAdapter(null);
                        }
                        shopInfoHolder.leftLayout.setVisibility(View.VISIBLE);
                        shopInfoHolder.rightLayout.setVisibility(View.VISIBLE);
                        shopInfoHolder.itemsList.setLayoutManager(new LinearLayoutManager(VectorApp.getInstance(), LinearLayoutManager.HORIZONTAL, false));
                        // The application instance is given as the context, which is why
                        // OfferAdapter's external intent needs NEW_TASK.
                        OfferAdapter mAdapter = new OfferAdapter(array, VectorApp.getInstance());
                        shopInfoHolder.itemsList.setAdapter(mAdapter);
                        competitorsShown = true;
                        try {
                            String defaultCountry = "in";
                            String jdRunningCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", defaultCountry);
                            // The title tap opens ShopResultHostFragment with a bundle built at
                            // tap time, so it reads the current arguments and productJson.
                            shopInfoHolder.titleText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AnalyticsTracker.getInstance().trackEvent("sfdtpg", "SF_ViewmoreSeller");

                                    Bundle bundle = new Bundle();
                                    bundle.putString("city", Uri.encode(SharedPrefs.getString(getActivity(), "jd_running_city")));
                                    bundle.putString("nearMeLatitude", "");
                                    bundle.putString("nearMeLongitude", "");
                                    bundle.putString("shopCase", "spcall");
                                    bundle.putString("shopSType", "category_list");
                                    bundle.putString("shopDocId", "");
                                    bundle.putString("docid", "");
                                    bundle.putString("shopUdid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", jdRunningCountry), ""));
                                    bundle.putString("shopAsFlag", "1");
                                    bundle.putString("shopEnFlag", "1");
                                    bundle.putString("area", Uri.encode(SharedPrefs.getString(getActivity(), "jd_detected_area")));
                                    // vendorForm and fromShoppingCommonCallProductJson are copied
                                    // from this fragment's own arguments, so this tap throws if
                                    // the fragment has none.
                                    bundle.putBoolean("vendorForm", getArguments().getBoolean("vendorForm", false));
                                    bundle.putInt("productPosition", i);
                                    bundle.putBoolean("fromShoppingCommonCall", true);
                                    bundle.putString("fromShoppingCommonCallProductJson", getArguments().getString("fromShoppingCommonCallProductJson"));
                                    bundle.putString("shopSearch", Uri.encode(productJson.optString("displayName","")));
                                    bundle.putString("shopEnID", productJson.optString("productid",""));
                                    bundle.putString("source", "1");
                                    bundle.putString("national_catid", productJson.optString("nationalCatid"));
                                    // The full competitor array is passed as JSON text when
                                    // present, alongside the encoded product name, id and
                                    // category.
                                    if (productJson.optJSONArray("competitor") != null && productJson.optJSONArray("competitor").length() > 0) {
                                        bundle.putString("competitorJSON", productJson.optJSONArray("competitor").toString());
                                    }
                                    ShopResultHostFragment fragment = new ShopResultHostFragment();
                                    // Opened under the tag "productresultvendor" with an empty
                                    // JSON object as the last argument.
                                    VectorApp.getInstance().openFragment(activity, fragment, bundle, "productresultvendor", new JSONObject());
                                }
                            });
                        } catch (Exception j) {
                            j.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // The message text is built but not shown or logged, so a failure in this row
                    // leaves it as it was.
                    String message = "competitor exception : " + e.toString();
                }
            }

            else if (holder instanceof BannerHolder) {
                BannerHolder bannerHolder;
                try {
                    // A failed cast ends the bind for this row with nothing set.
                    bannerHolder = (BannerHolder) holder;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    String defaultCountry = "in";
                    String jdRunningCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", defaultCountry);
                    ((BannerHolder) holder).bannerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The banner tap sends the same event and builds the same bundle as
                            // the competitor title tap, so both open the same vendor result
                            // screen.
                            AnalyticsTracker.getInstance().trackEvent("sfdtpg", "SF_ViewmoreSeller");
                            Bundle bundle = new Bundle();
                            bundle.putString("city", Uri.encode(SharedPrefs.getString(getActivity(), "jd_running_city")));
                            bundle.putString("nearMeLatitude", "");
                            bundle.putString("nearMeLongitude", "");
                            bundle.putString("shopCase", "spcall");
                            bundle.putString("shopSType", "category_list");
                            bundle.putString("shopDocId", "");
                            bundle.putString("docid", "");
                            bundle.putString("shopUdid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.getCountryKey("jd_user_udid", jdRunningCountry), ""));
                            bundle.putString("shopAsFlag", "1");
                            bundle.putString("shopEnFlag", "1");
                            bundle.putString("area", Uri.encode(SharedPrefs.getString(getActivity(), "jd_detected_area")));
                            bundle.putBoolean("vendorForm", getArguments().getBoolean("vendorForm", false));
                            bundle.putInt("productPosition", i);
                            bundle.putBoolean("fromShoppingCommonCall", true);
                            bundle.putString("fromShoppingCommonCallProductJson", getArguments().getString("fromShoppingCommonCallProductJson"));
                            bundle.putString("shopSearch", Uri.encode(productJson.optString("displayName","")));
                            bundle.putString("shopEnID", productJson.optString("productid",""));
                            bundle.putString("source", "1");
                            bundle.putString("national_catid", productJson.optString("nationalCatid"));
                            if (productJson.optJSONArray("competitor") != null && productJson.optJSONArray("competitor").length() > 0) {
                                bundle.putString("competitorJSON", productJson.optJSONArray("competitor").toString());
                            }
                            ShopResultHostFragment fragment = new ShopResultHostFragment();
                            VectorApp.getInstance().openFragment(activity, fragment, bundle, "productresultvendor", new JSONObject());
                        }
                    });
                } catch (Exception j) {
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 0 is the rating header, 2 competitors, 3 vendors and 4 the banner; any other
            // type, including the 1 that getItemViewType gives the last row, inflates the gallery.
            if(viewType == 0) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.items_price, parent, false);
                return new RatingHolder(view);
            }
            else if(viewType ==  2){
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.shopping_bills, parent, false);
                return new ShopInfoHolder(view);
            }
            else if(viewType == 3) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.items_sellerslist, parent, false);
                return new VendorListHolder(view);
            } else if(viewType == 4) {
                View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item, parent, false);
                return new BannerHolder(mView);
            }
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.items_scrollable_gallery, parent, false);
            return new GalleryHolder(view);
        }

        @Override
        public int getItemCount() {
            // The row count is fixed at five whatever the data holds; rows without data hide their
            // content instead of being removed.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions map to types as 0→0, 1→2, 2→3 and 3→4, and every other position gets 1,
            // the gallery.
            if(position == 0) {
                return 0;
            } else if (position == 1) {
                return 2;
            } else if (position == 2) {
                return 3;
            } else if (position == 3) {
                return 4;
            }
            return 1;
        }

        /**
         * Header views: image, name, rating text, count, custom rating bar and the two top
         * buttons. The distance container is looked up but not kept.
         */
        private class RatingHolder extends RecyclerView.ViewHolder {
            ImageView image;
            JdCustomTextView name,  ratingValue, ratingCount;
            AppCompatImageView shareButton, moreButton;
            com.velrevan.search.resultpage.RatingBar ratingBar;
            public RatingHolder(View itemView) {
                super(itemView);
                this.image = itemView.findViewById(R.id.image);
                this.name = itemView.findViewById(R.id.name);
                this.ratingValue = itemView.findViewById(R.id.rating_value);
                this.ratingBar = itemView.findViewById(R.id.rating);
                this.ratingCount = itemView.findViewById(R.id.rating_count);
                this.shareButton = itemView.findViewById(R.id.shareImage);
                this.moreButton = itemView.findViewById(R.id.moreOption);
                LinearLayout distanceContainer = itemView.findViewById(R.id.distance_nearBy);
            }
        }


        /**
         * Gallery views: the placeholder container, the image grid and the empty-state icon,
         * toggled by the gallery bind.
         */
        private class GalleryHolder extends RecyclerView.ViewHolder {
            RelativeLayout galleryContainer;
            RecyclerView galleryList;
            ImageView placeholderIcon;
            public GalleryHolder(View itemView) {
                super(itemView);
                galleryList = itemView.findViewById(R.id.list_horizontal);
                this.galleryContainer = itemView.findViewById(R.id.galleryContainer);
                placeholderIcon = itemView.findViewById(R.id.empty_icon);
            }
        }
    }

    /**
     * These filter, refresh and progress callbacks do nothing on this screen; the vendor rows
     * change only through the vendor_call reply.
     */
    @Override
    public void addFilter(ResultPageItem resultPageItem){

    }

    public void clearFilters() {

    }

    public void removeFilter(ResultPageItem resultPageItem) {

    }

    @Override
    public void refreshList() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    public BaseClass getBaseClass() {
        return null;
    }

    /**
     * Always reports search type "0", while most other getters below return null or "".
     */
    @Override
    public String getSearchType() {
        return "0";
    }

    public List<String> getFilterLabels() {
        return null;
    }

    public int getResultCount() {
        return 0;
    }

    @Override
    public String getSource() {
        return null;
    }

    public String getSelectedCity() {
        return "";
    }

    @Override
    public JSONObject getRequestParams() {
        return null;
    }

    public String getDeviceId() {
        return null;
    }

    @Override
    public void onCreateView(Bundle bundle) {

    }

    @Override
    public void handleIntent(Intent intent, Bundle bundle) {

    }

    @Override
    public String getAreaName() {
        return null;
    }

    public String getCityName() {
        return null;

    }

    public String getRegion() {
        return null;
    }

    public String getSearchQuery() {
        return "";
    }

    @Override
    public String getSortOrder() {
        return null;
    }

    @Override
    public String getLocality() {
        return "";
    }

    public String getListingId() {
        return null;
    }
    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getCategoryId() {
        return null;
    }

    @Override
    public String getLanguage() {
        return "";
    }

    @Override
    public String getKeyword() {
        return null;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public String getSubCategory() {
        return "";
    }

    public FormConfig getBestDealSection() {
        return null;
    }

    public String getPageToken() {
        return null;
    }

    public String getCurrentTab() {
        return null;
    }

    /*
     * The ResultPageView members that the vendor rows may read. This screen has no search context
     * of its own: like the stubs above they give empty or null values, except the national category
     * of the shown product.
     */
    @Override
    public BaseClass getBaseActivity() {
        return getBaseClass();
    }

    @Override
    public String getSearchKeyword() {
        return getSearchQuery();
    }

    @Override
    public String getCountryCode() {
        return "";
    }

    /**
     * Always 1, the same page number that requestVendorCall sends.
     */
    @Override
    public int getPageNumber() {
        return 1;
    }

    @Override
    public void resetResults() {

    }

    @Override
    public void bindItem(ResultPageModel model) {

    }

    /**
     * Extras are merged only when given, then the intent starts from this fragment, so it needs
     * the fragment to be attached to an activity.
     */
    @Override
    public void startActivityWithExtras(Intent intent, Bundle extras) {
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    public void removeResultItem(ResultPageModel model) {

    }

    /**
     * Sends the page-1 vendor request again, built from the current productJson; its reply goes
     * through the same vendor_call path as the first one.
     */
    @Override
    public void retry() {
        requestVendorCall();
    }

    @Override
    public String getCallButtonText() {
        return "";
    }

    @Override
    public String getBestPriceFlag() {
        return null;
    }

    @Override
    public String getBestPriceButtonText() {
        return "";
    }

    @Override
    public List<String> getHighlightedDocIds() {
        return null;
    }

    /**
     * Returns "" until the product-detail reply has set productJson; after that, optString gives
     * the stored nationalCatid, or "" when the product lacks one.
     */
    @Override
    public String getNationalCatId() {
        return productJson != null ? productJson.optString("nationalCatid") : "";
    }

    @Override
    public String getAbdFlag() {
        return "";
    }

    @Override
    public String getBdTextLn() {
        return "";
    }
}
