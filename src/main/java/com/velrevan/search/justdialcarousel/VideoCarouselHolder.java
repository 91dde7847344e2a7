/*
 * Binds a video carousel card, one image and a title from a CarouselItem2, and wires its tap. Taps
 * route by actionType, and for livetv items by type, to an external URL, an in-app player screen
 * given a YouTube id or a stream path, a plain URL open, or AnalyticsTracker.openActionUrl. After
 * routing, a carousel analytics event is sent only when both cartid and sectionName are non-blank.
 */
package com.velrevan.search.justdialcarousel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;

public class VideoCarouselHolder extends CarouselViewHolder {

    private final CardView cardView;
    private final ImageView imageView;
    private final TextView titleView;


    public VideoCarouselHolder(View itemView) {
        super(itemView);

        cardView = itemView.findViewById(R.id.cardViewMain);
        imageView = (ImageView) itemView.findViewById(com.peldelia.R.id.image);
        titleView = (TextView) itemView.findViewById(R.id.title);

        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float density1 = VectorApp.getInstance().getResources().getDisplayMetrics().density;

    }

    @Override
    public void bind(final CarouselItem2 item, final Activity activity, int position, final String cartid, final String sectionName, CarouselClickListener carouselClickListener, String referrer) {
        // Without a non-blank URL the fixed drawable is loaded, so a recycled card drops the
        // previous item's image.
        if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
            DrawableRequestBuilder<String> mBuilder = Glide
                    .with(VectorApp.getInstance())
                    .load(item.getImageUrl());
            mBuilder.dontAnimate();
            mBuilder.dontAnimate();
            mBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Returning false from both callbacks leaves Glide's default success and failure
            // handling in place.
            mBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            mBuilder.into(imageView);
        } else {
            Glide.with(VectorApp.getInstance()).load(2131232743).into(imageView);
        }


        SpeechLogger.logWarning("Alex", "carousel name : " + item.getName());
        // nameLine is used when non-blank after trimming, else name.
        if (item.getNameLine() != null && item.getNameLine().trim().length() > 0) {
            titleView.setText(item.getNameLine());
        } else {
            titleView.setText(item.getName());
        }


        cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri.parse(item.getActionUrl().replaceAll("\\+", ""));
                // exturl is checked first; livetv items then branch on type, and a type matching
                // none of the three constants goes to openActionUrl like any other actionType.
                if ("exturl".equals(item.getActionType())) {
                    HomepageHelper.openUrl2(activity, item.getActionUrl(), "Cityfinder");
                } else if ("livetv".equals(item.getActionType())) {
                    if (item.getType().equals(SocialLiveTvActivity.youtubeType)) {
                        Intent intent = new Intent(activity, SocialiveTvDetails.class);
                        // The id is the last part after "?" with every "v=" removed:
                        // "watch?v=abc123" gives "abc123", while "watch?v=abc&t=5" gives "abc&t=5"
                        // because later parameters are kept.
                        String[] actionUrlStrings = item.getActionUrl().split("\\?");
                        String id = actionUrlStrings[actionUrlStrings.length - 1].replace("v=", "");
                        intent.putExtra("livetv", true);
                        intent.putExtra("youtubeid", id);
                        activity.startActivity(intent);
                    } else if (item.getType().equals(SocialLiveTvActivity.streamType)) {
                        Intent intent = new Intent(activity, SocialiveTvDetails.class);
                        // Stream items pass the whole actionUrl unchanged as the video path.
                        String urlStrings = item.getActionUrl();
                        intent.putExtra("livetv", true);
                        intent.putExtra("videopath", urlStrings);
                        activity.startActivity(intent);
                    } else if (item.getType().equals(SocialLiveTvActivity.redirectionType)) {
                        HomepageHelper.openUrl(activity, item.getActionUrl());
                    } else {
                        AnalyticsTracker.getInstance().openActionUrl(activity, item.getActionUrl(), item, referrer);
                    }
                } else {
                    AnalyticsTracker.getInstance().openActionUrl(activity, item.getActionUrl(), item, referrer);

                }

                // There is no fallback event here: with a blank cartid or sectionName nothing is
                // tracked, and any exception is ignored.
                try {
                    if (cartid != null && cartid.trim().length() > 0 && sectionName != null && sectionName.trim().length() > 0) {
                        AnalyticsTracker.getInstance().trackEvent(cartid, "carousel_" + sectionName);
                    }
                } catch (Exception ex) {

                }
            }
        });
    }


}
