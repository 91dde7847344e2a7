// Stand-in for the map SDK's GenericHttpHandler (com.peldelia.android.core, which no registry
// serves): the base of the SDK's request handlers, which add headers and query parameters to each
// request they send.
package com.peldelia.android.core;

import java.util.Map;

public abstract class GenericHttpHandler {

    public enum LogLevel {
        NONE, BASIC, HEADERS, BODY
    }

    public abstract Map<String, String> headersForRequest();

    public abstract Map<String, String> queryParamsForRequest();
}
