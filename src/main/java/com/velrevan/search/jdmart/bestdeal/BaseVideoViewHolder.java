/*
 * A RecyclerView holder base that adds nothing to ViewHolder and only forwards the item view.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseVideoViewHolder extends RecyclerView.ViewHolder {

    public BaseVideoViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
