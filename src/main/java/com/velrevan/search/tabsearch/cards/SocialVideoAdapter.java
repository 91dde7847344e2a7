/*
 * Shows social video feed items as cards after one header row. Each card loads the video thumbnail
 * and the owner's profile image through Glide and shows the title and owner name. The badge and
 * the owner name open TopicFragment with a language chosen from the item. The actions area shares
 * the item, and a tap on the card opens SocialVideoActivityNew with just that item. Position 0 is
 * always the header, so the item index is position minus one.
 */
package com.velrevan.search.tabsearch.cards;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.SocialVideoActivityNew;

import java.util.ArrayList;

import org.json.JSONObject;

public class SocialVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<FeedItem> videos;
    private int itemWidth;
    private int itemHeight;
    /**
     * The header type at position 0 and the card type elsewhere. onCreateViewHolder only builds
     * holders for these two values.
     */
    private int headerViewType = 1;
    private int itemViewType = 2;

    public SocialVideoAdapter(Activity activity, ArrayList<FeedItem> videos) {
        this.activity = activity;
        this.videos = videos;
        final float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        // Video thumbnails use 216 dp height against 318 dp width. At density 3.0 that is 954 by
        // 648 px passed to Glide's override.
        itemWidth = (int) (318.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        itemHeight = (int) (216.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }


    @Override
    public int getItemCount() {
        // Adds the header row, so an empty video list still yields one row.
        return videos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        } else return itemViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SocialVideoViewHolder) {
            final SocialVideoViewHolder videoHolder = (SocialVideoViewHolder) holder;
            // Position 1 maps to videos.get(0), since position 0 is bound as a
            // VideoHeaderViewHolder and skipped by the instanceof check.
            final FeedItem item = videos.get(position - 1);

            // Without a non-blank image URL the card shows the photodisable drawable. Loading in
            // both branches keeps a recycled holder from showing the previous thumbnail.
            if (item.getPageData().getImageUrl() != null && item.getPageData().getImageUrl().trim().length() > 0) {
                DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(item.getPageData().getImageUrl());
                thumbnailRequest.placeholder(R.drawable.photodefault);
                // Decodes at the card's pixel size computed in the constructor instead of the
                // view's measured size.
                thumbnailRequest.override(itemWidth, itemHeight);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                thumbnailRequest.into(videoHolder.imageView);
            } else {
                Glide.with(VectorApp.getInstance()).load(R.drawable.photodisable).into(videoHolder.imageView);
            }

            videoHolder.titleView.setText(item.getPageData().getTitle());
            // Video cards show the profile view, while SocialPostAdapter hides it in the same
            // layout.
            videoHolder.profileView.setVisibility(View.VISIBLE);
            videoHolder.subtitleView.setText(item.getOwner().getName());

            // The owner's profile picture goes into badgeView as a Bitmap, and the badge is made
            // visible only once the bitmap is ready.
            if (item.getOwner().getProfileUrl() != null && item.getOwner().getProfileUrl().trim().length() > 0) {
                BitmapRequestBuilder<String, Bitmap> thumbnailRequestBuilder1 = Glide
                        .with(VectorApp.getInstance())
                        .load(item.getOwner().getProfileUrl())
                        .asBitmap();
                thumbnailRequestBuilder1.placeholder(R.drawable.rd_user_placeholder);
                thumbnailRequestBuilder1.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequestBuilder1.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        videoHolder.badgeView.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                });
                thumbnailRequestBuilder1.into(videoHolder.badgeView);
            } else {
                // Clearing cancels a load still running from the holder's previous item, so that
                // it cannot later reveal a badge this item should not show.
                Glide.clear(videoHolder.badgeView);
                videoHolder.badgeView.setVisibility(View.GONE);
            }

            // Opens the owner's topic screen with the owner's topic hash and name, topic type
            // "video", and a "lang" value. Any exception in the outer block drops the click
            // without a message.
            videoHolder.badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        TopicFragment topicFragment = new TopicFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getOwner().getTopicHash());
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getOwner().getName());
                        bundle.putString("topictype","video");
                        // shared posts take the language of the shared item
                        try {
                            // Picks the language. An owner title of " SHARE " trims to "SHARE",
                            // and if share info and its language info both exist, the shared
                            // item's language is used. A blank, null or other title, or missing
                            // share info, falls back to the owner's language.
                            if(item.getOwner().getTitle()!=null
                                    && item.getOwner().getTitle().trim().length()>0){
                                String ref = item.getOwner().getTitle().trim();
                                if(ref.equals("SHARE")
                                        && item.getShareInfo()!=null
                                        && item.getShareInfo().getLanguageInfo()!=null){
                                    bundle.putString("lang", item.getShareInfo().getLanguageInfo().getLanguage());
                                } else {
                                    bundle.putString("lang", item.getOwner().getLanguage());
                                }
                            }else{
                                bundle.putString("lang", item.getOwner().getLanguage());
                            }
                        }
                        catch (Exception e){
                        }
                        // Runs even when the language lookup above threw, because that inner catch
                        // is separate. The fragment then opens without a "lang" entry.
                        VectorApp.getInstance().openFragmentActivity(activity, topicFragment, bundle, "topicfragment", new JSONObject());
                    } catch (Exception e) {
                    }
                }
            });

            // Same topic navigation as the badge click, so a tap on either the owner name or the
            // picture leads to the same screen with the same language rule.
            videoHolder.subtitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        TopicFragment topicFragment = new TopicFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getOwner().getTopicHash());
                        bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getOwner().getName());
                        bundle.putString("topictype","video");
                        try {
                            if(item.getOwner().getTitle()!=null
                                    && item.getOwner().getTitle().trim().length()>0){
                                String ref = item.getOwner().getTitle().trim();
                                if(ref.equals("SHARE")
                                        && item.getShareInfo()!=null
                                        && item.getShareInfo().getLanguageInfo()!=null){
                                    bundle.putString("lang", item.getShareInfo().getLanguageInfo().getLanguage());
                                } else {
                                    bundle.putString("lang", item.getOwner().getLanguage());
                                }
                            }else{
                                bundle.putString("lang", item.getOwner().getLanguage());
                            }
                        }
                        catch (Exception e){
                        }
                        VectorApp.getInstance().openFragmentActivity(activity, topicFragment, bundle, "topicfragment", new JSONObject());
                    } catch (Exception e) {
                    }
                }
            });

            videoHolder.actionsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String shareText =  "";
                        // Null or blank share text is sent as an empty string rather than null.
                        if(item.getShareText()!=null && item.getShareText().trim().length()>0){
                            shareText = item.getShareText();
                        }
                        // Shares the item's URL with the chosen text, an empty subject and the
                        // constant "3". Any failure is swallowed silently.
                        SocialCardBinder.getInstance().
                                shareWithAppList(
                                        activity,
                                        item.getShareUrl(),
                                        shareText,
                                        "",
                                        "3",
                                        null,
                                        false);

                    } catch (Exception e) {
                    }
                }
            });

            videoHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Opens the video player with a one-element list holding only this item,
                        // under "SOCIAL_DATA", with ref "video". FeedItem must be Parcelable for
                        // putParcelableArrayListExtra to accept the list.
                        Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                        ArrayList<FeedItem> items = new ArrayList<>();
                        items.add(item);
                        intent.putParcelableArrayListExtra("SOCIAL_DATA", items);
                        intent.putExtra("ref", "video");
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            activity.startActivity(intent);
                            // The fade animations are applied right after startActivity, which is
                            // where overridePendingTransition takes effect.
                            activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                        }
                        else {
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                        }

                    } catch (Exception e) {

                    }
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            // The header reuses social_post_header_item, the same layout as SocialPostAdapter's
            // header, inflated with the application context.
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.social_post_header_item, parent, false);
            return new VideoHeaderViewHolder(view);
        } else if (viewType == itemViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_video_item, parent, false);
            return new SocialVideoViewHolder(view);
        }
        return null;
    }

    /**
     * Wraps the static header row; nothing is bound to it.
     */
    static class VideoHeaderViewHolder extends RecyclerView.ViewHolder {
        public VideoHeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Caches a video card's views once per inflated social_video_item so that bind only sets
     * content and listeners.
     */
    static class SocialVideoViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private CardView cardView;
        private AppCompatImageView profileView;
        private TextView titleView;
        private TextView subtitleView;
        private ImageView badgeView;
        private LinearLayout actionsLayout;

        public SocialVideoViewHolder(View view) {
            super(view);
            imageView = view.findViewById(com.peldelia.R.id.image);
            profileView = view.findViewById(R.id.sv_profileImageView);
            titleView = view.findViewById(R.id.sv_titleView);
            subtitleView = view.findViewById(R.id.sv_subtitleView);
            badgeView = view.findViewById(R.id.sv_badgeImageView);
            actionsLayout = view.findViewById(R.id.sv_actionsLayout);
            LinearLayout footerLayout = view.findViewById(R.id.foooterLayout);
            cardView = view.findViewById(R.id.cardView);
        }
    }
}
