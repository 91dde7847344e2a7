/*
 * Shows a row of reaction tabs, each with a label and an optional icon, and highlights the tab
 * whose index equals the owning SocialReaction's selected tab. Each bind reads the selection from
 * SocialReaction, and a tap hands the row position back through selectTab. The highlight moves
 * only when rows are bound again.
 */
package com.velrevan.search.social.socialreaction;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

import java.util.ArrayList;

public class ReactionAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the list passed to the constructor, not a copy, so the caller's later edits show after
     * the next rebind.
     */
    private ArrayList<ReactionTab> items = new ArrayList<>();
    private SocialReaction socialReaction;

    public ReactionAdapter2(Activity context, ArrayList<ReactionTab> items,SocialReaction socialReaction) {
        this.items = items;
        this.socialReaction = socialReaction;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,final int position) {
        if(holder instanceof  ReactionViewHolder){
            ReactionViewHolder reactionViewHolder = (ReactionViewHolder)holder;
            // An icon resource of 0 means no icon, so the image view is hidden and the label
            // stands alone.
            if(items.get(position).getIconRes() == 0){
               reactionViewHolder.title.setText(items.get(position).getLabel());
               reactionViewHolder.icon.setVisibility(View.GONE);
            }else{
                reactionViewHolder.icon.setVisibility(View.VISIBLE);
                reactionViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), items.get(position).getIconRes()));
                reactionViewHolder.title.setText(items.get(position).getLabel());
            }

            // Both branches set the background and the text colour, because a recycled row keeps
            // the styling of whatever tab it showed last.
            if(socialReaction.getSelectedTab() == position){
                reactionViewHolder.container.setBackground(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.reviewtab_rect_red));
                reactionViewHolder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorWhite));
            }else{
                reactionViewHolder.container.setBackground(null);
                reactionViewHolder.title.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.brand_blue));
            }

            // The listener captures this bind's position and hands it to selectTab. The adapter
            // does not refresh itself here, so the highlight changes only when the rows are
            // rebound.
            reactionViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    socialReaction.selectTab(position);
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only view type 1 gets a holder, and getItemViewType returns 1 for every row, so this
        // branch is always the one taken.
        if (viewType == 1) {
            View rowView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.tab_layout, viewGroup, false);
            holder = new ReactionViewHolder(rowView);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * The row layout must contain the label, image and container ids, and the container must be a
     * RelativeLayout for the cast to succeed.
     */
    class ReactionViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView icon;
        private RelativeLayout container;


        public ReactionViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.label);
            icon = (ImageView) itemView.findViewById(R.id.image);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
        }
    }
}
