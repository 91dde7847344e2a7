/*
 * Fills a RecyclerView with one header row for the post held in currentUser, followed by one row
 * for each SocialPost2 in items, so adapter position p shows items index p - 1. getItemCount,
 * getItemViewType and onCreateViewHolder decide whether a position uses the header layout or the
 * item layout. onBindViewHolder passes the holder to bindHeader or bindItem. Each of these uses
 * the blocked flags to choose between a compact avatar row and the full row, works out a display
 * name, loads the avatar with Glide and attaches tap handlers. Taps go to the
 * SocialCommentFragment listener or open a SocialProfileFragment through VectorApp. While
 * currentUser is blocked, the list shows only the compact header.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.CircleTransform;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.social.socialprofile.SocialProfileFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements SearchCallback so that it can pass itself to ImageLoaderHelper.setFormattedText as
 * the callback. Its two callback methods at the end have empty bodies.
 */
public class SocialListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SearchCallback {

    /**
     * getItemViewType returns these two values: 0 for the header at position 0 and 1 for every
     * other position.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Posts shown below the header. The constructor keeps the caller's list reference rather than
     * a copy, so the caller's later changes appear once the adapter is notified. The list must be
     * non-null because getItemCount calls size() on it.
     */
    private ArrayList<SocialPost2> items = new ArrayList<>();

    private Activity activity;

    /**
     * Post shown in the header row. When its blocked flag is set, getItemCount returns 1, so no
     * item row is bound.
     */
    private SocialPost2 currentUser;

    /**
     * Passed unchanged to ImageLoaderHelper.setFormattedText for both header and item subtitles.
     */
    private PlaybackOptionsListener options;

    /**
     * Receives row actions: like toggles, unhide, reply, comment options and report options.
     */
    private SocialCommentFragment listener;

    public SocialListAdapter(Activity activity,
                             SocialPost2 currentUser,
                             ArrayList<SocialPost2> items,
                             SocialCommentFragment listener,
                             PlaybackOptionsListener options) {
        // The activity is used for setFormattedText, setExpandableText, icon lookup and opening
        // the profile screen. It must stay valid for as long as the adapter binds rows.
        this.activity = activity;
        this.items = items;
        this.currentUser = currentUser;
        this.listener = listener;
        this.options = options;
    }

    // ---------------- OPEN PROFILE ----------------

    private void openCurrentProfile(int position, View nameView, View imageView) {

        // Builds the profile arguments from currentUser. Its type string goes in as the profile
        // name, its media URL as the image and its user id under the "phoneNumber" key. Ratings
        // and friend counts go in as empty strings.
        SocialProfileFragment fragment = new SocialProfileFragment();
        Bundle bundle = new Bundle();

        bundle.putBoolean("profile", true);
        bundle.putString("numRatings", "");
        bundle.putString("numFriends", "");
        bundle.putString("socialprofilename", currentUser.getType());
        bundle.putString("socialprofileimage", currentUser.getMediaUrl());
        bundle.putInt("socialprofileimagepos", position);
        bundle.putString("phoneNumber", currentUser.getUserId());

        // Opens the profile through VectorApp with the "socialprofile" tag and an empty
        // JSONObject.
        VectorApp.getInstance().openFragmentActivity(
                activity, fragment, bundle, "socialprofile", new JSONObject()
        );
    }

    private void openProfile(int position, View nameView, View imageView) {

        // Builds the same bundle as openCurrentProfile but reads it from items at the given index.
        // Here position is an items index, not an adapter position. bindItem calls this method
        // with the index it has already shifted by one.
        SocialProfileFragment fragment = new SocialProfileFragment();
        Bundle bundle = new Bundle();

        bundle.putBoolean("profile", true);
        bundle.putString("numRatings", "");
        bundle.putString("numFriends", "");
        bundle.putString("socialprofilename", items.get(position).getType());
        bundle.putString("socialprofileimage", items.get(position).getMediaUrl());
        bundle.putInt("socialprofileimagepos", position);
        bundle.putString("phoneNumber", items.get(position).getUserId());

        VectorApp.getInstance().openFragmentActivity(
                activity, fragment, bundle, "socialprofile", new JSONObject()
        );
    }

    // ---------------- ITEM COUNT ----------------

    @Override
    public int getItemCount() {
        // While currentUser is blocked, the count is 1, so the only row is the collapsed header
        // and bindItem is not reached.
        if (currentUser.isBlocked()) {
            return 1; // header only
        }
        // An empty items list still gives 1 row, the header. For example, 3 posts give 4 rows at
        // adapter positions 0 to 3.
        return items.size() + 1; // +1 for header
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }

    // ---------------- BIND ----------------

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Returns without binding anything when the holder is null.
        if (holder == null) {
            return;
        }

        // Dispatches on the holder's own view type. The casts below match it because
        // onCreateViewHolder builds a HeaderViewHolder only for VIEW_TYPE_HEADER and an
        // ItemViewHolder only for VIEW_TYPE_ITEM.
        int viewType = holder.getItemViewType();

        switch (viewType) {
            case VIEW_TYPE_HEADER:
                bindHeader((HeaderViewHolder) holder, position);
                break;

            case VIEW_TYPE_ITEM:
                // Subtracting 1 turns the adapter position into an items index. Position 1 binds
                // items.get(0), and position 4 binds items.get(3).
                bindItem((ItemViewHolder) holder, position - 1); // shift index
                break;
        }
    }

    // ---------------- CREATE ----------------

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            case VIEW_TYPE_HEADER:
                // Inflates without attaching to the parent (false), because RecyclerView adds the
                // view itself.
                return new HeaderViewHolder(inflater.inflate(R.layout.social_list_header, parent, false));

            case VIEW_TYPE_ITEM:
                return new ItemViewHolder(inflater.inflate(R.layout.social_list_item, parent, false));
        }

        // getItemViewType produces only the two constants, so this line is reached only if some
        // other view type is passed in.
        return null;
    }

    // ---------------- BIND HEADER (SPLIT) ----------------

    public void bindHeader(HeaderViewHolder holder, int position) {

        int finalRand = position % 5 + 0;

        // Blocked header: hides the button row and shows the compact avatar row, whose only tap
        // action is to unhide.
        if (currentUser.isBlocked()) {

            holder.buttonRow.setVisibility(View.GONE);

            holder.rowLayout.setVisibility(View.VISIBLE);

            String imageUrl = currentUser.getMediaUrl() != null ? currentUser.getMediaUrl().trim() : null;

            // An image URL is used only if it is non-null, not blank after trimming, not the text
            // "null" in any letter case, not "0" after trimming, and does not contain
            // "defaultpic.jpg". Any other value falls back to a bundled icon.
            if (currentUser.getMediaUrl() != null &&
                    currentUser.getMediaUrl().trim().length() > 0 &&
                    !currentUser.getMediaUrl().equalsIgnoreCase("null") &&
                    !currentUser.getMediaUrl().trim().equals("0") &&
                    !currentUser.getMediaUrl().contains("defaultpic.jpg")) {

                try {

                    // The post counts as the signed-in user's own when its user name equals the
                    // stored "user_social_unique_id", or when its user id equals the stored
                    // "user_social_id". Only own pictures get the StringSignature built from the
                    // profile-picture version. That signature becomes part of Glide's cache key,
                    // so raising the version forces a fresh fetch even under
                    // DiskCacheStrategy.ALL.
                    if (currentUser.getUserName() != null &&
                            currentUser.getUserName().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"user_social_unique_id",""))) {

                        Glide.with(VectorApp.getInstance())
                                .load(currentUser.getMediaUrl())
                                .asBitmap()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfilePicVersion())))
                                .placeholder(R.drawable.com_social_logo)
                                .into(holder.avatar);

                    } else if (currentUser.getUserId() != null &&
                            currentUser.getUserId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"user_social_id",""))) {

                        Glide.with(VectorApp.getInstance())
                                .load(currentUser.getMediaUrl())
                                .asBitmap()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfilePicVersion())))
                                .placeholder(R.drawable.com_social_logo)
                                .into(holder.avatar);

                    } else {
                        // Other users' pictures are cached under their URL alone, with no version
                        // signature.
                        Glide.with(VectorApp.getInstance())
                                .load(currentUser.getMediaUrl())
                                .asBitmap()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.com_social_logo)
                                .into(holder.avatar);
                    }

                } catch (Exception e) {
                    // If anything in the ownership checks throws, the picture still loads, but
                    // without the version signature.
                    Glide.with(VectorApp.getInstance())
                            .load(currentUser.getMediaUrl())
                            .asBitmap()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.com_social_logo)
                            .into(holder.avatar);
                }

            } else {

                // The fallback icon is picked by position % 10. The header is always bound at
                // position 0, so it gets icon index 0.
                Glide.with(VectorApp.getInstance())
                        .load(SocialUtils.getIconResource(activity, position % 10))
                        .asBitmap().centerCrop()
                        .placeholder(R.drawable.com_social_logo)
                        .into(holder.avatar);
            }

            // CLICK HANDLING
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes -1 as the index because the header post is not part of items.
                    listener.unhideComment(currentUser, -1);
                }
            });

        } else {

            // Unblocked header: shows the button row and hides the compact row, the reverse of the
            // blocked branch.
            holder.buttonRow.setVisibility(View.VISIBLE);
            holder.rowLayout.setVisibility(View.GONE);

            try {
                // The time label comes from getLikeCount passed through
                // HomepageHelper.getDateTimeHtml. If that throws, the label keeps whatever text it
                // had before.
                holder.timeText.setText(HomepageHelper.getDateTimeHtml(this.currentUser.getLikeCount()));
            } catch (Exception e) {
            }

            holder.statusText.setVisibility(View.GONE);

            // A description of exactly "LIKED" or "liked" marks the post as liked. The label then
            // gets button_color, and a tap sends "unliked". Any other value, including null or
            // blank, gets social_ratingcolor, and a tap sends "liked".
            if (this.currentUser.getDescription() != null &&
                    this.currentUser.getDescription().trim().length() > 0 &&
                    (this.currentUser.getDescription().equals("LIKED") || this.currentUser.getDescription().equals("liked"))) {

                holder.likeText.setText(VectorApp.getInstance().getResources().getString(R.string.social_liked));
                holder.likeText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.button_color));

                holder.likeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The blocked state is read again when the label is tapped, because
                        // currentUser is a shared object that can change after binding.
                        if (!currentUser.isBlocked()) {
                            listener.likeComment(currentUser, "unliked");
                        }
                    }
                });

            } else {

                holder.likeText.setText(VectorApp.getInstance().getResources().getString(R.string.social_liked));
                holder.likeText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_ratingcolor));

                holder.likeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!currentUser.isBlocked()) {
                            listener.likeComment(currentUser, "liked");
                        }
                    }
                });
            }

            // Compares the post's user id with the stored "jd_user_number", trimming both. For
            // example, id " 555" matches stored "555".
            String userid = currentUser.getUserId();
            String number = SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"jd_user_number","");

            String loggedInUserName = VectorApp.getInstance().getUserName();

            String displayName;

            if (number != null && userid != null) {

                if (userid.trim().equals(number.trim())) {

                    // For the user's own post, a non-blank logged-in user name wins. In every
                    // other case the post's type string is shown trimmed, so getType must be
                    // non-null on those paths.
                    if (loggedInUserName != null && loggedInUserName.trim().length() > 0) {
                        displayName = loggedInUserName.trim();
                        holder.nameText.setText(displayName);
                    } else {
                        holder.nameText.setText(currentUser.getType().trim());
                    }

                } else {
                    holder.nameText.setText(currentUser.getType().trim());
                }

            } else {
                holder.nameText.setText(currentUser.getType().trim());
            }

            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!currentUser.isBlocked()) {
                        // Passes 0 as the image position because the header is always adapter
                        // position 0.
                        openCurrentProfile(0, v, holder.avatar);
                    }
                }
            });

            try {

                // The subtitle text comes from getAvatarUrl, trimmed. A null value throws, and the
                // empty catch leaves the subtitle unchanged.
                String newText = currentUser.getAvatarUrl().trim();

                if (!currentUser.isBlocked()) {
                    // Passes the follow and verified flags, the adapter position and this adapter
                    // as the SearchCallback. The header passes false, false for the two boolean
                    // flags, while item rows pass false, true.
                    ImageLoaderHelper.setFormattedText(
                            activity,
                            newText,
                            holder.subtitleText,
                            currentUser.isFollowed(),
                            currentUser.isVerified(),
                            options,
                            position,
                            false,
                            false,
                            -1,
                            SocialListAdapter.this
                    );

                } else {
                    // Blocked posts get plain expandable text instead of the formatted version.
                    SocialUtils.setExpandableText(activity, holder.subtitleText, newText);
                }

            } catch (Exception e) {
            }

            // Applies the same URL filter and the same own-picture signature choice as the blocked
            // branch, loading into the header avatar.
            if (currentUser.getMediaUrl() != null &&
                    currentUser.getMediaUrl().trim().length() > 0 &&
                    !currentUser.getMediaUrl().equalsIgnoreCase("null") &&
                    !currentUser.getMediaUrl().trim().equals("0") &&
                    !currentUser.getMediaUrl().contains("defaultpic.jpg")) {

                try {

                    if (currentUser.getUserName() != null &&
                            currentUser.getUserName().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {

                        Glide.with(VectorApp.getInstance())
                                .load(currentUser.getMediaUrl())
                                .asBitmap()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfilePicVersion())))
                                .placeholder(R.drawable.com_social_logo)
                                .into(holder.avatar);

                    } else if (currentUser.getUserId() != null &&
                            currentUser.getUserId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {

                        Glide.with(VectorApp.getInstance())
                                .load(currentUser.getMediaUrl())
                                .asBitmap()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfilePicVersion())))
                                .placeholder(R.drawable.com_social_logo)
                                .into(holder.avatar);

                    } else {

                        Glide.with(VectorApp.getInstance())
                                .load(currentUser.getMediaUrl())
                                .asBitmap()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.com_social_logo)
                                .into(holder.avatar);
                    }

                } catch (Exception e) {

                    Glide.with(VectorApp.getInstance())
                            .load(currentUser.getMediaUrl())
                            .asBitmap()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.com_social_logo)
                            .into(holder.avatar);
                }

            } else {

                // The fallback icon is index 0 here as well, since the header position is 0.
                Glide.with(VectorApp.getInstance())
                        .load(SocialUtils.getIconResource(activity, position % 10))
                        .asBitmap().centerCrop()
                        .placeholder(R.drawable.com_social_logo)
                        .into(holder.avatar);
            }

            // Avatar taps open the current user's profile in the same way as name taps, with the
            // same check for blocked state at tap time.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!currentUser.isBlocked()) {
                        openCurrentProfile(0, holder.nameText, v);
                    }
                }
            });

            // Sets both text and style in both states so that neither state carries over between
            // binds. Blocked shows bold unhide text on a transparent row dimmed to 30% alpha.
            // Unblocked shows normal-weight comments text that opens comment options, at full
            // alpha on white.
            if (currentUser.isBlocked()) {

                holder.followText.setText(VectorApp.getInstance().getResources().getString(R.string.social_unhide));
                holder.followText.setTypeface(null, Typeface.BOLD);

                holder.followText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.unhideComment(currentUser, -1);
                    }
                });

                holder.buttonRow.setAlpha(0.3f);
                holder.buttonRow.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_transparent_color));

            } else {

                holder.followText.setText(VectorApp.getInstance().getResources().getString(R.string.social_comments));
                holder.followText.setTypeface(null, Typeface.NORMAL);

                holder.followText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.openCommentOptions();
                    }
                });

                holder.buttonRow.setAlpha(1);
                holder.buttonRow.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
            }

        }
    }

    // ---------------- BIND ITEM (SPLIT) ----------------

    public void bindItem(ItemViewHolder holder, int position) {

        int finalRand = position % 5 + 0;

        // Resets views that no branch shows, because a recycled holder may still carry state from
        // an earlier bind.
        holder.statsLayout.setVisibility(View.GONE);

        holder.headerLabel.setVisibility(View.GONE);

        holder.footerText.setVisibility(View.GONE);

        // If either this post or the current user is blocked, only the compact avatar row is
        // shown, and its picture goes into ownAvatar instead of avatar.
        if (items.get(position).isBlocked() || currentUser.isBlocked()) {

            holder.container.setVisibility(View.GONE);

            holder.avatarRow.setVisibility(View.VISIBLE);

            String imageUrl = items.get(position).getMediaUrl() != null ? items.get(position).getMediaUrl().trim() : null;

            // Applies the same five-part URL filter as the header. The own-picture checks below
            // decide whether the version signature is added.
            if (items.get(position).getMediaUrl() != null &&
                    items.get(position).getMediaUrl().trim().length() > 0 &&
                    !items.get(position).getMediaUrl().equalsIgnoreCase("null") &&
                    !items.get(position).getMediaUrl().trim().equals("0") &&
                    !items.get(position).getMediaUrl().contains("defaultpic.jpg")) {

                try {

                    if (items.get(position).getUserName() != null &&
                            items.get(position).getUserName().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {

                        Glide.with(VectorApp.getInstance())
                                .load(items.get(position).getMediaUrl())
                                .asBitmap()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfilePicVersion())))
                                .placeholder(R.drawable.com_social_logo)
                                .into(holder.ownAvatar);

                    } else if (items.get(position).getUserId() != null &&
                            items.get(position).getUserId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {

                        Glide.with(VectorApp.getInstance())
                                .load(items.get(position).getMediaUrl())
                                .asBitmap()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfilePicVersion())))
                                .placeholder(R.drawable.com_social_logo)
                                .into(holder.ownAvatar);

                    } else {

                        Glide.with(VectorApp.getInstance())
                                .load(items.get(position).getMediaUrl())
                                .asBitmap()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.com_social_logo)
                                .into(holder.ownAvatar);
                    }

                } catch (Exception e) {

                    Glide.with(VectorApp.getInstance())
                            .load(items.get(position).getMediaUrl())
                            .asBitmap()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.com_social_logo)
                            .into(holder.ownAvatar);
                }

            } else {

                // The fallback icon index comes from the items index. For example, items index 23
                // (adapter position 24) gives icon 3.
                Glide.with(VectorApp.getInstance())
                        .load(SocialUtils.getIconResource(activity, position % 10))
                        .asBitmap().centerCrop()
                        .placeholder(R.drawable.com_social_logo)
                        .into(holder.ownAvatar);
            }

            holder.avatarRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unhiding applies only to posts with rating 0, and only while the current
                    // user is not blocked. position is the items index captured at bind time, so
                    // the adapter must be notified after items change to keep handlers in step.
                    if (items.get(position).getRating() == 0 && !currentUser.isBlocked()) {
                        listener.unhideComment(items.get(position), position);
                    }
                }
            });

        } else {

            // Full row: shows the container and hides the compact row.
            holder.container.setVisibility(View.VISIBLE);

            holder.avatarRow.setVisibility(View.GONE);

            // Removes the compact-row handler left behind by an earlier blocked bind of this
            // recycled holder.
            holder.avatarRow.setOnClickListener(null);

            // A nonzero getLikeCount, which also feeds the time label, selects a fully populated
            // row. Zero selects the empty placeholder row in the else branch.
            if (items.get(position).getLikeCount() != 0) {

                try {
                    holder.timeText.setText(HomepageHelper.getDateTimeHtml(this.items.get(position).getLikeCount()));
                } catch (Exception e) {
                }

                String userid = items.get(position).getUserId();
                String number = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
                String loggedInUserName = VectorApp.getInstance().getUserName();

                String displayName;

                // Own posts show the logged-in name when it is non-blank, otherwise the untrimmed
                // type. Other posts try lookupJdName first, then the trimmed type, then the
                // lowercase unknown label.
                if (number != null) {

                    if (userid != null && userid.trim().equals(number.trim())) {

                        if (loggedInUserName != null && loggedInUserName.trim().length() > 0) {
                            displayName = loggedInUserName.trim();
                            holder.nameText.setText(displayName);
                        } else {
                            holder.nameText.setText(items.get(position).getType());
                        }

                    } else {

                        // lookupJdName returns "" when there is no match, so the fallbacks test
                        // for empty as well as null.
                        String lookedUpName = lookupJdName(userid);

                        if (lookedUpName != null && !lookedUpName.isEmpty()) {
                            holder.nameText.setText(lookedUpName.trim());
                        } else if (items.get(position).getType() != null &&
                                !items.get(position).getType().isEmpty()) {
                            holder.nameText.setText(items.get(position).getType().trim());
                        } else {
                            holder.nameText.setText(VectorApp.getInstance().getResources().getString(R.string.social_lowercase_unknown));
                        }
                    }

                } else {

                    // Runs only when the stored number is null. It skips the own-post check and
                    // goes straight to the lookup.
                    String lookedUpName = lookupJdName(userid);

                    if (lookedUpName != null && !lookedUpName.isEmpty()) {
                        holder.nameText.setText(lookedUpName.trim());
                    } else {
                        holder.nameText.setText(items.get(position).getType());
                    }
                }

                // Name and avatar taps open the profile at this items index, but only when neither
                // the post nor the current user is blocked at tap time.
                holder.nameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!items.get(position).isBlocked() && !currentUser.isBlocked()) {
                            openProfile(position, v, holder.avatar);
                        }
                    }
                });

                try {

                    // A null getAvatarUrl throws here. The catch prints the stack trace and leaves
                    // the subtitle unchanged.
                    String newText = items.get(position).getAvatarUrl().trim();

                    if (items.get(position).isBlocked() || currentUser.isBlocked()) {
                        SocialUtils.setExpandableText(activity, holder.subtitleText, newText);

                    } else {
                        // Item rows pass the items index as the position and true as the second
                        // boolean flag.
                        ImageLoaderHelper.setFormattedText(
                                activity,
                                newText,
                                holder.subtitleText,
                                items.get(position).isFollowed(),
                                items.get(position).isVerified(),
                                options,
                                position,
                                false,
                                true,
                                -1,
                                SocialListAdapter.this
                        );
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                String imageUrl = items.get(position).getMediaUrl() != null ? items.get(position).getMediaUrl().trim() : null;

                if (items.get(position).getMediaUrl() != null &&
                        items.get(position).getMediaUrl().trim().length() > 0 &&
                        !items.get(position).getMediaUrl().equalsIgnoreCase("null") &&
                        !items.get(position).getMediaUrl().trim().equals("0") &&
                        !items.get(position).getMediaUrl().contains("defaultpic.jpg")) {

                    try {

                        // Uses the same own-picture signature rule as the compact row, but loads
                        // into the main avatar view.
                        if (items.get(position).getUserName() != null &&
                                items.get(position).getUserName().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_unique_id", ""))) {

                            Glide.with(VectorApp.getInstance())
                                    .load(items.get(position).getMediaUrl())
                                    .asBitmap()
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfilePicVersion())))
                                    .placeholder(R.drawable.com_social_logo)
                                    .into(holder.avatar);

                        } else if (items.get(position).getUserId() != null &&
                                items.get(position).getUserId().equals(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_social_id", ""))) {

                            Glide.with(VectorApp.getInstance())
                                    .load(items.get(position).getMediaUrl())
                                    .asBitmap()
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(new StringSignature(String.valueOf(VectorApp.getInstance().getProfilePicVersion())))
                                    .placeholder(R.drawable.com_social_logo)
                                    .into(holder.avatar);

                        } else {

                            Glide.with(VectorApp.getInstance())
                                    .load(items.get(position).getMediaUrl())
                                    .asBitmap()
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.com_social_logo)
                                    .into(holder.avatar);
                        }

                    } catch (Exception e) {

                        Glide.with(VectorApp.getInstance())
                                .load(items.get(position).getMediaUrl())
                                .asBitmap()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.com_social_logo)
                                .into(holder.avatar);
                    }

                } else {

                    // Falls back to a bundled icon chosen by items index % 10.
                    Glide.with(VectorApp.getInstance())
                            .load(SocialUtils.getIconResource(activity, position % 10))
                            .asBitmap().centerCrop()
                            .placeholder(R.drawable.com_social_logo)
                            .into(holder.avatar);
                }

                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!items.get(position).isBlocked() && !currentUser.isBlocked()) {
                            openProfile(position, holder.nameText, v);
                        }
                    }
                });

                // Call-to-action, check and status views stay hidden on populated rows.
                holder.checkIcon.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
                holder.infoText.setVisibility(View.GONE);

            } else {

                // Placeholder row for a zero getLikeCount. The avatar goes through ImageLoader
                // with the social logo for both drawable arguments, high priority and all corners
                // rounded.
                ImageLoader.getInstance().loadImage(
                        VectorApp.getInstance(),
                        holder.avatar,
                        null,
                        R.drawable.com_social_logo,
                        R.drawable.com_social_logo,
                        Priority.HIGH,
                        true,
                        CircleTransform.CornerMode.ALL
                );

                // Clears the name and subtitle so text from a recycled row does not remain.
                holder.nameText.setText("");
                holder.subtitleText.setText("");

                holder.footerText.setVisibility(View.GONE);

                holder.checkIcon.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
                holder.infoText.setVisibility(View.GONE);
            }

            // getRating selects the invite label. 0 hides it; 1 shows thumbs-up with no action; 2
            // shows reply and passes this post to replyToComment. Any other value leaves the view
            // as the previous bind set it.
            if (items.get(position).getRating() == 0) {

                holder.inviteText.setVisibility(View.GONE);
                holder.inviteText.setOnClickListener(null);

            } else if (items.get(position).getRating() == 1) {

                holder.inviteText.setVisibility(View.VISIBLE);
                holder.inviteText.setText(VectorApp.getInstance().getResources().getString(R.string.social_thumbsup));
                holder.inviteText.setOnClickListener(null);

            } else if (items.get(position).getRating() == 2) {

                holder.inviteText.setVisibility(View.VISIBLE);
                holder.inviteText.setText(VectorApp.getInstance().getResources().getString(R.string.social_reply));

                holder.inviteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.replyToComment(items.get(position));
                    }
                });
            }

            // The follow button always reads as comments on item rows, whatever the rating.
            holder.followText.setText(VectorApp.getInstance().getResources().getString(R.string.social_comments));
            holder.followText.setTypeface(null, Typeface.NORMAL);

            holder.followText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rating-0 posts open report options. The index, -1 and true are passed
                    // through to openReportOptions as they are.
                    if (items.get(position).getRating() == 0) {
                        listener.openReportOptions(items.get(position), position, -1, true);
                    }
                }
            });

            // Full alpha and a white background restore the container, replacing the
            // social_header_color set in the ViewHolder constructor.
            holder.container.setAlpha(1);
            holder.container.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
        }
    }

    /**
     * Holds the views of social_list_item. container holds the full row, and avatarRow with
     * ownAvatar forms the compact row shown for blocked posts.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        private TextView nameText;
        LinearLayout statsLayout;
        private TextView subtitleText;

        private TextView infoText;

        private TextView actionText;

        private TextView statusText;

        private ImageView checkIcon;

        private ImageView avatar;

        private TextView timeText;

        private TextView headerLabel;

        private TextView footerText;

        private TextView inviteText;

        private TextView followText;

        private TextView titleText;

        public ImageView ownAvatar;

        public RelativeLayout avatarRow;

        public ItemViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.scrollview_container);
            container.setBackgroundColor(VectorApp.getInstance().getResources().getColor(R.color.social_header_color));
            // Padding is given in dp and scaled by screen density: 55 on the left and 4 on the
            // other sides. At density 2.0 that comes to 110px and 8px.
            container.setPadding((int) (55 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));


            nameText = (TextView) view.findViewById(R.id.nameTextView);
            statsLayout = (LinearLayout) view.findViewById(R.id.statsLayout);
            subtitleText = (TextView) view.findViewById(R.id.subTitleTextView);
            infoText = (TextView) view.findViewById(R.id.callToActionTextView_info);
            actionText = (TextView) view.findViewById(R.id.callToActionTextView);
            statusText = (TextView) view.findViewById(R.id.callToActionTextView_status);
            checkIcon = (ImageView) view.findViewById(R.id.check_icon);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            timeText = (TextView) view.findViewById(R.id.time_text);
            headerLabel = (TextView) view.findViewById(R.id.header_text);

            footerText = (TextView) view.findViewById(R.id.callToActionTextView_status2);
            inviteText = (TextView) view.findViewById(R.id.invite_text);
            followText = (TextView) view.findViewById(R.id.followbtn);

            avatarRow = view.findViewById(R.id.avatarRow);
            // The compact row gets 16dp of start padding, for example 48px at density 3.0, and 4dp
            // elsewhere.
            avatarRow.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));

            ownAvatar = (ImageView) view.findViewById(R.id.ownavatar);
            titleText = (TextView) view.findViewById(R.id.titleTextView);
            // The title text is set once, when the holder is created, and binding never changes
            // it.
            titleText.setText(VectorApp.getInstance().getResources().getString(R.string.social_view_all_styleclicks));
        }
    }

    /**
     * Maps a user id to a stored name through two parallel SharedPrefs lists. It returns the name
     * at the index of the first matching number, or an empty string when the key is absent,
     * nothing matches or reading fails.
     */
    public String lookupJdName(String userid) {
        String jdname = "";
        try {

            // Checks only that "jdNames" exists. If "jdNumbers" is missing, its default "" splits
            // into one empty entry, which cannot equal a non-empty userid.
            if (SharedPrefs.contains2(VectorApp.getInstance(), "jdNames")) {

                String jdnamesresp = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jdNames", "");
                // Names and numbers are comma-separated lists matched by index, so the name at
                // index i belongs to the number at index i. For example, jdNames "alpha,beta" and
                // jdNumbers "111,222" with userid "222" return "beta".
                String[] split = jdnamesresp.split(",");

                String jdnumbersresp = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jdNumbers", "");
                String[] jdNumbers = jdnumbersresp.split(",");

                for (int i = 0; i < split.length; i++) {

                    // Names past the last number have no partner and are skipped.
                    if (jdNumbers.length > i) {

                        String number = jdNumbers[i];
                        if (userid != null) {
                         // The comparison ignores letter case but does not trim, so "111, 222"
                         // would not match "222".
                         if (number.equalsIgnoreCase(userid)) {

                            jdname = split[i];
                            return jdname;
                          }
                        }
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        // A null userid never matches, so it also ends here with an empty string.
        return jdname;
    }

    /**
     * Holds the views of social_list_header. likeText is bound to the header_text id, and
     * rowLayout is the compact avatarRow shown while currentUser is blocked.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        protected TextView nameText;
        protected TextView subtitleText;
        ImageView avatar;
        LinearLayout buttonRow;      // ← from XML
        public RelativeLayout rowLayout;
        protected TextView timeText;
        protected TextView likeText;
        protected TextView statusText;
        protected TextView followText;

        public HeaderViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.nameTextView);
            subtitleText = (TextView) view.findViewById(R.id.subTitleTextView);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            timeText = (TextView) view.findViewById(R.id.time_text);
            likeText = (TextView) view.findViewById(R.id.header_text);
            statusText = (TextView) view.findViewById(R.id.callToActionTextView_status2);
            followText = (TextView) view.findViewById(R.id.followbtn);
            buttonRow = (LinearLayout) view.findViewById(R.id.buttonRow); // ← from XML
            rowLayout = view.findViewById(R.id.avatarRow);
            // Gives the compact header row 16dp of start padding and 4dp on the other sides,
            // scaled by density.
            rowLayout.setPadding((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (4 * VectorApp.getInstance().getResources().getDisplayMetrics().density));

            ImageView ownAvatar = (ImageView) view.findViewById(R.id.ownavatar);
        }
    }

    /**
     * Both callbacks have empty bodies, so the adapter does nothing when setFormattedText reports
     * success or failure.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure2() {
    }

    /**
     * Only adapter position 0 is the header. Every other position is an item, offset by one into
     * items.
     */
    private boolean isHeaderPosition(int position) {
        return position == 0;   // First item is header
    }
}
