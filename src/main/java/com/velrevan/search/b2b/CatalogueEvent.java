package com.velrevan.search.b2b;

/**
 * EventBus event for a catalogue interaction: the page it happened on (e.g. "b2bcatalogue") and
 * the action (e.g. "image").
 */
public class CatalogueEvent {
    private final String page;
    private final String action;

    public CatalogueEvent(String page, String action) {
        this.page = page;
        this.action = action;
    }

    public String getPage() {
        return page;
    }

    public String getAction() {
        return action;
    }
}
