/*
 * Volley POST request whose body is a fixed form of device and app fields and whose headers carry
 * an authorization value read from preferences. The constructor passes the URL and the two
 * listeners to StringRequest. Volley then calls getHeaders and getParams when it sends the
 * request. Those methods combine the values captured at construction with preferences and the API
 * version as they stand at that moment.
 */
package com.velrevan.search.networkclasses;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.local.LocalList;

import java.util.HashMap;
import java.util.Map;

public class JSONParserPostStringRequest extends StringRequest {

    final JSONParserPost parser;
    final Context context;
    final String udid;
    final String deleteBy;
    final String appKey;

    public JSONParserPostStringRequest(final JSONParserPost parser, final String url, final Response.Listener<String> stringListener, final Response.ErrorListener errorListener, final Context context, final String udid, final String deleteBy, final String appKey){
        super(Method.POST, url, stringListener,errorListener);
        this.parser= parser;
        this.context =context;
        this.udid =udid;
        this.deleteBy =deleteBy;
        this.appKey =appKey;
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        final HashMap<String, String> map= new HashMap<String, String>();
        final String string = Prefs.getStringOrDefault(context, "app_auth_node", "");
        Log.d(this.getClass().getSimpleName(), "uploadImageStr=" + ((string != null && !string.isEmpty()) ? "<set>" : "<empty>"));
        if (string != null && !string.isEmpty()) {
            map.put("Authorization", string);
        }
        return map;
    }

    @Override
    protected final Map<String, String> getParams() {
        final HashMap<String, String> map = new HashMap<String, String>();
        Prefs.getStringOrDefault(context, "UserMobile", Prefs.getDecryptedString(context, "Udid"));
        // Constructor values are copied into locals and placed under short field names; for
        // example, deleteBy goes under "delby" and the mobile type under "mobtyp".
        String udid = this.udid;

        String deleteBy = this.deleteBy;
        String appno = "YOUR_APP_NUMBER";
        String appKey = this.appKey;
        // The same mobile type string, "2", is sent with every request.
        String mobileType = "2";
        // Read each time the params are built, so a change to LocalList.apiVersion before sending
        // is picked up.
        String versionCode = LocalList.apiVersion;
        map.put("udid", udid);
        map.put("delby", deleteBy);
        map.put("appno",appno);
        map.put("appkey", appKey);
        map.put("mobtyp", mobileType);
        map.put("version", versionCode);
        return map;
    }
}
