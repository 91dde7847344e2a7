package com.velrevan.search.marketplace.utils;

public class DividerItemDecoration2 {
}
