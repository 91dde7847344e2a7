// Stand-in for the map SDK's PeldeliaMapHttpHandler (com.peldelia.android.graphics, which no
// registry serves): the tile request handler; it adds no headers or query parameters.
package com.peldelia.android.graphics;

import android.content.Context;

import com.peldelia.android.core.GenericHttpHandler;

import java.util.Collections;
import java.util.Map;

public class PeldeliaMapHttpHandler extends GenericHttpHandler {

    final Context context;

    public PeldeliaMapHttpHandler(Context context) {
        this.context = context;
    }

    @Override
    public Map<String, String> headersForRequest() {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, String> queryParamsForRequest() {
        return Collections.emptyMap();
    }
}
