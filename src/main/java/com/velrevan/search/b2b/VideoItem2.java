package com.velrevan.search.b2b;

public class VideoItem2 {
}
