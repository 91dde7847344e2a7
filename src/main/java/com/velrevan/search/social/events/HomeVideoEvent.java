package com.velrevan.search.social.events;

/**
 * The same event as {@link HomeVisibilityEvent}, posted under this name; its subscribers receive it.
 */
public class HomeVideoEvent extends HomeVisibilityEvent {

    public HomeVideoEvent(boolean hidden) {
        super(hidden);
    }
}
