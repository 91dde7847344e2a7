/*
 * Creates the shared rating api once on first use, locking on ApiUtils.class and checking again
 * inside the lock so concurrent callers get one instance.
 */
package com.velrevan.search.reveiwnew;

import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.resultpage.ResultPageService;

public class RatingApiProvider {
    public static volatile ResultPageService api;

    public static ResultPageService getApi() {
        if (api == null) {
            synchronized (ApiUtils.class) {
                if (api == null) {
                    // The base URL given here applies only if ApiClient has not already cached its
                    // instance.
                    api = ApiClient.createRetrofit("https://api.example/ratings/api/").create(ResultPageService.class);
                }
            }
        }
        return api;
    }

}
