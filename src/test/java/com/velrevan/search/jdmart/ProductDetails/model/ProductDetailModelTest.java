package com.velrevan.search.jdmart.ProductDetails.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class ProductDetailModelTest {

    @Test
    public void pricesAndQuantitiesReadAsWholeNumbersOrNothing() {
        ProductDetailModel model = new Gson().fromJson(
                "{\"jd_price\":\"1499\",\"moq\":\"10\",\"lowestprice\":\"1,299\"}", ProductDetailModel.class);

        assertEquals(Integer.valueOf(1499), model.getJdPrice());
        assertEquals(Integer.valueOf(10), model.getMoq());
        assertNull(model.getLowestprice());
        assertNull(model.getAmp());
    }
}
