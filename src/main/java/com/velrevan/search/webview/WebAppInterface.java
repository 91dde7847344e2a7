package com.velrevan.search.webview;

public class WebAppInterface {
}
