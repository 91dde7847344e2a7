package com.velrevan.search.transaction;

/**
 * One product of an order summary, filled by JdTransactionSummary from the summary response and
 * shown by JdTranSummaryAdapter.
 */
public class JdTranSummaryModel {
    /** The order id, then the item's Fnp_orderid. */
    public String orderId;
    public String fnpOrderId;
    public String docId;
    public String productId;
    public String prodName;
    /** Product image URL. */
    public String image;
    public String jdPrice;
    public String qty;
    public String deliveryCharge;
    public String paymentMode;
    /** "1" for a guarantee vendor, "0" for a vendor shown by its name (abbr). */
    public String isGuarantee;
    /** The seller's company name. */
    public String abbr;
    /** The item's status message. */
    public String desc;
    /** Last update of the order. */
    public String orderDate;
    /** Delivery address, city, area and pincode. */
    public String jdAddress1;
    public String jdAddress2;
    public String jdArea;
    public String jdPict;
    /** Order status code: 3 cancelled, 10 to 13 can no longer be cancelled. */
    public String status;
}
