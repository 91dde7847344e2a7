/*
 * The bookings list's order callback (callbacks.OrderActionCallback) plus the tap on an order
 * row's info icon, which hands over the row's data object.
 */
package com.velrevan.search.listener;

import com.velrevan.search.marketplace.model.orderDetails.Result;

public interface OrderActionCallback extends com.velrevan.search.callbacks.OrderActionCallback {

    void onInfoClick(Result data);
}
