/*
 * Empty class with no fields or methods.
 */
package com.velrevan.search.social.video;

public class EmptyHolder {}
