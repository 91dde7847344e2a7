package com.velrevan.search.eraserMap;

/**
 * Models of the map screens, nested: callers name them as ResultModels.X.
 */
public class ResultModels {

    /**
     * A place the user picked, handed to ServiceActionListener.onPlaceSelected.
     */
    public static class DirectionModel {
    }
}
