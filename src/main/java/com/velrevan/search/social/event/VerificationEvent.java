package com.velrevan.search.social.event;

/**
 * Posted by the web page's verification callback: whether the verification succeeded.
 */
public class VerificationEvent {

    private final boolean verified;

    public VerificationEvent(boolean verified) {
        this.verified = verified;
    }
}
