/*
 * Shows a list of suggestion categories. Each row has a heading, an icon loaded by Glide, and a
 * vertical nested list of that category's items. The host context must be a
 * SuggestionCategoryActivity, because the constructor casts it and passes it on to every nested
 * SubItemAdapter. Rows are built by CategoryHolder from item_suggestion_category.
 */
package com.velrevan.search.eraserMap.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.eraserMap.SuggestionCategoryActivity;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<SuggestionCategory> categories;
    SuggestionCategoryActivity activity;
    public CategoryListAdapter(Context context, ArrayList<SuggestionCategory> categories){
        this.context=context;
        this.categories=categories;
        // The cast throws ClassCastException for any other context, so this adapter can only be
        // created from that activity.
        this.activity=(SuggestionCategoryActivity)context;
    }

    @Override
    public int getItemCount() {
        // A null category list reads as zero rows instead of throwing.
        try{
            return categories.size();
        }catch (Exception e){
            return 0;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{
            if(holder instanceof CategoryHolder){
                CategoryHolder categoryHolder=(CategoryHolder)holder;
                // The heading falls back to the code when the label is null or only whitespace;
                // for example, label "  " with code "FOOD" shows FOOD.
                if(categories.get(position).getLabel()==null || categories.get(position).getLabel().trim().length()<=0){
                    categoryHolder.titleView.setText(categories.get(position).getCode());
                }else{
                    categoryHolder.titleView.setText(categories.get(position).getLabel());
                }
                // The icon URL is read from the category's title field. Glide caches both the
                // source and the resized image on disk and skips the fade-in.
                DrawableRequestBuilder<String> res = Glide.with(context).load(categories.get(position).getTitle());
                res.diskCacheStrategy(DiskCacheStrategy.ALL);
                res.dontAnimate();
                res.into(categoryHolder.iconView);
                LinearLayoutManager layoutManager=new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                categoryHolder.subList.setLayoutManager(layoutManager);
                // A new nested adapter is set on every bind, for the current category's item list.
                SubItemAdapter adapter=new SubItemAdapter(context,categories.get(position).getItems(),activity);
                categoryHolder.subList.setAdapter(adapter);

            }
        }catch (Exception e){

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

       View view= LayoutInflater.from(context).inflate(R.layout.item_suggestion_category,parent,false);
        return new CategoryHolder(view);
    }
}
