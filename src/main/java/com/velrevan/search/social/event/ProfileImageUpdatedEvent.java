package com.velrevan.search.social.event;

/**
 * Posted when the user's profile image was uploaded: the path of the new image.
 */
public class ProfileImageUpdatedEvent {

    private final String path;

    public ProfileImageUpdatedEvent(String path) {
        this.path = path;
    }
}
