package com.velrevan.search.cricketticker;

import static org.junit.Assert.assertEquals;

import com.velrevan.search.VectorApp;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen's cricket ticker: what the ticker service's answer does to the ticker's state
 * (VectorApp.errorCount: 0 may ask again, 1 shown or asking, 3 switched off; home shows the ticker
 * only when it is not 3).
 */
@RunWith(RobolectricTestRunner.class)
public class CricketTickerRulesTest {

    /** One live match; "timer" 0 asks for no polling. */
    private static final String MATCH = "{\"faces\":[{\"heading\":\"IND vs AUS\",\"text\":\"IND 246/4 (41.2)\","
            + "\"status\":\"India need 42 runs\",\"rows\":[]}],\"box\":{\"timer\":0}}";
    private static final String SERVICE = "cricketlivematchuniversal";

    @Test
    public void aLiveMatchHoldsTheTickerUntilARequestFailsUnlessTheUserSwitchedItOff() throws Exception {
        VectorApp app = VectorApp.getInstance();
        CricketTicker ticker = CricketTicker.getInstance();

        app.errorCount = 0;
        ticker.onResponseSuccess(new JSONObject(MATCH), SERVICE, -1);
        assertEquals(1, app.errorCount);
        ticker.onResponseFailure(SERVICE);
        assertEquals(0, app.errorCount);

        // an answer with no match leaves the ticker as it was
        ticker.onResponseSuccess(new JSONObject("{\"faces\":[],\"box\":{\"timer\":0}}"), SERVICE, -1);
        assertEquals(0, app.errorCount);

        SharedPrefs.putBoolean2(app, "cricketenable", false);
        ticker.onResponseSuccess(new JSONObject(MATCH), SERVICE, -1);
        assertEquals(3, app.errorCount);
        ticker.onResponseFailure(SERVICE);
        assertEquals(3, app.errorCount);
    }
}
