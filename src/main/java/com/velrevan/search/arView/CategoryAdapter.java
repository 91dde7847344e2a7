/*
 * Binds a list of categories to rows showing a name and an image, enlarging the icon of the
 * selected row. A tap moves the selection, rebinds all rows so only one stays enlarged, and
 * reports the position to the host activity.
 */
package com.velrevan.search.arView;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.arView.arModel.CategoryItem;
import com.velrevan.search.arView.model.ArPointViewHolder;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<CategoryItem> categories;
    /**
     * Taken from the list size at construction and returned as the row count; later changes to the
     * list are not counted unless this field is updated.
     */
    public int itemCount=0;
    public ARActivity activity;
    /**
     * Row whose icon is drawn at 46dp instead of 36dp.
     */
    public int selectedIndex=0;

    /**
     * categories must be non-null, since its size is read here.
     */
    public CategoryAdapter(ARActivity parant,ArrayList<CategoryItem> categories,int selectIndex){
        this.categories = categories;
        this.itemCount=categories.size();
        this.activity=parant;
        this.selectedIndex = selectIndex;
    }

    @Override
    public int getItemCount() {
        try{
            return itemCount;
        }catch (Exception e){
            SpeechLogger.logWarning("Exception ", "getItemCount" + e.getMessage());
        }
        throw new IllegalArgumentException();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        try {
            // Not attached to the parent here; RecyclerView adds the row itself.
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.single_ar_category, parent, false);
            return new ArPointViewHolder(view);
        }catch (Exception e){
            SpeechLogger.logWarning("Exception ", "onCreateViewHolder" + e.getMessage());
        }
        throw new IllegalArgumentException();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {

            // Holders of any other type are left unbound.
            if (holder instanceof ArPointViewHolder) {
                final ArPointViewHolder singleItem = (ArPointViewHolder) holder;

                singleItem.title.setText(categories.get(position).getName());
                BitmapRequestBuilder<String, Bitmap> bitmapRequest =
                        Glide.with(VectorApp.getInstance()).load(categories.get(position).getImage()).asBitmap();

                // Caches both the source and resized images on disk and shows a placeholder until
                // the image arrives.
                bitmapRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                bitmapRequest.fitCenter();
                bitmapRequest.placeholder(R.drawable.categoryplaceholder);
                bitmapRequest.into(singleItem.icon);
                // Both branches set the size explicitly because recycled rows may still carry the
                // other size.
                if (position == selectedIndex) {

                    applySelectedSize(singleItem);
                } else {
                    applyDefaultSize(singleItem);
                }
                singleItem.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Rebinding every row shrinks the old selection and grows the new one; the
                        // position is the one captured at bind time, and the host is told about
                        // the tap even when the row was already selected.
                        if (selectedIndex != position) {
                            selectedIndex = position;
                            notifyDataSetChanged();
                        }

                        activity.onCategorySelected(position);
                    }
                });
            }
        }catch (Exception e){
            SpeechLogger.logWarning("kim Ar category onBindViewHolder ",e.getMessage());
        }
    }

    /**
     * Assumes the icon sits in a RelativeLayout; any other parent makes the cast fail, which is
     * only logged.
     */
    private void applySelectedSize(ArPointViewHolder holder){
            try {
                RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
                iconParams.width = (int) HomepageHelper.dpToPx(46, VectorApp.getInstance());
                iconParams.height = (int) HomepageHelper.dpToPx(46, VectorApp.getInstance());
                holder.icon.setLayoutParams(iconParams);
            } catch (Exception e) {
                SpeechLogger.logWarning("Exception ", "onSelectionCategory" + e.getMessage());
            }
    }

    private void applyDefaultSize(ArPointViewHolder holder){
        try {
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
            iconParams.width = (int) HomepageHelper.dpToPx(36, VectorApp.getInstance());
            iconParams.height = (int) HomepageHelper.dpToPx(36, VectorApp.getInstance());
            holder.icon.setLayoutParams(iconParams);
        } catch (Exception e) {
            SpeechLogger.logWarning("Exception ", "onUnSelectionCategory" + e.getMessage());
        }
    }
}
