/*
 * A plain RecyclerView holder that only passes its item view to ViewHolder and adds no behavior.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    public VideoViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
