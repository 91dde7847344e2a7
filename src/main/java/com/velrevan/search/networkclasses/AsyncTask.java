package com.velrevan.search.networkclasses;

public class AsyncTask {
}
