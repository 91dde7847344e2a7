package com.velrevan.search.movieresultpage.showtimes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.review.ShowDateGroup;
import com.velrevan.search.movieresultpage.review.ShowTimeEntry;
import com.velrevan.search.utils.FlowLayout;

import java.util.ArrayList;

/**
 * The format sheet of a movie page (DialogManager.showMovieListDialog): one row per format group
 * (for example "3D"), its title followed by a tag per entry. A tapped entry opens the movie's page
 * in that format (its national category id) for the same city and area.
 */
public class ShowDateGroupAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<ShowDateGroup> groups;
    private LayoutInflater inflater;
    private String city, area;

    public ShowDateGroupAdapter(Activity activity, ArrayList<ShowDateGroup> groups, String city, String area) {
        this.inflater = LayoutInflater.from(VectorApp.getInstance());
        this.activity = activity;
        this.groups = groups;
        this.city = city;
        this.area = area;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.movie_menu_item, parent, false);
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        FlowLayout tagLayout = (FlowLayout) convertView.findViewById(R.id.tag_layout);
        final ShowDateGroup group = groups.get(position);
        titleView.setText(group.getTitle());
        tagLayout.removeAllViews();
        for (final ShowTimeEntry entry : group.getEntries()) {
            View tagView = inflater.inflate(R.layout.movie_tag_item, null);
            ((TextView) tagView.findViewById(R.id.text)).setText(entry.getName());
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomepageHelper.launchMovieResultPage(activity, "spcall", "format_list",
                            (group.getTitle() + " " + entry.getName()).trim(), "",
                            entry.getNationalCatId(), city, area, "");
                    DialogManager.dismissDialog();
                }
            });
            tagLayout.addView(tagView);
        }
        return convertView;
    }
}
