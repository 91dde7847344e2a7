/*
 * Handles the asynchronous reply to a category's popular-products request and copies the result
 * into the given FilterPage. success reads the whole body into one string and parses it as JSON.
 * From its "results" object it takes the help_me_choose flag, the popProds and popBrands arrays,
 * and the generic category name and id. Each product becomes an OnlineShopProduct, appended to the
 * page's products list and to its index-aligned string lists. The page's callback is then told in
 * a fixed order, and a help-me-choose request may follow for the stored catId. Errors reach the
 * callback as type 1.
 */
package com.velrevan.search.shopfront.landingpage;

import com.velrevan.search.shopfront.landingpage.model.OnlineShopProduct;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.shopfront.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback that parses the popular products and brands of a category into the given page.
 */
public class FilterPage$2 implements Callback
{
    /**
     * Page whose lists receive the parsed products and whose callback is notified; it is shared
     * with loadHelpMeChoose when the follow-up request runs.
     */
    final FilterPage filterPage;
    /**
     * Used only for the follow-up help-me-choose request, not for parsing; the category id passed
     * to onLoadStart2 comes from the response instead.
     */
    final String catId;

    public FilterPage$2(final FilterPage filterPage, final String catId) {
     super();
    this.filterPage = filterPage;
    this.catId = catId;
         }

    @Override
    public void success(final Object o, final Response response) {
        // The body is read from the first argument cast to Response, not from the second
        // parameter.
        final Response result = (Response) o;
        SystemLog.logDebug("FilterPage", "loadPopularProductsAndBrands success() called: url:" + result.getUrl(), true);
        StringBuilder stringBuilder = null;
        BufferedReader bufferedReader = null;
        // Kept outside the inner try so its finally block can close the stream whether or not
        // reading succeeds.
        InputStream in = null;
        try {
            in = result.getBody().in();
            JSONArray jsonProductObject;
            JSONArray jsonBrandsObject;
            // These defaults reach onLoadStart2 unchanged when "results" or "generic" is absent:
            // empty name and id, and no help-me-choose.
            String category_id = "";
            String category_name = "";
            boolean showChooseMe = false;
            // A read failure is only logged here; parsing below then runs on whatever lines were
            // read, and empty text makes the JSONObject constructor throw into the outer catch.
            try {
                stringBuilder = new StringBuilder();
                SystemLog.logDebug("FilterPage", "loadPopularProductsAndBrands response.getBody():" + result.getBody(), true);
                bufferedReader = new BufferedReader(new InputStreamReader(in));
                String sResponse;
                // readLine strips line breaks, so the lines are joined with nothing between them
                // before parsing.
                while ((sResponse = bufferedReader.readLine()) != null) {
                    stringBuilder = stringBuilder.append(sResponse);
                }
            } catch (Exception e) {
                SystemLog.logError("FilterPage", "Exception:loadPopularProductsAndBrands() called:" + e, true);
            } finally {
                // Closing the BufferedReader also closes the wrapped InputStreamReader and the
                // stream under it.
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
            SystemLog.logDebug("FilterPage", "loadPopularProductsAndBrands success() called: before json object", true);
            jsonProductObject = null;
            jsonBrandsObject = null;
            // Malformed JSON throws here and goes to the outer catch, which logs it, dismisses the
            // dialog and reports a type 1 error.
            JSONObject object = new JSONObject(stringBuilder.toString());


            // Here "results" must be an object. Any other type throws, which is logged,
            // dismisses the dialog and reports a load error to the callback.
            if (object.has("results")) {
                JSONObject resultsObj = object.getJSONObject("results");

                String helpMeChoose = null;
                if (resultsObj.has("help_me_choose")) {
                    helpMeChoose = object.getJSONObject("results").getString("help_me_choose");
                }
                // The flag arrives as a string: "1" turns help-me-choose on, "0" or "2" leave it
                // off, and a non-number such as "yes" is logged and also leaves it off.
                if (helpMeChoose != null) {
                    try {
                        int chooseMeValue = Integer.parseInt(helpMeChoose);
                        showChooseMe = chooseMeValue == 1;
                    } catch (NumberFormatException nfe) {
                        SystemLog.logError("FilterPage", "NumberFormatException:" + nfe, FilterPage.DEBUG);
                        showChooseMe = false;
                    }

                }
                SystemLog.logDebug("FilterPage", "Help me choose value:" + showChooseMe, true);

                // popProds is used only when it is an array; anything else leaves it null, so no
                // list is filled and no callback runs.
                jsonProductObject = (object.getJSONObject("results").has("popProds") && object.getJSONObject("results").get("popProds") instanceof JSONArray) ? object.getJSONObject("results").getJSONArray("popProds") : null;
                jsonBrandsObject = (object.getJSONObject("results").has("popBrands") && object.getJSONObject("results").get("popBrands") instanceof JSONArray) ? object.getJSONObject("results").getJSONArray("popBrands") : null;

                // generic must be an object if present; a missing catname or catid becomes an
                // empty string.
                if (object.getJSONObject("results").has("generic")) {
                    category_name = object.getJSONObject("results").getJSONObject("generic").optString("catname", "");
                    category_id = object.getJSONObject("results").getJSONObject("generic").optString("catid", "");
                }


            }


            // Everything after this, including all callbacks and the follow-up request, depends on
            // popProds having been an array.
            if (jsonProductObject != null) {
                SystemLog.logDebug("FilterPage", "loadPopularProductsAndBrands success() called: after jsonProductObject", true);
                // Entries are appended to the page's existing lists, and nothing here clears them
                // first, so a second load adds to the first.
                for (int i = 0; i < jsonProductObject.length(); ++i) {
                    JSONObject jsonProductObj = jsonProductObject.optJSONObject(i);
                    final OnlineShopProduct item = new OnlineShopProduct();
                    item.productId = jsonProductObj.optString("pid");
                    // Each iteration adds exactly one entry to each of productIds, productNames,
                    // displayNames, categoryIds, imageUrls, ratings and ratingCounts, so index i
                    // in each refers to products.get(i). Missing keys give empty strings.
                    filterPage.productIds.add(item.productId);
                    item.productName = jsonProductObj.optString("pname");
                    filterPage.productNames.add(item.productName);
                    item.displayName = jsonProductObj.optString("pdisp");
                    filterPage.displayNames.add(item.displayName);
                    item.mrp = jsonProductObj.optString("pmrp");
                    item.nationalCatId = jsonProductObj.optString("national_catid");
                    filterPage.categoryIds.add(item.nationalCatId);
                    item.raDisabled = jsonProductObj.optString("ra_disabled");
                    item.totalQuotes = jsonProductObj.optString("tot_quotes");
                    item.minQuote = jsonProductObj.optString("minq");
                    item.maxQuote = jsonProductObj.optString("maxq");
                    SystemLog.logDebug("FilterPage", "Image url:" + jsonProductObj.optString("paimage"), true);
                    // The formatted path is then prefixed with the fixed image host, and that full
                    // URL is what imageUrls receives.
                    item.imagePath = OnlineShopProduct.formatImagePath(jsonProductObj.optString("paimage"));
                    item.imagePath = "http://images.shop.example/" + item.imagePath;
                    SystemLog.logDebug("Product pojo", "image path:" + item.imagePath, true);
                    filterPage.imageUrls.add(item.imagePath);
                    item.genioCatName = jsonProductObj.optString("genio_catname");
                    item.genioCatId = jsonProductObj.optString("genio_catid");
                    item.jdGuarantee = jsonProductObj.optString("jd_guarantee");
                    item.rating = jsonProductObj.optString("rating");
                    filterPage.ratings.add(item.rating);
                    item.ratingCount = jsonProductObj.optString("numofrating");
                    filterPage.ratingCounts.add(item.ratingCount);
                    filterPage.products.add(item);
                }


                // onLoadStart2 runs before the brands are parsed and before products are
                // delivered; its exceptions are caught here so delivery still happens.
                if (filterPage.callback != null) {
                    try {
                        filterPage.callback.onLoadStart2(showChooseMe, category_name, category_id);
                    } catch (Exception ex) {
                        SystemLog.logError("FilterPage", "loadPopularProductsAndBrands() onLoadStart()->Exception:" + ex, FilterPage.DEBUG);
                    }
                }
                // Without a popBrands array, topBrands keeps its previous value, which is null on
                // a fresh page, and that value is what onTopBrandsLoaded receives.
                if (jsonBrandsObject != null) {
                    filterPage.topBrands = FilterPage.loadTopBrands2(jsonBrandsObject);
                }
                // products is passed as the page's own list, so later appends are visible to the
                // holder. These two calls are not individually guarded: an exception from either
                // goes to the outer catch.
                if (filterPage.callback != null) {
                    filterPage.callback.onProductsLoaded(filterPage.products);
                    filterPage.callback.onTopBrandsLoaded(filterPage.topBrands);
                }
                // The follow-up request sends the catId given to this callback, not the category
                // id parsed from the response.
                if (showChooseMe) {
                    FilterPage.loadHelpMeChoose(filterPage, catId);
                }
            }
        } catch (Exception e) {
            // Any exception in parsing or delivery ends here; the RetrofitError built below wraps
            // it together with the request URL, and type 1 marks the popular-products load.
            SystemLog.logError("FilterPage", "loadPopularProductsAndBrands()->Exception:" + e, true);
            Util.getInstance().dismissDialog();
            if (filterPage.callback != null) {
                try {
                    filterPage.callback.onLoadError2(RetrofitError.unexpectedError(result.getUrl(), e), 1);
                } catch (Exception ex) {
                    SystemLog.logError("FilterPage", "onLoadError()->Exception:" + ex, FilterPage.DEBUG);
                }
            }
        }

    }

    @Override
    public void failure(final RetrofitError retrofitError) {
        // Network or HTTP failures pass Retrofit's own error through as type 1; unlike the
        // parse-error path, no dialog is dismissed.
        SystemLog.logDebug("FilterPage", "loadOnlineShopPopularProducts failure() called:", true);
        if (filterPage.callback != null) {
            try {
                filterPage.callback.onLoadError2(retrofitError, 1);
            } catch (Exception ex) {
                SystemLog.logError("FilterPage", "onLoadError()->Exception:" + ex, FilterPage.DEBUG);
            }
        }

    }
}
