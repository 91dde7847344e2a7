/*
 * Holds the data of a category filter page and issues the help-me-choose request. products,
 * topBrands and the index-aligned string lists are public or package-visible, so the
 * popular-products callback fills them and calls loadTopBrands2 and loadHelpMeChoose.
 * loadHelpMeChoose builds a Retrofit adapter and query map, then parses the reply's "results"
 * array into ChooseMe groups, each holding ordered key/value pairs. It stores these as
 * chooseMeList and hands a copy to the callback; its errors use type 2. Results only reach the
 * outside world through the IChooseMeCallback set in callback.
 */
package com.velrevan.search.shopfront.landingpage;

import android.content.Context;

import com.velrevan.search.shopfront.landingpage.model.OnlineShopProduct;
import com.velrevan.search.shopfront.models.BrandModel;
import com.velrevan.search.shopfront.models.ChooseMe;
import com.velrevan.search.shopfront.util.ShopFrontConstants;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.shopfront.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public class FilterPage {

    private Context context;

    /**
     * The same instance is passed to onProductsLoaded, so a holder sees anything appended later.
     */
    List<OnlineShopProduct> products;
    /**
     * Replaced as a whole by loadTopBrands2 output. It is null until a reply contains a popBrands
     * array.
     */
    public List<BrandModel> topBrands;
    /**
     * Replaced on each help-me-choose load rather than appended to.
     */
    List<ChooseMe>   chooseMeList;

    /**
     * Parallel lists filled by the popular-products callback, one entry per product in response
     * order.
     */
    public ArrayList<String> displayNames = new ArrayList<String>();
    public ArrayList<String> imageUrls = new ArrayList<String>();
    public ArrayList<String> productIds = new ArrayList<String>();
    public ArrayList<String> raDisabledList = new ArrayList<String>();
    public ArrayList<String> ratings = new ArrayList<String>();
    public ArrayList<String> ratingCounts = new ArrayList<String>();
    public ArrayList<String> productNames = new ArrayList<String>();
    public ArrayList<String> categoryIds = new ArrayList<String>();

    /**
     * Passed as the on/off switch of some log calls.
     */
    public static final Boolean DEBUG = true;

    private ILoadFilterCallBack loadCallback;
    /**
     * When null, replies are still parsed and stored, but nothing is notified.
     */
    public IChooseMeCallback callback;

    /**
     * products and chooseMeList start empty; topBrands stays null until brands are parsed.
     */
    public FilterPage(Context context) {
        this.context = context;
        products = new ArrayList<OnlineShopProduct>();
        chooseMeList = new ArrayList<ChooseMe>();
    }


    public interface ILoadFilterCallBack {

    }

    private interface APIFilter {
        @GET("/filter.php")
        void getParamaters(@QueryMap(encodeValues = false) Map<String, String> params, Callback<Response> callBack);
    }

    /**
     * With encodeValues = false, query values are sent as given, so callers must supply
     * already-encoded values.
     */
    public interface APIShopPopularProduct {
        @GET("/shop_home.php")
        void getParameters(@QueryMap(encodeValues = false) Map<String, String> params, Callback<Response> callBack);
    }

    private interface APIHelpMeChoose {

        @GET("/choose_help.php")
        void getParameters(@QueryMap(encodeValues = true) Map<String, String> params, Callback<Response> callBack);
    }

    /** Loads the help-me-choose page of the category catId into this page's callback. */
    public void loadFilterPage(String catId) {
        // Asynchronous: this returns before the reply arrives, and results come later through
        // callback.
        loadHelpMeChoose(this, catId);
    }

    /**
     * Requests the "help me choose" options of the given category and hands them to the page's callback.
     */
    static void loadHelpMeChoose(final FilterPage page, String catId) {
        SystemLog.logDebug("FilterPage", "loadHelpMeChoose() called", DEBUG);
        // A new RestAdapter is built on every call. The void method taking a Callback makes
        // Retrofit run the request asynchronously.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://api.shop.example/10aug2016/")
                .build();

        APIHelpMeChoose apiHelpMeChoose = restAdapter.create(APIHelpMeChoose.class);

        // The shared page parameters are built first, so the category and city put below replace
        // any same keys. With encodeValues = true, Retrofit encodes catId and the city title.
        Map<String, String> parameters = ShopFrontConstants.buildTypedParams(5);
        parameters.put("qq_catid", catId);
        parameters.put("city", Util.getInstance().title);
        SystemLog.logDebug("FilterPage", "loadHelpMeChoose() called: parameters size:" + parameters.size(), true);
        apiHelpMeChoose.getParameters(parameters, new Callback() {
            @Override
            public void success(final Object o, final Response response) {
                final Response result = (Response) o;
                SystemLog.logDebug("FilterPage", "loadHelpMeChoose() called: url:" + result.getUrl(), true);
                try {
                    // Obtained before the inner try so the finally block can close it after
                    // reading, whether or not reading fails.
                    InputStream in = result.getBody().in();
                    StringBuilder stringBuilder = null;
                    BufferedReader bufferedReader = null;
                    try {
                        stringBuilder = new StringBuilder();
                        SystemLog.logDebug("FilterPage", "loadHelpMeChoose():" + result.getBody(), true);
                        bufferedReader = new BufferedReader(new InputStreamReader(in));
                        String sResponse;
                        while ((sResponse = bufferedReader.readLine()) != null) {
                            stringBuilder = stringBuilder.append(sResponse);
                        }
                    } catch (Exception e) {
                        SystemLog.logError("FilterPage", "Exception:loadHelpMeChoose() called:" + e, true);
                    } finally {
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e) {
                                SystemLog.logError("FilterPage", "Exception:" + e, true);
                            }
                        }
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                SystemLog.logError("FilterPage", "Exception:" + e, true);
                            }
                        }
                    }

                    SystemLog.logDebug("FilterPage", "loadHelpMeChoose() called: before json object", true);
                    // A read failure above is only logged; empty or malformed text throws here and
                    // is reported as a type 2 error with a null RetrofitError.
                    JSONObject object = new JSONObject(stringBuilder.toString());

                    // Here "results" must be an array. If it is missing or of another type, the
                    // error callback is called with type 2.
                    if (object.has("results") && object.get("results") instanceof JSONArray) {

                        final JSONArray jsonHelpMeChooseArray = (object.has("results") && object.get("results") instanceof JSONArray) ? object.getJSONArray("results") : null;


                        if (jsonHelpMeChooseArray != null) {
                            List<ChooseMe> helpMeChooseList = new ArrayList<>();
                            SystemLog.logDebug("FilterPage", "loadHelpMeChoose() called: after jsonProductObject", true);
                            // Each group is parsed inside its own try, so a bad group is logged
                            // and skipped while the remaining groups are still read.
                            for (int i = 0; i < jsonHelpMeChooseArray.length(); i++) {
                                try {
                                    JSONObject jsonHelpMeChooseObj = jsonHelpMeChooseArray.optJSONObject(i);
                                    ChooseMe helpMeChooseItem = new ChooseMe();
                                    helpMeChooseItem.name = jsonHelpMeChooseObj.optString("name", "");

                                    // is_range of 1 sets enabled to true and any other present
                                    // value sets false; without the key, enabled keeps whatever
                                    // ChooseMe initialises it to.
                                    if (jsonHelpMeChooseObj.has("is_range")) {
                                        helpMeChooseItem.enabled = jsonHelpMeChooseObj.optInt("is_range") == 1;
                                    }
                                    // Only groups with a "value" array are added to the list; a
                                    // group without one is dropped even though its name was read.
                                    if (jsonHelpMeChooseObj.has("value") && jsonHelpMeChooseObj.get("value") instanceof JSONArray) {
                                        SystemLog.logDebug("FilterPage", "loadHelpMeChoose() called: after value check", true);
                                        JSONArray jsonValueArray = jsonHelpMeChooseObj.getJSONArray("value");
                                        // LinkedHashMap keeps the pairs in array order. Keys are
                                        // array positions, so skipped entries leave gaps: for
                                        // values [{"a":"1"}, 5, {"b":"2"}], the 5 yields no object
                                        // and the map holds keys "0" and "2".
                                        Map<String, ChooseMe.Pair> chooseMeMap = new LinkedHashMap<>();
                                        for (int j = 0; j < jsonValueArray.length(); j++) {
                                            JSONObject jsonPairObject = jsonValueArray.optJSONObject(j);

                                            // Empty objects are skipped. Each keys() call starts a
                                            // new iterator, so all the next() calls below return
                                            // the same first key; any further keys in that object
                                            // are ignored.
                                            if (jsonPairObject != null && jsonPairObject.keys().hasNext()) {
                                                ChooseMe.Pair pair = new ChooseMe.Pair();
                                                SystemLog.logDebug("FilterPage", "loadHelpMeChoose() jsonPairObject.keys().next():" + jsonPairObject.keys().next() + "  jsonPairObject.optString(jsonPairObject.keys().next()):" + jsonPairObject.optString(jsonPairObject.keys().next()), DEBUG);
                                                pair.key = jsonPairObject.keys().next();
                                                pair.value = jsonPairObject.optString(jsonPairObject.keys().next());
                                                chooseMeMap.put(String.valueOf(j), pair);
                                            }
                                        }

                                        SystemLog.logDebug("FilterPage", "loadHelpMeChoose() map:" + chooseMeMap, DEBUG);
                                        helpMeChooseItem.pairs = chooseMeMap;
                                        helpMeChooseList.add(helpMeChooseItem);
                                    }
                                    SystemLog.logDebug("FilterPage", "loadHelpMeChoose() helpMeChooseList:" + helpMeChooseList + " size:" + helpMeChooseList.size(), DEBUG);
                                } catch (Exception e) {
                                    SystemLog.logError("FilterPage", "Exception:helpMeChoose:" + e, DEBUG);
                                }

                            }
                            // The list built by this reply replaces the previous one.
                            page.chooseMeList = helpMeChooseList;
                            if (page.callback != null) {
                                try {
                                    // Exceptions thrown by the holder's onChooseMeLoaded are
                                    // caught and only logged.
                                    page.callback.onChooseMeLoaded(new ArrayList<>(page.chooseMeList));
                                } catch (Exception ex) {
                                    SystemLog.logError("FilterPage", "onLoadFinished(): Exception:" + ex, DEBUG);
                                }
                            }

                        }
                    } else if (page.callback != null) {
                        // Type 2 errors from this path carry a null error, so holders cannot rely
                        // on the error argument being present.
                        page.callback.onLoadError2(null, 2);
                    }

                } catch (Exception ex) {
                    // Parse failures are reported the same way as a missing "results" array: type
                    // 2 with a null error.
                    SystemLog.logError("FilterPage", "loadHelpMeChoose()->Exception:" + ex, true);
                    if (page.callback != null) {
                        page.callback.onLoadError2(null, 2);
                    }
                }
            }

            @Override
            public void failure(final RetrofitError retrofitError) {
                // Network or HTTP failures of the help-me-choose request pass Retrofit's error
                // through with type 2.
                SystemLog.logDebug("FilterPage", "loadOnlineShopPopularProducts failure() called:", true);
                if (page.callback != null) {
                    try {
                        page.callback.onLoadError2(retrofitError, 2);
                    } catch (Exception ex) {
                        SystemLog.logError("FilterPage", "onLoadError()->Exception:" + ex, DEBUG);
                    }
                }
            }
        });
    }

    /**
     * Turns a popBrands array into one BrandModel per element, in order, and returns null for a
     * null array. An element that is not an object makes the loop throw; the catch logs it, and
     * the brands parsed before that element are returned.
     */
    public static List<BrandModel> loadTopBrands2(JSONArray jsonTopBrandsArray) {
        SystemLog.logDebug("FilterPage", "loadTopBrands() called", true);
        List<BrandModel> topBrands = null;
        // parse json data and store into arraylist variables
        try {
            if (jsonTopBrandsArray != null) {
                topBrands = new ArrayList<BrandModel>();
                for (int i = 0; i < jsonTopBrandsArray.length(); i++) {
                    JSONObject json = jsonTopBrandsArray.optJSONObject(i);

                    BrandModel topbrand = new BrandModel();
                    // Retrive JSON Objects
                    topbrand.genioCatId = json.optString("genio_catid");
                    topbrand.genioCatName = json.optString("genio_catname");
                    topbrand.nationalCatId = json.optString("national_catid");
                    String brandsPaImage = json.optString("paimage");
                    // optString returns an empty string for a missing key, so a brand without
                    // paimage gets the image host prefix alone as its URL.
                    if (brandsPaImage != null) {
                        topbrand.imageUrl = "http://images.shop.example/" + brandsPaImage;
                    }
                    SystemLog.logDebug("mImageUrl", "mImageUrl:" + topbrand.imageUrl, true);
                    topbrand.asFlag = json.optString("asflg");
                    topbrand.enFlag = json.optString("enflg");
                    topbrand.brandName = json.optString("bname");
                    topBrands.add(topbrand);
                }
            }
        } catch (Exception e) {
            SystemLog.logError("FilterPage", "Exception:loadTopBrands() called:" + e, true);
        }
        return topBrands;
    }

    /**
     * Runs when the page is garbage collected. The choose-me callback receives a copy of the
     * list, so clearing here does not empty the list a holder displays. Products and top brands
     * are delivered as these same instances, so they are only dropped, not cleared.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        SystemLog.logDebug("FilterPage", "finalize() called", DEBUG);
        products = null;
        topBrands = null;

        if (chooseMeList != null) {
            chooseMeList.clear();
            chooseMeList = null;
        }

        loadCallback = null;
        callback = null;
    }


    /**
     * Holders must implement onLoadStart2 and onChooseMeLoaded; the other three methods default to
     * doing nothing. After a popular-products reply, onLoadStart2 comes first, then
     * onProductsLoaded and onTopBrandsLoaded, and onChooseMeLoaded arrives later if help-me-choose
     * is on. onLoadError2 receives type 1 for the popular-products load and type 2 for
     * help-me-choose.
     */
    public abstract static class IChooseMeCallback {
        public abstract void onLoadStart2(boolean chooseMe, String cat_name, String cat_id);

        public abstract void onChooseMeLoaded(List<ChooseMe> chooseMeList);

        public void onTopBrandsLoaded(List<BrandModel> topBrands) {
        }

        public void onProductsLoaded(List<OnlineShopProduct> products) {
        }

        public void onLoadError2(RetrofitError error, int type) {
        }
    }

}
