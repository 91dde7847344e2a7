/*
 * Feeds a RecyclerView with one header row followed by one card per review, taken from the details
 * object at construction. getItemViewType gives position 0 the header type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills review cards at position minus one to
 * skip the header. Each card gets its image, colours, rating text and count. A tap on a card that
 * has an action opens AllReviewFragment with a bundle built from the hotel details.
 */
package com.velrevan.search.detailpage.reviews;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.AllReviewFragment;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.detailpage.DetailsPageFragment;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.homepage.HomepageHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class HotelReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private NewDetailsPojo details;
    private ArrayList<ReviewItem> reviews;
    /**
     * The values -1 and 0 only need to differ, because onCreateViewHolder compares viewType with
     * headerViewType to choose the layout.
     */
    private int headerViewType = -1;
    private int itemViewType = 0;
    private DetailsPageFragment detailListener;

    public HotelReviewAdapter(DetailsPageFragment listener, NewDetailsPojo details) {
        this.detailListener = listener;
        this.details = details;
        // The list reference is taken once here, and getItemCount and onBindViewHolder both read
        // it, so it must be non-null.
        this.reviews = details.getmHotelReview().getReviews();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still gives a count of 1 and shows the
        // header alone. With 3 reviews, the header sits at 0 and the reviews at 1 to 3.
        return reviews.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? headerViewType : itemViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Header holders need no binding, so only review cards pass this check.
        if (holder instanceof HotelReviewAdapter.ReviewViewHolder) {
            ReviewViewHolder viewHolder = (ReviewViewHolder) holder;
            // Position 1 maps to index 0, which undoes the header offset.
            final ReviewItem review = reviews.get(position - 1);

            // A null, empty or whitespace-only URL sets the image to GONE so the card collapses.
            // Recycled holders need this reset because an earlier binding may have made the image
            // visible.
            if (review.getImageUrl() != null && review.getImageUrl().trim().length() > 0) {
                viewHolder.image.setVisibility(View.VISIBLE);
                BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance())
                        .load(review.getImageUrl()).asBitmap();
                // Both callbacks return false, which tells Glide the event was not handled, so
                // Glide still sets the bitmap or applies its default failure handling.
                builder.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                builder.into(viewHolder.image);
            } else {
                viewHolder.image.setVisibility(View.GONE);
            }

            if (review.getBackgroundColour() != null && review.getBackgroundColour().trim().length() > 0) {
                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException for anything else, and that exception surfaces from
                // binding.
                viewHolder.cardBackground.setCardBackgroundColor(Color.parseColor(review.getBackgroundColour()));
            } else {
                // Both branches set a colour, so a recycled card never keeps the previous review's
                // colour.
                viewHolder.cardBackground.setCardBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.ox_skyblue));
            }

            if (review.getFontColour() != null && review.getFontColour().trim().length() > 0) {
                viewHolder.ratingView.setTextColor(Color.parseColor(review.getFontColour()));
            } else {
                viewHolder.ratingView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
            }

            viewHolder.ratingView.setText(review.getRating());
            viewHolder.nameView.setText(review.getRatingIn());

            // Each binding replaces the earlier listener, and the new one captures this review, so
            // a tap acts on the item bound here.
            viewHolder.cardClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // When a card has no action, the tap does nothing.
                        if (review.getAction() != null && review.getAction().trim().length() > 0) {
                            Bundle bundle = new Bundle();
                            // Base keys for AllReviewFragment are the document id, the fixed "po"
                            // mode, starting position 0, the fragment's rating count, and the
                            // hotel's gdocids, name and area.
                            bundle.putString("DOCID", details.getDocId());
                            bundle.putString("smode", "po");
                            bundle.putInt("pos", 0);
                            bundle.putLong("fcount", detailListener.ratingCount);
                            bundle.putString("gdocids", details.getResults().getGdocids());
                            bundle.putString("name", details.getResults().getName());
                            bundle.putString("area", details.getResults().getArea());

                            // Hotel extras are added only when the hotel data has review links;
                            // otherwise AllReviewFragment gets just the base bundle.
                            if (details.getmHotelReview() != null && details.getmHotelReview().getLinks() != null && details.getmHotelReview().getLinks().size() > 0) {
                                bundle.putBoolean("hotelreview", true);

                                // The tapped card's own action and name go under hotelcase and
                                // hoteldp, so the opened page depends on which card was tapped,
                                // while the rating and review totals come from the hotel results.
                                bundle.putString("hotelcase", review.getAction());
                                bundle.putString("hoteldp", review.getName());

                                bundle.putString("jdrating", details.getResults().getComprating());
                                bundle.putString("jdreview", details.getResults().getTotJdReviews());
                                bundle.putString(AllReviews.REVIEW_TYPE_KEY,"3");
                            }


                            // The page opens from the fragment's activity, so without a listener
                            // the bundle is built and then dropped.
                            if (detailListener != null) {
                                AllReviewFragment mProductPage = new AllReviewFragment();

                                VectorApp.getInstance().openFragmentActivity(detailListener.getActivity(), mProductPage,bundle, "allreview", new JSONObject());
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while building the bundle or opening the page, such as a
                        // missing results object, ends the tap quietly with nothing opened.
                        return;
                    }
                }
            });

            // String concatenation keeps a null count visible as "null".
            HomepageHelper.setHighlightedText(detailListener.getActivity(),"" + review.getReviewCount(), viewHolder.avatarView, null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Header rows get their own layout and a holder with no bound views.
        if(viewType == headerViewType){
            View headerView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.dt_widget_review_hotel_header, parent, false);
            return new HeaderViewHolder(headerView);
        }else {
            try {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.dt_widget_new_hotel_overview, parent, false);
                ReviewViewHolder viewHolder = new ReviewViewHolder(view);
                return viewHolder;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Looks up the card's views once per inflated layout, so rebinding does no repeated searches.
     */
    static class ReviewViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private CardView cardBackground, cardClick;
        private TextView ratingView, nameView, avatarView;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            // The image id comes from com.peldelia.R while the others come from the app's R, so
            // the inflated layout must contain all of these ids or later binding calls fail on
            // null views.
            image = (ImageView) itemView.findViewById(com.peldelia.R.id.image);
            cardBackground = itemView.findViewById(R.id.card);
            cardClick = itemView.findViewById(R.id.cardClick);
            nameView = itemView.findViewById(R.id.text);
            avatarView = itemView.findViewById(R.id.avatarView);
            ratingView = itemView.findViewById(R.id.rating);
        }
    }

    /**
     * Holder for the static header layout, with nothing bound to it.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
