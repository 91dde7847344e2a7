/*
 * Builds the u objects that ApiUtils turns into ResultPageService instances, with one static cache
 * field per factory method. Every factory creates a u.b_2, passes the base URL to c, an object
 * from HomepageUtils to g, h_2.d() to a and one or more objects to b, then caches what e returns.
 * The factories differ only in the field they fill, which HomepageUtils builder they use, and what
 * goes to b: o.a0.a.a.a() for getClient, getClientHotLead and getClientStaging, and a new
 * JsonConverterFactory for the JSON factories. No factory takes a lock, so callers that need a
 * single instance must serialise their calls, as ApiUtils does with its class lock.
 */
package com.velrevan.search.base;

import com.velrevan.search.JsonConverterFactory;
import com.velrevan.search.homepage.HomepageUtils;

import m.i0.a;
import m.z;

import o.a0.c.k_2;
import o.u;
import o.z.a.h_2;

// Each client is built once and cached; the base URL of later calls is ignored.
public class RetrofitClient {


    /**
     * Filled by getClient and returned to ApiUtils.getAPIService.
     */
    private static u retrofit = null;


    /**
     * Filled by getClientHelp for ApiUtils.getAPIServiceHelp.
     */
    private static u retrofitHelp = null;

    /**
     * Filled by getJsonClient. Do not confuse it with retrofitJSON, whose name differs only in
     * case and which getJSONObjectClient fills.
     */
    private static u retrofitJson = null;

    private static u retrofitMyJdJson = null;

    /**
     * Filled by getJSONObjectClientJdmart for ApiUtils.getAPIJSONService2020.
     */
    private static u retrofitJDMARTJSON = null;

    /**
     * Filled by getJSONObjectClientN for ApiUtils.getAPIJSONServiceJDMART. Its builder calls are
     * the same as getJSONObjectClientJdmart's, but it is a separate cache.
     */
    private static u retrofitJSONR = null;

    private static u retrofitJSON = null;

    private static u retrofithotlead = null;

    private static u retrofitSTAGINGJSON = null;

    private static u retrofitstaging = null;

    private static u retrofitMARKETPLACEJSON = null;


    public static u getClient(String baseUrl) {

        a interceptor = new a();
        interceptor.c(a.a_2.BODY);
        if (retrofit == null) {
            u.b_2 Unique = new u.b_2();
            Unique.c(baseUrl);
            Unique.g(HomepageUtils.buildHttpClient());
            Unique.a(h_2.d());
            Unique.b(o.a0.a.a.a());
            // Only the result of e is kept; the builder is discarded, so each cache field holds
            // the single object made on the first call.
            retrofit = Unique.e();
        }
        return retrofit;
    }


    public static u getClientHelp(String baseUrl) {

        a interceptor = new a();
        interceptor.c(a.a_2.BODY);
        if (retrofitHelp == null) {
            u.b_2 Unique = new u.b_2();
            Unique.c(baseUrl);
            Unique.g(HomepageUtils.buildHttpClient());
            Unique.a(h_2.d());
            // k_2.a() goes to b before the JsonConverterFactory. This factory is the only one that
            // hands b two objects.
            Unique.b(k_2.a());
            Unique.b(new JsonConverterFactory());
            retrofitHelp = Unique.e();
        }
        return retrofitHelp;
    }


    public static u getClientHotLead(String baseUrl) {

        a interceptor = new a();
        interceptor.c(a.a_2.BODY);
        if (retrofithotlead == null) {
            u.b_2 Unique = new u.b_2();
            Unique.c(baseUrl);
            Unique.g(HomepageUtils.buildHttpClient());
            Unique.a(h_2.d());
            Unique.b(o.a0.a.a.a());
            retrofithotlead = Unique.e();
        }
        return retrofithotlead;
    }


    public static u getClientStaging(String baseUrl) {

        a interceptor = new a();
        interceptor.c(a.a_2.BODY);
        if (retrofitstaging == null) {
            u.b_2 Unique = new u.b_2();
            Unique.c(baseUrl);
            Unique.g(HomepageUtils.buildHttpClient());
            Unique.a(h_2.d());
            Unique.b(o.a0.a.a.a());
            retrofitstaging = Unique.e();
        }
        return retrofitstaging;
    }

    public static u getJSONObjectClient(String baseUrl) {

        if (retrofitJSON == null) {
            u.b_2 Unique = new u.b_2();
            Unique.c(baseUrl);
            Unique.a(h_2.d());
            Unique.b(new JsonConverterFactory());
            Unique.g(HomepageUtils.buildHttpClient());

            retrofitJSON = Unique.e();
        }
        return retrofitJSON;
    }


    public static u getJSONObjectClientJdmart(String baseUrl) {

        if (retrofitJDMARTJSON == null) {
            u.b_2 Unique = new u.b_2();
            Unique.c(baseUrl);
            Unique.a(h_2.d());
            Unique.b(new JsonConverterFactory());
            Unique.g(HomepageUtils.buildHttpClient());

            retrofitJDMARTJSON = Unique.e();
        }
        return retrofitJDMARTJSON;
    }

    public static u getJSONObjectClientN(String baseUrl) {

        if (retrofitJSONR == null) {
            u.b_2 Unique = new u.b_2();
            Unique.c(baseUrl);
            Unique.a(h_2.d());
            Unique.b(new JsonConverterFactory());
            Unique.g(HomepageUtils.buildHttpClient());

            retrofitJSONR = Unique.e();
        }
        return retrofitJSONR;
    }


    public static u getJSONObjectClientStaging(String baseUrl) {

        if (retrofitSTAGINGJSON == null) {
            u.b_2 Unique = new u.b_2();
            Unique.c(baseUrl);
            Unique.a(h_2.d());
            Unique.b(new JsonConverterFactory());
            // buildSecondaryClient is used here, the only factory that does not call
            // buildHttpClient.
            Unique.g(HomepageUtils.buildSecondaryClient());

            retrofitSTAGINGJSON = Unique.e();
        }
        return retrofitSTAGINGJSON;
    }


    public static u getJSONObjectMARKetPlaceClient(String baseUrl) {

        if (retrofitMARKETPLACEJSON == null) {
            u.b_2 Unique = new u.b_2();
            Unique.c(baseUrl);
            Unique.a(h_2.d());
            Unique.b(new JsonConverterFactory());
            Unique.g(HomepageUtils.buildHttpClient());

            retrofitMARKETPLACEJSON = Unique.e();
        }
        return retrofitMARKETPLACEJSON;
    }


    public static u getJSONObjectMyJdClient(String baseUrl) {

        if (retrofitMyJdJson == null) {
             u.b_2 Unique = new u.b_2();
            Unique.c(baseUrl);
            Unique.a(h_2.d());
            Unique.b(new JsonConverterFactory());
            Unique.g(HomepageUtils.buildHttpClient());

            retrofitMyJdJson = Unique.e();
        }
        return retrofitMyJdJson;
    }


    public static u getJsonClient(String baseUrl) {

        a interceptor = new a();
        interceptor.c(a.a_2.BODY);
        z client = HomepageUtils.buildHttpClient();
        if (retrofitJson == null) {
            u.b_2 Unique = new u.b_2();
            Unique.c(baseUrl);
            Unique.g(client);
            Unique.a(h_2.d());
            Unique.b(new JsonConverterFactory());
            retrofitJson = Unique.e();
        }
        return retrofitJson;
    }


}
