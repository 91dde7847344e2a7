package com.velrevan.search.resultpage;

import static org.junit.Assert.assertEquals;

import com.velrevan.search.JsonObjectConverterFactory;

import org.json.JSONObject;
import org.junit.Test;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** What the result page's calls put on the wire: route, method, query or form fields, headers. */
public class ResultPageServiceTest {

    private Request sent;

    /** No request leaves the machine: the last request is kept and answered with {"results":1}. */
    private ResultPageService service() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            sent = chain.request();
            return new okhttp3.Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create("{\"results\":1}", MediaType.get("application/json"))).build();
        }).build();
        return new Retrofit.Builder().baseUrl("http://search.test/").client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(new JsonObjectConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ResultPageService.class);
    }

    private static LinkedHashMap<String, String> params() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", "Mumbai");
        params.put("search", "Tea Shop");
        return params;
    }

    @Test
    public void aQueryMapCallSendsTheEntriesInOrderAndParsesTheReply() throws Exception {
        JSONObject reply = service().fetchCollectList(params()).execute().body();
        assertEquals("GET", sent.method());
        assertEquals("/JDUPIV2/getCollectListWeb", sent.url().encodedPath());
        assertEquals("city=Mumbai&search=Tea%20Shop", sent.url().encodedQuery());
        assertEquals(1, reply.getInt("results"));
    }

    @Test
    public void aFormCallPostsTheFieldsAsAForm() throws Exception {
        service().checkDeviceId(params()).execute();
        assertEquals("POST", sent.method());
        assertEquals("application/x-www-form-urlencoded", sent.body().contentType().toString());
        Buffer body = new Buffer();
        sent.body().writeTo(body);
        assertEquals("city=Mumbai&search=Tea%20Shop", body.readUtf8());
    }

    @Test
    public void aJsonBodyCallCarriesTheJsonHeaderAndAUrlCallGoesWhereItIsTold() throws Exception {
        Response<JSONObject> response = service().fetchSubRatingKey("{\"docid\":\"X1\"}").blockingFirst();
        assertEquals("/v1/ratings/getSubRatingKey", sent.url().encodedPath());
        assertEquals("source=1", sent.url().encodedQuery());
        assertEquals("application/json", sent.body().contentType().toString());
        assertEquals(1, response.body().getInt("results"));

        service().fetchByUrl("http://search.test/detail.php?docid=X1").execute();
        assertEquals("http://search.test/detail.php?docid=X1", sent.url().toString());
    }
}
