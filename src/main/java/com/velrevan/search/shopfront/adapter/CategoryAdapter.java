/*
 * Shows one row per category name, each holding a title and a nested vertical list of that
 * category's sub-items drawn by ProductAdapter. The row count is fixed from the category list's
 * size when the adapter is built. Each row is filled once, inside onCreateViewHolder, using its
 * position as the view type. That fill looks up the category's detail map in categoryMap and its
 * ordered sub-item names in itemMap, both keyed by the category string. onBindViewHolder only
 * logs.
 */
package com.velrevan.search.shopfront.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.newvoice.SpeechLogger;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Category name to (sub-item name to detail strings); the inner map for a category is handed
     * whole to that row's ProductAdapter.
     */
    private HashMap<String,HashMap<String,ArrayList<String>>> categoryMap;
    private ArrayList<String> categories;
    private Context context;
    /**
     * Captured once in the constructor, so items added to or removed from categories afterwards do
     * not change the row count.
     */
    private Integer categoryCount;
    private Integer visibleLimit;
    /**
     * Category name to its ordered sub-item names; this list, not the key order of the detail map,
     * decides which nested rows appear and in what order.
     */
    private HashMap<String,ArrayList<String>> itemMap;

    public CategoryAdapter(Context context, HashMap<String,HashMap<String,ArrayList<String>>> categoryMap, ArrayList<String> categories, Integer visibleLimit, HashMap<String,ArrayList<String>> itemMap) {
        this.categoryMap = categoryMap;
        this.context = context;
        this.categories = categories;
        this.categoryCount = categories.size();
        this.visibleLimit=visibleLimit;
        this.itemMap = itemMap;
        SpeechLogger.logError("Arjun adapter call : "+categoryMap);
    }

    @Override
    public int getItemCount()
    {
        return categoryCount;
    }

    // Every position has its own view type, so each row is bound once in onCreateViewHolder
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing is set here because content is set when the holder is created, and unique view
        // types mean a holder is only reused at its own position.
        SpeechLogger.logError("Arjun adapter bindview ");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.brands_pdt_car_layout, parent, false);
        CategoryViewHolder holder =new CategoryViewHolder(v);
        // An exception from the lookups or from bind is printed and the inflated row is still
        // returned, showing whatever the layout holds by default.
        try {

            String category = categories.get(viewType);
            HashMap<String,ArrayList<String>> detailMap = categoryMap.get(category);
           holder.bind(context,category,detailMap,visibleLimit,itemMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }


    public static class CategoryViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private RecyclerView itemsList;
        public CategoryViewHolder(View v) {
            super(v);

            title = v.findViewById(R.id.product_category_item_title);

            itemsList =(RecyclerView) v.findViewById(R.id.verticalProductPointList);
        }

        /**
         * Sets the title, then attaches a fresh vertical ProductAdapter over this category's
         * sub-item names from itemMap, with detailMap supplying each sub-item's detail lines and
         * visibleLimit deciding whether a third line shows.
         */
        public void bind(Context context, String category, HashMap<String, ArrayList<String>> detailMap, Integer visibleLimit, HashMap<String, ArrayList<String>> itemMap)
        {
            title.setText(category);
            // The empty list is replaced on the next line, so subCategories ends up as whatever
            // itemMap holds for the category, or null when the key is absent.
            ArrayList<String> subCategories = new ArrayList<>();
            subCategories = itemMap.get(category);
            ProductAdapter productAdapter = new ProductAdapter(detailMap,subCategories,visibleLimit);
            itemsList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            itemsList.setAdapter(productAdapter);
        }
    }
}
