/*
 * Binds one live TV channel card: a thumbnail, a channel name, an optional description and a
 * player preview image whose box is sized to the channel's aspect ratio. The constructor gives the
 * preview a first size from the activity's display. bind then resizes it for each channel to the
 * app display width less 40dp. Glide loads both images with full disk caching. A tap on the click
 * area routes the channel by its type to the in-app video screen, as a YouTube id or a stream
 * path, or to a redirect that is shared or opened.
 */
package com.velrevan.search.social.livetv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.velrevan.search.justdialcarousel.SocialiveTvDetails;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.news.ProgressController;

public class LiveTvViewHolder3 extends LiveTvBaseViewHolder {

    public final RelativeLayout itemLayout;
    public final ImageViewRounded thumbnail;
    public final TextView titleView;
    public final ImageView playerImage;
    public final RelativeLayout clickArea, playerLayout;

    /**
     * Sizes in pixels. bind overwrites playerHeight for each channel it shows.
     */
    int screenWidth, playerHeight;
    JdCustomTextView descriptionView;

    public LiveTvViewHolder3(View itemView, Activity activity, LiveTvAdapter liveAdapter, ProgressController progressController) {
        super(itemView);

        itemLayout = (RelativeLayout) itemView.findViewById(R.id.tv_holder3_item_layout);

        RelativeLayout render_container = (RelativeLayout) itemView.findViewById(R.id.render_container);

        thumbnail = (ImageViewRounded) itemLayout.findViewById(R.id.earningImage);
        titleView = (TextView) itemLayout.findViewById(R.id.nameTv);
        playerImage = (ImageView) itemView.findViewById(R.id.player_img_view);
        clickArea = (RelativeLayout) itemView.findViewById(R.id.click_area);
        playerLayout = (RelativeLayout) itemView.findViewById(R.id.player_layout);
        descriptionView = (JdCustomTextView) itemView.findViewById(R.id.descTv);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // A 16:9 box at full width; for example, a 1080px width gives 1080 * 9 / 16 = 607px high
        // with integer division.
        playerHeight = (screenWidth * 9) / 16;

        RelativeLayout.LayoutParams params11 = (RelativeLayout.LayoutParams) playerImage.getLayoutParams();
        params11.width = screenWidth;
        params11.height = playerHeight;
        playerImage.setLayoutParams(params11);


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerLayout.getLayoutParams();
        params.width = screenWidth;
        params.height = playerHeight;
        playerLayout.setLayoutParams(params);
        playerLayout.setVisibility(View.VISIBLE);

        // After sizing, the fields are reset to the application's display width and a 200dp
        // height, which is 600px on a density of 3.
        screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        playerHeight = (int) (200 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }


    public void bind(LiveTvChannel channel, Activity activity, int position) {

        // Card width is the display width less 40dp of margin, for example 1080 - 40 * 3 = 960px
        // on a density-3 screen.
        final int screenWidth2 = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        try {
            if (channel.getAspectRatio() != null && channel.getAspectRatio().trim().length() > 0 && channel.getAspectRatio().contains(":")) {
                String[] ratios = channel.getAspectRatio().split(":");
                // Height is the width divided by the width:height ratio, so "4:3" at 960px gives
                // 960 / 1.333 = 720px. A part that is not a number throws and falls to the 200dp
                // default below. So does a value such as "16:", which splits into one part.
                playerHeight = (int) (screenWidth2 / (Float.parseFloat(ratios[0]) / Float.parseFloat(ratios[1])));
            } else {
                playerHeight = (int) (200 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            }
        } catch (Exception e) {
            playerHeight = (int) (200 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        }
        // Failures while resizing, such as layout params that are not RelativeLayout params, are
        // ignored so the images and click handler are still bound.
        try {
            RelativeLayout.LayoutParams params11 = (RelativeLayout.LayoutParams) playerImage.getLayoutParams();
            params11.width = screenWidth2;
            params11.height = playerHeight;
            playerImage.setLayoutParams(params11);


            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerLayout.getLayoutParams();
            params.width = screenWidth2;
            params.height = playerHeight;
            playerLayout.setLayoutParams(params);
        } catch (Exception e) {

        }

        BitmapRequestBuilder requestBuilder = Glide
                .with(VectorApp.getInstance())
                .load(channel.getDetailPage()).asBitmap();
        // The thumbnail is cropped to fill its view, and its source is the channel's detail page
        // value.
        requestBuilder.centerCrop();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Both listeners return false, so Glide still applies the loaded bitmap or its own error
        // handling to the target.
        requestBuilder.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                return false;
            }
        });
        requestBuilder.into(thumbnail);

        if (channel.getImageUrl() != null) {
            BitmapRequestBuilder requestBuilder1 = Glide
                    .with(VectorApp.getInstance())
                    .load(channel.getImageUrl()).asBitmap();
            requestBuilder1.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder1.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                    return false;
                }
            });
            requestBuilder1.into(playerImage);

        } else {
            // Without an image URL the preview shows the default loading wallpaper, so a recycled
            // row does not keep the previous channel's image.
            Glide.with(VectorApp.getInstance()).load(R.drawable.def_loading_wall).asBitmap().into(playerImage);
        }
        // A blank or whitespace-only title hides the description and clears its text, so a
        // recycled row shows no stale text.
        if (channel.getTitle() != null && channel.getTitle().trim().length() > 0) {
            descriptionView.setText(channel.getTitle());
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setText("");
            descriptionView.setVisibility(View.GONE);
        }
        titleView.setText(channel.getChannel());

        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = channel.getUrl();
                // A blank link does nothing, and a type that matches none of the three known types
                // also does nothing.
                if (link != null && link.trim().length() > 0) {
                    if (channel.getType().equals(SocialLiveTvActivity.youtubeType)) {
                        // youtube

                        Intent intent = new Intent(activity, SocialiveTvDetails.class);

                        String youtube_id = "";

                        // The id is what follows the last "?" up to the first "&", with "v=" removed, e.g.
                        // ".../watch?v=abc&t=1" gives "abc". A URL with no "?" or "&" is passed whole.
                        String[] youtube_temo_id = channel.getUrl().split("\\?");

                        youtube_id = youtube_temo_id[youtube_temo_id.length - 1].split("&")[0].replace("v=", "");
                        // Both video branches open SocialiveTvDetails with livetv set to true.
                        // They differ only in whether a youtubeid or a videopath extra is added.
                        intent.putExtra("livetv", true);
                        intent.putExtra("youtubeid", youtube_id);
                        activity.startActivity(intent);

                    } else if (channel.getType().equals(SocialLiveTvActivity.streamType)) {
                        //stream

                        Intent intent = new Intent(activity, SocialiveTvDetails.class);
                        String path = channel.getUrl();
                        intent.putExtra("livetv", true);
                        intent.putExtra("videopath", path);
                        activity.startActivity(intent);

                    } else if (channel.getType().equals(SocialLiveTvActivity.redirectionType)) {
                        // redir
                        try {
                            // Any floating video is stopped before leaving for the link, and a
                            // failure to stop is ignored so the redirect still happens.
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                        } catch (Exception e) {

                        }

                        // An in-app flag of exactly "0" shares the link. A null or any other value
                        // opens it through openUrl.
                        if (channel.getInAppFlag() != null && channel.getInAppFlag().equals("0")) {

                            HomepageHelper.shareLink(activity, link);

                        } else {

                            HomepageHelper.openUrl(activity, link);

                        }
                    }
                }
            }
        });
    }
}
