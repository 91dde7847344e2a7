package com.velrevan.search.movieresultpage.showtimes;

import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.movieresultpage.model.CategoryItem;
import com.velrevan.search.movieresultpage.model.ResultGroup;
import com.velrevan.search.movieresultpage.review.FilterAdapter;
import com.velrevan.search.movieresultpage.review.ShowDateGroup;
import com.velrevan.search.movieresultpage.review.ShowTimeEntry;
import com.velrevan.search.movieresultpage.tabs.NativeBridge;

import java.util.ArrayList;

/**
 * The show-times tab of MovieResultPageFragment (page 0): NativeBridge's date pager and showtime
 * bar, bound to that page's model, its cached show-time replies and its format groups.
 */
public class InfoTabFragment extends NativeBridge {

    /**
     * The trailer image and ratings from the model; the format groups become the showtime bar's
     * entries (the group's title as label, each format's name and national category id).
     */
    public void setMovieData(FilterAdapter data, MovieResultPageFragment page) {
        ArrayList<ResultGroup> groups = new ArrayList<>();
        for (ShowDateGroup dateGroup : page.getPopupGroups()) {
            ResultGroup group = new ResultGroup();
            group.setName(dateGroup.getTitle());
            for (ShowTimeEntry entry : dateGroup.getEntries()) {
                CategoryItem item = new CategoryItem();
                item.setName(entry.getName());
                item.setNid(entry.getNationalCatId());
                group.getResults().add(item);
            }
            groups.add(group);
        }
        bindShowtimes(data.getTrailerImage(), data.getCriticRating(), data.getUserRating(), page, groups);
    }
}
