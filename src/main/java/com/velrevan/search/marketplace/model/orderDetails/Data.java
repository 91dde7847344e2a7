/*
 * Shipping and delivery-agent details that Gson reads from the data object nested in an
 * OrderStatus. They cover the agent name and number, the tracking partner, id and url, the
 * shipping order id and text, and two integer flags. Values are stored exactly as received, and
 * the accessors only read or replace them.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("agent_name")
    @Expose
    private String agentName;
    /**
     * Kept as a String, so leading zeros or a leading plus sign stay as received, which an int or
     * long field would lose.
     */
    @SerializedName("agent_number")
    @Expose
    private String agentNumber;
    /**
     * Integer flags such as call_agent and show_shipping_data are null when their keys are
     * missing. Unboxing null into an int throws, so test them with null checks or with equals.
     */
    @SerializedName("call_agent")
    @Expose
    private Integer callAgent;
    /**
     * Gson binds by the annotation, so the casing of the field names can change without affecting
     * the JSON keys shipping_orderid and shipping_tp_trackingurl.
     */
    @SerializedName("shipping_orderid")
    @Expose
    private String shippingOrderid;
    @SerializedName("shipping_text")
    @Expose
    private String shippingText;
    @SerializedName("shipping_tp_id")
    @Expose
    private String shippingTpId;
    @SerializedName("shipping_tp_partner")
    @Expose
    private String shippingTpPartner;
    @SerializedName("shipping_tp_trackingurl")
    @Expose
    private String shippingTpTrackingurl;
    @SerializedName("show_shipping_data")
    @Expose
    private Integer showShippingData;
    /**
     * txt is a separate key from shipping_text. Both are read on their own, and neither falls back
     * to the other.
     */
    @SerializedName("txt")
    @Expose
    private String txt;

    public String getAgentName() {
        return agentName;
    }

    public String getAgentNumber() {
        return agentNumber;
    }

    public Integer getCallAgent() {
        return callAgent;
    }

    public String getShippingOrderid() {
        return shippingOrderid;
    }

    public String getShippingText() {
        return shippingText;
    }

    public String getShippingTpId() {
        return shippingTpId;
    }

    public String getShippingTpPartner() {
        return shippingTpPartner;
    }

    public String getShippingTpTrackingurl() {
        return shippingTpTrackingurl;
    }

    public Integer getShowShippingData() {
        return showShippingData;
    }

    public String getTxt() {
        return txt;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentNumber(String agentNumber) {
        this.agentNumber = agentNumber;
    }

    public void setCallAgent(Integer callAgent) {
        this.callAgent = callAgent;
    }

    public void setShippingOrderid(String shippingOrderid) {
        this.shippingOrderid = shippingOrderid;
    }

    public void setShippingText(String shippingText) {
        this.shippingText = shippingText;
    }

    public void setShippingTpId(String shippingTpId) {
        this.shippingTpId = shippingTpId;
    }

    public void setShippingTpPartner(String shippingTpPartner) {
        this.shippingTpPartner = shippingTpPartner;
    }

    public void setShippingTpTrackingurl(String shippingTpTrackingurl) {
        this.shippingTpTrackingurl = shippingTpTrackingurl;
    }

    public void setShowShippingData(Integer showShippingData) {
        this.showShippingData = showShippingData;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
