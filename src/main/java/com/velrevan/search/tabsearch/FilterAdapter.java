/*
 * Binds a list of CarouselItem2 entries to filter rows and sends taps back to the owning
 * FilterBottomSheet. Each row loads an optional icon with Glide and shows the item's name-line
 * text, falling back to its name. In languages mode, each row also asks the owner whether its item
 * is selected and switches between a selected icon and a checkbox. Tapping a row that is not
 * already selected calls the owner's onItemSelected.
 */
package com.velrevan.search.tabsearch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.peldelia.android.R;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CarouselItem2> items = new ArrayList<>();
    private FilterBottomSheet owner;
    /**
     * Set by the owner before the adapter is attached; when false, onBindViewHolder leaves the
     * selection icons and text color as the layout defines them.
     */
    Boolean languagesMode=false;

    public FilterAdapter(Activity mActiity, ArrayList<CarouselItem2> items, FilterBottomSheet owner) {
        this.items = items;
        this.owner = owner;
    }

    @Override
    public int getItemViewType(int position) {
        // Both branches return the position, so every row gets its own view type;
        // onCreateViewHolder ignores the type and always inflates the same row layout.
        return (position == 0) ? position : position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setLanguagesMode(Boolean languagesMode) {
        this.languagesMode = languagesMode;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = ((ItemViewHolder) holder);
            final CarouselItem2 item = items.get(position);
            // A null, empty or whitespace-only URL hides the icon; otherwise Glide loads it as a
            // bitmap and caches it on disk.
            if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
                BitmapRequestBuilder bitmapRequestBuilder = Glide.with(VectorApp.getInstance()).
                        load(item.getImageUrl()).asBitmap();
                bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                // Both callbacks return false, so Glide still performs its default handling and
                // sets the bitmap into the view; the ready callback also makes the icon visible
                // again on a recycled row whose icon was hidden earlier.
                bitmapRequestBuilder.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                        itemHolder.iconView.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                bitmapRequestBuilder.into(itemHolder.iconView);
            } else {
                itemHolder.iconView.setVisibility(View.GONE);
            }
            // Prefers the name line when HomepageHelper judges it non-empty, and otherwise shows
            // the plain name.
            itemHolder.titleView.setText(HomepageHelper.isNotEmptyString(item.getNameLine()) ? item.getNameLine() : item.getName());
            // A selected item shows the selected icon and blue text; every other item shows the
            // checkbox and grey text. Both branches set every property, so recycled rows do not
            // keep the old state.
            if(languagesMode){
                if (owner != null && owner.isSelected(item)) {
                    itemHolder.selectedIcon.setVisibility(View.VISIBLE);
                    itemHolder.checkIcon.setVisibility(View.GONE);
                    itemHolder.titleView.setTextColor(Color.parseColor("#1274c0"));
                } else {
                    itemHolder.selectedIcon.setVisibility(View.GONE);
                    itemHolder.checkIcon.setVisibility(View.VISIBLE);
                    itemHolder.titleView.setTextColor(Color.parseColor("#414e5a"));
                }
            }
            itemHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the item that is already selected does nothing, so the owner is
                    // notified only when the selection actually changes.
                    if (owner != null && !owner.isSelected(item)) {
                        owner.onItemSelected(item);
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rowViewHolder = null;
        // Inflates with the parent but does not attach to it (false), as RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_filter_sheet, parent, false);
        rowViewHolder = new ItemViewHolder(view);
        return rowViewHolder;
    }

    /**
     * Item view holder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageView iconView;
        private AppCompatImageView selectedIcon,checkIcon;;
        private TextView titleView;

        /**
         * Looks up the row's views once, so onBindViewHolder can reuse them on every bind.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_rowFuImg);
            titleView = itemView.findViewById(R.id.tv_rowFuName);
            selectedIcon = itemView.findViewById(R.id.selected);
            container = itemView.findViewById(R.id.rltv_rowFu);
            checkIcon=itemView.findViewById(R.id.checkbox);
        }
    }
}
