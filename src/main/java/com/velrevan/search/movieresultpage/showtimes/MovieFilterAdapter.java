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
import com.velrevan.search.movieresultpage.model.Genre;
import com.velrevan.search.movies.MovieFilterData;

import java.util.List;

/**
 * The filter sheet of a movie page (DialogManager.showMovieFilterDialog): one row per tag of the
 * filter the page opened with. A tapped tag opens the movie results of that tag for the same city
 * and area.
 */
public class MovieFilterAdapter extends BaseAdapter {

    private Activity activity;
    private List<Genre> tags;
    private LayoutInflater inflater;
    private String city, area, opt;

    public MovieFilterAdapter(Activity activity, MovieFilterData filterData, String city, String area, String opt) {
        this.inflater = LayoutInflater.from(VectorApp.getInstance());
        this.activity = activity;
        this.tags = filterData.getTags();
        this.city = city;
        this.area = area;
        this.opt = opt;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.movie_tag_item, parent, false);
        }
        final Genre tag = tags.get(position);
        ((TextView) convertView.findViewById(R.id.text)).setText(tag.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageHelper.launchMovieResultPage(activity, "spcall", "filter_list", tag.getName(), tag.getId(), "",
                        city, area, opt);
                DialogManager.dismissDialog();
            }
        });
        return convertView;
    }
}
