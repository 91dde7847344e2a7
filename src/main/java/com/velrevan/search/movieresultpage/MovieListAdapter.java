/*
 * Shows a horizontal row of movie cards in a RecyclerView, one per RatingEntry. Binding loads the
 * poster with Glide, sets the title, splits the rating text at its first slash, and sizes each
 * card to a third of the screen width minus 70 pixels. A tap logs an analytics click and then
 * either opens the entry's URL or hands the activity to the info provider. The adapter keeps the
 * caller's list, activity and provider as given, and the click listener reads the list at the
 * position captured during binding.
 */
package com.velrevan.search.movieresultpage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.movieresultpage.model.RatingEntry;

import java.util.List;

public class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.MovieViewHolder> {

    /**
     * Held by reference, so getItemCount reflects any later change to this list.
     */
    private List<RatingEntry> movies;
    private Activity activity;
    /**
     * May be null; the click handler checks it before use.
     */
    private MovieInfoProvider infoProvider;




    public MovieListAdapter(Activity activity, List<RatingEntry> movies, MovieInfoProvider infoProvider) {
        this.activity = activity;
        this.movies = movies;
        this.infoProvider = infoProvider;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MovieViewHolder movieViewHolder, final int i) {
        DrawableRequestBuilder drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(movies.get(i).getImg());
        // Both callbacks return false, so Glide still applies the loaded image or its own failure
        // handling.
        drawableRequestBuilder.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                return false;
            }
        });

        drawableRequestBuilder.into(movieViewHolder.posterView);
        movieViewHolder.titleView.setText(movies.get(i).getName());
        String rating_display = movies.get(i).getRatingDisplay();
        try {
            // For example, "7.5/10" shows "7.5" as the rating and "/10" as the extra text, since
            // the slash stays with the second part; without a slash, extraView is left untouched.
            if (rating_display.contains("/")) {
                String before_slash = rating_display.substring(0, rating_display.indexOf("/"));
                String after_slash = rating_display.substring(rating_display.indexOf("/"));
                movieViewHolder.ratingView.setText(before_slash);
                movieViewHolder.extraView.setText(after_slash);
            } else {
                movieViewHolder.ratingView.setText(rating_display);
            }
        } catch (Exception e) {
            movieViewHolder.ratingView.setText(rating_display);
        }
        try {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) movieViewHolder.itemLayout.getLayoutParams();
            // For a 1080-pixel-wide screen, 1080 / 3 - 70 gives 290 pixels; if the cast or the
            // update throws, the inflated width is kept.
            layoutParams.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 3 - 70;
            movieViewHolder.itemLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {

        }
        // Reads entries by the position i captured at bind time rather than by the holder's
        // current position.
        movieViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // A tracking failure is only logged, so the navigation below still runs.
                    AnalyticsTracker.getInstance().trackClick("movie_dtpg", movies.get(i).getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A non-blank URL takes priority; otherwise a name equal to the fixed string,
                // ignoring case, delegates to the provider, and any other entry does nothing on
                // tap.
                if (movies.get(i).getUrl() != null && movies.get(i).getUrl().trim().length() > 0) {
                    HomepageHelper.openLink(activity, movies.get(i).getUrl());
                } else if (movies.get(i).getName().compareToIgnoreCase("Justdial") == 0 && infoProvider != null) {
                    infoProvider.openJustdialPromo(activity);
                }
            }
        });


    }

    @NonNull
    @Override
    public MovieViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.movie_layout, viewGroup, false);


        return new MovieViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {

        // Every position is its own view type, so a holder is never reused for a different
        // position.
        return position;
    }

    /**
     * Caches the card's five child views, looked up once when the item is inflated.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public ImageView posterView;
        public JdCustomTextView titleView;
        public JdCustomTextView ratingView;
        public JdCustomTextView extraView;
        public LinearLayout itemLayout;

        public MovieViewHolder(@NonNull View itemView) {
            super(itemView);

            posterView = itemView.findViewById(R.id.movie_poster_view);
            titleView = itemView.findViewById(R.id.movie_title_view);
            ratingView = itemView.findViewById(R.id.movie_rating_view);
            extraView = itemView.findViewById(R.id.rating_extra);
            itemLayout = itemView.findViewById(R.id.movie_item_layout);

        }
    }
}
