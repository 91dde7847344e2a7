/*
 * Empty interface that adds no methods; implementing it only tags a type.
 */
package com.velrevan.search.jdmart;

public interface JdMartMarker {
}
