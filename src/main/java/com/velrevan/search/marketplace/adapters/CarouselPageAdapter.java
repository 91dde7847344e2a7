/*
 * The pages of a marketplace carousel: one full-size image per item of the section (the section's
 * image base path joined to the item's image, or the item's image alone), as b2b's
 * TabImagePagerAdapter shows them in a ViewPager. Tapping a page opens the item's link.
 */
package com.velrevan.search.marketplace.adapters;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.TabListData;
import com.velrevan.search.detailpage.detailsbean.TabListItemData;

import java.util.List;

public class CarouselPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final List<TabListItemData> items;
    private final String imgBasePath;

    public CarouselPageAdapter(Activity activity, TabListData data, Fragment controller) {
        this.activity = activity;
        this.items = data.getData();
        this.imgBasePath = data.getImgBasePath();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new RecyclerView.ViewHolder(image) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TabListItemData item = items.get(position);
        ImageView image = (ImageView) holder.itemView;
        if (item.getImg() != null && item.getImg().trim().length() > 0) {
            String src = imgBasePath != null && imgBasePath.length() > 0 ? imgBasePath + item.getImg() : item.getImg();
            Glide.with(VectorApp.getInstance()).load(src).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .placeholder(R.drawable.ic_chemist_hd1_icon)
                    .into(image);
        } else {
            Glide.clear(image);
            image.setImageDrawable(null);
        }
        image.setOnClickListener(v -> {
            if (item.getLink() != null && item.getLink().trim().length() > 0) {
                DeepLinkRouter.getInstance().handleDeepLink(item.getLink(), activity);
            }
        });
    }
}
