/*
 * Feeds a RecyclerView with one header row followed by one card per cast member. The cards come
 * from either a list of Artist or a list of ArtistInfo, chosen by which constructor is used.
 * sourceType records the choice (2 for ArtistInfo, otherwise Artist), and getItemCount and
 * onBindViewHolder both branch on it and shift positions by the header. Each card loads a photo
 * with Glide at a fixed density-scaled size and shows name and role text. A tap opens an artist
 * details screen when the artist has a non-blank id.
 */
package com.velrevan.search.movieresultpage.tabs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.movieresultpage.artist.ArtistDetailsFragment;
import com.velrevan.search.movieresultpage.model.Artist;
import com.velrevan.search.movieresultpage.model.ArtistInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list; the ArtistInfo constructor leaves it empty and leaves artists null,
     * so only the list matching sourceType may be read.
     */
    private List<Artist> items = new ArrayList<>();
    /**
     * The header uses type -1 and cards use type 1; getItemViewType and onCreateViewHolder compare
     * against these same fields.
     */
    private int itemViewType = 1, headerViewType = -1;
    private int sourceType = 1;
    private int thumbWidth, thumbHeight;
    private ArrayList<ArtistInfo> artists;

    public CastAdapter(Activity activity, List<Artist> items) {
        this.items = items;
        // 90 dp converted to pixels and truncated, so a density of 2.0 gives 180 px and 1.5 gives
        // 135 px; width and height are equal, giving a square request size.
        thumbWidth = (int) (90 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        thumbHeight = (int) (90 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }

    public CastAdapter(Activity activity, ArrayList<ArtistInfo> artists) {
        this.artists = artists;
        thumbWidth = (int) (90 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        thumbHeight = (int) (90 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        // Marks artists as the data source; the other constructor keeps the default of 1, which
        // selects items.
        sourceType = 2;
    }

    @Override
    public int getItemCount() {
        // The extra one is the header at adapter position 0, so three artists give a count of 4.
        return (sourceType == 2 ? artists.size() : items.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? headerViewType : itemViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only card holders are bound, and position 0 holds a HeaderHolder that gets nothing
        // bound. Card position p maps to list index p - 1, so position 1 shows the first artist.
        if (holder instanceof CastHolder) {
            int localposition = position - 1;
            final CastHolder castHolder = (CastHolder) holder;
            if (sourceType == 2) {
                final ArtistInfo artistInfo = artists.get(localposition);
                // A null or whitespace-only URL skips loading and falls through to the clearing
                // branch.
                if (artistInfo.getArtistImageUrl() != null && artistInfo.getArtistImageUrl().trim().length() > 0) {
                    DrawableRequestBuilder glideBuilder = Glide.with(VectorApp.getInstance()).load(artistInfo.getArtistImageUrl());
                    // override makes Glide decode to the thumb size instead of the view's measured
                    // size, and ALL caches both the source and the resized result on disk.
                    glideBuilder.override(thumbWidth, thumbHeight);
                    glideBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Both callbacks return false, so Glide goes on with its default handling: it
                    // places the image on success and applies any error drawable on failure.
                    glideBuilder.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    glideBuilder.into(castHolder.photoView);
                } else {
                    // The holder may come from a recycled row whose request is still pending or
                    // whose photo is still shown. Clearing cancels that request, and blanking the
                    // drawable keeps the previous artist's photo from appearing.
                    Glide.clear(castHolder.photoView);
                    castHolder.photoView.setImageDrawable(null);
                }
                castHolder.nameView.setText(artistInfo.getArtistName());
                castHolder.roleView.setText(artistInfo.getArtistType());
                castHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on artists without a usable id do nothing, and any exception while
                        // opening the details screen is only printed.
                        if (artistInfo.getArtistId() != null && artistInfo.getArtistId().trim().length() > 0) {
                            try {
                                ArtistDetailsFragment fragment = new ArtistDetailsFragment();
                                Bundle data = new Bundle();
                                // The details fragment receives the id under the key artist_id and
                                // is opened over the activity that VectorApp reports as resumed.
                                data.putString("artist_id", artistInfo.getArtistId());
                                VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragment, data, "artistdetail", new JSONObject());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                // Same flow as the ArtistInfo branch, reading the image, name, type and id through
                // the Artist getters.
                final Artist artist = items.get(localposition);
                if (artist.getArtistImage() != null && artist.getArtistImage().trim().length() > 0) {
                    DrawableRequestBuilder glideBuilder = Glide.with(VectorApp.getInstance()).load(artist.getArtistImage());
                    glideBuilder.override(thumbWidth, thumbHeight);
                    glideBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideBuilder.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    });
                    glideBuilder.into(castHolder.photoView);
                } else {
                    Glide.clear(castHolder.photoView);
                    castHolder.photoView.setImageDrawable(null);
                }
                castHolder.nameView.setText(artist.getArtistName());
                castHolder.roleView.setText(artist.getArtistType());
                castHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every tap in this branch is tracked, even for artists without an id,
                        // because the event is sent before the id check.
                        AnalyticsTracker.getInstance().trackEvent("movie_synopsis", "cast_"+artist.getArtistName());
                        if (artist.getArtistId() != null && artist.getArtistId().trim().length() > 0) {
                            try {
                                ArtistDetailsFragment fragment = new ArtistDetailsFragment();
                                Bundle data = new Bundle();
                                data.putString("artist_id", artist.getArtistId());
                                VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragment, data, "artistdetail", new JSONObject());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only these two values, so the final null return is not reached.
        if (viewType == headerViewType) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.findpro_item, parent, false);
            HeaderHolder holder = new HeaderHolder(view);
            return holder;
        } else if (viewType == itemViewType) {
            View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.overview_item, parent, false);
            CastHolder holder = new CastHolder(view);
            return holder;
        }
        return null;
    }

    /**
     * The header row has no bound data; its layout is shown as inflated.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Caches the card's photo, name, role and click target views so onBindViewHolder does not look
     * them up on every bind.
     */
    static class CastHolder extends RecyclerView.ViewHolder {

        ImageView photoView;
        TextView nameView, roleView;
        CardView cardView;

        public CastHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(com.peldelia.R.id.title);
            roleView = (TextView) itemView.findViewById(R.id.subtitle);
            photoView = (ImageView) itemView.findViewById(R.id.imageview);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }
    }

}
