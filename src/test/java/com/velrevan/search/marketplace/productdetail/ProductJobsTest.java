package com.velrevan.search.marketplace.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrevan.search.AppStart;
import com.velrevan.search.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Opening a marketplace product, as a cart row does, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ProductJobsTest {

    @Test
    public void aCartRowOpensItsProductWithNameAndRatings() throws Exception {
        AppStart.startServer();
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.getInstance().startProductDetail(cart, "P100", "400001", "Mumbai", "Fort", "", "", "",
                DeepLinkRouter.cartPageTag, null);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(MPProductDetailActivity.class.getName(), next.getComponent().getClassName());

        MPProductDetailActivity product = Robolectric.buildActivity(MPProductDetailActivity.class, next).setup().get();
        AppStart.settle();
        assertEquals("P100", product.getProductId());
        View page = product.getWindow().getDecorView();
        assertTrue(AppStart.shows(page, "Blue Cotton Shirt"));
        assertTrue(AppStart.shows(page, "12 Ratings"));
    }
}
