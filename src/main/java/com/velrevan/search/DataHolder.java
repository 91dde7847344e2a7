package com.velrevan.search;

/**
 * A holder of values of one type. VectorApp's constructor makes one; the tree calls no member of
 * it.
 */
public class DataHolder<T> {
}
