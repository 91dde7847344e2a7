package com.velrevan.search.social;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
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

import com.squareup.picasso.Picasso;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.ReportReviewActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.local.LocalList;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The social page: the friends' ratings stored in the ratings table for the running country, with
 * like, comment, favourite and report actions on each row. Opened from the menu ("citymap") and
 * from social notifications ("pushBundle", "cSource" 1), whose review it opens.
 */
public class JDSocialPage extends Activity implements FRRatingsListeners {

    /** The page on screen, finished when the menu opens it again. */
    public static JDSocialPage instance;
    /** Set when a reply changed a review shown here; the list is read again on resume. */
    public static boolean refreshRequired;
    /** Set when a comment was posted from here; the list is read again on resume. */
    public static boolean commentPosted;
    /** Like and unlike of a review; the parameters follow the "?". */
    public static String likeApiUrl = "https://ratings.example/01march2019/ratings.php?";

    private static final int[] PLACEHOLDERS = {
            R.drawable.social_placeholder_1, R.drawable.social_placeholder_2, R.drawable.social_placeholder_3,
            R.drawable.social_placeholder_4, R.drawable.social_placeholder_5, R.drawable.social_placeholder_6,
            R.drawable.social_placeholder_7, R.drawable.social_placeholder_8, R.drawable.social_placeholder_9,
            R.drawable.social_placeholder_10};

    Context context;
    ProgressDialog progressDialog;
    /** The holder whose adapter redraws the list after a favourite change. */
    SoicalRatingAdapter.SocialRatingHolder ratingHolder;

    private final List<RatingsDataModelClass> ratings = new ArrayList<>();
    private SoicalRatingAdapter ratingAdapter;

    /** The placeholder picture of a person without one, by index 0..9. */
    public static int getPlaceholderImage(int index) {
        return PLACEHOLDERS[index % PLACEHOLDERS.length];
    }

    /** The name saved in the phone's contacts for this number, or "" when there is none. */
    public static String getLocalContactName(String number, Context context) {
        String name = "";
        if (number == null || number.trim().isEmpty()) {
            return name;
        }
        try (Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name == null ? "" : name;
    }

    /** The like (or, with unlike, the unlike) request of a review, as RepliesFragment sends it. */
    static String likeUrl(Context context, RatingsDataModelClass rating, boolean unlike) {
        return likeApiUrl + "docid=" + rating.getDocId()
                + "&mobile=" + Prefs.getString(context, "UserMobile")
                + "&isdcode=" + LocalList.isdCode
                + "&revid=" + rating.getInternalReviewID()
                + "&rev=" + ""
                + "&udid=" + Prefs.getString(context, "Udid")
                + LocalList.commonQueryParams
                + "&rtyp=LIKED"
                + "&type=" + rating.getType()
                + (unlike ? "&unlike=1" : "");
    }

    /** Adds the rated business to the favourites, or takes it out when fav is "1". */
    public static String favoriteUrl(Context context, RatingsDataModelClass rating, String fav) {
        boolean active = "1".equals(fav);
        StringBuilder url = new StringBuilder("https://win.listings.example/01march2023/")
                .append(active ? "favoriteud.php?" : "add_favorite.php?")
                .append("what=").append(Uri.encode(rating.getBName()))
                .append("&docid=").append(rating.getDocId())
                .append(HomepageUtils.areaSuffix)
                .append("&isdcode=").append(LocalList.isdCode);
        if (active) {
            url.append("&caseud=deact");
        }
        HomepageUtils.appendQueryParams(url);
        return url.toString();
    }

    /** Opens the report screen for a review. */
    static void reportReview(Activity activity, String reviewId, String docId) {
        Intent intent = new Intent(activity, ReportReviewActivity.class);
        intent.putExtra("revid", reviewId);
        intent.putExtra("docid", docId);
        activity.startActivity(intent);
    }

    static void reportReview(Activity activity, RatingsDataModelClass rating) {
        reportReview(activity, rating.getInternalReviewID(), rating.getDocId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        context = this;
        setContentView(R.layout.jd_social_page);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        RecyclerView list = findViewById(R.id.ratings_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        ratingAdapter = new SoicalRatingAdapter(this, this, ratings);
        list.setAdapter(ratingAdapter);
        loadRatings();
        if (savedInstanceState == null) {
            openPushedReview(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openPushedReview(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshRequired || commentPosted) {
            refreshRequired = false;
            commentPosted = false;
            loadRatings();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** A social notification ("cSource" 1) names the review it is about in "pushBundle". */
    private void openPushedReview(Intent intent) {
        if (!"1".equals(intent.getStringExtra("cSource")) || intent.getStringExtra("pushBundle") == null) {
            return;
        }
        try {
            JSONObject push = new JSONObject(intent.getStringExtra("pushBundle"));
            String reviewId = push.optString("revid", push.optString("review_id"));
            if (!reviewId.isEmpty()) {
                Intent comments = new Intent(this, SocialCommentActivity.class);
                comments.putExtra("review_id", reviewId);
                comments.putExtra("internal_review_id", reviewId);
                comments.putExtra("docId", push.optString("docid"));
                comments.putExtra("frmnotification", true);
                startActivity(comments);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadRatings() {
        ratings.clear();
        List<?> rows = new RatingsDataModelClassRepo(this).findByCountryIsdCode(LocalList.isdCode);
        if (rows != null) {
            for (Object row : rows) {
                ratings.add((RatingsDataModelClass) row);
            }
        }
        ratingAdapter.refresh();
        View empty = findViewById(R.id.empty_text);
        if (empty != null) {
            empty.setVisibility(ratings.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** A like or unlike of review likeAction answered: the row is drawn again, or the error shown. */
    void handleLikeResponse(JSONObject response, String likeAction) {
        JSONObject value = response == null ? null : response.optJSONObject("value");
        if (value != null && "Success".equals(value.optString("message"))) {
            for (RatingsDataModelClass rating : ratings) {
                if (likeAction.equals(rating.getInternalReviewID())) {
                    rating.setSelfLikeReviewID("1".equals(rating.getSelfLikeReviewID()) ? "0" : "1");
                    new RatingsDataModelClassRepo(this).update(rating);
                }
            }
            ratingAdapter.refresh();
        } else {
            LocalList.showToast(this, getString(R.string.error_message));
        }
    }

    /** Keeps the changed row JSON of review docId in the row and in the ratings table. */
    void storeTimeLineResponse(RatingsDataModelClass rating, String docId, String timeLineResponse) {
        rating.setTimeLineResponse(timeLineResponse);
        new RatingsDataModelClassRepo(this).update(rating);
    }

    private int indexOf(RatingsDataModelClass rating) {
        return ratings.indexOf(rating);
    }

    // ---- FRRatingsListeners: the row actions ----

    /** Opens the rated business. */
    @Override
    public void onRatingLoaded(RatingsDataModelClass rating) {
        JSONObject json;
        try {
            json = new JSONObject(rating.getTimeLineResponse());
        } catch (Exception e) {
            json = new JSONObject();
        }
        String url = json.optString("url", LocalList.baseUrl);
        if (!url.equalsIgnoreCase(LocalList.baseUrl)) {
            HomepageUtils.openUrl(this, url, rating.getBName());
        }
    }

    /** Hides the rating from this page and takes it out of the ratings table. */
    @Override
    public void onRatingRemoved(RatingsDataModelClass rating) {
        int position = indexOf(rating);
        if (position >= 0) {
            onRatingDeleted(position);
        }
    }

    /** Opens the comments of the review with the keyboard up. */
    @Override
    public void onReviewSubmitted(int position, String first, String second) {
        Intent intent = new Intent(this, SocialCommentActivity.class);
        intent.putExtra("review_id", first);
        intent.putExtra("internal_review_id", first);
        intent.putExtra("type", second);
        intent.putExtra("showKeyboard", true);
        startActivity(intent);
    }

    @Override
    public void onReviewReported(int position, String first, String second, String third) {
        reportReview(this, first, third);
    }

    @Override
    public void onRatingDeleted(int position) {
        RatingsDataModelClass rating = ratings.remove(position);
        new RatingsDataModelClassRepo(this).delete(rating);
        ratingAdapter.refresh();
    }

    /** Adds the business of the row to the favourites, or takes it out. */
    @Override
    public void onRatingUpdated(RatingsDataModelClass rating, JSONObject json) {
        String fav = json.optString("favactive");
        progressDialog.show();
        VectorApp.getInstance().addToRequestQueue(new AuthJsonRequest(this, favoriteUrl(this, rating, fav),
                new FavoriteResponseListener(this, fav, json, rating, rating.getDocId()),
                new DismissErrorListener(this)), "social_page_favorite");
    }

    @Override
    public void onRatingsFiltered(ArrayList<String> keys, ArrayList<Integer> values, String tag) {
        loadRatings();
    }

    @Override
    public boolean onLikeClicked(int position, SoicalRatingAdapter.SocialRatingHolder holder) {
        return sendLike(position, holder, false);
    }

    @Override
    public boolean onDislikeClicked(int position, SoicalRatingAdapter.SocialRatingHolder holder) {
        return sendLike(position, holder, true);
    }

    private boolean sendLike(int position, SoicalRatingAdapter.SocialRatingHolder holder, boolean unlike) {
        RatingsDataModelClass rating = ratings.get(position);
        holder.likeButton.setTextColor(ContextCompat.getColor(this, unlike ? 2131624089 : 2131624093));
        holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(unlike ? R.drawable.like_normal : R.drawable.like_active, 0, 0, 0);
        VectorApp.getInstance().addToRequestQueue(new AuthJsonRequest(this, likeUrl(this, rating, unlike),
                new LikeResponseListener(this, rating.getInternalReviewID(), holder),
                new LikeErrorListener(this, holder)), "social_page_like");
        return true;
    }

    /** The friends' ratings, one row each. */
    public static class SoicalRatingAdapter extends RecyclerView.Adapter<SoicalRatingAdapter.SocialRatingHolder> {

        final JDSocialPage page;
        final FRRatingsListeners ratingsListener;
        final List<RatingsDataModelClass> ratings;
        /** Flips on each like or unlike that was sent. */
        int headerEnabled;

        SoicalRatingAdapter(JDSocialPage page, FRRatingsListeners ratingsListener, List<RatingsDataModelClass> ratings) {
            this.page = page;
            this.ratingsListener = ratingsListener;
            this.ratings = ratings;
        }

        void refresh() {
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public SocialRatingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SocialRatingHolder holder = new SocialRatingHolder(this,
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.social_rating_row, parent, false));
            if (page.ratingHolder == null) {
                page.ratingHolder = holder;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull SocialRatingHolder holder, int position) {
            RatingsDataModelClass rating = ratings.get(position);
            JSONObject json;
            try {
                json = new JSONObject(rating.getTimeLineResponse());
            } catch (Exception e) {
                json = new JSONObject();
            }
            String name = getLocalContactName(rating.getMobileNumber(), page.context);
            holder.nameText.setText(name.isEmpty() ? rating.getName() : name);
            holder.businessText.setText(rating.getBName());
            holder.ratingText.setText(rating.getRatings());
            holder.likeCountText.setText(rating.getNumberOfLikes());

            String text = rating.getReviewText() == null ? "" : rating.getReviewText();
            holder.descriptionTextView.setText("");
            if (text.length() > 90) {
                holder.descriptionTextView.append(text.subSequence(0, 90) + " ...Read More");
                ((Spannable) holder.descriptionTextView.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(page.context, 2131624093)), 94, 103, 0);
                holder.descriptionTextView.setOnClickListener(new ReadMoreClickListener(this, holder, text));
            } else {
                holder.descriptionTextView.append(text);
                holder.descriptionTextView.setOnClickListener(null);
            }

            boolean liked = "1".equals(rating.getSelfLikeReviewID());
            holder.likeButton.setTextColor(ContextCompat.getColor(page.context, liked ? 2131624093 : 2131624089));
            holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(liked ? R.drawable.like_active : R.drawable.like_normal, 0, 0, 0);
            holder.likeButton.setOnClickListener(liked ? new DislikeClickListener(this, holder, position) : new LikeClickListener(this, holder, position));
            holder.likeAgainButton.setVisibility(liked ? View.GONE : View.VISIBLE);
            holder.likeAgainButton.setOnClickListener(new LikeAgainClickListener(this, holder, position));

            String reviewId = rating.getInternalReviewID();
            holder.businessText.setOnClickListener(new ShowRatingClickListener(this, rating));
            holder.commentButton.setOnClickListener(new ReviewSubmitClickListener(this, rating, position));
            holder.reportButton.setOnClickListener(new ReportReviewClickListener(this, holder, position, reviewId, rating.getType(), rating));
            holder.reportText.setOnClickListener(new ReportClickListener(this, position, reviewId, rating.getType(), rating));
            holder.favoriteButton.setOnClickListener(new RemoveOrUpdateClickListener(this, json.optString("actiontype"), rating, json));

            if (rating.getProfilePicUrl() != null && !rating.getProfilePicUrl().isEmpty()) {
                Picasso.with(page).load(rating.getProfilePicUrl()).fit().into(holder.profileImage);
            } else {
                Picasso.with(page).load(getPlaceholderImage(position % 10)).fit().into(holder.profileImage);
            }
        }

        @Override
        public int getItemCount() {
            return ratings.size();
        }

        public static class SocialRatingHolder extends RecyclerView.ViewHolder {
            final SoicalRatingAdapter adapter;
            TextView nameText, businessText, ratingText, likeCountText, descriptionTextView, likeButton, reportText;
            ImageView profileImage;
            View likeAgainButton, commentButton, reportButton, favoriteButton;

            SocialRatingHolder(SoicalRatingAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                nameText = itemView.findViewById(R.id.name_text);
                businessText = itemView.findViewById(R.id.business_name);
                ratingText = itemView.findViewById(R.id.rating_text);
                likeCountText = itemView.findViewById(R.id.like_count);
                descriptionTextView = itemView.findViewById(R.id.description_text);
                likeButton = itemView.findViewById(R.id.like_button);
                reportText = itemView.findViewById(R.id.report_text);
                profileImage = itemView.findViewById(R.id.profile_image);
                likeAgainButton = itemView.findViewById(R.id.unlike_button);
                commentButton = itemView.findViewById(R.id.comment_button);
                reportButton = itemView.findViewById(R.id.report_button);
                favoriteButton = itemView.findViewById(R.id.favorite_button);
            }
        }
    }
}
