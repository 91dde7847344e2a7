/*
 * Handles the reply to an address request by reading the whole body as text, parsing it as JSON
 * and, if results.errMsg is present, passing that message to the observer's addressListener.
 * Exceptions and network failures are logged rather than thrown.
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

public class AddressUpdateCallback implements Callback {

    final APIObserver observer;

    public AddressUpdateCallback(APIObserver observer) {
        this.observer = observer;
    }

    @Override
    public void success(Object o, Response response) {
        // The raw Response comes from the first argument, which matches the Callback<Response>
        // result type the API interfaces declare.
        Response _response = (Response) o;
        SystemLog.logDebug("APIObserver", "updateAddress success() called url:" + _response.getUrl(), true);
        InputStream is = null;
        BufferedReader bf = null;
        StringBuilder sb = null;
        try {
            is = _response.getBody().in();
            try {
                sb = new StringBuilder();
                bf = new BufferedReader(new InputStreamReader(is));
                String line;
                // readLine drops line breaks, so lines are joined without separators before
                // parsing.
                while ((line = bf.readLine()) != null) {
                    sb.append(line);
                }
            } catch (Exception e) {
                SystemLog.logError("APIObserver", "Exception:updateAddress() called:" + e, true);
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

            // Runs even after a read error, on whatever text was collected; a parse error lands in
            // the outer catch.
            JSONObject jsonObject = new JSONObject(sb.toString());
            // A reply without results, or whose results lacks errMsg, sends nothing.
            if (jsonObject.has("results") && jsonObject.getJSONObject("results").has("errMsg")) {
                SystemLog.logDebug(observer, "has results" + jsonObject.getJSONObject("results").has("errMsg"));
                String msg = jsonObject.getJSONObject("results").optString("errMsg");
                SystemLog.logDebug(observer, "Message:" + msg);
                // The listener is read when the reply arrives, and nothing is called if it is
                // unset.
                if (observer.addressListener != null) {
                    observer.addressListener.onAddressMessage(msg);
                }
            }
        } catch (Exception e) {
            SystemLog.logError("APIObserver", "updateAddress success() called exception:" + e, true);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        SystemLog.logError("APIObserver", "updateAddress failure() called:" + error, true);
    }
}
