/*
 * Extends Android's SectionIndexer with a title lookup for a given position.
 */
package com.velrevan.search.homepage;

import android.widget.SectionIndexer;

public interface SectionLabelProvider extends SectionIndexer {

    String getSectionTitle(int position);
}
