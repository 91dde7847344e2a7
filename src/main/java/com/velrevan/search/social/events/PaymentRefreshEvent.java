package com.velrevan.search.social.events;

/**
 * Posted after a payment lookup so that payment screens refresh their lists.
 */
public class PaymentRefreshEvent {
}
