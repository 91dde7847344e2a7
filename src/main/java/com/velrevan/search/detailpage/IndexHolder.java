/*
 * Holds an int count, which the constructor sets from its index argument.
 */
package com.velrevan.search.detailpage;

public class IndexHolder {
    int count;
    IndexHolder(boolean value,int index) {
        this.count=index;
    }
}
