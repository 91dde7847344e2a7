package com.velrevan.search.util;

public class AppLogger {
}
