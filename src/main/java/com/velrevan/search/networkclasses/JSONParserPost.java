/*
 * Posts form-encoded name-value pairs to a URL with the Apache HTTP client and parses the reply
 * body as a JSON object. getJSONFromUrl works in three steps: it executes the request and keeps
 * the response stream, reads the stream into the json string, then builds jObj from that string.
 * The stream, the raw text and the parsed object are kept in public fields, so each call
 * overwrites the previous result. The Volley request and listener classes in this package each
 * take an instance in their constructor.
 */
package com.velrevan.search.networkclasses;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParserPost {

    public InputStream is = null;
    public JSONObject jObj = null;
    public String json = "";
    Context context;

    public JSONParserPost(Context context) {
        this.context = context;
    }

    public final JSONObject getJSONFromUrl(final String url, final ArrayList<NameValuePair> arrayList) {
        try {
            // A new client is created for each call, and the response entity is read directly as a
            // stream.
            final DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            final HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new UrlEncodedFormEntity(arrayList));
            is = defaultHttpClient.execute(httpPost).getEntity().getContent();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        } catch (ClientProtocolException e3) {
            e3.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The body is decoded as ISO-8859-1 and rejoined with "\n", so the original line
            // endings are not kept. If the request failed, reading fails here and json is
            // cleared.
            final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            final StringBuilder sb = new StringBuilder();
            while (true) {
                final String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Each line is appended followed by a newline, so the text always ends with one
                // when the body is not empty.
                sb.append(line).append("\n");
            }
            json = sb.toString();
        } catch (Exception e) {
            json = "";
            Log.e("Buffer Error", "Error converting result " + e.toString());
        } finally {
            // The stream is closed even when reading failed, as long as it is not null.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        try {
            // contains is case-sensitive: a body with an uppercase "<HTML>" tag yields null
            // without parsing, while a lowercase "<html>" page goes to the parser and fails there.
            if (this.json.contains("<HTML>")) {
                this.jObj = null;
            } else {
                // An empty json string, left after a read failure, also throws JSONException here,
                // so jObj ends up null.
                this.jObj = new JSONObject(this.json);
            }
        } catch (JSONException ex) {
            this.jObj = null;
        }
        // On a JSON parse failure jObj is null.
        return jObj;
    }


}
