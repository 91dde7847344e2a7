package com.velrevan.search.notification;

/**
 * Plain holder that implements neither Serializable nor Parcelable, so unlike the other models
 * here it cannot be put in an Intent or Bundle.
 */
public class PopupContent {

    private String heading;
    private MatchText block;
    private NotificationPayload2 footer;

    /**
     * @return The footer
     */
    public String getFooter() {
        return heading;
    }

    /**
     * @param footer The footer
     */
    public void setFooter(String footer) {
        this.heading = footer;
    }

    /**
     * @return The heading
     */
    public MatchText getHeading() {
        return block;
    }

    /**
     * @param heading The heading
     */
    public void setHeading(MatchText heading) {
        this.block = heading;
    }

    /**
     * @return The block
     */
    public NotificationPayload2 getBlock() {
        return footer;
    }

    /**
     * @param block The block
     */
    public void setBlock(NotificationPayload2 block) {
        this.footer = block;
    }

}
