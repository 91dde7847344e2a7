package com.velrevan.search.resultpage;

public class ApiResponseListener {
}
