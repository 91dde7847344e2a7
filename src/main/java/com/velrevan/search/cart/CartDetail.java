/*
 * Data holder for one cart line, with flags for whether it is editable and available, plus its id,
 * name, status, type and price values. Every field starts null and changes only through its
 * setter, and each getter returns the stored value as it is, with no defaults or conversion.
 */
package com.velrevan.search.cart;

public class CartDetail {
    /**
     * Boolean wrappers, so an unset flag is null and unboxing it into a boolean throws
     * NullPointerException.
     */
    private Boolean editable;
    private Boolean available;
    private String id;
    private String name;
    private String status;
    /**
     * Amount, total and discount are kept as strings, so any arithmetic needs parsing first.
     */
    private String amount;
    private String type;
    private String total;
    private String discount;

    public Boolean isEditable() {
        return editable;
    }

    public Boolean isAvailable() {
        return available;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getTotal() {
        return total;
    }

    public String getDiscount() {
        return discount;
    }

    public void setEditable(Boolean flag) {
        this.editable = flag;
    }

    public void setAvailable(Boolean flag) {
        this.available = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
