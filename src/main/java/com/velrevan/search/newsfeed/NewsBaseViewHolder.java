/*
 * Abstract RecyclerView holder base that adds nothing beyond handing the item view to its
 * superclass.
 */
package com.velrevan.search.newsfeed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class NewsBaseViewHolder extends RecyclerView.ViewHolder {


    public NewsBaseViewHolder(View itemView) {

        super(itemView);

    }

}
