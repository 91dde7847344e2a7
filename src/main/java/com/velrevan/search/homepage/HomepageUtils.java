package com.velrevan.search.homepage;

/**
 * Static helpers that screens across the app call.
 */
public class HomepageUtils {

    // B1 members above
    // B2 members above
    // B3 members above
    // B4 members above
    // B5 members above
    // B6 members above
}
