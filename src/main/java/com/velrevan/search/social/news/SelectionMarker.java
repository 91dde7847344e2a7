/*
 * Declares no methods, so implementing it adds no behaviour and it can serve only as a type tag.
 */
package com.velrevan.search.social.news;

public interface SelectionMarker {
}
