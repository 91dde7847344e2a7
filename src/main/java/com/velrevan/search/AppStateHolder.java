package com.velrevan.search;

/**
 * Type of VectorApp.appStateHolder, which the constructor sets to null; the tree reads no member
 * of it.
 */
public class AppStateHolder {
}
