/*
 * RecyclerView holder that binds nothing and keeps its inflated view as an empty placeholder row.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder{


    public PlaceholderViewHolder(@NonNull View itemView) {
        super(itemView);


    }

}
