/*
 * Lists every item of one filter kind, tags, artists, venues or areas as chosen by filterType, as
 * a checkable row. Binding shows the plain name and marks a row checked when its key is in the
 * matching selection map, and tapping a row flips that key in the map and restyles the row in
 * place. The maps are the caller's own objects, not copies, so each tap edits the selection the
 * caller holds, with the row position stored as the value. Tags and artists are keyed by id,
 * venues and areas by name.
 */
package com.velrevan.search.movieresultpage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.movieresultpage.model.SearchFilters;
import com.velrevan.search.movies.EventListFragment;

import java.util.HashMap;

/**
 * One instance serves one filter kind for its whole life, since filterType is only set in the
 * constructor.
 */
public class MovieFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SearchFilters filterData;
    /**
     * Compared against the EventListFragment FILTER_ constants; any other value gives no rows and
     * binds nothing.
     */
    private int filterType;
    /**
     * Changed directly by the row click handlers below, so the caller holding the same maps sees
     * each toggle at once.
     */
    private HashMap<String, Integer> selectedVenues;
    private HashMap<String, Integer> selectedAreas;
    private HashMap<String, Integer> selectedTags;
    private HashMap<String, Integer> selectedArtists;

    public MovieFilterAdapter(Activity activity, SearchFilters filterData, int filterType,
                              HashMap<String, Integer> selectedVenues, HashMap<String, Integer> selectedAreas,
                              HashMap<String, Integer> selectedTags, HashMap<String, Integer> selectedArtists) {
        this.filterData = filterData;
        this.filterType = filterType;
        this.selectedVenues = selectedVenues;
        this.selectedArtists = selectedArtists;
        this.selectedAreas = selectedAreas;
        this.selectedTags = selectedTags;
    }

    @Override
    public int getItemCount() {
        // Any exception while reading the list, such as a null list from filterData, is printed
        // and treated as zero rows rather than thrown.
        try {
            if (filterType == EventListFragment.FILTER_TAG) {
                return filterData.getTags().size();
            } else if (filterType == EventListFragment.FILTER_ARTIST) {
                return filterData.getArtists().size();
            } else if (filterType == EventListFragment.FILTER_VENUE) {
                return filterData.getVenues().size();
            } else if (filterType == EventListFragment.FILTER_AREA) {
                return filterData.getAreas().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for an unknown filterType or after a caught exception.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast holds for all rows.
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        if (filterType == EventListFragment.FILTER_TAG) {
            // The row always shows the plain name, even where the chip sections in
            // EventsFilterAdapter would show a localized one.
            viewHolder.titleView.setText(filterData.getTags().get(position).getName());
            // Checked state is derived from the map on every bind and set both ways, so a recycled
            // row never keeps the previous item's look.
            if (selectedTags.containsKey(filterData.getTags().get(position).getId())) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.ui_service_selected));
            } else {
                viewHolder.checkView.setVisibility(View.GONE);
                viewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_3));
            }
            // The handler re-reads the map at tap time, so it toggles from the current state;
            // position is the one captured at bind.
            viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing the key unchecks the row; the views are restyled directly, with no
                    // notifyItemChanged call.
                    if (selectedTags.containsKey(filterData.getTags().get(position).getId())) {
                        viewHolder.checkView.setVisibility(View.GONE);
                        viewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_3));
                        selectedTags.remove(filterData.getTags().get(position).getId());
                    } else {
                        viewHolder.checkView.setVisibility(View.VISIBLE);
                        viewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.ui_service_selected));
                        // Keyed by id, as EventsFilterAdapter and EventsFilterActivity.toggleFilterItem
                        // check it.
                        selectedTags.put(filterData.getTags().get(position).getId(), position);
                    }
                }
            });
        } else if (filterType == EventListFragment.FILTER_ARTIST) {
            viewHolder.titleView.setText(filterData.getArtists().get(position).getName());
            if (selectedArtists.containsKey(filterData.getArtists().get(position).getId())) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.ui_service_selected));
            } else {
                viewHolder.checkView.setVisibility(View.GONE);
                viewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_3));
            }
            viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedArtists.containsKey(filterData.getArtists().get(position).getId())) {
                        viewHolder.checkView.setVisibility(View.GONE);
                        viewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_3));
                        selectedArtists.remove(filterData.getArtists().get(position).getId());
                    } else {
                        viewHolder.checkView.setVisibility(View.VISIBLE);
                        viewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.ui_service_selected));
                        // Artists go in by id, the same key the artist chips in
                        // EventsFilterAdapter look up.
                        selectedArtists.put(filterData.getArtists().get(position).getId(), position);
                    }
                }
            });
        } else if (filterType == EventListFragment.FILTER_VENUE) {
            viewHolder.titleView.setText(filterData.getVenues().get(position).getName());
            // Venues are keyed by name, matching the chip lookup in EventsFilterAdapter; two
            // venues sharing a name share one key, so checking one checks both.
            if (selectedVenues.containsKey(filterData.getVenues().get(position).getName())) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.ui_service_selected));
            } else {
                viewHolder.checkView.setVisibility(View.GONE);
                viewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_3));
            }
            viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedVenues.containsKey(filterData.getVenues().get(position).getName())) {
                        viewHolder.checkView.setVisibility(View.GONE);
                        viewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_3));
                        selectedVenues.remove(filterData.getVenues().get(position).getName());
                    } else {
                        viewHolder.checkView.setVisibility(View.VISIBLE);
                        viewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.ui_service_selected));
                        // The stored value is the row position; only the key's presence is read in
                        // this file.
                        selectedVenues.put(filterData.getVenues().get(position).getName(), position);
                    }
                }
            });
        } else if (filterType == EventListFragment.FILTER_AREA) {
            viewHolder.titleView.setText(filterData.getAreas().get(position).getName());
            // Areas are keyed by name, like venues, so the same shared-name rule applies.
            if (selectedAreas.containsKey(filterData.getAreas().get(position).getName())) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.ui_service_selected));
            } else {
                viewHolder.checkView.setVisibility(View.GONE);
                viewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_3));
            }
            viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedAreas.containsKey(filterData.getAreas().get(position).getName())) {
                        viewHolder.checkView.setVisibility(View.GONE);
                        viewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.black_3));
                        selectedAreas.remove(filterData.getAreas().get(position).getName());
                    } else {
                        viewHolder.checkView.setVisibility(View.VISIBLE);
                        viewHolder.titleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.ui_service_selected));
                        selectedAreas.put(filterData.getAreas().get(position).getName(), position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with the application context from VectorApp rather than an activity, and not
        // attached here; RecyclerView attaches it later.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.row_list_item_filter, viewGroup, false);
        return new FilterViewHolder(view);
    }

    /**
     * Row views for one list item; rowLayout is the whole-row tap target that toggles the
     * selection.
     */
    static class FilterViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private AppCompatImageView checkView;
        private LinearLayout rowLayout;

        public FilterViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_text);
            checkView = itemView.findViewById(R.id.check_image);
            rowLayout = itemView.findViewById(R.id.row_layout);
        }
    }
}
