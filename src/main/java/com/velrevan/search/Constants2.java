package com.velrevan.search;

public class Constants2 {
}
