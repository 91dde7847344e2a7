/*
 * Holds one other product as plain values: image URL, order id, display name, a dp_final_price
 * string, an order-status string and a Status with its own text and colour. It has no logic and
 * only the implicit constructor. It implements neither Serializable nor Parcelable, so it can't be
 * Java-serialized or written into a Parcel as it stands.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import e.f.d.y.a;
import e.f.d.y.c_2;

public class OtherProduct
{

@c_2("image_url")
@a
private String imageUrl;
@c_2("orderid")
@a
private String orderid;
@c_2("product_displayname")
@a
private String productDisplayname;
/**
 * The Java name dpfinalprice differs from its c_2 key dp_final_price, and renaming the field
 * leaves that key unchanged.
 */
@c_2("dp_final_price")
@a
private String dpfinalprice;
@c_2("order_status")
@a
private String orderStatus;
@c_2("status")
@a
private Status status;



public String getImageUrl() {
return imageUrl;
}

public void setImageUrl(String imageUrl) {
this.imageUrl = imageUrl;
}

public String getOrderid() {
return orderid;
}

public void setOrderid(String orderid) {
this.orderid = orderid;
}

public String getProductDisplayname() {
return productDisplayname;
}

public void setProductDisplayname(String productDisplayname) {
this.productDisplayname = productDisplayname;
}

public String getDpfinalprice() {
return dpfinalprice;
}

public void setDpfinalprice(String dpfinalprice) {
this.dpfinalprice = dpfinalprice;
}

public String getOrderStatus() {
return orderStatus;
}

public void setOrderStatus(String orderStatus) {
this.orderStatus = orderStatus;
}

public Status getStatus() {
return status;
}

public void setStatus(Status status) {
this.status = status;
}

}
