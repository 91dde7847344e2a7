/*
 * Plain public-field holder pairing category text, count, image path and display string with an
 * array of Data records.
 */
package com.velrevan.search.notification.favModel;

public class Categories
{
    public String category;

    public String count;

    public Data[] data;

    public String image_path;

    public String disp;

    @Override
    public String toString()
    {
        // Arrays print by identity, so data appears as a type-and-hash string, not its elements.
        return "ClassPojo [category = "+category+", count = "+count+", data = "+data+", image_path = "+image_path+", disp = "+disp+"]";
    }
}
