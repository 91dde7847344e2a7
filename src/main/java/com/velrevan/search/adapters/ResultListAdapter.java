/*
 * Lists ResultEntry rows, with an optional loading footer at the end. When showFooter is true,
 * getItemCount adds one row, and getItemViewType returns footerViewType for positions at or past
 * items.size(). onCreateViewHolder maps that type to NotificationFragment.FooterViewHolder. Every
 * other row gets an ItemViewHolder showing title, subtitle, distance, price, and either a Glide
 * image or a tinted letter badge. bindFallbackIcon writes position % 10 into the entry's
 * sortIndex, and a non-zero sortIndex makes later binds skip Glide. Tapping a row opens its URL
 * through HomepageHelper.openUrl2.
 */
package com.velrevan.search.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.fragments.TransactionFragment;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.model.TransactionResponse.ResultEntry;

import java.util.ArrayList;
import java.util.List;

public class ResultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // when set, one extra loading row is appended after the items
    private boolean showFooter=true;
    /**
     * The two type values only need to differ; onCreateViewHolder compares against both.
     */
    private int footerViewType=-1;
    private int itemViewType=1;
    List<ResultEntry> items;
    private Activity activity;
    /**
     * Ten badge tints indexed by position % 10. chetwode_blue sits at both index 3 and index 9.
     */
    public static final int[] tintColors={
            R.color.soothing_breeze,
            R.color.green_lizard,
            R.color.meadow,
            R.color.chetwode_blue,
            R.color.apricot,
            R.color.maxican_red,
            R.color.bahamas_blue,
            R.color.buttercream,
            R.color.vivid_sky_blue,
            R.color.chetwode_blue
    };

    public ResultListAdapter(List<ResultEntry> items, Activity activity, TransactionFragment fragment, String transId, String bookingId) {
        this.items=new ArrayList<ResultEntry>();
        this.activity=activity;
        // Keeps the passed list itself. A null list is allowed, and getItemCount then reports 0
        // rows, footer included.
        this.items=items;
    }

    private void openItemDetail(int position,View v) {
        // Opens the entry's URL with an empty third argument.
        HomepageHelper.openUrl2(activity,items.get(position).getUrl(),"");
    }

    // shows the first letter of the title on a tinted badge instead of the image
    private void bindFallbackIcon(RecyclerView.ViewHolder holder, int position) {
        try {
            // For example, position 13 stores 3 and picks tintColors[3]. Position 20 stores 0, so
            // that entry will try Glide again on its next bind.
            this.items.get(position).setSortIndex(position%10);
            String iconsample = this.items.get(position).getSortIndex()+"";
            ((ItemViewHolder) holder).imageView.setVisibility(View.GONE);
            ((ItemViewHolder) holder).letterBadge.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).iconView.setVisibility(View.GONE);
            ((ItemViewHolder) holder).letterBadge.setText( this.items.get(position).getEntity1().charAt(0)+"");
            // setBackgroundTintList exists only from API 21. Older devices show the badge without
            // a tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((ItemViewHolder) holder).letterBadge.setBackgroundTintList(VectorApp.getInstance().getResources().getColorStateList(tintColors[this.items.get(position).getSortIndex()]));
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public int getItemCount() {
        // With the footer on, 5 items give 6 rows, the last being the loading footer.
        if (items != null) {
            if (showFooter) {
                return items.size() + 1;
            }
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so every position at or past the item count becomes the
        // footer.
        if (showFooter && position >= items.size()) {
            return footerViewType;
        }
        return itemViewType;
    }

    public void setItems(List<ResultEntry> items) {
        // Neither setter notifies the RecyclerView; the caller must do so after changing items or
        // the footer flag.
        this.items = items;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView,iconView;
        TextView titleView,subtitleView,priceView,distanceView,letterBadge;


        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView=(TextView)itemView.findViewById(2131363075);
            subtitleView=(TextView)itemView.findViewById(2131367183);
            priceView=(TextView)itemView.findViewById(R.id.priceView);
            distanceView=(TextView)itemView.findViewById(R.id.distanceView);
            imageView=(ImageView)itemView.findViewById(R.id.image);
            LinearLayout distanceContainer=(LinearLayout) itemView.findViewById(R.id.distance_container);
            letterBadge=(TextView) itemView.findViewById(R.id.letter_badge);
            iconView=(ImageView)itemView.findViewById(R.id.icon);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            try {
                ((ItemViewHolder) holder).titleView.setText(items.get(position).getEntity1());
                ((ItemViewHolder) holder).subtitleView.setText(items.get(position).getEntity2());
                ((ItemViewHolder) holder).distanceView.setText(items.get(position).getStatus2());
                try {
                    ((ItemViewHolder) holder).priceView.setText(VectorApp.getInstance().getResources().getString(R.string.rs)+ " " +(long)Double.parseDouble(items.get(position).getStatus1()));
                }catch (Exception e){e.printStackTrace();((ItemViewHolder) holder).priceView.setText(items.get(position).getStatus1());}

                // Image and icon are shown and the badge hidden before loading, so a recycled row
                // that showed a badge switches back.
                if (HomepageHelper.isNotEmptyString(items.get(position).getImage())) {
                    ((ItemViewHolder) holder).imageView.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).letterBadge.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).iconView.setVisibility(View.VISIBLE);
                    try {
                        // A sortIndex of 0 means no fallback has been assigned yet (or the
                        // position is a multiple of 10), so the image is tried.
                        if (items.get(position).getSortIndex()==0){
                            BitmapRequestBuilder brb = Glide.with(VectorApp.getInstance()).
                                    load(items.get(position).getImage())
                                    .asBitmap();
                            brb.listener(new RequestListener<String, Bitmap>() {

                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    // On a failed load, the fallback runs only if the entry's
                                    // index is still 0. Returning false leaves Glide's own error
                                    // handling in place.
                                    if (items.get(position).getSortIndex()==0)bindFallbackIcon(holder,position);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    ((ItemViewHolder) holder).imageView.setImageBitmap(resource);
                                    // Returning false lets Glide also deliver the bitmap to the
                                    // target given in into().
                                    return false;
                                }


                            });

                            // Starts the request. The listener's callbacks bind to this holder and
                            // position.
                            brb.into(((ItemViewHolder) holder).imageView);

                        } else bindFallbackIcon(holder,position);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any error while setting up Glide falls back to the letter badge.
                        bindFallbackIcon(holder,position);
                    }
                } else {
                    // Empty image URL: go straight to the letter badge.
                    bindFallbackIcon(holder, position);
                }
                ((ItemViewHolder) holder).itemView.setOnClickListener(v -> openItemDetail(position, v));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
   }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Maps the two types from getItemViewType to their layouts.
        if (viewType == itemViewType) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_transaction_list_item, parent, false);
            return new ItemViewHolder(view);
        }  else if (viewType == footerViewType) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.layout_loading_footer, parent, false);
            // Reuses the footer holder from NotificationFragment for the loading row.
            return new NotificationFragment.FooterViewHolder(view);
        }
        return null;
    }
}
