/*
 * Caches the four views of one item_language row so adapters can bind the image, label, highlight
 * background and click target without repeated lookups.
 */
package com.velrevan.search.social.feed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.util.ImageViewRounded;

public class LanguageViewHolder extends RecyclerView.ViewHolder
{

    public LinearLayout itemLayout;
    public RelativeLayout badgeLayout;
    public ImageViewRounded image;
    public TextView label;

    public LanguageViewHolder(@NonNull View itemView)
    {
        super(itemView);
        // Each lookup returns null if the inflated layout lacks that id; adapters read these
        // public fields directly.
        itemLayout = itemView.findViewById(R.id.itemLayout);
        badgeLayout = itemView.findViewById(R.id.badgeLayout);
        image = itemView.findViewById(R.id.image);
        label = itemView.findViewById(R.id.label);
    }
}
