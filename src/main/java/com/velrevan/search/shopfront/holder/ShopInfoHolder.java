/*
 * Holds an info section's header with title and subtitle, its left and right side layouts, and a
 * nested items list, each as a public field set once from the inflated view. The footer and
 * content layouts are found but kept only as constructor locals.
 */
package com.velrevan.search.shopfront.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;

public class ShopInfoHolder extends RecyclerView.ViewHolder {

    public LinearLayout headerLayout;
    public JdCustomTextView titleText;
    public JdCustomTextView subtitleText;
    public RelativeLayout rightLayout;
    public RelativeLayout leftLayout;
    public RecyclerView itemsList;

    public ShopInfoHolder(View itemView) {
        super(itemView);

        itemsList = itemView.findViewById(R.id.itemsList);
        headerLayout = itemView.findViewById(R.id.infoHeaderLayout);
        titleText = itemView.findViewById(R.id.infoTitleText);
        subtitleText = itemView.findViewById(R.id.subtitleText);
        rightLayout = itemView.findViewById(R.id.rightLayout);
        leftLayout = itemView.findViewById(R.id.leftLayout);

        LinearLayout footerLayout = itemView.findViewById(R.id.footerLayout);
        LinearLayout contentLayout = itemView.findViewById(R.id.infoContentLayout);
    }
}
