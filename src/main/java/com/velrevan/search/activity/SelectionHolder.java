/*
 * Interface fields are static, so every implementer shares one selectedItems list, built once by
 * createSelectedItems; MovieFilterActivity's reset button clears it.
 */
package com.velrevan.search.activity;

import java.util.ArrayList;

public interface SelectionHolder {
    public static final ArrayList<String> selectedItems = createSelectedItems();
    public static boolean ready = createReady();
    static boolean createReady(){
        new ArrayList<>();
        return true;
    }
    static ArrayList<String> createSelectedItems(){
        new ArrayList<>();
        return new ArrayList<>();
    }
}
