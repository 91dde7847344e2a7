/*
 * Caches the icon, title and container views of one AR point row. Each is looked up once by id in
 * the constructor, so binding code can reuse them without searching again.
 */
package com.velrevan.search.arView.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class ArPointViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;

    public final TextView title;

    public RelativeLayout container;

    public ArPointViewHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.ar_point_icon);
        title = view.findViewById(R.id.ar_point_title);
        container = view.findViewById(R.id.ar_point_container);
    }

}
