/*
 * The order's tracking trail: the ordered list of status steps under the "order_status" key.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderTrail
{

@SerializedName("order_status")
@Expose
private List<OrderStatus> orderStatus = null;

public List<OrderStatus> getOrderStatus() {
return orderStatus;
}

public void setOrderStatus(List<OrderStatus> orderStatus) {
this.orderStatus = orderStatus;
}

}
