/*
 * Holds interface constants: one shared string list and a flag computed once at class load.
 */
package com.velrevan.search.activity;

import java.util.ArrayList;

public interface ListConstants {
    ArrayList<String> itemList = new ArrayList<>();
    boolean isInitialized = new ArrayList<>().add("");
}
