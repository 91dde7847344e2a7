/*
 * Plain holder for a video's stream data: two YTMedia arrays, an expiry in seconds and an HLS
 * manifest URL, filled and read through paired accessors that do no checks.
 */
package com.velrevan.search.newextractor;

public class StreamingData {

    private YTMedia[] formats;
    private YTMedia[] adaptiveFormats;
    private long expiresInSeconds;
    private String hlsManifestUrl;

    public YTMedia[] getAdaptiveFormats() {
        return adaptiveFormats;
    }

    public long getExpiresInSeconds() {
        return expiresInSeconds;
    }

    public YTMedia[] getFormats() {
        return formats;
    }

    public String getHlsManifestUrl() {
        return hlsManifestUrl;
    }

    /**
     * Keeps the caller's array itself, not a copy, so later edits to it show through the getter.
     */
    public void setAdaptiveFormats(YTMedia[] adaptiveFormats) {
        this.adaptiveFormats = adaptiveFormats;
    }

    public void setExpiresInSeconds(long expiresInSeconds) {
        this.expiresInSeconds = expiresInSeconds;
    }

    public void setFormats(YTMedia[] formats) {
        this.formats = formats;
    }

    public void setHlsManifestUrl(String hlsManifestUrl) {
        this.hlsManifestUrl = hlsManifestUrl;
    }
}
