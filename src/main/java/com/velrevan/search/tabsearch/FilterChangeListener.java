package com.velrevan.search.tabsearch;

import com.velrevan.search.justdialcarousel.CarouselItem2;

/**
 * Told the choices of the font-size dialog ("S", "N", ...) and of a tab's filter sheets (the tab
 * and the item picked for its filter).
 */
public interface FilterChangeListener {
    void onFontSizeSelected(String fontSize);

    void onFilterSelected(GeneralTabModel tab, CarouselItem2 option);
}
