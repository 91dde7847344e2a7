/*
 * Screen listing who liked an item. The liked-users JSON array arrives as a string argument and is
 * parsed in onCreate. It then backs a RecyclerView whose adapter reads each entry by position. The
 * header shows the like count, and the back button pops the back stack. When the array cannot be
 * built, the host activity is finished instead.
 */
package com.velrevan.search.social;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.downloadhelpers.GlideImageDownloadHelper;
import com.velrevan.search.shopfront.util.ImageViewRounded;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikesFragment extends Fragment {

    private Context context;

    private RecyclerView likesList;

    /**
     * Null until onCreate parses the argument, and it stays null when the arguments are missing or
     * the JSON is malformed.
     */
    private JSONArray likes;

    private RecyclerView.Adapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Bundle key shared by newInstance and onCreate for the raw JSON array string.
     */
    public static String likeResponseKey = "json_like_response";

    TextView likesCountView;

    ImageButton backButton;

    public static LikesFragment newInstance(String likeResponse) {
        LikesFragment fragment = new LikesFragment();
        Bundle args = new Bundle();
        args.putString(likeResponseKey, likeResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing string gives an empty array, so the screen shows "0 Likes"; malformed JSON
            // only prints the stack trace and leaves likes null.
            if(getArguments().getString(likeResponseKey) != null) {
                try {
                    likes = new JSONArray(getArguments().getString(likeResponseKey));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else likes = new JSONArray();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_likes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Handles the null array from onCreate by finishing the host activity instead of building
        // a list over nothing.
        if(likes==null)
        {
            getActivity().finish();
            return;
        }

        likesList = (RecyclerView) view.findViewById(R.id.likesList);
        likesCountView = (TextView) view.findViewById(R.id.likesCount);
        backButton = (ImageButton) view.findViewById(R.id.back);
        layoutManager = new LinearLayoutManager(getActivity());
        likesList.setLayoutManager(layoutManager);
        adapter = new LikesAdapter();
        likesList.setAdapter(adapter);

        likesCountView.setClickable(true);

        // Example: length 1 gives "1 Like", 0 gives "0 Likes" and 3 gives "3 Likes".
        if(likes.length()==1){
            likesCountView.setText("1 Like");
        } else {
            likesCountView.setText(likes.length()+" Likes");
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the fragment manager's back stack rather than finishing the activity.
                getFragmentManager().popBackStack();
            }
        });
    }

    private class LikesAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            return new LikesHolder(getActivity().getLayoutInflater().inflate(R.layout.item_like_user, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

            LikesHolder holder = (LikesHolder) holder1;
            // optJSONObject gives null for a missing or non-object entry, which the else branch
            // renders as a blank row.
            JSONObject like = likes.optJSONObject(position);
            if (like != null) {
                String commenterNumber = like.optString("mob");
                // The signed-in user's number and name, defaulting to empty strings.
                String userNumber = Prefs.getStringOrDefault(context, "UserMobile", "");
                final String userName = Prefs.getStringOrDefault(context, "JdName", "");

                Log.e("likes_debug","commenterNumber="+commenterNumber);

                Log.e("likes_debug","commenterNumber Localname="+ JDSocialPage.getLocalContactName(commenterNumber,context));

                String commenterName=JDSocialPage.getLocalContactName(commenterNumber,context);

                // Reset to visible first because a recycled row may have been hidden by an earlier
                // bind.
                holder.nameView.setVisibility(View.VISIBLE);
                // Name order: the user's own name when mob matches the stored number ignoring case
                // and outer spaces, as " 555 " does "555"; then the local contact name; then the
                // entry's name field; otherwise the view is hidden. optString returns an empty
                // string, not null, for a missing field.
                if (userNumber != null && commenterNumber != null) {
                    if (commenterNumber.trim().equalsIgnoreCase(userNumber.trim())) {
                        holder.nameView.setText(userName);
                    } else if (commenterName != null && !commenterName.isEmpty()&& commenterName.length() > 0) {
                        holder.nameView.setText(commenterName);
                    } else if (like != null&& like.optString("name") != null && !like.optString("name").isEmpty()) {
                        holder.nameView.setText(like.optString("name"));
                    } else
                        holder.nameView.setVisibility(View.GONE);
                } else
                    holder.nameView.setVisibility(View.GONE);
                final String commentProfilePicUrl = like.optString("photo");

                // A usable photo path is not the text "null", not "0" and not blank, and contains
                // neither he.gif (checked case-insensitively) nor defaultpic.jpg.
                if (commentProfilePicUrl != null && !commentProfilePicUrl.equalsIgnoreCase("null") && !commentProfilePicUrl.toLowerCase().contains("he.gif")
                        && !commentProfilePicUrl.contains("defaultpic.jpg") && !commentProfilePicUrl.toString().trim().isEmpty() && !commentProfilePicUrl.trim().equals("0")) {
                    if (commentProfilePicUrl.contains(".png")) {
                        commentProfilePicUrl.replaceAll(".png", "");
                    } else if (commentProfilePicUrl.contains(".jpg")) {
                        commentProfilePicUrl.replaceAll(".jpg", "");
                    }
                    // The path is appended to the fixed image host, with the default profile
                    // picture as both placeholder and error image.
                    GlideImageDownloadHelper.getInstance().loadImage(context, holder.photoView, "http://images.cdn.example/" + commentProfilePicUrl, R.drawable.social_default_profile_pic, R.drawable.social_default_profile_pic, Priority.HIGH, true);
                } else if (position % 2 == 0) {
                    GlideImageDownloadHelper.getInstance().loadImage(context, holder.photoView, "http://images.cdn.example/" + commentProfilePicUrl, R.drawable.social_default_profile_pic, R.drawable.social_default_profile_pic, Priority.HIGH, true);
                } else{
                    GlideImageDownloadHelper.getInstance().loadImage(context, holder.photoView, null, R.drawable.social_default_profile_pic, R.drawable.social_default_profile_pic,Priority.HIGH,true);
                }

            } else {
                GlideImageDownloadHelper.getInstance().loadImage(context,holder.photoView,null,R.drawable.blue_profile_icon,R.drawable.blue_profile_icon,Priority.HIGH,true);
                holder.nameView.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // Reads likes without a null check, because onViewCreated attaches this adapter only
            // after confirming likes is non-null.
            return likes.length();
        }

        /**
         * Caches the name view and the rounded photo view of item_like_user for reuse across
         * binds.
         */
        public class LikesHolder extends RecyclerView.ViewHolder {

            private TextView nameView;

            private ImageViewRounded photoView;

            public LikesHolder(View view) {
                super(view);
                this.nameView = (TextView) view.findViewById(R.id.likeUserName);
                this.photoView = (ImageViewRounded) view.findViewById(R.id.photo);
            }
        }
    }
}
