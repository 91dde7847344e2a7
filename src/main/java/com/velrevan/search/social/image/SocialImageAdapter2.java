/*
 * Lays out one feed post's images as a grid of thumbnails and opens the full-screen gallery when
 * one is tapped. The constructor fixes itemWidth from the post's width. onBindViewHolder then
 * picks one of three layouts from the list size alone: one image sized by its aspect ratio, two
 * half-width cells, or small fixed cells for three or more. Each thumbnail loads through Glide,
 * and only once it is ready does the cell get a click listener. That listener starts
 * SocialImageAndViewPager with the post, the whole image list and the tapped position. The list
 * and the post are held by reference and read again at every bind and click.
 */
package com.velrevan.search.social.image;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class SocialImageAdapter2 extends RecyclerView.Adapter<SocialImageAdapter2.ImageViewHolder> {

    /**
     * Used only to start the gallery activity; resources come from VectorApp instead.
     */
    private Context context;
    /**
     * May be null, in which case getItemCount reports 0; it is passed whole to the gallery,
     * including any images beyond the tenth shown here.
     */
    private List<ImageItem> images;
    /**
     * Supplies the width the grid is laid out in, and travels to the gallery as a one-element list
     * under SOCIAL_DATA.
     */
    private FeedItem socialData;
    /**
     * Width available to the grid, used directly as a pixel width in layout params: the single
     * image spans it and each of two images takes half.
     */
    private int itemWidth;

    /**
     * These codes follow the list size only, so every row of one adapter has the same type.
     */
    int TYPE_SINGLE = 1;
    int TYPE_DOUBLE = 2;
    int TYPE_MULTI = 3;

    public SocialImageAdapter2(Context context, List<ImageItem> images, FeedItem socialData) {
        this.context = context;
        this.images = images;
        this.socialData = socialData;
        Resources r = VectorApp.getInstance().getResources();
        // With a factor of 0.0 the margin is 0 px at any density, so itemWidth equals
        // socialData.getWidth().
        float px = 0.0f * (r.getDisplayMetrics().density);
        itemWidth = socialData.getWidth() - (int) px;

    }

    // At most 10 thumbnails are shown; the tenth carries a "+ n" overlay for the rest.
    @Override
    public int getItemCount() {
        // Example: 14 images give 10 cells, 3 images give 3, and a null list gives none.
        if (images != null) {
            if (images.size() > 10)
                return 10;
            return images.size();
        } else return 0;
    }

    /**
     * Depends only on images.size() and never on position; onCreateViewHolder inflates the same
     * layout whatever the type, so the type only separates RecyclerView's holder pools.
     */
    @Override
    public int getItemViewType(int position) {

        if (images != null) {
            if (images.size() == 1)
                return TYPE_SINGLE;
            else if (images.size() == 2)
                return TYPE_DOUBLE;
            else return TYPE_MULTI;
        } else return TYPE_MULTI;

    }

    /**
     * Sizes the cell for the current list size, starts the Glide load and decides on the "+ n"
     * overlay. The try around the whole body means any exception, such as layout params that are
     * not RelativeLayout params, stops the bind without reaching RecyclerView.
     */
    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, final int position) {
        try {
            holder.progressBar.setVisibility(View.GONE);
            // Clears a listener left on a recycled holder, so a tap does nothing until this
            // position's image is ready and onResourceReady installs a new one.
            holder.imageView.setOnClickListener(null);
            int height;
            int width;
            if (images.size() == 1) {
                int totalheight = itemWidth;
                try {
                    // Only a non-blank, parseable, positive ratio is used; otherwise totalheight
                    // stays itemWidth and the cell is square. Example: itemWidth 1080 and ratio
                    // "1.5" give 1080 / 1.5 = 720 px.
                    if (images.get(position).getAspectRatio() != null && images.get(position).getAspectRatio().trim().length() > 0 && Float.parseFloat(images.get(position).getAspectRatio()) > 0) {
                        float aspect = Float.parseFloat(images.get(position).getAspectRatio());
                        totalheight = (int) (itemWidth / aspect);
                    }
                } catch (Exception e) {

                }

                // The cast needs imageView's parent in row_social_image_item to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                rl.height = totalheight;
                rl.width = itemWidth;
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView.setLayoutParams(rl);
                // thumbnail(0.1f) shows a tenth-size version first; override makes Glide decode at
                // the cell's own size, and ALL keeps both the source and the resized result in the
                // disk cache.
                DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(images.get(position).getName()).thumbnail(0.1f).centerCrop().override(itemWidth, totalheight).diskCacheStrategy(DiskCacheStrategy.ALL);
                 thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        // Returning false leaves the failure to Glide's own handling for the
                        // target.
                        return false;
                    }

                    // The image only opens the gallery once it has loaded.
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The extras are the post under SOCIAL_DATA, every image under
                                // imagelist and the tapped index under pos; the same three keys
                                // are built in each branch and in the overlay listener.
                                Intent intent = new Intent(VectorApp.getInstance(), SocialImageAndViewPager.class);
                                ArrayList<FeedItem> socialDatas = new ArrayList<>();
                                socialDatas.add(socialData);
                                intent.putParcelableArrayListExtra("SOCIAL_DATA", socialDatas);
                                // NEW_TASK lets the start go through when context is not an
                                // Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putParcelableArrayListExtra("imagelist", new ArrayList<Parcelable>(images));
                                intent.putExtra("pos", position);
                                context.startActivity(intent);

                            }
                        });
                        // False here too, so Glide still puts the loaded drawable into imageView.
                        return false;
                    }


                }).into(holder.imageView);
            } else if (images.size() == 2) {
                // Two images: each cell is half of itemWidth wide and as tall as the 140dp
                // dimension, which getDimension converts to pixels.
                height = (int) VectorApp.getInstance().getResources().getDimension(R.dimen.feed_dimen_140dp);
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                rl.height = height;
                rl.width = itemWidth / 2;
                holder.imageView.setLayoutParams(rl);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(images.get(position).getName()).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL);
                 thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(VectorApp.getInstance(), SocialImageAndViewPager.class);
                                ArrayList<FeedItem> socialDatas = new ArrayList<>();
                                socialDatas.add(socialData);
                                intent.putParcelableArrayListExtra("SOCIAL_DATA", socialDatas);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putParcelableArrayListExtra("imagelist", new ArrayList<Parcelable>(images));
                                intent.putExtra("pos", position);
                                context.startActivity(intent);
                            }
                        });
                        return false;
                    }

                }).into(holder.imageView);
            } else {
                // Three or more images: fixed cells 75dp wide and 80dp tall, with textView given
                // the same size so the "+ n" text covers exactly the tenth thumbnail.
                height = (int) VectorApp.getInstance().getResources().getDimension(R.dimen.feed_dimen_80dp);
                width = (int) VectorApp.getInstance().getResources().getDimension(R.dimen.feed_dimen_75dp);
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
                rl.height = height;
                rl.width = width;
                holder.imageView.setLayoutParams(rl);
                RelativeLayout.LayoutParams rl1 = (RelativeLayout.LayoutParams) holder.textView.getLayoutParams();
                rl1.height = height;
                rl1.width = width;
                holder.textView.setLayoutParams(rl1);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // No override here, so Glide sizes the request from the view itself.
                DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(images.get(position).getName()).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL);
                 thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(VectorApp.getInstance(), SocialImageAndViewPager.class);
                                ArrayList<FeedItem> socialDatas = new ArrayList<>();
                                socialDatas.add(socialData);
                                intent.putParcelableArrayListExtra("SOCIAL_DATA", socialDatas);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putParcelableArrayListExtra("imagelist", new ArrayList<Parcelable>(images));
                                intent.putExtra("pos", position);
                                context.startActivity(intent);
                            }
                        });
                        return false;
                    }


                }).into(holder.imageView);
            }

            // Runs after every branch, so the final scale type is FIT_XY for all three layouts,
            // replacing the CENTER_CROP set for two or more images.
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);


            // Only the tenth cell, at position 9, of a list with more than ten images gets the
            // overlay. Example: with 14 images it reads "+ 4", and tapping it opens the gallery at
            // position 9.
            if (position == 9 && images.size() > 10) {
                holder.textView.setText("+ " + (images.size() - 10));
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(VectorApp.getInstance(), SocialImageAndViewPager.class);


                        ArrayList<FeedItem> socialDatas = new ArrayList<>();
                        socialDatas.add(socialData);
                        intent.putParcelableArrayListExtra("SOCIAL_DATA", socialDatas);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putParcelableArrayListExtra("imagelist", new ArrayList<Parcelable>(images));
                        intent.putExtra("pos", position);

                        context.startActivity(intent);
                    }
                });
            } else {
                // Hiding it in every other case stops a recycled holder from keeping an earlier
                // tenth cell's overlay.
                holder.textView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_social_image_item, parent, false);
        return new ImageViewHolder(view);
    }

    /**
     * Holds the three child views of row_social_image_item; this adapter only ever hides
     * progressBar.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView textView;
        private final ProgressBar progressBar;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.tv_more);
            progressBar = itemView.findViewById(R.id.progress_bar);

        }
    }

}
