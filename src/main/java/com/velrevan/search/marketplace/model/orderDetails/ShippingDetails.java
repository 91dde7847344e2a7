/*
 * Holds delivery data: a message, a nested DeliveryAddrdetail, returnableBy text and a returnable
 * flag, address id, name, mobile, city and pincode. It has no logic; values go in through setters
 * and come out through getters unchanged.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingDetails
{

@SerializedName("msg")
@Expose
private String msg;
@SerializedName("delivery_addrdetail")
@Expose
private DeliveryAddrdetail deliveryAddrdetail;
/**
 * This key is the camelCase returnableBy, unlike the snake_case keys around it.
 */
@SerializedName("returnableBy")
@Expose
private String returnableBy;
/**
 * This is Integer, not boolean: it is null when unset, and unboxing that null throws
 * NullPointerException.
 */
@SerializedName("returnable")
@Expose
private Integer returnable;
@SerializedName("delivery_addressid")
@Expose
private String deliveryAddressid;
@SerializedName("name")
@Expose
private String name;
@SerializedName("mobile")
@Expose
private String mobile;
@SerializedName("delivery_city")
@Expose
private String deliveryCity;
/**
 * As an Integer the pincode can't keep leading zeros, and a null must be checked before unboxing.
 */
@SerializedName("delivery_pincode")
@Expose
private Integer deliveryPincode;

public String getMsg() {
return msg;
}

public void setMsg(String msg) {
this.msg = msg;
}

public DeliveryAddrdetail getDeliveryAddrdetail() {
return deliveryAddrdetail;
}

public void setDeliveryAddrdetail(DeliveryAddrdetail deliveryAddrdetail) {
this.deliveryAddrdetail = deliveryAddrdetail;
}

public String getReturnableBy() {
return returnableBy;
}

public void setReturnableBy(String returnableBy) {
this.returnableBy = returnableBy;
}

public Integer getReturnable() {
return returnable;
}

public void setReturnable(Integer returnable) {
this.returnable = returnable;
}

public String getDeliveryAddressid() {
return deliveryAddressid;
}

public void setDeliveryAddressid(String deliveryAddressid) {
this.deliveryAddressid = deliveryAddressid;
}

public String getName() {
return name;
}

public void setName(String name) {
this.name = name;
}

public String getMobile() {
return mobile;
}

public void setMobile(String mobile) {
this.mobile = mobile;
}

public String getDeliveryCity() {
return deliveryCity;
}

public void setDeliveryCity(String deliveryCity) {
this.deliveryCity = deliveryCity;
}

public Integer getDeliveryPincode() {
return deliveryPincode;
}

public void setDeliveryPincode(Integer deliveryPincode) {
this.deliveryPincode = deliveryPincode;
}

}
