package com.velrevan.search.forms;

public class WebChrome {
}
