/*
 * Shows a movie's info tab as a vertical list: one header row with runtime, genre, release date
 * and synopsis, followed by one horizontal carousel row per artist group. The constructor reads
 * the header and the groups out of a MovieRatings object once. getItemCount and getItemViewType
 * then treat position 0 as the header, and every later position is shifted down by one to index
 * the group list. Each carousel row gets its own nested CastAdapter over that group's artists.
 */
package com.velrevan.search.movieresultpage.tabs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.justdialcarousel.CarouselViewHolder2;
import com.velrevan.search.movieresultpage.model.ArtistGroup;
import com.velrevan.search.movieresultpage.model.MovieDetails;
import com.velrevan.search.movieresultpage.model.MovieRatings;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class MovieInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list so getItemCount still works (returning 1) when no artist info
     * arrives; the model's list replaces it only when that list has at least one entry.
     */
    private List<ArtistGroup> items=new ArrayList<>();
    private MovieDetails header;
    /**
     * View-type codes: 1 marks the header row at position 0, and 2 marks every artist group row.
     */
    private int headerViewType = 1;
    private int itemViewType = 2;
    private Activity activity;

    /**
     * Null details or null movie details leave header null and items empty, which gives a lone
     * header row that binds nothing.
     */
    public MovieInfoAdapter(Activity activity, MovieRatings details){
        this.activity = activity;
        if(details!=null && details.getMovieDetails()!=null)
            header = details.getMovieDetails();
        if(details!=null && details.getMovieDetails()!=null && details.getMovieDetails().getArtistInfo()!=null && details.getMovieDetails().getArtistInfo().size()>0)
            items = details.getMovieDetails().getArtistInfo();

    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header, so three groups give four rows.
        return items.size()+1;
    }
    @Override
    public int getItemViewType(int position) {
        if(position==0)
            return headerViewType;
        else
            return itemViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeaderViewHolder){
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            if(header!=null){
                // Non-blank parts are joined with " | ". Runtime "2h", genre "Drama" and a blank
                // date give "2h | Drama". A blank runtime with genre "Drama" gives " | Drama",
                // which starts with the separator.
                String runTime = "";
                if(header.getRunTime()!=null && header.getRunTime().trim().length()>0)
                    runTime = header.getRunTime();
                if(header.getGenre()!=null && header.getGenre().trim().length()>0)
                    runTime+=" | "+header.getGenre();
                if(header.getReleaseDate()!=null && header.getReleaseDate().trim().length()>0)
                    runTime+=" | "+header.getReleaseDate();

                headerHolder.titleView.setText(runTime);
                // The synopsis is set even when it is null, which leaves the subtitle empty.
                headerHolder.subtitleView.setText(header.getSynopsis());
            }
        }else if(holder instanceof CarouselViewHolder2){
            // position 0 is the header row
            position=position-1;
            CarouselViewHolder2 carouselViewHolder = (CarouselViewHolder2) holder;
            // The holder may be recycled from another group, so its nested list is emptied and
            // detached before it is rebound.
            carouselViewHolder.nestedRecycler.removeAllViews();
            carouselViewHolder.nestedRecycler.setLayoutManager(null);
            carouselViewHolder.nestedRecycler.setAdapter(null);
            carouselViewHolder.footerText.setVisibility(View.GONE);
            // For any language other than "en", only titles matching "crew" or "cast" get a
            // localized string. Any other title is shown as it is.
            if(!(SharedPrefs.getString2(VectorApp.getInstance(),"user_lang")).equalsIgnoreCase("en")) {
                if(items.get(position).getTitle().equalsIgnoreCase("crew"))
                    carouselViewHolder.titleView.setText(VectorApp.getInstance().getResources().getString(R.string.crew));
            else if(items.get(position).getTitle().equalsIgnoreCase("cast"))
                    carouselViewHolder.titleView.setText(VectorApp.getInstance().getResources().getString(R.string.cast));
            else
                    carouselViewHolder.titleView.setText(items.get(position).getTitle());
            } else {
                carouselViewHolder.titleView.setText(items.get(position).getTitle());
            }
            // The layout manager was cleared just above, so this branch runs on every bind and
            // builds a new horizontal CastAdapter over the current group's artists.
            if (carouselViewHolder.nestedRecycler.getLayoutManager() == null) {
                carouselViewHolder.nestedRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                CastAdapter adapter = new CastAdapter(activity, items.get(position).getArtists());
                carouselViewHolder.nestedRecycler.setAdapter(adapter);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            // Rows are inflated with the application context from VectorApp rather than with the
            // parent's context.
            View v1 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.movieinfo_header,parent , false);
            return new HeaderViewHolder(v1);
        }else if (viewType == itemViewType) {
            View v1 = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.s_carousel_main,parent , false);
            return new CarouselViewHolder2(v1);
        }
        return null;
    }

    /**
     * Holds the header row's two text views: titleView takes the joined runtime line and
     * subtitleView takes the synopsis.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.memultidayh_title);
            subtitleView = (TextView) itemView.findViewById(R.id.memultidayh_subtitle);
        }
    }

}
