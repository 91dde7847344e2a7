/*
 * Contract for reading a listing's detail fields and its raw response JSON, and for storing
 * key-value detail strings.
 */
package com.velrevan.search.detailpage;

import org.json.JSONObject;

public interface DetailDataSource {


     String getRating();

     String getWebsite();

     String getAddress();

     String getPhone();

     int getCategoryCount(int size);

     String getDocIdValue();

    String getCityName();

    JSONObject getResponseJson();

     void storeDetail(String key, String value);
}
