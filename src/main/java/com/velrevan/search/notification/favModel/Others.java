/*
 * Same shape as Categories minus image_path: category text, count, display string and a Data
 * array.
 */
package com.velrevan.search.notification.favModel;

public class Others
{
    public String category;

    public String count;

    public Data[] data;

    public String disp;

    @Override
    public String toString()
    {
        return "ClassPojo [category = "+category+", count = "+count+", data = "+data+", disp = "+disp+"]";
    }
}
