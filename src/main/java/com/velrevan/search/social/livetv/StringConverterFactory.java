/*
 * Lets Retrofit send and receive String bodies as raw text. A String parameter becomes a
 * text/plain request body, and a String return type reads the whole response body. Any other type
 * gets null, which makes Retrofit try its next registered converter factory.
 */
package com.velrevan.search.social.livetv;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory{
    static final MediaType PLAIN_TEXT_TYPE = MediaType.parse("text/plain");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                        Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    // PLAIN_TEXT_TYPE names no charset, so OkHttp encodes the string as UTF-8.
                    return RequestBody.create(PLAIN_TEXT_TYPE,value);
                }
            };
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the entire body into memory and consumes it, so it can be
                    // read only once.
                    return value.string();
                }
            };
        }
        return null;
    }

}
