package com.velrevan.search.marketplace.model.orderDetails;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class OrderDetailsJsonTest {

    private static final String REPLY = "{"
            + "\"order_trail\":{\"order_status\":[{\"order_status\":\"shipped\",\"is_complete\":1,\"c_code\":3,"
            + "\"order_status_text\":\"Shipped\",\"order_status_on\":\"2 Jan\"}]},"
            + "\"help\":{\"url\":\"https://help.example/order\"},"
            + "\"parent_order_price_summary\":{\"total_paid\":\"998.5\",\"dp_total_paid\":\"Rs 998.50\",\"product_count\":2},"
            + "\"buttons\":[{\"btn_id\":\"cancel\",\"txt\":\"Cancel order\",\"active\":1}],"
            + "\"other_products\":[{\"orderid\":\"o2\",\"dp_final_price\":\"Rs 499\",\"status\":{\"txt\":\"Delivered\",\"color_code\":\"#00AA00\"}}]"
            + "}";

    @Test
    public void serverKeysLandInTheirFields() {
        Result result = new Gson().fromJson(REPLY, Result.class);

        OrderStatus step = result.getOrderTrail().getOrderStatus().get(0);
        assertEquals("Shipped", step.getOrderStatusText());
        assertEquals(Integer.valueOf(3), step.getcCode());
        assertEquals(Integer.valueOf(1), step.getIsComplete());
        assertEquals("https://help.example/order", result.getHelp().getUrl());
        assertEquals(998.5f, result.getOrderSummaryPrice().getTotalPaid(), 0.001f);
        assertEquals("Rs 998.50", result.getOrderSummaryPrice().getDpTotalPaid());
        assertEquals(2L, result.getOrderSummaryPrice().getProductCount());
        assertEquals("cancel", result.getButtons().get(0).getBtnId());
        OtherProduct other = result.getOtherProducts().get(0);
        assertEquals("Rs 499", other.getDpfinalprice());
        assertEquals("Delivered", other.getStatus().getTxt());
    }
}
