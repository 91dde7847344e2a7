/*
 * Both log overloads have empty bodies, so every call, println included, produces nothing.
 */
package com.velrevan.search.newextractor;

public class LogUtils {

    public static void log(String message){
    }

    public static void log(int priority){
    }

    public static void println(String message) {
        log(message);
    }
}
