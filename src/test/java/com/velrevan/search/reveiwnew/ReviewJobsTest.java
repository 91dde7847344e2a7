package com.velrevan.search.reveiwnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.resultpage.ResultPageService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Observable;

/** The rules of a listing's review requests. */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {
    /** The request bodies the review api was given. */
    private final List<String> sent = new ArrayList<>();

    @After
    public void restoreApi() {
        RatingApiProvider.api = null;
    }

    /**
     * The reviews tab pages through a listing's reviews and filters them by tags: it hands pages as
     * text and the chosen tags as JSON text, and the server gets numbers and a list.
     */
    @Test
    public void theReviewListRequestSendsPagesAsNumbersAndTagsAsAList() throws Exception {
        RatingApiProvider.api = recordingApi();
        LinkedHashMap<String, Object> page = new LinkedHashMap<>();
        page.put("docid", "022PXX1");
        page.put("ps", "10");
        page.put("np", "2");
        page.put("tagFilterString", "[\"Tasty\",\"Clean\"]");
        ReviewManager.getInstance().getRatings(page, listener(), "reviews_rating_section");

        JSONObject body = new JSONObject(sent.get(0));
        assertEquals("022PXX1", body.getString("docid"));
        assertEquals(2, body.get("np"));
        assertEquals(10, body.get("ps"));
        JSONArray tags = body.getJSONArray("tagFilterString");
        assertEquals("Tasty", tags.getString(0));
        assertEquals("Clean", tags.getString(1));

        // without a page size, pages of ten; without a tag, no filter
        LinkedHashMap<String, Object> first = new LinkedHashMap<>();
        first.put("docid", "022PXX1");
        first.put("np", "1");
        ReviewManager.getInstance().getRatings(first, listener(), "reviews_rating_section");
        body = new JSONObject(sent.get(1));
        assertEquals(1, body.get("np"));
        assertEquals(10, body.get("ps"));
        assertTrue(!body.has("tagFilterString"));
    }

    /** The review api with fetchRating recording its body; the answer never comes. */
    private ResultPageService recordingApi() {
        return (ResultPageService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ResultPageService.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("fetchRating")) {
                        sent.add((String) args[0]);
                        return Observable.never();
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    private static ResponseListener listener() {
        return new ResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject responseBody, String requestCode, LinkedHashMap<String, String> postParams) {
            }

            @Override
            public void onResponseFailure(String data) {
            }
        };
    }
}
