/*
 * Supplies list rows, one per ResultGroup, each showing the group's name and a wrapping layout of
 * tag views, one per result in that group. Tapping a tag opens a movie popup for that result,
 * passing the group name and the source name and id given to the constructor, and then dismisses
 * the current dialog.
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
import com.velrevan.search.movieresultpage.model.ResultGroup;
import com.velrevan.search.utils.FlowLayout;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<ResultGroup> sections;
    private LayoutInflater inflater;
    private String sourceName, sourceId;

    public CategoryAdapter(Activity activity, ArrayList<ResultGroup> sections, String sourceName, String sourceId) {
        this.inflater = LayoutInflater.from(VectorApp.getInstance());
        this.activity = activity;
        this.sections = sections;
        this.sourceName = sourceName;
        this.sourceId = sourceId;
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the section object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CategoryHolder holder;
        // A new row stores its holder in the view's tag and a recycled row reads it back, so the
        // findViewById lookups run once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.movie_menu_item, parent, false);
            holder = new CategoryHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.tagLayout = (FlowLayout) convertView.findViewById(R.id.tag_layout);
            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }
            holder.titleView.setText(sections.get(position).getName());
            // A recycled row still holds the previous section's tags, so they are removed before
            // this section's are added; a section with no results ends with an empty tag layout.
            holder.tagLayout.removeAllViews();
            for (int j = 0; j < sections.get(position).getResults().size(); j++) {
                View tagView = inflater.inflate(R.layout.movie_tag_item, null);
                ((TextView) tagView.findViewById(R.id.text)).setText(sections.get(position).getResults().get(j).getName());
                // j changes on each loop pass, so it is copied into a final for the listener; the
                // section and result are looked up again at tap time.
                final int tagPosition = j;
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageHelper.openMoviePopup(activity, "spcall", "category_list", sourceName,sourceId, "", sections.get(position).getResults().get(tagPosition), sections.get(position).getName());
                        // Runs after the popup call returns, whether or not a popup was shown.
                        DialogHelper.dismissDialog();
                    }
                });
                holder.tagLayout.addView(tagView);
            }
        return convertView;
    }

    static class CategoryHolder {
        TextView titleView;
        FlowLayout tagLayout;
    }

}
