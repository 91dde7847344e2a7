package com.velrevan.search;

public class FilePathResolver {
}
