package com.velrevan.search.b2b;

/**
 * A call action on the b2b details page, received on the event bus by B2bDetailsFragment, which
 * reports action as a lead.
 */
public class CallTrackEvent {

    public String action;
}
