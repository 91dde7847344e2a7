package com.velrevan.search.jdmart;

public class ScrollingPagerIndicator {
}
