package com.velrevan.search.social.video;

/**
 * The format of one extracted video stream, which a YtFile carries beside its URL.
 */
public class StreamFormat {
}
