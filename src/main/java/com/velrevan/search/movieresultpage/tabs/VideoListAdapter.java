/*
 * Shows a list of video entries, each as a thumbnail and a title, in one of two row styles chosen
 * by the b2b flag given at construction. Thumbnails load through Glide at a fixed size of 151 by
 * 91 density-independent pixels, and the non-b2b style gives them rounded corners. A tap first
 * logs an analytics event and then plays the video. A link whose host contains youtube opens the
 * YouTube player screen with its v query value. Any other link opens the full-screen video screen
 * with the link, the thumbnail and the source string set through setSource.
 */
package com.velrevan.search.movieresultpage.tabs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.B2BFullScreenVideo;
import com.velrevan.search.b2b.VideoUrls;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.movieresultpage.MovieYouTubePlayer;
import com.velrevan.search.resultpage.CircleTransform;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<VideoItem> items = new ArrayList<>();
    /**
     * Selects the row layout, whether thumbnails get rounded corners, and which analytics event a
     * tap logs.
     */
    private boolean isB2b = false;
    private int thumbWidth, thumbHeight, cornerRadius;
    /**
     * Sent as the redirection URL to the full-screen video screen; it stays empty until setSource
     * is called.
     */
    private String source = "";

    public VideoListAdapter(Activity maybeTVVideoPlayer, ArrayList<VideoItem> items, boolean b2b) {
        this.activity = maybeTVVideoPlayer;
        this.items = items;
        this.isB2b = b2b;
        // Converts dp to pixels. At density 2.0 the thumbnail is 302 by 182 px and the radius 6
        // px. The cast truncates, so at density 1.5 the width 151 * 1.5 = 226.5 becomes 226.
        thumbWidth = (int) (151 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        thumbHeight = (int) (91 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        cornerRadius = (int) (3 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single view type 1, which onCreateViewHolder matches.
        return 1;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            // b2b rows and movie rows use different layouts but share one holder, so both layouts
            // need the title, poster and play_container ids.
            if (isB2b) {
                View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.b2b_video_list_item, viewGroup, false);
                return new VideoViewHolder(v);
            } else {
                View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.mt_video_item_list, viewGroup, false);
                return new VideoViewHolder(v);
            }
        }
        return null;
    }

    /**
     * The click handler reads this field when a tap happens, not when the row is bound, so a later
     * call also affects rows already shown.
     */
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            final VideoViewHolder videoHolder = (VideoViewHolder) holder;
            final VideoItem item = items.get(position);
            // A null or blank thumbnail skips the image load and clears the poster.
            if (item.getThumbnail() != null && item.getThumbnail().trim().length() > 0) {
                if (isB2b) {
                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(item.getThumbnail());
                    // dontAnimate skips the fade-in, and override decodes the image at the
                    // thumbnail's pixel size.
                    thumbnailRequest.dontAnimate();
                    thumbnailRequest.override(thumbWidth, thumbHeight);
                    // Both callbacks return false, so Glide still sets the image or handles the
                    // error itself.
                    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception exception, String s, Target<GlideDrawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            return false;
                        }
                    });
                    thumbnailRequest.into(videoHolder.poster);
                } else {
                    DrawableRequestBuilder<String> thumbnailRequest = Glide
                            .with(VectorApp.getInstance())
                            .load(item.getThumbnail());
                    thumbnailRequest.dontAnimate();
                    // Applies the corner radius computed in the constructor to give movie rows
                    // their rounded thumbnail.
                    thumbnailRequest.transform(new CircleTransform(VectorApp.getInstance(), cornerRadius, 0));
                    thumbnailRequest.override(thumbWidth, thumbHeight);
                    thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception exception, String s, Target<GlideDrawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            return false;
                        }
                    });
                    thumbnailRequest.into(videoHolder.poster);
                }
            } else {
                // Clearing cancels any load still pending from an earlier binding of this recycled
                // row, so an old thumbnail cannot appear on it later.
                Glide.clear(videoHolder.poster);
                videoHolder.poster.setImageDrawable(null);
            }

            videoHolder.title.setText(item.getTitle());

            // The listener captures the item from this binding.
            videoHolder.playContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Analytics errors are caught on their own, so the video still opens.
                    try {
                        if (isB2b) {
                            AnalyticsTracker.getInstance().trackEvent("b2bcatalogue", "videolist");
                        } else {
                            AnalyticsTracker.getInstance().trackEvent("movie_videos", "video_tapped");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Any exception while parsing the link or starting a screen falls into the
                        // catch below, and the tap then opens nothing.
                        Uri videoUrl = Uri.parse(item.getUrl());
                        if (videoUrl.getHost().contains("youtube")) {
                            // Decode the query string to pick out the YouTube video id ("v")
                            Map<String, String> query_pairs = new LinkedHashMap<>();
                            URL url = new URL(item.getUrl());
                            String query = url.getQuery();
                            // For the query v=abc&t=10 this yields v to abc and t to 10. A pair
                            // without = is skipped, and a repeated key keeps its last value.
                            String[] pairs = query.split("&");
                            for (String pair : pairs) {
                                int idx = pair.indexOf("=");
                                if (idx < 0) {
                                    continue;
                                }
                                query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                            }

                            // If the link has no v parameter, the tap opens nothing.
                            if (query_pairs.containsKey("v")) {
                                Intent videoIntent = new Intent(activity, MovieYouTubePlayer.class);
                                videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                videoIntent.putExtra("key", query_pairs.get("v"));
                                videoIntent.putExtra("setresult", false);
                                activity.startActivity(videoIntent);
                            }
                        } else {
                            // Other links go to the full-screen player, which gets the link twice:
                            // as modelUrl, and inside a one-entry VideoUrls list whose redirection
                            // URL is source.
                            Intent intent = new Intent(activity, B2BFullScreenVideo.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("modelUrl", item.getUrl());
                            intent.putExtra("image", item.getThumbnail());
                            VideoUrls videoUrls = new VideoUrls();
                            videoUrls.setUrl(item.getUrl());
                            videoUrls.setRedirectionUrl(source);
                            ArrayList<VideoUrls> arrayList = new ArrayList<>();
                            arrayList.add(videoUrls);
                            intent.putParcelableArrayListExtra("detailvideo", arrayList);
                            activity.startActivity(intent);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    /**
     * Looks up the title, poster and play container once per inflated row.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView poster;
        private LinearLayout playContainer;

        public VideoViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            poster = view.findViewById(R.id.poster);
            playContainer = view.findViewById(R.id.play_container);
        }
    }
}
