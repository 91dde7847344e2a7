/*
 * A Retrofit converter factory that handles only org.json JSONObject. It sends the object as plain
 * text and parses response bodies back into one. For any other type it returns null, which makes
 * Retrofit ask the next factory.
 */
package com.velrevan.search;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Creates converters for de/serializing a JSON
 */

public class JsonObjectConverterFactory extends Converter.Factory {

    private static final MediaType mediaType = MediaType.get("text/plain");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                         Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only the exact JSONObject type matches here.
        if (JSONObject.class.equals(type)) {
            return new Converter<JSONObject, RequestBody>() {
                @Override
                public RequestBody convert(JSONObject value) {
                    // The body is the object's compact JSON text, labeled text/plain rather than
                    // application/json.
                    return RequestBody.create(mediaType, value.toString());
                }
            };
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                  Retrofit retrofit) {
        if (JSONObject.class.equals(type)) {
            return new Converter<ResponseBody, JSONObject>() {
                @Override
                public JSONObject convert(ResponseBody value) {
                    // Starts as an empty object, so a read or parse failure, for example a body of
                    // "abc", still returns {} instead of null or an exception.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = new JSONObject(value.string());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return jsonObject;
                }
            };
        }
        return null;
    }

}
