package com.velrevan.search;

/**
 * Marks the screens that host WebPageFragment and the search tabs; the fragment keeps its activity
 * under this type. The tree calls no method through it.
 */
public interface ActivityCallback {
}
