/*
 * Holds the IDs of quantity strings, type byte 0x10, which are resolved with
 * Resources.getQuantityString(id, count).
 */
package com.velrevan.search;

public final class R$plurals {
    public static final int hours = 0x7f100000;
    public static final int minutes = 0x7f100001;
    public static final int mtrl_badge_content_description = 0x7f100002;

    private R$plurals() {
    }
}
