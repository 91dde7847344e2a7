// Stand-in for Firebase In-App Messaging's InAppMessage model, which no registry serves: the
// message's custom data pairs.
package com.google.firebase.inappmessaging.model;

import java.util.HashMap;
import java.util.Map;

public class InAppMessage {

    private final Map<String, String> data = new HashMap<>();

    public Map<String, String> getData() {
        return data;
    }
}
