/*
 * Lays out movie results as a grid of poster cards, with an extra full-width footer cell while
 * more pages may follow. The constructor fixes the card size from the screen width and installs a
 * span lookup on the given GridLayoutManager, so movie cells take one span and the footer takes
 * the whole row. Binding a card sets its title, poster, user rating and review text; tapping it
 * opens a movie dialog or the result page, and the review text can call back onSelected to open
 * all reviews. The footer shows a spinner while loading, and otherwise a label that asks
 * MovieFilterFragment.loadNextPage for the next page.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.allreview.AllReviewFragment;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.CircleTransform;

import java.util.ArrayList;

import org.json.JSONObject;

public class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener {


    /**
     * Replaced in the constructor by the caller's list itself, not a copy, so items the caller
     * adds appear once the adapter is notified.
     */
    private ArrayList<MovieItem> movies = new ArrayList<>();
    private Activity activity;
    private GridLayoutManager layoutManager;
    private MovieFilterFragment listener;
    private int itemWidth;
    private int itemHeight;
    /**
     * Both flags start true, so a new adapter shows the footer in its loading state until the
     * setters say otherwise.
     */
    private boolean hasMore = true;
    private boolean loading = true;
    private int spacing;
    private String searchKey;

    private String pageTag;
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {


        @Override
        public int getSpanSize(int position) {
            return getSpanSizeAt(position);

        }
    };

    public MovieListAdapter(Activity activity1, GridLayoutManager gridLayoutManager, ArrayList<MovieItem> movies1, String searchKey, String pageTag, String ss, MovieFilterFragment listener1) {
        this.activity = activity1;
        LayoutInflater.from(VectorApp.getInstance());
        movies = movies1;
        this.searchKey = searchKey;
        this.pageTag = pageTag;
        listener = listener1;
        // Each card is a third of the screen width less 200 pixels. A 1080-pixel screen gives
        // (1080 - 200) / 3 = 293 pixels wide, and 293 * 1.64 = 480.52, cut to 480, pixels high.
        itemWidth = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - 200) / 3;
        itemHeight = (int) (itemWidth * 1.64);
        this.layoutManager = gridLayoutManager;


        // Converts 4 dp to pixels for CircleTransform; at density 2.75 this is (int) 11.0 = 11.
        spacing = (int) (4.0f * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        // Must follow the layoutManager assignment above, since it calls setSpanSizeLookup on that
        // object.
        applySpanLookup();
    }

    /**
     * Any position at or past the last movie counts as the footer; with hasMore false no such
     * position exists, because getItemCount drops the footer.
     */
    private boolean isLoadMorePosition(int position) {
        return position >= movies.size();
    }

    @Override
    public int getItemCount() {
        // With 9 movies and hasMore true this is 10, and position 9 is the footer; with hasMore
        // false it is 9.
        return hasMore ? movies.size() + 1 : movies.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Type 2 is the footer and type 1 a movie card; onCreateViewHolder must build holders for
        // exactly these two values.
        if (hasMore && position >= movies.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Changes only the flag, so the caller must notify the adapter for the footer to appear or
     * vanish, since getItemCount reads the flag on the next layout.
     */
    public void setHasMore(boolean hasMore1) {
        hasMore = hasMore1;
    }

    public int getSpanSizeAt(int position) {
        // The load-more footer spans the whole row
        if (isLoadMorePosition(position)) {
            // With a span count of 3, each card takes 1 span and the footer all 3, so the footer
            // sits alone on its own row.
            return layoutManager.getSpanCount();
        } else {
            return 1;
        }
    }

    /**
     * Like setHasMore, this takes effect only when the footer is bound again.
     */
    public void setLoading(boolean loading1) {
        loading = loading1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ReviewButtonHolder) {
            // While loading, the write-review layout is hidden and the click listener cleared, so
            // taps cannot start a second page load.
            if (loading) {
                ((ReviewButtonHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
                ((ReviewButtonHolder) holder).writeReviewLayout.setVisibility(View.GONE);
                ((ReviewButtonHolder) holder).label.setOnClickListener(null);
            } else {
                ((ReviewButtonHolder) holder).loadingLayout.setVisibility(View.GONE);
                ((ReviewButtonHolder) holder).writeReviewLayout.setVisibility(View.VISIBLE);
                ((ReviewButtonHolder) holder).label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks the owning MovieFilterFragment for the next page; the footer stays
                        // in its current state until setLoading is called and the footer is
                        // rebound.
                        listener.loadNextPage();
                    }
                });
            }

        } else if (holder instanceof MovieViewHolder) {

            // The subtitle is appended only when it is non-null, non-blank and not the text "null"
            // in any case: name "X" with subtitle "3D" shows "X (3D)".
            if (movies.get(position).getSubtitle() != null && movies.get(position).getSubtitle().trim().length() > 0 && !movies.get(position).getSubtitle().trim().equalsIgnoreCase("null")) {
                ((MovieViewHolder) holder).titleText.setText(movies.get(position).getName() + " (" + movies.get(position).getSubtitle() + ")");
            } else {
                ((MovieViewHolder) holder).titleText.setText(movies.get(position).getName());
            }

            // The casts assume the poster sits in a FrameLayout and the card in a LinearLayout in
            // item_movie; both views get the computed card size.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((MovieViewHolder) holder).posterImage.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            ((MovieViewHolder) holder).posterImage.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams00 = (LinearLayout.LayoutParams) ((MovieViewHolder) holder).card.getLayoutParams();
            layoutParams00.width = itemWidth;
            layoutParams00.height = itemHeight;
            ((MovieViewHolder) holder).card.setLayoutParams(layoutParams00);


            // imageUrl wins over posterUrl, each used only when non-blank after trimming; with
            // neither, the fallback resource is loaded.
            if (movies.get(position).getImageUrl() != null && movies.get(position).getImageUrl().trim().length() > 0) {
                DrawableRequestBuilder<String> dra = Glide.with(VectorApp.getInstance()).load(movies.get(position).getImageUrl());
                dra.placeholder(R.drawable.loading_gradient_white_background);
                // override asks Glide to decode at card size, and DiskCacheStrategy.ALL caches
                // both the source and the resized result.
                dra.override(itemWidth, itemHeight);
                dra.transform(new CircleTransform(activity, spacing, 0));
                dra.error(2131232132);
                dra.diskCacheStrategy(DiskCacheStrategy.ALL);


                // Both callbacks return false, which lets Glide carry on with its usual handling:
                // it sets the image on success and shows the error drawable on failure.
                dra.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean b) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean b, boolean b1) {
                        return false;
                    }
                });

                dra.into(((MovieViewHolder) holder).posterImage);

            } else if (movies.get(position).getPosterUrl() != null && movies.get(position).getPosterUrl().trim().length() > 0) {
                DrawableRequestBuilder<String> dra = Glide.with(VectorApp.getInstance()).load(movies.get(position).getPosterUrl());
                dra.placeholder(R.drawable.loading_gradient_white_background);
                dra.override(itemWidth, itemHeight);
                dra.transform(new CircleTransform(activity, spacing, 0));
                dra.error(2131232132);
                dra.diskCacheStrategy(DiskCacheStrategy.ALL);


                dra.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean b) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean b, boolean b1) {
                        return false;
                    }
                });


                dra.into(((MovieViewHolder) holder).posterImage);

            } else {

                // Loads the same resource id that is set as the error drawable above, so a card
                // with no URL looks like one whose image failed.
                DrawableRequestBuilder<Integer> dra = Glide.with(VectorApp.getInstance()).load(2131232132);
                dra.placeholder(2131232132);
                dra.override(itemWidth, itemHeight);
                dra.into(((MovieViewHolder) holder).posterImage);
            }

            try {
                // The rating is shown only when it is non-blank, not "0" or "0.0", and parses
                // above 0. It is read as out of 5 and shown as a truncated percent: "4.3" gives
                // 4.3 * 100 / 5 = 86, shown as "86%".
                if (movies.get(position).getJdUserRating() != null && movies.get(position).getJdUserRating().trim().length() > 0 && !movies.get(position).getJdUserRating().equals("0") && !movies.get(position).getJdUserRating().equalsIgnoreCase("0.0") && Float.parseFloat(movies.get(position).getJdUserRating()) > 0f) {
                    float jdUserRating = (Float.parseFloat(movies.get(position).getJdUserRating()) * 100) / 5;
                    ((MovieViewHolder) holder).ratingContainer.setVisibility(View.VISIBLE);
                    ((MovieViewHolder) holder).ratingText.setText(String.valueOf((int) jdUserRating) + "%");
                } else {
                    ((MovieViewHolder) holder).ratingContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A rating that fails to parse lands here, and the rating box is hidden.
                e.printStackTrace();
                ((MovieViewHolder) holder).ratingContainer.setVisibility(View.GONE);
            }

            try {
                if (movies.get(position).getCriticRating() != null && movies.get(position).getCriticRating().trim().length() > 0 && !movies.get(position).getCriticRating().equals("0") && !movies.get(position).getCriticRating().equalsIgnoreCase("0.0") && Float.parseFloat(movies.get(position).getCriticRating()) > 0f) {
                    Float.parseFloat(movies.get(position).getCriticRating());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Review text needs extraInfo; without it, or if any step below throws, countText
                // is hidden.
                if (movies.get(position).getExtraInfo() != null) {

                    // Price is parsed as a trimmed integer: "3" picks REVIEW_TYPE_MULTIPLE, while
                    // null, blank, "0" or "1" picks REVIEW_TYPE_SINGLE, and non-numeric text
                    // throws and hides countText. The rating has ".0" removed, so "4.0" reads "4/5
                    // ", and this adapter is passed as the SelectionListener together with the
                    // position.
                    if (movies.get(position).getPrice() != null && movies.get(position).getPrice().trim().length() > 0 && Integer.parseInt(movies.get(position).getPrice().trim()) > 1) {
                        if (Integer.parseInt(movies.get(position).getPrice().trim()) - 1 == 1) {

                            AnalyticsTracker.getInstance(activity).bindReviewText(activity, "", movies.get(position).getExtraInfo().getReviewCount() + " ", movies.get(position).getExtraInfo().getReviewLabel(), movies.get(position).getExtraInfo().getRating().replace(".0", "") + "/5 ", "", ((MovieViewHolder) holder).countText, AnalyticsTracker.REVIEW_TYPE_MULTIPLE, this, position);
                        } else {
                            AnalyticsTracker.getInstance(activity).bindReviewText(activity, "", movies.get(position).getExtraInfo().getReviewCount() + " ", movies.get(position).getExtraInfo().getReviewLabel(), movies.get(position).getExtraInfo().getRating().replace(".0", "") + "/5 ", "", ((MovieViewHolder) holder).countText, AnalyticsTracker.REVIEW_TYPE_MULTIPLE, this, position);
                        }
                    } else {
                        AnalyticsTracker.getInstance(activity).bindReviewText(activity, "", movies.get(position).getExtraInfo().getReviewCount() + " ", movies.get(position).getExtraInfo().getReviewLabel(), movies.get(position).getExtraInfo().getRating().replace(".0", "") + "/5 ", "", ((MovieViewHolder) holder).countText, AnalyticsTracker.REVIEW_TYPE_SINGLE, this, position);
                    }
                    ((MovieViewHolder) holder).countText.setVisibility(View.VISIBLE);
                } else {
                    ((MovieViewHolder) holder).countText.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ((MovieViewHolder) holder).countText.setVisibility(View.GONE);
            }

            ((MovieViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Items that carry reviews open a dialog; the rest open the movie result page
                    // with "spcall" and "category_list".
                    if (movies.get(position).getReviews() != null && !movies.get(position).getReviews().isEmpty()) {
                        DialogHelper.showMovieDialog(activity, movies.get(position), searchKey, pageTag);
                    } else {
                        HomepageHelper.openMovieResult(activity, "spcall", "category_list", searchKey, pageTag, "", movies.get(position));
                    }

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false);
            return new MovieViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_button, parent, false);
            return new ReviewButtonHolder(view);
        }

        // Reached only for view types other than 1 and 2, which getItemViewType never returns.
        return null;
    }

    /**
     * Public so the lookup can be installed again if something else replaces the layout manager's
     * span lookup.
     */
    public void applySpanLookup() {
        layoutManager.setSpanSizeLookup(spanSizeLookup);
    }

    /**
     * Caches the views of one item_movie cell, so binding does not search the layout again.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder {
        private JdCustomTextView titleText;
        private JdCustomTextView ratingText;
        private JdCustomTextView countText;
        private ImageView posterImage;
        private LinearLayout ratingContainer;
        private LinearLayout container;
        private CardView card;

        public MovieViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            ratingText = itemView.findViewById(R.id.rating_text);
            countText = itemView.findViewById(R.id.count_text);
            posterImage = itemView.findViewById(R.id.poster_image);
            ratingContainer = itemView.findViewById(R.id.rating_container);
            card = itemView.findViewById(R.id.cardview);
            container = itemView.findViewById(R.id.container);
        }
    }

    class ReviewButtonHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private RelativeLayout writeReviewLayout;
        private RelativeLayout loadingLayout;

        public ReviewButtonHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
            writeReviewLayout = itemView.findViewById(R.id.write_review_layout);
            loadingLayout = itemView.findViewById(R.id.loading_layout);
        }
    }

    /**
     * Builds the all-reviews arguments for the movie at position and opens AllReviewFragment
     * through VectorApp. "name" is put twice, and the second put, the movie name, replaces the doc
     * id. Nothing opens when activity is null.
     */
    @Override
    public void onSelected(int position) {
        Bundle params = new Bundle();
        params.putString("DOCID", movies.get(position).getDocId());
        params.putString("smode", "fr");
        params.putInt("pos", 0);
        params.putString("gdocids", "");
        params.putString("name", movies.get(position).getDocId());
        params.putString(AllReviews.REVIEW_TYPE_KEY, "1");
        params.putString("name", movies.get(position).getName());
        try {
            params.putString("criticrating", movies.get(position).getCriticRating());
            params.putString("jduserrating", movies.get(position).getJdUserRating());

        } catch (Exception ex) {

        }
        if (activity != null) {
            AllReviewFragment reviewFragment = new AllReviewFragment();
            VectorApp.getInstance().openFragmentActivity(activity, reviewFragment, params, "allreview", new JSONObject());
        }
    }


}
