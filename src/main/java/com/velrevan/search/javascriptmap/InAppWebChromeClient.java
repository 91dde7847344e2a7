package com.velrevan.search.javascriptmap;

public class InAppWebChromeClient {
}
