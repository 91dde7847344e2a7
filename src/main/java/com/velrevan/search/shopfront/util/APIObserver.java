/*
 * Keeps one shared observer holding the current shop-front, address and cart listeners plus the
 * last offer list, and declares the Retrofit interfaces for the shop endpoints. Callback classes
 * are handed this observer and read its fields when a reply arrives, so results go to whichever
 * listener is set at that moment. Adding a shop-front listener gives it the held offers at once,
 * and later network results reach it through onOffersUpdated.
 */
package com.velrevan.search.shopfront.util;

import com.velrevan.search.shopfront.models.OnlineShopOffer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public class APIObserver {

    /**
     * Created lazily by the first getInstance call and never reset here.
     */
    private static APIObserver instance;
    /**
     * Package-visible so OffersCallback can call it; only one is held, and a new listener replaces
     * the old one.
     */
    IShopFrontAPIListner shopFrontListener;
    public IAddressAPIListner addressListener;
    public ICartAPIListner cartListener;
    /**
     * Starts null until addShopFrontOfferListener creates it; OffersCallback refills this same
     * list object, so a listener keeping the list it was given sees new offers.
     */
    List<OnlineShopOffer> shopFrontOffers;
    private List<Object> cachedObjects = new ArrayList<>();

    private APIObserver() {
    }

    public static synchronized APIObserver getInstance() {

        if (instance == null) {
            instance = new APIObserver();
        }
        return instance;
    }

    public final void addShopFrontOfferListener(IShopFrontAPIListner listner) {
        SystemLog.logDebug("APIObserver", "addShopFrontOfferAPIListner() called", true);
        // Null and the already-set listener are ignored, so adding the same listener twice does
        // not fire onOffersLoaded twice.
        if (listner != null && shopFrontListener != listner) {
            shopFrontListener = listner;
            // A non-empty held list is replayed to the new listener; otherwise a fresh empty list
            // is created and delivered, so an accepted listener always gets a non-null list.
            if (shopFrontOffers != null && shopFrontOffers.size() > 0) {
                SystemLog.logDebug("APIObserver", "addShopFrontOfferAPIListner() called-> previous list size:" + shopFrontOffers.size(), true);
                shopFrontListener.onOffersLoaded(shopFrontOffers);
            } else {
                shopFrontOffers = new ArrayList<>();
                SystemLog.logDebug("APIObserver", "addShopFrontOfferAPIListner() called->size:" + shopFrontOffers.size(), true);
                shopFrontListener.onOffersLoaded(shopFrontOffers);
            }
        }
    }

    /** Asks for the number of items in the cart of this mobile number; cartListener gets it. */
    public final void loadCartCount(long mobile) {
        // The reply arrives in CartCountCallback, which passes total_records to cartListener if
        // one is set.
        APICart cartApi = new RestAdapter.Builder().setEndpoint("https://service.example/10aug2016/").build().create(APICart.class);
        Map<String, String> params = ShopFrontConstants.buildTypedParams(8);
        params.put("pg_no", "1");
        params.put("user_mobile", String.valueOf(mobile));
        cartApi.getParameters(params, new CartCountCallback(this));
    }

    public interface IShopFrontAPIListner {
        public void onOffersLoaded(List<OnlineShopOffer> list);

        public void onOffersUpdated(List<OnlineShopOffer> list);

        public void onOffersFailed(RetrofitError error);
    }

    public interface ICartAPIListner {
        public void onCartCountLoaded(int count);
    }

    public interface IAddressAPIListner {

        public void onAddressMessage(String msg);
    }

    public interface APIShopOffer {
        /**
         * encodeValues = true encodes query values, so a city title with spaces or '&' is sent
         * whole.
         */
        @GET("/offers.php")
        void getParameters(@QueryMap(encodeValues = true) Map<String, String> params, Callback<Response> callback);
    }

    public interface APICart {
        /**
         * Values go unencoded, so they must already be URL-safe; a decimal mobile number needs no
         * encoding.
         */
        @GET("/fetch_order_info.php")
        void getParameters(@QueryMap(encodeValues = false) Map<String, String> params, Callback<Response> callback);
    }

    public interface APIAddress {
        @GET("/jdshop.php")
        void getParameters(@QueryMap(encodeValues = false) Map<String, String> params, Callback<Response> callback);
    }

    private interface APIShopMenu {
        @GET("/shop_home.php")
        void getParameters(@QueryMap(encodeValues = false) Map<String, String> params, Callback<Response> callback);
    }

    private interface APIShopPopularProduct {
        @GET("/shop_home.php")
        void getParameters(@QueryMap(encodeValues = false) Map<String, String> params, Callback<Response> callback);
    }
}
