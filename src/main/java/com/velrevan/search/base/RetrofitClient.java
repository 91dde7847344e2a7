/*
 * Builds the Retrofit objects that ApiUtils turns into ResultPageService instances, with one static
 * cache field per factory method. Every factory creates a Retrofit.Builder, passes it the base URL,
 * an OkHttp client from HomepageUtils, RxJava2CallAdapterFactory.create() as call adapter and one
 * or more converter factories, then caches what build returns.
 * The factories differ only in the field they fill, which HomepageUtils builder they use, and which
 * converters they add: GsonConverterFactory.create() for getClient, getClientHotLead and
 * getClientStaging, and a new JsonObjectConverterFactory for the JSON factories. No factory takes a
 * lock, so callers that need a single instance must serialise their calls, as ApiUtils does with
 * its class lock.
 */
package com.velrevan.search.base;

import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.homepage.HomepageUtils;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

// Each client is built once and cached; the base URL of later calls is ignored.
public class RetrofitClient {


    /**
     * Filled by getClient and returned to ApiUtils.getAPIService.
     */
    private static Retrofit retrofit = null;


    /**
     * Filled by getClientHelp for ApiUtils.getAPIServiceHelp.
     */
    private static Retrofit retrofitHelp = null;

    /**
     * Filled by getJsonClient. Do not confuse it with retrofitJSON, whose name differs only in
     * case and which getJSONObjectClient fills.
     */
    private static Retrofit retrofitJson = null;

    private static Retrofit retrofitMyJdJson = null;

    /**
     * Filled by getJSONObjectClientJdmart for ApiUtils.getAPIJSONService2020.
     */
    private static Retrofit retrofitJDMARTJSON = null;

    /**
     * Filled by getJSONObjectClientN for ApiUtils.getAPIJSONServiceJDMART. Its builder calls are
     * the same as getJSONObjectClientJdmart's, but it is a separate cache.
     */
    private static Retrofit retrofitJSONR = null;

    private static Retrofit retrofitJSON = null;

    private static Retrofit retrofithotlead = null;

    private static Retrofit retrofitSTAGINGJSON = null;

    private static Retrofit retrofitstaging = null;

    private static Retrofit retrofitMARKETPLACEJSON = null;


    public static Retrofit getClient(String baseUrl) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        if (retrofit == null) {
            Retrofit.Builder Unique = new Retrofit.Builder();
            Unique.baseUrl(baseUrl);
            Unique.client(HomepageUtils.buildHttpClient());
            Unique.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            Unique.addConverterFactory(GsonConverterFactory.create());
            // Only the result of e is kept; the builder is discarded, so each cache field holds
            // the single object made on the first call.
            retrofit = Unique.build();
        }
        return retrofit;
    }


    public static Retrofit getClientHelp(String baseUrl) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        if (retrofitHelp == null) {
            Retrofit.Builder Unique = new Retrofit.Builder();
            Unique.baseUrl(baseUrl);
            Unique.client(HomepageUtils.buildHttpClient());
            Unique.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            // ScalarsConverterFactory.create() is added before the JsonObjectConverterFactory. This
            // factory is the only one that adds two converters.
            Unique.addConverterFactory(ScalarsConverterFactory.create());
            Unique.addConverterFactory(new JsonObjectConverterFactory());
            retrofitHelp = Unique.build();
        }
        return retrofitHelp;
    }


    public static Retrofit getClientHotLead(String baseUrl) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        if (retrofithotlead == null) {
            Retrofit.Builder Unique = new Retrofit.Builder();
            Unique.baseUrl(baseUrl);
            Unique.client(HomepageUtils.buildHttpClient());
            Unique.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            Unique.addConverterFactory(GsonConverterFactory.create());
            retrofithotlead = Unique.build();
        }
        return retrofithotlead;
    }


    public static Retrofit getClientStaging(String baseUrl) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        if (retrofitstaging == null) {
            Retrofit.Builder Unique = new Retrofit.Builder();
            Unique.baseUrl(baseUrl);
            Unique.client(HomepageUtils.buildHttpClient());
            Unique.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            Unique.addConverterFactory(GsonConverterFactory.create());
            retrofitstaging = Unique.build();
        }
        return retrofitstaging;
    }

    public static Retrofit getJSONObjectClient(String baseUrl) {

        if (retrofitJSON == null) {
            Retrofit.Builder Unique = new Retrofit.Builder();
            Unique.baseUrl(baseUrl);
            Unique.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            Unique.addConverterFactory(new JsonObjectConverterFactory());
            Unique.client(HomepageUtils.buildHttpClient());

            retrofitJSON = Unique.build();
        }
        return retrofitJSON;
    }


    public static Retrofit getJSONObjectClientJdmart(String baseUrl) {

        if (retrofitJDMARTJSON == null) {
            Retrofit.Builder Unique = new Retrofit.Builder();
            Unique.baseUrl(baseUrl);
            Unique.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            Unique.addConverterFactory(new JsonObjectConverterFactory());
            Unique.client(HomepageUtils.buildHttpClient());

            retrofitJDMARTJSON = Unique.build();
        }
        return retrofitJDMARTJSON;
    }

    public static Retrofit getJSONObjectClientN(String baseUrl) {

        if (retrofitJSONR == null) {
            Retrofit.Builder Unique = new Retrofit.Builder();
            Unique.baseUrl(baseUrl);
            Unique.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            Unique.addConverterFactory(new JsonObjectConverterFactory());
            Unique.client(HomepageUtils.buildHttpClient());

            retrofitJSONR = Unique.build();
        }
        return retrofitJSONR;
    }


    public static Retrofit getJSONObjectClientStaging(String baseUrl) {

        if (retrofitSTAGINGJSON == null) {
            Retrofit.Builder Unique = new Retrofit.Builder();
            Unique.baseUrl(baseUrl);
            Unique.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            Unique.addConverterFactory(new JsonObjectConverterFactory());
            // buildSecondaryClient is used here, the only factory that does not call
            // buildHttpClient.
            Unique.client(HomepageUtils.buildSecondaryClient());

            retrofitSTAGINGJSON = Unique.build();
        }
        return retrofitSTAGINGJSON;
    }


    public static Retrofit getJSONObjectMARKetPlaceClient(String baseUrl) {

        if (retrofitMARKETPLACEJSON == null) {
            Retrofit.Builder Unique = new Retrofit.Builder();
            Unique.baseUrl(baseUrl);
            Unique.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            Unique.addConverterFactory(new JsonObjectConverterFactory());
            Unique.client(HomepageUtils.buildHttpClient());

            retrofitMARKETPLACEJSON = Unique.build();
        }
        return retrofitMARKETPLACEJSON;
    }


    public static Retrofit getJSONObjectMyJdClient(String baseUrl) {

        if (retrofitMyJdJson == null) {
             Retrofit.Builder Unique = new Retrofit.Builder();
            Unique.baseUrl(baseUrl);
            Unique.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            Unique.addConverterFactory(new JsonObjectConverterFactory());
            Unique.client(HomepageUtils.buildHttpClient());

            retrofitMyJdJson = Unique.build();
        }
        return retrofitMyJdJson;
    }


    public static Retrofit getJsonClient(String baseUrl) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = HomepageUtils.buildHttpClient();
        if (retrofitJson == null) {
            Retrofit.Builder Unique = new Retrofit.Builder();
            Unique.baseUrl(baseUrl);
            Unique.client(client);
            Unique.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            Unique.addConverterFactory(new JsonObjectConverterFactory());
            retrofitJson = Unique.build();
        }
        return retrofitJson;
    }


}
