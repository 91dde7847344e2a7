package com.velrevan.search.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.AndroidMPermissionSupport;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A friend's ratings timeline (or the user's own, when opened from the profile): the ratings of
 * the number in "friend_contact_number", as stored in the ratings table, with like, comment,
 * favourite and report actions on each row.
 */
public class FriendsTimeLinePage extends Activity implements MySingleFriendRatingListener, MediaChoiceListener {

    Activity fragmentActivity;
    ProgressDialog progressDialog;
    SoicalRatingAdapter ratingAdapter;
    /** Rows whose business link is this base address have no page of their own. */
    String baseUrl = LocalList.baseUrl;

    private final List<RatingsDataModelClass> ratings = new ArrayList<>();
    private String friendNumber;
    private String friendName;
    private boolean profilePicEditable;
    private ImageView profileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_timeline_page);
        fragmentActivity = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        Intent intent = getIntent();
        friendNumber = intent.getStringExtra("friend_contact_number");
        friendName = intent.getStringExtra("friend_contact_name");
        profilePicEditable = intent.getBooleanExtra("is_profile_pic_editable", false);

        TextView title = findViewById(R.id.friend_name);
        if (title != null && friendName != null) {
            title.setText(friendName);
        }
        profileImage = findViewById(R.id.profile_image);
        String profileImageUrl = intent.getStringExtra("profile_image");
        if (profileImage != null && profileImageUrl != null && !profileImageUrl.isEmpty()) {
            Picasso.with(this).load(profileImageUrl).fit().into(profileImage);
        }

        RecyclerView list = findViewById(R.id.ratings_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        ratingAdapter = new SoicalRatingAdapter(this, this, ratings);
        list.setAdapter(ratingAdapter);
        loadRatings();
    }

    /** The stored ratings of this country whose rater is the friend, newest first. */
    private void loadRatings() {
        ratings.clear();
        List<?> rows = new RatingsDataModelClassRepo(this).findByCountryIsdCode(LocalList.isdCode);
        if (rows != null) {
            for (Object row : rows) {
                RatingsDataModelClass rating = (RatingsDataModelClass) row;
                if (friendNumber == null || friendNumber.equalsIgnoreCase(rating.getMobileNumber())) {
                    ratings.add(rating);
                }
            }
        }
        ratingAdapter.notifyDataSetChanged();
        View empty = findViewById(R.id.empty_text);
        if (empty != null) {
            empty.setVisibility(ratings.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** A like or unlike of review reviewKey answered: the row is drawn again, or the error shown. */
    void handleLikeResponse(JSONObject response, String reviewKey) {
        JSONObject value = response == null ? null : response.optJSONObject("value");
        if (value != null && "Success".equals(value.optString("message"))) {
            for (RatingsDataModelClass rating : ratings) {
                if (reviewKey.equals(rating.getInternalReviewID())) {
                    rating.setSelfLikeReviewID("0".equals(rating.getSelfLikeReviewID()) ? "1" : "0");
                    new RatingsDataModelClassRepo(this).update(rating);
                }
            }
            ratingAdapter.notifyDataSetChanged();
        } else {
            LocalList.showToast(this, getString(R.string.error_message));
        }
    }

    /** Keeps the changed row JSON of review reviewKey in the row and in the ratings table. */
    void storeTimeLineResponse(RatingsDataModelClass rating, String reviewKey, String timeLineResponse) {
        rating.setTimeLineResponse(timeLineResponse);
        if (rating.getInternalReviewID() == null) {
            rating.setInternalReviewID(reviewKey);
        }
        new RatingsDataModelClassRepo(this).update(rating);
    }

    /** A request of this page failed: the progress is closed and the error shown. */
    void handleRequestError() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        LocalList.showToast(this, getString(R.string.error_message));
    }

    /** Opens the page of the rated business; reviewId names the review it was opened from. */
    void openDetailPage(String url, String title, String reviewId) {
        HomepageUtils.openUrl(this, url, title);
    }

    void showPhotoSourceDialog() {
        MediaChoiceDialog dialog = new MediaChoiceDialog(this, this, false);
        dialog.setListener(this);
        dialog.show();
    }

    /** Asks to open the app settings for a permission turned down for good (camera or storage). */
    void showSettingsDialog(boolean camera) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.permission_settings_message))
                .setPositiveButton(getString(R.string.settings), new FriendsTimeLinePage$30(this, camera))
                .setNegativeButton(getString(R.string.cancel), new FriendsTimeLinePage$31(this))
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    showSettingsDialog(permissions[i].contains("CAMERA"));
                }
                return;
            }
        }
        if (grantResults.length > 0) {
            showPhotoSourceDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 133 || requestCode == 144) {
            if (AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(this)) {
                showPhotoSourceDialog();
            }
            return;
        }
        if (resultCode != RESULT_OK || data == null || profileImage == null) {
            return;
        }
        Uri picked = data.getData();
        if (picked != null) {
            Picasso.with(this).load(picked).fit().into(profileImage);
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            profileImage.setImageBitmap((Bitmap) data.getExtras().get("data"));
        }
    }

    @Override
    public void requestCamera(int targetCode) {
        AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(this);
    }

    @Override
    public void requestGallery(int targetCode) {
        AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(this);
    }

    @Override
    public void openGallery(int key) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), key);
    }

    @Override
    public void openCamera(int key) {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), key);
    }

    // ---- MySingleFriendRatingListener: the row actions ----

    @Override
    public void onTagsSubmitted(ArrayList<String> name, ArrayList<Integer> mobilenumber, String bussid) {
        loadRatings();
    }

    /** Opens the comments of the review with the keyboard up; bussid is the review's type. */
    @Override
    public void onCommentSubmitted(String reviewid, String bussid) {
        Intent intent = new Intent(this, SocialCommentActivity.class);
        intent.putExtra("review_id", reviewid);
        intent.putExtra("internal_review_id", reviewid);
        intent.putExtra("type", bussid);
        intent.putExtra("showKeyboard", true);
        startActivity(intent);
    }

    /** Opens the review at row i with its comments and likes. */
    @Override
    public void onRatingActionRequested(int i, String reviewid, String s, String bussid) {
        Intent intent = new Intent(this, SocialCommentActivity.class);
        intent.putExtra("review_id", reviewid);
        intent.putExtra("internal_review_id", reviewid);
        intent.putExtra("docId", bussid);
        intent.putExtra("mBName", s);
        intent.putExtra("showKeyboard", false);
        startActivity(intent);
    }

    @Override
    public void onRatingReported(RatingsDataModelClass rating) {
        JDSocialPage.reportReview(this, rating);
    }

    /** Adds the business of the row to the favourites, or takes it out. */
    @Override
    public void onRatingFavoriteChanged(RatingsDataModelClass rating, JSONObject ratingObject) {
        String fav = ratingObject.optString("favactive");
        progressDialog.show();
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, JDSocialPage.favoriteUrl(this, rating, fav), null,
                new FriendsTimeLinePage$23(this, fav, ratingObject, rating, rating.getInternalReviewID()),
                new FriendsTimeLinePage$24(this));
        VectorApp.getInstance().addToRequestQueue(request, "friend_timeline_favorite");
    }

    @Override
    public void onRatingSelected(int position) {
        RatingsDataModelClass rating = ratings.get(position);
        JSONObject json;
        try {
            json = new JSONObject(rating.getTimeLineResponse());
        } catch (Exception e) {
            json = new JSONObject();
        }
        String url = json.optString("url", baseUrl);
        if (!url.equalsIgnoreCase(baseUrl)) {
            openDetailPage(url, rating.getBName(), "");
        }
    }

    /** Takes the rating off this timeline and out of the ratings table. */
    @Override
    public void onRatingDeleted(RatingsDataModelClass rating) {
        ratings.remove(rating);
        new RatingsDataModelClassRepo(this).delete(rating);
        ratingAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onLikeToggled(int position, SoicalRatingAdapter.SocialRatingHolder holder) {
        return sendLike(position, holder, false);
    }

    @Override
    public boolean onDislikeToggled(int position, SoicalRatingAdapter.SocialRatingHolder holder) {
        return sendLike(position, holder, true);
    }

    private boolean sendLike(int position, SoicalRatingAdapter.SocialRatingHolder holder, boolean unlike) {
        RatingsDataModelClass rating = ratings.get(position);
        String reviewKey = rating.getInternalReviewID();
        holder.likeButton.setTextColor(ContextCompat.getColor(this, unlike ? 2131624089 : 2131624093));
        holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(unlike ? R.drawable.like_normal : R.drawable.like_active, 0, 0, 0);
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, JDSocialPage.likeUrl(this, rating, unlike), null,
                new FriendsTimeLinePage$18(this, reviewKey, holder),
                new FriendsTimeLinePage$19(this, holder));
        VectorApp.getInstance().addToRequestQueue(request, "friend_timeline_like");
        return true;
    }

    /** The friend's ratings, one row each. */
    public static class SoicalRatingAdapter extends RecyclerView.Adapter<SoicalRatingAdapter.SocialRatingHolder> {

        final FriendsTimeLinePage page;
        final MySingleFriendRatingListener listener;
        final List<RatingsDataModelClass> ratings;
        /** Flips on each like or unlike that was sent. */
        int lastPosition;

        SoicalRatingAdapter(FriendsTimeLinePage page, MySingleFriendRatingListener listener, List<RatingsDataModelClass> ratings) {
            this.page = page;
            this.listener = listener;
            this.ratings = ratings;
        }

        @NonNull
        @Override
        public SocialRatingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SocialRatingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.social_rating_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SocialRatingHolder holder, int position) {
            RatingsDataModelClass modelClass = ratings.get(position);
            JSONObject json;
            try {
                json = new JSONObject(modelClass.getTimeLineResponse());
            } catch (Exception e) {
                json = new JSONObject();
            }
            String url = json.optString("url", page.baseUrl);
            String prefix = modelClass.getInternalReviewID();
            String overlayTitle = modelClass.getBName();

            holder.nameText.setText(modelClass.getName());
            holder.businessText.setText(modelClass.getBName());
            holder.ratingText.setText(modelClass.getRatings());
            holder.likeCountText.setText(modelClass.getNumberOfLikes());

            String text = modelClass.getReviewText() == null ? "" : modelClass.getReviewText();
            holder.descriptionText.setText("");
            if (text.length() > 90) {
                holder.descriptionText.append(text.subSequence(0, 90) + " ...Read More");
                ((Spannable) holder.descriptionText.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(page.fragmentActivity, 2131624093)), 94, 103, 0);
                holder.descriptionText.setOnClickListener(new FriendsTimeLinePage$SoicalRatingAdapter$13(this, holder, text));
            } else {
                holder.descriptionText.append(text);
                holder.descriptionText.setOnClickListener(null);
            }

            boolean liked = "1".equals(modelClass.getSelfLikeReviewID());
            holder.likeButton.setTextColor(ContextCompat.getColor(page.fragmentActivity, liked ? 2131624093 : 2131624089));
            holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(liked ? R.drawable.like_active : R.drawable.like_normal, 0, 0, 0);
            // A liked review is unliked from the like button or the "Unlike" text beside it.
            holder.unlikeButton.setVisibility(liked ? View.VISIBLE : View.GONE);
            if (liked) {
                holder.likeButton.setOnClickListener(new FriendsTimeLinePage$SoicalRatingAdapter$21(this, holder, position));
                holder.unlikeButton.setOnClickListener(new FriendsTimeLinePage$SoicalRatingAdapter$22(this, holder, position));
            } else {
                holder.likeButton.setOnClickListener(new FriendsTimeLinePage$SoicalRatingAdapter$20(this, holder, position));
            }

            holder.businessText.setOnClickListener(new FriendsTimeLinePage$SoicalRatingAdapter$14(this, url, overlayTitle, prefix));
            holder.businessImage.setOnClickListener(new FriendsTimeLinePage$SoicalRatingAdapter$15(this, url, overlayTitle, prefix));
            holder.likeCountText.setOnClickListener(new FriendsTimeLinePage$SoicalRatingAdapter$17(this, position, prefix, overlayTitle, modelClass));
            holder.actionButton.setOnClickListener(new FriendsTimeLinePage$SoicalRatingAdapter$18(this, holder, position, prefix, overlayTitle, modelClass));
            holder.commentButton.setOnClickListener(new FriendsTimeLinePage$SoicalRatingAdapter$19(this, position, modelClass));
            holder.favoriteButton.setOnClickListener(new FriendsTimeLinePage$SoicalRatingAdapter$16(this, json.optString("actiontype"), modelClass, json));
            holder.deleteButton.setOnClickListener(new FriendsTimeLinePage$SoicalRatingAdapter$12(this, modelClass));
            holder.backButton.setOnClickListener(new FriendsTimeLinePage$SoicalRatingAdapter$10(this));
            if (page.profilePicEditable) {
                holder.profileImage.setOnClickListener(new FriendsTimeLinePage$SoicalRatingAdapter$11(this));
            }
            if (modelClass.getProfilePicUrl() != null && !modelClass.getProfilePicUrl().isEmpty()) {
                Picasso.with(page).load(modelClass.getProfilePicUrl()).fit().into(holder.profileImage);
            } else {
                Picasso.with(page).load(JDSocialPage.getPlaceholderImage(position % 10)).fit().into(holder.profileImage);
            }
        }

        @Override
        public int getItemCount() {
            return ratings.size();
        }

        public static class SocialRatingHolder extends RecyclerView.ViewHolder {
            TextView nameText, businessText, ratingText, likeCountText, descriptionText, likeButton, unlikeButton;
            ImageView profileImage, businessImage;
            View actionButton, commentButton, favoriteButton, deleteButton, backButton;

            SocialRatingHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.name_text);
                businessText = itemView.findViewById(R.id.business_name);
                ratingText = itemView.findViewById(R.id.rating_text);
                likeCountText = itemView.findViewById(R.id.like_count);
                descriptionText = itemView.findViewById(R.id.description_text);
                likeButton = itemView.findViewById(R.id.like_button);
                unlikeButton = itemView.findViewById(R.id.unlike_button);
                profileImage = itemView.findViewById(R.id.profile_image);
                businessImage = itemView.findViewById(R.id.business_image);
                actionButton = itemView.findViewById(R.id.action_button);
                commentButton = itemView.findViewById(R.id.comment_button);
                favoriteButton = itemView.findViewById(R.id.favorite_button);
                deleteButton = itemView.findViewById(R.id.delete_button);
                backButton = itemView.findViewById(R.id.back_button);
            }
        }
    }
}
