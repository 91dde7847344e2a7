package com.velrevan.search.social;

import androidx.annotation.Nullable;

/**
 * An adapter that hands out the item behind a list position (null where the position holds none),
 * so that the video rows of a {@link Container} can be matched to their data. Adapters override
 * {@link #getItem(int)} or one of its other names.
 */
public interface ItemProvider {

    @Nullable
    default Object getItem(int position) {
        Object item = getItemAt(position);
        return item != null ? item : getItemAsObject(position);
    }

    @Nullable
    default Object getItemAt(int position) {
        return null;
    }

    @Nullable
    default Object getItemAsObject(int position) {
        return null;
    }
}
