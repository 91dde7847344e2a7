/*
 * Lists result models as product cards, handing each card the activity and a ButtonSheetFragment
 * callback. Every position gets its own view type, but all of them inflate the same
 * ProductCardHolder layout.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.jdmart.bestdeal.ProductCardHolder;
import com.velrevan.search.jdmart.filter.ButtonSheetFragment;
import com.velrevan.search.resultpage.ResultPageModel;

import java.util.ArrayList;

public class ResultItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ButtonSheetFragment listener;
    private Activity activity;
    /**
     * The empty list is replaced by the constructor's list reference, so the caller's list and
     * this adapter's list are the same object.
     */
    private ArrayList<ResultPageModel> items = new ArrayList<>();

    public  ResultItemAdapter (Activity activity, ArrayList<ResultPageModel> models,
                               ButtonSheetFragment callback) {
        listener = callback;
        this.activity = activity;
        items = models;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Only ProductCardHolder is bound, which is the only type onCreateViewHolder makes.
        if (viewHolder instanceof ProductCardHolder) {
            ResultPageModel bannerModel = items.get(i);
            ProductCardHolder holder = (ProductCardHolder) viewHolder;
            holder.bind(activity, bannerModel, listener);

        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;

            view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.allproductlist, viewGroup, false);
            return new ProductCardHolder(view);

    }

    @Override
    public int getItemViewType(int position) {
             // Using the position as the view type means a holder is only reused for the same
             // position.
             return position;
    }


}
