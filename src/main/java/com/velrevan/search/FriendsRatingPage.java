package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.social.JDSocialPage;
import com.velrevan.search.social.RatingsDataModelClass;
import com.velrevan.search.utils.CustomProgressDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A friend's ratings: the businesses the friend rated ("friendjson"'s "data" rows), with the
 * friend's review, its likes, a call button and the business's favourite star. Opened with the
 * friend's name and number ("friendName", "frNum", "nodeid").
 */
public class FriendsRatingPage extends Activity {

    /** Whether the page is on screen; the profile header skips opening a timeline over it. */
    public static boolean isOpen;

    Context context;
    Dialog progressDialog;
    FRRatingsAdapter ratingsAdapter;
    Intent dialIntent;
    /** Retry policy of the page's requests: 40 s, one retry, as Commoncall's. */
    RetryPolicy requestTag = new DefaultRetryPolicy(40000, 1, 1.0F);
    RequestQueue requestQueue;

    /** One entry per row, by position: the row JSON, its review, favourite flag, category and review id. */
    final ArrayList<JSONObject> itemList = new ArrayList<>();
    final ArrayList<String> reviewTexts = new ArrayList<>();
    /** "2" while the business is a favourite (a tap removes it), else "1". */
    final ArrayList<String> favoriteFlags = new ArrayList<>();
    final ArrayList<String> categoryNames = new ArrayList<>();
    final ArrayList<String> ridList = new ArrayList<>();
    /** Review id -> "likes,likedByMe,likes" as the like and unlike answers rewrite it. */
    final HashMap<String, String> ratingCounts = new HashMap<>();

    String friendName;
    String friendNumber;
    /** The row waiting for the mobile verification to finish. */
    int pendingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_rating_page);
        context = this;
        isOpen = true;
        requestQueue = VectorApp.getInstance().getRequestQueue();
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");

        Intent intent = getIntent();
        friendName = intent.getStringExtra("friendName");
        friendNumber = intent.getStringExtra("frNum");
        ((TextView) findViewById(R.id.header_title)).setText(friendName);
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());

        try {
            if (intent.getStringExtra("friendjson") != null) {
                JSONArray data = new JSONObject(intent.getStringExtra("friendjson")).optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    addRow(data.getJSONObject(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RecyclerView list = findViewById(R.id.ratings_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        ratingsAdapter = new FRRatingsAdapter(this);
        list.setAdapter(ratingsAdapter);
        if (itemList.isEmpty()) {
            LocalList.showToast(context, "No Company Rated By " + friendName);
        }
    }

    private void addRow(JSONObject row) {
        itemList.add(row);
        reviewTexts.add(row.optString("review"));
        favoriteFlags.add("1".equals(row.optString("favactive")) ? "2" : "1");
        categoryNames.add(row.optString("catname"));
        String rid = row.optString("rid");
        ridList.add(rid);
        String likes = row.optString("likecount", "0");
        ratingCounts.put(rid, likes + "," + row.optString("selflike", "0") + "," + likes);
    }

    @Override
    protected void onDestroy() {
        isOpen = false;
        super.onDestroy();
    }

    void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Likes the friend's review of the row, as the user (the unlike's request without uby). */
    void submitRating(final int position) {
        final String rid = ridList.get(position);
        String likeUrl = LocalList.baseUrl + "route.php?nm=likeTimeline&rid=" + rid
                + "&mobile=" + Prefs.getDecryptedString(context, "UserMobile")
                + "&jduid=&name=" + Uri.encode(Prefs.getStringOrDefault(context, "JdName", ""))
                + "&identifier=1&entity=0";
        showProgress();
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, likeUrl, null, response -> {
            hideProgress();
            JSONObject error = response.optJSONObject("error");
            if (error != null && "Update Sucessful".equals(error.optString("msg"))) {
                try {
                    String[] parts = ratingCounts.get(rid).split(",");
                    ratingCounts.put(rid, (Integer.parseInt(parts[0]) + 1) + ",1," + (Integer.parseInt(parts[2]) + 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                LocalList.showToast(context, getString(R.string.error_message));
            }
            ratingsAdapter.notifyDataSetChanged();
        }, error -> {
            hideProgress();
            LocalList.showToast(context, getString(R.string.error_message));
            ratingsAdapter.notifyDataSetChanged();
        });
        request.setRetryPolicy(requestTag);
        request.setTag("secondApi");
        requestQueue.add(request);
    }

    /** Adds the row's business to the favourites, or takes it out. */
    void sendFavoriteRequest(int position) {
        new FavoriteToggleListener(ratingsAdapter, position).onClick(null);
    }

    static void addFavorite(FriendsRatingPage page, int position) {
        JSONObject row = page.itemList.get(position);
        page.showProgress();
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET,
                JDSocialPage.favoriteUrl(page, favoriteRating(row), "0"), null,
                new FavoriteAddListener(page, row), new FavoriteAddErrorListener(page));
        request.setRetryPolicy(page.requestTag);
        page.requestQueue.add(request);
    }

    static void removeFavorite(FriendsRatingPage page, int position) {
        JSONObject row = page.itemList.get(position);
        page.showProgress();
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET,
                JDSocialPage.favoriteUrl(page, favoriteRating(row), "1"), null,
                new FavoriteRemoveListener(page, row), new FavoriteRemoveErrorListener(page));
        request.setRetryPolicy(page.requestTag);
        page.requestQueue.add(request);
    }

    /** The rated business of a row, in the form the favourite request is built from. */
    private static RatingsDataModelClass favoriteRating(JSONObject row) {
        RatingsDataModelClass rating = new RatingsDataModelClass();
        rating.setBName(row.optString("compname"));
        rating.setDocId(row.optString("docid"));
        return rating;
    }

    /**
     * Asks the user to verify the mobile first; the answer comes back under requestCode (1001 for a
     * like, 1002 for a favourite), and the row's action runs then.
     */
    static void requestMobileVerification(FriendsRatingPage page, int position, int requestCode) {
        page.pendingPosition = position;
        Intent intent = new Intent(page, RegisterPage.class);
        intent.putExtra("returnTo", "AddFavourites");
        intent.putExtra("favmsgToShow", requestCode == 1002
                ? "To add to your favorites please enter your name and number for verification."
                : "To like your friend's rating please enter your name and number for verification.");
        intent.putExtra("position", position);
        page.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || pendingPosition < 0) {
            ratingsAdapter.notifyDataSetChanged();
            return;
        }
        if (requestCode == 1001) {
            submitRating(pendingPosition);
        } else if (requestCode == 1002) {
            sendFavoriteRequest(pendingPosition);
        }
        pendingPosition = -1;
    }

    /** Opens the rated business. */
    static void onItemClick(FriendsRatingPage page, int position) {
        JSONObject row = page.itemList.get(position);
        HomepageUtils.openUrl(page, row.optString("url"), row.optString("compname"));
    }

    /** The names of the users who liked a review, from a likeTimeline "case=D" answer; null when none. */
    static ArrayList<String> buildLikeList(JSONObject response) {
        JSONArray results = response.optJSONArray("results");
        if (results == null || results.length() == 0) {
            return null;
        }
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            JSONObject liker = results.optJSONObject(i);
            names.add(liker != null ? liker.optString("name") : results.optString(i));
        }
        return names;
    }

    public static class FRRatingsAdapter extends RecyclerView.Adapter<FRRatingsAdapter.FRRatingsHolder> {

        final FriendsRatingPage page;

        FRRatingsAdapter(FriendsRatingPage page) {
            this.page = page;
        }

        @NonNull
        @Override
        public FRRatingsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FRRatingsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fr_ratings_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FRRatingsHolder holder, int position) {
            JSONObject row = page.itemList.get(position);
            page.favoriteFlags.set(position, "1".equals(row.optString("favactive")) ? "2" : "1");
            holder.nameText.setText(row.optString("compname"));
            holder.ratingText.setText(row.optString("rating"));
            holder.categoryText.setText(page.categoryNames.get(position));

            String review = page.reviewTexts.get(position);
            holder.reviewText.setText("");
            if (review.length() > 90) {
                holder.reviewText.append(review.subSequence(0, 90) + " ...Read More");
                ((Spannable) holder.reviewText.getText()).setSpan(new ForegroundColorSpan(ContextCompat.getColor(page.context, R.color.blue_color)), 94, 103, 0);
                holder.reviewText.setOnClickListener(new ReadMoreClickListener(this, holder, position));
            } else {
                holder.reviewText.append(review);
                holder.reviewText.setOnClickListener(null);
            }

            String[] ratingParts = page.ratingCounts.get(page.ridList.get(position)).split(",");
            holder.likeCountText.setText(ratingParts[0]);
            holder.likeView.setClickable(true);
            holder.likeView.setOnClickListener(new LikeClickListener(this, position, holder));
            holder.favoriteView.setClickable(true);
            holder.favoriteView.setSelected("1".equals(ratingParts[1]));
            holder.favoriteView.setOnClickListener("1".equals(ratingParts[1])
                    ? new UnlikeClickListener(this, position, holder, ratingParts)
                    : new SubmitRatingClickListener(this, holder, position));
            holder.starView.setSelected("2".equals(page.favoriteFlags.get(position)));
            holder.starView.setOnClickListener(new ConfirmMobileListener(this, position));

            String phone = row.optString("phone");
            holder.callView.setVisibility(phone.isEmpty() ? View.GONE : View.VISIBLE);
            holder.callView.setOnClickListener(new DialClickListener(this, phone));
            holder.itemView.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return page.itemList.size();
        }

        public static class FRRatingsHolder extends RecyclerView.ViewHolder {
            final TextView nameText;
            final TextView ratingText;
            final TextView categoryText;
            final TextView reviewText;
            final TextView likeCountText;
            /** The like count, which lists the users who liked the review. */
            final View likeView;
            /** The like button of the review. */
            final View favoriteView;
            final View starView;
            final View callView;

            FRRatingsHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.company_name);
                ratingText = itemView.findViewById(R.id.rating_text);
                categoryText = itemView.findViewById(R.id.category_text);
                reviewText = itemView.findViewById(R.id.review_text);
                likeCountText = itemView.findViewById(R.id.like_count);
                likeView = itemView.findViewById(R.id.like_count_layout);
                favoriteView = itemView.findViewById(R.id.like_button);
                starView = itemView.findViewById(R.id.favorite_button);
                callView = itemView.findViewById(R.id.call_button);
            }
        }
    }
}
