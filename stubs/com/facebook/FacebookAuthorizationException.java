// Stand-in for the Facebook SDK's FacebookAuthorizationException, which no registry serves.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
