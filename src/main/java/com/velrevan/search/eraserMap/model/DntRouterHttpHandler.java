/*
 * Routing HTTP handler that sends a DNT header set to 1 and adds no query parameters of its own;
 * construction is handed straight to the parent handler.
 */
package com.velrevan.search.eraserMap.model;

import android.content.Context;

import com.peldelia.android.core.GenericHttpHandler;
import com.peldelia.android.routing.PeldeliaRouterHttpHandler;

import java.util.HashMap;
import java.util.Map;

public class DntRouterHttpHandler extends PeldeliaRouterHttpHandler {

  Map<String, String> defaultHeaders = new HashMap<String, String>() {{
    // DNT stands for Do Not Track; a value of 1 opts out of tracking.
    put("DNT","1");
  }};

  public DntRouterHttpHandler(Context context, String apiKey, GenericHttpHandler.LogLevel level) {
    super(context, apiKey, level);
  }

  @Override
  public Map<String, String> headersForRequest() {
    // Returns the same map instance on every call, so a change made by any caller shows up in
    // later requests.
    return defaultHeaders;
  }

  @Override
  public Map<String, String> queryParamsForRequest() {
    return null;
  }
}
