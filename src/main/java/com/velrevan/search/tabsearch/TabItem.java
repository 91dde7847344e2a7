package com.velrevan.search.tabsearch;

public class TabItem {
}
