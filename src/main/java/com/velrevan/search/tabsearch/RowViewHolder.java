/*
 * Holds references to the title, subtitle, icons and nested layouts of one row, looked up once per
 * holder.
 */
package com.velrevan.search.tabsearch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.android.R;

public class RowViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public LinearLayout rowThree;
    public AppCompatImageView arrowIcon;
    public AppCompatImageView badgeIcon;
    public LinearLayout rowTwo;
    public LinearLayout rowOne;
    public TextView subtitleText;
    public AppCompatImageView trailingIcon;

    /**
     * Each field is looked up by its view id in the given row view; the fields are public so
     * binding code can set them directly.
     */
    public RowViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_rowTt_title);
        arrowIcon = itemView.findViewById(R.id.iv_rowTt_arrow);
        badgeIcon = itemView.findViewById(R.id.iv_rowTt_badge);
        rowOne = itemView.findViewById(R.id.ll_rowTt_card);
        rowTwo = itemView.findViewById(R.id.ll_rowTt_parent);
        rowThree = itemView.findViewById(R.id.ll_rowTt_content);
        subtitleText = itemView.findViewById(R.id.jcttv_rowTt_subtitle);
        trailingIcon = itemView.findViewById(R.id.iv_rowTt_icon);
    }
}
