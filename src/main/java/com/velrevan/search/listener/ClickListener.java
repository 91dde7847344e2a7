package com.velrevan.search.listener;

public class ClickListener {
}
