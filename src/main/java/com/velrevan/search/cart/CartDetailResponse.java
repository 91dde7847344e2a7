/*
 * Plain data holder for a whole cart detail reply: the list of CartDetailItem lines, plus status,
 * title, footer, message, code, a success flag and a count.
 */
package com.velrevan.search.cart;

import java.util.ArrayList;

public class CartDetailResponse {
    /**
     * setItems stores the given list itself and getItems returns that same list, so a change made
     * through either reference is seen through both.
     */
    private ArrayList<CartDetailItem> items;
    private String status;
    private String footer;
    private String title;
    private String message;
    /**
     * success and count are boxed, so they are null until set, and unboxing them while unset
     * throws NullPointerException.
     */
    private Boolean success;
    private String code;
    private Integer count;

    public ArrayList<CartDetailItem> getItems() {
        return items;
    }

    public String getStatus() {
        return status;
    }

    public String getFooter() {
        return footer;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public Integer getCount() {
        return count;
    }

    public void setItems(ArrayList<CartDetailItem> items) {
        this.items = items;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDescription(String description) {
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setValid(Boolean valid) {
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
