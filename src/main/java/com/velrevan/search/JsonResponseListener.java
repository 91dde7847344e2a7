/*
 * Receives a JSON response tagged with its API name, or a failure message.
 */
package com.velrevan.search;

import org.json.JSONObject;

public interface JsonResponseListener {

  void onResponseSuccess2(final JSONObject response , String apiName);
  void onResponseFailure(final String message);

}
