/*
 * Tracking event that ReviewTabAdapter posts for tab taps when the source type is "2".
 */
package com.velrevan.search.allreview;

// Event posted with a page name and a tracking label; only the label is kept
public class PageEvent {
    public String label;
    public PageEvent(String pageName, String label) {
        this.label = label;
    }
}
