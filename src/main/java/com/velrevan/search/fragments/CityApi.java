/*
 * Declares two calls to the same city lookup path, php/appUserId/getCityNew.php. Each call sends
 * latitude and longitude plus one extra field: ipdetect as a string or jadoo as an int.
 */
package com.velrevan.search.fragments;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Call;

import org.json.JSONObject;

public interface CityApi {

    @GET("php/appUserId/getCityNew.php")
    Call<JSONObject> fetchCityByIpDetect(@Query("lat") String lat, @Query("long") String longitude, @Query("ipdetect") String ipdetect);

    @GET("php/appUserId/getCityNew.php")
    Call<JSONObject> fetchCityByJadoo(@Query("lat") String lat, @Query("long") String longitude, @Query("jadoo") int jadoo);
}
