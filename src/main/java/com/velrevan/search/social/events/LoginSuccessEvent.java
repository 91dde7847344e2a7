package com.velrevan.search.social.events;

/**
 * Posted when the user has logged in; hosts rebuild their menu bars.
 */
public class LoginSuccessEvent {
}
