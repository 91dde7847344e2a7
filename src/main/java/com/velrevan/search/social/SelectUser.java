package com.velrevan.search.social;

/**
 * This is a POJO holding a user's name and details for SelectUserAdapter
 */

public class SelectUser {

    /**
     * Package-private fields read directly by SelectUserAdapter. There is no equals or hashCode,
     * so sets compare by identity.
     */
    String name;
    String info;

}
