package com.velrevan.search.social.video;

//marker interface
public interface VideoFeedMarker {
}
