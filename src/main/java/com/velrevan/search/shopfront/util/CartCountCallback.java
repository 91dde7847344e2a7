/*
 * Handles the cart-count reply: reads the body as one string, parses it as JSON and hands
 * total_records to the observer's cartListener. Network failures and parse errors are only logged,
 * and the listener is then not called.
 */
package com.velrevan.search.shopfront.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CartCountCallback implements Callback {

    final APIObserver observer;

    public CartCountCallback(APIObserver observer) {
        this.observer = observer;
    }

    @Override
    public void success(Object o, Response response) {
        Response _response = (Response) o;
        SystemLog.logDebug("APIObserver", "loadCartCount success() called url:" + _response.getUrl(), true);
        InputStream is = null;
        BufferedReader bf = null;
        StringBuilder sb = null;
        try {
            is = _response.getBody().in();
            try {
                sb = new StringBuilder();
                bf = new BufferedReader(new InputStreamReader(is));
                String line;
                // Lines are appended without separators; JSON parsing needs none.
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

            // Parses whatever was read, even after a read error; malformed text throws into the
            // outer catch.
            JSONObject jsonObject = new JSONObject(sb.toString());
            // Without total_records the listener is not called; with it, optInt coerces the value,
            // so "3" gives 3 and "abc" gives 0.
            if (jsonObject.has("total_records")) {
                int totalCartItem = jsonObject.optInt("total_records");
                SystemLog.logDebug(observer, "totalCartItem:" + totalCartItem);
                // cartListener is public and may be unset, in which case the count is dropped.
                if (observer.cartListener != null) {
                    observer.cartListener.onCartCountLoaded(totalCartItem);
                }
            }
        } catch (Exception e) {
            SystemLog.logError("APIObserver", "loadCartCount success() called exception:" + e, true);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        SystemLog.logError("APIObserver", "loadCartCount failure() called:" + error, true);
    }
}
