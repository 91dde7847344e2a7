/*
 * Turns the offers reply into OnlineShopOffer objects and publishes them through the observer. The
 * body is read as one string and parsed, and when results is a JSON array each entry with a
 * non-empty catid becomes an offer. A non-empty list replaces the contents of the observer's
 * shopFrontOffers in place and is announced through onOffersUpdated, while a network failure goes
 * to onOffersFailed. A reply yielding no offers notifies no one.
 */
package com.velrevan.search.shopfront.util;

import com.velrevan.search.shopfront.models.OnlineShopOffer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OffersCallback implements Callback {

    final APIObserver observer;

    public OffersCallback(APIObserver observer) {
        this.observer = observer;
    }

    @Override
    public void success(Object o, Response response) {
        Response _response = (Response) o;
        SystemLog.logDebug("APIObserver", "loadOffers success() called url:" + _response.getUrl(), true);
        // Stays null unless results is an array, which is how the final check tells a usable reply
        // from others.
        List<OnlineShopOffer> shopFrontOffers = null;
        InputStream is = null;
        BufferedReader bf = null;
        StringBuilder sb = null;
        try {
            is = _response.getBody().in();

            try {
                sb = new StringBuilder();
                SystemLog.logDebug("APIObserver", "loadOffers response.getBody():" + _response.getBody(), true);
                bf = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = bf.readLine()) != null) {
                    sb.append(line);
                }
            } catch (Exception e) {
                SystemLog.logError("APIObserver", "Exception:loadOffers() called:" + e, true);
            } finally {
                if (bf != null) {
                    try {
                        bf.close();
                    } catch (IOException e) {
                        SystemLog.logError("APIObserver", "Exception:" + e, true);
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        SystemLog.logError("APIObserver", "Exception:" + e, true);
                    }
                }
            }

            JSONObject jsonObject = new JSONObject(sb.toString());

            if (jsonObject.has("results")) {
                // A results value of any other type, such as an object or string, is ignored
                // without error.
                if (jsonObject.get("results") instanceof JSONArray) {
                    JSONArray offerArray = jsonObject.getJSONArray("results");
                    SystemLog.logDebug("APIObserver", "loadOffers() called after getting json array:" + offerArray.length(), true);
                    shopFrontOffers = new ArrayList<OnlineShopOffer>();
                    JSONObject json;
                    for (int i = 0; i < offerArray.length(); i++) {
                        json = offerArray.optJSONObject(i);
                        // optString gives an empty string for a missing key, so the isEmpty test
                        // is what skips entries without a catid.
                        if (json.optString("catid") == null || json.optString("catid").isEmpty()) {
                            continue;
                        }
                        OnlineShopOffer offer = new OnlineShopOffer();
                        // Missing fields become empty strings through optString; description is
                        // always blank here.
                        offer.offerText = json.optString("of_txt");
                        SystemLog.logDebug("APIObserver", "Offer name:" + json.optString("of_txt"), true);
                        offer.eName = json.optString("en_name");
                        offer.description = "";
                        offer.asFlag = json.optString("asflg");
                        offer.enFlag = json.optString("en_flg");
                        offer.setBannerUrl(json.optString("bnr_img"));
                        // img is appended to a fixed host prefix, so an entry without img still
                        // gets the bare prefix as its URL.
                        offer.imageUrl = "http://images.shop.example/" + json.optString("img");
                        offer.enId = json.optString("en_id");
                        offer.categoryId = json.optString("catid");
                        shopFrontOffers.add(offer);
                    }
                }
            }
        } catch (Exception e) {
            SystemLog.logError("APIObserver", "loadOffers success() called exception:" + e, true);
        }

        // Offers built before an exception in the loop are still published, since the list is
        // declared outside the try. This relies on addShopFrontOfferListener having run, which
        // creates observer.shopFrontOffers and sets the listener; the observer's list object is
        // kept and refilled, and the local list is cleared only after copying.
        if (shopFrontOffers != null && shopFrontOffers.size() > 0) {
            observer.shopFrontOffers.clear();
            observer.shopFrontOffers.addAll(shopFrontOffers);
            shopFrontOffers.clear();
            observer.shopFrontListener.onOffersUpdated(observer.shopFrontOffers);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        SystemLog.logError("APIObserver", "loadOffers failure() called:", true);
        // Every network failure goes to shopFrontListener, which must be set by then.
        observer.shopFrontListener.onOffersFailed(error);
    }
}
