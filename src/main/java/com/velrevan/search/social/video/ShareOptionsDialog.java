/*
 * Shows a dialog of post actions for one feed item and reports which one the user picked.
 * onCreateView reads the item and positions from the arguments, sets the title, description and
 * icon from the post owner, or from the shared owner for shared posts, and shows or hides the
 * option rows. Each row stores a PostActionHolder action and dismisses. onDismiss then sends that
 * action with the positions to the listener or to the host activity.
 */
package com.velrevan.search.social.video;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.PostActionHolder;
import com.peldelia.R;

public class ShareOptionsDialog extends DialogFragment {
    private FeedItem entry;
    private DialogActionListener listener;
    private int position;
    private View rootView;
    /**
     * -1 means no option was chosen, and onDismiss reports only other values.
     */
    private int selectedOption = -1;
    private boolean shareLayout;
    private int sharePosition;


    private void setSelectedOption(int option) {
        selectedOption = option;
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The view is cached, so later calls skip re-reading the arguments and re-wiring the
        // listeners.
        if (rootView != null) {
            return rootView;
        }
        rootView = layoutInflater.inflate(R.layout.markerwindow, viewGroup, false);

        RelativeLayout share_relative = (RelativeLayout) rootView.findViewById(R.id.share_relative);
        RelativeLayout free_relative = (RelativeLayout) rootView.findViewById(R.id.free_relative);
        RelativeLayout rating_relative = (RelativeLayout) rootView.findViewById(R.id.rating_relative);
        RelativeLayout photo_relative = (RelativeLayout) rootView.findViewById(R.id.photo_relative);
        TextView title = (TextView) rootView.findViewById(R.id.productchangealert);
        TextView desc = (TextView) rootView.findViewById(2131363673);
        AppCompatImageView icon = (AppCompatImageView) rootView.findViewById(R.id.icon);

        // "element" holds the FeedItem, "pos" and "sharePos" default to 0, and "sharelay" defaults
        // to false; getArguments must not be null here.
        entry = (FeedItem) getArguments().getSerializable("element");
        position = getArguments().getInt("pos", 0);
        sharePosition = getArguments().getInt("sharePos", 0);
        shareLayout = getArguments().getBoolean("sharelay", false);
        rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to -1 makes the dismissal report nothing.
                setSelectedOption(-1);
                getDialog().dismiss();
            }
        });
        try {
            // The #### placeholder is replaced with the owner's name; any failure here, such as a
            // null name making replace throw, is ignored and the title keeps its layout text.
            title.setText(VectorApp.getInstance().getResources().getString(R.string.mihpayid_103).replace("####", entry.getOwner().getName()));
        }catch (Exception ignored){
        }
        // The share row is hidden in every case.
        share_relative.setVisibility(View.GONE);

        // The post type is trimmed before the comparison, so " SHARE " counts as a share, and the
        // shared owner's type and name then drive the title, description and icon instead of the
        // post owner's.
        if (entry.getOwner().getPostType() != null && entry.getOwner().getPostType().trim().length() > 0 && entry.getOwner().getPostType().trim().equals("SHARE")) {
            // Owner type "A" selects the mihpayid_103 title with the photo-upload text and the
            // image58_sp icon; any other type selects mihpayid_68 with the post text and the
            // image49_social icon.
            if (entry.getShareInfo().getSharedOwner().getType().equals("A")) {
                title.setText(VectorApp.getInstance().getResources().getString(R.string.mihpayid_103).replace("####", entry.getShareInfo().getSharedOwner().getName()));
                desc.setText(VectorApp.getInstance().getString(R.string.photo_upload_on_social));

                // Icon failures are swallowed, so a failed icon load does not stop the view from
                // being built.
                try {
                    HomepageHelper.setIconDrawable(getActivity(), icon, R.drawable.image58_sp);
                } catch (Exception ignored) {

                }

            } else {
                title.setText(VectorApp.getInstance().getResources().getString(R.string.mihpayid_68).replace("####", entry.getShareInfo().getSharedOwner().getName()));
                desc.setText(VectorApp.getInstance().getString(R.string.post_on_social));

                try {
                    HomepageHelper.setIconDrawable(getActivity(), icon, R.drawable.image49_social);
                } catch (Exception ignored) {

                }
            }

        } else {
            if (entry.getOwner().getType().equals("A")) {
                title.setText(VectorApp.getInstance().getResources().getString(R.string.mihpayid_103).replace("####", entry.getOwner().getName()));
                desc.setText(VectorApp.getInstance().getString(R.string.photo_upload_on_social));

                try {
                    HomepageHelper.setIconDrawable(getActivity(), icon, R.drawable.image58_sp);
                } catch (Exception ignored) {

                }

            } else {
                title.setText(VectorApp.getInstance().getResources().getString(R.string.mihpayid_68).replace("####", entry.getOwner().getName()));
                desc.setText(VectorApp.getInstance().getString(R.string.post_on_social));

                try {
                    HomepageHelper.setIconDrawable(getActivity(), icon, R.drawable.image49_social);
                } catch (Exception ignored) {

                }
            }
        }

        // Unlike the SHARE test, this match is exact and untrimmed, so only "RATING" hides the
        // photo row; the rating row then drops its background drawable and is painted white.
        if ("RATING".equals(entry.getOwner().getPostType())) {
            photo_relative.setVisibility(View.GONE);
            rating_relative.setBackground(null);
            rating_relative.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
        } else {
            photo_relative.setVisibility(View.VISIBLE);
        }

        //Free layout conditionally invisible
        try {
            // A true "freetext" argument hides the free row, and otherwise the row is shown.
            if (getArguments() != null && getArguments().getBoolean("freetext", false)) {
                free_relative.setVisibility(
                        View.GONE);
            } else
                free_relative.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
        // Free maps to ACTION_SECONDARY, rating to ACTION_QUATERNARY and photo to ACTION_TERTIARY,
        // and each is recorded before dismissing so that onDismiss sees it.
        free_relative.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                setSelectedOption(PostActionHolder.ACTION_SECONDARY);
                getDialog().dismiss();
            }
        });

        rating_relative.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                setSelectedOption(PostActionHolder.ACTION_QUATERNARY);
                getDialog().dismiss();
            }
        });
        photo_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedOption(PostActionHolder.ACTION_TERTIARY);
                getDialog().dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // A set listener receives onPlaybackChanged; otherwise a SocialVideoActivity or
        // SocialVideoActivityNew host receives onSocialAction with the same four values.
        if (selectedOption != -1) {
            if (listener != null) {
                listener.onPlaybackChanged(selectedOption, position, shareLayout, sharePosition);
            } else if (getActivity() != null && getActivity() instanceof SocialVideoActivity) {
                ((SocialVideoActivity) getActivity()).onSocialAction(selectedOption, position, shareLayout, sharePosition);
            } else if (getActivity() != null && getActivity() instanceof SocialVideoActivityNew) {
                ((SocialVideoActivityNew) getActivity()).onSocialAction(selectedOption, position, shareLayout, sharePosition);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setWindowAnimations(R.style.DialogTheme);
    }
}
