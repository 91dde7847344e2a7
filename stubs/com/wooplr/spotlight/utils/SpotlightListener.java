// Stand-in for Spotlight's SpotlightListener (com.wooplr, which no registry serves): told the usage
// id of an intro the user tapped away.
package com.wooplr.spotlight.utils;

public interface SpotlightListener {
    void onUserClicked(String usageId);
}
