/*
 * Holds one other product as plain values: image URL, order id, display name, a dp_final_price
 * string, an order-status string and a Status with its own text and colour. It has no logic and
 * only the implicit constructor. It implements neither Serializable nor Parcelable, so it can't be
 * Java-serialized or written into a Parcel as it stands.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherProduct
{

@SerializedName("image_url")
@Expose
private String imageUrl;
@SerializedName("orderid")
@Expose
private String orderid;
@SerializedName("product_displayname")
@Expose
private String productDisplayname;
/**
 * The Java name dpfinalprice differs from its SerializedName key dp_final_price, and renaming the
 * field leaves that key unchanged.
 */
@SerializedName("dp_final_price")
@Expose
private String dpfinalprice;
@SerializedName("order_status")
@Expose
private String orderStatus;
@SerializedName("status")
@Expose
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
