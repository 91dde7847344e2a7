/*
 * Package-private data holder for one cart item, with all fields strings or boxed booleans.
 */
package com.velrevan.search.cart;

public class ShopingCartChildModel {
    String childId;
    String childName;
    String childPrice;
    String childImage;
    String childDescription;
    String childQuantity;
    String childUnit;
    Boolean childSelected;
    Boolean childEnabled;
}
