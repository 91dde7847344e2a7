package com.velrevan.search.discovery;

import com.velrevan.search.newsfeed.LanguageItem;

/**
 * Told by LanguageSelectAdapter when a language is ticked or unticked.
 */
public interface LanguageToggleListener {
    void selectLanguage(LanguageItem languageItem);

    void deselectLanguage(LanguageItem languageItem, LanguageSelectAdapter.LanguageViewHolder languageViewHolder);
}
