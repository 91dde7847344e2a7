package com.velrevan.search.eraserMap;

import android.app.Activity;

import com.velrevan.search.base.FragmentCallBack;
import com.velrevan.search.eraserMap.adapters.SuggestionCardAdapter;
import com.velrevan.search.eraserMap.adapters.SuggestionItem;

import java.util.ArrayList;

/**
 * The map strip of the restaurant carousel: the map's suggestion items as cards
 * (SuggestionCardAdapter).
 */
public class MapCarouselAdapter extends SuggestionCardAdapter {

    public MapCarouselAdapter(Activity activity, ArrayList<SuggestionItem> items, FragmentCallBack callback) {
        super(activity, items, callback);
    }
}
