package com.velrevan.search.fragments;

import org.json.JSONObject;

import v.b;
import v.s.f;
import v.s.t_2;

/**
 * Both calls hit the same endpoint. They differ only in the third query parameter, ipdetect or
 * jadoo.
 */
public interface CityService {

    @f("php/appUserId/getCityNew.php")
    b<JSONObject> fetchCityByIp(
            @t_2("lat") String lat,
            @t_2("long") String lng,
            @t_2("ipdetect") String ipDetect);

    @f("php/appUserId/getCityNew.php")
    b<JSONObject> fetchCityByJadoo(
            @t_2("lat") String lat,
            @t_2("long") String lng,
            @t_2("jadoo") int initialized);
}
