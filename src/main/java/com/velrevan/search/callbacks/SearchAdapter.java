/*
 * Feeds a RecyclerView grid of image search results, or of banners, and sends taps on to a detail
 * screen or a new image search. In result mode, each position reads an ImageDataModel from items.
 * Type 0 rows use its SearchEntity and type 1 rows use its TopicEntity; a trailing loader row is
 * added when hasLoader is set. In banner mode, every position reads banners instead and uses the
 * banner layout. Image sizes come from the screen metrics and the padding, which are captured when
 * the adapter is built and again in updateItems, so that rows fill half the screen width less the
 * padding.
 */
package com.velrevan.search.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.books.MediaPagerFragment;
import com.velrevan.search.entity.ImageDataModel;
import com.velrevan.search.entity.SearchEntity;
import com.velrevan.search.entity.TopicEntity;
import com.velrevan.search.imagesearch.ImageItem;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * View type 1 is a result row, 2 is the loader row and 20 is a banner row. getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on these codes.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The result list that is bound. The same list object is also passed in whole to the detail
     * screen when a row is tapped.
     */
    private ArrayList<ImageDataModel> items = new ArrayList<ImageDataModel>();
    private Activity activity;
    /**
     * When true, getItemCount reports one extra position past items, and getItemViewType maps that
     * position to the loader row.
     */
    private boolean hasLoader = false;
    /**
     * Query text that is passed on to the detail screen from topic rows. Banner setup resets it to
     * "".
     */
    private String searchTerm = "";
    /**
     * Takes priority over hasLoader: while it is true, both the count and the view type come only
     * from banners.
     */
    private boolean bannerMode = false;
    /**
     * Read only in banner mode. It must be set, either by the banner constructor or by setBanners,
     * before bannerMode is turned on.
     */
    List<ImageItem> banners;
    /**
     * Horizontal padding in pixels, taken from HomepageHelper.dpToPx(20f). It is subtracted from
     * half the screen width to give the tile width.
     */
    float padding;
    /**
     * Screen size for the tile width math. If no activity was available to fill it, every field
     * stays 0, so widthPixels is 0 and the tile widths come out zero or negative.
     */
    DisplayMetrics metrics;

    /**
     * Its activity is the Glide context for the aspect-ratio loads and for the first load of a
     * topic row.
     */
    private ImageSearchFragment hostFragment;

    /**
     * Constructor for result mode; bannerMode is forced off. The metrics are read from the given
     * activity first, then from the resumed activity, then from the started activity, and the
     * first one that is not null wins.
     */
    public SearchAdapter(Activity activity, ArrayList<ImageDataModel> items, ImageSearchFragment hostFragment, String searchTerm) {
        this.activity = activity;
        this.items = items;
        this.searchTerm = searchTerm;
        this.bannerMode = false;
        this.hostFragment = hostFragment;

        // Padding and metrics are computed once here, rather than on each bind, so that every row
        // shares the same tile width.
        padding = HomepageHelper.dpToPx(20f, VectorApp.getInstance());
        metrics = new DisplayMetrics();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } else if (VectorApp.getInstance().getResumedActivity() != null) {
            VectorApp.getInstance().getResumedActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } else if (VectorApp.getInstance().getStartedActivity() != null) {
            VectorApp.getInstance().getStartedActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
    }

    /**
     * Replaces the list and the query and measures the screen again, for example after a rotation.
     * It does not notify the RecyclerView, so the caller has to request a refresh.
     */
    public void updateItems(ArrayList<ImageDataModel> items, String searchTerm) {
        this.items = items;
        this.searchTerm = searchTerm;

        // Same fallback chain as in the constructor. It uses the stored activity, which may have
        // been null from the start.
        padding = HomepageHelper.dpToPx(20f, VectorApp.getInstance());
        metrics = new DisplayMetrics();
        if (this.activity != null) {
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } else if (VectorApp.getInstance().getResumedActivity() != null) {
            VectorApp.getInstance().getResumedActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } else if (VectorApp.getInstance().getStartedActivity() != null) {
            VectorApp.getInstance().getStartedActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
    }

    /**
     * Holder for the loader row. Only its image_loader_container is kept, and binding hides it.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            TextView title = itemView.findViewById(R.id.loading_text);
            RelativeLayout image = itemView.findViewById(R.id.image_view_container);
            // container is the only view that onBindViewHolder touches for this row type.
            container = itemView.findViewById(R.id.image_loader_container);
        }
    }

    /**
     * Holder for a result tile. It has a caption, an image, a category label and icon, and a
     * shimmer overlay that stays until the bind succeeds.
     */
    class ResultViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView image;
        private LinearLayout container;
        private JdCustomTextView category;
        private ImageView categoryIcon;
        private ShimmerFrameLayout shimmer;

        /**
         * category is a JdCustomTextView, which bindCategory takes as its label parameter.
         */
        public ResultViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.category_result);
            image = itemView.findViewById(R.id.image_view);
            container = itemView.findViewById(R.id.container);
            category = itemView.findViewById(R.id.categorytypetv);
            categoryIcon = itemView.findViewById(R.id.categorytypeiv);
            shimmer = itemView.findViewById(R.id.shimmer_view_container);
        }
    }

    /**
     * Holder for a banner tile: a caption, an image and a container that handles clicks.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView image;
        private RelativeLayout container;

        public BannerViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.category_result);
            image = itemView.findViewById(R.id.image_view);
            container = itemView.findViewById(R.id.container);
        }
    }

    /**
     * Inflates the layout for each view-type code. Any code other than 2 or 20 falls through to
     * the result layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_layout_row, parent, false);
            return new LoadingViewHolder(view);
        } else {
            if (viewType == 20) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_row, parent, false);
                return new BannerViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_view_layout_row, parent, false);
                return new ResultViewHolder(view);
            }
        }
    }

    /**
     * Banner mode returns 20 for every position. Otherwise, with a loader and for example 8 items,
     * positions 0 to 7 return 1 and position 8 returns 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (bannerMode)
            return 20;

        if (hasLoader) {
            if (position < items.size())
                return 1;
            else
                return 2;
        } else
            return 1;
    }

    /**
     * Dispatches on the holder class rather than on the view type. A result holder is then filled
     * according to the model's type field, where 0 means a SearchEntity and 1 means a TopicEntity.
     * Any other type leaves the holder as it was last bound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding the loader row only sets its container to GONE.
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).container.setVisibility(View.GONE);
        } else {
            if (holder instanceof ResultViewHolder) {
                final ResultViewHolder viewHolder = (ResultViewHolder) holder;
                // All of the type 0 binding sits inside one try. If any step throws, the catch
                // only logs it, so the shimmer is never stopped and the tile keeps its earlier
                // state.
                if (items.get(position).getType() == 0) {
                    try {
                        final SearchEntity searchEntity = items.get(position).getObject();
                        viewHolder.title.setText(searchEntity.getCaption());

                        // When the entity's total and index are both non-zero, they are passed to
                        // override as the target width and height. When either one is 0, the size
                        // is taken from the aspect ratio string instead.
                        if (searchEntity.getTotal() != 0 && searchEntity.getIndex() != 0) {
                            try {
                                // Glide bound to the adapter's activity. If building the request
                                // throws, the catch retries with the application context and sizes
                                // the tile itself once the bitmap arrives.
                                BitmapRequestBuilder requestBuilder = Glide.with(activity).load(searchEntity.getUrl()).asBitmap();
                                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                                // Shows a tenth-size thumbnail first, keeps the placeholder until
                                // the load finishes and skips the cross-fade.
                                // DiskCacheStrategy.ALL caches both the source and the resized
                                // result.
                                requestBuilder.thumbnail(0.1f);
                                requestBuilder.dontAnimate();
                                requestBuilder.placeholder(R.drawable.after_persistence_image_bg);
                                // Decodes straight to total by index pixels, so the tile keeps
                                // this size whatever the source dimensions are.
                                requestBuilder.override(searchEntity.getTotal(), searchEntity.getIndex());
                                requestBuilder.into(viewHolder.image);
                            } catch (Exception e) {
                                // Fallback path with no override. The bitmap is decoded at its own
                                // size and scaled by hand in onResourceReady.
                                BitmapTypeRequest<String> requestBuilder2 = Glide.with(VectorApp.getInstance()).load(searchEntity.getUrl()).asBitmap();
                                requestBuilder2.diskCacheStrategy(DiskCacheStrategy.ALL);
                                requestBuilder2.thumbnail(0.1f);
                                requestBuilder2.dontAnimate();
                                requestBuilder2.placeholder(R.drawable.after_persistence_image_bg);
                                // This target overrides onResourceReady without calling super, so
                                // the image is set only by the code below.
                                requestBuilder2.into(new BitmapImageViewTarget(viewHolder.image) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        // Scales to half the screen width less the padding and
                                        // keeps the source aspect. For example, with widthPixels
                                        // 1080 and padding 60, the target width is 480, and an
                                        // 800x600 bitmap becomes 480x360.
                                        int origHeight = resource.getHeight();
                                        int origWidth = resource.getWidth();

                                        DisplayMetrics metrics = new DisplayMetrics();
                                        // Needs a resumed activity to measure the screen. Without
                                        // one the bitmap is dropped and the placeholder stays.
                                        if (VectorApp.getInstance().getResumedActivity() != null) {
                                            VectorApp.getInstance().getResumedActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                            float padding = HomepageHelper.dpToPx(20f, VectorApp.getInstance());
                                            int targetWidth = (metrics.widthPixels / 2) - (int) padding;

                                            // Math.max(1, ...) keeps the height at 1 or more,
                                            // because createScaledBitmap rejects a height of zero.
                                            // A very wide source would otherwise round down to 0.
                                            Bitmap scaled = Bitmap.createScaledBitmap(resource, targetWidth, Math.max(1, (int) (targetWidth * ((double) origHeight / (double) origWidth))), true);

                                            viewHolder.image.setImageBitmap(scaled);
                                        }
                                    }
                                });
                            }
                        } else {
                            // The aspect ratio is expected as "W:H". A missing colon, a null
                            // string or a part that is not a number throws here, and the catch
                            // falls back to scaling once the bitmap has loaded.
                            try {
                                String aspectRatio = searchEntity.getAspectRatio();
                                // The first part is read as the width and the second as the
                                // height. With "3:4", width is 3 and height is 4.
                                float width = Float.valueOf(aspectRatio.split(":")[0]);
                                float height = Float.valueOf(aspectRatio.split(":")[1]);
                                // For example, widthPixels 1080 and padding 60 give 540 - 60 =
                                // 480.
                                int targetWidth = (metrics.widthPixels / 2) - (int) padding;

                                BitmapRequestBuilder requestBuilder3 = Glide.with(hostFragment.getActivity()).load(searchEntity.getUrl()).asBitmap();
                                requestBuilder3.diskCacheStrategy(DiskCacheStrategy.ALL);
                                requestBuilder3.thumbnail(0.1f);
                                requestBuilder3.dontAnimate();
                                requestBuilder3.placeholder(R.drawable.after_persistence_image_bg);
                                // The height follows the ratio: with a width of 480 and "3:4", it
                                // is (int)(480 * 4 / 3) = 640.
                                requestBuilder3.override(targetWidth, (int) (targetWidth * (height / width)));
                                requestBuilder3.into(viewHolder.image);
                            } catch (Exception e) {
                                // Same fallback as in the total-and-index branch: the application
                                // context, no override, and scaling in the target once the bitmap
                                // is ready.
                                BitmapTypeRequest<String> requestBuilder2 = Glide.with(VectorApp.getInstance()).load(searchEntity.getUrl()).asBitmap();
                                requestBuilder2.diskCacheStrategy(DiskCacheStrategy.ALL);
                                requestBuilder2.thumbnail(0.1f);
                                requestBuilder2.dontAnimate();
                                requestBuilder2.placeholder(R.drawable.after_persistence_image_bg);
                                requestBuilder2.into(new BitmapImageViewTarget(viewHolder.image) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        int origHeight = resource.getHeight();
                                        int origWidth = resource.getWidth();

                                        DisplayMetrics metrics = new DisplayMetrics();
                                        if (VectorApp.getInstance().getResumedActivity() != null) {
                                            VectorApp.getInstance().getResumedActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                            float padding = HomepageHelper.dpToPx(20f, VectorApp.getInstance());
                                            int targetWidth = (metrics.widthPixels / 2) - (int) padding;

                                            Bitmap scaled = Bitmap.createScaledBitmap(resource, targetWidth, Math.max(1, (int) (targetWidth * ((double) origHeight / (double) origWidth))), true);

                                            viewHolder.image.setImageBitmap(scaled);
                                        }
                                    }
                                });
                            }
                        }

                        // Visibility and the click handler are set only after the image request is
                        // queued. An exception before this point leaves the tile hidden or stale.
                        viewHolder.image.setVisibility(View.VISIBLE);
                        viewHolder.title.setVisibility(View.VISIBLE);
                        // The lambda keeps the position from this bind, and that index is what
                        // openImageActivity sends as "pos".
                        viewHolder.container.setOnClickListener((view) -> {
                            openImageActivity(position, view);
                        });

                        // getEntityType is unboxed when bindCategory compares it, so a null type
                        // throws there and falls into this try's catch.
                        bindCategory(viewHolder.categoryIcon, viewHolder.category, searchEntity.getEntityType());

                        // The shimmer is stopped and hidden only when every step above succeeded.
                        viewHolder.shimmer.stopShimmer();
                        viewHolder.shimmer.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Topic rows follow the same sizing scheme as type 0 rows, but take the URL
                    // from getThumbnailUrl. Their label comes from the delimiter, and taps go to
                    // showImageFragment.
                    if (items.get(position).getType() == 1) {
                        try {
                            TopicEntity topicEntity = items.get(position).getSocialObject();
                            viewHolder.title.setText(topicEntity.getTitle());
                            // A delimiter equal to "social", ignoring case, picks the social
                            // label; any other value picks the location label. A null delimiter
                            // throws, and the outer catch only logs it.
                            if (topicEntity.getDelimiter().equalsIgnoreCase("social")) {
                                viewHolder.category.setText(VectorApp.getInstance().getResources().getString(R.string.social_category));
                            } else {
                                viewHolder.category.setText(VectorApp.getInstance().getResources().getString(R.string.location_category));
                            }

                            // The icon is always the post icon. It is loaded through the resumed
                            // activity's resources, so if no activity is resumed this throws and
                            // the outer catch only logs it.
                            viewHolder.categoryIcon.setImageDrawable(VectorApp.getInstance().getResumedActivity().getResources().getDrawable(R.drawable.ic_services_post_small));

                            // total and position play the role that total and index have for type
                            // 0: they are the override width and height when both are non-zero.
                            if (topicEntity.getTotal() != 0 && topicEntity.getPosition() != 0) {
                                try {
                                    // Unlike type 0, this first attempt binds Glide to the host
                                    // fragment's activity, not to the adapter's activity.
                                    BitmapRequestBuilder requestBuilder = Glide.with(hostFragment.getActivity()).load(topicEntity.getThumbnailUrl()).asBitmap();
                                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                                    requestBuilder.thumbnail(0.1f);
                                    requestBuilder.dontAnimate();
                                    requestBuilder.placeholder(R.drawable.after_persistence_image_bg);
                                    requestBuilder.override(topicEntity.getTotal(), topicEntity.getPosition());
                                    requestBuilder.into(viewHolder.image);
                                } catch (Exception e) {
                                    // Fallback through the application context, with the same hand
                                    // scaling as the type 0 fallbacks.
                                    BitmapTypeRequest<String> requestBuilder2 = Glide.with(VectorApp.getInstance()).load(topicEntity.getThumbnailUrl()).asBitmap();
                                    requestBuilder2.diskCacheStrategy(DiskCacheStrategy.ALL);
                                    requestBuilder2.thumbnail(0.1f);
                                    requestBuilder2.dontAnimate();
                                    requestBuilder2.placeholder(R.drawable.after_persistence_image_bg);
                                    requestBuilder2.into(new BitmapImageViewTarget(viewHolder.image) {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            int origHeight = resource.getHeight();
                                            int origWidth = resource.getWidth();

                                            DisplayMetrics metrics = new DisplayMetrics();
                                            if (VectorApp.getInstance().getResumedActivity() != null) {
                                                VectorApp.getInstance().getResumedActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                                float padding = HomepageHelper.dpToPx(20f, VectorApp.getInstance());
                                                int targetWidth = (metrics.widthPixels / 2) - (int) padding;

                                                Bitmap scaled = Bitmap.createScaledBitmap(resource, targetWidth, Math.max(1, (int) (targetWidth * ((double) origHeight / (double) origWidth))), true);

                                                viewHolder.image.setImageBitmap(scaled);
                                            }
                                        }
                                    });
                                }
                            } else {

                                // Aspect-ratio branch for topics. A parse or request failure drops
                                // to the scaling fallback below.
                                try {
                                    String aspectRatio = topicEntity.getAspectRatio();
                                    float width = Float.valueOf(aspectRatio.split(":")[0]);
                                    float height = Float.valueOf(aspectRatio.split(":")[1]);
                                    // Same tile width as for type 0: half the screen width less
                                    // the padding.
                                    int targetWidth = (metrics.widthPixels / 2) - (int) padding;

                                    BitmapRequestBuilder requestBuilder3 = Glide.with(hostFragment.getActivity()).load(topicEntity.getThumbnailUrl()).asBitmap();
                                    requestBuilder3.diskCacheStrategy(DiskCacheStrategy.ALL);
                                    requestBuilder3.thumbnail(0.1f);
                                    requestBuilder3.dontAnimate();
                                    requestBuilder3.placeholder(R.drawable.after_persistence_image_bg);
                                    // For example, a width of 480 with the ratio "16:9" gives a
                                    // height of (int)(480 * 9 / 16) = 270.
                                    requestBuilder3.override(targetWidth, (int) (targetWidth * (height / width)));
                                    requestBuilder3.into(viewHolder.image);
                                } catch (Exception e) {
                                    // This fallback sets no placeholder and does not call
                                    // dontAnimate, unlike the other fallbacks.
                                    BitmapTypeRequest<String> requestBuilder2 = Glide.with(VectorApp.getInstance()).load(topicEntity.getThumbnailUrl()).asBitmap();
                                    requestBuilder2.diskCacheStrategy(DiskCacheStrategy.ALL);
                                    requestBuilder2.thumbnail(0.1f);
                                    // The scaling here uses a full half screen width with no
                                    // padding subtracted, so the tile is wider than in the other
                                    // branches.
                                    requestBuilder2.into(new BitmapImageViewTarget(viewHolder.image) {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            int origHeight = resource.getHeight();
                                            int origWidth = resource.getWidth();

                                            DisplayMetrics metrics = new DisplayMetrics();
                                            if (VectorApp.getInstance().getResumedActivity() != null) {
                                                VectorApp.getInstance().getResumedActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                                // For example, widthPixels 1080 gives 540, and an
                                                // 800x600 bitmap then becomes 540x405.
                                                int targetWidth = metrics.widthPixels / 2;

                                                Bitmap scaled = Bitmap.createScaledBitmap(resource, targetWidth, Math.max(1, (int) (targetWidth * ((double) origHeight / (double) origWidth))), true);

                                                viewHolder.image.setImageBitmap(scaled);
                                            }
                                        }
                                    });
                                }
                            }

                            viewHolder.image.setVisibility(View.VISIBLE);
                            viewHolder.title.setVisibility(View.VISIBLE);
                            // Topic rows open the pager through showImageFragment, which also
                            // passes on searchTerm. Type 0 rows go through openImageActivity
                            // instead.
                            viewHolder.container.setOnClickListener((view) -> {
                                showImageFragment(position, view);
                            });
                            // As for type 0, the shimmer is cleared only when the whole bind
                            // succeeds.
                            viewHolder.shimmer.stopShimmer();
                            viewHolder.shimmer.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // In banner mode, the position indexes banners and not items.
                if (holder instanceof BannerViewHolder) {
                    BannerViewHolder viewHolder = (BannerViewHolder) holder;
                    // The banner's display text is both the caption and the query that is searched
                    // when the banner is tapped.
                    viewHolder.title.setText(banners.get(position).getDisplay());

                    ImageItem imageItem = banners.get(position);

                    // Loaded through the application context with no placeholder or thumbnail. The
                    // bitmap is scaled by hand in the target.
                    BitmapTypeRequest<String> requestBuilder = Glide.with(VectorApp.getInstance()).load(banners.get(position).getPhoto()).asBitmap();
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.into(new BitmapImageViewTarget(viewHolder.image) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            try {
                                int origHeight = resource.getHeight();
                                int origWidth = resource.getWidth();

                                // Banners use half the screen width with no padding, taken from
                                // the metrics stored when the adapter was built.
                                int targetWidth = (metrics.widthPixels / 2);
                                // For example, widthPixels 1080 gives 540, and a 1200x400 source
                                // becomes 540x180. The Math.max(1, ...) keeps the height at 1 or
                                // more.
                                int targetHeight = Math.max(1, (int) (targetWidth * ((double) origHeight / (double) origWidth)));
                                try {
                                    // A scaling failure is swallowed, which leaves the image
                                    // empty.
                                    Bitmap scaled = Bitmap.createScaledBitmap(resource, targetWidth, targetHeight, true);
                                    viewHolder.image.setImageBitmap(scaled);
                                } catch (Exception e) {

                                }
                            } catch (Exception e) {

                            }
                        }
                    });

                    // A banner tap starts a new image search with the banner's display text.
                    viewHolder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // City and area are read from SharedPrefs under the keys
                            // "jd_running_city" and "jd_running_area", then passed to the search
                            // as they are.
                            String city = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city");
                            String area = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area");
                            // Uses the adapter's activity field, which can be null if the adapter
                            // was built without one.
                            HomepageHelper.openImageSearch(activity, banners.get(position).getDisplay(), city, area);
                        }
                    });
                }
            }
        }
    }


    /**
     * Must agree with getItemViewType. In banner mode it needs banners to be set, and with a
     * loader it counts one row past items.
     */
    @Override
    public int getItemCount() {
        if (bannerMode)
            return banners.size();

        // The extra position is the loader row.
        if (hasLoader)
            return items.size() + 1;
        else
            return items.size();
    }

    /**
     * Opens the tapped result in DefaultSearchTabActivity. The whole items list and the tapped
     * index are sent both as a bundle and as intent extras. Every step goes through the resumed
     * activity, so a null there throws.
     */
    private void openImageActivity(int position, View view) {
        MediaPagerFragment mediaPagerFragment = new MediaPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("List", items);
        bundle.putInt("pos", position);
        // The intent carries "fragmentjson", which is always "{}", along with the bundle,
        // "fragmenttype" set to "imageclick", and the list again under "List".
        Intent intent = new Intent(VectorApp.getInstance().getResumedActivity(), DefaultSearchTabActivity.class);
        // new JSONObject().toString() yields "{}", so the extra is an empty JSON object.
        intent.putExtra("fragmentjson", new JSONObject().toString());
        intent.putExtra("bundle", bundle);
        intent.putExtra("fragmenttype", "imageclick");
        intent.putParcelableArrayListExtra("List", items);

        // The slide animations are applied right after startActivity, which is the call order
        // overridePendingTransition needs in order to take effect.
        VectorApp.getInstance().getResumedActivity().startActivity(intent);
        VectorApp.getInstance().getResumedActivity().overridePendingTransition(R.anim.novideo_slide_in, R.anim.novideo_slide_out);

        // After starting the activity, this also hands a new MediaPagerFragment and the same
        // bundle to VectorApp.openFragmentActivity.
        VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), mediaPagerFragment, bundle, "imageclick", new JSONObject());

    }

    /**
     * Opens a MediaPagerFragment over the whole result list, starting at the tapped position,
     * through VectorApp.openFragmentActivity. Topic rows use this path.
     */
    private void showImageFragment(int position, View view) {
        MediaPagerFragment mediaPagerFragment = new MediaPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("List", items);
        // The bundle carries the list, the query and the position. Only this path includes
        // "searchterm".
        bundle.putString("searchterm", searchTerm);
        bundle.putInt("pos", position);

        VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), mediaPagerFragment, bundle, "imageclick", new JSONObject());
    }

    /**
     * Counts only the result items. It ignores the loader row and any banners.
     */
    public int getResultCount() {
        return items.size();
    }

    /**
     * Switches between the banner and result data sources. It does not notify the RecyclerView, so
     * the caller must refresh, and banners must be set first.
     */
    public void setBannerMode(boolean bannerMode) {
        this.bannerMode = bannerMode;
    }

    /**
     * Replaces the banner list and clears searchTerm, as the banner constructor does.
     */
    public void setBanners(List<ImageItem> banners) {
        this.banners = banners;
        this.searchTerm = "";
    }

    /**
     * Constructor for banner mode. It stores the banners and the mode flag, clears the query and
     * measures the screen through the same chain as the result constructor; items stays an empty
     * list.
     */
    public SearchAdapter(Activity activity, List<ImageItem> banners, ImageSearchFragment hostFragment, boolean bannerMode) {
        this.activity = activity;
        this.banners = banners;
        this.bannerMode = bannerMode;
        this.searchTerm = "";
        this.hostFragment = hostFragment;

        padding = HomepageHelper.dpToPx(20f, VectorApp.getInstance());
        metrics = new DisplayMetrics();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } else if (VectorApp.getInstance().getResumedActivity() != null) {
            VectorApp.getInstance().getResumedActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } else if (VectorApp.getInstance().getStartedActivity() != null) {
            VectorApp.getInstance().getStartedActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
    }

    // Sets the category label and icon for the entity type code (1..10)
    private void bindCategory(ImageView categoryIcon, JdCustomTextView categoryName, Integer categoryType) {
        // Labels come from the application resources and icons from the resumed activity. Any code
        // outside the handled values leaves the label and icon as they were, which on a reused
        // holder means the previous row's values.
        if (categoryType == 1) {
            categoryName.setText(VectorApp.getInstance().getResources().getString(R.string.celebrity_category));
            categoryIcon.setImageDrawable(VectorApp.getInstance().getResumedActivity().getResources().getDrawable(R.drawable.ic_searches_others_small));
        } else if (categoryType == 2) {
            categoryName.setText(VectorApp.getInstance().getResources().getString(R.string.product_category));
            categoryIcon.setImageDrawable(VectorApp.getInstance().getResumedActivity().getResources().getDrawable(R.drawable.ic_searches_photos_small));
        } else if (categoryType == 3) {
            categoryName.setText(VectorApp.getInstance().getResources().getString(R.string.posts_category));
            categoryIcon.setImageDrawable(VectorApp.getInstance().getResumedActivity().getResources().getDrawable(R.drawable.ic_services_social_small));
        } else if (categoryType == 4) {
            categoryName.setText(VectorApp.getInstance().getResources().getString(R.string.seating_menu_category));
            categoryIcon.setImageDrawable(VectorApp.getInstance().getResumedActivity().getResources().getDrawable(R.drawable.ic_services_restaurants_small));
        } else if (categoryType == 5) {
            categoryName.setText(VectorApp.getInstance().getResources().getString(R.string.adults_only_category));
            categoryIcon.setImageDrawable(VectorApp.getInstance().getResumedActivity().getResources().getDrawable(R.drawable.ic_searches_hotelstays_small));
        } else if (categoryType == 6) {
            categoryName.setText(VectorApp.getInstance().getResources().getString(R.string.places_category));
            categoryIcon.setImageDrawable(VectorApp.getInstance().getResumedActivity().getResources().getDrawable(R.drawable.ic_searches_photos_small));
        } else if (categoryType == 7) {
            categoryName.setText(VectorApp.getInstance().getResources().getString(R.string.collections_category));
            categoryIcon.setImageDrawable(VectorApp.getInstance().getResumedActivity().getResources().getDrawable(R.drawable.ic_searches_products_small));
        } else if (categoryType == 8) {
            categoryName.setText(VectorApp.getInstance().getResources().getString(R.string.social_posts_category));
            categoryIcon.setImageDrawable(VectorApp.getInstance().getResumedActivity().getResources().getDrawable(R.drawable.ic_services_post_small));
        } else if (categoryType == 9) {
            categoryName.setText(VectorApp.getInstance().getResources().getString(R.string.food_menu_category));
            categoryIcon.setImageDrawable(VectorApp.getInstance().getResumedActivity().getResources().getDrawable(R.drawable.ic_searches_food_small));
        } else if (categoryType == 10) {
            categoryName.setText(VectorApp.getInstance().getResources().getString(R.string.store_gallery_category));
            categoryIcon.setImageDrawable(VectorApp.getInstance().getResumedActivity().getResources().getDrawable(R.drawable.ic_searches_gallery_small));
        }
    }
}
