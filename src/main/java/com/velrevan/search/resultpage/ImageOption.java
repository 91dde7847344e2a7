package com.velrevan.search.resultpage;

/**
 * One image of a listing's catalogue: the path that is appended to the catalogue's base path.
 */
public interface ImageOption {
    String getValue();
}
