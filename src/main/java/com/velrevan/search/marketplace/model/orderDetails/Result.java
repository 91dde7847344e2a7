/*
 * Gathers one order's parts into a single object: order trail, buttons, other products, the parent
 * price summary, price details, shipping details, help and order details. Result stores only
 * references, so getters and setters pass objects and lists straight through without copying.
 * Changing a list returned by getButtons or getOtherProducts changes the one held here.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.velrevan.search.marketplace.model.MPBookingCompInfo;
import com.velrevan.search.marketplace.model.MPBookingOrderData;
import com.velrevan.search.model2.OrderButton;

import java.util.List;

public class Result
{

@SerializedName("order_trail")
@Expose
private OrderTrail orderTrail;
/**
 * Both lists start null and stay null until set, so check for null before iterating.
 */
@SerializedName("buttons")
@Expose
private List<Button> buttons = null;
@SerializedName("other_products")
@Expose
private List<OtherProduct> otherProducts = null;
/**
 * The SerializedName key is parent_order_price_summary, not the field name, and renaming the field
 * leaves that key in place.
 */
@SerializedName("parent_order_price_summary")
@Expose
private OrderSummaryPrice orderSummaryPrice;
@SerializedName("price_details")
@Expose
private PriceDetails priceDetails;
@SerializedName("shipping_details")
@Expose
private ShippingDetails shippingDetails;

@SerializedName("help")
@Expose
private Help help;

@SerializedName("order_details")
@Expose
private OrderDetails orderDetails;

/**
 * Filled when the result is a row of the bookings list: a marketplace order carries store_flag,
 * comp_info and order_data; other orders carry the display fields and button_data.
 */
@SerializedName("store_flag")
@Expose
private String storeFlag;
@SerializedName("comp_info")
@Expose
private MPBookingCompInfo storeInfo;
@SerializedName("order_data")
@Expose
private MPBookingOrderData mpOrderData;
@SerializedName("orderid")
@Expose
private String orderId;
@SerializedName("image_url")
@Expose
private String imageUrl;
@SerializedName("title")
@Expose
private String title;
@SerializedName("subtitle")
@Expose
private String subtitle;
@SerializedName("description")
@Expose
private String description;
@SerializedName("status_text")
@Expose
private String statusText;
@SerializedName("info_text")
@Expose
private String infoText;
@SerializedName("info_details")
@Expose
private InfoDetails infoDetails;
@SerializedName("button_data")
@Expose
private List<OrderButton> buttonData = null;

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

    public String getStoreFlag() {
        return storeFlag;
    }

    public MPBookingCompInfo getStoreInfo() {
        return storeInfo;
    }

    public MPBookingOrderData getMpOrderData() {
        return mpOrderData;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getInfoText() {
        return infoText;
    }

    public InfoDetails getInfoDetails() {
        return infoDetails;
    }

    public List<OrderButton> getButtonData() {
        return buttonData;
    }
}
