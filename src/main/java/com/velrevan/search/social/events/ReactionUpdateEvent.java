package com.velrevan.search.social.events;

/**
 * The same event as {@link RatingEvent} (the rating, the review id and the opinion text), posted
 * under this name; RatingEvent's subscribers receive it. Its own subscribers read the values under
 * the names below.
 */
public class ReactionUpdateEvent extends RatingEvent {

    public ReactionUpdateEvent(String rating, String revId, String opinion) {
        super(rating, revId, opinion);
    }

    public String getActionType() {
        return getRating();
    }

    public String getKey() {
        return getRating();
    }

    public String getTitle() {
        return getRevId();
    }

    public String getActionText() {
        return getOpinion();
    }

    public String getValue() {
        return getOpinion();
    }
}
