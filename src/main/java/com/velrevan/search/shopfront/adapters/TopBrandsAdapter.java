/*
 * Shows brands as square tiles in a RecyclerView, three tiles across the screen width. The
 * constructor takes the brand list and a Context, which must be an Activity. onCreateViewHolder
 * sizes each inflated tile from the display width and wraps it in a BrandHolder, and
 * onBindViewHolder fills that holder for one position. A brand whose imageUrl equals one fixed
 * address gets a colored rounded background with its initials instead of a Picasso image. The
 * right-hand tile of each row hides its separator.
 */
package com.velrevan.search.shopfront.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.models.BrandModel;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.shopfront.util.Util;
import com.velrevan.search.utils.DeprecatedAPIHandler;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TopBrandsAdapter extends RecyclerView.Adapter{

    private final static String TAG = TopBrandsAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    /**
     * The constructor keeps this list reference as given, and getItemCount reads it on each call.
     */
    private List<BrandModel> brands;
    Context context;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SystemLog.logDebug(TAG,"onCreateViewHolder() called",true);

        // Number of tiles per row; the side of each tile is the display width divided by this
        // value.
        int width = 3;

        View view = inflater.inflate(R.layout.shopfront_brandlayout, parent, false);

        // each item is a square a third of the screen width
        Point size = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);

        // Worked example: a display 1080 pixels wide gives 1080 / 3 = 360, so each tile is 360 by
        // 360 pixels, and integer division drops any remainder.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size.x / width, size.x / width);
        view.setLayoutParams(lp);
        return new BrandHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrandHolder customViewHolder = (BrandHolder) holder;

        // The comparison ignores case, so this fixed address in any letter case takes the initials
        // branch.
        if(brands.get(position).imageUrl.equalsIgnoreCase("http://images.shopcdn.example/")) {
            // Cancelling first stops a Picasso load started while this recycled holder showed
            // another brand from landing on it later, and clearing the drawable removes the old
            // image.
            Picasso.with(context).cancelRequest(customViewHolder.brandImage);
            customViewHolder.brandImage.setImageDrawable(null);

            // position % 3 is only ever 0, 1 or 2, so each column gets its own drawable.
            switch (position % 3) {

                // For example, position 4 gives 4 % 3 = 1 and gets rounded1, while positions 5 and
                // 6 get rounded2 and rounded3.
                case 1: {   DeprecatedAPIHandler.setBackground(customViewHolder.roundedFrame,DeprecatedAPIHandler.getDrawable(context, R.drawable.rounded1));
                    break;
                }
                case 2: {   DeprecatedAPIHandler.setBackground(customViewHolder.roundedFrame,DeprecatedAPIHandler.getDrawable(context, R.drawable.rounded2));
                    break;
                }
                case 0: {   DeprecatedAPIHandler.setBackground(customViewHolder.roundedFrame,DeprecatedAPIHandler.getDrawable(context, R.drawable.rounded3));
                    break;
                }
                default:{
                    DeprecatedAPIHandler.setBackground(customViewHolder.roundedFrame,DeprecatedAPIHandler.getDrawable(context, R.drawable.rounded1));
                }
            }
            // The initials show only in this branch, and the other branch hides them so a recycled
            // holder does not keep stale text.
            customViewHolder.offerText.setText(Util.getInstance().initialsOf(brands.get(position).brandName));
            customViewHolder.offerText.setVisibility(View.VISIBLE);
        }else{
            Picasso.with(context)
                    .load(brands.get(position).imageUrl)
                    .into(customViewHolder.brandImage, null);

            customViewHolder.offerText.setVisibility(View.GONE);
        }

        customViewHolder.brandName.setText(brands.get(position).brandName);


        // A position where position % 3 == 2 is the last tile of a row, for example 2, 5 or 8, and
        // hides its separator; INVISIBLE keeps the space, so every tile stays the same size.
        boolean verticalBorder = ((position % 3 == 2));
            customViewHolder.separator.setVisibility(verticalBorder ? View.INVISIBLE : View.VISIBLE);
    }


    @Override
    public final int getItemCount() {
        // A null list counts as empty and gives zero items.
        return (brands != null && brands.size()>0) ? brands.size() : 0;
    }

    public TopBrandsAdapter(List<BrandModel> brands, Context context) {
        this.brands = brands;
        this.context=context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Caches one tile's child views so that binding does not look them up again.
     */
    class BrandHolder extends RecyclerView.ViewHolder {

        private ImageView brandImage;
        private TextView brandName;
        private View separator;
        
        private View badge;
        private TextView offerText;
        private FrameLayout roundedFrame;

        private BrandHolder(View view) {
            super(view);
            brandImage = (ImageView) view.findViewById(R.id.image);
            brandName = (TextView) view.findViewById(R.id.brand);
            separator = view.findViewById(R.id.separator);

            badge = view.findViewById(R.id.badge);
            offerText = (TextView) view.findViewById(R.id.offerText);
            roundedFrame = (FrameLayout)view.findViewById(R.id.roundedFrame);
           
        }
    }
}
