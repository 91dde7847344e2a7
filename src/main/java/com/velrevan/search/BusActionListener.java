package com.velrevan.search;

/**
 * Marks the screens (home, flights, movie filters) that take part in the bus booking flow.
 * Nothing is called through it.
 */
public interface BusActionListener {
}
