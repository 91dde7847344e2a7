package com.velrevan.search.marketplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.marketplace.ui.MarketPlaceOrderSummaryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** What the cart server's answer to an add or a buy-now leads to (CartManager.handleCartResponse). */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();
    private final CartCallback callback = new CartCallback() {
        public void hideProgress() { calls.add("hideProgress"); }
        public void showProgress() { calls.add("showProgress"); }
        public void onCartAdded() { calls.add("onCartAdded"); }
        public void onCartRefresh() { calls.add("onCartRefresh"); }
        public void onCartCountUpdated(int pos) { calls.add("onCartCountUpdated"); }
        public void showPopupMessage(String message) { calls.add("popup:" + message); }
        public void onAddOnSuccess(JSONObject result, String message) { calls.add("addOn:" + message); }
    };

    private void answer(String json, boolean buyNow) throws Exception {
        calls.clear();
        CartManager.getInstance().handleCartResponse(activity, null, new JSONObject(json), new LinkedHashMap<>(), callback,
                "Mumbai", "Fort", "400001", "", "1", buyNow, null, new JSONObject(), "", "", 0, "");
    }

    @Test
    public void buyNowOpensTheOrderSummaryOrTheServersPopup() throws Exception {
        answer("{\"error\":{\"code\":0,\"msg\":\"\"},\"results\":{\"mp_order_id\":\"OD7\"}}", true);
        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketPlaceOrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("OD7", summary.getStringExtra("mp_order_id"));
        assertEquals(DeepLinkRouter.detailPageTag, summary.getStringExtra("from_page"));
        assertEquals(List.of("hideProgress"), calls);

        answer("{\"error\":{\"code\":105,\"msg\":\"Out of stock\"}}", true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of("hideProgress", "popup:popup105"), calls);
    }

    @Test
    public void anAddShowsTheServersMessageAndRefreshesOnlyOnSuccess() throws Exception {
        answer("{\"error\":{\"code\":0,\"msg\":\"Added to cart\"}}", false);
        assertEquals(List.of("hideProgress", "popup:Added to cart", "onCartRefresh", "onCartAdded"), calls);

        answer("{\"error\":{\"code\":3,\"msg\":\"Not deliverable here\"}}", false);
        assertEquals(List.of("hideProgress"), calls);
        assertEquals("Not deliverable here", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
