package com.velrevan.search.resultpage;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks for the outcome of a request that returns JSON.
 */
public interface ResponseListener extends ResponseCallback {
    /**
     * Called with the response of a successful request.
     *
     * @param response       The response as a JSON object
     * @param requestContent The request content
     * @param httpMethod     The request method id
     * @throws JSONException Exception parsing the response
     */
    void onResponseSuccess(JSONObject response, String requestContent, int httpMethod) throws JSONException;

    /**
     * On response failure
     *
     * @param requestContent The request content
     */
    void onResponseFailure(String requestContent);

    /**
     * On response failure. Does nothing by default.
     *
     * @param response    The call of the failed request
     * @param requestData The request data
     */
    default void onResponseFailure(Call<JSONObject> response, String requestData) {
    }

    /**
     * On success. Does nothing by default.
     *
     * @param jsonResponse    The response as a JSON object
     * @param response        The call of the request
     * @param stringResponse  The string response
     * @param requestMethodId The request method id
     */
    default void onResponseSuccess(JSONObject jsonResponse, Call<JSONObject> response, String stringResponse, int requestMethodId) {
    }
}
