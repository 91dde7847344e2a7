/*
 * Declares the one GET request to getData.php, sending every map entry as a query parameter.
 */
package com.velrevan.search.eraserMap;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface EraserMapApi {
    @GET("getData.php")
    Call<String> fetchData(@QueryMap LinkedHashMap<String, String> map);
}
