/*
 * Opens shop screens from server data. fetchProduct requests a product through the shared Volley
 * queue and hands the JSON to openProduct, which starts either the product page or a category
 * result list. openDeliveryAddress asks the jdshop.php endpoint through Retrofit for saved
 * addresses, then opens either the address picker or the new-address form. The context is cast to
 * Activity for transitions and finishing, so it must be an Activity. The caller sets
 * finishOnLaunch and proRating before a call, and fetchProduct copies them into the helper it
 * creates for the response.
 */
package com.velrevan.search.shopfront;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.resultpagepackage.ResultPageActivity;
import com.velrevan.search.shopfront.shopResult.ShopResultPage;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;

import com.velrevan.search.VectorApp;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public class ShoppingCommonCall {

    private Context context;
    /**
     * When true, the calling Activity is finished right after the next screen starts, in each
     * launching branch of openProduct and openDeliveryAddress.
     */
    public boolean finishOnLaunch = false;
    /**
     * Passed to the product page as the proRating extra.
     */
    boolean proRating = false;
    private RetryPolicy retryPolicy;

    private RequestQueue requestQueue;

    public ShoppingCommonCall(Context cxt) {
        this.context = cxt;
        // The timeout is 40000 ms with one retry; with a backoff multiplier of 1, Volley doubles
        // the timeout to 80000 ms for that retry.
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
        // Requests go through the application's single queue rather than one per helper.
        requestQueue = VectorApp.getInstance().getRequestQueue();
        this.finishOnLaunch = false;
        this.proRating = false;
    }

    private interface APIJDShop {
        /**
         * encodeValues = false sends map values as given, so they must already be query-safe; the
         * LinkedHashMap keeps the parameters in insertion order in the query.
         */
        @GET("/jdshop.php")
        void getParamaters(@QueryMap(encodeValues = false) LinkedHashMap<String, String> map, Callback<retrofit.client.Response> cb);
    }

    /**
     * A non-null productDetail object opens ShopResultPage with the whole JSON plus fields read
     * from it; any other response opens ResultPageActivity for the response's catid.
     */
    public final void openProduct(JSONObject paResponse, String vendorDocId, String carefulCase, String shopSType, String shopAsFlag, String shopEnFlag, String shopEnId) {
        try {
            // A pending list refresh is ended by clearing the flag and closing the page held in
            // ShopResultPage.currentActivity before a new one opens; a failure here is logged and
            // the launch goes on.
            if (LocalList.listRefreshing) {
                LocalList.listRefreshing = false;
                ShopResultPage.currentActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (paResponse.has("productDetail") && paResponse.optJSONObject("productDetail") != null) {
                Intent productDescIntent = new Intent(context, ShopResultPage.class);
                productDescIntent.putExtra("fromShoppingCommonCall", true);
                productDescIntent.putExtra("productJson", paResponse.toString());
                // optString yields an empty string for a missing key, so a blank or absent
                // displayname gives an empty productName extra.
                if (paResponse.optJSONObject("productDetail").optString("displayname").trim().length() > 0 &&
                        paResponse.optJSONObject("productDetail").optString("displayname") != null) {
                    productDescIntent.putExtra("productName", paResponse.optJSONObject("productDetail").optString("displayname"));
                } else {
                    productDescIntent.putExtra("productName", "");
                }
                // Only the first element of paimage becomes productImage; an empty array gives an
                // empty string.
                if (paResponse.optJSONObject("productDetail").has("paimage") && paResponse.optJSONObject("productDetail").optString("paimage") != null &&
                        paResponse.optJSONObject("productDetail").optJSONArray("paimage").length() > 0) {
                    productDescIntent.putExtra("productImage", paResponse.optJSONObject("productDetail").optJSONArray("paimage").optString(0));
                } else {
                    productDescIntent.putExtra("productImage", "");
                }
                // When rating is absent or an empty object, neither productStar nor productRatings
                // is put, so the receiver finds them missing rather than empty.
                if (paResponse.optJSONObject("productDetail").has("rating") && paResponse.optJSONObject("productDetail").optJSONObject("rating") != null &&
                        paResponse.optJSONObject("productDetail").optJSONObject("rating").length() > 0) {
                    try {
                        // star is used only when it is stored as a JSON string with non-blank
                        // text; a numeric star such as 4.5 fails the instanceof test and gives an
                        // empty extra. totratings below follows the same rule.
                        if (paResponse.optJSONObject("productDetail").optJSONObject("rating").has("star") &&
                                paResponse.optJSONObject("productDetail").optJSONObject("rating").get("star") instanceof String
                                && paResponse.optJSONObject("productDetail").optJSONObject("rating").getString("star") != null &&
                                paResponse.optJSONObject("productDetail").optJSONObject("rating").getString("star").trim().length() > 0) {
                            productDescIntent.putExtra("productStar", paResponse.optJSONObject("productDetail").optJSONObject("rating").getString("star"));
                        } else {
                            productDescIntent.putExtra("productStar", "");
                        }
                        if (paResponse.optJSONObject("productDetail").optJSONObject("rating").has("totratings") && paResponse.optJSONObject("productDetail").optJSONObject("rating").get("totratings")
                                instanceof String
                                && paResponse.optJSONObject("productDetail").optJSONObject("rating").getString("totratings")
                                != null &&
                                paResponse.optJSONObject("productDetail").optJSONObject("rating").getString("totratings").trim().length() > 0) {
                            productDescIntent.putExtra("productRatings", paResponse.optJSONObject("productDetail").optJSONObject("rating").getString("totratings"));
                        } else {
                            productDescIntent.putExtra("productRatings", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The product's name becomes the shopSearch extra, which is empty when the
                    // name is absent or blank.
                    if (paResponse.optJSONObject("productDetail").has("name") && paResponse.optJSONObject("productDetail").optString("name").trim().length() > 0) {
                        productDescIntent.putExtra("shopSearch", paResponse.optJSONObject("productDetail").getString("name"));
                    } else productDescIntent.putExtra("shopSearch", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The caller's id and shop flags are forwarded unchanged under the LocalList keys.
                productDescIntent.putExtra("shopDocId", vendorDocId);
                productDescIntent.putExtra(LocalList.shopCaseKey, carefulCase);
                productDescIntent.putExtra(LocalList.shopSTypeKey, shopSType);
                productDescIntent.putExtra(LocalList.shopAsFlagKey, shopAsFlag);
                productDescIntent.putExtra(LocalList.shopEnFlagKey, shopEnFlag);
                productDescIntent.putExtra(LocalList.shopEnIdKey, shopEnId);
                productDescIntent.putExtra("shopUdid", Prefs.getStringOrDefault(context, Prefs.udid, ""));
                productDescIntent.putExtra("bestdeal_show_multi_cat", false);
                productDescIntent.putExtra("mod_skipdealers", false);
                productDescIntent.putExtra("proRating", this.proRating);
                // startActivity runs before the transition override and the optional finish, so
                // the new screen is already started when this one closes.
                context.startActivity(productDescIntent);
                ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                try {
                    if (this.finishOnLaunch) {
                        ((Activity) context).finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Intent intent = new Intent(context, ResultPageActivity.class);
                    // getString throws when catid is missing; the catch then returns before the
                    // finish step, so the current screen stays open.
                    intent.putExtra("docId", paResponse.getString("catid"));
                    intent.putExtra("search", paResponse.optString("keyword"));
                    intent.putExtra("case", "spcall");
                    intent.putExtra("stype", "category_list");
                    intent.putExtra("city", Prefs.getDecryptedString(context, Prefs.mainCity));
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    if (this.finishOnLaunch) {
                        ((Activity) context).finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * vendorDocId is sent as the encoded search term. The docid query value and the id later
     * passed to openProduct both come from the stored docid preference.
     */
    public final void fetchProduct(String vendorDocId, final String carefulCase, final String shopSType, final String shopAsFlag, final String shopEnFlag, final String shopEnId, boolean social) {
        // Only city, search and area are URL-encoded; the case, stype and flag values, docid, sid,
        // udid and mobile are appended as given. max=20 with pg_no=1 asks for the first page of up
        // to 20 results.
        String prodUri = LocalList.apiPathRead + context.getResources().getString(R.string.searchz) + "?city=" + Uri.encode(Prefs.getDecryptedString(context, "searchCity"))
                + "&state=&case=" + carefulCase + "&stype=" + shopSType + "&search=" + Uri.encode(vendorDocId)
                + "&docid=" + Prefs.getDecryptedString(context, "docid") + "&lat=&long=&area=" + Uri.encode(Prefs.getDecryptedString(context, "area"))
                + "&max=20&pg_no=1&rnd1=0.53161&rnd2=0.13827&rnd3=0.96691&basedon=&nearme=&sid=" + Prefs.getDecryptedString(context, "sid") + "&udid="
                + Prefs.getStringOrDefault(context, "Udid", "") + "&login_mobile=" + Prefs.getDecryptedString(context, "UserMobile")
                +"&asflg="+shopAsFlag+"&enflg="+shopEnFlag+"&enid="+shopEnId
                + LocalList.commonQueryParams;
        // referpage=social is appended after the common query parameters.
        if (social) {
            prodUri = prodUri + "&referpage=social";
        }
        LocalList.logMessage("Sam prodUri : " + prodUri);
        JsonObjectRequest req = new JsonObjectRequest(prodUri, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject paResponse) {
                final JSONObject paObj = paResponse;
                try {
                    // A fresh helper on the same context takes over the two flags, because
                    // openProduct reads them from its own instance. The flags are read when the
                    // response arrives, not when the request was sent.
                    ShoppingCommonCall sc = new ShoppingCommonCall(context);
                    if (finishOnLaunch) {
                        sc.finishOnLaunch = true;
                    }
                    if (proRating) {
                        sc.proRating = true;
                    }
                    sc.openProduct(paObj, Prefs.getDecryptedString(context, "docid"), carefulCase,
                            shopSType, shopAsFlag, shopEnFlag, shopEnId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        });
        // Adding to the queue sends the request asynchronously, and this method returns at once.
        req.setRetryPolicy(retryPolicy);
        requestQueue.add(req);
    }

    public final void openDeliveryAddress(Activity activity, Dialog progDialog, String curPid, String curDocId, boolean jdBuy, boolean clearTop) {
        // Each call builds a new Retrofit adapter and service against LocalList.apiPathRead.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(LocalList.apiPathRead).build();
        APIJDShop api = restAdapter.create(APIJDShop.class);
        LinkedHashMap<String, String> paramsList = new LinkedHashMap<>();
        // The mobile number is read from preferences through the helper's context, and sid through
        // the given activity.
        paramsList.put("mobile", Prefs.getDecryptedString(context, "UserMobile"));
        paramsList.put("case", "getaddress");
        paramsList.put("addflag", "1");
        paramsList.put("limit", "2");
        paramsList.put("sid", Prefs.getDecryptedString(activity, "sid"));
        paramsList.put("wap", "1");
        paramsList.put("source", "2");
        paramsList.put("version", LocalList.apiVersion);
        paramsList.put("native", "1");
        try {
            api.getParamaters(paramsList, new Callback() {
                @Override
                public void success(Object o, retrofit.client.Response response) {
                    JSONObject responseJson = null;
                    try {
                        LocalList.logMessage("getAddresUri : " + response.getUrl());
                        // The body is read line by line and joined without separators; this is
                        // enough for JSON, where line breaks between tokens are only whitespace.
                        InputStream ips = response.getBody().in();
                        BufferedReader bufferedReader1 = new BufferedReader(new InputStreamReader(ips));
                        String line1 = bufferedReader1.readLine();
                        String data = "";
                        while (line1 != null) {
                            data += line1;
                            line1 = bufferedReader1.readLine();
                        }
                        responseJson = new JSONObject(data);
                        // The progress dialog is dismissed once the body has parsed; the
                        // parse-error, network-failure and call-exception paths below also dismiss
                        // it.
                        if (progDialog != null && progDialog.isShowing()) {
                            progDialog.dismiss();
                        }
                        // A results array is required. A non-empty one opens Orderdeliveryinfo
                        // with the whole response, and an empty one (or an empty response object)
                        // opens the DeliveryInfo add-address form. A response with no results key
                        // throws into the catch, and neither screen opens.
                        if (responseJson.length() > 0 && responseJson.optJSONArray("results").length() > 0) {
                            final Intent intent = new Intent(context, Orderdeliveryinfo.class);
                            intent.putExtra("json", responseJson.toString());
                            intent.putExtra("jdbuyvalue", jdBuy);
                            // Both branches store curDocId under the com_docid preference before
                            // starting their screen.
                            Prefs.putString2(context, "com_docid", curDocId);
                            intent.putExtra("curDocId", curDocId);
                            intent.putExtra("curPid", curPid);
                            // clearTop brings an existing instance forward by clearing the
                            // activities above it; otherwise SINGLE_TOP only avoids a duplicate
                            // when the target is already on top.
                            if (clearTop) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            } else {
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            }
                            context.startActivity(intent);
                            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            try {
                                if (finishOnLaunch) {
                                    ((Activity) context).finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            final Intent intent = new Intent(context, DeliveryInfo.class);
                            Prefs.putString2(context, "com_docid", curDocId);
                            intent.putExtra("titleaddress", "Add New Address");
                            intent.putExtra("jdbuyvalue", jdBuy);
                            intent.putExtra("curDocId", curDocId);
                            intent.putExtra("curPid", curPid);
                            if (clearTop) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            } else {
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            }
                            context.startActivity(intent);
                            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            try {
                                if (finishOnLaunch) {
                                    ((Activity) context).finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        if (progDialog != null && progDialog.isShowing()) {
                            progDialog.dismiss();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (progDialog != null && progDialog.isShowing()) {
                        progDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (progDialog != null && progDialog.isShowing()) {
                progDialog.dismiss();
            }
        }
    }
}
