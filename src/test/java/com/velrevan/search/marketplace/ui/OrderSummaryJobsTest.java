package com.velrevan.search.marketplace.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrevan.search.AppStart;
import com.velrevan.search.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An order's summary after a buy-now, opened as CartManager opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrderSummaryJobsTest {

    @Test
    public void theSummaryListsTheOrdersStoresAndProducts() throws Exception {
        AppStart.startServer();
        // a phone has a device id; the summary request sends it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketPlaceOrderSummaryActivity.class)
                .putExtra("page", "summary")
                .putExtra("from_page", DeepLinkRouter.detailPageTag)
                .putExtra("mp_order_id", "OD7");
        MarketPlaceOrderSummaryActivity summary = Robolectric.buildActivity(MarketPlaceOrderSummaryActivity.class, intent).setup().get();
        AppStart.settle();

        View page = summary.getWindow().getDecorView();
        assertTrue(AppStart.shows(page, "Weave Store"));
        assertTrue(AppStart.shows(page, "Blue Cotton Shirt"));
        assertTrue(AppStart.shows(page, "799"));
    }
}
