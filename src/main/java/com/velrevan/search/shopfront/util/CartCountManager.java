/*
 * Fetches a user's cart item count from a remote order-info endpoint and hands it to one
 * registered listener. A lazily created singleton holds that listener, and fetchCartCount builds a
 * fresh Retrofit client on every call. It sends the mobile number, a page number and the typed
 * parameter set as query values, then reads "total_records" from the JSON reply. Every request
 * passes through a static interceptor that adds location, language and bearer-token headers. The
 * listener is read when the reply arrives, not when the call starts.
 */
package com.velrevan.search.shopfront.util;

import android.location.Location;

import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import e.e.a.b_2;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class CartCountManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CartCountManager instance;
    /**
     * Only one listener is held; a later setListener replaces the earlier one, including for calls
     * already in flight.
     */
    private CartCountListener listener;

    private CartCountManager() {
    }

    /**
     * Synchronized so that two threads making the first call at once cannot create two instances.
     */
    public static synchronized CartCountManager getInstance() {
        if (instance == null) {
            instance = new CartCountManager();
        }
        return instance;
    }


    public void setListener(CartCountListener listener) {
        this.listener = listener;
    }

    public void fetchCartCount(long mobileNo) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://service.example/10aug2016/");
        builder.addConverterFactory(new JsonObjectConverterFactory());
        builder.client(buildHttpClient());
        CartCountService service = builder.build().create(CartCountService.class);
        Map<String, String> dataMap = ShopFrontConstants.buildTypedParams(8);
        dataMap.put("pg_no", "1");
        // Concatenation turns the long into its decimal digits, for example 9876543210 becomes
        // "9876543210".
        dataMap.put("user_mobile", mobileNo + "");
        service.fetchCartInfo(dataMap).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    JSONObject jsonObject = response.body();
                    // A null body or a reply without "total_records" ends here silently, so
                    // neither onCountLoaded nor onError is called. optInt yields 0 when the value
                    // is not a number.
                    if (jsonObject != null && jsonObject.has("total_records")) {
                        int idTotalCartItem = jsonObject.optInt("total_records");
                        LogUtil.logInfoFor(CartCountManager.this, "totalCartItem:" + idTotalCartItem, true);
                        if (listener != null)
                            listener.onCountLoaded(idTotalCartItem);
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown by the listener's onCountLoaded.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Only transport failures such as timeouts reach here; HTTP error replies go
                // through onResponse with a null body.
                if (listener != null)
                    listener.onError(t);
            }
        });
    }

    /**
     * Connect, read and write timeouts are each 30 seconds, and every request gets the header
     * interceptor.
     */
    public static OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(headerInterceptor);
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        builder.readTimeout(30000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    private interface CartCountService {
        @GET("fetch_order_info.php")
        Call<JSONObject> fetchCartInfo(@QueryMap Map<String, String> dataMap);
    }

    /**
     * Runs once per request, so the location and token reflect the app state at send time, not at
     * client build time.
     */
    public static Interceptor headerInterceptor = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            Location loc = new Location("geocode");
            loc.setLatitude(VectorApp.getInstance().getLatitude());
            loc.setLongitude(VectorApp.getInstance().getLongitude());
            b_2 datum = b_2.d(loc);

            Request.Builder requestBuilder = chain.request().newBuilder();
            // The value is the result of b_2.d, then "#", the current epoch milliseconds and "#",
            // then the app's location string.
            requestBuilder.addHeader("Content-JD-Data", datum.toString() + "#" + System.currentTimeMillis() + "#" + VectorApp.getInstance().getLocation());
            requestBuilder.addHeader("Accept-Language", HomepageHelper.defaultLanguage);
            // The token is rebuilt for every request rather than cached.
            String token = HomepageHelper.buildAuthToken();
            requestBuilder.addHeader("Authorization", "Bearer " + token);
            return chain.proceed(requestBuilder.build());
        }
    };

    public interface CartCountListener {
        void onCountLoaded(int cartCount);

        void onError(Throwable t);
    }
}
