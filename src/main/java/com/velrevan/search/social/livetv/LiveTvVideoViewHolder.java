/*
 * Shows one live TV channel as a thumbnail card with a logo, the channel name and an optional
 * subtitle, and routes taps to YouTube playback, an in-app player or a link. The constructor sizes
 * the thumbnail and its container to a 16:9 box at full screen width; bind then resizes both from
 * the item's aspect ratio, loads images through Glide and installs the click handler. The
 * clicksEnabled flag, set through enableClicks, hides the overlay and gates every tap path except
 * redirection. Playback and local video opening are delegated to SocialLiveTvActivity or
 * SocialLiveTvSearchActivity, whichever hosts the card.
 */
package com.velrevan.search.social.livetv;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.SocialCardBinder;

public class LiveTvVideoViewHolder extends LiveTvBaseViewHolder {

    public final ImageView thumbnail, logoView;
    public final RelativeLayout container,overlayLayout;
    /**
     * Pixel size set in the constructor; bind overwrites height with its aspect-ratio result, so
     * the field holds whatever the last bind computed.
     */
    int width, height;
    private boolean clicksEnabled = false;
    /**
     * Activity given at construction; the click handler in bind uses both this and the activity
     * passed to bind.
     */
    private Activity activity;
    public final TextView titleView;
    public final RelativeLayout clickArea, thumbnailContainer;
    JdCustomTextView subtitleView;

    public LiveTvVideoViewHolder(View itemView, Activity activity) {
        super(itemView);
        thumbnailContainer = itemView.findViewById(R.id.rl_thumbnail);
        overlayLayout = itemView.findViewById(R.id.overlayLayout);
        logoView = thumbnailContainer.findViewById(R.id.iv_logo);
        titleView = thumbnailContainer.findViewById(R.id.tv_title);
        thumbnail = itemView.findViewById(R.id.iv_thumbnail);
        clickArea = itemView.findViewById(R.id.rl_click_area);
        subtitleView = itemView.findViewById(R.id.tv_subtitle_view);
        container = itemView.findViewById(R.id.container);

        // The initial box is the screen width by 9/16 of it, in integer math: a 1080 px wide
        // screen gives 1080 × 9 / 16 = 607 px high.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        height = (9 * width) / 16;
        this.activity = activity;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        thumbnail.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams container_params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        container_params.width = width;
        container_params.height = height;
        container.setLayoutParams(container_params);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a stream URL to whichever of the two live TV activities hosts the card; with any other
     * activity, or a null one, the tap does nothing.
     */
    private void openInActivity(String url) {
        if (activity != null && activity instanceof SocialLiveTvActivity) {
            ((SocialLiveTvActivity) activity).openVideoDetail(url);
        } else if (activity != null && activity instanceof SocialLiveTvSearchActivity) {
            ((SocialLiveTvSearchActivity) activity).openLocalVideo(url);
        }
    }

    public void bind(LiveTvChannel video, Activity activity, int position) {
        // Card width is the screen width minus 40dp; on a 1080 px screen at density 3 that is 1080
        // − 120 = 960 px.
        int screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density); // screen width less 40dp
        try
        {
            // A ratio such as "4:3" gives 4 / 3 ≈ 1.333 and a height of 960 / 1.333 = 720 px; a
            // missing, blank or colon-less ratio falls back to 200dp.
            if(video.getAspectRatio()!=null && video.getAspectRatio().trim().length()>0 && video.getAspectRatio().contains(":"))
            {
                String[] parts = video.getAspectRatio().split(":");
                float widthRatio = Float.parseFloat(parts[0]);
                float heightRatio = Float.parseFloat(parts[1]);
                // Float division does not throw on zero: "16:0" gives an infinite ratio, and the
                // height casts to 0.
                float aspectRatioValue = widthRatio / heightRatio;
                height = (int) (screenWidth / aspectRatioValue);
            }
            else
            {
                height = (int) (200 * VectorApp.getInstance().getResources().getDisplayMetrics().density); // Default height 200dp
            }
        }
        catch (Exception e)
        {
            // A number that fails to parse, or a ratio like "16:" whose split has no second part,
            // throws and also gets the 200dp default (600 px at density 3).
            height = (int) (200 * VectorApp.getInstance().getResources().getDisplayMetrics().density); // Default height 200dp
        }
        // The image and its container get the same size so the card matches the image; a failed
        // layout-params cast is ignored and leaves the earlier size in place.
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = height;
            thumbnail.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams container_params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            container_params.width = screenWidth;
            container_params.height = height;
            container.setLayoutParams(container_params);
        } catch (Exception e) {
        }

        // The overlay stays visible while clicks are disabled and is removed once they are
        // enabled.
        if(clicksEnabled)
        {
            overlayLayout.setVisibility(View.GONE);
        }
        else
        {
            overlayLayout.setVisibility(View.VISIBLE);
        }
        // The logo is loaded from the channel's detail-page value, center-cropped, and cached on
        // disk in both its source and transformed forms.
        BitmapRequestBuilder bitmapRequestBuilder = Glide.with(VectorApp.getInstance()).load(video.getDetailPage()).asBitmap();
        bitmapRequestBuilder.centerCrop();
        bitmapRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Both listener methods return false, so Glide still applies its normal handling of the
        // bitmap or the failure to the target.
        bitmapRequestBuilder.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        });
        bitmapRequestBuilder.into(logoView);

        // Without an image URL the thumbnail shows the placeholder drawable, which also replaces
        // any image left from an earlier bind of this recycled holder.
        if (video.getImageUrl() != null) {
            BitmapRequestBuilder bitmapRequestBuilder1 = Glide.with(VectorApp.getInstance()).load(video.getImageUrl()).asBitmap();
            bitmapRequestBuilder1.diskCacheStrategy(DiskCacheStrategy.ALL);
            bitmapRequestBuilder1.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            bitmapRequestBuilder1.into(thumbnail);
        } else {
            Glide.with(VectorApp.getInstance()).load(R.drawable.icon_thumb_placeholder).asBitmap().into(thumbnail);
        }

        // The item's title goes into the subtitle line and is hidden when blank; clearing the text
        // stops a recycled holder from showing an old title.
        if(video.getTitle()!=null && video.getTitle().trim().length()>0){
            subtitleView.setText(video.getTitle());
            subtitleView.setVisibility(View.VISIBLE);
        }else{
            subtitleView.setText("");
            subtitleView.setVisibility(View.GONE);
        }

        titleView.setText(video.getChannel());

        // A new listener is set on every bind so a tap acts on the current item; clicksEnabled is
        // read at tap time, not at bind time.
        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String url = video.getUrl();
                // A null or blank URL makes the tap do nothing, whatever the item's type.
                if (url != null && url.trim().length() > 0) {

                    if (video.getType().equals(SocialLiveTvActivity.youtubeType)) {
                        if (clicksEnabled) {

                            playVideo(video);
                        }
                    } else if (video.getType().equals(SocialLiveTvActivity.streamType)) {
                        if (clicksEnabled) {
                            openInActivity(url);
                        }
                    } else if (video.getType().equals(SocialLiveTvActivity.redirectionType)) {
                        // Redirection links work even while clicks are disabled; any floating
                        // video is stopped first, and a failure there does not block opening the
                        // link.
                        try {
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                        } catch (Exception e) {
                        }
                        // Here activity is the parameter passed to bind, which shadows the field
                        // inside the listener; an in-app flag of "0" shares the link, and any
                        // other value, including null, opens it.
                        if (video.getInAppFlag() != null && video.getInAppFlag().equals("0")) {
                            HomepageHelper.shareLink(activity, url);
                        } else {
                            HomepageHelper.openUrl(activity, url);
                        }
                    } else {
                        // Items of other types are routed by the URL itself: a host containing
                        // "youtube" plays in the YouTube screen, ".m3u8" or ".mp4" anywhere in the
                        // URL opens the local player, and anything else is shared or opened by the
                        // same in-app flag rule.
                        if (clicksEnabled) {
                            Uri uri = Uri.parse(url);
                            String host = uri.getHost();
                            if (host != null && host.contains("youtube")) {
                                playVideo(video);
                            } else if (url.contains(".m3u8") || url.contains(".mp4")) {
                                openInActivity(url);
                            } else {
                                if(video.getInAppFlag()!=null && video.getInAppFlag().equals("0")){
                                    // This branch uses the holder's own activity from the
                                    // constructor rather than the one passed to bind.
                                    HomepageHelper.shareLink(LiveTvVideoViewHolder.this.activity, url);
                                }else{
                                    HomepageHelper.openUrl(LiveTvVideoViewHolder.this.activity, url);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The video id is the text after the last "?" with "v=" removed: a URL ending in
     * watch?v=abc123 yields abc123.
     */
    private void playVideo(LiveTvChannel video) {
        // Any exception, such as one from a null URL, is swallowed and the tap does nothing.
        try {
            String link = video.getUrl();
            String parts[] = link.split("\\?");
            link = parts[parts.length - 1];
            String videoId = link.replace("v=", "");

            // The item is saved to live TV search history only while clicks are enabled.
            if (clicksEnabled) {
                HomepageHelper.saveLiveTvSearch(video);
            }

            if (activity != null && activity instanceof SocialLiveTvActivity) {
                ((SocialLiveTvActivity) activity).openYoutubeDetail(videoId);
            } else if (activity != null && activity instanceof SocialLiveTvSearchActivity) {
                ((SocialLiveTvSearchActivity) activity).openYoutubeDetails(videoId);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Only ever turns clicks on; the adapter calls it before bind so overlay visibility and tap
     * handling pick it up.
     */
    public void enableClicks() {
        clicksEnabled = true;
    }
}
