package com.velrevan.search.model2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The card part of a social feed item: its photo gallery, the users who reacted on it and whether
 * the user saved it. Kept on the item while the feed and comment screens show it.
 */
public class FeedCard implements Serializable {

    private static final long serialVersionUID = 1L;

    private PhotoGallery gallery;
    private List<Object> reactedUsers = new ArrayList<>();
    private String saveState;

    public PhotoGallery getGallery() {
        return gallery;
    }

    public void setGallery(PhotoGallery gallery) {
        this.gallery = gallery;
    }

    public List<Object> getReactedUsers() {
        return reactedUsers;
    }

    public void setReactedUsers(List<Object> reactedUsers) {
        this.reactedUsers = reactedUsers;
    }

    public String getSaveState() {
        return saveState;
    }

    public void setSaveState(String saveState) {
        this.saveState = saveState;
    }
}
