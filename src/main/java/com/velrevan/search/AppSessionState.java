package com.velrevan.search;

/**
 * Type of VectorApp.sessionState; the tree reads no member of it.
 */
public class AppSessionState {
}
