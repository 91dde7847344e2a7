package com.velrevan.search.social.events;

/**
 * Carries the response of the login started by a UPI deep link.
 */
public class LoginResultEvent {

    private final String responseData;

    public LoginResultEvent(String responseData) {
        this.responseData = responseData;
    }

    public String getResponseData() {
        return responseData;
    }
}
