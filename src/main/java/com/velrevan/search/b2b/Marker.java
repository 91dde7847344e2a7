/*
 * Declares no methods or constants, so implementing it only tags a type.
 */
package com.velrevan.search.b2b;

public interface Marker {
}
