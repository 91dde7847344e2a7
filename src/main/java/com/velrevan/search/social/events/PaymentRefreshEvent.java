package com.velrevan.search.social.events;

/**
 * Posted when a payment ends so that the payment home screen reloads.
 */
public class PaymentRefreshEvent {
}
