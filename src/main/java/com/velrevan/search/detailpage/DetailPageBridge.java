/*
 * Contract for supplying a detail page's identifying strings, an item position mapping, a profile
 * JSON object and a two-string callback.
 */
package com.velrevan.search.detailpage;

import org.json.JSONObject;

public interface DetailPageBridge {

    String getCityName();

    String getDocId();

    String getPhoneNumber();

    String getSessionId();

    String getUserId();

    String getToken();

    void runCallback(String str, String str1);

    int getItemPosition(int paramInt);

    JSONObject getProfileJson();
}
