/*
 * Shows search-result social posts as a horizontal-style card list with one header row in front.
 * Each card loads the post photo and the poster's display photo through Glide, and shows the title
 * and creator. Three card areas lead elsewhere: a tap on the card opens PopularPostFragment, the
 * footer opens TopicFragment, and the actions area opens the share sheet from SocialCardBinder.
 * Row position 0 is always the header, so post index equals position minus one throughout.
 */
package com.velrevan.search.tabsearch.cards;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.tabsearch.feed.PopularPostFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONObject;

public class SocialPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<SearchPost> posts;
    private int itemWidth;
    private int itemHeight;
    private String searchText;
    /**
     * The two view types separate the fixed header at position 0 from post cards.
     * onCreateViewHolder and getItemViewType must agree on these values.
     */
    private int headerViewType = 1;
    private int itemViewType = 2;

    public SocialPostAdapter(Activity activity, ArrayList<SearchPost> posts, String searchText) {
        this.activity = activity;
        this.posts = posts;
        this.searchText = searchText;
        final float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        // Converts the dp sizes to pixels. For example, a density of 2.0 gives 636 by 552 px,
        // which Glide uses as the decode size for post photos.
        itemWidth = (int) (318.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        itemHeight = (int) (276.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    private void openPostDetail(SearchPost post, View view){
        // Opens the post detail screen keyed by the post's revision id. It also passes the search
        // text and the stored running city and area, each defaulting to an empty string when
        // unset.
        PopularPostFragment fragment = new PopularPostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("revid",post.getRevisionId());
        bundle.putString("searchtext",searchText);
        // Read at click time, not at construction, so a city or area changed after the list was
        // built is still picked up.
        bundle.putString("CITY",  SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
        bundle.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
        VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "socialpopularpost", new JSONObject());
    }

    private void openTopicFragment(SearchPost post, View view){
        try {
            // The topic screen only opens when the post's mobile value is non-blank. That value
            // becomes the topic hash and the creator becomes the topic value, and any exception is
            // printed and ignored.
            if(post.getMobile()!=null && post.getMobile().trim().length()>0) {
                TopicFragment topicFragment = new TopicFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, post.getMobile());
                bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, post.getCreatedBy());
                bundle.putString("topictype","social");
                VectorApp.getInstance().openFragmentActivity(activity, topicFragment, bundle, "topicfragment", new JSONObject());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header. For example, 3 posts give 4 rows, and an empty list still
        // shows the header alone.
        return posts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        } else
            return itemViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SocialPostViewHolder) {
            SocialPostViewHolder socialHolder = (SocialPostViewHolder) holder;
            // Position 0 never reaches here because it gets a PostHeaderViewHolder. Position 1
            // therefore maps to posts.get(0).
            final SearchPost post = posts.get(position - 1);

            // A blank or missing photo URL shows the photodisable drawable instead. Because
            // holders are recycled, both branches must load into imageView so the previous card's
            // image is replaced.
            if (post.getPhotoUrl() != null && post.getPhotoUrl().trim().length() > 0) {
                DrawableRequestBuilder<String> thumbnailRequest = Glide
                        .with(VectorApp.getInstance())
                        .load(post.getPhotoUrl());
                thumbnailRequest.placeholder(R.drawable.photodefault);
                thumbnailRequest.override(itemWidth, itemHeight);
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                // Both callbacks return false, so Glide keeps its default handling and places the
                // image or error into the view itself.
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
                thumbnailRequest.into(socialHolder.imageView);
            } else {
                Glide.with(VectorApp.getInstance()).load(R.drawable.photodisable).into(socialHolder.imageView);
            }

            socialHolder.titleView.setText(post.getTitle());
            // Post cards share the social_video_item layout with video cards, but the profile
            // image is hidden for posts.
            socialHolder.profileView.setVisibility(View.GONE);
            socialHolder.subtitleView.setText(post.getCreatedBy());

            socialHolder.cardView.setOnClickListener(view->{
                openPostDetail(post, view);
            });

            // The poster's display photo is loaded as a Bitmap into badgeView, which only becomes
            // visible once that bitmap has arrived.
            if (post.getDisplayPhotoUrl() != null && post.getDisplayPhotoUrl().trim().length() > 0) {
                BitmapRequestBuilder<String, Bitmap> thumbnailRequestBuilder1 = Glide
                        .with(VectorApp.getInstance())
                        .load(post.getDisplayPhotoUrl())
                        .asBitmap();
                thumbnailRequestBuilder1.placeholder(R.drawable.rd_user_placeholder);
                thumbnailRequestBuilder1.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequestBuilder1.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        socialHolder.badgeView.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                });
                thumbnailRequestBuilder1.into(socialHolder.badgeView);
            } else {
                // When there is no display photo, clearing the badge cancels any load still
                // pending from the holder's earlier post before the badge is hidden.
                Glide.clear(socialHolder.badgeView);
                socialHolder.badgeView.setVisibility(View.GONE);
            }

            socialHolder.badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            socialHolder.subtitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // Listeners are reassigned on every bind so that each one captures the post for the
            // current position, not the holder's earlier one.
            socialHolder.footerLayout.setOnClickListener(view->{
                openTopicFragment(post, view);
            });

            socialHolder.actionsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Shares the post's URL with an empty text and subject and the constant
                        // "3". Failures are printed and swallowed.
                        SocialCardBinder.getInstance().
                                shareWithAppList(
                                        activity,
                                        post.getShareUrl(),
                                        "",
                                        "",
                                        "3",
                                        null,
                                        false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            // The header is inflated with the application context, while item cards use the
            // parent's context.
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.social_post_header_item, parent, false);
            return new PostHeaderViewHolder(view);
        } else if (viewType == itemViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_video_item, parent, false);
            return new SocialPostViewHolder(view);
        }
        return null;
    }


    /**
     * Wraps the static header view; nothing is bound to it.
     */
    static class PostHeaderViewHolder extends RecyclerView.ViewHolder {
        public PostHeaderViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Caches the card's views once per inflated social_video_item. The fields are private, so only
     * this adapter reads them.
     */
    static class SocialPostViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private CardView cardView;
        private AppCompatImageView profileView;
        private TextView titleView;
        private TextView subtitleView;
        private ImageView badgeView;
        private LinearLayout actionsLayout;
        private RelativeLayout footerLayout;

        public SocialPostViewHolder(View view) {
            super(view);
            imageView = view.findViewById(com.peldelia.R.id.image);
            profileView = view.findViewById(R.id.sv_profileImageView);
            titleView = view.findViewById(R.id.sv_titleView);
            subtitleView = view.findViewById(R.id.sv_subtitleView);
            cardView = view.findViewById(R.id.cardView);
            badgeView = view.findViewById(R.id.sv_badgeImageView);
            actionsLayout = view.findViewById(R.id.sv_actionsLayout);
            footerLayout = view.findViewById(R.id.sv_footerLayout);
        }
    }
}
