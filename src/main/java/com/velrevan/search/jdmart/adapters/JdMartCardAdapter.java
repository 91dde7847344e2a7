/*
 * Shows catalogue entries as clickable cards in a RecyclerView, each with up to three text labels
 * and an image. Cards are sized so that at most two of them span the width computed by
 * HomepageUtils.calculateColumnWidth. All binding happens in onBindViewHolder. A tap on a card
 * hands the item's link, along with the item itself, to DeepLinkRouter. The list and image base
 * path come from the JdmartTabListData at construction, so the model's data list must be non-null
 * at that point.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ImageLoaderHelper;
import com.visa.R;

import java.util.List;

public class JdMartCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<JdMartTabListItemData> items;
    Activity activity;
    private String imgBasePath;
    /**
     * Column count given to the width calculation: the item count capped at two, so 5 items give 2
     * and 1 item gives 1.
     */
    int visibleCount = 0;

    public JdMartCardAdapter(Activity mActivity, JdmartTabListData model, HomeTabModel homeTabModel) {
        this.activity = mActivity;
        this.items = model.getData();
        this.imgBasePath= model.getImgBasePath();
        // at most two cards share the screen width
        visibleCount = items.size();
        if (visibleCount > 2)
            visibleCount = 2;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardViewHolder) {
            try {
                CardViewHolder cardViewHolder = ((CardViewHolder) holder);
                final JdMartTabListItemData item = items.get(position);
                if (item != null) {
                    ViewGroup.LayoutParams layoutParams = cardViewHolder.container.getLayoutParams();
                    // The width is reset on every bind from visibleCount, with 30 as the other
                    // argument to calculateColumnWidth, so all cards share one width.
                    layoutParams.width = HomepageUtils.calculateColumnWidth(activity, visibleCount, 30);
                    cardViewHolder.container.setLayoutParams(layoutParams);


                    // Labels map crosswise: lbl1 goes to line3View, lbl2 to line1View and lbl3 to
                    // line2View. A blank label leaves that view's inflated text.
                    if (item.getLbl1() != null && item.getLbl1().trim().length() > 0) {
                        cardViewHolder.line3View.setText(item.getLbl1());
                    }
                    if (item.getLbl2() != null && item.getLbl2().trim().length() > 0) {
                        cardViewHolder.line1View.setText(item.getLbl2());
                    }
                    if (item.getLbl3() != null && item.getLbl3().trim().length() > 0) {
                        cardViewHolder.line2View.setText(item.getLbl3());
                    }

                    if (item.getImg() != null && item.getImg().trim().length() > 0) {
                        // The image address is imgBasePath directly followed by the image name,
                        // loaded with rounded scaling at high priority.
                        ImageLoaderHelper.getInstance().loadImageWithDefaultListener(cardViewHolder.imageView, imgBasePath+ item.getImg(), 0, 1, ImageLoaderHelper.SCALE_ROUNDED, 0, Priority.HIGH);
                    }

                    cardViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // item is final, so the listener keeps the entry bound at this
                                // position. A routing failure is logged, and the tap then does
                                // nothing more.
                                DeepLinkRouter.getInstance().routeUrl(activity, item.getLink(), item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            } catch (Exception e) {
                // Any bind failure is logged, which can leave the card only partly filled.
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_toprankingsupplier, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Using the row position as the view type gives each row its own holder.
        return position;
    }

    private class CardViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private TextView line1View, line2View, line3View;
        private ImageView imageView;
        private CardView cardView;


        public CardViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.super_lay);
            imageView = itemView.findViewById(R.id.image);
            line1View = itemView.findViewById(R.id.line1);
            line2View = itemView.findViewById(R.id.line2);
            line3View = itemView.findViewById(2131366519);
            cardView = itemView.findViewById(2131362802);
        }
    }



}
