/*
 * Gathers one order's parts into a single object: order trail, buttons, other products, the parent
 * price summary, price details, shipping details, help and order details. Result stores only
 * references, so getters and setters pass objects and lists straight through without copying.
 * Changing a list returned by getButtons or getOtherProducts changes the one held here.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import e.f.d.y.a;
import e.f.d.y.c_2;

import java.util.List;

public class Result
{

@c_2("order_trail")
@a
private OrderTrail orderTrail;
/**
 * Both lists start null and stay null until set, so check for null before iterating.
 */
@c_2("buttons")
@a
private List<Button> buttons = null;
@c_2("other_products")
@a
private List<OtherProduct> otherProducts = null;
/**
 * The c_2 key is parent_order_price_summary, not the field name, and renaming the field leaves
 * that key in place.
 */
@c_2("parent_order_price_summary")
@a
private OrderSummaryPrice orderSummaryPrice;
@c_2("price_details")
@a
private PriceDetails priceDetails;
@c_2("shipping_details")
@a
private ShippingDetails shippingDetails;

@c_2("help")
@a
private Help help;

@c_2("order_details")
@a
private OrderDetails orderDetails;

public OrderTrail getOrderTrail() {
    return orderTrail;
}

public void setOrderTrail(OrderTrail orderTrail) {
    this.orderTrail = orderTrail;
}

public List<Button> getButtons() {
    return buttons;
}

public void setButtons(List<Button> buttons) {
    this.buttons = buttons;
}

public List<OtherProduct> getOtherProducts() {
    return otherProducts;
}

public void setOtherProducts(List<OtherProduct> otherProducts) {
    this.otherProducts = otherProducts;
}

public OrderSummaryPrice getOrderSummaryPrice() {
    return orderSummaryPrice;
}

public void setOrderSummaryPrice(OrderSummaryPrice orderSummaryPrice) {
    this.orderSummaryPrice = orderSummaryPrice;
}

public PriceDetails getPriceDetails() {
    return priceDetails;
}

public void setPriceDetails(PriceDetails priceDetails) {
    this.priceDetails = priceDetails;
}

public ShippingDetails getShippingDetails() {
    return shippingDetails;
}

public void setShippingDetails(ShippingDetails shippingDetails) {
    this.shippingDetails = shippingDetails;
}

    public Help getHelp() {
        return help;
    }

    public void setHelp(Help help) {
        this.help = help;
    }

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(OrderDetails orderDetails) {
        this.orderDetails = orderDetails;
    }
}
