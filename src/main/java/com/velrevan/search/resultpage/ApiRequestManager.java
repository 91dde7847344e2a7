package com.velrevan.search.resultpage;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a parameter map to one of the app's APIs and reports the JSON answer to a
 * ResponseListener under the caller's tag and code. The request is ResultPageApi's
 * fetchSearchData.
 */
public class ApiRequestManager {

    private static ApiRequestManager instance;

    private ApiRequestManager() {
    }

    public static synchronized ApiRequestManager getInstance() {
        if (instance == null) {
            instance = new ApiRequestManager();
        }
        return instance;
    }

    public void sendRequest(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseListener listener, String tag, int code) {
        ResultPageApi.getInstance().fetchSearchData(api, params, callbackOf(listener), tag, code);
    }

    public void fetchFilteredItems(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseListener listener, String tag, int code) {
        sendRequest(api, params, listener, tag, code);
    }

    public void fetchWithPreparedParams(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseListener listener, String tag, int code) {
        sendRequest(api, params, listener, tag, code);
    }

    public void fetchBannerItems(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseListener listener, String tag, int code) {
        sendRequest(api, params, listener, tag, code);
    }

    private static ResponseCallback callbackOf(ResponseListener listener) {
        return new ResponseCallback() {
            @Override
            public void onResponseSuccess(JSONObject response, String source, int filters) throws JSONException {
                listener.onResponseSuccess(response, source, filters);
            }

            @Override
            public void onResponseFailure(String error) {
                listener.onResponseFailure(error);
            }
        };
    }
}
