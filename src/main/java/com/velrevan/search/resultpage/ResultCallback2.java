package com.velrevan.search.resultpage;

/**
 * The name under which screens and holders take a result-page answer: ResponseCallback's
 * onResponseSuccess / onResponseFailure.
 */
public interface ResultCallback2 extends ResponseCallback {
}
