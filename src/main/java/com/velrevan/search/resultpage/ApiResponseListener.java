package com.velrevan.search.resultpage;

/**
 * The name under which screens take an ApiRequestManager answer: ResponseListener's
 * onResponseSuccess / onResponseFailure.
 */
public interface ApiResponseListener extends ResponseListener {
}
