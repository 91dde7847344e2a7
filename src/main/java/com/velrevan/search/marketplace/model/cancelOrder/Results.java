/*
 * Body of the cancel-status reply. Gson maps each snake_case key onto a field, which gives the
 * refund-mode flag and options, the status code, the mode and refund text, and three lists of
 * CancelReason entries. The class is Serializable, and so are the element types of its lists, so a
 * whole instance can be written with Java serialization. The accessors do no copying or
 * validation, and a setter stores the very list it is given.
 */
package com.velrevan.search.marketplace.model.cancelOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Results implements Serializable {

    @SerializedName("buyer_refund_mode")
    @Expose
    private Boolean buyerRefundMode;
    /**
     * Initialized to null, not to an empty list, so a reply without this key leaves null and
     * callers must test for it before iterating.
     */
    @SerializedName("buyer_refund_mode_options")
    @Expose
    private List<BuyerRefundModeOption> buyerRefundModeOptions = null;
    @SerializedName("cancel_reasons")
    @Expose
    private List<CancelReason> cancelReasons = null;

    /**
     * Boxed Integer, which is null when cancel_status is absent. Unboxing that null into an int
     * throws NullPointerException.
     */
    @SerializedName("cancel_status")
    @Expose
    private Integer cancelStatus;
    /**
     * Read from delivery_cancel_reasons, although the field and its accessors are named
     * deliveryDeclineReason. Gson goes by the annotation, so renaming the field does not change
     * the key.
     */
    @SerializedName("delivery_cancel_reasons")
    @Expose
    private List<CancelReason> deliveryDeclineReason = null;
    @SerializedName("mode")
    @Expose
    private String mode;
    @SerializedName("refund_status_txt")
    @Expose
    private String refundStatusTxt;


    @SerializedName("return_reasons")
    @Expose
    private List<CancelReason> returnReasons = null;

    public Boolean getBuyerRefundMode() {
        return buyerRefundMode;
    }

    public List<BuyerRefundModeOption> getBuyerRefundModeOptions() {
        return buyerRefundModeOptions;
    }

    public List<CancelReason> getCancelReasons() {
        return cancelReasons;
    }


    public Integer getCancelStatus() {
        return cancelStatus;
    }

    public List<CancelReason> getDeliveryDeclineReason() {
        return deliveryDeclineReason;
    }

    public String getMode() {
        return mode;
    }

    public String getRefundStatusTxt() {
        return refundStatusTxt;
    }

    public List<CancelReason> getReturnReasons() {
        return returnReasons;
    }

    public void setBuyerRefundMode(Boolean buyerRefundMode) {
        this.buyerRefundMode = buyerRefundMode;
    }

    public void setBuyerRefundModeOptions(List<BuyerRefundModeOption> buyerRefundModeOptions) {
        this.buyerRefundModeOptions = buyerRefundModeOptions;
    }

    public void setCancelReasons(List<CancelReason> cancelReasons) {
        this.cancelReasons = cancelReasons;
    }

    public void setCancelStatus(Integer cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public void setDeliveryDeclineReason(List<CancelReason> deliveryDeclineReason) {
        this.deliveryDeclineReason = deliveryDeclineReason;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setRefundStatusTxt(String refundStatusTxt) {
        this.refundStatusTxt = refundStatusTxt;
    }

    public void setReturnReasons(List<CancelReason> returnReasons) {
        this.returnReasons = returnReasons;
    }
}
