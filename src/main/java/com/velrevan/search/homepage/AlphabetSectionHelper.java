/*
 * Maps the 26 letters A to Z onto section positions of the adapter given to the constructor.
 * getAlphabet returns the letters as one-character strings, and findPositionForLetter scans the
 * section names for the first one whose upper-cased first character matches a chosen letter.
 */
package com.velrevan.search.homepage;

import com.velrevan.search.util.StringMatchUtils;

public class AlphabetSectionHelper extends AdapterHolder {

    private String letters;

    public AlphabetSectionHelper(IndexedSections adapter) {
        super(adapter);
        letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    }

    public Object[] getAlphabet() {
        String[] array = new String[letters.length()];
        for (int i = 0; i < letters.length(); i++) {
            array[i] = String.valueOf(letters.charAt(i));
        }
        return array;
    }

    /**
     * Returns the first index below LETTER_COUNT that matches, or -1 if none does. section must be
     * 0 to 25, and an empty section name throws at charAt(0).
     */
    public int findPositionForLetter(int section, int LETTER_COUNT) {
        for (int i = 0; i < LETTER_COUNT; i++) {
            String letter = String.valueOf(getAdapter().getSectionName(i).toUpperCase().charAt(0));
            if (StringMatchUtils.matchesPrefix(letter , String.valueOf(letters.charAt(section)))) {
                return i;
            }
        }
        return -1;
    }

}
