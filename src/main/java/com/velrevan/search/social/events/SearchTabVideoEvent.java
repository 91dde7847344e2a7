package com.velrevan.search.social.events;

/**
 * The same event as {@link DefaultSearchVisibilityEvent}, posted under this name; its subscribers
 * receive it.
 */
public class SearchTabVideoEvent extends DefaultSearchVisibilityEvent {

    public SearchTabVideoEvent(boolean hidden) {
        super(hidden);
    }
}
