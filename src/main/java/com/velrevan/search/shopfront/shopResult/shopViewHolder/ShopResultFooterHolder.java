/*
 * Caches the views of the footer row of a RecyclerView so an adapter can show, hide and fill its
 * sections directly. These views include containers, a text view, a loader, action and more areas,
 * and a variant ListView with its empty text. Every lookup happens once, in the constructor.
 */
package com.velrevan.search.shopfront.shopResult.shopViewHolder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.R;

public class ShopResultFooterHolder extends RecyclerView.ViewHolder {
    /**
     * All fields are public and assigned only in the constructor. Callers toggle their visibility
     * or content.
     */
    public LinearLayout bottomLayout, footerLayout;
    public RelativeLayout firstContainer, secondContainer, loaderContainer, moreContainer;
    public TextView firstText;

    public LinearLayout listLayout, actionLayout;
    public ListView variantList;
    public ProgressBar loadingBar;
    public TextView emptyText;


    public ShopResultFooterHolder(View itemView) {
        super(itemView);

        firstContainer = (RelativeLayout) itemView.findViewById(R.id.firstContainer);
        secondContainer = (RelativeLayout) itemView.findViewById(R.id.secondContainer);

        firstText = (TextView) itemView.findViewById(R.id.firstText);

        loadingBar = (ProgressBar) itemView.findViewById(R.id.loadingBar);
        bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottomLayout);
        loaderContainer = (RelativeLayout) itemView.findViewById(R.id.loaderContainer);
        actionLayout = (LinearLayout) itemView.findViewById(R.id.actionLayout);
        moreContainer = (RelativeLayout) itemView.findViewById(R.id.moreContainer);
        footerLayout = (LinearLayout) itemView.findViewById(R.id.footerLayout);

        listLayout = (LinearLayout) itemView.findViewById(R.id.listLayout);
        // variantList and emptyText are searched inside listLayout, so that layout must contain
        // both ids and must be found first.
        variantList = (ListView) listLayout.findViewById(R.id.variantList);
        emptyText = (TextView) listLayout.findViewById(R.id.emptyText);

    }
}
