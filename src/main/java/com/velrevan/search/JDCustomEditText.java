package com.velrevan.search;

public class JDCustomEditText {
}
