package com.velrevan.search;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter for the app's JSON endpoints: a response body is read as text and parsed into
 * the JSON object type the service method declares, org.json's JSONObject or JSONArray, or
 * json.simple's JSONObject. Other types are left to the next factory.
 */
public class JsonConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == org.json.JSONObject.class) {
            return body -> {
                try {
                    return new org.json.JSONObject(body.string());
                } catch (org.json.JSONException e) {
                    throw new IOException(e);
                }
            };
        }
        if (type == org.json.JSONArray.class) {
            return body -> {
                try {
                    return new org.json.JSONArray(body.string());
                } catch (org.json.JSONException e) {
                    throw new IOException(e);
                }
            };
        }
        if (type == org.json.simple.JSONObject.class) {
            return body -> {
                try {
                    return (org.json.simple.JSONObject) new org.json.simple.parser.JSONParser().parse(body.string());
                } catch (org.json.simple.parser.ParseException | ClassCastException e) {
                    throw new IOException(e);
                }
            };
        }
        return null;
    }
}
