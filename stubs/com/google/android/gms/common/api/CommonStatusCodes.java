/*
 * Stand-in for Play services' com.google.android.gms.common.api.CommonStatusCodes (not served by
 * Maven Central): the status codes that callers compare against.
 */
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;

    protected CommonStatusCodes() {
    }
}
