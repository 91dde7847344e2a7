/*
 * Finds the lowest price across a JSON array of competitor listings and shows it. Listings with a
 * livecall id get a live price from a background AsyncTask, and the rest use their own
 * offer_price. Every path folds its price into the shared pageIndex and pricedCount fields and
 * writes the rewritten listing into updatedJson at the same index. Only the path that brings
 * pricedCount up to the array length shows priceText, swaps in competitorsJson and refreshes the
 * list adapter. The rest builds the ordered query map for result requests from fields and
 * preferences, limits numeric text input to a range, and reveals the result list once loading
 * ends.
 */
package com.velrevan.search.shopfront.productdetail;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.shopfront.util.JsonFetcher;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import org.json.JSONArray;
import org.json.JSONObject;

// This file holds part of the product detail fragment: the lowest-price lookup for
// competitor listings, the search query parameter builder, and the result list display,
// along with a numeric range input filter. Members used here but declared elsewhere:
//   public void hideProgressBar()
public class ProductDetailFragment extends Fragment implements ImageGallery.ImageTouchCallback, ResponseListener, ReviewTabListener, ResultPageView, com.velrevan.search.jdmart.ResponseListener {

    public RelativeLayout bottomLayout2;

    /**
     * Its adapter is notified after competitorsJson is swapped, and showResultList makes it
     * visible.
     */
    private RecyclerView recyclerView;
    /**
     * Stays hidden until every listing has been counted and a nonzero minimum exists; it then
     * shows the rupee sign and the formatted minimum.
     */
    private TextView priceText;

    /**
     * Sent URI-encoded as the "search" parameter.
     */
    public String searchQuery = "";
    public String nationalCatId = "";
    private Context context;
    private String cityName;
    /**
     * Sent as the "city" parameter without encoding, unlike area.
     */
    public String city;
    /**
     * URI-encoded into the "area" parameter.
     */
    public String area;
    /**
     * Sent as "isdcode".
     */
    private String countryCode;
    /**
     * Dismissed by showResultList only when it exists and is showing.
     */
    private Dialog progressDialog;


    //Result Data para
    public String shopCase = "";
    /**
     * A null or blank value falls back to "category_list" in buildQueryParams.
     */
    public String shopSType = "";
    /**
     * A null or blank value falls back to "1" for "asflg".
     */
    public String shopAsFlag = "";
    /**
     * A null or blank value falls back to "1" for "enflg".
     */
    public String shopEnFlag = "";
    /**
     * Passed through as "enid" with no default.
     */
    public String shopEnId = "";
    /**
     * Sent as "national_catid".
     */
    public String nationalCatId2 = "";
    private String sortKey;



    /**
     * Added as "searchReferrer" only when non-null and not blank after trimming.
     */
    String contactNumber;


    private JSONArray bannerArray;
    private JSONArray offerArray;
    /**
     * Replaced as a whole by the rebuilt array once every competitor listing has been counted.
     */
    JSONArray competitorsJson;


    private ArrayList<Review> reviewItems;
    private Float averageRating;
    private Integer reviewCount;
    private ReviewFeedAdapter reviewAdapter;
    /**
     * In applyLowestPrices this holds the running minimum price in whole units, with 0 meaning no
     * price seen yet.
     */
    int pageIndex;
    String pageTitle;

    /**
     * Counts listings whose price has been folded into the minimum; the final display fires when
     * it equals the input array's length.
     */
    int pricedCount;

    // Accepts input only while the resulting number lies between the two bounds, given in either order.
    public class RangeInputFilter implements InputFilter {
        /**
         * Parsed once in the constructor; the bounds may be given in either order.
         */
        private int minValue;
        private int maxValue;

        /**
         * Both strings must be plain integers, or the constructor throws NumberFormatException.
         */
        public RangeInputFilter(final String minVal, final String maxVal) {
            this.minValue = Integer.parseInt(minVal);
            this.maxValue = Integer.parseInt(maxVal);
        }


        /**
         * Returns null to keep the typed text and "" to drop it. The candidate is the whole
         * current text with the new characters appended, e.g. with bounds "1" and "100", typing
         * "5" after "10" gives 105 and is refused, while "0" gives 100 and is kept.
         */
        @Override
        public CharSequence filter(final CharSequence source, final int start, final int end,
                                   final Spanned dest, final int dstart, final int dend) {

            try {
                // Input that won't parse, such as a lone "-" or a value past int range, throws and
                // falls through to rejection.
                final int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(this.minValue, this.maxValue, input)) {
                    return null;
                }
            } catch (final NumberFormatException nfe) {

            }

            // An empty replacement discards the inserted characters, so the field keeps its
            // previous text.
            return "";
        }

        private boolean isInRange(final int a, final int b, final int c) {
            // Checks c inclusively against whichever of a and b is smaller and larger, so (100, 1,
            // 50) and (1, 100, 50) both pass.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }


    // Finds the lowest price among the competitor listings, fetching the live price where a
    // livecall id is present, and shows it once every priced listing has been counted.
    private void applyLowestPrices(JSONArray res) {
        // Any exception escaping the loop, such as a non-object element, stops processing of all
        // later listings.
        try {
            // Both accumulators restart at zero on every call, so a new call also resets counts
            // that callbacks from an earlier call are still adding to.
            pageIndex = 0;
            pricedCount = 0;
            // Filled by index rather than appended, so each rewritten listing keeps its position
            // from res even when callbacks finish out of order.
            JSONArray updatedJson = new JSONArray();
            for (int i = 0; i < res.length(); i++) {
                // A non-JSONObject element throws ClassCastException, which the outer catch
                // swallows.
                JSONObject obj = (JSONObject) res.get(i);
                if (obj != null) {
                    // Only a present, non-empty livecall value sends the listing down the
                    // live-price path; all others try their own offer_price.
                    if (obj.has("livecall") && !obj.optString("livecall").isEmpty() && obj.optString("livecall").length() > 0 && obj.optString("livecall") != null) {
                        String livecallid = obj.getString("livecall");
                        // Copied into a local because the anonymous task reads the index later,
                        // after the loop has moved on.
                        int n = i;
                        // Above SDK 19 the tasks run in parallel on the thread pool; otherwise the
                        // plain execute() branch below is used.
                        if (Build.VERSION.SDK_INT > 19) {
                            new AsyncTask<String, Void, String>() {
                                // Written on the background thread and read in onPostExecute; it
                                // stays null when the fetch or parse fails.
                                JSONObject mainRes = null;

                                @Override
                                protected String doInBackground(String... voids) {
                                    try {
                                        String url = "https://win.pricesource.example/01march2023/"+livecallid;
                                        JsonFetcher jsonFetcher = new JsonFetcher(context);
                                        JSONObject listJSON = jsonFetcher.fetchJson(url);
                                        String mainResponse = listJSON.toString();
                                        mainRes = new JSONObject(mainResponse);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The result goes through mainRes, so the returned value is
                                    // unused.
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(String s) {
                                    super.onPostExecute(s);
                                    try {
                                        // The live price is used only if present, non-empty and
                                        // not starting with "0"; "0" or "0.00" fall back to the
                                        // listing's own offer_price.
                                        if (mainRes != null && mainRes.has("price") && mainRes.optString("price") != null && !mainRes.optString("price").isEmpty() && !mainRes.optString("price").startsWith("0") && mainRes.getString("price").length()>0) {
                                            String price = mainRes.getString("price").trim();
                                            // Keeps only the integer part, e.g. "1299.75" becomes
                                            // "1299".
                                            if (price.contains("."))
                                                price =  price.split("\\.")[0];
                                            // Text that isn't a plain integer after truncation
                                            // throws here. The catch around the callback swallows
                                            // it, so this listing is never counted.
                                            String ind_price = Long.toString(Math.round(Long.parseLong(price)));
                                            try {
                                                // The first price seeds the minimum and later ones
                                                // replace it only when smaller: 1500, 1299, 1800
                                                // leaves 1299.
                                                if (pageIndex != 0 && pageIndex > Integer.valueOf(ind_price))
                                                    pageIndex = Integer.valueOf(ind_price);
                                                else if (pageIndex == 0)
                                                    pageIndex = Integer.valueOf(ind_price);
                                                // The live price is written back as an integer only
                                                // when the listing already has a non-empty
                                                // offer_price.
                                                if (obj.has("offer_price") && obj.optString("offer_price").length()>0 && obj.optString("offer_price") != null) {
                                                    try {
                                                        obj.put("offer_price", Integer.valueOf(ind_price));
                                                        // Placing at index n can leave lower slots null
                                                        // until their own callbacks fill them.
                                                        updatedJson.put(n, obj);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // Every counted listing adds one here, whatever path
                                                // it took.
                                                pricedCount = pricedCount + 1;
                                                // Callbacks may finish in any order, so whichever
                                                // brings the count to res.length() shows the final
                                                // minimum.
                                                if (pageIndex != 0 && pricedCount == res.length()) {
                                                    priceText.setText("\u20b9 " + HomepageUtils.formatIndianNumber2(String.valueOf(pageIndex)));
                                                    priceText.setVisibility(View.VISIBLE);
                                                }
                                                if (pricedCount == res.length()) {
                                                    // The adapter is notified only after the swap, so
                                                    // the rebuilt array is in place when the list
                                                    // refreshes.
                                                    competitorsJson = updatedJson;
                                                    if (recyclerView.getAdapter() != null) {
                                                        recyclerView.getAdapter().notifyDataSetChanged();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // The fetch failed or gave an unusable price, so the
                                            // listing's own offer_price is folded in the same way;
                                            // with no offer_price the listing is never counted.
                                            if (obj.has("offer_price") && obj.optString("offer_price").length() > 0 && obj.optString("offer_price") != null) {
                                                String price = obj.getString("offer_price").trim();
                                                if (price.contains("."))
                                                    price =  price.split("\\.")[0];
                                                String ind_price = Long.toString(Math.round(Long.parseLong(price)));
                                                try {
                                                    if (pageIndex != 0 && pageIndex > Integer.valueOf(ind_price))
                                                        pageIndex = Integer.valueOf(ind_price);
                                                    else if (pageIndex == 0)
                                                        pageIndex = Integer.valueOf(ind_price);
                                                    if (obj.has("offer_price") && obj.optString("offer_price").length()>0 && obj.optString("offer_price") != null) {
                                                        try {
                                                            obj.put("offer_price", Integer.valueOf(ind_price));
                                                            updatedJson.put(n, obj);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    pricedCount = pricedCount + 1;
                                                    if (pageIndex != 0 && pricedCount == res.length()) {
                                                        priceText.setText("\u20b9 " + HomepageUtils.formatIndianNumber2(String.valueOf(pageIndex)));
                                                        priceText.setVisibility(View.VISIBLE);
                                                    }
                                                    if (pricedCount == res.length()) {
                                                        competitorsJson = updatedJson;
                                                        if (recyclerView.getAdapter() != null) {
                                                            recyclerView.getAdapter().notifyDataSetChanged();
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            // Same task as above for SDK 19 and below, started with execute()
                            // instead of the thread-pool executor.
                            new AsyncTask<String, Void, String>() {
                                JSONObject mainRes = null;

                                @Override
                                protected String doInBackground(String... voids) {
                                    try {
                                        String url = "https://win.pricesource.example/01march2023/"+livecallid;
                                        JsonFetcher jsonFetcher = new JsonFetcher(context);
                                        JSONObject listJSON = jsonFetcher.fetchJson(url);
                                        String mainResponse = listJSON.toString();
                                        mainRes = new JSONObject(mainResponse);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(String s) {
                                    super.onPostExecute(s);
                                    try {
                                        // Same acceptance test as the parallel branch: a non-empty
                                        // price not starting with "0".
                                        if (mainRes != null && mainRes.has("price") && mainRes.optString("price") != null && !mainRes.optString("price").isEmpty() && !mainRes.optString("price").startsWith("0") && mainRes.getString("price").length()>0) {
                                            String price = mainRes.getString("price").trim();
                                            if (price.contains("."))
                                                price =  price.split("\\.")[0];
                                            String ind_price = Long.toString(Math.round(Long.parseLong(price)));
                                            try {
                                                if (pageIndex != 0 && pageIndex > Integer.valueOf(ind_price))
                                                    pageIndex = Integer.valueOf(ind_price);
                                                else if (pageIndex == 0)
                                                    pageIndex = Integer.valueOf(ind_price);
                                                if (obj.has("offer_price") && obj.optString("offer_price").length()>0 && obj.optString("offer_price") != null) {
                                                    try {
                                                        obj.put("offer_price", Integer.valueOf(ind_price));
                                                        updatedJson.put(n, obj);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                pricedCount = pricedCount + 1;
                                                if (pageIndex != 0 && pricedCount == res.length()) {
                                                    priceText.setText("\u20b9 " + HomepageUtils.formatIndianNumber2(String.valueOf(pageIndex)));
                                                    priceText.setVisibility(View.VISIBLE);
                                                }
                                                if (pricedCount == res.length()) {
                                                    competitorsJson = updatedJson;
                                                    if (recyclerView.getAdapter() != null) {
                                                        recyclerView.getAdapter().notifyDataSetChanged();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // Fallback to the listing's own offer_price, identical
                                            // to the parallel branch.
                                            if (obj.has("offer_price") && obj.optString("offer_price").length() > 0 && obj.optString("offer_price") != null) {
                                                String price = obj.getString("offer_price").trim();
                                                if (price.contains("."))
                                                    price =  price.split("\\.")[0];
                                                String ind_price = Long.toString(Math.round(Long.parseLong(price)));
                                                try {
                                                    if (pageIndex != 0 && pageIndex > Integer.valueOf(ind_price))
                                                        pageIndex = Integer.valueOf(ind_price);
                                                    else if (pageIndex == 0)
                                                        pageIndex = Integer.valueOf(ind_price);
                                                    if (obj.has("offer_price") && obj.optString("offer_price").length()>0 && obj.optString("offer_price") != null) {
                                                        try {
                                                            obj.put("offer_price", Integer.valueOf(ind_price));
                                                            updatedJson.put(n, obj);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    pricedCount = pricedCount + 1;
                                                    if (pageIndex != 0 && pricedCount == res.length()) {
                                                        priceText.setText("\u20b9 " + HomepageUtils.formatIndianNumber2(String.valueOf(pageIndex)));
                                                        priceText.setVisibility(View.VISIBLE);
                                                    }
                                                    if (pricedCount == res.length()) {
                                                        competitorsJson = updatedJson;
                                                        if (recyclerView.getAdapter() != null) {
                                                            recyclerView.getAdapter().notifyDataSetChanged();
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.execute();
                        }
                    } else if (obj.has("offer_price") && obj.optString("offer_price").length()>0 && obj.optString("offer_price") != null) {
                        String price = obj.getString("offer_price").trim();
                        if (price.contains(".")) {
                            price =  price.split("\\.")[0];
                        }
                        // A non-integer offer_price throws here and the outer catch ends the whole
                        // loop, so later listings aren't processed either.
                        String ind_price = Long.toString(Math.round(Long.parseLong(price)));
                        try {
                            if (pageIndex != 0 && pageIndex > Integer.valueOf(ind_price))
                                pageIndex = Integer.valueOf(ind_price);
                            else if (pageIndex == 0)
                                pageIndex = Integer.valueOf(ind_price);
                            if (obj.has("offer_price") && obj.optString("offer_price").length()>0 && obj.optString("offer_price") != null) {
                                try {
                                    obj.put("offer_price", Integer.valueOf(ind_price));
                                    updatedJson.put(i, obj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Here the count can reach res.length() during the loop only when
                            // every listing took this synchronous path.
                            pricedCount = pricedCount + 1;
                            if (pageIndex != 0 && pricedCount == res.length()) {
                                priceText.setText("\u20b9 " + HomepageUtils.formatIndianNumber2(String.valueOf(pageIndex)));
                                priceText.setVisibility(View.VISIBLE);
                            }
                            if (pricedCount == res.length()) {
                                competitorsJson = updatedJson;
                                if (recyclerView.getAdapter() != null) {
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an insertion-ordered map, so parameters keep the order they are put in. The two
     * branches differ only in the extra "&iscategoryexist" entry.
     */
    private LinkedHashMap<String, String> buildQueryParams(int pg_no, String shopBasedOn, String shopSortBy, String nearMe, String userLat, String userLong, String docId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The running country, default "in", only selects which stored udid is read, through the
        // key built by HomepageUtils.concatStrings.
        String prefCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        // getArguments() must be non-null here; a bundle without "isCategoryExist" reads as false
        // and takes the else branch.
        if (getArguments().getBoolean("isCategoryExist")) {
            params.put("city", city);
            // A null or blank shopCase falls back to "spcall".
            params.put("case", shopCase != null && shopCase.trim().length() > 0 ? shopCase : "spcall");
            params.put("stype", shopSType != null && shopSType.trim().length() > 0 ? shopSType : "category_list");
            // search, sortby and area are URI-encoded; city, docid, lat and long are put as given.
            params.put("search", Uri.encode(searchQuery));
            params.put("docid", docId);
            params.put("basedon", shopBasedOn);
            params.put("sortby", Uri.encode(shopSortBy));
            params.put("nearme", nearMe);
            // mobileid is always sent empty.
            params.put("mobileid", "");
            params.put("isdcode", countryCode);
            // The udid comes from preferences under a country-specific key, defaulting to an empty
            // string.
            params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", prefCountry), ""));
            params.put("asflg", shopAsFlag != null && shopAsFlag.trim().length() > 0 ? shopAsFlag : "1");
            params.put("enflg", shopEnFlag != null && shopEnFlag.trim().length() > 0 ? shopEnFlag : "1");
            params.put("enid", shopEnId);
            params.put("lat", userLat);
            params.put("long", userLong);
            params.put("area", Uri.encode(area));
            params.put("wap", "1");
            params.put("source", "1");
            // The version parameter is the fixed number 1309, not read from the app.
            params.put("version", String.valueOf(1309));
            params.put("native", "1");
            // Requests ten results per page, with pg_no taken from the caller.
            params.put("max", "10");
            params.put("pg_no", pg_no + "");
            // The key is stored exactly as written, including its leading ampersand.
            params.put("&iscategoryexist", "0");
            if (contactNumber != null && contactNumber.trim().length() > 0) {
                params.put("searchReferrer", contactNumber);
            }
            params.put("national_catid", nationalCatId2);
            // Language comes from the "user_lang" preference, default "en".
            params.put("ln", PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
        } else {
            params.put("city", city);
            params.put("case", shopCase != null && shopCase.trim().length() > 0 ? shopCase : "spcall");
            params.put("stype", shopSType != null && shopSType.trim().length() > 0 ? shopSType : "category_list");
            params.put("search", Uri.encode(searchQuery));
            params.put("docid", docId);
            params.put("basedon", shopBasedOn);
            params.put("sortby", Uri.encode(shopSortBy));
            params.put("nearme", nearMe);
            params.put("mobileid", "");
            params.put("isdcode", countryCode);
            params.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", prefCountry), ""));
            params.put("asflg", shopAsFlag != null && shopAsFlag.trim().length() > 0 ? shopAsFlag : "1");
            params.put("enflg", shopEnFlag != null && shopEnFlag.trim().length() > 0 ? shopEnFlag : "1");
            params.put("enid", shopEnId);
            params.put("lat", userLat);
            params.put("long", userLong);
            params.put("area", Uri.encode(area));
            params.put("wap", "1");
            params.put("source", "1");
            params.put("version", String.valueOf(1309));
            params.put("native", "1");
            params.put("max", "10");
            params.put("pg_no", pg_no + "");
            if (contactNumber != null && contactNumber.trim().length() > 0) {
                params.put("searchReferrer", contactNumber);
            }
            params.put("national_catid", nationalCatId2);
            params.put("ln", PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
        }
        return params;
    }

    /**
     * Ends loading: hides the progress bar, shows the list, and closes the dialog. The null and
     * isShowing checks let it run when no dialog exists or it is already closed.
     */
    private void showResultList() {
        hideProgressBar();
        recyclerView.setVisibility(View.VISIBLE);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
