package com.velrevan.search.movieresultpage;

public class MonthNames {
}
