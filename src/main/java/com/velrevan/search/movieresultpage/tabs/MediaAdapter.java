/*
 * Feeds a RecyclerView with a header row followed by one thumbnail per media item, taken from
 * either an image gallery response or a list of video URLs, chosen by the constructor. sourceType
 * 2 marks the video case. Video cells show a play icon and a thumbnail derived from the URL, and a
 * tap pulls the v query parameter out and starts the player activity. Photo cells load the image
 * itself and become tappable only once it has loaded, opening the image viewer over the whole
 * gallery at that index. Both sources share the header offset of one and the same density-scaled
 * 90 dp request size.
 */
package com.velrevan.search.movieresultpage.tabs;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.allreview.ReviewPhotoModel;
import com.velrevan.search.movieresultpage.MovieYouTubePlayer;
import com.velrevan.search.movieresultpage.model.ImageApiResponse;
import com.velrevan.search.movieresultpage.model.VideoUrls;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * The header uses -1 and items use 1; onCreateViewHolder maps them to HeaderHolder and
     * MediaHolder.
     */
    private int itemViewType = 1, headerViewType = -1;
    /**
     * 1 means photoGallery is the source and 2 means videoGallery; each constructor sets only the
     * field for its source.
     */
    private int sourceType = 1;
    private ImageApiResponse photoGallery;
    private VideoUrls videoGallery;
    private int thumbWidth, thumbHeight;

    public MediaAdapter(Activity activity, ImageApiResponse response) {
        this.activity = activity;
        photoGallery = response;
        // 90 dp in pixels, truncated: a density of 3.0 gives 270 px for both sides.
        thumbWidth = (int) (90 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        thumbHeight = (int) (90 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    public MediaAdapter(Activity activity, VideoUrls response) {
        this.activity = activity;
        videoGallery = response;
        thumbWidth = (int) (90 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        thumbHeight = (int) (90 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        sourceType = 2;
    }

    @Override
    public int getItemCount() {
        // Photo counts come from the response's getCount and video counts from the URL list size,
        // each plus one for the header, so two videos give 3 rows.
        return (sourceType == 2 ? videoGallery.getUrls().size() : photoGallery.getCount()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? headerViewType : itemViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (sourceType == 2) {
            if (holder instanceof MediaHolder) {
                // Adapter position 1 maps to URL index 0 because position 0 is the header.
                final int index = position - 1;
                final MediaHolder mediaHolder = (MediaHolder) holder;
                mediaHolder.titleView.setVisibility(View.GONE);
                mediaHolder.subtitleView.setVisibility(View.GONE);
                mediaHolder.playIcon.setVisibility(View.VISIBLE);
                if (videoGallery.getUrls().get(index) != null) {
                    // thumbnail of the video id that follows the last '=' of the url
                    String imageURL = "https://img.youtube.com/vi/" + videoGallery.getUrls().get(index)
                            .substring(videoGallery.getUrls().get(index)
                                    .lastIndexOf('=') + 1) + "/mqdefault.jpg";
                    // For a URL ending in watch?v=abc123 the text after the last '=' is abc123, so
                    // the mqdefault thumbnail for abc123 is requested. A URL with no '=' uses the
                    // whole string, because lastIndexOf returns -1 and the substring then starts
                    // at 0.
                    DrawableRequestBuilder glideBuilder = Glide.with(VectorApp.getInstance()).load(imageURL);
                    glideBuilder.override(thumbWidth, thumbHeight);
                    glideBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Returning false from both callbacks leaves Glide's default handling of the
                    // target in place.
                    glideBuilder.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    glideBuilder.into(mediaHolder.imageView);
                }
                mediaHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Splits the query into decoded key/value pairs and opens the player only
                        // when a "v" parameter exists. A pair without '=' is skipped; any failure,
                        // such as a URL without a query, is caught and the tap does nothing.
                        try {
                            Map<String, String> query_pairs = new LinkedHashMap<String, String>();
                            String query = (new URL(videoGallery.getUrls().get(index))).getQuery();
                            // For the query v=abc123&t=30 the map becomes v to abc123 and t to 30.
                            // A repeated key keeps its last value, because put overwrites the
                            // earlier one.
                            String[] pairs = query.split("&");
                            for (String pair : pairs) {
                                int indx = pair.indexOf("=");
                                if (indx < 0) {
                                    continue;
                                }
                                query_pairs.put(URLDecoder.decode(pair.substring(0, indx), "UTF-8"), URLDecoder.decode(pair.substring(indx + 1), "UTF-8"));
                            }

                            if (query_pairs.containsKey("v")) {
                                Intent intent = new Intent(activity, MovieYouTubePlayer.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The player gets the decoded v value under the extra key, with
                                // setresult always false from this adapter.
                                intent.putExtra("key", query_pairs.get("v"));
                                intent.putExtra("setresult", false);
                                activity.startActivity(intent);
                            }
                        } catch (Exception e) {
                            ;
                        }
                    }
                });

            }
        } else {
            if (holder instanceof MediaHolder) {
                final int index = position - 1;
                final MediaHolder mediaHolder = (MediaHolder) holder;
                mediaHolder.titleView.setVisibility(View.GONE);
                mediaHolder.subtitleView.setVisibility(View.GONE);
                // A recycled holder may still carry the previous image and its viewer click, so
                // both are reset before any new load, and a tap cannot open the wrong item.
                mediaHolder.imageView.setOnClickListener(null);
                Glide.clear(mediaHolder.imageView);
                mediaHolder.imageView.setImageDrawable(null);
                // Null or blank URLs leave the cell empty and not tappable.
                if (photoGallery.getImages().get(index) != null && photoGallery.getImages().get(index).trim().length() > 0) {
                    DrawableRequestBuilder glideBuilder = Glide.with(VectorApp.getInstance()).load(photoGallery.getImages().get(index));
                    glideBuilder.override(thumbWidth, thumbHeight);
                    glideBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideBuilder.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        // The viewer listener is attached only after the image is ready, so a cell
                        // whose load is pending or has failed ignores taps.
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            try {
                                mediaHolder.imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // Builds the viewer list from every gallery image,
                                            // using each URL as both the full image and the
                                            // thumbnail, with an empty caption and no video. index
                                            // makes the viewer open on the tapped image, so
                                            // tapping adapter position 3 opens image 2.
                                            ArrayList<ReviewPhotoModel> images = new ArrayList<ReviewPhotoModel>();
                                            for (int i = 0; i < photoGallery.getImages().size(); i++) {
                                                ReviewPhotoModel model = new ReviewPhotoModel();
                                                model.setImageUrl(photoGallery.getImages().get(i));
                                                model.setThumbnail(photoGallery.getImages().get(i));
                                                model.setCaption("");
                                                model.setVideo(false);
                                                model.setVideoUrl("");
                                                images.add(model);
                                            }
                                            Intent intent = new Intent(activity, ImageViewerActivity.class);
                                            intent.putExtra("imagedata", images);
                                            intent.putExtra("name", "");
                                            intent.putExtra("area", "");
                                            intent.putExtra("position", index);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            activity.startActivity(intent);
                                            // Must follow startActivity so that this launch uses
                                            // the two given animations instead of the default
                                            // transition.
                                            activity.overridePendingTransition(R.anim.no_change, R.anim.anim_fade_in);
                                        } catch (Exception e) {
                                            ;
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                ;
                            }
                            // false still lets Glide set the loaded drawable on the view.
                            return false;
                        }
                    });
                    glideBuilder.into(mediaHolder.imageView);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only these two values, so the final null return is not reached.
        if (viewType == headerViewType) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.findpro_item, parent, false);
            HeaderHolder holder = new HeaderHolder(view);
            return holder;
        } else if (viewType == itemViewType) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.overview_item, parent, false);
            MediaHolder holder = new MediaHolder(view);
            return holder;
        }
        return null;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * One cell layout serves both sources; the photo branch never changes the play icon, so it
     * keeps the layout's own visibility.
     */
    static class MediaHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView, subtitleView;
        AppCompatImageView playIcon;

        public MediaHolder(View itemView) {
            super(itemView);
            // The title id comes from com.peldelia.R, while the other ids come from the app's R. All
            // of them must resolve to views in overview_item.
            titleView = (TextView) itemView.findViewById(com.peldelia.R.id.title);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
            imageView = (ImageView) itemView.findViewById(R.id.imageview);
            playIcon = (AppCompatImageView) itemView.findViewById(R.id.played_icon);
        }
    }

}
