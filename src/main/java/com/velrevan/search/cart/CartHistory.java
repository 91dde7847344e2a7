/*
 * Shows the user's cart entries as a list. It requests cart data over HTTP for the mobile number
 * kept in preferences, turns each element of the reply's "results" array into a CartItem, and
 * binds the shared cartItems list to a CartHistoryAdapter. onCreate must set context, retryPolicy,
 * cartList and cartItems before calling loadCart, because the request and its callbacks read all
 * four. An empty reply, a parse failure or a network error shows a toast and closes the screen.
 */
package com.velrevan.search.cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartHistory extends BaseActivity {

    public CartHistory() {
    }

    /**
     * Set to this activity in onCreate. loadCart reads the user number and builds the adapter
     * through it, so loadCart must not run before that.
     */
    private Context context = null;
    private CartHistoryAdapter adapter;
    private AppCompatImageView backButton5;
    private ListView cartList;
    /**
     * Owned here and passed by reference to the adapter. Rows appended by the response callback
     * therefore appear after notifyDataSetChanged, without rebuilding the adapter.
     */
    private ArrayList<CartItem> cartItems;

    private RetryPolicy retryPolicy;
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Wraps the base context with the language stored under "user_lang" ("en" when unset) before
     * attaching it, so string and layout resources resolve in that language.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String language = PrefUtil.getStringOrDefault(newBase, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.setLocale(newBase, language));
    }

    /**
     * Results are appended to cartItems and never replace them, so calling this twice lists every
     * entry twice.
     */
    public void loadCart() {
        final String url = "https://cart.shop.example/01march2023/cartdetail.php?mob="
                + PrefUtil.getString(context, "jd_user_number")
                + "&wap=1&source=1&version=5.4&native=1";

       Request<JSONObject> getDataRequest =  new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing or empty "results" array counts as no data: the user gets a
                    // message and the screen closes instead of showing an empty list.
                    if (response.optJSONArray("results") != null
                            && response.optJSONArray("results").length() > 0) {
                        for (int index = 0; index < response.getJSONArray("results").length(); index++) {
                            CartItem cartItem = new CartItem();
                            JSONObject object = response.getJSONArray("results").optJSONObject(index);
                            cartItem.setDisplayName(object.optString("dispname"));
                            cartItem.setId(object.optString("id"));
                            // optInt yields 0 when "cnt" is absent or not a number, so such an
                            // entry shows a count of "0".
                            cartItem.setCount(String.valueOf(object.optInt("cnt")));
                            cartItem.setUrl(object.optString("url"));
                            // Only a non-empty JSON array is passed on. A missing key, another
                            // type or an empty array leaves the item without data.
                            if (object.has("data") && object.get("data") instanceof JSONArray) {
                                if (object.getJSONArray("data").length() > 0) {
                                    cartItem.setData(object.getJSONArray("data"));
                                }
                            }
                            cartItems.add(cartItem);
                        }
                        try {
                            // The first successful reply creates and attaches the adapter. Later
                            // replies only notify it, since it already holds the same list.
                            if (cartList.getAdapter() == null) {
                                adapter = new CartHistoryAdapter(context, CartHistory.this, cartItems);
                                cartList.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        catch(Exception ex){
                            ex.printStackTrace();
                        }
                    } else {
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_msg));
                        finish();
                    }
                } catch (Exception e) {
                    // Any JSON error while reading an entry lands here and closes the screen with
                    // a try-again message.
                    e.printStackTrace();
                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.please_try_again));
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, including a timeout after the retry, closes the screen with
                // the same try-again message.
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.please_try_again));
                finish();
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return HomepageUtils.getHeaderData();
            }
        };

        getDataRequest.setRetryPolicy(retryPolicy);
        // With caching off, each load goes to the server instead of being answered from Volley's
        // cache.
        getDataRequest.setShouldCache(false);
        VectorApp.getInstance().publishEvent("cart page");
        VectorApp.getInstance().addToTaggedQueue(getDataRequest, "cart page");
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // BaseActivity supplies the frame: this screen's layout is inflated into its
        // nested_content container, and the inherited search container is hidden.
        FrameLayout layout = (FrameLayout) findViewById(R.id.nested_content);
        getLayoutInflater().inflate(R.layout.cart_history, layout);
        findViewById(R.id.fl_search_selected_container).setVisibility(View.GONE);
        context = CartHistory.this;

        // Volley policy: 40000 ms initial timeout, one retry, backoff multiplier 1. Volley adds
        // timeout times multiplier on each retry, so the single retry waits up to 80000 ms.
        retryPolicy = new DefaultRetryPolicy(
                40000,
                1,
                1);

        backButton5 = (AppCompatImageView) findViewById(R.id.backButton5);
        cartList = (ListView) findViewById(R.id.cartList);
        cartItems = new ArrayList<>();
        // Called only after the views, list and retry policy above exist, since the request and
        // its callbacks use them.
        loadCart();

        String strCityMap = "";
        // Only a present, non-null, non-empty "citymap" overwrites "jd_running_city"; otherwise
        // the stored city is left as it was.
        if (getIntent().hasExtra("citymap")
                && getIntent().getStringExtra("citymap") != null) {
            strCityMap = getIntent().getStringExtra("citymap");
        }
        if (!strCityMap.equals("")) {
            PrefUtil.putString(context, "jd_running_city", strCityMap);
        }

        backButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        HomepageUtils.setLightStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Catching it lets super.onDestroy still run.
        try {
            context.unregisterReceiver(closeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
