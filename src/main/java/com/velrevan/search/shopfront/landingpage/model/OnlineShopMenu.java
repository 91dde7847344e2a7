/*
 * Serializable holder for a menu entry: its title, subtitle, description, url, icon URL and its
 * categories.
 */
package com.velrevan.search.shopfront.landingpage.model;

import java.io.Serializable;
import java.util.List;

public final class OnlineShopMenu implements Serializable
{
    public String url;
    public List<OnlineShopCategory> categories;
    public String description;
    public String iconUrl;
    public String subtitle;
    public String title;
}
