/*
 * Holds a title plus button text and URL as public fields, with toString printing all three.
 */
package com.velrevan.search.notification.favModel;

public class Vertical_data
{
    public String title;

    public String button_url;

    public String button_text;

    @Override
    public String toString()
    {
        return "ClassPojo [title = "+title+", button_url = "+button_url+", button_text = "+button_text+"]";
    }
}
