/*
 * Shows movie filter groups in a RecyclerView, each as a title above a flow of tappable tags built
 * from the group's entries. The title falls back from the localized title to the plain one. How a
 * tag is labelled and which flag marks it selected depend on the group's position: position 1 uses
 * the name and isSelected, position 2 the alternate name and isAltSelected, and all others the
 * localized name with fallback. Every tag tap is forwarded to
 * MovieFilterActivity.onFilterTagClicked, so the activity passed in must be a MovieFilterActivity
 * or the cast throws on tap.
 */
package com.velrevan.search.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ListConstants;
import com.velrevan.search.activity.MovieFilterActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movies.FilterChip;
import com.velrevan.search.movies.MovieFilterItem;
import com.velrevan.search.utils.FlowLayout;
import com.velrevan.search.webview.PrefUtil;
import com.visa.R;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Each group's getItems() entries are cast to MovieFilterItem when bound, so every entry must
     * be one.
     */
    private ArrayList<com.velrevan.search.movies.FilterChip> items;

    public FilterAdapter( Activity activity, ArrayList<FilterChip> items, ListConstants listener) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       // onCreateViewHolder only ever creates FilterViewHolder, so this check passes for every
       // holder it made.
       if(holder instanceof FilterViewHolder) {
           FilterViewHolder viewHolder = (FilterViewHolder)holder;

           viewHolder.titleText.setText(HomepageUtils.isNonEmpty(items.get(position).getLocalizedTitle()) ? items.get(position).getLocalizedTitle() : items.get(position).getTitle());
           // Clears tags left from the group this recycled holder showed before; without it tags
           // would pile up across binds.
           viewHolder.tagsLayout.removeAllViews();
           for(int i=0; i<items.get(position).getItems().size(); i++){

               // A fresh tag view per entry, so a tag that is not selected keeps the
               // movie_filter_tag layout's own background and text colour.
               View view = inflater.inflate(R.layout.movie_filter_tag, null);
               final TextView tagType = view.findViewById(R.id.tag);
               if (position == 1) {
                   // Any stored user_lang other than en, compared ignoring case, picks the
                   // localized name; en or EN picks the plain name.
                   if (!PrefUtil.getString2(VectorApp.getInstance(), "user_lang").equalsIgnoreCase("en")) {
                       tagType.setText(((MovieFilterItem) items.get(position).getItems().get(i)).getLocalizedName());
                   } else {
                       tagType.setText(((MovieFilterItem) items.get(position).getItems().get(i)).getName());
                   }
                   viewHolder.tagsLayout.addView(view);
                   // Only the selected state is styled here; unselected tags keep the look of the
                   // freshly inflated view.
                   if (((MovieFilterItem) items.get(position).getItems().get(i)).isSelected()) {
                       tagType.setBackground(ContextCompat.getDrawable(activity, R.drawable.movie_tag_bg_selected));
                       tagType.setTextColor(ContextCompat.getColor(activity, R.color.white));
                   }
                   // Copies the loop index so the listener reports this tag's own index, e.g. the
                   // third tag reports 2.
                   final int finalI = i;
                   // Passes the group position, the tag index and the tag's TextView to the
                   // activity.
                   view.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           ((MovieFilterActivity) activity).onFilterTagClicked(position, finalI, tagType);
                       }
                   });
               } else if (position == 2) {

                   // Position 2 labels tags with the alternate names and marks selection by
                   // isAltSelected instead of isSelected.
                   if (!PrefUtil.getString2(VectorApp.getInstance(), "user_lang").equalsIgnoreCase("en")) {
                       tagType.setText(((MovieFilterItem) items.get(position).getItems().get(i)).getLocalizedAltName());
                   } else {
                       tagType.setText(((MovieFilterItem) items.get(position).getItems().get(i)).getAltName());
                   }
                   viewHolder.tagsLayout.addView(view);
                   if (((MovieFilterItem) items.get(position).getItems().get(i)).isAltSelected()) {
                       tagType.setBackground(ContextCompat.getDrawable(activity, R.drawable.movie_tag_bg_selected));
                       tagType.setTextColor(ContextCompat.getColor(activity, R.color.white));
                   }
                   final int finalI = i;
                   view.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           ((MovieFilterActivity) activity).onFilterTagClicked(position, finalI, tagType);
                       }
                   });
               } else {
                   // Other groups show the localized name, or the plain name when it is empty, and
                   // style both selected and unselected states explicitly.
                   tagType.setText(HomepageUtils.isNonEmpty(((MovieFilterItem) items.get(position).getItems().get(i)).getLocalizedName()) ? ((MovieFilterItem) items.get(position).getItems().get(i)).getLocalizedName() : ((MovieFilterItem) items.get(position).getItems().get(i)).getName());
                   viewHolder.tagsLayout.addView(view);
                   if (((MovieFilterItem) items.get(position).getItems().get(i)).isSelected()) {
                       tagType.setBackground(ContextCompat.getDrawable(activity, R.drawable.movie_tag_bg_selected));
                       tagType.setTextColor(ContextCompat.getColor(activity, R.color.white));
                   } else {
                       tagType.setBackground(ContextCompat.getDrawable(activity, R.drawable.movie_tag_bg));
                       tagType.setTextColor(ContextCompat.getColor(activity, R.color.merchant_page));
                   }
                   final int finalI = i;
                   view.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           ((MovieFilterActivity) activity).onFilterTagClicked(position, finalI, tagType);

                       }
                   });
                   if (!((MovieFilterItem) items.get(position).getItems().get(i)).isSelected()) {
                       tagType.setBackground(ContextCompat.getDrawable(activity, R.drawable.movie_tag_bg));
                       tagType.setTextColor(ContextCompat.getColor(activity, R.color.merchant_page));
                   }
               }
           }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses filter_view_holder; viewType is not consulted.
        View view= inflater.inflate(R.layout.filter_view_holder, parent, false);
        return new FilterViewHolder(view);
    }

    private static class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public FlowLayout tagsLayout;

        public FilterViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.title);
            tagsLayout = view.findViewById(R.id.tags_layout);
        }
    }


}
