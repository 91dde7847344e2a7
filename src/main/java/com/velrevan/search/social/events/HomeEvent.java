package com.velrevan.search.social.events;

/**
 * The same event as {@link HomeVisibilityEvent}, posted under this name; its subscribers receive it.
 */
public class HomeEvent extends HomeVisibilityEvent {

    public HomeEvent(boolean hidden) {
        super(hidden);
    }
}
