/*
 * Holds one cart response: a success flag, title, subtitle, footer, status, message, an item count
 * and the list of CartDetail lines. Fields start null and each setter stores its argument as it
 * is.
 */
package com.velrevan.search.cart;

import java.util.ArrayList;

public class CartResponse {
    private Boolean success;
    private String title;
    private String status;
    private String message;
    private String subtitle;
    private String footer;
    /**
     * Stored apart from items, and nothing here keeps it equal to the list's size.
     */
    private Integer count;
    private ArrayList<CartDetail> items;

    public ArrayList<CartDetail> getItems() {
        return items;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFooter() {
        return footer;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * May be null if never set, and unboxing null into a boolean throws NullPointerException.
     */
    public Boolean isSuccess() {
        return success;
    }

    public String getTitle() {
        return title;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list appear through getItems.
     */
    public void setItems(ArrayList<CartDetail> items) {
        this.items = items;
    }

    public void setSubtitle(String value) {
        this.subtitle = value;
    }

    public void setFooter(String value) {
        this.footer = value;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public void setNote(String note) {

    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setFlag(Boolean flag) {

    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setCount(Integer value) {
        this.count = value;
    }
}
