package com.velrevan.search.newvoice;

public class AppLogger {
}
