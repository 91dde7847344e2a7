// Stand-in for the map SDK's PeldeliaRouterHttpHandler (com.peldelia.android.routing, which no
// registry serves): the router's request handler, made with the API key and log level; subclasses
// give the headers and query parameters.
package com.peldelia.android.routing;

import android.content.Context;

import com.peldelia.android.core.GenericHttpHandler;

public abstract class PeldeliaRouterHttpHandler extends GenericHttpHandler {

    protected final Context context;
    protected final String apiKey;
    protected final LogLevel logLevel;

    public PeldeliaRouterHttpHandler(Context context, String apiKey, LogLevel logLevel) {
        this.context = context;
        this.apiKey = apiKey;
        this.logLevel = logLevel;
    }
}
