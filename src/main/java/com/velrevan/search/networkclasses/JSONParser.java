package com.velrevan.search.networkclasses;

import android.content.Context;

import com.velrevan.search.shopfront.util.JsonFetcher;

import org.json.JSONObject;

/**
 * Blocking GET of a URL whose body is parsed as a JSON object (JsonFetcher does the request). It
 * does network I/O, so it cannot run on the main thread. The methods are static; callers construct
 * the parser first, which keeps the context that JsonFetcher reports an HTML answer on. The other
 * names all send the same request; callers that only fire a tracking URL ignore the answer.
 */
public class JSONParser {

    private static Context context;

    public JSONParser(Context context) {
        JSONParser.context = context;
    }

    public static JSONObject getJSONFromUrl(String url) {
        return new JsonFetcher(context).fetchJson(url);
    }

    public static JSONObject getJsonFromUrl(String url) {
        return getJSONFromUrl(url);
    }

    public static JSONObject fetchJson(String url) {
        return getJSONFromUrl(url);
    }

    public static JSONObject fetch(String url) {
        return getJSONFromUrl(url);
    }

    public static JSONObject request(String url) {
        return getJSONFromUrl(url);
    }

    public static JSONObject requestJson(String url) {
        return getJSONFromUrl(url);
    }

    public static JSONObject parse(String url) {
        return getJSONFromUrl(url);
    }

    public static JSONObject getResponse(String url) {
        return getJSONFromUrl(url);
    }

    public static JSONObject getResponseFromUrl(String url) {
        return getJSONFromUrl(url);
    }

    public static JSONObject fetchResponse(String url) {
        return getJSONFromUrl(url);
    }

    public static JSONObject getHttpResponse(String url) {
        return getJSONFromUrl(url);
    }

    public static JSONObject fetchUrl(String url) {
        return getJSONFromUrl(url);
    }

    public static JSONObject requestUrl(String url) {
        return getJSONFromUrl(url);
    }

    public static JSONObject makeRequest(String url) {
        return getJSONFromUrl(url);
    }

    public static JSONObject sendRequest(String url) {
        return getJSONFromUrl(url);
    }

    public static JSONObject sendGetRequest(String url) {
        return getJSONFromUrl(url);
    }

    public static JSONObject hitUrl(String url) {
        return getJSONFromUrl(url);
    }
}
