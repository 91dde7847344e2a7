package com.velrevan.search.shopfront.util;

import okhttp3.OkHttpClient;

/**
 * The product specification page ("specification"): SpecsFragment, which reads the "enid",
 * "city", "imgURL" and "productJson" arguments its callers send, and its HTTP client.
 */
public class ProductDetailsPage extends SpecsFragment {

    public static OkHttpClient getHttpClient() {
        return createHttpClient();
    }
}
