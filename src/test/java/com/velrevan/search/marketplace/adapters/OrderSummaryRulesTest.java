package com.velrevan.search.marketplace.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.velrevan.search.databinding.ProductItemBinding2;
import com.velrevan.search.marketplace.model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The price rules of an order summary's product row (ProductOrderAdapter). */
@RunWith(RobolectricTestRunner.class)
public class OrderSummaryRulesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private ProductItemBinding2 row(String mrp, String sp, String discount, String deliveryPrice) {
        Product product = new Gson().fromJson("{\"product_displayname\":\"Blue%20Cotton%20Shirt%2C%20L\",\"quantity\":\"2\","
                + "\"price\":{\"mrp\":\"" + mrp + "\",\"sp\":\"" + sp + "\",\"dpmrp\":\"₹ " + mrp + "\",\"dpsp\":\"₹ " + sp + "\","
                + "\"discount_breakup\":{\"dpproduct_discount\":\"" + discount + "\"}},"
                + "\"logistics\":{\"preferred\":{\"price\":\"" + deliveryPrice + "\",\"eta_text\":\"Delivery in 3 days\"}}}", Product.class);
        ProductOrderAdapter adapter = new ProductOrderAdapter(activity, Collections.singletonList(product), "S1", "D1");
        ProductOrderAdapter.ProductViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.getBinding();
    }

    @Test
    public void aDiscountedProductShowsItsMrpSavingAndDeliveryCharge() {
        ProductItemBinding2 row = row("1999", "1499", "₹ 500", "1250");
        assertEquals("Blue Cotton Shirt, L", row.productName.getText().toString());
        assertEquals(View.VISIBLE, row.productMrp.getVisibility());
        assertEquals("₹ 1999", row.productMrp.getText().toString());
        assertEquals(View.VISIBLE, row.productSavings.getVisibility());
        assertEquals("₹ 1,250, Delivery in 3 days", row.deliveryInfo.getText().toString());
    }

    @Test
    public void aFullPriceProductHidesItsMrpAndSavingAndFreeDeliveryShowsOnlyTheDate() {
        // "499" and "499.0" are the same price
        ProductItemBinding2 row = row("499", "499.0", "₹ 0", "0");
        assertEquals(View.GONE, row.productMrp.getVisibility());
        assertEquals(View.GONE, row.productSavings.getVisibility());
        assertEquals("Delivery in 3 days", row.deliveryInfo.getText().toString());
    }

    @Test
    public void aDeliveryChargeWithPaiseStillShowsTheDeliveryDate() {
        ProductItemBinding2 row = row("1999", "1499", "₹ 500", "49.5");
        assertEquals("Delivery in 3 days", row.deliveryInfo.getText().toString());
    }
}
