package com.velrevan.search.utils;

public class ReadMessages {
}
