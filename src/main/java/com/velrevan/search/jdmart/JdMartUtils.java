/*
 * Static helper with one log method that takes a message string.
 */
package com.velrevan.search.jdmart;

public class JdMartUtils
{
    public static void log(String s)
    {
    }
}
