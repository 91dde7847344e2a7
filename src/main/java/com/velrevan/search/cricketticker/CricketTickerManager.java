package com.velrevan.search.cricketticker;

/**
 * What the screens call to run the live score ticker: they start (or refresh) it when they open,
 * and the drawer's ticker switch turns it back on. The polling is {@link CricketTicker}'s;
 * {@link #closedByUser} records that the user closed the ticker banner.
 */
public class CricketTickerManager {

    private static CricketTickerManager instance;

    /** Set when the user closes the ticker banner. */
    public boolean closedByUser = false;

    private CricketTickerManager() {
    }

    public static synchronized CricketTickerManager getInstance() {
        if (instance == null) {
            instance = new CricketTickerManager();
        }
        return instance;
    }

    /** Asks for the ticker once, unless a request is already out or the ticker is turned off. */
    public void refresh() {
        CricketTicker.getInstance().refresh();
    }

    public void start() {
        refresh();
    }

    public void refreshTicker() {
        refresh();
    }

    public void reset() {
        refresh();
    }

    /** Turns the ticker back on (after the user switched it on) and asks for it at once. */
    public void startTicker() {
        closedByUser = false;
        CricketTicker.getInstance().forceRefresh();
    }
}
