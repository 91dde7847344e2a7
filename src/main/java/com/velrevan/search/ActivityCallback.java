package com.velrevan.search;

public class ActivityCallback {
}
