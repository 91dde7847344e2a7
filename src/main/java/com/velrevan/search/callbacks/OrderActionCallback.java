/*
 * Lets the transaction list's tabs, rows and filter sheet report actions back to the screen that
 * shows them (TransactionDataFragment): tracking, opening an order, rating and reviewing, help,
 * row buttons, tags and the chosen filters.
 */
package com.velrevan.search.callbacks;

import com.velrevan.search.marketplace.model.MPBookingCompInfo;
import com.velrevan.search.marketplace.model.MPBookingOrderData;
import com.velrevan.search.marketplace.model.MPTxnFilterValue;
import com.velrevan.search.model2.OrderButton;
import com.velrevan.search.model2.TagsResponse;

import java.util.HashMap;

public interface OrderActionCallback {

    void onProductAction(OrderButton button, int position);

    void onTrackClick(String label);

    void openOrderDetail(String orderId, int position);

    void onTagsResult(TagsResponse tagsResponse);

    void applyFilters(HashMap<String, MPTxnFilterValue> data);

    void openRateBusiness(int position, MPBookingOrderData orderData);

    void submitProductRating(Float rating, int position, MPBookingOrderData orderData, MPBookingCompInfo compInfo);

    void onNeedHelp(String bookingId);
}
