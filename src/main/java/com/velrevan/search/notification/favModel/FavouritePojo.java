package com.velrevan.search.notification.favModel;

/**
 * The favourites reply: the saved listings grouped by category, and the other saved items.
 */
public class FavouritePojo
{
    private Categories[] categories;

    private Others[] others;

    public Categories[] getCategories()
    {
        return categories;
    }

    public void setCategories(Categories[] categories)
    {
        this.categories = categories;
    }

    public Others[] getOthers()
    {
        return others;
    }

    public void setOthers(Others[] others)
    {
        this.others = others;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [categories = "+categories+", others = "+others+"]";
    }
}
