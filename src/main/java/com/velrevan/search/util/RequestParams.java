package com.velrevan.search.util;

/**
 * Query fragments for the profile request, the same three that the login screens append to it
 * (AppHelper's wap, native and source parameters); the user goes in the request headers.
 */
public class RequestParams {

	public static String commonParams = AppHelper.wapParam;
	public static String deviceParams = AppHelper.nativeParam;
	public static String userParams = AppHelper.sourceParam;
}
