package com.velrevan.search.eraserMap.core;

/**
 * The map's tile request handler, handed to the map screen's presenter.
 */
public class TileHandler {
}
