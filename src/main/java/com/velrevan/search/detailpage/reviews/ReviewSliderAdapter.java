/*
 * Shows the hotel review summaries from NewDetailsPojo in a RecyclerView, with one header row at
 * position 0 ahead of them. Each review row gets an optional image loaded with Glide, card and
 * text colours taken from the item or from defaults, a rating line and a "Based on N reviews"
 * label. A tap on a card records a tab click on the DetailActivity and, when the item carries a
 * non-empty action, passes its name and action to the ReviewTabListener.
 */
package com.velrevan.search.detailpage.reviews;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.visa.R;

import java.util.ArrayList;

public class ReviewSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ReviewItem> reviews;

    /**
     * Distinct view-type codes: -1 marks the header row and 0 marks a review row, and
     * onCreateViewHolder picks the layout by this value.
     */
    private int headerType = -1;
    private int itemType = 0;

    private DetailActivity activity;
    private ReviewTabListener listener;

    public ReviewSliderAdapter(DetailActivity activity, NewDetailsPojo detailsPojo, ReviewTabListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Keeps the list reference from the pojo, so the row count follows that list's current
        // size.
        reviews = detailsPojo.getmHotelReview().getReviews();
    }

    // One extra row for the header at position 0
    @Override
    public int getItemCount() {
        return reviews.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerType;
        } else {
            return itemType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Header rows have nothing to bind, so only ReviewViewHolder instances are filled.
        if (holder instanceof ReviewViewHolder) {
            ReviewViewHolder viewHolder = (ReviewViewHolder) holder;

            // Shifts by one for the header; for example position 3 shows reviews.get(2).
            final ReviewItem review = reviews.get(position - 1);

            // A null or blank URL hides the image so a recycled row does not keep showing an
            // earlier review's picture; otherwise Glide loads the URL as a bitmap into the
            // ImageView.
            if (review.getImageUrl() != null && review.getImageUrl().trim().length() > 0) {
                viewHolder.image.setVisibility(View.VISIBLE);
                final BitmapRequestBuilder<String, Bitmap> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(review.getImageUrl()).asBitmap();
                // Both callbacks return false, which lets Glide carry on with its default handling
                // of failures and loaded bitmaps.
                thumbnailRequest.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                thumbnailRequest.into(viewHolder.image);
            } else {
                viewHolder.image.setVisibility(View.GONE);
            }

            // Colours arrive as strings parsed with Color.parseColor, for example "#FF0000"; a
            // null or blank value falls back to the card_default resource.
            if (review.getBackgroundColour() != null && review.getBackgroundColour().trim().length() > 0) {
                viewHolder.card.setCardBackgroundColor(Color.parseColor(review.getBackgroundColour()));
            } else {
                viewHolder.card.setCardBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.card_default));
            }

            // The font colour only affects the rating text; without one the text is set to white.
            if (review.getFontColour() != null && review.getFontColour().trim().length() > 0) {
                viewHolder.rating.setTextColor(Color.parseColor(review.getFontColour()));
            } else {
                viewHolder.rating.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), in.juspay.hypersdk.R.color.white));
            }

            viewHolder.rating.setText(review.getRating());
            viewHolder.ratingIn.setText(review.getRatingIn());
            if (review.getReviewCount() != null && review.getReviewCount().trim().length() > 0) {
                // True only when the count is exactly "1": "1" gets the singular review string,
                // while "10" or "12" start with 1 but are longer and take the plural.
                if (review.getReviewCount().startsWith("1") && review.getReviewCount().length()==1) {
                    viewHolder.basedOn.setText("Based on " + review.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.review_singular));
                } else {
                    viewHolder.basedOn.setText("Based on " + review.getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.reviews_plural));
                }
                viewHolder.basedOn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.basedOn.setVisibility(View.GONE);
            }


            // A new listener is set on every bind so the click always refers to the review now
            // shown in this recycled row.
            viewHolder.clickCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab click is tracked on every tap, named review_slider_ plus the review
                    // name, but the listener is notified only when action is neither null nor
                    // empty.
                    if (activity instanceof DetailActivity) {
                        activity.trackTabClick("review_slider_" + review.getName());
                        if (review.getAction() != null && !review.getAction().equals(""))
                            listener.onFilterChanged(review.getName(), review.getAction());
                    }
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Header rows inflate item_review_header; every other view type inflates
        // item_review_slider.
        if (viewType == headerType) {

            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_review_header, viewGroup, false);

            return new HeaderViewHolder(view);

        } else {
            try {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.item_review_slider, viewGroup, false);

                return new ReviewViewHolder(view);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }


    /**
     * Caches the views of item_review_slider so binding skips repeated findViewById lookups;
     * clickCard receives taps and card is the one that gets recoloured.
     */
    static class ReviewViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private CardView card;
        private CardView clickCard;
        private TextView ratingIn;
        private TextView basedOn;
        private TextView rating;

        public ReviewViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.image);

            card = view.findViewById(R.id.card);

            clickCard = view.findViewById(R.id.card_click);

            ratingIn = view.findViewById(R.id.rating_in);
            basedOn = view.findViewById(R.id.based_on);

            rating = view.findViewById(R.id.rating);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
