/*
 * Marker type whose implementers gain Serializable; it declares no members.
 */
package com.velrevan.search.detailpage;

import java.io.Serializable;

public interface SerializableMarker extends Serializable {

}
