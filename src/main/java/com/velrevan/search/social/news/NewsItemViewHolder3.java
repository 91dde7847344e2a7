/*
 * Holds the views of one news row, found once by id when the holder is created so binding code can
 * set them directly.
 */
package com.velrevan.search.social.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class NewsItemViewHolder3 extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView sourceText;
    public TextView moreText;
    public ImageView thumbnail;
    public ImageView playIcon;
    public AppCompatImageView badgeIcon;

    /**
     * Each lookup searches the itemView tree; an id missing from the layout leaves its field null,
     * and a view of another type makes the cast throw ClassCastException.
     */
    public NewsItemViewHolder3(View itemView) {
        super(itemView);
        badgeIcon = (AppCompatImageView) itemView.findViewById(2131367579);
        thumbnail = (ImageView) itemView.findViewById(2131366831);
        titleText = (TextView) itemView.findViewById(R.id.offerapplied);
        sourceText = (TextView) itemView.findViewById(2131366816);
        playIcon = (ImageView) itemView.findViewById(2131362565);
        moreText = (TextView)itemView.findViewById(2131366817);
        LinearLayout cardContainer = (LinearLayout) itemView.findViewById(R.id.item_card);
        AppCompatImageView shareIcon = (AppCompatImageView)itemView.findViewById(R.id.share_newsimage);

    }
}
