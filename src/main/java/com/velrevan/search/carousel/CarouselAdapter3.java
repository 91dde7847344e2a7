/*
 * Shows a list of carousel items as CarouselViewHolder rows built by HomepageHelper, choosing the
 * row layout from the type string given at construction and binding each item with this adapter as
 * its click listener.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselViewHolder;
import com.velrevan.search.justdialcarousel.CarouselClickListener;
import com.velrevan.search.justdialcarousel.CarouselItem2;

import java.util.ArrayList;

public class CarouselAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CarouselClickListener {

    /**
     * The caller's list is stored without copying, so refilling that list and calling
     * notifyDataSetChanged changes what this adapter shows.
     */
    private ArrayList<CarouselItem2> items;
    private Activity activity;
    private  String type = "";


    public CarouselAdapter3(Activity activity, ArrayList<CarouselItem2> items,String type) {
        this.activity = activity;
        this.items = items;
        this.type = type;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Only CarouselViewHolder rows are bound; any other holder is left untouched.
        if (holder instanceof CarouselViewHolder) {
            ((CarouselViewHolder) holder).bind(items.get(position), activity, position, "", type, this,"");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The match is case-sensitive and may occur anywhere in the type, so "Top destinations"
        // picks the first layout code, while any other text, including empty, picks the second.
        if(type.contains("destination")){
            return HomepageHelper.createCarouselViewHolder(26, parent, (byte) 1);
        }else{
            return HomepageHelper.createCarouselViewHolder(27, parent, (byte) 1);
        }

    }

    /**
     * Item clicks are delivered here and ignored.
     */
    @Override
    public void onItemClick(CarouselItem2 rowData, int position) {

    }
}
