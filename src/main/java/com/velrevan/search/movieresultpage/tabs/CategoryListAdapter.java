/*
 * Binds one row layout to either a run of date entries or a list of category entries, and which
 * kind depends on the constructor that built the adapter. In date mode the row count is a number
 * passed in, and each row shows the entry three places further into the list. Tapping a selectable
 * date row highlights it and reports a page index through the callback. In category mode each row
 * shows a category's label and name. A tap there opens a result screen for that category with the
 * stored query, city and movie filter, then dismisses the popup if one was given.
 */
package com.velrevan.search.movieresultpage.tabs;

import android.app.Activity;

import com.example.zhouwei.library.CustomPopWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.DateItem;
import com.velrevan.search.movieresultpage.MovieDate;
import com.velrevan.search.movieresultpage.model.CategoryItem;
import com.velrevan.search.movies.MovieItem;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemCount and onBindViewHolder compare mode with these values, and any mode other than
     * MODE_MOVIE takes the category branch.
     */
    public static int MODE_MOVIE = 1;
    public static int MODE_CATEGORY = 2;
    CustomPopWindow popup;
    private Activity activity;
    private ArrayList<DateItem> movies = new ArrayList<>();
    private NativeBridge callback;
    private int itemCount, mode;
    private ArrayList<CategoryItem> categories;
    private String searchQuery, searchCity;
    private MovieItem filter;

    /**
     * Date-mode constructor: the row count comes from itemCount, not from movies.size(), so movies
     * needs at least itemCount + 3 entries for every bound row to find its entry.
     */
    public CategoryListAdapter(Activity activity, ArrayList<DateItem> movies, NativeBridge callback, int itemCount, int startPosition) {
        this.activity = activity;
        this.movies = movies;
        this.itemCount = itemCount;
        this.callback = callback;
        this.mode = MODE_MOVIE;
    }

    /**
     * Category-mode constructor; popup may be null, and then a tap opens the result screen without
     * dismissing anything.
     */
    public CategoryListAdapter(FragmentActivity activity, ArrayList<CategoryItem> categories, NativeBridge callback, String searchQuery, String searchCity, MovieItem selectedMovie, CustomPopWindow popup) {
        this.activity = activity;
        this.categories = categories;
        this.callback = callback;
        this.mode = MODE_CATEGORY;
        this.searchQuery = searchQuery;
        this.searchCity = searchCity;
        this.filter = selectedMovie;
        this.popup =popup;
    }

    @Override
    public int getItemCount() {
        if (mode == MODE_MOVIE) {
            return itemCount;
        } else {
            return categories.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mode == MODE_MOVIE) {
            // Rows are offset by three into movies, so position 0 binds entry 3 and position 2
            // binds entry 5.
            final int selectedPosition = position + 3;
            final MovieDate movie = movies.get(selectedPosition);
            final ItemHolder itemHolder = (ItemHolder) holder;
            // Today's entry shows the localized today string in place of the day name.
            if (movie.isToday()) {
                itemHolder.label.setText(VectorApp.getInstance().getResources().getString(R.string.today) + ",  "
                        + movie.getMonthName() + " " + movie.getDayOfMonth());
            } else {
                itemHolder.label.setText(movie.getDayName() + ", " + movie.getMonthName() + " " + movie.getDayOfMonth());
            }
            // The listener captures this holder and the shifted index, so a click acts on the
            // entry this row was bound to.
            itemHolder.container.setOnClickListener(view -> onMovieClick(itemHolder, selectedPosition, view));
        } else {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.label.setText(categories.get(position).getLabel() + " " + categories.get(position).getName());
            itemHolder.container.setOnClickListener(view -> onCategoryClick(position, view));
        }
    }

    /**
     * Shows the icon and recolors the label before the selectable check, so a non-selectable row
     * is still highlighted but reports nothing. The page index is selectedPosition minus three:
     * entry 3 gives page 0 and entry 5 gives page 2. An index at or beyond itemCount + 3 reports
     * nothing.
     */
    private void onMovieClick(ItemHolder itemHolder, int selectedPosition, View view) {
        itemHolder.icon.setVisibility(View.VISIBLE);
        itemHolder.label.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.main_theme_color));
        boolean canClick = movies.get(selectedPosition).isSelectable();
        if (canClick) {
            if (selectedPosition == 3) {
                callback.selectPage(0);
            } else if (selectedPosition > 3 && selectedPosition < itemCount + 3) {
                callback.selectPage(selectedPosition - 3);
            }
        }
    }

    /**
     * Opens the result screen for the tapped category, passing its label again as the last
     * argument, then closes the hosting popup if there is one.
     */
    private void onCategoryClick(int position, View view){
        HomepageHelper.openMovieResult(activity, "spcall", "category_list", searchQuery, searchCity, "", filter, categories.get(position), categories.get(position).getLabel());
        if (popup != null){
            popup.dissmiss();
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Both modes inflate the same row layout.
        View v = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.mt_category_list_item, viewGroup, false);
        return new ItemHolder(v);
    }

    /**
     * Holds the label, the icon shown on tap and the clickable container of one row.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private AppCompatImageView icon;
        private LinearLayout container;

        public ItemHolder(View view) {
            super(view);
            label = view.findViewById(R.id.label);
            icon = view.findViewById(R.id.icon);
            container = view.findViewById(R.id.item_container);
        }
    }
}
