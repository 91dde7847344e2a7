package com.velrevan.search.util;

/**
 * Made once in VectorApp's static block, before its static fields are set; the tree calls no
 * member of it.
 */
public class AppInitializer {
}
