/*
 * Lists the items of one suggestion category as text rows inside a CategoryListAdapter row.
 * Tapping a row's text hands that SuggestionItem to the activity's returnSelection.
 */
package com.velrevan.search.eraserMap.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.eraserMap.SuggestionCategoryActivity;

import java.util.ArrayList;

 class SubItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<SuggestionItem> items;
    SuggestionCategoryActivity activity;
    public SubItemAdapter(Context context, ArrayList<SuggestionItem> items, SuggestionCategoryActivity activity){
        this.context=context;
        this.items=items;
        this.activity=activity;
    }


    @Override
    public int getItemCount() {
        // The items list must be non-null, because this size call sits outside any try.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try{
            if(holder instanceof SubItemHolder){
                SubItemHolder place=(SubItemHolder)holder;
                // The text falls back from title to label when the title is null or blank; for
                // example, title " " with label "Cafe" shows Cafe.
                if(items.get(position).getTitle()==null || items.get(position).getTitle().trim().length()<=0){
                    place.titleView.setText(items.get(position).getLabel());
                }else{
                    place.titleView.setText(items.get(position).getTitle());
                }

                // The click reads the item at the position captured at bind time and passes it on.
                // The activity is used without a null check, so it must have been set.
                place.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.returnSelection(items.get(position));
                    }
                });

            }
        }catch (Exception e){

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_suggestion_subitem,parent,false);
        return new SubItemHolder(view);
    }

}
