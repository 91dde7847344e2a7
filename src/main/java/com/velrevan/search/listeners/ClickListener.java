package com.velrevan.search.listeners;

public class ClickListener {
}
