/*
 * Fills the list under a post: position 0 is a header card bound from the post through
 * SocialCardBinder, and each later position is a full-width row for one ImageItem, at index
 * position minus one. Each row's height comes from the image's aspect ratio, and Glide loads the
 * image at exactly that size. Once the image has loaded, a tap asks the hosting
 * SocialImageAndViewPager to open the full-screen pager at that index. The screen size is read
 * once in the constructor and reused for every row.
 */
package com.velrevan.search.social.image;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ImageItem;
import com.velrevan.search.social.HeaderCardHolder;
import com.velrevan.search.social.ImageLoaderHelper;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialPlayerListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class SocialImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SearchCallback {

    private Activity activity;
    private ArrayList<ImageItem> images;
    private FeedItem post;

    private PlaybackOptionsListener actionHandler;

    private SocialCallback commentHandler;
    private SocialPlayerListener shareHandler;

    private int screenWidth, screenHeight;

    public SocialImageAdapter(Activity activity, ArrayList<ImageItem> images, FeedItem post,
                              PlaybackOptionsListener actionHandler, SocialCallback commentHandler, SocialPlayerListener shareHandler) {
        this.activity = activity;
        this.images = images;
        this.post = post;
        this.actionHandler = actionHandler;
        this.commentHandler = commentHandler;
        this.shareHandler = shareHandler;

        screenWidth = VectorApp.getInstance().getResources()
                .getDisplayMetrics().widthPixels;
        screenHeight = VectorApp.getInstance().getResources()
                .getDisplayMetrics().heightPixels;
    }

    @Override
    public int getItemCount() {
        // The post card comes first, followed by one row per image
        return images.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only two view types exist: 0 for the header at position 0 and 1 for every image row, so
        // onCreateViewHolder never reaches its null return.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_commentcard, parent, false);
            return new HeaderCardHolder(v);
        } else  if (type == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_image_item, parent, false);
            return new ImageViewHolder(v);
        }
        return null;
    }

    /**
     * Holds one image row: the image, its caption text and the overlay drawn behind the caption,
     * each looked up once per inflated row.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView caption;
        private View overlay;

        public ImageViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.img);
            caption = (TextView) v.findViewById(R.id.caption);
            overlay = v.findViewById(R.id.overlay);
        }
    }

    /**
     * Parses the post's timeline data as JSON when it is present and passes it, with the handlers
     * and fixed flags, to SocialCardBinder. A parse failure is swallowed and obj stays null, so
     * the card is bound without it. The adapter itself is passed as the SearchCallback.
     */
    public void bindCommentView(final HeaderCardHolder holder, final int position) {
        final FeedItem mData = post;

        JSONObject obj = null;
        try {
            if (mData != null) {
                if (mData.getTimelineData() != null) {
                    obj = new JSONObject(mData.getTimelineData());
                }
            }
            if (mData != null) {
                mData.getDocId();
                HomepageHelper.onSpeechMessage("CommentsAdapter"
                        + "type=" + mData.getType());
            }

        } catch (Exception e) {

        }

        SocialCardBinder.getInstance().bindSocialItem(activity, holder, mData, position, actionHandler, commentHandler, obj,
                "", shareHandler, false, false, false, 4, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeaderCardHolder) {
            final HeaderCardHolder headerHolder = (HeaderCardHolder) holder;
            // The header's optional view is hidden on every bind, before the card is filled.
            headerHolder.optionalView.setVisibility(View.GONE);
            bindCommentView(headerHolder, position);
        } else if (holder instanceof ImageViewHolder) {
            final ImageViewHolder imageHolder = (ImageViewHolder) holder;

            // Position 1 shows images[0], position 2 shows images[1], and so on, because the
            // header takes position 0.
            final int imageIndex = position - 1;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageHolder.image
                    .getLayoutParams();
            params.width = screenWidth;

            // A width of 1080 with aspect ratio "1.5" gives height 720. A missing or blank ratio,
            // or one that does not parse as a float, falls back to screen height divided by 2.5,
            // so a height of 1920 gives 768.
            try {
                if (images.get(imageIndex).getAspectRatio() != null &&
                        images.get(imageIndex).getAspectRatio().trim().length() > 0)
                    params.height = (int) (screenWidth / Float.parseFloat(images.get(imageIndex).getAspectRatio()));
                else
                    params.height = (int) (screenHeight / Float.parseFloat("2.5"));
            } catch (Exception e) {
                params.height = (int) (screenHeight / Float.parseFloat("2.5"));
            }

            imageHolder.image.setLayoutParams(params);
            // Rows are recycled, so the click left from a previous image is cleared here. The new
            // click is set only after this image has loaded; otherwise a tap could open the index
            // of an earlier image.
            imageHolder.image.setOnClickListener(null);

            DrawableRequestBuilder<String> thumbnailBuilder = Glide
                    .with(VectorApp.getInstance())
                    .load(images.get(imageIndex).getName());
            thumbnailBuilder.centerCrop();
            // Glide decodes at exactly the row size, and centerCrop fills that size, trimming the
            // image where its own ratio differs.
            thumbnailBuilder.override(params.width,
                    params.height);
            thumbnailBuilder.diskCacheStrategy(
                    DiskCacheStrategy.ALL);
            // Both callbacks return false, so Glide still places the result or the error in the
            // ImageView itself; the listener only adds the click.
            thumbnailBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s,
                                           Target<GlideDrawable> target,
                                           boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable,
                                               String s, Target<GlideDrawable> target,
                                               boolean b, boolean b1) {
                    // The image opens full screen only once it has loaded
                    imageHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the hosting activity is not a SocialImageAndViewPager, the cast
                            // throws and the tap is ignored.
                            try {
                                ((SocialImageAndViewPager) activity).openImagePager(imageIndex);
                            } catch (Exception e) {

                            }
                        }
                    });
                    return false;
                }
            });
            thumbnailBuilder.into(imageHolder.image);

            // The overlay and caption are shown together only for a non-blank caption and hidden
            // otherwise, which also clears a caption left by a recycled row.
            if (images.get(imageIndex).getCaption() != null &&
                    images.get(imageIndex).getCaption().trim().length() > 0) {

                imageHolder.overlay.setVisibility(View.VISIBLE);
                imageHolder.caption.setVisibility(View.VISIBLE);
                ImageLoaderHelper
                        .setFormattedText(activity, images.get(imageIndex).getCaption(), imageHolder.caption, false, false);
            } else {
                imageHolder.overlay.setVisibility(View.GONE);
                imageHolder.caption.setVisibility(View.GONE);
            }



        }

    }

    /**
     * Both SearchCallback methods are left empty, so the adapter takes no action on either.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure2() {
    }
}
