/*
 * Supplies the tab strip's indicator colour for MovieFilterPage: every tab position gets the same
 * colour resource, read through the page's resources.
 */
package com.velrevan.search;

import com.velrevan.search.movies.SlidingTabLayout;

class MovieFilterPage$22 implements SlidingTabLayout.TabColorizer {
    final MovieFilterPage page;
    
    MovieFilterPage$22(MovieFilterPage page) {
        this.page = page;
    }
    
    @Override
    public final int getIndicatorColor(int position) {
        return this.page.getResources().getColor(2131624173);
    }
}
