/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.velrevan.search.jdpayupi;

public interface LifecycleHelper {
}
