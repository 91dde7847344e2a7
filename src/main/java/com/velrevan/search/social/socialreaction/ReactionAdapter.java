/*
 * Shows the users who reacted to a review as a vertical list, one row per ReactionUser, with an
 * optional skeleton row at the end while more pages may arrive. The constructor keeps the caller's
 * list by reference, so the owner appends to it and calls notifyDataSetChanged instead of passing
 * a new list. getItemCount and getItemViewType decide whether the extra row exists, and
 * onCreateViewHolder inflates a layout for each type. onBindViewHolder fills each user row with a
 * name, an avatar taken from the URL or a local icon, and a click that opens that user's profile.
 */
package com.velrevan.search.social.socialreaction;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.CircleTransformation;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ReactionUser> items = new ArrayList<>();
    private Activity activity;
    private int avatarSize;
    /**
     * When true, getItemCount reports one row more than items holds, and that last row is the
     * skeleton.
     */
    private boolean loadingMore = false;

    public ReactionAdapter(Activity context, ArrayList<ReactionUser> comments) {
        this.activity = context;
        this.items = comments;
        // Avatar edge in pixels is 45 dp times the screen density, e.g. 45 × 3.0 = 135 px; Glide
        // resizes remote photos to this square.
        avatarSize = (int) (45 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    /**
     * Opens the profile screen through VectorApp.openFragmentActivity, passing the row's name (or
     * "User" when blank), image URL, mobile number and position in a Bundle.
     */
    private void openProfile(int position, View txtUserName, View profilePicImg) {
        SocialProfileFragment socialProfile = new SocialProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("profile", true);
        bundle.putString("numRatings", "");
        bundle.putString("numFriends", "");
        if (items.get(position).getName() != null && items.get(position).getName().trim().length() > 0) {
            bundle.putString("socialprofilename", items.get(position).getName());
        } else {
            bundle.putString("socialprofilename", "User");
        }
        bundle.putString("socialprofileimage", items.get(position).getImageUrl());
        bundle.putInt("socialprofileimagepos", position);
        bundle.putString("phoneNumber", items.get(position).getMobile());
        VectorApp.getInstance().openFragmentActivity(activity, socialProfile, bundle, "socialprofile", new JSONObject());
    }

    @Override
    public int getItemCount() {
        if (loadingMore) return items.size() + 1;
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type -1 marks the trailing skeleton row, which is any position past the last user, and 1
        // marks a user row. With 20 users and loadingMore on, the count is 21 and position 20 is
        // the skeleton; onCreateViewHolder switches on these same two values.
        if (position >= items.size()) return -1;
        return 1;
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
            TextView percentage = itemView.findViewById(R.id.percentage);

            RelativeLayout layoutFirst = itemView.findViewById(R.id.layout_first);
            RelativeLayout layoutSecond = itemView.findViewById(R.id.layout_second);
        }
    }

    /**
     * Only stores the flag; the row count changes on the next notifyDataSetChanged or when the
     * adapter is first attached, so callers set it before setAdapter or notify afterwards.
     */
    public void setLoadingMore(boolean flag) {
        loadingMore = flag;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ReactionUserViewHolder) {
            final ReactionUserViewHolder userHolder = (ReactionUserViewHolder) holder;


            // A null or all-blank name shows the default_user_name string instead.
            if (items.get(position).getName() != null && items.get(position).getName().trim().length() > 0) {
                userHolder.nameView.setText(items.get(position).getName());
            } else {
                userHolder.nameView.setText(VectorApp.getInstance().getResources().getString(R.string.default_user_name));
            }
            // The photo counts as missing when the URL is null, the text "null", blank, "0" or
            // contains "defaultpic.jpg". Then a local icon chosen by position % 10 is shown, e.g.
            // position 23 uses icon 3, and the same icon resource fills both icon slots of the
            // ImageLoader call.
            if (items.get(position).getImageUrl() == null || items.get(position).getImageUrl().equalsIgnoreCase("null") || items.get(position).getImageUrl().trim().length() <= 0 || items.get(position).getImageUrl().trim().equals("0") || items.get(position).getImageUrl().contains("defaultpic.jpg")) {
                ImageLoader.getInstance().load(activity, userHolder.avatarView, null, SocialUtils.getIconResource(activity, (position % 10)), SocialUtils.getIconResource(activity, (position % 10)), Priority.HIGH, true, CircleTransform.CornerMode.ALL);
            } else {
                // Remote photos load as a bitmap, resized to an avatarSize square, cut to a circle
                // and cached on disk with DiskCacheStrategy.ALL, with ic_shop_dummy_pic shown
                // until the load finishes.
                BitmapRequestBuilder imageRequest = Glide.with(VectorApp.getInstance()).load(items.get(position).getImageUrl()).asBitmap();
                imageRequest.override(avatarSize, avatarSize);
                imageRequest.transform(new CircleTransformation(VectorApp.getInstance()));
                imageRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                imageRequest.placeholder(R.drawable.ic_shop_dummy_pic);
                imageRequest.into(userHolder.avatarView);
            }

            // The listener is replaced on every bind, so a recycled row always opens the profile
            // of the position it was last bound to.
            userHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(position, userHolder.nameView, userHolder.avatarView);
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.view_recyclerview_reaction, parent, false);
            return new ReactionUserViewHolder(view);
        } else if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_comments_seemore_tab_skeleton, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    class ReactionUserViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageViewRounded avatarView;
        LinearLayout container;

        public ReactionUserViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.user_name);
            avatarView = itemView.findViewById(R.id.user_avatar);
            container = itemView.findViewById(R.id.temp_container);
        }
    }
}
