/*
 * Plain holder for one date picker row's title, subtitle, value, hint and selection state.
 */
package com.velrevan.search.newdetailpage;

public class DatePickerModel {

    String title;

    String subtitle;

    String value;

    String hint;

    boolean selected;

}
