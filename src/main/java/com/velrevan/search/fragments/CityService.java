/*
 * Retrofit interface with two GET calls to one city-lookup path, each sending "lat" and "long"
 * plus a different third query parameter.
 */
package com.velrevan.search.fragments;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CityService {

    @GET("php/appUserId/getCityNew.php")
    Call<JSONObject> fetchCityByIp(
            @Query("lat") String lat,
            @Query("long") String lng,
            @Query("ipdetect") String ipDetect);

    /**
     * Sends an int "jadoo" in place of the string "ipdetect".
     */
    @GET("php/appUserId/getCityNew.php")
    Call<JSONObject> fetchCityByJadoo(
            @Query("lat") String lat,
            @Query("long") String lng,
            @Query("jadoo") int initialized);
}
