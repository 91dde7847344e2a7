package com.velrevan.search.eraserMap.util;

/**
 * The app build's details that the map's about entry shows.
 */
public class BuildInfo {
}
