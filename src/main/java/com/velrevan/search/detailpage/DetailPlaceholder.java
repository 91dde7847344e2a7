/*
 * Declares an empty public class with no fields or methods.
 */
package com.velrevan.search.detailpage;

public class DetailPlaceholder {}
