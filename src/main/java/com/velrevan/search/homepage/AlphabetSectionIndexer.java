/*
 * Maps the 26 uppercase Latin letters to list positions, using the adapter's section titles to
 * find where each letter's entries begin.
 */
package com.velrevan.search.homepage;

import com.velrevan.search.utils.StringMatcher;

public class AlphabetSectionIndexer extends SectionIndexerBase {

    private String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public AlphabetSectionIndexer(SectionLabelProvider adapter) {
        super(adapter);
    }

    public Object[] getSections() {
        String[] sections = new String[letters.length()] ;
        for (int i = 0; i < letters.length(); i++)
            sections[i] = String.valueOf(letters.charAt(i)) ;
        return sections;
    }

    /**
     * Scans the first maxLength positions and returns the first one whose title starts, after
     * uppercasing, with the section letter, or -1 if none does. Example: sectionIndex 2 is C, so a
     * title "cafe" at position 4 with no earlier C gives 4. sectionIndex must be 0 to 25 and
     * titles non-empty, or charAt throws.
     */
    public int getPositionForSection(int sectionIndex, int maxLength) {
        for (int i=0; i < maxLength; i++) {
            if (StringMatcher.matches(String.valueOf(getAdapter().getSectionTitle(i).toUpperCase().charAt(0)), String.valueOf(letters.charAt(sectionIndex))))
                return i;
        }

        return -1;
    }
}
