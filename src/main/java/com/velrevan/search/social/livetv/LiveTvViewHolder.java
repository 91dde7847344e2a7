/*
 * Binds one live TV channel to a list row and decides what a tap on that row does. The constructor
 * looks up the row's views once; bind, called for each channel, loads two images through Glide,
 * sets the title and channel name, and installs a click listener. The click path branches on the
 * channel's type: YouTube channels open the details screen with a video id cut from the url,
 * stream channels open it with the raw url, and redirection channels either share or open the url
 * depending on the in-app flag.
 */
package com.velrevan.search.social.livetv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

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
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.news.ProgressController;

public class LiveTvViewHolder extends LiveTvBaseViewHolder {
    ImageView channelLogo;
    /**
     * The activity, adapter and progress controller arguments are not kept; bind receives the
     * activity again for each channel.
     */
    public LiveTvViewHolder(View view, Activity activity, LiveTvAdapter adaper , ProgressController progressController){
        super(view);
        AppCompatImageView video_thumnail = (AppCompatImageView) view.findViewById(R.id.news_thumbnail);
         channelLogo = (ImageView) view.findViewById(R.id.channel_logo);
         bannerImage =(ImageView)view.findViewById(R.id.banner_image);
        channelName = (TextView) view.findViewById(R.id.channel_name);
        TextView view_details = (TextView) view.findViewById(R.id.view_details);
        itemContainer = view.findViewById(R.id.news_feed_item_container);
        // The title is shown in the view with id view_details.
        titleText = view.findViewById(R.id.view_details);
    }
    ImageView bannerImage;
    TextView channelName;
    RelativeLayout itemContainer;
    JdCustomTextView titleText;
    public void bind(final LiveTvChannel channel, final Activity activity, int pos){
        // Loads the channel's detailPage value as a bitmap into the banner; DiskCacheStrategy.ALL
        // keeps both the source and the resized result on disk, and dontAnimate shows it without a
        // crossfade.
        BitmapRequestBuilder bannerImgBuilder =  Glide.with(VectorApp.getInstance()).load(channel.getDetailPage()).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, Bitmap>() {
                    // Returning false from both listener methods lets Glide carry on with its
                    // normal handling, setting the bitmap or the error drawable on the target.
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
        bannerImgBuilder.into(bannerImage);


        // With no image url the logo falls back to the bundled white icon, which also replaces any
        // logo left over in a recycled row.
        if(channel.getImageUrl()!=null) {
            BitmapRequestBuilder imageBuilder =  Glide.with(VectorApp.getInstance()).load(channel.getImageUrl()).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
            imageBuilder.into(channelLogo);
        }else{
            Glide.with(VectorApp.getInstance()).load(R.drawable.vector_white_icon).asBitmap().into(channelLogo);
        }

        // Blank titles are cleared rather than skipped, so a recycled row never shows the previous
        // channel's title.
        if(channel.getTitle()!=null && channel.getTitle().trim().length()>0) {
            titleText.setText(channel.getTitle());
        }else{
            titleText.setText("");
        }
        channelName.setText(channel.getChannel());
        // The listener captures this bind's channel and activity, so each rebind replaces it with
        // one for the new channel.
        itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = channel.getUrl();
                // An empty or whitespace-only url makes the tap do nothing.
                if(url!=null && url.trim().length()>0 ) {
                    // Types are compared with constants on SocialLiveTvActivity; a type that
                    // matches none of the three branches also does nothing.
                    if (channel.getType().equals(SocialLiveTvActivity.youtubeType)) {
                        // Any exception while cutting out the id or starting the activity is
                        // dropped, so the tap then has no effect.
                        try {
                            Intent intent = new Intent(activity, SocialiveTvDetails.class);

                            // Takes the text after the last "?", keeps the "v=" parameter (or
                            // else the first parameter) and removes every "v=". For example,
                            // "watch?v=abc123" gives "abc123", and "?v=abc&t=5" gives "abc".
                            // A url with no "?" is handled the same way.
                            String[] parts = channel.getUrl().split("\\?");
                            String partsData = parts[parts.length - 1];
                            for (String param : partsData.split("&")) {
                                if (param.startsWith("v=")) {
                                    partsData = param;
                                    break;
                                }
                            }
                            partsData = partsData.split("&")[0];
                            partsData = partsData.replace("v=", "");
                            intent.putExtra("livetv", true);
                            intent.putExtra("youtubeid", partsData);
                            activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                    } else if (channel.getType().equals(SocialLiveTvActivity.streamType)) {
                        // Stream channels hand the url over unchanged as videopath, with the same
                        // livetv flag as the YouTube branch.
                        Intent intent = new Intent(activity, SocialiveTvDetails.class);
                        String videopath = channel.getUrl();
                        intent.putExtra("livetv", true);
                        intent.putExtra("videopath", videopath);
                        activity.startActivity(intent);
                    } else if (channel.getType().equals(SocialLiveTvActivity.redirectionType)) {
                        try {
                            // Stops the floating video before leaving for the link, ignoring any
                            // failure to do so.
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                        } catch (Exception e) {
                        }

                        // Only an inAppFlag of exactly "0" shares the link; null or any other
                        // value opens it.
                        if (channel.getInAppFlag() != null && channel.getInAppFlag().equals("0")) {
                            HomepageHelper.shareLink(activity, url);
                        } else {
                            HomepageHelper.openUrl(activity, url);
                        }
                    }
                }
            }
        });


    }


}
