/*
 * Holds one subtitle track: language code, translatable flag, base URL and a display name wrapped
 * in SubtitleName.
 */
package com.velrevan.search.newextractor;

public class YTSubtitles {

     /**
      * Package-private, so same-package code can bypass the setters.
      */
     boolean isTranslatable;
    String languageCode;
    SubtitleName name;
    String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isTranslatable() {
        return isTranslatable;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public SubtitleName getName() {
        return name;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setIsTranslatable(boolean isTranslatable) {
        this.isTranslatable = isTranslatable;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setName(SubtitleName name) {
        this.name = name;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing YTSubtitles and is built
     * as outer.new SubtitleName().
     */
    public class SubtitleName{
        public String getSimpleText() {
            return simpleText;
        }

        public void setSimpleText(String simpleText) {
            this.simpleText = simpleText;
        }

        String simpleText;
    }
}
