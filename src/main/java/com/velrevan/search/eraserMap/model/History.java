package com.velrevan.search.eraserMap.model;

/**
 * The map's search history.
 */
public class History {
}
