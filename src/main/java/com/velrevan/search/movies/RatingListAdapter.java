/*
 * Lists MovieItem names, rendering their HTML with bold highlighting, and shows a star rating when
 * an item has a usable positive rating. Clicks are caught by a RecyclerTouchListener that the
 * constructor attaches to the given RecyclerView. Each click passes the touched position to
 * MovieFilterFragment.onSuggestionClicked. Every position is given its own view type, and each
 * type inflates the same row layout.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.fragments.RecyclerTouchListener;
import com.velrevan.search.fragments.OnItemClickListener;
import com.velrevan.search.homepage.HomepageHelper;

import java.util.ArrayList;

public class RatingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list is replaced by the list passed to the constructor, and the adapter keeps that
     * caller's list rather than a copy.
     */
    private ArrayList<MovieItem> items = new ArrayList<>();
    private Activity activity;
    private MovieFilterFragment listener;
    private LayoutInflater inflater;

    public RatingListAdapter(Activity context, ArrayList<MovieItem> ratings, String search_hint, String search_suggestions, String recent_search, RecyclerView suggestionList, MovieFilterFragment listener) {
        this.activity = context;
        inflater = LayoutInflater.from(context);
        this.items = ratings;
        this.listener = listener;

        // Attaches to the RecyclerView itself, so building a second adapter for the same list
        // registers a second touch listener, and each click then reaches the fragment twice.
        suggestionList.addOnItemTouchListener(new RecyclerTouchListener(context, suggestionList, new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Any exception thrown by the fragment's callback is swallowed here.
                try {
                    RatingListAdapter.this.listener.onSuggestionClicked(position);
                } catch (Exception e) {
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

    }

    class RatingViewHolder extends RecyclerView.ViewHolder {


        private TextView titleView;
        private RatingBar ratingBar;

        public RatingViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_view);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof RatingViewHolder) {
            RatingViewHolder viewHolder = ((RatingViewHolder)holder);
            // From Android N the two-argument fromHtml with legacy mode is used; older releases
            // use the single-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                viewHolder.titleView.setText(Html.fromHtml(HomepageHelper.highlightBoldTags(items.get(position).getName()), Html.FROM_HTML_MODE_LEGACY));
            else
                viewHolder.titleView.setText(Html.fromHtml(HomepageHelper.highlightBoldTags(items.get(position).getName())));

            try {
                // A rating is shown only if it is non-null, not blank, not the text "null" or "0",
                // and parses to a value above zero. For example, "3.5" shows 3.5 stars, while
                // "0.0" parses to 0 and is hidden.
                if (items.get(position).getJdUserRating() != null && items.get(position).getJdUserRating().trim().length() > 0 && !items.get(position).getJdUserRating().equalsIgnoreCase("null") && !items.get(position).getJdUserRating().equalsIgnoreCase("0") && Float.parseFloat(items.get(position).getJdUserRating()) > 0) {
                    viewHolder.ratingBar.setRating(Float.parseFloat(items.get(position).getJdUserRating()));
                    viewHolder.ratingBar.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ratingBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                viewHolder.ratingBar.setVisibility(View.GONE);
                e.printStackTrace();
            }

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Every view type is 0 or more because the type is the position, so this branch always
        // runs and always inflates the rating row.
        if (viewType >= 0) {
            View view = inflater.inflate(R.layout.item_movie_rating_layout, parent, false);
            holder = new RatingViewHolder(view);
        }
        return holder;
    }

    /**
     * Because each position is its own type, RecyclerView cannot reuse a holder across positions,
     * and every row gets a freshly inflated view.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
