// Stand-in for the Facebook SDK's Sharer, which no registry serves: only its result type.
package com.facebook.share;

public interface Sharer {

    final class Result {

        private Result() {
        }
    }
}
