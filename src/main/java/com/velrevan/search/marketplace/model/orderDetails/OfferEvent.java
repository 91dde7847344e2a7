/*
 * Carries an offerback flag fixed at construction and a timestamp that setTimestamp can replace
 * later.
 */
package com.velrevan.search.marketplace.model.orderDetails;

public class OfferEvent {
    private boolean offerback = false;

    /**
     * Field initializers run before the constructor body, so new OfferEvent(true, 5L) ends with
     * timestamp 5. Passing null leaves null rather than the 0L default.
     */
    public OfferEvent(boolean offerback, Long timestamp) {
        this.offerback = offerback;
        this.timestamp = timestamp;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public boolean isOfferback() {
        return offerback;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    private Long timestamp = 0L;
}
