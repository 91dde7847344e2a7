/*
 * One row of a product's specifications: its title (the spec's name) and subtitle (its value).
 */
package com.velrevan.search.shopfront.model2;

public class SpecEntry {
    private final String title;
    private final String subtitle;

    public SpecEntry(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
