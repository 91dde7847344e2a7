/*
 * Declares an empty public class with no declared members.
 */
package com.velrevan.search.util;

public class EmptyHolder {
}
