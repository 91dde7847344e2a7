package com.velrevan.search.social.socialprofile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.social.SocialConstants;

/**
 * A user's social profile, opened from a name or picture in the feeds, reviews, contacts and the
 * drawer. It shows what its caller passes: "socialprofilename", "socialprofileimage" (the
 * picture's URL; "socialprofileimagepos" picks the placeholder when there is none),
 * "phoneNumber", and the counts "numRatings" and "numFriends".
 * This is a plain version of the screen: the profile's header only, without its feed.
 */
public class SocialProfileFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        float density = getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * density);
        root.setPadding(padding, padding, padding, padding);

        ImageView picture = new ImageView(getActivity());
        int size = (int) (96 * density);
        root.addView(picture, new LinearLayout.LayoutParams(size, size));
        int placeholder = SocialConstants.getPlaceholderAvatar(getActivity(), args.getInt("socialprofileimagepos", 0));
        String imageUrl = args.getString("socialprofileimage");
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getActivity()).load(imageUrl).placeholder(placeholder).into(picture);
        } else {
            picture.setImageResource(placeholder);
        }

        root.addView(line(args.getString("socialprofilename"), 20));
        root.addView(line(args.getString("phoneNumber"), 14));
        String ratings = args.getString("numRatings");
        if (!TextUtils.isEmpty(ratings)) root.addView(line(getString(R.string.profile_ratings, ratings), 14));
        String friends = args.getString("numFriends");
        if (!TextUtils.isEmpty(friends)) root.addView(line(getString(R.string.profile_friends, friends), 14));
        return root;
    }

    private TextView line(String text, int sizeSp) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }
}
