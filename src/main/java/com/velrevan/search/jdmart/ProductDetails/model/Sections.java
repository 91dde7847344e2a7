/*
 * One section of the product detail page, in the order the page lays them out. ProductDetailModel
 * keeps the list of them. ProductDetailFragment2 fills each from the reply's "sections" array (id,
 * name and action_url); the section holders show its name, and the fragment matches later replies
 * to a section by its id.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import java.io.Serializable;

public class Sections implements Serializable {

    private String id;
    private String name;
    /** URL of the section's own request; empty when the section is filled from the page reply. */
    private String actionUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
