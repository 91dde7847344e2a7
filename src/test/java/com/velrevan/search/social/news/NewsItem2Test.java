package com.velrevan.search.social.news;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsItem2Test {

    private static final String JSON = "{\"title\":\"Rain in the city\",\"share_url\":\"https://example.org/n/1\","
            + "\"txn_btn_data\":{\"txn_btn_txt\":\"Call\",\"is_active\":\"1\"},"
            + "\"txnbtndata\":[{\"txn_btn_txt\":\"Book\",\"img_url\":\"https://example.org/b.png\"},{\"txn_btn_txt\":\"Map\"}],"
            + "\"displayTag\":{\"id\":\"t9\",\"name\":\"Weather\"}}";

    /** The server's article JSON keeps its buttons and tag through Gson and a Parcel. */
    @Test
    public void articleFromJsonSurvivesParcel() {
        NewsItem2 article = new Gson().fromJson(JSON, NewsItem2.class);
        Parcel parcel = Parcel.obtain();
        article.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NewsItem2 back = NewsItem2.CREATOR.createFromParcel(parcel);

        for (NewsItem2 item : new NewsItem2[]{article, back}) {
            assertEquals("Rain in the city", item.getTitle());
            assertEquals("https://example.org/n/1", item.getShareUrl());
            assertEquals("Call", item.getTxnButtonData().getTxnBtnTxt());
            assertEquals("1", item.getTxnButtonData().getIsActive());
            assertEquals(2, item.getTxnButtonDataList().size());
            assertEquals("https://example.org/b.png", item.getTxnButtonDataList().get(0).getImgUrl());
            assertEquals("Map", item.getTxnButtonDataList().get(1).getTxnBtnTxt());
            assertEquals("t9", item.getDisplayTag().getId());
            assertEquals("Weather", item.getDisplayTag().getName());
        }
        assertEquals(0, parcel.dataAvail());
    }
}
