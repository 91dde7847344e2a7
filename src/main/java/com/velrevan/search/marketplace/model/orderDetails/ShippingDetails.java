/*
 * Holds delivery data: a message, a nested DeliveryAddrdetail, returnableBy text and a returnable
 * flag, address id, name, mobile, city and pincode. It has no logic; values go in through setters
 * and come out through getters unchanged.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import e.f.d.y.a;
import e.f.d.y.c_2;

public class ShippingDetails
{

@c_2("msg")
@a
private String msg;
@c_2("delivery_addrdetail")
@a
private DeliveryAddrdetail deliveryAddrdetail;
/**
 * This key is the camelCase returnableBy, unlike the snake_case keys around it.
 */
@c_2("returnableBy")
@a
private String returnableBy;
/**
 * This is Integer, not boolean: it is null when unset, and unboxing that null throws
 * NullPointerException.
 */
@c_2("returnable")
@a
private Integer returnable;
@c_2("delivery_addressid")
@a
private String deliveryAddressid;
@c_2("name")
@a
private String name;
@c_2("mobile")
@a
private String mobile;
@c_2("delivery_city")
@a
private String deliveryCity;
/**
 * As an Integer the pincode can't keep leading zeros, and a null must be checked before unboxing.
 */
@c_2("delivery_pincode")
@a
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
