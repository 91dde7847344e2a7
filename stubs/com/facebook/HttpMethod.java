// Stand-in for the Facebook SDK's HttpMethod, which no registry serves: the one method the app's
// code uses.
package com.facebook;

public enum HttpMethod {
    DELETE
}
