package com.velrevan.search.newvoice.service;

/**
 * Tidies a recognised transcript before it is handed on: surrounding blanks are dropped and runs
 * of whitespace become one space.
 */
public class TextNormalizer {

    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return text.trim().replaceAll("\\s+", " ");
    }
}
