/*
 * Declares two calls to the same city lookup path, php/appUserId/getCityNew.php. Each call sends
 * latitude and longitude plus one extra field: ipdetect as a string or jadoo as an int.
 */
package com.velrevan.search.fragments;

import o.b0.f_2;
import o.b0.t;

import o.d_2;

import org.json.JSONObject;

public interface CityApi {

    @f_2("php/appUserId/getCityNew.php")
    d_2<JSONObject> fetchCityByIpDetect(@t("lat") String lat, @t("long") String longitude, @t("ipdetect") String ipdetect);

    @f_2("php/appUserId/getCityNew.php")
    d_2<JSONObject> fetchCityByJadoo(@t("lat") String lat, @t("long") String longitude, @t("jadoo") int jadoo);
}
