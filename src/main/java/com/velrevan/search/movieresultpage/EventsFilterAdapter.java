/*
 * Builds the section list of an event filter screen: each row is one filter group, and the Venue,
 * Area, Tag and Artist groups are filled with chips drawn from a SearchFilters object.
 * onBindViewHolder picks the section kind by matching the group title, clears the row's
 * FlowLayout, and hands off to one of four bind methods that follow one pattern. Each bind method
 * caps the chips at nine unless expanded, labels each chip in the user's language, and highlights
 * a chip if its key is in the matching selection map. Chip taps go to
 * EventsFilterActivity.toggleFilterItem and arrow taps to showFilterPopup, while the four
 * selection maps are held by reference and only read here.
 */
package com.velrevan.search.movieresultpage;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.model.SearchFilters;
import com.velrevan.search.movies.EventListFragment;
import com.velrevan.search.movies.EventsFilterActivity;
import com.velrevan.search.movies.FilterGroup;
import com.velrevan.search.utils.FlowLayout;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter rows are indexed in step with items, and the position handed to each bind method is also
 * the section index reported back to the activity on a chip tap.
 */
public class EventsFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Typed as Activity but only ever set from an EventsFilterActivity in the constructor, which
     * is why the click handlers can cast it back without a check.
     */
    private Activity activity;
    /**
     * Source of chip labels and keys for all four chip sections; list indices here are the indices
     * passed to toggleFilterItem.
     */
    private SearchFilters filterData;
    private LayoutInflater inflater;
    /**
     * One entry per adapter row; its title decides which section kind is bound, and its code, when
     * non-empty, is the text shown as the header.
     */
    private ArrayList<FilterGroup> items;
    /**
     * These maps are only read here, to decide chip highlight: venues and areas are looked up by
     * name, tags and artists by id.
     */
    private HashMap<String, Integer> selectedVenues;
    private HashMap<String, Integer> selectedAreas;
    private HashMap<String, Integer> selectedTags;
    private HashMap<String, Integer> selectedArtists;

    public EventsFilterAdapter(EventsFilterActivity activity, SearchFilters filterData, ArrayList<FilterGroup> items,
                               HashMap<String, Integer> selectedVenues, HashMap<String, Integer> selectedAreas,
                               HashMap<String, Integer> selectedTags, HashMap<String, Integer> selectedArtists) {
        this.activity = activity;
        this.filterData = filterData;
        // Built once from the activity and reused for every chip inflated in the bind methods.
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.selectedVenues = selectedVenues;
        this.selectedAreas = selectedAreas;
        this.selectedTags = selectedTags;
        this.selectedArtists = selectedArtists;
    }

    @Override
    public int getItemCount() {
        // One row per filter group whatever its kind; groups whose title matches no chip section
        // still get a row with just a header.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast to SectionViewHolder holds for
        // all rows.
        SectionViewHolder vh = (SectionViewHolder) holder;
        // Header text is the group's code when HomepageHelper reports it non-empty, otherwise its
        // title; the title, not the code, still picks the section kind below.
        vh.titleView.setText(HomepageHelper.isNotEmptyString(items.get(position).getCode()) ? items.get(position).getCode() : items.get(position).getTitle());
        // Clears chips left from an earlier bind of this recycled row; the bind methods only
        // append, so without this the chips would pile up on each rebind.
        vh.tagContainer.removeAllViews();
        // The section kind is chosen by a case-insensitive title match, so "venue" and "VENUE"
        // both take this branch.
        if (items.get(position).getTitle().equalsIgnoreCase("Venue")) {
            bindVenueSection(vh, position);
            vh.arrowView.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, so it always carries the current row's
            // filter kind.
            vh.arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((EventsFilterActivity) activity).showFilterPopup(view, EventListFragment.FILTER_VENUE);
                }
            });
        } else if (items.get(position).getTitle().equalsIgnoreCase("Area")) {
            bindAreaSection(vh, position);
            vh.arrowView.setVisibility(View.VISIBLE);
            vh.arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((EventsFilterActivity) activity).showFilterPopup(vh.titleView, EventListFragment.FILTER_AREA);
                }
            });
        } else if (items.get(position).getTitle().equalsIgnoreCase("Tag")) {
            bindTagSection(vh, position);
            vh.arrowView.setVisibility(View.VISIBLE);
            vh.arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((EventsFilterActivity) activity).showFilterPopup(view, EventListFragment.FILTER_TAG);
                }
            });
        } else if (items.get(position).getTitle().equalsIgnoreCase("Artist")) {
            bindArtistSection(vh, position);
            vh.arrowView.setVisibility(View.VISIBLE);
            vh.arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((EventsFilterActivity) activity).showFilterPopup(view, EventListFragment.FILTER_ARTIST);
                }
            });
        } else {
            // Any other group shows only its header: the arrow is hidden and its old listener
            // dropped so a recycled row cannot open a popup, and the expand button is hidden.
            vh.arrowView.setVisibility(View.GONE);
            vh.arrowView.setOnClickListener(null);
            vh.expandButton.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // All rows share one layout, since getItemViewType is not overridden and the view type i
        // is ignored.
        View view = inflater.inflate(R.layout.row_list_item_filter_section, viewGroup, false);
        return new SectionViewHolder(view);
    }

    /**
     * Fills a Venue row with chips. It reads and may set the expand button's tag, so calling it
     * again after the tag flips (as the expand listener does) redraws the row collapsed or
     * expanded. The caller must empty tagContainer first, because chips are only appended.
     */
    private void bindVenueSection(SectionViewHolder holder, int position) {
        // Chip sections never show the hint text.
        holder.hintView.setVisibility(View.GONE);
        // Expand button tag: 1 = collapsed to 9 items, 0 = expanded, -1 = list short enough to need no toggle
        int length = filterData.getVenues().size();
        // With 12 venues and no tag yet, the first branch sets tag 1 and shows 9; after a tap sets
        // tag 0, the third branch shows all 12. With 5 venues and no tag, the tag becomes -1 and
        // all 5 show.
        if (length > 9) {
            // A tag of -1 left from an earlier short list is treated like no tag, so a list that
            // has grown past nine starts collapsed.
            if (holder.expandButton.getTag() == null || ((int) holder.expandButton.getTag()) == -1) {
                length = 9;
                holder.expandButton.setTag(1);
            } else if (holder.expandButton.getTag() != null && ((int) holder.expandButton.getTag()) == 1) {
                length = 9;
            } else if (holder.expandButton.getTag() != null && ((int) holder.expandButton.getTag()) == 0) {
                length = filterData.getVenues().size();
            }
        } else if (holder.expandButton.getTag() == null) {
            holder.expandButton.setTag(-1);
        }
        // The button's visibility and label follow the tag settled above: tag 1 offers view all,
        // tag 0 offers view less, and anything else hides it.
        if (holder.expandButton.getTag() != null && ((int) holder.expandButton.getTag()) == 1) {
            holder.expandButton.setVisibility(View.VISIBLE);
            holder.expandButton.setText(VectorApp.getInstance().getResources().getString(R.string.view_all_v2));
        } else if (holder.expandButton.getTag() != null && ((int) holder.expandButton.getTag()) == 0) {
            holder.expandButton.setVisibility(View.VISIBLE);
            holder.expandButton.setText(VectorApp.getInstance().getResources().getString(R.string.view_less_v2));
        } else {
            holder.expandButton.setVisibility(View.GONE);
        }
        // Chips are built in list order from index 0, so j is both the chip's place in the
        // container and its index in getVenues().
        for (int j = 0; j < length; j++) {
            // A fresh view per chip, inflated without a parent and attached by addView below, so
            // no chip keeps styling from an earlier bind.
            View tagView = inflater.inflate(R.layout.row_list_item_filter_tag, null);
            TextView tagTextView = (TextView) tagView.findViewById(R.id.tag_text);
            // Any user_lang other than en, in any letter case, takes the localized branch, where
            // the name is parsed as HTML so markup and entities render.
            if (SharedPrefs.getString2(activity, "user_lang").equalsIgnoreCase("en")) {
                tagTextView.setText(filterData.getVenues().get(j).getName());
            } else {
                // An empty or blank localized name falls back to the plain name, which is then
                // also parsed as HTML.
                if (filterData.getVenues().get(j).getNameLn() != null && filterData.getVenues().get(j).getNameLn().trim().length() > 0) {
                    tagTextView.setText((Html.fromHtml(filterData.getVenues().get(j).getNameLn())));
                } else {
                    tagTextView.setText((Html.fromHtml(filterData.getVenues().get(j).getName())));
                }
            }
            holder.tagContainer.addView(tagView);
            // Selection is matched by map key (the name), as EventsFilterActivity.toggleFilterItem
            // does. No else branch is needed: chips are freshly inflated, so unselected ones
            // keep the layout's default look.
            if (selectedVenues.containsKey(filterData.getVenues().get(j).getName())) {
                tagTextView.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_movie_listing_filter_languages_checked));
                tagTextView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }
            // Copy of j for the listener, since an anonymous class can only capture effectively
            // final locals and j changes each pass.
            final int index = j;
            // A chip tap reports the section row, the item index and the chip's TextView to the
            // activity; this adapter itself never changes selectedVenues.
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((EventsFilterActivity) activity).toggleFilterItem(position, index, tagTextView);
                }
            });
        }
        // Set after the chips, replacing any earlier listener. A tap flips the tag between 1 and
        // 0, clears the container and rebinds this same row, so only this row redraws; with tag -1
        // the button is hidden and a tap changes nothing.
        holder.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.expandButton.getTag() != null && (int) holder.expandButton.getTag() == 1) {
                    holder.expandButton.setTag(0);
                    holder.tagContainer.removeAllViews();
                    bindVenueSection(holder, position);
                } else if (holder.expandButton.getTag() != null && (int) holder.expandButton.getTag() == 0) {
                    holder.expandButton.setTag(1);
                    holder.tagContainer.removeAllViews();
                    bindVenueSection(holder, position);
                }
            }
        });

    }

    /**
     * Same flow as bindVenueSection over getAreas(), with selection checked by area name; in a
     * non-English language the chip text is always taken from getNameLn().
     */
    private void bindAreaSection(SectionViewHolder holder, int position) {
        holder.hintView.setVisibility(View.GONE);
        int length = filterData.getAreas().size();
        // Nine is the collapsed cap here as well: 10 areas show 9 chips until the button is
        // tapped, then all 10.
        if (length > 9) {
            if (holder.expandButton.getTag() == null || ((int) holder.expandButton.getTag()) == -1) {
                length = 9;
                holder.expandButton.setTag(1);
            } else if (holder.expandButton.getTag() != null && ((int) holder.expandButton.getTag()) == 1) {
                length = 9;
            } else if (holder.expandButton.getTag() != null && ((int) holder.expandButton.getTag()) == 0) {
                length = filterData.getAreas().size();
            }
        } else if (holder.expandButton.getTag() == null) {
            holder.expandButton.setTag(-1);
        }
        if (holder.expandButton.getTag() != null && ((int) holder.expandButton.getTag()) == 1) {
            holder.expandButton.setVisibility(View.VISIBLE);
            holder.expandButton.setText(VectorApp.getInstance().getResources().getString(R.string.view_all_v2));
        } else if (holder.expandButton.getTag() != null && ((int) holder.expandButton.getTag()) == 0) {
            holder.expandButton.setVisibility(View.VISIBLE);
            holder.expandButton.setText(VectorApp.getInstance().getResources().getString(R.string.view_less_v2));
        } else {
            holder.expandButton.setVisibility(View.GONE);
        }
        for (int j = 0; j < length; j++) {
            View tagView = inflater.inflate(R.layout.row_list_item_filter_tag, null);
            TextView tagTextView = (TextView) tagView.findViewById(R.id.tag_text);
            if (SharedPrefs.getString2(activity, "user_lang").equalsIgnoreCase("en")) {
                tagTextView.setText(filterData.getAreas().get(j).getName());
            } else {
                tagTextView.setText((Html.fromHtml(filterData.getAreas().get(j).getNameLn())));
            }
            holder.tagContainer.addView(tagView);
            if (selectedAreas.containsKey(filterData.getAreas().get(j).getName())) {
                tagTextView.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_movie_listing_filter_languages_checked));
                tagTextView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }
            final int index = j;
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((EventsFilterActivity) activity).toggleFilterItem(position, index, tagTextView);
                }
            });
        }
        // Each toggle rebinds only this section; clearing first keeps the chip count equal to the
        // length computed in the rebind.
        holder.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.expandButton.getTag() != null && (int) holder.expandButton.getTag() == 1) {
                    holder.expandButton.setTag(0);
                    holder.tagContainer.removeAllViews();
                    bindAreaSection(holder, position);
                } else if (holder.expandButton.getTag() != null && (int) holder.expandButton.getTag() == 0) {
                    holder.expandButton.setTag(1);
                    holder.tagContainer.removeAllViews();
                    bindAreaSection(holder, position);
                }
            }
        });

    }

    /**
     * Same flow as bindVenueSection over getTags(), but the localized label comes from
     * getNameLocal() and selection is looked up by tag id, the same key MovieFilterAdapter stores
     * for tags.
     */
    private void bindTagSection(SectionViewHolder holder, int position) {
        holder.hintView.setVisibility(View.GONE);
        int length = filterData.getTags().size();
        if (length > 9) {
            if (holder.expandButton.getTag() == null || ((int) holder.expandButton.getTag()) == -1) {
                length = 9;
                holder.expandButton.setTag(1);
            } else if (holder.expandButton.getTag() != null && ((int) holder.expandButton.getTag()) == 1) {
                length = 9;
            } else if (holder.expandButton.getTag() != null && ((int) holder.expandButton.getTag()) == 0) {
                length = filterData.getTags().size();
            }
        } else if (holder.expandButton.getTag() == null) {
            holder.expandButton.setTag(-1);
        }
        if (holder.expandButton.getTag() != null && ((int) holder.expandButton.getTag()) == 1) {
            holder.expandButton.setVisibility(View.VISIBLE);
            holder.expandButton.setText(VectorApp.getInstance().getResources().getString(R.string.view_all_v2));
        } else if (holder.expandButton.getTag() != null && ((int) holder.expandButton.getTag()) == 0) {
            holder.expandButton.setVisibility(View.VISIBLE);
            holder.expandButton.setText(VectorApp.getInstance().getResources().getString(R.string.view_less_v2));
        } else {
            holder.expandButton.setVisibility(View.GONE);
        }
        for (int j = 0; j < length; j++) {
            View tagView = inflater.inflate(R.layout.row_list_item_filter_tag, null);
            TextView tagTextView = (TextView) tagView.findViewById(R.id.tag_text);
            if (SharedPrefs.getString2(activity, "user_lang").equalsIgnoreCase("en")) {
                tagTextView.setText(filterData.getTags().get(j).getName());
            } else {
                tagTextView.setText((Html.fromHtml(filterData.getTags().get(j).getNameLocal())));
            }
            holder.tagContainer.addView(tagView);
            // Keyed by id, unlike venues and areas, so two tags with equal names are highlighted
            // independently.
            if (selectedTags.containsKey(filterData.getTags().get(j).getId())) {
                tagTextView.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_movie_listing_filter_languages_checked));
                tagTextView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }
            final int index = j;
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((EventsFilterActivity) activity).toggleFilterItem(position, index, tagTextView);
                }
            });
        }
        holder.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.expandButton.getTag() != null && (int) holder.expandButton.getTag() == 1) {
                    holder.expandButton.setTag(0);
                    holder.tagContainer.removeAllViews();
                    bindTagSection(holder, position);
                } else if (holder.expandButton.getTag() != null && (int) holder.expandButton.getTag() == 0) {
                    holder.expandButton.setTag(1);
                    holder.tagContainer.removeAllViews();
                    bindTagSection(holder, position);
                }
            }
        });

    }

    /**
     * Same flow over getArtists(): localized label from getNameLn(), selection by artist id, which
     * is the key MovieFilterAdapter puts into selectedArtists.
     */
    private void bindArtistSection(SectionViewHolder holder, int position) {
        holder.hintView.setVisibility(View.GONE);
        int length = filterData.getArtists().size();
        if (length > 9) {
            if (holder.expandButton.getTag() == null || ((int) holder.expandButton.getTag()) == -1) {
                length = 9;
                holder.expandButton.setTag(1);
            } else if (holder.expandButton.getTag() != null && ((int) holder.expandButton.getTag()) == 1) {
                length = 9;
            } else if (holder.expandButton.getTag() != null && ((int) holder.expandButton.getTag()) == 0) {
                length = filterData.getArtists().size();
            }
        } else if (holder.expandButton.getTag() == null) {
            holder.expandButton.setTag(-1);
        }
        if (holder.expandButton.getTag() != null && ((int) holder.expandButton.getTag()) == 1) {
            holder.expandButton.setVisibility(View.VISIBLE);
            holder.expandButton.setText(VectorApp.getInstance().getResources().getString(R.string.view_all_v2));
        } else if (holder.expandButton.getTag() != null && ((int) holder.expandButton.getTag()) == 0) {
            holder.expandButton.setVisibility(View.VISIBLE);
            holder.expandButton.setText(VectorApp.getInstance().getResources().getString(R.string.view_less_v2));
        } else {
            holder.expandButton.setVisibility(View.GONE);
        }
        for (int j = 0; j < length; j++) {
            View tagView = inflater.inflate(R.layout.row_list_item_filter_tag, null);
            TextView tagTextView = (TextView) tagView.findViewById(R.id.tag_text);
            if (SharedPrefs.getString2(activity, "user_lang").equalsIgnoreCase("en")) {
                tagTextView.setText(filterData.getArtists().get(j).getName());
            } else {
                tagTextView.setText((Html.fromHtml(filterData.getArtists().get(j).getNameLn())));
            }
            holder.tagContainer.addView(tagView);
            if (selectedArtists.containsKey(filterData.getArtists().get(j).getId())) {
                tagTextView.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_movie_listing_filter_languages_checked));
                tagTextView.setTextColor(ContextCompat.getColor(activity, R.color.white));
            }
            final int index = j;
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((EventsFilterActivity) activity).toggleFilterItem(position, index, tagTextView);
                }
            });
        }
        // Same toggle as the other sections; position is the row index captured when this section
        // was bound.
        holder.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.expandButton.getTag() != null && (int) holder.expandButton.getTag() == 1) {
                    holder.expandButton.setTag(0);
                    holder.tagContainer.removeAllViews();

                    bindArtistSection(holder, position);
                } else if (holder.expandButton.getTag() != null && (int) holder.expandButton.getTag() == 0) {
                    holder.expandButton.setTag(1);
                    holder.tagContainer.removeAllViews();
                    bindArtistSection(holder, position);
                }
            }
        });

    }

    /**
     * Holds the row's views; the expand button's tag doubles as per-row expand state and moves
     * with the holder when RecyclerView reuses it for another row.
     */
    private static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public FlowLayout tagContainer;
        public TextView expandButton;
        public TextView hintView;
        public AppCompatImageView arrowView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.section_text);
            tagContainer = itemView.findViewById(R.id.event_tag_container);
            expandButton = itemView.findViewById(R.id.expand_button);
            hintView = itemView.findViewById(R.id.hint_text);
            arrowView = itemView.findViewById(R.id.arrow);
        }
    }
}
