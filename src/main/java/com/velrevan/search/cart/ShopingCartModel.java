/*
 * Package-private data holder for one shop in the cart, carrying its item models in children.
 */
package com.velrevan.search.cart;

import java.util.ArrayList;

public class ShopingCartModel {
    String shopName;
    String shopCode;
    String shopId;
    String shopAddress;
    String shopPhone;
    String shopStatus;
    Integer itemCount;
    Boolean checked;
    Boolean enabled;

    ArrayList<ShopingCartChildModel> children;
}
