package com.velrevan.search.movies;

public class MovieFilterData {
}
