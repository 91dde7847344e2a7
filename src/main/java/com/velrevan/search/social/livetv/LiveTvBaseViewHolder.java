/*
 * Common RecyclerView holder base that LiveTvVideoViewHolder extends; it only passes the item view
 * up.
 */
package com.velrevan.search.social.livetv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LiveTvBaseViewHolder extends RecyclerView.ViewHolder {

    public LiveTvBaseViewHolder(View itemView) {
        super(itemView);

    }
}
