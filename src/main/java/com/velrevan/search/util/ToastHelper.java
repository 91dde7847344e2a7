package com.velrevan.search.util;

public class ToastHelper {
}
