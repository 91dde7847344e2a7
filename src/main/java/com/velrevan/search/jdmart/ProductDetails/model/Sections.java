/*
 * One section of the product detail page, in the order the page lays them out: its id (which
 * picks the view type), its title and the action_url from which its content is fetched (empty
 * when the content comes with the main reply).
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import java.io.Serializable;

public class Sections implements Serializable {

    private String id;
    private String name;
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

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
