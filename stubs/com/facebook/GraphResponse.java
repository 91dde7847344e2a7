// Stand-in for the Facebook SDK's GraphResponse, which no registry serves: the answer to a Graph
// request, which the app's code doesn't read.
package com.facebook;

public final class GraphResponse {

    GraphResponse() {
    }
}
