/*
 * A SectionIndexer that also gives each section a name by position.
 */
package com.velrevan.search.homepage;

import android.widget.SectionIndexer;

public interface IndexedSections extends SectionIndexer {

    String getSectionName(int position);
}
