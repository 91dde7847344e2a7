package com.velrevan.search.social;

import com.google.gson.annotations.SerializedName;

/**
 * One image of a post being sent: the image, its caption, its aspect ratio and whether it was
 * picked on the post screen. Read back by Gson from the batch that AnalyticsTracker saves for
 * {@link com.velrevan.search.social.image.ImageUploadService} under the same keys.
 */
public class SocialSettings {
    @SerializedName("image")
    private String name;
    @SerializedName("caption")
    private String description;
    @SerializedName("aspectratio")
    private String key;
    @SerializedName("isfrmpost")
    private boolean enabled;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
