/*
 * Plain data holder for one entry's title, subtitle and open flag, read and written through paired
 * accessors; open is false until setOpen is called.
 */
package com.velrevan.search.shopfront.model2;

public class ShopDetail {
    private String title;
    private String subtitle;
    private boolean open;

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOpen() {
        return open;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
