package com.velrevan.commonInterface;

/**
 * Told the text that the voice search dialog recognised.
 */
public interface VoiceSearchCallback {
    void onVoiceSearchResult(String query);
}
