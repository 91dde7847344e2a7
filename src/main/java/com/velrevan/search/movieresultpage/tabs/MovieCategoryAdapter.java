/*
 * Builds list rows for movie categories: each row shows one group name from the MovieItem's
 * reviews list and fills a FlowLayout with one tag per result in that group. Tapping a tag passes
 * the activity, category id, search key, the whole MovieItem, the chosen result and its group name
 * to HomepageHelper.openMovieResult, then dismisses the dialog through DialogHelper.
 */
package com.velrevan.search.movieresultpage.tabs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movies.MovieItem;
import com.velrevan.search.utils.FlowLayout;

public class MovieCategoryAdapter extends BaseAdapter {
    /**
     * The inflater comes from the application instance, so it holds no reference to the activity.
     */
    private LayoutInflater inflater = LayoutInflater.from(VectorApp.getInstance());
    private Activity activity;
    private MovieItem categories;
    private String catId, searchKey;

    public MovieCategoryAdapter(Activity activity, MovieItem categories, String catId, String searchKey) {
        this.activity = activity;
        this.categories = categories;
        this.catId = catId;
        this.searchKey = searchKey;
    }

    @Override
    public int getCount() {
        // The row count is the size of the reviews list, so categories and its reviews list must
        // be non-null before the list asks for rows.
        return categories.getReviews().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the group, so callers cannot reach row data
        // through getItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are inflated and looked up only for a new row; a recycled convertView already
        // carries its ViewHolder as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_movie_category, parent, false);
            final ViewHolder viewHolder = new ViewHolder(); // find views
            viewHolder.title = (TextView) convertView.findViewById(R.id.groupname);
            viewHolder.tagsLayout = (FlowLayout) convertView.findViewById(R.id.tags_layout);
            convertView.setTag(viewHolder);
        }
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();

            viewHolder.title.setText(categories.getReviews().get(position).getName());
            // A recycled row still holds the previous group's tags, so they are cleared first;
            // without this, tags would pile up on every rebind.
            viewHolder.tagsLayout.removeAllViews();
            for (int i = 0; i < categories.getReviews().get(position).getResults().size(); i++) {
                View tag = inflater.inflate(R.layout.tag_gallery, null);
                TextView tagView = (TextView) tag.findViewById(R.id.tag_text);
                tagView.setText(categories.getReviews().get(position).getResults().get(i).getName().trim());
                // The loop index is copied into a final local because the anonymous listener can
                // only capture effectively final variables.
                final int posi = i;
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The group and result are looked up again at click time by position and
                        // posi, so the values used are those in the reviews list when the tag is
                        // tapped.
                        HomepageHelper.openMovieResult(activity, "spcall", "category_list", catId, searchKey, "", categories, categories.getReviews().get(position).getResults().get(posi), categories.getReviews().get(position).getName());
                        DialogHelper.dismissDialog();
                    }
                });
                viewHolder.tagsLayout.addView(tag);
            }
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        FlowLayout tagsLayout;
    }
}
