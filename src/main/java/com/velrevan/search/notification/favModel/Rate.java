/*
 * Four private String fields with no getters or setters; toString is the only code here that reads
 * them.
 */
package com.velrevan.search.notification.favModel;

public class Rate
{
    private String docid;

    private String logo;

    private String rating;

    private String web_review;

    @Override
    public String toString()
    {
        return "ClassPojo [docid = "+docid+", logo = "+logo+", rating = "+rating+", web_review = "+web_review+"]";
    }
}
