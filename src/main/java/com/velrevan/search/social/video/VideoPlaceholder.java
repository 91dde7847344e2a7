/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.velrevan.search.social.video;

public class VideoPlaceholder {
}
