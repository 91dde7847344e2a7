package com.velrevan.search;

/**
 * Callbacks a screen implements for errors, loading progress, loaded state and connectivity retry.
 */
public interface StateListener {

    void setErrorState(int errorCode);

    boolean isDataLoaded();

    void setProgressValue(int progressValue);

    void onConnectivityRetry();
}
