/*
 * Declares an interface with no methods, so implementing it adds no members.
 */
package com.velrevan.search.activity;

public interface MarkerInterface {
}
