/*
 * One status step of an order as Gson reads it. It holds a numeric code, a completion flag, the
 * status value and its text, the status time text, and a nested Data object with the shipping and
 * agent details.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderStatus {

    /**
     * The getter and setter for this field are getcCode and setcCode. Gson maps c_code by the
     * annotation, whatever those method names are.
     */
    @SerializedName("c_code")
    @Expose
    private Integer cCode;
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * isComplete is an integer flag kept boxed, so a missing key gives null. Compare it with
     * equals, or test for null before unboxing.
     */
    @SerializedName("is_complete")
    @Expose
    private Integer isComplete;
    @SerializedName("order_status")
    @Expose
    private String orderStatus;
    @SerializedName("order_status_on")
    @Expose
    private String orderStatusOn;
    @SerializedName("order_status_text")
    @Expose
    private String orderStatusText;

    public Data getData() {
        return data;
    }

    public Integer getIsComplete() {
        return isComplete;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusOn() {
        return orderStatusOn;
    }

    public String getOrderStatusText() {
        return orderStatusText;
    }

    public Integer getcCode() {
        return cCode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setIsComplete(Integer isComplete) {
        this.isComplete = isComplete;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusOn(String orderStatusOn) {
        this.orderStatusOn = orderStatusOn;
    }

    public void setOrderStatusText(String orderStatusText) {
        this.orderStatusText = orderStatusText;
    }

    public void setcCode(Integer cCode) {
        this.cCode = cCode;
    }
}
