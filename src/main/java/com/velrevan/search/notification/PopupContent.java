package com.velrevan.search.notification;

/**
 * Plain holder that implements neither Serializable nor Parcelable, so unlike the other models
 * here it cannot be put in an Intent or Bundle.
 */
public class PopupContent {

    private String heading;
    private Heading block;
    private NotificationBlock footer;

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
    public Heading getHeading() {
        return block;
    }

    /**
     * @param heading The heading
     */
    public void setHeading(Heading heading) {
        this.block = heading;
    }

    /**
     * @return The block
     */
    public NotificationBlock getBlock() {
        return footer;
    }

    /**
     * @param block The block
     */
    public void setBlock(NotificationBlock block) {
        this.footer = block;
    }

}
