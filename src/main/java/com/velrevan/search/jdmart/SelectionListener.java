/*
 * Callback receiving a selected value together with its group and child positions.
 */
package com.velrevan.search.jdmart;

public interface SelectionListener {
     void onValueSelected(int groupPosition, int childPosition, String value);
}
